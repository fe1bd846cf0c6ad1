/*
 * Routes navigation drawer selections by menu group id. It closes the drawer and checks the item
 * at once, then posts the real work to the activity's handler: 450 ms later for screen changes,
 * 250 ms later for groups 10004 and 10005. Genre items change the genre in place when a
 * MovieFragment is found under Config.TAG_MAIN_FRAG; otherwise the main container fades out and
 * MainActivity is opened. Actor and favorite items also fade out before their activity starts.
 */
package app.movie;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

import app.dralenix.fr.movie.Config;

class NavigationMenuListener implements NavigationView.OnNavigationItemSelectedListener {
    final BaseActivity activity;

    NavigationMenuListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        activity.drawer.closeDrawers();
        item.setChecked(true);

        // A group id not listed here gets no action beyond closing the drawer and checking the
        // item.
        switch (item.getGroupId()) {
            case 10003:
                // settings and legal entries
                if (item.getItemId() == 1003) {
                    activity.handler.postDelayed(new OpenSettingsRunnable(this), 450L);
                }

                if (item.getItemId() == 1004) {
                    activity.handler.postDelayed(new OpenLegalRunnable(this), 450L);
                }
                break;
            case 10001:
                // movie genres
                MovieFragment fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag(Config.TAG_MAIN_FRAG);

                if (fragment != null) {
                    // Search is collapsed right away, before the delayed genre change runs.
                    fragment.collapseSearch();

                    // Item 1001 maps to an empty genre id; any other item passes its own id as
                    // text, so item 28 becomes "28".
                    String genreId = (item.getItemId() == 1001) ? "" : Integer.toString(item.getItemId());
                    String movieGenreTitle = (String) item.getTitle();

                    /* Here, we want the operation to be executed after the drawer animation finishes.
                       That's why we are using a handler with a small delay here. */
                    activity.handler.postDelayed(new ChangeGenreRunnable(this, fragment, genreId, movieGenreTitle), 450L);
                } else {
                    //We have come here from another activity
                    activity.fadeOutMainContainer();
                    activity.handler.postDelayed(new OpenGenreRunnable(this, item), 450L);
                }
                break;
            case 10002:
                // actors
                activity.fadeOutMainContainer();
                activity.handler.postDelayed(new OpenActorRunnable(this), 450L);
                break;
            case 10000:
                //open favorite activity
                activity.fadeOutMainContainer();
                activity.handler.postDelayed(new OpenFavoriteRunnable(this), 450L);
                break;
            case 10004:
                activity.handler.postDelayed(new ShowRemoveAdsRunnable(this), 250L);
                break;
            case 10005:
                activity.handler.postDelayed(new RateAppRunnable(this), 250L);
                break;
        }
        // Returning true keeps the chosen item shown as selected.
        return true;
    }
}
