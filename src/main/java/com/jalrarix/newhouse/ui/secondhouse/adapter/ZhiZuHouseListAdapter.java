/*
 * Binds ZhiZuHouse items into item_list_zhizu_house rows using the same pattern: child views are
 * cached in a ViewHolder kept as the row's tag, and an item whose isHasMoreData is false shows the
 * footer instead of data. Every data row gets the area, title, address and up to three feature
 * tags. The photo, rent and rent description are set only when app is "sell".
 */
package com.jalrarix.newhouse.ui.secondhouse.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseCacheListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.ZhiZuHouse;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the sale adapter, it extends BaseCacheListAdapter and fills rows from the ZhiZuHouse
 * model.
 */
public class ZhiZuHouseListAdapter extends BaseCacheListAdapter<ZhiZuHouse> {

    private static final String TAG = "HouseListAdapter";
    private static final boolean DEBUG = true;
    private boolean isXuequSeaarch = false;
    private String app;
    private Location location;                              //仅附近列表需要
    private boolean from_nearby;
    private NewHouseApplication newHouseApplication;

    /**
     * Casts the Application to NewHouseApplication, so another Application subclass throws
     * ClassCastException. A null argument, as passed by the two-argument constructor, is stored as
     * null.
     */
    public ZhiZuHouseListAdapter(Context context, String app, Application mApplication) {
        super(context);
        this.app = app;
        newHouseApplication=(NewHouseApplication) mApplication;
    }

    public ZhiZuHouseListAdapter(Context context, String app) {
        this(context, app, null);
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public boolean isFrom_nearby() {
        return from_nearby;
    }

    public void setFrom_nearby(boolean from_nearby) {
        this.from_nearby = from_nearby;
    }

    /**
     * Holds only the views this layout uses; they are looked up once per inflated row.
     */
    private class ViewHolder {

        RelativeLayout mHasDataLayout;
        LinearLayout mHasNoMoreLayout;
        HouseDraweeView house_pic;

        TextView txt_name;
        TextView txt_block;
        TextView text_price;
        TextView price_unit;

        TextView text_street;

        LinearLayout feature_tag_layout;


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with a null parent, so the root's layout parameters from the XML are not
            // tied to the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_zhizu_house, null);
            holder = new ViewHolder();

            holder.mHasDataLayout = (RelativeLayout) convertView.findViewById(R.id.has_data_layout);
            holder.mHasNoMoreLayout = (LinearLayout) convertView.findViewById(R.id.has_no_more_layout);
            holder.house_pic = (HouseDraweeView) convertView.findViewById(R.id.house_pic);
            holder.txt_name = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txt_block = (TextView) convertView.findViewById(R.id.txt_block);
            holder.text_price = (TextView) convertView.findViewById(R.id.txt_price);
            holder.price_unit = (TextView) convertView.findViewById(R.id.price_unit);

            holder.text_street = (TextView) convertView.findViewById(R.id.txt_block_street);

            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);


            // The placeholder and error drawables are fixed once per inflated row, so an empty URL
            // shows the default image.
            holder.house_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
            holder.house_pic.setErrorImageResId(R.drawable.bg_default_img_detail);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ZhiZuHouse house = getItem(position);
        // The sentinel item shows only the "no more" layout; nothing else in the row is touched.
        if (!house.isHasMoreData()) {
            holder.mHasDataLayout.setVisibility(View.GONE);
            holder.mHasNoMoreLayout.setVisibility(View.VISIBLE);
        } else {
            holder.mHasDataLayout.setVisibility(View.VISIBLE);
            holder.mHasNoMoreLayout.setVisibility(View.GONE);
            holder.text_street.setText(house.getArea());
            // Uses the same isSecondSellRead lookup by id as the sale list, so read titles are
            // drawn in the lighter grey.
            if(NewHouseApplication.getInstance().appProfile.isSecondSellRead(house.getId())){
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray3_common));
            }else{
                holder.txt_name.setTextColor(context.getResources().getColor(R.color.gray4_common));
            }
            holder.txt_name.setText(house.getH_detail_info());
            // The address is shown in the block view only when StringUtils reports it non-empty;
            // otherwise that view is hidden.
            if (!StringUtils.isEmpty(house.getAddress())) {
                holder.txt_block.setVisibility(View.VISIBLE);
                holder.txt_block.setText(house.getAddress());
            } else {
                holder.txt_block.setVisibility(View.GONE);
            }

            // Example: "a,,b,c,d" splits to five parts and drops the empty one, leaving [a,b,c,d].
            // Only a, b and c become tags.
            if (TextUtils.isEmpty(house.getSpecial())) {
                holder.feature_tag_layout.setVisibility(View.GONE);
            } else {
                holder.feature_tag_layout.setVisibility(View.VISIBLE);
                // Clearing first is needed because a recycled row still holds the previous item's
                // tag views.
                holder.feature_tag_layout.removeAllViews();

                String[] array = TextUtils.split(house.getSpecial(), ",");
                List<String> tmp = new ArrayList<String>();
                for (int i=0;i<array.length;i++){
                    if(!TextUtils.isEmpty(array[i])){
                        tmp.add(array[i]);
                    }
                }
                String[] array1=tmp.toArray(new String[0]);
                // The i<=2 bound caps the tags at three. Index 0 keeps the layout's default style,
                // while indexes 1 and 2 each get their own text colour and their zhizu2 or zhizu3
                // background.
                for (int i = 0; i < array1.length&&i<=2; i++) {
                    View view = LayoutInflater.from(context).inflate(R.layout.view_feature_zhizu_tag, null);
                    TextView textView = (TextView) view.findViewById(R.id.feature_tag_text);
                    if(i==1){
                        textView.setTextColor(Color.parseColor("#8B7BD4"));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_zhizu2_bounds);
                    }
                    if(i==2){
                        textView.setTextColor(Color.parseColor("#EF59A0"));
                        textView.setBackgroundResource(R.drawable.shape_rectangle_zhizu3_bounds);
                    }
                    textView.setText(array1[i]);
                    holder.feature_tag_layout.addView(view);
                }
            }

            // Only app "sell" sets the photo and price. For other values these views keep what the
            // layout or a recycled row last held.
            if (app == null) {
            } else if (app.equals("sell")) {
                holder.house_pic.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(house.getList_images())) {
                    holder.house_pic.setImageUrl(house.getList_images(), false);
                } else {
                    holder.house_pic.setImageUrl("", false);
                }
                // The rent and rent_intro strings are shown as given, in two separate views.
                holder.text_price.setText(house.getRent());
                holder.price_unit.setText(house.getRent_intro());
            }
        }
        return convertView;
    }

}
