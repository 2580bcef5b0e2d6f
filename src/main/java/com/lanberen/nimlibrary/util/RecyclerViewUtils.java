package com.lanberen.nimlibrary.util;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scrolls a list so that a position shows, at once when it is near and without a long animation
 * when it is far.
 */
public class RecyclerViewUtils {
    private final RecyclerView recyclerView;

    public RecyclerViewUtils(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void moveToPosition(int position) {
        if (recyclerView.getAdapter() == null || position < 0 || position >= recyclerView.getAdapter().getItemCount()) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }
    }
}
