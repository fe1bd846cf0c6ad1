/*
 * Implements EndlessScrollListener's load-more hook for ActorListFragment. It changes the
 * fragment's page field before fetching, so the fetch methods read the new page.
 */
package app.movie;

import android.text.TextUtils;

import app.dralenix.fr.movie.paging.EndlessScrollListener;

class ActorLoadMoreListener implements EndlessScrollListener.OnLoadMoreListener {
    final ActorListFragment fragment;

    ActorLoadMoreListener(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }

    /**
     * Advances one page and fetches, without the spinner, the active search when the box has text
     * and otherwise popular people. The new page is appended unless a replace is still pending.
     */
    @Override
    public void onLoadMore() {
        // Incremented before the request, so a list showing page 2 asks for page 3;
        // ActorRefreshListener resets it to 1.
        this.fragment.page = this.fragment.page + 1;
        // A null searchView, as before the menu exists, counts as no query.
        if (this.fragment.searchView == null || TextUtils.isEmpty(this.fragment.searchView.getQuery())) {
            this.fragment.fetchPopularWithRefresh(this.fragment.languages, false);
        } else {
            this.fragment.fetchSearchWithRefresh(this.fragment.languages, false);
        }
    }
}
