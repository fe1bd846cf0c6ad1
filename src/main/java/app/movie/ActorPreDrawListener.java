/*
 * One-shot pre-draw hook for ActorDetailsActivity: on the first pre-draw pass of the given view it
 * unregisters itself and, on Lollipop or later, resumes the activity's postponed enter transition.
 */
package app.movie;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class ActorPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ActorDetailsActivity activity;
    final View view;

    ActorPreDrawListener(ActorDetailsActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first keeps later frames from starting the transition again.
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            // Start postponed enter transition only when the source View
            // is laid out
            activity.startPostponedEnterTransition();
        return true;
    }
}
