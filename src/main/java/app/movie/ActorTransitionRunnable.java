/*
 * Deferred step that, when run, asks ActorDetailsActivity to wait for the given view's pre-draw
 * pass before continuing its transition.
 */
package app.movie;

import android.view.View;

class ActorTransitionRunnable implements Runnable {
    final ActorDetailsActivity activity;
    final View view;

    ActorTransitionRunnable(ActorDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }
    @Override
    public void run() {
        activity.waitForPreDraw(view);
    }
}
