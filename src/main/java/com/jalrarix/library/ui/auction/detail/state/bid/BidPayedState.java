/*
 * Another bid state with no toolbar: addBottomToolBar returns null rather than a fragment, so
 * nothing gets added.
 */
package com.jalrarix.library.ui.auction.detail.state.bid;

import androidx.fragment.app.Fragment;

public class BidPayedState implements IBidState{

    private final static String TAG = "BidPayedState";

    private static final boolean DEBUG = false;
    @Override
    public Fragment addBottomToolBar() throws Exception {
        return null;
    }
}
