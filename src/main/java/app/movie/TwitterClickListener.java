/*
 * Click handler for the Twitter icon: passes slot 4 of the actor's external ids array to the host
 * through the fragment's callbacks field.
 */
package app.movie;

import android.view.View;

class TwitterClickListener implements View.OnClickListener {

    final ActorDetailsFragment fragment;
    final String[] externalIds;

    TwitterClickListener(ActorDetailsFragment fragment, String[] externalIds) {
        this.fragment = fragment;
        this.externalIds = externalIds;
    }

    @Override
    public void onClick(View view) {
        fragment.callbacks.onTwitterClicked(externalIds[4]);
    }
}
