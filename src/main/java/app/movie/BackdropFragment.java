/*
 * Shows one image, given by path or URL, with a progress bar until loading ends. newInstance
 * stores the path in the argument Bundle under "backdrop_path", onCreate reads it back, and
 * onCreateView starts a Glide load into the image view. That load carries a BackdropLoadListener,
 * which hides the progress bar whether the load succeeds or fails. Because the path travels in the
 * arguments, a fragment recreated by the system gets it back without extra saved state.
 */
package app.movie;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;

public class BackdropFragment extends Fragment {

    private static final String TAG = BackdropFragment.class.getSimpleName();
    /**
     * Package-visible so BackdropLoadListener can hide it; it is only assigned in onCreateView, so
     * the listener relies on the view having been created.
     */
    ProgressBar progressBar;
    private ImageView backdropView;
    private String backdropPath;

    public static BackdropFragment newInstance(String backdropPath) {
        BackdropFragment fragment = new BackdropFragment();
        Bundle args = new Bundle();
        args.putString("backdrop_path", backdropPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            backdropPath = getArguments().getString("backdrop_path");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backdrop, container, false);
        backdropView = (ImageView) view.findViewById(R.id.backdrop_photoview);
        progressBar = (ProgressBar) view.findViewById(R.id.progress);

        // With no path or no image view nothing is loaded, and the progress bar keeps whatever
        // visibility the layout gives it.
        if (backdropPath != null && backdropView != null) {
            Glide.with(this)
                .load(backdropPath)
                .listener(new BackdropLoadListener(this))
                .into(backdropView);
        }

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
