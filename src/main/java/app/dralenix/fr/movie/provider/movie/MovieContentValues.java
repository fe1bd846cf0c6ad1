/*
 * Collects the column values of one new movie row for BaseModel.insert, using the same column
 * names as MovieColumns.PROJECTION. Setters with a primitive parameter always store a value, while
 * those taking Double, Long or Integer accept null, which is stored as SQL NULL and read back as
 * null by the cursor's OrNull getters.
 */
package app.dralenix.fr.movie.provider.movie;

import android.net.Uri;

import app.dralenix.fr.movie.provider.base.BaseModel;

/**
 * Builds the values for a movie row; each setter puts one column and returns this so calls can be
 * chained. now_playing is left to its default, 0.
 */
public class MovieContentValues extends BaseModel {
    @Override
    public Uri getContentUri() {
        return MovieColumns.CONTENT_URI;
    }

    public MovieContentValues setMovieId(long value) {
        values.put("movie_id", value);
        return this;
    }

    /**
     * Expected to hold the _id of the lang row the movie was loaded under.
     */
    public MovieContentValues setMovieLangId(long value) {
        values.put("movie_lang_id", value);
        return this;
    }

    public MovieContentValues setAdult(boolean value) {
        // ContentValues keeps the Boolean, and SQLite stores it as 1 or 0, which getBooleanOrNull
        // reads back.
        values.put("adult", value);
        return this;
    }

    public MovieContentValues setPosterPath(String value) {
        values.put("poster_path", value);
        return this;
    }

    public MovieContentValues setBackdropPath(String value) {
        values.put("backdrop_path", value);
        return this;
    }

    public MovieContentValues setBudget(long value) {
        values.put("budget", value);
        return this;
    }

    public MovieContentValues setHomepage(String value) {
        values.put("homepage", value);
        return this;
    }

    public MovieContentValues setOriginalLanguage(String value) {
        values.put("original_language", value);
        return this;
    }

    public MovieContentValues setOriginalTitle(String value) {
        values.put("original_title", value);
        return this;
    }

    public MovieContentValues setTitle(String value) {
        values.put("title", value);
        return this;
    }

    public MovieContentValues setOverview(String value) {
        values.put("overview", value);
        return this;
    }

    public MovieContentValues setPopularity(Double value) {
        values.put("popularity", value);
        return this;
    }

    public MovieContentValues setReleaseDate(String value) {
        values.put("release_date", value);
        return this;
    }

    /**
     * Unlike setBudget, which takes a primitive long, this accepts null.
     */
    public MovieContentValues setRevenue(Long value) {
        values.put("revenue", value);
        return this;
    }

    public MovieContentValues setRuntime(int value) {
        values.put("runtime", value);
        return this;
    }

    public MovieContentValues setVoteAverage(Double value) {
        values.put("vote_average", value);
        return this;
    }

    /**
     * Accepts null, which is stored as SQL NULL rather than 0.
     */
    public MovieContentValues setVoteCount(Integer value) {
        values.put("vote_count", value);
        return this;
    }
}
