/*
 * Binds resold-house list rows for a topic page from string maps. Each row shows a picture, a
 * title taken from address, the layout, area, price and location, and a row of feature tags.
 * Pictures load only when isShowPic is set and the map has a pic URL.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.view.layout.FlowLayout;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.LinkedHashMap;

public class TopicResoldHouseListAdapter extends BaseListAdapter<LinkedHashMap<String, String>> {

    private boolean isShowPic;

    public TopicResoldHouseListAdapter(Context context, boolean isShowPic) {
        super(context);
        this.isShowPic=isShowPic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            holder=new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_second_house, null);
            holder.mHousePic=(HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.mHousetTitle=(TextView) convertView.findViewById(R.id.h_name);
            holder.mHouseApartment=(TextView) convertView.findViewById(R.id.h_apartment);
            holder.mHouseArea=(TextView) convertView.findViewById(R.id.h_buildarea);
            holder.mHousePrice=(TextView) convertView.findViewById(R.id.h_price);
            holder.mHouseAddress=(TextView) convertView.findViewById(R.id.h_project_address);
            holder.mHouseFeature=(FlowLayout) convertView.findViewById(R.id.feature_tag_layout);
            convertView.setTag(holder);
        }else{
            holder=(ViewHolder) convertView.getTag();
        }
        // Keys read are pic, address, apartment, buildarea, price, blockshowname, street and
        // feature.
        LinkedHashMap<String, String> hashMap=list.get(position);
        // A picture is loaded only when a URL exists and pictures are on; otherwise the default
        // image is shown.
        if(!TextUtils.isEmpty(hashMap.get("pic")) && isShowPic){
            holder.mHousePic.setImageUrl(hashMap.get("pic"), false);
        }else{
            holder.mHousePic.setImageResource(R.drawable.bg_default_img_detail);
        }
        // Default and error images are reset on every bind, so a failed load shows the same
        // placeholder as the no-picture case.
        holder.mHousePic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mHousePic.setErrorImageResId(R.drawable.bg_default_img_detail);
        holder.mHousetTitle.setText(hashMap.get("address"));
        holder.mHouseApartment.setText(hashMap.get("apartment"));
        holder.mHouseArea.setText(hashMap.get("buildarea"));
        // The currency sign ￥ is stripped from the price, so "￥120" shows "120". The price key
        // must be present, because replace is called on the value directly.
        holder.mHousePrice.setText(hashMap.get("price").replace("￥", ""));
        // Block name and street are joined with a single space.
        holder.mHouseAddress.setText(hashMap.get("blockshowname")+" "+hashMap.get("street"));
        // An empty feature only hides the tag row. Old tags are removed only when new ones are
        // added, and while the row is hidden it keeps them out of sight.
        if (TextUtils.isEmpty(hashMap.get("feature"))) {
            holder.mHouseFeature.setVisibility(View.GONE);
        }else{
            holder.mHouseFeature.setVisibility(View.VISIBLE);
            String houseChara = hashMap.get("feature");
            holder.mHouseFeature.removeAllViews();
            // Split on the ideographic comma. For example, "A、B、C" gives three tag views inflated
            // from view_feature_tag.
            String[] charas = houseChara.split("、");
            for(String chara : charas){
                View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag, null);
                TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                textView.setText(chara);
                holder.mHouseFeature.addView(view);
            }
        }
        return convertView;
    }

    private class ViewHolder {
        public HouseDraweeView mHousePic;
        public TextView mHouseAddress;
        public TextView mHouseApartment;
        public TextView mHouseArea;
        public TextView mHousetTitle;
        public TextView mHousePrice;
        public FlowLayout mHouseFeature;
    }
}
