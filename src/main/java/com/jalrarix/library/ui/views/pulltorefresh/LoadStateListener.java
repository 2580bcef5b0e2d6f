package com.jalrarix.library.ui.views.pulltorefresh;

/**
 * What a screen does on pull to refresh: load() when the pull is released far enough, and
 * onPull with the pulled distance, the distance needed and whether it is reached.
 */
public interface LoadStateListener {
    void load();

    void onPull(int pullDistance, int refreshDistance, boolean reached);
}
