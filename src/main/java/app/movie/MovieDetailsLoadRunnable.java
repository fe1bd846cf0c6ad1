/*
 * Runnable posted by the details poster listener that loads the movie details with the fragment's
 * stored API parameters.
 */
package app.movie;

/**
 * Loads the details once the poster has loaded, and also after a poster failure, so the details
 * still appear.
 */
class MovieDetailsLoadRunnable implements Runnable {
    final MovieDetailsPosterLoadListener posterLoadListener;

    MovieDetailsLoadRunnable(MovieDetailsPosterLoadListener posterLoadListener) {
        this.posterLoadListener = posterLoadListener;
    }

    @Override
    public void run() {
        posterLoadListener.fragment.loadMovieDetails(posterLoadListener.fragment.apiParams);
    }
}
