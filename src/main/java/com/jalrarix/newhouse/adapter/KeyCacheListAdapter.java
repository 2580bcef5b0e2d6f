/*
 * Shows keyword search suggestions or cached keywords for one of three item types chosen by
 * keyType: 9 reads News, 4 reads Forum and 10 reads Block items. Each row shows the item's id and
 * display text. A first row whose id is "-1" shows the search prefix string followed by the quoted
 * text. noSearch_Prefix turns that prefix off for news and block rows only, because the forum case
 * never checks it.
 */
package com.jalrarix.newhouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.News;

public class KeyCacheListAdapter<T> extends BaseListAdapter<T> {

	private int keyType;// 请求的数据类型
	private boolean noSearch_Prefix;// 不添加搜索前缀
	private LayoutInflater inflater;
	/**
	 * Read once from resources in the constructor, then put before the quoted text on a "-1" first
	 * row.
	 */
	private String SEARCH_PREFIX;


	public KeyCacheListAdapter(Context context, int keyType) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.keyType = keyType;
		this.SEARCH_PREFIX = context.getString(R.string.text_search_title);

	}

	public int getKeyType() {
		return keyType;
	}

	public void setKeyType(int keyType) {
		this.keyType = keyType;
	}

	public boolean isNoSearch_Prefix() {
		return noSearch_Prefix;
	}

	public void setNoSearch_Prefix(boolean noSearch_Prefix) {
		this.noSearch_Prefix = noSearch_Prefix;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.keysearch_item, null);
			holder.t_id = (TextView) convertView.findViewById(R.id.h_id);
			holder.t_name = (TextView) convertView.findViewById(R.id.h_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The list's item type must match keyType or the cast throws ClassCastException; any other
		// keyType sets no text on the row.
		switch (keyType) {
		case 9:// 新闻

			final News news = (News) getItem(position);
			holder.t_id.setText(news.getN_id());
			// Prefers the main title, falls back to the title, else stays empty; e.g. id "-1" at
			// position 0 with title "abc" shows the prefix followed by 'abc'.
			String title = "";
			if(!TextUtils.isEmpty(news.getN_main_title())){
				title = news.getN_main_title();
			} else if(!TextUtils.isEmpty(news.getN_title())){
				title = news.getN_title();
			}
			if (!noSearch_Prefix&&position == 0&& !TextUtils.isEmpty(news.getN_id())&& news.getN_id().equals("-1")) {
				holder.t_name.setText(SEARCH_PREFIX + "'"+title+"'");
			} else {
				holder.t_name.setText(title);
			}
			break;
		case 4:// 讨论话题

			final Forum forum = (Forum) getItem(position);
			holder.t_id.setText(forum.getFid());
			if (position == 0&& !TextUtils.isEmpty(forum.getFid())&& forum.getFid().equals("-1")) {
				holder.t_name.setText(SEARCH_PREFIX + "'" + forum.getName()+"'");
			} else {
				holder.t_name.setText(forum.getName());
			}
			break;
		case 10:// 板块

			Block trend_block = (Block) getItem(position);
			holder.t_id.setText(trend_block.getId());
			if (!noSearch_Prefix&&position == 0&& !TextUtils.isEmpty(trend_block.getId())&& trend_block.getId().equals("-1")) {
				holder.t_name.setText(SEARCH_PREFIX+ "'" + trend_block.getBlockname()+"'");
			} else {
				holder.t_name.setText(trend_block.getBlockname());
			}
			break;
		}
		return convertView;
	}
	private class ViewHolder {
		private TextView t_id;
		private TextView t_name;
	}
}
