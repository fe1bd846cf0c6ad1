package app.movie;

class ActorErrorListener implements com.a.a.q.a_2 {

    final ActorDetailsActivity activity;

    ActorErrorListener(ActorDetailsActivity activity) {
        this.activity = activity;
    }

    /**
     * A failed request leaves the activity's state and views unchanged.
     */
    @Override
    public void a(com.a.a.v error) {
    }
}
