/*
 * Closes the details screen by calling closeScreen on the activity on every click.
 */
package app.movie;

import android.view.View;

class BackButtonClickListener implements
		View.OnClickListener {

	final MovieDetailsActivity activity;

	BackButtonClickListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.closeScreen();
	}
}
