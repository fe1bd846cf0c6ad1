/*
 * Glide listener for the movie backdrop in MovieDetailsActivity. When the image is ready on API 21
 * or later, it plays a circular reveal from the view's centre. Both callbacks return false, so
 * Glide still applies the drawable or error to the target itself.
 */
package app.movie;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.view.ViewAnimationUtils;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BackdropRevealListener implements
		RequestListener<String, GlideDrawable> {

	final MovieDetailsActivity activity;

	BackdropRevealListener(MovieDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onResourceReady(GlideDrawable resource,
	                 String model,
	                 Target<GlideDrawable> target,
	                 boolean isFirstResource,
	                 boolean isFromMemoryCache) {

		// Next animate the spreading out of the circle and display backdrop
		// for API level 21 and higher
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// Hidden first and made visible just before start, so the backdrop appears only
			// through the reveal's growing circle.
			activity.backdrop.setVisibility(
					View.INVISIBLE);

			// The reveal grows from the centre to half the diagonal, so it reaches every corner.
			// For example, 1080x600 gives centre 540,300 and a radius of about 617.7. A backdrop
			// that is not yet laid out gives 0 and a zero radius.
			int cx = activity.backdrop.getWidth() / 2;
			int cy = activity.backdrop.getHeight() / 2;
			float finalRadius = (float) Math.hypot(
					cx,
					cy);
			// The reveal starts at radius 0, so the first frame shows none of the backdrop.
			Animator reveal = ViewAnimationUtils.createCircularReveal(
					activity.backdrop,
					cx,
					cy,
					0,
					finalRadius);

			activity.backdrop.setVisibility(
					View.VISIBLE);
			reveal.start();
		}

		return false;
	}

	/**
	 * A failed load starts no reveal and leaves the backdrop as it was.
	 */
	@Override
	public boolean onException(Exception e,
	                 String model,
	                 Target<GlideDrawable> target,
	                 boolean isFirstResource) {

		return false;
	}
}
