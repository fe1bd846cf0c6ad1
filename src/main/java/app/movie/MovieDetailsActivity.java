/*
 * Shows one movie's details and lets the user save it locally as a favorite. onCreate takes the
 * Movie from the launch intent or saved state, adds MovieDetailsFragment, and sets up toolbar,
 * backdrop, favorite button and ads; the fragment then calls back through the implemented listener
 * interfaces for cast clicks, poster zoom, genre tags, trailers, web searches and rating prompts.
 * Favorite toggling goes through the content resolver: adding writes a movie row plus movie-genre
 * link rows, removing deletes the links and then the movie row, and both report the new state as
 * the activity result. isFavoriteOnLaunch and favoriteChanged decide whether closing plays the
 * shared-element return transition.
 */
package app.movie;

import android.app.SearchManager;
import android.content.ContentUris;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Actor;
import app.dralenix.fr.movie.model.Cast;
import app.dralenix.fr.movie.model.Genre;
import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.genre.GenreCursor;
import app.dralenix.fr.movie.provider.genre.GenreSelection;
import app.dralenix.fr.movie.provider.movie.MovieContentValues;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreContentValues;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreSelection;
import app.dralenix.fr.movie.util.AppPreferences;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.List;

public class MovieDetailsActivity extends AppCompatActivity implements WebsiteEditDialogFragment.WebsiteSubmitListener,
        MovieDetailsFragment.CastClickListener, MovieDetailsFragment.MovieFavoriteListener,
        MovieDetailsFragment.TagSelectedListener, MovieDetailsFragment.RatingPromptListener, MovieDetailsFragment.PosterZoomListener,
        MovieDetailsFragment.PosterImageReadyListener, MovieDetailsFragment.WebSearchListener,
        MovieDetailsFragment.VideoKeyListener {

    private final String TAG = MovieDetailsActivity.class.getSimpleName();
    private final String instanceStateKey = "app.dralenix.fr.movie.details.MOVIE_INSTANCE_KEY";
    /**
     * True only when the launch intent flagged the movie as a favorite; onCreate resets it to
     * false each time and never re-reads the intent after recreation, so after recreation it is
     * false.
     */
    private Boolean isFavoriteOnLaunch;
    /**
     * Set to true by setFavoriteResult after any successful add or remove and reset to false in
     * each onCreate; closeScreen reads both flags.
     */
    private Boolean favoriteChanged;

    FloatingActionButton fab;
    /**
     * Created only when ads have not been removed, so requestAd must only run on that path.
     */
    InterstitialAd interstitialAd;

    /**
     * Taken from the launch intent or the saved Bundle and null when neither carries it; its
     * favorite flag is changed in place by the add and remove paths and saved with it in
     * onSaveInstanceState.
     */
    Movie movie;
    ScaleAnimation scaleAnimation;

    ImageView backdrop;
    ImageView playYoutubeButton;
    /**
     * Stays null until onVideoKeyReady receives a non-empty key.
     */
    String youtubeVideoKey;
    private CollapsingToolbarLayout collapsingToolbar;
    private NestedScrollView mainContent;

    /**
     * Called from onPosterReady with the fragment's poster view; PostponedEnterPreDrawListener
     * runs before that view's next draw, after it has been laid out, which matters because
     * onCreate postpones the enter transition on Lollipop and later.
     */
    private void waitForPosterLayout(View posterView) {
        posterView.getViewTreeObserver().addOnPreDrawListener(
                new PostponedEnterPreDrawListener(this, posterView));
    }

    /**
     * Reads the favorite state from the movie field, while the parameter is only passed to the new
     * MovieBookmarkClickListener. A favorite gets the accent tint with the book icon, anything
     * else the primary tint with the bookmark icon, and the click listener is replaced on every
     * call.
     */
    private void updateFavoriteButton(Movie movie) {
        if (this.fab == null) return;

        if (this.movie.isFavorite()){
            // The Theme overloads of Resources need API 23 for color state lists, so older
            // versions resolve the same resources through ContextCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fab.setBackgroundTintList(getResources().getColorStateList(R.color.colorAccent, getTheme()));
                fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_book_white, getTheme()));
            } else{
                fab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.colorAccent));
                fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_book_white));
            }

        } else{
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                fab.setBackgroundTintList(getResources().getColorStateList(R.color.colorPrimary, getTheme()));
                fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_bookmark_white, getTheme()));
            } else{
                fab.setBackgroundTintList(ContextCompat.getColorStateList(getApplicationContext(),R.color.colorPrimary));
                fab.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_bookmark_white));
            }

        }
        fab.setOnClickListener(new MovieBookmarkClickListener(this, movie));
    }

    /**
     * Builds a standalone YouTube player intent starting at 0 ms. Request code 1 is what
     * onActivityResult checks to report player failures; when no installed activity can take the
     * intent, the library's service-missing dialog is shown instead with request code 2. Null or
     * empty keys return at once.
     */
    final void playYoutubeVideo(String video_key, boolean autoplay, boolean lightbox) {
        if (video_key == null || TextUtils.isEmpty(video_key)) return;

        Intent intent = YouTubeStandalonePlayer.createVideoIntent(this,
                "YOUR_YOUTUBE_API_KEY", video_key, 0, autoplay, lightbox);

        if (intent != null) {
            if (isIntentAvailable(intent)) {
                startActivityForResult(intent, 1);
            } else {
                YouTubeInitializationResult.SERVICE_MISSING.getErrorDialog(this, 2).show();
            }
        }
    }

    private boolean isIntentAvailable(Intent intent) {
        final PackageManager packageManager = getPackageManager();
        // Flags 0 means any matching activity counts; a null or empty list means
        // startActivityForResult would find no handler.
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);

        return list != null && !list.isEmpty();
    }

    /**
     * Chooses between the shared-element return and a plain finish on Lollipop and later. The
     * return transition runs when the movie was not a favorite at launch, or when it was, is still
     * a favorite and no toggle succeeded; for example a movie opened as a favorite and then
     * removed has favoriteChanged true and its flag false, so the screen just finishes. Older
     * versions always finish plainly.
     */
    final void closeScreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            if ((isFavoriteOnLaunch && movie.isFavorite() && !favoriteChanged) || !isFavoriteOnLaunch)
            {
                supportFinishAfterTransition();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Toggles based on the passed movie's flag, but addToFavorites and removeFromFavorites both
     * work on the movie field; a null argument does nothing.
     */
    void updateFavoriteState(Movie mMovie) {
        if (mMovie == null) return;

        if (mMovie.isFavorite()) {
            removeFromFavorites();
        } else {
            addToFavorites();
        }
    }



    /**
     * Loads a default request into the interstitial, which must already exist; onCreate creates it
     * and calls this only when ads are not removed.
     */
    final void requestAd() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
    }

    /**
     * The dialog's submitted website and the original query come back through onSubmit.
     */
    private void showWebsiteDialog(String searchQuery) {
        FragmentManager fm = getSupportFragmentManager();
        WebsiteEditDialogFragment websiteDialog = WebsiteEditDialogFragment.newInstance(
                getResources().getString(R.string.dialog_set_website_title), searchQuery
        );
        websiteDialog.show(fm, "fragment_edit_name");
    }

    /**
     * Finds the stored copy by remote id and language id and takes column 0 as its local row id.
     * Link rows are deleted before the movie row, and only a nonzero count for the movie row
     * counts as success, which clears the flag, animates the button, shows a snackbar and sets the
     * activity result. When no stored row matches, nothing changes and no message appears.
     */
    private void removeFromFavorites() {
        MovieSelection query = new MovieSelection();
        query.movieId(movie.getId()).and().movieLangId(movie.getMovieLangId());
        Cursor movieCursor = query.query(getContentResolver());

        if (movieCursor.moveToFirst()) {
            int movieId = movieCursor.getInt(0);

            MovieGenreSelection movieGenreQuery = new MovieGenreSelection();
            movieGenreQuery.mainMovieId(new long[]{movieId});

            // A movie saved with no local genre has no link rows, so how many are deleted does
            // not decide whether the movie row goes.
            movieGenreQuery.delete(getContentResolver());
            MovieSelection movieQuery = new MovieSelection();
            movieQuery.id(new long[]{movieId});

            // Zero rows here means the delete removed nothing, so only the error snackbar is shown
            // and the favorite state stays as it was.
            int deletedRows = movieQuery.delete(getContentResolver());
            if (deletedRows != 0) {
                movie.setFavorite(false);
                startFabAnimation();
                Snackbar.make(backdrop, getResources().getString(
                        R.string.deleted_from_fav, movie.getTitle()), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();

                setFavoriteResult(false);
            } else {
                Snackbar.make(backdrop, getResources().getString(R.string.error_deleted_from_fav), Snackbar.LENGTH_LONG)
                        .setAction("Action", null).show();
            }
        }

        movieCursor.close();
    }

    private void setToolbarTitle(String movieTitle) {
        if (collapsingToolbar != null) {
            collapsingToolbar.setTitle(movieTitle);
        }
    }

    /**
     * Any matching stored row means the movie is already saved, so only a notice is shown.
     * Otherwise the movie row is inserted, then one link row for each genre id that has a local
     * genre in the same language; ids without one are skipped, so a movie with genre ids 28 and 12
     * and only 28 stored locally gets one link. Success sets the flag, animates, shows a snackbar
     * and records the result.
     */
    private void addToFavorites() {
        MovieSelection query = new MovieSelection();
        query.movieId(movie.getId()).and().movieLangId(movie.getMovieLangId());
        Cursor movieCursor = query.query(getContentResolver());

        // On a fresh cursor moveToNext moves to the first row, so this is the same existence test
        // as moveToFirst.
        if (movieCursor.moveToNext()) {
            Snackbar.make(backdrop, getResources().getString(R.string.already_to_fav, movie.getTitle()),
                    Snackbar.LENGTH_LONG)
                    .setAction("Action", null).show();
        } else {
            try {
                long movieIdReturn = insertMovie();
                // ContentUris.parseId gives -1 when the returned Uri has no path segment; in that
                // case no genres are linked and the state is left unchanged.
                if (movieIdReturn != -1) {
                    for (int i = 0; i < movie.getGenreIds().length; i++) {
                        Genre genre = getGenre(movie.getGenreIds()[i]);
                        if (genre != null) {
                            insertGenreMovie(movieIdReturn, genre.getId());
                        }
                    }

                    movie.setFavorite(true);
                    startFabAnimation();
                    Snackbar.make(backdrop, getResources().getString(
                            R.string.added_to_fav, movie.getTitle()),
                            Snackbar.LENGTH_LONG)
                            .setAction("Action", null).show();

                    setFavoriteResult(true);
                }
            } catch (SQLiteException e) {
                // A database failure is only printed; the flag, button and activity result are not
                // updated.
                e.printStackTrace();
            }
        }

        movieCursor.close();
    }

    /**
     * Links a local movie row to a local genre row, both by provider row id, and returns the new
     * link's id parsed from the returned Uri.
     */
    private long insertGenreMovie(long movieId, long genreId) {
        MovieGenreContentValues genreMovieValue = new MovieGenreContentValues();

        genreMovieValue.setMainGenreId(genreId);
        genreMovieValue.setMainMovieId(movieId);
        Uri genreMovieUri = genreMovieValue.insert(getContentResolver());
        return ContentUris.parseId(genreMovieUri);
    }

    /**
     * BackdropRevealListener receives Glide's load callbacks. Nothing loads without a backdrop view.
     */
    private void loadBackdrop(String backdropUrl) {
        if (backdrop != null) {
            Glide.with(this)
                    .load(backdropUrl)
                    .listener(new BackdropRevealListener(this))
                    .into(backdrop);
        }
    }

    /**
     * Matches the remote genre id together with the movie's language, so a genre stored only in
     * another language yields null. The result holds the local row id from column 0, the name and
     * the remote id, all narrowed to int.
     */
    private Genre getGenre(long idOfGenre) {
        GenreSelection genreMovieQueryBuilder = new GenreSelection();
        genreMovieQueryBuilder.genreId(new long[]{idOfGenre}).and().mainLangId(movie.getMovieLangId());
        GenreCursor genreMovieCursor = genreMovieQueryBuilder
                .query(getContentResolver());

        Genre genreReturn = null;
        if (genreMovieCursor.moveToFirst()) {
            genreReturn = new Genre(
                    (int) genreMovieCursor.getLong(0),
                    genreMovieCursor.getName(),
                    (int) genreMovieCursor.getGenreId()
            );
        }

        genreMovieCursor.close();
        return genreReturn;
    }

    /**
     * Writes a new movie row keyed by remote id and language id, the pair the favorite lookups
     * search on, and returns its local id parsed from the insert Uri.
     */
    private long insertMovie() {
        MovieContentValues values = new MovieContentValues();

        values.setMovieId(movie.getId());
        values.setBackdropPath(movie.getBackdropPath());
        values.setOriginalTitle(movie.getOriginalTitle());
        values.setTitle(movie.getTitle());
        values.setOverview(movie.getOverview());
        values.setPosterPath(movie.getPosterPath());
        values.setPopularity(movie.getPopularity());
        values.setReleaseDate(movie.getReleaseDate());
        values.setAdult(false);
        values.setBudget(12345678);
        values.setHomepage("http://homepage");
        values.setOriginalLanguage(movie.getOriginalLanguage());
        values.setRevenue((long) 123453368);
        values.setRuntime(124);
        values.setMovieLangId(movie.getMovieLangId());
        values.setVoteAverage(movie.getVoteAverage());
        values.setVoteCount(movie.getVoteCount());

        Uri uri = values.insert(getContentResolver());
        return ContentUris.parseId(uri);
    }

    private void searchWeb(String searchQuery) {
        try {
            Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
            // The stored website narrows the search, so the query "Alien" with website
            // "example.org" becomes "Alien site:example.org". Any exception from starting the
            // search, such as no activity handling it, is caught and dropped.
            intent.putExtra(SearchManager.QUERY, searchQuery + " site:" + AppPreferences.getWebsite(getApplicationContext()));
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void initScaleAnimation() {
        // Shrinks from full size to 20 percent around the view's centre over 150 ms, slowing
        // toward the end; BookmarkAnimationListener receives its callbacks.
        scaleAnimation = new ScaleAnimation(1.0f,0.2f,
                1.0f,0.2f, Animation.RELATIVE_TO_SELF,0.5f,
                Animation.RELATIVE_TO_SELF,0.5f);
        scaleAnimation.setDuration(150);
        scaleAnimation.setInterpolator(new DecelerateInterpolator());
        scaleAnimation.setAnimationListener(new BookmarkAnimationListener(this));
    }

    /**
     * Posting to the button's queue runs BookmarkAnimationRunnable after the current work on the
     * UI thread; without a button nothing runs.
     */
    private void startFabAnimation() {
        if(fab != null) {
            fab.post(new BookmarkAnimationRunnable(this));
        }
    }

    final void showRatingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.go_rating_title));
        builder.setMessage(getString(R.string.go_rating_message));
        builder.setPositiveButton(getString(R.string.go_rating_button_positive), new RatingPositiveClickListener(this));
        // Declining here and declining the feedback dialog both go through
        // MarkRatingShownClickListener.
        builder.setNegativeButton(getString(R.string.go_rating_button_negative), new MarkRatingShownClickListener(this));
        builder.show();
    }

    final void showFeedbackDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.feedback_title));
        builder.setPositiveButton("OK", new SendFeedbackClickListener(this));
        builder.setNegativeButton(getString(R.string.go_rating_button_negative), new MarkRatingShownClickListener(this));
        builder.show();
    }

    /**
     * First step of the rating prompt: the positive answer is handled by
     * ShowRatingDialogClickListener and the negative one by ShowFeedbackDialogClickListener.
     */
    @Override
    public void onRatingPrompt() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.enjoying_title));
        builder.setPositiveButton(getString(R.string.enjoying_button_positive), new ShowRatingDialogClickListener(this));
        builder.setNegativeButton(getString(R.string.enjoying_button_negative), new ShowFeedbackDialogClickListener(this));
        builder.show();
    }

    @Override
    public void onCastClick(Cast cast, View sharedImage) {
        if (cast != null) {
            Actor mActor = new Actor(cast.getId(),
                false,
                cast.getName(),
                cast.getProfilePath());

            Intent intent = new Intent(MovieDetailsActivity.this, ActorDetailsActivity.class);
            intent.putExtra(Config.EXTRA_ACTOR, mActor);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, sharedImage, getString(R.string.transition_actor_profile_poster));
                startActivity(intent, options.toBundle());
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Each call replaces any earlier result, so after several toggles the caller sees only the
     * last state; onTagSelected later replaces it with a result carrying only genre extras.
     */
    public void setFavoriteResult(Boolean isFavorite){
        Intent intent = new Intent();
        intent.putExtra(Config.MOVIE_DATA_FAVORITE_EXTRA, isFavorite);
        setResult(RESULT_OK, intent);
        favoriteChanged = true;
        movie.setFavorite(isFavorite);
    }

    @Override
    public void onVideoKeyReady(String video_key) {
        if (video_key == null || TextUtils.isEmpty(video_key)) return;

        youtubeVideoKey = video_key;

        if (playYoutubeButton != null) {
            // new Handler() binds to the calling thread's Looper, so this callback must arrive on
            // a thread that has one, normally the main thread.
            new Handler().post(new ShowPlayButtonRunnable(this));

            playYoutubeButton.setOnClickListener(new PlayTrailerClickListener(this));
        }
    }

    @Override
    public void onPosterZoom(String posterPath, View sharedImage) {
        Intent intent = new Intent(MovieDetailsActivity.this, ZoomSimpleActivity.class);
        intent.putExtra(Config.SIMPLE_ZOOM_EXTRA, posterPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options = ActivityOptionsCompat.
                    makeSceneTransitionAnimation(this, sharedImage, getString(R.string.transition_poster_photo));
            startActivity(intent, options.toBundle());
        } else {
            startActivity(intent);
        }
    }

    @Override
    public void onSubmit(String mWebsite, String searchQuery) {
        // An empty website is neither saved nor searched with; a saved one is used by every later
        // web search.
        if (!TextUtils.isEmpty(mWebsite)) {
            AppPreferences.setWebsite(getApplicationContext(), mWebsite);
            searchWeb(searchQuery);
        }
    }

    public void sendEmail(String[] recipients, String subject) {
        // The rating prompt is marked as shown before the email intent is resolved, so it counts
        // even when no email app is installed.
        AppPreferences.setAlreadyShowingRating(getApplicationContext(), true);

        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:")); // only email apps should handle this
        intent.putExtra(Intent.EXTRA_EMAIL, recipients);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        // Checking resolveActivity first avoids an ActivityNotFoundException when nothing handles
        // mailto.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onTagSelected(String genreId, String genreName) {
        // Hands the chosen genre back to the caller and closes with a plain finish, skipping
        // closeScreen's transition choice.
        Intent intent = new Intent();
        intent.putExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA, genreId);
        intent.putExtra(Config.MOVIE_DATA_GENRE_NAME_EXTRA, genreName);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onWebSearchRequest(String searchQuery) {
        // When the stored website equals that literal host, the user is first asked for a site
        // through the dialog; any other stored value searches straight away.
        if ( AppPreferences.getWebsite(getApplicationContext()).equals("google.com") ){
            showWebsiteDialog(searchQuery);
        } else {
            searchWeb(searchQuery);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 1 is the player started by playYoutubeVideo; any non-OK result is read as a
        // player initialization failure.
        if ( requestCode == 1 && resultCode != RESULT_OK ) {
            YouTubeInitializationResult errorReason = YouTubeStandalonePlayer.getReturnedInitializationResult(intent);

            // Recoverable errors get the library's own dialog; the rest are shown as a toast with
            // the reason formatted into the error string.
            if (errorReason.isUserRecoverableError()) {
                errorReason.getErrorDialog(this, 0).show();
            } else {
                String errorMessage = String.format(getString(R.string.error_player), errorReason.toString());
                Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // System back goes through closeScreen's transition choice rather than the default finish.
        closeScreen();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_details);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // A postponed enter transition stays on hold until startPostponedEnterTransition is
            // called, so that call must happen once the shared poster is ready.
            postponeEnterTransition();
        }

        // With ads on, the banner is loaded; with ads removed, the scroll content's margins are
        // zeroed so it fills the space.
        if ( !AppPreferences.isAdRemoved(getApplicationContext()) ) {
            AdView mAdView = (AdView) findViewById(R.id.adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            mAdView.loadAd(adRequest);
        } else {
            mainContent = (NestedScrollView) findViewById(R.id.main_content);
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) mainContent.getLayoutParams();
            params.setMargins(0,0,0,0);
            mainContent.setLayoutParams(params);
        }

        // Both flags start false on every creation; the launch-favorite flag can only become true
        // on a first creation.
        favoriteChanged = false;
        isFavoriteOnLaunch = false;

        // The details fragment is added only on first creation because the fragment manager
        // restores it after recreation; adding it again would stack a second copy.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null && intent.hasExtra(Config.EXTRA_MOVIE)) {
                movie = intent.getParcelableExtra(Config.EXTRA_MOVIE);

                if ( intent.getBooleanExtra(Config.EXTRA_MOVIE_FAVORITE, false) )
                    isFavoriteOnLaunch = true;

                MovieDetailsFragment movieDetailsFragment =  MovieDetailsFragment.newInstance(movie);
                getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_content, movieDetailsFragment).commit();
            }
        } else {
            // The restored movie includes any favorite toggle made before recreation, since
            // onSaveInstanceState stores the updated object.
            movie = savedInstanceState.getParcelable(instanceStateKey);
        }

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);

            if (getSupportActionBar() != null) {
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }

            toolbar.setNavigationOnClickListener(new BackButtonClickListener(this));
        }

        // hide the YouTube play button by default
        youtubeVideoKey = null;
        playYoutubeButton = (ImageView) findViewById(R.id.btnPlayYoutube);
        if (playYoutubeButton != null) {
            playYoutubeButton.setVisibility(View.GONE);
        }

        collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        backdrop = (ImageView) findViewById(R.id.backdrop);
        fab = (FloatingActionButton) findViewById(R.id.fab);
        // The scale animation exists only when the button does, matching the null checks in
        // startFabAnimation and updateFavoriteButton.
        if (fab != null) {
            initScaleAnimation();
        }

        // Without a movie the title, backdrop and favorite button are left unset.
        if (movie != null) {
            setToolbarTitle(movie.getTitle());
            loadBackdrop("http://image.tmdb.org/t/p/w780"
                + movie.getBackdropPath());

            updateFavoriteButton(movie);
        }

        if ( !AppPreferences.isAdRemoved(getApplicationContext()) ) {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_ad_inter_search_movie));
            interstitialAd.setAdListener(new AdClosedListener(this));
            requestAd();
        }
    }

    @Override
    public void onPosterReady(View imageView) {
        waitForPosterLayout(imageView);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // The movie is put in the Bundle with its current favorite flag; favoriteChanged and
        // isFavoriteOnLaunch are not saved and restart false.
        savedInstanceState.putParcelable(instanceStateKey, movie);
        super.onSaveInstanceState(savedInstanceState);
    }
}
