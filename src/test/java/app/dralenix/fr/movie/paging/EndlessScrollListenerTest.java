/*
 * Checks EndlessScrollListener on a real RecyclerView under Robolectric, with 40 rows of 100 px in
 * an 800 px window, and a callback that counts load requests. The list is scrolled by pixel
 * amounts. One request should come when the end draws near and none while that page is pending.
 * Another should come after the item count grows and the list is laid out again.
 */
package app.dralenix.fr.movie.paging;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest
{
    /**
     * Read by the adapter's getItemCount, so raising it and notifying plays the part of the next
     * page arriving.
     */
    private int items = 40;
    private int loads = 0;

    @Test
    public void asksForTheNextPageOnceNearTheEndAndAgainOnlyAfterItArrived()
    {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new LinearLayoutManager(list.getContext());
        list.setLayoutManager(manager);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>()
        {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
            {
                TextView row = new TextView(parent.getContext());
                // Fixed 100 px rows tie scroll offsets to positions: 1000 px puts row 10 first,
                // and the 800 px window shows 8 rows.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }

            @Override
            public int getItemCount() { return items; }
        };
        list.setAdapter(adapter);
        list.addOnScrollListener(new EndlessScrollListener(manager, () -> loads++));
        // The list must be measured and laid out before scrollBy can move it or create rows.
        layout(list);

        list.scrollBy(0, 1000);   // first visible 10 of 40: still far from the end
        assertEquals(0, loads);
        list.scrollBy(0, 1300);   // first visible 23, 8 on screen: within 10 of the end
        assertEquals(1, loads);
        list.scrollBy(0, 500);    // the page has not arrived: no second request
        assertEquals(1, loads);

        items = 60;
        adapter.notifyDataSetChanged();
        // Laying out again binds the 20 new rows, so the next scroll sees the larger count.
        layout(list);
        list.scrollBy(0, 100);    // the page arrived (60 items): loading cleared, not yet near the end
        assertEquals(1, loads);
        list.scrollBy(0, 2000);
        assertEquals(2, loads);
    }

    /**
     * Measures and lays out at exactly 480 by 800 px, which fixes the visible row count at 8.
     */
    private static void layout(View view)
    {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }
}
