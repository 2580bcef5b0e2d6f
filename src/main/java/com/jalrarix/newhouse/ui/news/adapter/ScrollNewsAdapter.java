/*
 * Binds News items to a single compact row showing the main title, the source and an absolute
 * timestamp, caching the three text views in a ViewHolder kept as each row's tag.
 */
package com.jalrarix.newhouse.ui.news.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ScrollNewsAdapter extends
        BaseListAdapter<News> {

    private LayoutInflater inflater;

    public ScrollNewsAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int pos, View view, ViewGroup group) {

        // A new row gets a fresh holder stored as its tag; a recycled row already carries one.
        ViewHolder holder = null;
        if (view == null) {
            view = inflater.inflate(R.layout.scroll_news_list, null);
            holder = new ViewHolder();
            holder.titleView = (TextView) view.findViewById(R.id.title);
            holder.dateView = (TextView) view.findViewById(R.id.date);
            holder.fromView = (TextView) view.findViewById(R.id.from);

            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();

        News news = getItem(pos);

        // Empty strings are set explicitly when a field is null or empty, so a recycled row does
        // not keep the previous item's text. Unlike NewsAdapter, there is no fallback to n_title.
        if (!TextUtils.isEmpty(news.getN_main_title()))
            holder.titleView.setText(news.getN_main_title());
        else
            holder.titleView.setText("");
        if (!TextUtils.isEmpty(news.getN_from()))
            holder.fromView.setText(news.getN_from());
        else
            holder.fromView.setText("");

        holder.dateView.setText(buildNewsDate(news.getN_addtime()));
        return view;
    }

    /**
     * date is in seconds and is scaled to milliseconds, then shown as month/day hour:minute in the
     * default locale, with no relative wording.
     */
    private String buildNewsDate(long date) {
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(date * 1000));
    }

    private class ViewHolder {
        TextView titleView;
        TextView fromView;
        TextView dateView;
    }
}
