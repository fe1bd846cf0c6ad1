/*
 * Delayed step posted from onCreateView that makes the search button visible when it runs, 300 ms
 * after the fragment's view is created.
 */
package app.movie;

import android.view.View;
import android.widget.Button;

class ShowButtonRunnable implements Runnable {
    final MovieDetailsFragment fragment;
    final Button searchButton;

    ShowButtonRunnable(MovieDetailsFragment fragment, Button searchButton) {
        this.fragment = fragment;
        this.searchButton = searchButton;
    }

    @Override
    public void run() {
        searchButton.setVisibility(View.VISIBLE);
    }
}
