/*
 * Handles the swipe-to-refresh gesture for ActorListFragment by resetting the paging state shared
 * with ActorLoadMoreListener and fetching again with the spinner shown.
 */
package app.movie;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import app.dralenix.fr.movie.controller.AppController;

class ActorRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ActorListFragment fragment;

    ActorRefreshListener(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }

    /**
     * Starts over at page 1 and replaces the list. It reloads the active search when the box has
     * text, and otherwise reloads popular people.
     */
    @Override
    public void onRefresh() {
        // Clearing the whole Volley cache makes the fetch go to the network instead of returning
        // cached pages, and it drops every screen's cached responses.
        AppController.getInstance().getRequestQueue().getCache().clear();
        this.fragment.page = 1;
        // Makes the next results replace the list instead of being appended to it.
        this.fragment.replaceResults = true;
        // The scroll listener is reset alongside the page so that load-more can fire again from
        // the top.
        this.fragment.scrollListener.resetState(0, true);
        if (this.fragment.searchView == null || TextUtils.isEmpty(this.fragment.searchView.getQuery())) {
            this.fragment.fetchPopularWithRefresh(this.fragment.languages, true);
        } else {
            this.fragment.fetchSearchWithRefresh(this.fragment.languages, true);
        }
    }
}
