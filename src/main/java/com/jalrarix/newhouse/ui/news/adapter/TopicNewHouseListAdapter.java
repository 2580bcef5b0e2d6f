/*
 * Binds new-house list rows for a topic page from string maps. getView fills name, address,
 * district and price, and picks a price unit from price_more. It shows the pn_yhword text as a
 * discount line when present, and maps salestat_name to one of six badge styles by comparing it
 * with string resources. The isShowPic flag, set only by the boolean constructor, decides whether
 * the logo is loaded.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

import java.util.LinkedHashMap;

public class TopicNewHouseListAdapter extends BaseListAdapter<LinkedHashMap<String, String>> {

    /**
     * The current row's map. It is overwritten on every getView call and only read within that
     * call.
     */
    private LinkedHashMap<String, String> hashMap;

    private boolean isShowPic;

    public TopicNewHouseListAdapter(Context context, boolean isShowPic) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.isShowPic = isShowPic;
    }

    /**
     * The type argument is not stored, and isShowPic keeps its default of false, so rows from this
     * constructor do not load logos.
     */
    public TopicNewHouseListAdapter(Context context, String type) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	 ViewHolder holder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.item_topic_new_house, null);
            holder = new ViewHolder();
            holder.mHouseName = (TextView) convertView.findViewById(R.id.h_name);
            holder.mHousePic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.mHouseAddress = (TextView) convertView.findViewById(R.id.h_project_address);
            holder.mHousePrice = (TextView) convertView.findViewById(R.id.h_price);
            holder.mHouseSaleState = (TextView) convertView.findViewById(R.id.h_sale_state);
            holder.mHouseDist = (TextView) convertView.findViewById(R.id.h_dist);
            holder.mHouseDiscountInfo = (TextView) convertView.findViewById(R.id.h_discount_info);
            holder.mHouseHotWords = (TextView) convertView.findViewById(R.id.house_hot_words);
            holder.mHouseFeatureLayout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            holder.mItemIcon1 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon1);
            holder.mItemIcon2 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon2);
            holder.mItemIcon3 = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon3);
            // 隐藏三个图标
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);
            convertView.setTag(holder);
        }else{
        	holder = (ViewHolder) convertView.getTag();
        }
        // Keys read are itemname, logo, loc, dist_name, price, price_more, pn_yhword and
        // salestat_name.
        hashMap = (LinkedHashMap<String, String>) getItem(position);
        holder.mHouseName.setText(hashMap.get("itemname"));
        // Default and error images are set on every bind, so a missing or failed load falls back
        // to bg_default_ad.
        holder.mHousePic.setDefaultImageResId(R.drawable.bg_default_ad);
        holder.mHousePic.setErrorImageResId(R.drawable.bg_default_ad);
        if(isShowPic){
            holder.mHousePic.setImageUrl(hashMap.get("logo"),false);
        }
        holder.mHouseAddress.setText(hashMap.get("loc"));
        holder.mHouseDist.setText(hashMap.get("dist_name"));
        // A missing, empty or "0" price shows the no-price text, so a zero is never shown with a
        // unit.
        if(TextUtils.isEmpty(hashMap.get("price")) || "0".equals(hashMap.get("price"))){
            holder.mHousePrice.setText(R.string.text_pub_no_price);
        }else{
            // Only the unit is taken from price_more: if it contains "元/㎡" or "万元/套" that unit is
            // used, empty falls back to "元/㎡", and anything else is appended as is. For example,
            // price "12000" with price_more "12,000元/㎡" shows "12000元/㎡". A missing price_more
            // counts as empty.
            String unitPrice = TextUtils.isEmpty(hashMap.get("price_more")) ? "" : hashMap.get("price_more").replace(",", "");
            String stringPrice = unitPrice;
            if (TextUtils.isEmpty(unitPrice)) {
                stringPrice = "元/㎡";
            } else if (unitPrice.contains("元/㎡")) {
                stringPrice = "元/㎡";
            } else if(unitPrice.contains("万元/套")) {
                stringPrice = "万元/套";
            } 
            holder.mHousePrice.setText(hashMap.get("price")+stringPrice);
        }
        
        // The literal string "null" is treated like an empty value. In both branches the feature
        // layout and hot-word view stay hidden, and only the discount line changes.
        if(TextUtils.isEmpty(hashMap.get("pn_yhword")) ||"null".equals(hashMap.get("pn_yhword") )){
        	holder.mHouseFeatureLayout.setVisibility(View.GONE);
        	holder.mHouseHotWords.setVisibility(View.GONE);
        	holder.mHouseDiscountInfo.setVisibility(View.GONE);
        }else{
        	holder.mHouseDiscountInfo.setVisibility(View.VISIBLE);
        	holder.mHouseFeatureLayout.setVisibility(View.GONE);
        	holder.mHouseHotWords.setVisibility(View.GONE);
        	holder.mHouseDiscountInfo.setText(hashMap.get("pn_yhword"));
        }
        
        // The sale state must equal one of six string resources exactly. Any other value, or none
        // at all, hides the badge. Each match sets a background and shows the matching resource
        // text through setSaleStatus.
        if (!TextUtils.isEmpty(hashMap.get("salestat_name"))) {
            String salestae = hashMap.get("salestat_name");
            holder.mHouseSaleState.setVisibility(View.VISIBLE);
            if (salestae.equals(context.getResources().getString(R.string.text_newhouse_sall_out))) {
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            } else if(salestae.equals(context.getResources().getString(R.string.text_newhouse_new))) {
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_newhouse, R.string.text_newhouse_new);
            } else if(salestae.equals(context.getResources().getString(R.string.text_newhouse_new_directly))) {
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            } else if(salestae.equals(context.getResources().getString(R.string.text_newhouse_selling))) {
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_selling, R.string.text_newhouse_selling);
            } else if(salestae.equals(context.getResources().getString(R.string.text_newhouse_land))) {
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_land, R.string.text_newhouse_land);
            } else if(salestae.equals(context.getResources().getString(R.string.text_newhouse_last))) {
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_endhouse, R.string.text_newhouse_last);
            } else {
                holder.mHouseSaleState.setVisibility(View.GONE);
            }
        }else{
            holder.mHouseSaleState.setVisibility(View.GONE);
        }
        // The icons are hidden again on every bind, not only at inflation, so a recycled row never
        // shows them.
        holder.mItemIcon1.setVisibility(View.INVISIBLE);
        holder.mItemIcon2.setVisibility(View.INVISIBLE);
        holder.mItemIcon3.setVisibility(View.INVISIBLE);
        return convertView;
    }

    /**
     * Applies the badge background and text, then 3dp of horizontal padding converted to pixels.
     * The padding comes after the background because setting a background drawable can replace the
     * view's padding with the drawable's own.
     */
    private void setSaleStatus(TextView tv, int bgResId, int textResId) {
        tv.setBackgroundResource(bgResId);
        tv.setText(textResId);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }
    
    /**
     * Created in both constructors and used by getView to inflate item_topic_new_house.
     */
    private LayoutInflater inflater;
    private class ViewHolder {
        TextView mHouseName;
        HouseDraweeView mHousePic;
        TextView mHousePrice;
        TextView mHouseSaleState;//销售状态
        TextView mHouseAddress;//位置
        TextView mHouseDist;//区域
        TextView mHouseDiscountInfo;//楼盘特殊信息
        TextView mHouseHotWords;//热卖
        LinearLayout mHouseFeatureLayout;//房源卖点
        ImageView mItemIcon1;
        ImageView mItemIcon2;
        ImageView mItemIcon3;
    }
}
