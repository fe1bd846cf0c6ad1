/*
 * Opens ActorActivity and finishes the current activity, so pressing Back on the actor screen does
 * not come back here.
 */
package app.movie;

import android.content.Intent;

class OpenActorRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    OpenActorRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(navigationListener.activity, ActorActivity.class);
        navigationListener.activity.startActivity(intent);
        navigationListener.activity.finish();
    }
}
