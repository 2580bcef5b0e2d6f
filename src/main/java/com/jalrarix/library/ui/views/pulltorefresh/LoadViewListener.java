package com.jalrarix.library.ui.views.pulltorefresh;

/**
 * The refresh header's states: pulled, released past the refresh distance, loading, finished.
 */
public interface LoadViewListener {
    void pullToLoad();

    void releaseToLoad();

    void onPull(int pullDistance, int refreshDistance, boolean reached);

    void load();

    void loadFinished();
}
