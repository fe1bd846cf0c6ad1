/*
 * Shows the movies stored for the preferred language in a grid, and turns a tapped cell into a
 * Movie object that it hands to the host activity. onCreateView builds the grid with an adapter
 * that starts with no cursor. onActivityCreated starts the loader: onCreateLoader maps the
 * preferred language name to its row id and filters movies by it, and onLoadFinished passes the
 * cursor to the adapter. A tap repeats the language lookup, collects that movie's genre ids for
 * the language, reads the movie row again and calls the OnItemSelectedListener that onAttach
 * captured. The listener is held only between onAttach and onDetach.
 */
package app.dralenix.fr.movie;

import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreCursor;
import app.dralenix.fr.movie.provider.moviegenre.MovieGenreSelection;
import app.dralenix.fr.movie.utils.DeviceUtils;
import app.dralenix.fr.movie.utils.PrefUtils;

import com.bumptech.glide.Glide;

public class FavoriteFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = FavoriteFragment.class.getSimpleName();
    // For the cursor loader
    private static final int FAVORITE_MOVIE_LOADER = 0;
    /**
     * Created in onCreateView with no cursor. The loader callbacks swap cursors into it, and the
     * click handler reads rows back from it by position.
     */
    private MovieAdapter mAdapter;
    // Callback to the container activity
    OnItemSelectedListener mOnItemSelected;


    // Container Activity must implement this interface
    public interface OnItemSelectedListener {
        /**
         * Receives the Movie built from the database rows and the grid cell view that was tapped.
         */
        void onItemSelected(Movie movie, View view);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
            // Here the context is the host activity, so the activity itself becomes the listener.
            mOnItemSelected = (OnItemSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnItemSelectedListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching. The click
        // handler calls the listener without a null check.
        mOnItemSelected = null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_favorite, container, false);
        // The grid shows this view whenever the adapter has no rows, including before the first
        // load finishes.
        TextView emptyView = (TextView) root.findViewById(R.id.emptyTextView);
        emptyView.setText(getResources().getString(R.string.empty_favotite_movie));

        GridView moviesGrid = (GridView) root.findViewById(R.id.list_movie);
        moviesGrid.setEmptyView(emptyView);


        // The same dimension sets both spacings, and ViewHolder subtracts it again when it sizes
        // each cell, so the cell size depends on this resource.
        moviesGrid.setHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top));
        moviesGrid.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top));



        // ViewHolder also divides the screen width by this resource, so the grid's columns and the
        // computed cell width come from the same count.
        moviesGrid.setNumColumns(getResources().getInteger(R.integer.grid_num_col));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets the grid take part in nested scrolling, a platform API that exists only from
            // Lollipop on.
            moviesGrid.setNestedScrollingEnabled(true);
        }
        // Adding empty cursor : changed in onLoadFinished()
        mAdapter = new MovieAdapter(getContext(), null, 0);
        moviesGrid.setAdapter(mAdapter);
        moviesGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get language ID
                LangSelection langSelection = new LangSelection();
                // Maps the preferred language name to its row id, which limits the genre rows read
                // below to that language.
                langSelection.langName(PrefUtils.GetPrefLanguage(getContext()));
                LangCursor langCursor = langSelection.query(getContext().getContentResolver());
                // If no language row matches, the tap does nothing beyond closing the cursor and
                // logging an error.
                if (langCursor.moveToFirst()) {
                    Long lang = langCursor.getId();
                    Log.d(TAG, "Lang ID : " + Long.toString(lang));
                    langCursor.close();
                    // Get cursor
                    Cursor cursor = (Cursor) mAdapter.getItem(position);
                    // getItem returns the adapter's cursor already moved to the tapped position,
                    // so the code reads its columns directly.
                    Log.d(TAG, cursor.getString(cursor.getColumnIndex("backdrop_path")));
                    int[] genres;
                    MovieGenreSelection movieGenreSelection = new MovieGenreSelection();
                    // Selects movie-genre rows that match both the movie's _ID and the language
                    // id.
                    movieGenreSelection
                            .mainMovieId(cursor.getLong(cursor.getColumnIndex(MovieColumns._ID)))
                            .and()
                            .genreMainLangId(lang);
                    MovieGenreCursor movieGenreCursor = movieGenreSelection.query(getContext().getContentResolver());
                    // The array is sized by the row count, so the loop fills each slot once. If
                    // the movie has no genres for this language, the array stays empty.
                    genres = new int[movieGenreCursor.getCount()];
                    int i = 0;
                    while (movieGenreCursor.moveToNext()) {
                        Log.d(TAG, "DANS LA BOUCLE WHILE");
                        // The genre id is narrowed to int to fit the array.
                        genres[i] = (int) movieGenreCursor.getGenreGenreId();
                        i++;
                    }
                    movieGenreCursor.close();
                    MovieSelection movieSelection = new MovieSelection();
                    // Reads the movie again by the value in column 0 of the adapter row. This
                    // gives a fresh cursor that is independent of the adapter's.
                    movieSelection.id(cursor.getLong(0));
                    MovieCursor movieCursor = movieSelection.query(getContext().getContentResolver());
                    // The listener is called only when the movie row is found.
                    if (movieCursor.moveToFirst()) {
                        int voteCount;
                        // A null vote count becomes 0, because voteCount is a primitive int and
                        // unboxing null would throw.
                        if (movieCursor.getVoteCount() == null) {
                            voteCount = 0;
                        } else {
                            voteCount = movieCursor.getVoteCount();
                        }
                        // TODO: REMOVE THIS CONSTRUCTOR, AND USE A CONSTRUCTOR THAT ONLY USES THE CURSOR AS PARAMETER
                        Movie movie = new Movie(movieCursor.getBackdropPath(),
                                (int) movieCursor.getMovieId(),
                                movieCursor.getOriginalLanguage(),
                                movieCursor.getOriginalTitle(),
                                movieCursor.getOverview(),
                                movieCursor.getReleaseDate(),
                                movieCursor.getPosterPath(),
                                movieCursor.getPopularity(),
                                movieCursor.getTitle(),
                                false,
                                movieCursor.getVoteAverage(),
                                voteCount,
                                genres,
                                true,
                                movieCursor.getMovieLangId());
                        movieCursor.close();
                        // Hands the result to the host, along with the tapped view unchanged.
                        mOnItemSelected.onItemSelected(movie, view);
                    }
                } else {
                    langCursor.close();
                    Log.e(TAG, "Enable to find language");
                }
            }
        });
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Starts loader 0. If a loader with this id already exists, the LoaderManager reuses it
        // and delivers its last cursor again instead of calling onCreateLoader.
        getLoaderManager().initLoader(FAVORITE_MOVIE_LOADER, null, this);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Repeats the language lookup from the click handler. If no row matches, langId stays null
        // and is passed to movieLangId as it is.
        LangSelection langSelection = new LangSelection();
        langSelection.langName(PrefUtils.GetPrefLanguage(getActivity().getApplicationContext()));

        Long langId = null;
        LangCursor langCursor = langSelection.query(getContext().getContentResolver());
        if (langCursor.moveToFirst()) {
            langId = langCursor.getId();
        }
        langCursor.close();

        Log.d(TAG, "LangId : " + langId);
        // MovieCursorLoader
        MovieSelection movieSelection = new MovieSelection();
        // Requests every column in ALL_COLUMNS. The adapter and click handler read poster_path,
        // backdrop_path and _ID by name, so those columns must be in it.
        String[] projection = MovieColumns.ALL_COLUMNS;
        movieSelection
                .movieLangId(langId)
                .orderById(true);
        // The CursorLoader runs the query off the main thread, using the selection's URI, clause,
        // arguments and order.
        return new CursorLoader(getActivity(),
                movieSelection.getUri(),
                projection,
                movieSelection.getSelection(),
                movieSelection.getSelectionArgs(),
                movieSelection.getOrderBy());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        Log.d(TAG, "Finished : " + data.getCount());
        // swapCursor does not close the previous cursor; the loader owns and closes the cursors it
        // delivers.
        mAdapter.swapCursor(data);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Dropping the cursor before the loader closes it keeps the adapter from reading a closed
        // cursor.
        mAdapter.swapCursor(null);
    }


    /**
     * Binds cursor rows to poster cells. newView inflates and sizes a cell once, and bindView
     * loads the poster again for whichever row the cell is reused for.
     */
    public class MovieAdapter extends CursorAdapter {

        public MovieAdapter(Context context, MovieCursor c, int flags) {
            super(context, c, flags);
        }

        /**
         * Caches the poster view and fixes the cell height when it is constructed, which happens
         * once per inflated cell.
         */
        public class ViewHolder {

            public ImageView poster;
            public TextView title;

            /**
             * Ratio of height to width for a poster cell.
             */
            private Float mPosterRatio;

            public ViewHolder(View itemView) {
                mPosterRatio = 1.5f;
                DeviceUtils utils = new DeviceUtils(getActivity());

                poster = (ImageView) itemView.findViewById(R.id.movie_poster);
                // The inflation in newView passes the grid as parent, so these params exist and
                // their height can be overridden.
                ViewGroup.LayoutParams lp = itemView.getLayoutParams();

                // Set Height and Width for Main Grid
                int width = (utils.getDeviceWidthHeigth()[0] -
                        (getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top)
                                + getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top)))
                        / getResources().getInteger(R.integer.grid_num_col);
                // Width is the first element of getDeviceWidthHeigth minus twice the spacing,
                // divided by the column count using integer division. Height is width times the
                // ratio minus twice the spacing. For example, 1080, 8 px and 2 columns give a
                // width of (1080 - 16) / 2 = 532 and a height of 532 * 1.5 - 16 = 782.
                float height = width * mPosterRatio -
                        (getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top)
                                + getResources().getDimensionPixelSize(R.dimen.grid_movie_item_top));
                lp.height = (int) height;
                // Only the height is overridden; the grid's column layout decides the width.
                itemView.setLayoutParams(lp);
            }

        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup parent) {
            // Inflated with the parent but not attached, as AdapterView requires, so the view gets
            // layout params for ViewHolder to adjust.
            View view = LayoutInflater.from(context).inflate(R.layout.list_item_movie, parent, false);
            // Set holder
            ViewHolder viewHolder = new ViewHolder(view);
            // save holder into tag
            view.setTag(viewHolder);
            return view;
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {

            // Cells always come from newView, so the tag is always a ViewHolder. Glide then loads
            // the poster from a fixed base path plus poster_path, centre-cropped, and cancels any
            // earlier load into the same reused view.
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // Movie Poster
            Glide.with(getContext())
                    .load("http://image.tmdb.org/t/p/w300" + cursor.getString(cursor.getColumnIndex("poster_path")))
                    .centerCrop()
                    .into(viewHolder.poster);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Every poster cell gets the same transition name, which the platform uses for
                // shared-element transitions from Lollipop on.
                viewHolder.poster.setTransitionName(getString(R.string.transition_poster_photo));
            }
        }
    }
}
