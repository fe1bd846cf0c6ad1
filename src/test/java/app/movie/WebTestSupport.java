package app.movie;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.util.ReflectionHelpers;

import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.provider.MovieDatabaseHelper;
import tmdb.TmdbServer;

/**
 * Starts the TMDB stand-in once per JVM and sends the app's HTTP traffic to it through the
 * standard proxy setting, and runs the main looper while network and AsyncTask work finishes.
 */
public final class WebTestSupport {
    private static TmdbServer server;

    private WebTestSupport() {
    }

    /** Also gives each test a new database: the helper's instance is static, and outlives a test. */
    public static synchronized void startStandIn() {
        ReflectionHelpers.setStaticField(MovieDatabaseHelper.class, "instance", null);
        if (System.getProperty("http.proxyPort") == null) {
            try {
                server = TmdbServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", Integer.toString(server.port()));
        }
    }

    /** Idles the main looper until the condition holds; fails after 20 seconds. */
    public static void idleUntil(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drops the requests still queued and runs the main looper until no AsyncTask is left, so that
     * no late reply of a test reaches the next one, whose application is not yet set up.
     */
    public static void finishBackgroundWork() {
        AppController.getInstance().getRequestQueue().cancelAll(request -> true);
        ThreadPoolExecutor tasks = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        idleUntil("the running tasks", () -> tasks.getActiveCount() == 0 && tasks.getQueue().isEmpty());
    }
}
