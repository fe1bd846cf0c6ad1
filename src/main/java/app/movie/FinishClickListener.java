/*
 * Closes the given actor homepage activity by calling finish on it whenever the clicked view is
 * tapped.
 */
package app.movie;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final ActorHomepageActivity activity;

    FinishClickListener(ActorHomepageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
