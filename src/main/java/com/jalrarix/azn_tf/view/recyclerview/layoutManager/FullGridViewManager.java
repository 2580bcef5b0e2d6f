package com.jalrarix.azn_tf.view.recyclerview.layoutManager;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid that lays out all its rows at full height inside the page that holds it, so the page
 * scrolls and the grid itself does not.
 */
public class FullGridViewManager extends GridLayoutManager {

    public FullGridViewManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
