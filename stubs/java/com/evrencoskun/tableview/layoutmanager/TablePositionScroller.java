// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): scrolls
// one part of the table (column headers, row headers or cells) to an item.
package com.evrencoskun.tableview.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

public class TablePositionScroller {
    private final View scrollView;
    private final ViewGroup items;
    private final boolean horizontal;

    public TablePositionScroller(View scrollView, ViewGroup items, boolean horizontal) {
        this.scrollView = scrollView;
        this.items = items;
        this.horizontal = horizontal;
    }

    public void scrollToPosition(int position) {
        if (position < 0 || position >= items.getChildCount()) {
            scrollView.scrollTo(0, 0);
            return;
        }
        View item = items.getChildAt(position);
        if (horizontal) {
            scrollView.scrollTo(item.getLeft(), scrollView.getScrollY());
        } else {
            scrollView.scrollTo(scrollView.getScrollX(), item.getTop());
        }
    }
}
