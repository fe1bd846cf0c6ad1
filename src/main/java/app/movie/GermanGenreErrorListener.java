package app.movie;

import app.dralenix.fr.movie.util.AppPreferences;

/**
 * Error listener
 */
class GermanGenreErrorListener implements com.android.volley.Response.ErrorListener {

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
     * @param error instance of {@link com.android.volley.VolleyError} specifying the current error
     */
    @Override
    public void onErrorResponse(com.android.volley.VolleyError error) {
        if(null != error && error instanceof com.android.volley.NoConnectionError){
        }
        // This runs for every error, even a null one, so a failed fetch always leaves the flag
        // false.
        AppPreferences.setBootstrappedGermanGenre(owner.context, false);
    }
}
