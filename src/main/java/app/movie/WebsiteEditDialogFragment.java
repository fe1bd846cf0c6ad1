/*
 * Asks for a website address for a movie in an alert dialog and returns it to the host activity.
 * newInstance stores the dialog title and the movie title in the arguments. onCreateDialog builds
 * the dialog around the website layout with OK and Cancel buttons. WebsiteConfirmListener then
 * reads the field and calls the host's onSubmit.
 */
package app.movie;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;

public class WebsiteEditDialogFragment extends AppCompatDialogFragment {
    EditText websiteInput;

    public interface WebsiteSubmitListener {
        void onSubmit(String website, String movieTitle);
    }

    public WebsiteEditDialogFragment() {
    }

    public static WebsiteEditDialogFragment newInstance(String title, String movieTitle) {
        WebsiteEditDialogFragment frag = new WebsiteEditDialogFragment();
        // Arguments are kept when the fragment is re-created, so both titles are still there when
        // the dialog is rebuilt.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("movie_title", movieTitle);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The host activity must implement WebsiteSubmitListener, or this cast throws
        // ClassCastException.
        final WebsiteSubmitListener listener = (WebsiteSubmitListener) getActivity();
        String title = getArguments().getString("title");
        String movieTitle = getArguments().getString("movie_title");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle(title);

        alertDialog.setMessage(getActivity().getResources().getString(R.string.dialog_set_website_message));
        // Only a layout id is given here, so the text field exists only once the dialog has
        // inflated it.
        alertDialog.setView(R.layout.fragment_edit_pref_website);

        alertDialog.setPositiveButton("OK", new WebsiteConfirmListener(this, listener, movieTitle));

        alertDialog.setNegativeButton("Cancel", new WebsiteCancelListener(this));

        return alertDialog.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edit_pref_website, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Asks for the soft keyboard to show as soon as the dialog's view exists.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
