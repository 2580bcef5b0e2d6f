package com.jalrarix.library.tool;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll state checks for lists inside pull-to-refresh containers.
 */
public class RecyclerViewHelper {

    /**
     * True when the list is scrolled to its very top (or is empty).
     */
    public static boolean isAtTop(RecyclerView recyclerView) {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }
}
