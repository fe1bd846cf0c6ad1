/*
 * Handles one language's genre reply: it parses the JSON with the task's parser, bulk-inserts the
 * rows and counts that language as done. Once successCount reaches the number of languages, it
 * sets both bootstrap flags and calls the task's listener. An empty reply, an empty genre list or
 * bad JSON adds to errorCount instead. With two languages, the second successful insert triggers
 * completion; if either one fails, the listener is never called.
 */
package app.movie;

import android.content.ContentValues;

import app.dralenix.fr.movie.provider.genre.GenreColumns;
import app.dralenix.fr.movie.util.AppPreferences;

import com.android.volley.Response;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

class GenreResponseListener implements Response.Listener<JSONObject> {
    final GenreListLoadTask task;
    final Long languageId;

    GenreResponseListener(GenreListLoadTask task, Long languageId) {
        this.task = task;
        this.languageId = languageId;
    }

    @Override
    public void onResponse(JSONObject response) {
        if (response != null && response.length() > 0) {
            // The parser is an inner class of the task, so it is created through the task
            // instance.
            GenreListLoadTask.GenreJsonParser parser = task.new GenreJsonParser();
            try {
                Vector<ContentValues> parsedData = parser.parseGenres(response.toString(), languageId);
                if (parsedData.size() > 0) {
                    ContentValues[] data = new ContentValues[parsedData.size()];
                    parsedData.toArray(data);

                    int inserted = task.context.getContentResolver().bulkInsert(
                            GenreColumns.CONTENT_URI, data);
                    // A bulk insert that stores no rows counts neither as a success nor as an
                    // error.
                    if (inserted > 0) {
                        task.successCount++;

                        // Completion fires once every language's genres are stored.
                        if (task.successCount == task.languages.length) {
                            AppPreferences.setBootstrappedGenre(task.context, true);
                            AppPreferences.setBootstrappedGermanGenre(task.context, true);
                            task.listener.onGenresLoaded();
                        }
                    }
                } else {
                    task.errorCount++;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                task.errorCount++;
            }
        } else {
            task.errorCount++;
        }
    }
}
