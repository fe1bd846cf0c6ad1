/*
 * Click handler for the trailer button that counts trailer views for the rating prompt, then
 * either shows a loaded interstitial ad or plays the trailer. The view count lives in the app
 * preferences and grows until the rating dialog is marked shown; the ad step is skipped once ads
 * are removed.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.util.AppPreferences;

class PlayTrailerClickListener implements
		View.OnClickListener {

	final MovieDetailsActivity activity;

	PlayTrailerClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(
			View view) {
		// Increase amount of times user has viewed trailer here
		if (!AppPreferences.isAlreadyShowingRating(
				activity.getApplicationContext())) {
			// Counting stops once the rating dialog is marked shown. For example, a stored count
			// of 2 becomes 3.
			int viewCount = AppPreferences.getTrailerViewCount(
					activity.getApplicationContext()) + 1;

			AppPreferences.setTrailerViewCount(
					activity.getApplicationContext(),
					viewCount);
		}

		//Watching Ad for each view
		if (!AppPreferences.isAdRemoved(
				activity.getApplicationContext())) {
			// Every click plays the trailer, except when interstitialAd.show() runs instead. In that
			// case this listener starts no video.
			if (activity.interstitialAd.isLoaded()) {
				activity.interstitialAd.show();
			} else {
				// Ad not loaded yet, play video directly
				activity.playYoutubeVideo(
						activity.youtubeVideoKey,
						true,
						false);
			}
		} else {
			activity.playYoutubeVideo(
					activity.youtubeVideoKey,
					true,
					false);
		}
	}
}
