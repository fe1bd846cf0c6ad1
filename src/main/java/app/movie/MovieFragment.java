/*
 * Shows a grid of movie posters from the TMDB discover and search endpoints, filtered by genre, a
 * sort spinner, a year spinner and a search box. A change of genre, sort, year, language or query
 * sets page to 1, sets replaceMode and refetches. Cached JSON is parsed by MovieLoadTask, and
 * uncached requests go to Volley with the response listeners. Parsing runs off the main thread and
 * marks favorites by querying the local content provider for the current language. In
 * onPostExecute, replaceMode decides whether results replace the list or are appended as the next
 * page.
 */
package app.movie;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.adapter.SpinnerAdapter;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.paging.EndlessScrollListener;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.util.AppPreferences;
import app.dralenix.fr.movie.util.ScreenMetrics;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieFragment extends Fragment implements SearchView.OnCloseListener, SearchView.OnQueryTextListener, View.OnFocusChangeListener {

  private final String TAG;
  /**
   * Bundle keys for the state written in onSaveInstanceState and read back in onCreateView.
   */
  private final String movieKey = "app.dralenix.fr.movie.BUNDLE_MOVIE";
  private final String pageKey = "app.dralenix.fr.movie.BUNDLE_MOVIE_PAGE";
  private final String sortKey = "app.dralenix.fr.movie.BUNDLE_SORTBY";
  private final String yearKey = "app.dralenix.fr.movie.BUNDLE_YEAR";
  private final String genreKey = "app.dralenix.fr.movie.BUNDLE_GENRE";
  private final String genreNameKey = "app.dralenix.fr.movie.BUNDLE_GENRE_NAME";
  private final String queryKey = "app.dralenix.fr.movie.BUNDLE_QUERY_SEARCH";
  private final String searchKey = "app.dralenix.fr.movie.BUNDLE_IS_SEARCH";
  /**
   * Page number sent with every discover or search request; each path that starts a new list sets
   * it back to 1.
   */
  int page = 1;
  /**
   * Same list instance as MovieAdapter.movies, so changes here followed by a notify call are how
   * the grid updates.
   */
  private ArrayList<Movie> movies;
  OnMovieClickListener movieClickListener;
  OnPrefChangeListener prefListener;
  OnGenreChangeListener genreListener;
  /**
   * Null until onCreate sets it to false; true means the next parsed page replaces the list
   * instead of being appended.
   */
  Boolean replaceMode;
  EndlessScrollListener scrollListener;
  SwipeRefreshLayout swipeRefresh;
  MovieLoadTask loadTask;
  SearchView searchView;
  String[] languages;
  String searchQuery;
  private MovieAdapter adapter;
  private MovieParser parser;
  private RecyclerView movieList;
  /**
   * Indexes into sortValues and yearLabels; yearIndex 0 is the "all years" entry and adds no year
   * filter.
   */
  private int sortIndex = 0, yearIndex = 0;
  private String[] sortLabels, sortValues, yearLabels;
  private LinearLayout spinnerContainer;
  private Context context;
  private Boolean searchRestore;
  private String genreId, genreName;

  public MovieFragment() {
    TAG = MovieFragment.class.getSimpleName();
  }

  /**
   * The genre is passed through the arguments Bundle, and onCreateView reads it back.
   */
  public static MovieFragment newInstance(String genreId, String genreName) {
    MovieFragment fragment = new MovieFragment();
    Bundle args = new Bundle();
    args.putString(Config.MOVIE_DATA_GENRE_ID_EXTRA, genreId);
    args.putString(Config.MOVIE_DATA_GENRE_NAME_EXTRA, genreName);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Returns true when the local movie table has at least one row with this TMDB id and the id of
   * the current language. Query errors are swallowed and give false, and without a context the
   * answer is also false.
   */
  private Boolean isFavorite(long id) {
    Boolean isFav = false;
    if ((getContext() != null && getContext().getApplicationContext() != null)) {
      MovieSelection selection = new MovieSelection();
      selection.movieId(id).and().movieLangId(
          lookupLocalId(AppPreferences.getLanguage(getContext().getApplicationContext()))
      );

      // Exécute la requête
      MovieCursor cursor = null;

      String[] projection = new String[]{
          "_id",
      };

      try {
        cursor = selection.query(
            getContext().getApplicationContext().getContentResolver(), projection);
        if (cursor.moveToFirst()) {
          isFav = true;
        }
        cursor.close();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return isFav;
  }

  /**
   * Maps a language name to its row id in the local lang table, or null when no row matches; the
   * caller passes that null on as is.
   */
  private Long lookupLocalId(String lang) {
    LangSelection selection = new LangSelection();
    selection.whereLangName(lang);

    // Exécute la requête
    LangCursor cursor = selection.query(getContext().getApplicationContext().getContentResolver());
    Long id = null;

    if (cursor.moveToFirst()) {
      id = cursor.getId();
    }
    cursor.close();
    return id;
  }

  /**
   * positionStart must be the list size before the add, so the adapter animates only the new rows.
   */
  private void appendMovies(int positionStart, Movie[] movies) {
    Collections.addAll(this.movies, movies);
    adapter.notifyItemRangeInserted(positionStart, movies.length);
  }

  /**
   * Clearing replaceMode here means the next page loaded by scrolling is appended rather than
   * replacing this one.
   */
  private void replaceMovies(Movie[] movies) {
    movieList.scrollToPosition(0);
    this.movies.clear();
    Collections.addAll(this.movies, movies);
    adapter.notifyDataSetChanged();
    replaceMode = false;
  }

  /**
   * Genre id "1001" adds no with_genres parameter, so the request is not filtered by genre.
   */
  private void fetchDiscover(String[] languages) {
    Uri.Builder uri_builder = Uri.parse("http://api.themoviedb.org/3/discover/movie").buildUpon();
    if (!genreId.equals("1001")) {
      uri_builder.appendQueryParameter("with_genres", genreId);
    }

    if (yearIndex != 0) {
      uri_builder.appendQueryParameter("year", yearLabels[yearIndex]);
    }

    // sortValues is parallel to sortLabels, so sortIndex picks the API value for the label shown
    // in the spinner.
    uri_builder
        .appendQueryParameter("sort_by", sortValues[sortIndex])
        .appendQueryParameter("language", languages[0])
        .appendQueryParameter("page", Integer.toString(page))
        .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY")
        .build();

    // The Volley cache is looked up by the full URL, page included; a hit is decoded as UTF-8 and
    // parsed on a background thread without a network call.
    Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(uri_builder.toString());
    if (entry != null) {
      String data = null;
      try {
        data = new String(entry.data, "UTF-8");
        loadTask = new MovieLoadTask();
        loadTask.execute(data);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else {
      // The "json_array_req" tag is what cancelStaleLoads uses to cancel these requests when a new
      // list starts.
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri_builder.toString(),
          null, new MovieListResponseListener(this), new MovieListErrorListener(this));
      AppController.getInstance().addToRequestQueue(request, "json_array_req");
    }
  }

  /**
   * A reply still pending for the list being replaced would be appended to the new one, so it is
   * cancelled before the new first page is asked for.
   */
  private void cancelStaleLoads() {
    if (replaceMode != null && replaceMode) {
      AppController.getInstance().getRequestQueue().cancelAll("json_array_req");
      if (loadTask != null) {
        loadTask.cancel(true);
      }
    }
  }

  /**
   * Callers set page and replaceMode first, because cancelStaleLoads acts only in replace mode and
   * fetchDiscover reads page.
   */
  void refreshDiscover(String[] languages, Boolean showSpinner) {
    swipeRefresh.setRefreshing(showSpinner);
    cancelStaleLoads();
    fetchDiscover(languages);
  }

  /**
   * Same cache-then-network path as fetchDiscover, but sends only the query, language and page,
   * with no genre, year or sort.
   */
  private void fetchSearch(String[] languages) {
    Uri.Builder uri_builder = Uri.parse("http://api.themoviedb.org/3/search/movie").buildUpon();
    uri_builder
        .appendQueryParameter("query", searchQuery)
        .appendQueryParameter("language", languages[0])
        .appendQueryParameter("page", Integer.toString(page))
        .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY")
        .build();

    Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(uri_builder.toString());
    if (entry != null) {
      String data = null;
      try {
        data = new String(entry.data, "UTF-8");
        loadTask = new MovieLoadTask();
        loadTask.execute(data);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }
    } else {
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri_builder.toString(),
          null, new MovieListResponseListener(this), new MovieListErrorListener(this));
      AppController.getInstance().addToRequestQueue(request, "json_array_req");
    }
  }

  void refreshSearch(String[] languages, Boolean showSpinner) {
    swipeRefresh.setRefreshing(showSpinner);
    cancelStaleLoads();
    fetchSearch(languages);
  }

  /**
   * Runs from onStart after the activity's toolbar exists. The spinners belong to the activity, so
   * they are looked up there and not in the fragment's view.
   */
  private void setupSpinners() {
    Spinner spinnerSort;

    ArrayList<String> sortList = new ArrayList<>();
    Collections.addAll(sortList, sortLabels);
    SpinnerAdapter sortAdapter = new SpinnerAdapter(context);
    sortAdapter.addItems(sortList);

    spinnerSort = (Spinner) getActivity().findViewById(R.id.toolbar_spinner);
    spinnerSort.setAdapter(sortAdapter);
    SortSelectedListener spinnerListenerSort = new SortSelectedListener();
    spinnerSort.setOnItemSelectedListener(spinnerListenerSort);
    spinnerSort.setOnTouchListener(spinnerListenerSort);
    // Setting the saved selection fires onItemSelected, but userSelected is still false, so the
    // list is not reloaded.
    spinnerSort.setSelection(sortIndex);


    ArrayList<String> yearList = new ArrayList<>();
    Collections.addAll(yearList, yearLabels);
    SpinnerAdapter yearAdapter = new SpinnerAdapter(context);
    yearAdapter.addItems(yearList);

    Spinner spinnerYear = (Spinner) getActivity().findViewById(R.id.toolbar_spinner_year);
    spinnerYear.setAdapter(yearAdapter);
    YearSelectedListener spinnerListenerYear = new YearSelectedListener();
    spinnerYear.setOnItemSelectedListener(spinnerListenerYear);
    spinnerYear.setOnTouchListener(spinnerListenerYear);
    spinnerYear.setSelection(yearIndex);
  }

  /**
   * With text present, the first setIconified(true) only empties the query, so the second check is
   * needed to collapse the view.
   */
  public void collapseSearch() {
    if (searchView != null) {
      if (searchView.getQuery() != null && !TextUtils.isEmpty(searchView.getQuery())) {
        searchView.setIconified(true);
      }

      if (!searchView.isIconified()) {
        searchView.setIconified(true);
      }
    }
  }

  /**
   * Notifies the adapter only when the flag actually changes, which avoids rebinding and reloading
   * the poster needlessly.
   */
  public void setFavoriteAt(int position, boolean favorite) {
    if (movies.get(position).isFavorite() != favorite) {
      movies.get(position).setFavorite(favorite);
      adapter.notifyItemChanged(position);
    }
  }

  /**
   * Reports the genre to the host, then restarts paging from page 1 and scrolls the list state
   * back, replacing the current grid.
   */
  public void changeGenre(String mGenreId, String mGenreName) {
    genreId = mGenreId;
    genreName = mGenreName;
    genreListener.onGenreChanged(genreName, genreId);
    page = 1;
    replaceMode = true;
    scrollListener.resetState(0, true);
    refreshDiscover(languages, true);
  }

  public boolean isSearchCollapsed() {
    if (searchView != null) {
      return searchView.isIconified();
    }
    return false;
  }

  @Override public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
  }

  /**
   * The host activity must implement all three callback interfaces; otherwise the cast fails and
   * attaching throws.
   */
  @Override public void onAttach(Context context) {
    super.onAttach(context);

    this.context = context;

    try {
      movieClickListener = (OnMovieClickListener) this.context;
      prefListener = (OnPrefChangeListener) this.context;
      genreListener = (OnGenreChangeListener) this.context;
    } catch (ClassCastException castException) {
      throw new ClassCastException(context.toString()
          + " must implement OnItemSelectedListener && OnPrefChangeListener");
    }
  }

  /**
   * Closing the search shows the spinners again and reloads discover results for the current genre
   * in place of the search results.
   */
  @Override public boolean onClose() {
    spinnerContainer.setVisibility(View.VISIBLE);
    changeGenre(genreId, genreName);
    return false;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setHasOptionsMenu(true);
    replaceMode = false;
  }

  /**
   * Relies on searchRestore having been set in onCreateView; when a search was open at save time,
   * the restore is posted so it runs after the view is laid out.
   */
  @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.menu_movie_fragment, menu);

    final MenuItem searchItem = menu.findItem(R.id.action_search);
    searchView = (SearchView) MenuItemCompat.getActionView(searchItem);
    searchView.setOnQueryTextListener(this);
    searchView.setOnQueryTextFocusChangeListener(this);
    searchView.setOnCloseListener(this);

    if (searchRestore) {
      searchView.post(new MovieSearchRestoreRunnable(this));
    }
  }

  /**
   * getArguments() is used without a null check, so the fragment must be created with an arguments
   * Bundle, as newInstance does.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_movie, container, false);
    Bundle args = getArguments();
    if (args.containsKey(Config.MOVIE_DATA_GENRE_ID_EXTRA) && args.containsKey(Config.MOVIE_DATA_GENRE_NAME_EXTRA)) {
      genreId = args.getString(Config.MOVIE_DATA_GENRE_ID_EXTRA);
      genreName = args.getString(Config.MOVIE_DATA_GENRE_NAME_EXTRA);
    }

    spinnerContainer = (LinearLayout) getActivity().findViewById(R.id.toolbar_spinner_contener);

    languages = new String[]{AppPreferences.getLanguage(getContext())};

    sortLabels = new String[]{
        getActivity().getResources().getString(R.string.spinner_most_populare),
        getActivity().getResources().getString(R.string.spinner_most_rated)};

    sortValues = new String[]{"popularity.desc", "vote_count.desc"};

    // "all years" entry followed by every year from next year down to 1900
    yearLabels = new String[Calendar.getInstance().get(Calendar.YEAR) + 1 - 1900 + 2];
    yearLabels[0] = getString(R.string.spinner_all_years);

    // Fills years in descending order, starting with next year, until 1900 is written or the array
    // is full.
    int index = Calendar.getInstance().get(Calendar.YEAR) + 1;
    for (int i = 1; index >= 1900 && i < yearLabels.length; index--) {
      yearLabels[i] = Integer.toString(index);
      i++;
    }

    movieList = (RecyclerView) rootView.findViewById(R.id.listView_movie);
    swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);

    movieList.setHasFixedSize(true);

    // The column count comes from a resource, so it can differ by configuration; PosterViewHolder
    // uses the same value to size items.
    GridLayoutManager layoutManager = new GridLayoutManager(context, getResources().getInteger(R.integer.grid_num_col));
    movieList.setLayoutManager(layoutManager);

    searchRestore = false;

    // Saved genre values are read after the arguments, so after a rotation the genre last chosen
    // wins over the one the fragment was created with.
    if (savedInstanceState != null) {
      page = savedInstanceState.getInt(pageKey);
      movies = savedInstanceState.getParcelableArrayList(movieKey);
      yearIndex = savedInstanceState.getInt(yearKey);
      sortIndex = savedInstanceState.getInt(sortKey);
      genreId = savedInstanceState.getString(genreKey);
      genreName = savedInstanceState.getString(genreNameKey);

      if (savedInstanceState.getBoolean(searchKey)) {
        searchRestore = true;
        if (savedInstanceState.getString(queryKey) != null) {
          searchQuery = savedInstanceState.getString(queryKey);
        }
      }
    } else {
      movies = new ArrayList<>();
    }

    adapter = new MovieAdapter(movies, R.layout.list_item_movie, context);
    movieList.setAdapter(adapter);

    scrollListener = new EndlessScrollListener(layoutManager, new MovieLoadMoreListener(this));
    movieList.addOnScrollListener(scrollListener);
    swipeRefresh.setOnRefreshListener(new MovieRefreshListener(this));

    // Only a fresh fragment triggers the first load; a restored one reuses the saved movies and
    // page.
    if (savedInstanceState == null) {
      swipeRefresh.post(new MovieInitialLoadRunnable(this));
    }

    parser = new MovieParser();
    // Tells the host the active genre each time the view is created, restored or not.
    genreListener.onGenreChanged(genreName, genreId);

    return rootView;
  }

  /**
   * Cancelling the task stops a late onPostExecute from touching views of a destroyed fragment.
   */
  @Override public void onDestroy() {
    super.onDestroy();
    if (loadTask != null) {
      loadTask.cancel(true);
    }
    movieList.removeOnScrollListener(scrollListener);
  }

  @Override public void onDetach() {
    super.onDetach();
    movieClickListener = null;
    prefListener = null;
    genreListener = null;
  }

  /**
   * The spinners are hidden while the search field has focus; onClose makes them visible again.
   */
  @Override public void onFocusChange(View v, boolean hasFocus) {
    if (hasFocus) {
      spinnerContainer.setVisibility(View.GONE);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    return super.onOptionsItemSelected(item);
  }

  @Override public void onPause() {
    super.onPause();
  }

  /**
   * Queries of three characters or fewer are ignored, so the previous results stay on screen.
   */
  @Override public boolean onQueryTextChange(String newText) {
    if (newText != null && !TextUtils.isEmpty(newText) && newText.length() > 2) {
      searchQuery = newText;

      page = 1;
      replaceMode = true;
      scrollListener.resetState(0, true);
      refreshSearch(languages, true);
    }
    return false;
  }

  @Override public boolean onQueryTextSubmit(String query) {
    return false;
  }

  /**
   * If the language preference changed while the fragment was paused, the host is asked to
   * restart, and the list is refetched in the new language.
   */
  @Override public void onResume() {
    if (searchView != null) {
      searchView.clearFocus();
    }

    if (!languages[0].equals(AppPreferences.getLanguage(getContext().getApplicationContext()))) {
      prefListener.restartApp();
      languages[0] = AppPreferences.getLanguage(getContext().getApplicationContext());
      page = 1;
      replaceMode = true;
      scrollListener.resetState(0, true);
      refreshDiscover(languages, true);
    }
    super.onResume();
  }

  /**
   * The query is saved only when the search view is expanded and non-empty; searchKey alone then
   * marks the search as open.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    outState.putParcelableArrayList(movieKey, movies);
    outState.putInt(pageKey, page);
    outState.putInt(sortKey, sortIndex);
    outState.putInt(yearKey, yearIndex);
    outState.putString(genreKey, genreId);
    outState.putString(genreNameKey, genreName);

    if (!isSearchCollapsed()) {
      outState.putBoolean(searchKey, true);
      if (searchView != null && !TextUtils.isEmpty(searchView.getQuery())) {
        outState.putString(queryKey, searchView.getQuery().toString());
      }
    } else {
      outState.putBoolean(searchKey, false);
    }
    super.onSaveInstanceState(outState);
  }

  @Override public void onStart() {
    super.onStart();
    setupSpinners();
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
  }

  public interface OnGenreChangeListener {

    void onGenreChanged(String genreName, String genreId);
  }

  public interface OnPrefChangeListener {

    void restartApp();
  }

  public interface OnMovieClickListener {

    void onMovieClick(Movie movie, int position, View sharedView);
  }

  /**
   * The list passed in is not copied, so the fragment mutates it and then calls the notify
   * methods.
   */
  public class MovieAdapter extends RecyclerView.Adapter {

    private List<Movie> movies;

    Context context;
    private int layoutId;

    public MovieAdapter(List<Movie> movies, int layoutId, Context context) {
      this.movies = movies;
      this.layoutId = layoutId;
      this.context = context;
    }

    // Gives the click listeners access to the host callbacks
    MovieFragment getFragment() {
      return MovieFragment.this;
    }

    public class PosterViewHolder extends RecyclerView.ViewHolder {

      public ImageView poster, favoriteIndicator;
      private ViewGroup container;
      /**
       * Height-to-width factor for poster cells.
       */
      private Float ratio = 1.5f;

      public PosterViewHolder(View itemView) {
        super(itemView);
        ScreenMetrics screenMetrics = new ScreenMetrics(getContext());
        container = (ViewGroup) itemView.findViewById(R.id.movie_poster_contener);
        poster = (ImageView) container.findViewById(R.id.movie_poster);
        favoriteIndicator = (ImageView) container.findViewById(R.id.indicator_favorite);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
          poster.setTransitionName(getString(R.string.transition_poster_photo));
        }

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();

        // Example: with a 1080 px screen and 8 px left and right margins, the width is 1064. With
        // 2 columns that gives 532, times 1.5 is 798, minus 8 px top and bottom margins gives a
        // height of 782. The division is done in integers before the ratio is applied.
        int posterWidth = screenMetrics.getScreenSize()[0] - (layoutParams.leftMargin + layoutParams.rightMargin);
        layoutParams.height = (int) (
            posterWidth / getResources().getInteger(R.integer.grid_num_col)
                * ratio - (layoutParams.topMargin + layoutParams.bottomMargin));

        itemView.setLayoutParams(layoutParams);
      }
    }

    public PosterViewHolder createHolder(ViewGroup parent, int viewType) {
      View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
      return new PosterViewHolder(view);
    }

    /**
     * Clearing Glide cancels a pending load so a late image does not appear in a reused cell.
     */
    public void releaseHolder(PosterViewHolder holder) {
      Glide.clear(holder.poster);
      super.onViewRecycled(holder);
    }

    public void bindHolder(PosterViewHolder holder, int position) {
      Movie m = movies.get(position);
      // Entries can be null when parsing ran without a context; such cells get no image or click
      // listener.
      if (m != null) {
        Glide.with(context)
            .load("http://image.tmdb.org/t/p/w300" + m.getPosterPath())
            .placeholder(R.drawable.placeholder_poster)
            .error(R.drawable.no_image)
            .listener(new PosterLoadListener(this, m, holder))
            .into(holder.poster);

        holder.container.setOnClickListener(new MovieItemClickListener(this, m, holder));
      }
    }


    @Override public int getItemCount() {
      return movies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      bindHolder((PosterViewHolder) holder, position);
    }

    @Override public PosterViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      return createHolder(parent, viewType);
    }

    @Override public void onViewRecycled(RecyclerView.ViewHolder holder) {
      releaseHolder((PosterViewHolder) holder);
    }
  }

  private class MovieParser {

    /**
     * Any missing key makes getString or getInt throw, which fails the whole page, so
     * doInBackground returns null. Each movie also costs two content-provider queries, which is
     * why this runs only from the background task.
     */
    public Movie[] parseMovies(String jsonString) throws JSONException {
      JSONObject jsonResponse = new JSONObject(jsonString);
      JSONArray movies = jsonResponse.getJSONArray("results");
      Movie[] m = new Movie[movies.length()];
      String posterPath, backdropPath, originalLanguage,
          originalTitle, overview, releaseDate, title;
      int id, voteCount;
      Double popularity, voteAverage;
      Boolean video, isFavorite;
      int[] genreIds;
      Long localLangId;
      for (int i = 0; i < movies.length(); i++) {
        JSONObject aMovies = movies.getJSONObject(i);

        posterPath = aMovies.getString("poster_path");
        backdropPath = aMovies.getString("backdrop_path");
        id = aMovies.getInt("id");
        originalLanguage = aMovies.getString("original_language");
        originalTitle = aMovies.getString("original_title");
        overview = aMovies.getString("overview");
        releaseDate = aMovies.getString("release_date");
        popularity = aMovies.getDouble("popularity");
        title = aMovies.getString("title");
        video = aMovies.getBoolean("video");
        voteAverage = aMovies.getDouble("vote_average");
        voteCount = aMovies.getInt("vote_count");
        genreIds = new int[aMovies.getJSONArray("genre_ids").length()];

        for (int j = 0; j < aMovies.getJSONArray("genre_ids").length(); j++) {
          genreIds[j] = aMovies.getJSONArray("genre_ids").getInt(j);
        }

        isFavorite = isFavorite(id);

        // Without a context the entry is left null, but the array keeps its full length, so page
        // sizes stay aligned.
        if ((getContext() != null && getContext().getApplicationContext() != null)) {
          localLangId = lookupLocalId(AppPreferences.getLanguage(getContext().getApplicationContext()));
          m[i] = new Movie(backdropPath, id, originalLanguage, originalTitle,
              overview, releaseDate, posterPath, popularity, title,
              video, voteAverage, voteCount, genreIds,
              isFavorite, localLangId);
        } else {
          m[i] = null;
        }
      }
      return m;
    }
  }

  class MovieLoadTask extends
      AsyncTask<String, Void, Movie[]> {

    /**
     * Returns null when there is no input, the parser is not set yet, or the JSON is invalid;
     * onPostExecute treats that like an empty page.
     */
    @Override
    protected Movie[] doInBackground(String... params) {

      Movie[] movies = null;

      if (params.length != 0) {
        if (parser != null) {

          try {
            movies = parser.parseMovies(params[0]);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      return movies;
    }

    @Override
    protected void onPostExecute(Movie[] m) {
      super.onPostExecute(m);
      // A null or empty page stops the spinner and shows a "no result" message. A non-empty page
      // that arrives after the activity is gone changes nothing.
      if (m != null && m.length > 0) {
        if (getActivity() != null) {
          if (adapter != null && movies != null) {

            // A null replaceMode, which only happens before onCreate, would drop the page.
            if (replaceMode != null) {
              if (replaceMode) {
                replaceMovies(m);
              } else {
                appendMovies(movies.size(), m);
              }
            }
            swipeRefresh.setRefreshing(false);
          }
        }
      } else {
        swipeRefresh.setRefreshing(false);
        Snackbar.make(movieList, "Sorry, no result", Snackbar.LENGTH_SHORT).show();
      }
    }
  }

  public class SortSelectedListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {

    // Set on touch so that only selections made by the user reload the list
    boolean userSelected = false;

    /**
     * Handles a selection only once after each touch, then clears the flag; picking a sort resets
     * paging and replaces the grid.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      if (userSelected) {
        page = 1;
        replaceMode = true;
        scrollListener.resetState(0, true);
        sortIndex = position;
        refreshDiscover(languages, true);
        userSelected = false;
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      userSelected = true;
      return false;
    }
  }

  public class YearSelectedListener implements View.OnTouchListener, AdapterView.OnItemSelectedListener {

    // Set on touch so that only selections made by the user reload the list
    boolean userSelected = false;

    /**
     * Same handling as SortSelectedListener, but it stores the year index; position 0 removes the
     * year filter in fetchDiscover.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
      if (userSelected) {
        page = 1;
        replaceMode = true;
        scrollListener.resetState(0, true);
        yearIndex = position;
        refreshDiscover(languages, true);
        userSelected = false;
      }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
      userSelected = true;
      return false;
    }
  }
}
