/*
 * Error callback for the Volley details request made in loadMovieDetails; onErrorResponse takes no
 * action, so the details sections keep their layout contents.
 */
package app.movie;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class DetailsErrorListener implements Response.ErrorListener {
    final MovieDetailsFragment fragment;

    DetailsErrorListener(MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
