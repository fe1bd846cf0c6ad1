package app.movie;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.dralenix.fr.movie.provider.genre.GenreColumns;

/**
 * The way into the screens under test: the main grid, once the genre lists of the three languages
 * are stored, and the details screens its posters open.
 */
final class ScreenTestSupport {

    private ScreenTestSupport() {
    }

    /** Starts the main screen and waits for the stored genres and the first posters. */
    static ActivityController<MainActivity> startMain() {
        WebTestSupport.startStandIn();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        RecyclerView grid = (RecyclerView) main.get().findViewById(R.id.listView_movie);
        settle("the stored genres and the posters", () -> count(GenreColumns.CONTENT_URI) == 27
                && grid.findViewHolderForAdapterPosition(1) != null);
        return main;
    }

    /** Taps the poster at the position and returns the details intent it starts. */
    static Intent tapPoster(MainActivity main, int position) {
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.listView_movie);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.movie_poster_contener).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    static int count(Uri uri) {
        Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Runs the main looper's clock on (delayed posts happen) until the condition holds. */
    static void settle(String what, BooleanSupplier done) {
        WebTestSupport.idleUntil(what, () -> {
            idle(100);
            return done.getAsBoolean();
        });
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
