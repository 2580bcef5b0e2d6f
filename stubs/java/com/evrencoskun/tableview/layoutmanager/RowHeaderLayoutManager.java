// Stand-in for TableView (com.evrencoskun.library:tableview, which no registry serves): the
// scroller of one part of the table.
package com.evrencoskun.tableview.layoutmanager;

import android.view.View;
import android.view.ViewGroup;

public class RowHeaderLayoutManager extends TablePositionScroller {
    public RowHeaderLayoutManager(View scrollView, ViewGroup items, boolean horizontal) {
        super(scrollView, items, horizontal);
    }
}
