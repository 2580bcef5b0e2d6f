/*
 * Shows each article in a simple list as a single text line taken from its title, reusing row
 * views through a tagged holder.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.BkData;

public class FbsWikiPurchaseAdapter extends BaseListAdapter<BkData.BkItem> {

    private LayoutInflater inflater;

    public FbsWikiPurchaseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {


            // Inflating with the parent but not attaching it applies the row's XML layout params
            // while leaving the list to add the view.
            convertView = inflater.inflate(R.layout.item_fbs_wiki_purchase, parent, false);
            holder = new ViewHolder();
            holder.item_popup_menu_list_text = (TextView) convertView.findViewById(R.id.item_popup_menu_list_text);
            holder.line1=convertView.findViewById(R.id.line1);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the title is bound; the rest of the row is left as inflated.
        BkData.BkItem item = getItem(position);
        holder.item_popup_menu_list_text.setText(item.getTitle());
        return convertView;
    }

    class ViewHolder {
        public TextView item_popup_menu_list_text;
        public View line1;
    }
}
