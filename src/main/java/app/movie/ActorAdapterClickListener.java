/*
 * Forwards a tap on an actor row from the adapter to the fragment's selection listener, passing
 * the actor and the tapped view unchanged.
 */
package app.movie;

import android.view.View;

import app.dralenix.fr.movie.adapter.ActorAdapter;
import app.dralenix.fr.movie.model.Actor;

class ActorAdapterClickListener implements ActorAdapter.OnActorClickListener {
    final ActorListFragment fragment;

    ActorAdapterClickListener(ActorListFragment actorListFragment) {
        this.fragment = actorListFragment;
    }

    @Override
    public void onActorClick(Actor actor, View view) {
        this.fragment.listener.onActorSelected(actor, view);
    }
}
