// Stand-in for the App Invites library's entry point: the API entry for GoogleApiClient and an
// AppInviteApi whose lookups return a PendingResult that never reports an invitation.
package com.google.android.gms.appinvite;

import android.app.Activity;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public final class AppInvite {

    public static final Api API = new Api();

    public static final AppInviteApi AppInviteApi = new AppInviteApi() {
        @Override
        public PendingResult<AppInviteInvitationResult> getInvitation(GoogleApiClient client, Activity activity, boolean autoLaunchDeepLink) {
            return new PendingResult<AppInviteInvitationResult>();
        }
    };

    private AppInvite() {
    }
}
