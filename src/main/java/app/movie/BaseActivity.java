/*
 * Gives the drawer screens a shared startup. onCreate bootstraps genre data and checks for an app
 * invitation, and setupDrawer wires the toolbar toggle and builds the menu from the content
 * provider. The genre items come from locally stored rows for the current language, so until a
 * genre task fills them the menu shows only the fixed entries. Sending an invitation removes ads:
 * the choice is stored in preferences and followed by an ActivityUpdateRunnable, and the remaining
 * methods are the actions the menu and dialog listeners call back into.
 */
package app.movie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;

import com.google.android.gms.appinvite.AppInvite;
import com.google.android.gms.appinvite.AppInviteInvitation;
import com.google.android.gms.common.api.GoogleApiClient;

import app.dralenix.fr.movie.provider.genre.GenreCursor;
import app.dralenix.fr.movie.provider.genre.GenreSelection;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.util.AppPreferences;

/**
 * The drawer shared by the main, actors and favourites screens. A subclass layout holds a
 * DrawerLayout {@code drawer_layout} around the content {@code main_container} (with a Toolbar
 * {@code toolbar}) and a NavigationView {@code nav_view}; the subclass calls {@link #setupDrawer()}
 * after setContentView.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * Request code that ties onActivityResult back to the invitation started in sendInvitation.
     */
    static final int REQUEST_INVITE = 1010;

    DrawerLayout drawer;
    Toolbar toolbar;
    NavigationView navigationView;
    /**
     * Main-thread handler shared with subclasses, such as ActorActivity's title post.
     */
    final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getApplicationContext();
        // The genre lists feed the drawer: fetched once, the German list added to older installs.
        if (!AppPreferences.isBootstrappedGenre(context)) {
            // Runs only when genres were never fetched; NavigationGenresCallback receives the
            // result so the drawer can be refilled.
            new GenreListLoadTask(context, new NavigationGenresCallback(this)).execute(context);
        } else if (!AppPreferences.isBootstrappedGermanGenre(context)) {
            // Runs only when the main genre bootstrap is done but the German one is not, so the
            // two tasks never start in the same onCreate.
            new GermanGenreFetchTask(context).execute(context);
        }

        // A new client is built on each onCreate. Passing false keeps any deep link from opening
        // automatically, and the result goes to InviteResultCallback.
        GoogleApiClient client = new GoogleApiClient.Builder(this).addApi(AppInvite.API).build();
        AppInvite.AppInviteApi.getInvitation(client, this, false).setResultCallback(new InviteResultCallback(this));
    }

    void setupDrawer() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(new NavigationMenuListener(this));
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.drawer_open, R.string.drawer_close);
        drawer.addDrawerListener(toggle);
        // Draws the drawer indicator in the state that matches the drawer.
        toggle.syncState();
        // Built last so the menu reflects the current language and ad state each time the drawer
        // is set up.
        populateNavigationMenu();
    }

    /**
     * Group and item ids are the ones NavigationMenuListener routes on; a genre item's id is the
     * web API's genre id.
     */
    void populateNavigationMenu() {
        Menu menu = navigationView.getMenu();
        // Cleared first so a repeated call, such as after genres arrive, does not duplicate items.
        menu.clear();
        menu.add(10000, 1000, 0, R.string.menu_favorites);
        // Group 10001 holds the all-genres entry and every genre; it is made single-choice below
        // so only one item is checked.
        menu.add(10001, 1001, 1, R.string.menu_all_genres);

        LangSelection langSelection = new LangSelection();
        langSelection.whereLangName(AppPreferences.getLanguage(getApplicationContext()));
        LangCursor langCursor = langSelection.query(getContentResolver());
        if (langCursor.moveToFirst()) {
            GenreSelection genreSelection = new GenreSelection();
            // Genres are limited to the lang row of the chosen language; with no such row only the
            // fixed entries appear.
            genreSelection.mainLangId(langCursor.getId());
            GenreCursor genreCursor = genreSelection.query(getContentResolver());
            while (genreCursor.moveToNext()) {
                // The genre id is narrowed to int to serve as the menu item id, and order 1 keeps
                // the genres next to the all-genres entry.
                menu.add(10001, (int) genreCursor.getGenreId(), 1, genreCursor.getName());
            }
            genreCursor.close();
        }
        langCursor.close();
        menu.setGroupCheckable(10001, true, true);

        menu.add(10002, 1002, 2, R.string.celebrities);
        menu.add(10003, 1003, 3, R.string.menu_settings);
        menu.add(10003, 1004, 3, R.string.menu_legal);
        // The remove-ads entry disappears once ads are removed.
        if (!AppPreferences.isAdRemoved(getApplicationContext())) {
            menu.add(10004, 1005, 4, R.string.menu_remove_ads);
        }
        menu.add(10005, 1006, 5, R.string.menu_rate);
    }

    void fadeOutMainContainer() {
        // Animates only the alpha down to 0 over 300 ms; nothing here restores it.
        findViewById(R.id.main_container).animate().alpha(0f).setDuration(300L);
    }

    void showRemoveAdsDialog() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove_ads_title)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.remove_ads_button, new SendInvitationClickListener(this))
                .show();
    }

    void sendInvitation() {
        Intent intent = new AppInviteInvitation.IntentBuilder(getString(R.string.invitation_title))
                .setMessage(getString(R.string.invitation_message))
                .build();
        // The result comes back to onActivityResult under REQUEST_INVITE.
        startActivityForResult(intent, REQUEST_INVITE);
    }

    void rateApp() {
        // Opens the store listing for this app's own package name through the market scheme.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }

    void updateActivity() {
        // Rebuilding the activity runs setupDrawer again, so the menu is rebuilt without the
        // remove-ads entry.
        recreate();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An invitation reported as sent removes the ads.
        if (requestCode == REQUEST_INVITE && AppInviteInvitation.getInvitationIds(resultCode, data).length > 0) {
            AppPreferences.setAdRemoved(getApplicationContext(), true);
            // Posted so the recreation happens after this callback returns.
            handler.post(new ActivityUpdateRunnable(this));
        }
    }
}
