/*
 * Binds new-house listing items, each a LinkedHashMap of string fields, into list rows, and loads
 * the picture only when the adapter was built with pictures turned on. getView reuses rows through
 * a ViewHolder kept in the view tag. It then fills in the name, address, district, a price with a
 * derived unit, a discount line and a sale-state badge. The badge style comes from matching the
 * sale-state text against string resources and passing the chosen drawable and text to
 * setSaleStatus.
 */
package com.jalrarix.news.adapter;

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
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.news.R;

import java.util.LinkedHashMap;

public class TopicNewHouseListAdapter extends BaseListAdapter<LinkedHashMap<String, String>> {

    /**
     * Overwritten with the current item on each getView call, so it holds only the most recently
     * bound item.
     */
    private LinkedHashMap<String, String> hashMap;
    /**
     * Left false by the string constructor, so only the boolean constructor can turn picture
     * loading on.
     */
    private boolean isShowPic;
    private LayoutInflater inflater;

    /**
     * This constructor sets up the inflater only; pictures stay off for an adapter built this way.
     */
    public TopicNewHouseListAdapter(Context context, String newhousel) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    public TopicNewHouseListAdapter(Context context, boolean isShowPic) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.isShowPic = isShowPic;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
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

            // The three icons start invisible here and are set invisible again on every bind, so
            // no path in this adapter shows them.
            holder.mItemIcon1.setVisibility(View.INVISIBLE);
            holder.mItemIcon2.setVisibility(View.INVISIBLE);
            holder.mItemIcon3.setVisibility(View.INVISIBLE);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        hashMap = (LinkedHashMap<String, String>) getItem(position);

        holder.mHouseName.setText(hashMap.get("itemname"));
        // The placeholder and error images are set on every bind; when pictures are off, the view
        // is given no URL here.
        holder.mHousePic.setDefaultImageResId(R.drawable.bg_default_ad);
        holder.mHousePic.setErrorImageResId(R.drawable.bg_default_ad);
        if (isShowPic) {
            holder.mHousePic.setImageUrl(hashMap.get("logo"), false);
        }

        holder.mHouseAddress.setText(hashMap.get("loc"));
        holder.mHouseDist.setText(hashMap.get("dist_name"));
        // A price of "0" is treated like a missing one and shows the no-price text.
        if (!TextUtils.isEmpty(hashMap.get("price")) && !"0".equals(hashMap.get("price"))) {
            String price_more = hashMap.get("price_more");
            final String suffix;
            // Commas are stripped from the unit text before matching, so "1,200万元/套" becomes
            // "1200万元/套".
            if (null != price_more) {
                price_more = price_more.replace(",", "");
            }
            // With no unit text the suffix falls back to per square metre. Text containing the
            // per-square-metre or per-unit marker is reduced to that marker, and any other text is
            // appended whole. For example, price "15000" with unit text "约元/㎡" gives "15000元/㎡".
            if (TextUtils.isEmpty(price_more)) {
                suffix = "元/㎡";
            } else {
                if (price_more.contains("元/㎡")) {
                    suffix = "元/㎡";
                } else if (price_more.contains("万元/套")) {
                    suffix = "万元/套";
                } else {
                    suffix = price_more;
                }
            }
            holder.mHousePrice.setText(hashMap.get("price")+suffix);
        } else {
            holder.mHousePrice.setText(R.string.text_pub_no_price);
        }

        // 优惠信息
        if (!TextUtils.isEmpty(hashMap.get("pn_yhword"))&&!"null".equals(hashMap.get("pn_yhword"))){
            // The discount text shows only when it is non-empty and is not the literal string
            // "null"; in both branches the feature tag layout and the hot words stay hidden.
            holder.mHouseDiscountInfo.setVisibility(View.VISIBLE);
            holder.mHouseFeatureLayout.setVisibility(View.GONE);
            holder.mHouseHotWords.setVisibility(View.GONE);
            holder.mHouseDiscountInfo.setText(hashMap.get("pn_yhword"));
        }else{
            holder.mHouseFeatureLayout.setVisibility(View.GONE);
            holder.mHouseHotWords.setVisibility(View.GONE);
            holder.mHouseDiscountInfo.setVisibility(View.GONE);
        }


        // The sale-state text is compared with localized string resources, so a value that matches
        // none of them, or a missing one, hides the badge.
        if (!TextUtils.isEmpty(hashMap.get("salestat_name"))) {
            String salesState = hashMap.get("salestat_name");
            holder.mHouseSaleState.setVisibility(View.VISIBLE);
            if(salesState.equals(context.getResources().getString(R.string.text_newhouse_sall_out))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_selledout, R.string.text_newhouse_sall_out);
            }else if(salesState.equals(context.getResources().getString(R.string.text_newhouse_new))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_newhouse, R.string.text_newhouse_new);
            }else if(salesState.equals(context.getResources().getString(R.string.text_newhouse_new_directly))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_newhouse, R.string.text_newhouse_new_directly);
            }else if(salesState.equals(context.getResources().getString(R.string.text_newhouse_selling))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_selling, R.string.text_newhouse_selling);
            }else if(salesState.equals(context.getResources().getString(R.string.text_newhouse_land))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_land, R.string.text_newhouse_land);
            }else if(salesState.equals(context.getResources().getString(R.string.text_newhouse_last))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_endhouse, R.string.text_newhouse_last);
            }else if(salesState.equals(context.getResources().getString(R.string.text_newhouse_daishou))){
                setSaleStatus(holder.mHouseSaleState, R.drawable.item_daishou, R.string.text_newhouse_daishou);
            }else {
                holder.mHouseSaleState.setVisibility(View.GONE);
            }
        } else {
            holder.mHouseSaleState.setVisibility(View.GONE);
        }

        // Reset on each bind as well, since a recycled row keeps whatever visibility it last had.
        holder.mItemIcon1.setVisibility(View.INVISIBLE);
        holder.mItemIcon2.setVisibility(View.INVISIBLE);
        holder.mItemIcon3.setVisibility(View.INVISIBLE);

        return convertView;
    }

    /**
     * Applies one badge style: a background drawable, a text resource, and 3 dp of horizontal
     * padding converted to pixels through ScreenUtil, with no vertical padding.
     */
    private void setSaleStatus( TextView saleView, int backResId, int strResId) {
        saleView.setBackgroundResource(backResId);
        saleView.setText(strResId);
        saleView.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    private class ViewHolder{
        TextView mHouseName, mHousePrice, mHouseAddress, mHouseSaleState, mHouseDist, mHouseDiscountInfo,mHouseHotWords;
        HouseDraweeView mHousePic;
        LinearLayout mHouseFeatureLayout;
        ImageView mItemIcon1, mItemIcon2, mItemIcon3;
    }

}
