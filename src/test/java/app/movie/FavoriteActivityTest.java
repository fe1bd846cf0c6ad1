/*
 * Drives the favourites screen end to end under Robolectric. Each test starts the main screen,
 * saves movies by opening their details and tapping the bookmark, then opens the favourites screen
 * through the main drawer. The first test follows a saved movie from the favourites grid into its
 * details and unsaves it there. It then hands the details result back to the stopped favourites
 * screen and checks that the grid holds only the other movie. The second test checks the empty
 * text when nothing is saved.
 */
package app.movie;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Movie;

/**
 * The favourites screen, reached from the main screen's drawer, with movies saved from their
 * details screens.
 */
@RunWith(RobolectricTestRunner.class)
public class FavoriteActivityTest {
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
    public void twoSavedMoviesAreListedAndOneRemovedOnItsDetailsLeavesTheGrid() {
        save(0);   // 1015 "Blade of Autumn"
        save(1);   // 1013 "The Borrowed Bride", genres 35 and 10749
        ActivityController<FavoriteActivity> favorites = openFavorites();
        GridView grid = (GridView) favorites.get().findViewById(R.id.list_movie);
        // Both the adapter count and the laid-out child count must reach two, because the click
        // below passes the child view at position 0 and would get null before layout.
        ScreenTestSupport.settle("two posters", () -> grid.getCount() == 2 && grid.getChildCount() == 2);

        grid.performItemClick(grid.getChildAt(0), 0, grid.getItemIdAtPosition(0));   // the latest saved first
        // The details screen must be started for a result with request code MOVIE_DETAILS and the
        // favourite flag set, and the movie must carry its genre ids, which the details screen
        // draws as tags.
        ShadowActivity.IntentForResult started = shadowOf(favorites.get()).getNextStartedActivityForResult();
        assertEquals(MovieDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(Config.MOVIE_DETAILS, started.requestCode);
        assertTrue(started.intent.getBooleanExtra(Config.EXTRA_MOVIE_FAVORITE, false));
        Movie movie = started.intent.getParcelableExtra(Config.EXTRA_MOVIE);
        assertEquals(1013, movie.getId());
        assertArrayEquals(new int[]{35, 10749}, movie.getGenreIds());

        // The favourites screen is paused and stopped before the details screen is built, as when
        // one activity covers another, so that the later restart path is the one that reloads the
        // grid.
        favorites.pause().stop();
        // Built from the exact intent the grid started, so the details screen sees the same movie
        // and favourite flag.
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class, started.intent).setup().get();
        LinearLayout tags = (LinearLayout) details.findViewById(R.id.genres_tags);
        // With genres 35 and 10749, the first tag is expected to read Comedy, following the order
        // of getGenreIds.
        ScreenTestSupport.settle("the genre tags", () -> tags.getChildCount() == 2);
        assertEquals("Comedy", ((TextView) tags.getChildAt(0)).getText().toString());
        // The movie arrives already flagged as favourite, so this tap removes it; the idle lets
        // the removal land before going back.
        details.fab.performClick();
        ScreenTestSupport.idle(500);
        // Back is expected to finish the details screen with its result set.
        details.onBackPressed();
        assertTrue(details.isFinishing());

        // The details result is delivered to the favourites screen here, using the code and intent
        // the details activity recorded.
        shadowOf(favorites.get()).receiveResult(started.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        favorites.restart().start().resume();
        // After the restart the grid must shrink to one row, the movie 1015 saved first, read from
        // the cursor's movie_id column.
        ScreenTestSupport.settle("one poster", () -> grid.getCount() == 1);
        Cursor left = (Cursor) grid.getItemAtPosition(0);
        assertEquals(1015, left.getLong(left.getColumnIndex("movie_id")));
    }

    @Test
    public void withNoneSavedTheEmptyTextShows() {
        ActivityController<FavoriteActivity> favorites = openFavorites();
        GridView grid = (GridView) favorites.get().findViewById(R.id.list_movie);
        // A non-null cursor shows the favourites query has come back, so the empty text is checked
        // after an empty result and not before any load.
        ScreenTestSupport.settle("the stored favourites", () -> ((CursorAdapter) grid.getAdapter()).getCursor() != null);

        TextView empty = (TextView) favorites.get().findViewById(R.id.emptyTextView);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(favorites.get().getString(R.string.empty_favotite_movie), empty.getText().toString());
    }

    /** Opens the poster's details from the main grid and taps the bookmark. */
    private void save(int position) {
        MovieDetailsActivity details = Robolectric.buildActivity(MovieDetailsActivity.class,
                ScreenTestSupport.tapPoster(main.get(), position)).setup().get();
        details.fab.performClick();
        ScreenTestSupport.idle(500);
        // Asserting the flag here makes a failed save show up at the save itself rather than later
        // in the favourites grid.
        assertTrue(details.movie.isFavorite());
        details.finish();
    }

    private ActivityController<FavoriteActivity> openFavorites() {
        // Menu id 1000 is the drawer entry that, per the asserts below, starts FavoriteActivity
        // and finishes the main screen.
        main.get().navigationView.getMenu().performIdentifierAction(1000, 0);
        ScreenTestSupport.idle(500);
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FavoriteActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(main.get().isFinishing());
        // The favourites screen is built from the intent the main screen started, so any extras it
        // set are kept.
        return Robolectric.buildActivity(FavoriteActivity.class, intent).setup();
    }
}
