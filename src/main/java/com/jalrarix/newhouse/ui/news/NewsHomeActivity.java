/*
 * Shows a pull-to-refresh news list for one channel, with a header carousel of guide news plus one
 * ad. The channel field is set by two radio groups and read by refreshData. refreshData reloads
 * the carousel (guide task, then ad task, then showGuide) and the first list page, while
 * getMoreData fetches further pages through the same RefreshInfo. Each list task keeps the channel
 * it started with, so rows that arrive after the user has switched channels are not shown. The
 * carousel's auto-scroll runs only with more than one page and is stopped in onPause.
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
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
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.ui.common.adapter.NewsGuideAdapter;
import com.jalrarix.newhouse.ui.common.task.GetAdTask;
import com.jalrarix.newhouse.ui.common.task.GetGuideNewsTask;
import com.jalrarix.newhouse.ui.news.adapter.NewsAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class NewsHomeActivity extends BaseListActivity {
    private PullToRefreshListView listView;
    private NewsAdapter adapter;

    private RefreshInfo refreshInfo;
    private boolean end_load;
    private NewHouseApplication newhouseApplication;

    /**
     * Current channel id, one of 1, 2, 3, 4 or 8 as set by the radio listeners; it starts at 1 and
     * is read by refreshData, getMoreData and each GetNewsTask when its result arrives.
     */
    private int channel = 1;
    private RadioGroup news_type_group;
    private RadioButton bt_news_type1;
    private RadioButton bt_news_type2;
    private RadioButton bt_news_type3;

    private RadioGroup bt_new_second_group;
    private RadioButton bt_second;

    private HeadNavigateView head_view;
    /**
     * Optional "type" extra; the value "2" preselects the second tab in initData.
     */
    private String type;


    private View nodata_layout, guide_news, viewpager_layout, item_title_ico;
    private ViewPagerCustomDuration mPager;
    private PageIndicator mIndicator;
    private NewsGuideAdapter newGuideAdapter;
    private ImageView no_ad_img;

    private String rStartTime, rEndTime;
    /**
     * True until the first list result arrives, at which point the page render time is reported
     * once.
     */
    private boolean isFirst = true;
    private ImageButton closeAd;
    private RelativeLayout adContainer;
    private TextView guideTitle, guideTag;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        // Start of the render timing, as epoch milliseconds in string form, paired with rEndTime
        // in GetNewsTask.
        rStartTime = System.currentTimeMillis() + "";
        setContentView(R.layout.news_home);
        newhouseApplication = (NewHouseApplication) getApplication();

        type = getIntent().getStringExtra("type");
    }

    @Override
    protected void clean() {

    }

    @Override
    protected void initView() {
        head_view = findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        head_view.getBtn_right().setVisibility(View.VISIBLE);
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewsHomeActivity.this, NewsSearchActivity.class);
                intent.putExtra("channel", channel);
                startActivity(intent);
            }
        });

        guide_news = getLayoutInflater().inflate(R.layout.guide_news, null);

        listView = findViewById(R.id.listView);
        // Because the guide header occupies list position 0, list rows are offset by one in the
        // click handler below.
        listView.getRefreshableView().addHeaderView(guide_news);

        nodata_layout = findViewById(R.id.nodata_layout);
        item_title_ico = findViewById(R.id.item_title_ico);
        news_type_group = findViewById(R.id.news_type_group);

        bt_new_second_group = findViewById(R.id.bt_new_second_group);

        bt_news_type1 = findViewById(R.id.bt_news_type1);
        bt_news_type2 = findViewById(R.id.bt_news_type2);
        bt_news_type3 = findViewById(R.id.bt_news_type3);
        bt_second = findViewById(R.id.bt_second);

        String cityId = ((NewHouseApplication) mApplication).cityManager.getCity();
        // Virtual cities hide both tab groups; cities matched by isJustNewHouse hide only the
        // second group.
        if (AppMethods.isVirtual(cityId)) {
            news_type_group.setVisibility(View.GONE);
            bt_new_second_group.setVisibility(View.GONE);
            head_view.setTvTitleText(R.string.text_information_title);
        } else if (AppMethods.isJustNewHouse(cityId)) {
            bt_new_second_group.setVisibility(View.GONE);

            head_view.setTvTitleText(R.string.text_information_title);
        }

        if (cityId.equals("kunming")) {
            bt_news_type3.setVisibility(View.VISIBLE);
        }


        bt_new_second_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // When the first tab is not already checked, checking it fires the news_type_group
                // listener, which sets the channel and refreshes. When it is already checked, no
                // change event fires, so the channel is set and refreshed here instead. Either
                // path refreshes exactly once.
                if (checkedId == R.id.bt_new) {
                    bt_news_type1.setText(R.string.text_news_type_1);
                    bt_news_type2.setText(R.string.text_news_type_2);
                    if (!bt_news_type1.isChecked())
                        bt_news_type1.setChecked(true);
                    else {
                        channel = 1;
                        refreshData();
                    }
                    adContainer.setVisibility(View.VISIBLE);
                } else {
                    bt_news_type1.setText(R.string.text_news_type_3);
                    bt_news_type2.setText(R.string.text_news_type_4);
                    if (!bt_news_type1.isChecked())
                        bt_news_type1.setChecked(true);
                    else {
                        channel = 3;
                        refreshData();
                    }
                    adContainer.setVisibility(View.GONE);
                    mPager.stopAutoFlowTimer();

                }
            }
        });

        // The group is hidden regardless of the city checks above, so this switch does not appear
        // for any city.
        bt_new_second_group.setVisibility(View.GONE);
        head_view.setTvTitleText(R.string.text_information_title);

        news_type_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.bt_news_type1) {
                    // Tab 1 gives channel 1 under bt_new and 3 otherwise, and tab 2 gives 2 or 4.
                    // Tab 3 sets 8 only under bt_new; otherwise it keeps the previous channel but
                    // still refreshes.
                    if (bt_new_second_group.getCheckedRadioButtonId() == R.id.bt_new) {
                        channel = 1;
                        AnalyticsAgent.onCustomClick(NewsHomeActivity.this.getClass().getName(), "fchzxlb-rmzxtab", null);
                    } else {
                        channel = 3;
                    }
                } else if (checkedId == R.id.bt_news_type2) {
                    if (bt_new_second_group.getCheckedRadioButtonId() == R.id.bt_new) {
                        channel = 2;
                        AnalyticsAgent.onCustomClick(NewsHomeActivity.this.getClass().getName(), "fchzxlb-lpdgtab", null);
                    } else {
                        channel = 4;
                    }
                } else if (checkedId == R.id.bt_news_type3) {

                    if (bt_new_second_group.getCheckedRadioButtonId() == R.id.bt_new) {
                        channel = 8;
                        AnalyticsAgent.onCustomClick(NewsHomeActivity.this.getClass().getName(), "fchzxlb-wlshtab", null);

                    }

                }
                refreshData();
            }
        });


        viewpager_layout = guide_news.findViewById(R.id.viewpager_layout);

        mIndicator = (PageIndicator) guide_news.findViewById(R.id.indicator);
        no_ad_img = (ImageView) guide_news.findViewById(R.id.no_ad_img);
        mPager = guide_news.findViewById(R.id.pager);
        mIndicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageSelected(int position) {
                        // Keeps the caption and tag under the carousel in step with the page that
                        // is currently showing.
                        News news = (News) newGuideAdapter.getItem(position);
                        setGuideTitle(news);
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

        closeAd = guide_news.findViewById(R.id.house_ad_close);
        adContainer = guide_news.findViewById(R.id.house_ad_container);

        guideTitle = guide_news.findViewById(R.id.guide_title);
        guideTag = guide_news.findViewById(R.id.guide_tag);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 0 is the guide header
                if (adapter.getCount() > 0 && (position - 1) >= 0) {
                    News news = (News) adapter.getItem(position - 1);

                    Intent intent = NewsUtils.getActivityIntent(NewsHomeActivity.this, news, channel);
                    if (null != intent) {
                        startActivity(intent);
                    }
                }

            }
        });
    }

    /**
     * Draws the guide tag with the list's own NewsAdapter.setTag logic, through a throwaway
     * ViewHolder that wraps guideTag, then forces white text. A null news leaves the caption
     * unchanged.
     */
    private void setGuideTitle(News news) {
        if (news != null) {
            guideTitle.setText(news.getN_title());

            NewsAdapter.ViewHolder viewHolder = new NewsAdapter.ViewHolder();
            viewHolder.setTag(guideTag);
            NewsAdapter.setTag(viewHolder, news, -1, false);

            guideTag.setTextColor(getResources().getColor(R.color.White));
        }
    }


    @Override
    protected void initData() {
        refreshInfo = new RefreshInfo();

        adapter = new NewsAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onFooterRefresh() {
                getMoreData();
            }

            @Override
            public void onHeaderRefresh() {
                refreshData();
            }
        });

        // Keeps a 640:260 aspect ratio for the carousel and its placeholder; e.g. a 1080 px wide
        // screen gives 1080 / 640 * 260 = 438.75, truncated to 438 px.
        viewpager_layout.getLayoutParams().height = (int) (mApplication.getScreenWidth() / 640.0 * 260);
        no_ad_img.getLayoutParams().height = (int) (mApplication.getScreenWidth() / 640.0 * 260);

        newGuideAdapter = new NewsGuideAdapter(this);

        mPager.setAdapter(newGuideAdapter);
        mPager.setConsumeTouchEvent(true);
        mPager.setScrollDuration(1000);
        mIndicator.setViewPager(mPager);


        animation = new TranslateAnimation(0, 0, viewpager_layout.getLayoutParams().height, 0);
        animation.setDuration(400);
        refreshData();


        // Checking the second tab fires the news_type_group listener, which sets the channel and
        // runs a second refresh right after the default one above.
        if ("2".equals(type)) {
            bt_news_type2.setChecked(true);
        }
    }



    /**
     * Returns the list to page one. Both adapters get the new channel, the carousel reloads, and
     * the current rows are cleared at once so the old channel's rows don't linger. refresh = true
     * marks the task result as a replacement.
     */
    private void refreshData() {
        newGuideAdapter.setChannel(channel);
        getGuideNews();
        adapter.setChannel(channel);
        adapter.clear();
        adapter.notifyDataSetChanged();
        refreshInfo.refresh = true;
        new GetNewsTask(NewsHomeActivity.this, listView, refreshInfo, adapter, channel).execute();

    }

    /**
     * Load-more path: refresh = false, so onAfterRefresh keeps the existing rows and does not show
     * the empty state when no rows come back.
     */
    private void getMoreData() {
        adapter.setChannel(channel);
        refreshInfo.refresh = false;
        new GetNewsTask(NewsHomeActivity.this, listView, refreshInfo, adapter, channel).execute();
    }

    @SuppressWarnings("unused")
    private TranslateAnimation animation;
    @SuppressWarnings("unused")
    private LinearLayout animationLayout;

    private void getGuideNews() {
        // The placeholder image stays up until the guide task or the ad reveals the pager.
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);
        GetGuideNewsTask task = new GetGuideNewsTask(
                this, channel, newGuideAdapter, viewpager_layout, no_ad_img);

        // Both outcomes chain into getAds, so the ad is always requested after the guide news, and
        // showGuide runs only once both requests have settled.
        task.setCallBack(new GetGuideNewsTask.CallBack() {
            @Override
            public void onFail() {
                newGuideAdapter.clear();
                getAds();
            }

            @Override
            public void onSuccess(List<News> newses) {
                getAds();
            }
        });
        task.execute();
    }

    /**
     * Called after the ad request settles. With items, it shows the header, captions page 0 and
     * restarts auto-scroll only for two or more pages; with no items, it hides the header
     * container.
     */
    private void showGuide() {
        if (newGuideAdapter.getCount() > 0) {
            adContainer.setVisibility(View.VISIBLE);

            News news = (News) newGuideAdapter.getItem(0);
            setGuideTitle(news);

            mPager.stopAutoFlowTimer();
            if (mPager.getAdapter().getCount() > 1)
                mPager.startAutoFlowTimer();

            mIndicator.notifyDataSetChanged();
            mPager.setCurrentItem(0);
        } else {
            closeAd();
        }

    }

    private void getAds() {
        new GetAdTask(this, 24, new GetAdTask.CallBack() {
            @Override
            public void onSuccessList(List<Ad> result) {
                // Drops ad entries left over from an earlier refresh, walking backwards so each
                // removal does not shift indices still to be visited; the ad map is then reset to
                // match.
                for (int i = newGuideAdapter.getList().size() - 1; i >= 0; i--) {
                    if (newGuideAdapter.getList().get(i).getIsad() == 1)
                        newGuideAdapter.getList().remove(i);
                }
                newGuideAdapter.clearAdMap();

                News news = new News();
                news.setN_pic(result.get(0).getA_src());
                news.setN_type("ad");
                news.setN_address(result.get(0).getA_href());
                news.setN_title(result.get(0).getA_title());

                news
                        .setIsad(1);
                news.setXiaohu(result.get(0)
                        .getXiaoxu());
                // The ad is keyed by the index it will take once appended; e.g. with three guide
                // items it is stored under 3 and added as item 3.
                newGuideAdapter.putAdMap(newGuideAdapter.getCount(), result.get(0));
                newGuideAdapter.addItem(news);

                // The ad alone is enough to show the pager, even when the guide task returned
                // nothing.
                if (viewpager_layout.getVisibility() == View.GONE
                        || no_ad_img.getVisibility() == View.VISIBLE) {
                    viewpager_layout.setVisibility(View.VISIBLE);
                    no_ad_img.setVisibility(View.GONE);
                }

                newGuideAdapter.notifyDataSetChanged();
                showGuide();
            }

            @Override
            public void onFail() {
                showGuide();
            }
        }).execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
        // Auto-scroll resumes only when there is more than one page to cycle through.
        if (mPager.getAdapter().getCount() > 1)
            mPager.startAutoFlowTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mPager.stopAutoFlowTimer();
    }

    private void closeAd() {
        adContainer.setVisibility(View.GONE);
    }

    class GetNewsTask extends BaseListAsyncTask<News> {

        /**
         * Channel at creation time, compared with the live channel field when the result arrives.
         */
        private int chanel_type;

        public GetNewsTask(Context context, PullToRefreshListView listView,
                           RefreshInfo listRefresh, BaseListAdapter adapter, int chanel_type) {
            super(context, listView, listRefresh, adapter);
            this.chanel_type = chanel_type;
        }

        @Override
        public List<News> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            // Synchronous Retrofit call on the background thread. body() is null for a non-2xx
            // response, and on a refresh onAfterRefresh then shows the empty state.
            Call<List<News>> reslut = service.getNews(null, chanel_type, listRefresh.getPage(), listRefresh.getAvgpage());
            return reslut.execute().body();

        }


        @Override
        protected void onAfterRefresh(List<News> v) {
            // ignore results of a channel that is no longer selected
            if (chanel_type == channel) {
                // A refresh replaces the rows, so the adapter is emptied before the new page is
                // handed to ViewUtil.onListDataComplete.
                if (listRefresh.refresh) {
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                }
                if (refreshInfo != null && listView != null) {
                    ViewUtil.onListDataComplete(context, v, refreshInfo,
                            adapter, listView);

                    // The empty state appears only for a refresh with no rows; a load-more that
                    // returns nothing keeps the current list visible.
                    if ((v != null && v.size() > 0) || !listRefresh.refresh) {
                        nodata_layout.setVisibility(View.GONE);
                    } else {
                        nodata_layout.setVisibility(View.VISIBLE);
                        ((ImageView) nodata_layout
                                .findViewById(R.id.iv_nodata))
                                .setImageResource(R.drawable.ico_nodata);
                        ((TextView) nodata_layout
                                .findViewById(R.id.tv_nodata))
                                .setText(R.string.text_news_nodata);

                    }

                }

            }

            // This runs even for a stale channel's result, so the first response of any channel
            // ends the render timing.
            if (isFirst) {
                rEndTime = System.currentTimeMillis() + "";
                AnalyticsAgent.onPageRender(NewsHomeActivity.class.getName(), rStartTime, rEndTime);
                isFirst = false;
            }

        }

        @Override
        protected void onNetworkUnavailable() {
            // Clears the list and switches the empty view to the no-network image and the
            // pull-down hint, so the user can retry with a header refresh.
            adapter.clear();
            adapter.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
                    .setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                    .setText(R.string.text_no_network_pull_down_refresh);
        }
    }


}
