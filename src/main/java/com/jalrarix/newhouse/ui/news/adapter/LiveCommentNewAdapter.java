/*
 * Binds new-style live comments to rows with a name, content and a relative timestamp. Each field
 * is hidden when its value is empty or not positive. buildNewsDate turns a seconds-based timestamp
 * into relative text for recent times and into a calendar date for older ones.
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
import com.jalrarix.newhouse.model.NewsComment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class LiveCommentNewAdapter extends BaseListAdapter<NewsComment> {

    private LayoutInflater inflater;

    public LiveCommentNewAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        NewsComment newsComment = getItem(pos);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.live_new_comment_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.name);
            viewHolder.contentView = (TextView) convertView.findViewById(R.id.content);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An empty username hides the name view, and each bind sets visibility again so recycled
        // rows do not keep the previous state.
        if(!TextUtils.isEmpty(newsComment.getUsername())){
            viewHolder.nameView.setVisibility(View.VISIBLE);
            viewHolder.nameView.setText(newsComment.getUsername());
        }else {
            viewHolder.nameView.setVisibility(View.GONE);
        }
        if(!TextUtils.isEmpty(newsComment.getContent())){
            viewHolder.contentView.setVisibility(View.VISIBLE);
            viewHolder.contentView.setText(newsComment.getContent());
        }else {
            viewHolder.contentView.setVisibility(View.GONE);
            viewHolder.contentView.setText("");
        }
        // add_time is in seconds; zero or a negative value hides the time view.
        if(newsComment.getAdd_time()>0){
            viewHolder.timeView.setVisibility(View.VISIBLE);
            viewHolder.timeView.setText(buildNewsDate(newsComment.getAdd_time()));
        }else {
            viewHolder.timeView.setVisibility(View.GONE);
            viewHolder.timeView.setText("");
        }

        return convertView;
    }

    /**
     * The argument is multiplied by 1000 to get milliseconds before it is compared with the
     * current time. For example, a comment 90 minutes old gives a diff of 5,400,000 ms, which
     * reaches the hour branch: 5,400,000 / 3,600,000 = 1, so the result is "1小时前".
     */
    public static String buildNewsDate(long date) {
        String newsDate;
        long currentTime = System.currentTimeMillis();
        long diff = (currentTime - date * 1000);
        // Any difference under a minute, including a timestamp in the future (a negative diff),
        // shows as one minute ago.
        if (diff < 60 * 1000) {
            newsDate = "1分钟前";
        } else if (diff < 60 * 60 * 1000) {
            newsDate = String.valueOf(diff / (60 * 1000)) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000) {
            newsDate = String.valueOf(diff / (60 * 60 * 1000)) + "小时前";
        } else if (diff < 365L * 24 * 60 * 60 * 1000) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
            newsDate = sdf.format(new Date(date * 1000));
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
            newsDate = sdf.format(new Date(date * 1000));
        }
        return newsDate;
    }

    class ViewHolder {
        TextView nameView;
        TextView contentView;
        TextView timeView;

    }
}
