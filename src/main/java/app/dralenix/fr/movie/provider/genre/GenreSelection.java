/*
 * Builds genre queries from chained conditions and runs them through a ContentResolver, wrapping
 * the result in a GenreCursor.
 */
package app.dralenix.fr.movie.provider.genre;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.dralenix.fr.movie.provider.base.AbstractSelection;

/**
 * Selection on the genre table.
 */
public class GenreSelection extends AbstractSelection<GenreSelection> {
    @Override
    protected Uri getContentUri() {
        return GenreColumns.CONTENT_URI;
    }

    /**
     * Returns null when the resolver yields no cursor.
     */
    public GenreCursor query(ContentResolver contentResolver) {
        // A null projection asks for every column, and a null order falls back to the provider's
        // id order.
        Cursor cursor = contentResolver.query(getUri(), null, getSelection(), getSelectionArgs(), getOrderBy());
        if (cursor == null) return null;
        return new GenreCursor(cursor);
    }

    public GenreSelection genreId(long... value) {
        // Example: genreId(3, 5) gives "genre_id IN (?,?)", while genreId(3) gives "genre_id=?".
        addEquals("genre_id", toObjectArray(value));
        return this;
    }

    /**
     * A null lang id (no lang row stored yet) selects main_lang_id IS NULL, which matches nothing.
     */
    public GenreSelection mainLangId(Long... value) {
        addEquals("main_lang_id", value);
        return this;
    }
}
