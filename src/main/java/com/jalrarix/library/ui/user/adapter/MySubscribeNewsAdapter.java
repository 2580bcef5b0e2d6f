/*
 * Shows the user's subscribed news columns in a recycler list paged 20 at a time, with name,
 * title, logo, an unread badge and the last push time. onCreateViewHolder inflates each item, and
 * bindItemData resets every view on each bind so recycled holders show only the current column.
 */
package com.jalrarix.library.ui.user.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrarix.library.R;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.model.NewsChoiceColumn;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MySubscribeNewsAdapter extends CommonRecyclerAdapter<NewsChoiceColumn, ColumnViewHolder> {
    public MySubscribeNewsAdapter(Context context) {
        super(context);
        // Sets the page size passed to the base recycler adapter to 20.
        setPageSize(20);
    }

    @Override
    public void bindItemData(ColumnViewHolder holder, int position) {
        NewsChoiceColumn column = getItem(position);
        holder.column_title.setText(column.getName());
        holder.column_desc.setText(column.getTitle());
        // An empty logo still calls setImageUrl with "" so a recycled holder drops the previous
        // column's image.
        if (!TextUtils.isEmpty(column.getLogo())) {
            holder.column_pic.setImageUrl(column.getLogo());
        } else {
            holder.column_pic.setImageUrl("");
        }
        // Compares against getAdapterItemCount, so only the last data item hides its divider.
        if (position == getAdapterItemCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
        // Counts of zero or less hide the badge. Counts from 1 to 99 show as is, and anything
        // above is capped, e.g. 150 shows "99+".
        if (column.getNewcounts() <= 0) {
            holder.unread_num.setVisibility(View.GONE);
        } else {
            holder.unread_num.setVisibility(View.VISIBLE);
            if (column.getNewcounts() <= 99) {
                holder.unread_num.setText(String.valueOf(column.getNewcounts()));
            } else {
                holder.unread_num.setText("99+");
            }
        }
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        if (TextUtils.isEmpty(column.getPushtime())) {
            holder.push_time.setText("");
            holder.column_more.setVisibility(View.VISIBLE);
        } else {
            // The push time is read as seconds. An empty, unparsable or non-positive value, e.g.
            // "abc", which leaves time at -1, blanks the time and shows column_more instead.
            long time = -1;
            try {
                time = Long.parseLong(column.getPushtime());
            } catch (Exception e) {

            }
            if (time <= 0) {
                holder.column_more.setVisibility(View.VISIBLE);
                holder.push_time.setText("");
            } else {
                holder.column_more.setVisibility(View.GONE);
                // Multiplies by 1000 because SimpleDateFormat takes milliseconds, then shows
                // month-day hour:minute in the device locale.
                holder.push_time.setText(format.format(time * 1000));
            }
        }
    }

    @Override
    public ColumnViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = inflater.inflate(R.layout.my_subscribe_news_item, parent, false);
        return new ColumnViewHolder(view);
    }
}
