package com.jalrarix.library.ui.views.smartrefresh.listener;

import androidx.annotation.NonNull;

import com.jalrarix.library.ui.views.smartrefresh.api.RefreshHeader;
import com.jalrarix.library.ui.views.smartrefresh.api.RefreshLayout;
import com.jalrarix.library.ui.views.smartrefresh.constant.RefreshState;

/**
 * Every callback of a SmartRefreshLayout with an empty default; a screen overrides the ones it
 * needs and hands it to SmartRefreshLayout.setOnMultiPurposeListener.
 */
public class SimpleMultiPurposeListener {

    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
    }

    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
    }

    public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
    }
}
