/*
 * Volley error callback that ignores every failure: nothing is logged or shown, and the owning
 * actor list fragment is not touched.
 */
package app.movie;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SilentErrorListener implements Response.ErrorListener {
    final ActorListFragment owner;

    SilentErrorListener(ActorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {}
}
