/*
 * Adapter over a BaseListAdapter of NewRentHomeBean.Icon that shows each entry as an icon, a name
 * and an optional corner badge. It uses the tag-stored view-holder pattern, so each row view is
 * inflated and looked up once and then reused.
 */
package com.jalrarix.rent.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.model.NewRentHomeBean;
import com.jalrarix.rent.R;

public class RentHomeEntryAdapter extends BaseListAdapter<NewRentHomeBean.Icon> {

    private LayoutInflater inflater;

    public RentHomeEntryAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row inflates the layout and stores its three child views in a ViewHolder set as
        // the tag. A recycled convertView reads that holder back instead of calling findViewById
        // again.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_menu_rent_home, null);
            holder.ivIcon = convertView.findViewById(R.id.iv_menu);
            holder.tvName = convertView.findViewById(R.id.tv_name);
            holder.ivLabel = convertView.findViewById(R.id.iv_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NewRentHomeBean.Icon data = getItem(position);
        holder.ivIcon.setImageUrl(data.getIcon_img(), false);
        holder.tvName.setText(data.getIcon_name());
        // Badge priority is the hot image first, then the new image; otherwise the badge is
        // hidden. When both images are set, only the hot one shows.
        if (!TextUtils.isEmpty(data.getHot_img())) {
            holder.ivLabel.setVisibility(View.VISIBLE);
            holder.ivLabel.setImageUrl(data.getHot_img());
        } else if (!TextUtils.isEmpty(data.getNew_img())) {
            holder.ivLabel.setVisibility(View.VISIBLE);
            holder.ivLabel.setImageUrl(data.getNew_img());
        } else {
            holder.ivLabel.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds the three child views of one row, so they are looked up once per inflated view.
     */
    private static class ViewHolder {
        HouseDraweeView ivIcon;
        TextView tvName;
        HouseDraweeView ivLabel;
    }

}
