/*
 * Tests each job of the movie details screen, started from the intent the main grid produces when
 * its first poster, movie 1015, is tapped. open builds the activity and waits until the cast,
 * genre tags, trailer button and search button are in place. The tests then check the shown
 * details, saving and removing the favourite in the content provider, and the trailer with its
 * missing-player dialog. They also cover the web search site prompt, the rating prompt after five
 * trailer views, the genre tag result, and the actor and zoom screens. installActivityFor
 * registers handlers with the shadow package manager so that intents for absent apps can resolve.
 */
package app.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;


import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreColumns;
import app.dralenix.fr.movie.provider.movie.MovieColumns;
import app.dralenix.fr.movie.util.AppPreferences;

/**
 * Each job of the details screen, opened as a user does: the first poster of the main grid (the
 * stand-in's most popular movie, 1015 "Blade of Autumn") is tapped and its details screen started.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieDetailsActivityTest {
    /**
     * Rebuilt before each test from a tap on the first poster; some tests change its extras before
     * the activity is built.
     */
    private Intent launch;
    /**
     * Set by open or built directly by a test; ratingPromptAfterFiveTrailerViews replaces it with
     * a second instance.
     */
    private MovieDetailsActivity activity;

    @After
    public void finishBackgroundWork() {
        WebTestSupport.finishBackgroundWork();
    }

    @Before
    public void openTheFirstPosterOfTheGrid() {
        launch = ScreenTestSupport.tapPoster(ScreenTestSupport.startMain().get(), 0);
        // Guards the premise that position 0 is movie 1015, on which every expected text below
        // depends.
        assertEquals(1015, ((Movie) launch.getParcelableExtra(Config.EXTRA_MOVIE)).getId());
    }

    @Test
    public void theDetailsOfTheStandInAreShown() {
        open();
        assertEquals("Blade of Autumn", text(R.id.movie_title));
        // The release date is shown as month name and year.
        assertEquals("September 2008", text(R.id.release_date));
        assertEquals("Blade of Autumn is a fictional action and drama film.",
                ((ExpandableTextView) activity.findViewById(R.id.expand_text_view)).getText().toString());
        // The average vote appears with two decimal places.
        assertEquals("4.70", text(R.id.average));
        assertEquals("Blade of Autumn", ((CollapsingToolbarLayout) activity.findViewById(R.id.collapsing_toolbar)).getTitle().toString());
        // Only checks that some backdrop drawable was set, not which image.
        assertNotNull(((ImageView) activity.findViewById(R.id.backdrop)).getDrawable());

        assertEquals("Kestrel Media", text(R.id.production_companies));
        String crew = ((ExpandableTextView) activity.findViewById(R.id.crew)).getText().toString();
        // Crew entries are matched by parts in the form name: job, so their order does not matter.
        assertTrue(crew, crew.contains("June Alder: Producer") && crew.contains("Piotr Kral: Screenplay"));

        LinearLayout genres = (LinearLayout) activity.findViewById(R.id.genres_tags);
        // Two tags, Action then Drama; the genre tag test relies on Drama being child 1.
        assertEquals(2, genres.getChildCount());
        assertEquals("Action", ((TextView) genres.getChildAt(0)).getText().toString());
        assertEquals("Drama", ((TextView) genres.getChildAt(1)).getText().toString());

        LinearLayout cast = (LinearLayout) activity.findViewById(R.id.actorsContainer);
        // Three cast rows, each holding an actor name and a character name; child 1 is the actor
        // opened in the cast test.
        assertEquals(3, cast.getChildCount());
        assertEquals("Yuki Tanabe", ((TextView) cast.getChildAt(0).findViewById(R.id.actor_name)).getText().toString());
        assertEquals("Guard", ((TextView) cast.getChildAt(0).findViewById(R.id.character_name)).getText().toString());
    }

    @Test
    public void theFabAddsTheMovieWithItsGenresAndPressedAgainRemovesIt() {
        open();
        // One click stores the movie row and one movie-genre row for each of its two genres, then
        // sets the result to OK with the favourite flag, so the caller can update its grid.
        activity.fab.performClick();
        idle();
        assertEquals(1, ScreenTestSupport.count(MovieColumns.CONTENT_URI));
        assertEquals(2, ScreenTestSupport.count(MovieGenreColumns.CONTENT_URI));
        assertEquals("Blade of Autumn added to favourites", text(android.support.design.R.id.snackbar_text));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra(Config.MOVIE_DATA_FAVORITE_EXTRA, false));

        // A second click deletes both kinds of row, and the result flag turns false; the default
        // of true in the lookup makes the assert fail if the extra is missing.
        activity.fab.performClick();
        idle();
        assertEquals(0, ScreenTestSupport.count(MovieColumns.CONTENT_URI));
        assertEquals(0, ScreenTestSupport.count(MovieGenreColumns.CONTENT_URI));
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(Config.MOVIE_DATA_FAVORITE_EXTRA, true));
    }

    @Test
    public void aMovieSavedWithNoLocalGenreIsRemovedToo() {
        Movie movie = launch.getParcelableExtra(Config.EXTRA_MOVIE);
        // The movie is taken from the launch intent, its genre ids overwritten and put back. The
        // activity is built directly instead of through open, whose wait needs two genre tags.
        Arrays.fill(movie.getGenreIds(), 99);   // no stored genre has this id
        activity = Robolectric.buildActivity(MovieDetailsActivity.class, launch.putExtra(Config.EXTRA_MOVIE, movie)).setup().get();
        activity.fab.performClick();
        idle();
        // Saving still stores the movie row but no genre link rows, and removing must still delete
        // the movie row.
        assertEquals(1, ScreenTestSupport.count(MovieColumns.CONTENT_URI));
        assertEquals(0, ScreenTestSupport.count(MovieGenreColumns.CONTENT_URI));

        activity.fab.performClick();
        idle();
        assertEquals(0, ScreenTestSupport.count(MovieColumns.CONTENT_URI));
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra(Config.MOVIE_DATA_FAVORITE_EXTRA, true));
    }

    @Test
    public void theTrailerPlaysAfterTheAdOrTellsThatThePlayerIsMissing() {
        open();
        View play = activity.findViewById(R.id.btnPlayYoutube);
        assertEquals(View.VISIBLE, play.getVisibility());

        // With no YouTube handler installed, the click still counts a trailer view, starts nothing
        // and shows a dialog instead.
        play.performClick();
        idle();
        assertEquals(1, AppPreferences.getTrailerViewCount(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());
        android.app.AlertDialog missing = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(missing.isShowing());
        assertEquals("The YouTube player is missing on this device.", shadowOf(missing).getMessage().toString());
        missing.dismiss();

        // Once an activity resolves for the player's start action in its package, the next click
        // starts it with the video id, and the count reaches two.
        installActivityFor(new Intent(YouTubeStandalonePlayer.ACTION_START).setPackage(YouTubeStandalonePlayer.YOUTUBE_PACKAGE));
        play.performClick();
        idle();
        Intent trailer = shadowOf(activity).getNextStartedActivity();
        assertEquals(YouTubeStandalonePlayer.ACTION_START, trailer.getAction());
        assertEquals("yt8037785", trailer.getStringExtra(YouTubeStandalonePlayer.EXTRA_VIDEO_ID));
        assertEquals(2, AppPreferences.getTrailerViewCount(activity));
    }

    @Test
    public void theWebSearchAsksForASiteStoresItAndSearchesOnIt() {
        open();
        activity.findViewById(R.id.btn_search).performClick();
        idle();
        AlertDialog dialog = websiteDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();   // empty site: nothing
        idle();
        // After confirming an empty site, the stored website reads google.com and no search is
        // started.
        assertEquals("google.com", AppPreferences.getWebsite(activity));
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.findViewById(R.id.btn_search).performClick();
        idle();
        dialog = websiteDialog();
        ((EditText) dialog.findViewById(R.id.txt_your_website)).setText("imdb.com");
        // A typed site is stored, and the search query becomes the title followed by site: and
        // that site.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("imdb.com", AppPreferences.getWebsite(activity));
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_WEB_SEARCH, search.getAction());
        assertEquals("Blade of Autumn site:imdb.com", search.getStringExtra(SearchManager.QUERY));
    }

    @Test
    public void afterFiveTrailerViewsTheRatingPromptLeadsToTheStorePage() {
        AlertDialog enjoying = ratingPromptAfterFiveTrailerViews();
        // Positive on the enjoying prompt leads to the rate prompt, whose positive opens the store
        // page and records the rating prompt as shown.
        enjoying.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.go_rating_button_positive), rate.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        rate.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(Uri.parse("market://details?id=app.movie"), store.getData());
        assertTrue(AppPreferences.isAlreadyShowingRating(activity));
    }

    @Test
    public void afterFiveTrailerViewsTheRatingPromptCanSendFeedbackByMail() {
        // A mail handler is registered first so the mailto intent can resolve. Negative on the
        // enjoying prompt then leads to the feedback prompt, whose positive starts the mail.
        installActivityFor(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:")));
        AlertDialog enjoying = ratingPromptAfterFiveTrailerViews();
        enjoying.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        AlertDialog feedback = (AlertDialog) ShadowDialog.getLatestDialog();
        feedback.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        Intent mail = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("support@app.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(AppPreferences.isAlreadyShowingRating(activity));
    }

    @Test
    public void aGenreTagReturnsItsGenreAndCloses() {
        open();
        LinearLayout genres = (LinearLayout) activity.findViewById(R.id.genres_tags);
        // Tapping tag 1 finishes the screen with OK and passes the genre id as the string 18 plus
        // the name Drama; the main screen test sends the same extras.
        genres.getChildAt(1).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("18", shadowOf(activity).getResultIntent().getStringExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA));
        assertEquals("Drama", shadowOf(activity).getResultIntent().getStringExtra(Config.MOVIE_DATA_GENRE_NAME_EXTRA));
    }

    @Test
    public void aCastMemberOpensTheActorAndThePosterOpensTheZoom() {
        open();
        ((LinearLayout) activity.findViewById(R.id.actorsContainer)).getChildAt(1).performClick();
        // The second cast row opens the actor screen with the whole Actor as a parcelable extra,
        // id 2005.
        Intent actor = shadowOf(activity).getNextStartedActivity();
        assertEquals(ActorDetailsActivity.class.getName(), actor.getComponent().getClassName());
        Actor opened = actor.getParcelableExtra(Config.EXTRA_ACTOR);
        assertEquals(2005L, (long) opened.getId());
        assertEquals("Lena Okafor", opened.getName());

        // The poster opens the zoom screen with the original-size image URL of the poster.
        activity.findViewById(R.id.movie_poster).performClick();
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomSimpleActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals("http://image.tmdb.org/t/p/original/poster1015.jpg", zoom.getStringExtra(Config.SIMPLE_ZOOM_EXTRA));

        ZoomSimpleActivity zoomed = Robolectric.buildActivity(ZoomSimpleActivity.class, zoom).setup().get();
        // Waits for zoomAttacher to be set before the drawable is checked.
        ScreenTestSupport.settle("the zoomable poster", () -> zoomed.zoomAttacher != null);
        assertNotNull(((ImageView) zoomed.findViewById(R.id.zoom_image)).getDrawable());
    }

    /** Starts the details screen and waits for the details, genre tags and cast from the stand-in. */
    private void open() {
        activity = Robolectric.buildActivity(MovieDetailsActivity.class, launch).setup().get();
        // All four parts are awaited together, so no test reads the screen while its details, tags
        // or buttons are still missing.
        ScreenTestSupport.settle("the details", () -> ((LinearLayout) activity.findViewById(R.id.actorsContainer)).getChildCount() == 3
                && ((LinearLayout) activity.findViewById(R.id.genres_tags)).getChildCount() == 2
                && activity.findViewById(R.id.btnPlayYoutube).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.btn_search).getVisibility() == View.VISIBLE);
    }

    /** Plays the trailer five times, then opens the movie again, which shows the "enjoying" prompt. */
    private AlertDialog ratingPromptAfterFiveTrailerViews() {
        open();
        // Five plays with no YouTube handler: each shows the missing-player dialog, which is
        // dismissed before the next play, and none of them shows the rating prompt yet.
        for (int i = 0; i < 5; i++) {
            activity.findViewById(R.id.btnPlayYoutube).performClick();
            idle();
            ShadowDialog.getLatestDialog().dismiss();
        }
        assertFalse(AppPreferences.isAlreadyShowingRating(activity));
        // The first activity is finished and a second one opened; only this second opening shows
        // the enjoying prompt.
        activity.finish();

        open();
        AlertDialog enjoying = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(enjoying.isShowing());
        assertEquals(activity.getString(R.string.enjoying_button_positive), enjoying.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        return enjoying;
    }

    private AlertDialog websiteDialog() {
        // The site dialog is a fragment found by its tag; its AlertDialog is the object whose
        // buttons the tests click.
        WebsiteEditDialogFragment fragment = (WebsiteEditDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("fragment_edit_name");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** Makes the given intent resolve to an activity, as when the app it needs is installed. */
    private void installActivityFor(Intent intent) {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        // An intent with no package gets a fixed package name; the activity name only has to be
        // present for the resolve info to be used.
        info.activityInfo.packageName = intent.getPackage() == null ? "app.handler" : intent.getPackage();
        info.activityInfo.name = "HandlerActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, info);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Every wait in this class uses the same 500 ms idle.
     */
    private static void idle() {
        ScreenTestSupport.idle(500);
    }
}
