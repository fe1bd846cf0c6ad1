package app.movie;

class InitialLoadRunnable implements Runnable {

  final MovieFragment fragment;

  InitialLoadRunnable(MovieFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Loads the first discover page with the refresh indicator shown.
   */
  @Override public void run() {
    fragment.refreshDiscover(fragment.languages, true);
  }
}
