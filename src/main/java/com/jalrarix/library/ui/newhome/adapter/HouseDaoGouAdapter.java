/*
 * Fills a ListView with house news items. It reuses the sale-info row layout but shows only the
 * title and, when present, a description. Views are looked up once per new row and kept in a
 * ViewHolder stored as the row's tag, so recycled rows skip the findViewById calls.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.taofang.net.model.HouseNews;

public class HouseDaoGouAdapter extends BaseListAdapter<HouseNews> {

    private LayoutInflater inflater;

    public HouseDaoGouAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_house_sale_info, null);
            holder = new ViewHolder();
            holder.txt_sale_title = (TextView) convertView.findViewById(R.id.txt_sale_title);
            holder.txt_sale_info = (TextView) convertView.findViewById(R.id.txt_sale_info);
            holder.txt_link = (TextView) convertView.findViewById(R.id.txt_link);
            holder.vDescLay = convertView.findViewById(R.id.lay_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Line limits are applied on every bind: the title is cut to one line and the description
        // to two, each ending with an ellipsis.
        holder.txt_sale_title.setMaxLines(1);
        holder.txt_sale_title.setEllipsize(TextUtils.TruncateAt.END);

        holder.txt_sale_info.setMaxLines(2);
        holder.txt_sale_info.setEllipsize(TextUtils.TruncateAt.END);

        // The shared layout's link text is never used here, so it is always hidden.
        holder.txt_link.setVisibility(View.GONE);
        HouseNews houseNews = getItem(position);
        holder.txt_sale_title.setText(houseNews.getTitle());
        if (!TextUtils.isEmpty(houseNews.getDescription())) {
            holder.vDescLay.setVisibility(View.VISIBLE);
            holder.txt_sale_info.setText(houseNews.getDescription());
        } else {
            // When the description is null or empty, the whole description container is hidden;
            // its old text stays in place but is not visible.
            holder.vDescLay.setVisibility(View.GONE);
        }
        return convertView;
    }

    private static class ViewHolder {

        TextView txt_sale_title;
        TextView txt_sale_info;
        TextView txt_link;

        LinearLayout vDescLay;
    }

}
