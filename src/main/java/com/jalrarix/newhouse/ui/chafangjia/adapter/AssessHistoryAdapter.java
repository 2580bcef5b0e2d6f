/*
 * Fills each row of a list of assessed-house records (BlockList) with floor, layout, total price
 * and area. It reuses inflated rows through a ViewHolder stored as the row's tag. The list data
 * comes from BaseListAdapter, and getView reads it by position through getItem.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.taofang.net.model.BlockList;

public class AssessHistoryAdapter extends BaseListAdapter<BlockList> {
    private LayoutInflater inflater;
    private Context        context;

    public AssessHistoryAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final BlockList record = getItem(pos);
        ViewHolder holder = null;
        // A recycled row already holds its ViewHolder in its tag, so the four findViewById lookups
        // run only when a fresh row is inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cfj_assess_history_item, parent, false);
            holder = new ViewHolder();
            holder.house_floor = (TextView) convertView.findViewById(R.id.house_floor);
            holder.house_type = (TextView) convertView.findViewById(R.id.house_type);
            holder.house_price = (TextView) convertView.findViewById(R.id.house_price);
            holder.house_area = (TextView) convertView.findViewById(R.id.house_area);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty floor, room or living-room value prints as an asterisk, e.g. room "3" and
        // living room "" give "3室*厅". Every field is written on each call, so a recycled row never
        // keeps the previous record's text.
        holder.house_floor.setText(String.format("%s层", TextUtils.isEmpty(record.getFloor()) ? "*" : record
                .getFloor()));
        holder.house_type.setText(String.format("%s室%s厅", TextUtils.isEmpty(record.getRoom()) ? "*" : record.getRoom(),
                TextUtils.isEmpty(record.getLivingRoom()) ? "*" : record.getLivingRoom()));
        holder.house_price.setText(String.valueOf(String.format("%s万", record.getTotalPrice())));
        holder.house_area.setText(String.format("%s㎡", record.getBuildArea()));

        return convertView;
    }

    class ViewHolder {
        public TextView house_floor;
        public TextView house_type;
        public TextView house_price;
        public TextView house_area;
    }

}
