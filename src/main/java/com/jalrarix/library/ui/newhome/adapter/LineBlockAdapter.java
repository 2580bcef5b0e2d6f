/*
 * Binds each Block to a compact, non-clickable row that shows its name, its feature text on a
 * colored band and a formatted average sale price. The constructor reads the price-unit strings
 * once. getView then reuses rows through a ViewHolder kept as the view tag and applies the price
 * rules to the item at each position.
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
import com.jalrarix.newhouse.model.Block;

public class LineBlockAdapter extends
		BaseListAdapter<Block> {
	/**
	 * Caches the three text views of one inflated row, so a recycled row skips the findViewById
	 * lookups.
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
	 * Four band colors chosen by position modulo 4. Row 5 takes index 1, the purple entry, and the
	 * pattern repeats every four rows.
	 */
	int[] resColor = {R.color.bg_group_house_line_house_item_orange,
			R.color.bg_group_house_line_house_item_purple,
			R.color.bg_group_house_line_house_item_blue,
			R.color.bg_group_house_line_house_item_green};

	public LineBlockAdapter(Context context) {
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

	public LineBlockAdapter(Context context, String type) {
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

		Block house = getItem(position);
		holder.tv_h_name.setText(house.getBlockname());
		holder.tv_h_des.setText(house.getChara());
		// Only rows with feature text get a band color.
		if (!TextUtils.isEmpty(house.getChara())) {
			holder.tv_h_des.setBackgroundColor(context.getResources().getColor(
					resColor[position % 4]));
		}
		// Orange is set on every bind before the price branch, so a recycled row that last showed
		// the gray no-price text is reset.
		holder.tv_h_price.setTextColor(context.getResources().getColor(
				R.color.orange));
		// A null or empty price, or one containing the no-price text, shows the no-price string in
		// gray. A price that already contains the unit text is shown unchanged. Otherwise the text
		// before the first m_unit match gets the square unit appended, so "8500" followed by
		// m_unit becomes "8500" plus the square unit.
		if (null == house.getSellaverprice()
				|| TextUtils.isEmpty(house.getSellaverprice())
				|| house.getSellaverprice().indexOf(text_pub_no_price) != -1) {
			holder.tv_h_price.setText(R.string.text_pub_no_price);
			holder.tv_h_price.setTextColor(context.getResources().getColor(
					R.color.gray));
		} else {
			if (house.getSellaverprice().indexOf(text_house_price_unit) != -1) {
				holder.tv_h_price.setText(house.getSellaverprice());
			} else {
				holder.tv_h_price.setText(house.getSellaverprice().split(
						text_house_price_m_unit)[0]
						+ text_house_price_square_unit);
			}

		}

		return convertView;
	}
}
