/*
 * Dialog button listener that records in the app preferences that the rating dialog was shown;
 * RatingPositiveClickListener also calls it directly before opening the store.
 */
package app.movie;

import android.content.DialogInterface;

import app.dralenix.fr.movie.util.AppPreferences;

class MarkRatingShownClickListener
		implements DialogInterface.OnClickListener {

	final MovieDetailsActivity activity;

	MarkRatingShownClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the flag so the rating dialog is not offered again. PlayTrailerClickListener then
	 * stops counting trailer views.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// mark the ratings dialog as already shown
		AppPreferences.setAlreadyShowingRating(
				activity.getApplicationContext(),
				true);
	}
}
