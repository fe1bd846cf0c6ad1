/*
 * Glide listener that sequences the details screen: poster first, then the host notification used
 * for the shared-element transition, then the delayed details request through
 * MovieDetailsLoadRunnable. Only a successful load makes the poster clickable for zooming.
 */
package app.movie;

import android.os.Build;
import android.os.Handler;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide callback for the details poster. Whether the load succeeds or fails, it notifies the host
 * and schedules the details load 300 ms later.
 */
class MovieDetailsPosterLoadListener implements RequestListener<String, GlideDrawable> {
    /**
     * Supplies the poster view, the host listener and the API parameters used by the delayed load.
     */
    final MovieDetailsFragment fragment;

    MovieDetailsPosterLoadListener(MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Poster image ready
        // Notify activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared-element transitions exist only from API 21, so the host is told only then.
            fragment.posterListener.onPosterReady(fragment.posterView);
        }

        // Load details 300 ms later
        new Handler().postDelayed(new MovieDetailsLoadRunnable(this), 300);
        // Returning false lets Glide show the error drawable itself.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Poster image ready
        // Notify activity
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            fragment.posterListener.onPosterReady(fragment.posterView);
        }

        // Load details 300 ms later
        new Handler().postDelayed(new MovieDetailsLoadRunnable(this), 300);

        // Add poster click listener (zooming poster)
        fragment.posterView.setOnClickListener(new PosterClickListener(this));
        // Returning false lets Glide set the drawable on the poster view itself.
        return false;
    }
}
