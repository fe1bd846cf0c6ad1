package app.movie;

import app.dralenix.fr.movie.util.AppPreferences;

class GenreErrorListener implements com.android.volley.Response.ErrorListener {
    final GenreListLoadTask task;

    GenreErrorListener(GenreListLoadTask task) {
        this.task = task;
    }

    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {

        // Only this error type is counted, but both bootstrap flags are cleared for any error.
        if (error instanceof com.android.volley.NoConnectionError) {
            task.errorCount++;
        }

        AppPreferences.setBootstrappedGenre(task.context, false);
        AppPreferences.setBootstrappedGermanGenre(task.context, false);
    }
}
