/*
 * Stands for an auction that is running, and picks the detail screen's bottom toolbar from login
 * status, line status and bid state. The caller sets the context and bid state first and then
 * calls addBottomToolBar. The records and prompt fragments it creates send their events on through
 * the one shared OnUpdateListener. Click handlers built here read fields when the click happens,
 * not when they are built. So a later setBidState, or a later addBottomToolBar that refreshes
 * isExistTaofanghui, changes what toolbars already shown will do.
 */
package com.jalrarix.newhouse.ui.auction.detail.state.auction;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionApplyToolBarFragment;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBidRecordsFragment;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBidToolBarFragment;
import com.jalrarix.newhouse.ui.auction.detail.fragment.AuctionBiddingPromptFragment;
import com.jalrarix.newhouse.ui.auction.detail.state.IAuctionState;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.TelUtil;

public class AuctionIngState implements IAuctionState{

	/**
	 * Set through setOnUpdateListener and null-checked before each forward, so events raised
	 * before a listener is set are dropped.
	 */
	private OnUpdateListener onUpdateListener;

	private static final String TAG = AuctionIngState.class.getSimpleName();
	
	private static final boolean DEBUG = true;

	private AuctionInfo mAuctionInfo;
	private int mBidState;
	/**
	 * Starts true and is refreshed from AppProfile each time a toolbar other than the bid toolbar
	 * is built. Click handlers read this field at click time.
	 */
	private boolean isExistTaofanghui=true;
	private Context mContext;
	public AuctionIngState(AuctionInfo auctionInfo) {
		mAuctionInfo = auctionInfo;
	}
	@Override
	public void setContext(Context context) {
		mContext = context;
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
		boolean shouldReadyApply  = true;
		// With no context the login check is skipped and the state-based toolbar is built
		// directly. A non-null context must be the NewHouseApplication instance, or the cast
		// throws ClassCastException.
		if(mContext!=null){
			String mobile = ((NewHouseApplication)mContext).userProfile.getMobile();
			// A null or empty mobile means the user is not logged in. The prompt then opens the
			// login screen, and shouldReadyApply stops any state-based toolbar from being built.
			if(TextUtils.isEmpty(mobile)){
				shouldReadyApply = false;
				AuctionApplyToolBarFragment auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
				fragment = auctionApplyToolBarFragment;
				auctionApplyToolBarFragment.setPrompt("我要出价");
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
			// Calling equals on the literal means a null line status does not throw; it falls
			// through to the else branch like any value other than "1".
			if("1".equals(mAuctionInfo.getLineStatus())){
			// Only values 0 to 3 are handled. For example mBidState 5 with line status "1" throws,
			// while the same bid state under another line status reaches the else branch and gets
			// a toolbar.
			switch(mBidState){
			case 0:
				AuctionApplyToolBarFragment auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
				fragment = auctionApplyToolBarFragment;
				isExistTaofanghui = AppProfile.instance(mContext).isHasTaoFangHui();
				// The prompt click below only opens TaofanghuiActivity when this flag is true;
				// otherwise the prompt is a label and the click does nothing.
				if(isExistTaofanghui){
					auctionApplyToolBarFragment.setPrompt("获取优惠");
				}else{
					auctionApplyToolBarFragment.setPrompt("活动进行中");
				}
				auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
					@Override
					public void onPromptClick(View v) {
						if(DEBUG) Log.v(TAG, "onPromptClick()");
						if(isExistTaofanghui){
							Context context = v.getContext();
							Intent intent = new Intent(context,TaofanghuiActivity.class);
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
			// States 1 and 3 build the same toolbar as state 0.
			case 1:
			case 3:
				isExistTaofanghui = AppProfile.instance(mContext).isHasTaoFangHui();
				if(isExistTaofanghui){
					AuctionApplyToolBarFragment auctionApplyToolBarFragmentgrab = new AuctionApplyToolBarFragment();
					fragment = auctionApplyToolBarFragmentgrab;
					auctionApplyToolBarFragmentgrab.setPrompt("获取优惠");
				}else{
					AuctionApplyToolBarFragment auctionApplyToolBarFragmentgrab = new AuctionApplyToolBarFragment();
					fragment = auctionApplyToolBarFragmentgrab;
					auctionApplyToolBarFragmentgrab.setPrompt("活动进行中");
				}
				((AuctionApplyToolBarFragment)fragment).setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
					@Override
					public void onPromptClick(View v) {
						if(DEBUG) Log.v(TAG, "onPromptClick()");
						//获取优惠点击事件
						if(isExistTaofanghui){
							Context context = v.getContext();
							Intent intent = new Intent(context,TaofanghuiActivity.class);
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
			case 2:
				// Bid state 2 is the only case that gets the bidding toolbar. When bidding
				// finishes it asks the listener for a full update through onUpdate.
				AuctionBidToolBarFragment auctionBidToolBarFragment = new AuctionBidToolBarFragment(mAuctionInfo);
				fragment =  auctionBidToolBarFragment;
				auctionBidToolBarFragment.setOnBidOverListener(new AuctionBidToolBarFragment.OnBidOverListener() {
					@Override
					public void onBidOver() {
						if(DEBUG) Log.v(TAG, "--- onBidOver()");
						if(onUpdateListener!=null){
							onUpdateListener.onUpdate();
						}
					}
				});
				break;
			default:throw new Exception("not support");
			}
	     }else{
	    	 AuctionApplyToolBarFragment auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
				fragment = auctionApplyToolBarFragment;
				isExistTaofanghui =AppProfile.instance(mContext).isHasTaoFangHui();
				// For example, with the flag true and mBidState 2 the prompt is the one shown when
				// the flag is false, and a click opens nothing.
				if(isExistTaofanghui && 2!=mBidState){
					auctionApplyToolBarFragment.setPrompt("获取优惠");
				}else{
					auctionApplyToolBarFragment.setPrompt("活动进行中");
				}
				auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
					@Override
					public void onPromptClick(View v) {
						if(DEBUG) Log.v(TAG, "onPromptClick()");
						// The check runs again at click time against the current fields. If
						// setBidState(2) is called after the toolbar is built, clicks stop opening
						// TaofanghuiActivity.
						if(isExistTaofanghui && 2!=mBidState){
							Context context = v.getContext();
							Intent intent = new Intent(context,TaofanghuiActivity.class);
							context.startActivity(intent);	
						}
					}
					@Override
					public void onPhoneClick(View v) {
						if(DEBUG) Log.v(TAG, "onPhoneClick()");
						// The auction's own phone number is preferred; the contact mobile is used
						// only when that number is null or empty.
						if(!TextUtils.isEmpty(mAuctionInfo.getTelphone())){
							TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(),"sell");
						}else{
							TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(),"sell");
						}
					}
				});
	     }
		}
		return  fragment;
	}

	@Override
	public Fragment addAuctionBidRecordsView() {
		if(DEBUG) Log.v(TAG, "addAuctionBidRecordsView()");
        AuctionBidRecordsFragment auctionBidRecordsFragment = new AuctionBidRecordsFragment(mAuctionInfo);        
        auctionBidRecordsFragment.setOnBidRecordsUpdateListener(new AuctionBidRecordsFragment.OnBidRecordsUpdateListener() {
			@Override
			public void onBidRecordsUpdate(AuctionBidRecord topBidRecord) {
				if(DEBUG) Log.v(TAG, "onBidRecordsUpdate()");
				if(onUpdateListener!=null){
					onUpdateListener.onUpdateTopRecord();
				}
			}
		});
        return auctionBidRecordsFragment;
	}

	@Override
	public Fragment addBidPromptView() {
		if(DEBUG) Log.v(TAG, "addBidPromptView()");
        AuctionBiddingPromptFragment auctionBiddingPromptFragment = new AuctionBiddingPromptFragment(mAuctionInfo);
        auctionBiddingPromptFragment.setOnRefreshListener(new AuctionBiddingPromptFragment.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if(DEBUG) Log.v(TAG, "--- onRefresh()");
				// A refresh from the prompt fragment becomes a full update through the shared
				// listener.
				if(onUpdateListener!=null){
					onUpdateListener.onUpdate();
				}
			}
		});
        return auctionBiddingPromptFragment;
	}

	@Override
	public void setBidState(int bidState) {
		if(DEBUG) Log.v(TAG, "setBidState()");
		// Must be called before addBottomToolBar, because the toolbar choice reads this value.
		// Until then it is 0.
		mBidState = bidState;
	}
	
	
	@Override
	public OnUpdateListener getOnUpdateListener() {
		return onUpdateListener;
	}
	@Override
	public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
		this.onUpdateListener = onUpdateListener;
	}
	
}
