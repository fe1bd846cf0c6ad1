/*
 * Dialog button handler that moves the user from the first prompt to the feedback dialog on the
 * details activity.
 */
package app.movie;

import android.content.DialogInterface;

class ShowFeedbackDialogClickListener
		implements DialogInterface.OnClickListener {

	final MovieDetailsActivity activity;

	ShowFeedbackDialogClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// The negative answer opens the feedback dialog instead of rating.
		activity.showFeedbackDialog();
	}
}
