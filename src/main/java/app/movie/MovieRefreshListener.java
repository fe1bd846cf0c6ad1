/*
 * Pull-to-refresh handler that resets paging and reloads the first page of the current list from
 * the network.
 */
package app.movie;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import app.dralenix.fr.movie.controller.AppController;

class MovieRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

  final MovieFragment fragment;

  MovieRefreshListener(MovieFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Reloads page one and replaces the list: search when the search field holds text, otherwise
   * discover.
   */
  @Override
  public void onRefresh() {
    // Clearing Volley's cache makes the reload fetch fresh data instead of cached responses.
    AppController.getInstance().getRequestQueue().getCache().clear();
    fragment.page = 1;
    fragment.replaceMode = true;
    // The scroll listener is reset so endless loading counts from the start again.
    fragment.scrollListener.resetState(0, true);
    if (fragment.searchView != null && !TextUtils.isEmpty(fragment.searchView.getQuery())) {
      fragment.refreshSearch(fragment.languages, true);
    } else {
      fragment.refreshDiscover(fragment.languages, true);
    }
  }
}
