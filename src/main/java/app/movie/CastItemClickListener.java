/*
 * Click handler for one inflated cast row: it forwards the row's Cast, with its profile image view
 * as the shared view, to the fragment's CastClickListener, reached through the CastsRunnable that
 * built the row.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.model.Cast;

import de.hdodenhof.circleimageview.CircleImageView;

class CastItemClickListener implements View.OnClickListener {
    final CastsRunnable castsRunnable;
    final Cast cast;
    final CircleImageView imageView;

    CastItemClickListener(CastsRunnable castsRunnable, Cast cast, CircleImageView imageView) {
        this.castsRunnable = castsRunnable;
        this.cast = cast;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        castsRunnable.detailsTask.fragment.castListener.onCastClick(cast, imageView);
    }
}
