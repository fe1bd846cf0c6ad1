/*
 * Reloads the genre list for every language the app offers. On a background thread it wipes the
 * stored movie-genre links, genres and languages, then inserts one language row per entry of the
 * language array resource and queues one GET request per language. The replies arrive later,
 * outside this task: GenreResponseListener stores each one and counts successes against
 * languages.length, and GenreErrorListener records failures, both through this task's shared
 * fields. As a result, doInBackground returns before any genre is stored, and completion is
 * reported through GenresLoadedListener rather than through the task's own result.
 */
package app.movie;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;

import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.provider.genre.GenreColumns;
import app.dralenix.fr.movie.provider.lang.LangColumns;
import app.dralenix.fr.movie.provider.lang.LangContentValues;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreColumns;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GenreListLoadTask extends AsyncTask<Context, Object, Void> {
    private final String TAG = GenreListLoadTask.class.getSimpleName();
    final String apiKeyParam = "api_key";
    final String languageParam = "language";
    final String baseUrl = "http://api.themoviedb.org/3/genre/movie/list";
    GenresLoadedListener listener;
    /**
     * Counts failed languages and a missing language array; both the task and its listeners add to
     * it.
     */
    int errorCount = 0;
    /**
     * Counts languages whose genres were inserted; completion fires when it equals
     * languages.length.
     */
    int successCount = 0;
    /**
     * Set before any request is queued, because the response listener compares successCount
     * against its length.
     */
    String[] languages;
    Context context;

    public interface GenresLoadedListener {
        void onGenresLoaded();
    }

    public GenreListLoadTask(Context context, GenresLoadedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Turns a reply of the form {"genres": [{"id": ..., "name": ...}]} into one row per genre. A
     * missing field throws JSONException, and an empty array gives an empty vector.
     */
    class GenreJsonParser {

        /**
         * Parses the genre list JSON into content values for the given language.
         */
        public Vector<ContentValues> parseGenres(String genreJsonStr, Long languageId) throws JSONException {
            final String GENRE_LIST = "genres";
            final String GENRE_ID = "id";
            final String GENRE_NAME = "name";

            JSONObject moviesJson = new JSONObject(genreJsonStr);
            JSONArray genreArray = moviesJson.getJSONArray(GENRE_LIST);

            Vector<ContentValues> cVVector = new Vector<ContentValues>(genreArray.length());

            for (int i = 0; i < genreArray.length(); i++) {
                String name;
                int id;

                // Get the JSON object representing the genre
                JSONObject genreObject = genreArray.getJSONObject(i);
                id = genreObject.getInt(GENRE_ID);
                name = genreObject.getString(GENRE_NAME);

                ContentValues values = new ContentValues();
                // Each row ties the genre to the language row created for this request.
                values.put("genre_id", id);
                values.put("name", name);
                values.put("main_lang_id", languageId);
                cVVector.add(values);
            }
            return cVVector;
        }
    }

    /* Returns inserted language id */
    private long getLanguageId(String language, Context context) {
        // Inserts a new language row and returns the id parsed from the last segment of the
        // returned URI; because loadGenres has just cleared the table, each language gets a fresh
        // row.
        LangContentValues values = new LangContentValues();
        values.setLangName(language);

        Uri uri = values.insert(context.getContentResolver());
        return ContentUris.parseId(uri);
    }

    private void requestGenres(final String language, final Long languageId) {
        String requestTag = "json_array_req_genre_" + language;
        // The URL carries the API key and the language as query parameters.
        final Uri uri = Uri.parse(baseUrl).buildUpon()
                .appendQueryParameter(apiKeyParam, "YOUR_TMDB_API_KEY")
                .appendQueryParameter(languageParam, language)
                .build();
        String url = uri.toString();
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                url,
                null,
                new GenreResponseListener(this, languageId),
                new GenreErrorListener(this));
        // The request is queued under its own per-language tag; the call returns at once, and the
        // reply comes back through the two listeners.
        AppController.getInstance().addToRequestQueue(request, requestTag);
    }

    protected Void loadGenres(Context... params) {
        // Replaces the context given to the constructor with the one passed to execute.
        context = params[0];
        // we are rebootstrapping now so basically delete all saved genres and insert the fresh ones
        context.getContentResolver().delete(MovieGenreColumns.CONTENT_URI, null, null);
        context.getContentResolver().delete(GenreColumns.CONTENT_URI, null, null);
        context.getContentResolver().delete(LangColumns.CONTENT_URI, null, null);

        try {
            languages = context.getResources().getStringArray(R.array.pref_language_values);

            if (languages != null && languages.length > 0) {
                for (String language : languages) {
                    // Each language row is inserted before its request is queued, so the reply can
                    // be stored under that id.
                    requestGenres(language, getLanguageId(language, context));
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            // A missing language array counts as one error, and no requests are queued.
            errorCount++;
        }
        return null;
    }

    @Override
    protected Void doInBackground(Context... params) {
        return loadGenres(params);
    }
}
