/*
 * Rebuilds the language and genre tables. In the background it deletes all movie-genre, genre and
 * language rows. Then, for each code in the pref_language_values array, it inserts a language row
 * and queues one network request for that language's genre list. Each response is parsed by
 * GenreJsonParser into rows tagged with the new language row id and bulk-inserted. The fields
 * count and mErrors are shared by all callbacks and tally the stored and failed languages; when
 * they add up to the array length, the callbacks write both bootstrap preferences and notify the
 * Listener. doInBackground returns as soon as the requests are queued, before any answer arrives.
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
import app.dralenix.fr.movie.provider.lang.LangColumns;
import app.dralenix.fr.movie.provider.lang.LangContentValues;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreColumns;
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

public class FetchGenreTask extends AsyncTask<Context, Void, Void> {

    private final String TAG = FetchGenreTask.class.getSimpleName();

    /**
     * Replaced by the first execute argument in doInBackground. The callbacks use it for inserts
     * and preferences.
     */
    private Context mContext;
    private Listener mListener;

    /**
     * Number of languages whose genres were stored. Together with mErrors, it is compared with
     * mLangArray.length to detect the last answer.
     */
    private int count = 0;
    private int mErrors = 0;
    /**
     * Set in doInBackground. Its length is the number of answers the callbacks wait for.
     */
    private String[] mLangArray;

    final String APIKEY_PARAM = "api_key";
    final String LANG_PARAM = "language";
    final String MOVIE_BASE_URL =
            "http://api.themoviedb.org/3/genre/movie/list";

    public interface Listener {
        void onFetchFinished();
    }

    /**
     * The listener is called from the network callbacks, never from doInBackground.
     */
    public FetchGenreTask(Context context, Listener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    protected Void doInBackground(Context... context) {


        // The caller must pass context[0] to execute, and it replaces the constructor's context
        // for the rest of the task.
        mContext = context[0];
        Log.d(TAG, "fetchgenre");
        // Delete old datas in MovieGenre database
        mContext.getContentResolver().delete(MovieGenreColumns.CONTENT_URI, null, null);
        // Delete old datas in Genre database
        mContext.getContentResolver().delete(GenreColumns.CONTENT_URI, null, null);
        // Delete old datas in Lang database
        mContext.getContentResolver().delete(LangColumns.CONTENT_URI, null, null);

        try {
            mLangArray = mContext.getResources().getStringArray(R.array.pref_language_values);
            // If the resource is missing, the catch counts one error and queues no request, and
            // with an empty array nothing is queued either. In both cases no callback runs, so the
            // listener is not called.
            if (mLangArray != null && mLangArray.length > 0) {
                for (String langCode : mLangArray) {
                    // Here we set the language id that will be use as main id in the rest of the app
                    Long languageId = insertLanguage(langCode, mContext);
                    // Each language gets its own request, and the answers may arrive in any order.
                    insertGenres(langCode, languageId);
                }
            }
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            mErrors++;
        }
        return null;
    }


    /**
     * Inserts one language row and returns its id, which ContentUris.parseId takes from the last
     * path segment of the returned URI; for example, a URI ending in /3 gives 3.
     */
    private long insertLanguage(@NonNull String langCode, @NonNull Context context) {
        LangContentValues values = new LangContentValues();
        values.setLangName(langCode);
        Uri uri = values.insert(context.getContentResolver());
        return ContentUris.parseId(uri);
    }

    /**
     * Queues the request and returns at once. The result arrives through one of the two callbacks,
     * possibly after doInBackground has returned.
     */
    private void insertGenres(String languageCode, final Long languageId) {

        String mApiKey = "YOUR_TMDB_API_KEY";
        // Each language code gives a different tag, so each language's request can be addressed
        // separately in the queue.
        String tag_json_array = "json_array_req_genre_" + languageCode;

        // The builder adds api_key and language query parameters, URL-encoding their values.
        final Uri builtUri = Uri.parse(MOVIE_BASE_URL).buildUpon()
                .appendQueryParameter(APIKEY_PARAM, mApiKey)
                .appendQueryParameter(LANG_PARAM, languageCode)
                .build();


        // Request JSON
        final JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                builtUri.toString(), null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // A null or empty JSON object counts as a failure for this language.
                        if (response != null && response.length() > 0) {
                            Log.d(TAG, response.toString());
                            GenreJsonParser genreJsonParser = new GenreJsonParser();
                            try {
                                // Each row carries the local languageId, so genres of different
                                // languages can share one table.
                                Vector<ContentValues> cVVector = genreJsonParser.getGenreDataFromJson(response.toString(), languageId);
                                // An empty genres array counts as a failure, and so does a
                                // JSONException, for example when the genres key is missing.
                                if (cVVector.size() > 0) {
                                    ContentValues cvArray[] = new ContentValues[cVVector.size()];
                                    // convert to ContentValues[]
                                    cVVector.toArray(cvArray);
                                    // bulkInsert returns the number of rows the provider stored.
                                    // Only a positive count marks the language as done.
                                    int rowsInserted = mContext.getContentResolver().bulkInsert(GenreColumns.CONTENT_URI, cvArray);
                                    if (rowsInserted > 0) {
                                        Log.d(TAG, "Genre bulkInsert Complete. " + cVVector.size() + " Inserted");
                                        count++;
                                    }
                                } else {
                                    mErrors++;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mErrors++;
                            }
                        } else {
                            mErrors++;
                        }
                        // Finished once every language is stored or has failed; the flags are set
                        // only when all were stored.
                        if (count + mErrors == mLangArray.length) {
                            PrefUtils.setGenreBootstrapped(mContext, mErrors == 0);
                            // The German flag is written with the same result as the general flag.
                            PrefUtils.setGermanGenreBootstrapped(mContext, mErrors == 0);
                            mListener.onFetchFinished();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Any error response counts as that language's failure and clears both bootstrap
                // flags; the listener still hears when it was the last language.
                VolleyLog.e(TAG, "Error: " + error.getClass());
                if (error instanceof NoConnectionError) {
                    Log.e(TAG, "No connection error");
                }
                mErrors++;
                PrefUtils.setGenreBootstrapped(mContext, false);
                PrefUtils.setGermanGenreBootstrapped(mContext, false);
                if (count + mErrors == mLangArray.length) {
                    mListener.onFetchFinished();
                }
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_array);
    }

    /**
     * Turns one genre-list response into ContentValues rows.
     */
    private class GenreJsonParser {

        public GenreJsonParser() {
        }

        /**
         * Expects an object whose genres array holds objects, each with an int id and a string
         * name. A missing key or a wrong type throws JSONException, which drops the whole
         * response.
         */
        public Vector<ContentValues> getGenreDataFromJson(String jsonDataStr, Long languageId)
                throws JSONException {

            // Field name for JSON genre request
            final String MDB_GENRE_LIST = "genres";
            final String MDB_GENRE_ID = "id";
            final String MDB_GENRE_NAME = "name";

            JSONObject genreJson = new JSONObject(jsonDataStr);
            JSONArray genreJsonArray = genreJson.getJSONArray(MDB_GENRE_LIST);

            // Capacity is preset to the array length, because the loop adds exactly one row per
            // entry.
            Vector<ContentValues> cVVector = new Vector<>(genreJsonArray.length());

            // Get every genres for each language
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
