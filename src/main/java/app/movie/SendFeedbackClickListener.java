/*
 * Dialog button handler that opens an email to the support address through the details activity's
 * sendEmail.
 */
package app.movie;

import android.content.DialogInterface;

class SendFeedbackClickListener
		implements DialogInterface.OnClickListener {

	final MovieDetailsActivity activity;

	SendFeedbackClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		// Send email intent
		String recipes[] = {"support@app.example"};
		// Opens an email to one fixed recipient with a fixed subject line.
		activity.sendEmail(recipes, "U Movies feedback");
	}
}
