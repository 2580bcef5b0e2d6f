/*
 * Binds a list of SecondHouseType.Feature tags to checkbox cells and keeps checkedHouseTagList in
 * step with the user's taps. The list starts with the features already marked isCheck. A tap that
 * checks a box adds the feature and sets its isCheck, and a tap that unchecks removes it and
 * clears isCheck. In type 1 any number of tags may be checked. In any other type a fourth tag is
 * refused with a toast and its box is unchecked again.
 */
package com.jalrarix.publish;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import com.jalrarix.publish.R;
import com.jalrarix.newhouse.model.SecondHouseType;
import com.jalrarix.newhouse.model.SecondHouseType.Feature;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 二手房发布-标签适配器
 * 
 */
public class HouseTagAdapter extends BaseAdapter{
	private static final boolean	DEBUG		= true;
	private static final String		TAG			= "HouseTagAdapter";

	private LayoutInflater			inflater;
	private Context					context;
	private List<Feature>			data;

	private boolean					editable	= true;
	private int type=0;

	/**
	 * Holds the same Feature objects as data; the caller reads it through getCheckedHouseTagList.
	 */
	private List<Feature> checkedHouseTagList = new ArrayList<SecondHouseType.Feature> ();

	public HouseTagAdapter(Context _context, List<Feature> _data) {
		data = _data;
		context = _context;
		inflater = LayoutInflater.from(context);
		
		for(Feature feature:_data){
			if(feature.isCheck){
				checkedHouseTagList.add(feature);
			}
		}
	}

	public List<Feature> getCheckedHouseTagList() {
		return checkedHouseTagList;
	}
	
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * clear and addAll change the list the caller passed in, and neither touches
	 * checkedHouseTagList.
	 */
	public void clear() {
		data.clear();
	}

	public boolean addAll(List<Feature> list) {
		return data.addAll(list);
	}

	@Override
	public int getCount() {
		if (DEBUG)
			Log.v(TAG, "getCount()");
		return data == null ? 0 : data.size();
	}

	@Override
	public Feature getItem(int pos) {
		if (DEBUG)
			Log.v(TAG, "getItem()");
		return data == null ? null : data.get(pos);
	}

	@Override
	public long getItemId(int id) {
		if (DEBUG)
			Log.v(TAG, "getItemId()");
		// The position doubles as the id.
		return id;
	}

	@Override
	public View getView(int pos, View view, ViewGroup group) {
		if (DEBUG)
			Log.v(TAG, "getView()");

		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_house_tag, null);
			holder = new ViewHolder();
			holder.houseTagCheckBox = (CheckBox) view;

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		final Feature houseTagInfo = getItem(pos);

		// The check state comes from the feature's isCheck, so recycled cells show the right
		// state; the change listener set below only logs.
		holder.houseTagCheckBox.setChecked(houseTagInfo.isCheck);
		holder.houseTagCheckBox.setText(houseTagInfo.value);
		holder.houseTagCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean check) {
				if (DEBUG)
					Log.v(TAG, "onCheckedChanged() :" + check);
			}
		});

		holder.houseTagCheckBox.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (DEBUG)
					Log.v(TAG, "onClick()");

				// By the time this click listener runs, the CompoundButton has already toggled, so
				// isChecked is the new state the user asked for.
				CompoundButton btn = (CompoundButton) v;
				boolean check = btn.isChecked();
				if(check){
					if(type==1){
						Log.e("devlog", check+"check "+checkedHouseTagList.contains(houseTagInfo));
						if(!checkedHouseTagList.contains(houseTagInfo)){
							houseTagInfo.isCheck = check;
							checkedHouseTagList.add(houseTagInfo);
						}else
							btn.setChecked(false);
					}else{
						// E.g. with three tags already checked, tapping a fourth: size 3 is not
						// below 3, so the toast shows and the box is set back to unchecked,
						// leaving the list and the feature unchanged.
						if(checkedHouseTagList.size()<3 && !checkedHouseTagList.contains(houseTagInfo)){
							houseTagInfo.isCheck = check;
							checkedHouseTagList.add(houseTagInfo);
						}else{
							if(checkedHouseTagList.size()>=3){
								Toast.makeText(context, "对不起!您最多只可添加3个标签", Toast.LENGTH_SHORT).show();
							}
							btn.setChecked(false);
						}
					}
				}else{
					houseTagInfo.isCheck = check;
					// indexOf finds the feature by equals; if it is absent, nothing is removed.
					int existPos = checkedHouseTagList.indexOf(houseTagInfo);
					if(existPos>=0 && existPos<checkedHouseTagList.size()){
						checkedHouseTagList.remove(existPos);
					}
				}
			}
		});
		
		// The editable flag is applied per cell in getView, so after setEditable the list needs a
		// refresh before visible cells follow it.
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
		private CheckBox	houseTagCheckBox;
	}

}
