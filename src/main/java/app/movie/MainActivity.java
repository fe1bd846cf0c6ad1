/*
 * Hosts the movie grid fragment beneath the navigation drawer and relays results between it and
 * the details screen. onCreate adds the grid once, for the genre from the starting intent or a
 * fixed all-genres id, under a tag that onActivityResult later uses to find it. A movie click
 * records its position and opens details for a result; the returned favourite flag is applied at
 * that position, and a returned genre switches the grid. Genre changes reported by the fragment
 * update the title through a posted runnable.
 */
package app.movie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Movie;

/**
 * The movie grid of one genre (all genres when started without one), with the drawer.
 */
public class MainActivity extends BaseActivity implements MovieFragment.OnMovieClickListener,
        MovieFragment.OnPrefChangeListener, MovieFragment.OnGenreChangeListener {
    /** Position of the movie whose details are open, for the favourite flag they return. */
    private int clickedPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setupDrawer();

        if (savedInstanceState == null) {
            String genreId = getIntent().getStringExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA);
            String genreName = getIntent().getStringExtra(Config.MOVIE_DATA_GENRE_NAME_EXTRA);
            // Without a genre extra the grid opens on a fixed id with the all-genres label.
            if (genreId == null) {
                genreId = "1001";
                genreName = getString(R.string.menu_all_genres);
            }
            // The tag is how onActivityResult finds this fragment, so both places must use the
            // same constant.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, MovieFragment.newInstance(genreId, genreName), Config.TAG_MAIN_FRAG)
                    .commit();
        }
    }

    @Override
    public void onMovieClick(Movie movie, int position, View sharedView) {
        // Stored before starting details, since the result intent carries only the flag, not the
        // position.
        clickedPosition = position;
        Intent intent = new Intent(this, MovieDetailsActivity.class);
        intent.putExtra(Config.EXTRA_MOVIE, movie);
        intent.putExtra(Config.EXTRA_MOVIE_FAVORITE, movie.isFavorite());
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView,
                getString(R.string.transition_poster_photo));
        startActivityForResult(intent, Config.MOVIE_DETAILS, options.toBundle());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result or one without data leaves the grid unchanged.
        if (requestCode == Config.MOVIE_DETAILS && resultCode == RESULT_OK && data != null) {
            MovieFragment fragment = (MovieFragment) getSupportFragmentManager().findFragmentByTag(Config.TAG_MAIN_FRAG);
            if (data.hasExtra(Config.MOVIE_DATA_FAVORITE_EXTRA)) {
                fragment.setFavoriteAt(clickedPosition, data.getBooleanExtra(Config.MOVIE_DATA_FAVORITE_EXTRA, false));
            }
            // A genre in the result reloads the grid for that genre, after any favourite update
            // above.
            if (data.hasExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA)) {
                fragment.changeGenre(data.getStringExtra(Config.MOVIE_DATA_GENRE_ID_EXTRA),
                        data.getStringExtra(Config.MOVIE_DATA_GENRE_NAME_EXTRA));
            }
        }
    }

    @Override
    public void onGenreChanged(String genreName, String genreId) {
        handler.post(new TitleUpdater(this, genreName));
    }

    /** The language changed: the drawer's genres follow it; the grid reloads itself. */
    @Override
    public void restartApp() {
        populateNavigationMenu();
    }
}
