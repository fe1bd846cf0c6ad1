/*
 * Gathers the column values of one new row as subclass setters run, and then inserts them through
 * a ContentResolver at the subclass's URI.
 */
package app.dralenix.fr.movie.provider.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

/**
 * Column values for one new row of the table at getContentUri(); subclasses' setters fill values.
 */
public abstract class BaseModel {
    /**
     * Setters keep adding to this same object, so a second insert call inserts the same values
     * again.
     */
    protected final ContentValues values = new ContentValues();

    public abstract Uri getContentUri();

    /**
     * Returns the new row's URI, which ends with its id.
     */
    public Uri insert(ContentResolver contentResolver) {
        return contentResolver.insert(getContentUri(), values);
    }
}
