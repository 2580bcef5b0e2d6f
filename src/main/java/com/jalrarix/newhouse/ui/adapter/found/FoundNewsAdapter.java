/*
 * Binds News items into item_found_news rows that show the cover image, title, hit count and a
 * yyyy.MM.dd date. A tap logs an analytics click and then starts the intent that NewsUtils builds
 * for the item.
 */
package com.jalrarix.newhouse.ui.adapter.found;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.TimeUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.model.News;

import java.text.SimpleDateFormat;
import java.util.List;

public class FoundNewsAdapter extends CommonAdapter<News> {
    public FoundNewsAdapter(Context context, List<News> datas) {
        super(context, R.layout.item_found_news, datas);
    }

    @Override
    protected void convert(ViewHolder holder, News news, int position) {
        ((HouseDraweeView) holder.getView(R.id.m_img)).setImageUrl(news.getN_pic());
        holder.setText(R.id.m_title, news.getN_title());
        holder.setText(R.id.m_view, news.getN_hits());
        // The add time is stored in seconds. Multiplying by 1000L turns it into milliseconds as a
        // long, so the product cannot overflow even if the getter returns an int.
        holder.setText(R.id.m_time, TimeUtils.millis2String(news.getN_addtime() * 1000L,
                new SimpleDateFormat("yyyy.MM.dd")));
        holder.getConvertView().setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.fragment.FoundFragment","fx-24xsywlb","");
            Intent intent = NewsUtils.getActivityIntent(v.getContext(), news, 1);
            // When NewsUtils returns null, the tap only logs the event and opens nothing.
            if (intent != null) {
                v.getContext().startActivity(intent);
            }
        });
    }
}
