package app.movie;

class ActivityStepRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    ActivityStepRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        // When run, this only calls rateApp on the listener's activity.
        navigationListener.activity.rateApp();
    }
}
