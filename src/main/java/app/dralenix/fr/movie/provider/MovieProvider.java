/*
 * Serves the movie database through content URIs under the authority
 * app.dralenix.fr.movie.provider, with one collection URI and one single-row URI per table.
 * buildQueryParams turns a URI into the table name, the expression to read from (with LEFT OUTER
 * JOINs added when the projection asks for columns of related tables) and a selection narrowed to
 * the row id for single-row URIs. getType gives the matching MIME type, and getDatabaseHelper
 * supplies the shared MovieDatabaseHelper.
 */
package app.dralenix.fr.movie.provider;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import app.dralenix.fr.movie.provider.base.BaseContentProvider;
import app.dralenix.fr.movie.provider.genre.GenreColumns;
import app.dralenix.fr.movie.provider.lang.LangColumns;
import app.dralenix.fr.movie.provider.movie.MovieColumns;

public class MovieProvider extends BaseContentProvider
{
    private static final String TAG = MovieProvider.class.getSimpleName();

    @Override
    protected boolean isTransactionEnabled()
    {
        // Transactions are reported as disabled for this provider, whatever the URI.
        return false;
    }

    @Override
    protected SQLiteOpenHelper getDatabaseHelper()
    {
        // Returns the process-wide helper, so every call on this provider shares one
        // SQLiteOpenHelper.
        return MovieDatabaseHelper.getInstance(getContext());
    }

    /**
     * A URI that matches nothing yields NO_MATCH. buildQueryParams then throws, and getType returns
     * null.
     */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int GENRE = 0;
    private static final int GENRE_ID = 1;
    private static final int LANG = 2;
    private static final int LANG_ID = 3;
    private static final int MOVIE = 4;
    private static final int MOVIE_ID = 5;
    private static final int MOVIE_GENRE = 6;
    private static final int MOVIE_GENRE_ID = 7;

    static
    {
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "genre", GENRE);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "genre/#", GENRE_ID);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "lang", LANG);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "lang/#", LANG_ID);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "movie", MOVIE);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "movie/#", MOVIE_ID);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "movie_genre", MOVIE_GENRE);
        uriMatcher.addURI("app.dralenix.fr.movie.provider", "movie_genre/#", MOVIE_GENRE_ID);
    }

    @Override
    protected QueryParams buildQueryParams(Uri uri, String selection, String[] projection)
    {
        // table and idColumn build the id filter below; tables is the expression read from and
        // grows with joins; qualifiedIdColumn prefixes _id with the table name because joined
        // tables carry their own _id.
        QueryParams queryParams = new QueryParams();
        String id = null;
        int matchingUriType = uriMatcher.match(uri);

        switch (matchingUriType)
        {
            case GENRE:
            case GENRE_ID:
                queryParams.table = MovieDatabaseHelper.Tables.GENRE;
                queryParams.idColumn = "_id";
                queryParams.tables = MovieDatabaseHelper.Tables.GENRE;

                // The join is added only when LangColumns.hasColumns finds lang columns in the
                // projection, so plain genre queries read a single table.
                if (LangColumns.hasColumns(projection))
                {
                    queryParams.tables += " LEFT OUTER JOIN lang AS genre__lang ON genre.main_lang_id=genre__lang._id";
                }

                queryParams.qualifiedIdColumn = "genre._id";
                break;

            case LANG:
            case LANG_ID:
                queryParams.table = MovieDatabaseHelper.Tables.LANG;
                queryParams.idColumn = "_id";
                queryParams.tables = MovieDatabaseHelper.Tables.LANG;
                queryParams.qualifiedIdColumn = "lang._id";
                break;

            case MOVIE:
            case MOVIE_ID:
                queryParams.table = MovieDatabaseHelper.Tables.MOVIE;
                queryParams.idColumn = "_id";
                queryParams.tables = MovieDatabaseHelper.Tables.MOVIE;

                if (LangColumns.hasColumns(projection))
                {
                    queryParams.tables += " LEFT OUTER JOIN lang AS movie__lang ON movie.movie_lang_id=movie__lang._id";
                }

                queryParams.qualifiedIdColumn = "movie._id";
                break;

            case MOVIE_GENRE:
            case MOVIE_GENRE_ID:
                queryParams.table = MovieDatabaseHelper.Tables.MOVIE_GENRE;
                queryParams.idColumn = "_id";
                queryParams.tables = MovieDatabaseHelper.Tables.MOVIE_GENRE;

                // Lang columns may belong to either the movie's or the genre's language, so a lang
                // request also brings in the movie and genre joins. The movie__lang and
                // genre__lang joins name those aliases in their ON clauses, so they must stay
                // after the joins they depend on.
                if (MovieColumns.hasColumns(projection) || LangColumns.hasColumns(projection))
                {
                    queryParams.tables += " LEFT OUTER JOIN movie AS movie_genre__movie ON movie_genre.main_movie_id=movie_genre__movie._id";
                }

                if (LangColumns.hasColumns(projection))
                {
                    queryParams.tables += " LEFT OUTER JOIN lang AS movie__lang ON movie_genre__movie.movie_lang_id=movie__lang._id";
                }

                if (GenreColumns.hasColumns(projection) || LangColumns.hasColumns(projection))
                {
                    queryParams.tables += " LEFT OUTER JOIN genre AS movie_genre__genre ON movie_genre.main_genre_id=movie_genre__genre._id";
                }

                if (LangColumns.hasColumns(projection))
                {
                    queryParams.tables += " LEFT OUTER JOIN lang AS genre__lang ON movie_genre__genre.main_lang_id=genre__lang._id";
                }

                queryParams.qualifiedIdColumn = "movie_genre._id";
                break;

            default:
                throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
        }

        // Only the four single-row types take an id; collection types leave id null and keep the
        // caller's selection unchanged.
        switch (matchingUriType)
        {
            case MOVIE_ID:
            case GENRE_ID:
            case LANG_ID:
            case MOVIE_GENRE_ID:
                id = uri.getLastPathSegment();
        }
        if (id != null)
        {
            if (selection != null)
            {
                queryParams.selection = queryParams.table + "." + queryParams.idColumn + "=" + id + " and (" + selection + ")";
            }
            else
            {
                queryParams.selection = queryParams.table + "." + queryParams.idColumn + "=" + id;
            }
        }
        else
        {
            queryParams.selection = selection;
        }
        return queryParams;
    }

    /**
     * Collection URIs get a vnd.android.cursor.dir type and single-row URIs a
     * vnd.android.cursor.item type, each ending in the table name; unmatched URIs get null.
     */
    @Override
    public String getType(Uri uri)
    {
        String type;

        switch (uriMatcher.match(uri))
        {
            case MOVIE:
                type = "vnd.android.cursor.dir/movie";
                break;

            case MOVIE_ID:
                type = "vnd.android.cursor.item/movie";
                break;

            case GENRE:
                type = "vnd.android.cursor.dir/genre";
                break;

            case GENRE_ID:
                type = "vnd.android.cursor.item/genre";
                break;

            case LANG:
                type = "vnd.android.cursor.dir/lang";
                break;

            case LANG_ID:
                type = "vnd.android.cursor.item/lang";
                break;

            case MOVIE_GENRE:
                type = "vnd.android.cursor.dir/movie_genre";
                break;

            case MOVIE_GENRE_ID:
                type = "vnd.android.cursor.item/movie_genre";
                break;

            default:
                type = null;
                break;
        }
        return type;
    }

    /**
     * This override and the ones below add no behaviour of their own and call the
     * BaseContentProvider versions directly.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values)
    {
        return super.bulkInsert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return super.delete(uri, selection, selectionArgs);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return super.insert(uri, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return super.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return super.update(uri, values, selection, selectionArgs);
    }
}
