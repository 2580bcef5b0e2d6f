/*
 * Lists the rooms of a building, grouped by floor. getView binds each room's label, price, area,
 * layout and sale state. It then compares the room's floor name with the previous and next items
 * to decide whether to show the floor header and which dividers to draw. The grouping works only
 * when rooms on the same floor sit next to each other in the list.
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
import com.jalrarix.taofang.net.model.LouDongRoomList;

/**
 * 楼栋详情所有房号 adapter
 */
public class LouDongRoomAdapter extends
        BaseListAdapter<LouDongRoomList.RoomlistEntity> {

    private LayoutInflater inflater;

    public LouDongRoomAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LouDongRoomList.RoomlistEntity entity = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater
                    .inflate(R.layout.new_house_lou_dong_fanghao_item, parent,
                            false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindData(entity, holder);
        // The first row always shows the floor header. A later row hides it as INVISIBLE, which
        // keeps its space, when the previous room is on the same floor. The thick divider appears
        // only where the floor changes after the first row. For floors A, A, B, the header shows
        // on rows 0 and 2 and the thick divider only on row 2.
        if (position == 0) {
            holder.layout_house_floor.setVisibility(View.VISIBLE);
            holder.thick_divider.setVisibility(View.GONE);
        } else {
            if (getItem(position - 1).getFloor_name().equals(
                    entity.getFloor_name())) {
                holder.layout_house_floor.setVisibility(View.INVISIBLE);
                holder.thick_divider.setVisibility(View.GONE);
            } else {
                holder.layout_house_floor.setVisibility(View.VISIBLE);
                holder.thick_divider.setVisibility(View.VISIBLE);
            }
        }

        // The thin divider separates rooms on the same floor. For floors A, A, B it shows on row 0
        // only, because row 1 is followed by another floor and row 2 is the last row.
        if ((position + 1) < getCount()) {
            if (getItem(position + 1).getFloor_name().equals(
                    entity.getFloor_name())) {
                holder.thin_divider.setVisibility(View.VISIBLE);
            } else {
                holder.thin_divider.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.thin_divider.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Both price views are reset to GONE before the check, so a recycled row never keeps a price
     * from the room it showed before.
     */
    private void bindData(LouDongRoomList.RoomlistEntity entity,
                          ViewHolder holder) {
        holder.house_floor.setText(entity.getFloor_name());
        // Builds labels such as "2单元-5-501" from unit "2", floor "5" and room number "501".
        holder.house_name.setText(entity.getUnit() + "单元" + "-"
                + entity.getFloor_name() + "-" + entity.getRoomnum());
        holder.house_price.setVisibility(View.GONE);
        holder.unit_price.setVisibility(View.GONE);
        // Prices appear only when the total parses as a positive number. "85.5" is shown and "0"
        // stays hidden. Text that fails to parse also leaves both views hidden, because the
        // exception is caught.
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
        // Sale state is hidden when empty, so a recycled row does not show stale text.
        if (!TextUtils.isEmpty(entity.getSalestat_str())) {
            holder.house_sale_state.setVisibility(View.VISIBLE);
            holder.house_sale_state.setText(entity.getSalestat_str());
        } else {
            holder.house_sale_state.setVisibility(View.GONE);
        }
    }

    /**
     * Looks up every row view once, when the row is inflated.
     */
    public static final class ViewHolder {

        TextView house_floor;
        View layout_house_floor;
        TextView house_name;
        TextView house_price;
        TextView unit_price;
        TextView house_area;
        TextView house_type;
        TextView house_sale_state;
        View thick_divider;
        View thin_divider;

        ViewHolder(View view) {
            house_name = (TextView) view.findViewById(R.id.house_name);
            house_price = (TextView) view.findViewById(R.id.house_price);
            unit_price = (TextView) view.findViewById(R.id.unit_price);
            house_type = (TextView) view.findViewById(R.id.house_type);
            house_area = (TextView) view.findViewById(R.id.house_area);
            house_sale_state = (TextView) view
                    .findViewById(R.id.house_sale_state);
            house_floor = (TextView) view.findViewById(R.id.house_floor);
            layout_house_floor = view
                    .findViewById(R.id.layout_house_floor);
            thick_divider = view
                    .findViewById(R.id.thick_divider);
            thin_divider = view.findViewById(R.id.thin_divider);
        }
    }

}
