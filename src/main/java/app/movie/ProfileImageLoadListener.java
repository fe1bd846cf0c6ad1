/*
 * Glide listener for the actor profile image that tells the fragment's host the image view is
 * ready, so the host proceeds whether or not the image loaded.
 */
package app.movie;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Notifies the host with the profile image view whether the load failed or succeeded.
 */
class ProfileImageLoadListener implements RequestListener<String, GlideDrawable> {

    final ActorDetailsFragment fragment;

    ProfileImageLoadListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        fragment.callbacks.onPosterReady(fragment.profileImage);
        // Returning false leaves the failure to Glide's normal handling.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.callbacks.onPosterReady(fragment.profileImage);
        // Returning false lets Glide set the image on the view.
        return false;
    }
}
