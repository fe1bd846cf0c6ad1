/*
 * Feeds a list of actors into a RecyclerView: each row is inflated from the layout id given at
 * construction and shows a circular profile picture loaded by Glide, the actor's name and a
 * popularity figure. Clicks go through ActorClickListener, which reads this adapter's listener
 * field and hands over the actor with its image view. The overrides cast holders to
 * ActorViewHolder and delegate to public methods, so every holder used here must come from
 * inflateViewHolder.
 */
package app.dralenix.fr.movie.adapter;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.movie.R;
import app.dralenix.fr.movie.model.Actor;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;
import java.util.Locale;

public class ActorAdapter extends RecyclerView.Adapter {

    /**
     * Read by position on every bind and count; the caller's list is kept by reference, not
     * copied.
     */
    private List<Actor> actors;
    private int layoutId;
    private Context context;
    /**
     * Package-private so ActorClickListener can read it when a click happens.
     */
    OnActorClickListener listener;

    public ActorAdapter(List<Actor> actors, int layoutId, Context context, OnActorClickListener listener) {
        this.actors = actors;
        this.layoutId = layoutId;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public ActorViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        // The view type is ignored, so every row uses layoutId; attachToRoot is false because
        // RecyclerView attaches the row itself.
        View inflatedView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return  new ActorViewHolder(inflatedView); 
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        releaseViewHolder((ActorViewHolder) holder);
    }

    /**
     * Glide.clear runs on the image view before the holder goes back to the base class.
     */
    public void releaseViewHolder(ActorViewHolder holder) {
        // Cancels any pending load on the image, so a late result cannot land in a row that now
        // shows another actor.
        Glide.clear(holder.profileImage);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ActorViewHolder) holder, position);
    }

    public void bindViewHolder(ActorViewHolder actorViewHolder, int position) {
        Actor actor = actors.get(position);
        // A null entry skips binding and leaves the row's views as they were. Popularity is shown
        // with six decimals in the device locale, e.g. 12.3456789 becomes 12.345679, or 12,345679
        // where a comma is the decimal mark.
        if (actor != null) {
            // Actor's picture
            Glide.with(context)
                    .load("http://image.tmdb.org/t/p/w300" + actor.getProfilePath())
                    .dontAnimate()
                    .error(R.drawable.default_profile)
                    .into(actorViewHolder.profileImage);
            //Actor's name
            actorViewHolder.nameText.setText(actor.getName());
            //Second line
            actorViewHolder.popularityText.setText(String.format(Locale.getDefault(), "%.6f", actor.getPopularity()));

            // A new listener per bind captures this actor, so a recycled row reports the actor it
            // shows now.
            actorViewHolder.itemView.setOnClickListener(new ActorClickListener(this,actor, actorViewHolder));
        }
    }

    @Override
    public int getItemCount() {
        return actors.size();
    }

    /**
     * Inner rather than static because it reads the adapter's context for the transition name.
     */
    public class ActorViewHolder extends RecyclerView.ViewHolder{

        public CircleImageView profileImage;
        public TextView nameText;
        public TextView popularityText;

        public ActorViewHolder(View itemView) {
            super(itemView);

            profileImage = (CircleImageView)itemView.findViewById(R.id.profile_actor_image);
            // Transition names exist only from Lollipop on; every row gets the same name from one
            // string resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Give transition name
                profileImage.setTransitionName(context.getString(R.string.transition_actor_profile_poster));
            }
            nameText = (TextView)itemView.findViewById(R.id.actor_name);
            popularityText = (TextView)itemView.findViewById(R.id.character_name);
        }
    }

    /**
     * Implemented by the host, which receives the actor and its profile image view.
     */
    public interface OnActorClickListener {
        void onActorClick(Actor actor, View view);
    }
}
