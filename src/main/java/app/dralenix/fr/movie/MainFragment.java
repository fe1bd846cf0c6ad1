/*
 * Shows a paged grid of movies from a remote JSON API, listed either by discovery (filtered on
 * genre, sort order and year) or by a submitted text search. Each fetch builds a query URL from
 * the current page, filters and language, then reads the Volley cache or queues a network request.
 * The JSON text goes to an AsyncTask that parses it off the main thread into Movie objects,
 * looking up favorite flags and language ids through content providers. The results then replace
 * or extend the shared mListMovies list that the adapter renders. The host activity must implement
 * the three callback interfaces at the end, and the list, page, filters and search state survive
 * recreation through the saved instance bundle.
 */
package app.dralenix.fr.movie;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import app.dralenix.fr.movie.adapter.SpinnerAdapter;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.utils.DeviceUtils;
import app.dralenix.fr.movie.utils.PrefUtils;
import app.dralenix.fr.movie.widget.EndlessRecyclerOnScrollListener;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is its own SearchView listener for submit, focus and close. The host context must
 * implement OnItemSelectedListener, OnPrefChangeListener and OnReceive, or onAttach throws.
 */
public class MainFragment extends Fragment implements SearchView.OnQueryTextListener, View.OnFocusChangeListener, SearchView.OnCloseListener {

    private final String TAG = MainFragment.class.getSimpleName();
    /**
     * These keys are written in onSaveInstanceState and read back in onCreateView, so each pair of
     * put and get calls must keep using the same constant.
     */
    private final String BUNDLE_MOVIE = "app.dralenix.fr.movie.BUNDLE_MOVIE";
    private final String BUNDLE_PAGE = "app.dralenix.fr.movie.BUNDLE_MOVIE_PAGE";
    private final String BUNDLE_SORTBY = "app.dralenix.fr.movie.BUNDLE_SORTBY";
    private final String BUNDLE_YEAR = "app.dralenix.fr.movie.BUNDLE_YEAR";
    private final String BUNDLE_GENRE = "app.dralenix.fr.movie.BUNDLE_GENRE";
    private final String BUNDLE_GENRE_NAME = "app.dralenix.fr.movie.BUNDLE_GENRE_NAME";
    private final String BUNDLE_QUERY_SEARCH = "app.dralenix.fr.movie.BUNDLE_QUERY_SEARCH";
    private final String BUNDLE_IS_SEARCH = "app.dralenix.fr.movie.BUNDLE_IS_SEARCH";

    /**
     * One-based page number sent as the page query parameter. Load-more adds one to it; every path
     * that starts a new result set puts it back to 1 before fetching.
     */
    private int mPage = 1;
    /**
     * Index shared by mSpinnerItems and mSearchCriteria, so 0 or 1 picks both the spinner label
     * and the sort_by value.
     */
    private int mSort = 0;
    /**
     * Index into mSpinnerItemsYear, so 0 sends year=2016 and 16 sends year=2000.
     */
    private int mSortYear = 0;
    /**
     * Non-null means the list shows results of a submitted query; load-more and pull-to-refresh
     * use it to choose between the search and discover requests.
     */
    private String mQuerySearch;
    /**
     * Set only from saved state in onCreateView; onCreateOptionsMenu reads it to reopen the search
     * view and resubmit the saved query.
     */
    private Boolean mIsSearching;
    /**
     * This exact list object is handed to the adapter, so it is changed in place with clear and
     * addAll and never reassigned after the adapter is built.
     */
    private ArrayList<Movie> mListMovies;
    private MovieRecyclerAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private Context mContext;
    private EndlessRecyclerOnScrollListener mScrollListener;
    /**
     * Holds only the most recently started parse task, the one onDestroy cancels; starting a new
     * fetch overwrites the reference to any earlier task.
     */
    private AsyncParseMovieJson mAsyncParseMovieJson;
    private MovieJsonParser mMovieParser;
    OnItemSelectedListener mOnItemSelected;
    OnPrefChangeListener mOnPrefChangeListener;
    OnReceive mOnReceive;
    /**
     * A one-element array holding the language code sent with every request. onResume compares it
     * with the stored preference to detect a language change.
     */
    private String[] mParams;
    private String[] mSpinnerItems;
    private String[] mSpinnerItemsYear;
    private String[] mSearchCriteria;
    private LinearLayout mSpinnerContener;
    private SearchView mSearchView;

    /**
     * Read by the parse task when results arrive: true replaces the whole list, false appends a
     * page. insertAndNotifyFull sets it back to false, so the following load-more appends.
     */
    private Boolean mFullReload;
    /**
     * Filled from the arguments or the saved state; FetchMovieFromServer adds it as with_genres
     * unless it equals 1001.
     */
    private String mGenreid;
    private String mGenreName;

    public MainFragment() {
    }

    /**
     * Stores the genre id and name under the two argument keys that onCreateView looks for.
     */
    public static MainFragment newInstance(String genreId, String genreName) {
        MainFragment f = new MainFragment();
        Bundle args = new Bundle();
        args.putString("app.dralenix.fr.movie.MOVIE_DATA_GENRE_ID_EXTRA", genreId);
        args.putString("app.dralenix.fr.movie.MOVIE_DATA_GENRE_NAME_EXTRA", genreName);
        f.setArguments(args);
        return f;
    }

    /**
     * All three casts share one try, so a host missing any one of the interfaces fails here at
     * attach time and not later at the first callback.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        try {
            mOnItemSelected = (OnItemSelectedListener) mContext;
            mOnPrefChangeListener = (OnPrefChangeListener) mContext;
            mOnReceive = (OnReceive) mContext;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnItemSelectedListener && OnPrefChangeListener");
        }
    }

    /**
     * Drops the host references so the fragment does not call into an activity it is no longer
     * attached to.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        mOnItemSelected = null;
        mOnPrefChangeListener = null;
        mOnReceive = null;
    }

    /**
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu, where the search view is
     * wired. mFullReload starts false, so the very first page is appended to the empty list, not
     * swapped in.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mFullReload = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Log.d(TAG, "onCreateView");

        View root = inflater.inflate(R.layout.fragment_movie, container, false);

        // The genre fields are set only when both keys are present; on recreation the saved-state
        // block below overwrites them anyway.
        Bundle bundle = getArguments();
        if (bundle.containsKey("app.dralenix.fr.movie.MOVIE_DATA_GENRE_ID_EXTRA") && bundle.containsKey("app.dralenix.fr.movie.MOVIE_DATA_GENRE_NAME_EXTRA")) {
            mGenreid = bundle.getString("app.dralenix.fr.movie.MOVIE_DATA_GENRE_ID_EXTRA");
            mGenreName = bundle.getString("app.dralenix.fr.movie.MOVIE_DATA_GENRE_NAME_EXTRA");
        }

        // The spinner container belongs to the activity toolbar and not to this fragment's layout,
        // so the fragment hides and shows a view it does not inflate.
        mSpinnerContener = (LinearLayout) getActivity().findViewById(R.id.toolbar_spinner_contener);
        mParams = new String[]{PrefUtils.GetPrefLanguage(getContext())};

        String most_populare = getActivity().getResources().getString(R.string.spinner_most_populare);
        String most_rated = getActivity().getResources().getString(R.string.spinner_most_rated);

        mSpinnerItems = new String[]{most_populare, most_rated};
        // Parallel to mSpinnerItems: with mSort 1 the second label is shown and
        // sort_by=vote_count.desc is sent.
        mSearchCriteria = new String[]{"popularity.desc", "vote_count.desc"};
        mSpinnerItemsYear = new String[]{"2016", "2015", "2014", "2013", "2012", "2011", "2010", "2009", "2008", "2007", "2006", "2005", "2004", "2003", "2002", "2001", "2000"};

        mRecyclerView = (RecyclerView) root.findViewById(R.id.listView_movie);
        mSwipeRefreshLayout = (SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout);
        mRecyclerView.setHasFixedSize(true);

        // The same column-count resource is used by ViewHolder to compute each cell's width, so
        // the grid and the cell sizes stay in step.
        final GridLayoutManager mLayoutManager = new GridLayoutManager(mContext, getResources().getInteger(R.integer.grid_num_col));
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Reset before the saved-state check so only a saved true value turns search restoration
        // on.
        mIsSearching = false;

        // Only retrieve previous state if application state was previously saved. This happens on device orientation change.
        if (savedInstanceState != null) {
            mPage = savedInstanceState.getInt(BUNDLE_PAGE);
            mListMovies = savedInstanceState.getParcelableArrayList(BUNDLE_MOVIE);
            mSortYear = savedInstanceState.getInt(BUNDLE_YEAR);
            mSort = savedInstanceState.getInt(BUNDLE_SORTBY);
            mGenreid = savedInstanceState.getString(BUNDLE_GENRE);
            mGenreName = savedInstanceState.getString(BUNDLE_GENRE_NAME);
            if (savedInstanceState.getBoolean(BUNDLE_IS_SEARCH)) {
                mIsSearching = true;
                if (savedInstanceState.getString(BUNDLE_QUERY_SEARCH) != null) {
                    mQuerySearch = savedInstanceState.getString(BUNDLE_QUERY_SEARCH);
                }
            }
        } else {
            // Application state was not saved. Building application for the first time.
            mListMovies = new ArrayList<>();
        }

        // The adapter is rebuilt on every view creation, wrapping either the restored list or a
        // fresh empty one.
        mAdapter = new MovieRecyclerAdapter(mListMovies, R.layout.list_item_movie, mContext);
        mRecyclerView.setAdapter(mAdapter);


        // Setup Scroll listener
        mScrollListener = new EndlessRecyclerOnScrollListener(mLayoutManager, new EndlessRecyclerOnScrollListener.OnLoadMoreCallback() {
            @Override
            public void LoadMore() {
                // Increase page by 1 each time the user gets to end of list
                mPage += 1;
                // The search or discover choice depends on whether the list shows a submitted
                // search (mQuerySearch, cleared by hardRefreshWithGenre, which closing the search
                // calls), not on text typed in the SearchView and not yet submitted, nor on
                // mIsSearching.
                if (mQuerySearch != null) {
                    SearchMovies(mParams, false);
                } else {
                    UpdateMovies(mParams, false);
                }
            }
        });
        mRecyclerView.addOnScrollListener(mScrollListener);


        // Setup refresh listener which triggers new data loading
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Clear the cache before update movie !
                AppController.getInstance().getRequestQueue().getCache().clear();


                // A SwipeRefreshLayout has an onRefresListener
                mPage = 1; // reset page value
                // mFullReload makes the coming result replace the current rows instead of being
                // added after them; resetting the scroll listener starts paging again from the
                // top.
                mFullReload = true;
                mScrollListener.reset(0, true);


                // As in load-more: a submitted search reloads, typed text alone does not.
                if (mQuerySearch != null) {
                    SearchMovies(mParams, true);
                } else {
                    // Update List of movies
                    UpdateMovies(mParams, true);
                }


            }
        });


        // Only a first creation triggers a load; after recreation the restored list is shown
        // without fetching. The call is posted so it runs once the swipe layout is attached, and
        // the resulting page is appended because mFullReload is still false.
        if (savedInstanceState == null) {
            mSwipeRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    UpdateMovies(mParams, true);
                }
            });
        }

        // Created here, after the first load is only posted, so the parser exists when the parse
        // task reaches doInBackground; that method returns null if it does not.
        mMovieParser = new MovieJsonParser();
        //Set the title
        mOnReceive.setTitleBar(mGenreName, mGenreid);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * When the stored language preference differs from the code in mParams, the host is told,
     * mParams is updated and the discover list reloads from page 1 in the new language.
     */
    @Override
    public void onResume() {

        if (mSearchView != null) {
            mSearchView.clearFocus();
        }

        if (!mParams[0].equals(PrefUtils.GetPrefLanguage(getContext().getApplicationContext()))) {
            mOnPrefChangeListener.onSettingLangPrefChange();
            mParams[0] = PrefUtils.GetPrefLanguage(getContext().getApplicationContext());
            mPage = 1; // reset page value
            mFullReload = true;
            mScrollListener.reset(0, true);
            UpdateMovies(mParams, true);
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();

        // Setup spinner
        setSpinners();
    }

    /**
     * Only the latest parse task can be cancelled here; the scroll listener is removed because the
     * RecyclerView keeps its listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "OnDestroy");
        if (mAsyncParseMovieJson != null) {
            Log.d(TAG, "mAsyncParseMovieJson not null, cancelling task");
            mAsyncParseMovieJson.cancel(true);
        }
        mRecyclerView.removeOnScrollListener(mScrollListener);
    }

    /**
     * Search counts as active whenever the SearchView is expanded, and the text saved is whatever
     * is in the box, submitted or not. If the menu was never created, isSearchViewIconified
     * returns false, so the search flag is saved as true with no query.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        // save the movie list, paging, filters and search state
        outState.putParcelableArrayList(BUNDLE_MOVIE, mListMovies);
        outState.putInt(BUNDLE_PAGE, mPage);
        outState.putInt(BUNDLE_SORTBY, mSort);
        outState.putInt(BUNDLE_YEAR, mSortYear);
        outState.putString(BUNDLE_GENRE, mGenreid);
        outState.putString(BUNDLE_GENRE_NAME, mGenreName);
        if (!isSearchViewIconified()) {
            outState.putBoolean(BUNDLE_IS_SEARCH, true);
            if (mSearchView != null && !TextUtils.isEmpty(mSearchView.getQuery())) {
                outState.putString(BUNDLE_QUERY_SEARCH, mSearchView.getQuery().toString());
            }
        } else {
            outState.putBoolean(BUNDLE_IS_SEARCH, false);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_movie_fragment, menu);

        MenuItem item = menu.findItem(R.id.action_search);
        // mSearchView is only available once the options menu exists; the methods that use it
        // check for null before doing so.
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setOnQueryTextListener(this);
        mSearchView.setOnQueryTextFocusChangeListener(this);
        mSearchView.setOnCloseListener(this);

        // Restore query after a devices orientation change
        if (mIsSearching) {
            Log.d(TAG, "searching all ready : " + mQuerySearch);
            // Posted so the action view is laid out before it is expanded. Passing true to
            // setQuery submits the text, which runs onQueryTextSubmit and reloads the search
            // results from page 1.
            mSearchView.post(new Runnable() {
                @Override
                public void run() {
                    mSearchView.setIconified(false);
                    mSearchView.setQuery(mQuerySearch, true);
                }
            });
        }
    }

    /**
     * With text present, a SearchView's first setIconified(true) only clears the query, so the
     * second check is what actually collapses the view.
     */
    public void clearSearchViewFocus() {
        if (mSearchView != null) {
            if (mSearchView.getQuery() != null && !TextUtils.isEmpty(mSearchView.getQuery())) {
                mSearchView.setIconified(true);
            }
            if (!mSearchView.isIconified()) {
                mSearchView.setIconified(true);
            }
        }
    }

    /**
     * Reports false when no search view exists yet, so callers treat a missing menu like an open
     * search.
     */
    public boolean isSearchViewIconified() {
        return mSearchView != null ? mSearchView.isIconified() : false;
    }

    /**
     * Hides the sort and year spinners while the search box has focus; onClose makes them visible
     * again.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        Log.d(TAG, "focus : " + hasFocus);
        if (hasFocus) {
            mSpinnerContener.setVisibility(View.GONE);
        }
    }

    /**
     * Closing the search reloads the current genre through hardRefreshWithGenre, which also clears
     * mQuerySearch. Returning false lets the SearchView collapse as usual.
     */
    @Override
    public boolean onClose() {
        Log.d(TAG, "onClose");
        mSpinnerContener.setVisibility(View.VISIBLE);
        hardRefreshWithGenre(mGenreid, mGenreName);
        return false;
    }

    /**
     * Typing alone never fetches anything; only a submitted query does.
     */
    @Override
    public boolean onQueryTextChange(String query) {
        return false;
    }

    /**
     * Stores the query and starts a new search result set from page 1. Returning false leaves the
     * default submit handling to the SearchView.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        mQuerySearch = query;
        mPage = 1;
        mFullReload = true;
        mScrollListener.reset(0, true);
        SearchMovies(mParams, true);
        return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every onStart and rebuilds both spinner adapters. setSelection restores the saved
     * indices without a reload, because the listeners ignore selections that no touch preceded.
     */
    private void setSpinners() {
        // FIRST SPINNER
        List<String> spinnerItems = new ArrayList<>();
        Collections.addAll(spinnerItems, mSpinnerItems);
        SpinnerAdapter spinnerAdapterSortBy = new SpinnerAdapter(mContext);
        spinnerAdapterSortBy.addItems(spinnerItems);


        Spinner mSpinnerSortBy = (Spinner) getActivity().findViewById(R.id.toolbar_spinner);
        mSpinnerSortBy.setAdapter(spinnerAdapterSortBy);
        SpinnerInteractionListenerSort mAdapterViewOnItemSelectedListener = new SpinnerInteractionListenerSort();
        mSpinnerSortBy.setOnItemSelectedListener(mAdapterViewOnItemSelectedListener);
        mSpinnerSortBy.setOnTouchListener(mAdapterViewOnItemSelectedListener);
        mSpinnerSortBy.setSelection(mSort); //first item displayed onCreate


        // SECOND SPINNER
        List<String> spinnerItemsYear = new ArrayList<>();
        Collections.addAll(spinnerItemsYear, mSpinnerItemsYear);
        SpinnerAdapter spinnerAdapterYear = new SpinnerAdapter(mContext);
        spinnerAdapterYear.addItems(spinnerItemsYear);


        Spinner mSpinnerYear = (Spinner) getActivity().findViewById(R.id.toolbar_spinner_year);
        mSpinnerYear.setAdapter(spinnerAdapterYear);
        SpinnerInteractionListenerSortYear mAdapterViewOnItemSelectedListenerYear = new SpinnerInteractionListenerSortYear();
        mSpinnerYear.setOnItemSelectedListener(mAdapterViewOnItemSelectedListenerYear);
        mSpinnerYear.setOnTouchListener(mAdapterViewOnItemSelectedListenerYear);
        mSpinnerYear.setSelection(mSortYear); //first item displayed onCreate
    }


    /**
     * Updates one row's favorite flag and notifies only that row, and only when the flag actually
     * changes. The position must be a valid index into mListMovies.
     */
    public void softRefresh(int position, boolean isFav) {

        Boolean wasFavorite = mListMovies.get(position).getFavorite();
        if (wasFavorite != isFav) { // perform update
            //update model
            mListMovies.get(position).setFavorite(isFav);

            //update view
            mAdapter.notifyItemChanged(position);
        }
    }


    /**
     * Clearing mQuerySearch makes later load-more and pull-to-refresh use the discover request;
     * the title is updated before the reload starts.
     */
    public void hardRefreshWithGenre(String genreId, String genreName) {
        Log.d(TAG,"HARDREFRESH");
        mGenreid = genreId;
        mGenreName = genreName;
        mQuerySearch = null;
        mOnReceive.setTitleBar(mGenreName, mGenreid);
        mPage = 1;
        mFullReload = true;
        mScrollListener.reset(0, true);
        UpdateMovies(mParams, true);
    }

/**
 * Async background task that parse JSON from a string retrieved by
 * Volley FetchMovieFromServer private method.
 * List of movie got populate with the result.
 */
    private class AsyncParseMovieJson extends AsyncTask<String, Void, Movie[]> {
        @Override
        protected Movie[] doInBackground(String... params) {
            // Stays null when no string was passed, no parser exists or the JSON cannot be parsed;
            // onPostExecute handles null like an empty page and shows the no-result message.
            Movie[] movies = null;
            if (params.length != 0 && mMovieParser != null)
                try {
                    movies = mMovieParser.getMovieDataFromJson(params[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            return movies;
        }

        @Override
        protected void onPostExecute(Movie[] movies) {

            super.onPostExecute(movies);
            if (movies != null && movies.length > 0) {
                Activity activity = getActivity();

                // A parse that finishes after the fragment has left its activity is dropped
                // instead of touching the list.
                if (activity != null && mAdapter != null && mListMovies != null) {
                    if (mFullReload != null) {
                        if (mFullReload) {// changing sort or refreshing
                            insertAndNotifyFull(movies);
                        } else { //loading another page
                            // New rows start at the current size: with 20 movies shown, the next
                            // page is inserted at positions 20 and up.
                            insertAndNotifyPartial(mListMovies.size(), movies);
                        }
                    } else {
                        Log.e(TAG, "mFullreload was null");
                    }
                    mSwipeRefreshLayout.setRefreshing(false);
                } else {
                    Log.e(TAG, "Parent activity is null!");
                }

            } else {
                mSwipeRefreshLayout.setRefreshing(false);
                Snackbar.make(mRecyclerView, "Sorry, no result", Snackbar.LENGTH_SHORT).show();
                Log.e(TAG, "There's no movie return by the database, or movie instance is null");
            }
        }
    }


    /**
     * Inner class that knows how to parse JSON based on a format in following example:
     * {
     * "poster_path": "/u4yQ7QE4x2jtJDoW4sPVht3mIje.jpg",
     * "adult": false,
     * "overview": "When the kingdom's most wanted-and most charming-thief is imprisoned, ...",
     * "release_date": "2010-11-24",
     * "genre_ids": [
     * 12,
     * 16
     * ],
     * "id": 20526,
     * "original_title": "Tangled",
     * "original_language": "en",
     * "title": "Tangled",
     * "backdrop_path": "/oTpoI18OQAacsf6umPY8GWMKFVo.jpg",
     * "popularity": 18.022852000000000000,
     * "vote_count": 5324,
     * "video": false,
     * "vote_average": 7.2
     * }
     */
    private class MovieJsonParser {

        public MovieJsonParser() {
        }

        /**
         * This method parses JSON string and transforms into movie instances.
         *
         * @param jsonDataStr JSON data into string format to parse.
         * @return an array of transform movie object.
         * @throws JSONException if JSON data cannot be properly parse.
         */
        public Movie[] getMovieDataFromJson(String jsonDataStr) throws JSONException {

            // Each listed key is read with a throwing getter, so one entry with a missing field
            // makes the whole page fail with a JSONException.
            JSONObject movieJsonStr = new JSONObject(jsonDataStr);
            JSONArray movieArray = movieJsonStr.getJSONArray("results");
            Movie[] movies = new Movie[movieArray.length()];

            for (int i = 0; i < movieArray.length(); i++) {
                JSONObject jsonMovie = movieArray.getJSONObject(i);
                String poster_path = jsonMovie.getString("poster_path");
                String backdrop_path = jsonMovie.getString("backdrop_path");
                int id = jsonMovie.getInt("id");
                String original_language = jsonMovie.getString("original_language");
                String original_title = jsonMovie.getString("original_title");
                String overview = jsonMovie.getString("overview");
                String release_date = jsonMovie.getString("release_date");
                Double popularity = jsonMovie.getDouble("popularity");
                String title = jsonMovie.getString("title");
                Boolean video = jsonMovie.getBoolean("video");
                Double vote_average = jsonMovie.getDouble("vote_average");
                int vote_count = jsonMovie.getInt("vote_count");

                // create an int array from the json array genre_ids
                int[] genre_ids = new int[jsonMovie.getJSONArray("genre_ids").length()];
                for (int j = 0; j < jsonMovie.getJSONArray("genre_ids").length(); j++) {
                    int genre_id = jsonMovie.getJSONArray("genre_ids").getInt(j);
                    genre_ids[j] = genre_id;
                }

                // Runs a content-provider query for every movie, on the background thread of the
                // parse task.
                Boolean favorite = isFavorite(id);

                // test if context is not null
                if (getContext() != null && getContext().getApplicationContext() != null) {
                    Long lang = getLangId(PrefUtils.GetPrefLanguage(getContext().getApplicationContext()));
                    Movie movie = new Movie(backdrop_path, id, original_language, original_title, overview, release_date, poster_path, popularity, title, video, vote_average, vote_count, genre_ids, favorite, lang);
                    movies[i] = movie;
                } else {
                    movies[i] = null;
                }

            }
            return movies;
        }
    }

    /**
     * Recycler movie adapter, inflate rows and set listener for each row.
     */
    public class MovieRecyclerAdapter extends RecyclerView.Adapter<MovieRecyclerAdapter.ViewHolder> {
        /**
         * This is the fragment's own list instance, so the fragment's inserts and clears are what
         * this adapter sees.
         */
        private List<Movie> mListMovies;
        private int mMovieLayout;
        private Context mContext;

        public MovieRecyclerAdapter(List<Movie> items, int itemLayout, Context context) {
            mListMovies = items;
            mMovieLayout = itemLayout;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mMovieLayout, parent, false);
            return new ViewHolder(v);
        }

        /**
         * Clearing the Glide request for a recycled row stops a late poster load from appearing in
         * the row's next movie.
         */
        @Override
        public void onViewRecycled(ViewHolder holder) {
            Glide.clear(holder.poster);
            super.onViewRecycled(holder);
        }


        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {

            final Movie item = mListMovies.get(position);
            if (item != null) {
                // The poster URL is the fixed image base followed by the movie's poster_path. The
                // listener sets the favorite indicator after the load either succeeds or fails.
                Glide.with(mContext)
                        .load("http://image.tmdb.org/t/p/w300" + item.getPoster_path())
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Log.e(TAG, e.getMessage() + " " + model);
                                // A recycled row must not keep the previous movie's indicator.
                                holder.indicator.setVisibility(item.getFavorite() ? View.VISIBLE : View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                // Favorites fade the indicator in once the poster is ready; other
                                // rows hide it, so a recycled row does not keep an earlier movie's
                                // badge.
                                if (item.getFavorite()) {
                                    Animation fadeInAnimation = AnimationUtils.loadAnimation(mContext, R.anim.fade_in);
                                    holder.indicator.startAnimation(fadeInAnimation);
                                    holder.indicator.setVisibility(View.VISIBLE);
                                } else {
                                    holder.indicator.setVisibility(View.GONE);
                                }
                                return false;
                            }
                        })
                        .into(holder.poster);
                holder.posterContener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // getAdapterPosition is read at click time, so the reported position is
                        // current even if rows moved after binding.
                        mOnItemSelected.onItemSelected(item, holder.getAdapterPosition(), v);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mListMovies.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Height-to-width ratio used to size each cell.
             */
            private Float mPosterRatio = 1.5f;

            public ImageView poster;
            public TextView title;
            public ImageView indicator;
            private ViewGroup posterContener;

            public ViewHolder(View itemView) {
                super(itemView);
                DeviceUtils utils = new DeviceUtils(getContext());
                posterContener = (ViewGroup) itemView.findViewById(R.id.movie_poster_contener);
                poster = (ImageView) posterContener.findViewById(R.id.movie_poster);
                indicator = (ImageView) posterContener.findViewById(R.id.indicator_favorite);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // setTransitionName exists only from API 21 on, hence the version guard.
                    poster.setTransitionName(getString(R.string.transition_poster_photo));
                }

                // initialise cell height
                // because ListItem are fixed height but
                // the image may not have correct ratio

                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

                // Width is the first element of getDeviceWidthHeigth() minus the horizontal
                // margins, divided by the column count. For example, 1080 with 8 and 8 margins and
                // 2 columns gives (1080-16)/2 = 532. The height is then 532*1.5 - (8+8) = 782.
                int width = (utils.getDeviceWidthHeigth()[0] - (lp.leftMargin + lp.rightMargin)) / getResources().getInteger(R.integer.grid_num_col);
                float height = ((width * mPosterRatio) - (lp.topMargin + lp.bottomMargin));
                lp.height = (int) height;
                itemView.setLayoutParams(lp);

            }
        }
    }



    /**
     * Append movies to the list and notify the adapter of the inserted
     * range, we use this method when a 'load more view' have been triggered.
     */
    private void insertAndNotifyPartial(int startRange, Movie[] movies) {

        // The array may hold null entries left by the parser; they are added as they are and
        // skipped when binding.
        Collections.addAll(mListMovies, movies);
        mAdapter.notifyItemRangeInserted(startRange, movies.length);
    }

    /**
     * Replace the movie list and notify the adapter, we use this method
     * when the data set is completely refresh (ie changing sort filter).
     */
    private void insertAndNotifyFull(Movie[] movies) {
        // Scrolls to the top before replacing the rows, clears the list in place so the adapter
        // keeps the same reference, and turns append mode back on for the next page.
        mRecyclerView.scrollToPosition(0);
        mListMovies.clear();
        Collections.addAll(mListMovies, movies);
        mAdapter.notifyDataSetChanged();
        mFullReload = false;
    }


    /**
     * Spinner listener to detect user's interactions with the filter
     */
    public class SpinnerInteractionListenerSort implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        /**
         * Set by a touch on the spinner, so selections made from code, such as setSelection in
         * setSpinners, trigger no reload.
         */
        boolean isTouch = false;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            if (isTouch) {
                mPage = 1;
                mFullReload = true;
                mScrollListener.reset(0, true);
                mSort = position;
                UpdateMovies(mParams, true);
                // Cleared after use so the next selection made from code is ignored again.
                isTouch = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isTouch = true;
            // Returning false lets the spinner handle the touch and open its dropdown as usual.
            return false;
        }
    }

    /**
     * Spinner listener to detect user's interactions with the filter
     */
    public class SpinnerInteractionListenerSortYear implements AdapterView.OnItemSelectedListener, View.OnTouchListener {

        /**
         * Same touch guard as the sort spinner, kept in a separate instance for the year spinner.
         */
        boolean isTouch = false;

        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


            if (isTouch) {
                mPage = 1;
                mFullReload = true;
                mScrollListener.reset(0, true);
                // The position is used directly as an index into mSpinnerItemsYear when the
                // discover URL is built.
                mSortYear = position;
                UpdateMovies(mParams, true);
                isTouch = false;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            isTouch = true;
            return false;
        }
    }


    /**
     * A true flag shows the refresh indicator for a new result set; load-more passes false and
     * hides it. The parse task or the error listener clears it when the request ends.
     */
    private void UpdateMovies(String[] params, Boolean refresh) {
        // Show or hide the refresh indicator
        mSwipeRefreshLayout.setRefreshing(refresh);

        FetchMovieFromServer(params);
    }

    /**
     * Same as UpdateMovies but for the search request, which reads mQuerySearch.
     */
    private void SearchMovies(String[] params, Boolean refresh) {
        // Show or hide the refresh indicator
        mSwipeRefreshLayout.setRefreshing(refresh);

        FetchSearchMovieFromServer(params);
    }

    /**
     * Fetch movie from the server, result is returned in a JSON format
     * String, then parsed. We then update the data set (aka movie list
     * and list adapter).
     */
    private void FetchMovieFromServer(String[] params) {

        // Builds the discover URL from the current genre, sort, year, language and page. For
        // example, mSort 0, mSortYear 0 and page 3 give sort_by=popularity.desc, year=2016 and
        // page=3.
        Uri.Builder builder = Uri.parse("http://api.themoviedb.org/3/discover/movie").buildUpon();

        //if genre == 1001, don't add query parameters
        if(!mGenreid.equals("1001")){
            builder.appendQueryParameter("with_genres", mGenreid);
        }

        String mApiKey = "YOUR_TMDB_API_KEY";
        builder.appendQueryParameter("sort_by",mSearchCriteria[mSort])
                .appendQueryParameter("language", params[0])
                .appendQueryParameter("year",mSpinnerItemsYear[mSortYear])
                .appendQueryParameter("page", Integer.toString(mPage))
                .appendQueryParameter("api_key", mApiKey).build();

        // tag used to cancel the request
        String tag_json_arry = "json_array_req";

        //Check volley cache for the request
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // The cache is looked up by the same full URL string the request uses, so a hit skips the
        // network entirely. Pull-to-refresh clears the cache first, so it always goes to the
        // network.
        Cache.Entry entry = cache.get(builder.toString());
        if (entry != null) {
            try {
                Log.d(TAG, "Loaded from Volley Cache");
                // The cached response bytes are decoded as UTF-8 text before being handed to the
                // parse task, which expects a string.
                String movieCacheRequestData =  new String(entry.data, "UTF-8");
                mAsyncParseMovieJson = new AsyncParseMovieJson();
                mAsyncParseMovieJson.execute(movieCacheRequestData);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        } else {
            Log.d(TAG, "Loaded from Network");
            //Build request for volley
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Manage the raw data as a string
                    mAsyncParseMovieJson = new AsyncParseMovieJson();
                    // The parsed JSONObject is turned back into a string because the parse task
                    // and the parser take text.
                    mAsyncParseMovieJson.execute(response.toString());

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // As for a page that parses to nothing: the indicator stops and the user is
                    // told, while the list is still on screen (a Snackbar needs it attached).
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getView() != null) {
                        Snackbar.make(mRecyclerView, "Sorry, no result", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
            // Every request from this fragment is queued under the same tag.
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_arry);
        }
    }

    private void FetchSearchMovieFromServer(String[] params) {
        // The search request sends only the query, language and page; the genre, sort and year
        // filters are not applied to search results.
        Uri.Builder builder = Uri.parse("http://api.themoviedb.org/3/search/movie").buildUpon();
        String mApiKey = "YOUR_TMDB_API_KEY";
        builder
                .appendQueryParameter("query", mQuerySearch)
                .appendQueryParameter("language", params[0])
                .appendQueryParameter("page", Integer.toString(mPage))
                .appendQueryParameter("api_key", mApiKey).build();

        // tag used to cancel the request
        String tag_json_arry = "json_array_req";

        //Check volley cache for the request
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // The same cache-first lookup as the discover request, keyed by the full search URL.
        Cache.Entry entry = cache.get(builder.toString());
        if (entry != null) {
            try {
                Log.d(TAG, "Loaded from Volley Cache");
                String movieCacheRequestData =  new String(entry.data, "UTF-8");
                mAsyncParseMovieJson = new AsyncParseMovieJson();
                mAsyncParseMovieJson.execute(movieCacheRequestData);
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
        } else {
            Log.d(TAG, "Loaded from Network");
            //Build request for volley
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET, builder.toString(), null, new Response.Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // Manage the raw data as a string
                    mAsyncParseMovieJson = new AsyncParseMovieJson();
                    mAsyncParseMovieJson.execute(response.toString());

                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                    // As for a failed discover request.
                    mSwipeRefreshLayout.setRefreshing(false);
                    if (getView() != null) {
                        Snackbar.make(mRecyclerView, "Sorry, no result", Snackbar.LENGTH_SHORT).show();
                    }
                }
            });
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_arry);
        }

    }


    /**
     * Returns the id of the first lang row whose name equals the code, or null when none matches.
     * The cursor is closed in both cases.
     */
    private Long getLangId(String languageCode) {
        Long langId = null;
        //get lang id
        LangSelection langSelection = new LangSelection();
        langSelection.langName(languageCode);
        LangCursor langCursor = langSelection.query(getContext().getApplicationContext().getContentResolver());
        if (langCursor.moveToFirst()) {
            langId = langCursor.getId();
        }
        langCursor.close();

        return langId;
    }

    /**
     * A movie is a favorite when a stored movie row matches both its id and the id of the current
     * language. The result is false when there is no context or the query throws.
     */
    private Boolean isFavorite(long movieId) {
        Boolean ret = false;
        if(getContext() != null && getContext().getApplicationContext() != null) {
            MovieSelection selection = new MovieSelection();
            selection.movieId(movieId).and().movieLangId(getLangId(PrefUtils.GetPrefLanguage(getContext().getApplicationContext())));
            final String[] projection = new String[]{"_id"};

            try {
                final MovieCursor cursor = selection.query(getContext().getApplicationContext().getContentResolver(), projection);
                if (cursor.moveToFirst()) {
                    ret = true;
                }
                cursor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     * Callback interface to respond to item selection.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(Movie movie, int position, View v);
    }

    /**
     * Called from onResume, before the reload, when the language preference has changed since the
     * last request.
     */
    public interface OnPrefChangeListener {
        void onSettingLangPrefChange();
    }

    /**
     * Called when the view is created and on every genre change, with the name first and the id
     * second.
     */
    public interface OnReceive {
        void setTitleBar(String genreName, String genreId);
    }
}
