/*
 * Runnable that asks the navigation listener's activity to open the app rating flow when it is
 * posted.
 */
package app.movie;

class RateAppRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    RateAppRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        // When run, this only calls rateApp on the listener's activity.
        navigationListener.activity.rateApp();
    }
}
