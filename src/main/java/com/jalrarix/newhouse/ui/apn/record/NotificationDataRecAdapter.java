/*
 * Binds each NotificationDataRec to an item_list_notification_record row. The row's four views are
 * cached in a ViewHolder kept as the view tag, so recycled rows skip the lookups. A nonzero
 * getAlreadyRead() shows gray text and the read icon, and zero shows black text and the normal
 * icon. The send time is formatted as a number of epoch milliseconds, and a failure leaves the
 * time blank.
 */
package com.jalrarix.newhouse.ui.apn.record;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.library.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 推送记录list adapter
 */
public class NotificationDataRecAdapter extends BaseListAdapter<NotificationDataRec> {
    private LayoutInflater inflater;

    public NotificationDataRecAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled view is offered. Otherwise its holder is taken
        // from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_list_notification_record, null);
            viewHolder = new ViewHolder();
            viewHolder.h_title = ((TextView) convertView
                    .findViewById(R.id.h_title));
            viewHolder.h_message = ((TextView) convertView.findViewById(R.id.h_message));
            viewHolder.h_already_read = (ImageView) convertView
                    .findViewById(R.id.ico_news_read);
            viewHolder.h_time= ((TextView) convertView.findViewById(R.id.tv_time));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NotificationDataRec notificationDataRec = getItem(position);
        // Both branches set the colors and the icon, because a recycled row would otherwise keep
        // the styling of the record it showed before.
        if(notificationDataRec.getAlreadyRead()!=0){
            viewHolder.h_title.setTextColor(context.getResources().getColor(R.color.GrayPrimary));
            viewHolder.h_message.setTextColor(context.getResources().getColor(R.color.GrayPrimary));
            viewHolder.h_already_read.setImageResource(R.drawable.ico_news_read);
        }else{
            viewHolder.h_title.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
            viewHolder.h_message.setTextColor(context.getResources().getColor(R.color.BlackPrimary));
            viewHolder.h_already_read.setImageResource(R.drawable.ico_news_normal);
        }
        viewHolder.h_title.setText(notificationDataRec.getTitle());
        viewHolder.h_message.setText(notificationDataRec.getMessage());
        // 发送时间格式化
        try {
            // Any exception while reading or formatting the time blanks the field. This also
            // clears text left over in a recycled row.
            long msgTime = Long.valueOf(notificationDataRec.getMsgTime());
            // A new formatter is built for each bind, using the default locale and a 24-hour
            // clock.
            SimpleDateFormat format = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm", Locale.getDefault());
            String dateString = format.format(Long.valueOf(msgTime));
            viewHolder.h_time.setText(dateString);
        } catch (Exception e) {
            viewHolder.h_time.setText("");
        }



        return convertView;
    }

    private static class ViewHolder {
        TextView h_title;
        TextView h_message;
        ImageView h_already_read;
        TextView h_time;
    }
}
