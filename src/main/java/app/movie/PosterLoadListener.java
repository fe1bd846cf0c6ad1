/*
 * Listens to a Glide poster load for one list row. Once the load ends, it shows the row's
 * favourite indicator if the movie is a favourite and hides it otherwise, so the indicator appears
 * together with the poster.
 */
package app.movie;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import app.dralenix.fr.movie.model.Movie;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PosterLoadListener
		implements RequestListener<String, GlideDrawable> {

	final MovieFragment.MovieAdapter adapter;
	final Movie movie;
	final MovieFragment.MovieAdapter.PosterViewHolder holder;

	PosterLoadListener(MovieFragment.MovieAdapter adapter, Movie movie, MovieFragment.MovieAdapter.PosterViewHolder holder) {
		this.adapter = adapter;
		this.movie = movie;
		this.holder = holder;
	}

	@Override
	public boolean onResourceReady(GlideDrawable resource,
	                 String model,
	                 Target<GlideDrawable> target,
	                 boolean isFirstResource,
	                 boolean isFromMemoryCache) {

		// On success, a favourite's indicator runs the fade_in animation and is then made visible.
		// A non-favourite's indicator is set to GONE, so it takes no layout space.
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

		// Returning false leaves Glide to put the drawable into the target itself.
		return false;
	}

	/**
	 * A failed load sets the favourite indicator too, without the fade. Both callbacks return
	 * false.
	 */
	@Override
	public boolean onException(Exception e,
	                 String model,
	                 Target<GlideDrawable> target,
	                 boolean isFirstResource) {

		holder.favoriteIndicator.setVisibility(movie.isFavorite() ? View.VISIBLE : View.GONE);
		return false;
	}
}
