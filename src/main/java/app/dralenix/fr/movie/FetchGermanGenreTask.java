/*
 * Adds German genres without clearing anything. In the background it inserts a language row for
 * the German code read from resources and queues one request for that language's genre list. A
 * successful response is parsed into rows tagged with the new language id and bulk-inserted, and
 * the German bootstrap flag is set only when the provider reports stored rows. An error response
 * clears the flag. No listener exists, and doInBackground returns before the answer arrives.
 */
package app.dralenix.fr.movie;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.provider.genre.GenreColumns;
import app.dralenix.fr.movie.provider.lang.LangContentValues;
import app.dralenix.fr.movie.utils.PrefUtils;
import app.movie.R;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FetchGermanGenreTask extends AsyncTask<Context, Void, Void> {

    private final String TAG = FetchGenreTask.class.getSimpleName();

    /**
     * Replaced by the execute argument in doInBackground and used by the network callbacks.
     */
    private Context mContext;

    final String APIKEY_PARAM = "api_key";
    final String LANG_PARAM = "language";
    final String MOVIE_BASE_URL =
            "http://api.themoviedb.org/3/genre/movie/list";

    public FetchGermanGenreTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(Context... context) {


        // The caller must pass context[0] to execute.
        mContext = context[0];
        // Put to german language
        String deLangCode = mContext.getString(R.string.pref_language_de);
        try {
            // Language is set as the main table
            Long languageId = insertLanguage(deLangCode, mContext);
            insertGenres(deLangCode, languageId);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Returns the new row id, taken from the last path segment of the insert URI.
     */
    private long insertLanguage(@NonNull String langCode, @NonNull Context context) {
        LangContentValues values = new LangContentValues();
        values.setLangName(langCode);
        Uri uri = values.insert(context.getContentResolver());
        return ContentUris.parseId(uri);
    }

    /**
     * Queues one request tagged with the language code. Its callbacks write only the German flag.
     */
    private void insertGenres(String languageCode, final Long languageId) {
        String mApiKey = "YOUR_TMDB_API_KEY";
        String tag_json_array = "json_array_req_genre_" + languageCode;

        final Uri builtUri = Uri.parse(MOVIE_BASE_URL).buildUpon()
                .appendQueryParameter(APIKEY_PARAM, mApiKey)
                .appendQueryParameter(LANG_PARAM, languageCode)
                .build();

        // Request JSON
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, builtUri.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null or empty response, an empty genres list, a JSONException or zero
                        // inserted rows leave the flag as it was. Only the error callback clears
                        // it.
                        if (response != null && response.length() > 0) {
                            Log.d(TAG, response.toString());
                            GenreJsonParser genreJsonParser = new GenreJsonParser();
                            try {
                                Vector<ContentValues> cVVector = genreJsonParser.getGenreDataFromJson(response.toString(), languageId);
                                if (cVVector.size() > 0) {
                                    ContentValues cvArray[] = new ContentValues[cVVector.size()];
                                    // convert to ContentValues[]
                                    cVVector.toArray(cvArray);
                                    // The flag is set only when the provider reports at least one
                                    // stored row.
                                    int rowsInserted = mContext.getContentResolver().bulkInsert(GenreColumns.CONTENT_URI, cvArray);
                                    if (rowsInserted > 0) {
                                        PrefUtils.setGermanGenreBootstrapped(mContext, true);
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e(TAG, "Error: " + error.getClass());
                if (error instanceof NoConnectionError) {
                    Log.e(TAG, "No connection error");
                }
                // Any network error, including a missing connection, clears the flag.
                PrefUtils.setGermanGenreBootstrapped(mContext, false);
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_array);
    }

    /**
     * Builds one row per entry of the response's genres array.
     */
    private class GenreJsonParser {

        public GenreJsonParser() {
        }

        /**
         * Take the String representing the genre list in Json Format and
         * build one ContentValues per genre, tied to the given language id.
         */
        public Vector<ContentValues> getGenreDataFromJson(String jsonDataStr, Long languageId)
                throws JSONException {

            // Field name for JSON genre request
            final String MDB_GENRE_LIST = "genres";
            // A missing genres key, or an entry without an int id or a string name, throws
            // JSONException and drops the whole response.
            final String MDB_GENRE_ID = "id";
            final String MDB_GENRE_NAME = "name";

            JSONObject genreJson = new JSONObject(jsonDataStr);
            JSONArray genreJsonArray = genreJson.getJSONArray(MDB_GENRE_LIST);

            // Capacity is preset to the array length, because the loop adds exactly one row per
            // entry.
            Vector<ContentValues> cVVector = new Vector<>(genreJsonArray.length());

            // Get every genres for the language
            for (int i = 0; i < genreJsonArray.length(); i++) {
                // Set 'main id' = language-id
                JSONObject jsonGenreItem = genreJsonArray.getJSONObject(i);
                int id = jsonGenreItem.getInt(MDB_GENRE_ID);
                String name = jsonGenreItem.getString(MDB_GENRE_NAME);

                ContentValues genreValues = new ContentValues();
                genreValues.put("genre_id", id);
                genreValues.put("name", name);
                // main_lang_id holds the local language row id, not the code sent to the API.
                genreValues.put("main_lang_id", languageId);
                cVVector.add(genreValues);
            }
            return cVVector;
        }
    }
}
