/*
 * Wraps a lang query result, and the row id is read through getId.
 */
package app.dralenix.fr.movie.provider.lang;

import android.database.Cursor;

import app.dralenix.fr.movie.provider.base.AbstractCursor;

/**
 * Cursor on lang rows; callers read the row id (getId) of a language.
 */
public class LangCursor extends AbstractCursor {
    public LangCursor(Cursor cursor) {
        super(cursor);
    }
}
