/*
 * Lists favourited news items, each with its title and a formatted time. The time comes from
 * addtime read as a number and passed to NewsAdapter.buildNewsDate, and it is hidden when that
 * fails.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.news.adapter.NewsAdapter;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;

public class NewsFavoriteAdapter extends BaseListAdapter<NewsFavoriteItem> {

	private LayoutInflater inflater;
	private Toast toast;

	public NewsFavoriteAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}
	
	
	@Override
	public View getView(int pos, View view, ViewGroup group) {
		NewsFavoriteItem comment = getItem(pos);
		ViewHolder holder;
		if (view == null) {
			view = inflater.inflate(R.layout.item_list_fav_news, group, false);
			holder = new ViewHolder();
			holder.titleView = (TextView) view.findViewById(R.id.title);
			holder.timeView = (TextView) view.findViewById(R.id.time);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		holder.titleView.setText(comment.getNews_title());
		// Made visible again on each bind because a failed parse on an earlier item may have
		// hidden this recycled view.
		holder.timeView.setVisibility(View.VISIBLE);
		try {
			// A null or non-numeric addtime throws here, and the time view is cleared and hidden.
			long timeL = Long.valueOf(comment.getAddtime());
			holder.timeView.setText(NewsAdapter.buildNewsDate(timeL));
		} catch (Exception e) {
			holder.timeView.setText("");
			holder.timeView.setVisibility(View.GONE);
		}
		return view;
	}

	class ViewHolder {
		TextView titleView;
		TextView timeView;
	}
}
