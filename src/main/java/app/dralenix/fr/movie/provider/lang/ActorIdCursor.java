package app.dralenix.fr.movie.provider.lang;

import android.database.Cursor;

import app.dralenix.fr.movie.provider.base.AbstractCursor;

/**
 * Cursor on lang rows; callers read the row id (getId) of a language.
 */
public class ActorIdCursor extends AbstractCursor {
    public ActorIdCursor(Cursor cursor) {
        super(cursor);
    }
}
