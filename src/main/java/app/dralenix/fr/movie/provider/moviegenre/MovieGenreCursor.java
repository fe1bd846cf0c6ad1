/*
 * Wraps a database Cursor and exposes the movie_genre columns, plus columns of the movie, genre
 * and language they point to, as typed getters. Each getter reads by column name through the
 * nullable helpers inherited from AbstractCursor. For required columns a null becomes a
 * NullPointerException naming the column; the optional ones (revenue, vote average, vote count)
 * return the boxed value, null included. getId, getMainMovieId and getMainGenreId cover this
 * table's own columns and fulfil MovieGenreModel. The other getters look up bare names such as
 * title or name, so they depend on the query behind the cursor returning columns with exactly
 * those names.
 */
package app.dralenix.fr.movie.provider.moviegenre;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import app.dralenix.fr.movie.provider.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code movie_genre} table.
 * Relation table between movies and genres.
 */
public class MovieGenreCursor extends AbstractCursor implements MovieGenreModel {
    /**
     * The given cursor is passed to AbstractCursor, whose helpers every getter here reads through.
     */
    public MovieGenreCursor(Cursor cursor) {
        super(cursor);
    }

    /**
     * Primary key.
     */
    @Override
    public long getId() {
        // The explicit null check replaces the bare unboxing NullPointerException that return res
        // would throw, giving a message that names the column.
        Long res = getLongOrNull(MovieGenreColumns._ID);
        if (res == null)
            throw new NullPointerException("The value of '_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * id of movie. Cannot be null.
     */
    @Override
    public long getMainMovieId() {
        // Reads the column through the MovieGenreColumns constant rather than a literal name.
        Long res = getLongOrNull(MovieGenreColumns.MAIN_MOVIE_ID);
        if (res == null)
            throw new NullPointerException("The value of 'main_movie_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }


    public long getMovieMovieId() {
        // Reads the unprefixed movie_id column, not main_movie_id, so it depends on the query
        // exposing a column with this exact name.
        Long res = getLongOrNull("movie_id");
        if (res == null)
            throw new NullPointerException("The value of 'movie_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }


    public long getMovieMovieLangId() {
        Long res = getLongOrNull("movie_lang_id");
        if (res == null)
            throw new NullPointerException("The value of 'movie_lang_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }
    public @NonNull String getMovieLangLangName() {
        // Looks up the column lang__lang_name; getGenreLangLangName reads this same name, so both
        // return the same value for a row.
        String res = getStringOrNull("lang__lang_name");
        if (res == null)
            throw new NullPointerException("The value of 'lang_name' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public boolean getMovieAdult() {
        // Conversion to Boolean is left to getBooleanOrNull; a null is rejected here before
        // unboxing to the primitive return type.
        Boolean res = getBooleanOrNull("adult");
        if (res == null)
            throw new NullPointerException("The value of 'adult' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull
    String getMoviePosterPath() {
        String res = getStringOrNull("poster_path");
        if (res == null)
            throw new NullPointerException("The value of 'poster_path' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull
    String getMovieBackdropPath() {
        String res = getStringOrNull("backdrop_path");
        if (res == null)
            throw new NullPointerException("The value of 'backdrop_path' in the database was null, which is not allowed according to the model definition");
        return res;
    }


    public long getMovieBudget() {
        // Budget is required and read as a long, unlike revenue below, which may be null.
        Long res = getLongOrNull("budget");
        if (res == null)
            throw new NullPointerException("The value of 'budget' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull String getMovieHomepage() {
        String res = getStringOrNull("homepage");
        if (res == null)
            throw new NullPointerException("The value of 'homepage' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull
    String getMovieOriginalLanguage() {
        String res = getStringOrNull("original_language");
        if (res == null)
            throw new NullPointerException("The value of 'original_language' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull String getMovieOriginalTitle() {
        String res = getStringOrNull("original_title");
        if (res == null)
            throw new NullPointerException("The value of 'original_title' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull String getMovieTitle() {
        String res = getStringOrNull("title");
        if (res == null)
            throw new NullPointerException("The value of 'title' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull String getMovieOverview() {
        String res = getStringOrNull("overview");
        if (res == null)
            throw new NullPointerException("The value of 'overview' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public double getMoviePopularity() {
        Double res = getDoubleOrNull("popularity");
        if (res == null)
            throw new NullPointerException("The value of 'popularity' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @NonNull String getMovieReleaseDate() {
        String res = getStringOrNull("release_date");
        if (res == null)
            throw new NullPointerException("The value of 'release_date' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @Nullable Long getMovieRevenue() {
        // Returned boxed without a check, so a null revenue reaches the caller and must be handled
        // before any unboxing.
        return getLongOrNull("revenue");
    }

    public int getMovieRuntime() {
        // Read as an Integer and unboxed to int only after the null check.
        Integer res = getIntegerOrNull("runtime");
        if (res == null)
            throw new NullPointerException("The value of 'runtime' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    public @Nullable Double getMovieVoteAverage() {
        // Like revenue, vote average and vote count are optional: a null passes straight through
        // to the caller.
        return getDoubleOrNull("vote_average");
    }

    public @Nullable Integer getMovieVoteCount() {
        return getIntegerOrNull("vote_count");
    }

    /**
     * Whether the movie is now playing. Cannot be null.
     */
    public boolean getMovieNowPlaying() {
        // Uses the same required-boolean pattern as getMovieAdult, applied to now_playing.
        Boolean res = getBooleanOrNull("now_playing");
        if (res == null)
            throw new NullPointerException("The value of 'now_playing' in the database was null, which is not allowed according to the model definition");
        return res;
    }


    @Override
    public long getMainGenreId() {
        // Together with getMainMovieId this fulfils MovieGenreModel; both read the foreign-key
        // columns through the MovieGenreColumns constants.
        Long res = getLongOrNull(MovieGenreColumns.MAIN_GENRE_ID);
        if (res == null)
            throw new NullPointerException("The value of 'main_genre_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }


    public long getGenreGenreId() {
        // Reads the bare genre_id column, which is separate from main_genre_id above.
        Long res = getLongOrNull("genre_id");
        if (res == null)
            throw new NullPointerException("The value of 'genre_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * Name of the genre. Cannot be null.
     */
    public @NonNull
    String getGenreName() {
        // Looks up the unqualified column name; it is required, so a null throws.
        String res = getStringOrNull("name");
        if (res == null)
            throw new NullPointerException("The value of 'name' in the database was null, which is not allowed according to the model definition");
        return res;
    }

    /**
     * id of lang. Cannot be null.
     */
    public long getGenreMainLangId() {
        // Required long read the same way as the other id getters, using the literal name
        // main_lang_id.
        Long res = getLongOrNull("main_lang_id");
        if (res == null)
            throw new NullPointerException("The value of 'main_lang_id' in the database was null, which is not allowed according to the model definition");
        return res;
    }
    /**
     * Name of the lang. Cannot be null.
     */
    public @NonNull String getGenreLangLangName() {
        String res = getStringOrNull("lang__lang_name");
        if (res == null)
            throw new NullPointerException("The value of 'lang_name' in the database was null, which is not allowed according to the model definition");
        return res;
    }

}
