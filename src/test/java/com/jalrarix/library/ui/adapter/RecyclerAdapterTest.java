/*
 * Checks RecyclerAdapter.swapItemByPosition against adapter positions that count a header at 0 and
 * a load-more footer after the rows. An anonymous subclass backs the adapter with a three-item
 * list, returns plain view holders for rows, header and footer, and supplies no load-more view.
 * The same list is both the source of the count and the target of the swaps, so the assertions
 * read it directly.
 */
package com.jalrarix.library.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Moving rows in a list shown under a header and above the load-more footer. */
@RunWith(RobolectricTestRunner.class)
public class RecyclerAdapterTest {

    @Test
    public void theFirstRowMovesAndTheHeaderAndFooterStay() {
        // A mutable copy that the adapter's swaps change in place; getAdapterItemCount reads its
        // size.
        List<String> rows = new ArrayList<>(Arrays.asList("a", "b", "c"));
        RecyclerAdapter<RecyclerView.ViewHolder> adapter = new RecyclerAdapter<RecyclerView.ViewHolder>(RuntimeEnvironment.getApplication()) {
            @Override
            public int getAdapterItemCount() {
                return rows.size();
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
                return new RecyclerView.ViewHolder(new View(parent.getContext())) {
                };
            }

            @Override
            protected LoadMoreInterface createLoadMoreView(Context context) {
                // No load-more view is supplied; the footer holder is built like a row holder.
                return null;
            }

            @Override
            public RecyclerView.ViewHolder createFooterHolder(ViewGroup parent) {
                return onCreateViewHolder(parent);
            }

            @Override
            public RecyclerView.ViewHolder createHeaderHolder(ViewGroup parent) {
                return onCreateViewHolder(parent);
            }

            @Override
            public void bindData(RecyclerView.ViewHolder holder, int position) {
            }
        };
        adapter.setHasHeaderView(true);
        // With the header on and load-more enabled, three rows take adapter positions 1 to 3.
        adapter.enableLoadMore(true);

        // positions 1 and 2 are the first two rows, under the header
        adapter.swapItemByPosition(rows, 1, 2);
        // Positions 1 and 2 map to list indexes 0 and 1, so "a" and "b" trade places.
        assertEquals(Arrays.asList("b", "a", "c"), rows);
        // position 4 is the footer, 0 the header
        adapter.swapItemByPosition(rows, 3, 4);
        adapter.swapItemByPosition(rows, 0, 1);
        // The list is unchanged from the first swap, so a swap that touches the header or footer
        // position leaves the rows alone.
        assertEquals(Arrays.asList("b", "a", "c"), rows);
    }
}
