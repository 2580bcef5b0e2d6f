package com.jalrarix.library.ui.views.pulltorefresh;

/**
 * The pull-to-refresh layout's side: end a refresh, or start one without a pull.
 */
public interface LoadLayoutListener {
    void onRefreshFinish();

    void onManualRefresh();
}
