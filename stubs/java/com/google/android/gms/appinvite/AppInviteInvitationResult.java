// Stand-in for the App Invites library's invitation result, the type InviteResultCallback takes.
package com.google.android.gms.appinvite;

import com.google.android.gms.common.api.Result;

public interface AppInviteInvitationResult extends Result {
}
