/*
 * Binds news items to cards of the layout_item_news_spdg layout with a cover, title, relative
 * date, read count, and either a tag or an ad marker. bindItemData first resets every view that
 * the later branches toggle. It then picks the cover from the big image or the regular picture and
 * the title from the main title or the title. Finally it shows either the ad marker or a type tag
 * chosen by setTag. buildNewsDate turns a timestamp in seconds into text relative to the current
 * clock.
 */
package com.jalrarix.library.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.library.R;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.newhouse.model.News;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsSPDaoGouAdapter extends CommonRecyclerAdapter<News, CommonRecyclerAdapter.CommonViewHolder> {

    private Context mContext;

    public NewsSPDaoGouAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void bindItemData(CommonRecyclerAdapter.CommonViewHolder vh, int position) {
        MyViewHolder holder = (MyViewHolder) vh;
        News news = getItem(position);

        // Holders are reused, so each toggled view goes back to its default before the branches
        // below hide or show it for this item.
        holder.layout.setVisibility(View.GONE);
        holder.frameLayout.setVisibility(View.VISIBLE);
        holder.news_date.setVisibility(View.VISIBLE);
        holder.news_count.setVisibility(View.VISIBLE);

        // The big image wins. The video marker shows only on the n_pic path, for the two video
        // types. With neither image the whole cover container is hidden.
        if (!TextUtils.isEmpty(news.getBigimg())) {
            holder.n_pic.setImageUrl(news.getBigimg());
        } else if (!TextUtils.isEmpty(news.getN_pic())) {
            holder.n_pic.setImageUrl(news.getN_pic());
            if ("video_text".equals(news.getN_type()) || "video2019".equals(news.getN_type())) {
                holder.layout.setVisibility(View.VISIBLE);
            }
        } else {
            holder.frameLayout.setVisibility(View.GONE);
        }

        // The main title wins when non-empty; otherwise the plain title is shown, and a null title
        // shows as empty.
        if (!TextUtils.isEmpty(news.getN_main_title())) {
            holder.news_title1.setText(news.getN_main_title());
        } else {
            holder.news_title1.setText(news.getN_title());
        }

        holder.news_date.setText(buildNewsDate(news.getN_addtime()));
        // The count is hidden when not positive, so the 0 text set in that case is never seen.
        holder.news_count.setVisibility(news.getClick_qty() > 0 ? View.VISIBLE : View.GONE);
        holder.news_count.setText(String.valueOf(news.getClick_qty() > 0 ? news.getClick_qty() : 0));
        // Ad items (isad 1) hide the date, tag and count that were made visible above. Other items
        // get a tag through setTag, which sets the tag's visibility in every branch.
        if (1 == news.getIsad()) {
            holder.news_ad.setVisibility(View.VISIBLE);
            holder.news_date.setVisibility(View.GONE);
            holder.tag.setVisibility(View.GONE);
            holder.news_count.setVisibility(View.GONE);
        } else {
            holder.news_ad.setVisibility(View.GONE);
            setTag(news, holder);
        }
    }

    @Override
    public NewsSPDaoGouAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = View.inflate(mContext, R.layout.layout_item_news_spdg, null);
        MyViewHolder myViewHolder = new MyViewHolder(view);

        return myViewHolder;
    }

    public class MyViewHolder extends CommonRecyclerAdapter.CommonViewHolder {
        // 封面容器
        FrameLayout frameLayout;
        // 封面
        HouseDraweeView n_pic;
        // 视频标识
        LinearLayout layout;
        //标题
        TextView news_title1;
        //时间
        TextView news_date;
        //阅读量
        TextView news_count;
        //广告
        TextView news_ad;

        // 标签
        TextView tag;

        public MyViewHolder(View itemView) {
            super(itemView);
            frameLayout = itemView.findViewById(R.id.fram_pic);
            n_pic = itemView.findViewById(R.id.n_pic1);
            layout = itemView.findViewById(R.id.lin_video);
            news_title1 = itemView.findViewById(R.id.news_title1);
            news_date = itemView.findViewById(R.id.news_date);
            news_count = itemView.findViewById(R.id.news_count);
            news_ad = itemView.findViewById(R.id.news_ad);
            tag = itemView.findViewById(R.id.tag);
        }
    }

    /**
     * dateline is in seconds; it is scaled to milliseconds and subtracted from the current time.
     * Under a minute, future times included, gives "1分钟前". Under an hour gives whole minutes and
     * under a day gives whole hours: 5,400,000 ms is 5,400,000/3,600,000 = 1, "1小时前". Within 365
     * days it shows month and day; beyond that it adds the year, both formatted in the default
     * time zone.
     */
    public static String buildNewsDate(long dateline) {
        String date = "";
        long now = System.currentTimeMillis();
        long time = dateline * 1000;
        long reduce = now - time;

        if (reduce < 1000 * 60) {
            date = "1分钟前";
        } else if (reduce < 1000 * 60 * 60) {
            date = reduce / (1000 * 60) + "分钟前";
        } else if (reduce < 1000 * 60 * 60 * 24) {
            date = reduce / (1000 * 60 * 60) + "小时前";
        } else if (reduce < 1000L * 60 * 60 * 24 * 365) {
            date = new SimpleDateFormat("MM月dd日", Locale.getDefault()).format(new Date(time));
        } else {
            date = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()).format(new Date(time));
        }

        return date;
    }

    /**
     * A non-empty n_icon always wins over any default label. Big-image items always show a tag,
     * defaulting to "热点". The topic, image and huati types always show one, with their own
     * defaults. video_text and any other type show a tag only when n_icon is set.
     */
    private void setTag(News news, MyViewHolder holder) {
        if (!TextUtils.isEmpty(news.getBigimg())) {
            holder.tag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(news.getN_icon())) {
                holder.tag.setText(news.getN_icon());
            } else {
                holder.tag.setText("热点");
            }
        } else if ("video_text".equals(news.getN_type())) {
            if (!TextUtils.isEmpty(news.getN_icon())) {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(news.getN_icon());
            } else {
                holder.tag.setVisibility(View.GONE);
            }
        } else if ("topic".equals(news.getN_type())) {
            holder.tag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(news.getN_icon())) {
                holder.tag.setText(news.getN_icon());
            } else {
                holder.tag.setText("专题");
            }
        } else if ("image".equals(news.getN_type())) {
            holder.tag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(news.getN_icon())) {
                holder.tag.setText(news.getN_icon());
            } else {
                holder.tag.setText("图集");
            }
        } else if ("huati".equals(news.getN_type())) {
            holder.tag.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(news.getN_icon())) {
                holder.tag.setText(news.getN_icon());
            } else {
                holder.tag.setText("话题");
            }
        } else {
            if (TextUtils.isEmpty(news.getN_icon())) {
                holder.tag.setVisibility(View.GONE);
            } else {
                holder.tag.setVisibility(View.VISIBLE);
                holder.tag.setText(news.getN_icon());
            }
        }
    }

}
