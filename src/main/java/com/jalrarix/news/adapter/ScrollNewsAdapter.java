/*
 * Renders a scrolling list of news items, each showing the main title, the source and a short
 * posting time. Cells are reused through convertView with a ViewHolder held in the view's tag.
 * Every bind writes all three fields, so a recycled cell never keeps old text.
 */
package com.jalrarix.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 滚动新闻列表的适配器
 */
public class ScrollNewsAdapter extends BaseListAdapter<News> {

    private LayoutInflater inflater;

    public ScrollNewsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.scroll_news_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.title);
            holder.dateView = (TextView) convertView.findViewById(R.id.date);
            holder.fromView = (TextView) convertView.findViewById(R.id.from);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        News item = getItem(position);

        // An empty or null title or source is replaced by an empty string rather than left as it
        // was on the reused cell.
        if (!TextUtils.isEmpty(item.getN_main_title())) {
            holder.titleView.setText(item.getN_main_title());
        } else {
            holder.titleView.setText("");
        }

        if (!TextUtils.isEmpty(item.getN_from())) {
            holder.fromView.setText(item.getN_from());
        } else {
            holder.fromView.setText("");
        }

        holder.dateView.setText(buildNewsDate(item.getN_addtime()));
        return convertView;
    }

    private static class ViewHolder {

        TextView titleView;
        TextView fromView;
        TextView dateView;
    }

    /**
     * The stored time is in seconds while Date takes milliseconds, so it is multiplied by 1000. It
     * is then formatted as month/day and 24-hour time with no year, in the default locale and time
     * zone. A value of 0 therefore shows the epoch instant in local time.
     */
    private String buildNewsDate(long timeSeconds) {
        long newsTimeMs = timeSeconds * 1000;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(newsTimeMs));
    }
}
