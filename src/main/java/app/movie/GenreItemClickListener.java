/*
 * Click handler for one genre tag: it reports the genre's numeric genre id, converted to a string,
 * and its name to the fragment's TagSelectedListener.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.model.Genre;

class GenreItemClickListener implements View.OnClickListener {
    final GenresRunnable genresRunnable;
    final Genre tag;

    GenreItemClickListener(GenresRunnable genresRunnable, Genre tag) {
        this.genresRunnable = genresRunnable;
        this.tag = tag;
    }

    @Override
    public void onClick(View v) {
        genresRunnable.genresTask.fragment.tagListener.onTagSelected(Integer.toString(tag.getGenreId()), tag.getName());
    }
}
