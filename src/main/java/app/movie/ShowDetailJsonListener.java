package app.movie;

import org.json.JSONObject;

class ShowDetailJsonListener
		implements com.android.volley.Response.Listener<JSONObject> {

	final MovieFragment owner;

	ShowDetailJsonListener(MovieFragment owner) {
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
