/*
 * Finishes a bookmark toggle on the floating button. When the shrink animation it listens to ends,
 * it repaints the button to match the movie's current favourite state and then grows the button
 * back. A favourite gets the accent tint with the book icon, and any other movie gets the primary
 * tint with the bookmark icon. The start and repeat callbacks do nothing.
 */
package app.movie;

import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

class BookmarkAnimationListener implements Animation.AnimationListener {

	final MovieDetailsActivity activity;

	BookmarkAnimationListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		//Change now FAB image and scale reverse
		if (activity.movie.isFavorite()) {
			// From API 23 (M) the theme-aware Resources overloads are used; older devices go
			// through the support-library compat helpers instead.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				activity.fab.setBackgroundTintList(
						activity.getResources().
								getColorStateList(
										R.color.colorAccent,
										activity.getTheme()));

				activity.fab.setImageDrawable(
						activity.getResources().
								getDrawable(
										R.drawable.ic_book_white,
										activity.getTheme()));
			} else {
				//noinspection deprecation
				activity.fab.setBackgroundTintList(
						ContextCompat.getColorStateList(
								activity.getApplicationContext(),
								R.color.colorAccent));

				//noinspection deprecation
				activity.fab.setImageDrawable(
						ResourcesCompat.getDrawable(
								activity.getResources(),
								R.drawable.ic_book_white,
								activity.getTheme()));

				//noinspection deprecation
				activity.fab.setImageDrawable(
						ContextCompat.getDrawable(
								activity.getApplicationContext(),
								R.drawable.ic_book_white));
			}
		} else {

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				activity.fab.setBackgroundTintList(
						activity.getResources().
								getColorStateList(
										R.color.colorPrimary,
										activity.getTheme()));

				activity.fab.setImageDrawable(
						activity.getResources().
								getDrawable(
										R.drawable.ic_bookmark_white,
										activity.getTheme()));
			} else {
				//noinspection deprecation
				activity.fab.setBackgroundTintList(
						ContextCompat.getColorStateList(
								activity.getApplicationContext(),
								R.color.colorPrimary));

				//noinspection deprecation
				activity.fab.setImageDrawable(
						ContextCompat.getDrawable(
								activity.getApplicationContext(),
								R.drawable.ic_bookmark_white));
			}
		}

		// Scales from 20% to full size on both axes, pivoting on the button's centre (0.5, 0.5
		// relative to itself), so it expands in place rather than from a corner.
		ScaleAnimation growAnim = new ScaleAnimation(
				0.2f,
				1.0f,
				0.2f,
				1.0f,
				Animation.RELATIVE_TO_SELF,
				0.5f,
				Animation.RELATIVE_TO_SELF,
				0.5f);

		// At 100 ms with acceleration, the button starts slowly and snaps to full size.
		growAnim.setDuration(100);
		growAnim.setInterpolator(
				new AccelerateInterpolator());

		activity.fab.startAnimation(
				growAnim);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
