/*
 * ArrayAdapter for popup menu rows that shows each item's text. A white-background row layout can
 * be chosen at construction, and an optional list gives each row a left icon by position. Rows are
 * recycled through a ViewHolder stored in the view's tag.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.List;

public class PopMenuAdapter<T> extends ArrayAdapter<T> {

	private LayoutInflater inflate;
	private int mPosition = -1;
    private List<Integer> leftIconList;
	/**
	 * Only the four-argument constructor sets this; the other constructors keep the default
	 * layout. It is read only when a new row is inflated.
	 */
	private boolean isWhite;//判断背景是否为白色

	public PopMenuAdapter(Context context, int textViewResourceId,
						  List<T> objects) {
		super(context, textViewResourceId, objects);
		inflate = LayoutInflater.from(context);

	}

	public PopMenuAdapter(Context context, int textViewResourceId,
						  List<T> objects,boolean isWhite) {
		super(context, textViewResourceId, objects);
		inflate = LayoutInflater.from(context);
		this.isWhite = isWhite;

	}
	/**
	 * Icons are matched to rows by index; rows beyond the list's length get no icon.
	 */
	public void setLeftIconList(List<Integer> leftIconList) {
		this.leftIconList = leftIconList;
	}
	public PopMenuAdapter(Context context, int textViewResourceId,
						  T[] objects) {
		super(context, textViewResourceId, objects);
		inflate = LayoutInflater.from(context);
	}


	public void setPositionClick(int mPosition) {
		this.mPosition = mPosition;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView != null) {
			// A recycled view was inflated below and tagged with its ViewHolder, so the tag is
			// always set.
			holder = (ViewHolder) convertView.getTag();
		} else {
			convertView = inflate.inflate(isWhite?R.layout.item_search_pop_memu_list_white:R.layout.item_search_pop_memu_list, parent,
					false);
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);
		}
		T item = getItem(position);

		// CharSequence items are set as they are, so spans are kept. Other items use toString, and
		// a null item shows empty text.
		if (item instanceof CharSequence) {
			holder.h_name.setText((CharSequence) item);
		} else {
			holder.h_name.setText(item != null ? item.toString() : null);
		}
		// With icons [r1, 0] and three items, row 0 shows r1, row 1 gets 0, which centres its text
		// and shows no icon, and row 2 has no entry and is cleared.
		if (null != leftIconList && leftIconList.size()> position ){
			if(leftIconList.get(position)==0){
				holder.h_name.setGravity(Gravity.CENTER);
			}
			holder.h_name.setCompoundDrawablesWithIntrinsicBounds(leftIconList.get(position),0,0,0);
		}else{
			holder.h_name.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
		}
		return convertView;
	}

	private static class ViewHolder {
		TextView h_name;
	}

}
