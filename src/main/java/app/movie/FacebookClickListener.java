/*
 * Click handler for the Facebook icon: passes slot 1 of the actor's external ids array to the host
 * through the fragment's callbacks field.
 */
package app.movie;

import android.view.View;

class FacebookClickListener implements View.OnClickListener {

    final ActorDetailsFragment fragment;
    final String[] externalIds;

    FacebookClickListener(ActorDetailsFragment fragment, String[] externalIds) {
        this.fragment = fragment;
        this.externalIds = externalIds;
    }

    @Override
    public void onClick(View view) {
        fragment.callbacks.onFacebookClicked(externalIds[1]);
    }
}
