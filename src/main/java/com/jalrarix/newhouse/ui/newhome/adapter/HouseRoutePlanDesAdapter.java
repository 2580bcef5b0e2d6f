/*
 * Binds each route-plan description to a list row that shows its text and an icon picked from its
 * numeric type. getView inflates item_route_plan_des only when no recycled view is given. It
 * caches the two child views in a ViewHolder stored as the view's tag, and on every call rebinds
 * the text and icon from the item at that position.
 */
package com.jalrarix.newhouse.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.HouseRoutePlanDes;

public class HouseRoutePlanDesAdapter extends BaseListAdapter<HouseRoutePlanDes> {

    private LayoutInflater inflater;

    public HouseRoutePlanDesAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_route_plan_des, null);
            holder = new ViewHolder();
            holder.des = (TextView) convertView.findViewById(R.id.des);
            holder.ico_type = (ImageView) convertView.findViewById(R.id.ico_type);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseRoutePlanDes routePlanDes = getItem(position);
        holder.des.setText(routePlanDes.getDes());
        // Type 1 selects route_car_selected and type 3 selects route_transit_selected. Every other
        // value, such as 0 or 2, falls through to route_walk_selected, so each branch resets the
        // icon of a recycled row.
        if(routePlanDes.getType() == 1){
            holder.ico_type.setImageResource(R.drawable.route_car_selected);
        }else if(routePlanDes.getType() == 3){
            holder.ico_type.setImageResource(R.drawable.route_transit_selected);
        }else{
            holder.ico_type.setImageResource(R.drawable.route_walk_selected);
        }
        return convertView;
    }

    /**
     * Holds the row's child views so a recycled row skips the findViewById lookups.
     */
    public class ViewHolder {
        TextView des;
        ImageView ico_type;
    }
}
