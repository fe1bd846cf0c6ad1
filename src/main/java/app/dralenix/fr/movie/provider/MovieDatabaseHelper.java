/*
 * Opens the app's SQLite database "movie.db" through one shared helper, creating the genre, lang,
 * movie and movie_genre tables on first use and turning on foreign key checks each time a writable
 * connection opens. getInstance builds the helper once, choosing a constructor by platform level,
 * and every later call returns that same object. onCreate, onOpen and onUpgrade each also hand the
 * database to a DatabaseCallbacks instance, whose hooks are empty, so the statements in onCreate
 * are the whole schema.
 */
package app.dralenix.fr.movie.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class MovieDatabaseHelper extends SQLiteOpenHelper
{
    private static final String TAG = MovieDatabaseHelper.class.getSimpleName();
    public static final String DATABASE_NAME = "movie.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on an existing database instead of
     * onCreate.
     */
    public static final int DATABASE_VERSION = 1;

    private final Context context;
    private final DatabaseCallbacks callbacks;

    /**
     * MovieProvider uses these names in its queries, so they must match the names in the CREATE
     * TABLE statements in onCreate.
     */
    public interface Tables
    {
        String GENRE = "genre";
        String LANG = "lang";
        String MOVIE = "movie";
        String MOVIE_GENRE = "movie_genre";
    }

    /**
     * Both constructors are private, so getInstance is the only way to get a helper.
     */
    private MovieDatabaseHelper(Context context)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
        callbacks = new DatabaseCallbacks();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private MovieDatabaseHelper(Context context, DatabaseErrorHandler errorHandler)
    {
        super(context, DATABASE_NAME, null, DATABASE_VERSION, errorHandler);
        this.context = context;
        callbacks = new DatabaseCallbacks();
    }

    /**
     * The application context is stored rather than the caller's, so the long-lived instance does
     * not keep an Activity alive.
     */
    public static MovieDatabaseHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = createInstance(context.getApplicationContext());
        }

        return instance;
    }

    private void configureForeignKeys(SQLiteDatabase db)
    {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN)
        {
            enableForeignKeysPragma(db);
        }
        else
        {
            enableForeignKeyConstraints(db);
        }
    }

    private static MovieDatabaseHelper createInstance(Context context)
    {
        // The constructor that takes a DatabaseErrorHandler exists only from HONEYCOMB, so older
        // platforms use the context-only constructor.
        return (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) ? createLegacyInstance(context) : createInstanceWithHandler(context);
    }

    private void enableForeignKeysPragma(SQLiteDatabase db)
    {
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    private static MovieDatabaseHelper createLegacyInstance(Context context)
    {
        return new MovieDatabaseHelper(context);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void enableForeignKeyConstraints(SQLiteDatabase db)
    {
        db.setForeignKeyConstraintsEnabled(true);
    }

    private static MovieDatabaseHelper instance;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static MovieDatabaseHelper createInstanceWithHandler(Context context)
    {
        return new MovieDatabaseHelper(context, new DefaultDatabaseErrorHandler());
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        callbacks.onPreCreate(context, db);
        // genre.main_lang_id refers to lang, which is created after it; SQLite does not require
        // the parent table to exist when the child table is created, so this order is accepted.
        db.execSQL("CREATE TABLE IF NOT EXISTS genre ( _id INTEGER PRIMARY KEY AUTOINCREMENT, genre_id INTEGER NOT NULL, "
                + "name TEXT NOT NULL, main_lang_id INTEGER NOT NULL"
                + " , CONSTRAINT fk_main_lang_id FOREIGN KEY (main_lang_id) REFERENCES lang (_id) ON DELETE RESTRICT "
                + ");");
        db.execSQL("CREATE INDEX IDX_GENRE_GENRE_ID  ON genre ( genre_id );");

        db.execSQL("CREATE TABLE IF NOT EXISTS lang ( _id INTEGER PRIMARY KEY AUTOINCREMENT, lang__lang_name TEXT NOT NULL "
                + " );");
        db.execSQL("CREATE INDEX IDX_LANG_LANG_NAME  ON lang ( lang__lang_name );");

        db.execSQL("CREATE TABLE IF NOT EXISTS movie ( _id INTEGER PRIMARY KEY AUTOINCREMENT, movie_id INTEGER NOT NULL, "
                + "movie_lang_id INTEGER NOT NULL, adult INTEGER NOT NULL DEFAULT 0, poster_path TEXT NOT NULL, "
                + "backdrop_path TEXT NOT NULL, budget INTEGER NOT NULL, homepage TEXT NOT NULL, original_language TEXT NOT NULL, original_title TEXT NOT NULL, "
                + "title TEXT NOT NULL, overview TEXT NOT NULL, popularity REAL NOT NULL, release_date TEXT NOT NULL, "
                + "revenue INTEGER, runtime INTEGER NOT NULL, vote_average REAL, vote_count INTEGER, now_playing INTEGER NOT NULL DEFAULT 0"
                + " , CONSTRAINT fk_movie_lang_id FOREIGN KEY (movie_lang_id) REFERENCES lang (_id) ON DELETE RESTRICT "
                + ");");
        db.execSQL("CREATE INDEX IDX_MOVIE_MOVIE_ID  ON movie ( movie_id );");

        // Because of ON CONFLICT REPLACE, inserting a (movie, genre) pair that is already present
        // deletes the old row and inserts a new one with a new _id instead of failing. With
        // foreign keys on, RESTRICT stops a movie or genre row from being deleted while a link row
        // still refers to it.
        db.execSQL("CREATE TABLE IF NOT EXISTS movie_genre ( _id INTEGER PRIMARY KEY AUTOINCREMENT, main_movie_id INTEGER NOT NULL, "
                + "main_genre_id INTEGER NOT NULL"
                + " , CONSTRAINT fk_main_movie_id FOREIGN KEY (main_movie_id) REFERENCES movie (_id) ON DELETE RESTRICT, "
                + "CONSTRAINT fk_main_genre_id FOREIGN KEY (main_genre_id) REFERENCES genre (_id) ON DELETE RESTRICT, "
                + "CONSTRAINT unique_movie_genre UNIQUE (main_movie_id, main_genre_id) ON CONFLICT REPLACE "
                + ");");

        callbacks.onPostCreate(context, db);
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        // Foreign key setup is applied only to writable connections, where inserts, updates and
        // deletes can break the constraints.
        if (!db.isReadOnly())
        {
            configureForeignKeys(db);
        }
        callbacks.onOpen(context, db);
    }

    /**
     * The schema changes only in what the callbacks do here. The callbacks hook is empty, so an
     * upgrade leaves the tables as they were.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        callbacks.onUpgrade(context, db, oldVersion, newVersion);
    }
}
