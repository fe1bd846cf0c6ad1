/*
 * Shows a paged list of people, either the popular list or the results of a search typed into the
 * action bar. Each page is fetched by URL, first from the request queue's cache and otherwise over
 * the network. The JSON reply is parsed on a background task, and the result is then appended to
 * the actors list or replaces it, as replaceResults says. The search callbacks set page, query and
 * replaceResults before a fetch reads them. The list, page and search state go into the
 * saved-state bundle and come back when the view is rebuilt.
 */
package app.movie;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import app.dralenix.fr.movie.adapter.ActorAdapter;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.paging.EndlessScrollListener;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.util.AppPreferences;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorListFragment extends Fragment implements SearchView.OnQueryTextListener, SearchView.OnCloseListener {
    private final String tag = ActorListFragment.class.getSimpleName();
    /**
     * Bundle keys for the saved list, page, search text and whether the search box was open;
     * onSaveInstanceState writes them and onCreateView reads them back.
     */
    private final String movieKey = "app.dralenix.fr.movie.actors.BUNDLE_MOVIE";
    private final String pageKey = "app.dralenix.fr.movie.actors.BUNDLE_MOVIE_PAGE";
    private final String queryKey = "app.dralenix.fr.actors.BUNDLE_QUERY_SEARCH";
    private final String searchKey = "app.dralenix.fr.actors.BUNDLE_IS_SEARCH";
    private ActorAdapter adapter;
    /**
     * appendActors and replaceActors change this list in place and then notify the adapter built
     * over it.
     */
    private ArrayList<Actor> actors;
    /**
     * The latest parse task, kept so it can be cancelled on destroy or when a new first page
     * replaces the list.
     */
    ActorsLoadTask loadTask;
    /**
     * Holds one language code read from preferences in onCreateView; only index 0 is used, both as
     * the query parameter and for the local language lookup.
     */
    String[] languages;
    /**
     * Set in onAttach from the host activity and cleared in onDetach.
     */
    OnActorSelectedListener listener;
    private ActorParser parser;
    /**
     * Three states: true makes the next delivered page replace the list, false appends it, and
     * null drops it. replaceActors sets it back to false after one replacement, so pages loaded
     * later append.
     */
    Boolean replaceResults;
    private RecyclerView recyclerView;
    /**
     * Search text, set by onQueryTextChange or restored from the bundle.
     */
    String query;
    /**
     * Set in onCreateView and read in onCreateOptionsMenu to reopen a search that was open before
     * the state was saved.
     */
    private Boolean restoreSearch;
    EndlessScrollListener scrollListener;
    SearchView searchView;

    private SwipeRefreshLayout swipeRefresh;
    /**
     * Page number sent in the URL; the search callbacks reset it to 1 for each new list.
     */
    int page;

    /**
     * Parses one raw JSON reply off the main thread and hands the actors to deliverResults on the
     * main thread.
     */
    class ActorsLoadTask extends AsyncTask<String, Void, Object> {
        ActorsLoadTask() {
        }

        @Override
        protected Object doInBackground(String[] objects) {
            return parseInBackground(objects);
        }

        @Override
        protected void onPostExecute(Object o) {
            deliverResults((List) o);
        }

        /**
         * Only the first argument is parsed. With no argument, with no parser, or on a JSON error
         * it returns null, which deliverResults treats as a failed page.
         */
        protected List<Actor> parseInBackground(String... responses) {
            List<Actor> actorList = null;
            if (responses.length != 0 && ActorListFragment.this.parser != null) {
                try {
                    actorList = ActorListFragment.this.parser.parseActors(responses[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return actorList;
        }

        protected void deliverResults(List<Actor> actorList) {
            super.onPostExecute(actorList);
            // A page is dropped when it failed to parse, when the fragment has no activity, or when
            // the adapter or list does not exist yet. An empty page that replaces the list, as for
            // a search that matches nobody, empties it.
            if (actorList != null && ActorListFragment.this.getActivity() != null && ActorListFragment.this.adapter != null && ActorListFragment.this.actors != null) {
                if (ActorListFragment.this.replaceResults != null) {
                    if (ActorListFragment.this.replaceResults) {
                        ActorListFragment.this.replaceActors(actorList);
                    } else {
                        ActorListFragment.this.appendActors(ActorListFragment.this.actors.size(), actorList);
                    }
                }
            }
            // The spinner is stopped whatever happened to the page, so a failed or dropped load
            // does not leave it spinning.
            ActorListFragment.this.swipeRefresh.setRefreshing(false);
        }
    }

    public interface OnActorSelectedListener {
        void onActorSelected(Actor actor, View view);
    }

    private class ActorParser {
        public ActorParser() {
        }

        public List<Actor> parseActors(String response) throws JSONException {
            // This runs in the background, where the fragment may already be detached, so neither
            // reads its context.
            Long localLangId = ActorListFragment.this.findLocalId(ActorListFragment.this.languages[0]);
            // A missing key makes getJSONArray, getString and the other getters throw
            // JSONException, so one bad person fails the whole page rather than being skipped.
            JSONArray resultsJSON = new JSONObject(response).getJSONArray("results");
            List<Actor> actors = new ArrayList<>();
            for (int j = 0; j < resultsJSON.length(); j++) {
                JSONObject actorObject = resultsJSON.getJSONObject(j);
                JSONArray results = actorObject.getJSONArray("known_for");
                String profile_path = actorObject.getString("profile_path");
                Boolean adult = actorObject.getBoolean("adult");
                Long id = actorObject.getLong("id");
                String name = actorObject.getString("name");
                Double popularity = actorObject.getDouble("popularity");
                List<Movie> known_for = new ArrayList<>();
                for (int l = 0; l < results.length(); l++) {
                    JSONObject cast = results.getJSONObject(l);
                    // Only known_for entries whose media_type is movie become Movie objects, so
                    // known_for can be shorter than the JSON array, or empty.
                    if (cast.getString("media_type").equals("movie")) {
                        String poster_path = cast.getString("poster_path");
                        String overview = cast.getString("overview");
                        String release_date = cast.getString("release_date");
                        String original_title = cast.getString("original_title");
                        int id_int = cast.getInt("id");
                        String original_language = cast.getString("original_language");
                        String title = cast.getString("title");
                        String backdrop_path = cast.getString("backdrop_path");
                        Double moviePopularity = cast.getDouble("popularity");
                        int vote_count = cast.getInt("vote_count");
                        Boolean video = cast.getBoolean("video");
                        Double vote_average = cast.getDouble("vote_average");
                        // genre_ids is copied into an int array of the same length; for example
                        // [28, 12] gives an int[2] holding 28 and 12.
                        int[] genreIds = new int[cast.getJSONArray("genre_ids").length()];
                        for (int k = 0; k < cast.getJSONArray("genre_ids").length(); k++) {
                            genreIds[k] = cast.getJSONArray("genre_ids").getInt(k);
                        }
                        // Every movie on the page gets the same local language id, looked up once
                        // above; it is null when no stored language matches.
                        known_for.add(new Movie(backdrop_path, id_int, original_language, original_title, overview, release_date, poster_path, moviePopularity, title, video, vote_average, vote_count, genreIds, false, localLangId));
                    }
                }
                actors.add(new Actor(profile_path, adult, id, name, popularity, known_for));
            }
            return actors;
        }
    }

    public static ActorListFragment newInstance() {
        return new ActorListFragment();
    }

    public ActorListFragment() {
        // onCreateView overwrites this from the saved bundle when one exists.
        this.page = 1;
    }

    /**
     * Queries the content provider for a language row by name and returns the id of the first
     * match, or null when nothing matches; the cursor is closed afterwards.
     */
    private Long findLocalId(String lang) {
        LangSelection where = new LangSelection();
        where.whereLangName(lang);
        LangCursor cursor = where.query(AppController.getInstance().getContentResolver());
        Long localId = null;
        if (cursor.moveToFirst()) {
            localId = cursor.getId();
        }
        cursor.close();
        return localId;
    }

    /**
     * insertPosition must be the list size before the add, which is what deliverResults passes, so
     * that only the new rows are announced. For example, with 20 actors and a page of 20, rows 20
     * to 39 are inserted.
     */
    private void appendActors(int insertPosition, List<Actor> appendActors) {
        this.actors.addAll(appendActors);
        this.adapter.notifyItemRangeInserted(insertPosition, appendActors.size());
    }

    private void replaceActors(List<Actor> replaceActors) {
        // Scrolls to the top before swapping the contents, so the view is not left at an offset
        // past a shorter new list.
        this.recyclerView.scrollToPosition(0);
        this.actors.clear();
        this.actors.addAll(replaceActors);
        this.adapter.notifyDataSetChanged();
        this.replaceResults = false;
    }

    /**
     * The cache is keyed by the full URL, so a page fetched before is parsed from its cached bytes
     * with no network call. On a miss, a GET tagged json_array_req is queued, and cancelStaleLoads
     * cancels requests by that tag.
     */
    private void fetchPopular(String[] lang) {
        String urlString = "http://api.themoviedb.org/3/person/popular";
        String apiKey = "YOUR_TMDB_API_KEY";
        Uri.Builder uriBuilder = Uri.parse(urlString).buildUpon();
        uriBuilder.appendQueryParameter("language", lang[0]);
        uriBuilder.appendQueryParameter("page", Integer.toString(this.page));
        uriBuilder.appendQueryParameter("api_key", apiKey).build();
        Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(uriBuilder.toString());
        if (entry != null) {
            try {
                String response = new String(entry.data, "UTF-8");
                this.loadTask = new ActorsLoadTask();
                this.loadTask.execute(response);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, uriBuilder.toString(), null, new ActorListResponseListener(this), new SilentErrorListener(this)), "json_array_req");
        }
    }

    /**
     * A reply still pending for the list being replaced would be appended to the new one, so it is
     * cancelled before the new first page is asked for.
     */
    private void cancelStaleLoads() {
        // Only a replace cancels anything; when appending, a page still in flight is left to
        // finish.
        if (this.replaceResults != null && this.replaceResults) {
            AppController.getInstance().getRequestQueue().cancelAll("json_array_req");
            if (this.loadTask != null) {
                // A cancelled AsyncTask skips onPostExecute, so its page never reaches
                // deliverResults.
                this.loadTask.cancel(true);
            }
        }
    }

    /**
     * Callers set page, replaceResults and the scroll state first. This method then shows or hides
     * the spinner, drops stale loads and fetches. The spinner is skipped while the view does not
     * exist yet.
     */
    final void fetchPopularWithRefresh(String[] lang, Boolean refresh) {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(refresh);
        }
        cancelStaleLoads();
        fetchPopular(lang);
    }

    /**
     * Takes the same cache-then-network path as fetchPopular, adding the current query and
     * excluding adult results. Because the query is part of the URL, each distinct query and page
     * has its own cache entry.
     */
    private void fetchSearch(String[] lang) {
        String urlString = "http://api.themoviedb.org/3/search/person";
        String apiKey = "YOUR_TMDB_API_KEY";
        Uri.Builder uriBuilder = Uri.parse(urlString).buildUpon();
        uriBuilder.appendQueryParameter("language", lang[0]);
        uriBuilder.appendQueryParameter("query", this.query);
        uriBuilder.appendQueryParameter("page", Integer.toString(this.page));
        uriBuilder.appendQueryParameter("api_key", apiKey);
        uriBuilder.appendQueryParameter("include_adult", "false").build();
        Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(uriBuilder.toString());
        if (entry != null) {
            try {
                String response = new String(entry.data, "UTF-8");
                this.loadTask = new ActorsLoadTask();
                this.loadTask.execute(response);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            AppController.getInstance().addToRequestQueue(new JsonObjectRequest(Request.Method.GET, uriBuilder.toString(), null, new ActorListResponseListener(this), new SilentErrorListener(this)), "json_array_req");
        }
    }

    final void fetchSearchWithRefresh(String[] lang, Boolean refresh) {
        if (this.swipeRefresh != null) {
            this.swipeRefresh.setRefreshing(refresh);
        }
        cancelStaleLoads();
        fetchSearch(lang);
    }

    public void clearSearchQuery() {
        if (this.searchView != null) {
            // On a SearchView that holds text, setIconified(true) first clears the text, so a
            // second call may still be needed to collapse it.
            if (!(this.searchView.getQuery() == null || TextUtils.isEmpty(this.searchView.getQuery()))) {
                this.searchView.setIconified(true);
            }
            if (!this.searchView.isIconified()) {
                this.searchView.setIconified(true);
            }
        }
    }

    public boolean isSearchCollapsed() {
        // Returns false when there is no search view yet, so onSaveInstanceState then records the
        // search as open.
        return this.searchView != null && this.searchView.isIconified();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The hosting activity must implement OnActorSelectedListener;
            // ActorAdapterClickListener forwards row taps to it.
            this.listener = (OnActorSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnItemSelectedListener");
        }
    }

    @Override
    public boolean onClose() {
        // Closing the search goes back to the popular list from page 1 and replaces the results.
        // Returning false lets the SearchView collapse itself.
        this.page = 1;
        this.replaceResults = true;
        this.scrollListener.resetState(0, true);
        fetchPopularWithRefresh(this.languages, true);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Pages append until onQueryTextChange or onClose asks for a replace.
        this.replaceResults = false;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_movie_fragment, menu);
        this.searchView = (SearchView) MenuItemCompat.getActionView(menu.findItem(R.id.action_search));
        this.searchView.setOnQueryTextListener(this);
        this.searchView.setOnCloseListener(this);
        // Reopening the search is posted to the view's queue, so it runs after this menu setup
        // finishes.
        if (this.restoreSearch) {
            this.searchView.post(new ActorSearchRestoreRunnable(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_actor, container, false);
        this.languages = new String[]{AppPreferences.getLanguage(getContext())};
        this.recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView_actor);
        this.swipeRefresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.restoreSearch = false;
        if (savedInstanceState != null) {
            // Restores the list and page, so scrolling continues from the next page instead of
            // reloading from the start.
            this.page = savedInstanceState.getInt(this.pageKey);
            this.actors = savedInstanceState.getParcelableArrayList(this.movieKey);
            // The query is restored only when the search box was open.
            if (savedInstanceState.getBoolean(this.searchKey)) {
                this.restoreSearch = true;
                if (savedInstanceState.getString(this.queryKey) != null) {
                    this.query = savedInstanceState.getString(this.queryKey);
                }
            }
        } else {
            this.actors = new ArrayList<>();
        }
        this.adapter = new ActorAdapter(this.actors, R.layout.item_actors, getContext(), new ActorAdapterClickListener(this));
        this.recyclerView.setAdapter(this.adapter);
        this.scrollListener = new EndlessScrollListener(layoutManager, new ActorLoadMoreListener(this));
        this.recyclerView.addOnScrollListener(this.scrollListener);
        this.swipeRefresh.setOnRefreshListener(new ActorRefreshListener(this));
        if (savedInstanceState == null) {
            // The first load is posted only for a fresh fragment; a restored one keeps its saved
            // list.
            this.swipeRefresh.post(new ActorInitialLoadRunnable(this));
        }
        // parseInBackground returns null while the parser is unset, so it is created here, before
        // any posted load runs.
        this.parser = new ActorParser();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.loadTask != null) {
            // Stops a pending parse so its results are not delivered to a destroyed fragment.
            this.loadTask.cancel(true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.listener = null;
    }

    @Override
    public boolean onQueryTextChange(String newQuery) {
        // Empty text is ignored, so clearing the box does not start a search. Each non-empty
        // change restarts at page 1 and replaces the list.
        if (!(newQuery == null || TextUtils.isEmpty(newQuery))) {
            this.query = newQuery;
            this.page = 1;
            this.replaceResults = true;
            this.scrollListener.resetState(0, true);
            fetchSearchWithRefresh(this.languages, true);
        }
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Searching already runs on every text change, so submit adds nothing; false keeps the
        // SearchView's default handling.
        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelableArrayList(this.movieKey, this.actors);
        outState.putInt(this.pageKey, this.page);
        // A search box that is open is recorded as true even when it is empty, so it reopens after
        // restore.
        if (isSearchCollapsed()) {
            outState.putBoolean(this.searchKey, false);
        } else {
            outState.putBoolean(this.searchKey, true);
            // The query is saved only when non-empty; onCreateView then leaves query unset.
            if (!(this.searchView == null || TextUtils.isEmpty(this.searchView.getQuery()))) {
                outState.putString(this.queryKey, this.searchView.getQuery().toString());
            }
        }
        super.onSaveInstanceState(outState);
    }
}
