/*
 * Stands for an auction that has ended and failed, giving the detail screen only read-only views.
 * The caller first builds it with the auction info, then asks it for the bid records view and the
 * bid-over prompt view. Asking for a bottom toolbar throws, so the caller must catch that and show
 * no toolbar. Update listeners are not kept, and nextStep and refund only log.
 */
package com.jalrarix.newhouse.ui.auction.detail.state.auction;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBidOverPromptFragment;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBidRecordsFragment;
import com.jalrarix.newhouse.ui.auction.detail.state.IAuctionState;

public class AuctionFailOverState implements IAuctionState{
	
	private static final String TAG = AuctionFailOverState.class.getSimpleName();
	
	private static final boolean DEBUG = true;

	private AuctionInfo mAuctionInfo;
	private int mBidState;
	private Context mContext;
	
	public AuctionFailOverState(AuctionInfo auctionInfo){
		mAuctionInfo = auctionInfo;
	}
	
	@Override
	public void nextStep() {
		if(DEBUG) Log.v(TAG, "nextStep()");
	}

	@Override
	public void refund() throws Exception {
		if(DEBUG) Log.v(TAG, "refund()");
	}

	@Override
	public Fragment addBottomToolBar() throws Exception {
		if(DEBUG) Log.v(TAG, "addBottomToolBar()");
		// Callers have to handle this exception; this state never produces a toolbar.
		throw new Exception("not support");
	}

	@Override
	public Fragment addAuctionBidRecordsView() {
		if(DEBUG) Log.v(TAG, "addAuctionBidRecordsView()");
		// The records fragment gets the same AuctionInfo passed to the constructor, with no update
		// listener attached.
		return new AuctionBidRecordsFragment(mAuctionInfo);
	}

	@Override
	public Fragment addBidPromptView() {
		if(DEBUG) Log.v(TAG, "addBidPromptView()");
		return new AuctionBidOverPromptFragment(mAuctionInfo);
	}

	@Override
	public void setBidState(int bidState) {
		if(DEBUG) Log.v(TAG, "setBidState()");
		mBidState = bidState;
	}

	@Override
	public void setContext(Context context) {
		mContext = context;
	}

	@Override
	public OnUpdateListener getOnUpdateListener() {
		if(DEBUG) Log.v(TAG, "getOnUpdateListener()");
		return null;
	}

	@Override
	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		// The argument is dropped, so getOnUpdateListener still returns null after this call.
		if(DEBUG) Log.v(TAG, "setOnUpdateListener()");
	}
}
