/*
 * Turns a tap on a favorite poster into a Movie for the fragment's host. It finds the preferred
 * language's id, reads the tapped row from the adapter and collects that movie's genre ids for
 * that language. It then reloads the full movie row and builds the Movie, which it passes with the
 * tapped view to the fragment's listener. If the language row or the movie row is not found,
 * nothing is sent. Each cursor it opens is closed on every path.
 */
package app.movie;

import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreCursor;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreSelection;
import app.dralenix.fr.movie.util.AppPreferences;

class MovieGridItemClickListener implements AdapterView.OnItemClickListener {
    final FavoriteMoviesFragment fragment;

    MovieGridItemClickListener(FavoriteMoviesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // CursorAdapter returns a cursor at the correct position for getItem(), or null
        // if it cannot seek to that position.
        LangSelection langSelection = new LangSelection();
        langSelection.whereLangName(AppPreferences.getLanguage(fragment.getContext()));
        LangCursor langCursor = langSelection.query(fragment.getContext().getContentResolver());

        if (langCursor.moveToFirst()) {
            // The language cursor is closed as soon as its id is read, before the other queries
            // open.
            long langId = langCursor.getId();
            langCursor.close();
            Cursor cursor = (Cursor) fragment.adapter.getItem(position);
            MovieGenreSelection movieGenreSelection = new MovieGenreSelection();
            // Links are matched on the tapped row's _id and the language id, so only links to this
            // language's genres come back.
            movieGenreSelection.mainMovieId(
                    cursor.getLong(cursor.getColumnIndex("_id"))
            ).and().genreMainLangId(langId);

            MovieGenreCursor movieGenreCursor = movieGenreSelection.query(fragment.getContext().getContentResolver());

            // The array is sized to the row count and filled in cursor order; a movie with 3
            // linked genres gives 3 ids.
            int[] genreIds = new int[movieGenreCursor.getCount()];
            int i = 0;

            while (movieGenreCursor.moveToNext()) {
                genreIds[i] = (int) movieGenreCursor.getGenreGenreId();
                i++;
            }
            movieGenreCursor.close();

            MovieSelection movieSelection = new MovieSelection();
            // Column 0 of the adapter's row is used as the id of the movie to reload.
            movieSelection.id(cursor.getLong(0));
            MovieCursor movieCursor = movieSelection.query(fragment.getContext().getContentResolver());

            if (movieCursor.moveToFirst()) {
                int voteCount = 0;
                // A null vote count is kept as 0 rather than unboxed into the int, which would
                // throw.
                if (movieCursor.getVoteCount() != null) {
                    voteCount = movieCursor.getVoteCount();
                }

                Movie movie = new Movie(movieCursor.getBackdropPath(), (int) movieCursor.getMovieId(),
                        movieCursor.getOriginalLanguage(), movieCursor.getOriginalTitle(),
                        movieCursor.getOverview(), movieCursor.getReleaseDate(),
                        movieCursor.getPosterPath(), movieCursor.getPopularity(),
                        movieCursor.getTitle(), false, movieCursor.getVoteAverage(),
                        voteCount, genreIds, true, movieCursor.getMovieLangId());

                fragment.listener.onMovieClick(movie, view);
            }
            movieCursor.close();
        } else {
            langCursor.close();
        }
    }
}
