/*
 * Binds the user's signed-up line events: title, start time, address, sign-up name and phone, a
 * sign-status badge and a map thumbnail. The badge has three states, and only the "0" state is
 * clickable; that click opens the QR capture screen. A tap on the row body goes through one shared
 * listener that reads the line id from the view tag and opens LineEventDetailActivity. Both click
 * paths set needRefresh on the MyNewHouseKFTFragment instance before starting the next screen.
 */
package com.jalrarix.newhouse.ui.lineevent.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.qrcode.CaptureActivity;
import com.jalrarix.newhouse.ui.lineevent.LineEventDetailActivity;
import com.jalrarix.newhouse.ui.lineevent.fragment.MyNewHouseKFTFragment;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class LineEventMyLinesAdapter extends BaseListAdapter<LineEvent.Line> {

	private Context mContext;
	private LayoutInflater inflater;

	public LineEventMyLinesAdapter(Context context) {
		super(context);
		this.mContext = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(
					R.layout.item_my_look_new_house_group, null);
			holder.title = (TextView) convertView.findViewById(R.id.line_title);
			holder.kft_map = (HouseDraweeView) convertView
					.findViewById(R.id.kft_xl_map);
			holder.tv_l_time = (TextView) convertView
					.findViewById(R.id.date_time);
			holder.tv_l_address = (TextView) convertView
					.findViewById(R.id.address);
			holder.sign_status = (TextView) convertView
					.findViewById(R.id.sign_status);
			holder.kft_user_info = (TextView) convertView
					.findViewById(R.id.user_info);
			holder.status_layout = (LinearLayout) convertView
					.findViewById(R.id.layout_status);
			holder.content_layout = (LinearLayout) convertView
					.findViewById(R.id.content_layout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		LineEvent.Line line = getItem(position);
		holder.title.setText(line.getE_title());
		// E_time is in seconds, so multiplying by 1000L gives the milliseconds SimpleDateFormat
		// needs. The pattern ends with a trailing space.
		SimpleDateFormat fmt = new SimpleDateFormat("M月dd日 HH:mm ",
				Locale.getDefault());
		holder.tv_l_time.setText(fmt.format(line.getE_time() * 1000L));
		if (!TextUtils.isEmpty(line.getE_address())) {
			holder.tv_l_address.setText(line.getE_address());
		} else {
			holder.tv_l_address.setText("");
		}
		// Shows the label, then the real name (or nothing when it is empty), then two spaces and
		// the phone number as returned.
		holder.kft_user_info.setText("报名信息： "
				+ (TextUtils.isEmpty(line.getRealname()) ? "" : line
						.getRealname()) + "  " + line.getE_phone());
		// The status is compared as a string. "1" is signed and not clickable, "0" is clickable
		// and opens the capture screen, and "2" is missed and not clickable. The non-clickable
		// branches clear the listener so a recycled row cannot keep the handler from a "0" row.
		if ("1".equals(line.getSignstatus())) {
			holder.status_layout
					.setBackgroundResource(R.drawable.bg_stroke_org_solid_white_corners11);
			holder.sign_status.setText("已签");
			holder.sign_status.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_kft_signed, 0, 0, 0);
			holder.sign_status.setTextColor(mContext.getResources().getColor(
					R.color.OrangeNomal));
			holder.status_layout.setOnClickListener(null);
		} else if ("0".equals(line.getSignstatus())) {
			holder.status_layout
					.setBackgroundResource(R.drawable.bg_stroke_org_solid_org_corners11);
			holder.sign_status.setText("签到");
			holder.sign_status.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_kft_sign, 0, 0, 0);
			holder.sign_status.setTextColor(mContext.getResources().getColor(
					R.color.White));
			holder.status_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sets the shared fragment's needRefresh flag to true before launching the
					// scanner. The row-body click sets the same flag to false.
					MyNewHouseKFTFragment.getInstance().needRefresh = true;
					AnalyticsAgent.onCustomClick(mContext.getClass().getName(),
							"wdkft-qdan", null);
					Intent intent = new Intent(mContext, CaptureActivity.class);
					mContext.startActivity(intent);
				}
			});
		} else if ("2".equals(line.getSignstatus())) {
			holder.status_layout
					.setBackgroundResource(R.drawable.bg_stroke_gray_solid_white_corners11);
			holder.sign_status.setText("未签");
			holder.sign_status.setCompoundDrawablesWithIntrinsicBounds(
					R.drawable.icon_kft_miss, 0, 0, 0);
			holder.sign_status.setTextColor(mContext.getResources().getColor(
					R.color.text_gray_color));
			holder.status_layout.setOnClickListener(null);
		}

		// The map thumbnail uses the line's stored map image URL, and no placeholder is set here.
		holder.kft_map.setImageUrl(line.getE_mapImageUrl());

		// Every row shares the single listener field. The line id travels in the view's tag, which
		// the listener reads back at click time.
		holder.content_layout.setOnClickListener(listener);
		holder.content_layout.setTag(line.getE_id());

		return convertView;
	}

	private class ViewHolder {
		LinearLayout content_layout;
		LinearLayout status_layout;
		TextView title;
		TextView tv_l_time;
		TextView tv_l_address;
		TextView sign_status;
		TextView kft_user_info;
		HouseDraweeView kft_map;
	}

	/**
	 * Acts only on clicks whose view id is content_layout. It casts the tag to the String line id
	 * and passes it as the "line_id" extra to LineEventDetailActivity.
	 */
	private View.OnClickListener listener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.content_layout) {
				MyNewHouseKFTFragment.getInstance().needRefresh = false;
				AnalyticsAgent.onCustomClick(mContext.getClass().getName(),
						"wdkft-xlmk", null);
				String id = (String) v.getTag();
				Intent intent = new Intent(context,
						LineEventDetailActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putString("line_id",
						id);
				intent.putExtras(mBundle);

				mContext.startActivity(intent);
			}
		}
	};

}
