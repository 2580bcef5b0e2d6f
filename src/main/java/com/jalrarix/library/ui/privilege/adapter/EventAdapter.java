/*
 * Binds Event items to promotion rows whose look depends on the event type. All label strings are
 * loaded once in the constructor and then joined with event data on each bind. A flag chooses
 * between two row layouts, but only when a row is first inflated. Each row gets an image, a title,
 * an end-date line and a badge tinted by whether the end time has passed. The type then chooses
 * how the price and status views are filled: "tjf", "tlf", "coupon"/"event" or "decoration".
 */
package com.jalrarix.library.ui.privilege.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Event;

import java.util.Date;

public class EventAdapter extends BaseListAdapter<Event> {
	private LayoutInflater inflater;
	/**
	 * Read only when a row is inflated, so setColor affects rows created after the call and leaves
	 * already inflated, recycled rows as they are.
	 */
	private boolean bool_color=false;
	private int apply_type;

	/**
	 * Localized labels read from resources once, so getView only concatenates them with event
	 * values.
	 */
	private String activities_cutoff_time;
	private String text_pub_original_price;
	private String text_pub_adapter_price_unit;
	private String text_adapter_bargain_area;
	private String text_pub_price_unit;
	private String text_bargain_type;
	private String text_cube_type;
	private String text_coupon_type;

	public EventAdapter(Context context) {
		super(context);
		if (inflater == null)
			inflater = LayoutInflater.from(context);
		this.activities_cutoff_time = context.getResources().getString(
				R.string.activities_cutoff_time);
		this.text_pub_original_price = context.getResources().getString(
				R.string.text_pub_original_price);
		this.text_pub_adapter_price_unit = context.getResources().getString(
				R.string.text_pub_adapter_price_unit);
		this.text_adapter_bargain_area = context.getResources().getString(
				R.string.text_adapter_bargain_area);

		this.text_pub_price_unit = context.getResources().getString(
				R.string.text_pub_price_unit);
		this.text_bargain_type = context.getResources().getString(
				R.string.text_bargain_type);
		this.text_cube_type = context.getResources().getString(
				R.string.text_cube_type);
		this.text_coupon_type = context.getResources().getString(
				R.string.text_coupon_type);
	
	}
	
	public void setColor(boolean bool_color){
		this.bool_color=bool_color;
	}

	public int getApply_type() {
		return apply_type;
	}

	public void setApply_type(int apply_type) {
		this.apply_type = apply_type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// The layout choice happens here, inside the null-convertView branch, so a reused row
			// keeps the layout it was first inflated with.
			if(bool_color){
				convertView = inflater.inflate(R.layout.item_list_privilege_new,
						null);
			}else{
				convertView = inflater.inflate(R.layout.item_list_privilege,
						null);
			}
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			holder.h_status = (TextView) convertView.findViewById(R.id.h_status);
			holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
			holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
			holder.h_old_price = (TextView) convertView
					.findViewById(R.id.h_old_price);
			holder.h_type_ico = (TextView) convertView
					.findViewById(R.id.h_type_ico);
			holder.h_apply_date = (TextView) convertView
					.findViewById(R.id.h_apply_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Event event = getItem(position);
		holder.h_pic.setImageUrl(event.getE_pic());
		holder.h_name.setText(event.getE_title());
		// The current time is converted from milliseconds to seconds to match the end time's unit.
		// For example, with an end time of 1000 and a current time of 1001, the ended background
		// is chosen.
		long cur_time = new Date().getTime() / 1000;
		if (cur_time > event.getE_endtime()) {
			holder.h_type_ico.setBackgroundResource(R.drawable.bg_event_end);
		} else {
			holder.h_type_ico.setBackgroundResource(R.drawable.bg_type_ico);
		}
		// The end-date line is the cutoff label followed by the end time formatted as year, month
		// and day in Chinese date units; the "decoration" branch below overwrites it with a dashed
		// format.
		holder.h_apply_date.setText(activities_cutoff_time
				+ TimeUtil.toDateWithFormat(event.getE_endtime(), "yyyy年MM月dd日"));
		// Bargain type: shows the sale price and the original price. The original price is
		// prefixed with its label and struck through, and a single space is shown when a price is
		// empty.
		if ("tjf".equals(event.getE_type())) {
			holder.h_type_ico.setText(text_bargain_type);

			String price = event.getE_s_price();
			if (!TextUtils.isEmpty(price)) {
				holder.h_price.setText(price);
			} else {
				holder.h_price.setText(" ");
			}
			price = event.getE_o_price();
			if (!TextUtils.isEmpty(price)) {
				holder.h_old_price.getPaint().setFlags(
						Paint.STRIKE_THRU_TEXT_FLAG);
				holder.h_old_price.setText(text_pub_original_price + price);
			} else {
				holder.h_old_price.setText(" ");
			}

			holder.h_old_price.setVisibility(View.VISIBLE);
			holder.h_price.setVisibility(View.VISIBLE);
		} else if ("tlf".equals(event.getE_type())) {
			holder.h_type_ico.setText(text_cube_type);

			String price = event.getE_s_price();
			holder.h_price.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(price)) {
				holder.h_price.setText(price);
			} else {
				holder.h_price.setText(" ");
			}
			String state=event.getState();
			if(!TextUtils.isEmpty(state)){
				if(state.equals("1")){
					holder.h_status.setVisibility(View.VISIBLE);
					holder.h_status.setText("正在进行");
					holder.h_status.setBackgroundResource(R.drawable.item_red);
				}else if(state.equals("2")){
					holder.h_status.setVisibility(View.VISIBLE);
					holder.h_status.setText("即将开始");
					holder.h_status.setBackgroundResource(R.drawable.item_org);
				}else if(state.equals("3")){
					holder.h_status.setVisibility(View.VISIBLE);
					holder.h_status.setText("已结束");
					holder.h_status.setBackgroundResource(R.drawable.item_grey);
				}
			}else{
				holder.h_status.setVisibility(View.GONE);
				holder.h_status.setText("");
				holder.h_status.setBackgroundDrawable(null);
			}
		} else if ("coupon".equals(event.getE_type())||"event".equals(event.getE_type())) {
			holder.h_type_ico.setText(text_coupon_type);
			holder.h_price.setVisibility(View.GONE);
			holder.h_old_price.setVisibility(View.GONE);
		}else if ("decoration".equals(event.getE_type())) {
			holder.h_type_ico.setText(text_coupon_type);
			holder.h_price.setVisibility(View.GONE);
			holder.h_old_price.setVisibility(View.GONE);
			LinearLayout.LayoutParams  params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, 0, 0);
			holder.h_apply_date.setLayoutParams(params);
			holder.h_apply_date.setText(activities_cutoff_time
					+ TimeUtil.toDateWithFormat(event.getE_endtime(), "yyyy-MM-dd"));
			holder.h_apply_date.setTextColor(context.getResources().getColor(R.color.text_org_color));
		}

		return convertView;
	}

	private static class ViewHolder {
		TextView h_name;
		HouseDraweeView h_pic;
		TextView h_price;
		TextView h_old_price;
		TextView h_type_ico;
		TextView h_apply_date;
		TextView h_status;
	}

}
