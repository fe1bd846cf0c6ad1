/*
 * One-shot pre-draw hook for ZoomSimpleActivity: on the view's first pre-draw pass it unregisters
 * itself and, on Lollipop or later, starts the activity's postponed enter transition so it begins
 * once the view is laid out.
 */
package app.movie;

import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;

class ZoomPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    final ZoomSimpleActivity activity;
    final View view;

    ZoomPreDrawListener(ZoomSimpleActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            activity.startPostponedEnterTransition();
        return true;
    }
}
