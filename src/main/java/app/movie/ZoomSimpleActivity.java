/*
 * Shows one image full screen with pinch zoom, loaded by Glide from the URL in the launching
 * intent. On Lollipop and later the shared-element enter transition is postponed in onCreate and
 * resumed only through onImageLoaded. Glide reports through ZoomPosterListener, which gets this
 * activity and the image view.
 */
package app.movie;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import app.dralenix.fr.movie.Config;

import com.bumptech.glide.Glide;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen poster with pinch zoom. The enter transition waits until the image is shown.
 */
public class ZoomSimpleActivity extends AppCompatActivity {

    /**
     * Set by ZoomPosterListener once the image is shown.
     */
    PhotoViewAttacher zoomAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_simple);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Held until the image is ready; see onImageLoaded.
            postponeEnterTransition();
        }

        ImageView imageView = (ImageView) findViewById(R.id.zoom_image);
        // Must match the name the calling screen gives its view so the shared-element transition
        // pairs them; setTransitionName exists only from Lollipop, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            imageView.setTransitionName(getString(R.string.transition_poster_photo));

        // The extra is a full image URL.
        Glide.with(this)
                .load(getIntent().getStringExtra(Config.SIMPLE_ZOOM_EXTRA))
                .listener(new ZoomPosterListener(this, imageView))
                .into(imageView);
    }

    /**
     * Starts the postponed enter transition on the image's next pre-draw pass.
     */
    void onImageLoaded(ImageView imageView) {
        // A pre-draw listener fires after layout, so the postponed transition starts from the
        // image's laid-out bounds rather than an empty view.
        imageView.getViewTreeObserver().addOnPreDrawListener(
                new ZoomPreDrawListener(this, imageView));
    }
}
