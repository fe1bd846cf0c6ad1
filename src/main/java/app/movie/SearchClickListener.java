package app.movie;

import android.view.View;

/**
 * On click, sends the movie title to the host as a YouTube search.
 */
class SearchClickListener implements View.OnClickListener {
    final MovieDetailsFragment fragment;

    SearchClickListener(MovieDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.youtubeListener.onYoutubeRequest(fragment.movie.getTitle());
    }
}
