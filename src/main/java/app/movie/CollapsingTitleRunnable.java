/*
 * Applies a title to ActorDetailsActivity's collapsing toolbar. updateTitle posts it, so
 * collapsingToolbar must already be assigned by onCreate.
 */
package app.movie;

import android.graphics.Color;
import android.support.v4.content.ContextCompat;

/**
 * Sets the toolbar title so it is transparent while the toolbar is expanded and white once
 * collapsed.
 */
class CollapsingTitleRunnable implements Runnable {
    final ActorDetailsActivity activity;
    final String title;

    CollapsingTitleRunnable(ActorDetailsActivity activity, String title) {
        this.activity = activity;
        this.title = title;
    }

    @Override
    public void run() {
        activity.collapsingToolbar.setTitle(title);
        // Only the text colour changes, so the title still exists while expanded but cannot be
        // seen until the toolbar collapses.
        activity.collapsingToolbar.setExpandedTitleColor(ContextCompat.getColor(activity, android.R.color.transparent));
        activity.collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
    }
}
