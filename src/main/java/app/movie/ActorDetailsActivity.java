/*
 * Shows one person's details. The fragment loads and displays the data, while this activity owns
 * the toolbar, the collapsing title, the header image pager and every navigation the fragment
 * reports through ActorCallbacks. Callbacks that touch views are posted to the main-thread handler
 * instead of running inline. A filmography click goes through a Volley request,
 * FilmographyMovieResponseListener and LoadMovieTask, which builds a Movie with its favourite flag
 * from the content provider before opening MovieDetailsActivity. The enter transition is postponed
 * in onCreate, and onPosterReady later hands the poster view to ActorTransitionRunnable.
 */
package app.movie;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonObjectRequest;
import com.bumptech.glide.Glide;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.controller.AppController;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Cast;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.util.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Details screen for one person. It hosts ActorDetailsFragment, shows the person's images in the
 * collapsing header, and opens what the fragment reports: a filmography movie, the image gallery,
 * the homepage and the social profiles.
 */
public class ActorDetailsActivity extends AppCompatActivity implements ActorDetailsFragment.ActorCallbacks {

    /**
     * Created during construction on the main thread, so every runnable posted here runs on the UI
     * thread after the current callback returns.
     */
    private final Handler handler = new Handler();

    /**
     * Read from the launching intent in onCreate. Runnables such as ActorNameTitleRunnable read it
     * later, so it must be set before they run.
     */
    Actor actor;
    CollapsingToolbarLayout collapsingToolbar;
    /**
     * onDestroy cancels whichever task is held here; null means none was started.
     */
    LoadMovieTask loadMovieTask;
    /**
     * Found in onCreate, and setupPosterGallery depends on it, so the gallery can only be filled
     * after onCreate.
     */
    private ViewPager posterGallery;

    /**
     * Parses the movie details JSON that FilmographyMovieResponseListener hands over, as the movie
     * list parses its results, and opens that movie's details screen.
     */
    class LoadMovieTask extends AsyncTask<String, Void, Movie> {

        @Override
        protected Movie doInBackground(String... params) {
            // Stays null when no string was passed or the JSON fails to parse.
            Movie movie = null;

            if (params.length != 0) {
                try {
                    movie = parseMovie(params[0]);
                } catch (JSONException e) {
                    // A parse failure is only logged; the movie stays null and no screen opens.
                    e.printStackTrace();
                }
            }

            return movie;
        }

        @Override
        protected void onPostExecute(Movie movie) {
            super.onPostExecute(movie);
            if (movie != null) {
                Intent intent = new Intent(ActorDetailsActivity.this, MovieDetailsActivity.class);
                intent.putExtra(Config.EXTRA_MOVIE, movie);
                // The favourite flag travels inside the Movie and also as its own extra.
                intent.putExtra(Config.EXTRA_MOVIE_FAVORITE, movie.isFavorite());
                startActivity(intent);
            }
        }

        /**
         * The details answer lists its genres as objects, so the ids are read from genres[].id.
         * Runs on the worker thread, including the provider queries.
         */
        private Movie parseMovie(String jsonString) throws JSONException {
            JSONObject aMovie = new JSONObject(jsonString);
            int id = aMovie.getInt("id");
            JSONArray genres = aMovie.getJSONArray("genres");
            // For example, genres [{"id":28,...},{"id":12,...}] gives genreIds {28, 12}, and an
            // empty array gives a zero-length array.
            int[] genreIds = new int[genres.length()];

            for (int j = 0; j < genres.length(); j++) {
                genreIds[j] = genres.getJSONObject(j).getInt("id");
            }

            // The user's language preference picks the local lang row. Its id becomes the Movie's
            // language id and one key of the favourite lookup.
            Long localId = lookupLocalId(AppPreferences.getLanguage(getApplicationContext()));
            // Each getString, getDouble, getInt or getBoolean throws JSONException for a missing
            // key, so one absent field fails the whole parse and opens nothing.
            return new Movie(aMovie.getString("backdrop_path"), id, aMovie.getString("original_language"),
                    aMovie.getString("original_title"), aMovie.getString("overview"), aMovie.getString("release_date"),
                    aMovie.getString("poster_path"), aMovie.getDouble("popularity"), aMovie.getString("title"),
                    aMovie.getBoolean("video"), aMovie.getDouble("vote_average"), aMovie.getInt("vote_count"), genreIds,
                    isFavorite(id, localId), localId);
        }
    }

    /**
     * One page per header image, loaded from the w780 size of the image host.
     */
    private class PosterGalleryAdapter extends PagerAdapter {
        /**
         * Paths relative to the image host; instantiateItem adds the size prefix.
         */
        private List<String> images;
        private Context context;

        PosterGalleryAdapter(List<String> images, Context context) {
            this.images = images;
            this.context = context;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the ImageView itself as the page key, so an identity check
            // is enough.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(imageView);
            // The path is appended to the w780 base, so "/abc.jpg" is loaded from the w780 folder
            // as abc.jpg.
            Glide.with(context)
                    .load("http://image.tmdb.org/t/p/w780" + images.get(position))
                    .centerCrop()
                    .into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Clearing the Glide request before removal stops a pending load from writing into a
            // view the pager has dropped.
            Glide.clear((View) object);
            container.removeView((View) object);
        }
    }

    /**
     * Returns null when no row matches the language.
     */
    private Long lookupLocalId(String lang) {
        LangSelection selection = new LangSelection();
        selection.whereLangName(lang);
        LangCursor cursor = selection.query(getContentResolver());
        Long id = null;

        // If several rows share the name, only the first one's id is used.
        if (cursor.moveToFirst()) {
            id = cursor.getId();
        }
        // Closed whether or not a row was found.
        cursor.close();
        return id;
    }

    /**
     * A movie is a favourite when a row with its id exists for the language.
     */
    private Boolean isFavorite(long id, Long langId) {
        MovieSelection selection = new MovieSelection();
        selection.movieId(id).and().movieLangId(langId);
        // Only _id is projected because the check needs nothing beyond whether the row exists.
        MovieCursor cursor = selection.query(getContentResolver(), new String[]{"_id"});
        // moveToFirst is true exactly when at least one row matches the movie and language, and
        // that result is the favourite flag.
        Boolean isFav = cursor.moveToFirst();
        cursor.close();
        return isFav;
    }

    void updateTitle(String title) {
        // The change runs later on the main thread through CollapsingTitleRunnable, so callers may
        // be fragment callbacks.
        handler.post(new CollapsingTitleRunnable(this, title));
    }

    /**
     * The postponed enter transition starts once the view is about to be drawn.
     */
    void waitForPreDraw(View view) {
        view.getViewTreeObserver().addOnPreDrawListener(new ActorPreDrawListener(this, view));
    }

    /**
     * Replaces any earlier adapter, so a second images report rebuilds every page.
     */
    void setupPosterGallery(List<String> images, Context context) {
        posterGallery.setAdapter(new PosterGalleryAdapter(images, context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor_details);

        // Activity transitions exist only from API 21, so older devices start without postponing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Held until the profile image is ready; see onPosterReady.
            postponeEnterTransition();
        }

        // The Actor arrives as a Parcelable extra from ActorActivity.onActorSelected. It is passed
        // to the new fragment and later read for the title.
        actor = getIntent().getParcelableExtra(Config.EXTRA_ACTOR);

        // After recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, ActorDetailsFragment.newInstance(actor)).commit();
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here because setSupportActionBar was just called with
        // the toolbar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Navigation clicks go to ActorDetailsBackListener instead of the default up handling.
        toolbar.setNavigationOnClickListener(new ActorDetailsBackListener(this));

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        posterGallery = (ViewPager) findViewById(R.id.poster_gallery);

        // Posted so collapsingToolbar, assigned above, exists when it runs. ActorNameTitleRunnable
        // posts once more through updateTitle, so the title lands two main-loop turns later.
        handler.post(new ActorNameTitleRunnable(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A cancelled task does not open the movie after this screen is gone.
        if (loadMovieTask != null) loadMovieTask.cancel(true);
    }

    @Override
    public void onImagesLoaded(List<String> images) {
        // The fragment reports image paths, and PosterGalleryRunnable installs the adapter on the
        // main thread.
        handler.post(new PosterGalleryRunnable(this, images));
    }

    /**
     * Requests the movie of the clicked filmography poster; FilmographyMovieResponseListener hands
     * the answer to LoadMovieTask.
     */
    @Override
    public void onCastClicked(Cast cast, int position, View v) {
        // The path is movie/<cast id>, so the cast entry's id is used as the movie id; for
        // example, id 550 asks for movie/550 with language and api_key query parameters.
        Uri.Builder uri = Uri.parse("http://api.themoviedb.org/3/movie").buildUpon();
        uri.appendPath(Long.toString(cast.getId()));
        // Details come back in the user's language, the same preference parseMovie uses for the
        // favourite lookup.
        uri.appendQueryParameter("language", AppPreferences.getLanguage(getApplicationContext()))
                .appendQueryParameter("api_key", "YOUR_TMDB_API_KEY");

        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, uri.toString(), null,
                new FilmographyMovieResponseListener(this), new FilmographyMovieErrorListener(this));
        // Queued on the app-wide Volley queue under a fixed tag string.
        AppController.getInstance().addToRequestQueue(request, "json_obj_req_movie");
    }

    @Override
    public void onFacebookClicked(String url_fb) {
        // The fragment supplies only the profile handle, which is appended to the site's base
        // address; the Twitter handler below works the same way.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + url_fb)));
    }

    @Override
    public void onTwitterClicked(String url_twitter) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/" + url_twitter)));
    }

    @Override
    public void onHomepageClicked(String url_homepage, String name) {
        // The person's name becomes the web screen's title.
        Intent intent = new Intent(this, ActorHomepageActivity.class);
        intent.putExtra(Config.EXTRA_ACTOR_HOMEPAGE, url_homepage);
        intent.putExtra(Config.EXTRA_ACTOR_HOMEPAGE_TITLE, name);
        startActivity(intent);
    }

    /**
     * The fragment reports image paths; the gallery loads full URLs of the original size.
     */
    @Override
    public void onImageClicked(List<String> imageUrls, int position, View v) {
        // A new list is built with full URLs; for example, "/p.jpg" becomes POSTER_ORIGINAL_URL
        // followed by "/p.jpg".
        ArrayList<String> gallery = new ArrayList<>();
        for (String imageUrl : imageUrls) {
            gallery.add(MovieDetailsFragment.POSTER_ORIGINAL_URL + imageUrl);
        }

        Intent intent = new Intent(this, ZoomPagerActivity.class);
        intent.putStringArrayListExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY, gallery);
        intent.putExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY_POSITION, position);
        // The position is added to the transition name so each image has its own; position 3 gives
        // the base name followed by "3".
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, v,
                getString(R.string.transition_actor_image) + Integer.toString(position));
        startActivity(intent, options.toBundle());
    }

    @Override
    public void onPosterReady(View posterView) {
        handler.post(new ActorTransitionRunnable(this, posterView));
    }
}
