/*
 * Lists people in ActorListFragment under the shared drawer. When the fragment reports a
 * selection, it opens ActorDetailsActivity with a shared-element transition from the tapped view.
 * The fragment is added only on first creation, because after recreation the fragment manager
 * restores it under TAG_ACTOR_FRAG.
 */
package app.movie;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.view.View;

import app.dralenix.fr.movie.Config;
import app.dralenix.fr.movie.model.Actor;

/**
 * Popular people, or the people search results, with the drawer. A person opens their details.
 */
public class ActorActivity extends BaseActivity implements ActorListFragment.OnActorSelectedListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actor);
        setupDrawer();
        // Posted so the title is set after the action bar has taken the activity label.
        handler.post(new ActorTitleRunnable(this));

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, ActorListFragment.newInstance(), Config.TAG_ACTOR_FRAG)
                    .commit();
        }
    }

    @Override
    public void onActorSelected(Actor actor, View sharedView) {
        Intent intent = new Intent(this, ActorDetailsActivity.class);
        intent.putExtra(Config.EXTRA_ACTOR, actor);
        // The view in the details screen must carry this same transition name, or the shared
        // element does not animate.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(this, sharedView,
                getString(R.string.transition_actor_profile_poster));
        startActivity(intent, options.toBundle());
    }
}
