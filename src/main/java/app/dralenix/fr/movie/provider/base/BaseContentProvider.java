/*
 * Serves a SQLite database through the ContentProvider interface. Every call first asks the
 * subclass's buildQueryParams to turn the URI into a table, its joins and a merged selection, so
 * an unknown URI fails before the database is touched. Reads go to the joined tables, while
 * inserts, updates and deletes go to the single table. Each change then notifies the request URI,
 * and cursors returned by query watch that URI, so open lists learn of later changes.
 */
package app.dralenix.fr.movie.provider.base;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Runs queries, inserts, updates and deletes on the table that the subclass names for each URI
 * (buildQueryParams), and notifies the URI after each change.
 */
public abstract class BaseContentProvider extends ContentProvider {
    /**
     * table is the table written to, tables the table with its joins (read from), and selection
     * the caller's selection merged with the id of a row URI.
     */
    public static class QueryParams {
        public String table;
        public String tables;
        /**
         * The id column name a caller asks for, such as a bare _id.
         */
        public String idColumn;
        /**
         * The id column prefixed with the table it belongs to, so it stays unambiguous in a join.
         */
        public String qualifiedIdColumn;
        public String selection;
    }

    protected abstract SQLiteOpenHelper getDatabaseHelper();

    /**
     * Throws IllegalArgumentException for a URI the provider does not know.
     */
    protected abstract QueryParams buildQueryParams(Uri uri, String selection, String[] projection);

    protected abstract boolean isTransactionEnabled();

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * With no sort order the rows come in id order.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        QueryParams queryParams = buildQueryParams(uri, selection, projection);
        Cursor cursor = getDatabaseHelper().getReadableDatabase().query(queryParams.tables, qualifyId(projection, queryParams),
                queryParams.selection, selectionArgs, null, null, sortOrder == null ? queryParams.qualifiedIdColumn : sortOrder);
        // Ties the cursor to the request URI, so the notifyChange calls in insert, update and
        // delete on that URI reach its observers.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    /**
     * Joined tables have _id columns too. A bare _id in the projection is read from the queried
     * table, and a null projection (every column) of a join gets the queried table's _id added
     * last, so that the _id read by name is this table's row id.
     */
    private static String[] qualifyId(String[] projection, QueryParams queryParams) {
        // Example: if qualifiedIdColumn were "movie._id" and idColumn "_id", this gives "movie._id
        // AS _id".
        String qualifiedId = queryParams.qualifiedIdColumn + " AS " + queryParams.idColumn;
        if (projection == null) {
            // A single table needs no alias, so null still means every column. A join instead gets
            // "*" plus the aliased id.
            return queryParams.tables.equals(queryParams.table) ? null : new String[]{"*", qualifiedId};
        }
        // Cloned so the caller's projection array is left unchanged.
        String[] res = projection.clone();
        for (int i = 0; i < res.length; i++) {
            if (res[i].equals(queryParams.idColumn)) res[i] = qualifiedId;
        }
        return res;
    }

    /**
     * Returns the URI of the new row: the given URI followed by the row id.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = buildQueryParams(uri, null, null).table;
        // insertOrThrow throws on failure, so a failed insert skips the notify and returns no URI.
        long rowId = getDatabaseHelper().getWritableDatabase().insertOrThrow(table, null, values);
        getContext().getContentResolver().notifyChange(uri, null);
        // Example: inserting at the genre URI with row id 7 returns that URI followed by /7.
        return ContentUris.withAppendedId(uri, rowId);
    }

    /**
     * Returns the number of rows inserted; a row that fails is skipped.
     */
    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        String table = buildQueryParams(uri, null, null).table;
        SQLiteDatabase db = getDatabaseHelper().getWritableDatabase();
        // When transactions are enabled, the whole batch commits at once. A row rejected by
        // insert, which returns -1, is only left out of the count.
        boolean transaction = isTransactionEnabled();
        int count = 0;
        if (transaction) db.beginTransaction();
        try {
            for (ContentValues row : values) {
                if (db.insert(table, null, row) != -1) count++;
            }
            // Reached only when the loop finishes without an exception. Otherwise endTransaction
            // rolls back every row of the batch.
            if (transaction) db.setTransactionSuccessful();
        } finally {
            if (transaction) db.endTransaction();
        }
        // One notification for the whole batch, sent even when no row was inserted.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        QueryParams queryParams = buildQueryParams(uri, selection, null);
        // Writes to the single table with the selection merged by buildQueryParams, and passes the
        // caller's arguments through unchanged.
        int count = getDatabaseHelper().getWritableDatabase().update(queryParams.table, values, queryParams.selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        QueryParams queryParams = buildQueryParams(uri, selection, null);
        int count = getDatabaseHelper().getWritableDatabase().delete(queryParams.table, queryParams.selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }
}
