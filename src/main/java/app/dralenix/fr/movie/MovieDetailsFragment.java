/*
 * Shows the details of one movie: it reads the movie passed in its arguments and at once fills the
 * title, release month, overview, rating and poster, then builds genre tags from the local content
 * provider and fetches companies, crew, cast and trailers from the remote movie API. The host
 * activity must implement every listener interface declared here, and the fragment reports genre
 * taps, poster and cast taps, search requests, poster readiness, the first YouTube trailer key and
 * rating prompts back through them. Data moves in stages: the poster load, whether it succeeds or
 * fails, schedules the network fetch 300 ms later. The response, or a cached copy, is parsed on a
 * background task into a map of arrays, and the results are written into the views on the main
 * thread. mParams carries the language and movie id into that fetch, and the current parse task is
 * kept in a field so onDestroy can cancel it.
 */
package app.dralenix.fr.movie;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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
import app.dralenix.fr.movie.utils.PrefUtils;
import app.dralenix.fr.movie.utils.UiUtils;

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
import com.ms.square.android.expandabletextview.ExpandableTextView;

import de.hdodenhof.circleimageview.CircleImageView;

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
    private final String TAG = MovieDetailsFragment.class.getSimpleName();

    /**
     * Read from the arguments in onCreateView; the genre tags, poster, fetch and search button all
     * read it afterwards.
     */
    private Movie mMovie = null;

    /**
     * Two entries: index 0 is the preferred language and index 1 is the movie id as text.
     * FetchVideoFromServer reads them by these positions.
     */
    private String[] mParams;

    /**
     * The latest parse task. Each fetch replaces it, onDestroy cancels whichever one is stored,
     * and parsed results are applied only while it is non-null and not cancelled.
     */
    private AsyncParseMovieVideosJson mAsyncParseMovieVideosJson;

    /**
     * Host callbacks, each cast from the attached context in onAttach.
     */
    onMovieTagSelectedListener mTagCallback;
    onMovieFavoriteChangeListener mFavoriteCallback;
    onPosterImageReadyListener mPosterCallback;
    onYoutubeReadyListener mOnYoutubeCallback;
    onCastClickListener mOnCastClickListener;
    onPosterClickListener mOnPosterClickListener;
    onSearchRequestListener mOnSearchRequestListener;
    onNeedShowRating mOnNeedShowRating;

    private LinearLayout mGenresTags;
    private ViewGroup mGenresContainer;
    private LinearLayout mActorsContainer;
    private TextView mCompaniesTextView;
    private ExpandableTextView mCrewTextView;
    private ImageView mPoster;

    /**
     * Whether the rate-the-app prompt has already been shown, read from preferences. When it is
     * false, the stored trailer-view count decides whether to ask the host for the prompt.
     */
    private Boolean mAllReadyShowRating;
    private int mNbrViewTrailers;

    /**
     * Stores the movie as a Parcelable under the extra key that onCreateView looks up; that key is
     * the only place the fragment reads its movie from.
     */
    public static MovieDetailsFragment newInstance(Movie movie) {
        MovieDetailsFragment f = new MovieDetailsFragment();
        Bundle args = new Bundle();
        args.putParcelable("app.dralenix.fr.movie.EXTRA_MOVIE", movie);
        f.setArguments(args);
        return f;
    }

    /**
     * Casts the context to each of the eight listener interfaces. If it lacks any one of them,
     * attaching fails with a ClassCastException that carries the context's text.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            mFavoriteCallback = (onMovieFavoriteChangeListener) context;
            mTagCallback = (onMovieTagSelectedListener) context;
            mPosterCallback = (onPosterImageReadyListener) context;
            mOnYoutubeCallback = (onYoutubeReadyListener) context;
            mOnSearchRequestListener = (onSearchRequestListener) context;
            mOnCastClickListener = (onCastClickListener) context;
            mOnPosterClickListener = (onPosterClickListener) context;
            mOnNeedShowRating = (onNeedShowRating) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement onMovieFavoriteChangeListener" +
                    " & onMovieTagSelectedListener" +
                    "& onPosterImageReadyListener" +
                    " & onYoutubeRequestListener" +
                    " & onCastClickListener"
            );
        }
    }

    public interface onMovieFavoriteChangeListener {
        void onMovieFavoriteChange(Boolean isFavorite);
    }

    /**
     * Receives the genre's API id as decimal text, along with its display name, when a tag is
     * tapped.
     */
    public interface onMovieTagSelectedListener {
        void onGenreSelected(String genreApiId, String genreName);
    }

    /**
     * Called with the poster view after the Glide poster load ends, on success or error, and only
     * on Lollipop and later, where the poster carries a transition name.
     */
    public interface onPosterImageReadyListener {
        void onPosterReady(View poster);
    }

    /**
     * Receives the key of the first YouTube video in the parsed response.
     */
    public interface onYoutubeReadyListener {
        void youtubeVideoReadyListener(String videoKey);
    }

    /**
     * Receives the tapped cast entry and its round profile image view.
     */
    public interface onCastClickListener {
        void onCastClick(Cast cast, View view);
    }

    /**
     * Receives the original-size image URL and the poster view when a loaded poster is tapped.
     */
    public interface onPosterClickListener {
        void onPosterClicked(String posterApiUrl, View view);
    }

    /**
     * Receives the movie title when the search button is pressed.
     */
    public interface onSearchRequestListener {
        void onSearchRequest(String needSearchStr);
    }

    /**
     * Asked to show the rate-the-app prompt when onCreateView finds the trailer-view count above
     * four.
     */
    public interface onNeedShowRating {
        void showRating();
    }

    /**
     * Drops the host references so the fragment stops holding the activity after it detaches.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        if (mFavoriteCallback != null)
            mFavoriteCallback = null;
        if (mTagCallback != null)
            mTagCallback = null;
        if (mPosterCallback != null)
            mPosterCallback = null;
        if (mOnYoutubeCallback != null)
            mOnYoutubeCallback = null;
        if (mOnCastClickListener != null)
            mOnCastClickListener = null;
        if (mOnPosterClickListener != null)
            mOnPosterClickListener = null;
        if (mOnNeedShowRating != null)
            mOnNeedShowRating = null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movie_details, container, false);

        // The prompt is requested only when preferences say it has not been shown and the trailer
        // count is above four. For example, a count of 4 does nothing and a count of 5 calls
        // showRating.
        mAllReadyShowRating = PrefUtils.IsAllreadyShowingRateApp(getContext());
        if (!mAllReadyShowRating) {
            mNbrViewTrailers = PrefUtils.GetNbrViewTrailer(getContext());
            if (mNbrViewTrailers > 4) {
                mOnNeedShowRating.showRating();
            }
        }

        Bundle bundle = getArguments();
        // If the movie extra is absent or null, the inflated layout is returned with none of its
        // views filled.
        if (bundle.containsKey("app.dralenix.fr.movie.EXTRA_MOVIE")) {
            mMovie = bundle.getParcelable("app.dralenix.fr.movie.EXTRA_MOVIE");

            if (mMovie != null) {

                final Button mBtnSearch = (Button) root.findViewById(R.id.btn_search);
                // The button starts invisible and a posted runnable reveals it 300 ms later. A tap
                // sends the movie title to the host.
                mBtnSearch.setVisibility(View.INVISIBLE);
                mBtnSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mOnSearchRequestListener.onSearchRequest(mMovie.getTitle());
                    }
                });

                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mBtnSearch.setVisibility(View.VISIBLE);
                    }
                }, 300);

                // Kept in a field because the delayed fetch runs from the Glide callbacks below,
                // which read it from there.
                mParams = new String[]{
                        PrefUtils.GetPrefLanguage(getContext()),
                        Integer.toString(mMovie.getId())
                };

                mGenresTags = (LinearLayout) root.findViewById(R.id.genres_tags);
                mGenresContainer = (ViewGroup) root.findViewById(R.id.genres_tags_container);
                // Needs both genre views assigned just above, since it either hides the container
                // or starts a task that fills the tags.
                displayGenresTags();

                mActorsContainer = (LinearLayout) root.findViewById(R.id.actorsContainer);

                TextView mMovieTitle = (TextView) root.findViewById(R.id.movie_title);
                mMovieTitle.setText(mMovie.getTitle());

                // Release date
                TextView mRelaseDate = (TextView) root.findViewById(R.id.release_date);
                // The API date uses yyyy-MM-dd and is shown as the full month name and the year in
                // the device locale. For example, 2015-06-12 becomes June 2015 in an English
                // locale. On a ParseException the text view keeps its layout text.
                DateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
                DateFormat dateFormatter = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
                String startDate = mMovie.getRelease_date();
                try {
                    Date parsedDate = parser.parse(startDate);
                    String formattedDate = dateFormatter.format(parsedDate);
                    mRelaseDate.setText(formattedDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Overview shown in an expandable text view
                ExpandableTextView expTv1 = (ExpandableTextView) root.findViewById(R.id.expand_text_view);
                // TextUtils.isEmpty is true for both null and the empty string, so either case
                // shows the sorry_overview string.
                if (TextUtils.isEmpty(mMovie.getOverview())) {
                    expTv1.setText(getResources().getString(R.string.sorry_overview));
                } else {
                    expTv1.setText(mMovie.getOverview());
                }

                mPoster = (ImageView) root.findViewById(R.id.movie_poster);
                // The shared-element transition name exists only from Lollipop on; onPosterReady
                // is gated the same way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mPoster.setTransitionName(getString(R.string.transition_poster_photo));
                }

                mCompaniesTextView = (TextView) root.findViewById(R.id.production_companies);
                mCrewTextView = (ExpandableTextView) root.findViewById(R.id.crew);

                // The w300 size is used for the inline poster. Both listener branches return
                // false, so Glide still puts the loaded image or the error drawable into the view
                // itself.
                Glide.with(this)
                        .load("http://image.tmdb.org/t/p/w300" + mMovie.getPoster_path())
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mPosterCallback.onPosterReady(mPoster);
                                }

                                // Posts the fetch 300 ms later on the looper of the calling
                                // thread; the fetch itself then runs asynchronously.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FetchVideoFromServer(mParams);
                                    }
                                }, 300);

                                return false;

                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                    mPosterCallback.onPosterReady(mPoster);
                                }

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        FetchVideoFromServer(mParams);
                                    }
                                }, 300);

                                mPoster.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mOnPosterClickListener.onPosterClicked("http://image.tmdb.org/t/p/original" + mMovie.getPoster_path(), mPoster);
                                    }
                                });
                                return false;
                            }
                        })
                        .into(mPoster);


                RatingBar mRating = (RatingBar) root.findViewById(R.id.ratingBar);

                // The average goes through its string form into a Float, and the bar shows half of
                // it. For example, an average of 7.4 gives 3.7 stars.
                Float rating = Float.valueOf(mMovie.getVote_average().toString());
                // Layer 2 of the bar's layered progress drawable, the filled-star layer in the
                // standard rating bar, is tinted with colorPrimaryDark.
                LayerDrawable stars = (LayerDrawable) mRating.getProgressDrawable();
                stars.getDrawable(2).setColorFilter(
                        ContextCompat.getColor(getContext(), R.color.colorPrimaryDark),
                        PorterDuff.Mode.SRC_ATOP
                );
                mRating.setRating(rating / 2);

                // Central rate
                TextView mAverage = (TextView) root.findViewById(R.id.average);
                // Two decimals in the device locale, so 7.4 is shown as 7.40.
                mAverage.setText(String.format(Locale.getDefault(), "%.2f", mMovie.getVote_average()));


            }
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A cancelled AsyncTask does not call onPostExecute, so no parsed data reaches the
        // destroyed views. If no fetch was ever started, the field is null and there is nothing to
        // cancel.
        if (mAsyncParseMovieVideosJson != null) {
            mAsyncParseMovieVideosJson.cancel(true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Finds the lang row whose name equals the preferred language and returns its row id, or null
     * if no row matches. Its only caller, getGenre, runs it on the background thread of
     * FetchGenreFromDb.
     */
    private Long getLangId() {
        String prefLang = PrefUtils.GetPrefLanguage(getContext().getApplicationContext());
        Log.d(TAG, prefLang);
        LangSelection langSelection = new LangSelection();
        langSelection.langName(prefLang);

        Long langId = null;
        LangCursor c = langSelection.query(getContext().getApplicationContext().getContentResolver());

        // If several rows share the name, only the first is used.
        if (c.moveToFirst()) {
            langId = c.getId();
        }
        c.close();

        return langId;
    }

    /**
     * Matches by API genre id and by the preferred language's id, so names come back in that
     * language. It runs the language query again for every genre, and returns null when no genre
     * row matches.
     */
    private Genre getGenre(long genreId) {

        GenreSelection genreSelection = new GenreSelection();
        genreSelection.genreId(genreId).and().mainLangId(getLangId());

        GenreCursor genreCursor = genreSelection.query(
                getContext().getApplicationContext().getContentResolver()
        );

        Genre g = null;
        if (genreCursor.moveToFirst()) {
            // The long cursor ids are narrowed to int for the Genre.
            g = new Genre(
                    (int) genreCursor.getId(),
                    genreCursor.getName(),
                    (int) genreCursor.getGenreId()
            );
        }
        genreCursor.close();
        return g;
    }

    /**
     * Resolves the movie's genre ids against the local database on a background thread, then
     * rebuilds the tag row on the main thread. The result keeps the input order and length, with
     * null for any id that has no local row.
     */
    private class FetchGenreFromDb extends AsyncTask<int[], Void, Genre[]> {

        @Override
        protected Genre[] doInBackground(final int[]... params) {

            // With no argument array the result is null, which onPostExecute logs as an error.
            if (params.length == 0) {
                return null;
            }

            int[] genreIds = params[0];

            Genre[] genres = new Genre[genreIds.length];

            // Any exception during the lookups discards every genre found so far, so the tags are
            // either rebuilt in full or left untouched.
            try {
                for (int i = 0; i < genreIds.length; i++) {
                    genres[i] = getGenre(genreIds[i]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            return genres;
        }

        @Override
        protected void onPostExecute(final Genre[] genres) {
            if (genres != null) {
                // onPostExecute already runs on the main thread; posting only defers the rebuild
                // to a later pass of its loop.
                Handler handler = new Handler();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Old tags are cleared first so that running again does not duplicate
                            // them.
                            mGenresTags.removeAllViews();

                            final LayoutInflater inflater = LayoutInflater.from(
                                    getContext().getApplicationContext()
                            );
                            for (final Genre g : genres) {
                                // An id with no local genre row has no tag.
                                if (g == null) continue;

                                final TextView genreTagView = (TextView) inflater.inflate(R.layout.list_item_genre, mGenresTags, false);
                                genreTagView.setText(g.getName());
                                genreTagView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        mTagCallback.onGenreSelected(Integer.toString(g.getApiId()), g.getName());
                                    }
                                });

                                mGenresTags.addView(genreTagView);
                            }

                            // The container fades in after the tags are added, even when every
                            // genre was null and the row stays empty.
                            Animation fadeInAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                            mGenresContainer.startAnimation(fadeInAnimation);

                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                Log.e(TAG, "Error retriving genre from local database");
            }
        }
    }

    /**
     * With no genre ids the whole container is hidden and no task starts; otherwise the ids are
     * resolved in the background.
     */
    private void displayGenresTags() {
        int[] mGenreIds = mMovie.getGenre_ids();
        if (mGenreIds.length > 0) {
            new FetchGenreFromDb().execute(mGenreIds);
        } else {
            mGenresContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one request for the movie with credits, videos, images and reviews appended. It
     * parses the response from the Volley cache when an entry exists for the same URL, or from the
     * network otherwise, and either way through a freshly created parse task stored in the field.
     */
    private void FetchVideoFromServer(String[] params) {

        Uri.Builder builder = Uri.parse("http://api.themoviedb.org/3/movie").buildUpon();
        String mApiKey = "YOUR_TMDB_API_KEY";
        String movieId = params[1];
        builder.appendPath(movieId);

        builder
                .appendQueryParameter("language", params[0])
                .appendQueryParameter("api_key", mApiKey)
                .appendQueryParameter("append_to_response", "credits,videos,images,reviews")
                .build();

        String tag_json_arry = "json_array_req";
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        // The cache key is the full URL string, so a different language or movie id gives a
        // different entry.
        Cache.Entry entry = cache.get(builder.toString());

        mAsyncParseMovieVideosJson = new AsyncParseMovieVideosJson();
        if (entry != null) {
            try {
                // Cached bytes are decoded as UTF-8 text, the same kind of string the network path
                // gives the parser.
                String movieCacheRequestData = new String(entry.data, "UTF-8");
                mAsyncParseMovieVideosJson.execute(movieCacheRequestData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                    Request.Method.GET,
                    builder.toString(),
                    null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                // An AsyncTask can run only once. If this instance has already
                                // started, the IllegalStateException is caught and the response is
                                // dropped.
                                mAsyncParseMovieVideosJson.execute(response.toString());
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Network errors are only logged, so no trailer, cast, crew or companies
                    // appear.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());
                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_arry);
        }
    }

    /**
     * Parses the movie JSON on a background thread into arrays keyed videos, companies, casts and
     * crew, then fills the views from them on the main thread.
     */
    private class AsyncParseMovieVideosJson extends AsyncTask<String, Void, HashMap<String, Object[]>> {
        @Override
        protected HashMap<String, Object[]> doInBackground(String... params) {
            MovieVideosJsonParser videoParser;
            HashMap<String, Object[]> hashMap = null;

            // A JSON error, or no argument, leaves the map null, and onPostExecute then skips
            // every section.
            if (params.length != 0) {
                try {
                    videoParser = new MovieVideosJsonParser();
                    hashMap = videoParser.getMovieVideosDataFromJson(params[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return hashMap;
        }

        @Override
        protected void onPostExecute(final HashMap<String, Object[]> hashmap) {
            super.onPostExecute(hashmap);
            // Checks the stored field, not this instance, so results are applied only while the
            // fragment still holds a task that has not been cancelled.
            if (mAsyncParseMovieVideosJson != null && !mAsyncParseMovieVideosJson.isCancelled()) {

                // Only slot 0 is sent; it holds the first YouTube key when the response lists any
                // YouTube video.
                if (hashmap != null && hashmap.containsKey("videos") && hashmap.get("videos").length > 0) {
                    try {
                        mOnYoutubeCallback.youtubeVideoReadyListener((String) hashmap.get("videos")[0]);
                    } catch (NullPointerException ex) {
                        ex.printStackTrace();
                    }

                } else {
                    Log.d(TAG, "There's no video return by the database, or videos instance is null");
                }

                if (hashmap != null && hashmap.containsKey("companies") && hashmap.get("companies").length > 0 && mCompaniesTextView != null) {
                    // Entries are joined with a comma and a space, so A, B and C give "A, B, C".
                    // Each section is skipped if its view was never found.
                    StringBuilder builder = new StringBuilder();
                    for (String string : (String[]) hashmap.get("companies")) {
                        if (builder.length() > 0) {
                            builder.append(", ");
                        }
                        builder.append(string);
                    }
                    mCompaniesTextView.setText(builder.toString());
                }

                if (hashmap != null && hashmap.containsKey("crew") && hashmap.get("crew").length > 0 && mCrewTextView != null) {
                    // Each crew entry already ends in its own break tag, and the commas fall
                    // between entries. The joined text goes through setTextMaybeHtml so the markup
                    // can be rendered.
                    StringBuilder builder = new StringBuilder();
                    for (String string : (String[]) hashmap.get("crew")) {
                        if (builder.length() > 0) {
                            builder.append(", ");
                        }
                        builder.append(string);
                    }
                    UiUtils.setTextMaybeHtml(mCrewTextView, builder.toString());

                }

                if (hashmap != null && hashmap.containsKey("casts") && hashmap.get("casts").length > 0) {

                    // Rows are appended after any already in the container, in the order of the
                    // parsed cast array.
                    Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            for (final Cast cast : (Cast[]) hashmap.get("casts")) {
                                try {
                                    // Inflated with no parent and then added, so the item's root
                                    // layout attributes are ignored and the container's defaults
                                    // apply.
                                    View child = getActivity().getLayoutInflater().inflate(R.layout.item_actors, null);
                                    mActorsContainer.addView(child);

                                    TextView actorName = (TextView) child.findViewById(R.id.actor_name);
                                    TextView characterName = (TextView) child.findViewById(R.id.character_name);
                                    final CircleImageView profileImage = (CircleImageView) child.findViewById(R.id.profile_actor_image);

                                    actorName.setText(cast.getName());
                                    characterName.setText(cast.getCharacter());

                                    // Each profile picture uses the w300 path; a failed load shows
                                    // default_profile.
                                    Glide.with(getContext())
                                            .load("http://image.tmdb.org/t/p/w300" + cast.getProfile_path())
                                            .error(R.drawable.default_profile)
                                            .into(profileImage);

                                    child.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            mOnCastClickListener.onCastClick(cast, profileImage);
                                        }
                                    });
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                } else {
                    Log.e(TAG, "There's no cast return by the database");
                }

            } else {
                Log.e(TAG, "Async is null");
            }
        }
    }

    /**
     * Turns the movie response into the four arrays the fragment displays. Every key read here
     * uses a strict getter, so a missing production_companies, videos.results, credits.cast or
     * credits.crew, or a missing field in any entry, throws a JSONException and ends the whole
     * parse.
     */
    private class MovieVideosJsonParser {

        public MovieVideosJsonParser() {
        }

        public HashMap<String, Object[]> getMovieVideosDataFromJson(String jsonDataStr) throws JSONException {

            HashMap<String, Object[]> hashMap = new HashMap<>();
            JSONObject jsonStr = new JSONObject(jsonDataStr);

            JSONArray jsonArrayCompanies = jsonStr.getJSONArray("production_companies");
            String[] companies = new String[jsonArrayCompanies.length()];
            for (int i = 0; i < jsonArrayCompanies.length(); i++) {
                JSONObject objCompanie = jsonArrayCompanies.getJSONObject(i);
                companies[i] = objCompanie.getString("name");
            }
            hashMap.put("companies", companies);

            JSONObject jsonObjVideos = jsonStr.getJSONObject("videos");
            JSONArray videoArray = jsonObjVideos.getJSONArray("results");
            // The array keeps the API's length. YouTube keys fill it from the first slot in the
            // API's order, and the slots left over stay null.
            String[] videos = new String[videoArray.length()];
            int youtubeCount = 0;
            // Site matching is exact and case-sensitive. For example, results with sites Vimeo a,
            // YouTube b and YouTube c give the array b, c, null.
            for (int i = 0; i < videoArray.length(); i++) {
                JSONObject jsonVideo = videoArray.getJSONObject(i);

                String site = jsonVideo.getString("site");
                String key = jsonVideo.getString("key");

                if (site != null && !TextUtils.isEmpty(site)) {
                    if (site.equals("YouTube")) {
                        videos[youtubeCount++] = key;
                    }
                } else {
                    videos[i] = null;
                }
            }

            hashMap.put("videos", videos);

            JSONObject jsonObjCast = jsonStr.getJSONObject("credits");
            JSONArray castArray = jsonObjCast.getJSONArray("cast");
            // Cast entries keep the API order, and one entry missing cast_id, order or any other
            // field read below fails the whole parse.
            Cast[] cast = new Cast[castArray.length()];
            for (int i = 0; i < castArray.length(); i++) {
                JSONObject jsonCast = castArray.getJSONObject(i);
                int castId = jsonCast.getInt("cast_id");
                String character = jsonCast.getString("character");
                String creditId = jsonCast.getString("credit_id");
                Long id = jsonCast.getLong("id");
                String name = jsonCast.getString("name");
                int order = jsonCast.getInt("order");
                String profile_path = jsonCast.getString("profile_path");
                cast[i] = new Cast(castId, character, creditId, id, name, order, profile_path);
            }
            hashMap.put("casts", cast);

            JSONArray crewArray = jsonObjCast.getJSONArray("crew");
            String[] crews = new String[crewArray.length()];
            for (int i = 0; i < crewArray.length(); i++) {
                JSONObject objCrew = crewArray.getJSONObject(i);
                // Name and job are HTML-escaped, so the only markup is the bold label and the
                // break. For example, name "A&B" and job "Writer" give "<b>A&amp;B:</b>
                // Writer</br>".
                crews[i] = "<b>" + TextUtils.htmlEncode(objCrew.getString("name")) + ":</b> " + TextUtils.htmlEncode(objCrew.getString("job")) + "</br>";

            }
            hashMap.put("crew", crews);


            return hashMap;
        }
    }
}
