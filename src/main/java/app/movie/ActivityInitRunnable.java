package app.movie;

class ActivityInitRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    ActivityInitRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        // When run, this only calls showRemoveAdsDialog on the listener's activity.
        navigationListener.activity.showRemoveAdsDialog();
    }
}
