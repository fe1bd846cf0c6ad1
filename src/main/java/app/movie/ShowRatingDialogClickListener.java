/*
 * Dialog button handler that opens the rating dialog on the details activity.
 */
package app.movie;

import android.content.DialogInterface;

class ShowRatingDialogClickListener
		implements DialogInterface.OnClickListener {

	final MovieDetailsActivity activity;

	ShowRatingDialogClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The positive answer moves on to the rating dialog.
		activity.showRatingDialog();
	}
}
