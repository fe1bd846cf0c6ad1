/*
 * Genre load listener that lets BaseActivity rebuild its navigation menu only after the genres
 * have been loaded.
 */
package app.movie;

// populate menu list
class NavigationGenresCallback implements GenreListLoadTask.GenresLoadedListener {
    final BaseActivity activity;

    NavigationGenresCallback(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onGenresLoaded() {
        // Rebuilds the navigation menu once genre loading reports completion.
        activity.populateNavigationMenu();
    }
}
