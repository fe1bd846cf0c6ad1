/*
 * Defines the movie_genre table for a content provider: its name, content URI, column names, a
 * default sort order and the full column list. hasColumns tells whether a projection asks for
 * either of the table's two foreign-key columns.
 */
package app.dralenix.fr.movie.provider.moviegenre;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Relation table between movies and genres.
 */
public class MovieGenreColumns implements BaseColumns {
    public static final String TABLE_NAME = "movie_genre";
    /**
     * Built by appending the table name to the provider authority.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://app.dralenix.fr.movie.provider/" + TABLE_NAME);

    /**
     * Primary key.
     */
    public static final String _ID = "_id";

    /** id of movie. Cannot be null. */
    public static final String MAIN_MOVIE_ID = "main_movie_id";

    /** id of genre. Cannot be null. */
    public static final String MAIN_GENRE_ID = "main_genre_id";

    /**
     * Prefixes used to disambiguate column names.
     */
    public static final String PREFIX_MOVIE = TABLE_NAME + "__movie";
    public static final String PREFIX_GENRE = TABLE_NAME + "__genre";


    /**
     * The _id column is qualified with the table name so ordering stays unambiguous when other
     * tables' columns share the query.
     */
    public static final String DEFAULT_ORDER = TABLE_NAME + "." +_ID;
    public static final String[] ALL_COLUMNS = new String[] {_ID, MAIN_MOVIE_ID, MAIN_GENRE_ID
    };


    /**
     * A null projection means all columns, so it returns true. Otherwise it returns true if any
     * entry is main_movie_id or main_genre_id, bare or qualified, as in movie_genre.main_genre_id.
     * An empty array, or one holding only _id, returns false.
     */
    public static boolean hasColumns(String[] projection) {
        if (projection == null) return true;
        for (String c : projection) {
            if (c.equals(MAIN_MOVIE_ID) || c.contains("." + MAIN_MOVIE_ID))
                return true;
            if (c.equals(MAIN_GENRE_ID) || c.contains("." + MAIN_GENRE_ID))
                return true;

        }
        return false;
    }

}
