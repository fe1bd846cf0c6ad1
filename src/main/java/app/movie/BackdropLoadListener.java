/*
 * Glide request listener for BackdropFragment that hides the fragment's progress bar once a load
 * finishes, whether the image arrived or the request failed.
 */
package app.movie;

import android.view.View;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class BackdropLoadListener implements RequestListener<String, GlideDrawable> {
    final BackdropFragment fragment;

    BackdropLoadListener(BackdropFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        // Returning false leaves the result unhandled here, so Glide still goes on to set the
        // image or failure drawable on the target.
        return false;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.progressBar.setVisibility(View.GONE);
        return false;
    }
}
