/*
 * Positive button handler of the rating dialog that marks the dialog as shown and sends the user
 * to the app's store page.
 */
package app.movie;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class RatingPositiveClickListener
		implements DialogInterface.OnClickListener {

	final MovieDetailsActivity activity;

	RatingPositiveClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	/**
	 * Stores the flag so the rating dialog is not offered again, then opens the app's page in the
	 * store.
	 */
	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Reuses MarkRatingShownClickListener, so this button stores the same flag as that one.
		new MarkRatingShownClickListener(activity).onClick(dialog, id);

		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
