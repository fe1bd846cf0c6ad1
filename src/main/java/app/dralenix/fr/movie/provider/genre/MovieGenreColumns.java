package app.dralenix.fr.movie.provider.genre;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Column names and content URI for movie_genre rows.
 */
public class MovieGenreColumns implements BaseColumns {
    public static final Uri CONTENT_URI = Uri.parse("content://app.dralenix.fr.movie.provider/movie_genre");


    public static final String[] PROJECTION = {"_id", "main_movie_id", "main_genre_id"};
}
