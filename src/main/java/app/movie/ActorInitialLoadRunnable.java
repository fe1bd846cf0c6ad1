/*
 * Starts ActorListFragment's first fetch of popular people, using the fragment's languages field
 * as it stands when the runnable runs.
 */
package app.movie;

class ActorInitialLoadRunnable implements Runnable {
    final ActorListFragment fragment;

    ActorInitialLoadRunnable(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }

    /**
     * Posted from onCreateView on fresh creation. It loads page 1 of popular people with the
     * spinner showing.
     */
    @Override
    public void run() {
        this.fragment.fetchPopularWithRefresh(this.fragment.languages, true);
    }
}
