/*
 * Builds lang queries on the language name and runs them through a ContentResolver, wrapping the
 * result in a LangCursor.
 */
package app.dralenix.fr.movie.provider.lang;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import app.dralenix.fr.movie.provider.base.AbstractSelection;

/**
 * Selection on the lang table.
 */
public class LangSelection extends AbstractSelection<LangSelection> {
    @Override
    protected Uri getContentUri() {
        return LangColumns.CONTENT_URI;
    }

    /**
     * Returns null when the resolver yields no cursor.
     */
    public LangCursor query(ContentResolver contentResolver) {
        Cursor cursor = contentResolver.query(getUri(), null, getSelection(), getSelectionArgs(), getOrderBy());
        if (cursor == null) return null;
        return new LangCursor(cursor);
    }

    public LangSelection whereLangName(String... value) {
        // Example: whereLangName("en") gives "lang__lang_name=?" with the argument "en", and
        // whereLangName() with no names gives IS NULL.
        addEquals("lang__lang_name", value);
        return this;
    }
}
