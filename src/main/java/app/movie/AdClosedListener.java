/*
 * Called when an ad on MovieDetailsActivity closes. It reads activity.youtubeVideoKey at that
 * moment, so the key for the chosen trailer must still be stored there.
 */
package app.movie;

import com.google.android.gms.ads.AdListener;

class AdClosedListener
		extends AdListener {

	final MovieDetailsActivity activity;

	AdClosedListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * A new ad is requested first. The trailer then plays with the same arguments as the direct
	 * path.
	 */
	@Override
	public void onAdClosed() {
		//Request the next ad
		activity.requestAd();

		//Now play video
		activity.playYoutubeVideo(
				activity.youtubeVideoKey,
				true,
				false);
	}
}
