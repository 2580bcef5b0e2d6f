/*
 * Shows the user's valuation records (MyAssess) with block name, date, layout, total price, and
 * last-month and current unit prices, and wires two buttons per row. One button rebuilds an
 * AssessResultData and a CFJHouseInfo from the record and opens ChaFangJiaResultActivity. The
 * other opens BlockDetailActivity for the record's block. Rows are recycled through a tagged
 * ViewHolder, and the listeners are replaced on each bind so they refer to the record at the
 * current position.
 */
package com.jalrarix.newhouse.ui.chafangjia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.CFJHouseInfo;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.chafangjia.ChaFangJiaResultActivity;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.MyAssess;

public class MyAssessRecordAdapter extends BaseListAdapter<MyAssess> {
    private LayoutInflater inflater;

    private Context        context;

    public MyAssessRecordAdapter (Context context) {
        super(context);
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        final MyAssess record = getItem(pos);
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chafangjia_history, parent, false);
            holder = new ViewHolder();
            holder.item_record_name = (TextView) convertView.findViewById(R.id.item_record_name);
            holder.item_record_time = (TextView) convertView.findViewById(R.id.item_record_time);
            holder.item_record_house_type = (TextView) convertView.findViewById(R.id.item_record_house_type);
            holder.item_record_total_price = (TextView) convertView.findViewById(R.id.item_record_total_price);
            holder.item_last_month = (TextView) convertView.findViewById(R.id.last_month);
            holder.last_aver_price = (TextView) convertView.findViewById(R.id.last_aver_price);
            holder.cur_aver_price = (TextView) convertView.findViewById(R.id.item_cur_aver_price);
            holder.item_assess_detail = (TextView) convertView.findViewById(R.id.look_up_assess_detail);
            holder.item_block_detail = (TextView) convertView.findViewById(R.id.look_up_block_detail);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_record_name.setText(record.getBlockName());
        holder.item_record_time.setText(record.getAssessDate());
        // An empty floor marks a record without a layout, so only the building area is shown, e.g.
        // "89㎡". Otherwise floor, rooms, halls, orientation and area are joined into one line.
        if (TextUtils.isEmpty(record.getFloor())) {
            holder.item_record_house_type.setText(String.format("%s㎡", record.getBuildArea()));
        } else {
            holder.item_record_house_type.setText(String.format("%s楼%s室%s厅 朝%s%s㎡", record.getFloor(),
                    record.getRoom(), record.getLivingRoom(), record.getForward(), record.getBuildArea()));
        }
        holder.item_record_total_price.setText(String.valueOf(record.getTotalPrice()));
        // The month label is built on every bind from Utils.getLastMonth(""). Both unit prices get
        // a per-square-metre suffix after String.valueOf.
        holder.item_last_month.setText(Utils.getLastMonth("") + "月均价");
        holder.last_aver_price.setText(String.valueOf(record.getLastMonthPrice()) + "元/㎡");
        holder.cur_aver_price.setText(String.valueOf(record.getUnitPrice()) + "元/㎡");

        // A new listener is attached on every bind and captures the final record, so a recycled
        // row's button acts on the record now shown rather than on an earlier one.
        holder.item_assess_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click is reported to AnalyticsAgent under the hosting context's class name
                // before navigating.
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "chfjsy-pgjg", null);
                // The result screen gets the record id, unit price and total price in an
                // AssessResultData under the "data" extra.
                AssessResultData data = new AssessResultData();
                data.setAssessId(record.getId());
                data.setAverprice(record.getUnitPrice());
                data.setPrice(record.getTotalPrice());
                Intent intent = new Intent(context, ChaFangJiaResultActivity.class);
                intent.putExtra("data", data);
                // CFJHouseInfo carries the block and the area. Its id is the record id converted
                // to a string.
                CFJHouseInfo h = new CFJHouseInfo();
                h.setBlockId(record.getBlockId());
                h.setBlockName(record.getBlockName());
                h.setHouseArea(record.getBuildArea());
                h.setId(String.valueOf(record.getId()));
                // Floor and total floor go through Integer.valueOf; a value that is empty or not
                // a whole number is left unset.
                if (!TextUtils.isEmpty(record.getFloor())) { // 如果有户型(户型缺省)
                    h.setForward(record.getForward());
                    try {
                        h.setFloor(Integer.valueOf(record.getFloor()));
                    } catch (NumberFormatException e) {
                        // floor left unset
                    }
                    try {
                        h.setTotalFloor(Integer.valueOf(record.getTotalFloor()));
                    } catch (NumberFormatException e) {
                        // total floor left unset
                    }
                    h.setLivingRoom(record.getLivingRoom());
                    h.setRoom(record.getRoom());
                } else { // 如果没有就是区域估价
                    // The same empty-floor test that picks the row text decides here that the
                    // result screen receives is_assess=true and a house info with no floor, rooms
                    // or orientation.
                    intent.putExtra("is_assess", true);
                }
                // Total price is written in both branches, as a string here and as a number in
                // AssessResultData.
                h.setTotalPrice(String.valueOf(record.getTotalPrice()));
                intent.putExtra("house_info", h);
                context.startActivity(intent);

            }
        });
        // Block detail is opened with rent_app set to 1 and the block id under rent_blockid. The
        // block id is also passed as the extra argument of the analytics event.
        holder.item_block_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "chfjsy-chfjsy-xqxq", null,
                        record.getBlockId());
                Intent intent = new Intent(context, BlockDetailActivity.class);
                intent.putExtra("rent_app", 1);
                intent.putExtra("rent_blockid", record.getBlockId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        public TextView item_record_name;
        public TextView item_record_time;
        public TextView item_record_house_type;
        public TextView item_record_total_price;
        public TextView item_assess_detail;
        public TextView item_block_detail;
        public TextView item_last_month;
        public TextView last_aver_price;
        public TextView cur_aver_price;
    }

}
