/*
 * Runnable that opens the remove-ads dialog on the navigation listener's activity when posted.
 */
package app.movie;

class ShowRemoveAdsRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    ShowRemoveAdsRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        // When run, this only calls showRemoveAdsDialog on the listener's activity.
        navigationListener.activity.showRemoveAdsDialog();
    }
}
