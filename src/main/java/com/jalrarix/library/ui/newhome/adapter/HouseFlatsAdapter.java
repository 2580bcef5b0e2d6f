/*
 * Renders floor-plan photos as ListView rows from item_flats_list, each with a thumbnail with
 * placeholder images, a size label and a VR badge. Row views are cached in a ViewHolder kept in
 * the row's tag. Every bind resets each view it touches, so recycled rows carry nothing over.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Photo;

public class HouseFlatsAdapter extends BaseListAdapter<Photo> {

    public HouseFlatsAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View rowView = convertView;
        if (rowView == null) {
            holder = new ViewHolder();
            // Inflated with the parent but not attached, which lets the ListView add the row
            // itself while using the parent's layout params.
            rowView = LayoutInflater.from(context).inflate(R.layout.item_flats_list, parent, false);
            //新房户型图
            holder.mImageView = rowView.findViewById(R.id.h_flats_img_one);
            //户型数量
            holder.mTextView = rowView.findViewById(R.id.text_flats_num_one);
            holder.name = rowView.findViewById(R.id.text_flats_name);
            holder.discount = rowView.findViewById(R.id.text_flats_discount);
            holder.mVrIcon = rowView.findViewById(R.id.item_new_house_pic_icon_vr);
            rowView.setTag(holder);
        } else {
            holder = (ViewHolder) rowView.getTag();
        }
        Photo photo = getItem(position % getCount());
        holder.mImageView.setImageUrl(photo.getP_thumb());
        holder.mImageView.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mImageView.setErrorImageResId(R.drawable.bg_default_img_detail);
        //户型数量
        if (photo.getP_tag() != null && photo.getP_tag().indexOf("㎡") >= 0) {
            holder.mTextView.setText(photo.getP_tag());
        } else {
            holder.mTextView.setText(photo.getP_layout() + " " + photo.getP_area());
        }
        // Name and discount exist in the layout but are always hidden in this list.
        holder.name.setVisibility(View.GONE);
        holder.discount.setVisibility(View.GONE);
        // Only an is_vr value of exactly 1 shows the VR icon; 0 or any other value hides it.
        if(1 == photo.getIs_vr()){
            holder.mVrIcon.setVisibility(View.VISIBLE);
        }else{
            holder.mVrIcon.setVisibility(View.GONE);
        }
        return rowView;
    }

    private class ViewHolder {
        HouseDraweeView mImageView;
        TextView mTextView;
        TextView name;
        TextView discount;
        ImageView mVrIcon;
    }
}
