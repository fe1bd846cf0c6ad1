/*
 * Drives the fragment's SearchView with the saved query field. It dereferences searchView, so it
 * must run only after the search view exists.
 */
package app.movie;

class ActorSearchRestoreRunnable implements Runnable {
    final ActorListFragment fragment;

    ActorSearchRestoreRunnable(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }

    /**
     * Reopens the box and submits the saved query. A non-empty query triggers onQueryTextChange,
     * which runs a search from page 1.
     */
    @Override
    public void run() {
        this.fragment.searchView.setIconified(false);
        this.fragment.searchView.setQuery(this.fragment.query, true);
    }
}
