/*
 * Holds the genre table's content URI and tells a provider whether a projection needs any genre
 * column.
 */
package app.dralenix.fr.movie.provider.genre;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI of genre rows (genre_id, name, main_lang_id).
 */
public class GenreColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://app.dralenix.fr.movie.provider/genre");

    /**
     * True for a null projection (every column) or if an entry names genre_id, name or
     * main_lang_id, bare or qualified.
     */
    public static boolean hasColumns(String[] projection) {
        if (projection == null) return true;
        for (String c : projection) {
            for (String column : new String[]{"genre_id", "name", "main_lang_id"}) {
                // The check is a substring match, so any entry containing ".name" counts, whatever
                // table it names.
                if (c.equals(column) || c.contains("." + column)) return true;
            }
        }
        return false;
    }
}
