/*
 * Builds the cast list on the main thread from the parsed details map: for each Cast under "casts"
 * it inflates an actor row into the fragment's castsContainer, fills name and character, loads the
 * profile picture with Glide and attaches a CastItemClickListener.
 */
package app.movie;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.dralenix.fr.movie.model.Cast;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;

class CastsRunnable implements Runnable {
    final MovieDetailsFragment.DetailsTask detailsTask;
    final HashMap result;

    CastsRunnable(MovieDetailsFragment.DetailsTask detailsTask, HashMap result) {
        this.detailsTask = detailsTask;
        this.result = result;
    }

    @Override
    public void run() {
        // The value stored under "casts" is a real Cast[], so this cast succeeds; DetailsTask
        // posts this runnable only when that array is non-empty.
        Cast[] casts = (Cast[]) result.get("casts");
        for (Cast cast : casts) {
            try {
                LayoutInflater inflater = detailsTask.fragment.getActivity().getLayoutInflater();
                View view = inflater.inflate(R.layout.item_actors, null);
                detailsTask.fragment.castsContainer.addView(view);

                TextView actorNameView = (TextView) view.findViewById(R.id.actor_name);
                TextView actorCharacterView = (TextView) view.findViewById(R.id.character_name);
                CircleImageView actorProfileImageView = (CircleImageView) view.findViewById(R.id.profile_actor_image);

                actorNameView.setText(cast.getName());
                actorCharacterView.setText(cast.getCharacter());

                // The profile path is appended as is to the w300 image prefix; a failed load shows
                // default_profile.
                Glide.with(detailsTask.fragment.getContext())
                        .load(MovieDetailsFragment.PROFILE_W_URL + cast.getProfilePath())
                        .error(R.drawable.default_profile)
                        .into(actorProfileImageView);

                view.setOnClickListener(new CastItemClickListener(this, cast, actorProfileImageView));

            } catch (NullPointerException e) {
                e.printStackTrace();
            }

        }
    }
}
