/*
 * Shows radar search history entries, one per row, with the message text, reply count, formatted
 * time and an unread marker that is visible only when the entry has unread replies. getView
 * inflates a row once and caches its views in a ViewHolder on the view tag. It then rebinds every
 * field on each call, so recycled rows carry nothing over from earlier items.
 */
package com.jalrarix.newhouse.ui.radarsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.SearchHistory;

public class RadarHistoryAdapter extends BaseListAdapter<SearchHistory> {
	private LayoutInflater inflater;

	public RadarHistoryAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.radar_search_history_item,
					null);
			viewHolder = new ViewHolder();
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.countView = (TextView) convertView
					.findViewById(R.id.count);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
			viewHolder.unReadView = convertView.findViewById(R.id.unread);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		SearchHistory info = getItem(position);
		viewHolder.titleView.setText(info.getMsg());
		// Appending an empty string turns the count into a String before it is shown.
		viewHolder.countView.setText(info.getReplycount() + "");
		viewHolder.timeView.setText(TimeUtil.toDateWithFormat(
				info.getTime() / 1000, "yyy-MM-dd HH:mm:ss"));
		// Uses GONE rather than INVISIBLE, so a read entry takes no space for the marker.
		viewHolder.unReadView.setVisibility(info.isHasUnRead() ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	private class ViewHolder {
		TextView titleView;
		TextView countView;
		TextView timeView;
		View unReadView;
	}
}
