/*
 * Builds filter and sort conditions over movie_genre rows through chained calls, then runs them
 * against a ContentResolver and wraps the result in a MovieGenreCursor. Each filter or order
 * method passes a column name and its values to an inherited AbstractSelection helper such as
 * addEquals, addLike or orderBy, then returns this. Conditions therefore pile up in one instance.
 * The query overloads read the inherited URI, selection, arguments and ordering only when they
 * run, so every condition must be added before query is called. The columns cover the movie_genre
 * id, movie fields, genre fields and language names.
 */
package app.dralenix.fr.movie.provider.moviegenre;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.dralenix.fr.movie.provider.base.AbstractSelection;

/**
 * Selection for the {@code movie_genre} table.
 */
public class MovieGenreSelection extends AbstractSelection<MovieGenreSelection> {
    /**
     * The only table-specific hook overridden here, giving AbstractSelection the movie_genre
     * provider URI; the query methods below do not use this directly but call the inherited
     * getUri().
     */
    @Override
    protected Uri getContentUri() {
        return MovieGenreColumns.CONTENT_URI;
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @param projection      A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@code MovieGenreCursor} object, which is positioned before the first entry, or null.
     */
    public MovieGenreCursor query(ContentResolver contentResolver, String[] projection) {
        Cursor cursor = contentResolver.query(getUri(), projection, getSelection(), getSelectionArgs(), getOrderBy());
        // A null cursor from the resolver is returned as null rather than wrapped, so callers must
        // check the result before moving through it.
        if (cursor == null) return null;
        return new MovieGenreCursor(cursor);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param contentResolver The content resolver to query.
     * @return A {@code MovieGenreCursor} object, which is positioned before the first entry, or null.
     */
    public MovieGenreCursor query(ContentResolver contentResolver) {
        return query(contentResolver, null);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param context    The context to use for the query.
     * @param projection A list of which columns to return. Passing null will return all columns, which is inefficient.
     * @return A {@code MovieGenreCursor} object, which is positioned before the first entry, or null.
     */
    public MovieGenreCursor query(Context context, String[] projection) {
        Cursor cursor = context.getContentResolver().query(getUri(), projection, getSelection(), getSelectionArgs(), getOrderBy());
        if (cursor == null) return null;
        return new MovieGenreCursor(cursor);
    }

    /**
     * Query the given content resolver using this selection.
     *
     * @param context The context to use for the query.
     * @return A {@code MovieGenreCursor} object, which is positioned before the first entry, or null.
     */
    public MovieGenreCursor query(Context context) {
        // Delegates with a null projection, matching the resolver-based no-projection overload.
        return query(context, null);
    }


    /**
     * Filters on movie_genre._id, the only column in this class written with its table prefix;
     * every other method passes a bare column name. The long varargs are converted by the
     * inherited toObjectArray before reaching addEquals, so id(3, 7) hands it a two-element array.
     */
    public MovieGenreSelection id(long... value) {
        addEquals("movie_genre._id", toObjectArray(value));
        return this;
    }

    /**
     * Negated form of id, with the same qualified column string and the same conversion. Renaming
     * the id column means editing both methods and orderById.
     */
    public MovieGenreSelection idNot(long... value) {
        addNotEquals("movie_genre._id", toObjectArray(value));
        return this;
    }


    /**
     * desc true asks orderBy for descending order on the qualified id; false asks for ascending.
     */
    public MovieGenreSelection orderById(boolean desc) {
        orderBy("movie_genre._id", desc);
        return this;
    }

    /**
     * The only no-argument order method that delegates to its boolean overload; all the others
     * call orderBy with false directly, which has the same effect.
     */
    public MovieGenreSelection orderById() {
        return orderById(false);
    }

    /**
     * The main_movie_id group offers equality and inequality with any number of values, plus four
     * range methods that each take exactly one primitive value.
     */
    public MovieGenreSelection mainMovieId(long... value) {
        addEquals("main_movie_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection mainMovieIdNot(long... value) {
        addNotEquals("main_movie_id", toObjectArray(value));
        return this;
    }


    /**
     * Range filters pass a single long straight to the helper with no toObjectArray step, because
     * no array is involved.
     */
    public MovieGenreSelection mainMovieIdGt(long value) {
        addGreaterThan("main_movie_id", value);
        return this;
    }

    /**
     * The GtEq and LtEq forms differ from Gt and Lt only in the helper they call. With 10 as the
     * value, GtEq keeps a row whose main_movie_id is 10 and Gt drops it.
     */
    public MovieGenreSelection mainMovieIdGtEq(long value) {
        addGreaterThanOrEquals("main_movie_id", value);
        return this;
    }

    public MovieGenreSelection mainMovieIdLt(long value) {
        addLessThan("main_movie_id", value);
        return this;
    }

    public MovieGenreSelection mainMovieIdLtEq(long value) {
        addLessThanOrEquals("main_movie_id", value);
        return this;
    }

    /**
     * Orders by main_movie_id; combine it with other orderBy calls on the same instance only in
     * the sequence you want them to reach the base class.
     */
    public MovieGenreSelection orderByMainMovieId(boolean desc) {
        orderBy("main_movie_id", desc);
        return this;
    }

    public MovieGenreSelection orderByMainMovieId() {
        orderBy("main_movie_id", false);
        return this;
    }

    /**
     * Filters the bare movie_id column, not main_movie_id; the two long groups share identical
     * helper calls and differ only in the column string they pass.
     */
    public MovieGenreSelection movieMovieId(long... value) {
        addEquals("movie_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection movieMovieIdNot(long... value) {
        addNotEquals("movie_id", toObjectArray(value));
        return this;
    }


    public MovieGenreSelection movieMovieIdGt(long value) {
        addGreaterThan("movie_id", value);
        return this;
    }

    public MovieGenreSelection movieMovieIdGtEq(long value) {
        addGreaterThanOrEquals("movie_id", value);
        return this;
    }

    public MovieGenreSelection movieMovieIdLt(long value) {
        addLessThan("movie_id", value);
        return this;
    }

    public MovieGenreSelection movieMovieIdLtEq(long value) {
        addLessThanOrEquals("movie_id", value);
        return this;
    }

    /**
     * Sorts on movie_id; the no-argument form below fixes desc to false.
     */
    public MovieGenreSelection orderByMovieMovieId(boolean desc) {
        orderBy("movie_id", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieMovieId() {
        orderBy("movie_id", false);
        return this;
    }

    /**
     * Filters movie_lang_id with the same long conversion and range helpers as the other id
     * columns.
     */
    public MovieGenreSelection movieMovieLangId(long... value) {
        addEquals("movie_lang_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection movieMovieLangIdNot(long... value) {
        addNotEquals("movie_lang_id", toObjectArray(value));
        return this;
    }


    public MovieGenreSelection movieMovieLangIdGt(long value) {
        addGreaterThan("movie_lang_id", value);
        return this;
    }

    public MovieGenreSelection movieMovieLangIdGtEq(long value) {
        addGreaterThanOrEquals("movie_lang_id", value);
        return this;
    }

    public MovieGenreSelection movieMovieLangIdLt(long value) {
        addLessThan("movie_lang_id", value);
        return this;
    }

    public MovieGenreSelection movieMovieLangIdLtEq(long value) {
        addLessThanOrEquals("movie_lang_id", value);
        return this;
    }

    /**
     * Sorts on movie_lang_id.
     */
    public MovieGenreSelection orderByMovieMovieLangId(boolean desc) {
        orderBy("movie_lang_id", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieMovieLangId() {
        orderBy("movie_lang_id", false);
        return this;
    }

    /**
     * String filters pass the caller's array to the helpers unchanged, with no toObjectArray step.
     * The lang__lang_name column string is also used by the genreLangLangName group near the end
     * of the class, so both groups build conditions on the same column.
     */
    public MovieGenreSelection movieLangLangName(String... value) {
        addEquals("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection movieLangLangNameNot(String... value) {
        addNotEquals("lang__lang_name", value);
        return this;
    }

    /**
     * Like, Contains, StartsWith and EndsWith each route the same column and unchanged values to a
     * separate inherited helper. How each pattern is formed from the value is left to those
     * helpers.
     */
    public MovieGenreSelection movieLangLangNameLike(String... value) {
        addLike("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection movieLangLangNameContains(String... value) {
        addContains("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection movieLangLangNameStartsWith(String... value) {
        addStartsWith("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection movieLangLangNameEndsWith(String... value) {
        addEndsWith("lang__lang_name", value);
        return this;
    }

    /**
     * Sorts on lang__lang_name, the same column string that orderByGenreLangLangName uses.
     */
    public MovieGenreSelection orderByMovieLangLangName(boolean desc) {
        orderBy("lang__lang_name", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieLangLangName() {
        orderBy("lang__lang_name", false);
        return this;
    }

    /**
     * The boolean filter takes exactly one value instead of varargs and has no Not or range form.
     * toObjectArray wraps that single boolean for addEquals.
     */
    public MovieGenreSelection movieAdult(boolean value) {
        addEquals("adult", toObjectArray(value));
        return this;
    }

    /**
     * Sorts on the adult column; desc false and true are the only two directions available.
     */
    public MovieGenreSelection orderByMovieAdult(boolean desc) {
        orderBy("adult", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieAdult() {
        orderBy("adult", false);
        return this;
    }

    /**
     * poster_path is matched as text, so only equality, inequality and the four pattern forms
     * exist, with no range methods.
     */
    public MovieGenreSelection moviePosterPath(String... value) {
        addEquals("poster_path", value);
        return this;
    }

    public MovieGenreSelection moviePosterPathNot(String... value) {
        addNotEquals("poster_path", value);
        return this;
    }

    public MovieGenreSelection moviePosterPathLike(String... value) {
        addLike("poster_path", value);
        return this;
    }

    public MovieGenreSelection moviePosterPathContains(String... value) {
        addContains("poster_path", value);
        return this;
    }

    public MovieGenreSelection moviePosterPathStartsWith(String... value) {
        addStartsWith("poster_path", value);
        return this;
    }

    public MovieGenreSelection moviePosterPathEndsWith(String... value) {
        addEndsWith("poster_path", value);
        return this;
    }

    /**
     * Sorts on poster_path.
     */
    public MovieGenreSelection orderByMoviePosterPath(boolean desc) {
        orderBy("poster_path", desc);
        return this;
    }

    public MovieGenreSelection orderByMoviePosterPath() {
        orderBy("poster_path", false);
        return this;
    }

    /**
     * Same six string filters as poster_path, bound to the backdrop_path column.
     */
    public MovieGenreSelection movieBackdropPath(String... value) {
        addEquals("backdrop_path", value);
        return this;
    }

    public MovieGenreSelection movieBackdropPathNot(String... value) {
        addNotEquals("backdrop_path", value);
        return this;
    }

    public MovieGenreSelection movieBackdropPathLike(String... value) {
        addLike("backdrop_path", value);
        return this;
    }

    public MovieGenreSelection movieBackdropPathContains(String... value) {
        addContains("backdrop_path", value);
        return this;
    }

    public MovieGenreSelection movieBackdropPathStartsWith(String... value) {
        addStartsWith("backdrop_path", value);
        return this;
    }

    public MovieGenreSelection movieBackdropPathEndsWith(String... value) {
        addEndsWith("backdrop_path", value);
        return this;
    }

    /**
     * Sorts on backdrop_path.
     */
    public MovieGenreSelection orderByMovieBackdropPath(boolean desc) {
        orderBy("backdrop_path", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieBackdropPath() {
        orderBy("backdrop_path", false);
        return this;
    }

    /**
     * budget takes primitive long varargs converted by toObjectArray. Compare movieRevenue, which
     * accepts boxed Long values and skips the conversion.
     */
    public MovieGenreSelection movieBudget(long... value) {
        addEquals("budget", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection movieBudgetNot(long... value) {
        addNotEquals("budget", toObjectArray(value));
        return this;
    }


    /**
     * Budget ranges take one primitive long each, autoboxed into the helper call.
     */
    public MovieGenreSelection movieBudgetGt(long value) {
        addGreaterThan("budget", value);
        return this;
    }

    public MovieGenreSelection movieBudgetGtEq(long value) {
        addGreaterThanOrEquals("budget", value);
        return this;
    }

    public MovieGenreSelection movieBudgetLt(long value) {
        addLessThan("budget", value);
        return this;
    }

    public MovieGenreSelection movieBudgetLtEq(long value) {
        addLessThanOrEquals("budget", value);
        return this;
    }

    /**
     * Sorts on budget.
     */
    public MovieGenreSelection orderByMovieBudget(boolean desc) {
        orderBy("budget", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieBudget() {
        orderBy("budget", false);
        return this;
    }

    /**
     * String filters on the homepage column; several values can be passed to any of them in one
     * call.
     */
    public MovieGenreSelection movieHomepage(String... value) {
        addEquals("homepage", value);
        return this;
    }

    public MovieGenreSelection movieHomepageNot(String... value) {
        addNotEquals("homepage", value);
        return this;
    }

    public MovieGenreSelection movieHomepageLike(String... value) {
        addLike("homepage", value);
        return this;
    }

    public MovieGenreSelection movieHomepageContains(String... value) {
        addContains("homepage", value);
        return this;
    }

    public MovieGenreSelection movieHomepageStartsWith(String... value) {
        addStartsWith("homepage", value);
        return this;
    }

    public MovieGenreSelection movieHomepageEndsWith(String... value) {
        addEndsWith("homepage", value);
        return this;
    }

    /**
     * Sorts on homepage.
     */
    public MovieGenreSelection orderByMovieHomepage(boolean desc) {
        orderBy("homepage", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieHomepage() {
        orderBy("homepage", false);
        return this;
    }

    /**
     * String filters on original_language; this column is separate from the lang__lang_name column
     * used by the language-name groups.
     */
    public MovieGenreSelection movieOriginalLanguage(String... value) {
        addEquals("original_language", value);
        return this;
    }

    public MovieGenreSelection movieOriginalLanguageNot(String... value) {
        addNotEquals("original_language", value);
        return this;
    }

    public MovieGenreSelection movieOriginalLanguageLike(String... value) {
        addLike("original_language", value);
        return this;
    }

    public MovieGenreSelection movieOriginalLanguageContains(String... value) {
        addContains("original_language", value);
        return this;
    }

    public MovieGenreSelection movieOriginalLanguageStartsWith(String... value) {
        addStartsWith("original_language", value);
        return this;
    }

    public MovieGenreSelection movieOriginalLanguageEndsWith(String... value) {
        addEndsWith("original_language", value);
        return this;
    }

    /**
     * Sorts on original_language.
     */
    public MovieGenreSelection orderByMovieOriginalLanguage(boolean desc) {
        orderBy("original_language", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieOriginalLanguage() {
        orderBy("original_language", false);
        return this;
    }

    /**
     * String filters on original_title, a column distinct from title below.
     */
    public MovieGenreSelection movieOriginalTitle(String... value) {
        addEquals("original_title", value);
        return this;
    }

    public MovieGenreSelection movieOriginalTitleNot(String... value) {
        addNotEquals("original_title", value);
        return this;
    }

    public MovieGenreSelection movieOriginalTitleLike(String... value) {
        addLike("original_title", value);
        return this;
    }

    public MovieGenreSelection movieOriginalTitleContains(String... value) {
        addContains("original_title", value);
        return this;
    }

    public MovieGenreSelection movieOriginalTitleStartsWith(String... value) {
        addStartsWith("original_title", value);
        return this;
    }

    public MovieGenreSelection movieOriginalTitleEndsWith(String... value) {
        addEndsWith("original_title", value);
        return this;
    }

    /**
     * Sorts on original_title.
     */
    public MovieGenreSelection orderByMovieOriginalTitle(boolean desc) {
        orderBy("original_title", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieOriginalTitle() {
        orderBy("original_title", false);
        return this;
    }

    /**
     * String filters on the bare title column.
     */
    public MovieGenreSelection movieTitle(String... value) {
        addEquals("title", value);
        return this;
    }

    public MovieGenreSelection movieTitleNot(String... value) {
        addNotEquals("title", value);
        return this;
    }

    public MovieGenreSelection movieTitleLike(String... value) {
        addLike("title", value);
        return this;
    }

    public MovieGenreSelection movieTitleContains(String... value) {
        addContains("title", value);
        return this;
    }

    public MovieGenreSelection movieTitleStartsWith(String... value) {
        addStartsWith("title", value);
        return this;
    }

    public MovieGenreSelection movieTitleEndsWith(String... value) {
        addEndsWith("title", value);
        return this;
    }

    /**
     * Sorts on title; this is the ordering used in the query example above.
     */
    public MovieGenreSelection orderByMovieTitle(boolean desc) {
        orderBy("title", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieTitle() {
        orderBy("title", false);
        return this;
    }

    /**
     * String filters on the overview column.
     */
    public MovieGenreSelection movieOverview(String... value) {
        addEquals("overview", value);
        return this;
    }

    public MovieGenreSelection movieOverviewNot(String... value) {
        addNotEquals("overview", value);
        return this;
    }

    public MovieGenreSelection movieOverviewLike(String... value) {
        addLike("overview", value);
        return this;
    }

    public MovieGenreSelection movieOverviewContains(String... value) {
        addContains("overview", value);
        return this;
    }

    public MovieGenreSelection movieOverviewStartsWith(String... value) {
        addStartsWith("overview", value);
        return this;
    }

    public MovieGenreSelection movieOverviewEndsWith(String... value) {
        addEndsWith("overview", value);
        return this;
    }

    /**
     * Sorts on overview.
     */
    public MovieGenreSelection orderByMovieOverview(boolean desc) {
        orderBy("overview", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieOverview() {
        orderBy("overview", false);
        return this;
    }

    /**
     * popularity takes primitive double varargs, converted by toObjectArray like the long and int
     * groups.
     */
    public MovieGenreSelection moviePopularity(double... value) {
        addEquals("popularity", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection moviePopularityNot(double... value) {
        addNotEquals("popularity", toObjectArray(value));
        return this;
    }


    /**
     * Double ranges take a single primitive value each; popularity 7.5 passes
     * moviePopularityGtEq(7.5) but not moviePopularityGt(7.5).
     */
    public MovieGenreSelection moviePopularityGt(double value) {
        addGreaterThan("popularity", value);
        return this;
    }

    public MovieGenreSelection moviePopularityGtEq(double value) {
        addGreaterThanOrEquals("popularity", value);
        return this;
    }

    public MovieGenreSelection moviePopularityLt(double value) {
        addLessThan("popularity", value);
        return this;
    }

    public MovieGenreSelection moviePopularityLtEq(double value) {
        addLessThanOrEquals("popularity", value);
        return this;
    }

    /**
     * Sorts on popularity.
     */
    public MovieGenreSelection orderByMoviePopularity(boolean desc) {
        orderBy("popularity", desc);
        return this;
    }

    public MovieGenreSelection orderByMoviePopularity() {
        orderBy("popularity", false);
        return this;
    }

    /**
     * release_date is handled as text: only equality, inequality and pattern forms exist, with no
     * Gt or Lt methods.
     */
    public MovieGenreSelection movieReleaseDate(String... value) {
        addEquals("release_date", value);
        return this;
    }

    public MovieGenreSelection movieReleaseDateNot(String... value) {
        addNotEquals("release_date", value);
        return this;
    }

    public MovieGenreSelection movieReleaseDateLike(String... value) {
        addLike("release_date", value);
        return this;
    }

    public MovieGenreSelection movieReleaseDateContains(String... value) {
        addContains("release_date", value);
        return this;
    }

    public MovieGenreSelection movieReleaseDateStartsWith(String... value) {
        addStartsWith("release_date", value);
        return this;
    }

    public MovieGenreSelection movieReleaseDateEndsWith(String... value) {
        addEndsWith("release_date", value);
        return this;
    }

    /**
     * Sorts on release_date.
     */
    public MovieGenreSelection orderByMovieReleaseDate(boolean desc) {
        orderBy("release_date", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieReleaseDate() {
        orderBy("release_date", false);
        return this;
    }

    /**
     * Boxed Long varargs go to addEquals directly, without toObjectArray, so the caller's array
     * reaches the helper as is and may hold null elements.
     */
    public MovieGenreSelection movieRevenue(Long... value) {
        addEquals("revenue", value);
        return this;
    }

    public MovieGenreSelection movieRevenueNot(Long... value) {
        addNotEquals("revenue", value);
        return this;
    }


    /**
     * The revenue ranges still take a primitive long, so a null bound cannot be passed here even
     * though the equality forms accept boxed values.
     */
    public MovieGenreSelection movieRevenueGt(long value) {
        addGreaterThan("revenue", value);
        return this;
    }

    public MovieGenreSelection movieRevenueGtEq(long value) {
        addGreaterThanOrEquals("revenue", value);
        return this;
    }

    public MovieGenreSelection movieRevenueLt(long value) {
        addLessThan("revenue", value);
        return this;
    }

    public MovieGenreSelection movieRevenueLtEq(long value) {
        addLessThanOrEquals("revenue", value);
        return this;
    }

    /**
     * Sorts on revenue.
     */
    public MovieGenreSelection orderByMovieRevenue(boolean desc) {
        orderBy("revenue", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieRevenue() {
        orderBy("revenue", false);
        return this;
    }

    /**
     * runtime takes primitive int varargs converted by toObjectArray; its ranges take one int
     * each.
     */
    public MovieGenreSelection movieRuntime(int... value) {
        addEquals("runtime", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection movieRuntimeNot(int... value) {
        addNotEquals("runtime", toObjectArray(value));
        return this;
    }


    public MovieGenreSelection movieRuntimeGt(int value) {
        addGreaterThan("runtime", value);
        return this;
    }

    public MovieGenreSelection movieRuntimeGtEq(int value) {
        addGreaterThanOrEquals("runtime", value);
        return this;
    }

    public MovieGenreSelection movieRuntimeLt(int value) {
        addLessThan("runtime", value);
        return this;
    }

    public MovieGenreSelection movieRuntimeLtEq(int value) {
        addLessThanOrEquals("runtime", value);
        return this;
    }

    /**
     * Sorts on runtime.
     */
    public MovieGenreSelection orderByMovieRuntime(boolean desc) {
        orderBy("runtime", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieRuntime() {
        orderBy("runtime", false);
        return this;
    }

    /**
     * vote_average accepts boxed Double varargs, passed straight to the helpers as movieRevenue
     * does, while its range methods take a primitive double.
     */
    public MovieGenreSelection movieVoteAverage(Double... value) {
        addEquals("vote_average", value);
        return this;
    }

    public MovieGenreSelection movieVoteAverageNot(Double... value) {
        addNotEquals("vote_average", value);
        return this;
    }


    public MovieGenreSelection movieVoteAverageGt(double value) {
        addGreaterThan("vote_average", value);
        return this;
    }

    public MovieGenreSelection movieVoteAverageGtEq(double value) {
        addGreaterThanOrEquals("vote_average", value);
        return this;
    }

    public MovieGenreSelection movieVoteAverageLt(double value) {
        addLessThan("vote_average", value);
        return this;
    }

    public MovieGenreSelection movieVoteAverageLtEq(double value) {
        addLessThanOrEquals("vote_average", value);
        return this;
    }

    /**
     * Sorts on vote_average.
     */
    public MovieGenreSelection orderByMovieVoteAverage(boolean desc) {
        orderBy("vote_average", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieVoteAverage() {
        orderBy("vote_average", false);
        return this;
    }

    /**
     * vote_count accepts boxed Integer varargs without conversion; its range methods below take a
     * primitive int.
     */
    public MovieGenreSelection movieVoteCount(Integer... value) {
        addEquals("vote_count", value);
        return this;
    }

    public MovieGenreSelection movieVoteCountNot(Integer... value) {
        addNotEquals("vote_count", value);
        return this;
    }


    public MovieGenreSelection movieVoteCountGt(int value) {
        addGreaterThan("vote_count", value);
        return this;
    }

    public MovieGenreSelection movieVoteCountGtEq(int value) {
        addGreaterThanOrEquals("vote_count", value);
        return this;
    }

    public MovieGenreSelection movieVoteCountLt(int value) {
        addLessThan("vote_count", value);
        return this;
    }

    public MovieGenreSelection movieVoteCountLtEq(int value) {
        addLessThanOrEquals("vote_count", value);
        return this;
    }

    /**
     * Sorts on vote_count.
     */
    public MovieGenreSelection orderByMovieVoteCount(boolean desc) {
        orderBy("vote_count", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieVoteCount() {
        orderBy("vote_count", false);
        return this;
    }

    /**
     * Single-value boolean filter on now_playing, built like movieAdult, with no negated or range
     * form.
     */
    public MovieGenreSelection movieNowPlaying(boolean value) {
        addEquals("now_playing", toObjectArray(value));
        return this;
    }

    /**
     * Sorts on now_playing.
     */
    public MovieGenreSelection orderByMovieNowPlaying(boolean desc) {
        orderBy("now_playing", desc);
        return this;
    }

    public MovieGenreSelection orderByMovieNowPlaying() {
        orderBy("now_playing", false);
        return this;
    }

    /**
     * Filters main_genre_id, which is a separate column from genre_id in the genreGenreId group
     * below.
     */
    public MovieGenreSelection mainGenreId(long... value) {
        addEquals("main_genre_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection mainGenreIdNot(long... value) {
        addNotEquals("main_genre_id", toObjectArray(value));
        return this;
    }


    public MovieGenreSelection mainGenreIdGt(long value) {
        addGreaterThan("main_genre_id", value);
        return this;
    }

    public MovieGenreSelection mainGenreIdGtEq(long value) {
        addGreaterThanOrEquals("main_genre_id", value);
        return this;
    }

    public MovieGenreSelection mainGenreIdLt(long value) {
        addLessThan("main_genre_id", value);
        return this;
    }

    public MovieGenreSelection mainGenreIdLtEq(long value) {
        addLessThanOrEquals("main_genre_id", value);
        return this;
    }

    /**
     * Sorts on main_genre_id.
     */
    public MovieGenreSelection orderByMainGenreId(boolean desc) {
        orderBy("main_genre_id", desc);
        return this;
    }

    public MovieGenreSelection orderByMainGenreId() {
        orderBy("main_genre_id", false);
        return this;
    }

    /**
     * Filters the bare genre_id column with the same long conversion and range helpers as
     * mainGenreId.
     */
    public MovieGenreSelection genreGenreId(long... value) {
        addEquals("genre_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection genreGenreIdNot(long... value) {
        addNotEquals("genre_id", toObjectArray(value));
        return this;
    }


    public MovieGenreSelection genreGenreIdGt(long value) {
        addGreaterThan("genre_id", value);
        return this;
    }

    public MovieGenreSelection genreGenreIdGtEq(long value) {
        addGreaterThanOrEquals("genre_id", value);
        return this;
    }

    public MovieGenreSelection genreGenreIdLt(long value) {
        addLessThan("genre_id", value);
        return this;
    }

    public MovieGenreSelection genreGenreIdLtEq(long value) {
        addLessThanOrEquals("genre_id", value);
        return this;
    }

    /**
     * Sorts on genre_id.
     */
    public MovieGenreSelection orderByGenreGenreId(boolean desc) {
        orderBy("genre_id", desc);
        return this;
    }

    public MovieGenreSelection orderByGenreGenreId() {
        orderBy("genre_id", false);
        return this;
    }

    /**
     * String filters on the bare name column, the genre's name as distinct from the language name.
     */
    public MovieGenreSelection genreName(String... value) {
        addEquals("name", value);
        return this;
    }

    public MovieGenreSelection genreNameNot(String... value) {
        addNotEquals("name", value);
        return this;
    }

    public MovieGenreSelection genreNameLike(String... value) {
        addLike("name", value);
        return this;
    }

    public MovieGenreSelection genreNameContains(String... value) {
        addContains("name", value);
        return this;
    }

    public MovieGenreSelection genreNameStartsWith(String... value) {
        addStartsWith("name", value);
        return this;
    }

    public MovieGenreSelection genreNameEndsWith(String... value) {
        addEndsWith("name", value);
        return this;
    }

    /**
     * Sorts on name.
     */
    public MovieGenreSelection orderByGenreName(boolean desc) {
        orderBy("name", desc);
        return this;
    }

    public MovieGenreSelection orderByGenreName() {
        orderBy("name", false);
        return this;
    }

    /**
     * Filters main_lang_id, which is separate from movie_lang_id in the movieMovieLangId group.
     */
    public MovieGenreSelection genreMainLangId(long... value) {
        addEquals("main_lang_id", toObjectArray(value));
        return this;
    }

    public MovieGenreSelection genreMainLangIdNot(long... value) {
        addNotEquals("main_lang_id", toObjectArray(value));
        return this;
    }


    public MovieGenreSelection genreMainLangIdGt(long value) {
        addGreaterThan("main_lang_id", value);
        return this;
    }

    public MovieGenreSelection genreMainLangIdGtEq(long value) {
        addGreaterThanOrEquals("main_lang_id", value);
        return this;
    }

    public MovieGenreSelection genreMainLangIdLt(long value) {
        addLessThan("main_lang_id", value);
        return this;
    }

    public MovieGenreSelection genreMainLangIdLtEq(long value) {
        addLessThanOrEquals("main_lang_id", value);
        return this;
    }

    /**
     * Sorts on main_lang_id.
     */
    public MovieGenreSelection orderByGenreMainLangId(boolean desc) {
        orderBy("main_lang_id", desc);
        return this;
    }

    public MovieGenreSelection orderByGenreMainLangId() {
        orderBy("main_lang_id", false);
        return this;
    }

    /**
     * Passes the same lang__lang_name column string as movieLangLangName, so calling either method
     * with the same values adds the same condition to this selection.
     */
    public MovieGenreSelection genreLangLangName(String... value) {
        addEquals("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection genreLangLangNameNot(String... value) {
        addNotEquals("lang__lang_name", value);
        return this;
    }

    /**
     * Pattern forms on lang__lang_name, each routed to its own helper with unchanged values,
     * mirroring the movieLangLangName pattern methods.
     */
    public MovieGenreSelection genreLangLangNameLike(String... value) {
        addLike("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection genreLangLangNameContains(String... value) {
        addContains("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection genreLangLangNameStartsWith(String... value) {
        addStartsWith("lang__lang_name", value);
        return this;
    }

    public MovieGenreSelection genreLangLangNameEndsWith(String... value) {
        addEndsWith("lang__lang_name", value);
        return this;
    }

    /**
     * Sorts on lang__lang_name, exactly as orderByMovieLangLangName does with the same desc value.
     */
    public MovieGenreSelection orderByGenreLangLangName(boolean desc) {
        orderBy("lang__lang_name", desc);
        return this;
    }

    /**
     * Ascending form of the last ordering; like the other order methods, it returns this so
     * further conditions can still be chained before a query.
     */
    public MovieGenreSelection orderByGenreLangLangName() {
        orderBy("lang__lang_name", false);
        return this;
    }
}
