package app.movie;

class ShowListErrorListener
		implements com.android.volley.Response.ErrorListener {

	final MovieFragment owner;

	ShowListErrorListener(MovieFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onErrorResponse(com.android.volley.VolleyError error) {
		// Any error only stops the refresh spinner; the error itself is not inspected.
		owner.swipeRefresh.setRefreshing(false);
	}
}
