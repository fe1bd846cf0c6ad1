/*
 * Renders resolved genres as clickable tags on the main thread: it clears genresTags, inflates one
 * list_item_genre view per non-null Genre with a GenreItemClickListener, then fades in
 * genresContainer.
 */
package app.movie;

import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.dralenix.fr.movie.model.Genre;

class GenresRunnable implements Runnable {
    final MovieDetailsFragment.GenresTask genresTask;
    final Genre[] result;

    GenresRunnable(MovieDetailsFragment.GenresTask genresTask, Genre[] result) {
        this.genresTask = genresTask;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // Clearing first means a second run replaces the tags instead of appending duplicates.
            genresTask.fragment.genresTags.removeAllViews();
            LayoutInflater inflater = LayoutInflater.from(genresTask.fragment.getContext().getApplicationContext());
            // A null genre (an id with no local row) gets no tag.
            for (Genre tag : result) {
                if (tag == null) continue;
                // Inflating with the parent but attachToRoot false gives the tag the container's
                // layout params, while addView below does the attaching.
                TextView tagView = (TextView) inflater.inflate(R.layout.list_item_genre,
                        genresTask.fragment.genresTags, false);
                tagView.setText(tag.getName());
                tagView.setOnClickListener(new GenreItemClickListener(this, tag));

                genresTask.fragment.genresTags.addView(tagView);
            }

            Animation fadeInAnimation = AnimationUtils.loadAnimation(genresTask.fragment.getContext(), R.anim.fade_in);
            genresTask.fragment.genresContainer.startAnimation(fadeInAnimation);
        } catch (NullPointerException npe) {
            // A NullPointerException, such as getContext() returning null after the fragment is
            // detached, is printed and the remaining tags and the fade-in are skipped.
            npe.printStackTrace();
        }
    }
}
