/*
 * Closes ActorDetailsActivity on click: on Lollipop and later it finishes after the shared-element
 * return transition, and on older versions it simply finishes.
 */
package app.movie;

import android.os.Build;
import android.view.View;

class ActorDetailsBackListener implements View.OnClickListener {
    final ActorDetailsActivity activity;

    ActorDetailsBackListener(ActorDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.supportFinishAfterTransition();
        } else {
            activity.finish();
        }
    }
}
