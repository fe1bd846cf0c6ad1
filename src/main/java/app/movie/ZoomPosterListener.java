/*
 * Glide listener for the zoom screen: when the image is ready it notifies ZoomSimpleActivity, then
 * attaches a PhotoViewAttacher to the image view and stores it in the activity's zoomAttacher.
 */
package app.movie;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoViewAttacher;

class ZoomPosterListener implements RequestListener<String, GlideDrawable> {
    final ZoomSimpleActivity activity;
    final ImageView imageView;

    ZoomPosterListener(ZoomSimpleActivity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
        // Returning false lets Glide handle the failure itself, such as showing any error
        // drawable.
        return false;
    }

    @Override
    public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        // Poster image ready
        activity.onImageLoaded(imageView);

        try {
            // Poster image ready
            activity.zoomAttacher = new PhotoViewAttacher(imageView);

            // Attach/Activate Attacher so it can display properly
            activity.zoomAttacher.update();
        } catch (IllegalStateException e) {
            // An IllegalStateException from creating or updating the attacher is printed and not
            // rethrown.
            e.printStackTrace();
        }

        // False lets Glide still set the drawable on the target.
        return false;
    }
}
