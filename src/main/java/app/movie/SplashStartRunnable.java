/*
 * When run, opens MainActivity from the splash activity and finishes the splash so Back does not
 * return to it.
 */
package app.movie;

import android.content.Intent;

class SplashStartRunnable implements Runnable {
    final SplashActivity activity;

    SplashStartRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
