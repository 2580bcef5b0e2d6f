/*
 * Binds HouseAround entries to rows that each show one category of a property's surroundings,
 * chosen by the entry's numeric type. Types 1 to 3 show a label plus plain info text. Type 4 hides
 * both and shows an expandable text field instead. An empty info is swapped for a fixed
 * placeholder message per type before it is displayed.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseAround;
import com.jalrarix.newhouse.ui.views.ExpandableTextViewField;

import org.apache.commons.lang.StringUtils;

public class NewHouseAroundAdapter extends BaseListAdapter<HouseAround> {
	private LayoutInflater inflater;
	
	private static final String TAG = "NewHouseAroundAdapter";
	private static final boolean DEBUG = false;

	public NewHouseAroundAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Rows are recycled through the holder kept as the view tag, so each case sets its views'
	 * visibility again, since a recycled row may last have shown a different type.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_house_around, null);
			holder.around_type = (TextView) convertView
					.findViewById(R.id.around_lable);
			holder.around_info = (TextView) convertView
					.findViewById(R.id.around_info);
			holder.entry = (ImageView) convertView.findViewById(R.id.entry);
			holder.expandable_field = (ExpandableTextViewField) convertView
					.findViewById(R.id.expandable_field);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HouseAround houseAround = getItem(position);
		// info is dereferenced inside the cases for types 1 to 4, so each entry of those types
		// must carry non-null info.
		Spanned info = houseAround.getInfo();
		
		// Hidden up front for every row; no branch below makes it visible.
		holder.entry.setVisibility(View.GONE);
		// A type other than 1 to 4 matches no case, so the row keeps the visibilities from its
		// previous use and only the info text is replaced.
		switch (houseAround.getType()) {
		case 1:
			holder.around_type.setVisibility(View.VISIBLE);
			holder.around_info.setVisibility(View.VISIBLE);
			holder.expandable_field.setVisibility(View.GONE);
			holder.around_type.setText("\u516c\u4ea4\uff1a");
			// Only a null or zero-length string triggers the placeholder; StringUtils.isEmpty does
			// not treat whitespace as empty.
			if(StringUtils.isEmpty(info.toString())){
				info = Html.fromHtml("\u6682\u65e0\u516c\u4ea4\u4fe1\u606f");
				holder.entry.setVisibility(View.GONE);	
			}
			
			break;
		case 2:
			holder.around_type.setVisibility(View.VISIBLE);
			holder.around_info.setVisibility(View.VISIBLE);
			holder.expandable_field.setVisibility(View.GONE);
			holder.around_type.setText("\u5730\u94c1\uff1a");
			if (StringUtils.isEmpty(info.toString())) {
				info = Html.fromHtml("\u6682\u65e0\u5730\u94c1\u4fe1\u606f");
				holder.entry.setVisibility(View.GONE);	
			}

			break;
		case 3:
			holder.around_type.setVisibility(View.VISIBLE);
			holder.around_info.setVisibility(View.VISIBLE);
			holder.expandable_field.setVisibility(View.GONE);
			holder.around_type.setText("\u5b66\u6821\uff1a");
			if (StringUtils.isEmpty(info.toString())) {
				info = Html.fromHtml("\u6682\u65e0\u5b66\u6821\u4fe1\u606f");
				holder.entry.setVisibility(View.GONE);	
			}

			break;
		case 4:
			holder.around_type.setVisibility(View.GONE);
			holder.around_info.setVisibility(View.GONE);
			// The expandable field gets the content and its label text, but the label is then
			// hidden; around_info stays GONE even though its text is set after the switch.
			holder.expandable_field.setVisibility(View.VISIBLE);
			holder.around_type.setText("\u5176\u4ed6\uff1a");
			if (StringUtils.isEmpty(info.toString())) {
				info = Html.fromHtml("\u6682\u65e0\u5176\u4ed6\u4fe1\u606f");
				holder.entry.setVisibility(View.GONE);	
			}
			holder.expandable_field.setContent(info);
			holder.expandable_field.getDetailFieldLabel().setText("\u5176\u4ed6\uff1a");
			holder.expandable_field.getDetailFieldLabel().setVisibility(View.GONE);
			
			LinearLayout moreLayout = (LinearLayout)holder.expandable_field.getMoreLayout();
			break;
		}
		// Runs for every type, including 4 where the view is hidden and unknown types that skipped
		// the switch.
		holder.around_info.setText(info);
		return convertView;
	}

	private static class ViewHolder {
		TextView around_type;
		TextView around_info;
		ImageView entry;
		ExpandableTextViewField expandable_field;
	}

}
