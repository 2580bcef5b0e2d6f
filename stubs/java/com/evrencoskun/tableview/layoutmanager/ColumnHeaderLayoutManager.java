// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): the
// scroller of one part of the table.
package com.evrencoskun.tableview.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

public class ColumnHeaderLayoutManager extends TablePositionScroller {
    public ColumnHeaderLayoutManager(View scrollView, ViewGroup items, boolean horizontal) {
        super(scrollView, items, horizontal);
    }
}
