/*
 * Volley error listener for a filmography movie request; it keeps a reference to the actor details
 * activity but does nothing with the error.
 */
package app.movie;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class FilmographyMovieErrorListener implements Response.ErrorListener {

    final ActorDetailsActivity activity;

    FilmographyMovieErrorListener(ActorDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request leaves the activity's state and views unchanged.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
