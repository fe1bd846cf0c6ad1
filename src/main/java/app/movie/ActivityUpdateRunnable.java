/*
 * Wraps a call to the given BaseActivity's updateActivity so that anything that runs a Runnable
 * can trigger it.
 */
package app.movie;

class ActivityUpdateRunnable implements Runnable {
    final BaseActivity activity;

    ActivityUpdateRunnable(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.updateActivity();
    }
}
