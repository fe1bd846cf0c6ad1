package app.movie;

import org.json.JSONObject;

class FragmentSuccessListener implements com.android.volley.Response.Listener<JSONObject> {

     final ActorDetailsFragment fragment;

    FragmentSuccessListener(ActorDetailsFragment fragment) {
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
