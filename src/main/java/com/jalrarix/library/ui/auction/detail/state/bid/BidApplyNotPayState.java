/*
 * A bid state whose bottom toolbar hook returns no fragment, so no toolbar is supplied for it.
 */
package com.jalrarix.library.ui.auction.detail.state.bid;

import androidx.fragment.app.Fragment;

public class BidApplyNotPayState implements IBidState {

    private static final String TAG = "BidApplyNotPayState";
    private static final boolean DEBUG = false;

    @Override
    public Fragment addBottomToolBar() throws Exception {
        return null;
    }
}
