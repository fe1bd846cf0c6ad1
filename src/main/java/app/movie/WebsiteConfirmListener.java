/*
 * Handles the OK button of the website dialog. It finds the text field inside the shown dialog and
 * stores it in the fragment's websiteInput field. It then sends the field's text and the movie
 * title to the host's WebsiteSubmitListener.
 */
package app.movie;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

class WebsiteConfirmListener implements DialogInterface.OnClickListener {
    final WebsiteEditDialogFragment dialogFragment;
    final WebsiteEditDialogFragment.WebsiteSubmitListener listener;
    final String movieTitle;

    WebsiteConfirmListener(WebsiteEditDialogFragment dialogFragment, WebsiteEditDialogFragment.WebsiteSubmitListener listener, String movieTitle) {
        this.dialogFragment = dialogFragment;
        this.listener = listener;
        this.movieTitle = movieTitle;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The field is looked up at click time because the dialog inflates its layout only when
        // shown.
        dialogFragment.websiteInput = (EditText) ((AlertDialog) dialog).findViewById(R.id.txt_your_website);
        listener.onSubmit(dialogFragment.websiteInput.getText().toString(), movieTitle);
    }
}
