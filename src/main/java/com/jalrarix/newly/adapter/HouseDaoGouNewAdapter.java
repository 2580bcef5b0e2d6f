/*
 * Renders HouseNews entries through a list-view adapter as a one-line title with an optional
 * two-line description. It reuses a shared sale-info layout whose unused parts are hidden on every
 * bind.
 */
package com.jalrarix.newly.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newly.R;
import com.jalrarix.taofang.net.model.HouseNews;

public class HouseDaoGouNewAdapter extends BaseListAdapter<HouseNews> {
    private LayoutInflater inflater;

    public HouseDaoGouNewAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vholder = null;
        // Child views are looked up once per inflated row and cached in the tag; a recycled row
        // takes its holder from the tag.
        if (convertView == null) {
            // Inflates with a null parent, so layout params declared on the XML root are not
            // applied.
            convertView = inflater.inflate(R.layout.item_list_house_sale_info_new, null);
            vholder = new ViewHolder();
            vholder.txt_sale_title = (TextView) convertView.findViewById(R.id.txt_sale_title);
            vholder.txt_sale_info_title = (TextView) convertView.findViewById(R.id.txt_sale_info_title);
            vholder.txt_sale_info = (TextView) convertView.findViewById(R.id.txt_sale_info);
            vholder.txt_link = (TextView) convertView.findViewById(R.id.txt_link);
            vholder.vDescLay = (LinearLayout) convertView.findViewById(R.id.lay_desc);
            vholder.line = (LinearLayout) convertView.findViewById(R.id.line);
            vholder.divider_line_1 = convertView.findViewById(R.id.divider_line_1);
            convertView.setTag(vholder);
        } else {
            vholder = (ViewHolder) convertView.getTag();
        }
        // Line limits, ellipsis and the visibility of the unused views are reapplied on every
        // call, so recycled rows look the same. Sale title, link and line stay hidden, and the
        // divider stays shown.
        vholder.txt_sale_info_title.setMaxLines(1);
        vholder.txt_sale_info_title.setEllipsize(TextUtils.TruncateAt.END);
        vholder.txt_sale_info.setMaxLines(2);
        vholder.txt_sale_info.setEllipsize(TextUtils.TruncateAt.END);
        vholder.txt_sale_title.setVisibility(View.GONE);
        vholder.txt_link.setVisibility(View.GONE);
        vholder.line.setVisibility(View.GONE);
        vholder.divider_line_1.setVisibility(View.VISIBLE);

        HouseNews house = (HouseNews) getItem(position);
        vholder.txt_sale_info_title.setText(house.getTitle());
        // The description block is hidden when the description is null or empty, and shown again
        // otherwise, which resets recycled rows.
        if (!TextUtils.isEmpty(house.getDescription())) {
            vholder.vDescLay.setVisibility(View.VISIBLE);
            vholder.txt_sale_info.setText(house.getDescription());
        } else {
            vholder.vDescLay.setVisibility(View.GONE);
        }
        return convertView;
    }


    private static class ViewHolder {
        TextView txt_sale_title;
        LinearLayout line;
        TextView txt_sale_info_title;
        TextView txt_sale_info;
        LinearLayout vDescLay;
        TextView txt_link;
        View divider_line_1;
    }
}
