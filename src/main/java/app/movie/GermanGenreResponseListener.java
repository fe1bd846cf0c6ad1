/*
 * Volley success listener for the German genre request: it parses the response into genre rows
 * tied to the language id it was built with, bulk inserts them through the content resolver, and
 * sets the German genre bootstrap flag when rows were stored. The owning task supplies both the
 * parser, as an inner class instance, and the context.
 */
package app.movie;

import android.content.ContentValues;

import app.dralenix.fr.movie.provider.genre.GenreColumns;
import app.dralenix.fr.movie.util.AppPreferences;

import com.android.volley.Response;

import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON insert listener
 */
class GermanGenreResponseListener implements Response.Listener<JSONObject> {

    final GermanGenreFetchTask owner;
    /**
     * Id of the language row inserted before the request was sent; every parsed row stores it.
     */
    final Long languageId;

    //-------
    //Methods
    //-------

    /**
     * constructor which determines the target object of this listener
     * @param owner instance of {@link GermanGenreFetchTask}
     * @param languageId id of the language row the parsed genres are tied to
     */
    GermanGenreResponseListener(GermanGenreFetchTask owner, Long languageId) {
        this.owner = owner;
        this.languageId = languageId;
    }

    /**
     * Called on successful response containing the JSON
     * @param response JSON
     */
    @Override
    public void onResponse(JSONObject response) {
        // A null or empty response is ignored and leaves the bootstrap flag unchanged.
        if(null != response && response.length() > 0){
            // The parser is an inner class, so it needs the owning task instance.
            GermanGenreFetchTask.GermanGenreJsonParser parser = owner.new GermanGenreJsonParser();
            try {
                /** parsed genre fetch result */
                final Vector<ContentValues> contentValuesGenres = parser.parseGenres(response.toString(), languageId);

                // An empty genres array skips the insert, so the flag is left as it was.
                if(contentValuesGenres.size() > 0){
                    // bulkInsert takes an array, so the vector is copied into one of exactly its
                    // size.
                    final ContentValues[] genresArray = new ContentValues[contentValuesGenres.size()];
                    contentValuesGenres.toArray(genresArray);

                    // The flag is set only when at least one genre row was inserted.
                    if(owner.context.getContentResolver().bulkInsert(GenreColumns.CONTENT_URI, genresArray) > 0){
                        AppPreferences.setBootstrappedGermanGenre(owner.context, true);
                    }
                }
            } catch (JSONException e) {
                // A parse failure is only printed, and the flag stays unchanged.
                e.printStackTrace();
            }
        }
    }
}
