package app.movie;

/**
 * Notifies the host with the profile image view whether the load failed or succeeded.
 */
class PosterLoadListener3 implements com.b.a.h.d<String, com.b.a.d.d.b.b_2> {

    final ActorDetailsFragment fragment;

    PosterLoadListener3(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean a(Exception e, String model, com.b.a.h.b.j<com.b.a.d.d.b.b_2> target, boolean isFirstResource) {
        fragment.callbacks.onPosterReady(fragment.profileImage);
        return false;
    }

    @Override
    public boolean a(com.b.a.d.d.b.b_2 resource, String model, com.b.a.h.b.j<com.b.a.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        fragment.callbacks.onPosterReady(fragment.profileImage);
        return false;
    }
}
