/*
 * Pre-auction phase chosen by the factory when the apply end time is zero or more: during open
 * signup it defers to inherited logic, and after signup it shows a waiting or refund toolbar and
 * the matching prompt fragment. mContext, mBidState, iAuctionLogin and onUpdateListener are
 * inherited rather than declared here, so the factory's setContext and setBidState calls must
 * happen before the fragments are built.
 */
package com.jalrarix.library.ui.auction.detail.state.auction;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionApplyToolBarFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidPrePromptFragment;
import com.jalrarix.library.ui.auction.detail.fragment.AuctionBidPreSignupFragment;
import com.jalrarix.library.ui.auction.detail.state.AuctionStateFactory;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.AuctionInfo;

/**
 * 竞拍 预竞拍-报名中
 */
public class AuctionPreSignupState extends AuctionPreState {


    public AuctionPreSignupState(AuctionInfo auctionInfo) {
        super(auctionInfo);
        // mAuctionInfo is inherited; it is set again after the super call.
        this.mAuctionInfo = auctionInfo;
    }

    @Override
    public Fragment addBottomToolBar() throws Exception {
        // A positive apply end time means signup is still open, and the toolbar comes from
        // produceFragment. An end time of 0, which the factory also routes here, falls through to
        // the waiting or refund toolbar.
        if (mAuctionInfo.getApplyEndTime() > 0) {//报名中
            return produceFragment();
        }
        AuctionApplyToolBarFragment auctionApplyToolBarFragment;
        // Every bid code except 3, refunding, gets the waiting toolbar; for example a paid user
        // with code 2 sees 等待竞拍.
        if (mBidState != AuctionStateFactory.BID_PAYED_REFUNDING) {//不在退款中
            auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
            auctionApplyToolBarFragment.setPrompt("等待竞拍");
            // Logged-out users see a red button that logs them in when tapped; logged-in users see
            // a grey one whose tap does nothing.
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {//未登录
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_ff5500_corner_5px);//红色--背景显示
            } else {//已登录
                auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);//灰色--背景显示
            }
            auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                @Override
                public void onPromptClick(View v) {
                    // Checks login again at tap time, so a user who logged in after the toolbar
                    // was built is not sent to login.
                    if (mContext != null && TextUtils.isEmpty(UserProfile.instance().getMobile())) {//未登录
                        if (iAuctionLogin != null) {
                            iAuctionLogin.toLogin();
                        }
                    }
                }

                @Override
                public void onPhoneClick(View v) {
                    if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                        TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                    } else {
                        TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                    }
                }
            });
        } else {//退款中
            // During refunding the prompt is grey and its tap is ignored; only the phone button
            // acts.
            auctionApplyToolBarFragment = new AuctionApplyToolBarFragment();
            auctionApplyToolBarFragment.setPrompt("退款中");
            auctionApplyToolBarFragment.setPromptBgRes(R.drawable.shape_bg_cccccc_corner_5px);
            auctionApplyToolBarFragment.setOnToolClickListener(new AuctionApplyToolBarFragment.OnToolClickListener() {
                @Override
                public void onPromptClick(View v) {

                }

                @Override
                public void onPhoneClick(View v) {
                    if (!TextUtils.isEmpty(mAuctionInfo.getTelphone())) {
                        TelUtil.getCallIntent(mAuctionInfo.getTelphone(), v.getContext(), "sell");
                    } else {
                        TelUtil.getCallIntent(mAuctionInfo.getContactMobile(), v.getContext(), "sell");
                    }
                }
            });
        }


        return auctionApplyToolBarFragment;
    }

    @Override
    public Fragment addBidPromptView() throws Exception {
        AuctionBidPrePromptFragment auctionBidPrePromptFragment;
        // Uses the same test as the toolbar, so the signup prompt and signup toolbar appear
        // together for the same auction data.
        if (mAuctionInfo.getApplyEndTime() > 0) {//报名中
            auctionBidPrePromptFragment = AuctionBidPreSignupFragment.instance(mAuctionInfo);
        } else {
            auctionBidPrePromptFragment = AuctionBidPrePromptFragment.instance(mAuctionInfo);
        }
        // Both prompt fragments take this listener, which forwards refreshes and the threshold
        // event to the host when a listener is set.
        auctionBidPrePromptFragment.setOnRefreshListener(new AuctionBidPrePromptFragment.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onUpdateListener != null) {
                    onUpdateListener.onUpdate();
                }
            }

            @Override
            public void onThresholdArrive() {
                if (onUpdateListener != null) {
                    onUpdateListener.onThresholdArrive();
                }
            }
        });
        return auctionBidPrePromptFragment;
    }


}
