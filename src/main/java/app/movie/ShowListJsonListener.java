package app.movie;

import org.json.JSONObject;

class ShowListJsonListener
		implements com.a.a.q.b_2<JSONObject> {

	final MovieFragment owner;

	ShowListJsonListener(MovieFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(JSONObject json) {
		// Each response replaces owner.loadTask, and the new task parses the JSON from its text
		// form.
		owner.loadTask = owner.new JsonParseTask();
		owner.loadTask.execute(json.toString());
	}
}
