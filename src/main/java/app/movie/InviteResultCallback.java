/*
 * Receives an app invitation result from Google Play services; onResult has an empty body, so the
 * result is dropped.
 */
package app.movie;

import com.google.android.gms.appinvite.AppInviteInvitationResult;
import com.google.android.gms.common.api.ResultCallback;

class InviteResultCallback implements ResultCallback<AppInviteInvitationResult> {
    final BaseActivity activity;

    InviteResultCallback(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onResult(AppInviteInvitationResult result) {
    }
}
