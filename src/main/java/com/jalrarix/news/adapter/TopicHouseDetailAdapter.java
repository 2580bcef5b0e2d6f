/*
 * Binds topic house items, each a LinkedHashMap of string fields, into list rows for either new or
 * resold houses, chosen once by the house type given to the constructor. getView inflates a row
 * and caches its child views in a ViewHolder stored as the view tag, so recycled rows skip the
 * lookups. Each bind rewrites state the previous item may have left behind: the visibility of the
 * resold block and the discount, and the selling-point tags.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.R;

import java.util.LinkedHashMap;

public class TopicHouseDetailAdapter extends BaseListAdapter<LinkedHashMap<String, String>> {
    public static final int NEW_HOUSE_DETAIL = 1;
    public static final int RESOLD_HOUSE_DETAIL = 2;
    /**
     * Compared only against NEW_HOUSE_DETAIL, so RESOLD_HOUSE_DETAIL or any other value shows the
     * resold block and uses the resold price template.
     */
    private int mHouseType;

    public TopicHouseDetailAdapter(Context context, int houseType) {
        super(context);
        mHouseType = houseType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_house_detail, null);
            holder.imageView = (HouseDraweeView) convertView
                    .findViewById(R.id.house_img);
            holder.houseName = (TextView) convertView
                    .findViewById(R.id.house_name);
            holder.housePrice = (TextView) convertView
                    .findViewById(R.id.house_price);
            holder.houseDiscount = (TextView) convertView
                    .findViewById(R.id.house_discount);
            holder.houseFeature = (FlowLayout) convertView
                    .findViewById(R.id.house_sell_point);
            holder.resoldHouseLayout = (RelativeLayout) convertView.findViewById(R.id.resold_house_layout);
            holder.houseBlockName = (TextView) convertView.findViewById(R.id.resold_house_block);
            holder.houseFlats = (TextView) convertView.findViewById(R.id.resold_house_flats);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinkedHashMap<String, String> map = list.get(position);

        // The resold layout holds the street, block, unit and area lines; new-house rows hide it,
        // though those texts are still filled in below.
        if(mHouseType==NEW_HOUSE_DETAIL){
            holder.resoldHouseLayout.setVisibility(View.GONE);
        }else{
            holder.resoldHouseLayout.setVisibility(View.VISIBLE);
        }

        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imageView.setImageUrl(map.get("imgUrl"));
        holder.imageView.setDefaultImageResId(R.drawable.bg_default_ad);
        // Reset to visible on every bind because a recycled row may have been hidden by an earlier
        // item that had no promotion.
        holder.houseDiscount.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(map.get("houseName"))) {
            holder.houseName.setText(map.get("houseName"));
        }
        // The raw price string is the only format argument: new houses use the topic unit
        // template, and other types use the house price template. An empty or missing price shows
        // the fixed no-price text instead.
        if (!TextUtils.isEmpty(map.get("price"))) {
            String price;
            if(mHouseType == NEW_HOUSE_DETAIL){
                price = String.format(context.getString(R.string.topic_house_price_unit), map.get("price"));
            }else{
                price = String.format(context.getString(R.string.house_price), map.get("price"));
            }
            holder.housePrice.setText(price);
        } else {
            holder.housePrice.setText(R.string.no_topic_house_price);
        }
        holder.houseBlockName.setText(map.get("street")+" "+map.get("blockshowname"));
        holder.houseFlats.setText(map.get("unit")+" "+map.get("area")+"㎡");
        if (!TextUtils.isEmpty(map.get("promotion"))) {
            holder.houseDiscount.setText(map.get("promotion"));
        } else {
            holder.houseDiscount.setVisibility(View.GONE);
        }
        // Tags from the row's previous item are cleared before the new ones are added; otherwise
        // they would pile up on recycled rows.
        holder.houseFeature.removeAllViewsInLayout();
        if(!TextUtils.isEmpty(map.get("sellPoint"))){
            // The selling points arrive as one string split on the ideographic comma, so "A、B"
            // gives two tags, each in a freshly inflated tag view.
            String[] sellPoint = TextUtils.split(map.get("sellPoint"), "、");
            for (String point:sellPoint) {
                View text = LayoutInflater.from(context).inflate(
                        R.layout.view_feature_tag, null);
                TextView textView = ((TextView)text.findViewById(R.id.feature_tag_text));
                textView.setText(point);
                holder.houseFeature.addView(text);
            }
        }

        return convertView;
    }

    /**
     * Holds the child views looked up once per inflated row; it is stored as the row's tag and
     * read back when the row is reused.
     */
    private class ViewHolder {
        public HouseDraweeView imageView;
        public TextView houseName;
        public TextView housePrice;
        public TextView houseDiscount;
        public FlowLayout houseFeature;
        public RelativeLayout resoldHouseLayout;
        public TextView houseBlockName;
        public TextView houseFlats;
    }
}
