/*
 * Shows an auction's current price, bid count, top bidder and countdown, or, when no one has bid,
 * its start and market prices and the savings. Views are filled from the AuctionInfo argument. A
 * Timer then subtracts 1000 ms per second from the start and end times of that same AuctionInfo
 * instance and posts to a main-thread Handler, which refreshes the CountdownView reading it. When
 * the countdown reports time over, OnRefreshListener is called. notifyAuctionChanged applies a
 * live bid record to the views and writes the price, count and bidder back into the AuctionInfo.
 * onDestroyView cancels the Timer.
 */
package com.jalrarix.library.ui.auction.detail.fragment;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.tool.RMBFormatter;
import com.jalrarix.library.ui.views.CountdownView;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.newhouse.model.AuctionInfo;

import java.util.Timer;
import java.util.TimerTask;

public class AuctionBiddingPromptFragment extends BaseFragment {
    private TextView mCurrentPriceTextView;
    private TextView mTopBidPeopleNameTextView;
    private TextView mBidCountNumTextView;
    private TextView mStartPriceTextView;
    private TextView mMarketPriceTextView;
    private TextView mSaveMoneyTextView;
    private CountdownView mCountdownView;
    private AuctionInfo mAuctionInfo;
    private View mStartPriceLayout;
    private View mCurrentPriceLayout;

    public static AuctionBiddingPromptFragment instance(AuctionInfo auctionInfo) {
        AuctionBiddingPromptFragment fragment = new AuctionBiddingPromptFragment();
        Bundle b = new Bundle();
        b.putSerializable("data", auctionInfo);
        fragment.setArguments(b);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bidding_prompt, container, false);
        mCurrentPriceTextView = (TextView) view.findViewById(R.id.tlt_current_price_content);
        mTopBidPeopleNameTextView = (TextView) view.findViewById(R.id.tlt_top_bid_name);
        mBidCountNumTextView = (TextView) view.findViewById(R.id.tlt_bid_count_content);
        mCountdownView = (CountdownView) view.findViewById(R.id.count_down);
        mStartPriceTextView = (TextView) view.findViewById(R.id.tlt_start_price_content);
        mSaveMoneyTextView = (TextView) view.findViewById(R.id.tlt_save_money);
        mMarketPriceTextView = (TextView) view.findViewById(R.id.tlt_market_price_content);
        // Draws the market price with a line through it.
        mMarketPriceTextView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        mStartPriceLayout = view.findViewById(R.id.layout_start_price);
        mCurrentPriceLayout = view.findViewById(R.id.layout_bid_prompt);

        mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");

        if (mAuctionInfo != null) {
            mCountdownView.setOnTimeUpdateListener(new CountdownView.OnTimeUpdateListener() {
                @Override
                public void onThresholdValueArrive(int thresholdValue) {

                }

                @Override
                public void onTimeOver() {
                    // Asks the listener to refresh when the countdown ends; with no listener set,
                    // nothing happens.
                    if (onRefreshListener != null) {
                        onRefreshListener.onRefresh();
                    }
                }
            });
            mCurrentPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()));
            mBidCountNumTextView.setText(mAuctionInfo.getBidNum() + "次");
            // With no bidder, shows a placeholder name. Unless the line status is "1", it also
            // switches to the start-price layout with the market price and the savings.
            if (mAuctionInfo.getBidPerson() == null || mAuctionInfo.getBidPerson().equals("")) {
                mTopBidPeopleNameTextView.setText("---");
                if (!"1".equals(mAuctionInfo.getLineStatus())) {
                    mStartPriceLayout.setVisibility(View.VISIBLE);
                    mCurrentPriceLayout.setVisibility(View.GONE);
                    mStartPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()));
                    // Savings are the market price minus the current price: 1,200,000 minus
                    // 1,000,000 formats 200,000. The savings label is hidden when the formatted
                    // text is empty or "0元".
                    String saveMoney = RMBFormatter.toWan(mAuctionInfo.getMarketPrice() - mAuctionInfo.getNowPrice());
                    if (!TextUtils.isEmpty(saveMoney)&&!"0元".equals(saveMoney)) {
                        mSaveMoneyTextView.setVisibility(View.VISIBLE);
                        mSaveMoneyTextView.setText("省" + saveMoney);
                    } else {
                        mSaveMoneyTextView.setVisibility(View.GONE);
                    }
                    mMarketPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getMarketPrice()));
                } else {
                    mStartPriceLayout.setVisibility(View.GONE);
                    mCurrentPriceLayout.setVisibility(View.VISIBLE);
                }
            } else {
                mStartPriceLayout.setVisibility(View.GONE);
                mCurrentPriceLayout.setVisibility(View.VISIBLE);
                mTopBidPeopleNameTextView.setText(mAuctionInfo.getBidPerson());
            }



            // The countdown gets the same AuctionInfo instance that the timer task mutates, so
            // each refresh sees the decremented times.
            mCountdownView.setAuctionInfo(mAuctionInfo);

            startCountDown();
        }
        return view;
    }

    private Timer timer;

    /**
     * Created on the calling thread, this Handler moves each Timer tick onto that thread's looper,
     * where refreshTime touches the view.
     */
    private void startCountDown() {


        @SuppressLint("HandlerLeak")
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                mCountdownView.refreshTime();
            }
        };

        // Cancels any earlier timer so repeated calls do not stack ticks.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                AuctionInfo time = mAuctionInfo;
                // A time is reduced only while it is positive. For example, 2500 becomes 1500,
                // then 500, then -500, and then stays there.
                if (time.getStartTime() > 0) {
                    time.setStartTime(time.getStartTime() - 1000);
                }

                if (time.getEndTime() > 0) {
                    time.setEndTime(time.getEndTime() - 1000);
                }

                handler.sendEmptyMessage(0);
            }
        };
        // First tick after one second, then one every second.
        timer.schedule(task, 1000, 1000);
    }

    /**
     * 拍卖状态发生变化监听
     */
    private OnRefreshListener onRefreshListener;

    //刷新的监听事件
    public interface OnRefreshListener {
        void onRefresh();
    }

    //给外界提供的方法
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * Applies a live bid record: price, bid count and bidder, with the start-price layout when the
     * user name is empty. The price is parsed as an int; any exception stops the update where it
     * happened and is only printed. A null record is ignored.
     */
    public void notifyAuctionChanged(AuctionBidRecord auctionBidRecord) {
        if (null == auctionBidRecord) {
            return;
        }
        try {
            long price = Integer.parseInt(auctionBidRecord.getPrice());
            mCurrentPriceTextView.setText("￥" + RMBFormatter.toWan(price));
            mBidCountNumTextView.setText(auctionBidRecord.getBidNum() + "次");
            // An empty user name shows the start-price layout with the savings. Unlike
            // onCreateView, this does not check the line status.
            if (TextUtils.isEmpty(auctionBidRecord.getUserName())) {
                mTopBidPeopleNameTextView.setText("---");
                mStartPriceLayout.setVisibility(View.VISIBLE);
                mCurrentPriceLayout.setVisibility(View.GONE);
                mStartPriceTextView.setText("￥" + RMBFormatter.toWan(price));
                if (mAuctionInfo != null) {
                    String saveMoney = RMBFormatter.toWan(mAuctionInfo.getMarketPrice() - price);
                    if (!TextUtils.isEmpty(saveMoney)&&!"0元".equals(saveMoney)) {
                        mSaveMoneyTextView.setVisibility(View.VISIBLE);
                        mSaveMoneyTextView.setText("省" + saveMoney);
                    } else {
                        mSaveMoneyTextView.setVisibility(View.GONE);
                    }
                } else {
                    mSaveMoneyTextView.setVisibility(View.GONE);
                }
            } else {
                mStartPriceLayout.setVisibility(View.GONE);
                mCurrentPriceLayout.setVisibility(View.VISIBLE);
                mTopBidPeopleNameTextView.setText(auctionBidRecord.getUserName());
            }
            // Writes the record back so that the stored price, count and bidder match what is
            // shown; the bid count is parsed only when it is non-empty.
            if (mAuctionInfo != null) {
                mAuctionInfo.setNowPrice(price);
                if (!TextUtils.isEmpty(auctionBidRecord.getBidNum())) {
                    mAuctionInfo.setBidNum(Integer.parseInt(auctionBidRecord.getBidNum()));
                }
                mAuctionInfo.setBidPerson(auctionBidRecord.getUserName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so the handler no longer refreshes a destroyed view.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDestroyView();
    }
}
