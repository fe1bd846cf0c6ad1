/*
 * Hosts the favourites grid beneath the shared navigation drawer and opens the details screen for
 * a tapped movie. onCreate sets the layout, wires the drawer and adds the grid fragment only on a
 * fresh start. A click builds the details intent and starts it for a result, with the cell's
 * poster as the shared element.
 */
package app.movie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Movie;

/**
 * The grid of saved favourites, with the drawer. A movie removed on its details screen leaves the
 * grid by itself: the grid's loader follows the provider's change notifications.
 */
public class FavoriteActivity extends BaseActivity implements FavoriteMoviesFragment.OnMovieSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        setupDrawer();

        // Adding only when there is no saved state avoids stacking a second grid over the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new FavoriteMoviesFragment())
                    .commit();
        }
    }

    /**
     * The clicked view is the grid cell; the shared element is its poster, which carries the
     * transition name.
     */
    @Override
    public void onMovieClick(Movie movie, View view) {
        Intent intent = new Intent(this, MovieDetailsActivity.class);
        intent.putExtra(Config.EXTRA_MOVIE, movie);
        // Every movie in this grid is saved, so the flag is passed as true rather than read from
        // the movie.
        intent.putExtra(Config.EXTRA_MOVIE_FAVORITE, true);
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this,
                view.findViewById(R.id.movie_poster), getString(R.string.transition_poster_photo));
        startActivityForResult(intent, Config.MOVIE_DETAILS, options.toBundle());
    }
}
