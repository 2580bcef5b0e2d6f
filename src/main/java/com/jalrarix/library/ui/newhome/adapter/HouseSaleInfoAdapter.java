/*
 * Lists sale updates in a ListView, each row showing the update date as its title, the summary,
 * and an underlined link when the entry has links. Tapping the link opens UrlGetActivity on the
 * first link's address with sharing turned off. Row views are cached in a ViewHolder stored as the
 * row's tag.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.newhouse.model.SaleInfo;

public class HouseSaleInfoAdapter extends BaseListAdapter<SaleInfo> {

    private LayoutInflater inflater;

    public HouseSaleInfoAdapter(Context context) {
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SaleInfo saleInfo = getItem(position);
        // TimeUtil turns addtime into a year-month-day date string using the given pattern.
        holder.txt_sale_title.setText(TimeUtil.toDateWithFormat(saleInfo.getAddtime(), "yyyy年MM月dd日"));
        holder.txt_sale_info.setText(saleInfo.getSummary());
        // Only the first link is shown. A null or empty link list hides the link view, and any
        // listener from an earlier bind stays on the hidden view.
        if (saleInfo.getLinks() != null && !saleInfo.getLinks().isEmpty()) {
            holder.txt_link.setText(saleInfo.getLinks().get(0).getTitle());
            holder.txt_link.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The lambda captures this bind's entry and each bind replaces the listener, so a
            // recycled row opens its current entry's link.
            holder.txt_link.setOnClickListener(view -> {
                Intent intent = new Intent(context, UrlGetActivity.class);
                intent.putExtra(UrlGetActivity.INTENT_URL, saleInfo.getLinks().get(0).getLink());
                intent.putExtra(UrlGetActivity.INTENT_NO_SHARE, true);
                context.startActivity(intent);
            });
            holder.txt_link.setVisibility(View.VISIBLE);
        } else {
            holder.txt_link.setVisibility(View.GONE);
        }
        return convertView;
    }


    private static class ViewHolder {
        TextView txt_sale_title;
        TextView txt_sale_info;
        TextView txt_link;
    }
}
