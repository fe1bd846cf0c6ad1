package app.movie;

class FragmentErrorListener implements com.a.a.q.a_2 {

    final ActorDetailsFragment fragment;

    FragmentErrorListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A failed request changes nothing; the views keep their inflated state.
     */
    @Override
    public void a(com.a.a.v error) {
    }
}
