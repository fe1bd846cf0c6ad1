/*
 * Shows one actor's detail screen. The actor from the arguments gives the name and profile picture
 * right away. A single TMDb person request then brings the biography, birthday, aliases, links,
 * images and filmography; it is answered from the Volley cache when an entry exists, and otherwise
 * from the network. The JSON string goes to AsyncParseActorJson, which runs ActorJsonParser in the
 * background and then hands the resulting map to setActorValues on the main thread to fill the
 * views. Both grid adapters hold the fragment's own lists, so those lists are refilled in place.
 * Clicks and loaded images reach the host activity through sCallBacks.
 */
package app.dralenix.fr.movie;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Cast;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.utils.DeviceUtils;
import app.dralenix.fr.movie.utils.PrefUtils;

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

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.UnsupportedEncodingException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActorDetailsFragment extends Fragment {

    private final String TAG = ActorDetailsFragment.class.getSimpleName();
    ///////////////////////////////////////////////////
    // VIEWS
    ///////////////////////////////////////////////////
    private TextView mBiographyTextView;
    private TextView mActorAlsoKnownAs;
    private TextView mActorBirthday;
    private TextView mActorNameTextView;
    private CircleImageView mProfileImage;
    private ImageView mFacebookimageView;
    private ImageView mTwitterimageView;
    private ImageView mHomepage;
    private TextView mEmptyTextViewFilmographie;
    private TextView mEmptyImages;
    // Filmography
    private RecyclerView mRecyclerViewFilmographie;
    private MovieRecyclerAdapter mMovieRecyclerAdapter;
    // Images
    private RecyclerView mRecyclerViewImages;
    private ImageRecyclerAdapter mImageRecyclerAdapter;

    ///////////////////////////////////////////////////
    // PRIVATE VARIABLES
    ///////////////////////////////////////////////////
    private Actor mActor;
    /**
     * Profile image paths from the last parse; setActorValues copies them into mImages_list after
     * dropping entries that read "null".
     */
    private ArrayList<String> mActor_images;
    /**
     * Tagged image paths from the last parse; when there is at least one, these go to the host
     * instead of the profile images.
     */
    private ArrayList<String> mActor_tagged_images;
    /**
     * Filmography from the last parse; it is filtered into mFilmographie_list rather than shown
     * directly.
     */
    private ArrayList<Cast> mCasts;
    /**
     * The same list object the filmography adapter reads, so it is cleared and refilled rather
     * than replaced; a new list would not reach the adapter.
     */
    private ArrayList<Cast> mFilmographie_list;
    /**
     * The same list object the image adapter reads, kept in place for the same reason as
     * mFilmographie_list.
     */
    private ArrayList<String> mImages_list;
    private ActorJsonParser mActorJsonParser;
    private AsyncParseActorJson mAsyncParseActorJson;

    /**
     * The host activity, which must implement this callback interface.
     */
    private sCallBacks mCallbacks;
    /**
     * Set to alpha 0 in onCreateView and made opaque only once a Facebook or Twitter id is found.
     */
    private LinearLayout mSocialContener;

    ///////////////////////////////////////////////////
    // Saving State
    ///////////////////////////////////////////////////
    private String BUNDLE_ACTOR = "app.dralenix.fr.movie.BUNDLE_ACTOR";
    /**
     * Keys for saved instance state: onSaveInstanceState writes the actor, casts and images under
     * these, and onCreateView reads them back.
     */
    private String BUNDLE_CASTS = "app.dralenix.fr.movie.BUNDLE_CASTS";
    private String BUNDLE_IMAGES = "app.dralenix.fr.movie.BUNDLE_IMAGES";
    private String BUNDLE_TAGGED_IMAGES = "app.dralenix.fr.movie.BUNDLE_TAGGED_IMAGES";

    // HashMap
    private final String MAP_ACTOR = "map_actor";
    private final String MAP_CAST = "map_cast";
    private final String MAP_IMAGES = "map_images";
    private final String MAP_TAGGED_IMAGES = "map_tagged_images";


    ///////////////////////////////////////
    // Fragment Life cycle
    ///////////////////////////////////////
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks at attach time that the host implements sCallBacks, so a wrong host fails here
        // with a clear message instead of at the first callback.
        try {
            mCallbacks = (sCallBacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement sCallBacks");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropped so the fragment keeps no reference to an activity it is no longer attached to.
        mCallbacks = null;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_actor_details, container, false);
        // Get arguments
        Bundle arguments = getArguments();
        // getArguments must not return null here, so the fragment is expected to come from
        // newInstance; without the key, mActor stays null and neither the picture nor the fetch is
        // started.
        if (arguments.containsKey("app.dralenix.fr.movie.EXTRA_ACTOR")) {
            mActor = arguments.getParcelable("app.dralenix.fr.movie.EXTRA_ACTOR");
        }
        // Saved state overrides the argument actor. Restored lists feed the adapters directly
        // until the fetch below refills them. mActor_images stays null until then.
        if (savedInstanceState != null) {
            mActor = savedInstanceState.getParcelable(BUNDLE_ACTOR);
            mFilmographie_list = savedInstanceState.getParcelableArrayList(BUNDLE_CASTS);
            mImages_list = savedInstanceState.getStringArrayList(BUNDLE_IMAGES);

        } else {
            // A fresh start creates empty lists so the adapters below always get a non-null list
            // to hold.
            mActor_images = new ArrayList<>();
            mFilmographie_list = new ArrayList<>();
            mImages_list = new ArrayList<String>();
        }

        /**
         *  Actor layout
         * */

        // biography Actor
        mBiographyTextView = (TextView) rootView.findViewById(R.id.biography);
        // name Actor
        mActorNameTextView = (TextView) rootView.findViewById(R.id.actor_name);
        // also know as Actor text view
        mActorAlsoKnownAs = (TextView) rootView.findViewById(R.id.actor_also_known_as);
        // Birthday Actor text view
        mActorBirthday = (TextView) rootView.findViewById(R.id.bithday);
        // Profile image Actor
        mProfileImage = (CircleImageView) rootView.findViewById(R.id.profile_actor_image);
        // Social network image view
        mSocialContener = (LinearLayout) rootView.findViewById(R.id.social_links_contener);
        // Hidden by alpha rather than visibility, so it keeps its space until setActorValues
        // decides to show or remove it.
        mSocialContener.setAlpha(0f);
        mTwitterimageView = (ImageView) rootView.findViewById(R.id.twitter);
        mFacebookimageView = (ImageView) rootView.findViewById(R.id.facebook);
        mHomepage = (ImageView) rootView.findViewById(R.id.homepage);


        // Filmography
        mEmptyTextViewFilmographie = (TextView) rootView.findViewById(R.id.emptyTextViewFilmographie);
        mRecyclerViewFilmographie = (RecyclerView) rootView.findViewById(R.id.recyclerView_filmographie);
        mRecyclerViewFilmographie.setHasFixedSize(false);
        // Nested scrolling is off so the grid moves with the enclosing scroll view instead of
        // scrolling on its own.
        mRecyclerViewFilmographie.setNestedScrollingEnabled(false);
        // The column count comes from a resource. MovieRecyclerAdapter.ViewHolder divides the
        // screen width by that same value to size each cell.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_num_col_filmographie));
        mRecyclerViewFilmographie.setLayoutManager(layoutManager);
        // The adapter keeps a reference to mFilmographie_list itself, which is why setActorValues
        // refills that exact list.
        mMovieRecyclerAdapter = new MovieRecyclerAdapter(mFilmographie_list, R.layout.list_item_movie, getContext());
        mRecyclerViewFilmographie.setAdapter(mMovieRecyclerAdapter);


        // Images
        mEmptyImages = (TextView) rootView.findViewById(R.id.emptyImages);
        mRecyclerViewImages = (RecyclerView) rootView.findViewById(R.id.recyclerView_images);
        mRecyclerViewImages.setHasFixedSize(false);
        mRecyclerViewImages.setNestedScrollingEnabled(false);
        GridLayoutManager layoutManagerImages = new GridLayoutManager(getContext(), getResources().getInteger(R.integer.grid_num_col_image));
        mRecyclerViewImages.setLayoutManager(layoutManagerImages);
        mImageRecyclerAdapter = new ImageRecyclerAdapter(mImages_list, R.layout.list_item_image_grid, getContext());
        mRecyclerViewImages.setAdapter(mImageRecyclerAdapter);

        // With no actor the grids stay as created and no request is made.
        if (mActor != null) {
            /*
            * Actor Profile
            * */
            String sizeMediumPoster = "w300";
            // The picture URL is the TMDb image base, the w300 size segment, and the actor's
            // profile path appended directly.
            String urlPicture = "http://image.tmdb.org/t/p/" + sizeMediumPoster;
            Glide.with(this).load(urlPicture + mActor.getProfile_path()).dontAnimate().error(R.drawable.default_profile)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            // onPosterReady is called on failure as well as on success, so the
                            // host hears back in both cases. Returning false lets Glide go on to
                            // show the error drawable itself.
                            mCallbacks.onPosterReady(mProfileImage);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // Same callback on success; returning false lets Glide set the loaded
                            // image into the view.
                            mCallbacks.onPosterReady(mProfileImage);
                            return false;
                        }
                    })
                    .into(mProfileImage);
            // Only the name is known before the fetch; every other text field waits for
            // setActorValues.
            mActorNameTextView.setText(mActor.getName());
            /*
            * Fetch the Actor from the backend
            * */
            String[] params = new String[]{PrefUtils.GetPrefLanguage(getActivity().getApplicationContext()), Long.toString(mActor.getId())};

            // Fetched after a restore too: the saved lists refill the grids at once, but only
            // setActorValues sets the biography, birthday, aliases and links. The response is
            // usually still in the Volley cache then.
            FetchActor(params);

        }

        return rootView;
    }

    /**
     * Host contract: image and poster clicks, link requests, the loaded image list and the ready
     * profile view are all handed to the activity through these methods.
     */
    public interface sCallBacks {
        void onImageClick(List<String> items, int position, View v);

        void onMoviePosterClick(Cast items, int position, View v);

        void onActorFetched(List<String> images);

        void onPosterReady(View view);

        void onActorHomepageRequested(String actor_homepage, String name);

        void onActorFacebookRequested(String fb_id);

        void onActorTwitterRequested(String twitter_id);


    }

    /**
     * Puts the actor under the same key onCreateView looks up, so a fragment built here always has
     * the arguments it needs.
     */
    public static ActorDetailsFragment newInstance(Actor actor) {
        ActorDetailsFragment f = new ActorDetailsFragment();

        Bundle args = new Bundle();
        args.putParcelable("app.dralenix.fr.movie.EXTRA_ACTOR", actor);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the lists lets a recreated fragment show its grids before the new fetch finishes.
        outState.putParcelable(BUNDLE_ACTOR, mActor);
        outState.putParcelableArrayList(BUNDLE_CASTS, mFilmographie_list);
        outState.putStringArrayList(BUNDLE_IMAGES, mImages_list);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still in flight is cancelled too, so its response starts no parse task after
        // the fragment is gone.
        AppController.getInstance().getRequestQueue().cancelAll("json_array_req_one_actor");
        //  ByeBye AsyncTask
        if (mAsyncParseActorJson != null) {
            // After cancel(true), AsyncTask skips onPostExecute, so setActorValues does not run
            // against views being torn down.
            mAsyncParseActorJson.cancel(true);
        }
    }


    /**
     * params[0] is the language and params[1] the actor id, as built in onCreateView.
     */
    private void FetchActor(String[] params) {
        String mApiKey;
        // One request to the person endpoint; append_to_response folds external ids, images,
        // tagged images and movie credits into the same JSON, so one parse fills the whole screen.
        final Uri.Builder uriBuilder = Uri.parse("http://api.themoviedb.org/3/person").buildUpon();
        mApiKey = "YOUR_TMDB_API_KEY";
        uriBuilder.appendPath(params[1]);
        uriBuilder.appendQueryParameter("language", params[0]).appendQueryParameter("append_to_response", "external_ids,images,tagged_images,movie_credits")
                .appendQueryParameter("api_key", mApiKey).build();

        // Tag used to cancel the request
        String tag_json_arry = "json_array_req_one_actor";
        // Volley keys GET responses by URL, so this lookup uses the same built URL string. A found
        // entry is parsed as it is, without checking whether it has expired.
        Cache cache = AppController.getInstance().getRequestQueue().getCache();
        Cache.Entry entry = cache.get(uriBuilder.toString());

        if (entry != null) {
            // fetch the data from cache
            try {
                Log.d(TAG, "Loaded from Volley Cache");
                // The cached bytes are the raw response body, decoded as UTF-8 into the same
                // string form the network path passes on.
                String actorCacheRequestData = new String(entry.data, "UTF-8");
                mAsyncParseActorJson = new AsyncParseActorJson();
                // The task is kept in the field so onDestroy can cancel it.
                mAsyncParseActorJson.execute(actorCacheRequestData);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            // making fresh volley request and getting json
            Log.d(TAG, "Loaded from Network");
            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    uriBuilder.toString(), null,
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            // Parsing runs off the main thread. The new task replaces the field so
                            // onDestroy cancels the latest one.
                            mAsyncParseActorJson = new AsyncParseActorJson();
                            mAsyncParseActorJson.execute(response.toString());
                        }
                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // On failure only a log line is written; the screen keeps just the name and
                    // picture set in onCreateView.
                    VolleyLog.d(TAG, "Error: " + error.getMessage());

                }
            });

            // Adding request to request queue
            AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_arry);
        }

    }


    /**
     * Applies parsed data to the views. When given a map it first loads the fields from it,
     * otherwise it uses the fields as they are. mActor and its biography must be non-null, since
     * both are dereferenced without a check.
     */
    private void setActorValues(@Nullable HashMap<String, Object> map) {
        AlphaAnimation animAlpha = new AlphaAnimation(0.0f, 1.0f);
        animAlpha.setDuration(1000);
        animAlpha.setStartOffset(0);
        animAlpha.setFillAfter(true);
        if (map != null) {
            mActor = (Actor) map.get(MAP_ACTOR);
            mCasts = (ArrayList<Cast>) map.get(MAP_CAST);
            mActor_images = (ArrayList<String>) map.get(MAP_IMAGES);
            mActor_tagged_images = (ArrayList<String>) map.get(MAP_TAGGED_IMAGES);
        }
        // The host gets an image list only when all four parts are present. Tagged images win when
        // there is at least one, so 2 tagged and 8 profile images send the 2 tagged ones.
        if (mActor != null && mCasts != null && mActor_images != null && mActor_tagged_images != null) {
            if (mActor_tagged_images.size() > 0) {
                mCallbacks.onActorFetched(mActor_tagged_images);
            } else {
                mCallbacks.onActorFetched(mActor_images);
            }

        }

        // org.json returns a JSON null from getString as the text "null", so that text counts as
        // no biography, along with the empty string.
        if (!mActor.getBiography().equals("null") && !TextUtils.isEmpty(mActor.getBiography())) {
            mBiographyTextView.setText(mActor.getBiography());
        } else {
            mBiographyTextView.setText(getString(R.string.empty_biography));
        }
        mBiographyTextView.startAnimation(animAlpha);
        if (mActor.getAlso_known_as() != null && mActor.getAlso_known_as().length > 0) {
            // Joins the aliases with " - ", then deletes the character two from the end, which is
            // the dash of the last separator. For A and B, "A - B - " becomes "A - B  " before it
            // fills the aka string resource.
            StringBuilder sb = new StringBuilder();
            for (String s : mActor.getAlso_known_as()) {
                sb.append(s).append(" - ");
            }
            if (sb.length() > 0)
                sb.deleteCharAt(sb.length() - 2);
            mActorAlsoKnownAs.setText(Html.fromHtml(getString(R.string.aka, sb)));

        } else {
            // No aliases, including the empty array the parser falls back to, removes the line
            // entirely.
            mActorAlsoKnownAs.setVisibility(View.GONE);
        }

        if (mActor.getBirthday() != null && !TextUtils.isEmpty(mActor.getBirthday())) {
            // Dates arrive as yyyy-MM-dd and are shown in the device locale, so 1970-01-31 becomes
            // 31 January 1970 in English. A value that does not parse, such as "null", is only
            // logged and the view keeps its layout text.
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            String startDate = mActor.getBirthday();

            Date parsedDate = null;
            try {
                parsedDate = parser.parse(startDate);
                String formattedDate = dateFormatter.format(parsedDate);
                mActorBirthday.setText(getString(R.string.actor_birthday, formattedDate));
            } catch (ParseException e) {
                e.printStackTrace();
            }

        } else {
            mActorBirthday.setVisibility(View.GONE);
        }


        if (mActor_images != null && mActor_images.size() > 0) {
            // mImages_list is the adapter's own list, so it is cleared and refilled in place
            // before the adapter is notified. Paths reading "null" are skipped.
            mImages_list.clear();
            for (String m : mActor_images) {
                if (!m.equals("null"))
                    mImages_list.add(m);
            }
            mImageRecyclerAdapter.notifyDataSetChanged();
        } else {
            // With no images the gallery's empty message is set and made visible.
            mEmptyImages.setText(getString(R.string.empty_image_galery));
            mEmptyImages.setVisibility(View.VISIBLE);
        }

        // TextUtils.isEmpty counts null as empty, so a missing homepage hides the button.
        if (!TextUtils.isEmpty(mActor.getHomepage())) {
            mHomepage.setVisibility(View.VISIBLE);
            mHomepage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCallbacks.onActorHomepageRequested(mActor.getHomepage(), mActor.getName());
                }
            });

        } else {
            mHomepage.setVisibility(View.GONE);
        }

        // Both icons start hidden and are turned on one at a time below. The container becomes
        // opaque only if at least one is shown, and is removed otherwise.
        mTwitterimageView.setVisibility(View.GONE);
        mFacebookimageView.setVisibility(View.GONE);
        Boolean isSocial = false;

        // Slots follow ActorJsonParser: index 1 holds facebook_id and index 4 holds twitter_id.
        final String[] externalIds = mActor.getExternal_ids();
        if (externalIds != null) {
            if (externalIds[1] != null && !externalIds[1].equals("null")) {
                isSocial = true;
                mFacebookimageView.setVisibility(View.VISIBLE);
                facebookIntent(externalIds);
            }
            if (externalIds[4] != null && !externalIds[4].equals("null")) {
                isSocial = true;
                mTwitterimageView.setVisibility(View.VISIBLE);
                twitterIntent(externalIds);

            }
            if (isSocial) {
                mSocialContener.setAlpha(1f);

            } else {
                mSocialContener.setVisibility(View.GONE);
            }
        }

        // Only credits whose getProfile_path is not the text "null" enter the grid. The list is
        // the adapter's own, so it is refilled in place.
        if (mCasts != null && mCasts.size() > 0) {
            mFilmographie_list.clear();
            for (Cast c : mCasts) {
                if (!c.getProfile_path().equals("null")) {
                    mFilmographie_list.add(c);
                }
            }
            mMovieRecyclerAdapter.notifyDataSetChanged();
        } else {
            mEmptyTextViewFilmographie.setText(getString(R.string.empty_filmography));
            mEmptyTextViewFilmographie.setVisibility(View.VISIBLE);
        }



    }

    /**
     * Grid of image paths. It keeps the list passed to its constructor as is, so changes made to
     * that list appear after notifyDataSetChanged.
     */
    public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ViewHolder> {

        private int mImageLayout;
        private Context mContext;
        private List<String> mListImages;

        public ImageRecyclerAdapter(List<String> items, int itemLayout, Context context) {
            this.mListImages = items;
            this.mImageLayout = itemLayout;
            this.mContext = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mImageLayout, parent, false);
            return new ViewHolder(v);

        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            // Clearing Glide on recycle stops a pending load from landing in a holder that is now
            // bound to another position.
            Glide.clear(holder.image);
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final String item = mListImages.get(position);
            final String sizeLargePoster = "w300";
            final String urlPicture;
            Log.d(TAG, "onBindViewHolder : " + item);


            // Each image's transition name carries its position, giving every cell a distinct
            // name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Set the transition name for the photo.
                holder.image.setTransitionName(getResources().getString(R.string.transition_actor_image) + Integer.toString(position));

            }

            // A null path gets neither a load nor a click listener.
            if (item != null) {
                urlPicture = "http://image.tmdb.org/t/p/" + sizeLargePoster;
                Glide.with(mContext).load(urlPicture + item).centerCrop()
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .into(holder.image);

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The host receives the whole list, the clicked position and the clicked
                        // view.
                        mCallbacks.onImageClick(mListImages, position, v);
                    }
                });

            }


        }

        @Override
        public int getItemCount() {
            // Counts zero for a null list, since the adapter may be built from restored state.
            return mListImages != null ? mListImages.size() : 0;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            private Float mPosterRatio = 1.33f;
            private ViewGroup imageContener;


            public ViewHolder(View itemView) {
                super(itemView);
                DeviceUtils mDeviceUtils = new DeviceUtils(getContext());
                imageContener = (ViewGroup) itemView.findViewById(R.id.actor_image_contener);
                image = (ImageView) imageContener.findViewById(R.id.actor_image);

            }
        }
    }


    /**
     * Grid of filmography credits; each cell loads the credit's getProfile_path and reports clicks
     * on the poster container to the host.
     */
    public class MovieRecyclerAdapter extends RecyclerView.Adapter<MovieRecyclerAdapter.ViewHolder> {

        private int mMovieLayout;
        private Context mContext;
        private List<Cast> mListCast;

        public MovieRecyclerAdapter(List<Cast> items, int itemLayout, Context context) {
            this.mListCast = items;
            this.mMovieLayout = itemLayout;
            this.mContext = context;

        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(mMovieLayout, parent, false);
            return new ViewHolder(v);

        }

        @Override
        public void onViewRecycled(ViewHolder holder) {
            Glide.clear(holder.poster);
            super.onViewRecycled(holder);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            final Cast item = mListCast.get(position);

            final String sizeLargePoster = "w300";
            final String urlPicture;


            if (item != null) {
                urlPicture = "http://image.tmdb.org/t/p/" + sizeLargePoster;

                // A failed load is logged with its URL. Because the listener returns false, Glide
                // still shows the error drawable.
                Glide.with(mContext).load(urlPicture + item.getProfile_path())
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                Log.e(TAG, e.getMessage() + " " + model);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .into(holder.poster);

                // Clicks are taken on the poster container, which holds the poster and the
                // favourite indicator.
                holder.posterContener.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCallbacks.onMoviePosterClick(item, position, v);

                    }
                });


            }


        }

        @Override
        public int getItemCount() {
            // Unlike the image adapter, this count assumes the list is non-null, which
            // onCreateView guarantees.
            return mListCast.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView poster;
            public TextView title;
            public ImageView indicator;
            private Float mPosterRatio = 1.5f;
            private ViewGroup posterContener;


            public ViewHolder(View itemView) {
                super(itemView);
                DeviceUtils mDeviceUtils = new DeviceUtils(getContext());
                posterContener = (ViewGroup) itemView.findViewById(R.id.movie_poster_contener);

                poster = (ImageView) posterContener.findViewById(R.id.movie_poster);
                indicator = (ImageView) posterContener.findViewById(R.id.indicator_favorite);

                // All posters share one transition name, unlike the per-position names in the
                // image grid.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Set the transition name for the photo.
                    poster.setTransitionName(getResources().getString(R.string.transition_poster_photo));

                }

                // Sizes each cell to a 1.5 height-to-width ratio. Width is the first value of
                // getDeviceWidthHeigth, less the horizontal margins, divided by the column count;
                // height is width times 1.5, less the vertical margins. For 1080, margins of 8 and
                // 3 columns: width (1080 − 16) / 3 = 354, height 354 × 1.5 − 16 = 515. The item
                // root must carry margin layout params for the cast to succeed.
                ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                int width = (mDeviceUtils.getDeviceWidthHeigth()[0] - (lp.leftMargin + lp.rightMargin)) / getResources().getInteger(R.integer.grid_num_col_filmographie);
                float height = (width * mPosterRatio) - (lp.topMargin + lp.bottomMargin);
                lp.height = (int) height;
                itemView.setLayoutParams(lp);

            }
        }
    }


    /**
     * Turns the person JSON into the map setActorValues reads. It writes the actor fields into the
     * fragment's own mActor and puts that same object under MAP_ACTOR.
     */
    private class ActorJsonParser {

        public ActorJsonParser() {

        }

        public HashMap<String, Object> getActorDataFromJson(String jsonDataStr)
                throws JSONException {

            HashMap<String, Object> map = new HashMap<>();
            // The top-level reads below throw JSONException if a key is missing, which ends the
            // whole parse. Each later section catches its own error, so a missing section only
            // leaves its list empty.
            JSONObject actorJsonStr = new JSONObject(jsonDataStr);

            List<String> images = new ArrayList<>();
            List<String> list_tagged_images = new ArrayList<>();
            List<Cast> list_casts = new ArrayList<>();
            String[] also_known_as = new String[0];
            String[] external_ids = new String[0];


            // Actor Infos

            String biography = actorJsonStr.getString("biography");
            String birthday = actorJsonStr.getString("birthday");
            String deathday = actorJsonStr.getString("deathday");
            int gender = actorJsonStr.getInt("gender");
            String homepage = actorJsonStr.getString("homepage");
            String place_of_birth = actorJsonStr.getString("place_of_birth");

            // Actor images

            try {
                JSONObject actor_images = actorJsonStr.getJSONObject("images");
                JSONArray imagesResult = actor_images.getJSONArray("profiles");

                // Profile paths are read in JSON order, and the list starts empty so a missing
                // images block yields no paths.
                if (imagesResult.length() >= 7) {
                    for (int i = 0; i <= 7; i++) {
                        String file_path = imagesResult.getJSONObject(i).getString("file_path");
                        images.add(file_path);
                    }
                } else {
                    for (int i = 0; i < imagesResult.length(); i++) {
                        String file_path = imagesResult.getJSONObject(i).getString("file_path");
                        images.add(file_path);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Tagged Images
            try {
                JSONObject tagged_images = actorJsonStr.getJSONObject("tagged_images");
                JSONArray taggedImagesResult = tagged_images.getJSONArray("results");

                // At most three tagged images are kept: five results give indices 0, 1 and 2, and
                // two results give both.
                if (taggedImagesResult.length() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        String file_path = taggedImagesResult.getJSONObject(i).getString("file_path");
                        list_tagged_images.add(file_path);
                    }
                } else {
                    for (int i = 0; i < taggedImagesResult.length(); i++) {
                        String file_path = taggedImagesResult.getJSONObject(i).getString("file_path");
                        list_tagged_images.add(file_path);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }


            // Cast

            try {
                // Each credit's poster_path goes into the last Cast constructor argument.
                JSONObject movie_credits = actorJsonStr.getJSONObject("movie_credits");
                JSONArray castResult = movie_credits.getJSONArray("cast");
                if (castResult.length() >= 2) {
                    for (int i = 0; i <= 2; i++) {
                        String cast_character = castResult.getJSONObject(i).getString("character");
                        String cast_credit_id = castResult.getJSONObject(i).getString("credit_id");
                        int cast_id = castResult.getJSONObject(i).getInt("id");
                        String cast_poster_path = castResult.getJSONObject(i).getString("poster_path");
                        String cast_title = castResult.getJSONObject(i).getString("title");
                        Cast c = new Cast(cast_id, cast_character, cast_credit_id, new Long(cast_id), cast_title, 0, cast_poster_path);
                        list_casts.add(c);
                    }
                } else {
                    for (int i = 0; i < castResult.length(); i++) {
                        String cast_character = castResult.getJSONObject(i).getString("character");
                        String cast_credit_id = castResult.getJSONObject(i).getString("credit_id");
                        int cast_id = castResult.getJSONObject(i).getInt("id");
                        String cast_poster_path = castResult.getJSONObject(i).getString("poster_path");
                        String cast_title = castResult.getJSONObject(i).getString("title");
                        Cast c = new Cast(cast_id, cast_character, cast_credit_id, new Long(cast_id), cast_title, 0, cast_poster_path);
                        list_casts.add(c);
                    }
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }

            // also know as
            try {
                // The array is sized to the JSON array, so an empty list of aliases yields an
                // empty array and setActorValues hides the line.
                JSONArray aka = actorJsonStr.getJSONArray("also_known_as");
                also_known_as = new String[aka.length()];
                for (int i = 0; i < aka.length(); i++) {
                    also_known_as[i] = aka.getString(i);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


            // external_ids
            try {
                // Fixed slots: 0 imdb_id, 1 facebook_id, 2 freebase_id, 3 tvrage_id, 4 twitter_id.
                // setActorValues reads slots 1 and 4.
                JSONObject external = actorJsonStr.getJSONObject("external_ids");
                external_ids = new String[external.length()];
                String imdb_id = external.getString("imdb_id");
                String facebook_id = external.getString("facebook_id");
                String freebase_mid = external.getString("freebase_id");
                String tvrage_id = external.getString("tvrage_id");
                String twitter_id = external.getString("twitter_id");
                external_ids[0] = imdb_id;
                external_ids[1] = facebook_id;
                external_ids[2] = freebase_mid;
                external_ids[3] = tvrage_id;
                external_ids[4] = twitter_id;


            } catch (JSONException e) {
                e.printStackTrace();
            }


            // These setters run on the task's background thread and change the fragment's mActor
            // object in place.
            mActor.setBiography(biography);
            mActor.setBirthday(birthday);
            mActor.setDeathday(deathday);
            mActor.setGender(gender);
            mActor.setHomepage(homepage);
            mActor.setPlace_of_birth(place_of_birth);
            mActor.setAlso_known_as(also_known_as);
            mActor.setExternal_ids(external_ids);


            map.put(MAP_ACTOR, mActor);
            map.put(MAP_IMAGES, images);
            map.put(MAP_TAGGED_IMAGES, list_tagged_images);
            map.put(MAP_CAST, list_casts);

            return map;

        }

    }

    /**
     * Runs ActorJsonParser off the main thread and applies the result on it; a parse error gives a
     * null map, which is only logged.
     */
    private class AsyncParseActorJson extends AsyncTask<String, Void, HashMap<String, Object>> {


        @Override
        protected HashMap<String, Object> doInBackground(String... params) {
            HashMap<String, Object> map = null;
            // Creates a new parser for each run and stores it in the field.
            mActorJsonParser = new ActorJsonParser();
            if (params.length != 0) {
                try {
                    map = mActorJsonParser.getActorDataFromJson(params[0]);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Null when no string was passed or the top-level fields failed to parse.
            return map;
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> map) {
            super.onPostExecute(map);
            if (map != null) {
                // onPostExecute runs on the main thread, so setActorValues can touch views
                // directly.
                setActorValues(map);
            } else {
                Log.e(TAG, "Parent activity is null!");
            }
        }
    }

    /**
     * Looks up a language row by name through the content provider. It returns that row's id, or
     * null when no row matches, and closes the cursor before returning.
     */
    private Long getLang(String langName) {

        Long lang = null;
        LangSelection langSelection = new LangSelection();
        langSelection.langName(langName);
        LangCursor langCursor = langSelection.query(getContext().getContentResolver());

        // Only the first matching row is used.
        if (langCursor.moveToFirst()) {
            lang = langCursor.getId();
        }

        langCursor.close();
        return lang;
    }


    /** Facebook image onClick listener,
    asks the host to open the Facebook page **/
    private void facebookIntent(final String[] externalIds) {

        // The array is captured, so a click sends slot 1 as it was when the listener was set.
        mFacebookimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onActorFacebookRequested(externalIds[1]);
            }
        });

    }

    /** Twitter image on Click listener
     * launch twitter page
     * **/
    private void twitterIntent(final String[] externalIds) {


        // Same pattern as facebookIntent, sending slot 4, the twitter_id, to the host.
        mTwitterimageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallbacks.onActorTwitterRequested(externalIds[4]);
            }
        });

    }


}
