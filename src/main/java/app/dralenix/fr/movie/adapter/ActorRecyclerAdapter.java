/*
 * Shows a list of Actor objects as RecyclerView rows inflated from a layout id chosen by the
 * caller. Each bound row loads the actor's profile picture into a circular image with Glide and
 * shows the name and popularity. A click on the row goes to the listener along with the image
 * view. The ViewHolder reads the adapter's context, which the constructor has already stored by
 * the time holders are created.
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

public class ActorRecyclerAdapter extends RecyclerView.Adapter<ActorRecyclerAdapter.ViewHolder> {

    private List<Actor> mListActors;
    private int mActorLayout;
    private Context mContext;
    private OnItemClickListener mListener;

    public interface OnItemClickListener {
        void onItemClick(Actor item, View view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public CircleImageView  profile_path;
        public TextView name;
        public TextView popularity;

        public ViewHolder(View itemView) {
            super(itemView);
            profile_path = (CircleImageView) itemView.findViewById(R.id.profile_actor_image);
            // setTransitionName exists from API 21 (Lollipop); every holder gets the same
            // transition name.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                profile_path.setTransitionName(mContext.getString(R.string.transition_actor_profile_poster));
            }
            name = (TextView) itemView.findViewById(R.id.actor_name);
            popularity = (TextView) itemView.findViewById(R.id.character_name);
        }
    }

    public ActorRecyclerAdapter(List<Actor> items, int itemLayout, Context context,OnItemClickListener listener) {
        this.mListActors = items;
        this.mActorLayout = itemLayout;
        this.mContext = context;
        this.mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(mActorLayout,parent,false);
        return new ViewHolder(v);
    }

    @Override
    public void onViewRecycled(ViewHolder holder) {
        // Cancels any pending image request, so that a load started for an earlier row does not
        // land in this holder once it is reused.
        Glide.clear(holder.profile_path);
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Actor item = mListActors.get(position);
        if(item != null) {
            // The URL is a fixed base followed by the profile path; if the load fails, the
            // default_profile drawable is shown instead.
            Glide.with(mContext)
                    .load("http://image.tmdb.org/t/p/w300" + item.getProfilePath())
                    .dontAnimate()
                    .error(R.drawable.default_profile)
                    .into(holder.profile_path);
            holder.name.setText(item.getName());
            // Uses six decimals in the device locale, so 7.5 shows as 7.500000, or as 7,500000
            // where the comma is the decimal mark.
            holder.popularity.setText(String.format(Locale.getDefault(), "%.6f", item.getPopularity()));
            // The listener is set again on every bind, so a reused holder reports the item it now
            // shows rather than the earlier one.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the image view, which carries the transition name, rather than the
                    // whole row.
                    mListener.onItemClick(item,holder.profile_path);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mListActors.size();
    }
}
