/*
 * Drives the actor screens as a user would under Robolectric. The drawer entry opens
 * ActorActivity, whose popular list pages, searches and refreshes, and a person opens
 * ActorDetailsActivity, whose links lead to movie details, the zoom gallery, the homepage screen
 * and social intents. setUp starts WebTestSupport's server before each test, and
 * finishBackgroundWork runs after it. Tests wait with WebTestSupport.idleUntil on a labelled
 * condition, and helpers such as openPerson, names, pullDown and navigationButton carry the shared
 * steps.
 */
package app.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.NavigationView;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.android.volley.Cache;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Movie;

/**
 * The actor screens run as a user would, against the TMDB stand-in (stubs/resources/tmdb/data.json:
 * 13 people, so the popular list is one page of 13 and page 2 comes back empty).
 */
@RunWith(RobolectricTestRunner.class)
public class ActorScreensTest {
    /** The stand-in's people by popularity, highest first. */
    private static final String[] POPULAR = {"Lena Okafor", "Marek Nowak", "Nadia Petrova", "Mara Quint",
            "Sofia Lindqvist", "Tobias Renn", "Ines Varga", "Colm Brannigan", "Dax Holloway", "Owen Marsh",
            "Rafael Montes", "Hugo Marchetti", "Yuki Tanabe"};

    @After
    public void finishBackgroundWork() {
        WebTestSupport.finishBackgroundWork();
    }

    @Before
    public void setUp() {
        WebTestSupport.startStandIn();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawerActorsEntryShowsPopularPeopleWithPagingSearchAndRefresh() throws Exception {
        // Frames are really drawn, so the pull-to-refresh spinner's animation runs to its end.
        ShadowView.setUseRealDrawTraversals(true);
        // setUseRealDrawTraversals is static and shared by every test, so it is switched off in
        // finally even when an assert fails.
        try {
            showPopularPeople();
        } finally {
            ShadowView.setUseRealDrawTraversals(false);
        }
    }

    private void showPopularPeople() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nav_view);
        // performIdentifierAction returns true only when a menu item with that id handled the
        // selection.
        assertTrue(nav.getMenu().performIdentifierAction(1002, 0));
        // Advances the main looper 500 ms so delayed work behind the tap runs before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(ActorActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the actor list finishes MainActivity rather than keeping it below.
        assertTrue(main.isFinishing());

        ActorActivity activity = Robolectric.buildActivity(ActorActivity.class, opened).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.recyclerView_actor);
        WebTestSupport.idleUntil("popular people", () -> list.getAdapter().getItemCount() == POPULAR.length);
        assertEquals(activity.getString(R.string.celebrities), activity.toolbar.getTitle().toString());
        assertEquals(Arrays.asList(POPULAR), names(list));

        // Scrolling to the end asks for page 2; the stand-in has no more people, so nothing is added.
        ActorListFragment fragment = (ActorListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(Config.TAG_ACTOR_FRAG);
        // Showing the last row makes the list ask for the next page.
        list.scrollToPosition(POPULAR.length - 1);
        // Page 2 adds no rows, so completion is detected by the Volley cache holding a response
        // for that exact URL.
        WebTestSupport.idleUntil("page 2", () -> cached(popularUrl(2)) != null);
        assertEquals(2, fragment.page);
        assertEquals(POPULAR.length, list.getAdapter().getItemCount());

        // Search by name replaces the list with the matches of the last text typed, even when the
        // text changes again before the first search has come back.
        WebTestSupport.idleUntil("search view", () -> fragment.searchView != null);
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) activity.findViewById(R.id.swipe_refresh_layout);
        // The view is expanded first; setQuery with submit false reports each change as typed
        // text.
        fragment.searchView.setIconified(false);
        fragment.searchView.setQuery("ma", false);
        fragment.searchView.setQuery("petrova", false);
        WebTestSupport.idleUntil("search results", () -> list.getAdapter().getItemCount() == 1 && !swipe.isRefreshing());
        // A further second on the looper would let a late answer to "ma" land, so the next assert
        // shows the last text wins.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Arrays.asList("Nadia Petrova"), names(list));

        // A name that matches nobody empties the list, and the spinner stops.
        fragment.searchView.setQuery("zzzz", false);
        WebTestSupport.idleUntil("no results", () -> list.getAdapter().getItemCount() == 0 && !swipe.isRefreshing());

        // With the search text cleared, pulling down reloads the popular people.
        fragment.searchView.setQuery("", false);
        // Clearing the text may start a reload; waiting for its spinner to stop lets the pull
        // below start a fresh refresh.
        WebTestSupport.idleUntil("refresh spinner stopped", () -> !swipe.isRefreshing());
        pullDown(swipe);
        WebTestSupport.idleUntil("refreshed list", () -> list.getAdapter().getItemCount() == POPULAR.length);
        assertEquals(Arrays.asList(POPULAR), names(list));
        // The spinner must stop once the reloaded list is shown.
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void personOpensTheirDetails() {
        ActorDetailsActivity details = openPerson("Mara Quint");
        View root = details.findViewById(R.id.main_content);
        TextView biography = (TextView) root.findViewById(R.id.biography);
        WebTestSupport.idleUntil("biography", () -> biography.getText().length() > 0);

        assertEquals("Mara Quint", text(root, R.id.actor_name));
        assertEquals("Mara Quint is a fictional performer born in Lyon, France.", biography.getText().toString());
        String aka = text(root, R.id.actor_also_known_as);
        assertTrue(aka, aka.contains("Mara Q.") && aka.contains("Marie Quint"));
        // The date from the data is shown through the actor_birthday string format.
        assertEquals(details.getString(R.string.actor_birthday, "12 April 1978"), text(root, R.id.bithday));

        RecyclerView images = (RecyclerView) root.findViewById(R.id.recyclerView_images);
        assertEquals(1, images.getAdapter().getItemCount());
        // 12 credits, one of them without a poster.
        RecyclerView filmography = (RecyclerView) root.findViewById(R.id.recyclerView_filmographie);
        // Of 12 credits the one without a poster is left out, leaving 11 rows.
        assertEquals(11, filmography.getAdapter().getItemCount());

        // The header shows the person's images and the name.
        ViewPager gallery = (ViewPager) details.findViewById(R.id.poster_gallery);
        WebTestSupport.idleUntil("header gallery", () -> gallery.getAdapter() != null);
        assertEquals(1, gallery.getAdapter().getCount());
        CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) details.findViewById(R.id.collapsing_toolbar);
        assertEquals("Mara Quint", collapsing.getTitle().toString());

        // Facebook, Twitter and the homepage are all in her data.
        root.findViewById(R.id.facebook).performClick();
        Intent facebook = shadowOf(details).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, facebook.getAction());
        // Each social button starts an ACTION_VIEW intent on a URL built from the id in her data.
        assertEquals(Uri.parse("https://www.facebook.com/maraquintofficial"), facebook.getData());
        root.findViewById(R.id.twitter).performClick();
        assertEquals(Uri.parse("https://twitter.com/maraquint"), shadowOf(details).getNextStartedActivity().getData());
        assertEquals(View.VISIBLE, root.findViewById(R.id.homepage).getVisibility());

        // The toolbar's navigation button closes the screen.
        navigationButton((Toolbar) details.findViewById(R.id.toolbar)).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void personShowsOnlyTheSocialLinksTheirDataHas() {
        // Dax Holloway has a Twitter id only.
        ActorDetailsActivity details = openPerson("Dax Holloway");
        View root = details.findViewById(R.id.main_content);
        WebTestSupport.idleUntil("biography", () -> text(root, R.id.biography).length() > 0);
        assertEquals(View.VISIBLE, root.findViewById(R.id.twitter).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.facebook).getVisibility());
        // His two tagged images head the screen.
        ViewPager gallery = (ViewPager) details.findViewById(R.id.poster_gallery);
        WebTestSupport.idleUntil("header gallery", () -> gallery.getAdapter() != null);
        assertEquals(2, gallery.getAdapter().getCount());
    }

    @Test
    public void personWithoutHomepageOrExternalIdsShowsTheRestAlsoAfterRecreation() {
        // Yuki Tanabe has a JSON null homepage, no biography, and no external ids section.
        ActorDetailsActivity first = openPerson("Yuki Tanabe");
        // A controller is kept so the same screen can be recreated below; it is started from the
        // first screen's intent.
        ActivityController<ActorDetailsActivity> controller = Robolectric.buildActivity(ActorDetailsActivity.class, first.getIntent()).setup();
        String noBiography = first.getString(R.string.empty_biography);
        View root = controller.get().findViewById(R.id.main_content);
        // With no biography in the data, the placeholder string is shown instead.
        WebTestSupport.idleUntil("biography", () -> text(root, R.id.biography).equals(noBiography));
        assertEquals(View.GONE, root.findViewById(R.id.homepage).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.facebook).getVisibility());

        // Recreated, as on rotation, the screen shows its details again.
        controller.recreate();
        View recreated = controller.get().findViewById(R.id.main_content);
        WebTestSupport.idleUntil("biography after recreation", () -> text(recreated, R.id.biography).equals(noBiography));
        assertEquals("Yuki Tanabe", text(recreated, R.id.actor_name));
    }

    @Test
    public void filmographyPosterOpensThatMovie() {
        ActorDetailsActivity details = openPerson("Mara Quint");
        RecyclerView filmography = (RecyclerView) details.findViewById(R.id.recyclerView_filmographie);
        WebTestSupport.idleUntil("filmography", () -> filmography.findViewHolderForAdapterPosition(0) != null);

        // Her first credit in the data is Night Harbor (1001).
        filmography.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.movie_poster_contener).performClick();
        // The start may follow posted work, so the test waits until an activity is queued before
        // taking it.
        WebTestSupport.idleUntil("movie details opened", () -> shadowOf(details).peekNextStartedActivity() != null);
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(MovieDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Movie movie = opened.getParcelableExtra(Config.EXTRA_MOVIE);
        assertEquals(1001, movie.getId());
        assertEquals("Night Harbor", movie.getTitle());
        assertEquals("/poster1001.jpg", movie.getPosterPath());
        assertEquals(Arrays.asList(53, 18), Arrays.asList(movie.getGenreIds()[0], movie.getGenreIds()[1]));
        // The default is true, so false proves the screen was told the movie is not a favourite.
        assertFalse(opened.getBooleanExtra(Config.EXTRA_MOVIE_FAVORITE, true));

        MovieDetailsActivity movieDetails = Robolectric.buildActivity(MovieDetailsActivity.class, opened).setup().get();
        CollapsingToolbarLayout collapsing = (CollapsingToolbarLayout) movieDetails.findViewById(R.id.collapsing_toolbar);
        assertEquals("Night Harbor", collapsing.getTitle().toString());
    }

    @Test
    public void imageOpensTheGalleryAtThatImage() {
        // Dax Holloway has two profile images.
        ActorDetailsActivity details = openPerson("Dax Holloway");
        RecyclerView images = (RecyclerView) details.findViewById(R.id.recyclerView_images);
        WebTestSupport.idleUntil("images", () -> images.findViewHolderForAdapterPosition(1) != null);

        images.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ZoomPagerActivity.class.getName(), opened.getComponent().getClassName());
        // Both images are passed as original-size URLs, in the order shown, with the tapped index
        // beside them.
        assertEquals(new ArrayList<>(Arrays.asList("http://image.tmdb.org/t/p/original/profile2002.jpg",
                        "http://image.tmdb.org/t/p/original/portrait2002_0.jpg")),
                opened.getStringArrayListExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY));
        assertEquals(1, opened.getIntExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY_POSITION, -1));

        ZoomPagerActivity zoom = Robolectric.buildActivity(ZoomPagerActivity.class, opened).setup().get();
        ViewPager pager = (ViewPager) zoom.findViewById(R.id.view_pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The pager opens on the tapped image, index 1 of 2.
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void homepageOpensInItsScreen() {
        ActorDetailsActivity details = openPerson("Mara Quint");
        View homepage = details.findViewById(R.id.homepage);
        WebTestSupport.idleUntil("homepage link", () -> homepage.getVisibility() == View.VISIBLE
                && text(details.findViewById(R.id.main_content), R.id.biography).length() > 0);

        homepage.performClick();
        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ActorHomepageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("http://maraquint.example.com", opened.getStringExtra(Config.EXTRA_ACTOR_HOMEPAGE));
        assertEquals("Mara Quint", opened.getStringExtra(Config.EXTRA_ACTOR_HOMEPAGE_TITLE));

        ActorHomepageActivity screen = Robolectric.buildActivity(ActorHomepageActivity.class, opened).setup().get();
        // Idling lets the load that the screen posts reach the WebView before its last URL is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        WebView webView = (WebView) screen.findViewById(R.id.webview);
        assertEquals("http://maraquint.example.com", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Mara Quint website", screen.toolbar.getTitle().toString());

        // The toolbar's navigation button closes the screen.
        navigationButton(screen.toolbar).performClick();
        assertTrue(screen.isFinishing());
    }

    /** Opens ActorActivity, waits for the popular people, and taps the named person. */
    private static ActorDetailsActivity openPerson(String name) {
        ActorActivity actors = Robolectric.buildActivity(ActorActivity.class).setup().get();
        RecyclerView list = (RecyclerView) actors.findViewById(R.id.recyclerView_actor);
        WebTestSupport.idleUntil("popular people", () -> list.getAdapter().getItemCount() == POPULAR.length);
        int position = Arrays.asList(POPULAR).indexOf(name);
        // RecyclerView creates holders only for rows in view, so the row is scrolled in and
        // awaited before it is read.
        list.scrollToPosition(position);
        WebTestSupport.idleUntil(name + " row", () -> list.findViewHolderForAdapterPosition(position) != null);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, text(row, R.id.actor_name));
        row.performClick();

        Intent opened = shadowOf(actors).getNextStartedActivity();
        assertEquals(ActorDetailsActivity.class.getName(), opened.getComponent().getClassName());
        Actor actor = opened.getParcelableExtra(Config.EXTRA_ACTOR);
        assertEquals(name, actor.getName());
        ActorDetailsActivity details = Robolectric.buildActivity(ActorDetailsActivity.class, opened).setup().get();
        // The details screen reads the person from the intent extra in its setup.
        assertNotNull(details.actor);
        return details;
    }

    private static ArrayList<String> names(RecyclerView list) {
        ArrayList<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Rows are scrolled in one at a time, since only laid-out rows have a view holder to
            // read the name from.
            list.scrollToPosition(i);
            final int position = i;
            WebTestSupport.idleUntil("row " + i, () -> list.findViewHolderForAdapterPosition(position) != null);
            names.add(text(list.findViewHolderForAdapterPosition(i).itemView, R.id.actor_name));
        }
        // Returns to the top and idles so later steps see the list as it first appeared.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        return names;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String popularUrl(int page) {
        // Must equal the URL the app requests character for character, because the Volley cache is
        // keyed by it.
        return "http://api.themoviedb.org/3/person/popular?language=en&page=" + page + "&api_key=YOUR_TMDB_API_KEY";
    }

    private static Cache.Entry cached(String url) {
        // Returns null until a response for that URL is stored in the request queue's cache.
        return AppController.getInstance().getRequestQueue().getCache().get(url);
    }

    /** A finger drag from the top of the list down, then released. */
    private static void pullDown(SwipeRefreshLayout swipe) {
        // All events share one down time, as one gesture's events do.
        long down = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        dispatch(swipe, MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 10, 0));
        // Moves from y 30 to 610 in 20 px steps, 30 moves, a 600 px drag from the touch at y 10.
        for (int y = 30; y <= 610; y += 20) {
            dispatch(swipe, MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        dispatch(swipe, MotionEvent.obtain(down, down + 700, MotionEvent.ACTION_UP, x, 610, 0));
        // The spinner's view animation advances as frames are drawn; its end starts the refresh.
        for (int frame = 0; frame < 40; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    private static void dispatch(ViewGroup view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        // Each event came from obtain's pool, so it is recycled once dispatched.
        event.recycle();
    }

    private static View navigationButton(Toolbar toolbar) {
        // The toolbar's navigation button is its ImageButton child; the first one found is
        // returned.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }
}
