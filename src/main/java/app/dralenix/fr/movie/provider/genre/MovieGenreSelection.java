package app.dralenix.fr.movie.provider.genre;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.dralenix.fr.movie.provider.base.AbstractSelection;

public class MovieGenreSelection extends AbstractSelection<MovieGenreSelection> {
    @Override
    protected Uri getContentUri() {
        return MovieGenreColumns.CONTENT_URI;
    }

    /**
     * Returns null when the resolver yields no cursor, so callers must check before use.
     */
    public MovieGenreCursor query(ContentResolver contentResolver, String[] projection) {
        Cursor cursor = contentResolver.query(getUri(),
                projection,
                getSelection(),
                getSelectionArgs(),
                getOrderBy());
        if (cursor == null) {
            return null;
        } else {
            return new MovieGenreCursor(cursor);
        }
    }

    /**
     * A null projection asks the provider for every column.
     */
    public MovieGenreCursor queryAll(ContentResolver contentResolver) {
        return query(contentResolver, null);
    }

    /**
     * Adds an equality condition on main_movie_id for the given ids and returns this for chaining.
     */
    public MovieGenreSelection mainMovieId(long... value) {
        addEquals("main_movie_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection mainLangId(long... value) {
        addEquals("main_lang_id", toObjectArray(value));
        return this;
    }
}
