/*
 * Shows a pull-to-refresh list of news for one channel value, under a header that holds an
 * auto-flowing banner pager. initView builds the views and must run before initData, which sizes
 * the banner, binds the pager to its indicator and starts the first refreshData. refreshData
 * reloads the banner through GetGuideNewsTask and restarts the list from an emptied adapter, while
 * getMoreData appends the next page. Both share refreshInfo, whose refresh flag tells GetNewsTask
 * whether its result replaces or extends the rows. The banner timer stops in onPause and restarts
 * in onResume or after a load, in both cases only when there are at least two pages.
 */
package com.jalrarix.newhouse.ui.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.ui.common.adapter.NewsGuideAdapter;
import com.jalrarix.newhouse.ui.common.task.GetGuideNewsTask;
import com.jalrarix.newhouse.ui.news.adapter.NewsAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class IndustryDynamicHomeActivity extends BaseListActivity {
    private HeadNavigateView head_view;
    private PullToRefreshListView listView;
    private NewsAdapter adapter;
    private RefreshInfo refreshInfo;
    private ViewPager mPager;
    private PageIndicator mIndicator;
    private LinearLayout animationLayout;
    private RelativeLayout adContainer;
    private TranslateAnimation animation;
    private ImageButton closeAd;
    TextView guide_title;
    private NewsGuideAdapter newGuideAdapter;
    private View nodata_layout, guide_news;
    private ImageView no_ad_img;
    private View viewpager_layout;
    /**
     * Channel id passed to the search screen, to both adapters and to each GetNewsTask.
     */
    private int channel = 6;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.industry_dynamic_home);
    }

    @Override
    protected void clean() {

    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        // 返回按钮
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 搜索按钮
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(IndustryDynamicHomeActivity.this, NewsSearchActivity.class);
                intent.putExtra("channel", channel);
                startActivity(intent);
            }
        });
        // The banner block is inflated on its own and added as the list's first header, so it
        // scrolls with the news rows; its children are looked up on guide_news, not on the
        // activity.
        guide_news = getLayoutInflater().inflate(R.layout.guide_news, null);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        listView.getRefreshableView().addHeaderView(guide_news);
        adapter = new NewsAdapter(this);
        adapter.setChannel(channel);
        listView.setAdapter(adapter);
        nodata_layout = findViewById(R.id.nodata_layout);
        adContainer = (RelativeLayout) guide_news.findViewById(R.id.house_ad_container);
        viewpager_layout = guide_news.findViewById(R.id.viewpager_layout);
        mIndicator = (PageIndicator) guide_news.findViewById(R.id.indicator);
        no_ad_img = (ImageView) guide_news.findViewById(R.id.no_ad_img);
        mPager = (ViewPager) guide_news.findViewById(R.id.pager);
        closeAd = (ImageButton) guide_news.findViewById(R.id.house_ad_close);
        guide_title = (TextView) guide_news.findViewById(R.id.guide_title);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int positon, long arg3) {
                // Row positions count the header added above, so the adapter index is position -
                // 1. A tap on the header (position 0) or on an empty list opens nothing; the first
                // news row arrives as position 1 and reads item 0.
                if (adapter.getCount() > 0&&positon-1>=0) {
                    News news = (News) adapter.getItem(positon-1);
                    Intent intent = NewsUtils.getActivityIntent(IndustryDynamicHomeActivity.this, news, channel);
                    // NewsUtils can return no intent for an item, and then the tap is ignored.
                    if (intent != null) {
                        startActivity(intent);
                    }

                }
            }
        });
    }

    @Override
    protected void initData() {
        refreshInfo = new RefreshInfo();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onFooterRefresh() { // 加载更多数据
                getMoreData();
            }

            @Override
            public void onHeaderRefresh() { // 刷新页面数据
                refreshData();
            }
        });
        // Banner height keeps a 640:240 ratio to screen width and is computed in double so the
        // division is not cut short: a 1080 px screen gives 1080 / 640 * 240 = 405, where integer
        // division would give 1 * 240 = 240.
        viewpager_layout.getLayoutParams().height = (int) ((double)mApplication.getScreenWidth()/640*240);
        // The placeholder image gets the same height, so switching between it and the pager does
        // not resize the header.
        no_ad_img.getLayoutParams().height = (int) ((double)mApplication.getScreenWidth()/640*240);
        newGuideAdapter = new NewsGuideAdapter(this);
        newGuideAdapter.setChannel(channel);
        mPager.setAdapter(newGuideAdapter);
        ((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(true);
        ((ViewPagerCustomDuration) mPager).setScrollDuration(1000L);
        mIndicator.setViewPager(mPager);
        // Page changes are heard through the indicator once it is bound to the pager; each
        // selected page's title is copied into guide_title.
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                News news = (News) newGuideAdapter.getItem(position);
                guide_title.setText(news.getN_title());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });
        // Slides from the banner's scaled height to zero offset over 400 ms; it is built after the
        // height is set above so it uses the scaled value.
        animation = new TranslateAnimation(0,0,viewpager_layout.getLayoutParams().height,0);
        animation.setDuration(400);
        
        
        refreshData();
    }

    private void refreshData() {//刷新
        getGuideNews();
        adapter.setChannel(channel);
        // Emptying the adapter and notifying at once clears the visible list before the request
        // returns; refresh = true marks the coming result as a replacement rather than an append.
        adapter.clear();
        adapter.notifyDataSetChanged();
        refreshInfo.refresh = true;
        new GetNewsTask(this, listView, refreshInfo, adapter, channel).execute();
    }

    private void getMoreData() {//加载更多
        adapter.setChannel(channel);
        // refresh = false tells GetNewsTask to keep the current rows; the page that is fetched
        // comes from refreshInfo.
        refreshInfo.refresh = false;
        new GetNewsTask(this, listView, refreshInfo, adapter, channel).execute();
    }
    
    private void getGuideNews() {//获取头部广告
        // Before each banner load the pager is hidden and the placeholder is shown; both views are
        // also handed to the task.
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);

        GetGuideNewsTask task = new GetGuideNewsTask(this, channel, newGuideAdapter, viewpager_layout, no_ad_img);
        task.setCallBack(new GetGuideNewsTask.CallBack() {
            @Override
            public void onSuccess(List<News> newsList) {
                adContainer.setVisibility(View.VISIBLE);
                News news = (News) newGuideAdapter.getItem(0);
                guide_title.setText(news.getN_title());
                ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
                if (mPager.getAdapter().getCount() > 1) {
                    ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
                }
                mIndicator.notifyDataSetChanged();
                // Returns to the first page so the pager matches the title just taken from item 0.
                mPager.setCurrentItem(0);
            }

            @Override
            public void onFail() {
                // On failure the whole ad container is hidden, not just the pager.
                closeAd();
            }
        });
        task.execute();
    }
    
    @Override
    protected void onResume() {
    	super.onResume();
    	adapter.notifyDataSetChanged();
    	if (mPager.getAdapter().getCount() > 1) {
            ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
        }
    }
    @Override
    protected void onPause() {
    	super.onPause();
    	((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
    }

    /**
     * Fetches one page of news for the channel captured at construction and feeds it into the list
     * through BaseListAsyncTask.
     */
    class GetNewsTask extends BaseListAsyncTask<News> {

        private int chanel_type;

        public GetNewsTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                BaseListAdapter adapter, int chanel_type) {
            super(context, listView, listRefresh, adapter);
            this.chanel_type = chanel_type;
        }

        @Override
        public List<News> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            // The first query argument is null; page number and page size come from the shared
            // refreshInfo.
            Call<List<News>> reslut = service.getNews(null, chanel_type, listRefresh.getPage(), listRefresh
                    .getAvgpage());
            // execute() runs the call synchronously on the background thread; body() is null for
            // an unsuccessful response, and onAfterRefresh copes with a null list.
            return reslut.execute().body();
        }

        @Override
        protected void onAfterRefresh(List<News> v) {
            // On a full refresh the adapter is emptied before the results are handed to
            // onListDataComplete. Rows are shown only when the captured channel still matches the current one.
            if (listRefresh.refresh) {
                adapter.clear();
                adapter.notifyDataSetChanged();
            }
            if (chanel_type == channel && refreshInfo != null && listView != null) {
                ViewUtil.onListDataComplete(context, v, refreshInfo, adapter, listView);
                // The empty-state view is hidden when rows arrived or when this was a load-more,
                // so an empty later page leaves earlier rows showing; only an empty refresh shows
                // the no-data message.
                if ((v != null && v.size() > 0) || !listRefresh.refresh) {
                    nodata_layout.setVisibility(View.GONE);
                } else {
                    nodata_layout.setVisibility(View.VISIBLE);
                    ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_industry_dynamic_nodata);
                }
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Without network the list is emptied and the shared empty-state view switches to the
            // no-network icon and the pull-down hint.
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }

    }
    
    private void closeAd() {
        adContainer.setVisibility(View.GONE);
    }
}
