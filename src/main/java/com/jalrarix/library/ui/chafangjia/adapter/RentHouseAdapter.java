/*
 * Binds RentList rental listings into cfj_rent_item rows with a network image, address, layout
 * with area, and price. Rows are recycled through a ViewHolder kept in the view tag, so every bind
 * sets each view it uses again.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.RentList;

public class RentHouseAdapter extends BaseListAdapter<RentList>{
	private Context context;
	private LayoutInflater inflater;
	public RentHouseAdapter(Context context){
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RentList info = getItem(position);
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.cfj_rent_item, parent, false);
			holder = new ViewHolder();
			holder.h_pic = (HouseDraweeView) v.findViewById(R.id.h_pic);
			holder.h_name = (TextView) v.findViewById(R.id.h_name);
			holder.h_type = (TextView) v.findViewById(R.id.h_type);
			holder.h_price = (TextView) v.findViewById(R.id.h_price);
			holder.divider = v.findViewById(R.id.divider);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// The last row hides its divider and every other row turns it back on, since a recycled
		// row may have been the last one before.
		if(position+1 == getCount()){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}
		holder.h_pic.setImageUrl(info.getPic1());
		holder.h_name.setText(info.getAddress());
		// Room, hall and area are formatted as given: room 2, hall 1 and buildarea 60 give "2室1厅
		// 60㎡".
		holder.h_type.setText(String.format("%s室%s厅 %s㎡", info.getRoom(), info.getHall(), info.getBuildarea()));
		holder.h_price.setText(String.valueOf(info.getPrice()));
		return v;
	}
	class ViewHolder {
		public HouseDraweeView h_pic;
		public TextView h_name;
		public TextView h_type;
		public TextView h_price;
		public View divider;
	}
}
