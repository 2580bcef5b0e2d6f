/*
 * Binds Consultant items into cfj_distinct_item rows with three text views.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.Consultant;

public class SecondAdapter extends BaseListAdapter<Consultant>{
	private Context context;
	private LayoutInflater inflater;
	public SecondAdapter(Context context){
		super(context);
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Consultant info = getItem(position);
		// A new row and holder are built on every call and convertView is never read, so no state
		// from a recycled row carries over.
		View v = inflater.inflate(R.layout.cfj_distinct_item, null);
		ViewHolder holder = new ViewHolder();
		holder.areaView = (TextView) v.findViewById(R.id.tv_area);
		holder.priceView = (TextView) v.findViewById(R.id.tv_price);
		holder.hbView = (TextView) v.findViewById(R.id.tv_hb);
		v.setTag(holder);

		holder.areaView.setText(info.getU_truename());
		holder.priceView.setText(info.getU_truename());
		holder.hbView.setText(info.getU_truename());
		return v;
	}
	/**
	 * Stored as the view tag, though getView here never reads it back.
	 */
	class ViewHolder {
		public TextView areaView;
		public TextView priceView;
		public TextView hbView;
	}
}
