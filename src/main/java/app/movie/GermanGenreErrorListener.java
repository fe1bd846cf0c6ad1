/*
 * Volley error listener for the German genre request; it records in the app preferences that
 * German genres were not bootstrapped, using the owning task's context.
 */
package app.movie;

import app.dralenix.fr.movie.util.AppPreferences;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error listener
 */
class GermanGenreErrorListener implements Response.ErrorListener {

    /**
     * The owning task supplies the context, which its constructor and loadGenres both set before
     * any request is queued.
     */
    final GermanGenreFetchTask owner;

    //-------
    //Methods
    //-------

    /**
     * constructor which determines the target object of this listener
     * @param owner instance of {@link GermanGenreFetchTask}
     */
    GermanGenreErrorListener(GermanGenreFetchTask owner) {
        this.owner = owner;
    }
    /**
     * Called on error response
     * @param error instance of {@link VolleyError} specifying the current error
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        // This runs for every error, even a null one, so a failed fetch always leaves the flag
        // false.
        AppPreferences.setBootstrappedGermanGenre(owner.context, false);
    }
}
