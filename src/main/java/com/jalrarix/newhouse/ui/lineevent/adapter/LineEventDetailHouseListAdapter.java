/*
 * Binds one House per row in a line event's detail list: picture, name, price split into number
 * and unit, project address and privilege text. The divider is hidden under the last row. Views
 * are looked up once and kept in a ViewHolder tag. Price and address are cleared and the privilege
 * hidden when empty, so a recycled row does not show an earlier house's values.
 */
package com.jalrarix.newhouse.ui.lineevent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class LineEventDetailHouseListAdapter extends BaseListAdapter<LineEvent.House> {
	private LayoutInflater inflater;

	public LineEventDetailHouseListAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.line_event_detail_house_item, null);
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
			holder.h_project_address = (TextView) convertView
					.findViewById(R.id.h_project_address);
			holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
			holder.h_price_unit = (TextView) convertView
					.findViewById(R.id.h_price_unit);
			holder.h_privillege = (TextView) convertView
					.findViewById(R.id.h_privillege);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LineEvent.House house = getItem(position);
		// The placeholder and error images are set before the URL, so a slow or failed load falls
		// back to the default photo.
		holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
		holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
		holder.h_pic.setImageUrl(house.getH_pic(), false);
		if (!TextUtils.isEmpty(house.getH_name())) {
			holder.h_name.setText(house.getH_name());
		}
		String price = house.getH_price();
		if (!TextUtils.isEmpty(price)) {
			// Uses the same split as the list rows: "8000元/㎡" shows "8000" with the unit "元/㎡",
			// and a price without 元 fills only the number view. An empty price clears both views.
			int pIndex = price.indexOf("元");
			if (pIndex > 0) {
				holder.h_price.setText(price.substring(0, pIndex));
				holder.h_price_unit.setText(price.substring(pIndex,
						price.length()));
			} else {
				holder.h_price.setText(price);
				holder.h_price_unit.setText("");
			}
		} else {
			holder.h_price.setText("");
			holder.h_price_unit.setText("");
		}
		if (!TextUtils.isEmpty(house.getH_project_address())) {
			holder.h_project_address.setText(house.getH_project_address());
		} else {
			holder.h_project_address.setText("");
		}
		if (!TextUtils.isEmpty(house.getH_privilege())) {
			holder.h_privillege.setText(house.getH_privilege());
			holder.h_privillege.setVisibility(View.VISIBLE);
		} else {
			holder.h_privillege.setVisibility(View.GONE);
		}

		// 最后一项不显示分割线
		if (position == getCount() - 1) {
			convertView.findViewById(R.id.ws_divider).setVisibility(View.GONE);
		} else {
			convertView.findViewById(R.id.ws_divider).setVisibility(
					View.VISIBLE);
		}

		return convertView;
	}

	public class ViewHolder {
		TextView h_name;
		HouseDraweeView h_pic;
		TextView h_project_address;
		TextView h_price;
		TextView h_price_unit;
		TextView h_privillege;
	}
}
