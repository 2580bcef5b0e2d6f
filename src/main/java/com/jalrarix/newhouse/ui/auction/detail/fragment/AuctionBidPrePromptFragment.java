/*
 * Shows an auction before it starts: struck-through market price, current price, amount saved, a
 * countdown and a start-reminder toggle. onCreateView reads the AuctionInfo given through the
 * constructor or setAuctionInfo and starts a one-second Timer; each tick decrements the model's
 * start and end times on a background thread and has CountdownView redraw through a Handler.
 * onDestroyView cancels that Timer. Countdown events go to an OnRefreshListener, and a tap on the
 * reminder icon either opens login or sends a set/cancel request whose result flips the icon and
 * the model's isRemind flag.
 */
package com.jalrarix.newhouse.ui.auction.detail.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.CommonListResultInfo;
import com.jalrarix.newhouse.tool.RMBFormatter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.CountdownView;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 拍卖开始前的提示，包括价格、倒计时和开拍提醒
 * 
 */
public class AuctionBidPrePromptFragment extends Fragment implements
		View.OnClickListener {

	private static final String TAG = "AuctionBidPrePromptFrag";
	private static final boolean DEBUG = true;

	private View mView;
	private TextView mMarketPriceTextView;
	private TextView mCurrentPriceTextView;
	private TextView mSaveMoneyTextView;

	private CountdownView mCountdownView;
	private AuctionInfo mAuctionInfo;

	private Timer timer;

	private TextView mStartTimeTitleTextView;

	private OnRefreshListener onRefreshListener;

	/**
	 * Hides the reminder icon once the countdown reaches its threshold; the change is posted as a
	 * message, so it runs on the thread that constructed the fragment rather than inside the
	 * CountdownView callback.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (DEBUG) {
				Log.v(TAG, "handleMessage()");
			}
			mRemindImageView.setVisibility(View.INVISIBLE);
		}
	};

	private ImageView mRemindImageView;

	public AuctionBidPrePromptFragment() {
		super();
	}

	public AuctionBidPrePromptFragment(AuctionInfo auctionInfo) {
		super();
		this.mAuctionInfo = auctionInfo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		mView = inflater.inflate(R.layout.fragment_bid_pre_prompt, container,
				false);
		mCurrentPriceTextView = (TextView) mView
				.findViewById(R.id.tlt_current_price_content);
		mSaveMoneyTextView = (TextView) mView
				.findViewById(R.id.tlt_save_money);
		mMarketPriceTextView = (TextView) mView
				.findViewById(R.id.tlt_market_price_content);
		mMarketPriceTextView.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
		mRemindImageView = (ImageView) mView
				.findViewById(R.id.img_start_auction_prompt);
		mStartTimeTitleTextView = (TextView) mView
				.findViewById(R.id.tlt_start_time_title);
		mCountdownView = (CountdownView) mView.findViewById(R.id.count_down);

		// Without an AuctionInfo the layout is returned as inflated, with no countdown, timer or
		// reminder click handler.
		if (mAuctionInfo != null) {

			mCountdownView.setAuctionInfo(mAuctionInfo);
			mCountdownView
					.setOnTimeUpdateListener(new CountdownView.OnTimeUpdateListener() {
						@Override
						public void onTimeOver() {
							if (DEBUG)
								Log.v(TAG, "onTimeOver()");
							if (onRefreshListener != null) {
								onRefreshListener.onRefresh();
							}
						}

						@Override
						public void onThresholdValueArrive() {
							if (DEBUG)
								Log.v(TAG, "onThresholdValueArrive()");
							mHandler.sendEmptyMessage(0);
							if (onRefreshListener != null) {
								onRefreshListener.onThresholdArrive();
							}
						}
					});

			// startTime is in milliseconds, so /1000 gives seconds. For example, 90,000,000 ms
			// gives 90,000 s, and 90,000 / 86,400 = 1, so the auction-time title is used at full
			// size; anything under a day picks the start-time title shrunk to 0.8 on API 11 and
			// up.
			if (isLargeOneDay(mAuctionInfo.getStartTime() / 1000)) {
				mStartTimeTitleTextView.setText(R.string.text_auction_time);
				if (Build.VERSION.SDK_INT >= 11) {
					setScale(1.0f);
				}
			} else {
				mStartTimeTitleTextView.setText(R.string.text_auction_starttime);
				if (Build.VERSION.SDK_INT >= 11) {
					setScale(0.8f);
				}
			}
			mMarketPriceTextView.setText("￥"
					+ RMBFormatter.toWan(mAuctionInfo.getMarketPrice()) + "万");
			mCurrentPriceTextView.setText("￥"
					+ RMBFormatter.toWan(mAuctionInfo.getNowPrice()) + "万");
			// 节省，按千计算，不是整万时保留一位小数
			long saveMoneyThousand = (mAuctionInfo.getMarketPrice() - mAuctionInfo
					.getNowPrice()) / 1000;
			// Works in thousands: a difference of 1,235,000 gives 1235, which is not a whole wan,
			// so 1235 / 10f shows 省123.5万. A difference of 1,230,000 gives 1230, and integer
			// division shows 省123万. The /1000 drops anything below a thousand.
			if (saveMoneyThousand % 10 != 0) {
				mSaveMoneyTextView.setText("省" + saveMoneyThousand / 10f + "万");
			} else {
				mSaveMoneyTextView.setText("省" + saveMoneyThousand / 10 + "万");
			}

			// 距离开始10分钟以内时隐藏开拍提醒
			if (mAuctionInfo.getStartTime() <= 600000) {
				// 600000 ms is ten minutes; this check runs only when the view is created, and
				// later hiding comes from the threshold callback through mHandler.
				mRemindImageView.setVisibility(View.INVISIBLE);
			} else {
				mRemindImageView.setVisibility(View.VISIBLE);
				// isRemind 1 means a reminder is already set, so the icon offers cancelling; any
				// other value offers setting one.
				if (1 == mAuctionInfo.getIsRemind()) {
					mRemindImageView
							.setImageResource(R.drawable.img_cancel);
				} else {
					mRemindImageView
							.setImageResource(R.drawable.img_stratremind);
				}
			}

			startCountDown();
			mRemindImageView.setOnClickListener(this);
		}

		return mView;
	}

	@TargetApi(11)
	public void setScale(float scale) {
		mStartTimeTitleTextView.setScaleX(scale);
		mStartTimeTitleTextView.setScaleY(scale);
	}

	public void setAuctionInfo(AuctionInfo mAuctionInfo) {
		this.mAuctionInfo = mAuctionInfo;
	}

	@Override
	public void onClick(View v) {
		if (DEBUG) {
			Log.v(TAG, "onClick()");
		}

		int id = v.getId();
		if (id == R.id.img_start_auction_prompt) {
			NewHouseApplication application = (NewHouseApplication) ((NewHouseApplication) getActivity()
					.getApplication());
			// An empty mobile number is treated as not logged in and opens the login screen
			// instead of sending the request.
			if (TextUtils.isEmpty(application.userProfile.getMobile())) {
				// 跳转到登陆界面
				Intent intent = new Intent(getActivity(),
						UserLoginActivity.class);
				startActivity(intent);
			} else {
				new AuctionStartRemindTask(getActivity()).execute();
			}
		}
	}

	/**
	 * 
	 * @param time
	 *            单位为秒
	 * @return
	 */
	private boolean isLargeOneDay(long time) {
		// Counts whole days by integer division: 86,399 s gives 0 (false), 86,400 s gives 1
		// (true).
		return time / (3600 * 24) >= 1;
	}

	private void startCountDown() {
		Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				mCountdownView.refreshTime();
			}
		};
		// Any earlier timer is cancelled first, so repeated view creation cannot leave two timers
		// decrementing the times twice per second.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// Runs on the Timer's background thread, and only positive times are decremented,
				// so a time of zero stays at zero. The redraw is handed to the handler built in
				// startCountDown on the calling thread.
				AuctionInfo info = mAuctionInfo;
				if (info.getStartTime() > 0) {
					info.setStartTime(info.getStartTime() - 1000);
				}
				if (info.getEndTime() > 0) {
					info.setEndTime(info.getEndTime() - 1000);
				}
				handler.sendEmptyMessage(0);
			}
		}, 1000, 1000);
	}

	private class AuctionStartRemindTask extends
			CommonAsyncTask<CommonListResultInfo> {

		/**
		 * Carries the direction chosen in onDoInBackgroup to onAfterDoInBackgroup, where it
		 * decides which icon and isRemind value to apply.
		 */
		private boolean isToSetRemind = true;

		public AuctionStartRemindTask(Context context) {
			super(context);
		}

		@Override
		public void onAfterDoInBackgroup(CommonListResultInfo r) {
			if (DEBUG) {
				Log.v(TAG, "onAfterDoInBackgroup()");
			}
			// A null result is reported as a network error. Otherwise the server message is always
			// shown, but only result 1 changes the icon and the model.
			if (r == null) {
				ActivityUtil.showToast(context, "网络出错!");
			} else {
				if (1 == r.getResult()) {
					if (isToSetRemind) {
						mRemindImageView
								.setImageResource(R.drawable.img_cancel);
						mAuctionInfo.setIsRemind(1);
					} else {
						mRemindImageView
								.setImageResource(R.drawable.img_stratremind);
						mAuctionInfo.setIsRemind(0);
					}
				}
				ActivityUtil.showToast(context, r.getMsg());
			}
		}

		@Override
		public CommonListResultInfo onDoInBackgroup() throws IOException {
			if (DEBUG) {
				Log.v(TAG, "onDoInBackgroup()");
			}
			String bussPhone = ((NewHouseApplication) getActivity()
					.getApplication()).userProfile.getMobile();
			String userId = ((NewHouseApplication) getActivity()
					.getApplication()).userProfile.getUserId();
			String productNo = mAuctionInfo.getProductNo();

			// Toggles against the current flag: when a reminder is set (1) it sends type "0" to
			// cancel, and any other value sends "1" to set one.
			String type = null;
			if (1 == mAuctionInfo.getIsRemind()) {
				type = "0";
				isToSetRemind = false;
			} else {
				type = "1";
				isToSetRemind = true;
			}

			return ((NewHouseApplication) getActivity().getApplication())
					.getApi().setAuctionStartRemind(productNo, userId, type,
							bussPhone);
		}

		@Override
		protected void onNetworkUnavailable() {
			Toast.makeText(context, R.string.text_no_network,
					Toast.LENGTH_LONG).show();
		}
	}

	public OnRefreshListener getOnRefreshListener() {
		return onRefreshListener;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		this.onRefreshListener = onRefreshListener;
	}

	@Override
	public void onDestroyView() {
		if (DEBUG) {
			Log.v(TAG, "--- onDestroyView()");
		}
		// Stops the ticks along with the view; the next onCreateView starts a new timer.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroyView();
	}

	public interface OnRefreshListener {
		void onRefresh();

		void onThresholdArrive();
	}

}
