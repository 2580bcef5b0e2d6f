/*
 * Adapts a list of award log entries, given at construction, into lines of phone number, a hint,
 * the keys-map value for the entry's content, another hint and the content. Three or more entries
 * report an effectively endless count, and positions wrap onto the list by modulo.
 */
package com.jalrarix.library.ui.award.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.AwardLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrentsAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<AwardLog> list =new  ArrayList<AwardLog>();
	private Context context;
	private Map<String, String> keys;
	
	public TrentsAdapter(Context context, List<AwardLog> list, Map<String, String> map) {
		this.inflater = LayoutInflater.from(context);
		this.context = context;
		this.list = list;
		// A null map is replaced by an empty one, so a missing key yields null, which
		// concatenation renders as the text "null".
		this.keys = map == null ? new HashMap<String, String>() : map;
	}
	
	@Override
	public int getCount() {
		// Example: 2 entries give a count of 2, while 4 entries give Integer.MAX_VALUE, and
		// position 9 then shows entry 9 % 4 = 1.
		if (list.size() < 3)
			return list.size();
		else
			return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.award_trends_item, null);
		}
		TextView v = (TextView) convertView.findViewById(R.id.trends_item);
		// On an empty list the recycled view keeps its previous text.
		if (list.size() != 0)
			v.setText(list.get(position % list.size()).getS_phone()+context.getString(R.string.award_got_hint_middle)
					+ keys.get(list.get(position % list.size()).getS_content())
					+ context.getString(R.string.award_got_hint_after)
					+ list.get(position % list.size()).getS_content());
		return convertView;
	}

}
