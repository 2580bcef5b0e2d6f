/*
 * Shows a list of strings as CheckBox chips whose text, size and clickability are set on each
 * bind; clear and addAll edit the list passed to the constructor in place. Rows are recycled
 * through a ViewHolder stored in the view's tag.
 */
package com.jalrarix.newhouse.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.jalrarix.newhouse.R;

import java.util.List;

public class HouseCommentAdapter extends BaseAdapter{
	
	private Context  context;
	private static final boolean DEBUG=true;
	private static final String TAG="HouseTagAdapter";
	private boolean editable = true;
	private List<String> data;
	private LayoutInflater inflater;
	
	public HouseCommentAdapter(Context _context, List<String> _data) {
		super();
		this.data = _data;
		this.context = _context;
		inflater = LayoutInflater.from(context);
	}

	public void clear() {
		data.clear();
	}

	public boolean addAll(List<String> list) {
		return data.addAll(list);
	}

	@Override
	public int getCount() {
		if(DEBUG) Log.v(TAG,"getCount()");
		return data==null?0:data.size();
	}

	@Override
	public String getItem(int pos) {
		if(DEBUG) Log.v(TAG,"getItem()");
		return data==null?null:data.get(pos);
	}

	@Override
	public long getItemId(int id) {
		if(DEBUG) Log.v(TAG, "getItemId()");
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		ViewHolder holder;
		 if(DEBUG) Log.v(TAG, "getView()");
		 if(view==null){
			 view = inflater.inflate(R.layout.item_house_detail_tag, null);
			 holder = new ViewHolder();
			 // The inflated layout's root is itself the CheckBox, so no child lookup is needed;
			 // the cast fails if the layout root is any other type.
			 holder.houseTagCheckBox = (CheckBox)view;
			 view.setTag(holder);
		 }else {
			holder = (ViewHolder)view.getTag();
		}
		String houseTagInfo=getItem(pos);
		holder.houseTagCheckBox.setText(houseTagInfo);
		// The one-argument setTextSize uses scaled pixels, so chips render at 12sp whatever the
		// layout declares.
		holder.houseTagCheckBox.setTextSize(12);
		// When editable is false the chip ignores taps, so its checked state cannot be toggled by
		// the user.
		holder.houseTagCheckBox.setClickable(editable);
		return view;
	}
	
	public boolean isEditable() {
		return editable;
	}

	public void setEditable(boolean editable) {
		this.editable = editable;
	}

	private class ViewHolder {
		private CheckBox houseTagCheckBox;
	}
}
