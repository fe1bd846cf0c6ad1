/*
 * Hooks that the database helper calls before and after creating the schema, on each open and on
 * upgrade; every body is empty, so each call currently does nothing.
 */
package app.dralenix.fr.movie.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class MovieSQLiteOpenHelperCallbacks {
    private static final String TAG = MovieSQLiteOpenHelperCallbacks.class.getSimpleName();

    public void onPreCreate(Context context, SQLiteDatabase db) {
    }

    public void onPostCreate(Context context, SQLiteDatabase db) {
    }

    public void onOpen(final Context context, final SQLiteDatabase db) {
    }

    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
