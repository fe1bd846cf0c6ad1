package app.movie;

import android.view.View;

import app.dralenix.fr.movie.model.Cast;

class CastClickListener implements View.OnClickListener {
    final Cast cast;
    final ActorDetailsFragment.FilmographyAdapter holder;
    final int position;

    /**
     * Holds the cast entry and its adapter position from bind time, so a click reports the item
     * that was bound along with the clicked view.
     */
    CastClickListener(ActorDetailsFragment.FilmographyAdapter castViewHolder, Cast cast, int position) {
        this.holder = castViewHolder;
        this.cast = cast;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.holder.getFragment().callbacks.onCastClicked(this.cast, this.position, view);
    }
}
