// Stand-in for the App Invites library's invitation helpers: builds the "send invitation" intent
// (action ACTION_APP_INVITE; nothing on this machine handles it) and reads the sent invitation ids out of a result intent.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;

public final class AppInviteInvitation {

    public static final String ACTION_APP_INVITE = "com.google.android.gms.appinvite.ACTION_APP_INVITE";
    public static final String RESULT_INVITATION_IDS = "com.google.android.gms.appinvite.RESULT_INVITATION_IDS";

    private AppInviteInvitation() {
    }

    /**
     * The ids a RESULT_OK result carries; an empty array otherwise.
     */
    public static String[] getInvitationIds(int resultCode, Intent result) {
        if (resultCode == Activity.RESULT_OK && result != null && result.getStringArrayExtra(RESULT_INVITATION_IDS) != null) {
            return result.getStringArrayExtra(RESULT_INVITATION_IDS);
        }
        return new String[0];
    }

    public static final class IntentBuilder {

        public IntentBuilder(CharSequence title) {
        }

        public IntentBuilder setMessage(CharSequence message) {
            return this;
        }

        public Intent build() {
            return new Intent(ACTION_APP_INVITE);
        }
    }
}
