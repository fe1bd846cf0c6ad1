/*
 * Runnable form of a drawer genre choice: when run, it calls MovieFragment.changeGenre with the
 * stored id string and title, so whoever posts it can defer the call past the menu click.
 */
package app.movie;

/**
 * Filters the movie fragment already on screen in place. An empty genre id comes from item 1001.
 */
class ChangeGenreRunnable implements Runnable {
    final NavigationMenuListener navigationListener;
    final MovieFragment fragment;
    final String genreId;
    final String title;

    ChangeGenreRunnable(NavigationMenuListener navigationListener, MovieFragment movieFragment, String genreId, String movieGenreTitle) {
        this.navigationListener = navigationListener;
        this.fragment = movieFragment;
        this.genreId = genreId;
        this.title = movieGenreTitle;
    }

    @Override
    public void run() {
        fragment.changeGenre(genreId, title);
    }
}
