/*
 * Stands for an auction that has not started yet, and builds the bottom toolbar that leads the
 * user through signing up. A user who is not logged in is sent to the login screen. Otherwise
 * mBidState chooses between sign-up, a button that opens the apply screen, and two inactive
 * prompts. The pre-start prompt fragment sends its refresh and threshold events on to the shared
 * OnUpdateListener. There are no bid records before the start, so asking for that view throws.
 */
package com.jalrarix.newhouse.ui.auction.detail.state.auction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.ui.auction.detail.AuctionApplyActivity;
import com.jalrarix.newhouse.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionApplyToolBarFragment;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBidPrePromptFragment;
import com.jalrarix.newhouse.ui.auction.detail.state.IAuctionState;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

public class AuctionPreState implements IAuctionState{
	
	private static final String TAG = AuctionPreState.class.getSimpleName();
	
	private static final boolean DEBUG = true;
	/**
	 * Set through setOnUpdateListener and null-checked before each forward from the prompt
	 * fragment.
	 */
	private OnUpdateListener onUpdateListener;

	private AuctionInfo mAuctionInfo;
	private int mBidState;
	private Context mContext;
	
	
	public AuctionPreState(AuctionInfo auctionInfo){
		mAuctionInfo = auctionInfo;
	}

	@Override
	public void nextStep() {
		if(DEBUG) Log.v(TAG, "nextStep()");
	}

	@Override
	public void refund() throws Exception {
		if(DEBUG) Log.v(TAG, "refund()");
		throw new Exception("not support");
	}

	@Override
	public Fragment addBottomToolBar() throws Exception {
		if(DEBUG) Log.v(TAG, "addBottomToolBar()");
		
		Fragment fragment = null;
		
		boolean shouldReadyApply =true;
		// A non-null context must be the NewHouseApplication instance for this cast. A null
		// context skips the login check entirely.
		if(mContext!=null){
			String mobile = ((NewHouseApplication)mContext).userProfile.getMobile();
			// A null or empty mobile counts as logged out. The prompt opens the login screen, and
			// shouldReadyApply = false skips the switch below.
			if(TextUtils.isEmpty(mobile)){
				AuctionApplyToolBarFragment auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
				fragment = auctionApplyToolBarFragment;
				shouldReadyApply = false;
				auctionApplyToolBarFragment.setPrompt("我要报名");
				auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
					@Override
					public void onPromptClick(View v) {
						if(DEBUG) Log.v(TAG, "onPromptClick()");
						Context context = v.getContext();
						Intent intent = new Intent(context,UserLoginActivity.class);
						context.startActivity(intent);
					}
					@Override
					public void onPhoneClick(View v) {
						if(DEBUG) Log.v(TAG, "onPhoneClick()");
						if(!TextUtils.isEmpty(mAuctionInfo.getTelphone())){
							TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(),"sell");
						}else{
							TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(),"sell");
						}
					}
				});
			}
		}
		
		if(shouldReadyApply){
			// There is no default case, so a logged-in user with a bid state outside 0 to 3 gets
			// null back and no toolbar.
			switch(mBidState){
	        case 0:
	        	AuctionApplyToolBarFragment auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
	        	fragment = auctionApplyToolBarFragment;
	        	auctionApplyToolBarFragment.setPrompt("我要报名");
	        	auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
	        		@Override
	        		public void onPromptClick(View v) {
	        			if(DEBUG) Log.v(TAG, "onPromptClick()");
	        			// Sign-up only goes ahead when the start time is positive. With a start
	        			// time of 0 the click does nothing, not even the analytics report.
	        			if(0<mAuctionInfo.getStartTime()){
	        				// The report is sent before the apply screen opens, so each click that
	        				// goes ahead is counted once.
	        				AnalyticsAgent.onReport(AuctionDetailActivity.class.getName(),mAuctionInfo.getProductNo(),"淘房拍",mAuctionInfo.getBuildingId());
						 Context	context = v.getContext();
	        		        Intent intent = new Intent(context,AuctionApplyActivity.class);
	        		        // AuctionApplyActivity must read the auction info back under this same
	        		        // extra key.
	        		        intent.putExtra("INTENT_DATA_AUCTION_INFO", mAuctionInfo);
	        		        context.startActivity(intent);	
	        			}
	        		}
	        		@Override
	        		public void onPhoneClick(View v) {
	        			if(DEBUG) Log.v(TAG, "onPhoneClick()");
						if(!TextUtils.isEmpty(mAuctionInfo.getTelphone())){
							TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(),"sell");
						}else{
							TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(),"sell");
						}
	        		}
	        	});
	        	break;
		        
	        case 1:
	        	 AuctionApplyToolBarFragment auctionApplyToolBarFragmentapp = new AuctionApplyToolBarFragment();
	        	 fragment = auctionApplyToolBarFragmentapp;
	        	auctionApplyToolBarFragmentapp.setPrompt("缴纳保证金");
	        	auctionApplyToolBarFragmentapp.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
	        		@Override
	        		public void onPromptClick(View v) {
	        			if(DEBUG) Log.v(TAG, "onPromptClick()");
						Context context = v.getContext();
						// Unlike state 0, this opens the apply screen with no start-time check and
						// no analytics report.
						Intent intent = new Intent(context,AuctionApplyActivity.class);						
						intent.putExtra("INTENT_DATA_AUCTION_INFO", mAuctionInfo);
						context.startActivity(intent);
	        		}
	        		@Override
	        		public void onPhoneClick(View v) {
	        			if(DEBUG) Log.v(TAG, "onPhoneClick()");
						if(!TextUtils.isEmpty(mAuctionInfo.getTelphone())){
							TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(),"sell");
						}else{
							TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(),"sell");
						}
	        		}
	        	});
	        	break;
		        case 2:
		        	AuctionApplyToolBarFragment auctionApplyToolBarFragmentsalen = new AuctionApplyToolBarFragment();
		        	fragment = auctionApplyToolBarFragmentsalen;
		        	// States 2 and 3 show a prompt on a fixed background color, and clicking it
		        	// only logs; the phone button still works.
		        	auctionApplyToolBarFragmentsalen.setPrompt("等待竞拍");
		        	auctionApplyToolBarFragmentsalen.setPromptBgColor(0xff8a8a8a);
		        	auctionApplyToolBarFragmentsalen.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
		        		@Override
		        		public void onPromptClick(View v) {
		        			if(DEBUG) Log.v(TAG, "onPromptClick()");
		        		}
		        		@Override
		        		public void onPhoneClick(View v) {
		        			if(DEBUG) Log.v(TAG, "onPhoneClick()");
		        			if(!TextUtils.isEmpty(mAuctionInfo.getTelphone())){
		        				TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(),"sell");
		        			}else{
		        				TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(),"sell");
		        			}
		        		}
		        	});
		        	break;
		        case 3:
		        	AuctionApplyToolBarFragment auctionApplyToolBarFragmentrefund = new AuctionApplyToolBarFragment();
		        	fragment = auctionApplyToolBarFragmentrefund;
		        	auctionApplyToolBarFragmentrefund.setPrompt("退款中");
		        	auctionApplyToolBarFragmentrefund.setPromptBgColor(0xff8a8a8a);
		        	auctionApplyToolBarFragmentrefund.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
		        		@Override
		        		public void onPromptClick(View v) {
		        			if(DEBUG) Log.v(TAG, "onPromptClick()");
		        		}
		        		@Override
		        		public void onPhoneClick(View v) {
		        			if(DEBUG) Log.v(TAG, "onPhoneClick()");
		        			if(!TextUtils.isEmpty(mAuctionInfo.getTelphone())){
		        				TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(),"sell");
		        			}else{
		        				TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(),"sell");
		        			}
		        		}
		        	});
		        	break;
			}
		}
		return fragment;
	}

	@Override
	public Fragment addAuctionBidRecordsView() throws Exception {
		if(DEBUG) Log.v(TAG, "addAuctionBidRecordsView()");
		// The detail screen has to catch this and show no records view while the auction is in
		// this state.
		throw new Exception("not support");
	}

	@Override
	public Fragment addBidPromptView() throws Exception  {
		if(DEBUG) Log.v(TAG, "addBidPromptView()");
        AuctionBidPrePromptFragment auctionBidPrePromptFragment = new AuctionBidPrePromptFragment(mAuctionInfo);
        auctionBidPrePromptFragment.setOnRefreshListener(new AuctionBidPrePromptFragment.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(DEBUG) Log.v(TAG, "--- onRefresh()");
				if(onUpdateListener!=null){
					onUpdateListener.onUpdate();
				}
			}
			@Override
			public void onThresholdArrive() {
				if(DEBUG) Log.v(TAG, "onThresholdArrive()");
				if(onUpdateListener!=null){
					onUpdateListener.onThresholdArrive();
				}
			}
		});
        return auctionBidPrePromptFragment;
	}

	@Override
	public void setBidState(int bidState) {
		if(DEBUG) Log.v(TAG, "setBidState()");
		// Must be called before addBottomToolBar, which switches on this value. Until then it is
		// 0, the sign-up toolbar.
		mBidState = bidState;
		
	}
	@Override
	public void setContext(Context context) {
		mContext = context;
	}
	
	@Override
	public OnUpdateListener getOnUpdateListener() {
		if(DEBUG) Log.v(TAG, "getOnUpdateListener()");
		return onUpdateListener;
	}

	@Override
	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		if(DEBUG) Log.v(TAG, "setOnUpdateListener()");
		this.onUpdateListener = onUpdateListener;
	}
}
