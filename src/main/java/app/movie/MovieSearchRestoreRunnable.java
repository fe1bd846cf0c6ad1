/*
 * Runnable that brings back the fragment's saved search by expanding the search view and
 * submitting its stored query.
 */
package app.movie;

class MovieSearchRestoreRunnable implements Runnable {

  final MovieFragment fragment;

  MovieSearchRestoreRunnable(MovieFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    // Reopens search and resubmits the saved query, which reruns the search.
    fragment.searchView.setIconified(false);
    fragment.searchView.setQuery(fragment.searchQuery, true);
  }
}
