/*
 * Wraps a Cursor over movie rows and gives one typed getter per column, each finding the column by
 * name through the AbstractCursor helpers. The caller moves the cursor, and every getter reads
 * whichever row it currently points at.
 */
package app.dralenix.fr.movie.provider.movie;

import android.database.Cursor;

import app.dralenix.fr.movie.provider.base.AbstractCursor;

/**
 * Reads the columns of a movie row. The columns declared NOT NULL come back unboxed; revenue,
 * vote_average and vote_count may be null.
 */
public class MovieCursor extends AbstractCursor {
    public MovieCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * movie_id holds the web API's id of the movie and movie_lang_id holds a lang row's id;
     * ActorDetailsActivity.isFavorite matches both of them to decide whether a movie is a
     * favourite.
     */
    public long getMovieId() {
        return getLongOrNull("movie_id");
    }

    public long getMovieLangId() {
        return getLongOrNull("movie_lang_id");
    }

    public String getPosterPath() {
        return getStringOrNull("poster_path");
    }

    public String getBackdropPath() {
        return getStringOrNull("backdrop_path");
    }

    public String getOriginalLanguage() {
        return getStringOrNull("original_language");
    }

    public String getOriginalTitle() {
        return getStringOrNull("original_title");
    }

    public String getTitle() {
        return getStringOrNull("title");
    }

    public String getOverview() {
        return getStringOrNull("overview");
    }

    public double getPopularity() {
        return getDoubleOrNull("popularity");
    }

    public String getReleaseDate() {
        return getStringOrNull("release_date");
    }

    public Double getVoteAverage() {
        return getDoubleOrNull("vote_average");
    }

    public Integer getVoteCount() {
        return getIntegerOrNull("vote_count");
    }
}
