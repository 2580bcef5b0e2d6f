/*
 * Sits between three parties: the layout calls it as the user pulls, it passes state changes to
 * the header's LoadViewListener, and it passes load and onPull to both the header and the app's
 * LoadStateListener. When the app calls loadFinished, it routes back to the layout's
 * onRefreshFinish, which then calls loadViewFinished to reset the header. Build requires all three
 * listeners before create succeeds.
 */
package com.jalrarix.library.ui.views.pulltorefresh;

public class RefreshHandler implements LoadStateListener, LoadViewListener {
    protected LoadViewListener headerHandler;
    protected LoadStateListener refreshListener;
    protected LoadLayoutListener loadLayoutListener;

    protected RefreshHandler(LoadViewListener headerHandler,
                             LoadStateListener refreshListener,
                             LoadLayoutListener loadLayoutListener) {

        this.headerHandler = headerHandler;
        this.refreshListener = refreshListener;
        this.loadLayoutListener = loadLayoutListener;
    }


    @Override
    public void load() {
        // The header is updated before the app's listener is told to load.
        headerHandler.load();
        refreshListener.load();

    }

    @Override
    public void loadFinished() {
        // Called by the app when its load ends. The layout's completeRefresh later calls back into
        // loadViewFinished.
        loadLayoutListener.onRefreshFinish();
    }

    public void loadViewFinished() {
        this.headerHandler.loadFinished();
    }

    /**
     * Lets the app start a refresh without a pull gesture.
     */
    public void manualRefresh() {
        this.loadLayoutListener.onManualRefresh();
    }

    @Override
    public void releaseToLoad() {
        headerHandler.releaseToLoad();
    }

    @Override
    public void pullToLoad() {
        headerHandler.pullToLoad();
    }

    @Override
    public void onPull(int pullDistance, int refreshDistance, boolean reached) {
        headerHandler.onPull(pullDistance, refreshDistance, reached);
        refreshListener.onPull(pullDistance, refreshDistance, reached);
    }

    public static class Build {

        private LoadViewListener headerHandler;
        private LoadStateListener refreshListener;
        private LoadLayoutListener loadLayoutListener;

        public Build headerHandler(LoadViewListener headerHandler) {
            this.headerHandler = headerHandler;
            return this;

        }

        public Build refreshListener(LoadStateListener refreshListener) {

            this.refreshListener = refreshListener;
            return this;
        }

        public Build pullToRefreshView(LoadLayoutListener loadLayout) {
            this.loadLayoutListener = loadLayout;
            return this;
        }

        /**
         * Checks the listeners in order and throws for the first missing one.
         */
        public RefreshHandler create() {
            if (headerHandler == null) {
                throw new RuntimeException("headerHandler must not be null");
            } else {
                if (refreshListener == null) {
                    throw new RuntimeException("refreshListener must not be null");
                } else if (loadLayoutListener == null) {
                    throw new RuntimeException("loadLayoutListener must not be null");
                } else {
                    return new RefreshHandler(headerHandler, refreshListener, loadLayoutListener);
                }
            }
        }

    }
}
