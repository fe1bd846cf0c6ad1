package app.movie;

import app.dralenix.fr.movie.util.AppPreferences;

/**
 * Error listener
 */
class ErrorListener implements com.a.a.q.a_2 {

    final DefaultGenreFetchTask owner;

    //-------
    //Methods
    //-------

    /**
     * constructor which determines the target object of this listener
     * @param owner instance of {@link DefaultGenreFetchTask}
     */
    ErrorListener(DefaultGenreFetchTask owner) {
        this.owner = owner;
    }
    /**
     * Called on error response
     * @param error instance of {@link com.a.a.v} specifying the current error
     */
    @Override
    public void a(com.a.a.v error) {
        if(null != error && error instanceof com.a.a.l){
        }
        // This runs for every error, even a null one, so a failed fetch always leaves the flag
        // false.
        AppPreferences.setBootstrappedGermanGenre(owner.context, false);
    }
}
