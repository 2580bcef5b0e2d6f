/*
 * Binds second-hand house items, each a LinkedHashMap of string fields, into list rows, reusing
 * rows through a ViewHolder kept in the view tag. Each bind fills in the picture, a title taken
 * from the address field, the layout, area, price and a block-and-street line. It then rebuilds
 * the feature tags from one string split on the ideographic comma.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.R;

import java.util.LinkedHashMap;

public class TopicResoldHouseListAdapter extends BaseListAdapter<LinkedHashMap<String, String>> {

    /**
     * Set only by the constructor; when false, every row loads the empty URL and shows its
     * placeholder.
     */
    private boolean isShowPic;

    public TopicResoldHouseListAdapter(Context context, boolean isShowPic) {
        super(context);
        this.isShowPic = isShowPic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_second_house, null);
            holder.mHousePic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.mHousetTitle = (TextView) convertView.findViewById(R.id.h_name);
            holder.mHouseApartment = (TextView) convertView.findViewById(R.id.h_apartment);
            holder.mHouseArea = (TextView) convertView.findViewById(R.id.h_buildarea);
            holder.mHousePrice = (TextView) convertView.findViewById(R.id.h_price);
            holder.mHouseAddress = (TextView) convertView.findViewById(R.id.h_project_address);
            holder.mHouseFeature = (FlowLayout) convertView.findViewById(R.id.feature_tag_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LinkedHashMap<String, String> map = list.get(position);

        // An empty URL or disabled pictures load an empty URL, so the recycled row shows its
        // placeholder instead of its old image.
        if (!TextUtils.isEmpty(map.get("pic")) && isShowPic) {
            holder.mHousePic.setImageUrl(map.get("pic"), false);
        } else {
            holder.mHousePic.setImageUrl("", false);
        }

        // The placeholder and the error image are both the default detail image.
        holder.mHousePic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mHousePic.setErrorImageResId(R.drawable.bg_default_img_detail);

        holder.mHousetTitle.setText(map.get("address"));
        holder.mHouseApartment.setText(map.get("apartment"));
        holder.mHouseArea.setText(map.get("buildarea"));
        // The yuan sign is stripped from the price text before it is shown; all other characters
        // pass through unchanged.
        holder.mHousePrice.setText(map.get("price").replace("￥", ""));
        // The block name comes before the street here, so block "B1" and street "Main" show as "B1
        // Main".
        holder.mHouseAddress.setText(map.get("blockshowname") + " " + map.get("street"));

        // With no feature text the tag layout is only hidden, not cleared; its old tags are
        // removed only at the next non-empty bind.
        if (TextUtils.isEmpty(map.get("feature"))) {
            holder.mHouseFeature.setVisibility(View.GONE);
        } else {
            String feature = map.get("feature");
            holder.mHouseFeature.setVisibility(View.VISIBLE);
            holder.mHouseFeature.removeAllViews();
            // Each piece becomes its own inflated tag view, so "A、B" gives two tags.
            String[] featureArr = feature.split("、");
            for (String tag : featureArr) {
                View text = LayoutInflater.from(context).inflate(
                        R.layout.view_feature_tag, null);
                ((TextView)text.findViewById(R.id.feature_tag_text)).setText(tag);

                holder.mHouseFeature.addView(text);
            }
        }

        return convertView;
    }

    private class ViewHolder {
        public TextView mHousetTitle;
        public TextView mHouseApartment;
        public TextView mHouseArea;
        public TextView mHousePrice;
        public TextView mHouseAddress;
        public FlowLayout mHouseFeature;
        public HouseDraweeView mHousePic;
    }

}
