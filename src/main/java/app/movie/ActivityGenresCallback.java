package app.movie;

// populate menu list
class ActivityGenresCallback implements GenreListLoadTask.GenresLoadedListener {
    final BaseActivity activity;

    ActivityGenresCallback(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onGenresLoaded() {
        // Rebuilds the navigation menu once genre loading reports completion.
        activity.populateNavigationMenu();
    }
}
