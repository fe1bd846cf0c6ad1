/*
 * Exercises the main screen under Robolectric against data served through WebTestSupport. It
 * covers the splash hand-off, drawer genres, the genre, sort and year filters, search, paging,
 * pull to refresh, details results and the invite flow. Before each test the web support is
 * started, MainActivity is built and its MovieFragment is looked up by tag. waitForMovies then
 * holds until the first page of 20 is loaded and the refresh spinner has stopped. The fragment's
 * private movies list is read by reflection, so every check sees the exact list behind the grid.
 */
package app.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.util.AppPreferences;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Both fields are replaced in the genre-from-another-screen test, so movies() always reads the
     * fragment of the activity currently under test.
     */
    private MainActivity activity;
    private MovieFragment fragment;

    @After
    public void finishBackgroundWork() {
        WebTestSupport.finishBackgroundWork();
    }

    @Before
    public void launch() {
        // Started before the activity is built, since waitForMovies right after setup expects
        // movies to arrive from it.
        WebTestSupport.startStandIn();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag(Config.TAG_MAIN_FRAG);
        waitForMovies(20);
    }

    @Test
    public void theSplashOpensTheMainScreenWhoseDrawerListsTheStoredGenres() {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash is only checked after two seconds of main looper time, by which it must have
        // started MainActivity and finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The drawer fills in later, so menu item 28 is awaited before titles are read; the menu
        // item ids are the genre ids, 28 for Action and 12 for Adventure.
        WebTestSupport.idleUntil("the genres in the drawer", () -> activity.navigationView.getMenu().findItem(28) != null);
        assertEquals("Action", activity.navigationView.getMenu().findItem(28).getTitle().toString());
        assertEquals("Adventure", activity.navigationView.getMenu().findItem(12).getTitle().toString());
        assertEquals(1015, movies().get(0).getId());   // the stand-in's most popular movie first
    }

    @Test
    public void aGenreASortOrderAndAYearEachReloadTheGrid() {
        WebTestSupport.idleUntil("the genres in the drawer", () -> activity.navigationView.getMenu().findItem(28) != null);
        // Choosing genre 28 from the drawer reloads the grid; every loaded movie must then carry
        // 28 among its genre ids, and the toolbar title becomes the genre name.
        activity.navigationView.getMenu().performIdentifierAction(28, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        waitForMovies(20);
        for (Movie movie : movies()) {
            assertTrue(movie.getTitle(), contains(movie.getGenreIds(), 28));
        }
        assertEquals("Action", activity.toolbar.getTitle().toString());

        // Spinner position 1 is the sort order expected to put 1015 first and 1003 second.
        choose((Spinner) activity.findViewById(R.id.toolbar_spinner), 1);
        WebTestSupport.idleUntil("the most rated first", () -> movies().get(0).getId() == 1015 && movies().get(1).getId() == 1003);

        Spinner years = (Spinner) activity.findViewById(R.id.toolbar_spinner_year);
        // The year is found by its label rather than a fixed position, so the test holds whatever
        // years the spinner lists; only the matching entry is chosen.
        for (int i = 0; i < years.getCount(); i++) {
            if ("2016".equals(years.getItemAtPosition(i))) {
                choose(years, i);
            }
        }
        // Five movies is the count expected for genre 28 in 2016, each with a release date
        // starting with that year.
        WebTestSupport.idleUntil("the action movies of 2016", () -> movies().size() == 5);
        for (Movie movie : movies()) {
            assertTrue(movie.getReleaseDate().startsWith("2016"));
        }
    }

    @Test
    public void aGenreChosenOnAnotherScreenOpensTheMainScreenOnItAndRateOpensTheStorePage() {
        // Waits for the genre bootstrap flag so that the FavoriteActivity built next can list
        // genre 28 in its drawer.
        WebTestSupport.idleUntil("the stored genres", () -> AppPreferences.isBootstrappedGenre(activity));
        FavoriteActivity favorites = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
        WebTestSupport.idleUntil("the genres in the drawer", () -> favorites.navigationView.getMenu().findItem(28) != null);
        // Picking a genre on the favourites screen finishes it and starts the main screen with an
        // intent carrying that genre. That intent builds a fresh MainActivity, and activity and
        // fragment are swapped so that movies() reads the new grid.
        favorites.navigationView.getMenu().performIdentifierAction(28, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent genre = shadowOf(favorites).getNextStartedActivity();
        assertTrue(favorites.isFinishing());

        activity = Robolectric.buildActivity(MainActivity.class, genre).setup().get();
        fragment = (MovieFragment) activity.getSupportFragmentManager().findFragmentByTag(Config.TAG_MAIN_FRAG);
        waitForMovies(20);
        assertEquals("Action", activity.toolbar.getTitle().toString());
        for (Movie movie : movies()) {
            assertTrue(movie.getTitle(), contains(movie.getGenreIds(), 28));
        }

        // Menu id 1006 starts a view of the app's store page, checked by the intent's data string.
        activity.navigationView.getMenu().performIdentifierAction(1006, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("market://details?id=app.movie", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void searchingShowsMatchingTitlesAndClosingReturnsToTheGenreList() {
        WebTestSupport.idleUntil("the search action", () -> fragment.searchView != null);
        fragment.searchView.setIconified(false);
        // Typed on before the first search has come back: only the last text's results are shown.
        fragment.searchView.setQuery("nig", false);
        fragment.searchView.setQuery("night", false);
        // The wait also needs the refresh spinner to stop, and the extra second afterwards lets
        // any late page or stale response arrive before the count is checked again.
        WebTestSupport.idleUntil("the search results", () -> movies().size() == 5 && !fragment.swipeRefresh.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, movies().size());   // the next page of the search is empty: nothing else is added
        for (Movie movie : movies()) {
            assertTrue(movie.getTitle(), movie.getTitle().toLowerCase().contains("night"));
        }

        // The text is cleared before the search view closes, and the grid must then return to the
        // genre list: a full page or more, headed by 1015.
        fragment.searchView.setQuery("", false);
        fragment.searchView.setIconified(true);
        WebTestSupport.idleUntil("the genre list", () -> movies().size() >= 20 && movies().get(0).getId() == 1015);
    }

    @Test
    public void scrollingToTheEndAddsPageTwoAndPullToRefreshReloadsPageOne() {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.listView_movie);
        // Scrolling to the last of the 20 items and 100 pixels further is expected to load page
        // two, bringing the list to 40.
        grid.scrollToPosition(19);
        grid.scrollBy(0, 100);
        waitForMovies(40);

        // The refresh listener is called directly, with the spinner already on as a pull gesture
        // would leave it; the list must then drop back to exactly one page headed by 1015.
        fragment.swipeRefresh.setRefreshing(true);
        new MovieRefreshListener(fragment).onRefresh();
        WebTestSupport.idleUntil("page 1 again", () -> movies().size() == 20 && !fragment.swipeRefresh.isRefreshing());
        assertEquals(1015, movies().get(0).getId());
    }

    @Test
    public void aPosterOpensItsDetailsAndTheReturnedFavouriteFlagMarksIt() {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.listView_movie);
        WebTestSupport.idleUntil("the posters", () -> grid.findViewHolderForAdapterPosition(1) != null);
        // The click targets the poster container inside the item at position 1, the view that
        // opens the details.
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.movie_poster_contener).performClick();

        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), details.getComponent().getClassName());
        Movie opened = details.getParcelableExtra(Config.EXTRA_MOVIE);
        assertEquals(movies().get(1).getId(), opened.getId());
        // A default of true in the lookup makes this assert fail if the extra is missing, so it
        // proves that false was sent.
        assertFalse(details.getBooleanExtra(Config.EXTRA_MOVIE_FAVORITE, true));

        // A result carrying only the favourite extra must mark the movie at position 1 in the
        // fragment's list.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK,
                new Intent().putExtra(Config.MOVIE_DATA_FAVORITE_EXTRA, true));
        assertTrue(movies().get(1).isFavorite());

        // A result with genre id and name extras switches the grid to that genre, just as tapping
        // a genre tag in the details screen would.
        shadowOf(activity).receiveResult(details, Activity.RESULT_OK, new Intent()
                .putExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA, "28").putExtra(Config.MOVIE_DATA_GENRE_NAME_EXTRA, "Action"));
        WebTestSupport.idleUntil("the returned genre", () -> "Action".equals(activity.toolbar.getTitle().toString())
                && !fragment.swipeRefresh.isRefreshing() && movies().size() >= 20);
        for (Movie movie : movies()) {
            assertTrue(movie.getTitle(), contains(movie.getGenreIds(), 28));
        }
    }

    @Test
    public void onlyAnInvitationReportedAsSentRemovesTheAds() {
        // Menu id 1005 opens a dialog whose positive button starts the app invite intent.
        activity.navigationView.getMenu().performIdentifierAction(1005, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent invitation = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.android.gms.appinvite.ACTION_APP_INVITE", invitation.getAction());
        // A cancelled result with no data must leave the ads on, while an OK result with a
        // non-empty array of invitation ids removes them.
        shadowOf(activity).receiveResult(invitation, Activity.RESULT_CANCELED, null);
        assertFalse(AppPreferences.isAdRemoved(activity));

        shadowOf(activity).receiveResult(invitation, Activity.RESULT_OK, new Intent().putExtra(
                "com.google.android.gms.appinvite.RESULT_INVITATION_IDS", new String[]{"invite-1"}));
        assertTrue(AppPreferences.isAdRemoved(activity));
    }

    private List<Movie> movies() {
        // Reads the fragment's private movies field; it can be null before the first load, which
        // waitForMovies checks for.
        return ReflectionHelpers.getField(fragment, "movies");
    }

    private void waitForMovies(int atLeast) {
        // The spinner must also have stopped, so a list still being replaced is not counted.
        WebTestSupport.idleUntil(atLeast + " movies", () -> movies() != null && movies().size() >= atLeast
                && !fragment.swipeRefresh.isRefreshing());
    }

    private static void choose(Spinner spinner, int position) {
        // An ACTION_DOWN at point (1,1) comes before setSelection, so the change follows a touch
        // as it would on a device; the idle afterwards delivers the selection callback.
        long now = SystemClock.uptimeMillis();
        spinner.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        spinner.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Linear scan of the ids; an empty array gives false.
     */
    private static boolean contains(int[] values, int value) {
        for (int v : values) {
            if (v == value) {
                return true;
            }
        }
        return false;
    }
}
