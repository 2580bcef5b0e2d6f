/*
 * Lists the steps of a route in a ListView, each row showing the step description and an icon
 * chosen from its travel type. Row views are cached in a ViewHolder held in the row's tag. The
 * icon is set on every bind, so recycled rows never keep a previous step's icon.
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
import com.jalrarix.newhouse.model.HouseRoutePlanDes;

public class HouseRoutePlanDesAdapter extends BaseListAdapter<HouseRoutePlanDes> {

    private LayoutInflater inflater;

    public HouseRoutePlanDesAdapter(Context mContext) {
        super(mContext);
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_route_plan_des, null);
            holder = new ViewHolder();
            holder.des = (TextView) convertView.findViewById(R.id.des);
            holder.ico_type = (ImageView) convertView.findViewById(R.id.ico_type);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseRoutePlanDes houseRoutePlanDes = getItem(position);
        holder.des.setText(houseRoutePlanDes.getDes());

        // Type 1 shows the car icon and type 3 the transit icon. Every other value, including 2
        // and any unknown type, falls through to the walking icon.
        if (houseRoutePlanDes.getType() == 1) {
            //驾车
            holder.ico_type.setImageResource(R.drawable.route_car_selected);
        } else if (houseRoutePlanDes.getType() == 3) {
            //换乘
            holder.ico_type.setImageResource(R.drawable.route_transit_selected);
        } else {
            //步行
            holder.ico_type.setImageResource(R.drawable.route_walk_selected);
        }
        return convertView;
    }


    public class ViewHolder {
        TextView des;
        ImageView ico_type;

    }
}
