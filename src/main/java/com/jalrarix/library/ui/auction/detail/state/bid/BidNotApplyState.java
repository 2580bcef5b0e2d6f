/*
 * A bid state whose addBottomToolBar returns null, so callers get no toolbar fragment and nothing
 * is added.
 */
package com.jalrarix.library.ui.auction.detail.state.bid;

import androidx.fragment.app.Fragment;

/**
 * <p>
 * 不显示任何视图
 */
public class BidNotApplyState implements IBidState{

    private static final String TAG = "BidNotApplyState";
    private static final boolean DEBUG = false;
    @Override
    public Fragment addBottomToolBar() throws Exception {
        return null;
    }
}
