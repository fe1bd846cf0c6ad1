package app.movie;

/**
 * Loads the details after a poster failure, so the details still appear.
 */
class DetailsRetryRunnable implements Runnable {
    final MovieDetailsPosterLoadListener posterLoadListener;

    DetailsRetryRunnable(MovieDetailsPosterLoadListener posterLoadListener) {
        this.posterLoadListener = posterLoadListener;
    }

    @Override
    public void run() {
        posterLoadListener.fragment.loadMovieDetails(posterLoadListener.fragment.apiParams);
    }
}
