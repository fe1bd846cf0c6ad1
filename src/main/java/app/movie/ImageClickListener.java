/*
 * Click handler for one gallery image: passes the adapter's whole URL list, the bound position and
 * the clicked view to the host.
 */
package app.movie;

import android.view.View;

class ImageClickListener implements View.OnClickListener {

    final ActorDetailsFragment.ImageGridAdapter adapter;
    final int position;

    ImageClickListener(ActorDetailsFragment.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.getFragment().callbacks.onImageClicked(adapter.imageUrls, position, view);
    }
}
