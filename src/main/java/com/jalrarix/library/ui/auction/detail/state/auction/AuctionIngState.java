/*
 * Live-bidding phase of the auction detail page: it picks the bottom toolbar from login status,
 * the auction's line status and the user's signup and payment code, and wires fragment events back
 * to the host. The factory calls setContext and setBidState before the page asks for fragments;
 * the Context also supplies the IAuctionLogin callbacks used for login and analytics. Toolbar,
 * records and prompt fragments forward refreshes, finished bids and new top records to the stored
 * OnUpdateListener, which stays null until set, so events before then are dropped.
 */
package com.jalrarix.library.ui.auction.detail.state.auction;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionApplyToolBarFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidRecordsFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidToolBarFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBiddingPromptFragment;
import com.jalrarix.library.ui.auction.detail.state.AuctionStateFactory;
import com.jalrarix.library.ui.auction.detail.state.IAuctionLogin;
import com.jalrarix.library.ui.auction.detail.state.IAuctionState;
import com.jalrarix.library.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * 竞拍中状态
 */
public class AuctionIngState implements IAuctionState {

    private static final String TAG = AuctionIngState.class.getSimpleName();

    private static final boolean DEBUG = false;

    /**
     * One of the AuctionStateFactory BID_ codes (0 to 4); it is 0 until setBidState is called,
     * which reads as not signed up.
     */
    private int mBidState;

    private AuctionInfo mAuctionInfo;

    private Context mContext;

    /**
     * Set only when the Context passed to setContext implements IAuctionLogin; otherwise null and
     * every login and analytics call is skipped.
     */
    private IAuctionLogin iAuctionLogin;

    /**
     * Recomputed from AppProfile in each toolbar branch except the login and paid ones; click
     * handlers read the field when clicked, so a later addBottomToolBar call changes what earlier
     * toolbars do.
     */
    private boolean isExistTaofanghui = true;

    /**
     * Only stores the auction; Context and bid state arrive later through their setters.
     */
    public AuctionIngState(AuctionInfo auctionInfo) {
        this.mAuctionInfo = auctionInfo;
    }

    /**
     * A null or non-IAuctionLogin context leaves any previous iAuctionLogin in place rather than
     * clearing it.
     */
    @Override
    public void setContext(Context context) {
        this.mContext = context;
        if(mContext!=null&& mContext instanceof IAuctionLogin){
            this.iAuctionLogin = ((IAuctionLogin) mContext);
        }
    }

    /**
     * This phase has no refund action; the exception is thrown on every call.
     */
    @Override
    public void refund()throws Exception {
        throw new Exception("not support");
    }

    /**
     * Checks run in a fixed order: a missing mobile number shows the login toolbar first, then
     * line status "1" selects a toolbar by bid state, and any other line status gets the
     * not-started toolbar. The login check needs a non-null Context, so with no Context the method
     * goes straight to the line status checks.
     */
    @Override
    public Fragment addBottomToolBar() throws Exception {
        // An empty stored mobile number is taken as logged out, whatever the bid state.
        if(mContext!=null && TextUtils.isEmpty(UserProfile.instance().getMobile())){//用户未登陆
            // No background resource is set here, unlike the grey toolbars below.
            AuctionApplyToolBarFragment applyToolBarFragment = new AuctionApplyToolBarFragment();
            applyToolBarFragment.setPrompt("请先登录");
            applyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                @Override
                public void onPromptClick(View v) {
                    // Logs the tap with its label, then asks the host to log in; without a host
                    // implementing IAuctionLogin the tap does nothing.
                    if(iAuctionLogin!=null){
                        Map<String,String> stringStringMap = new HashMap<String,String>();
                        stringStringMap.put("content","请先登录");
                        iAuctionLogin.analyticMap("tfpjpxq-dban",stringStringMap);
                        iAuctionLogin.toLogin();
                    }
                }

                @Override
                public void onPhoneClick(View v) {
                    if(iAuctionLogin!=null){
                        // Analytics is sent with a null map for phone taps.
                        iAuctionLogin.analyticMap("tfpjpxq-dhzx",null);
                    }
                    // Calls the listed telephone, falling back to the contact mobile when it is
                    // empty; every phone button in this class uses the same fallback.
                    if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                        TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                    } else {
                        TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                    }
                }
            });
            return applyToolBarFragment;
        }
        // Line status "1" is the live branch; every other value, including null, falls to the
        // not-started toolbar below.
        if ("1".equals(mAuctionInfo.getLineStatus())) {
            switch (mBidState) {
                // Not signed up: the toast says new signups are closed, and the greyed toolbar
                // only links to Taofanghui when the profile says it exists.
                case AuctionStateFactory.BID_NOT_APPLY:
                    // The toast appears only when the auction asks for tips, and again each time
                    // this toolbar is built.
                    if (mAuctionInfo != null && mAuctionInfo.isShowTip()) {
                        Toast.makeText(mContext.getApplicationContext(), "竞拍活动已开始不再接受新的报名，请查看其他优惠房源。", Toast.LENGTH_SHORT).show();
                    }
                    AuctionApplyToolBarFragment applyToolBarFragment = new AuctionApplyToolBarFragment();
                    applyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                    // Read before setting the prompt so the label and the click action agree.
                    isExistTaofanghui = AppProfile.instance(mContext).isHasTaoFangHui(); //上一个页面 存在优房汇
                    if(isExistTaofanghui)
                        applyToolBarFragment.setPrompt("获取优惠");
                    else
                        applyToolBarFragment.setPrompt("活动进行中");
                    applyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                        @Override
                        public void onPromptClick(View v) {
                            if(iAuctionLogin!=null){
                                Map<String,String> stringStringMap = new HashMap<String,String>();
                                stringStringMap.put("content","活动进行中");
                                iAuctionLogin.analyticMap("tfpjpxq-dban",stringStringMap);
                            }
                            // Without Taofanghui the prompt tap only logs the event.
                            if(isExistTaofanghui){
                                Context context = v.getContext();
                                // Starts the Taofanghui page from the tapped view's context.
                                Intent intent = new Intent(context, TaofanghuiActivity.class);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onPhoneClick(View v) {
                            if(iAuctionLogin!=null){
                                iAuctionLogin.analyticMap("tfpjpxq-dhzx",null);
                            }
                            if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                                TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                            } else {
                                TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                            }
                        }
                    });
                    return applyToolBarFragment;
                // Signed up but unpaid: same greyed toolbar as the unsigned case, with a toast
                // saying only users who paid before the start may bid.
                case AuctionStateFactory.BID_APPLY_NOT_PAY:
                    if (mAuctionInfo != null && mAuctionInfo.isShowTip()) {
                        Toast.makeText(mContext.getApplicationContext(), "竞拍活动开始前成功缴费的网友方可参加竞拍活动，请查看其他优惠房源。", Toast.LENGTH_SHORT).show();
                    }
                    // Here the flag is read before the fragment is created; both still happen
                    // before the prompt is chosen, so the result is the same.
                    isExistTaofanghui = AppProfile.instance(mContext).isHasTaoFangHui(); //上一个页面 存在优房汇
                    AuctionApplyToolBarFragment payToolBarFragment = new AuctionApplyToolBarFragment();
                    payToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                    if(isExistTaofanghui)
                        payToolBarFragment.setPrompt("获取优惠");
                    else
                        payToolBarFragment.setPrompt("活动进行中");
                    payToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                        @Override
                        public void onPromptClick(View v) {
                            if(iAuctionLogin!=null){
                                Map<String,String> stringStringMap = new HashMap<String,String>();
                                stringStringMap.put("content","活动进行中");
                                iAuctionLogin.analyticMap("tfpjpxq-dban",stringStringMap);
                            }
                            if(isExistTaofanghui){
                                Context context = v.getContext();
                                Intent intent = new Intent(context, TaofanghuiActivity.class);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onPhoneClick(View v) {
                            if(iAuctionLogin!=null){
                                iAuctionLogin.analyticMap("tfpjpxq-dhzx",null);
                            }
                            if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                                TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                            } else {
                                TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                            }
                        }
                    });
                    return payToolBarFragment;
                // Paid users get the live bid toolbar; its bid-over message is passed to the host
                // through onUpdate(Message).
                case AuctionStateFactory.BID_PAYED://竞拍中
                    AuctionBidToolBarFragment auctionBidToolBarFragment = AuctionBidToolBarFragment.instance(mAuctionInfo);
                    auctionBidToolBarFragment.setOnBidOverListener(new AuctionBidToolBarFragment.OnBidOverListener() {
                        @Override
                        public void onBidOver(Message message) {
                            if (onUpdateListener != null) {
                                onUpdateListener.onUpdate(message);
                            }
                        }
                    });
                    return auctionBidToolBarFragment;
                // Refund in progress: same greyed toolbar, without a toast.
                case AuctionStateFactory.BID_PAYED_REFUNDING:
                    isExistTaofanghui = AppProfile.instance(mContext).isHasTaoFangHui(); //上一个页面 存在优房汇
                    AuctionApplyToolBarFragment privilegeToolBarFragment = new AuctionApplyToolBarFragment();
                    privilegeToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
                    if(isExistTaofanghui)
                        privilegeToolBarFragment.setPrompt("获取优惠");
                    else
                        privilegeToolBarFragment.setPrompt("活动进行中");
                    privilegeToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                        @Override
                        public void onPromptClick(View v) {
                            if(iAuctionLogin!=null){
                                Map<String,String> stringStringMap = new HashMap<String,String>();
                                stringStringMap.put("content","活动进行中");
                                iAuctionLogin.analyticMap("tfpjpxq-dban",stringStringMap);
                            }
                            if(isExistTaofanghui){
                                Context context = v.getContext();
                                Intent intent = new Intent(context, TaofanghuiActivity.class);
                                context.startActivity(intent);
                            }
                        }

                        @Override
                        public void onPhoneClick(View v) {
                            if(iAuctionLogin!=null){
                                iAuctionLogin.analyticMap("tfpjpxq-dhzx",null);
                            }
                            if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                                TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                            } else {
                                TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                            }
                        }
                    });
                    return privilegeToolBarFragment;
                // Code 4, refunded, and any unknown bid state have no toolbar, so the caller must
                // catch this. For example mBidState 4 with line status "1" throws here.
                default:
                    throw new Exception("not support");
            }
        }else{
            //还未开始
            AuctionApplyToolBarFragment notStartToolBarFragment = new AuctionApplyToolBarFragment();

            // Read here like the live branches, then combined with the bid state below.
            isExistTaofanghui = AppProfile.instance(mContext).isHasTaoFangHui(); //上一个页面 存在优房汇
            notStartToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
            // Paid users see the neutral label even when Taofanghui exists. For example
            // isExistTaofanghui true with mBidState 2 shows 活动进行中, while mBidState 0 shows 获取优惠.
            if(isExistTaofanghui&&AuctionStateFactory.BID_PAYED!=mBidState)//优房汇存在，且用户未缴费
                notStartToolBarFragment.setPrompt("获取优惠");
            else
                notStartToolBarFragment.setPrompt("活动进行中");
            notStartToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                @Override
                public void onPromptClick(View v) {
                    if(iAuctionLogin!=null){
                        Map<String,String> stringStringMap = new HashMap<String,String>();
                        stringStringMap.put("content","活动进行中");
                        iAuctionLogin.analyticMap("tfpjpxq-dban",stringStringMap);
                    }
                    // Same test as the label, evaluated at click time, so a later setBidState call
                    // can change where the tap leads.
                    if(isExistTaofanghui&&AuctionStateFactory.BID_PAYED!=mBidState){//优房汇存在，且用户未缴费
                        Context context = v.getContext();
                        Intent intent = new Intent(context, TaofanghuiActivity.class);
                        context.startActivity(intent);
                    }
                }

                @Override
                public void onPhoneClick(View v) {
                    if(iAuctionLogin!=null){
                        iAuctionLogin.analyticMap("tfpjpxq-dhzx",null);
                    }
                    if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                        TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                    } else {
                        TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                    }
                }
            });
            return notStartToolBarFragment;
        }
    }

    /**
     * Records are only built once bidding is live; other line statuses throw, and the flag true
     * here differs from the false used by the failed state.
     */
    @Override
    public Fragment addAuctionBidRecordsView() throws Exception {
        if ("1".equals(mAuctionInfo.getLineStatus())) {
            AuctionBidRecordsFragment auctionBidRecordsFragment = AuctionBidRecordsFragment.instance(mAuctionInfo, true);
            // Each new record is forwarded so the host can refresh only the top record.
            auctionBidRecordsFragment.setOnBidRecordsUpdateListener(new AuctionBidRecordsFragment.OnBidRecordsUpdateListener() {
                @Override
                public void onBidRecordsUpdate(AuctionBidRecord auctionBidRecord) {
                    if (onUpdateListener != null) {
                        onUpdateListener.onUpdateTopRecord(auctionBidRecord);
                    }
                }
            });

            return auctionBidRecordsFragment;
        }
        throw new Exception("not support");
    }

    @Override
    public Fragment addBidPromptView() {
        // Built for every line status; its refresh request becomes a plain onUpdate on the host.
        AuctionBiddingPromptFragment auctionBiddingPromptFragment = AuctionBiddingPromptFragment.instance(mAuctionInfo);
        auctionBiddingPromptFragment.setOnRefreshListener(new AuctionBiddingPromptFragment.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate();
                }
            }


        });
        return auctionBiddingPromptFragment;
    }

    @Override
    public void setBidState(int bidState) {
        // Only stored; it takes effect on the next addBottomToolBar call and on later not-started
        // prompt taps.
        this.mBidState = bidState;
    }

    /**
     * Host callback; null until setOnUpdateListener, and each forwarding site checks for null
     * first.
     */
    private OnUpdateListener onUpdateListener;

    @Override
    public OnUpdateListener getOnUpdateListener() {
        return onUpdateListener;
    }

    @Override
    public void setOnUpdateListener(OnUpdateListener onUpdateListener) {
        this.onUpdateListener = onUpdateListener;
    }

    /**
     * Does nothing in this phase.
     */
    @Override
    public void nextStep() {

    }
}
