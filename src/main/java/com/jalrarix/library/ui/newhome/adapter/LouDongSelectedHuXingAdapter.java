/*
 * Lists the rooms that match a chosen layout, binding label, price, area, layout text and sale
 * state into a recycled row. The label and the area's visibility depend on the activity the
 * adapter's context belongs to. Inside HxHouseListActivity or FlatsDetailActivity the area is
 * hidden and the label gains the block name, plus the airscape name in HxHouseListActivity.
 */
package com.jalrarix.library.ui.newhome.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.newhome.FlatsDetailActivity;
import com.jalrarix.library.ui.newhome.HxHouseListActivity;
import com.jalrarix.taofang.net.model.LouDongRoomList;

/**
 * 楼盘详情-》选择户型adapter
 */
public class LouDongSelectedHuXingAdapter extends
        BaseListAdapter<LouDongRoomList.RoomlistEntity> {

    private LayoutInflater inflater;

    public LouDongSelectedHuXingAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LouDongRoomList.RoomlistEntity entity = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.new_house_lou_dong_selected_huxing_item,
                            parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(entity, holder);
        return convertView;
    }

    private void bindData(LouDongRoomList.RoomlistEntity entity,
                          ViewHolder holder) {
        // Sets the default label, so unit "2", floor "5" and room "501" give "2单元-5-501". The
        // context checks at the end of this method may overwrite it.
        holder.house_name.setText(entity.getUnit() + "单元" + "-"
                + entity.getFloor_name() + "-" + entity.getRoomnum());
        // Both price views start hidden. They show only when the total parses to a positive value,
        // such as "120" but not "0". Unparsable text throws an exception that is swallowed, which
        // leaves them hidden.
        holder.house_price.setVisibility(View.GONE);
        holder.unit_price.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(entity.getTotalprice())) {
            try {
                Double totalPrice = Double.valueOf(entity.getTotalprice());
                if (totalPrice > 0) {
                    holder.house_price.setVisibility(View.VISIBLE);
                    holder.unit_price.setVisibility(View.VISIBLE);
                    holder.house_price.setText(entity.getTotalprice());
                }
            } catch (Exception e) {}
        }
        holder.house_area.setText(entity.getJzarea() + "㎡");
        holder.house_type.setText(entity.getTingshi());
        // Sale state is hidden when empty and shown with its text otherwise, so recycled rows stay
        // consistent.
        if (TextUtils.isEmpty(entity.getSalestat_str())) {
            holder.house_sale_state.setVisibility(View.GONE);
        } else {
            holder.house_sale_state.setVisibility(View.VISIBLE);
            holder.house_sale_state.setText(entity.getSalestat_str());
        }

        // Must run after the default label is set, because it replaces that label. For airscape
        // "A", block "3", unit "2", floor "5" and room "501", the label becomes "A-3-2单元-5-501".
        if (context instanceof HxHouseListActivity) {
            holder.house_area.setVisibility(View.GONE);
            holder.house_name.setText(entity.getAirscape_name() + "-" + entity
                    .getBlock_name() + "-" + entity.getUnit() + "单元" + "-"
                    + entity.getFloor_name() + "-" + entity.getRoomnum());
        }

        // Same override for FlatsDetailActivity but without the airscape name, giving for example
        // "3-2单元-5-501".
        if (context instanceof FlatsDetailActivity) {
            holder.house_area.setVisibility(View.GONE);
            holder.house_name.setText(entity.getBlock_name() + "-" + entity
                    .getUnit() + "单元" + "-" + entity
                    .getFloor_name() + "-" + entity.getRoomnum());
        }
    }

    /**
     * Row views found once, when the row is inflated.
     */
    public static final class ViewHolder {
        TextView house_name;
        TextView house_price;
        TextView unit_price;
        TextView house_area;
        TextView house_type;
        TextView house_sale_state;

        ViewHolder(View view) {
            house_name = (TextView) view.findViewById(R.id.house_name);
            house_price = (TextView) view.findViewById(R.id.house_price);
            unit_price = (TextView) view.findViewById(R.id.unit_price);
            house_type = (TextView) view.findViewById(R.id.house_type);
            house_area = (TextView) view.findViewById(R.id.house_area);
            house_sale_state = (TextView) view
                    .findViewById(R.id.house_sale_state);
        }
    }
}
