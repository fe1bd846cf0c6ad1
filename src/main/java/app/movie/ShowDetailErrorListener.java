package app.movie;

class ShowDetailErrorListener
		implements com.a.a.q.a_2 {

	final MovieFragment owner;

	ShowDetailErrorListener(MovieFragment owner) {
		this.owner = owner;
	}

	@Override
	public void a(com.a.a.v error) {
		// Any error only stops the refresh spinner; the error itself is not inspected.
		owner.swipeRefresh.setRefreshing(false);
	}
}
