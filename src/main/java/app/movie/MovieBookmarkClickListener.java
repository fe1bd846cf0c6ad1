/*
 * Toggles a favourite on click by passing the movie captured at construction to the activity's
 * updateFavoriteState.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.model.Movie;

class MovieBookmarkClickListener
		implements View.OnClickListener {

	final MovieDetailsActivity activity;
	final Movie movie;

	MovieBookmarkClickListener(MovieDetailsActivity activity, Movie movie) {
		this.activity = activity;
		this.movie = movie;
	}

	@Override
	public void onClick(View view) {
		activity.updateFavoriteState(
				movie);
	}
}
