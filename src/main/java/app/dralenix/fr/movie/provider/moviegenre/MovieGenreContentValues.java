/*
 * Builds the values for one movie-genre link row, pairing a movie id with a genre id, and points
 * them at the movie-genre content URI; each setter returns this so calls can be chained.
 */
package app.dralenix.fr.movie.provider.moviegenre;

import android.net.Uri;

import app.dralenix.fr.movie.provider.base.BaseModel;

public class MovieGenreContentValues extends BaseModel {
    @Override
    public Uri getContentUri() {
        return MovieGenreColumns.CONTENT_URI;
    }


    public MovieGenreContentValues setMainMovieId(long value) {
        values.put("main_movie_id", value);
        return this;
    }


    public MovieGenreContentValues setMainGenreId(long value) {
        values.put("main_genre_id", value);
        return this;
    }
}
