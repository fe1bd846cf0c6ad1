/*
 * Holds the movie table's URI and column names. PROJECTION lists every column and serves both as a
 * query projection and as the list that hasColumns checks entries against.
 */
package app.dralenix.fr.movie.provider.movie;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Content URI and column names of movie rows.
 */
public class MovieColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://app.dralenix.fr.movie.provider/movie");

    /**
     * _id comes first: the favourites grid reads the row id from column 0. No lang column is in
     * it, so a query with this projection reads the movie table alone.
     */
    public static final String[] PROJECTION = {_ID, "movie_id", "movie_lang_id", "adult", "poster_path",
            "backdrop_path", "budget", "homepage", "original_language", "original_title", "title", "overview",
            "popularity", "release_date", "revenue", "runtime", "vote_average", "vote_count", "now_playing"};

    /**
     * True for a null projection (every column) or if an entry names a movie column other than
     * _id, bare or qualified (e.g. "movie_genre__movie.title").
     */
    public static boolean hasColumns(String[] projection) {
        if (projection == null) return true;
        for (String c : projection) {
            // Starts at 1 to skip _id, which every table has, so it cannot show that the movie
            // table is needed. For example, {"_id"} gives false and {"title"} gives true.
            for (int i = 1; i < PROJECTION.length; i++) {
                if (c.equals(PROJECTION[i]) || c.contains("." + PROJECTION[i])) return true;
            }
        }
        return false;
    }
}
