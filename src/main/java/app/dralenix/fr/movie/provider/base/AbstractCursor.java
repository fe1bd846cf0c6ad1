/*
 * Wraps a query cursor so each column of the current row is read by name. Every getter looks up
 * the column index on each call and throws IllegalArgumentException when the column is not in the
 * result. Each OrNull getter checks isNull first, so SQL NULL comes back as null rather than as 0
 * or an empty value.
 */
package app.dralenix.fr.movie.provider.base;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;

/**
 * Reads the current row's columns by name; each get...OrNull returns null for SQL NULL.
 */
public abstract class AbstractCursor extends CursorWrapper {
    public AbstractCursor(Cursor cursor) {
        super(cursor);
    }

    public long getId() {
        // Reads the column named _id, so with joins the result must expose this table's _id under
        // that name.
        return getLong(getColumnIndexOrThrow(BaseColumns._ID));
    }

    public String getStringOrNull(String colName) {
        int index = getColumnIndexOrThrow(colName);
        return isNull(index) ? null : getString(index);
    }

    public Integer getIntegerOrNull(String colName) {
        int index = getColumnIndexOrThrow(colName);
        // Checks isNull before getInt because getInt returns 0 for a NULL column, which could not
        // be told apart from a stored 0.
        return isNull(index) ? null : getInt(index);
    }

    public Long getLongOrNull(String colName) {
        int index = getColumnIndexOrThrow(colName);
        return isNull(index) ? null : getLong(index);
    }

    public Double getDoubleOrNull(String colName) {
        int index = getColumnIndexOrThrow(colName);
        return isNull(index) ? null : getDouble(index);
    }

    /**
     * Any non-zero value is true.
     */
    public Boolean getBooleanOrNull(String colName) {
        int index = getColumnIndexOrThrow(colName);
        return isNull(index) ? null : getInt(index) != 0;
    }
}
