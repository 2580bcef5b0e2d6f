/*
 * Binds NotificationDataRec messages into rows of the item_msg_house_record layout, with the house
 * name, message text and two formatted times. getView reuses recycled rows through a ViewHolder
 * kept in the view tag. Each time is formatted inside its own try block, so a value that cannot be
 * formatted blanks only that field instead of failing the row.
 */
package com.jalrarix.newhouse.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.user.UserMsgActivity;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MsgHouseAdapter extends BaseListAdapter<NotificationDataRec> {


    private LayoutInflater inflater;

    public MsgHouseAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false lets the root's layout params resolve against
            // the list without adding the row to it.
            convertView = inflater.inflate(R.layout.item_msg_house_record, parent, false);
            holder = new ViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.pushTime = (TextView) convertView.findViewById(R.id.push_time);
            holder.houseTime = (TextView) convertView.findViewById(R.id.house_time);
            holder.house = (TextView) convertView.findViewById(R.id.house);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The divider is shown only above the first row; every other row hides it explicitly
        // because recycled rows may have it visible.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }

        NotificationDataRec data = getItem(position);

        holder.house.setText(data.getHouseName());
        holder.content.setText(data.getMessage());

        // Any exception thrown by UserMsgActivity.buildNewsDate for this msgTime clears and hides
        // the push time instead of propagating.
        try {
            holder.pushTime.setText(UserMsgActivity.buildNewsDate(data.getMsgTime()));
            holder.pushTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.pushTime.setText("");
            holder.pushTime.setVisibility(View.GONE);
        }

        try {
            // The house push time string is parsed as epoch milliseconds; a null or non-numeric
            // value throws NumberFormatException and leaves the house date empty.
            // DateFormat.format accepts the resulting Long as a Number of milliseconds and renders
            // it as year-month-day in the default time zone.
            long housePushMsgId = Long.valueOf(data.getHousePushTime());
            String time = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(housePushMsgId);
            holder.houseTime.setText(time);
        } catch (Exception e) {
            holder.houseTime.setText("");
        }

        return convertView;
    }

    private static class ViewHolder {
        // 消息推送时间
        TextView pushTime;
        // 找房提交时间
        TextView houseTime;
        TextView house;
        TextView content;
        View divider;
    }
}
