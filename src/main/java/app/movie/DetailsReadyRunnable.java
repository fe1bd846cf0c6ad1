package app.movie;

/**
 * Loads the details once the poster has loaded.
 */
class DetailsReadyRunnable implements Runnable {
    final MovieDetailsPosterLoadListener posterLoadListener;

    DetailsReadyRunnable(MovieDetailsPosterLoadListener posterLoadListener) {
        this.posterLoadListener = posterLoadListener;
    }

    @Override
    public void run() {
        posterLoadListener.fragment.loadMovieDetails(posterLoadListener.fragment.apiParams);
    }
}
