/*
 * Binds House items to list rows that show an id and a name. Each row is inflated once, and its
 * two labels are kept in a holder stored in the view's tag, so a recycled row is filled again
 * without another findViewById lookup.
 */
package com.jalrarix.library.ui.privilege.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.House;

public class CouponNewHouseAdapter extends BaseListAdapter<House> {
	private LayoutInflater inflater;

	public CouponNewHouseAdapter(Context context) {
		super(context);
		if (inflater == null)
			inflater = LayoutInflater.from(context);
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with a null parent means the root's layout parameters from the item layout
			// are not applied against the list.
			convertView = inflater.inflate(R.layout.coupon_newhouse_item, null);
			holder = new ViewHolder();
			holder.h_id = (TextView) convertView.findViewById(R.id.h_id);
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		House data = getItem(position);
		holder.h_id.setText(data.getH_id());
		if(data.getH_name()!=null&&!data.getH_name().equals("")){
			holder.h_name.setText(data.getH_name());
		}

		
		return convertView;
	}

	/**
	 * Created only when a row is inflated, then read back from the tag each time the row is
	 * reused.
	 */
	private class ViewHolder {
		TextView h_id;
		TextView h_name;
	}

}
