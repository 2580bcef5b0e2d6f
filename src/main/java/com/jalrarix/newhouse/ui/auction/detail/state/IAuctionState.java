/*
 * Contract for one auction stage: it builds the fragments for the bid prompt, bid records and
 * bottom toolbar, performs refund and the next step, and receives a context, the user's bid state
 * and an update listener through which it reports changes back to its host.
 */
package com.jalrarix.newhouse.ui.auction.detail.state;

import android.content.Context;
import android.support.v4.app.Fragment;

public interface IAuctionState {

	/**
	 * 添加出价提示框--自动判断状态
	 */
	public Fragment addBidPromptView() throws Exception;
	
	/**
	 * 添加拍卖记录框
	 */
	public Fragment addAuctionBidRecordsView() throws Exception;
	
	/**
	 * 添加底部操作ToolBar
	 */
	public Fragment addBottomToolBar() throws Exception;
	
	/**
	 * 退款
	 */
	public void refund() throws Exception;
	
	/**
	 * 获取优惠或者竞拍成功后下一步操作
	 */
	public void nextStep();
	
	public void setContext(Context context);
	
	public void setBidState(int bidState);
	
	public void setOnUpdateListener(OnUpdateListener onRemindListener) ;
	
	public OnUpdateListener getOnUpdateListener() ;
	
	/**
	 * Callbacks a state uses to tell its host that user data, the top bid record or a threshold
	 * has changed.
	 */
	public static interface OnUpdateListener {

		/**
		 * 对代理信息、报名信息等用户关联信息的改变
		 */
		public void onUpdate();

		/**
		 * 对出价记录最高价用户的改变
		 */
		public void onUpdateTopRecord();
		
		/** 达到临界提醒点时（例如降到最后一次价） */
		public void onThresholdArrive();
	}
	
}
