/*
 * Each test registers MovieProvider under its authority and empties the tables. It builds rows
 * with insertLang, insertGenres and insertFavourite, then reads them back through the Selection
 * and Cursor classes or raw resolver calls. The helpers return row ids that later queries and
 * links use. insertFavourite needs the genres of its language stored first, since it asserts each
 * lookup finds a row.
 */
package app.dralenix.fr.movie.provider;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.dralenix.fr.movie.FetchGenreTask;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreColumns;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreContentValues;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreCursor;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreSelection;
import app.dralenix.fr.movie.provider.genre.GenreColumns;
import app.dralenix.fr.movie.provider.genre.GenreCursor;
import app.dralenix.fr.movie.provider.genre.GenreSelection;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangColumns;
import app.dralenix.fr.movie.provider.lang.LangContentValues;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.provider.movie.MovieColumns;
import app.dralenix.fr.movie.provider.movie.MovieContentValues;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.utils.PrefUtils;
import app.movie.WebTestSupport;

/**
 * Stores, finds and removes favourites and genres through the ContentResolver, the way the app's
 * screens do, against the real MovieProvider and its database.
 */
@RunWith(RobolectricTestRunner.class)
public class MovieProviderTest
{
    private ContentResolver resolver;

    @Before
    public void setUp()
    {
        // Registering the provider under this authority lets the resolver route the content URIs
        // below to it; it must happen before any query.
        Robolectric.buildContentProvider(MovieProvider.class).create("app.dralenix.fr.movie.provider");
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // Run before the test too, so rows left in the shared database by earlier work are gone
        // before anything is inserted.
        clearTables();
    }

    /**
     * MovieDatabaseHelper keeps one database for the whole test run, so each test starts and ends
     * with empty tables (links first: the foreign keys restrict deletes).
     */
    @After
    public void clearTables()
    {
        resolver.delete(MovieGenreColumns.CONTENT_URI, null, null);
        resolver.delete(MovieColumns.CONTENT_URI, null, null);
        resolver.delete(GenreColumns.CONTENT_URI, null, null);
        // Lang goes last because genre and movie rows hold its id in main_lang_id and
        // movie_lang_id.
        resolver.delete(LangColumns.CONTENT_URI, null, null);
    }

    @Test
    public void genresBulkInsertedForALanguageAreFoundByGenreIdAndLanguage()
    {
        long en = insertLang("en");
        long fr = insertLang("fr");
        // bulkInsert returns the number of rows stored: 2 for English, 1 for French. Genre 28 now
        // exists in both languages, which the query below must tell apart.
        assertEquals(2, insertGenres(en, new int[]{28, 12}, new String[]{"Action", "Adventure"}));
        assertEquals(1, insertGenres(fr, new int[]{28}, new String[]{"Action (fr)"}));

        LangSelection langSelection = new LangSelection();
        langSelection.whereLangName("fr");
        LangCursor langCursor = langSelection.query(resolver);
        assertTrue(langCursor.moveToFirst());
        assertEquals(fr, langCursor.getId());
        langCursor.close();

        // As MovieDetailsActivity.getGenre: the genre query joins lang, and the row id is read
        // both by position and by name.
        GenreSelection genreSelection = new GenreSelection();
        // Both rows have genre id 28, so only the language condition leaves the single French row
        // counted next.
        genreSelection.genreId(new long[]{28}).and().mainLangId(fr);
        GenreCursor genreCursor = genreSelection.query(resolver);
        assertEquals(1, genreCursor.getCount());
        assertTrue(genreCursor.moveToFirst());
        assertEquals("Action (fr)", genreCursor.getName());
        assertEquals(28, genreCursor.getGenreId());
        assertEquals(genreCursor.getLong(0), genreCursor.getId());
        genreCursor.close();
    }

    @Test
    public void aFavouriteIsFoundListedWithItsGenresAndRemoved()
    {
        long en = insertLang("en");
        insertGenres(en, new int[]{28, 12, 16}, new String[]{"Action", "Adventure", "Animation"});
        // Inserted first, so it gets the lower row id and comes second in the newest-first grid.
        long older = insertFavourite(11, en, new int[]{16});
        long movieRowId = insertFavourite(550, en, new int[]{28, 12});

        MovieSelection byMovie = new MovieSelection();
        byMovie.movieId(550).and().movieLangId(en);
        MovieCursor movieCursor = byMovie.query(resolver);
        assertTrue(movieCursor.moveToFirst());
        // Column 0 of the movie cursor holds the row id, which the app reads by position.
        assertEquals(movieRowId, movieCursor.getInt(0));
        assertEquals("Movie 550", movieCursor.getTitle());
        movieCursor.close();

        // The favourites grid: newest first, the row id in column 0.
        MovieSelection favourites = new MovieSelection();
        // orderById(true) gives descending ids, which the asserts read as newest first.
        favourites.movieLangId(en).orderById(true);
        Cursor grid = resolver.query(favourites.getUri(), MovieColumns.PROJECTION, favourites.getSelection(),
                favourites.getSelectionArgs(), favourites.getOrderBy());
        assertEquals(2, grid.getCount());
        assertTrue(grid.moveToFirst());
        assertEquals(movieRowId, grid.getLong(0));
        // poster_path is looked up by name, so the assert holds whatever its place in the
        // projection.
        assertEquals("/poster550.jpg", grid.getString(grid.getColumnIndex("poster_path")));
        assertTrue(grid.moveToNext());
        assertEquals(older, grid.getLong(0));
        grid.close();

        // As MovieGridItemClickListener: the movie's genres in its language, then the movie row.
        MovieGenreSelection genresOfMovie = new MovieGenreSelection();
        genresOfMovie.mainMovieId(movieRowId).and().genreMainLangId(en);
        MovieGenreCursor genreCursor = genresOfMovie.query(resolver);
        // Sized from the count before iterating; the loop starts before the first row, so the
        // first moveToNext lands on row 0.
        int[] genreIds = new int[genreCursor.getCount()];
        for (int i = 0; genreCursor.moveToNext(); i++)
        {
            genreIds[i] = (int) genreCursor.getGenreGenreId();
        }
        genreCursor.close();
        // Expects the genres in the order their links were inserted, 28 then 12, not sorted by id.
        assertArrayEquals(new int[]{28, 12}, genreIds);

        MovieSelection byRowId = new MovieSelection();
        byRowId.id(movieRowId);
        movieCursor = byRowId.query(resolver);
        assertTrue(movieCursor.moveToFirst());
        assertEquals(550, movieCursor.getMovieId());
        assertEquals(en, movieCursor.getMovieLangId());
        assertEquals(7.5, movieCursor.getVoteAverage(), 0);
        // getVoteCount returns a boxed Integer, so the compare is against Integer.valueOf rather
        // than an int.
        assertEquals(Integer.valueOf(9000), movieCursor.getVoteCount());
        movieCursor.close();

        // As MovieDetailsActivity.removeFromFavorites: the genre links first, then the movie.
        MovieGenreSelection links = new MovieGenreSelection();
        links.mainMovieId(new long[]{movieRowId});
        // Both links of the movie are deleted before the movie row; with links still present the
        // foreign keys would restrict the movie delete.
        assertEquals(2, links.delete(resolver));
        MovieSelection movieRow = new MovieSelection();
        movieRow.id(new long[]{movieRowId});
        assertEquals(1, movieRow.delete(resolver));

        // The same selection from the start finds nothing after the delete.
        movieCursor = byMovie.query(resolver);
        assertFalse(movieCursor.moveToFirst());
        movieCursor.close();
    }

    @Test
    public void aMissingLanguageSelectsNothingAndAnUnknownUriIsRejected()
    {
        long en = insertLang("en");
        insertGenres(en, new int[]{28}, new String[]{"Action"});
        insertFavourite(550, en, new int[]{28});

        // Before the genre lists are stored there is no lang row, so the lang id is null.
        Long langId = null;
        MovieSelection favourites = new MovieSelection();
        // The stored favourite has a language, so a null language id selects none of it; the grid
        // must come back empty, not fail.
        favourites.movieLangId(langId).orderById(true);
        Cursor grid = resolver.query(favourites.getUri(), MovieColumns.PROJECTION, favourites.getSelection(),
                favourites.getSelectionArgs(), favourites.getOrderBy());
        assertEquals(0, grid.getCount());
        grid.close();
        GenreSelection genreSelection = new GenreSelection();
        genreSelection.genreId(28).and().mainLangId(langId);
        GenreCursor genreCursor = genreSelection.query(resolver);
        assertEquals(0, genreCursor.getCount());
        genreCursor.close();

        try
        {
            // The provider does not serve the actor path, and the resolver passes its
            // IllegalArgumentException to the caller.
            resolver.query(Uri.parse("content://app.dralenix.fr.movie.provider/actor"), null, null, null, null);
            fail("an unknown uri was queried");
        }
        catch (IllegalArgumentException expected)
        {
        }
    }

    /**
     * The genre lists of the three languages from the TMDB stand-in: the listener hears once, when
     * all three are stored, and offline, once all three requests have failed.
     */
    @Test
    public void theGenreFetchFinishesOnceEveryLanguageIsStoredOrHasFailed()
    {
        // Starts WebTestSupport's server for the fetch; the offline half changes http.proxyPort
        // and restores it afterwards.
        WebTestSupport.startStandIn();
        Context context = RuntimeEnvironment.getApplication();
        // -1 marks "not heard yet", since 0 genres would be a valid count for the listener to
        // report.
        int[] stored = {-1};
        new FetchGenreTask(context, () -> {
            Cursor genres = resolver.query(GenreColumns.CONTENT_URI, null, null, null, null);
            stored[0] = genres.getCount();
            genres.close();
        }).execute(context);
        WebTestSupport.idleUntil("the genre fetch", () -> stored[0] >= 0);
        // The count spans all three languages, each stored as its own set of rows.
        assertEquals(27, stored[0]);
        assertTrue(PrefUtils.IsGenreBootstrapped(context));

        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1");   // nothing answers there: the device is offline
        try
        {
            boolean[] finished = {false};
            new FetchGenreTask(context, () -> finished[0] = true).execute(context);
            WebTestSupport.idleUntil("the failed genre fetch", () -> finished[0]);
            // The first fetch set the flag; after the failed fetch it reads false, so a failure
            // does not leave the genres marked as bootstrapped.
            assertFalse(PrefUtils.IsGenreBootstrapped(context));
        }
        finally
        {
            // Restored in finally so later tests reach the server even when an assert above fails.
            System.setProperty("http.proxyPort", port);
        }
    }

    /** As GenreListLoadTask.getLanguageId. */
    private long insertLang(String name)
    {
        LangContentValues values = new LangContentValues();
        values.setLangName(name);
        // The insert returns the new row's URI, and parseId reads the row id from its last
        // segment.
        return ContentUris.parseId(values.insert(resolver));
    }

    /** As GenreListLoadTask's parser and GenreResponseListener; returns the count inserted. */
    private int insertGenres(long langId, int[] genreIds, String[] names)
    {
        ContentValues[] rows = new ContentValues[genreIds.length];
        for (int i = 0; i < genreIds.length; i++)
        {
            rows[i] = new ContentValues();
            // Raw column names, as the app's parser writes them, rather than the generated
            // setters.
            rows[i].put("genre_id", genreIds[i]);
            rows[i].put("name", names[i]);
            rows[i].put("main_lang_id", langId);
        }
        return resolver.bulkInsert(GenreColumns.CONTENT_URI, rows);
    }

    /**
     * As MovieDetailsActivity.insertMovie, then insertGenreMovie for each genre found by
     * getGenre; returns the movie's row id.
     */
    private long insertFavourite(int movieId, Long langId, int[] genreIds)
    {
        MovieContentValues values = new MovieContentValues();
        // Every field is derived from the movie id or fixed, so tests can predict the title,
        // poster and vote values they read back.
        values.setMovieId((long) movieId);
        values.setBackdropPath("/backdrop" + movieId + ".jpg");
        values.setOriginalTitle("Movie " + movieId);
        values.setTitle("Movie " + movieId);
        values.setOverview("Overview");
        values.setPosterPath("/poster" + movieId + ".jpg");
        values.setPopularity(8.4);
        values.setReleaseDate("1999-10-15");
        values.setAdult(false);
        values.setBudget(12345678);
        values.setHomepage("http://homepage");
        values.setOriginalLanguage("en");
        values.setRevenue((long) 123453368);
        values.setRuntime(124);
        values.setMovieLangId(langId);
        values.setVoteAverage(7.5);
        values.setVoteCount(9000);
        long movieRowId = ContentUris.parseId(values.insert(resolver));

        for (int genreId : genreIds)
        {
            GenreSelection genreSelection = new GenreSelection();
            // Finds the genre's row in the favourite's language; assertTrue fails here if
            // insertGenres did not store that genre first.
            genreSelection.genreId(new long[]{genreId}).and().mainLangId(langId);
            GenreCursor genreCursor = genreSelection.query(resolver);
            assertTrue(genreCursor.moveToFirst());
            MovieGenreContentValues link = new MovieGenreContentValues();
            // The link holds the genre's row id from column 0, not the genre id 28 or 12 itself.
            link.setMainGenreId(genreCursor.getLong(0));
            link.setMainMovieId(movieRowId);
            // parseId throws if the returned URI does not end in a numeric id, so a failed link
            // insert stops the test.
            ContentUris.parseId(link.insert(resolver));
            genreCursor.close();
        }
        return movieRowId;
    }
}
