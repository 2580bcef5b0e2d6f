/*
 * Sums the measured heights of the child views currently attached to a RecyclerView's
 * LayoutManager.
 */
package com.jalrarix.library.ui.news;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewUtil {
    private static final String TAG = "RecyclerViewUtil";
    private static final boolean DEBUG = true;

    /**
     * 计算RecyclerView当前所有子项的总高度，无LayoutManager时返回-1
     */
    public static int getRecyclerViewHeightBasedOnChildren(RecyclerView recyclerView) {
        RecyclerView.LayoutManager mLayoutManager = recyclerView.getLayoutManager();
        if (mLayoutManager == null) {
            return -1;
        }
        int height = 0;
        // Only views the LayoutManager currently holds are counted, not every adapter item.
        for (int i = 0; i < mLayoutManager.getChildCount(); i++) {
            View listItem = mLayoutManager.getChildAt(i);
            // measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural height.
            listItem.measure(0, 0);
            int mHeight = listItem.getMeasuredHeight();
            height += mHeight;
        }
        return height;
    }
}
