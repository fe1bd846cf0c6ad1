/*
 * Resumes the activity's postponed enter transition just before the given view first draws, so the
 * transition starts with laid-out content.
 */
package app.movie;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class PostponedEnterPreDrawListener implements
		ViewTreeObserver.OnPreDrawListener {

	final MovieDetailsActivity activity;
	final View view;

	PostponedEnterPreDrawListener(MovieDetailsActivity activity,
	                              View view) {

		this.activity = activity;
		this.view = view;
	}

	@Override
	public boolean onPreDraw() {
		// Unregisters first so the transition is started only once.
		view.getViewTreeObserver().removeOnPreDrawListener(this);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			activity.startPostponedEnterTransition();

		// Returning true lets this frame draw.
		return true;
	}
}
