/*
 * Binds house cards for a topic page from string maps, in one of two modes fixed at construction.
 * NEW_HOUSE_DETAIL hides the resold block and formats the price with the new-house unit string.
 * Any other value shows the block and uses the house_price format. Each bind resets the parts of a
 * recycled row that vary per item: discount visibility, price text and the sell-point tags.
 */
package com.jalrarix.newhouse.ui.news.adapter;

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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.LinkedHashMap;

public class TopicHouseDetailAdapter extends
        BaseListAdapter<LinkedHashMap<String, String>> {
    
    public final static int NEW_HOUSE_DETAIL = 1;
    public final static int RESOLD_HOUSE_DETAIL = 2;
    /**
     * Compared only with NEW_HOUSE_DETAIL, so RESOLD_HOUSE_DETAIL and any other value behave the
     * same.
     */
    private int mHouseType;

    public TopicHouseDetailAdapter(Context context, int houseType) {
        super(context);
        this.mHouseType = houseType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_house_detail, null);
            holder.imageView = (HouseDraweeView) convertView.findViewById(R.id.house_img);
            holder.houseName = (TextView) convertView.findViewById(R.id.house_name);
            holder.housePrice = (TextView) convertView.findViewById(R.id.house_price);
            holder.houseDiscount = (TextView) convertView.findViewById(R.id.house_discount);
            holder.houseFeature = (FlowLayout) convertView.findViewById(R.id.house_sell_point);
            holder.resoldHouseLayout = (RelativeLayout) convertView.findViewById(R.id.resold_house_layout);
            holder.houseBlockName = (TextView) convertView.findViewById(R.id.resold_house_block);
            holder.houseFlats = (TextView) convertView.findViewById(R.id.resold_house_flats);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Keys read below are imgUrl, houseName, price, street, blockshowname, unit, area,
        // promotion and sellPoint.
        LinkedHashMap<String, String> map = list.get(position);

        // 二手房房源显示
        if(mHouseType == NEW_HOUSE_DETAIL){
            holder.resoldHouseLayout.setVisibility(View.GONE);
        } else{
            holder.resoldHouseLayout.setVisibility(View.VISIBLE);
        }

        // The image is stretched to the view's bounds, and bg_default_ad is the placeholder until
        // the URL loads.
        holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.imageView.setImageUrl(map.get("imgUrl"));
        holder.imageView.setDefaultImageResId(R.drawable.bg_default_ad);

        // Made visible before the promotion check, because an earlier item without a promotion may
        // have hidden it on this recycled row.
        holder.houseDiscount.setVisibility(View.VISIBLE);

        if(!TextUtils.isEmpty(map.get("houseName"))){
            holder.houseName.setText(map.get("houseName"));
        }

        if(!TextUtils.isEmpty(map.get("price"))){
            String price = null;
            if (mHouseType == NEW_HOUSE_DETAIL) {
                // The price value fills the format string of the chosen resource. An empty price
                // shows the no-price string instead, in both modes.
                price = String.format(context.getString(R.string.topic_house_price_unit), map.get("price"));
            } else {
                price = String.format(context.getString(R.string.house_price), map.get("price"));
            }
            holder.housePrice.setText(price);
        } else{
            holder.housePrice.setText(R.string.no_topic_house_price);
        }

        // Street and block name are joined with a space, and unit and area below are joined with a
        // space and a ㎡ suffix. Both lines are filled in either mode.
        holder.houseBlockName.setText(map.get("street") + " " + map.get("blockshowname"));

        holder.houseFlats.setText(map.get("unit") + " " + map.get("area") + "㎡");

        if(!TextUtils.isEmpty(map.get("promotion"))){
            holder.houseDiscount.setText(map.get("promotion"));
        } else{
            holder.houseDiscount.setVisibility(View.GONE);
        }

        // Clears the previous item's tags before adding this item's, so tags never pile up on a
        // recycled row.
        holder.houseFeature.removeAllViewsInLayout();

        if(!TextUtils.isEmpty(map.get("sellPoint"))){
            // Sell points are split on the ideographic comma, and each one gets its own inflated
            // tag view. For example, "A、B" gives two tags.
            String[] array = TextUtils.split(map.get("sellPoint"), "、");
            for(String string : array){
                View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                textView.setText(string);
                holder.houseFeature.addView(view);
            }
        }

        return convertView;
    }
    
    private class ViewHolder{

        /** 楼盘图片 */
        public HouseDraweeView imageView;

        /** 楼盘名称 */
        public TextView houseName;

        /** 楼盘价格 */
        public TextView housePrice;

        /** 二手房 栋座 */
        public TextView houseBlockName;

        /** 二手房 户型 */
        public TextView houseFlats;

        /** 楼盘促销标签 */
        public TextView houseDiscount;

        /** 卖点 */
        public FlowLayout houseFeature;

        /** 二手房房源容器 */
        public RelativeLayout resoldHouseLayout;
    }
}
