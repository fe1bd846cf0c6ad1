package app.movie;

import app.dralenix.fr.movie.paging.EndlessScrollListener;

class EndlessScrollBridge implements EndlessScrollListener.OnLoadMoreListener {
    final ActorListFragment fragment;

    EndlessScrollBridge(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }

    /**
     * Advances one page and fetches popular people without the spinner. The new page is appended
     * unless a replace is still pending.
     */
    @Override
    public void onLoadMore() {
        this.fragment.page = this.fragment.page + 1;
        ActorListFragment.requestPopular(this.fragment, this.fragment.languages, false);
    }
}
