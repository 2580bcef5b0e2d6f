/*
 * Binds Event items to list rows that show a title and a phone number with a prefix. The title is
 * the event title alone, or the event title and its line's title joined by a hyphen when the event
 * has a line with a non-empty title. A recycled row is reused when one is passed in, but its child
 * views are looked up by id on every call. The mark image is hidden every time a row is bound.
 */
package com.jalrarix.library.ui.privilege.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.Line;

public class MyHouseGroupAdapter extends BaseListAdapter<Event> {
	private LayoutInflater inflater;
	private int markType;

	public MyHouseGroupAdapter(Context ctx) {
		super(ctx);
		inflater = LayoutInflater.from(ctx);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Only inflated when the list passes no row to reuse; otherwise the existing row is
			// rebound below.
			convertView = inflater.inflate(R.layout.group_my_house_item, null);
		}

		TextView title = (TextView) convertView
				.findViewById(R.id.group_my_house_title);
		Event e = getItem(position);
		Line e_houseline = e.getE_houseline();
		TextView tel = (TextView) convertView.findViewById(R.id.group_my_house_tel);
		if( e_houseline !=null && !TextUtils.isEmpty(e_houseline.getL_title())){
			title.setText(e.getE_title() + "-"+e_houseline.getL_title());
		}else{
			title.setText(e.getE_title());
		}
		// The prefix text from resources is concatenated directly in front of the event phone.
		tel.setText(context.getResources().getText(R.string.event_sign_prefix)+e.getE_phone());
		ImageView mark = (ImageView) convertView.findViewById(R.id.group_house_item_mark);
		// Set to GONE on every bind, so a recycled row never keeps the mark visible.
		mark.setVisibility(View.GONE);
		return convertView;
	}
	
	public int getMarkType() {
		return markType;
	}

	public void setMarkType(int markType) {
		this.markType = markType;
	}
}
