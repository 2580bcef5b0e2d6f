/*
 * Fills rows of keysearch_item with an id and a name for keyword search results. keyType decides
 * whether items are read as forums (4), news (9) or blocks (10). A first row whose id is "-1" is
 * drawn as a search entry: the search title followed by the quoted name. noSearch_Prefix can turn
 * that prefix off for blocks and news. keyType must match the items' real type, because getView
 * casts each item to the model that keyType names.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.Forum;
import com.jalrarix.newhouse.model.News;

public class KeyCacheListAdapter<T>  extends BaseListAdapter<T> {
	private int keyType;
	private LayoutInflater inflater;
	/**
	 * Loaded once from R.string.text_search_title and put in front of the quoted name on
	 * search-entry rows.
	 */
	private String SEARCH_PREFIX;
	private boolean noSearch_Prefix;//是否搜索展示
	
	public KeyCacheListAdapter(Context context, int keyType) {
		super(context);
		inflater = LayoutInflater.from(context);
		this.keyType = keyType;
		SEARCH_PREFIX = context.getString(R.string.text_search_title);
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
		View row = null;
		ViewHolder viewHolder = null;
		if(convertView == null){
			viewHolder = new ViewHolder();
			// Inflated with no parent, so the XML root's layout params are not applied.
			row = inflater.inflate(R.layout.keysearch_item, null);
			viewHolder.t_id = (TextView)row.findViewById(R.id.h_id);
			viewHolder.t_name = (TextView)row.findViewById(R.id.h_name);
			row.setTag(viewHolder);
		}else{
			row = convertView;
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Any other keyType leaves the text as it was: empty on a new row, or the previous content
		// on a recycled row.
		switch(keyType){
			case 4:
				Forum forum = (Forum)getItem(position);
				viewHolder.t_id.setText(((Forum) getItem(position)).getFid());
				// This case never reads noSearch_Prefix, so a leading "-1" forum always gets the
				// prefix.
				if(position == 0 && !TextUtils.isEmpty(forum.getFid()) && forum.getFid().equals("-1")){
					viewHolder.t_name.setText(SEARCH_PREFIX + "'" + ((Forum) getItem(position)).getName() + "'");
				}else{
					viewHolder.t_name.setText(((Forum) getItem(position)).getName());
				}
				break;
			case 10:
				Block block = (Block)getItem(position);
				viewHolder.t_id.setText(block.getId());
				if (!noSearch_Prefix && position == 0 && !TextUtils.isEmpty(block.getId()) && block.getId().equals("-1")) {
					viewHolder.t_name.setText(SEARCH_PREFIX + "'" + block.getBlockname() + "'");
				} else {
					viewHolder.t_name.setText(block.getBlockname());
				}
				break;
			case 9:
				News news = (News) getItem(position);
				viewHolder.t_id.setText(news.getN_id());

				// The name falls back from main title to title, then to an empty string.
				String njId = "";
				if(!TextUtils.isEmpty(news.getN_main_title())){
					njId = news.getN_main_title();
				} else if(!TextUtils.isEmpty(news.getN_title())){
					njId = news.getN_title();
				}
				if (!noSearch_Prefix && position == 0 && !TextUtils.isEmpty(news.getN_id()) && news.getN_id().equals("-1")) {
					viewHolder.t_name.setText(SEARCH_PREFIX + "'" + njId + "'");
				} else {
					viewHolder.t_name.setText(njId);
				}
				break;
		}
		return row;
	}
	private class ViewHolder{
		private TextView t_id;
		private TextView t_name;
	}
}
