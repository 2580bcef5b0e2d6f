/*
 * Shows each article item as a single line of title text in a reusable row whose holder is kept in
 * the view tag.
 */
package com.jalrarix.newhouse.ui.fangboshi.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.taofang.net.model.BkData;

public class FbsWikiPurchaseAdapter extends BaseListAdapter<BkData.BkItem> {

	private LayoutInflater inflater;

	public FbsWikiPurchaseAdapter(Context context) {
		super(context);
		inflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewGroup) {
		ViewHolder vh;
		if(view==null){
			// Inflating with the parent and false gives the row layout parameters from the parent
			// without attaching it, so the list can attach it itself.
			view = inflater.inflate(R.layout.item_fbs_wiki_purchase, viewGroup, false);
			vh = new ViewHolder();
			vh.item_popup_menu_list_text = (TextView) view.findViewById(R.id.item_popup_menu_list_text);
			vh.line1 = view.findViewById(R.id.line1);
			view.setTag(vh);
		}else{
			vh = (ViewHolder) view.getTag();
		}

		BkData.BkItem bkItem = getItem(pos);

		vh.item_popup_menu_list_text.setText(bkItem.getTitle());
		return view;
	}

	class ViewHolder{
		public TextView item_popup_menu_list_text;
		public View line1;
	}
}
