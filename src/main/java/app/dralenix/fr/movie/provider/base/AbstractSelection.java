/*
 * Builds the where clause, its arguments and the order of a content-provider query on one table as
 * three growing buffers. Subclass add methods append text to the clause and push values into the
 * argument list in the same order, so each ? lines up with its argument. The get methods hand the
 * buffers to a ContentResolver call such as delete or a subclass query, returning null when a
 * buffer is empty.
 */
package app.dralenix.fr.movie.provider.base;

import android.content.ContentResolver;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the where clause, its arguments and the order of a query on one table. Each add call
 * appends one condition; and() joins it to the previous one. Values always go in the arguments.
 */
public abstract class AbstractSelection<T extends AbstractSelection<?>> {
    /**
     * add methods insert no separator of their own, so two adds without and() between them run
     * together into invalid SQL.
     */
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();
    private final StringBuilder orderBy = new StringBuilder();

    /**
     * The table's content URI.
     */
    protected abstract Uri getContentUri();

    /**
     * A null value (or a single null) gives IS NULL, several values give IN (?,...).
     */
    protected void addEquals(String column, Object[] value) {
        // Example: addEquals("genre_id", {3, 5}) appends "genre_id IN (?,?)" with the arguments
        // "3" and "5", while {7} gives "genre_id=?" with the argument "7".
        addIn(column, value, " IS NULL", "=?", " IN (");
    }

    protected void addNotEquals(String column, Object[] value) {
        addIn(column, value, " IS NOT NULL", "<>?", " NOT IN (");
    }

    private void addIn(String column, Object[] value, String isNull, String equals, String in) {
        selection.append(column);
        // && binds tighter than ||, so this is true for a null array or for a one-element array
        // holding null.
        if (value == null || value.length == 1 && value[0] == null) {
            selection.append(isNull);
        } else if (value.length == 1) {
            selection.append(equals);
            selectionArgs.add(valueOf(value[0]));
        } else {
            selection.append(in);
            for (int i = 0; i < value.length; i++) {
                selection.append(i == 0 ? "?" : ",?");
                selectionArgs.add(valueOf(value[i]));
            }
            selection.append(")");
        }
    }

    protected void addLike(String column, String[] values) {
        addLike(column, values, "?");
    }

    protected void addContains(String column, String[] values) {
        // The wildcards are joined to the argument in SQL. For example, addContains("name",
        // {"act"}) gives "(name LIKE '%' || ? || '%')" with the argument "act", and the value
        // itself is never pasted into the text.
        addLike(column, values, "'%' || ? || '%'");
    }

    protected void addStartsWith(String column, String[] values) {
        addLike(column, values, "? || '%'");
    }

    protected void addEndsWith(String column, String[] values) {
        addLike(column, values, "'%' || ?");
    }

    /**
     * Several values match if any one of them does.
     */
    private void addLike(String column, String[] values, String pattern) {
        // The parentheses keep the ORs together, so a following and() applies to the whole group.
        selection.append("(");
        for (int i = 0; i < values.length; i++) {
            if (i > 0) selection.append(" OR ");
            selection.append(column).append(" LIKE ").append(pattern);
            selectionArgs.add(values[i]);
        }
        selection.append(")");
    }

    protected void addGreaterThan(String column, Object value) {
        addCompare(column, ">?", value);
    }

    protected void addGreaterThanOrEquals(String column, Object value) {
        addCompare(column, ">=?", value);
    }

    protected void addLessThan(String column, Object value) {
        addCompare(column, "<?", value);
    }

    protected void addLessThanOrEquals(String column, Object value) {
        addCompare(column, "<=?", value);
    }

    private void addCompare(String column, String operator, Object value) {
        selection.append(column).append(operator);
        selectionArgs.add(valueOf(value));
    }

    /**
     * Booleans are stored as 1 and 0.
     */
    private static String valueOf(Object value) {
        // Example: true becomes "1" and false becomes "0", which matches how getBooleanOrNull
        // reads the column (non-zero means true).
        if (value instanceof Boolean) return (Boolean) value ? "1" : "0";
        return String.valueOf(value);
    }

    /**
     * Boxes each element so primitive varargs can go through addEquals.
     */
    protected static Object[] toObjectArray(long[] array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) res[i] = array[i];
        return res;
    }

    protected static Object[] toObjectArray(int[] array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) res[i] = array[i];
        return res;
    }

    protected static Object[] toObjectArray(double[] array) {
        Object[] res = new Object[array.length];
        for (int i = 0; i < array.length; i++) res[i] = array[i];
        return res;
    }

    protected static Object[] toObjectArray(boolean value) {
        return new Object[]{value};
    }

    @SuppressWarnings("unchecked")
    public T and() {
        selection.append(" AND ");
        return (T) this;
    }

    protected void orderBy(String column, boolean desc) {
        // Example: orderBy("title", false) followed by orderBy("popularity", true) gives
        // "title,popularity DESC".
        if (orderBy.length() > 0) orderBy.append(",");
        orderBy.append(column);
        if (desc) orderBy.append(" DESC");
    }

    public Uri getUri() {
        return getContentUri();
    }

    public String getSelection() {
        // null rather than "" means no where clause at all, and a null order makes
        // BaseContentProvider.query sort by the row id.
        return selection.length() == 0 ? null : selection.toString();
    }

    public String[] getSelectionArgs() {
        return selectionArgs.isEmpty() ? null : selectionArgs.toArray(new String[selectionArgs.size()]);
    }

    public String getOrderBy() {
        return orderBy.length() == 0 ? null : orderBy.toString();
    }

    /**
     * Returns the number of rows deleted.
     */
    public int delete(ContentResolver contentResolver) {
        return contentResolver.delete(getUri(), getSelection(), getSelectionArgs());
    }
}
