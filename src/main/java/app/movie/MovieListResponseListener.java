/*
 * Volley success listener for movie list pages that parses each page on a fresh MovieLoadTask of
 * the movie fragment.
 */
package app.movie;

import com.android.volley.Response;

import org.json.JSONObject;

class MovieListResponseListener
		implements Response.Listener<JSONObject> {

	final MovieFragment owner;

	MovieListResponseListener(MovieFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onResponse(JSONObject json) {
		// Each response replaces owner.loadTask, and the new task parses the JSON from its text
		// form.
		owner.loadTask = owner.new MovieLoadTask();
		owner.loadTask.execute(json.toString());
	}
}
