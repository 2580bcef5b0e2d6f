/*
 * Binds each House to a compact, non-clickable row with its name, its feature text on a rotating
 * colored band and a formatted price. The constructor reads the unit strings once. getView reuses
 * rows through a ViewHolder tag and picks the band color from the row position.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.House;

public class LineHouseAdapter extends BaseListAdapter<House> {

	/**
	 * The three text views of one row, found once when it is inflated.
	 */
	public class ViewHolder {
		TextView tv_h_name;
		TextView tv_h_des;
		TextView tv_h_price;
	}

	private LayoutInflater inflater;
	private String text_pub_no_price;
	private String text_house_price_unit;
	private String text_house_price_m_unit;
	private String text_house_price_square_unit;
	private String type;
	/**
	 * Band colors indexed by position % 4. Row 6 takes index 2, the blue entry.
	 */
	int[] resColor = {R.color.bg_group_house_line_house_item_orange,
			R.color.bg_group_house_line_house_item_purple,
			R.color.bg_group_house_line_house_item_blue,
			R.color.bg_group_house_line_house_item_green};

	public LineHouseAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		text_pub_no_price = context.getResources().getString(
				R.string.text_pub_no_price);
		text_house_price_unit = context.getResources().getString(
				R.string.text_house_price_unit);
		text_house_price_m_unit = context.getResources().getString(
				R.string.text_house_price_m_unit);
		text_house_price_square_unit = context.getResources().getString(
				R.string.text_house_price_square_unit);
	}

	public LineHouseAdapter(Context context, String type) {
		this(context);
		this.type = type;
	}

	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_group_line_house,
					null);
			holder = new ViewHolder();
			holder.tv_h_name = (TextView) convertView
					.findViewById(R.id.tv_h_name);
			holder.tv_h_des = (TextView) convertView
					.findViewById(R.id.tv_h_des);
			holder.tv_h_price = (TextView) convertView
					.findViewById(R.id.tv_h_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		House house = getItem(position);
		holder.tv_h_name.setText(house.getH_name());
		holder.tv_h_des.setText(house.getH_chara());
		// The band color is set only when feature text exists.
		if (!TextUtils.isEmpty(house.getH_chara())) {
			holder.tv_h_des.setBackgroundColor(context.getResources().getColor(
					resColor[position % 4]));
		}
		// The price text is set to orange on every bind, including the no-price case.
		holder.tv_h_price.setTextColor(context.getResources().getColor(
				R.color.orange));
		// A null or empty value, or one containing the no-price text, shows the no-price string. A
		// value containing the unit text is shown unchanged. Otherwise the text before the first
		// m_unit match is kept and the square unit appended, so a value with no m_unit keeps its
		// whole text.
		if (null == house.getH_price()
				|| TextUtils.isEmpty(house.getH_price())
				|| house.getH_price().indexOf(text_pub_no_price) != -1) {
			holder.tv_h_price.setText(R.string.text_pub_no_price);
		} else {
			if (house.getH_price().indexOf(text_house_price_unit) != -1) {
				holder.tv_h_price.setText(house.getH_price());
			} else {
				holder.tv_h_price.setText(house.getH_price().split(
						text_house_price_m_unit)[0]
						+ text_house_price_square_unit);
			}
		}

		return convertView;
	}
}
