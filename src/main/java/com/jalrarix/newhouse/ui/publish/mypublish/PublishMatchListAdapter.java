/*
 * Binds match results into rows of item_list_match_house, a layout shared by several listing
 * kinds, by showing only the views for the current type and hiding the rest. type is "sell" for
 * sale listings, and any other value selects rentals; getView branches on it for every bind. Rows
 * are recycled through a ViewHolder kept in the view's tag, so each branch sets every view it
 * relies on to visible or hidden, or a recycled row would keep state from its previous item.
 * New-house-only views are hidden for every row, and images load through HouseDraweeView with one
 * drawable used as both default and error image.
 */
package com.jalrarix.newhouse.ui.publish.mypublish;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class PublishMatchListAdapter  extends BaseListAdapter<PublihMatchListModel.MatchHouseInfo> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * "sell" selects the sale layout and any other value the rental layout; the value must be
     * non-null because getView calls equals on it.
     */
    private String type;
    private String text_pub_no_price;
    private String text_house_price_unit ;
    private String text_house_price_m_unit ;
    private String text_house_price_square_unit ;

    public PublishMatchListAdapter(Context context, String type) {
        super(context);
        mContext=context;
        this.type=type;
        inflater = LayoutInflater.from(context);
        //新房价格固定值
        text_pub_no_price = mContext.getResources().getString(R.string.text_pub_no_price);
        text_house_price_unit = mContext.getResources().getString(R.string.text_house_price_unit);
        text_house_price_m_unit = mContext.getResources().getString(R.string.text_house_price_m_unit);
        text_house_price_square_unit = mContext.getResources().getString(R.string.text_house_price_square_unit);
    }
    /**
     * Child views of one inflated row, looked up once and stored as the row's tag so later binds
     * skip findViewById.
     */
    private static class ViewHolder {
        TextView h_name;
        TextView more_h_pic;
        HouseDraweeView h_pic;
        TextView text_hot_words;
        TextView update_time;
        TextView h_price;
        TextView h_discount_info;
        TextView h_sale_state;
        TextView text_rentty;
        TextView rent_txt_house_info;
        TextView rent_txt_decoration;
        TextView rent_txt_housearea;
        TextView h_property_type;
        LinearLayout feature_tag_layout;
        TextView h_price_second_house;
        TextView h_add_or_block_name;
        TextView second_sale_state;
        TextView h_price_send_rent;
        TextView sell_add;
        TextView rent_sale_state;
        RelativeLayout second_layout;
        LinearLayout rent_room_area_layout;
        LinearLayout sell_room_area_layout;
        TextView rent_room_area;
        TextView sell_room_area;
        View layout_send_house_price;
        View rent_info_layout;
    }

    public String getApply_type() {
        return type;
    }

    /**
     * A new type affects only rows bound after the change.
     */
    public void setApply_type(String type) {
        this.type = type;
    }

    /**
     * Fills one row: the common fields first, then the sale or rental branch chosen by type, then
     * the picture.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated with a null parent and its holder filled; a recycled row reuses
        // the holder from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_match_house, null);
            holder = new ViewHolder();
            holder.rent_sale_state= (TextView) convertView.findViewById(R.id.sell_sale_state);
            holder.rent_info_layout =convertView.findViewById(R.id.rent_info_layout);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.more_h_pic = (TextView) convertView.findViewById(R.id.more_h_pic);
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.h_price_send_rent = (TextView) convertView.findViewById(R.id.h_price_send_rent);
            holder.h_price_second_house = (TextView) convertView.findViewById(R.id.h_price_second_house);
            holder.h_add_or_block_name = (TextView) convertView.findViewById(R.id.h_add_or_block_name);
            holder.sell_add = (TextView) convertView.findViewById(R.id.sell_add);
            holder.rent_room_area_layout = (LinearLayout) convertView.findViewById(R.id.rent_room_area_layout);
            holder.sell_room_area_layout = (LinearLayout) convertView.findViewById(R.id.sell_room_area_layout);
            holder.second_layout = (RelativeLayout) convertView.findViewById(R.id.second_layout);
            holder.rent_room_area = (TextView) convertView.findViewById(R.id.rent_room_area);
            holder.sell_room_area = (TextView) convertView.findViewById(R.id.sell_room_area);
            holder.second_sale_state = (TextView) convertView.findViewById(R.id.second_sale_state);
            holder.h_sale_state = (TextView) convertView.findViewById(R.id.h_sale_state);//新房项目
            holder.h_property_type = (TextView) convertView.findViewById(R.id.h_property_type);//新房项目
            holder.h_discount_info = (TextView) convertView.findViewById(R.id.h_discount_info);//新房项目
            holder.feature_tag_layout = (LinearLayout) convertView.findViewById(R.id.feature_tag_layout);//新房项目
            holder.text_hot_words = (TextView) convertView.findViewById(R.id.text_hot_words);//新房项目
            holder.update_time = (TextView) convertView.findViewById(R.id.update_time);//租房项目
            holder.text_rentty = (TextView) convertView.findViewById(R.id.txt_renttype);//租房项目
            holder.rent_txt_house_info = (TextView) convertView.findViewById(R.id.rent_txt_housetype);
            holder.rent_txt_housearea = (TextView) convertView.findViewById(R.id.rent_txt_housearea);
            holder.rent_txt_decoration = (TextView) convertView.findViewById(R.id.rent_txt_decoration);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PublihMatchListModel.MatchHouseInfo matchHouseInfo = getItem(position);
        holder.h_name.setText(matchHouseInfo.getTitle());
        // Picture count gets a suffix, e.g. 6 gives "6图".
        holder.more_h_pic.setText(matchHouseInfo.getPic_num() + "图");
        holder.second_layout.setVisibility(View.VISIBLE);

        //以下属性为新房独有，均设置为不可见
        holder.h_sale_state.setVisibility(View.GONE);
        holder.h_discount_info.setVisibility(View.GONE);
        holder.text_hot_words.setVisibility(View.GONE);
        holder.feature_tag_layout.setVisibility(View.GONE);

        // Status starts as the raw value and is then replaced or hidden in each branch below.
        holder.second_sale_state.setVisibility(View.VISIBLE);
        holder.second_sale_state.setText(matchHouseInfo.getStatus());

        // Sale branch: status "1", "2" and "3" map to three label strings, and any other status,
        // null included, hides the label. It then hides the rental and new-house price views and
        // shows the second-hand price, the street and block line, and room, hall and area.
        if (type.equals("sell")) {
            if ("1".equals(matchHouseInfo.getStatus()))
                holder.second_sale_state.setText(R.string.text_Urgent_Sale);
            else if ("2".equals(matchHouseInfo.getStatus()))
                holder.second_sale_state.setText(R.string.text_real_house);
            else if ("3".equals(matchHouseInfo.getStatus()))
                holder.second_sale_state.setText(R.string.text_house_Sale);
            else holder.second_sale_state.setVisibility(View.GONE);

            holder.update_time.setVisibility(View.GONE);
            holder.h_price_send_rent.setVisibility(View.GONE);//租房价格
            holder.rent_info_layout.setVisibility(View.GONE);
            holder.h_property_type.setVisibility(View.GONE);
            holder.h_price.setVisibility(View.GONE);//新房价格
            holder.h_price_second_house.setVisibility(View.VISIBLE); //二手房价格
            holder.h_add_or_block_name.setVisibility(View.GONE);
            holder.rent_room_area_layout.setVisibility(View.GONE);
            //二手房地址设置
            holder.sell_add.setVisibility(View.VISIBLE);
            // Street and block are joined by two spaces, e.g. "A  B"; a null part prints as
            // "null".
            holder.sell_add.setText(matchHouseInfo.getStreetname()+"  "+matchHouseInfo.getBlockname());
            //二手房户型面积
            holder.sell_room_area_layout.setVisibility(View.VISIBLE);
            // house_info is formatted with room, hall and building area as its three arguments.
            holder.sell_room_area.setText(mContext.getResources().getString(R.string.house_info, matchHouseInfo.getRoom(), matchHouseInfo.getHall(), matchHouseInfo.getBuildarea()));
            //二手房价格
            holder.h_price_second_house.setText(mContext.getResources().getString(R.string.house_price, matchHouseInfo.getPrice()));
        } else {
            // Rental branch: hides the sale status and sale layouts, shows the rental price and
            // info block, and puts the address in h_add_or_block_name at 14sp.
            holder.h_property_type.setVisibility(View.GONE);
            holder.h_price.setVisibility(View.GONE);//新房价格
            holder.sell_add.setVisibility(View.GONE);
            holder.h_price_second_house.setVisibility(View.GONE);
            holder.h_price_second_house.setVisibility(View.GONE);//二手房价格
            holder.h_price_send_rent.setVisibility(View.VISIBLE);//租房价格
            holder.rent_info_layout.setVisibility(View.VISIBLE);
            holder.second_sale_state.setVisibility(View.GONE);
            //租房里面没有二手房的房型，即这个组件（R.id.sell_room_area_layout 设置为不可见）
            holder.sell_room_area_layout.setVisibility(View.GONE);
            holder.h_add_or_block_name.setVisibility(View.VISIBLE);
            holder.rent_room_area_layout.setVisibility(View.GONE);//租房房型面积
            holder.sell_add.setVisibility(View.GONE);
            //租房地址设置
            holder.h_add_or_block_name.setText(matchHouseInfo.getStreetname()+"  "+matchHouseInfo.getBlockname());
            holder.h_add_or_block_name.setTextSize(14);
            // The area argument gets two leading spaces here, unlike in rent_txt_house_info below.
            holder.rent_room_area.setText(mContext.getResources().getString(R.string.house_info, matchHouseInfo.getRoom(), matchHouseInfo.getHall(), "  " + matchHouseInfo.getBuildarea()));

            holder.text_rentty.setText(matchHouseInfo.getRenttype());
            holder.rent_room_area.setText(mContext.getResources().getString(R.string.house_info, matchHouseInfo.getRoom(), matchHouseInfo.getHall(), "  " + matchHouseInfo.getBuildarea()));

            holder.rent_txt_house_info.setText(mContext.getResources().getString(R.string.house_info, matchHouseInfo.getRoom(), matchHouseInfo.getHall(), matchHouseInfo.getBuildarea()));
            holder.rent_txt_decoration.setText(matchHouseInfo.getFitment());
            // Price and unit are joined with no separator, e.g. "2000" and "/mo" give "2000/mo".
            holder.h_price_send_rent.setText(
                    new StringBuilder()
                            .append(matchHouseInfo.getPrice())
                            .append(matchHouseInfo.getPriceunit()));
            //租房更新日期
            if (!TextUtils.isEmpty(matchHouseInfo.getUpdatetime())) {
                holder.update_time.setVisibility(View.VISIBLE);
                holder.update_time.setText(matchHouseInfo.getUpdatetime()+"更新");
            } else {
                holder.update_time.setVisibility(View.GONE);
            }
            // Only status "1" shows the urgent-rent label; any other status, or null, hides it.
            if(matchHouseInfo.getStatus()!=null)
            {
                holder.rent_sale_state.setVisibility(View.VISIBLE);
                if(matchHouseInfo.getStatus().equals("1"))
                    holder.rent_sale_state.setText("急租");
                else
                    holder.rent_sale_state.setVisibility(View.GONE);
            }
            else{
                holder.rent_sale_state.setVisibility(View.GONE);
            }
        }

        // The same placeholder drawable is set as both the default and the error image.
        holder.h_pic.setImageUrl(matchHouseInfo.getPic(), false);
        holder.h_pic.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.h_pic.setErrorImageResId(R.drawable.bg_default_img_detail);
        return convertView;
    }
}
