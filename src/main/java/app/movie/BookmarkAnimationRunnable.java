package app.movie;

class BookmarkAnimationRunnable implements Runnable {

	final MovieDetailsActivity activity;

	BookmarkAnimationRunnable(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		//Perform scale out animation and then back
		activity.fab.clearAnimation();
		// clearAnimation stops any running animation, so scaleAnimation always restarts from its
		// beginning.
		activity.fab.startAnimation(
				activity.scaleAnimation);
	}
}
