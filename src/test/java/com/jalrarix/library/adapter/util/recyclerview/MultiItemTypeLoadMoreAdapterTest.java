/*
 * A Robolectric test of the load-more adapter holding 30 string rows in a RecyclerView with a
 * linear layout manager, sized by hand so rows get bound without a window. It scrolls to the end,
 * reads an item through getDatas as a row click would, then scrolls up and back down. It then
 * checks that the last visible position is the adapter's last position.
 */
package com.jalrarix.library.adapter.util.recyclerview;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.adapter.util.recyclerview.base.ItemViewDelegate;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A list with the load-more footer, as the rental lists use it. */
@RunWith(RobolectricTestRunner.class)
public class MultiItemTypeLoadMoreAdapterTest {

    @Test
    public void readingTheItemsInAClickThenScrollingKeepsTheListWhole() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row " + i);
        }
        // The adapter is built on the test's own list; row 29 is the last of the 30 added.
        MultiItemTypeLoadMoreAdapter<String> adapter = new MultiItemTypeLoadMoreAdapter<>(RuntimeEnvironment.getApplication(), rows);
        // One delegate claims every item and binds it into the platform's single-text layout, so
        // each row is a plain TextView.
        adapter.addItemViewDelegate(new ItemViewDelegate<String>() {
            @Override
            public int getItemViewLayoutId() {
                return android.R.layout.simple_list_item_1;
            }

            @Override
            public boolean isForViewType(String item, int position) {
                return true;
            }

            @Override
            public void convert(ViewHolder holder, String s, int position) {
                ((TextView) holder.getConvertView()).setText(s);
            }
        });
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        list.setAdapter(adapter);
        // The list is never attached to a window, so it is measured at 480x800 and laid out here;
        // without this, scrollBy would have no rows to move.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // 100000 px is far beyond 30 short rows, so the scroll stops at the end of the list.
        list.scrollBy(0, 100000);

        // a row's click reads its item, as MyAttentionLiveListAdapter's does
        assertEquals("row 29", adapter.getDatas().get(29));
        // Scrolling up 3000 px and back down re-binds rows after the item read, so any change that
        // read made to the list would show up here.
        list.scrollBy(0, -3000);
        list.scrollBy(0, 100000);

        // The last visible position must equal getItemCount() - 1, the last position the adapter
        // reports, footer included if it counts one.
        assertEquals(adapter.getItemCount() - 1, ((LinearLayoutManager) list.getLayoutManager()).findLastVisibleItemPosition());
    }
}
