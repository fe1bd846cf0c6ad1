package app.movie;

/**
 * {@link Runnable} for updating the main title
 */
class TitleUpdater implements Runnable {

    final MainActivity activity;
    final String title;

    //-------
    //Methods
    //-------

    /**
     * Constructor storing the target activity and the title to set.
     * @param owner instance of {@link MainActivity} being the target of the bind
     * @param title the <code>title</code> presented on the current screen
     */
    TitleUpdater(MainActivity owner, String title) {
        this.activity = owner;
        this.title = title;
    }

    @Override
    public void run() {
        // The toolbar is read only when this runs, not at construction, so it must exist by then.
        activity.toolbar.setTitle(title);
    }
}
