/*
 * Binds each SellList item to a row of cfj_sell_item showing a picture, the address, a
 * room/hall/area line, a price and a strip of comma-separated feature tags. getView inflates a row
 * and caches its child views in a ViewHolder stored as the row tag only when no convertView is
 * supplied. On every call it rebinds each field and sets both the visible and hidden states
 * explicitly, so a reused row never keeps the look of the item it showed before.
 */
package com.jalrarix.library.ui.chafangjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.views.OneLineLayout;
import com.jalrarix.taofang.net.model.SellList;

public class SellHouseAdapter extends BaseListAdapter<SellList> {

    private LayoutInflater inflater;

    private Context context;

    public SellHouseAdapter(Context context) {
        super(context);
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SellList sellList = getItem(position);

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.cfj_sell_item, parent, false);
            holder = new ViewHolder();
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_type = (TextView) convertView.findViewById(R.id.h_type);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.divider = convertView.findViewById(R.id.divider);
            holder.feature_tag_layout = (OneLineLayout) convertView.findViewById(R.id.feature_tag_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        //处理最后一个divider
        if ((position + 1) == getCount()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        holder.h_pic.setImageUrl(sellList.getPic1());
        holder.h_name.setText(sellList.getAddress());
        // For example, room 3, hall 2 and buildarea 89 give "3室2厅 89㎡".
        holder.h_type.setText(String.format("%s室%s厅 %s㎡", sellList.getRoom(), sellList.getHall(), sellList.getBuildarea()));
        holder.h_price.setText(String.valueOf(sellList.getPrice()));

        if (TextUtils.isEmpty(sellList.getFeature())) {
            holder.feature_tag_layout.setVisibility(View.GONE);
        } else {
            // A reused row still holds the previous item's tag views, so they are removed before
            // the new ones are added.
            holder.feature_tag_layout.removeAllViews();
            // Empty pieces are skipped in the loop below, so "a,,b" splits into three pieces but
            // adds only two tag views.
            String[] featureTags = TextUtils.split(sellList.getFeature(), ",");
            if (featureTags != null && featureTags.length > 0) {
                holder.feature_tag_layout.setVisibility(View.VISIBLE);
                for (String featureTag : featureTags) {
                    if (!TextUtils.isEmpty(featureTag)) {
                        View tagView = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                        TextView textView = (TextView) tagView.findViewById(R.id.feature_tag_text);
                        textView.setText(featureTag);
                        holder.feature_tag_layout.addView(tagView);
                    }
                }
            } else {
                holder.feature_tag_layout.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    /**
     * Caches the row's child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        public HouseDraweeView h_pic;
        public TextView h_type;
        public TextView h_name;
        public TextView h_price;
        public View divider;
        public OneLineLayout feature_tag_layout;
    }
}
