/*
 * Binds saved search history entries to rows showing the message, reply count, formatted time and
 * an unread marker. Child views are found once per new row and kept in a ViewHolder stored in the
 * row tag.
 */
package com.jalrarix.library.ui.radarsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.SearchHistory;

public class RadarHistoryAdapter extends BaseListAdapter<SearchHistory> {
	private LayoutInflater inflater;

	public RadarHistoryAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	private class ViewHolder {
		TextView titleView, countView, timeView;
		View unReadView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.radar_search_history_item, null);
			holder = new ViewHolder();
			holder.titleView = (TextView) convertView.findViewById(R.id.title);
			holder.countView = (TextView) convertView.findViewById(R.id.count);
			holder.timeView = (TextView) convertView.findViewById(R.id.time);
			holder.unReadView = convertView.findViewById(R.id.unread);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SearchHistory history = getItem(position);
		holder.titleView.setText(history.getMsg());
		holder.countView.setText("" + history.getReplycount());
		// The stored time is divided by 1000 before TimeUtil formats it, so 5000 becomes 5.
		holder.timeView.setText(TimeUtil.toDateWithFormat(history.getTime() / 1000, "yyy-MM-dd HH:mm:ss"));
		// Visibility is set both ways so a recycled row never keeps the marker from an earlier
		// entry.
		holder.unReadView.setVisibility(history.isHasUnRead() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
