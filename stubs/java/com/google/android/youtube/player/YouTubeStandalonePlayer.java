// Stand-in for the YouTube Android Player API's standalone player: builds the intent that would
// start the YouTube app's player (the video id as an extra) and the initialization result the
// player returns, which here is always SERVICE_MISSING: no player runs on this machine.
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

    public static final String ACTION_START = "com.google.android.youtube.api.StandalonePlayerActivity.START";
    public static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    public static final String EXTRA_VIDEO_ID = "video_id";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId, int timeMillis, boolean autoplay, boolean lightboxMode) {
        Intent intent = new Intent(ACTION_START);
        intent.setPackage(YOUTUBE_PACKAGE);
        intent.putExtra(EXTRA_VIDEO_ID, videoId);
        return intent;
    }

    public static YouTubeInitializationResult getReturnedInitializationResult(Intent intent) {
        return YouTubeInitializationResult.SERVICE_MISSING;
    }
}
