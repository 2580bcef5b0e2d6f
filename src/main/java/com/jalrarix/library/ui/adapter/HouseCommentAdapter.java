/*
 * Shows a list of strings as CheckBox tags. The list passed to the constructor is kept, not copied
 * here, and clear and addAll change it in place. Text size follows the tag string: "1" gives 10sp
 * and anything else 12sp. The editable flag is applied to each box's clickability when the box is
 * bound. With DEBUG on, every adapter callback writes a verbose log line.
 */
package com.jalrarix.library.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalrarix.library.R;

import java.util.List;

public class HouseCommentAdapter extends BaseAdapter {
	
	private static final String TAG = "HouseCommentAdapter";
	/**
	 * True, so getCount, getItem, getItemId and getView each log at verbose level on every call.
	 */
	private static final boolean DEBUG = true;

	private List<String> data;
	private Context context;
	private LayoutInflater inflater;
	private boolean editable = true;
	private String tag;//房源标签类型，决定字体大小

	public HouseCommentAdapter(Context context, List<String> data,String tag) {
		this.data = data;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tag = tag;
	}
	public HouseCommentAdapter(Context context, List<String> data) {
		// An empty tag leads to the 12sp text size.
		this(context, data, "");
	}
	
	public void clear() {
		// Needs a non-null list, although getCount and getItem accept null. Neither clear nor
		// addAll calls notifyDataSetChanged, so the caller must call it to refresh the list.
		data.clear();
	}

	public boolean addAll(List<String> stringList){
		return data.addAll(stringList);
	}

	@Override
	public int getCount() {
		if (DEBUG) {
			Log.v(TAG, "getCount()");
		}
		if (data == null) {
			return 0;
		} else {
			return data.size();
		}
	}

	@Override
	public String getItem(int position) {
		if (DEBUG) {
			Log.v(TAG, "getItem()");
		}
		if(data == null) {
			return null;
		} else {
			// The position is not range-checked, and the list throws past its end.
			return data.get(position);
		}
	}

	@Override
	public long getItemId(int position) {
		if (DEBUG) {
			Log.v(TAG, "getItemId()");
		}
		// Ids are the positions themselves.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (DEBUG) {
			Log.v(TAG, "getView()");
		}
		
		ViewHolder holder = null;
		
    	if(convertView == null) {
			convertView = inflater.inflate(R.layout.item_house_detail_tag, null);
			holder = new ViewHolder();
	    	// The layout's root view must be a CheckBox, since the whole row is cast to one.
	    	holder.houseTagCheckBox = (CheckBox) convertView;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String house_tag = getItem(position);
		holder.houseTagCheckBox.setText(house_tag);

		if ("1".equals(tag)){
			holder.houseTagCheckBox.setTextSize(10f);//设置为10sp
		}else{
			holder.houseTagCheckBox.setTextSize(12f);//设置为12sp
		}

		// Applied on every bind, so a change made through setEditable appears once the rows are
		// bound again.
		holder.houseTagCheckBox.setClickable(editable);
    	
		return convertView;
	}

	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	/**
	 * 视图管理类
	 */
	private class ViewHolder {
		private CheckBox houseTagCheckBox;
	}
}
