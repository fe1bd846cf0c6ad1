package app.movie;

import android.view.View;

/**
 * On click, sends the movie title to the host as a web search.
 */
class SearchClickListener implements View.OnClickListener {
    final MovieDetailsFragment fragment;

    SearchClickListener(MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.webSearchListener.onWebSearchRequest(fragment.movie.getTitle());
    }
}
