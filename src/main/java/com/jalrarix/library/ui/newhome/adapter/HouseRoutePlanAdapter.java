/*
 * Lists route plans in a ListView, each row showing a one-based number and the plan name, with row
 * views cached in a ViewHolder stored in the row's tag.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.newhouse.model.HouseRoutePlan;

public class HouseRoutePlanAdapter extends BaseListAdapter<HouseRoutePlan> {

    private LayoutInflater inflater;

    public HouseRoutePlanAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so layout params declared on the root of item_route_plan
            // are not applied.
            convertView = inflater.inflate(R.layout.item_route_plan, null);
            holder = new ViewHolder();
            holder.num = (TextView) convertView.findViewById(R.id.num);
            holder.planName = (TextView) convertView.findViewById(R.id.planName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        HouseRoutePlan houseRoutePlan = getItem(position);
        // The number comes from the position rather than the data: position 0 shows "1." and
        // position 4 shows "5.".
        holder.num.setText((position + 1) + ".");
        holder.planName.setText(houseRoutePlan.getName());
        return convertView;
    }


    public class ViewHolder {
        TextView num;
        TextView planName;

    }
}
