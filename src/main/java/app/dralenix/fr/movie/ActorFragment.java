/*
 * Shows a paged list of people in a RecyclerView, loaded either as the popular list or as the
 * results of the text typed in a SearchView, with pull-to-refresh and endless scrolling. Each load
 * builds a TMDB URL from the preferred language and the shared mPage, then reads the Volley cache
 * or sends a tagged GET request, and hands the JSON text to an AsyncTask that parses it off the
 * main thread. The parsed actors replace the list or are appended to it, as chosen by mFullReload,
 * which refresh, a changed query and closing the search set to true before page 1 is fetched. The
 * list, page and search state go into the instance Bundle and come back in onCreateView, and taps
 * go to the host activity through OnItemSelectedListener.
 */
package app.dralenix.fr.movie;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import app.dralenix.fr.movie.adapter.ActorRecyclerAdapter;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.utils.PrefUtils;
import app.dralenix.fr.movie.widget.EndlessRecyclerOnScrollListener;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both SearchView listeners itself, so onCreateOptionsMenu registers this fragment for
 * query changes and close events.
 */
public class ActorFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private final String TAG = ActorFragment.class.getSimpleName();
    /**
     * The parse task started most recently; each load replaces it, and onDestroy and
     * onQueryTextChange cancel it through this field.
     */
    private AsyncParseActorsJson mAsyncParseActorsJson;
    private ActorJsonParser mActorJsonParser;

    /**
     * The search text that SearchActorsFromServer sends as the query parameter, set on each
     * non-empty text change or restored from the Bundle.
     */
    private String mQuerySearch;
    /**
     * Set only from a Bundle that recorded an open search view, and read by onCreateOptionsMenu to
     * open the view again with mQuerySearch.
     */
    private Boolean mIsSearching;

    private SearchView mSearchView;
    /**
     * Holds one element, the preferred language name, sent as the language parameter of both
     * requests.
     */
    private String[] mParams;
    private final String BUNDLE_ACTORS = "app.dralenix.fr.movie.actors.BUNDLE_MOVIE";
    private final String BUNDLE_PAGE = "app.dralenix.fr.movie.actors.BUNDLE_MOVIE_PAGE";
    private final String BUNDLE_QUERY_SEARCH = "app.dralenix.fr.actors.BUNDLE_QUERY_SEARCH";
    private final String BUNDLE_IS_SEARCH = "app.dralenix.fr.actors.BUNDLE_IS_SEARCH";
    /**
     * Page to request, shared by the popular and search requests and read when the URL is built.
     * LoadMore increments it, while refresh, a changed query and closing the search reset it to 1.
     */
    private int mPage = 1;


    /**
     * True makes the next parsed page replace the list, and insertAndNotifyFull sets it back to
     * false; false makes pages append. onCreate starts it at false, so the first load appends to
     * the empty list.
     */
    private Boolean mFullReload;
    /**
     * The adapter is built on this list object, so rows are changed in place and the adapter is
     * notified rather than given a new list.
     */
    private ArrayList<Actor> mListActors;
    private RecyclerView mRecyclerView;
    private ActorRecyclerAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private EndlessRecyclerOnScrollListener mScrollListener;


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public ActorFragment() {
    }

    public static ActorFragment newInstance() {
        return new ActorFragment();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // The cast fails with a ClassCastException naming the host, so a host without the
            // listener fails when attached rather than on the first tap.
            mOnItemSelected = (OnItemSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnItemSelectedListener");
        }
    }


    /**
     * Set in onAttach and cleared in onDetach; the row click handler in onCreateView calls it.
     */
    private OnItemSelectedListener mOnItemSelected;

    /**
     * Implemented by the host activity to receive the tapped actor and the row view that was
     * tapped.
     */
    public interface OnItemSelectedListener {
        public void onItemSelected(Actor actor, View view);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Cleared so the fragment keeps no reference to an activity it has left.
        mOnItemSelected = null;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for onCreateOptionsMenu to be called, which is where the search view is found
        // and its listeners set.
        setHasOptionsMenu(true);
        mFullReload = false;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View root = inflater.inflate(R.layout.fragment_actor, container, false);

        // Read each time the view is created, so a changed language preference is used once the
        // view is built again.
        mParams = new String[] {PrefUtils.GetPrefLanguage(getContext())};

        mRecyclerView = (RecyclerView) root.findViewById(R.id.recyclerView_actor);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
       mRecyclerView.setHasFixedSize(true);
        final LinearLayoutManager mLinearLayoutManager =  new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // Reset before restoring so that search mode is on only when the Bundle says the search
        // view was open.
        mIsSearching = false;

        if (savedInstanceState != null) {
            mPage = savedInstanceState.getInt(BUNDLE_PAGE);
            // The restored list keeps the rows loaded before recreation, and mPage the last page
            // requested, so scrolling on fetches the page after it.
            mListActors =savedInstanceState.getParcelableArrayList(BUNDLE_ACTORS) ;

            if(savedInstanceState.getBoolean(BUNDLE_IS_SEARCH)){
                mIsSearching = true;
                if(savedInstanceState.getString(BUNDLE_QUERY_SEARCH)!= null){
                    mQuerySearch  = savedInstanceState.getString(BUNDLE_QUERY_SEARCH);
                }
            }

        }else{
            mListActors = new ArrayList<>();
        }


        mAdapter = new ActorRecyclerAdapter(mListActors, R.layout.item_actors, getContext(),
                new ActorRecyclerAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(Actor item, View v) {
                        mOnItemSelected.onItemSelected(item, v);
                    }
                });

        mRecyclerView.setAdapter(mAdapter);

        // The listener calls LoadMore when the user scrolls near the end of the list; the three
        // restart paths call its reset(0, true) when going back to page 1.
        mScrollListener = new EndlessRecyclerOnScrollListener(mLinearLayoutManager, new EndlessRecyclerOnScrollListener.OnLoadMoreCallback() {
                    @Override
                    public void LoadMore() {

                        // The request reads mPage when it builds the URL, so the page must be
                        // advanced before the fetch. While the list shows search results, the
                        // next page is the search's, as in the refresh listener.
                        mPage++;
                        if(mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery())){
                            SearchActors(mParams,false);
                        }else{
                            UpdateActors(mParams,false);
                        }
                    }
        });

        mRecyclerView.addOnScrollListener(mScrollListener);

        mSwipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Clears the cache of the queue held by AppController, so this fetch and
                        // the pages after it come from the network instead of cached responses for
                        // the same URLs.
                        AppController.getInstance().getRequestQueue().getCache().clear();
                        // Page and mode must be set before the fetch: mPage is read when the URL
                        // is built and mFullReload when parsing ends, so the fresh page replaces
                        // the list.
                        mPage = 1;
                        mFullReload = true;
                        mScrollListener.reset(0, true);
                        if(mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery())){
                            SearchActors(mParams,true);
                        }else{
                            UpdateActors(mParams,true);
                        }

                    }
                }
        );

        // Only a fresh start loads page 1; after recreation the rows come from the Bundle. The
        // posted Runnable runs on the main thread after this method has returned.
        if (savedInstanceState == null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    UpdateActors(mParams,true);
                }
            });
        }

        // The posted first load runs later, so the parser is set by the time doInBackground reads
        // it; doInBackground returns null if it is not.
        mActorJsonParser = new ActorJsonParser();

        return  root;


    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // A cancelled AsyncTask does not call onPostExecute, so a parse finishing after
        // destruction does not touch the list or views.
        if(mAsyncParseActorsJson != null){
            mAsyncParseActorsJson.cancel(true);
        }

    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The whole list is saved, so onCreateView can show it again without a request.
        outState.putParcelableArrayList(BUNDLE_ACTORS, mListActors);
        outState.putInt(BUNDLE_PAGE, mPage);

        // An open search view is recorded even with empty text; the text itself is saved only when
        // it is non-empty.
        if(!isSearchViewIconified()){
            outState.putBoolean(BUNDLE_IS_SEARCH,true);
            if(mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery())){
                outState.putString(BUNDLE_QUERY_SEARCH,mSearchView.getQuery().toString());
            }

        }else{
            outState.putBoolean(BUNDLE_IS_SEARCH,false);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_movie_fragment, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        // Kept so LoadMore, refresh and the other methods can read the current query and choose
        // between the search and popular requests.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnCloseListener(this);


        // After recreation during a search, the view is opened and its text set once posted;
        // changing the text calls onQueryTextChange, which reloads that search from page 1 and
        // replaces the restored rows.
        if(mIsSearching){

            Log.d(TAG,"searching all ready : " + mQuerySearch);
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setIconified(false);
                    mSearchView.setQuery(mQuerySearch,true);

                }
            });

        }
    }

    /**
     * setIconified(true) clears the text of a view that holds some and collapses an empty open
     * view, so two steps can be needed: the first clears, the second collapses. Collapsing calls
     * onClose, which reloads the popular list.
     */
    public void clearSearchViewFocus(){

        if(mSearchView != null){
            if(mSearchView.getQuery()!= null && !TextUtils.isEmpty(mSearchView.getQuery())){
                mSearchView.setIconified(true);
            }
            if(!mSearchView.isIconified()){
                mSearchView.setIconified(true);
            }
        }
    }

    public boolean isSearchViewIconified(){
        if(mSearchView != null){
            return mSearchView.isIconified();
        }
        // With no search view yet the answer is false, which onSaveInstanceState records as an
        // open search.
        return false;
    }


    /**
     * Goes back to popular actors from page 1, replacing the search results in place. Returning
     * false lets the search view collapse as it normally does.
     */
    @Override
    public boolean onClose() {
        Log.d(TAG,"onClose");
        mPage = 1;
        mFullReload = true;
        mScrollListener.reset(0, true);
        UpdateActors(mParams,true);


        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the search view's own handling; searches start on each
        // text change instead.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        // Empty text, as when the query is cleared, starts no request and leaves the current rows
        // on screen.
        if(query != null && !TextUtils.isEmpty(query)){
            mQuerySearch = query;
            mPage = 1;
            mFullReload = true;
            mScrollListener.reset(0, true);
            // A request or parse still running for an older query is cancelled, so its actors
            // neither replace nor join this query's.
            AppController.getInstance().getRequestQueue().cancelAll("json_array_req_actors");
            if(mAsyncParseActorsJson != null){
                mAsyncParseActorsJson.cancel(true);
            }
            // Starts page 1 of the new query with mFullReload true, so its results replace the
            // rows of the previous query.
            SearchActors(mParams,true);
        }

        // Returning false lets the search view handle the change in its own way as well.
        return false;
    }

    /**
     * With refresh true the swipe spinner is shown; paging passes false so loading more does not
     * show it. onPostExecute, or the request's error listener, stops the spinner.
     */
    private void UpdateActors(String[] params,Boolean refresh){

        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }

        FetchActorsFromServer(params);

    }

    /**
     * Same as UpdateActors but for the search request, which also sends mQuerySearch.
     */
    private void SearchActors(String[] params, Boolean refresh){
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(refresh);
        }

        SearchActorsFromServer(params);

    }


    /**
     * Builds the popular-people URL from the language, mPage and API key, then serves it from the
     * Volley cache when an entry exists for that exact URL, else queues a network request. Both
     * paths end in a new AsyncParseActorsJson, so the parse and merge are the same for cached and
     * network data. Example: language fr and mPage 3 give the query language=fr&page=3&api_key=...
     * in that order.
     */
    private void FetchActorsFromServer(String []Params){

        // Construct the URL for the TMDB query
        final Uri.Builder builder = Uri.parse("http://api.themoviedb.org/3/person/popular").buildUpon();
        final String mApiKey = Config.movieDbApiKey;
        final String PARAM_LANG = "language";
        final String PARAM_PAGE = "page";
        final String PARAM_API_KEY = "api_key";


        // Uri.Builder.toString builds the URI, so the builder.toString() calls below give the full
        // URL with these parameters.
        builder.appendQueryParameter(PARAM_LANG,Params[0])
                .appendQueryParameter(PARAM_PAGE,Integer.toString(mPage))
                .appendQueryParameter(PARAM_API_KEY, mApiKey)
                .build();


        // Tag used to cancel the request
        final String tag_json_arry = "json_array_req_actors";

        //Check if the url is in the volley cache
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // The cache is looked up by the same URL string the request uses, so a cached page is
        // found only for the same language, page and key.
        Cache.Entry entry = cache.get(builder.toString());

        //If the data is in the cache, read the data with UTF-8 format
        if (entry != null) {
            try {
                Log.d(TAG,"Loaded from Volley Cache");
                // Cached bytes are decoded as UTF-8 here, while network responses arrive as a
                // JSONObject and are turned back into text, so both reach the parser as a string.
                String movieCacheRequestData = new String(entry.data, "UTF-8");
                mAsyncParseActorsJson = new AsyncParseActorsJson();

                mAsyncParseActorsJson.execute(movieCacheRequestData);


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();

            }
        } else {


        // Request a JSON response from the provided URL.
        Log.d(TAG,"Loaded from Network");
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                builder.toString(), null,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        // Volley calls this listener on the main thread, where AsyncTask.execute
                        // must be called.
                        mAsyncParseActorsJson = new AsyncParseActorsJson();
                        mAsyncParseActorsJson.execute(response.toString());

                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.d(TAG, "Error: " + error.getMessage());
                // The spinner stops and the user is told, while the list is still on screen (a
                // Snackbar needs it attached); the list stays as it was.
                mSwipeRefreshLayout.setRefreshing(false);
                if (getView() != null) {
                    Snackbar.make(mRecyclerView, "Sorry, no result", Snackbar.LENGTH_SHORT).show();
                }
            }
        });



// Add the request to the RequestQueue.
        AppController.getInstance().addToRequestQueue(jsonObjReq,tag_json_arry);
        }
    }

    /**
     * Same flow as FetchActorsFromServer against the person search endpoint, adding mQuerySearch
     * and include_adult set to false. It uses the same tag, so onQueryTextChange cancels a pending
     * request of either kind.
     */
    private void SearchActorsFromServer(String []Params){

        // Construct the URL for the TMDB query
        final Uri.Builder builder = Uri.parse("http://api.themoviedb.org/3/search/person").buildUpon();
        final String mApiKey =  Config.movieDbApiKey;
        final String PARAM_LANG = "language";
        final String PARAM_PAGE = "page";
        final String PARAM_API_KEY = "api_key";
        final String PARAM_QUERY = "query";
        final String PARAM_INCLUDE_ADULT = "include_adult";

        // The query text is part of the URL, so each query and page has its own cache entry.
        builder.appendQueryParameter(PARAM_LANG,Params[0])
                .appendQueryParameter(PARAM_QUERY,mQuerySearch)
                .appendQueryParameter(PARAM_PAGE,Integer.toString(mPage))
                .appendQueryParameter(PARAM_API_KEY, mApiKey)
                .appendQueryParameter(PARAM_INCLUDE_ADULT,"false")
                .build();


        // Tag used to cancel the request
        final String tag_json_arry = "json_array_req_actors";

        //Check if the url is in the volley cache
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(builder.toString());

        //If the data is in the cache, read the data with UTF-8 format
        if (entry != null) {
            try {
                Log.d(TAG,"Loaded from Volley Cache");
                String movieCacheRequestData = new String(entry.data, "UTF-8");
                mAsyncParseActorsJson = new AsyncParseActorsJson();

                mAsyncParseActorsJson.execute(movieCacheRequestData);


            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();

            }
        } else {


            // Request a JSON response from the provided URL.
            Log.d(TAG,"Loaded from Network");
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    builder.toString(), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            mAsyncParseActorsJson = new AsyncParseActorsJson();
                            mAsyncParseActorsJson.execute(response.toString());

                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // As for popular actors: the spinner stops and the user is told.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getView() != null) {
                        Snackbar.make(mRecyclerView, "Sorry, no result", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });



// Add the request to the RequestQueue.
            AppController.getInstance().addToRequestQueue(jsonObjReq,tag_json_arry);
        }
    }

    /**
     * Parses one page of JSON text on a background thread, then on the main thread replaces or
     * extends mListActors and stops the refresh spinner.
     */
    private class AsyncParseActorsJson extends AsyncTask<String, Void, List<Actor>> {

        @Override
        protected List<Actor> doInBackground(String... params) {

            // Stays null when parsing throws, which onPostExecute treats as nothing to show.
            List<Actor> list = null;

            if (params.length == 0 || mActorJsonParser == null) {
                return null;
            }

            try {
                list = mActorJsonParser.getActorsDataFromJson(params[0]);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return list;
        }

        @Override
        protected void onPostExecute(List<Actor> actors) {
            super.onPostExecute(actors);

            // A null list means there were no arguments, no parser or a JSON error in
            // doInBackground. It, and an empty further page, end here: the spinner stops and the
            // list is unchanged. An empty first page of a new list (a search that matches nobody)
            // goes on and replaces the old rows with none.
            if ((actors == null) || (!(actors.size() > 0) && !Boolean.TRUE.equals(mFullReload)) ) {
                Log.e(TAG, "There's no movie return by the database, or movie instance is null");
                mSwipeRefreshLayout.setRefreshing(false);
                return;
            }

            // Parsing can end after the fragment has left its activity; then the result is dropped
            // and the list is left alone.
            final Activity activity = getActivity();

            if( activity == null || mAdapter == null || mListActors == null){
                Log.e(TAG, "Parent activity is null!");

                return;
            }

           /**
            * mFullReload true => replace the whole list with the returned actors
            * mFullReload false => just append the returned actors to the list
            */

            if (  mFullReload != null){
                if(  mFullReload){
                    insertAndNotifyFull(actors);

                }else{
                    // Appending starts at the old size: with 20 rows and a page of 20 actors,
                    // positions 20 to 39 are reported as inserted.
                    insertAndNotifyPartial(mListActors.size(),actors);
                }
            }else{
                Log.e(TAG, "mFullreload was null");
            }

            mSwipeRefreshLayout.setRefreshing(false);

        }
    }

    /**
     * Turns one people response into Actor objects, each holding the movies among its known_for
     * entries.
     */
    private class ActorJsonParser {

        public ActorJsonParser() {}

        public List<Actor> getActorsDataFromJson(String jsonDataStr) throws JSONException {

            // These are the names of the JSON objects that need to be extracted.
            final String TMDB_RESULTS = "results";
            final String TMDB_POPULARITY = "popularity";
            final String TMDB_PROFILE_PATH = "profile_path";
            final String TMDB_ADULT = "adult";
            final String TMDB_ID = "id";
            final String TMDB_NAME = "name";
            final String TMDB_KNOWN_FOR = "known_for";

            final String TMDB_MEDIA_TYPE = "media_type";
            final String TMDB_VOTE_COUNT = "vote_count";
            final String TMDB_POSTER_PATH = "poster_path";
            final String TMDB_BACKDROP_PATH = "backdrop_path";
            final String TMDB_OVERVIEW = "overview";
            final String TMDB_RELEASE_DATE = "release_date";
            final String TMDB_TITLE = "title";
            final String TMDB_ORIGINAL_TITLE = "original_title";
            final String TMDB_ORIGINAL_LANGUAGE = "original_language";
            final String TMDB_GENRE_IDS = "genre_ids";


            final String TMDB_MOVIE_VOTE_AVERAGE= "vote_average";
            final String TMDB_MOVIE_POPULARITY= "popularity";


            final String TMDB_MOVIE_VIDEO= "video";
            final String TMDB_MOVIE_ID= "id";

            // Looked up once per page; every Movie built below carries the id of the preferred
            // language row, or null when no row has that name.
            Long lang = getLang(PrefUtils.GetPrefLanguage(getContext()));

            JSONObject actorJsonStr = new JSONObject(jsonDataStr);
            // A response without a results array throws JSONException, which doInBackground
            // catches and turns into a null list.
            JSONArray actorArray = actorJsonStr.getJSONArray(TMDB_RESULTS);

            List<Actor> actors = new ArrayList<>();

            for (int i = 0; i < actorArray.length(); i++) {

                JSONObject jsonActor = actorArray.getJSONObject(i);
                // Each get call throws on a missing key, so one person or movie lacking a field
                // makes the whole page fail rather than skip that entry.
                JSONArray jsonActorMovies = jsonActor.getJSONArray(TMDB_KNOWN_FOR);

                String profile_path = jsonActor.getString(TMDB_PROFILE_PATH);
                Boolean adult = jsonActor.getBoolean(TMDB_ADULT);
                Long id = jsonActor.getLong(TMDB_ID);
                String name = jsonActor.getString(TMDB_NAME);
                Double popularity = jsonActor.getDouble(TMDB_POPULARITY);


                List<Movie> known_for = new ArrayList<Movie>();

                // Only the "movie" entries of known_for are kept
                for (int n = 0; n < jsonActorMovies.length(); n++) {
                    JSONObject jsonMovie = jsonActorMovies.getJSONObject(n);
                    String media_type = jsonMovie.getString(TMDB_MEDIA_TYPE);
                    if(media_type.equals("movie")){

                            String poster_path = jsonMovie.getString(TMDB_POSTER_PATH);
                            String overview = jsonMovie.getString(TMDB_OVERVIEW);
                            String release_date = jsonMovie.getString(TMDB_RELEASE_DATE);
                            String original_title = jsonMovie.getString(TMDB_ORIGINAL_TITLE);

                            int movieId = jsonMovie.getInt(TMDB_MOVIE_ID);

                            String original_language = jsonMovie.getString(TMDB_ORIGINAL_LANGUAGE);
                            String title = jsonMovie.getString(TMDB_TITLE);
                            String backdrop_path = jsonMovie.getString(TMDB_BACKDROP_PATH);
                            Double movie_popularity = jsonMovie.getDouble(TMDB_MOVIE_POPULARITY);
                            int vote_count = jsonMovie.getInt(TMDB_VOTE_COUNT);
                            Boolean video = jsonMovie.getBoolean(TMDB_MOVIE_VIDEO);
                            Double vote_average = jsonMovie.getDouble(TMDB_MOVIE_VOTE_AVERAGE);

                            // The array is sized to the genre list and filled index by index;
                            // genres [3, 7] give an int array holding 3 then 7.
                            int[] genre_ids = new int[jsonMovie.getJSONArray(TMDB_GENRE_IDS).length()];

                            // convert the JSON genre array to an int array
                            for (int m = 0; m < jsonMovie.getJSONArray(TMDB_GENRE_IDS).length(); m++) {
                                int genre_id = jsonMovie.getJSONArray(TMDB_GENRE_IDS).getInt(m);
                                genre_ids[m] = genre_id;
                            }

                            Movie m = new Movie(backdrop_path, movieId, original_language, original_title, overview,
                                    release_date, poster_path, movie_popularity, title, video, vote_average,
                                    vote_count, genre_ids, false, lang);

                            known_for.add(m);

                    }
                }

                Actor actor = new Actor(profile_path, adult, id, name, popularity, known_for);
                actors.add(actor);
            }

            return actors;

        }
    }


    /**
     * startRange must be the list size before addAll, as onPostExecute passes it, so the reported
     * range matches exactly the rows added.
     */
    private void insertAndNotifyPartial (int startRange , List<Actor> actors){

        mListActors.addAll(actors);
        mAdapter.notifyItemRangeInserted(startRange, actors.size());
    }

    private void insertAndNotifyFull (List<Actor> actors){
        // Scrolls to the top before the rows are swapped, and resets mFullReload afterwards so
        // later pages from LoadMore append to this list.
        mRecyclerView.scrollToPosition(0);
        mListActors.clear();
        mListActors.addAll(actors);
        mAdapter.notifyDataSetChanged();
        mFullReload = false;
    }


    /**
     * Returns the id of the first language row with this name, or null if there is none. The
     * cursor is closed before returning. It runs on the parse thread, which may outlive the
     * fragment's attachment, so it reads through the application, not the fragment's context.
     */
    private Long getLang(String langName){

        Long lang = null;
        LangSelection langSelection = new LangSelection();
        langSelection.langName(langName);
        LangCursor langCursor = langSelection.query(AppController.getInstance().getContentResolver());

        if(langCursor.moveToFirst()){
            lang = langCursor.getId();

        }
        langCursor.close();
        return lang ;
    }


}
