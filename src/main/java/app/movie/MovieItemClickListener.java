/*
 * Reports a poster tap to the fragment's movieClickListener with the movie, the clicked view and
 * the holder's adapter position. The position is read at click time, so it reflects rows that
 * moved after binding.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.model.Movie;

class MovieItemClickListener implements
		View.OnClickListener {

	final MovieFragment.MovieAdapter adapter;
	final Movie movie;
	final MovieFragment.MovieAdapter.PosterViewHolder holder;

	MovieItemClickListener(MovieFragment.MovieAdapter adapter,
	                       Movie movie,
	                       MovieFragment.MovieAdapter.PosterViewHolder holder) {

		this.adapter = adapter;
		this.movie = movie;
		this.holder = holder;
	}

	@Override
	public void onClick(View view) {
		adapter.getFragment().movieClickListener.
				onMovieClick(
						movie,
						holder.getAdapterPosition(),
						view);
	}
}
