/*
 * Renders each ArrayAdapter item into a keysearch_item row as text, then styles the row by
 * comparing that text with values stored by the setters. The room flag wins and centers the text.
 * Otherwise gratiy 17 applies list styling with color marks from chosedGrade and chosedArray.
 * Gratiy 3 highlights the row equal to expand, and gratiy 0 gives the two no-data messages an
 * orange centered style. The setters only store values, so they take effect on the next getView,
 * such as after notifyDataSetChanged.
 */
package com.jalrarix.newhouse.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalrarix.newhouse.R;

import java.util.ArrayList;
import java.util.List;

public class DefineArrayAdapter<T> extends ArrayAdapter<T> {
	protected Context context;
	protected LayoutInflater inflate;
	private String house_nodata;
	private String block_nodata;
	public ArrayList<String> chosedArray;
	protected String chosedGrade;
	private int gratiy;
	private String expand;
	private boolean single;
	private boolean room;

	public DefineArrayAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.house_nodata = context.getResources().getString(
				R.string.text_house_nodata);
		this.block_nodata = context.getResources().getString(
				R.string.text_block_keysearch_nodata);
		this.inflate = LayoutInflater.from(context);
	}

	/**
	 * Unlike the List constructor, this leaves house_nodata and block_nodata null, so in the
	 * gratiy 0 branch equals(null) is false and every row gets the normal style.
	 */
	public DefineArrayAdapter(Context context, int textViewResourceId,
			T[] objects) {
		super(context, textViewResourceId, objects);
		this.context = context;
		this.inflate = LayoutInflater.from(context);
	}

	public void setChosedArray(ArrayList<String> chosedArray) {
		this.chosedArray = chosedArray;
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

	private static class ViewHolder {
		TextView h_name;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflate.inflate(
					R.layout.keysearch_item, parent, false);
			holder = new ViewHolder();
			holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		T item = getItem(position);
		// CharSequence items are set directly, which keeps any spans; other items are shown by
		// their toString.
		if (item instanceof CharSequence) {
			holder.h_name.setText((CharSequence) item);
		} else {
			holder.h_name.setText(item.toString());
		}

		// This trimmed displayed text is the key compared against chosedGrade, chosedArray, expand
		// and the no-data strings.
		String house_name = holder.h_name.getText().toString().trim();

		if (room) {
			holder.h_name.setGravity(Gravity.CENTER);
		} else if (gratiy != 0) {
			if (gratiy == 17) {
				holder.h_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
				if (single) {
					convertView.setBackgroundColor(Color.WHITE);
					holder.h_name.setGravity(Gravity.LEFT
							| Gravity.CENTER_VERTICAL);
					holder.h_name.setPadding(0, 0, 0, 0);
				} else {
					holder.h_name.setGravity(Gravity.LEFT
							| Gravity.CENTER_VERTICAL);
				}
				if (!TextUtils.isEmpty(chosedGrade)
						&& chosedGrade.equals(house_name)) {
					holder.h_name.setTextColor(Color.parseColor("#EC6C00"));
				} else {
					holder.h_name.setTextColor(Color.parseColor("#8A8A8A"));
				}
				// Runs after the chosedGrade check, so a name found in chosedArray ends orange
				// even when chosedGrade set gray; e.g. chosedGrade "A", chosedArray ["B"] and row
				// "B" turn gray first, then R.color.orange.
				if (chosedArray != null && chosedArray.size() != 0) {
					for (int i = 0; i < chosedArray.size(); i++) {
						if (house_name.equals(chosedArray.get(i))) {
							holder.h_name.setTextColor(context.getResources()
									.getColor(R.color.orange));
						}
					}
				}
			} else if (gratiy == 3) {
				holder.h_name.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
				// setPadding takes pixels, so this 40 left inset varies in dp with screen density.
				holder.h_name.setPadding(40, 0, 0, 0);
				if (!TextUtils.isEmpty(expand) && expand.equals(house_name)) {
					holder.h_name.setTextAppearance(inflate.getContext(),
							R.style.font16_white);
					convertView.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_expand_selected));
				} else {
					holder.h_name.setTextAppearance(inflate.getContext(),
							R.style.font16_condition);
					convertView.setBackgroundDrawable(context.getResources()
							.getDrawable(R.drawable.bg_list_condition_expand));
				}

			}
		} else {
			if (house_name.equals(house_nodata)
					|| house_name.equals(block_nodata)) {
				holder.h_name.setTextAppearance(inflate.getContext(),
						R.style.font16_orange);
				holder.h_name.setGravity(Gravity.CENTER);
			} else {
				holder.h_name.setTextAppearance(inflate.getContext(),
						R.style.normal_text16);
				holder.h_name.setGravity(Gravity.CENTER_VERTICAL);
			}
		}
		return convertView;
	}
}
