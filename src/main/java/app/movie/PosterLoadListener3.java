package app.movie;

/**
 * Notifies the host with the profile image view whether the load failed or succeeded.
 */
class PosterLoadListener3 implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {

    final ActorDetailsFragment fragment;

    PosterLoadListener3(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onException(Exception e, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        fragment.callbacks.onPosterReady(fragment.profileImage);
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.callbacks.onPosterReady(fragment.profileImage);
        return false;
    }
}
