/*
 * Feeds a list view with text lines built from award log entries: a hint string, the keys-map
 * value looked up by the entry's content, a second hint string, then the content itself. getCount
 * and getView read list directly, so setList must be called before the adapter is attached.
 * listInfo is only stored and handed back.
 */
package com.jalrarix.library.ui.award.widget.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.AwardInfo;
import com.jalrarix.newhouse.model.AwardLog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AwardAdapter extends BaseAdapter {

	private Context context;
	private Map<String, String> keys;
	private List<AwardLog> list;
	private List<AwardInfo> listInfo;

	public AwardAdapter(Context context, Map<String, String> map) {
		this.context = context;
		// A null map becomes an empty one, so keys.get returns null instead of throwing and string
		// concatenation then puts the text "null" into the line.
		this.keys = map == null ? new HashMap<String, String>() : map;
	}

	@Override
	public int getCount() {
		// Fewer than three entries are shown once each. Three or more report Integer.MAX_VALUE so
		// the list scrolls without end, and getView wraps positions by modulo: with 5 entries,
		// position 7 shows entry 7 % 5 = 2.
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated with no parent, so the item root's layout params are not applied from a
			// parent.
			convertView = LayoutInflater.from(context).inflate(R.layout.award_item, null);
		}

		TextView v1 = (TextView) convertView.findViewById(R.id.award_item_1);
		TextView v2 = (TextView) convertView.findViewById(R.id.award_item_2);
		// With an empty list the second text view keeps whatever text it already had, and the
		// first text view is never set here.
		if (list.size() != 0)
			v2.setText(context.getString(R.string.award_got_hint_beofre)
					+ keys.get(list.get(position % list.size()).getS_content())
					+ context.getString(R.string.award_got_hint_after)
					+ list.get(position % list.size()).getS_content());

		return convertView;
	}

	public List<AwardLog> getList() {
		return list;
	}

	public void setList(List<AwardLog> list) {
		this.list = list;
	}

	public List<AwardInfo> getListInfo() {
		return listInfo;
	}

	public void setListInfo(List<AwardInfo> listInfo) {
		this.listInfo = listInfo;
	}
}
