/*
 * Binds BlockList entries into rows of the cfj_assess_history_item layout, showing floor, room and
 * living-room layout, total price and building area. A new row is inflated only when convertView
 * is null. Its TextViews are then cached in a ViewHolder stored as the view tag, and a recycled
 * row reads that tag back instead of looking the views up again.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.BlockList;

public class AssessHistoryAdapter extends BaseListAdapter<BlockList>{
	private Context context;
	private LayoutInflater inflater;
	public AssessHistoryAdapter(Context context){
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BlockList info = getItem(position);
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			v = inflater.inflate(R.layout.cfj_assess_history_item, parent, false);
			holder = new ViewHolder();
			holder.house_floor = (TextView) v.findViewById(R.id.house_floor);
			holder.house_type = (TextView) v.findViewById(R.id.house_type);
			holder.house_price = (TextView) v.findViewById(R.id.house_price);
			holder.house_area = (TextView) v.findViewById(R.id.house_area);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}
		// Floor, room and living room fall back to "*" when null or empty. For example, floor ""
		// with room "3" and livingRoom null shows "*层" and "3室*厅".
		holder.house_floor.setText(String.format("%s层", TextUtils.isEmpty(info.getFloor())?"*": info.getFloor()));
		holder.house_type.setText(String.format("%s室%s厅", TextUtils.isEmpty(info.getRoom())?"*":info.getRoom(),TextUtils.isEmpty(info.getLivingRoom())?"*": info.getLivingRoom()));
		// Price and area have no fallback, and String.format prints a null value as the text
		// "null".
		holder.house_price.setText(String.valueOf(String.format("%s万",  info.getTotalPrice())));
		holder.house_area.setText(String.format("%s㎡", info.getBuildArea()));

		return v;
	}
	class ViewHolder {
		public TextView house_floor;
		public TextView house_type;
		public TextView house_price;
		public TextView house_area;
	}
}
