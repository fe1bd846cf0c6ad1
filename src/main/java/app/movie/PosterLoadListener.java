package app.movie;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.dralenix.fr.movie.model.Movie;

class PosterLoadListener
		implements com.b.a.h.d<String, com.b.a.d.d.b.b_2> {

	final MovieFragment.MovieAdapter adapter;
	final Movie movie;
	final MovieFragment.MovieAdapter.PosterViewHolder holder;

	PosterLoadListener(MovieFragment.MovieAdapter adapter, Movie movie, MovieFragment.MovieAdapter.PosterViewHolder holder) {
		this.adapter = adapter;
		this.movie = movie;
		this.holder = holder;
	}

	@Override
	public boolean a(com.b.a.d.d.b.b_2 resource,
	                 String model,
	                 com.b.a.h.b.j<com.b.a.d.d.b.b_2> target,
	                 boolean isFirstResource,
	                 boolean isFromMemoryCache) {

		// Both branches set the visibility, so a reused holder never keeps the indicator of an
		// earlier movie. Only favourites fade in.
		if (movie.isFavorite()) {
			// show bookmark indicator
			Animation bookmarkAnimation = AnimationUtils.loadAnimation(
					adapter.context,
					R.anim.fade_in);
			holder.favoriteIndicator.startAnimation(
					bookmarkAnimation);
			holder.favoriteIndicator.setVisibility(
					View.VISIBLE);
		} else {
			holder.favoriteIndicator.setVisibility(
					View.GONE);
		}

		return false;
	}

	/**
	 * A failed load leaves the favourite indicator unchanged. Both callbacks return false.
	 */
	@Override
	public boolean a(Exception e,
	                 String model,
	                 com.b.a.h.b.j<com.b.a.d.d.b.b_2> target,
	                 boolean isFirstResource) {

		return false;
	}
}
