/*
 * Click handler for the homepage icon that reports the fragment actor's homepage and name to the
 * host, reading both at click time.
 */
package app.movie;

import android.view.View;

class HomepageClickListener implements View.OnClickListener {

    final ActorDetailsFragment fragment;

    HomepageClickListener(ActorDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.callbacks.onHomepageClicked(fragment.actor.getHomepage(), fragment.actor.getName());
    }
}
