package com.jalrarix.library.ui.views.smartrefresh.constant;

/**
 * The states of a SmartRefreshLayout, named as the refresh kernel names them (the layout turns
 * the kernel's state into this one by name).
 */
public enum RefreshState {
    None, PullDownToRefresh, PullUpToLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish
}
