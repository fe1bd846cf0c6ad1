/*
 * Keeps one Volley request queue for the whole process. onCreate stores the application object in
 * a static field, and getInstance hands it to callers. getRequestQueue builds the queue on first
 * use, so every later addToRequestQueue call shares that same queue.
 */
package app.dralenix.fr.movie.controller;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The application object: holds the single Volley request queue (with its disk cache) that every
 * screen sends its web requests through.
 */
public class AppController extends Application {

    /**
     * Set in onCreate, so getInstance returns null when it is called before the application has
     * been created.
     */
    private static AppController instance;

    private RequestQueue requestQueue;

    public static synchronized AppController getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Made on first use.
     */
    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            // Built from the application context rather than an activity's, so the long-lived
            // queue holds no screen.
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return requestQueue;
    }

    /**
     * Tags the request and queues it.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }
}
