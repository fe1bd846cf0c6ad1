/*
 * Bridges a successful Volley response for ActorListFragment to background parsing. An AsyncTask
 * can execute only once, so no task is reused.
 */
package app.movie;

import com.android.volley.Response;

import org.json.JSONObject;

class ActorListResponseListener implements Response.Listener<JSONObject> {
    final ActorListFragment owner;

    ActorListResponseListener(ActorListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(JSONObject json) {
        // Each response replaces owner.loadTask with a new ActorsLoadTask that parses the JSON
        // string.
        owner.loadTask = owner.new ActorsLoadTask();
        owner.loadTask.execute(json.toString());
    }
}
