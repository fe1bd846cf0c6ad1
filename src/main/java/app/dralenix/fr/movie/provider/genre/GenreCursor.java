/*
 * Reads genre rows by column name through the null-aware getters of AbstractCursor.
 */
package app.dralenix.fr.movie.provider.genre;

import android.database.Cursor;

import app.dralenix.fr.movie.provider.base.AbstractCursor;

/**
 * Reads genre rows: the row id (getId), the remote genre id and the name.
 */
public class GenreCursor extends AbstractCursor {
    public GenreCursor(Cursor cursor) {
        super(cursor);
    }

    public long getGenreId() {
        return getLongOrNull("genre_id");
    }

    public String getName() {
        return getStringOrNull("name");
    }
}
