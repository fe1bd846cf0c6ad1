/*
 * Shows the favorite movies stored for the user's chosen language as a grid of posters. A
 * CursorLoader with id 0, started in onActivityCreated, queries movies whose language id matches
 * the preferred language. onLoadFinished then swaps the result into FavoriteMovieCursorAdapter,
 * which onCreateView must already have created. The adapter inflates and sizes each cell once
 * through MoviePosterHolder, then loads the poster image into it. Clicks go to
 * MovieGridItemClickListener, which reads this fragment's adapter and listener, so the host
 * activity must implement OnMovieSelectedListener to receive the chosen movie.
 */
package app.movie;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.dralenix.fr.movie.model.Movie;
import app.dralenix.fr.movie.provider.lang.LangCursor;
import app.dralenix.fr.movie.provider.lang.LangSelection;
import app.dralenix.fr.movie.provider.movie.MovieColumns;
import app.dralenix.fr.movie.provider.movie.MovieCursor;
import app.dralenix.fr.movie.provider.movie.MovieSelection;
import app.dralenix.fr.movie.util.AppPreferences;
import app.dralenix.fr.movie.util.ScreenMetrics;

import com.bumptech.glide.Glide;

public class FavoriteMoviesFragment extends Fragment implements LoaderManager.LoaderCallbacks {
    private static final String TAG = FavoriteMoviesFragment.class.getSimpleName();
    FavoriteMovieCursorAdapter adapter;
    OnMovieSelectedListener listener;

    public FavoriteMoviesFragment() {
    }

    /**
     * swapCursor hands back the old cursor without closing it, and closing it is left to the
     * loader.
     */
    public void updateCursor(Loader<Cursor> loader, Cursor data) {
        adapter.swapCursor(data);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts or reconnects loader 0 with this fragment as its callbacks; by now onCreateView
        // has created the adapter that results are swapped into.
        getLoaderManager().initLoader(0, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host activity becomes the receiver of movie clicks; any other kind of host fails
            // at once with a ClassCastException.
            listener = (OnMovieSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnItemSelectedListener");
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Looks up the row id of the preferred language first, and closes that cursor before the
        // movie query is built.
        LangSelection langSelection = new LangSelection();
        langSelection.whereLangName(AppPreferences.getLanguage(getActivity().getApplicationContext()));
        LangCursor langCursor = langSelection.query(getContext().getContentResolver());
        Long langId = null;

        // If no language row matches, langId stays null and is passed to movieLangId as is.
        if (langCursor.moveToFirst()) {
            langId = langCursor.getId();
        }
        langCursor.close();

        MovieSelection movieSelection = new MovieSelection();
        String[] projection = MovieColumns.PROJECTION;
        movieSelection.movieLangId(langId).orderById(true);

        // The loader runs the movie query off the main thread, using the selection, arguments and
        // order built above.
        return new CursorLoader(getActivity(), movieSelection.getUri(), projection, movieSelection.getSelection(),
                movieSelection.getSelectionArgs(), movieSelection.getOrderBy());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflatedView = inflater.inflate(R.layout.fragment_favorite, container, false);
        // Shown by the grid when there are no favorite movies.
        TextView emptyTextView = (TextView) inflatedView.findViewById(R.id.emptyTextView);
        emptyTextView.setText(getResources().getString(R.string.empty_favotite_movie));

        GridView moviesGrid = (GridView) inflatedView.findViewById(R.id.list_movie);
        // When the cursor has no rows, the grid hides itself and shows this text instead.
        moviesGrid.setEmptyView(emptyTextView);
        // The same spacing dimension is subtracted in MoviePosterHolder when cells are sized, so
        // changing it here means the cell height changes too.
        moviesGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top));
        moviesGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top));
        moviesGrid.setNumColumns(getResources().getInteger(R.integer.grid_num_col));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Let the GridView take part in nested scrolling.
            moviesGrid.setNestedScrollingEnabled(true);
        }

        // Starts with no cursor; rows appear once onLoadFinished swaps one in.
        adapter = new FavoriteMovieCursorAdapter(getContext(), null, 0);
        moviesGrid.setAdapter(adapter);
        moviesGrid.setOnItemClickListener(new MovieGridItemClickListener(this));
        return inflatedView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference, so a detached fragment no longer calls into its old activity.
        listener = null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        updateCursor(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
        // Takes the cursor away from the adapter before the loader closes it, so the grid never
        // reads a closed cursor.
        adapter.swapCursor(null);
    }

    public interface OnMovieSelectedListener {
        public void onMovieClick(Movie movie, View view);
    }

    /**
     * Binds movie rows to poster cells. newView inflates and sizes a cell once, and bindView only
     * reloads the image when that cell is reused for another row.
     */
    public class FavoriteMovieCursorAdapter extends CursorAdapter {

        public FavoriteMovieCursorAdapter(Context context, MovieCursor c, int flags) {
            super(context, c, flags);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            // Relies on newView having stored the holder as the view's tag.
            MoviePosterHolder h = (MoviePosterHolder) view.getTag();

            // The poster URL is a fixed image base followed by the row's poster_path value, and
            // the image is cropped to fill the cell.
            Glide.with(FavoriteMoviesFragment.this.getContext())
                    .load("http://image.tmdb.org/t/p/w300" + cursor.getString(cursor.getColumnIndex("poster_path")))
                    .centerCrop().into(h.poster);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Every poster gets the same transition name, taken from resources.
                h.poster.setTransitionName(getString(R.string.transition_poster_photo));
            }
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            View inflatedView = LayoutInflater.from(context).inflate(R.layout.list_item_movie, parent, false);
            MoviePosterHolder h = new MoviePosterHolder(inflatedView);
            inflatedView.setTag(h);
            return inflatedView;
        }

        /**
         * Holds the poster view and sets the cell height from the screen size, so posters keep a
         * 1.5 height-to-width ratio less the grid spacing.
         */
        public class MoviePosterHolder {
            public ImageView poster;
            private Float ratio = 1.5f;

            public MoviePosterHolder(View convertView) {
                ScreenMetrics screenMetrics = new ScreenMetrics(getActivity());
                poster = (ImageView) convertView.findViewById(R.id.movie_poster);
                ViewGroup.LayoutParams lp = convertView.getLayoutParams();
                // Example: with a first screen-size value of 1080, spacing 8 and 3 columns, width
                // is (1080 - 16) / 3 = 354 by integer division, and height is (int)(354 * 1.5 -
                // 16) = 515.
                int width = ((screenMetrics.getScreenSize()[0] - (getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top)
                        + getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top))) / getResources().getInteger(R.integer.grid_num_col));
                int height = (int) (width * ratio - (getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top)
                        + getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top)));
                // Only the height is set here; the width is left to the grid's column layout.
                lp.height = height;
                convertView.setLayoutParams(lp);
            }
        }
    }
}
