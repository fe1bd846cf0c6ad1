package app.movie;

/**
 * Loads the details once the poster has loaded.
 */
class DetailsReadyRunnable implements Runnable {
    final PosterLoadListener2 posterLoadListener;

    DetailsReadyRunnable(PosterLoadListener2 posterLoadListener) {
        this.posterLoadListener = posterLoadListener;
    }

    @Override
    public void run() {
        posterLoadListener.fragment.loadMovieDetails(posterLoadListener.fragment.apiParams);
    }
}
