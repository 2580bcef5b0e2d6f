/*
 * Supplies the fragments for an auction that has ended in a sale: a bid records list and an
 * end-of-auction prompt, both built from the AuctionInfo passed in. It keeps no context, bid state
 * or listener, so those setters have no effect.
 */
package com.jalrarix.library.ui.auction.detail.state.auction;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidOverPromptFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidRecordsFragment;
import com.jalrarix.library.ui.auction.detail.state.IAuctionState;
import com.jalrarix.newhouse.model.AuctionInfo;

public class AuctionSuccesOverState implements IAuctionState {
    private static final boolean DEBUG = false;
    private static final String TAG = "AuctionSuccesOverState";
    private AuctionInfo mAuctionInfo;

    public AuctionSuccesOverState(AuctionInfo auctionInfo) {
        mAuctionInfo = auctionInfo;
    }

    @Override
    public void setBidState(int bidState) {

    }

    @Override
    public void setContext(Context context) {
    }

    @Override
    public void refund() throws Exception {

    }

    @Override
    public Fragment addBottomToolBar() throws Exception {
        // There is no bottom toolbar in this state; callers must catch this.
        throw new Exception("not support");
    }

    @Override
    public void nextStep() {

    }

    @Override
    public Fragment addAuctionBidRecordsView() {
        return AuctionBidRecordsFragment.instance(mAuctionInfo, false);
    }

    @Override
    public Fragment addBidPromptView() {
        return AuctionBidOverPromptFragment.instance(mAuctionInfo);
    }

    @Override
    public OnUpdateListener getOnUpdateListener() {
        // Always null because the setter discards its argument; callers must null-check.
        return null;
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {

    }
}
