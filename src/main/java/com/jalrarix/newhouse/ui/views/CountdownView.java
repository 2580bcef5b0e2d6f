/*
 * Shows the time left before an auction starts or ends, taken from an AuctionInfo whose times are
 * in milliseconds. Each refreshTime call, driven by an outside ticker, recomputes whole seconds
 * and shows either HH:MM:SS digits or, for an auction more than a day from starting, a formatted
 * start date. Through OnTimeUpdateListener, it reports reaching the ten-minute mark once and
 * running out of time. The core-model mode changes the date format and allows repeat time-over
 * calls.
 */
package com.jalrarix.newhouse.ui.views;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.AuctionInfo;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CountdownView extends RelativeLayout {
	private static String TAG = CountdownView.class.getSimpleName();

	/**
	 * When true, the start date uses the compact format with the start marker coloured, and
	 * onTimeOver may fire again at exactly zero.
	 */
	private boolean isfromCoreModel = false;

	public boolean isIsfromCoreModel() {
		return isfromCoreModel;
	}

	public void setIsfromCoreModel(boolean isfromCoreModel) {
		this.isfromCoreModel = isfromCoreModel;
	}

	private TextView hourView;
	private TextView minuteView;
	private TextView secondView;
	private View countdownView;
	private TextView dateTextView;
	private TextView divider1;
	private TextView divider2;

	/**
	 * Seconds left, from the start time while status is 2 or from the end time while status is 3.
	 */
	private long limitTime;
	private AuctionInfo info;

	private OnTimeUpdateListener onTimeUpdateListener;
	/**
	 * Once set, later non-positive ticks call onTimeOver again only in core-model mode;
	 * setTimeOverExecuted can preset or clear it.
	 */
	private boolean isTimeOverExecuted = false;
	/**
	 * Never reset here, so onThresholdValueArrive fires at most once per view.
	 */
	private boolean isThresholdTimeExed = false;

	public CountdownView(Context context) {
		super(context);
		init(context);
		mContext = context;
	}

	public CountdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		mContext = context;

	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.countdown_view, this);
		countdownView = findViewById(R.id.countdown_layout);

		dateTextView = (TextView) findViewById(R.id.date_text);
		hourView = (TextView) findViewById(R.id.hour);
		minuteView = (TextView) findViewById(R.id.minute);
		secondView = (TextView) findViewById(R.id.seconds);
		divider1 = (TextView) findViewById(R.id.divider1);
		divider2 = (TextView) findViewById(R.id.divider2);
		// Both displays start hidden; refreshTime or setTextZero decides which one shows.
		countdownView.setVisibility(GONE);
		dateTextView.setVisibility(View.GONE);
	}

	/**
	 * 拍卖信息
	 */
	public void setAuctionInfo(AuctionInfo info) {
		this.info = info;
		refreshTime();
	}

	/**
	 * Shows 00:00:00 when there is no info, or when time has run out and the status is 4, 5 or 6.
	 * In every other case the display is left untouched.
	 */
	public void setTextZero() {
		if (info != null && limitTime <= 0
				&& (info.getStatus() == 4 || info.getStatus() == 5 || info.getStatus() == 6)) {
			hourView.setText("00");
			minuteView.setText("00");
			secondView.setText("00");
			countdownView.setVisibility(VISIBLE);
		} else if (info == null) {
			hourView.setText("00");
			minuteView.setText("00");
			secondView.setText("00");
			countdownView.setVisibility(VISIBLE);
		}

	}

	private Context mContext;

	/**
	 * Besides resizing the text, it sets fixed 5dp side padding on the three digit fields and
	 * hides the date text.
	 */
	public void setTextSize(int size, Context context) {
		hourView.setTextSize(size);
		minuteView.setTextSize(size);
		secondView.setTextSize(size);
		dateTextView.setTextSize(size);
		divider1.setTextSize(size);
		divider2.setTextSize(size);
		hourView.setPadding(dip2px(context, 5f), hourView.getPaddingTop(),
				dip2px(context, 5f), hourView.getPaddingBottom());
		minuteView.setPadding(dip2px(context, 5f), minuteView.getPaddingTop(),
				dip2px(context, 5f), minuteView.getPaddingBottom());
		secondView.setPadding(dip2px(context, 5f), secondView.getPaddingTop(),
				dip2px(context, 5f), secondView.getPaddingBottom());
		mContext = context;
		dateTextView.setVisibility(View.GONE);
	}

	/**
	 * Rounds to the nearest pixel: 5dp at density 1.5 gives 7.5 + 0.5 = 8.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * Statuses other than 2 and 3 change nothing, so the last shown value stays.
	 */
	public void refreshTime() {
		if (info == null) {
			return;
		}
		if (info.getStatus() == 2) {
			limitTime = info.getStartTime() / 1000;
			refreshTimeView(true);
		} else if (info.getStatus() == 3) {
			limitTime = info.getEndTime() / 1000;
			refreshTimeView(false);
		}
	}

	/**
	 * Splits limitTime into days, hours, minutes and seconds. For example, 90061 gives day 1, hour
	 * 25 - 24 = 1, minute 1501 - 1440 - 60 = 1 and second 1.
	 */
	private void refreshTimeView(boolean isUnstarted) {
		long day = limitTime / 86400;
		long hour = limitTime / 3600 - 24 * day;
		long minute = (limitTime / 60 - 24 * 60 * day - 60 * hour);
		long second = (limitTime - 24 * 60 * 60 * day - 60 * 60 * hour
				- 60 * minute);

		// A negative remainder shows as all zeros, and because day becomes 0 the digit branch
		// below is always used.
		if (limitTime < 0) {
			day = hour = minute = second = 0;
		}
		if (limitTime <= 600) { // 拍卖结束前10分钟
			if (onTimeUpdateListener != null && !this.isThresholdTimeExed) {
				onTimeUpdateListener.onThresholdValueArrive();
				this.isThresholdTimeExed = true;
			}
		}

		// The first non-positive tick always reports time over. After that, only core-model mode
		// reports again, and only when limitTime is exactly zero.
		if (limitTime <= 0) {
			if (isTimeOverExecuted) {
				if (isfromCoreModel) {
					if (onTimeUpdateListener != null && limitTime == 0) {
						onTimeUpdateListener.onTimeOver();
					}
				}
			} else {
				if (onTimeUpdateListener != null) {
					onTimeUpdateListener.onTimeOver();
				}
			}
			isTimeOverExecuted = true;
		}
		// A start a day or more away is shown as a date; a running auction with a day or more left
		// shows total hours instead.
		if (day >= 1) {
			if (isUnstarted) {
				countdownView.setVisibility(View.GONE);
				dateTextView.setVisibility(View.VISIBLE);
				if (isfromCoreModel) {
					String str = getStartDateStringCoreModel(info
							.getStartTimeUtc() / 1000);
					// Finds the start marker in the formatted string so only that word is
					// coloured.
					int bstart = str.indexOf("开拍");
					int bend = bstart + "开拍".length();
					SpannableStringBuilder style = new SpannableStringBuilder(
							str);
					style.setSpan(
							new ForegroundColorSpan(Color
									.parseColor("#ff5500")), bstart, bend,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					dateTextView.setText(style);
				} else {
					dateTextView.setText(getStartDateString(info
							.getStartTimeUtc() / 1000));
				}

			} else {

				dateTextView.setVisibility(View.GONE);
				countdownView.setVisibility(View.VISIBLE);

				// Days fold into the hour field, so 1 day 1 hour shows as 25 and hours are not
				// capped at 23.
				hour += 24 * day;
				hourView.setText(""
						+ (hour > 9 ? hour : "0" + String.valueOf(hour)));
				minuteView.setText(""
						+ (minute > 9 ? minute : "0" + String.valueOf(minute)));
				secondView.setText(""
						+ (second > 9 ? second : "0" + String.valueOf(second)));

			}
		} else {
			dateTextView.setVisibility(View.GONE);
			countdownView.setVisibility(View.VISIBLE);
			hourView.setText(""
					+ (hour > 9 ? hour : "0" + String.valueOf(hour)));
			minuteView.setText(""
					+ (minute > 9 ? minute : "0" + String.valueOf(minute)));
			secondView.setText(""
					+ (second > 9 ? second : "0" + String.valueOf(second)));
		}
	}

	/**
	 * Setting false lets the next non-positive tick fire onTimeOver once more in either mode.
	 */
	public void setTimeOverExecuted(boolean isTimeOverExecuted) {
		this.isTimeOverExecuted = isTimeOverExecuted;
	}

	/**
	 * Takes seconds and multiplies back to milliseconds, so callers dividing by 1000 lose only the
	 * sub-second part.
	 */
	private String getStartDateString(long time) {

		SimpleDateFormat DataFormat = new SimpleDateFormat("MM月dd日 HH:mm开拍");
		return DataFormat.format(new Date(time * 1000));

	}

	private String getStartDateStringCoreModel(long time) {
		SimpleDateFormat DataFormat = new SimpleDateFormat("MM月dd日HH:mm 开拍");
		return DataFormat.format(new Date(time * 1000));

	}

	public OnTimeUpdateListener getOnTimeUpdateListener() {
		return onTimeUpdateListener;
	}

	public void setOnTimeUpdateListener(
			OnTimeUpdateListener onTimeUpdateListener) {
		this.onTimeUpdateListener = onTimeUpdateListener;
	}

	/**
	 * onThresholdValueArrive fires once when ten minutes or less remain; onTimeOver fires when the
	 * countdown reaches zero, as limited by isTimeOverExecuted.
	 */
	public interface OnTimeUpdateListener {
		public void onTimeOver();

		public void onThresholdValueArrive();
	}
}
