/*
 * Shows the bidding panel for one auction: current or start price, top bidder, bid count, savings
 * against market price, and a countdown. onCreateView fills the views from an AuctionInfo, then
 * startCountDown runs a Timer that lowers the info's start and end times by 1000 each second on
 * the timer thread and posts to a Handler, so CountdownView redraws on the thread that created the
 * view. When the countdown reports time over, the registered OnRefreshListener is asked to
 * refresh. notifyAuctionChanged repaints the fields after the caller changes the shared
 * AuctionInfo, and onDestroyView cancels the timer.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.tool.RMBFormatter;
import com.jalrarix.newhouse.ui.views.CountdownView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 竞价状态判断栏
 */
public class AuctionBiddingPromptFragment extends Fragment {

	private static final String TAG = "AuctionBiddingPromptFragment";

	private static final boolean DEBUG = true;

	private TextView mCurrentPriceTextView;
	private TextView mTopBidPeopleNameTextView;
	private TextView mBidCountNumTextView;

	private CountdownView mCountdownView;

	private TextView mStartPriceTextView;

	private View mStartPriceLayout;
	private View mCurrentPriceLayout;
	private TextView mSaveMoneyTextView;
	private AuctionInfo mAuctionInfo;

	/**
	 * Ticks while the view exists; startCountDown replaces it and onDestroyView cancels it.
	 */
	private Timer timer;

	public AuctionBiddingPromptFragment() {
		super();
	}

	/**
	 * Stores the info under "data" in the arguments too, so an instance rebuilt through the empty
	 * constructor can read it back in onCreateView.
	 */
	public AuctionBiddingPromptFragment(AuctionInfo auctionInfo) {
		mAuctionInfo = auctionInfo;
		Bundle b = new Bundle();
		b.putSerializable("data", auctionInfo);
		setArguments(b);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_bidding_prompt, container, false);

		mCurrentPriceTextView = (TextView) view.findViewById(R.id.tlt_current_price_content);
		mTopBidPeopleNameTextView = (TextView) view.findViewById(R.id.tlt_top_bid_name);
		mBidCountNumTextView = (TextView) view.findViewById(R.id.tlt_bid_count_content);
		mCountdownView = (CountdownView) view.findViewById(R.id.count_down);
		mStartPriceTextView = (TextView) view.findViewById(R.id.tlt_start_price_content);
		mSaveMoneyTextView = (TextView) view.findViewById(R.id.tlt_save_money);

		mStartPriceLayout = view.findViewById(R.id.layout_start_price);
		mCurrentPriceLayout = view.findViewById(R.id.layout_bid_prompt);

		// A fragment recreated by the system takes its auction info back from the arguments.
		// Without auction info the view stays as inflated and no countdown starts, so
		// setAuctionInfo must be called before the view is created.
		if (mAuctionInfo == null && getArguments() != null) {
			mAuctionInfo = (AuctionInfo) getArguments().getSerializable("data");
		}
		if (mAuctionInfo != null) {
			mCountdownView.setOnTimeUpdateListener(new CountdownView.OnTimeUpdateListener() {
				@Override
				public void onTimeOver() {
					if (DEBUG)
						Log.v(TAG, "onTimeOver()");
					if (onRefreshListener != null)
						onRefreshListener.onRefresh();
				}

				@Override
				public void onThresholdValueArrive() {
					if (DEBUG)
						Log.v(TAG, "onThresholdValueArrive()");
				}
			});

			mCurrentPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()) + "万");

			mBidCountNumTextView.setText(mAuctionInfo.getBidNum() + "次");
			// A non-empty bidder name means someone leads, so the current-price layout is shown;
			// otherwise the name shows "---" and the line status decides which layout appears.
			if (mAuctionInfo.getBidPerson() != null && !mAuctionInfo.getBidPerson().equals("")) {
				mStartPriceLayout.setVisibility(View.GONE);
				mCurrentPriceLayout.setVisibility(View.VISIBLE);

				mTopBidPeopleNameTextView.setText(mAuctionInfo.getBidPerson());
			} else {

				mTopBidPeopleNameTextView.setText("---");
				// 准备竞拍
				if (!"1".equals(mAuctionInfo.getLineStatus())) {
					mStartPriceLayout.setVisibility(View.VISIBLE);
					mCurrentPriceLayout.setVisibility(View.GONE);

					mStartPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()) + "万");

					// Savings counted in thousands, truncated by integer division; e.g. market
					// 1,250,000 and now 1,200,000 give 50.
					long saveMoneyThousand = ((mAuctionInfo.getMarketPrice() - mAuctionInfo.getNowPrice()) / 1000);

					// 50 is a multiple of 10, so the integer branch shows "省5万" with no ".0"; 55
					// takes the float branch and shows "省5.5万".
					if (saveMoneyThousand % 10 != 0) {
						mSaveMoneyTextView.setText("省" + saveMoneyThousand / 10.0f + "万");
					} else {

						mSaveMoneyTextView.setText("省" + saveMoneyThousand / 10 + "万");
					}

				} else {
					mStartPriceLayout.setVisibility(View.GONE);
					mCurrentPriceLayout.setVisibility(View.VISIBLE);
				}
			}
			// The countdown gets the same AuctionInfo object that the timer task decrements.
			mCountdownView.setAuctionInfo(mAuctionInfo);
			startCountDown();
		}

		return view;

	}

	private Handler handler;

	/**
	 * Only stores the info; nothing is redrawn, so call it before the view is created or follow it
	 * with notifyAuctionChanged.
	 */
	public void setAuctionInfo(AuctionInfo auctionInfo) {
		mAuctionInfo = auctionInfo;
	}

	private void startCountDown() {
		if (DEBUG)
			Log.d(TAG, "--- startCountDown");

		// A Handler built without a Looper binds to the calling thread, here the one running
		// onCreateView, so refreshTime runs there and not on the timer thread.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				mCountdownView.refreshTime();
			}
		};

		// Cancels an earlier timer so two tasks never decrement the same times.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}

		timer = new Timer();
		// First tick after one second, then one every second.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// A time is lowered only while positive, so it stops after its first step to zero
				// or below; e.g. 1500 becomes 500, then -500, then stays.
				final AuctionInfo info = mAuctionInfo;
				if (info.getStartTime() > 0) {
					info.setStartTime(info.getStartTime() - 1000);
				}
				if (info.getEndTime() > 0) {
					info.setEndTime(info.getEndTime() - 1000);
				}
				// The message content is ignored; any message triggers one redraw.
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	private OnRefreshListener onRefreshListener;

	public OnRefreshListener getOnRefreshListener() {
		return onRefreshListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	/** 刷新当前面板 */
	public void notifyAuctionChanged() {
		if (DEBUG)
			Log.d(TAG, "--- notifyAuctionChanged");
		// Repeats the layout choice of onCreateView without restarting the countdown; if called
		// before the view exists the null views throw, and the catch only prints the stack trace.
		try {
			mCurrentPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()) + "万");

			mBidCountNumTextView.setText(mAuctionInfo.getBidNum() + "次");
			if (mAuctionInfo.getBidPerson() != null && !mAuctionInfo.getBidPerson().equals("")) {
				mStartPriceLayout.setVisibility(View.GONE);
				mCurrentPriceLayout.setVisibility(View.VISIBLE);

				mTopBidPeopleNameTextView.setText(mAuctionInfo.getBidPerson());
			} else {

				mTopBidPeopleNameTextView.setText("---");
				if (!"1".equals(mAuctionInfo.getLineStatus())) { // 准备竞拍

					mStartPriceLayout.setVisibility(View.VISIBLE);
					mCurrentPriceLayout.setVisibility(View.GONE);

					mStartPriceTextView.setText("￥" + RMBFormatter.toWan(mAuctionInfo.getNowPrice()) + "万");
					long saveMoneyThousand = ((mAuctionInfo.getMarketPrice() - mAuctionInfo.getNowPrice()) / 1000);
					if (saveMoneyThousand % 10 != 0) {
						mSaveMoneyTextView.setText("省" + saveMoneyThousand / 10.0f + "万");
					} else {

						mSaveMoneyTextView.setText("省" + saveMoneyThousand / 10 + "万");
					}
				} else {
					mStartPriceLayout.setVisibility(View.GONE);
					mCurrentPriceLayout.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onDestroyView() {
		if (DEBUG)
			Log.v(TAG, "--- onDestroyView()");
		// Stops the timer thread from changing the info and posting redraws once the views are
		// gone.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	/**
	 * Called by the fragment when the countdown reports time over.
	 */
	public interface OnRefreshListener {
		public void onRefresh();
	}

}
