package app.dralenix.fr.movie.provider.genre;

import android.database.Cursor;

import app.dralenix.fr.movie.provider.base.AbstractCursor;

public class MovieGenreCursor extends AbstractCursor {
    public MovieGenreCursor(Cursor cursor) {
        super(cursor);
    }


    /**
     * Reads genre_id as a non-null long; a stored null throws NullPointerException instead of
     * being read as 0.
     */
    public long getGenreId() {
        Long genreId = getLongOrNull("genre_id");

        if (genreId == null) {
            throw new NullPointerException("The value of 'genre_id' in the database was null, which is not allowed according to the model definition");
        }

        return genreId;
    }
}
