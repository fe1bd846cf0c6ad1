/*
 * Sets the actor homepage toolbar title to the given name followed by " website", so "X" becomes
 * "X website", skipping the update while the toolbar is null.
 */
package app.movie;

class WebsiteTitleRunnable implements Runnable {
    final ActorHomepageActivity activity;
    final String title;

    WebsiteTitleRunnable(ActorHomepageActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        if (activity.toolbar != null) {
            activity.toolbar.setTitle(title + " website");
        }
    }
}
