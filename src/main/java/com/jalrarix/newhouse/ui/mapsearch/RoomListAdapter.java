/*
 * Shows list items as centered text rows from item_room_list and highlights one chosen row.
 * getView reuses row views through a ViewHolder stored as the view's tag. It then writes each
 * item's text and colors the row whose position matches the one given to setPositionClick. The
 * remaining setters and getters only store and return flags.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.List;

public class RoomListAdapter<T> extends ArrayAdapter<T> {
	private int gratiy;
	private Context context;
	private String chosedGrade;
	private String expand;
	private boolean single;
	private boolean room;
	private String house_nodata, block_nodata;
	/**
	 * -1 matches no row, so nothing is highlighted until setPositionClick is called.
	 */
	private int mPosition = -1;
	private LayoutInflater inflate;

	public RoomListAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		// Only the List constructor loads these two no-data strings.
		house_nodata = context.getResources().getString(
				R.string.text_house_nodata);
		block_nodata = context.getResources().getString(
				R.string.text_block_keysearch_nodata);
		inflate = LayoutInflater.from(context);
	}

	public RoomListAdapter(Context context, int textViewResourceId, T[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		inflate = LayoutInflater.from(context);
	}

	public void setGratiy(int gratiy) {
		this.gratiy = gratiy;
	}

	public void setChosedGrade(String chosedGrade) {
		this.chosedGrade = chosedGrade;
	}

	public void setExpand(String expand) {
		this.expand = expand;
	}

	public boolean isSingle() {
		return single;
	}

	public void setSingle(boolean single) {
		this.single = single;
	}

	public boolean isRoom() {
		return room;
	}

	public void setRoom(boolean room) {
		this.room = room;
	}

	/**
	 * The new highlight shows only when rows are next bound through getView.
	 */
	public void setPositionClick(int position) {
		mPosition = position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflate.inflate(R.layout.item_room_list, parent, false);
			holder = new ViewHolder();

			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		T item = getItem(position);

		// CharSequence items keep their styling; any other item is shown through toString, which
		// throws if the item is null.
		if (item instanceof CharSequence)
			holder.h_name.setText((CharSequence) item);
		else
		    holder.h_name.setText(item.toString());
		
		// Both branches set a color because a recycled row may still carry the highlight from an
		// earlier position.
		if (mPosition == position) {
			holder.h_name.setTextColor(getContext().getResources().getColor(
					R.color.title_bar_bg));
		} else {
			holder.h_name.setTextColor(getContext().getResources().getColor(
					R.color.White));
		}
		
		
		holder.h_name.setGravity(Gravity.CENTER);
		return convertView;
	}

	private static class ViewHolder {
		TextView h_name;
	}
}
