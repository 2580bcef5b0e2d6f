/*
 * Sign-up stage variant of the pre-auction panel. It reuses the parent's layout, prices and
 * reminder logic but counts down the application deadline instead of the start time. preSignUp
 * relabels the title, and the overridden timer decrements applyEndTime each second.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.jalrarix.newhouse.model.AuctionInfo;

import java.util.Timer;
import java.util.TimerTask;

public class AuctionBidPreSignupFragment extends AuctionBidPrePromptFragment {

    public static AuctionBidPreSignupFragment instance(AuctionInfo auctionInfo) {
        AuctionBidPreSignupFragment prePromptFragment = new AuctionBidPreSignupFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", auctionInfo);
        prePromptFragment.setArguments(bundle);
        return prePromptFragment;
    }

    @Override
    protected void getBundleData() {
        mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
    }

    /**
     * When the application end time is positive, the title shows the sign-up deadline in place of
     * the start-time text the parent chose.
     */
    @Override
    protected void preSignUp() {
        //设置拍卖报名信息

            if (mAuctionInfo != null && mAuctionInfo.getApplyEndTime() > 0) {


                mStartTimeTitleTextView.setText("报名截止");

            }
    }

    /**
     * Uses the parent's cancel-then-reschedule pattern, but the ticking field is applyEndTime and
     * startTime is left untouched.
     */
    @Override
    protected void startCountDown() {
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCountdownView.refreshTime();
            }
        };

        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                AuctionInfo auctionInfo = mAuctionInfo;
                if (auctionInfo.getApplyEndTime() > 0) {
                    auctionInfo.setApplyEndTime(auctionInfo.getApplyEndTime() - 1000);
                }
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);
    }
}
