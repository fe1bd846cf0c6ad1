/*
 * Opens SettingsActivity on top of the current activity without finishing it, so pressing Back
 * returns to the screen the drawer was used on.
 */
package app.movie;

import android.content.Intent;

class OpenSettingsRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    OpenSettingsRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(navigationListener.activity, SettingsActivity.class);
        navigationListener.activity.startActivity(intent);
    }
}
