/*
 * Runnable that carries a list of image paths to the actor details activity, so the poster gallery
 * is built when the runnable is posted.
 */
package app.movie;

import java.util.List;

/**
 * Hands the images to the activity's setupPosterGallery when run.
 */
class PosterGalleryRunnable implements Runnable {

    final ActorDetailsActivity activity;
    final List<String> images;

    PosterGalleryRunnable(ActorDetailsActivity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public void run() {
        activity.setupPosterGallery(images, activity);
    }
}
