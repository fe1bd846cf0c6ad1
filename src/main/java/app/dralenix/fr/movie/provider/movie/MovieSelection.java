/*
 * Builds a filter and a sort order over the movie content URI through chained calls, then runs it
 * through an Android ContentResolver and wraps the resulting Cursor in a MovieCursor. Each filter
 * or order method hands one column name and its values to an inherited AbstractSelection helper
 * and returns this, so the calls build up state in the base class. That state is read only when a
 * query method runs, through getUri, getSelection, getSelectionArgs and getOrderBy, so every
 * filter and order call must come before the query. For example, new
 * MovieSelection().title("X").orderByPopularity(true).query(context) passes "title" with {"X"} and
 * "popularity" with true, then sends both to the resolver in one call.
 */
package app.dralenix.fr.movie.provider.movie;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.dralenix.fr.movie.provider.base.AbstractSelection;

/**
 * Extends AbstractSelection with its own type as the parameter; every method here returns this
 * explicitly, so a chain of calls keeps the MovieSelection type and can end in one of its query
 * methods.
 */
public class MovieSelection extends AbstractSelection<MovieSelection> {
    /**
     * Supplies the base URI that the inherited getUri works from; the query methods call getUri
     * rather than reading this constant directly.
     */
    @Override
    protected Uri getContentUri() {
        return MovieColumns.CONTENT_URI;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@code MovieCursor} object, which is positioned before the first entry, or null.
     */
    public MovieCursor query(ContentResolver contentResolver, String[] projection) {
        // Selection, arguments and order are all read from the built-up state at this moment, so
        // filter calls made after query do not change the cursor already returned.
        Cursor cursor = contentResolver.query(getUri(), projection, getSelection(), getSelectionArgs(), getOrderBy());
        // ContentResolver.query can return null, for example when no provider answers the URI.
        // Null is passed back to the caller instead of being wrapped, so callers must check for
        // it.
        if (cursor == null) return null;
        return new MovieCursor(cursor);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code MovieCursor} object, which is positioned before the first entry, or null.
     */
    public MovieCursor query(ContentResolver contentResolver) {
        // A null projection asks for every column of the movie URI.
        return query(contentResolver, null);
    }

    /**
     * Query the content resolver of the given context using this selection.
     */
    public MovieCursor query(Context context, String[] projection) {
        // Repeats the resolver call instead of delegating to the ContentResolver overload, with
        // the same null handling on the next line; a change to one of these two bodies needs the
        // same change in the other.
        Cursor cursor = context.getContentResolver().query(getUri(), projection, getSelection(), getSelectionArgs(), getOrderBy());
        if (cursor == null) return null;
        return new MovieCursor(cursor);
    }

    /**
     * Equivalent of calling {@code query(context, null)}.
     */
    public MovieCursor query(Context context) {
        // Null projection, so all columns are returned, as in the ContentResolver overload above.
        return query(context, null);
    }


    /**
     * The column is written with its table prefix, unlike every other column in this class. The
     * primitive longs are converted by toObjectArray before reaching addEquals, so id(3, 7) passes
     * the values 3 and 7 as objects.
     */
    public MovieSelection id(long... value) {
        addEquals("movie._id", toObjectArray(value));
        return this;
    }

    /**
     * Same conversion as id, but hands the values to the not-equals helper instead.
     */
    public MovieSelection idNot(long... value) {
        addNotEquals("movie._id", toObjectArray(value));
        return this;
    }

    /**
     * desc true asks for descending order and false for ascending; each order call hands its
     * column to the base class at the time of the call.
     */
    public MovieSelection orderById(boolean desc) {
        orderBy("movie._id", desc);
        return this;
    }

    /**
     * Delegates to the boolean overload with false, whereas the other no-argument order methods
     * call orderBy directly; both paths pass the same arguments.
     */
    public MovieSelection orderById() {
        return orderById(false);
    }

    /**
     * Filters on the movie_id column, which is separate from the prefixed _id column used by id
     * above.
     */
    public MovieSelection movieId(long... value) {
        addEquals("movie_id", toObjectArray(value));
        return this;
    }

    public MovieSelection movieIdNot(long... value) {
        addNotEquals("movie_id", toObjectArray(value));
        return this;
    }

    /**
     * Range methods take a single value rather than varargs; the primitive is autoboxed when
     * passed to the inherited helper, so movieIdGt(10) passes the Long 10.
     */
    public MovieSelection movieIdGt(long value) {
        addGreaterThan("movie_id", value);
        return this;
    }

    public MovieSelection movieIdGtEq(long value) {
        addGreaterThanOrEquals("movie_id", value);
        return this;
    }

    public MovieSelection movieIdLt(long value) {
        addLessThan("movie_id", value);
        return this;
    }

    public MovieSelection movieIdLtEq(long value) {
        addLessThanOrEquals("movie_id", value);
        return this;
    }

    /**
     * Same desc meaning as orderById.
     */
    public MovieSelection orderByMovieId(boolean desc) {
        orderBy("movie_id", desc);
        return this;
    }

    /**
     * Equivalent to orderByMovieId(false).
     */
    public MovieSelection orderByMovieId() {
        orderBy("movie_id", false);
        return this;
    }

    /**
     * Takes boxed Long varargs, so the array goes straight through without toObjectArray and its
     * elements may be null. movieLangIdNot below takes primitive longs and converts them.
     */
    public MovieSelection movieLangId(Long... value) {
        addEquals("movie_lang_id", value);
        return this;
    }

    /**
     * Primitive varargs here, converted with toObjectArray before reaching the helper.
     */
    public MovieSelection movieLangIdNot(long... value) {
        addNotEquals("movie_lang_id", toObjectArray(value));
        return this;
    }

    public MovieSelection movieLangIdGt(long value) {
        addGreaterThan("movie_lang_id", value);
        return this;
    }

    public MovieSelection movieLangIdGtEq(long value) {
        addGreaterThanOrEquals("movie_lang_id", value);
        return this;
    }

    public MovieSelection movieLangIdLt(long value) {
        addLessThan("movie_lang_id", value);
        return this;
    }

    public MovieSelection movieLangIdLtEq(long value) {
        addLessThanOrEquals("movie_lang_id", value);
        return this;
    }

    public MovieSelection orderByMovieLangId(boolean desc) {
        orderBy("movie_lang_id", desc);
        return this;
    }

    public MovieSelection orderByMovieLangId() {
        orderBy("movie_lang_id", false);
        return this;
    }

    /**
     * The column name string is used as it stands. String varargs are already an object array, so
     * no conversion is needed, and langLangName("a", "b") passes {"a", "b"}.
     */
    public MovieSelection langLangName(String... value) {
        addEquals("lang__lang_name", value);
        return this;
    }

    public MovieSelection langLangNameNot(String... value) {
        addNotEquals("lang__lang_name", value);
        return this;
    }

    /**
     * Hands the strings unchanged to addLike, so any pattern characters they contain reach that
     * helper as written.
     */
    public MovieSelection langLangNameLike(String... value) {
        addLike("lang__lang_name", value);
        return this;
    }

    /**
     * Contains, StartsWith and EndsWith each pass the raw strings to their own inherited helper;
     * how each value becomes a pattern is decided there, not here.
     */
    public MovieSelection langLangNameContains(String... value) {
        addContains("lang__lang_name", value);
        return this;
    }

    public MovieSelection langLangNameStartsWith(String... value) {
        addStartsWith("lang__lang_name", value);
        return this;
    }

    public MovieSelection langLangNameEndsWith(String... value) {
        addEndsWith("lang__lang_name", value);
        return this;
    }

    public MovieSelection orderByLangLangName(boolean desc) {
        orderBy("lang__lang_name", desc);
        return this;
    }

    public MovieSelection orderByLangLangName() {
        orderBy("lang__lang_name", false);
        return this;
    }

    /**
     * Accepts exactly one flag rather than varargs; toObjectArray wraps the single boolean so it
     * can go to addEquals the same way the array filters do.
     */
    public MovieSelection adult(boolean value) {
        addEquals("adult", toObjectArray(value));
        return this;
    }

    public MovieSelection orderByAdult(boolean desc) {
        orderBy("adult", desc);
        return this;
    }

    public MovieSelection orderByAdult() {
        orderBy("adult", false);
        return this;
    }

    /**
     * The poster_path group follows the same pattern as lang__lang_name, with equality,
     * inequality, like, contains, starts-with and ends-with filters and two order methods.
     */
    public MovieSelection posterPath(String... value) {
        addEquals("poster_path", value);
        return this;
    }

    public MovieSelection posterPathNot(String... value) {
        addNotEquals("poster_path", value);
        return this;
    }

    public MovieSelection posterPathLike(String... value) {
        addLike("poster_path", value);
        return this;
    }

    public MovieSelection posterPathContains(String... value) {
        addContains("poster_path", value);
        return this;
    }

    public MovieSelection posterPathStartsWith(String... value) {
        addStartsWith("poster_path", value);
        return this;
    }

    public MovieSelection posterPathEndsWith(String... value) {
        addEndsWith("poster_path", value);
        return this;
    }

    public MovieSelection orderByPosterPath(boolean desc) {
        orderBy("poster_path", desc);
        return this;
    }

    public MovieSelection orderByPosterPath() {
        orderBy("poster_path", false);
        return this;
    }

    public MovieSelection backdropPath(String... value) {
        addEquals("backdrop_path", value);
        return this;
    }

    public MovieSelection backdropPathNot(String... value) {
        addNotEquals("backdrop_path", value);
        return this;
    }

    public MovieSelection backdropPathLike(String... value) {
        addLike("backdrop_path", value);
        return this;
    }

    public MovieSelection backdropPathContains(String... value) {
        addContains("backdrop_path", value);
        return this;
    }

    public MovieSelection backdropPathStartsWith(String... value) {
        addStartsWith("backdrop_path", value);
        return this;
    }

    public MovieSelection backdropPathEndsWith(String... value) {
        addEndsWith("backdrop_path", value);
        return this;
    }

    public MovieSelection orderByBackdropPath(boolean desc) {
        orderBy("backdrop_path", desc);
        return this;
    }

    public MovieSelection orderByBackdropPath() {
        orderBy("backdrop_path", false);
        return this;
    }

    /**
     * Primitive long varargs for budget are converted with toObjectArray, as with movie_id, while
     * the range methods below each take one long.
     */
    public MovieSelection budget(long... value) {
        addEquals("budget", toObjectArray(value));
        return this;
    }

    public MovieSelection budgetNot(long... value) {
        addNotEquals("budget", toObjectArray(value));
        return this;
    }

    /**
     * Each range method adds its own condition, so budgetGt(100).budgetLt(500) hands two separate
     * conditions to the base class, one per call.
     */
    public MovieSelection budgetGt(long value) {
        addGreaterThan("budget", value);
        return this;
    }

    public MovieSelection budgetGtEq(long value) {
        addGreaterThanOrEquals("budget", value);
        return this;
    }

    public MovieSelection budgetLt(long value) {
        addLessThan("budget", value);
        return this;
    }

    public MovieSelection budgetLtEq(long value) {
        addLessThanOrEquals("budget", value);
        return this;
    }

    public MovieSelection orderByBudget(boolean desc) {
        orderBy("budget", desc);
        return this;
    }

    public MovieSelection orderByBudget() {
        orderBy("budget", false);
        return this;
    }

    /**
     * homepage uses the same String filter group as the other text columns, and its values are
     * handed to the helpers unchanged.
     */
    public MovieSelection homepage(String... value) {
        addEquals("homepage", value);
        return this;
    }

    public MovieSelection homepageNot(String... value) {
        addNotEquals("homepage", value);
        return this;
    }

    public MovieSelection homepageLike(String... value) {
        addLike("homepage", value);
        return this;
    }

    public MovieSelection homepageContains(String... value) {
        addContains("homepage", value);
        return this;
    }

    public MovieSelection homepageStartsWith(String... value) {
        addStartsWith("homepage", value);
        return this;
    }

    public MovieSelection homepageEndsWith(String... value) {
        addEndsWith("homepage", value);
        return this;
    }

    public MovieSelection orderByHomepage(boolean desc) {
        orderBy("homepage", desc);
        return this;
    }

    public MovieSelection orderByHomepage() {
        orderBy("homepage", false);
        return this;
    }

    public MovieSelection originalLanguage(String... value) {
        addEquals("original_language", value);
        return this;
    }

    public MovieSelection originalLanguageNot(String... value) {
        addNotEquals("original_language", value);
        return this;
    }

    public MovieSelection originalLanguageLike(String... value) {
        addLike("original_language", value);
        return this;
    }

    public MovieSelection originalLanguageContains(String... value) {
        addContains("original_language", value);
        return this;
    }

    public MovieSelection originalLanguageStartsWith(String... value) {
        addStartsWith("original_language", value);
        return this;
    }

    public MovieSelection originalLanguageEndsWith(String... value) {
        addEndsWith("original_language", value);
        return this;
    }

    public MovieSelection orderByOriginalLanguage(boolean desc) {
        orderBy("original_language", desc);
        return this;
    }

    public MovieSelection orderByOriginalLanguage() {
        orderBy("original_language", false);
        return this;
    }

    public MovieSelection originalTitle(String... value) {
        addEquals("original_title", value);
        return this;
    }

    public MovieSelection originalTitleNot(String... value) {
        addNotEquals("original_title", value);
        return this;
    }

    public MovieSelection originalTitleLike(String... value) {
        addLike("original_title", value);
        return this;
    }

    public MovieSelection originalTitleContains(String... value) {
        addContains("original_title", value);
        return this;
    }

    public MovieSelection originalTitleStartsWith(String... value) {
        addStartsWith("original_title", value);
        return this;
    }

    public MovieSelection originalTitleEndsWith(String... value) {
        addEndsWith("original_title", value);
        return this;
    }

    public MovieSelection orderByOriginalTitle(boolean desc) {
        orderBy("original_title", desc);
        return this;
    }

    public MovieSelection orderByOriginalTitle() {
        orderBy("original_title", false);
        return this;
    }

    /**
     * title and original_title are separate columns with their own filter groups; filtering one
     * leaves the other unconstrained.
     */
    public MovieSelection title(String... value) {
        addEquals("title", value);
        return this;
    }

    public MovieSelection titleNot(String... value) {
        addNotEquals("title", value);
        return this;
    }

    public MovieSelection titleLike(String... value) {
        addLike("title", value);
        return this;
    }

    public MovieSelection titleContains(String... value) {
        addContains("title", value);
        return this;
    }

    public MovieSelection titleStartsWith(String... value) {
        addStartsWith("title", value);
        return this;
    }

    public MovieSelection titleEndsWith(String... value) {
        addEndsWith("title", value);
        return this;
    }

    public MovieSelection orderByTitle(boolean desc) {
        orderBy("title", desc);
        return this;
    }

    public MovieSelection orderByTitle() {
        orderBy("title", false);
        return this;
    }

    public MovieSelection overview(String... value) {
        addEquals("overview", value);
        return this;
    }

    public MovieSelection overviewNot(String... value) {
        addNotEquals("overview", value);
        return this;
    }

    public MovieSelection overviewLike(String... value) {
        addLike("overview", value);
        return this;
    }

    public MovieSelection overviewContains(String... value) {
        addContains("overview", value);
        return this;
    }

    public MovieSelection overviewStartsWith(String... value) {
        addStartsWith("overview", value);
        return this;
    }

    public MovieSelection overviewEndsWith(String... value) {
        addEndsWith("overview", value);
        return this;
    }

    public MovieSelection orderByOverview(boolean desc) {
        orderBy("overview", desc);
        return this;
    }

    public MovieSelection orderByOverview() {
        orderBy("overview", false);
        return this;
    }

    /**
     * Double varargs for popularity go through toObjectArray before reaching addEquals, so
     * popularity(7.5) passes the value 7.5 as an object.
     */
    public MovieSelection popularity(double... value) {
        addEquals("popularity", toObjectArray(value));
        return this;
    }

    public MovieSelection popularityNot(double... value) {
        addNotEquals("popularity", toObjectArray(value));
        return this;
    }

    /**
     * The single double is autoboxed to a Double when passed, so popularityGt(7.5) hands 7.5 to
     * addGreaterThan.
     */
    public MovieSelection popularityGt(double value) {
        addGreaterThan("popularity", value);
        return this;
    }

    public MovieSelection popularityGtEq(double value) {
        addGreaterThanOrEquals("popularity", value);
        return this;
    }

    public MovieSelection popularityLt(double value) {
        addLessThan("popularity", value);
        return this;
    }

    public MovieSelection popularityLtEq(double value) {
        addLessThanOrEquals("popularity", value);
        return this;
    }

    public MovieSelection orderByPopularity(boolean desc) {
        orderBy("popularity", desc);
        return this;
    }

    public MovieSelection orderByPopularity() {
        orderBy("popularity", false);
        return this;
    }

    /**
     * release_date is filtered as text, so the equality and pattern helpers receive the strings as
     * written, and none of the range methods used for numeric columns are offered here.
     */
    public MovieSelection releaseDate(String... value) {
        addEquals("release_date", value);
        return this;
    }

    public MovieSelection releaseDateNot(String... value) {
        addNotEquals("release_date", value);
        return this;
    }

    public MovieSelection releaseDateLike(String... value) {
        addLike("release_date", value);
        return this;
    }

    public MovieSelection releaseDateContains(String... value) {
        addContains("release_date", value);
        return this;
    }

    public MovieSelection releaseDateStartsWith(String... value) {
        addStartsWith("release_date", value);
        return this;
    }

    public MovieSelection releaseDateEndsWith(String... value) {
        addEndsWith("release_date", value);
        return this;
    }

    public MovieSelection orderByReleaseDate(boolean desc) {
        orderBy("release_date", desc);
        return this;
    }

    public MovieSelection orderByReleaseDate() {
        orderBy("release_date", false);
        return this;
    }

    /**
     * Boxed Long varargs here as well, passed directly, while the range methods below take a
     * primitive long that is autoboxed.
     */
    public MovieSelection revenue(Long... value) {
        addEquals("revenue", value);
        return this;
    }

    public MovieSelection revenueNot(Long... value) {
        addNotEquals("revenue", value);
        return this;
    }

    public MovieSelection revenueGt(long value) {
        addGreaterThan("revenue", value);
        return this;
    }

    public MovieSelection revenueGtEq(long value) {
        addGreaterThanOrEquals("revenue", value);
        return this;
    }

    public MovieSelection revenueLt(long value) {
        addLessThan("revenue", value);
        return this;
    }

    public MovieSelection revenueLtEq(long value) {
        addLessThanOrEquals("revenue", value);
        return this;
    }

    public MovieSelection orderByRevenue(boolean desc) {
        orderBy("revenue", desc);
        return this;
    }

    public MovieSelection orderByRevenue() {
        orderBy("revenue", false);
        return this;
    }

    /**
     * Int varargs for runtime go through toObjectArray before reaching the helper.
     */
    public MovieSelection runtime(int... value) {
        addEquals("runtime", toObjectArray(value));
        return this;
    }

    public MovieSelection runtimeNot(int... value) {
        addNotEquals("runtime", toObjectArray(value));
        return this;
    }

    /**
     * runtimeGt(90) autoboxes to the Integer 90 for addGreaterThan.
     */
    public MovieSelection runtimeGt(int value) {
        addGreaterThan("runtime", value);
        return this;
    }

    public MovieSelection runtimeGtEq(int value) {
        addGreaterThanOrEquals("runtime", value);
        return this;
    }

    public MovieSelection runtimeLt(int value) {
        addLessThan("runtime", value);
        return this;
    }

    public MovieSelection runtimeLtEq(int value) {
        addLessThanOrEquals("runtime", value);
        return this;
    }

    public MovieSelection orderByRuntime(boolean desc) {
        orderBy("runtime", desc);
        return this;
    }

    public MovieSelection orderByRuntime() {
        orderBy("runtime", false);
        return this;
    }

    /**
     * Boxed Double varargs, passed to the helper without conversion, unlike popularity, which
     * takes primitive doubles.
     */
    public MovieSelection voteAverage(Double... value) {
        addEquals("vote_average", value);
        return this;
    }

    public MovieSelection voteAverageNot(Double... value) {
        addNotEquals("vote_average", value);
        return this;
    }

    /**
     * Range methods on vote_average take a primitive double, which is autoboxed when passed.
     */
    public MovieSelection voteAverageGt(double value) {
        addGreaterThan("vote_average", value);
        return this;
    }

    public MovieSelection voteAverageGtEq(double value) {
        addGreaterThanOrEquals("vote_average", value);
        return this;
    }

    public MovieSelection voteAverageLt(double value) {
        addLessThan("vote_average", value);
        return this;
    }

    public MovieSelection voteAverageLtEq(double value) {
        addLessThanOrEquals("vote_average", value);
        return this;
    }

    public MovieSelection orderByVoteAverage(boolean desc) {
        orderBy("vote_average", desc);
        return this;
    }

    public MovieSelection orderByVoteAverage() {
        orderBy("vote_average", false);
        return this;
    }

    /**
     * Boxed Integer varargs, passed directly; the range methods below take a primitive int.
     */
    public MovieSelection voteCount(Integer... value) {
        addEquals("vote_count", value);
        return this;
    }

    public MovieSelection voteCountNot(Integer... value) {
        addNotEquals("vote_count", value);
        return this;
    }

    public MovieSelection voteCountGt(int value) {
        addGreaterThan("vote_count", value);
        return this;
    }

    public MovieSelection voteCountGtEq(int value) {
        addGreaterThanOrEquals("vote_count", value);
        return this;
    }

    public MovieSelection voteCountLt(int value) {
        addLessThan("vote_count", value);
        return this;
    }

    public MovieSelection voteCountLtEq(int value) {
        addLessThanOrEquals("vote_count", value);
        return this;
    }

    public MovieSelection orderByVoteCount(boolean desc) {
        orderBy("vote_count", desc);
        return this;
    }

    public MovieSelection orderByVoteCount() {
        orderBy("vote_count", false);
        return this;
    }

    /**
     * Like adult, this takes a single boolean wrapped by toObjectArray; neither flag column has a
     * not-equals variant.
     */
    public MovieSelection nowPlaying(boolean value) {
        addEquals("now_playing", toObjectArray(value));
        return this;
    }

    /**
     * Sorts on the flag column; desc true asks for descending order.
     */
    public MovieSelection orderByNowPlaying(boolean desc) {
        orderBy("now_playing", desc);
        return this;
    }

    /**
     * Same as orderByNowPlaying(false); as with every order method, the column is handed to the
     * base class now and applied when a query reads getOrderBy.
     */
    public MovieSelection orderByNowPlaying() {
        orderBy("now_playing", false);
        return this;
    }
}
