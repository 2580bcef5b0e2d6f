/*
 * Popup menu adapter built on ArrayAdapter that shows each item's text in one TextView per row,
 * optionally with a left icon chosen by position. Rows reuse a ViewHolder stored in the view tag.
 * setLeftIconList supplies icons by index, and setPositionClick stores a chosen position that
 * getView compares against.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.List;

/**
 * 搜索
 * 弹出菜单的adapter
 *
 */
public class PopMenuAdapter<T> extends ArrayAdapter<T>{
		private Context context;
		private List<Integer> leftIconList;
		/**
		 * -1 matches no row, since positions start at 0.
		 */
		private int mPosition = -1;
		private LayoutInflater inflate;

		public PopMenuAdapter(Context context, int textViewResourceId, List<T> objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			inflate = LayoutInflater.from(context);
		}

		public PopMenuAdapter(Context context, int textViewResourceId, T[] objects) {
			super(context, textViewResourceId, objects);
			this.context = context;
			inflate = LayoutInflater.from(context);
		}
		
		public void setLeftIconList(List<Integer> leftIconList) {
			this.leftIconList=leftIconList;
		}
		
		public void setPositionClick(int mPosition) {
			this.mPosition = mPosition;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.item_search_pop_memu_list, parent, false);
				holder = new ViewHolder();
				holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			T buildingList = getItem(position);
			// CharSequence items keep any text styling; every other type shows its toString text.
			if (buildingList instanceof CharSequence) {
				holder.h_name.setText((CharSequence) buildingList);
			} else {
				holder.h_name.setText(buildingList.toString());
			}
			// Icons apply only to positions inside the icon list, so with two icons and five items
			// rows 2 to 4 get no icon change.
			if(leftIconList != null && leftIconList.size() > position) {
				// An entry of 0 sets no drawable, since setCompoundDrawablesWithIntrinsicBounds
				// treats 0 as none, and the text is centered instead.
				if(leftIconList.get(position) == 0) {
					holder.h_name.setGravity(Gravity.CENTER);
				}
				holder.h_name.setCompoundDrawablesWithIntrinsicBounds(leftIconList.get(position), 0, 0, 0);
			}
			if (mPosition == position) {
			}
			return convertView;
		}
		
		private static class ViewHolder {
			TextView h_name;
		}
	}
