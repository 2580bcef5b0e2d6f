/*
 * Shows one scrolling-news topic as a pull-to-refresh list of its news, with the topic title as a
 * list header and a share button in the head bar. The News passed in the launch intent drives the
 * screen: its title fills the header, its scroll-news id keys the paged request and the page
 * event, and its id is saved as read. Pulling the header and pulling the footer both start
 * GetNewsTask with the same RefreshInfo, differing only in the refresh flag set just before.
 * Tapping a row takes one off the position for the header and opens whatever screen NewsUtils
 * builds for that news and channel.
 */
package com.jalrarix.news.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.news.R;
import com.jalrarix.news.adapter.ScrollNewsAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

/**
 * 轮播新闻（专题）列表
 */
@Route(path = "/news/scrollNews")
public class ScrollNewsActivity extends BaseCommonActivity {

    /**
     * Set from the "news" intent extra; initData, pageResume, sharing and the paging request all
     * read it directly.
     */
    private News news;
    /**
     * Stays 1 when the intent has no "channel" extra; it goes both into the paging request and
     * into NewsUtils when a row opens.
     */
    private int channel = 1;//news channel 新闻频道

    private HeadNavigateViewNew headView;
    private TextView newsTitleView;//轮播新闻的标题
    private PullToRefreshListView listView;
    private Button shareButton;
    private ScrollNewsAdapter adapter;
    private RefreshInfo refreshInfo;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scroll_news);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        if (getIntent() != null) {
            news = (News) getIntent().getSerializableExtra("news");
            channel = getIntent().getIntExtra("channel", 1);
        }
    }

    @Override
    protected void initView() {
        // Inflated without a parent so it can be added below as the list header, where it takes
        // list position 0.
        View titleView = LayoutInflater.from(this).inflate(R.layout.news_title_layout, null);
        titleView.setBackgroundColor(getResources().getColor(R.color.gray0_common));
        newsTitleView = (TextView) titleView.findViewById(R.id.news_title);

        headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(view -> finish());

        shareButton = headView.getBtn_right();
        shareButton.setText("");
        shareButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_news_share, 0);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (news != null) {
                    AnalyticsAgent.onCustomClick(
                            "com.jalrarix.newhouse.ui.news.ScrollNewsActivity",
                            "NewsDetail-Share", null, "1");
                    setShareView();
                }
            }
        });

        listView = findViewById(R.id.list);
        // With this header in place, every news row sits one position lower in the list than in
        // the adapter, which itemClickListener undoes.
        listView.getRefreshableView().addHeaderView(titleView);
        listView.setOnRefreshListener(refreshListener);

        adapter = new ScrollNewsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initData() {
        refreshInfo = new RefreshInfo();
        // Each request asks for 10 items, and the task takes its page number from this same
        // object.
        refreshInfo.setAvgpage(10);

        newsTitleView.setText(news.getN_title());
        // The first load goes through the refresh path, the same one a header pull uses.
        refreshData();

        AppProfile.instance().saveNewsReadRecord(news.getN_id());
    }

    @Override
    protected void pageResume() {
        JsonObject contentObj = new JsonObject();
        contentObj.addProperty("dataType", "news");
        contentObj.addProperty("dataId", news.getScroll_news_id());
        // pageNation is incremented on every resume, so each page event gets a new sequence value;
        // hashCode ties the event to this activity instance.
        PageEvent event = new PageEvent(hashCode(),
                "com.jalrarix.newhouse.ui.news.ScrollNewsActivity", null, BaseApplicationLike.pageNation++);
        event.put("content", contentObj.toString());
        AnalyticsAgent.onEventStart(event);
    }

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Example: tapping the first news row gives position 1, so newsPosition is 0, the
            // adapter's first item; tapping the header gives -1 and nothing opens.
            if (adapter.getCount() > 0) {
                // first row is the title header
                int newsPosition = position - 1;
                if (newsPosition >= 0) {
                    News clickedNews = adapter.getItem(newsPosition);
                    Intent intent = NewsUtils.getActivityIntent(ScrollNewsActivity.this, clickedNews, channel);
                    // When no intent comes back for the tapped news, the tap is ignored.
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        }
    };

    private void setShareView() {
        // An empty title or summary is sent as an empty string, the summary always gets three
        // trailing spaces, and the tag is "scrollNews-" plus the news id, so id 42 gives
        // "scrollNews-42".
        ShareOperation.shareNews(this, findViewById(android.R.id.content), TextUtils.isEmpty(news.getN_title()) ? "" : news.getN_title(),
                (TextUtils.isEmpty(news.getN_summary()) ? "" : news.getN_summary()) + "   ",
                news.getN_pic(), shareButton, null, "news", news.getN_id(), "scrollNews-" + news.getN_id(), null);
    }

    private void refreshData() {
        // The flag is set on the shared RefreshInfo before execute, since the new task is handed
        // that same object and reads it.
        refreshInfo.refresh = true;
        new GetNewsTask(this, listView, refreshInfo, adapter).execute();
    }

    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetNewsTask(this, listView, refreshInfo, adapter).execute();
    }

    /**
     * Hands the list view, shared RefreshInfo and adapter to the base list task and supplies only
     * the fetch of one page of topic news.
     */
    class GetNewsTask extends BaseListAsyncTask<News> {
        public GetNewsTask(Context context, PullToRefreshListView pullToRefreshView, RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, pullToRefreshView, listRefresh, adapter);
        }

        @Override
        public List<News> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            // The call is executed synchronously and its body is cast through a raw List to
            // List<News>; the page number comes from the shared RefreshInfo and the first argument
            // is passed as null.
            return (List) service.getNewsPaging(null, news.getScroll_news_id(), channel, listRefresh.getPage()).execute().body();
        }
    }
}
