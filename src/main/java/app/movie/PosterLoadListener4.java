package app.movie;

/**
 * Both overrides do nothing and return false, for a failed load and a finished load alike.
 */
class PosterLoadListener4 implements com.bumptech.glide.request.RequestListener<String, com.bumptech.glide.load.resource.drawable.GlideDrawable> {
    final ActorDetailsFragment.FilmographyAdapter holder;

    PosterLoadListener4(ActorDetailsFragment.FilmographyAdapter castViewHolder) {
        this.holder = castViewHolder;
    }

    @Override
    public boolean onException(Exception exception, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, String model, com.bumptech.glide.request.target.Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
