/*
 * Click listener for one filmography row that forwards the bound cast entry, its position and the
 * clicked view to the fragment's callbacks, reached through the adapter.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.model.Cast;

class FilmographyClickListener implements View.OnClickListener {
    final Cast cast;
    final ActorDetailsFragment.FilmographyAdapter adapter;
    final int position;

    /**
     * Holds the cast entry and its adapter position from bind time, so a click reports the item
     * that was bound along with the clicked view.
     */
    FilmographyClickListener(ActorDetailsFragment.FilmographyAdapter adapter, Cast cast, int position) {
        this.adapter = adapter;
        this.cast = cast;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The callbacks are looked up at click time, so the host attached when the click happens
        // receives it.
        adapter.getFragment().callbacks.onCastClicked(cast, position, view);
    }
}
