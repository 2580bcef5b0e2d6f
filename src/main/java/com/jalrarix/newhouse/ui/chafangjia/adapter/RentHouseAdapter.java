/*
 * Binds rental listings (RentList) to rows with a photo, address, room/hall/area summary and
 * price, reusing rows through a tagged ViewHolder.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.taofang.net.model.RentList;

public class RentHouseAdapter extends BaseListAdapter<RentList> {
    private LayoutInflater inflater;
    private Context        context;

    public RentHouseAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        RentList m = getItem(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cfj_rent_item, parent, false);
            holder = new ViewHolder();
            holder.h_pic = (HouseDraweeView) convertView.findViewById(R.id.h_pic);
            holder.h_name = (TextView) convertView.findViewById(R.id.h_name);
            holder.h_type = (TextView) convertView.findViewById(R.id.h_type);
            holder.h_price = (TextView) convertView.findViewById(R.id.h_price);
            holder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Only the final row hides its divider, e.g. position 9 of 10. The else branch restores it
        // when a row recycled from the bottom is reused higher up.
        if (pos + 1 == getCount()) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // The first photo field, getPic1, supplies the image, and no default or error image is set
        // here.
        holder.h_pic.setImageUrl(m.getPic1());
        holder.h_name.setText(m.getAddress());
        // Room, hall and area are inserted with %s, so room 2, hall 1 and area 75 become "2室1厅
        // 75㎡".
        holder.h_type.setText(String.format("%s室%s厅 %s㎡", m.getRoom(), m.getHall(), m.getBuildarea()));
        // Price is shown as String.valueOf of the raw value, with no unit added in code.
        holder.h_price.setText(String.valueOf(m.getPrice()));
        return convertView;
    }

    class ViewHolder {
        public HouseDraweeView h_pic;
        public TextView        h_name;
        public TextView        h_type;
        public TextView        h_price;
        public View            divider;
    }
}
