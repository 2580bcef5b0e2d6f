/*
 * Fills rows of an article list with a title (optionally highlighted by search keywords), a
 * relative publish time, an optional image, a top divider and an end-of-list footer. getView
 * stores the current item in a field and then reads that field for every step of the bind. Publish
 * times come in seconds and are turned into "minutes ago", "hours ago" or a full date. The keyword
 * and keywordList values come from the base adapter.
 */
package com.jalrarix.library.ui.fangboshi.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.util.TextUtil;
import com.jalrarix.taofang.net.model.BkData;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FbsWikiAdapter extends FbsBaseAdapter<BkData.BkItem> {

    private Context mContext;

    private LayoutInflater inflater;

    public FbsWikiAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public BkData.BkItem getItem(int position) {
        // Narrows the base item type to BkItem so callers need no cast.
        return super.getItem(position);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The current row's item is kept in a field that is only meaningful during this call;
        // later steps of the bind read it from there.
        this.item = getItem(position);

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fbs_wiki, null);
            holder = new ViewHolder();
            holder.news_title = (TextView) convertView.findViewById(R.id.news_title);
            holder.news_date = (TextView) convertView.findViewById(R.id.news_date);
            holder.n_pic = (HouseDraweeView) convertView.findViewById(R.id.n_pic);
            holder.n_pic.setErrorImageResId(R.drawable.bg_default_img_photo);
            holder.n_pic.setDefaultImageResId(R.drawable.bg_default_img_photo);
            holder.divider1 = convertView.findViewById(R.id.divider1);
            holder.noMoreData = convertView.findViewById(R.id.no_more_data_layout);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }

        if (item.isHasNoMore() && needShowNoMore) {
            holder.noMoreData.setVisibility(View.VISIBLE);
        } else {
            holder.noMoreData.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(keyword)) {
            holder.news_title.setText(item.getTitle());
        } else {
            SpannableString hItem = TextUtil.setTextSpanColor(item.getTitle(), keyword, Color.parseColor("#f1553e"));
            holder.news_title.setText(hItem);
        }
        // Each keyword in the list is applied to the same spannable in turn, so all matches of all
        // keywords end up coloured in one title.
        if (keywordList != null) {
            SpannableString hItem = new SpannableString(item.getTitle());
            for (String htItem : keywordList) {
                hItem = TextUtil.setTextSpanColor(hItem, htItem, Color.parseColor("#f1553e"));
            }
            holder.news_title.setText(hItem);
        } else {
            holder.news_title.setText(item.getTitle());

        }

        holder.news_date.setText(buildNewsDate(item.getPub_date()));
        String url = item.getImage();
        // Rows without an image URL hide the picture view entirely, so a recycled row does not
        // keep the previous image.
        if (!TextUtils.isEmpty(url)) {
            holder.n_pic.setVisibility(View.VISIBLE);
            holder.n_pic.setImageUrl(url);

        } else {

            holder.n_pic.setVisibility(View.GONE);
        }
        // Only the first row shows the top divider; recycled rows at other positions have it
        // hidden again.
        if (position == 0) {
            if (holder.divider1.getVisibility() == View.GONE) {
                holder.divider1.setVisibility(View.VISIBLE);
            }
        } else {
            if (holder.divider1.getVisibility() == View.VISIBLE) {
                holder.divider1.setVisibility(View.GONE);

            }
        }

        return convertView;
    }


    /**
     * The publish time is in seconds and is scaled to milliseconds before comparison. For example,
     * 90 minutes ago gives min 90 and hour 1, so "1小时前". 30 hours ago gives day 1, so the full
     * date. Under a minute, or a time in the future (negative difference), falls through to
     * "1分钟前".
     */
    private String buildNewsDate(long l) {
        long currentTime = System.currentTimeMillis();// 获取当前时间的毫秒数
        l = l * 1000;

        long between = currentTime - l;
        long min = between / (60 * 1000);
        long hour = min / 60;

        long day = hour / 24;

        if (day > 0) {
            String dataStr = new SimpleDateFormat("yyyy年MM月dd日",
                    Locale.getDefault()).format(new Date(l));
            return dataStr;
        } else if (hour > 0) {
            return hour + "小时前";
        } else if (min > 0) {
            return min + "分钟前";
        } else {
            return "1分钟前";
        }

    }


    /**
     * Set at the start of each getView and read by the rest of that bind; it holds the last bound
     * item, not a per-row value.
     */
    private BkData.BkItem item;

    /**
     * Caches the row's child views so getView looks them up only once per inflated row.
     */
    private static class ViewHolder {
        TextView news_title;
        TextView news_date;
        HouseDraweeView n_pic;
        View divider1;

        View noMoreData;
    }

}
