/*
 * Volley error listener for the movie fragment's list requests; the list keeps whatever it showed
 * before the failure.
 */
package app.movie;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class MovieListErrorListener
		implements Response.ErrorListener {

	final MovieFragment owner;

	MovieListErrorListener(MovieFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		// Any error only stops the refresh spinner; the error itself is not inspected.
		owner.swipeRefresh.setRefreshing(false);
	}
}
