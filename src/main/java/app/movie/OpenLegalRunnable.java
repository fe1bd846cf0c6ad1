/*
 * Opens LegalActivity on top of the current activity without finishing it, so pressing Back
 * returns to the screen the drawer was used on.
 */
package app.movie;

import android.content.Intent;

class OpenLegalRunnable implements Runnable {
    final NavigationMenuListener navigationListener;

    OpenLegalRunnable(NavigationMenuListener navigationListener) {
        this.navigationListener = navigationListener;
    }

    @Override
    public void run() {
        Intent intent = new Intent(navigationListener.activity, LegalActivity.class);
        navigationListener.activity.startActivity(intent);
    }
}
