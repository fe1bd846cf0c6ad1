/*
 * Runnable that triggers the movie fragment's discover request using the fragment's current
 * languages.
 */
package app.movie;

class MovieInitialLoadRunnable implements Runnable {

  final MovieFragment fragment;

  MovieInitialLoadRunnable(MovieFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Loads the first discover page with the refresh indicator shown.
   */
  @Override public void run() {
    fragment.refreshDiscover(fragment.languages, true);
  }
}
