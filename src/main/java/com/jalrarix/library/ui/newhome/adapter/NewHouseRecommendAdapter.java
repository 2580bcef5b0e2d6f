/*
 * Shows up to eight recommendation tags in a grid, each cell displaying a TagBean's name. The list
 * is held by reference, so changes to it appear after the caller notifies the adapter. A public
 * selected position is kept for callers, starting at -1 for no selection.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalrarix.library.R;

import java.util.List;

public class NewHouseRecommendAdapter extends BaseAdapter {
	private static final boolean DEBUG = false;
	private static final String TAG = "NHRecommendAdapter";
	private Context context;
	private List<TagBean> data;
	private LayoutInflater inflater;

	public int selectedPos = -1;
	public void setSelectedPos(int pos) {
	    	selectedPos = pos;
	    }
	 
	
	public NewHouseRecommendAdapter(Context context, List<TagBean> data) {
		this.data = data;
		this.context = context;
		inflater = LayoutInflater.from(this.context);
	}

	@Override
	public int getCount() {
		// A null list gives an empty grid; a list of twelve tags still reports only eight cells.
		if (data == null ) {
			return 0;
		}
		if (data.size() > 8){
			return 8;
		}
		return data.size();
	}

	@Override
	public TagBean getItem(int position) {
		if (data == null) {
			return null;
		}
		// No bounds check is needed here because getCount keeps requested positions below the list
		// size and below eight.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
			if (convertView == null){
				// Inflating with the parent but without attaching gives the cell the grid's layout
				// parameters.
				convertView = inflater.inflate(
						R.layout.item_gridview_recommend, parent,
						false);
				holder = new ViewHolder();
				holder.recommendTag = (TextView)convertView.findViewById(R.id.feature_tag_text);
				convertView.setTag(holder);
			}else{
				holder = (ViewHolder)convertView.getTag();
			}
			TagBean tag = getItem(position);
			holder.recommendTag.setText(tag.name);
				   
		return convertView;
	}

	/**
	 * A tag's display name, identifier and a numeric type that defaults to 0 when the two-argument
	 * constructor is used.
	 */
	public static class TagBean {
		public String name;
		public String id;
		public int type = 0;

		public TagBean(String name, String id) {
			this.name = name;
			this.id = id;
		}

		public TagBean(String name, String id, int type) {
			this.name = name;
			this.id = id;
			this.type = type;
		}
	}
	

	
	private class ViewHolder {
		private TextView recommendTag;
	}

}
