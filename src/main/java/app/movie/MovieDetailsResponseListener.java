/*
 * Volley success listener that hands the movie details JSON to the fragment's existing
 * DetailsTask, which can run only once.
 */
package app.movie;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Hands the network JSON, as text, to the fragment's pending DetailsTask.
 */
class MovieDetailsResponseListener implements Response.Listener<JSONObject> {
    final MovieDetailsFragment fragment;

    MovieDetailsResponseListener(MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject response) {
        // Parse the JSON output for required movie details
        try {
            // execute throws IllegalStateException on an already started task; it is caught here.
            fragment.detailsTask.execute(response.toString());
        } catch (IllegalStateException ise) {
            // A second response for the same task only prints the trace, and its data is dropped.
            ise.printStackTrace();
        }
    }
}
