/*
 * Turns a successful Volley JSON response for ActorDetailsFragment into a string and runs the
 * fragment's DetailsLoadTask on it, so parsing happens in doInBackground and not on the main
 * thread.
 */
package app.movie;

import com.android.volley.Response;

import org.json.JSONObject;

class ActorDetailsResponseListener implements Response.Listener<JSONObject> {

    final ActorDetailsFragment fragment;

    ActorDetailsResponseListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(JSONObject rep) {
        // A fresh task is needed per response because an AsyncTask instance runs only once. It is
        // stored so onDestroy can cancel it.
        fragment.detailsTask = fragment.new DetailsLoadTask();
        fragment.detailsTask.execute(rep.toString());
    }
}
