/*
 * Binds a list of SecondHouse records into rows of the item_list_more_fav_history layout, in one
 * of two modes chosen by the type string given to the constructor: "sell" or "rent". getView
 * inflates a row once, caches its child views in a ViewHolder stored as the row's tag, and reuses
 * them when the list recycles the row. It then shows the views for the current mode, hides the
 * other mode's views and fills text from the record. Last, it loads the record's picture into the
 * image view, with a fallback drawable for the default and error states.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

/**
 * List adapter for SecondHouse items whose layout switches between a sale row and a rent row
 * depending on the type fixed at construction.
 */
public class FavSecondListAdapter extends BaseListAdapter<SecondHouse> {
    private LayoutInflater inflater;
    /**
     * Display mode, compared against "rent" and "sell" on every getView call; it must be non-null
     * because equals is called on it.
     */
    private String         type;

    public FavSecondListAdapter(Context context, String type) {
        super(context);
        inflater = LayoutInflater.from(context);
        this.type = type;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The holder saves the findViewById lookups on recycled rows: they run only when a new row
        // is inflated and are read back from the tag afterwards.
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_more_fav_history, null);
            viewHolder = new ViewHolder();
            viewHolder.rent_sale_state = (TextView) convertView.findViewById(R.id.sell_sale_state);
            viewHolder.rent_info_layout = convertView.findViewById(R.id.rent_info_layout);
            viewHolder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            viewHolder.expired_status = (TextView) convertView.findViewById(R.id.expired_status);
            viewHolder.expired_status1 = (TextView) convertView.findViewById(R.id.expired_status1);
            viewHolder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            viewHolder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            viewHolder.h_price_send_rent = (TextView) convertView.findViewById(R.id.h_price_send_rent);
            viewHolder.h_price_send_rent_unit = (TextView) convertView.findViewById(R.id.h_price_send_rent_unit);
            viewHolder.h_price_second_house = (TextView) convertView.findViewById(R.id.h_price_second_house);
            viewHolder.h_price_second_house_unit = (TextView) convertView.findViewById(R.id.h_price_second_house_unit);
            viewHolder.h_add_or_block_name = (TextView) convertView.findViewById(R.id.h_add_or_block_name);
            viewHolder.sell_add = (TextView) convertView.findViewById(R.id.sell_add);
            viewHolder.rent_room_area_layout = (LinearLayout) convertView.findViewById(R.id.rent_room_area_layout);
            viewHolder.sell_room_area_layout = (RelativeLayout) convertView.findViewById(R.id.sell_room_area_layout);
            viewHolder.second_layout = (RelativeLayout) convertView.findViewById(R.id.second_layout);
            viewHolder.rent_room_area = (TextView) convertView.findViewById(R.id.rent_room_area);
            viewHolder.sell_room_area = (TextView) convertView.findViewById(R.id.sell_room_area);
            viewHolder.second_sale_state = (TextView) convertView.findViewById(R.id.second_sale_state);
            viewHolder.h_sale_state = (TextView) convertView.findViewById(R.id.h_sale_state);
            viewHolder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);
            viewHolder.h_discount_info = (TextView) convertView.findViewById(R.id.h_discount_info);
            viewHolder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);
            viewHolder.text_hot_words = (TextView) convertView.findViewById(R.id.text_hot_words);
            viewHolder.update_time = (TextView) convertView.findViewById(R.id.update_time);
            viewHolder.icon_zxgf = (ImageView) convertView.findViewById(R.id.zxgf_jiaobiao);
            viewHolder.text_rentty = (TextView) convertView.findViewById(R.id.txt_renttype);
            viewHolder.rent_txt_house_info = (TextView) convertView.findViewById(R.id.rent_txt_housetype);
            viewHolder.rent_txt_decoration = (TextView) convertView.findViewById(R.id.rent_txt_decoration);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every visibility below is set explicitly on each call, because a recycled row may still
        // show views that were turned on for a different record.
        SecondHouse secondHouse = getItem(position);
        String url = null;
        // For a type other than "rent" or "sell", this whole block is skipped and url stays null,
        // so only the image call at the end runs.
        if (type.equals("rent") || type.equals("sell")) {
            url = secondHouse.getPic();
            viewHolder.h_name.setText(secondHouse.getTitle());
            viewHolder.second_layout.setVisibility(View.VISIBLE);
            viewHolder.h_sale_state.setVisibility(View.GONE);
            viewHolder.icon_zxgf.setVisibility(View.GONE);
            viewHolder.h_discount_info.setVisibility(View.GONE);
            viewHolder.text_hot_words.setVisibility(View.GONE);
            viewHolder.feature_tag_layout.setVisibility(View.GONE);
            viewHolder.second_sale_state.setVisibility(View.GONE);

            String status  = secondHouse.getStatus();

            //过期状态显示
            if (!StringUtils.isEmpty(status) && status.equals("2")) {
                viewHolder.expired_status.setVisibility(View.VISIBLE);
                viewHolder.expired_status1.setVisibility(View.VISIBLE);
            } else {
                viewHolder.expired_status.setVisibility(View.GONE);
                viewHolder.expired_status1.setVisibility(View.GONE);
            }


            // Sale mode: shows the second-hand total price with its unit and the street/block
            // address line, and hides the rent price, rent info and update time.
            if (type.equals("sell")) {

                viewHolder.update_time.setVisibility(View.GONE);
                viewHolder.h_price_send_rent.setVisibility(View.GONE);
                viewHolder.h_price_send_rent_unit.setVisibility(View.GONE);
                viewHolder.rent_info_layout.setVisibility(View.GONE);
                viewHolder.h_property_type.setVisibility(View.GONE);
                viewHolder.h_price.setVisibility(View.GONE);
                viewHolder.h_price_second_house.setVisibility(View.VISIBLE);
                viewHolder.h_price_second_house_unit.setVisibility(View.VISIBLE);
                viewHolder.h_add_or_block_name.setVisibility(View.GONE);
                viewHolder.rent_room_area_layout.setVisibility(View.GONE);
                viewHolder.sell_add.setVisibility(View.VISIBLE);
                // getBlockinfo() must return non-null here; only the block name may be null. For
                // example, street "Main" and block "North" give "Main  North" (two spaces), while
                // a null block name gives just "Main".
                if (secondHouse.getBlockinfo().getBlockname() == null) {
                    viewHolder.sell_add.setText(secondHouse.getStreetname());
                } else {
                    viewHolder.sell_add.setText(secondHouse.getStreetname() + "  " + secondHouse.getBlockinfo().getBlockname());
                }
                viewHolder.sell_room_area_layout.setVisibility(View.VISIBLE);

                // R.string.house_info is filled with room, hall and build area, in that order, and
                // the result is shown in the sale room/area line.
                viewHolder.sell_room_area.setText(context.getResources().getString(R.string.house_info, secondHouse.getRoom(), secondHouse.getHall(), secondHouse.getBuildarea()));

                viewHolder.h_price_second_house.setText(secondHouse.getPrice());
                viewHolder.feature_tag_layout.setVisibility(View.GONE);
            } else {
                viewHolder.h_property_type.setVisibility(View.GONE);
                viewHolder.h_price.setVisibility(View.GONE);
                viewHolder.sell_add.setVisibility(View.GONE);
                viewHolder.h_price_second_house.setVisibility(View.GONE);
                viewHolder.h_price_second_house_unit.setVisibility(View.GONE);
                viewHolder.h_price_send_rent.setVisibility(View.VISIBLE);
                viewHolder.h_price_send_rent_unit.setVisibility(View.VISIBLE);
                viewHolder.rent_info_layout.setVisibility(View.VISIBLE);
                viewHolder.second_sale_state.setVisibility(View.GONE);
                viewHolder.sell_room_area_layout.setVisibility(View.GONE);
                viewHolder.h_add_or_block_name.setVisibility(View.VISIBLE);
                viewHolder.rent_room_area_layout.setVisibility(View.GONE);
                viewHolder.sell_add.setVisibility(View.GONE);
                viewHolder.h_add_or_block_name.setText(secondHouse.getBlockinfo().getBlockname());
                // Same house_info string as the sale branch, but with two spaces put in front of
                // the build area; rent_room_area_layout is hidden a few lines above, so this text
                // is not shown.
                viewHolder.rent_room_area.setText(context.getResources().getString(R.string.house_info, secondHouse.getRoom(), secondHouse.getHall(), "  " + secondHouse.getBuildarea()));
                viewHolder.text_rentty.setText(secondHouse.getRenttype());
                viewHolder.rent_txt_house_info.setText(context.getResources().getString(R.string.house_info, secondHouse.getRoom(), secondHouse.getHall(), secondHouse.getBuildarea()));
                viewHolder.rent_txt_decoration.setText(secondHouse.getFitment());
                // The update time is shown with the "更新" suffix only when present; otherwise the
                // view is hidden so a recycled row's old time does not remain.
                if (!TextUtils.isEmpty(secondHouse.getUpdatetime())) {
                    viewHolder.update_time.setVisibility(View.VISIBLE);
                    viewHolder.update_time.setText(secondHouse.getUpdatetime() + "更新");
                } else {
                    viewHolder.update_time.setVisibility(View.GONE);
                }
                // Price and unit are cleared to "" instead of left unchanged when missing, again
                // so text from a previously bound record is not shown.
                if (!TextUtils.isEmpty(secondHouse.getPrice())) {
                    viewHolder.h_price_send_rent.setText(secondHouse.getPrice());
                } else {
                    viewHolder.h_price_send_rent.setText("");
                }
                if (!TextUtils.isEmpty(secondHouse.getPriceunit())) {
                    viewHolder.h_price_send_rent_unit.setText(secondHouse.getPriceunit());
                } else {
                    viewHolder.h_price_send_rent_unit.setText("");
                }
            }
        } 
        // Runs in both modes and also for any other type, in which case the url passed is null.
        viewHolder.h_pic.setImageUrl(url,false);
        viewHolder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        viewHolder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
        return convertView;
    }


    /**
     * Caches child views of one row; it is created with the row and attached as its tag, so it
     * lives exactly as long as that row view.
     */
    private static class ViewHolder {
        HouseDraweeView h_pic;
        TextView h_name;
        TextView h_sale_state;
        TextView h_discount_info;
        TextView h_add_or_block_name;

        TextView h_price;   //楼盘的总价
        TextView h_price_second_house;//二手房的总价

        TextView h_price_send_rent;//发租房的价格

        TextView h_price_send_rent_unit;//发租房价格的单位

        TextView          h_property_type;
        TextView          text_hot_words;
        LinearLayout      feature_tag_layout;
        TextView          update_time;
        ImageView         icon_zxgf;
        View              rent_info_layout;
        TextView          second_sale_state;
        TextView          rent_sale_state;
        LinearLayout      rent_room_area_layout;
        TextView          rent_room_area;
        RelativeLayout    sell_room_area_layout;
        TextView          sell_room_area;
        TextView          sell_add;
        TextView          h_price_second_house_unit;//二手房总价单位
        RelativeLayout    second_layout;
        TextView          text_rentty;//rentTYpe合租、整租
        View              layout_send_house_price;//单独布局
        TextView          rent_txt_house_info;
        TextView          rent_txt_decoration;
        TextView          expired_status;
        TextView          expired_status1;
    }
}
