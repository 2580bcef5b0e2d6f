/*
 * Fills floor-plan list rows from Photo items with a layout name, an image, an area, an optional
 * total price and an optional sale-status badge. Rows are recycled through a ViewHolder kept as
 * the view's tag. The status badge takes its background from a numeric status code and its text
 * from the matching status string. setSaleStatus applies the background, text and padding
 * together, so every styled badge gets the same 3 dp side padding.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class NewHouseFlatsListAdapter extends BaseListAdapter<Photo> {
    private LayoutInflater mInflater;

    public NewHouseFlatsListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates new_item_house_room only for a fresh row. The name view receives getP_layout()
        // and the type view receives getP_name(), as written below.
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_item_house_room, null);
            holder = new ViewHolder();
            holder.mFlatsImage = (HouseDraweeView) convertView
                    .findViewById(R.id.h_flats_img_one);
            holder.mFlatsType = (TextView) convertView
                    .findViewById(R.id.text_flats_one_type);
            holder.mFlatsName = (TextView) convertView
                    .findViewById(R.id.text_flats_name);
            holder.mFlatsPrice = (TextView) convertView.findViewById(R.id.text_flats_price);
            holder.mFlatsArea = (TextView) convertView.findViewById(R.id.text_flats_area);
            holder.mFlatsStatus = (TextView) convertView.findViewById(R.id.text_flats_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Photo house = getItem(position);
        holder.mFlatsName.setText(house.getP_layout());
        holder.mFlatsImage.setImageUrl(house.getP_url(),false);
        holder.mFlatsImage.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mFlatsImage.setErrorImageResId(R.drawable.bg_default_ad);
        //面积
        holder.mFlatsArea.setText(house.getP_area());
        //总价
        if (TextUtils.isEmpty(house.getPic_hx_totalprice())) {
            // Visibility is decided by the raw total price, but the text shown is the separate
            // formatted string. A null or empty raw value hides the view, so the formatted string
            // is then not displayed.
            holder.mFlatsPrice.setVisibility(View.GONE);
        } else {
            holder.mFlatsPrice.setVisibility(View.VISIBLE);
            holder.mFlatsPrice.setText(house.getPic_hx_totalprice_str());
        }
        //销售状态
        if (house.getPic_hx_stat() != null) {
            String salestae = house.getPic_hx_stat();
            holder.mFlatsStatus.setVisibility(View.VISIBLE);
            // Codes "2", "3" and "4" each pick their own rounded background drawable and show the
            // status text. Any other non-null code hides the badge.
            if (salestae.equals("2")) {
                setSaleStatus(holder.mFlatsStatus, R.drawable.shape_org_lighter_roud_corner_bg, house.getPic_hx_stat_str());
            } else if (salestae.equals("3")) {
                setSaleStatus(holder.mFlatsStatus, R.drawable.shape_org_roud_corner_bg, house.getPic_hx_stat_str());
            } else if (salestae.equals("4")) {
                setSaleStatus(holder.mFlatsStatus, R.drawable.shape_gray_roud_corner_bg, house.getPic_hx_stat_str());
            } else {
                holder.mFlatsStatus.setVisibility(View.GONE);
            }
        }
        // The status text is written again after the branch, so the view holds the current status
        // string even when it is hidden.
        holder.mFlatsStatus.setText(house.getPic_hx_stat_str());
        holder.mFlatsType.setText(house.getP_name());
        return convertView;
    }

    /**
     * Padding is set after the background because setting a background resource can replace the
     * view's padding with the drawable's own. The 3 dp value is converted to pixels with the
     * adapter's context.
     */
    private void setSaleStatus(TextView tv, int bgResId, String str) {
        tv.setBackgroundResource(bgResId);
        tv.setText(str);
        tv.setPadding(ScreenUtil.dip2px(context, 3), 0, ScreenUtil.dip2px(context, 3), 0);
    }

    /**
     * Caches the six child views of a new_item_house_room row.
     */
    private static class ViewHolder {
        HouseDraweeView mFlatsImage;
        TextView mFlatsType;
        TextView mFlatsName;
        TextView mFlatsPrice;
        TextView mFlatsArea;
        TextView mFlatsStatus;
    }

}
