/*
 * Renders richer floor-plan rows for a list: name, network image, area, an optional total price, a
 * comment marker, a VR badge and a row of grey feature chips. Rows are recycled through a tagged
 * ViewHolder, and each bind resets visibility and rebuilds the chip row so no state carries over
 * from a previous item. Chips come first from the photo's status string and then from its tag
 * list, each chip inflated fresh on every bind.
 */
package com.jalrarix.library.ui.newhome.adapter;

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
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Photo;

public class NewHouseFlatsListAdapter extends BaseListAdapter<Photo> {
    private LayoutInflater mInflater;

    private int layout_w;

    public NewHouseFlatsListAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.new_item_house_room_refector, null);
            holder = new ViewHolder();
            holder.mFlatsImage = (HouseDraweeView) convertView
                    .findViewById(R.id.h_flats_img_one);
            holder.mFlatsPrice = (TextView) convertView.findViewById(R.id.text_flats_price);
            holder.mFlatsArea = (TextView) convertView.findViewById(R.id.text_flats_area);
            holder.mFlatsType = (TextView) convertView.findViewById(R.id.text_flats_one_type);
            holder.mFlatsName = (TextView) convertView.findViewById(R.id.text_flats_name);
            holder.mFlatsStatus = (TextView) convertView.findViewById(R.id.text_flats_status);
            holder.mComment = (TextView) convertView.findViewById(R.id.comment_tv);
            holder.mLayout = (LinearLayout) convertView.findViewById(R.id.text_flats_two_type_unit_layout);
            holder.mVrIcon = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon_vr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Photo photo = getItem(postion);
        // The name field shows the layout value, while the type field is filled from the photo
        // name at the end of the method.
        holder.mFlatsName.setText(photo.getP_layout());
        holder.mFlatsImage.setImageUrl(photo.getP_url(), false);
        holder.mFlatsImage.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mFlatsImage.setErrorImageResId(R.drawable.bg_default_ad);
        holder.mFlatsArea.setText(photo.getP_area());
        // Visibility is decided by the raw total price, but the text shown is the separate
        // formatted price string.
        if (TextUtils.isEmpty(photo.getPic_hx_totalprice())) {
            holder.mFlatsPrice.setVisibility(View.GONE);
        } else {
            holder.mFlatsPrice.setVisibility(View.VISIBLE);
            holder.mFlatsPrice.setText(photo.getPic_hx_totalprice_str());
        }
        // Only the comment view's visibility depends on the picture content; this method sets no
        // text on it.
        if (TextUtils.isEmpty(photo.getPic_content())) {
            holder.mComment.setVisibility(View.GONE);
        } else {
            holder.mComment.setVisibility(View.VISIBLE);
        }
        if (1 == photo.getIs_vr()) {
            holder.mVrIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mVrIcon.setVisibility(View.GONE);
        }
        //设置特征
        holder.mLayout.removeAllViews();
        // The status chip, when present, always comes before the tag chips; for status "On sale"
        // and tags [A, null, "", B] the row holds three chips: On sale, A, B.
        if (photo.getPic_hx_stat_str() != null && !photo.getPic_hx_stat_str().equals("")) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag_gray, null);
            TextView mFeatureTextView = view.findViewById(R.id.feature_tag_text);
            mFeatureTextView.setText(photo.getPic_hx_stat_str());
            holder.mLayout.addView(view);
        }
        if (photo.getPic_tag_arr() != null && !photo.getPic_tag_arr().isEmpty()) {
            for (int i = 0; i < photo.getPic_tag_arr().size(); i++) {
                // Null entries and entries with empty content are skipped, so they add no blank
                // chips.
                if (photo.getPic_tag_arr().get(i) == null || TextUtils.isEmpty(photo.getPic_tag_arr().get(i).getTag_cont())) {
                    continue;
                }
                View view = LayoutInflater.from(context).inflate(R.layout.view_feature_tag_gray, null);
                TextView mFeatureTextView = view.findViewById(R.id.feature_tag_text);
                mFeatureTextView.setText(photo.getPic_tag_arr().get(i).getTag_cont());
                holder.mLayout.addView(view);
            }
        }

        holder.mFlatsType.setText(photo.getP_name());
        return convertView;
    }

    /**
     * Applies a background, text and 3dp horizontal padding to a status label; padding is set
     * after the background because setting a background drawable can replace the view's padding
     * with the drawable's own.
     */
    private void setSaleStatus(TextView houseSaleStatus, int resId, String text) {
        houseSaleStatus.setBackgroundResource(resId);
        houseSaleStatus.setText(text);
        houseSaleStatus.setPadding(ScreenUtil.dip2px(context, 3), 0,
                ScreenUtil.dip2px(context, 3), 0);
    }

    private static class ViewHolder {
        HouseDraweeView mFlatsImage;
        TextView mFlatsNumOne;
        TextView mFlatsType;
        TextView mFlatsName;
        TextView mFlatsPrice;
        TextView mFlatsArea;
        TextView mFlatsStatus;
        TextView mComment;
        LinearLayout mLayout;
        ImageView mVrIcon;
    }


}
