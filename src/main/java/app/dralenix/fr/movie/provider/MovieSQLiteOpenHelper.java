/*
 * Creates and opens one shared SQLite database with four tables: lang, genre and movie, each with
 * an index on a lookup column, and the movie_genre join table. getInstance builds a single helper
 * on the application context and picks the constructor by API level. onCreate runs the schema
 * statements between the callbacks' pre-create and post-create hooks. onOpen turns on foreign key
 * enforcement for writable connections before the open hook runs. Upgrades are left entirely to
 * the callbacks.
 */
package app.dralenix.fr.movie.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class MovieSQLiteOpenHelper extends SQLiteOpenHelper {
    private static final String TAG = MovieSQLiteOpenHelper.class.getSimpleName();

    public static final String DATABASE_FILE_NAME = "movie.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Created lazily by getInstance and then returned to every later caller.
     */
    private static MovieSQLiteOpenHelper sInstance;
    private final Context mContext;
    private final MovieSQLiteOpenHelperCallbacks mOpenHelperCallbacks;

    // @formatter:off
    public static final String SQL_CREATE_TABLE_GENRE = "CREATE TABLE IF NOT EXISTS genre ( _id INTEGER PRIMARY KEY AUTOINCREMENT, genre_id INTEGER NOT NULL, name TEXT NOT NULL, main_lang_id INTEGER NOT NULL , CONSTRAINT fk_main_lang_id FOREIGN KEY (main_lang_id) REFERENCES lang (_id) ON DELETE RESTRICT );";

    public static final String SQL_CREATE_INDEX_GENRE_GENRE_ID = "CREATE INDEX IDX_GENRE_GENRE_ID  ON genre ( genre_id );";

    public static final String SQL_CREATE_TABLE_LANG = "CREATE TABLE IF NOT EXISTS lang ( _id INTEGER PRIMARY KEY AUTOINCREMENT, lang__lang_name TEXT NOT NULL  );";

    public static final String SQL_CREATE_INDEX_LANG_LANG_NAME = "CREATE INDEX IDX_LANG_LANG_NAME  ON lang ( lang__lang_name );";

    /**
     * ON DELETE RESTRICT stops a lang row from being deleted while a movie refers to it, but only
     * while foreign keys are enabled, as onOpen does. The movie_id index is not unique, so several
     * rows may share a movie_id.
     */
    public static final String SQL_CREATE_TABLE_MOVIE = "CREATE TABLE IF NOT EXISTS movie ( _id INTEGER PRIMARY KEY AUTOINCREMENT, movie_id INTEGER NOT NULL, movie_lang_id INTEGER NOT NULL, adult INTEGER NOT NULL DEFAULT 0, poster_path TEXT NOT NULL, backdrop_path TEXT NOT NULL, budget INTEGER NOT NULL, homepage TEXT NOT NULL, original_language TEXT NOT NULL, original_title TEXT NOT NULL, title TEXT NOT NULL, overview TEXT NOT NULL, popularity REAL NOT NULL, release_date TEXT NOT NULL, revenue INTEGER, runtime INTEGER NOT NULL, vote_average REAL, vote_count INTEGER, now_playing INTEGER NOT NULL DEFAULT 0 , CONSTRAINT fk_movie_lang_id FOREIGN KEY (movie_lang_id) REFERENCES lang (_id) ON DELETE RESTRICT );";

    public static final String SQL_CREATE_INDEX_MOVIE_MOVIE_ID = "CREATE INDEX IDX_MOVIE_MOVIE_ID  ON movie ( movie_id );";

    /**
     * The UNIQUE pair uses ON CONFLICT REPLACE. Inserting movie 3 with genre 5 when that pair
     * already exists deletes the old row and inserts a new one with a fresh _id instead of
     * failing.
     */
    public static final String SQL_CREATE_TABLE_MOVIE_GENRE = "CREATE TABLE IF NOT EXISTS movie_genre ( _id INTEGER PRIMARY KEY AUTOINCREMENT, main_movie_id INTEGER NOT NULL, main_genre_id INTEGER NOT NULL , CONSTRAINT fk_main_movie_id FOREIGN KEY (main_movie_id) REFERENCES movie (_id) ON DELETE RESTRICT, CONSTRAINT fk_main_genre_id FOREIGN KEY (main_genre_id) REFERENCES genre (_id) ON DELETE RESTRICT, CONSTRAINT unique_movie_genre UNIQUE (main_movie_id, main_genre_id) ON CONFLICT REPLACE );";
    // @formatter:on

    public static MovieSQLiteOpenHelper getInstance(Context context) {
        if (sInstance == null) {
            // The application context is stored, so the shared helper keeps no reference to a
            // shorter-lived context such as an Activity.
            sInstance = newInstance(context.getApplicationContext());
        }
        return sInstance;
    }

    private static MovieSQLiteOpenHelper newInstance(Context context) {
        // The constructor that takes a DatabaseErrorHandler exists only from API 11 (Honeycomb).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return newInstancePreHoneycomb(context);
        } else {
            return newInstancePostHoneycomb(context);
        }
    }

    private static MovieSQLiteOpenHelper newInstancePreHoneycomb(Context context) {
        return new MovieSQLiteOpenHelper(context);
    }

    private MovieSQLiteOpenHelper(Context context) {
        // Version 1 is passed here, and SQLiteOpenHelper calls onUpgrade on an existing file only
        // when this number is raised.
        super(context, "movie.db", null, 1);
        mContext = context;
        mOpenHelperCallbacks = new MovieSQLiteOpenHelperCallbacks();
    }

    /*
     * Post Honeycomb.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static MovieSQLiteOpenHelper newInstancePostHoneycomb(Context context) {
        // The default handler deletes a database file that is found to be corrupt, so the file is
        // recreated on the next open.
        return new MovieSQLiteOpenHelper(context, new DefaultDatabaseErrorHandler());
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private MovieSQLiteOpenHelper(Context context, DatabaseErrorHandler errorHandler) {
        super(context, "movie.db", null, 1, errorHandler);
        mContext = context;
        mOpenHelperCallbacks = new MovieSQLiteOpenHelperCallbacks();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // SQLiteOpenHelper calls onCreate only for a new database file. The hooks run before the
        // first table is created and after the last.
        mOpenHelperCallbacks.onPreCreate(mContext, db);
        db.execSQL(SQL_CREATE_TABLE_GENRE);
        db.execSQL(SQL_CREATE_INDEX_GENRE_GENRE_ID);
        db.execSQL(SQL_CREATE_TABLE_LANG);
        db.execSQL(SQL_CREATE_INDEX_LANG_LANG_NAME);
        db.execSQL(SQL_CREATE_TABLE_MOVIE);
        db.execSQL(SQL_CREATE_INDEX_MOVIE_MOVIE_ID);
        db.execSQL(SQL_CREATE_TABLE_MOVIE_GENRE);
        mOpenHelperCallbacks.onPostCreate(mContext, db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // SQLite leaves foreign keys off for each connection, so enforcement must be switched on
        // at every open; read-only connections are skipped.
        if (!db.isReadOnly()) {
            // Enable foreign key constraints
            setForeignKeyConstraintsEnabled(db);
        }
        mOpenHelperCallbacks.onOpen(mContext, db);
    }

    private void setForeignKeyConstraintsEnabled(SQLiteDatabase db) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            setForeignKeyConstraintsEnabledPreJellyBean(db);
        } else {
            setForeignKeyConstraintsEnabledPostJellyBean(db);
        }
    }

    private void setForeignKeyConstraintsEnabledPreJellyBean(SQLiteDatabase db) {
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void setForeignKeyConstraintsEnabledPostJellyBean(SQLiteDatabase db) {
        db.setForeignKeyConstraintsEnabled(true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Schema changes across versions depend entirely on the callbacks; the current ones do
        // nothing.
        mOpenHelperCallbacks.onUpgrade(mContext, db, oldVersion, newVersion);
    }
}
