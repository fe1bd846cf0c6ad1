/*
 * Receives Volley failures for a request made on behalf of ActorDetailsFragment, and holds the
 * same fragment reference as the response side.
 */
package app.movie;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class ActorDetailsErrorListener implements Response.ErrorListener {

    final ActorDetailsFragment fragment;

    ActorDetailsErrorListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed request changes nothing; the views keep their inflated state.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
