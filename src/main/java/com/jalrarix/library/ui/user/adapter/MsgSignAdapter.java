/*
 * Binds each NotificationDataRec to a reused row: the house-record layout is inflated once per
 * recycled view, its views are kept in a ViewHolder tag, and every call resets divider, texts,
 * time and opacity, so a recycled row never shows another record's state.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.user.UserMsgFragment;

/**
 * List adapter for sign-up reminder records: the reminder's title, its message and when it was
 * pushed. It uses the house-message row layout, without the house date.
 */
public class MsgSignAdapter extends BaseListAdapter<NotificationDataRec> {

    private final LayoutInflater inflater;

    public MsgSignAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a new row is inflated and looked up; hiding house_time once is enough because that
        // state stays with the recycled view.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_msg_house_record, parent, false);
            holder = new ViewHolder();
            holder.divider = convertView.findViewById(R.id.divider);
            holder.title = (TextView) convertView.findViewById(R.id.house);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.pushTime = (TextView) convertView.findViewById(R.id.push_time);
            convertView.findViewById(R.id.house_time).setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The divider shows above the first row alone, and a recycled first row reused further
        // down hides it again.
        holder.divider.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        NotificationDataRec item = getItem(position);
        holder.title.setText(item.getTitle());
        holder.content.setText(item.getMessage());
        // Any exception while formatting the time clears and hides it, so the rest of the row
        // still shows.
        try {
            holder.pushTime.setText(UserMsgFragment.buildNewsDate(item.getMsgTime()));
            holder.pushTime.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.pushTime.setText("");
            holder.pushTime.setVisibility(View.GONE);
        }
        // A read reminder is shown dimmed.
        holder.title.setAlpha(item.getAlreadyRead() == 0 ? 1f : 0.5f);
        // An empty message makes the content fully transparent, though it keeps its space;
        // otherwise it matches the title, so alreadyRead 1 (or any non-zero value) gives 0.5.
        holder.content.setAlpha(TextUtils.isEmpty(item.getMessage()) ? 0f : (item.getAlreadyRead() == 0 ? 1f : 0.5f));
        return convertView;
    }

    private static class ViewHolder {
        View divider;
        TextView title;
        TextView content;
        TextView pushTime;
    }
}
