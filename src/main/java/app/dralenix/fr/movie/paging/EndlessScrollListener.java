package app.dralenix.fr.movie.paging;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Requests the next page once the user scrolls within visibleThreshold items of the end. While a
 * request is pending, it waits for the item count to grow before asking again.
 */
public class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    public final String tag = EndlessScrollListener.class.getSimpleName();

    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 10;
    int firstVisiblePosition, visibleItemCount, totalItemCount;

    private LinearLayoutManager layoutManager;
    private OnLoadMoreListener loadMoreListener;

    public EndlessScrollListener(LinearLayoutManager layoutManager, OnLoadMoreListener loadMoreListener)
    {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    /**
     * Set the current offset of data which has been fetched, which is used to determine the current state.
     *
     * @param previousTotal Item total
     * @param loading       Previous loading state
     */
    public void resetState(int previousTotal, boolean loading)
    {
        this.previousTotal = previousTotal;
        this.loading = loading;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy)
    {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();

        // Growth past the recorded total means the pending page has arrived, so loading is cleared
        // and the new count becomes the baseline.
        if (loading && (totalItemCount > previousTotal))
        {
            loading = false;
            previousTotal = totalItemCount;
        }

        // Example: 40 items, 8 on screen and first visible at 22 gives 40 - 8 = 32 <= 22 + 10 =
        // 32, so a load is requested.
        if (!loading && (totalItemCount - visibleItemCount) <= (firstVisiblePosition + visibleThreshold))
        {
            loadMoreListener.onLoadMore();
            // Blocks further onLoadMore calls from later scroll events until the item count rises
            // above previousTotal.
            loading = true;
        }
    }

    /**
     * Callback invoked when more items need to be loaded.
     */
    public interface OnLoadMoreListener
    {
        void onLoadMore();
    }
}
