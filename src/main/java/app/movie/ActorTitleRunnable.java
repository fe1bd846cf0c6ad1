/*
 * Sets the actor screen's toolbar title to the celebrities string when run, and does nothing while
 * that toolbar is null.
 */
package app.movie;

class ActorTitleRunnable implements Runnable {
    final ActorActivity activity;

    ActorTitleRunnable(ActorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.toolbar != null) {
            activity.toolbar.setTitle(activity.getString(R.string.celebrities));
        }
    }
}
