/*
 * Wires a pull-to-refresh layout to a text header and a screen's listener: builds a RefreshHandler
 * from the three, then registers the handler and the header on the layout and returns the handler
 * so the caller can drive refreshes.
 */
package com.jalrarix.library.ui.views.pulltorefresh;

import android.content.Context;

public class RefreshUtils {

    public static RefreshHandler createCommonRefresh(Context context, PullToRefreshLayout pullToRefreshLayout,
            LoadStateListener refreshListener) {
        // Without the flag, the header shows no time.
        return createCommonRefresh(context, pullToRefreshLayout, refreshListener, false);
    }

    public static RefreshHandler createCommonRefresh(Context context, PullToRefreshLayout pullToRefreshLayout,
            LoadStateListener refreshListener, boolean dislplayTime) {
        RefreshHeaderView headerView = new RefreshHeaderView(context, "松开刷新", "下拉刷新", "加载中…", 0, dislplayTime);

        RefreshHandler refreshHandler = new RefreshHandler.Build()
                .headerHandler(headerView)
                .pullToRefreshView(pullToRefreshLayout)
                .refreshListener(refreshListener)
                .create();
        pullToRefreshLayout.setRefreshHandler(refreshHandler);
        pullToRefreshLayout.setRefreshView(headerView);

        return refreshHandler;
    }
}
