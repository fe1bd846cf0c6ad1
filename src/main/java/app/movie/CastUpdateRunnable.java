package app.movie;

import java.util.List;

/**
 * Hands the casts to the activity's setupPosterGallery when run.
 */
class CastUpdateRunnable implements Runnable {

    final ActorDetailsActivity activity;
    final List casts;

    CastUpdateRunnable(ActorDetailsActivity activity, List casts) {
        this.activity = activity;
        this.casts = casts;
    }

    @Override
    public void run() {
        activity.setupPosterGallery(casts, activity);
    }
}
