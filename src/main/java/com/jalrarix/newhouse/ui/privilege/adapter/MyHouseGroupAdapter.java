/*
 * Lists events one row each, titled with the event title and, when the event carries an applied
 * line with a non-empty title, that line title joined by a hyphen. The second text shows a sign-up
 * prefix resource followed by the event phone, and the row's mark image is hidden.
 */
package com.jalrarix.newhouse.ui.privilege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;

public class MyHouseGroupAdapter extends BaseListAdapter<Event> {

	private LayoutInflater inflater;

	public MyHouseGroupAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept, so the three child views are looked up again on every bind.
		if (convertView == null) {
			convertView = inflater
					.inflate(R.layout.group_my_house_item, null);
		}

		TextView title = (TextView) convertView
				.findViewById(R.id.group_my_house_title);

		Event event = this.getItem(position);
		Line applyedLine = event.getE_houseline();
		TextView tel = (TextView) convertView
				.findViewById(R.id.group_my_house_tel);
		// For example, event title A with line title B gives "A-B"; a missing line or an empty
		// line title gives just "A".
		if(applyedLine!=null&&!TextUtils.isEmpty(applyedLine.getL_title())){
			title.setText(event.getE_title() + "-"
					+ applyedLine.getL_title());
		}else{
			title.setText(event.getE_title());
		}
		tel.setText(context.getResources().getText(R.string.event_sign_prefix)
				+ event.getE_phone());
		
		ImageView mark = (ImageView) convertView.findViewById(R.id.group_house_item_mark);
		
		mark.setVisibility(View.GONE);
		
		return convertView;
	}

	private int markType;
	
	public int getMarkType() {
		return markType;
	}

	public void setMarkType(int markType) {
		this.markType = markType;
	}

}
