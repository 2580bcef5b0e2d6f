/*
 * Renders house-type rows with a picture, description, area, layout and a count of matching rooms,
 * and opens LouDongHouseListActivity for that type when the count is tapped. getView reuses rows
 * through a tag-held ViewHolder, and bindData fills them. The House and LouDongInfo given to the
 * setters are read only when the count is clicked and are sent as intent extras with the type's
 * picture id. If they were never set, those extras carry null.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity;
import com.jalrarix.taofang.net.model.LouDongHouseType;
import com.jalrarix.taofang.net.model.LouDongInfo;

public class LouDongTypeAdapter extends BaseListAdapter<LouDongHouseType> {
	private LayoutInflater inflater;
	private String type;
	private House house;

	public House getHouse() {
		return house;
	}

	public void setHouse(House house) {
		this.house = house;
	}

	public LouDongInfo getLouDongInfo() {
		return louDongInfo;
	}

	public void setLouDongInfo(LouDongInfo louDongInfo) {
		this.louDongInfo = louDongInfo;
	}

	private LouDongInfo louDongInfo;

	public LouDongTypeAdapter(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
	}

	public LouDongTypeAdapter(Context context, String type) {
		this(context);
		this.type = type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LouDongHouseType house = getItem(position);
		ViewHolder viewHolder = null;
		// Inflates only when no recycled row is offered, and attaches the holder as the tag so the
		// else branch can recover it.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.new_house_lou_dong_huxing_item, parent,
							false);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		bindData(house, viewHolder);
		return convertView;
	}

	private void bindData(final LouDongHouseType house, ViewHolder viewHolder) {
		viewHolder.house_pic.setImageUrl(house.getPic_picture());
		viewHolder.house_name.setText(house.getPic_desc());
		viewHolder.house_area.setText(house.getPic_area() + "㎡");
		viewHolder.house_type.setText(house.getPic_tingshi());
		// The count gets a fixed suffix, e.g. 12 becomes "12套房源".
		viewHolder.total_house.setText(house.getCount_room() + "套房源");
		// A new listener replaces the one from the row's previous item on each bind, so a click
		// always uses the item captured by this call.
		viewHolder.total_house.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnalyticsAgent
						.onCustomClick(
								LouDongHouseListActivity.class.getName(),
								"fdxx-ahxzsy-hxlbx", null);

				Intent intent = new Intent(context, LouDongHouseListActivity.class);
				// The list type extra is always the fixed value 3 for this entry point.
				intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.list_type",
						3);
				// The parameter named house shadows the field, so the qualified reference is
				// needed to send the adapter's House rather than the row's LouDongHouseType.
				intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.house",
						LouDongTypeAdapter.this.house);
				intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.lou_dong_detail",
						louDongInfo);
				intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.house_hu_xing",
						house.getPic_id());
				context.startActivity(intent);

            }
		});
	}

	/**
	 * Caches the row's image and text views so binding avoids repeated findViewById lookups.
	 */
	public static final class ViewHolder {
		HouseDraweeView house_pic;
		TextView house_name;
		TextView house_area;
		TextView house_type;
		TextView total_house;

		ViewHolder(View view) {
			house_pic = (HouseDraweeView) view.findViewById(R.id.house_pic);
			house_name = (TextView) view.findViewById(R.id.house_name);
			house_area = (TextView) view.findViewById(R.id.house_area);
			house_type = (TextView) view.findViewById(R.id.house_type);
			total_house = (TextView) view.findViewById(R.id.total_house);
		}
	}

}
