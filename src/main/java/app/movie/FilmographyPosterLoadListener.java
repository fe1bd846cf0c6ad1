/*
 * Glide request listener for filmography posters that observes loads without taking them over.
 */
package app.movie;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Both overrides do nothing and return false, for a failed load and a finished load alike.
 */
class FilmographyPosterLoadListener implements RequestListener<String, GlideDrawable> {
    final ActorDetailsFragment.FilmographyAdapter adapter;

    FilmographyPosterLoadListener(ActorDetailsFragment.FilmographyAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onException(Exception exception, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false leaves the failure to Glide's normal handling for the target.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Returning false lets Glide set the loaded drawable on the target as usual.
        return false;
    }
}
