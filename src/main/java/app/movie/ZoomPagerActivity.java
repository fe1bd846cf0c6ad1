/*
 * Shows a list of image URLs as swipeable full-screen pages, each one a BackdropFragment built by
 * the inner adapter. On first launch the list and starting page come from intent extras; after
 * recreation they come from the saved Bundle, which onSaveInstanceState fills under its own two
 * keys. The position field is only written during creation, so the saved value is the page opened
 * at launch, not the one swiped to.
 */
package app.movie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import app.dralenix.fr.movie.Config;

import java.util.ArrayList;

public class ZoomPagerActivity extends AppCompatActivity {

    private final String TAG = ZoomPagerActivity.class.getSimpleName();
    private final String galleryStateKey = "bundle_image_zoom_pager";
    private final String positionStateKey = "bundle_position";
    private ArrayList<String> galleryUrls;
    private int position;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zoom_pager);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                if (intent.getStringArrayListExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY) != null) {
                    galleryUrls = intent.getStringArrayListExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY);
                }
                if (intent.hasExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY_POSITION)) {
                    // When the extra is absent position keeps its default of 0, so the pager opens
                    // on the first image.
                    position = intent.getIntExtra(Config.SIMPLE_ZOOM_EXTRA_GALLERY_POSITION, 0);
                }
            }
        } else {
            galleryUrls = savedInstanceState.getStringArrayList(galleryStateKey);
            position = savedInstanceState.getInt(positionStateKey);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        ZoomPagerAdapter zoomPager = new ZoomPagerAdapter(getSupportFragmentManager(),
            galleryUrls, this);
        viewPager.setAdapter(zoomPager);
        // The adapter is set first because setCurrentItem can only move to a page the adapter
        // reports.
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putStringArrayList(galleryStateKey, galleryUrls);
        savedInstanceState.putInt(positionStateKey, position);
    }

    /**
     * Maps each index of the URL list to a new BackdropFragment for that URL, so index 2 of a
     * five-URL list shows the third image; FragmentStatePagerAdapter keeps only nearby pages alive
     * and rebuilds others through getItem.
     */
    public class ZoomPagerAdapter extends FragmentStatePagerAdapter {

        private ArrayList<String> urls;
        private Context context;

        public ZoomPagerAdapter(FragmentManager fm, ArrayList<String> urls, Context context) {
            super(fm);
            this.urls = urls;
            this.context = context;
        }

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public Fragment getItem(int position) {
            return BackdropFragment.newInstance(urls.get(position));
        }
    }
}
