/*
 * Opens MainActivity for the selected genre and then finishes the current activity. The item id is
 * passed as text and the item title as extras.
 */
package app.movie;

import android.content.Intent;
import android.view.MenuItem;

import app.dralenix.fr.movie.Config;

class OpenGenreRunnable implements Runnable {
    final NavigationMenuListener navigationListener;
    final MenuItem item;

    OpenGenreRunnable(NavigationMenuListener navigationListener, MenuItem item) {
        this.navigationListener = navigationListener;
        this.item = item;
    }

    @Override
    public void run() {
        Intent intent = new Intent(navigationListener.activity, MainActivity.class);
        intent.putExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA, Integer.toString(item.getItemId()));
        // The title goes in as the menu item's CharSequence, not converted to a String.
        intent.putExtra(Config.MOVIE_DATA_GENRE_NAME_EXTRA, item.getTitle());
        navigationListener.activity.startActivity(intent);
        navigationListener.activity.finish();
    }
}
