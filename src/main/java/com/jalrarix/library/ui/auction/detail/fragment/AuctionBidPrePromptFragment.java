/*
 * Pre-auction panel showing the current and market price, the savings, a countdown to the start
 * and a toggle for a start reminder. instance() passes an AuctionInfo as "data". onCreateView
 * reads it through getBundleData, fills the views, then calls the preSignUp hook and
 * startCountDown, both of which subclasses may override. A Timer thread decrements the shared
 * AuctionInfo's time each second and asks the CountdownView to redraw on the main thread, and the
 * countdown reports its end and threshold events back to a host OnRefreshListener. The reminder
 * toggle needs a mobile number, so it routes to login first and resumes in onLogin.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.RMBFormatter;
import com.jalrarix.library.ui.auction.detail.AuctionDetailActivity;
import com.jalrarix.library.ui.views.CountdownView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.taofang.net.http.TaofangPaiUrlProtectedService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;

public class AuctionBidPrePromptFragment extends BaseFragment implements View.OnClickListener {

    protected TextView mCurrentPriceTextView;
    protected TextView mMarketPriceTextView;
    protected TextView mStartTimeTitleTextView;

    protected TextView mSaveMoneyTextView;
    protected TextView mRemindImageView;

    protected CountdownView mCountdownView;

    protected AuctionInfo mAuctionInfo;

    /**
     * This request flag is sent to the login route and matched in onLogin, so only a login started
     * from the reminder button resumes the reminder request.
     */
    private static final int Start_To_Action_Notice = 7001;

    public static AuctionBidPrePromptFragment instance(AuctionInfo auctionInfo) {
        AuctionBidPrePromptFragment prePromptFragment = new AuctionBidPrePromptFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", auctionInfo);
        prePromptFragment.setArguments(bundle);
        return prePromptFragment;
    }

    protected View mView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_bid_pre_prompt, container,false);
        mCurrentPriceTextView = (TextView) mView.findViewById(R.id.tlt_current_price_content);
        mSaveMoneyTextView = (TextView) mView.findViewById(R.id.tlt_save_money);
        mMarketPriceTextView = (TextView) mView.findViewById(R.id.tlt_market_price_content);
        // Strikes through the market price so it reads as the original price next to the current
        // one.
        mMarketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        mRemindImageView = (TextView) mView.findViewById(R.id.img_start_auction_prompt);
        mStartTimeTitleTextView = (TextView) mView.findViewById(R.id.tlt_start_time_title);
        mCountdownView = (CountdownView) mView.findViewById(R.id.count_down);
        // getBundleData must run before the null check below; subclasses can override how
        // mAuctionInfo is obtained.
        getBundleData();
        if (mAuctionInfo != null) {
            mCountdownView.setAuctionInfo(mAuctionInfo);
            mCountdownView.setOnTimeUpdateListener(new CountdownView.OnTimeUpdateListener() {
                @Override
                public void onTimeOver() {

                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }

                @Override
                public void onThresholdValueArrive(int threshold) {

                    // Forwards the threshold to mHandler as the message code, then notifies the
                    // host.
                    mHandler.sendEmptyMessage(threshold);
                    if (onRefreshListener != null) {
                        onRefreshListener.onThresholdArrive();
                    }
                }
            });

            // startTime is kept in milliseconds, since the timer subtracts 1000 per second, so it
            // is divided down to seconds. For example, 90,000,000 ms gives 90,000 s, which is at
            // least the 86,400 s of one day, so the auction-time title is chosen.
            if (isLargeOneDay(mAuctionInfo.getStartTime() / 1000)) {
                mStartTimeTitleTextView.setText(R.string.text_auction_time);
            } else {
                mStartTimeTitleTextView.setText(R.string.text_auction_starttime);
            }

            mMarketPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getMarketPrice()));
            mCurrentPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()));
            String money = RMBFormatter.toWan(mAuctionInfo.getMarketPrice() - mAuctionInfo.getNowPrice());

            if (!TextUtils.isEmpty(money) && !"0元".equals(money)) {
                mSaveMoneyTextView.setVisibility(View.VISIBLE);
                mSaveMoneyTextView.setText("省" + money);
            } else {
                mSaveMoneyTextView.setVisibility(View.GONE);
            }

            // Within 600,000 ms, that is ten minutes, of the start the reminder button is hidden.
            if (mAuctionInfo.getStartTime() <= 600000) {
                mRemindImageView.setVisibility(View.INVISIBLE);
            } else {
                mRemindImageView.setVisibility(View.VISIBLE);
                // An isRemind of 1 means a reminder is already set, so the button offers to cancel
                // it.
                if (1 == mAuctionInfo.getIsRemind()) {
                    mRemindImageView.setBackgroundResource(R.drawable.img_cancel_notice);
                    mRemindImageView.setText("取消提醒");
                    mRemindImageView.setTextColor(getResources().getColor(R.color.text_black_color));

                } else {
                    mRemindImageView.setBackgroundResource(R.drawable.img_auction_notice);
                    mRemindImageView.setText("开拍提醒");
                    mRemindImageView.setTextColor(getResources().getColor(R.color.text_org_color));

                }
            }

            mRemindImageView.setOnClickListener(this);

            // 1 报名阶段的处理（由子类实现）
            preSignUp();

            // 2 开始倒计时
            startCountDown();


        }

        return mView;
    }

    protected void preSignUp() {
    }

    protected void getBundleData() {
        mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
    }

    /**
     * Handles messages from onThresholdValueArrive. Code 0 hides the reminder button, code 1
     * switches the title back to the start-time text, and other values do nothing.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {

                mRemindImageView.setVisibility(View.INVISIBLE);

            } else if (msg.what == 1) {

                if (mStartTimeTitleTextView != null)
                    mStartTimeTitleTextView.setText(R.string.text_auction_starttime);
            }
        }
    };

    @Override
    public void onLogin(OnLogin l) {
        super.onLogin(l);
        if (l.pageId.equals("AuctionBidPrePromptFragment") && l.flag == Start_To_Action_Notice) {
            new AuctionStartRemindTask(getActivity()).execute();
        }
    }

    @Override
    public void onClick(View v) {

        // The reminder call signs with the user's mobile number. Without one the user is sent to
        // login first, and the request continues in onLogin.
        if (v.getId() == R.id.img_start_auction_prompt) {
            AnalyticsAgent.onCustomClick(AuctionDetailActivity.class.getName(), "tfpjpxq-kptx", null);
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                ARouter.getInstance().build("/library/login").withString("pageId", "AuctionBidPrePromptFragment").withInt("flag", Start_To_Action_Notice).navigation();
            } else {
                new AuctionStartRemindTask(getActivity()).execute();
            }
        }
    }

    /**
     * Takes seconds. Integer division means 86,399 returns false and 86,400 returns true.
     */
    private boolean isLargeOneDay(long time) {

        return time / (24 * 60 * 60) >= 1;
    }

    /**
     * Any earlier timer is cancelled first, so repeated calls never leave two timers decrementing
     * the same time. The Handler is created on the calling thread, which is the main thread when
     * reached from onCreateView, so refreshTime runs there while the Timer thread only updates the
     * model.
     */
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
                // Decrements stop once the time is zero or below, but the view is still refreshed
                // on every tick.
                if (auctionInfo.getStartTime() > 0) {
                    auctionInfo.setStartTime(auctionInfo.getStartTime() - 1000);
                }
                handler.sendEmptyMessage(0);
            }
        }, 1000, 1000);

    }

    protected Timer timer;

    public interface OnRefreshListener {
        /**
         * on refresh
         */
        void onRefresh();

        void onThresholdArrive();
    }

    protected OnRefreshListener onRefreshListener;

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks once the views are gone, so the timer no longer posts refreshes for a
        // destroyed CountdownView.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }


    /**
     * Toggles the reminder on the server. The background step picks the direction from the current
     * isRemind and records it in isToSetRemind. The result step applies that direction to the
     * button and the model only when the server answers result 1.
     */
    private class AuctionStartRemindTask extends CommonAsyncTask<BaseRoot> {
        private boolean isToSetRemind = true;

        public AuctionStartRemindTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot root) {
            // A null body is reported as a network error. Any non-null answer shows the server
            // message, whether or not it succeeded.
            if (root == null)
                ActivityUtil.showToast(context, "网络出错!");
            else {
                if (1 == root.getResult()) {
                    if (isToSetRemind) {
                        mRemindImageView.setBackgroundResource(R.drawable.img_cancel_notice);
                        mRemindImageView.setText("取消提醒");
                        mRemindImageView.setTextColor(mRemindImageView.getResources().getColor(R.color.text_black_color));
                        mAuctionInfo.setIsRemind(1);
                    } else {
                        mRemindImageView.setBackgroundResource(R.drawable.img_auction_notice);
                        mRemindImageView.setText("开拍提醒");
                        mRemindImageView.setTextColor(mRemindImageView.getResources().getColor(R.color.text_org_color));
                        mAuctionInfo.setIsRemind(0);
                    }
                }

                ActivityUtil.showToast(context, root.getMsg());
            }
        }

        @Override
        public BaseRoot onDoInBackgroup() throws IOException {
            TaofangPaiUrlProtectedService taofangPaiUrlProtectedService = RetrofitSingleton.create(TaofangPaiUrlProtectedService.class);
            Call<BaseRoot> call;
            String sign = UserProfile.instance().getMobile();
            String pId = mAuctionInfo.getProductNo();
            String flag;
            // Flag "0" cancels an existing reminder and "1" sets one, so each tap flips the
            // current state.
            if (1 == mAuctionInfo.getIsRemind()) {
                flag = "0";
                isToSetRemind = false;
            } else {
                flag = "1";
                isToSetRemind = true;
            }
            // "-1" is passed as the fallback user id.
            String uid = UserProfile.instance().getUserId("-1");
            call = taofangPaiUrlProtectedService.setAuctionStartRemind(uid, pId, flag, sign);
            return call.execute().body();
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }

}
