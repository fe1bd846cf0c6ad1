package app.movie;

import android.view.View;

class ShowPosterRunnable implements Runnable {

	final MovieDetailsActivity activity;

	ShowPosterRunnable(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Only reveals the play button; the poster itself is not touched here.
		activity.playYoutubeButton.
				setVisibility(
						View.VISIBLE);
	}
}
