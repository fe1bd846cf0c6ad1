package app.movie;

class ActorErrorListener implements com.android.volley.Response.ErrorListener {

    final ActorDetailsActivity activity;

    ActorErrorListener(ActorDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request leaves the activity's state and views unchanged.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
