/*
 * Shows the details screen for one Movie passed in through newInstance. onCreateView fills title,
 * release date, synopsis, poster and rating from that Movie and starts GenresTask, which resolves
 * genre ids against the local genre provider for the current language and hands them to
 * GenresRunnable. loadMovieDetails gets the extended details JSON from the Volley cache or the
 * network; DetailsTask parses it off the main thread, fills companies, crew and the trailer key,
 * then posts CastsRunnable for the actors. The host activity must implement the eight listener
 * interfaces bound in onAttach and cleared in onDetach; the package's helper classes read these
 * fields directly.
 */
package app.movie;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Cast;
import app.dralenix.fr.movie.model.Genre;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.genre.GenreCursor;
import app.dralenix.fr.movie.provider.genre.GenreSelection;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.util.AppPreferences;
import app.dralenix.fr.movie.util.HtmlTextHelper;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MovieDetailsFragment extends Fragment {

    /**
     * Bundle key under which newInstance stores the Movie and onCreateView reads it back.
     */
    private static final String EXTRA_MOVIE = "app.dralenix.fr.movie.EXTRA_MOVIE";

    private static final String TMDB_BASE_URL = "http://api.themoviedb.org/3/movie";
    private static final String QUERY_PARAM_LANGUAGE = "language";
    private static final String QUERY_PARAM_API_KEY = "api_key";
    private static final String QUERY_PARAM_APPEND_RESPONSE = "append_to_response";
    private static final String TMDB_API_KEY = "YOUR_TMDB_API_KEY";
    /**
     * Sub-resources appended to the same details response; MovieDetailsParser reads the credits
     * and videos parts of it.
     */
    private static final String APPEND_PARAMS = "credits,videos,images,reviews";

    /**
     * Image prefixes; a poster or profile path is appended to them as is.
     */
    static final String POSTER_W_URL = "http://image.tmdb.org/t/p/w300";
    static final String POSTER_ORIGINAL_URL = "http://image.tmdb.org/t/p/original";
    static final String PROFILE_W_URL = "http://image.tmdb.org/t/p/w300";

    private final String LOG_TAG = MovieDetailsFragment.class.getSimpleName();

    /**
     * Set in onCreateView as {language, movie id}, the layout loadMovieDetails expects.
     */
    String[] apiParams;
    Movie movie = null;

    MovieFavoriteListener favoriteListener;
    TagSelectedListener tagListener;
    PosterImageReadyListener posterListener;
    VideoKeyListener videoListener;
    WebSearchListener webSearchListener;
    CastClickListener castListener;
    PosterZoomListener posterZoomListener;
    RatingPromptListener ratingListener;

    ImageView posterView;
    LinearLayout castsContainer;
    LinearLayout genresTags;
    private ExpandableTextView crewView;
    private TextView companiesView;
    DetailsTask detailsTask;
    ViewGroup genresContainer;

    /**
     * Read from AppPreferences on every onCreateView; once true, the trailer view count is no
     * longer checked.
     */
    private Boolean ratingAlreadyShown;

    private int trailerViewCount;

    public interface WebSearchListener {
        void onWebSearchRequest(String search);
    }

    public interface MovieFavoriteListener {

    }

    public interface TagSelectedListener {
        void onTagSelected(String id, String tag);
    }

    public interface PosterImageReadyListener {
        void onPosterReady(View posterImage);
    }

    public interface VideoKeyListener {
        void onVideoKeyReady(String key);
    }

    public interface CastClickListener {
        void onCastClick(Cast cast, View sharedView);
    }

    public interface PosterZoomListener {
        void onPosterZoom(String url, View sharedView);
    }

    public interface RatingPromptListener {
        void onRatingPrompt();
    }

    /**
     * Use this factory rather than the empty constructor: onCreateView only fills the screen when
     * the arguments hold the Movie.
     */
    public static MovieDetailsFragment newInstance(Movie movie) {
        MovieDetailsFragment movieFragment = new MovieDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_MOVIE, movie);
        movieFragment.setArguments(args);
        return movieFragment;
    }

    /**
     * Looks up one genre row matching both the TMDB genre id and the current language id,
     * returning null when no row matches. It runs on GenresTask's background thread, since it
     * queries the content resolver.
     */
    private Genre loadGenre(long genreId) {
        GenreSelection where = new GenreSelection();
        where.genreId(genreId).and().mainLangId(getLangId());
        Genre genre;
        GenreCursor cursor = where.query(getContext().getApplicationContext().getContentResolver());

        // Only the first matching row is used; the constructor takes the row id, the name and the
        // genre id, each narrowed from long to int.
        if (cursor.moveToFirst()) {
            genre = new Genre(
                    (int) cursor.getId(),
                    cursor.getName(),
                    (int) cursor.getGenreId()
            );

        } else {
            genre = null;
        }
        cursor.close();
        return genre;
    }

    /**
     * Maps the language name saved in AppPreferences to the id of its row in the language
     * provider, or null when no row has that name.
     */
    private Long getLangId() {
        String language = AppPreferences.getLanguage(getContext().getApplicationContext());
        LangSelection where = new LangSelection();
        where.whereLangName(language);
        Long langId;
        LangCursor cursor = where.query(getContext().getApplicationContext().getContentResolver());
        if (cursor.moveToFirst()) {
            langId = cursor.getId();
        } else {
            langId = null;
        }
        cursor.close();
        return langId;
    }

    /**
     * Builds the details URL from apiParams (index 0 language, index 1 movie id) plus the appended
     * sub-resources, e.g. movie 550 in language en gives path /movie/550 with language=en. A
     * cached Volley entry for that URL is parsed at once by a new DetailsTask; otherwise a GET
     * request is queued and its response goes to MovieDetailsResponseListener.
     */
    void loadMovieDetails(String[] apiParams) {
        // Construct the URL for the themoviedb.com query

        Uri builtUri = Uri.parse(TMDB_BASE_URL).buildUpon()
                .appendPath(apiParams[1])
                .appendQueryParameter(QUERY_PARAM_LANGUAGE, apiParams[0])
                .appendQueryParameter(QUERY_PARAM_API_KEY, TMDB_API_KEY)
                .appendQueryParameter(QUERY_PARAM_APPEND_RESPONSE, APPEND_PARAMS)
                .build();

        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(builtUri.toString());
        // detailsTask is replaced on every call, whichever branch runs, and that field is what
        // onDestroy cancels and showDetails checks.
        detailsTask = new DetailsTask();
        if (entry != null){
            try {
                // Cache data holds the raw response bytes, decoded as UTF-8 text before parsing.
                detailsTask.execute(new String(entry.data, "UTF-8"));
            } catch (UnsupportedEncodingException uee) {
                uee.printStackTrace();
            }
        } else {
            // Request a response from the provided URL.
            JsonObjectRequest jsObjRequest = new JsonObjectRequest(Request.Method.GET,
                    builtUri.toString(), null,
                    new MovieDetailsResponseListener(this),
                    new DetailsErrorListener(this));
            // Add the request to the RequestQueue.
            AppController.getInstance().addToRequestQueue(jsObjRequest, "json_array_req");
        }

    }

    /**
     * Requires movie, genresTags and genresContainer to be set, which is why onCreateView assigns
     * both views before calling this: the empty case hides the container at once and
     * GenresRunnable uses both later.
     */
    private void loadGenres() {
        int[] movieTags = movie.getGenreIds();
        if (movieTags.length > 0) {
            new GenresTask().execute(movieTags);
        } else {
            genresContainer.setVisibility(View.GONE);
        }
    }

    public MovieDetailsFragment() {
    }

    @Override
    public void onAttach (Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented the callback
        // interfaces. If not, it throws an exception.
        try {
            // Each cast checks one interface; the first one the host lacks throws, and the
            // rethrown exception carries a message naming the host.
            this.favoriteListener = (MovieFavoriteListener) context;
            this.tagListener = (TagSelectedListener) context;
            this.posterListener = (PosterImageReadyListener) context;
            this.videoListener = (VideoKeyListener) context;
            this.webSearchListener = (WebSearchListener) context;
            this.castListener = (CastClickListener) context;
            this.posterZoomListener = (PosterZoomListener) context;
            this.ratingListener = (RatingPromptListener) context;
        }  catch (ClassCastException cce) {
            throw new ClassCastException(context.toString() + " must implement onMovieFavoriteChangeListener & onMovieTagSelectedListener& onPosterImageReadyListener & onYoutubeRequestListener & onCastClickListener");
        }
    }

    @Override
    public View onCreateView (LayoutInflater inflater,
                              ViewGroup container,
                              Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_movie_details,
                container, false);

        // Get the application preferences
        ratingAlreadyShown = AppPreferences.isAlreadyShowingRating(getContext());
        // Ask for a rating once the trailer view count exceeds 4
        if (!ratingAlreadyShown) {
            trailerViewCount = AppPreferences.getTrailerViewCount(getContext());
            // ratingListener is bound in onAttach, which the fragment lifecycle runs before
            // onCreateView.
            if (trailerViewCount > 4) ratingListener.onRatingPrompt();
        }

        // Show Movie details
        Bundle arguments = getArguments();
        // Without the EXTRA_MOVIE key, or with a null Movie, the inflated layout is returned
        // unfilled and movie stays null.
        if (arguments.containsKey(EXTRA_MOVIE)) {

            movie = arguments.getParcelable(EXTRA_MOVIE);

            if (movie != null) {

                // Add search button listener
                Button searchButton = (Button) rootView.findViewById(R.id.btn_search);
                // The Handler below is created on the main thread, so ShowButtonRunnable also runs
                // there, 300 ms later.
                searchButton.setVisibility(View.INVISIBLE);
                searchButton.setOnClickListener(new SearchClickListener(this));

                // Show the search button after a short delay
                new Handler().postDelayed(new ShowButtonRunnable(this, searchButton), 300);

                // Load Details
                apiParams = new String[]{
                        AppPreferences.getLanguage(getContext()),
                        Integer.toString(movie.getId())
                };


                genresTags = (LinearLayout) rootView.findViewById(R.id.genres_tags);
                genresContainer = (ViewGroup) rootView.findViewById(R.id.genres_tags_container);
                loadGenres();

                // castsContainer is filled later by CastsRunnable, once details are parsed.
                castsContainer = (LinearLayout) rootView.findViewById(R.id.actorsContainer);

                // Set the movie title
                TextView dtv = (TextView) rootView.findViewById(R.id.movie_title);
                dtv.setText(movie.getTitle());

                // Set the movie release date
                TextView rtv = (TextView) rootView.findViewById(R.id.release_date);
                // Parses the stored yyyy-MM-dd date and shows month and year in the default
                // locale, e.g. 2015-06-12 becomes June 2015 in an English locale; an unparseable
                // date is printed and leaves the layout's text.
                DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat fmtOut = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                String rd = movie.getReleaseDate();
                Date testDate;
                try {
                    testDate = fmt.parse(rd);
                    rtv.setText(fmtOut.format(testDate));
                } catch (ParseException e) {
                    e.printStackTrace();
                }


                // Set the movie plot synopsis
                ExpandableTextView ptv = (ExpandableTextView) rootView.findViewById(R.id.expand_text_view);

                // An empty or null overview shows the sorry_overview string instead.
                if (TextUtils.isEmpty(movie.getOverview())) {
                    ptv.setText(getResources().getString(R.string.sorry_overview));
                } else {
                    ptv.setText(movie.getOverview());
                }

                posterView = (ImageView) rootView.findViewById(R.id.movie_poster);
                // Set the transition name for the shared poster transition
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    posterView.setTransitionName(getString(R.string.transition_poster_photo));


                // Kept as fields because DetailsTask fills them after the response is parsed.
                companiesView = (TextView) rootView.findViewById(R.id.production_companies);
                crewView = (ExpandableTextView) rootView.findViewById(R.id.crew);

                // use Glide
                Glide.with(this)
                        .load(POSTER_W_URL + movie.getPosterPath())
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .listener(new MovieDetailsPosterLoadListener(this))
                        .into(posterView);

                RatingBar rb = (RatingBar) rootView.findViewById(R.id.ratingBar);
                // The average is halved for the bar, e.g. 7.6 gives 3.8 stars, while the text
                // below shows it with two decimals, 7.60.
                Float rating = Float.valueOf(movie.getVoteAverage().toString());
                LayerDrawable stars = (LayerDrawable) rb.getProgressDrawable();
                // Layer 2 is the progress layer of the rating bar's drawable, tinted with
                // colorPrimaryDark so the filled stars take that color.
                stars.getDrawable(2).setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimaryDark), PorterDuff.Mode.SRC_ATOP);
                rb.setRating(rating/2);
                TextView tv = (TextView) rootView.findViewById(R.id.average);
                tv.setText(String.format(Locale.getDefault(), "%.2f", movie.getVoteAverage()));

            }

        }

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated (View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroy () {
        super.onDestroy();

        // Cancelling marks the task so showDetails drops its result instead of touching views
        // after destruction.
        if (detailsTask != null) detailsTask.cancel(true);

    }

    @Override
    public void onDetach () {
        super.onDetach();
        // Clears all eight host references bound in onAttach, so the fragment no longer holds the
        // host after detach.
        favoriteListener = null;
        tagListener = null;
        posterListener = null;
        videoListener = null;
        webSearchListener = null;
        posterZoomListener = null;
        ratingListener = null;
        castListener = null;
    }

    /**
     * Parses a details JSON string on a background thread and fills the screen from the result on
     * the main thread; results are keyed "companies", "videos", "casts" and "crew".
     */
    class DetailsTask extends AsyncTask<String, Void, HashMap<String, Object[]>> {

        // Outer fragment, used by the runnables posted from this task
        final MovieDetailsFragment fragment = MovieDetailsFragment.this;

        private DetailsTask() {
        }

        /**
         * Returns null for no input or when parsing throws JSONException, so a missing required
         * key anywhere in the JSON discards the whole result.
         */
        protected HashMap<String, Object[]> parseInBackground(String... params) {

            HashMap<String, Object[]> output = null;
            // Nothing to parse without input
            if (params.length == 0) {
                return null;
            }
            MovieDetailsParser parser = new MovieDetailsParser();
            try {
                output = parser.parseDetails(params[0]);
            } catch (JSONException jsonException){
                jsonException.printStackTrace();
            }

            return output;
        }

        /**
         * Runs on the main thread after parsing; a null result leaves every section unchanged.
         */
        protected void showDetails (HashMap<String, Object[]> result) {
            super.onPostExecute(result);
            // The check reads the fragment's detailsTask field, which onDestroy cancels, so a
            // result arriving after destruction is dropped.
            if (detailsTask == null || detailsTask.isCancelled()) {
                return;
            }

            // If Trailers are available then load a key for the first one
            if (result != null && result.containsKey("videos") && result.get("videos").length > 0) {
                try {
                    videoListener.onVideoKeyReady((String) result.get("videos")[0]);
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

            if (result != null && result.containsKey("companies") && result.get("companies").length > 0) {
                if (companiesView != null) {
                    StringBuilder prodCompanies = new StringBuilder();
                    // The cast to String[] works because the parser stores real String arrays,
                    // typed as Object[] in the map.
                    String[] arrayData = (String[]) result.get("companies");
                    // Names are joined with a comma and a space, e.g. A and B become "A, B".
                    for (String key : arrayData) {
                        if (prodCompanies.length() > 0)
                            prodCompanies.append(", ");
                        prodCompanies.append(key);
                    }
                    companiesView.setText(prodCompanies.toString());
                }
            }

            if (result != null && result.containsKey("crew") && result.get("crew").length > 0) {
                if (crewView != null) {
                    StringBuilder crew = new StringBuilder();
                    String[] arrayData = (String[]) result.get("crew");
                    // Each entry is already HTML such as "<b>A:</b> Director</br>", so the joined
                    // text goes through HtmlTextHelper rather than being set as plain text.
                    for (String key : arrayData) {
                        if (crew.length() > 0)
                            crew.append(", ");
                        crew.append(key);
                    }
                    HtmlTextHelper.setTextWithHtml(crewView, crew.toString());
                }
            }

            if (result != null && result.containsKey("casts") && result.get("casts").length > 0) {
                // Cast rows are built in CastsRunnable, posted to this main-thread Handler so they
                // inflate after the current callback returns.
                new Handler().post(new CastsRunnable(this, result));
            }
        }

        @Override
        protected HashMap<String, Object[]> doInBackground(String... params) {
            return parseInBackground(params);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object[]> result) {
            showDetails(result);
        }

    }

    /**
     * Resolves an array of TMDB genre ids into local Genre rows on a background thread, then posts
     * GenresRunnable to show them.
     */
    class GenresTask extends AsyncTask<int[], Void, Genre[]>  {

        // Outer fragment, used by the runnables posted from this task
        final MovieDetailsFragment fragment = MovieDetailsFragment.this;

        private GenresTask() {
        }

        /**
         * A null result, from no input or a failed lookup, leaves the tags untouched.
         */
        protected void showGenres(Genre[] result) {
            if (result != null) {
                new Handler().post(new GenresRunnable(this, result));
            }
        }

        /**
         * Returns an array the same length as the ids, one lookup per id, with null where no local
         * row matches, e.g. two ids where only the first has a row give {genre, null}. Any
         * exception during the lookups discards the whole array and returns null.
         */
        protected Genre[] fetchGenres(int[]... params) {

            if (params.length == 0) {
                return null;
            }
            int[] movieGenres = params[0];
            Genre[] genres = new Genre[movieGenres.length];

            try {
                for (int x = 0; x < movieGenres.length; x++) {
                    genres[x] = loadGenre(movieGenres[x]);
                }

                return genres;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected Genre[] doInBackground(int[]... params) {
            return fetchGenres(params);
        }

        @Override
        protected void onPostExecute(Genre[] result) {
            showGenres(result);
        }

    }

    /**
     * Turns the details JSON into the map read by showDetails and CastsRunnable; any missing key
     * or wrong type throws JSONException.
     */
    private class MovieDetailsParser {

        public MovieDetailsParser() {
        }

        public HashMap<String, Object[]> parseDetails (String detailsJsonString) throws JSONException {
            HashMap<String, Object[]> data = new HashMap<>();
            final String TMDB_PROD_COM = "production_companies";
            final String TMDB_VIDEOS = "videos";
            final String TMDB_CASTS = "cast";
            final String TMDB_CREDITS = "credits";


            JSONObject detailsJson = new JSONObject(detailsJsonString);

            // Extracting required fields from the JSON

            // Production companies
            JSONArray prodComp = detailsJson.getJSONArray(TMDB_PROD_COM);

            // One company name per entry, in response order.
            String[] companies = new String[prodComp.length()];
            for (int x = 0; x < prodComp.length(); x++) {
                JSONObject company =  prodComp.getJSONObject(x);
                companies[x] = company.getString("name");
            }
            data.put("companies", companies);

            // Trailers videos
            JSONObject videos = detailsJson.getJSONObject(TMDB_VIDEOS);
            JSONArray videoRes = videos.getJSONArray("results");

            // Same length as "results". YouTube keys fill it from index 0 in response order, and
            // the slots left over stay null.
            String[] youtubeKeys = new String[videoRes.length()];
            int youtubeCount = 0;
            for (int x = 0; x < videoRes.length(); x++) {
                JSONObject video = videoRes.getJSONObject(x);

                String site = video.getString("site");
                String key = video.getString("key");
                String id = null;
                if ((site != null && !TextUtils.isEmpty(site))) {
                    // Only results whose site is exactly "YouTube" add a key, e.g. results [Vimeo
                    // k1, YouTube k2] give {k2, null}.
                    if (site.equals("YouTube")) {
                        id = key;
                    }
                }
                if (id != null) youtubeKeys[youtubeCount++] = id;
            }

            data.put("videos", youtubeKeys);

            // Movie casts & crew
            JSONObject credits = detailsJson.getJSONObject(TMDB_CREDITS);

            JSONArray casts = credits.getJSONArray(TMDB_CASTS);
            // Every cast entry must carry all seven fields read below, or getInt or getString
            // throws and the whole parse fails.
            Cast[] castMembers = new Cast[casts.length()];
            for (int x = 0; x < casts.length(); x++){

                JSONObject cast = casts.getJSONObject(x);
                int casterId = cast.getInt("cast_id");
                String casterCharacter = cast.getString("character");
                String casterCreditId = cast.getString("credit_id");
                Long casterPersonId = cast.getLong("id");
                String casterName = cast.getString("name");
                int casterOrder = cast.getInt("order");
                String casterProfilePath = cast.getString("profile_path");

                // Arguments follow the Cast constructor order: cast id, character, credit id,
                // person id, name, order, profile path.
                castMembers[x] = new Cast(casterId, casterCharacter, casterCreditId, casterPersonId, casterName, casterOrder, casterProfilePath);
            }
            data.put("casts", castMembers);

            // Movie credits
            JSONArray crew = credits.getJSONArray("crew");

            String[] creditsResults = new String[crew.length()];


            for (int x = 0; x < crew.length(); x++) {

                JSONObject member = crew.getJSONObject(x);
                String name = member.getString("name");
                String job = member.getString("job");
                // Each crew line is built as HTML markup, bold name and colon followed by the job,
                // for showDetails to render.
                creditsResults[x] = "<b>" + name + ":</b> " + job + "</br>";

            }

            data.put("crew", creditsResults);

            return data;

        }

    }

}
