/*
 * A bottom-anchored dialog with wheel pickers for choosing either a start time (hour and minute)
 * or a refresh interval, depending on the type given to the constructor. The constructor inflates
 * the layout, docks the window and fills the pickers in init. setData can then preselect values,
 * falling back to defaults when a value is not among the choices. On confirm, the selected strings
 * are passed to the listener together with the type, and the dialog dismisses whether or not a
 * listener is set.
 */
package com.jalrarix.library.ui.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.jalrarix.library.R;
import com.jalrarix.library.databinding.DialogBuyRefreshTimeWheelBinding;

import java.util.ArrayList;
import java.util.List;

public class BuyRefreshWheelTimeDialog extends Dialog {

	/**
	 * Constructor type values; any other value fills no picker, makes setData do nothing and makes
	 * confirm report an empty list.
	 */
	public static final int TYPE_START_TIME = 0;
	public static final int TYPE_TIME_INTERVAL = 1;

	private static final String DEFAULT_HOUR_VALUE = "06";
	private static final String DEFAULT_MIN_VALUE = "00";
	private static final String DEFAULT_INTERVAL = "2小时";

	/**
	 * Choice lists for each instance; setData looks values up in them by equals, so preselected
	 * strings must match exactly, e.g. "6" is not found but "06" is.
	 */
	private List<String> HOUR_RANGE = new ArrayList<>();
	private List<String> MIN_RANGE = new ArrayList<>();
	private List<String> INTERVAL_RANGE = new ArrayList<>();

	private Context mContext;

	private DialogBuyRefreshTimeWheelBinding binding;

	private int mCurrentType = TYPE_START_TIME;

	private OnConfirmListener mListener;

	public BuyRefreshWheelTimeDialog(@NonNull Context context, int type) {
		super(context, R.style.dialog);
		build(context, type);
	}

	private void build(@NonNull Context context, int type) {
		mContext = context;
		mCurrentType = type;
		LayoutInflater inflater = LayoutInflater.from(context);
		binding = DataBindingUtil.inflate(inflater, R.layout.dialog_buy_refresh_time_wheel, null,
				false);
		setContentView(binding.getRoot());
		setGravity();
		init();
	}

	/**
	 * Docks the window to the bottom of the screen at full width and content height.
	 */
	private void setGravity() {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		if (params != null) {
			params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
			getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			getWindow().setAttributes(params);
		}
	}

	private void init() {
		if (mCurrentType == TYPE_START_TIME) {
			binding.tvTitle.setText("选择时间");
			binding.tvColon.setVisibility(View.VISIBLE);
			binding.wp1.setVisibility(View.VISIBLE);
			HOUR_RANGE.clear();
			MIN_RANGE.clear();
			for (int i = 0; i < 24; i++) {
				// Zero-pads hours, so 7 becomes "07" and 15 stays "15", matching the format of
				// DEFAULT_HOUR_VALUE and the lookups in setData.
				String hour = i < 10 ? "0" + i : String.valueOf(i);
				HOUR_RANGE.add(hour);
			}
			// Minutes offer only whole and half hours, 00 and 30.
			MIN_RANGE.add(DEFAULT_MIN_VALUE);
			MIN_RANGE.add("30");
			binding.wp1.setData(HOUR_RANGE);
			binding.wp2.setData(MIN_RANGE);
		} else if (mCurrentType == TYPE_TIME_INTERVAL) {
			binding.tvTitle.setText("选择间隔");
			binding.tvColon.setVisibility(View.GONE);
			binding.wp1.setVisibility(View.VISIBLE);
			binding.wp2.setVisibility(View.GONE);
			INTERVAL_RANGE.clear();
			INTERVAL_RANGE.add("30分钟");
			INTERVAL_RANGE.add("1小时");
			INTERVAL_RANGE.add(DEFAULT_INTERVAL);
			binding.wp1.setData(INTERVAL_RANGE);
		}
		// Reads each used picker's current item: start time yields [hour, minute], e.g. ["06",
		// "30"], and interval yields one entry such as ["1小时"].
		binding.tvConfirm.setOnClickListener(v -> {
			if (mListener != null) {
				List<String> temp = new ArrayList<>();
				if (mCurrentType == TYPE_START_TIME) {
					temp.add((String) binding.wp1.getData().get(binding.wp1.getCurrentItemPosition()));
					temp.add((String) binding.wp2.getData().get(binding.wp2.getCurrentItemPosition()));
				} else if (mCurrentType == TYPE_TIME_INTERVAL) {
					temp.add((String) binding.wp1.getData().get(binding.wp1.getCurrentItemPosition()));
				}
				mListener.onConfirm(mCurrentType, temp);
			}
			dismiss();
		});
	}

	public void setOnConfirmListener(OnConfirmListener listener) {
		this.mListener = listener;
	}

	/**
	 * Expects at least two entries for start time and one for interval, otherwise get throws. A
	 * value not among the choices falls back to the default: minute "15" selects "00" at index 0,
	 * and hour "25" selects "06" at index 6.
	 */
	public void setData(List<String> datas) {
		if (mCurrentType == TYPE_START_TIME) {
			String hourValue = datas.get(0);
			String minValue = datas.get(1);
			if (HOUR_RANGE.indexOf(hourValue) >= 0) {
				binding.wp1.setSelectedItemPosition(HOUR_RANGE.indexOf(hourValue));
			} else {
				binding.wp1.setSelectedItemPosition(HOUR_RANGE.indexOf(DEFAULT_HOUR_VALUE));
			}
			binding.wp2.setVisibility(View.VISIBLE);
			if (MIN_RANGE.indexOf(minValue) >= 0) {
				binding.wp2.setSelectedItemPosition(MIN_RANGE.indexOf(minValue));
			} else {
				binding.wp2.setSelectedItemPosition(MIN_RANGE.indexOf(DEFAULT_MIN_VALUE));
			}
		} else if (mCurrentType == TYPE_TIME_INTERVAL) {
			String interval = datas.get(0);
			if (INTERVAL_RANGE.indexOf(interval) >= 0) {
				binding.wp1.setSelectedItemPosition(INTERVAL_RANGE.indexOf(interval));
			} else {
				binding.wp1.setSelectedItemPosition(INTERVAL_RANGE.indexOf(DEFAULT_INTERVAL));
			}
		}
	}

	public interface OnConfirmListener {
		void onConfirm(int type, List<String> datas);
	}

	/**
	 * Converts minutes to the label format of the interval choices: 30 gives "30分钟" and 120 gives
	 * "2小时", while 90 is not a whole number of hours and gives "90分钟".
	 */
	public static String getIntervalDes(int interval) {
		return interval % 60 == 0 ? (interval / 60) + "小时" : interval + "分钟";
	}
}
