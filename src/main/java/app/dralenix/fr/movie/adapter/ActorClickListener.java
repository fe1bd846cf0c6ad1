/*
 * Handles a click on one actor row by passing the stored actor and the holder's profile image to
 * the listener the adapter holds at click time.
 */
package app.dralenix.fr.movie.adapter;

import android.view.View;

import app.dralenix.fr.movie.model.Actor;

class ActorClickListener implements View.OnClickListener{

    final Actor actor;
    final ActorAdapter.ActorViewHolder holder;
    final ActorAdapter adapter;

    ActorClickListener(ActorAdapter adapter, Actor actor, ActorAdapter.ActorViewHolder actorViewHolder) {
        this.actor = actor;
        this.holder = actorViewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onActorClick(actor, holder.profileImage);
    }
}
