/*
 * Binds each House to a detail row with its name, picture, address, price, feature text and a call
 * button. The constructor resolves the unit strings once. getView reuses rows through a ViewHolder
 * tag, formats the price from those strings and wires the button to dial the row's phone number
 * through TelUtil, or to show a toast when there is none. The button is visible and enabled only
 * for rows whose phone number is non-empty.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.TelUtil;
import com.jalrarix.newhouse.model.House;

import org.apache.commons.lang.StringUtils;

/**
 * 楼盘详情，相关优惠adapter
 */
public class LineDetailHouseAdapter extends
		BaseListAdapter<House> {
	private LayoutInflater inflater;
	private String text_pub_no_price;
	private String text_house_price_unit;
	private String text_house_price_m_unit;
	private String text_house_price_square_unit;
	/**
	 * Kept so the click listener can start the call or show the toast.
	 */
	private Context context;
	public class ViewHolder {
		TextView h_name;
		HouseDraweeView h_pic;
		TextView h_project_address;
		TextView h_price;
		TextView h_yhinfo;
		/**
		 * Held as a plain View because only its clicks, visibility and enabled state are used.
		 */
		View btn_call;
	}

	public LineDetailHouseAdapter(Context context) {
		super(context);
		this.context=context;
		inflater = LayoutInflater.from(context);
		text_pub_no_price = context.getResources().getString(
				R.string.text_pub_no_price);
		text_house_price_unit = context.getResources().getString(
				R.string.text_house_price_unit);
		text_house_price_m_unit = context.getResources().getString(
				R.string.text_house_price_m_unit);
		text_house_price_square_unit = context.getResources().getString(
				R.string.text_house_price_square_unit);
	}
	
	private String type;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_group_line_detail_newhouse_or_block, null);
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
			holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
			holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
			holder.h_project_address = (TextView) convertView.findViewById(R.id.h_project_address);
			holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
			holder.h_yhinfo = (TextView) convertView.findViewById(R.id.h_yhinfo);
			holder.btn_call = convertView.findViewById(R.id.btn_call);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the anonymous click listener below can capture this row's House.
		final House house = getItem(position);
		holder.h_name.setText(house.getH_name());
		holder.h_pic.setImageUrl(house.getH_pic());
		holder.h_project_address.setText(house.getH_project_address());
		// Same price rules as the block adapters. A null or empty value, or one containing the
		// no-price text, shows the no-price string. A value containing the unit text is shown as
		// is. Otherwise the part before the first m_unit match is shown with the square unit
		// appended.
		if (null == house.getH_price() || TextUtils.isEmpty(house.getH_price()) || house.getH_price().indexOf(text_pub_no_price)!=-1) {
			holder.h_price.setText(R.string.text_pub_no_price);
		} else {
			if(house.getH_price().indexOf(text_house_price_unit)!=-1){
				holder.h_price.setText(house.getH_price());
			}else{
				holder.h_price.setText(house.getH_price().split(text_house_price_m_unit)[0]+text_house_price_square_unit);
			}

		}
		// Cleared when empty so a recycled row does not keep the last row's text.
		if(!TextUtils.isEmpty(house.getH_chara())){
			holder.h_yhinfo.setText(house.getH_chara());
		}else{
			holder.h_yhinfo.setText("");
		}
		// A new listener replaces the old one on each bind, so a recycled button dials the current
		// row's number rather than an earlier row's.
		holder.btn_call.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!StringUtils.isEmpty(house.getH_tel())){
					TelUtil.getCallIntent(house.getH_tel(), context, "event");
				}else{
					Toast.makeText(context, R.string.text_group_house_line_no_tel, Toast.LENGTH_SHORT).show();
				}
			}
		});
		// Visibility and enabled state are set in both branches, so a recycled row never keeps the
		// previous row's button state.
		if(!TextUtils.isEmpty(house.getH_tel())){
			holder.btn_call.setVisibility(View.VISIBLE);
			holder.btn_call.setEnabled(true);
		}else{
			holder.btn_call.setVisibility(View.GONE);
			holder.btn_call.setEnabled(false);
		}
		return convertView;
	}
}
