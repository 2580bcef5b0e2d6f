/*
 * Builds the home headline floor. load either inflates the layout into the parent or reuses a
 * binding already on the floor view, then wires the image click. setData groups the roll news into
 * marquee pages of up to two titles, at most two pages, and binds each page's texts and click
 * routing. The stored rollNews list is what onStart and onStop read to decide whether to start or
 * stop flipping, so those lifecycle calls only take effect once setData has stored a list.
 */
package com.jalrarix.newhouse.ui.fragment.home.strategy;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.type.NewsTabType;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.views.MarqueeView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.databinding.HomeTopAndNewsBinding;
import com.jalrarix.newhouse.model.MainConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条滚动
 */
public class TopNewsIViewStrategy implements IViewStrategy {

    /**
     * Null until load runs. setData and the click handlers dereference it.
     */
    HomeTopAndNewsBinding binding;
    /**
     * Kept after setData so the lifecycle methods can tell whether there is more than one page to
     * flip.
     */
    private List<MainConfig.NewsInfo> rollNews;

    @Override
    public void load(ViewGroup parent) {
        // If the floor already exists in the parent, its binding is looked up instead of inflating
        // a second copy.
        LinearLayout linearLayout = parent.findViewById(R.id.m_home_and_news_floor);
        if (linearLayout == null) {
            binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.home_top_and_news, parent, true);
        } else {
            binding = DataBindingUtil.findBinding(linearLayout);
        }
        if (binding != null) {
            binding.newsImg.setOnClickListener(view -> onClick(view));
        }
    }

    @Override
    public void setData(Object data) {
        binding.newsMore.setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "Main-34", null);
            NewsUtils.jumpNewNewsHomeActivity(binding.getRoot().getContext(), NewsTabType.TOUTIAO);
        });
        // Any other data type also hides the floor, but only after the "more" link has been wired.
        if (data == null || !(data instanceof MainConfig.HomeNews)) {
            binding.mTopFloor.setVisibility(View.GONE);
            return;
        }

        binding.mHomeAndNewsFloor.setVisibility(View.VISIBLE);
        rollNews = ((MainConfig.HomeNews) data).getRollnews();
        if (rollNews == null || rollNews.size() == 0) {
            binding.getRoot().setVisibility(View.GONE);
            return;
        }
        binding.getRoot().setVisibility(View.VISIBLE);

        // 每页两条，最多两页
        List<List<MainConfig.NewsInfo>> datas = new ArrayList<>();
        // Holds the page being filled. It is copied into datas and cleared each time it reaches
        // two items.
        List<MainConfig.NewsInfo> newsInfos = new ArrayList<>();
        for (int i = 0; i < rollNews.size(); i++) {
            newsInfos.add(rollNews.get(i));
            if (newsInfos.size() == 2) {
                List<MainConfig.NewsInfo> temp = new ArrayList<>();
                temp.addAll(newsInfos);
                datas.add(temp);
                newsInfos.clear();
            }
            // Stops once two full pages exist, so at most four items are shown. For example, five
            // items give pages [1,2] and [3,4], and the fifth is dropped.
            if (datas.size() == 2) {
                break;
            }
        }
        // Only a leftover odd item reaches here. For example, three items give pages [1,2] and
        // [3].
        if (newsInfos.size() > 0) {
            List<MainConfig.NewsInfo> temp = new ArrayList<>();
            temp.addAll(newsInfos);
            datas.add(temp);
        }
        binding.marqueeView.start(R.layout.item_top_news_marquee, datas, (view, item) -> {
            TextView textView1 = view.findViewById(R.id.tv_txt1);
            TextView textView2 = view.findViewById(R.id.tv_txt2);

            textView1.setText(item.get(0).getTITLE());
            // A one-item page leaves the second line untouched and hides the second icon with
            // INVISIBLE, which keeps its space in the layout.
            if (item.size() > 1) {
                textView2.setText(item.get(1).getTITLE());
            }
            view.findViewById(R.id.iv_loudspeaker6).setVisibility(item.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener(clickedView -> {
                AnalyticsAgent.onCustomClick(getClass().getName(), "Main-34", null);
                // The destination tab depends only on the first item's guide name, even on a
                // two-item page.
                NewsTabType jumpType = "xfzx-rmzxdt".equals(item.get(0).getGuide_name()) ? NewsTabType.TOUTIAO : NewsTabType.DAOGOU;
                NewsUtils.jumpNewNewsHomeActivity(clickedView.getContext(), jumpType);
            });
        });
    }

    @Override
    public void update() {

    }

    private void onClick(View view) {
        AnalyticsAgent.onCustomClick(getClass().getName(), "Main-34", null);
        NewsUtils.jumpNewNewsHomeActivity(binding.getRoot().getContext(), NewsTabType.TOUTIAO);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // More than two items means at least two pages, so flipping is only toggled when there is
        // another page to flip to.
        if (rollNews != null && rollNews.size() > 2) {
            binding.marqueeView.startFlipping();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (rollNews != null && rollNews.size() > 2) {
            binding.marqueeView.stopFlipping();
        }
    }

}
