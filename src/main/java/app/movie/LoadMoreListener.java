package app.movie;

import app.dralenix.fr.movie.paging.EndlessScrollListener;

class LoadMoreListener implements EndlessScrollListener.OnLoadMoreListener {

  final MovieFragment fragment;

  LoadMoreListener(MovieFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Advances the page and fetches; replaceMode is left as is, so results append.
   */
  @Override public void onLoadMore() {
    (fragment).page++;
    (fragment).refreshDiscover(fragment.languages, false);
  }
}
