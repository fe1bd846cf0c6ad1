/*
 * Closes the website edit dialog when its cancel button is pressed, without acting on its content;
 * it keeps a reference to the dialog fragment it was made for.
 */
package app.movie;

import android.content.DialogInterface;

class WebsiteCancelListener implements DialogInterface.OnClickListener {
    final WebsiteEditDialogFragment dialogFragment;

    WebsiteCancelListener(WebsiteEditDialogFragment dialogFragment) {
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancel only dismisses the dialog; the submit listener is never called from here.
        dialog.dismiss();
    }
}
