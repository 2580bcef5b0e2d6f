/*
 * Adds spacing between RecyclerView items as item offsets. For a layout with one span, each item
 * gets a trailing gap on its right or bottom, depending on scroll direction, and the last item
 * gets none. For a GridLayoutManager, every column except the first gets a left gap, and every row
 * except the last gets a bottom gap.
 */
package com.jalrarix.library.ui.tools;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;

public class GirdViewItemSpaceDecoration extends RecyclerView.ItemDecoration {
    private int mSpace;

    public GirdViewItemSpaceDecoration() {
        // The default gap is 6dp, converted to pixels once at construction. The one-argument
        // constructor takes a value that is already in pixels.
        mSpace = SizeUtils.dp2px(6);
    }

    public GirdViewItemSpaceDecoration(int space) {
        this.mSpace = space;
    }

    /**
     * Any layout manager that is not a GridLayoutManager, including a null one, counts as a single
     * span, so linear lists take the one-span branch.
     */
    private int getSpanCount(RecyclerView parent) {
        int spanCount = 1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The adapter must already be attached, because its item count is read on every offset
        // query.
        int itemCount = parent.getAdapter().getItemCount();
        int position = parent.getChildAdapterPosition(view);
        int spanCount = getSpanCount(parent);
        if (spanCount == 1) {
            if (parent.getLayoutManager().canScrollHorizontally()) {
                outRect.set(0, 0, mSpace, 0);
            } else {
                outRect.set(0, 0, 0, mSpace);
            }

            // This overrides the offset set above, so the list ends flush with no trailing gap.
            if (position == itemCount - 1) {
                outRect.set(0, 0, 0, 0);
            }
        } else {
            //设置下边的间距
            int bottom = mSpace;

            //当是最左边的一列时 left = 0
            int left = (position % spanCount == 0) ? 0 : mSpace;
            // Finds how many items sit in the last row, assuming each item takes one span. With 7
            // items and 3 spans the remainder is 1, so only position 6 loses its bottom gap. With
            // 6 items the remainder 0 becomes 3, so positions 3 to 5 lose it.
            int itemCountRest = itemCount % spanCount;
            if (itemCountRest == 0) {
                itemCountRest = spanCount;
            }
            if (position >= itemCount - itemCountRest) {
                bottom = 0;
            }
            outRect.set(left, 0, 0, bottom);
        }

    }
}
