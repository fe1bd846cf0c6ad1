/*
 * Handles a failed genre request: any failure clears both genre bootstrap flags, and only a
 * NoConnectionError is added to the task's errorCount.
 */
package app.movie;

import app.dralenix.fr.movie.util.AppPreferences;

import com.android.volley.NoConnectionError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GenreErrorListener implements Response.ErrorListener {
    final GenreListLoadTask task;

    GenreErrorListener(GenreListLoadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(VolleyError error) {

        if (error instanceof NoConnectionError) {
            task.errorCount++;
        }

        AppPreferences.setBootstrappedGenre(task.context, false);
        AppPreferences.setBootstrappedGermanGenre(task.context, false);
    }
}
