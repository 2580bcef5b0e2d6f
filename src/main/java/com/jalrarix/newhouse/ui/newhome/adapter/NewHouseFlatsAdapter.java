/*
 * Fills floor-plan rows from Photo items. Each row shows a name, a network image with default and
 * error placeholders, a tag, and an area whose display depends on that tag. Rows are recycled
 * through a ViewHolder kept as the view's tag, and every bound field is rewritten on each call. A
 * Location and a location flag are kept as plain get/set state beside the list data.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.location.Location;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.Photo;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;

public class NewHouseFlatsAdapter extends BaseListAdapter<Photo> {

    private boolean isUseLoaction = false;

    public boolean isUseLoaction() {
        return isUseLoaction;
    }

    public void setUseLoaction(boolean userLocation) {
        isUseLoaction = userLocation;
    }

    private LayoutInflater mInflater;
    private Location mLocation;
    public Location getLocation() {
        return mLocation;
    }

    public void setLocation(Location mLocation) {
        this.mLocation = mLocation;
    }

    public NewHouseFlatsAdapter(Context context) {
        super(context);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates item_house_room only when no recycled view is given; otherwise it takes the
        // holder already stored on that view. The name, image URL, placeholders, tag and area are
        // then set from the item at this position.
        ViewHolder holder;
        if (convertView == null) {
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
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Photo house = getItem(position);
        holder.mFlatsName.setText(house.getP_name());
        holder.mFlatsImage.setImageUrl(house.getP_url(),false);


        // The default and error images are reapplied on each bind together with the URL, so a
        // recycled image view shows this item's placeholders.
        holder.mFlatsImage.setDefaultImageResId(R.drawable.bg_default_img_detail);
        holder.mFlatsImage.setErrorImageResId(R.drawable.bg_default_ad);

        holder.mFlatsNumOne.setText(house.getP_tag());
        // Area is written only when a tag exists and has no ㎡ sign, because such a tag already
        // holds the area. In other cases the text is cleared, so a recycled row does not keep the
        // area from its last item.
        holder.mFlatsType.setText("");
        // A tag such as 89㎡ leaves the area text empty. A non-null tag without ㎡ shows
        // getP_area(), and a null tag also leaves it empty.
        if (house.getP_tag() != null) {
            if (house.getP_tag().indexOf("㎡") == -1) {
                holder.mFlatsType.setText(house.getP_area());
            }
        }
        return convertView;
    }


    /**
     * Caches the four child views of an item_house_room row so lookups happen once per inflated
     * view.
     */
    private static class ViewHolder {
        HouseDraweeView mFlatsImage;
        TextView mFlatsNumOne;
        TextView mFlatsType;
        TextView mFlatsName;
    }

}
