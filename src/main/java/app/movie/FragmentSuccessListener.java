package app.movie;

import org.json.JSONObject;

class FragmentSuccessListener implements com.a.a.q.b_2<JSONObject> {

     final ActorDetailsFragment fragment;

    FragmentSuccessListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(JSONObject rep) {
        // A fresh task is needed per response because an AsyncTask instance runs only once. It is
        // stored so onDestroy can cancel it.
        fragment.detailsTask = fragment.new DetailsLoadTask();
        fragment.detailsTask.execute(rep.toString());
    }
}
