/*
 * Endless-scroll callback that requests the next page of whichever list is showing, search or
 * discover.
 */
package app.movie;

import android.text.TextUtils;

import app.dralenix.fr.movie.paging.EndlessScrollListener;

class MovieLoadMoreListener implements EndlessScrollListener.OnLoadMoreListener {

  final MovieFragment fragment;

  MovieLoadMoreListener(MovieFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Advances the page and fetches the next page of the search when the search field holds text,
   * otherwise of discover; replaceMode is left as is, so results append.
   */
  @Override public void onLoadMore() {
    // The page is advanced before the request, so the request asks for the next page; for example,
    // page 2 becomes 3.
    fragment.page++;
    // A null search view counts as no query and falls back to discover.
    if (fragment.searchView != null && !TextUtils.isEmpty(fragment.searchView.getQuery())) {
      // false keeps the refresh indicator hidden while a further page loads.
      fragment.refreshSearch(fragment.languages, false);
    } else {
      fragment.refreshDiscover(fragment.languages, false);
    }
  }
}
