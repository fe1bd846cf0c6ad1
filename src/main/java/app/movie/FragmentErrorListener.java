package app.movie;

class FragmentErrorListener implements com.android.volley.Response.ErrorListener {

    final ActorDetailsFragment fragment;

    FragmentErrorListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed request changes nothing; the views keep their inflated state.
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
    }
}
