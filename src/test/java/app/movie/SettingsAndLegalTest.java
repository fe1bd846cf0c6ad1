package app.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.SearchManager;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.PreferenceFragment;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.util.AppPreferences;

/**
 * The settings and legal screens, opened from the main screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndLegalTest {
    private ActivityController<MainActivity> main;

    @After
    public void finishBackgroundWork() {
        WebTestSupport.finishBackgroundWork();
    }

    @Before
    public void startMain() {
        main = ScreenTestSupport.startMain();
    }

    @Test
    public void anotherLanguageChosenInSettingsReloadsTheGridAndTheDrawerInIt() {
        ActivityController<SettingsActivity> settings = openSettings();
        tapPreference(settings.get(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);   // Français
        ScreenTestSupport.idle(500);
        assertEquals("fr", AppPreferences.getLanguage(settings.get()));

        settings.get().onBackPressed();
        main.restart().start().resume();
        MovieFragment fragment = (MovieFragment) main.get().getSupportFragmentManager().findFragmentByTag(Config.TAG_MAIN_FRAG);
        ScreenTestSupport.settle("the grid in French", () -> {
            List<Movie> movies = ReflectionHelpers.getField(fragment, "movies");
            return movies.size() == 20 && movies.get(17).getTitle().equals("Le Dernier Train de nuit");
        });
        assertEquals("Aventure", main.get().navigationView.getMenu().findItem(12).getTitle().toString());
        assertEquals("Comédie", main.get().navigationView.getMenu().findItem(35).getTitle().toString());
    }

    @Test
    public void aWebsiteTypedInSettingsIsTheOneTheWebSearchUses() {
        ActivityController<SettingsActivity> settings = openSettings();
        tapPreference(settings.get(), 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        EditTextPreference website = (EditTextPreference) fragment(settings.get()).findPreference(settings.get().getString(R.string.pref_website_key));
        website.getEditText().setText("imdb.com");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ScreenTestSupport.idle(500);
        assertEquals("imdb.com", AppPreferences.getWebsite(settings.get()));
        settings.get().onBackPressed();
        main.restart().start().resume();

        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                ScreenTestSupport.tapPoster(main.get(), 0)).setup().get();
        ScreenTestSupport.idle(500);
        details.findViewById(R.id.btn_search).performClick();
        ScreenTestSupport.idle(500);
        assertNull(details.getSupportFragmentManager().findFragmentByTag("fragment_edit_name"));
        Intent search = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Blade of Autumn site:imdb.com", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void legalOpensFromTheDrawerAndClosesOnAClick() {
        main.get().navigationView.getMenu().performIdentifierAction(1004, 0);
        ScreenTestSupport.idle(500);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(LegalActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(main.get().isFinishing());

        LegalActivity legal = Robolectric.buildActivity(LegalActivity.class, intent).setup().get();
        assertEquals(legal.getString(R.string.legal_text), ((TextView) legal.findViewById(R.id.legal_text)).getText().toString());
        legal.findViewById(R.id.legal_container).performClick();
        assertTrue(legal.isFinishing());
    }

    private ActivityController<SettingsActivity> openSettings() {
        main.get().navigationView.getMenu().performIdentifierAction(1003, 0);
        ScreenTestSupport.idle(500);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        assertFalse(main.get().isFinishing());
        main.pause().stop();
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup();
        ScreenTestSupport.idle(100);
        return settings;
    }

    private static PreferenceFragment fragment(SettingsActivity settings) {
        return (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Taps the row of the preference at the position, as a user does. */
    private static void tapPreference(SettingsActivity settings, int position) {
        ListView list = (ListView) fragment(settings).getView().findViewById(android.R.id.list);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
        ScreenTestSupport.idle(100);
    }
}
