// Stand-in for the YouTube Android Player API's initialization result: here the player is always
// missing; its error dialog is a plain alert saying the YouTube player is missing.
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public enum YouTubeInitializationResult {
    SERVICE_MISSING;

    public boolean isUserRecoverableError() {
        return this == SERVICE_MISSING;
    }

    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("The YouTube player is missing on this device.")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
