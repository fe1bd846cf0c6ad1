/*
 * Runnable that makes the details activity's trailer play button visible when it runs.
 */
package app.movie;

import android.view.View;

class ShowPlayButtonRunnable implements Runnable {

	final MovieDetailsActivity activity;

	ShowPlayButtonRunnable(MovieDetailsActivity activity) {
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
