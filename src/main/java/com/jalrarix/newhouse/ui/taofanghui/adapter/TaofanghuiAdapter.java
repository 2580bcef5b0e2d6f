/*
 * Binds TaoFangHui records to rows in one of two layouts, a list row or a big-picture card, chosen
 * by isList at construction or later through setList. getView reuses a recycled row only when its
 * layout matches the current mode, fills image, title, district, subtitle, savings, sign-up count
 * and countdown, then sets up both buttons. Both buttons share one click listener, which reads the
 * bound item back from the button's tag and opens either the sign-up screen or the house detail
 * screen. The context passed in must be a TaofanghuiActivity, because each click casts it to that
 * type to flag a refresh.
 */
package com.jalrarix.newhouse.ui.taofanghui.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.newhome.NewHouseDetailActivity;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiActivity;
import com.jalrarix.newhouse.ui.taofanghui.TaofanghuiSignUpActivity;
import com.jalrarix.newhouse.ui.views.CountingTimerView;

public class TaofanghuiAdapter extends BaseListAdapter<TaoFangHui> {
	/**
	 * Caches a row's child views so a recycled row is bound without repeated findViewById lookups;
	 * getView stores it as the row's tag.
	 */
	public static class ViewHolder {
		HouseDraweeView imageView;
		TextView titleText;
		TextView infoText;
		TextView signUpNumber;
		TextView discountText;
		TextView districtText;

		CountingTimerView time;

		Button signUpBtn;
		Button orderBtn;
	}

	/**
	 * Shared by the sign-up and order buttons; getView sets each button's tag to its TaoFangHui
	 * item, and the clicked button's id decides which screen opens.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			TaoFangHui tfh = null;
			String houseID = "";
			String channel = "";
			// A missing or non-TaoFangHui tag, or an item with no house id, leaves houseID empty,
			// and the return in finally then drops the click without opening anything.
			try {
				tfh = (TaoFangHui) view.getTag();
				houseID = tfh.getNewHouseId();
				channel = tfh.getChannel();
			} catch (Exception e) {
				houseID = "";
			} finally {
				if (TextUtils.isEmpty(houseID))
					return;
			}
			int viewId = view.getId();
			if (viewId == R.id.item_taofanghui_list_sign_up) {
				Intent intent = new Intent(context, TaofanghuiSignUpActivity.class);
				Bundle mBundle = new Bundle();
				// The whole item is passed as a Serializable extra under TFHDetail, while the
				// detail branch below passes only the house id and channel.
				mBundle.putSerializable("TFHDetail", tfh);
				intent.putExtras(mBundle);
				// The refresh flag is set right after the activity starts; the cast needs the
				// adapter's context to be a TaofanghuiActivity and throws ClassCastException
				// otherwise.
				context.startActivity(intent);
				((TaofanghuiActivity) context).setIsNeedRefresh(true);
			} else if (viewId == R.id.item_taofanghui_list_order) {
				Intent intent2 = new Intent(context, NewHouseDetailActivity.class);
				intent2.putExtra("h_id", houseID);
				intent2.putExtra("channel", channel);
				context.startActivity(intent2);
				((TaofanghuiActivity) context).setIsNeedRefresh(true);
			}
		}
	};

	/**
	 * Display width in pixels, read once in init and used only to size the big-picture image.
	 */
	private int screenWidth;
	private LayoutInflater inflater;
	/**
	 * Defaults to list mode; it selects the inflated layout and also which image URL and district
	 * format getView uses.
	 */
	private boolean isList = true;
	private int itemLayoutResourceId;

	public TaofanghuiAdapter(Context context) {
		super(context);
		init();
	}

	public TaofanghuiAdapter(Context context, boolean isList) {
		super(context);
		// isList is assigned before init so that init picks the matching layout.
		this.isList = isList;
		init();
	}

	private void init() {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		inflater = LayoutInflater.from(context);
		if (isList) {
			itemLayoutResourceId = R.layout.item_taofanghui_list_mode;
		} else {
			itemLayoutResourceId = R.layout.item_taofanghui_big_pic_mode;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A recycled row is kept only if its layout matches the current mode: this test treats a
		// row containing item_taofanghui_list_title_layout as a list row, so a row of the other
		// kind is dropped and a fresh one inflated, which matters after setList switches modes.
		if (convertView == null
				|| (isList && convertView.findViewById(R.id.item_taofanghui_list_title_layout) == null)
				|| (!isList && convertView.findViewById(R.id.item_taofanghui_list_title_layout) != null)) {
			holder = new ViewHolder();
			convertView = inflater.inflate(itemLayoutResourceId, parent, false);
			holder.imageView = (HouseDraweeView) convertView.findViewById(R.id.item_taofanghui_list_pic);
			if (!isList) {
				ViewGroup.LayoutParams params = holder.imageView.getLayoutParams();
				params.width = screenWidth;
				// Big-picture images span the screen at 16:9; a 1080-pixel-wide screen gives 1080
				// * 9 / 16 = 607 pixels high after integer division.
				params.height = screenWidth * 9 / 16;
				holder.imageView.setLayoutParams(params);
			}
			holder.titleText = (TextView) convertView.findViewById(R.id.item_taofanghui_list_title);
			holder.districtText = (TextView) convertView.findViewById(R.id.item_taofanghui_list_district);
			holder.discountText = (TextView) convertView.findViewById(R.id.item_taofanghui_list_discount);
			holder.infoText = (TextView) convertView.findViewById(R.id.item_taofanghui_list_info);
			holder.signUpNumber = (TextView) convertView.findViewById(R.id.item_taofanghui_list_signup_number);

			/** 倒计时 */
			holder.time = (CountingTimerView) convertView.findViewById(R.id.item_taofanghui_list_time);

			holder.signUpBtn = (Button) convertView.findViewById(R.id.item_taofanghui_list_sign_up);
			holder.orderBtn = (Button) convertView.findViewById(R.id.item_taofanghui_list_order);
			
			// The same placeholder shows while the image loads and after a failed load.
			holder.imageView.setDefaultImageResId(R.drawable.bg_default_ad);
			holder.imageView.setErrorImageResId(R.drawable.bg_default_ad);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		TaoFangHui item = getItem(position);

		// List rows use the thumbnail and the plain district; big-picture rows use the large image
		// and wrap a non-empty district in brackets, so ABC becomes [ABC].
		if (isList) {
			holder.imageView.setImageUrl(item.getThumb());
			setText(holder.districtText, item.getDistrict(), "");
		} else {
			holder.imageView.setImageUrl(item.getAppbigpath());
			String area = item.getDistrict();
			if (!TextUtils.isEmpty(area))
				area = "[" + area + "]";
			setText(holder.districtText, area, "");
		}

		// Both modes cut the building name to its first 10 characters.
		if (isList) {
			// 列表
			setText(holder.titleText, item.getHousesName(), "", 10);

		} else {
			// 大图
			setText(holder.titleText, item.getHousesName(), "", 10);
		}

		// An empty default means a missing value blanks the view rather than hiding it.
		setText(holder.infoText, item.getSubTitle(), "");

		String discount = item.getSaveAmount();
		if (TextUtils.isEmpty(discount)) {
			holder.discountText.setVisibility(View.GONE);
		} else {
			holder.discountText.setVisibility(View.VISIBLE);
			try {
				// The first division is integer division, so the last two digits drop before
				// dividing by 100.0: 1234567 gives 12345 / 100.0 = 123.45, shown as 省123.45万, and
				// 500000 gives 50.0, shown as 省50万. Values from -99 to 99 come out as 0 and hide
				// the view, as do empty strings and anything Integer.parseInt rejects, including
				// numbers too large for an int.
				double discountDouble = Integer.parseInt(discount) / 100 / 100d;
				if (discountDouble == 0) {
					holder.discountText.setVisibility(View.GONE);
				} else {
					String strPrice = deleteDoubleBottomZero(discountDouble);
					StringBuilder builder = new StringBuilder();
					builder.append("省").append(strPrice).append("万");
					holder.discountText.setText(builder.toString());
				}

			} catch (NumberFormatException e) {
				holder.discountText.setVisibility(View.GONE);
			}
		}
		String signNumberText = "人报名";
		String signNumber = item.getApplyNum();
		// Blank or non-numeric counts show as 0; counts above 9999 show as "9999+". Surrounding
		// whitespace is trimmed before parsing.
		if (TextUtils.isEmpty(signNumber) || signNumber.trim().equals("")) {
			signNumber = "0";
		} else {
			signNumber = signNumber.trim();
			try {
				int number = Integer.parseInt(signNumber);
				if (number > 9999) {
					signNumber = "9999+";
				}
			} catch (NumberFormatException e) {
				signNumber = "0";
			}
		}
		signNumber = signNumber + signNumberText;
		// The count digits get one color at full size, and the fixed suffix gets a second color at
		// 70% size; span bounds come from subtracting the suffix length from the total, so 9999+
		// yields a 5-character number part.
		SpannableString spannableStr = new SpannableString(signNumber);
		spannableStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.gray4_common)),
				0, signNumber.length() - signNumberText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStr
				.setSpan(
						new ForegroundColorSpan(context.getResources().getColor(R.color.gray3_common)),
						signNumber.length() - signNumberText.length(), signNumber.length(),
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableStr.setSpan(new RelativeSizeSpan(0.7f), signNumber.length() - signNumberText.length(),
				signNumber.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		holder.signUpNumber.setText(spannableStr);

		// The countdown gets the full span as end minus start parsed as longs, plus the item's
		// refresh time and remaining time; any failure, such as a null or non-numeric time, falls
		// back to a zero total and 0 remaining.
		try {
			String endTimeStr = item.getEndTime();
			String startTimeStr = item.getStartTime();
			long diff = Long.parseLong(endTimeStr) - Long.parseLong(startTimeStr);
			holder.time.setTotalTime(diff);
			holder.time.setRefreshTime(item.getRefreshTime());
			holder.time.setLeftTime(item.getTime_diff());
		} catch (Exception e) {
			e.printStackTrace();
			holder.time.setTotalTime(0);
			holder.time.setRefreshTime(item.getRefreshTime());
			holder.time.setLeftTime("0");
		}

		// 报名
		if (!TextUtils.isEmpty(item.getIsApply()) && item.getIsApply().trim().equals("1")) {
			holder.signUpBtn.setEnabled(false);
			holder.signUpBtn.setText("报名成功");
		} else {
			holder.signUpBtn.setText("申请报名");
			if (holder.time.isEnd()) {
				holder.signUpBtn.setEnabled(false);
			} else {
				holder.signUpBtn.setEnabled(true);
				holder.signUpBtn.setOnClickListener(listener);
				holder.signUpBtn.setTag(item);
			}
		}

		// The order button is enabled and re-tagged with the current item on every bind, so a
		// recycled row opens the house of the item it now shows.
		holder.orderBtn.setEnabled(true);
		holder.orderBtn.setText("预约看房");
		holder.orderBtn.setOnClickListener(listener);
		holder.orderBtn.setTag(item);
		return convertView;
	}

	/**
	 * Formats a savings figure without trailing zeros: Double.toString gives 50.0, which the
	 * helper strips to 50; 123.45 ends in a nonzero digit, so the helper returns null and the
	 * original string is kept.
	 */
	private String deleteDoubleBottomZero(double source) {
		String after = Double.toString(source);
		StringBuffer sb = new StringBuffer(after);
		String result = deleteDoubleBottomZero(sb);
		if (result != null)
			after = result;
		return after;
	}

	/**
	 * Removes trailing 0 characters one at a time by recursion until it reaches a decimal point,
	 * which is dropped too and the rest returned, or another character, in which case it returns
	 * null; the buffer must not be empty.
	 */
	private String deleteDoubleBottomZero(StringBuffer sb) {
		String last = sb.substring(sb.length() - 1);
		if (last.equals("0")) {
			return deleteDoubleBottomZero(sb.delete(sb.length() - 1, sb.length()));
		} else if (last.equals(".")) {
			return sb.substring(0, sb.length() - 1);
		} else {
			return null;
		}
	}

	/**
	 * Like the three-argument form, but text longer than maxLength is cut to its first maxLength
	 * characters; a null defaultText hides the view instead of setting text.
	 */
	private void setText(TextView tv, String text, String defaultText, int maxLength) {
		if (TextUtils.isEmpty(text)) {
			if (defaultText == null) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(defaultText);
			}
		} else {
			if (text.length() > maxLength) {
				tv.setText(text.subSequence(0, maxLength));
			} else {
				tv.setText(text);
			}
		}
	}

	private void setText(TextView tv, String text, String defaultText) {
		if (TextUtils.isEmpty(text)) {
			if (defaultText == null) {
				tv.setVisibility(View.GONE);
			} else {
				tv.setText(defaultText);
			}
		} else {
			tv.setText(text);
		}
	}

	public boolean isList() {
		return isList;
	}

	/**
	 * Changes only the layout id for rows built from now on; getView's layout check then replaces
	 * recycled rows of the old mode as the list redraws.
	 */
	public void setList(boolean isList) {
		this.isList = isList;
		if (isList) {
			itemLayoutResourceId = R.layout.item_taofanghui_list_mode;
		} else {
			itemLayoutResourceId = R.layout.item_taofanghui_big_pic_mode;
		}
	}
}
