/*
 * Chooses and builds the IAuctionState object for an auction detail page from a numeric auction
 * status, then hands it the user's signup and payment code. The caller passes the status as type,
 * the user's BID_ code as bidType, the auction data and a Context. create returns null for status
 * 6 or any code without a case, so callers must check for null before use.
 */
package com.jalrarix.library.ui.auction.detail.state;

import android.content.Context;
import android.util.Log;

import com.jalrarix.library.ui.auction.detail.state.auction.AuctionFailOverState;
import com.jalrarix.library.ui.auction.detail.state.auction.AuctionIngState;
import com.jalrarix.library.ui.auction.detail.state.auction.AuctionPreSignupState;
import com.jalrarix.library.ui.auction.detail.state.auction.AuctionPreState;
import com.jalrarix.library.ui.auction.detail.state.auction.AuctionSuccesOverState;
import com.jalrarix.newhouse.model.AuctionInfo;

public class AuctionStateFactory {

    private static final String TAG = AuctionStateFactory.class.getSimpleName();

    /**
     * 已报名未缴费
     */
    public static final int BID_APPLY_NOT_PAY = 1;
    /**
     * 未报名
     */
    public static final int BID_NOT_APPLY = 0;
    /**
     * 已缴费
     */
    public static final int BID_PAYED = 2;
    /**
     * 缴费已退款
     */
    public static final int BID_PAYED_REFUNDED = 4;
    /**
     * 缴费退款中
     */
    public static final int BID_PAYED_REFUNDING = 3;

    /**
     * Status codes accepted as the type argument of create; 2 through 5 each map to a state class,
     * and 6 has no case.
     */
    public static final int AUSTION_STATUS_PRE = 2;//报名中

    public static final int AUSTION_STATUS_ING = 3;//竞拍中

    public static final int AUSTION_STATUS_SUCCESS_OVER = 4;//竞拍成功

    public static final int AUSTION_STATUS_FAIL_OVER = 5;//竞拍失败

    public static final int AUSTION_STATUS_SOLD_OUT = 6;//该组活动已售完，请关注其他竞拍活动

    /**
     * 优房汇 报名通过
     */
    public static final int AUSTION_BID_STATE_APPLY = 101;//报名通过

    public static final int AUSTION_BID_STATE_BID_FAIL = 102;//竞拍失败

    public static final int AUSTION_BID_STATE_BID_SCS = 103;//竞拍成功

    public static final int AUSTION_BID_STATE_GET_PRIVILEGE = 104;//领取优惠

    public static final int AUSTION_BID_STATE_PAY_DEPOSIT = 105;//还未缴纳保证金

    public static final int AUSTION_BID_STATE_WAIT_STATE = 106;//等待后续竞拍

    public static final int AUSTION_BID_STATE_BID = 107;//开始竞拍

    /**
     * Builds the state for type, attaching context only for statuses 2 and 3 and the bid state for
     * every non-null result.
     */
    public IAuctionState create(int type, int bidType, AuctionInfo auctionInfo, Context context) {
        Log.d(TAG, "create :" + type);

        IAuctionState iAuctionState = null;
        switch (type) {
            case AUSTION_STATUS_PRE://预竞拍

                // Any end time of zero or more picks the signup state, so 0 lands here even though
                // that class treats only values above zero as open signup; -1 picks the plain
                // pre-auction state.
                if (auctionInfo.getApplyEndTime() > -1) {
                    iAuctionState = new AuctionPreSignupState(auctionInfo);
                } else {
                    iAuctionState = new AuctionPreState(auctionInfo);
                }
                if(iAuctionState!=null){
                    iAuctionState.setContext(context);
                }
                break;
            case AUSTION_STATUS_ING://竞拍中
                iAuctionState = new AuctionIngState(auctionInfo);
                if(iAuctionState!=null){
                    iAuctionState.setContext(context);
                }
                break;
            // The finished states get no Context, so they cannot reach the host's IAuctionLogin
            // callbacks.
            case AUSTION_STATUS_SUCCESS_OVER://竞拍成功
                iAuctionState = new AuctionSuccesOverState(auctionInfo);
                break;
            case AUSTION_STATUS_FAIL_OVER://竞拍失败
                iAuctionState = new AuctionFailOverState(auctionInfo);
                break;
            default:
                //ignore 6-该组活动已售完
        }
        // Bid state is applied last, to every state built above; for status 6 the method returns
        // null without applying it.
        if (iAuctionState != null) {
            iAuctionState.setBidState(bidType);
        }

        return iAuctionState;
    }

}
