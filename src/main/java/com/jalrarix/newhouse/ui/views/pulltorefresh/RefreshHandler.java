/*
 * Connects the three parties of a refresh: the header view (LoadViewListener), the app's loading
 * code (LoadStateListener) and the layout (LoadLayoutListener). The layout calls it during a drag
 * and when a refresh starts; load and onPull go to both header and app, while the arrow-state
 * calls go to the header only. The app's loadFinished goes to the layout's onRefreshFinish, whose
 * completeRefresh calls loadViewFinished back here to reset the header.
 */
package com.jalrarix.newhouse.ui.views.pulltorefresh;

public class RefreshHandler implements LoadStateListener,LoadViewListener {
    protected LoadViewListener headerHandler;
    protected LoadStateListener refreshListener;
    protected LoadLayoutListener loadLayoutListener;

    /**
     * Protected; instances come from Build.create, which rejects missing listeners.
     */
    protected RefreshHandler(LoadViewListener headerHandler, LoadStateListener refreshListener, LoadLayoutListener loadLayoutListener) {
        this.headerHandler = headerHandler;
        this.refreshListener = refreshListener;
        this.loadLayoutListener = loadLayoutListener;
    }

    @Override
    public void load() {
        // The header switches to its loading look before the app listener starts loading.
        headerHandler.load();
        refreshListener.load();
    }

    @Override
    public void loadFinished() {
        loadLayoutListener.onRefreshFinish();
    }



    public void loadViewFinished() {
        headerHandler.loadFinished();
    }

    public void manualRefresh() {
        loadLayoutListener.onManualRefresh();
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
    public void onPull(int currentDiatance, int requireDistance, boolean canRefresh) {
        // Header first, then the app, each given the layout's scrollY, refreshDiatance and whether
        // the release threshold has been reached.
        headerHandler.onPull(currentDiatance, requireDistance, canRefresh);
        refreshListener.onPull(currentDiatance, requireDistance, canRefresh);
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

        public Build pullToRefreshView(LoadLayoutListener loadLayoutListener) {
            this.loadLayoutListener = loadLayoutListener;
            return this;
        }

        /**
         * Each of the three listeners is required; the RuntimeException names the first one
         * missing.
         */
        public RefreshHandler create() {
            if (headerHandler == null) {
                throw new RuntimeException("headerHandler must not be null");
            }
            if (refreshListener == null) {
                throw new RuntimeException("refreshListener must not be null");
            }
            if (loadLayoutListener == null) {
                throw new RuntimeException("loadLayoutListener must not be null");
            }
            return new RefreshHandler(headerHandler, refreshListener, loadLayoutListener);
        }
    }}
