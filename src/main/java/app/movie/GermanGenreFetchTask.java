/*
 * Background task that fetches the movie genre list in German and stores it through the content
 * provider. doInBackground calls loadGenres, which reads the language code from resources, inserts
 * a language row to get its id and queues a Volley request tagged with the language. The request's
 * listeners finish the work later: the response listener parses the genres with the inner parser
 * and bulk inserts them, and the error listener clears the bootstrap flag. The context field is
 * shared with both listeners.
 */
package app.movie;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;

import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.provider.lang.LangContentValues;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the genre list for the single language from pref_language_de. It clears no existing rows
 * and has no completion callback.
 */
public class GermanGenreFetchTask extends AsyncTask<Context, Object, Void> {
    private final String TAG = GenreListLoadTask.class.getSimpleName();
    final String apiKeyParam = "api_key";
    final String languageParam = "language";
    final String baseUrl = "http://api.themoviedb.org/3/genre/movie/list";
    /**
     * Set in the constructor and again from the first execute argument, then read by both
     * listeners for the content resolver and preferences.
     */
    Context context;

    /**
     * Inner rather than static, so it is created through an instance of the task, as the response
     * listener does.
     */
    class GermanGenreJsonParser {

        /**
         * Parses the genre list JSON into content values for the given language.
         */
        public Vector<ContentValues> parseGenres(String genreJsonStr, Long languageId) throws JSONException {
            final String GENRE_LIST = "genres";
            final String GENRE_ID = "id";
            final String GENRE_NAME = "name";

            // A missing genres, id or name key throws JSONException for the whole response.
            JSONObject moviesJson = new JSONObject(genreJsonStr);
            JSONArray genreArray = moviesJson.getJSONArray(GENRE_LIST);

            // Sized to the array length, one row per genre; an empty genres array yields an empty
            // vector.
            Vector<ContentValues> cVVector = new Vector<ContentValues>(genreArray.length());

            for (int i = 0; i < genreArray.length(); i++) {
                String name;
                int id;

                // Get the JSON object representing the genre
                JSONObject genreObject = genreArray.getJSONObject(i);
                id = genreObject.getInt(GENRE_ID);
                name = genreObject.getString(GENRE_NAME);

                ContentValues values = new ContentValues();
                values.put("genre_id", id);
                values.put("name", name);
                // Each row is tied to its language row through main_lang_id.
                values.put("main_lang_id", languageId);
                cVVector.add(values);
            }
            return cVVector;
        }
    }

    /* Returns inserted language id */
    private long getLanguageId(String language, Context context) {
        LangContentValues values = new LangContentValues();
        values.setLangName(language);

        Uri uri = values.insert(context.getContentResolver());
        // Each run inserts a new language row, and the id is parsed from the returned row URI.
        return ContentUris.parseId(uri);
    }

    private void requestGenres(final String language, final Long languageId) {
        // The tag includes the language, so requests for different languages can be told apart in
        // the queue.
        String requestTag = "json_array_req_genre_" + language;
        // The URL is the genre list endpoint with the API key and language added as query
        // parameters.
        final Uri uri = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(apiKeyParam, "YOUR_TMDB_API_KEY")
                .appendQueryParameter(languageParam, language)
                .build();
        String url = uri.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new GermanGenreResponseListener(this, languageId),
                new GermanGenreErrorListener(this));
        // Queued on the shared AppController request queue; the listeners run when Volley delivers
        // the result, after this method has returned.
        AppController.getInstance().addToRequestQueue(request, requestTag);
    }

    protected Void loadGenres(Context... params) {
        // Only the first argument is used; executing with no arguments would throw
        // ArrayIndexOutOfBoundsException here.
        context = params[0];
        String germanLang = context.getString(R.string.pref_language_de);

        try {
            // The language row is inserted before the request so the parsed genres can carry its
            // id.
            requestGenres(germanLang, getLanguageId(germanLang, context));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        // Returns once the request is queued. The response is handled later by the listeners.
        return null;
    }

    /**
     * The context given here is replaced by the one passed to execute.
     */
    public GermanGenreFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadGenres(params);
    }
}
