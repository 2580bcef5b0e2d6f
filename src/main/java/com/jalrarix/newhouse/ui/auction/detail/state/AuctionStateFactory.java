/*
 * Maps an auction status code to an IAuctionState: 2 pre-sale, 3 bidding, 4 ended with purchase, 5
 * ended without. Only the pre-sale and bidding states get the Context; every state built also
 * receives the user's bid state. Any other code returns null. The user bid state and participation
 * constants are declared here, but create reads neither group.
 */
package com.jalrarix.newhouse.ui.auction.detail.state;

import android.content.Context;
import android.util.Log;

import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.ui.auction.detail.state.auction.AuctionFailOverState;
import com.jalrarix.newhouse.ui.auction.detail.state.auction.AuctionIngState;
import com.jalrarix.newhouse.ui.auction.detail.state.auction.AuctionPreState;
import com.jalrarix.newhouse.ui.auction.detail.state.auction.AuctionSuccesOverState;

public class AuctionStateFactory {

	private static final String TAG = AuctionStateFactory.class.getSimpleName() ;
	private static final boolean DEBUG = true;
	
	/**
	 * 拍卖状态
	 */
	public static final int AUSTION_STATUS_PRE = 2;
	public static final int AUSTION_STATUS_ING = 3;
	public static final int AUSTION_STATUS_SUCCESS_OVER = 4;
	public static final int AUSTION_STATUS_FAIL_OVER = 5;
	
	/**
	 * 用户拍卖状态
	 */
	public static final int AUSTION_BID_STATE_APPLY = 101;
	public static final int AUSTION_BID_STATE_BID_FAIL = 102;
	public static final int AUSTION_BID_STATE_BID_SCS = 103;
	public static final int AUSTION_BID_STATE_GET_PRIVILEGE = 104;
	public static final int AUSTION_BID_STATE_PAY_DEPOSIT = 105;
	public static final int AUSTION_BID_STATE_WAIT_STATE = 106;
	public static final int AUSTION_BID_STATE_BID = 107;
	
	/**
	 * 竞拍参与状态
	 */
	public static final int BID_NOT_APPLY = 0;
	public static final int BID_APPLY_NOT_PAY = 1;// 已报名未付款
	public static final int BID_PAYED = 2;//已付款
	public static final int BID_PAYED_REFUNDING = 3;//已付款等待退款
	public static final int BID_PAYED_REFUNDED = 4;//已付款已退款
	
	/**
	 * ustatus is passed through unchanged; e.g. create(3, 2, info, ctx) returns an AuctionIngState
	 * with the context set and bid state 2.
	 */
	public IAuctionState create(int status, int ustatus,AuctionInfo auctionInfo,Context context){
		if(DEBUG){
			Log.d(TAG, "create :" + status);
		}
		IAuctionState auctionState = null ;
		switch (status) {
			case AUSTION_STATUS_PRE:
				//预售阶段
				auctionState = new AuctionPreState(auctionInfo);
				auctionState.setContext(context);
			break;
			case AUSTION_STATUS_ING:
				//竞拍阶段
				auctionState = new AuctionIngState(auctionInfo);
				auctionState.setContext(context);
			break;
			case AUSTION_STATUS_SUCCESS_OVER:
				//竞拍成功结束阶段（购买成功）
				auctionState = new AuctionSuccesOverState(auctionInfo);
			break;
			case AUSTION_STATUS_FAIL_OVER:
				//竞拍失败结束阶段（购买结束或者竞拍失败）
				auctionState = new AuctionFailOverState(auctionInfo);
			break;
		}
		// Skips a status outside 2 to 5, such as 1 or 6, which leaves auctionState null and makes
		// the method return null.
		if(auctionState != null){
			auctionState.setBidState(ustatus);
		}
		return auctionState;
	}
	
}
