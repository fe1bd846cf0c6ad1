/*
 * Dialog button handler that asks the base activity to send an app invitation.
 */
package app.movie;

import android.content.DialogInterface;

class SendInvitationClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;

    SendInvitationClickListener(BaseActivity baseActivity) {
        activity = baseActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Every button bound to this listener sends an invitation. The which argument is ignored.
        activity.sendInvitation();
    }
}
