package com.jalrarix.core.view.pulltorefresh.internal;

import android.view.View;

/**
 * Lets the pull-to-refresh wrapper set the empty view of its inner AdapterView without looping
 * back through the inner view's own setEmptyView.
 */
public interface EmptyViewMethodAccessor {
    void setEmptyViewInternal(View emptyView);

    void setEmptyView(View emptyView);
}
