/*
 * Builds an actor details screen: profile picture, name, biography, other names, birthday, social
 * and homepage links, plus horizontal rows of film posters and images. onCreateView takes the
 * actor from the arguments or saved state, wires views and adapters, then fetchActorDetails
 * requests the person record with external ids, images, tagged images and movie credits, reading
 * the Volley cache first. Cached JSON runs through DetailsLoadTask, whose ActorDetailsParser fills
 * the actor and returns a map that populateViews turns into text, visibility and list contents.
 * The host Activity must implement ActorCallbacks, held from onAttach to onDetach, and the icon
 * and image click listeners report through it.
 */
package app.movie;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Cast;
import app.dralenix.fr.movie.util.AppPreferences;
import app.dralenix.fr.movie.util.ScreenMetrics;

import com.android.volley.Cache;
import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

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

    private final String tag = ActorDetailsFragment.class.getSimpleName();

    /**
     * Starts as the actor from the arguments or saved state; the parser later sets biography,
     * birthday, ids and the other details on this same object, and HomepageClickListener reads it
     * when tapped.
     */
    Actor actor;
    CircleImageView profileImage;

    private TextView biographyText;
    private TextView nameText;
    private TextView alsoKnownAsText;
    private TextView birthdayText;
    /**
     * Kept at alpha 0 from onCreateView until populateViews finds a Facebook or Twitter id.
     */
    private LinearLayout socialLinks;


    private ImageView twitterIcon;
    private ImageView facebookIcon;
    private ImageView homepageIcon;

    private TextView emptyFilmographyText;

    private RecyclerView filmographyList;
    /**
     * images and casts hold the last parsed profile images and credits; populateViews copies their
     * usable entries into imageUrls and filmography.
     */
    private ArrayList<String> images;
    private ArrayList<Cast> casts;
    private FilmographyAdapter filmographyAdapter;
    /**
     * The very list object handed to filmographyAdapter, so once the adapter exists it is cleared
     * and refilled rather than replaced; it is also what onSaveInstanceState stores.
     */
    private ArrayList<Cast> filmography;

    private TextView emptyImagesText;

    private RecyclerView imagesList;
    private ImageGridAdapter imagesAdapter;

    /**
     * Same rule as filmography, for imagesAdapter; ImageClickListener passes this list to the
     * host.
     */
    private ArrayList<String> imageUrls;
    /**
     * At most three tagged image paths from the parser, preferred over images when reporting to
     * the host.
     */
    private ArrayList<String> taggedImages;

    /**
     * Package-private so the click listeners in this package can reach the host; null before
     * onAttach and after onDetach.
     */
    ActorCallbacks callbacks;

    private ActorDetailsParser parser;
    /**
     * Keys of the map that ActorDetailsParser.parseActor fills and populateViews reads; both sides
     * must use the same constants.
     */
    private final String actorMapKey = "map_actor";
    private final String castMapKey = "map_cast";
    private final String imagesMapKey = "map_images";
    private final String taggedImagesMapKey = "map_tagged_images";

    /**
     * Keys for onSaveInstanceState, read back in onCreateView; tagged images are not saved.
     */
    private String actorBundleKey = "app.dralenix.fr.movie.BUNDLE_ACTOR";
    private String castsBundleKey = "app.dralenix.fr.movie.BUNDLE_CASTS";
    private String imagesBundleKey = "app.dralenix.fr.movie.BUNDLE_IMAGES";
    private String taggedImagesBundleKey = "app.dralenix.fr.movie.BUNDLE_TAGGED_IMAGES";

    /**
     * Kept so onDestroy can cancel a parse still running; it is set only on the cache path.
     */
    DetailsLoadTask detailsTask;

    /**
     * Puts the actor in the fragment arguments under Config.EXTRA_ACTOR, where onCreateView reads
     * it; arguments survive fragment recreation through the empty constructor, which a constructor
     * parameter would not.
     */
    public static ActorDetailsFragment newInstance(Actor actor) {
        ActorDetailsFragment f = new ActorDetailsFragment();
        Bundle b = new Bundle();
        b.putParcelable(Config.EXTRA_ACTOR, actor);
        f.setArguments(b);

        return f;
    }

/**
 * Contract the host Activity implements: the fragment reports the loaded image list, taps on a
 * film, an image or the Facebook, Twitter and homepage icons, and poster readiness, passing the
 * tapped view along for films and images.
 */
public interface ActorCallbacks {
    void onImagesLoaded(List<String> images);

    void onCastClicked(Cast cast, int position, View v);

    void onFacebookClicked(String url_fb);

    void onTwitterClicked(String url_twitter);

    void onHomepageClicked(String url_homepage, String name);

    void onImageClicked(List<String> imageUrls, int position, View v);

    void onPosterReady(View posterView);
}

    /**
     * Applies a parsed result map to the screen. A non-null map replaces actor, casts, images and
     * taggedImages; each section then sets its text or hides its view, and the two displayed lists
     * are refilled in place before their adapters are notified. onDetailsParsed calls it on the
     * main thread.
     */
    private void populateViews(HashMap<String, Object> rd) {
        //Set up the fading animation
        AlphaAnimation fadeAnim = new AlphaAnimation(0f, 1f);
        // Fades the biography from transparent to opaque over one second; setFillAfter keeps it
        // opaque once the animation ends.
        fadeAnim.setDuration(1000);
        fadeAnim.setStartOffset(0);
        fadeAnim.setFillAfter(true);

        if (rd != null) {
            actor = (Actor) rd.get(actorMapKey);
            casts = (ArrayList<Cast>) rd.get(castMapKey);
            images = (ArrayList<String>) rd.get(imagesMapKey);
            taggedImages = (ArrayList<String>) rd.get(taggedImagesMapKey);

        }


        //Pass the loaded images to the host, tagged images first
        if (actor != null && casts != null && images != null && taggedImages != null) {
            // The parser caps tagged images at three, so the host gets up to three tagged paths
            // when any exist and otherwise the full profile image list, which may be empty.
            if (taggedImages.size() > 0)
                callbacks.onImagesLoaded(taggedImages);
            else
                callbacks.onImagesLoaded(images);
        }

        //set biography text
        if (actor.getBiography().equals("null") || TextUtils.isEmpty(actor.getBiography())) {
            // org.json's getString returns the text "null" for a JSON null, so that literal and an
            // empty string both show the placeholder; the same "null" checks recur below.
            biographyText.setText(getString(R.string.empty_biography));

        } else {
            biographyText.setText(actor.getBiography());
        }

        //setup the animation on biography text
        biographyText.startAnimation(fadeAnim);

        //set up also known as textview
        if (actor.getAlsoKnownAs() != null && actor.getAlsoKnownAs().length > 0) {
            // Joins the names with " - ", e.g. [A, B] gives "A - B - ", eight characters long.
            StringBuilder akaBuilder = new StringBuilder();

            for (String s : actor.getAlsoKnownAs()) {
                akaBuilder.append(s);
                akaBuilder.append(" - ");
            }
            if (akaBuilder.length() > 0)
                akaBuilder.deleteCharAt(akaBuilder.length() - 2);

            // The aka string resource is formatted with the joined names and then rendered as
            // HTML, so markup in the resource takes effect.
            alsoKnownAsText.setText(Html.fromHtml(getString(R.string.aka, akaBuilder)));
        } else {
            alsoKnownAsText.setVisibility(View.GONE);
        }


        //set up birthday text
        if (actor.getBirthday() != null && !TextUtils.isEmpty(actor.getBirthday()) && !actor.getBirthday().equals("null")) {
            // Reparses the year-month-day text from the API and formats it as day, full month name
            // and year in the device locale.
            DateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd");
            DateFormat targetFormat = new SimpleDateFormat("dd MMMM yyyy", Locale.getDefault());
            Date date = null;
            String formattedDate = null;
            try {
                date = originalFormat.parse(actor.getBirthday());
                formattedDate = targetFormat.format(date);
                birthdayText.setText(getString(R.string.actor_birthday, formattedDate));

            } catch (ParseException e) {
                // An unparsable birthday is only logged; birthdayText stays visible with whatever
                // text the layout gave it.
                e.printStackTrace();
            }

        } else {
            birthdayText.setVisibility(View.GONE);
        }


        //set up images list recylcer views
        if (images != null && images.size() > 0) {
            // Clears and refills the list imagesAdapter already holds instead of assigning a new
            // one, which the adapter would never see; entries equal to "null" are dropped.
            imageUrls.clear();
            for (String image : images) {
                if (!image.equals("null")) {
                    imageUrls.add(image);
                }
            }
            imagesAdapter.notifyDataSetChanged();

        } else {
            // With no images the row stays in place but empty, and this message explains it.
            emptyImagesText.setText(getString(R.string.empty_image_galery));
            emptyImagesText.setVisibility(View.VISIBLE);


        }

        //set up click listeners
        if (!TextUtils.isEmpty(actor.getHomepage()) && !actor.getHomepage().equals("null")) {
            homepageIcon.setVisibility(View.VISIBLE);
            homepageIcon.setOnClickListener(new HomepageClickListener(this));


        } else {
            homepageIcon.setVisibility(View.GONE);
        }


        // Both icons are hidden first and made visible below only for an id present in this
        // result.
        twitterIcon.setVisibility(View.GONE);
        facebookIcon.setVisibility(View.GONE);



        //Setup social links
        Boolean hasSocialContent = false;
        String[] externalIds = actor.getExternalIds();

        // Slot 1 holds the Facebook id and slot 4 the Twitter id, as the parser fills them. Without
        // an external ids section the parser leaves the array empty.
        if (externalIds != null && externalIds.length > 4) {
            if (externalIds[1] != null && !externalIds[1].equals("null")) {
                hasSocialContent = true;
                facebookIcon.setVisibility(View.VISIBLE);
                setupFacebookClick(externalIds);
            }
            if (externalIds[4] != null && !externalIds[4].equals("null")) {
                hasSocialContent = true;
                twitterIcon.setVisibility(View.VISIBLE);
                setupTwitterClick(externalIds);

            }

            // socialLinks was made transparent in onCreateView; it becomes opaque when some id
            // exists and is removed otherwise. With fewer than five external ids neither branch
            // runs and it stays transparent.
            if (hasSocialContent) {
                socialLinks.setAlpha(1f);
            } else {
                socialLinks.setVisibility(View.GONE);
            }
        }


        //setup cast galery on Cast recyclerview
        if (casts != null && casts.size() > 0) {
            // Same in-place refill as imageUrls, for filmographyAdapter; credits whose
            // getProfilePath is "null" are left out.
            filmography.clear();

            for (Cast castItem : casts) {
                if (!castItem.getProfilePath().equals("null")) {
                    filmography.add(castItem);
                }
            }

            filmographyAdapter.notifyDataSetChanged();
        } else {
            emptyFilmographyText.setText(getString(R.string.empty_filmography));
            emptyFilmographyText.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Builds the person URL from params, where params[0] is the language and params[1] the person
     * id, and asks for the four extra sections in one response via append_to_response. A cache hit
     * is parsed by DetailsLoadTask; a miss queues a GET whose response and error go to
     * ActorDetailsResponseListener and ActorDetailsErrorListener, both given this fragment.
     */
    private void fetchActorDetails(String[] params) {
        Uri.Builder uri = Uri.parse("http://api.themoviedb.org/3/person").buildUpon();
        uri.appendPath(params[1]);
        uri.appendQueryParameter("language", params[0])
                .appendQueryParameter("append_to_response", "external_ids,images,tagged_images,movie_credits")
                .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY")
                .build();


        // Uri.Builder.toString builds the URI, so the cache lookup uses the full URL with every
        // query parameter; another language gives another key.
        Cache.Entry entry = AppController.getInstance().getRequestQueue().getCache().get(uri.toString());
        String results = null;

        if (entry != null) {
            try {
                // The cached body bytes are decoded as UTF-8 and handed to the background parser;
                // an encoding exception here leaves the screen unfilled.
                results = new String(entry.data, "UTF-8");
                detailsTask = new DetailsLoadTask();
                detailsTask.execute(results);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

        } else {
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
                    Request.Method.GET,
                    uri.toString(),
                    null,
                    new ActorDetailsResponseListener(this),
                    new ActorDetailsErrorListener(this)
            );

            // Access the RequestQueue through your singleton class.
            AppController.getInstance().addToRequestQueue(jsonObjectRequest, "json_array_req_one_actor");

        }


    }

    /**
     * Parses the JSON text off the main thread and applies the result on it; doInBackground and
     * onPostExecute only forward to parseInBackground and onDetailsParsed.
     */
    class DetailsLoadTask extends AsyncTask<String, Void, HashMap<String, Object>> {


        /**
         * Creates a new ActorDetailsParser and stores it in the fragment's parser field. Returns
         * null with no input, or when the text is not a JSON object or a required top-level field
         * is missing or unreadable, since parseActor lets that JSONException through.
         */
        protected HashMap<String, Object> parseInBackground(String... strings) {

            HashMap<String, Object> result = null;
            parser = new ActorDetailsParser();


            if (strings.length != 0) {
                try {
                    result = parser.parseActor(strings[0]);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }

        /**
         * Runs on the main thread; a null result leaves the screen as onCreateView set it. After a
         * cancel AsyncTask skips onPostExecute, so a task cancelled in onDestroy never reaches
         * populateViews.
         */
        protected void onDetailsParsed(HashMap<String, Object> result) {
            super.onPostExecute(result);
            if (result != null) {
                populateViews(result);
            }
        }

        @Override
        protected HashMap<String, Object> doInBackground(final String... params) {
            return parseInBackground(params);
        }

        @Override
        protected void onPostExecute(HashMap<String, Object> result) {
            onDetailsParsed(result);
        }
    }

    /**
     * Both setup helpers pass the whole ids array; each listener picks its own slot when tapped.
     */
    private void setupFacebookClick(String[] externalIds) {
        facebookIcon.setOnClickListener(new FacebookClickListener(this, externalIds));
    }

    private void setupTwitterClick(String[] externalIds) {
        twitterIcon.setOnClickListener(new TwitterClickListener(this, externalIds));
    }

    public ActorDetailsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host Activity must implement ActorCallbacks; otherwise attaching fails with a
            // ClassCastException that names the context.
            callbacks = (ActorCallbacks) context;
        } catch (ClassCastException ce) {
            throw new ClassCastException(context.toString() + " must implement sCallBacks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_actor_details, container, false);

        Bundle arguments = getArguments();
        // Expects the arguments bundle that newInstance sets.
        if (arguments.containsKey(Config.EXTRA_ACTOR)) {
            actor = arguments.getParcelable(Config.EXTRA_ACTOR);
        }

        // After recreation the saved actor replaces the argument copy and the saved lists become
        // the adapters' lists; images and taggedImages are not restored and come back from the
        // next parse.
        if (savedInstanceState != null) {
            actor = savedInstanceState.getParcelable(actorBundleKey);
            filmography = savedInstanceState.getParcelableArrayList(castsBundleKey);
            imageUrls = savedInstanceState.getStringArrayList(imagesBundleKey);

        } else {
            // Fresh empty lists on first creation, so both adapters have a list to hold before any
            // data arrives.
            images = new ArrayList<>();
            filmography = new ArrayList<>();
            imageUrls = new ArrayList<>();

        }


        biographyText = (TextView) root.findViewById(R.id.biography);
        nameText = (TextView) root.findViewById(R.id.actor_name);
        alsoKnownAsText = (TextView) root.findViewById(R.id.actor_also_known_as);
        birthdayText = (TextView) root.findViewById(R.id.bithday);
        profileImage = (CircleImageView) root.findViewById(R.id.profile_actor_image);

        socialLinks = (LinearLayout) root.findViewById(R.id.social_links_contener);
        // Kept transparent until populateViews decides whether any social link exists.
        socialLinks.setAlpha(0f);
        twitterIcon = (ImageView) root.findViewById(R.id.twitter);
        facebookIcon = (ImageView) root.findViewById(R.id.facebook);
        homepageIcon = (ImageView) root.findViewById(R.id.homepage);


        emptyFilmographyText = (TextView) root.findViewById(R.id.emptyTextViewFilmographie);
        filmographyList = (RecyclerView) root.findViewById(R.id.recyclerView_filmographie);
        filmographyList.setHasFixedSize(false);

        // Both rows have nested scrolling disabled, so they take no part in a scrolling parent's
        // nested scroll.
        filmographyList.setNestedScrollingEnabled(false);

        // Horizontal poster row; the orientation given to the constructor is set again on the next
        // line.
        LinearLayoutManager filmographyLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filmographyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filmographyList.setLayoutManager(filmographyLayoutManager);

        // The adapter keeps a reference to filmography, which populateViews refills in place.
        filmographyAdapter = new FilmographyAdapter(filmography, R.layout.list_item_movie, getContext());
        filmographyList.setAdapter(filmographyAdapter);

        emptyImagesText = (TextView) root.findViewById(R.id.emptyImages);
        imagesList = (RecyclerView) root.findViewById(R.id.recyclerView_images);
        imagesList.setHasFixedSize(false);

        imagesList.setNestedScrollingEnabled(false);
        LinearLayoutManager imagesLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        filmographyLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imagesList.setLayoutManager(imagesLayoutManager);

        // The adapter keeps a reference to imageUrls, refilled in place by populateViews.
        imagesAdapter = new ImageGridAdapter(imageUrls, R.layout.list_item_image_grid, getContext());
        imagesList.setAdapter(imagesAdapter);

        if (actor != null) {
            // The profile path is appended to a fixed image base URL. ProfileImageLoadListener notifies
            // the host on both success and failure.
            Glide.with(this).load("http://image.tmdb.org/t/p/w300" + actor.getProfilePath()).dontAnimate().error(R.drawable.default_profile)
                    .listener(new ProfileImageLoadListener(this))
                    .into(profileImage);
            nameText.setText(actor.getName());

            // The params order, language then person id, matches what fetchActorDetails reads.
            String apiLanguage = AppPreferences.getLanguage(getActivity().getApplicationContext());
            String apiMethod = Long.toString(actor.getId());

            String[] params = {apiLanguage, apiMethod};

            // Saved state keeps only the actor and the two lists, so the details are loaded again,
            // from the cache when the response is still there.
            fetchActorDetails(params);


        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops a parsed result from reaching populateViews after the fragment is gone.
        if (detailsTask != null) detailsTask.cancel(true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The click listeners and ProfileImageLoadListener dereference callbacks, so they must not fire
        // after detach.
        callbacks = null;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the actor and the displayed, already filtered lists under the keys onCreateView
        // reads back.
        outState.putParcelable(actorBundleKey, actor);
        outState.putParcelableArrayList(castsBundleKey, filmography);
        outState.putStringArrayList(imagesBundleKey, imageUrls);

    }

    /**
     * Adapter for the horizontal image row: it binds relative image paths from the shared list,
     * loads each with Glide behind a fixed base URL, and releases the load when its holder is
     * recycled.
     */
    public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {


        List<String> imageUrls;
        private Context context;
        private int layoutId;


        public ImageGridAdapter(List<String> imageUrls, int layoutId, Context context) {
            this.imageUrls = imageUrls;
            this.layoutId = layoutId;
            this.context = context;

        }

        // Gives the click listeners access to the host callbacks
        ActorDetailsFragment getFragment() {
            return ActorDetailsFragment.this;
        }


        @Override
        public int getItemCount() {
            // Null-safe, so the row shows nothing when the list is absent.
            return (imageUrls != null) ? imageUrls.size() : 0;
        }

        @Override
        public void onBindViewHolder(ImageHolder holder, int position) {
            bindImage(holder, position);
        }

        @Override
        public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(ImageHolder holder) {
            releaseImage(holder);
        }

        public void bindImage(ImageHolder ih, int position) {

            String url = imageUrls.get(position);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // On Lollipop and later each image's transition name gets its position appended,
                // so names in the row stay distinct; position 2 ends in "2".
                ih.imageView.setTransitionName(getResources().getString(R.string.transition_actor_image) +
                        Integer.toString(position));
            }
            if (url != null) {
                Glide.with(context)
                        .load("http://image.tmdb.org/t/p/w300" + url)
                        .centerCrop()
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .into(ih.imageView);

                // The listener keeps the position bound here; it is attached only when the path is
                // non-null.
                ih.itemView.setOnClickListener(new ImageClickListener(this, position));
            }
        }

        public ImageHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new ImageHolder(view);
        }

        public void releaseImage(ImageHolder h) {

            // Clears the pending Glide load for the recycled view, so a late image does not land
            // in a holder now bound to another position.
            Glide.clear(h.imageView);
            super.onViewRecycled(h);
        }

        /**
         * One image cell, sized from the screen width when the holder is created.
         */
        public class ImageHolder extends RecyclerView.ViewHolder {

            private ViewGroup container;
            public ImageView imageView;
            private Float aspectRatio = 1.33f;


            public ImageHolder(View itemView) {
                super(itemView);
                ScreenMetrics metrics = new ScreenMetrics(getContext());

                container = (ViewGroup) itemView.findViewById(R.id.actor_image_contener);
                imageView = (ImageView) container.findViewById(R.id.actor_image);

                // Inflating with the parent and attachToRoot false gives the item RecyclerView
                // layout params, which extend MarginLayoutParams, so this cast holds.
                ViewGroup.MarginLayoutParams itemParam = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                // Width is the screen width minus the left margin, five right margins and 128
                // pixels, split over grid_num_col_image columns. E.g. screen 1080, margins 8,
                // three columns: (1080 - (8 + 40 + 128)) / 3 = 301 by integer division.
                int itemWidth = (metrics.getScreenSize()[0] - (itemParam.leftMargin +
                        itemParam.rightMargin * 5 + 32 * 4)) /
                        getResources().getInteger(R.integer.grid_num_col_image);
                // Height is width times 1.33 minus the top and bottom margins: 301 * 1.33 - 16 =
                // 384.33, truncated to 384.
                itemParam.height = (int) (itemWidth * aspectRatio - (itemParam.topMargin + itemParam.bottomMargin));
                itemParam.width = itemWidth;

                itemView.setLayoutParams(itemParam);
            }
        }
    }

    /**
     * Adapter for the horizontal filmography row: binds each credit's image with Glide, attaches a
     * click listener carrying the credit and its position, and releases the load on recycling.
     */
    public class FilmographyAdapter extends RecyclerView.Adapter<FilmographyAdapter.FilmographyHolder> {


        private List<Cast> casts;
        private Context context;
        private int layoutId;

        public FilmographyAdapter(List<Cast> casts, int layoutId, Context context) {
            this.casts = casts;
            this.layoutId = layoutId;
            this.context = context;

        }

        // Gives the click listeners access to the host callbacks
        ActorDetailsFragment getFragment() {
            return ActorDetailsFragment.this;
        }


        @Override
        public int getItemCount() {
            return casts.size();
        }

        @Override
        public void onBindViewHolder(FilmographyHolder holder, int position) {
            bindCast(holder, position);
        }

        @Override
        public FilmographyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewRecycled(FilmographyHolder holder) {
            releaseHolder(holder);
        }

        public void bindCast(FilmographyHolder h, int position) {

            Cast cast = casts.get(position);
            if (cast != null) {
                Glide.with(context)
                        .load("http://image.tmdb.org/t/p/w300" + cast.getProfilePath())
                        .placeholder(R.drawable.placeholder_poster)
                        .error(R.drawable.no_image)
                        .listener(new FilmographyPosterLoadListener(this))
                        .into(h.posterView);

                // The click listener sits on the container and carries the credit and its
                // position.
                h.container.setOnClickListener(new FilmographyClickListener(this, cast, position));
            }
        }

        public FilmographyHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            return new FilmographyHolder(view);
        }

        public void releaseHolder(FilmographyHolder h) {
            // Same Glide release as the image row, for the poster view.
            Glide.clear(h.posterView);
            super.onViewRecycled(h);
        }

        public class FilmographyHolder extends RecyclerView.ViewHolder {

            private ViewGroup container;
            public ImageView posterView;
            public ImageView favoriteIndicator;
            private Float aspectRatio = 1.5f;

            public FilmographyHolder(View view) {
                super(view);
                ScreenMetrics metrics = new ScreenMetrics(getContext());
                container = (ViewGroup) view.findViewById(R.id.movie_poster_contener);

                posterView = (ImageView) container.findViewById(R.id.movie_poster);
                favoriteIndicator = (ImageView) container.findViewById(R.id.indicator_favorite);

                // Every poster shares one transition name; unlike the image row, no position is
                // appended.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                    posterView.setTransitionName(getResources().getString(R.string.transition_poster_photo));

                ViewGroup.MarginLayoutParams itemParam = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                // Same width formula as the image cells, over grid_num_col_filmographie columns;
                // with aspect 1.5, a width of 301 and margins of 8 give 451.5 - 16 = 435.5, so
                // 435.
                int itemWidth = (metrics.getScreenSize()[0] - (itemParam.leftMargin +
                        itemParam.rightMargin * 5 + 32 * 4)) /
                        getResources().getInteger(R.integer.grid_num_col_filmographie);
                itemParam.height = (int) (itemWidth * aspectRatio - (itemParam.topMargin + itemParam.bottomMargin));
                itemParam.width = itemWidth;

                view.setLayoutParams(itemParam);
            }
        }
    }

    /**
     * Turns the person JSON into the result map for populateViews. It writes the parsed details
     * onto the fragment's actor field, so that field must be set before parsing.
     */
    private class ActorDetailsParser {

        public ActorDetailsParser() {

        }

        /**
         * Only the top-level scalar fields are required, and a missing one throws out of this
         * method. Each optional section (images, tagged images, credits, other names, external
         * ids) has its own try block, so a bad section is logged and keeps what it had while the
         * rest still parse.
         */
        public HashMap<String, Object> parseActor(String rawJson) throws JSONException {
            HashMap<String, Object> result = new HashMap<>();
            JSONObject singleActorObject = new JSONObject(rawJson);
            List<String> resultsImages = new ArrayList<>();
            List<String> resultsTaggedImages = new ArrayList<>();
            List<Cast> resultsCasts = new ArrayList<>();

            String biography = null;
            String birthday = null;
            String deathday = null;
            int gender = 0;
            String homepage = null;
            String placeOfBirth = null;

            // Empty arrays rather than null when these sections are absent; populateViews checks
            // the ids length before indexing.
            String[] alsoKnownAs = new String[0];
            String[] externalIds = new String[0];

            String imdb_id = null;
            String facebook_id = null;
            String freebase_id = null;
            String tvrage_id = null;
            String twitter_id = null;

            biography = singleActorObject.getString("biography");
            birthday = singleActorObject.getString("birthday");
            deathday = singleActorObject.getString("deathday");
            gender = singleActorObject.getInt("gender");
            homepage = singleActorObject.getString("homepage");
            placeOfBirth = singleActorObject.getString("place_of_birth");


            try {
                JSONObject imageObjects = singleActorObject.getJSONObject("images");
                JSONArray profiles = imageObjects.getJSONArray("profiles");
                if (profiles.length() > 0) {
                    for (int i = 0; i < profiles.length(); i++) {
                        resultsImages.add(profiles.getJSONObject(i).getString("file_path"));
                    }
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
            }

            try {
                JSONObject taggedImageObjects = singleActorObject.getJSONObject("tagged_images");
                JSONArray taggedProfiles = taggedImageObjects.getJSONArray("results");
                // Keeps at most the first three tagged images: five results give three paths, two
                // results give two.
                if (taggedProfiles.length() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        resultsTaggedImages.add(taggedProfiles.getJSONObject(i).getString("file_path"));
                    }
                } else {
                    for (int i = 0; i < taggedProfiles.length(); i++) {
                        resultsTaggedImages.add(taggedProfiles.getJSONObject(i).getString("file_path"));
                    }
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
            }

            try {
                JSONObject filmographyObject = singleActorObject.getJSONObject("movie_credits");
                JSONArray casters = filmographyObject.getJSONArray("cast");
                if (casters.length() > 0) {
                    for (int i = 0; i < casters.length(); i++) {
                        String character = casters.getJSONObject(i).getString("character");
                        String credit_id = casters.getJSONObject(i).getString("credit_id");
                        int id = casters.getJSONObject(i).getInt("id");
                        String poster_path = casters.getJSONObject(i).getString("poster_path");
                        String title = casters.getJSONObject(i).getString("title");
                        // A credit missing any of the five fields throws and ends this section,
                        // keeping only the credits parsed before it.
                        Cast c = new Cast(id, character, credit_id, new Long(id), title, 0, poster_path);
                        resultsCasts.add(c);
                    }
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
            }

            try {
                JSONArray alsoKnownAsArray = singleActorObject.getJSONArray("also_known_as");
                // Sized from the JSON array, so an empty list gives a zero-length array and
                // populateViews hides the other-names text.
                alsoKnownAs = new String[alsoKnownAsArray.length()];
                for (int i = 0; i < alsoKnownAsArray.length(); i++) {
                    alsoKnownAs[i] = alsoKnownAsArray.getString(i);
                }
            } catch (JSONException jse) {
                jse.printStackTrace();
            }

            try {
                JSONObject externalIdsObject = singleActorObject.getJSONObject("external_ids");
                // Sized by the number of keys in external_ids; the five ids go into fixed slots
                // below.
                externalIds = new String[externalIdsObject.length()];

                imdb_id = externalIdsObject.getString("imdb_id");
                facebook_id = externalIdsObject.getString("facebook_id");
                freebase_id = externalIdsObject.getString("freebase_id");
                tvrage_id = externalIdsObject.getString("tvrage_id");
                twitter_id = externalIdsObject.getString("twitter_id");

                // Slot order is imdb, facebook, freebase, tvrage, twitter, at indices 0 to 4.
                externalIds[0] = imdb_id;
                externalIds[1] = facebook_id;
                externalIds[2] = freebase_id;
                externalIds[3] = tvrage_id;
                externalIds[4] = twitter_id;
            } catch (JSONException jse) {
                jse.printStackTrace();
            }
            // These setters run on the background thread against the fragment's actor, and that
            // same object goes into the map.
            actor.setBiography(biography);
            actor.setBirthday(birthday);
            actor.setDeathday(deathday);
            actor.setGender(gender);
            actor.setHomepage(homepage);
            actor.setPlaceOfBirth(placeOfBirth);
            actor.setAlsoKnownAs(alsoKnownAs);
            actor.setExternalIds(externalIds);

            //put result in hashMap
            result.put(actorMapKey, actor);
            result.put(imagesMapKey, resultsImages);
            result.put(taggedImagesMapKey, resultsTaggedImages);
            result.put(castMapKey, resultsCasts);

            return result;

        }
    }





}
