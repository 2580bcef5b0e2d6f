/*
 * Renders floor-plan photo rows for a list, each showing the plan name, a network image with
 * placeholder and error images, the photo tag, a VR badge and, depending on the tag, the area.
 * Rows are recycled through a tagged ViewHolder, so every bound field is reset on each call to
 * avoid showing a previous item's state. The adapter also holds a location and a flag with getters
 * and setters for callers.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.Photo;

public class NewHouseFlatsAdapter extends BaseListAdapter<Photo> {
    private LayoutInflater mInflater;
    private Location mLocation;
    private boolean isUseLoaction = false;

    public NewHouseFlatsAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    public boolean isUseLoaction() {
        return isUseLoaction;
    }

    public void setUseLoaction(boolean UseLoaction) {
        isUseLoaction = UseLoaction;
    }

    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout parameters come from the list when
            // the row is attached.
            convertView = mInflater.inflate(R.layout.item_house_room, null);
            holder = new ViewHolder();
            holder.mFlatsImage = (HouseDraweeView) convertView
                    .findViewById(R.id.h_flats_img_one);
            holder.mFlatsNumOne = (TextView) convertView
                    .findViewById(R.id.text_flats_num_one);
            holder.mFlatsType = (TextView) convertView
                    .findViewById(R.id.text_flats_one_type);
            holder.mFlatsName = (TextView) convertView
                    .findViewById(R.id.text_flats_name);
            holder.mVrIcon = (ImageView) convertView.findViewById(R.id.item_new_house_pic_icon_vr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Photo photo = getItem(postion);
        holder.mFlatsName.setText(photo.getP_name());
        holder.mFlatsImage.setImageUrl(photo.getP_url(), false);
        holder.mFlatsImage.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mFlatsImage.setErrorImageResId(R.drawable.bg_default_ad);
        holder.mFlatsNumOne.setText(photo.getP_tag());
        // Only the exact value 1 shows the badge; the explicit GONE branch matters because a
        // recycled row may still show the badge from an earlier item.
        if (1 == photo.getIs_vr()) {
            holder.mVrIcon.setVisibility(View.VISIBLE);
        } else {
            holder.mVrIcon.setVisibility(View.GONE);
        }

        // The area is written only when the tag lacks the ㎡ sign; otherwise the area text is
        // cleared.
        if (photo.getP_tag() != null && photo.getP_tag().indexOf("㎡") == -1) {

            // For example a tag of "3 rooms" shows the area, while "89㎡" or a null tag falls
            // through and clears the field.
            holder.mFlatsType.setText(photo.getP_area());
        } else {
            // Clearing is required because a recycled row would otherwise keep the previous item's
            // area text.
            holder.mFlatsType.setText("");
        }
        return convertView;
    }

    private static class ViewHolder {
        HouseDraweeView mFlatsImage;
        TextView mFlatsNumOne;
        TextView mFlatsType;
        TextView mFlatsName;
        ImageView mVrIcon;
    }


}
