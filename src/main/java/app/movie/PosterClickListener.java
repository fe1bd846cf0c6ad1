/*
 * Click handler for the poster: it asks the fragment's PosterZoomListener to show the
 * original-size poster URL, built from the movie's poster path, using posterView as the shared
 * view.
 */
package app.movie;

import android.view.View;

class PosterClickListener implements View.OnClickListener {
    final MovieDetailsPosterLoadListener posterLoadListener;

    PosterClickListener(MovieDetailsPosterLoadListener posterLoadListener) {
        this.posterLoadListener = posterLoadListener;
    }

    @Override
    public void onClick(View view) {
        posterLoadListener.fragment.posterZoomListener
                .onPosterZoom(MovieDetailsFragment.POSTER_ORIGINAL_URL + posterLoadListener.fragment.movie.getPosterPath(), posterLoadListener.fragment.posterView);
    }
}
