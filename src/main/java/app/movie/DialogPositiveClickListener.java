package app.movie;

import android.content.DialogInterface;

class DialogPositiveClickListener
		implements DialogInterface.OnClickListener {

	final MovieDetailsActivity activity;

	DialogPositiveClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The positive answer moves on to the rating dialog.
		activity.showRatingDialog();
	}
}
