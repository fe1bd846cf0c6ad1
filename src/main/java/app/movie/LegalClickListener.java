package app.movie;

import android.view.View;

/**
 * click listener for the {@link LegalActivity}
 */
class LegalClickListener implements View.OnClickListener {

    final LegalActivity activity;

    //-------
    //Methods
    //-------

    /**
     * constructor which determines the target object of this listener
     * @param activity instance of {@link LegalActivity}
     */
    LegalClickListener(LegalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click closes the activity, whichever view was clicked.
        activity.close();
    }
}
