package app.movie;

/**
 * Both overrides do nothing and return false, for a failed load and a finished load alike.
 */
class PosterLoadListener4 implements com.b.a.h.d<String, com.b.a.d.d.b.b_2> {
    final MovieDetailFragment.CastViewHolder holder;

    PosterLoadListener4(MovieDetailFragment.CastViewHolder castViewHolder) {
        this.holder = castViewHolder;
    }

    @Override
    public boolean a(Exception exception, String model, com.b.a.h.b.j<com.b.a.d.d.b.b_2> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(com.b.a.d.d.b.b_2 resource, String model, com.b.a.h.b.j<com.b.a.d.d.b.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        return false;
    }
}
