/*
 * Auction-failed phase: it shows the bid records and the finished-auction prompt, ignores context,
 * bid state and listener, and throws for the bottom toolbar.
 */
package com.jalrarix.library.ui.auction.detail.state.auction;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidOverPromptFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidRecordsFragment;
import com.jalrarix.library.ui.auction.detail.state.IAuctionState;
import com.jalrarix.newhouse.model.AuctionInfo;

/**
 * 竞拍结果状态 竞拍失败
 */
public class AuctionFailOverState implements IAuctionState {

    private static final String TAG = AuctionFailOverState.class.getSimpleName();

    private static final boolean DEBUG = false;

    private AuctionInfo mAuctionInfo;
    public AuctionFailOverState(AuctionInfo auctionInfo) {
        this.mAuctionInfo = auctionInfo;
    }

    @Override
    public void setContext(Context context) {

    }

    @Override
    public void refund()throws Exception {

    }

    /**
     * Callers must catch this, since this phase provides no bottom toolbar.
     */
    @Override
    public Fragment addBottomToolBar() throws Exception {
        throw new Exception("not support");
    }

    /**
     * Passes false where the live bidding state passes true for the same fragment.
     */
    @Override
    public Fragment addAuctionBidRecordsView() {
        return AuctionBidRecordsFragment.instance(mAuctionInfo, false);
    }

    @Override
    public Fragment addBidPromptView() {
        return AuctionBidOverPromptFragment.instance(mAuctionInfo);
    }

    @Override
    public void setBidState(int bidState) {

    }

    @Override
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {

    }

    /**
     * Always null, because setOnUpdateListener stores nothing; fragments built here get no update
     * callback either.
     */
    @Override
    public OnUpdateListener getOnUpdateListener() {
        return null;
    }

    @Override
    public void nextStep() {

    }
}
