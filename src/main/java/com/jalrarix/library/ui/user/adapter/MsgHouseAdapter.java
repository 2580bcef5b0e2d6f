/*
 * Binds notification records into list rows showing the house name, the message, the push time and
 * the house date. A house name that starts with "{" is parsed as JSON to get the real name. Each
 * time field is formatted inside its own try block, so a bad value only blanks that label instead
 * of failing the row.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.user.UserMsgFragment;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.taofang.net.model.HouseMsg;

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
            convertView = inflater.inflate(R.layout.item_msg_house_record, parent, false);
            holder = new ViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.pushTime = (TextView) convertView.findViewById(R.id.push_time);   //  推送时间
            holder.houseTime = (TextView) convertView.findViewById(R.id.house_time);   //  楼盘开盘时间
            holder.house = (TextView) convertView.findViewById(R.id.house);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row shows the divider, and later rows hide it so that recycled views stay
        // consistent.
        if (position == 0) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
        NotificationDataRec item = getItem(position);
        // A name starting with "{" is parsed with the shared Gson into HouseMsg and its house name
        // is shown; any other name is shown as it is.
        if (item.getHouseName().startsWith("{")) {
            HouseMsg houseMsg = SoapService.getGson().fromJson(item.getHouseName(), HouseMsg.class);
            holder.house.setText(houseMsg.getHouseName());
        } else {
            holder.house.setText(item.getHouseName());
        }

        holder.content.setText(item.getMessage());

        // If building the push time throws for any reason, the label is cleared and hidden.
        try {
            holder.pushTime.setText(UserMsgFragment.buildNewsDate(item.getMsgTime()));
            holder.pushTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.pushTime.setText("");
            holder.pushTime.setVisibility(View.GONE);
        }

        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The value is parsed as a long and passed to format as a Number, which treats it as
            // milliseconds since the epoch. A null or non-numeric value throws and leaves the
            // label empty but visible.
            long time = Long.valueOf(item.getHousePushTime());

            String date = format.format(time);
            holder.houseTime.setText(date);
        } catch (Exception e) {
            holder.houseTime.setText("");
        }
        return convertView;
    }

    static private class ViewHolder {
        View divider;
        TextView house;
        TextView content;
        TextView pushTime;
        TextView houseTime;
    }

}
