/*
 * Backs a list of QaType check boxes in which the adapter keeps at most one type selected.
 * checkedHouseTagList holds that selection: while it is empty, each box shows its item's own
 * isCheck flag, and once a type is picked only the box with the matching id is checked. Checking a
 * box replaces the selection and calls notifyDataSetChanged so every visible box redraws, and
 * unchecking the selected box is undone. setEditable decides whether boxes take clicks.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.jalrarix.newhouse.R;

import java.util.ArrayList;
import java.util.List;

public class QaTypeAdapter extends BaseAdapter {

	private static final String TAG = "HouseTagAdapter";
	/**
	 * When true, every adapter callback writes a verbose log line.
	 */
	private static final boolean DEBUG = true;

	private Context context;
	private List<QaType> data;
	private LayoutInflater inflater;
	private boolean editable = true;

	/**
	 * The adapter only ever clears this list before adding, so it holds zero or one entry.
	 */
	private List<QaType> checkedHouseTagList = new ArrayList<QaType>();

	public QaTypeAdapter(Context _context, List<QaType> _data) {
		data = _data;
		context = _context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the live list itself, so changes made by the caller affect which box shows as
	 * checked.
	 */
	public List<QaType> getCheckedHouseTagList() {
		return checkedHouseTagList;
	}

	/**
	 * clear and addAll change the backing list without notifying; the caller must refresh the
	 * view.
	 */
	public void clear() {
		data.clear();
	}

	public boolean addAll(List<QaType> list) {
		return data.addAll(list);
	}

	@Override
	public int getCount() {
		if (DEBUG)
			Log.v(TAG, "getCount()");
		// A null data list counts as empty.
		return null == data ? 0 : data.size();
	}

	@Override
	public QaType getItem(int pos) {
		if (DEBUG)
			Log.v(TAG, "getItem()");
		return null == data ? null : data.get(pos);
	}

	@Override
	public long getItemId(int id) {
		if (DEBUG)
			Log.v(TAG, "getItemId()");
		// The row id is simply the position.
		return id;
	}

	@Override
	public View getView(final int pos, View view, ViewGroup group) {
		if (DEBUG)
			Log.v(TAG, "getView()");
		ViewHolder holder;
		if (view == null) {
			// The inflated root is the CheckBox itself, so the view is cast directly and no child
			// lookup is needed.
			view = inflater.inflate(R.layout.item_qa_type, null);
			holder = new ViewHolder();
			holder.houseTagCheckBox = (CheckBox) view;

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		QaType houseTagInfo = getItem(pos);
		// The old listener is detached before the checked state is set, so a recycled view's old
		// listener does not fire for it.
		holder.houseTagCheckBox.setOnCheckedChangeListener(null);
		// Example: with nothing selected, a type whose isCheck is true shows checked; once type id
		// 5 is selected, only the row with id 5 shows checked, whatever its isCheck says.
		holder.houseTagCheckBox.setChecked(checkedHouseTagList.isEmpty() ? houseTagInfo.isCheck
				: houseTagInfo.getId().equals(checkedHouseTagList.get(0).getId()));
		holder.houseTagCheckBox.setText(houseTagInfo.value);
		holder.houseTagCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton btn, boolean check) {
				if (check) {
					checkedHouseTagList.clear();
					// The captured pos picks the item, so the selection is whatever sits at that
					// position in data when the box is checked.
					checkedHouseTagList.add(data.get(pos));
					notifyDataSetChanged();
				} else {
					// the single selected type can't be unchecked
					if (!checkedHouseTagList.isEmpty() && checkedHouseTagList.get(0).getId()
							.equals(data.get(pos).getId())) {
						// Re-checking fires this listener again with check true, which clears the
						// selection, re-adds the same item and notifies, so the box stays
						// selected.
						btn.setChecked(true);
					}
				}
			}
		});

		// With editable false the boxes ignore clicks but still show the current selection.
		holder.houseTagCheckBox.setClickable(editable);

		// A matching box was already checked above, so this setChecked changes nothing and does
		// not fire the listener.
		if(!checkedHouseTagList.isEmpty()){
			if(data.get(pos).getId().equals(checkedHouseTagList.get(0).getId())){
				holder.houseTagCheckBox.setChecked(true);
			}

		}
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
