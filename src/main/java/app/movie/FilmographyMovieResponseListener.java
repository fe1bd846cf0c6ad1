/*
 * Volley success listener that passes a filmography movie JSON response to the actor details
 * activity's LoadMovieTask for background parsing.
 */
package app.movie;

import com.android.volley.Response;

import org.json.JSONObject;

class FilmographyMovieResponseListener implements Response.Listener<JSONObject> {

    final ActorDetailsActivity activity;

    FilmographyMovieResponseListener(ActorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(JSONObject rep) {
        // A new LoadMovieTask is built for each response and receives the JSON re-serialized as a
        // string.
        activity.loadMovieTask = activity.new LoadMovieTask();
        // The task is stored on the activity before it runs, so the activity always holds the
        // latest one.
        activity.loadMovieTask.execute(rep.toString());
    }
}
