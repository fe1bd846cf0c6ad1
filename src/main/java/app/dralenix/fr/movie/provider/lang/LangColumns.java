/*
 * Holds the lang table's content URI and tells a provider whether a projection needs its single
 * column.
 */
package app.dralenix.fr.movie.provider.lang;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI of lang rows. Their one column is named lang__lang_name.
 */
public class LangColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://app.dralenix.fr.movie.provider/lang");

    /**
     * True for a null projection (every column) or if an entry names lang__lang_name, bare or
     * qualified.
     */
    public static boolean hasColumns(String[] projection) {
        if (projection == null) return true;
        for (String c : projection) {
            // Only the one lang column is checked, so a projection listing just _id returns false.
            if (c.equals("lang__lang_name") || c.contains(".lang__lang_name")) return true;
        }
        return false;
    }
}
