/*
 * Adapts the refresh kernel's multi-purpose callbacks to the app's own listener type.
 * setOnMultiPurposeListener wraps the given SimpleMultiPurposeListener in a kernel
 * SimpleMultiListener and registers it, so each refresh, load-more, header-move and state-change
 * callback reaches the app listener. The app listener gets this layout in place of the kernel's
 * layout argument. Headers and states are converted to the app's types on the way through.
 */
package com.jalrarix.library.ui.views.smartrefresh;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.jalrarix.library.ui.views.smartrefresh.api.RefreshHeader;
import com.jalrarix.library.ui.views.smartrefresh.api.RefreshLayout;
import com.jalrarix.library.ui.views.smartrefresh.constant.RefreshState;
import com.jalrarix.library.ui.views.smartrefresh.listener.SimpleMultiPurposeListener;

/**
 * The refresh kernel's SmartRefreshLayout under the app's types: a SimpleMultiPurposeListener of
 * the app gets the kernel's callbacks with this layout, the app's header type and the app's
 * RefreshState.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The listener must not be null, because each callback calls it without a check. Returns this
     * so calls can be chained.
     */
    public SmartRefreshLayout setOnMultiPurposeListener(final SimpleMultiPurposeListener listener) {
        // Captured so that callbacks pass this layout, typed as the app's RefreshLayout, and
        // ignore the kernel's refreshLayout argument.
        final SmartRefreshLayout layout = this;
        super.setOnMultiListener(new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(layout);
            }

            @Override
            public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onLoadMore(layout);
            }

            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent,
                                       int offset, int headerHeight, int maxDragHeight) {
                // Only headers of the app's RefreshHeader type are passed on, such as
                // ClassicsHeader or TwoLevelHeader. Any other kernel header arrives as null, so
                // listeners must handle a null header.
                listener.onHeaderMoving(header instanceof RefreshHeader ? (RefreshHeader) header : null,
                        isDragging, percent, offset, headerHeight, maxDragHeight);
            }

            @Override
            public void onStateChanged(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                       @NonNull com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                       @NonNull com.scwang.smart.refresh.layout.constant.RefreshState newState) {
                // Both states are converted by constant name, for example the kernel's
                // PullDownToRefresh becomes the app's PullDownToRefresh. valueOf throws
                // IllegalArgumentException for a kernel state whose name is missing from the app's
                // enum.
                listener.onStateChanged(layout, RefreshState.valueOf(oldState.name()), RefreshState.valueOf(newState.name()));
            }
        });
        return this;
    }
}
