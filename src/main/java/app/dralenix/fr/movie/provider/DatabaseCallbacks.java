package app.dralenix.fr.movie.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Hooks that MovieDatabaseHelper calls around creation, opening and upgrade. Every hook here is
 * empty, so nothing runs beyond the helper's own statements.
 */
public class DatabaseCallbacks
{
    private static final String TAG = DatabaseCallbacks.class.getSimpleName();

    /**
     * Called before all create tables statements.
     **/
    public void onPreCreate(Context context, SQLiteDatabase db)
    {
    }

    /**
     * Called after all create table statements.
     */
    public void onPostCreate(Context context, SQLiteDatabase db)
    {
    }

    /**
     * Called each time the database is opened.
     */
    public void onOpen(Context context, SQLiteDatabase db)
    {
    }

    /**
     * Called when the stored version is below DATABASE_VERSION. As written, it leaves the schema
     * untouched.
     */
    public void onUpgrade(Context context, SQLiteDatabase db, int oldVersion, int newVersion)
    {
    }
}
