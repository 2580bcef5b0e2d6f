/*
 * Builds and fills the header of a news list: a slide carousel that can end with one ad, a "today
 * recommend" list capped at ten items, and a "selection" column area shown either as a paged grid
 * or as a single RecyclerView. The constructor runs initView, which looks up the views and creates
 * the adapters. setData then passes a NewNewsTabListBean to initLocalData, which refills all three
 * sections and sets their visibility. Clicks on recommended news are handed to a NewsHeaderProxy
 * to start an activity for result. Column clicks open either the column list or a column detail
 * route. The host's onPause and onResume stop and restart the carousel's auto-flow.
 */
package com.jalrarix.news.holder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.view.viewpager.CirclePageIndicator;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.common.adapter.NewsGuideAdapter;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.HomeWrapContentGridView;
import com.jalrarix.library.ui.views.HomeWrapContentViewPager;
import com.jalrarix.library.ui.views.IndicatorView;
import com.jalrarix.newhouse.model.NewNewsTabListBean;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsColumnListActivity;
import com.jalrarix.news.activity.NewsHomeNewActivity;
import com.jalrarix.news.adapter.NewsNewAdapter;
import com.jalrarix.news.adapter.NewsRecyclerViewAdapter;
import com.jalrarix.news.adapter.NewsSelectionAdapter;
import com.jalrarix.news.adapter.NewsSelectionPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class NewsHeaderHolder extends CommonRecyclerAdapter.CommonViewHolder implements
        View.OnClickListener {
    private final int channel;
    private String label;
    private NewsHeaderProxy headerProxy;

    public NewsHeaderHolder(View view, int channel, String label, NewsHeaderProxy headerProxy, String tabName) {
        super(view);
        this.label = label;
        this.channel = channel;
        this.headerProxy = headerProxy;
        this.tabName = tabName;
        // Default 14dp side margins; on the non-pager path initView replaces them with the
        // RecyclerView's actual layout margins.
        originalLeftMargin = ScreenUtil.dip2px(itemView.getContext(), 14.0F);
        originalRightMargin = ScreenUtil.dip2px(itemView.getContext(), 14.0F);
        initView();
    }

    private void initView() {
        tv_newest = (TextView) itemView.findViewById(R.id.tv_newest);
        nodata_layout = itemView.findViewById(R.id.nodata_layout);
        ImageView iv_nodata = nodata_layout.findViewById(R.id.iv_nodata);
        iv_nodata.setImageResource(R.drawable.ico_nodata);
        TextView tv_nodata = nodata_layout.findViewById(R.id.tv_nodata);
        tv_nodata.setText(R.string.text_news_nodata);

        viewpager_layout = itemView.findViewById(R.id.viewpager_layout);
        mIndicator = (PageIndicator) itemView.findViewById(R.id.indicator);
        no_ad_img = itemView.findViewById(R.id.no_ad_img);

        mPager = (ViewPagerCustomDuration) itemView.findViewById(R.id.pager);
        mIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Ignores positions outside the carousel adapter so getItem is only asked for an
                // existing slide.
                if (position < 0 || position >= newGuideAdapter.getCount())
                    return;
                News news = newGuideAdapter.getItem(position);
                setGuideTitle(news);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        adContainer = (RelativeLayout) itemView.findViewById(R.id.house_ad_container);
        guideTitle = (TextView) itemView.findViewById(R.id.guide_title);
        guideTag = (TextView) itemView.findViewById(R.id.guide_tag);

        include_top_layout = itemView.findViewById(R.id.include_top_layout);
        top_view = itemView.findViewById(R.id.top_view);
        recommendationNewsList = (RecyclerView) itemView.findViewById(R.id.top_comments_listview);
        recommendationNewsList.setLayoutManager(new CatchLinearLayoutManager(
                itemView.getContext()));

        include_hot_layout = itemView.findViewById(R.id.include_hot_layout);
        hot_view = itemView.findViewById(R.id.hot_view);
        recycler_view = itemView.findViewById(R.id.recycler_view);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
        recycler_view.setLayoutManager(gridLayoutManager);
        //菜单 viewpager
        layout_viewpager_selection = itemView.findViewById(R.id.layout_viewpager_selection);
        vp_category = itemView.findViewById(R.id.vp_category);
        indicator_view = itemView.findViewById(R.id.indicator_view);
        addListener();

        // When images are disabled, the ad container stops taking input and a circle indicator is
        // hidden.
        isShowPic = HouseTinkerApplicationLike.getInstance().isEnableImg();
        if (!isShowPic) {
            adContainer.setEnabled(false);
            if (mIndicator != null && mIndicator instanceof CirclePageIndicator)
                ((CirclePageIndicator) mIndicator).setVisibility(View.GONE);
        }

        // A new holder has no adapter yet, so one is created. Otherwise the existing adapter is
        // reattached and the carousel/placeholder visibility is matched to its count, with an
        // empty adapter showing no_ad_img instead of the pager.
        if (newGuideAdapter == null) {
            newGuideAdapter = createNewsGuideAdapter();
            mPager.setAdapter(newGuideAdapter);
            mIndicator.setViewPager(mPager);
        } else {
            mPager.setAdapter(newGuideAdapter);
            mIndicator.setViewPager(mPager);
            if (newGuideAdapter.getCount() == 0) {
                if (viewpager_layout.getVisibility() == View.VISIBLE || no_ad_img.getVisibility() == View.GONE) {
                    viewpager_layout.setVisibility(View.GONE);
                    no_ad_img.setVisibility(View.VISIBLE);
                }
            } else {
                if (viewpager_layout.getVisibility() == View.GONE || no_ad_img.getVisibility() == View.VISIBLE) {
                    viewpager_layout.setVisibility(View.VISIBLE);
                    no_ad_img.setVisibility(View.GONE);
                }
            }
            showGuide();
        }

        // Same pattern for the recommendation list: reuse an existing adapter and hide its section
        // when it holds no items.
        if (recommendationNewsAdapter == null) {
            recommendationNewsAdapter = createRecommendationNewsAdapter(channel);
            recommendationNewsList.setAdapter(recommendationNewsAdapter);
        } else {
            recommendationNewsList.setAdapter(recommendationNewsAdapter);
            if (recommendationNewsAdapter.getItemCount() == 0) {
                include_top_layout.setVisibility(View.GONE);
            } else {
                include_top_layout.setVisibility(View.VISIBLE);
            }
        }
        recommendationNewsList.setLayoutManager(recommendationNewsList.getLayoutManager());

        //如果是使用新的菜单样式
        if (FunctionConf.isNewsSelectionPagerEnable()){
            // The pager adapter is only created in initLocalData, so here visibility is synced
            // only when one is already attached.
            if (vp_category != null && vp_category.getAdapter() != null) {
                vp_category.setAdapter(vp_category.getAdapter());
                if (vp_category.getAdapter().getCount() == 0) {
                    include_hot_layout.setVisibility(View.GONE);
                    hot_view.setVisibility(View.GONE);
                } else {
                    include_hot_layout.setVisibility(View.VISIBLE);
                    hot_view.setVisibility(View.VISIBLE);
                    layout_viewpager_selection.setVisibility(View.VISIBLE);
                    recycler_view.setVisibility(View.GONE);
                }
            }
        } else {
            if (newsSelectionAdapter == null) {
                newsSelectionAdapter = createNewsSelectionAdapter();
                recycler_view.setAdapter(newsSelectionAdapter);
            } else {
                recycler_view.setAdapter(newsSelectionAdapter);
                if (newsSelectionAdapter.getItemCount() == 0) {
                    include_hot_layout.setVisibility(View.GONE);
                    hot_view.setVisibility(View.GONE);
                } else {
                    include_hot_layout.setVisibility(View.VISIBLE);
                    hot_view.setVisibility(View.VISIBLE);
                    layout_viewpager_selection.setVisibility(View.GONE);
                    recycler_view.setVisibility(View.VISIBLE);
                }
            }
            // Reapplies the last chosen selection style; before any data arrives this is 1, the
            // four-column grid.
            newsSelectionAdapter.setSelectionType(currentSelectionType);
            recycler_view.setLayoutManager(recycler_view.getLayoutManager());
            // The RecyclerView's current margins become the baseline that the grid style restores
            // later.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycler_view.getLayoutParams();
            originalLeftMargin = layoutParams.leftMargin;
            originalRightMargin = layoutParams.rightMargin;
            setSelectionRecyclerViewLeftAndRightMargin(originalLeftMargin, 0, originalLeftMargin, 0);
        }
    }

    private void initLocalData(NewNewsTabListBean bean) {
        // A null bean or list returns before anything is cleared, so the previously shown content
        // stays.
        if (bean == null || bean.getList() == null) return;
        //广告或轮播图
        newGuideAdapter.clear();
        newGuideAdapter.clearAdMap();
        if (bean.getList().getSlide() != null && !bean.getList().getSlide().isEmpty()) {
            viewpager_layout.setVisibility(View.VISIBLE);
            no_ad_img.setVisibility(View.GONE);
            newGuideAdapter.addAll(bean.getList().getSlide());
        }
        // Only the first ad is used. It is wrapped as a News of type "ad" and appended after the
        // slides.
        if (bean.getList().getAd() != null && !bean.getList().getAd().isEmpty()) {
            News news = new News();
            news.setN_pic(bean.getList().getAd().get(0).getA_src());
            news.setN_type("ad");
            news.setN_address(bean.getList().getAd().get(0).getA_link());
            news.setN_title(bean.getList().getAd().get(0).getA_title());
            news.setIsad(1);
            news.setXiaohu(bean.getList().getAd().get(0).getXiaoxu());
            // The ad map key is the index the ad is about to take: with 3 slides the count is 3,
            // so the ad is stored under 3 and then added at position 3.
            newGuideAdapter.putAdMap(newGuideAdapter.getCount(), bean.getList().getAd().get(0));
            newGuideAdapter.addItem(news);
            if (viewpager_layout.getVisibility() == View.GONE || no_ad_img.getVisibility() == View.VISIBLE) {
                viewpager_layout.setVisibility(View.VISIBLE);
                no_ad_img.setVisibility(View.GONE);
            }
        }
        newGuideAdapter.notifyDataSetChanged();
        // showGuide resets the carousel to page 0, restarts auto-flow if needed, or hides the
        // container when nothing was added.
        showGuide();

        //今日推荐
        if (bean.getList().getRecommend() != null && !bean.getList().getRecommend().isEmpty()) {
            include_top_layout.setVisibility(View.VISIBLE);
            List<News> recommend = new ArrayList<News>();
            recommend.addAll(bean.getList().getRecommend());
            // Keeps at most the first 10 recommendations, e.g. 14 items are shown as items 0 to 9.
            if (recommend.size() > 10) recommend = recommend.subList(0, 10);
            recommendationNewsAdapter.setData(recommend);
            recommendationNewsAdapter.notifyDataSetChanged();
        } else {
            include_top_layout.setVisibility(View.GONE);
        }

        //精选
        if (bean.getList().getChoice() != null && !bean.getList().getChoice().isEmpty()) {
            include_hot_layout.setVisibility(View.VISIBLE);
            hot_view.setVisibility(View.VISIBLE);
            List<NewsChoiceColumn> choice = new ArrayList<NewsChoiceColumn>();
            // Works on a copy so the appended "all"/"more" item never changes the bean's own list.
            choice.addAll(bean.getList().getChoice());

            if (FunctionConf.isNewsSelectionPagerEnable()) {
                layout_viewpager_selection.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
                //在末尾添加“全部”项
                fillMoreItem(choice,TXT_ALL);
                if (views == null) {
                    views = new ArrayList<>();
                } else {
                    views.clear();
                }
                // Views were just cleared, so the old pager adapter is told its page count changed
                // before pages are rebuilt.
                if (vp_category.getAdapter() != null) {
                    vp_category.getAdapter().notifyDataSetChanged();
                }
                //根据总页数，给页面添加填充子元素
                for (int i = 0; i < (choice.size() - 1) / pagesize + 1; i++) {
                    View view = View.inflate(itemView.getContext(), com.jalrarix.library.R.layout.item_home_category_page, null);
                    view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    views.add(view);
                    NewsSelectionPagerAdapter adapter = new NewsSelectionPagerAdapter(itemView.getContext());
                    //记录第一页的子adapter
                    if (i == 0) {
                        newsSelectionPagerAdapter = adapter;
                    }
                    // Each page takes the slice [i*pagesize, min((i+1)*pagesize, n)), e.g. page 2
                    // of 23 items takes indices 20 to 22.
                    adapter.addAll(choice.subList(i * pagesize, choice.size() > (i + 1) * pagesize ? (i + 1) * pagesize : choice.size()));
                    HomeWrapContentGridView gridView = view.findViewById(com.jalrarix.library.R.id.gv_func_entry);
                    gridView.setAdapter(adapter);
                    gridView.setOnItemClickListener((parent, child, position, id) -> {
                        if (adapter != null) {
                            NewsChoiceColumn newsChoiceColumn = adapter.getItem(position);
                            if (newsChoiceColumn != null) {
                                //最后一页的最后一项为全部项时，跳转栏目列表界面
                                if (TXT_ALL.equals(newsChoiceColumn.getName()) && position == gridView.getCount() - 1 && vp_category != null && vp_category.getAdapter() != null && vp_category.getCurrentItem() == vp_category.getAdapter().getCount() - 1) {
                                    jumpToNewsColumnListActivity();
                                } else {
                                    jumpToColumnsDetailActivity(newsChoiceColumn);
                                }
                            }
                        }
                    });
                }
                // The dot indicator appears only when there is more than one page and starts on
                // page 0.
                if (views.size() > 1) {
                    indicator_view.setVisibility(View.VISIBLE);
                    indicator_view.setIndicator(0, views.size());
                } else {
                    indicator_view.setVisibility(View.GONE);
                }
                // A fresh CategoryPageAdapter is set each time; it reads the shared views list
                // that was just rebuilt.
                vp_category.setAdapter(new CategoryPageAdapter());
            } else {
                layout_viewpager_selection.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
                // More than 4 columns switches to a horizontal strip: at most the first 6 are kept
                // and "更多" is appended, e.g. 8 columns become 6 plus "更多" = 7 items. Style 2 is
                // used with zero margins.
                if (choice.size() > 4) {
                    //超过6个的只取前6个
                    if (choice.size() > 6) {
                        choice = choice.subList(0, 6);
                    }
                    fillMoreItem(choice, TXT_MORE);
                    newsSelectionAdapter.setSelectionType(2);
                    currentSelectionType = 2;
                    CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(itemView.getContext());
                    catchLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recycler_view.setLayoutManager(catchLinearLayoutManager);
                    setSelectionRecyclerViewLeftAndRightMargin(0, 0, 0, 0);
                } else {
                    // Four or fewer columns use style 1 in a four-span grid with the baseline
                    // margins restored.
                    newsSelectionAdapter.setSelectionType(1);
                    currentSelectionType = 1;
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
                    recycler_view.setLayoutManager(gridLayoutManager);
                    setSelectionRecyclerViewLeftAndRightMargin(originalLeftMargin, 0, originalRightMargin, 0);
                }
                newsSelectionAdapter.setData(choice);
                newsSelectionAdapter.notifyDataSetChanged();
            }
        } else {
            include_hot_layout.setVisibility(View.GONE);
            hot_view.setVisibility(View.GONE);
        }
    }

    /**
     * 根据标题，生成并填充逻辑更多 或全部的数据
     *
     * @param choice 栏目数据
     * @param title  追加项的标题，为空时使用“更多”
     */
    private void fillMoreItem(List<NewsChoiceColumn> choice, String title) {
        if (choice != null) {
            NewsChoiceColumn newsChoiceColumn = new NewsChoiceColumn();
            newsChoiceColumn.setName(TextUtils.isEmpty(title) ? TXT_MORE : title);
            newsChoiceColumn.setLogo("res://com.jalrarix.newhouse/" + R.drawable.icon_news_columns_more);
            choice.add(newsChoiceColumn);
        }
    }

    private void jumpToNewsColumnListActivity() {
        // The click is only logged to analytics when the host is NewsHomeNewActivity; the column
        // list opens either way.
        if (itemView.getContext() instanceof NewsHomeNewActivity) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", "Newslist-SelectedChannel-More", null);
        }
        Intent newsColumnList = NewsColumnListActivity.getNewsColumnListIntent(itemView.getContext());
        itemView.getContext().startActivity(newsColumnList);
    }

    /**
     * Serves the prebuilt category pages from views. instantiateItem returns the page view itself,
     * which is why isViewFromObject is an identity check.
     */
    public class CategoryPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }


    private void addListener() {
        // Keeps the dot indicator's selected dot in step with the category pager's current page.
        this.vp_category.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int index) {
                NewsHeaderHolder.this.indicator_view.select(index);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void setSelectionRecyclerViewLeftAndRightMargin(int left, int top, int right, int bottom) {
        if (recycler_view == null) {
            return;
        }
        // The cast requires recycler_view to sit inside a RelativeLayout. The new margins take
        // effect when the params are set back.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) recycler_view.getLayoutParams();
        layoutParams.setMargins(left, top, right, bottom);
        recycler_view.setLayoutParams(layoutParams);
    }

    private NewsGuideAdapter createNewsGuideAdapter() {
        // The carousel height uses the shorter screen side at a 750:380 ratio, e.g. 1080 / 750 *
        // 380 = 547.2, truncated to 547 px.
        int sw = Math.min(HouseTinkerApplicationLike.getInstance().getScreenWidth(), HouseTinkerApplicationLike.getInstance().getScreenHeight());
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewpager_layout.getLayoutParams();
        layoutParams.height = (int) (sw * 1.0 / 750 * 380);//广告位宽高比 750:380
        viewpager_layout.setLayoutParams(layoutParams);
        newGuideAdapter = new NewsGuideAdapter(itemView.getContext());
        mPager.setConsumeTouchEvent(true);
        // Page changes animate over 1000 ms, and the pager is set to consume its touch events.
        mPager.setScrollDuration(1000L);
        return newGuideAdapter;
    }

    private NewsRecyclerViewAdapter createRecommendationNewsAdapter(int channel) {
        recommendationNewsAdapter = new NewsRecyclerViewAdapter(itemView.getContext(), tabName);
        recommendationNewsAdapter.setLabel(label);
        recommendationNewsAdapter.setOnClickListener(position -> {
            // Only positions inside the adapter are handled. clickPostion records the tapped item
            // so the host can find it when the result comes back.
            if (recommendationNewsAdapter.getItemCount() > 0 && position >= 0 && position < recommendationNewsAdapter.getItemCount()) {
                clickPostion = position;
                News news = recommendationNewsAdapter.getItem(clickPostion);
                if (itemView.getContext() instanceof NewsHomeNewActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", "Newslist-TodayRecommend-Click", null, news.getN_type());
                }
                Intent intent = NewsUtils.getActivityIntent(itemView.getContext(), news, channel);
                // NewsUtils may return no intent for a news item, in which case the tap does
                // nothing.
                if (intent != null) {
                    // Request code 258 is passed to the proxy together with the position and
                    // adapter that the started activity concerns.
                    startActivityForResult(intent, 258, clickPostion, recommendationNewsAdapter);
                }
            }
        });
        return recommendationNewsAdapter;
    }

    private void startActivityForResult(Intent intent, int requestCode, int postion, NewsRecyclerViewAdapter adapter) {
        // Without a proxy the header cannot start activities, so the tap is dropped.
        if (headerProxy == null) return;
        headerProxy.startActivitFromHeader(intent, requestCode, postion, adapter);
    }

    private NewsSelectionAdapter createNewsSelectionAdapter() {
        newsSelectionAdapter = new NewsSelectionAdapter(itemView.getContext());
        newsSelectionAdapter.setOnClickListener(position -> {
            NewsChoiceColumn newsChoiceColumn = newsSelectionAdapter.getItem(position);
            int itemViewType = newsSelectionAdapter.getItemViewType(position);
            if (newsChoiceColumn != null) {
                //如果当前item是更多项，并且是列表最后一项，并且itemView为更多类型
                if ((TXT_MORE.equals(newsChoiceColumn.getName())) && (position == newsSelectionAdapter.getItemCount() - 1) && itemViewType == 2) {
                    jumpToNewsColumnListActivity();
                } else {
                    jumpToColumnsDetailActivity(newsChoiceColumn);
                }
            }
        });
        return newsSelectionAdapter;
    }

    private void jumpToColumnsDetailActivity(NewsChoiceColumn item) {
        if (item == null) return;
        if (itemView.getContext() instanceof NewsHomeNewActivity) {
            AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsHomeNewActivity", "Newslist-SelectedChannel-Click", null, item.getLabel());
        }
        // Opens the column detail route through ARouter, passing the column's label and name and
        // the fixed type "news_column".
        ARouter.getInstance()
                .build("/news/newsOriginalAuthorAndColumnsDetail")
                .withString("label_string", item.getLabel())
                .withString("title_string", item.getName())
                .withString("type_string", "news_column")
                .navigation();
    }

    @Override
    public void onClick(View v) {

    }


    private void showGuide() {
        // The timer is stopped before restarting, so two timers never run, and it restarts only
        // with more than one page, so a single slide stays still. An empty or missing adapter
        // hides the ad container.
        if (newGuideAdapter != null && newGuideAdapter.getCount() > 0) {
            adContainer.setVisibility(View.VISIBLE);
            News news = newGuideAdapter.getItem(0);
            setGuideTitle(news);
            if (mPager != null) {
                mPager.stopAutoFlowTimer();
                if (mPager.getAdapter().getCount() > 1)
                    mPager.startAutoFlowTimer();
                mIndicator.notifyDataSetChanged();
                mPager.setCurrentItem(0);
            }
        } else {
            closeAd();
        }
    }

    private void setGuideTitle(News news) {
        if (news == null) return;
        guideTitle.setText(news.getN_title());
        // Reuses NewsNewAdapter's tag rendering by wrapping guideTag in a TopicViewHolder.
        NewsNewAdapter.TopicViewHolder topicViewHolder = new NewsNewAdapter.TopicViewHolder(guideTag);
        topicViewHolder.setTag(guideTag);
        NewsNewAdapter.setTag(itemView.getContext(), topicViewHolder, news, false);
        // Runs after setTag, so the tag text always ends up white over the image.
        guideTag.setTextColor(itemView.getResources().getColor(R.color.White));
    }

    private void closeAd() {
        adContainer.setVisibility(View.GONE);
    }

    public void onPause() {
        // Called by the host when it pauses, so the carousel stops flipping while off screen.
        if (mPager != null)
            mPager.stopAutoFlowTimer();
    }

    public void onResume() {
        // Resumes auto-flow only when the pager has an adapter with at least two pages, the same
        // condition showGuide uses.
        if (mPager != null && mPager.getAdapter() != null && mPager.getAdapter().getCount() > 1)
            mPager.startAutoFlowTimer();
    }

    public void setData(NewNewsTabListBean bean) {
        // A null bean hides the header; initLocalData then returns at once without clearing
        // anything.
        if (bean == null) {
            itemView.setVisibility(View.GONE);
        } else {
            itemView.setVisibility(View.VISIBLE);
        }
        initLocalData(bean);
    }

    public void setHeaderViewGone() {
        // Posting defers the change to the view's message queue, so these setters can be called
        // off the UI thread or in the middle of a layout pass.
        itemView.post(() -> itemView.setVisibility(View.GONE));
    }

    public void setHeaderViewVisible() {
        itemView.post(() -> itemView.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewVisible() {
        nodata_layout.post(() -> nodata_layout.setVisibility(View.VISIBLE));
    }

    public void setNoDataViewGone() {
        nodata_layout.post(() -> nodata_layout.setVisibility(View.GONE));
    }

    public void setNewestTvGone() {
        tv_newest.post(() -> tv_newest.setVisibility(View.GONE));
    }

    private RelativeLayout adContainer;
    private TextView guideTitle;
    private TextView guideTag;

    private TextView tv_newest;
    private PageIndicator mIndicator;
    private ViewPagerCustomDuration mPager;

    /**
     * Carousel adapter: slides first, then at most one ad item whose source ad is kept in its ad
     * map.
     */
    private NewsGuideAdapter newGuideAdapter;

    private View top_view;
    private RecyclerView recommendationNewsList;
    /**
     * Position of the last tapped recommendation, passed on to the proxy.
     */
    private int clickPostion;
    private NewsRecyclerViewAdapter recommendationNewsAdapter;

    private NewsSelectionAdapter newsSelectionAdapter;

    private View hot_view;
    private RecyclerView recycler_view;

    private IndicatorView indicator_view;

    private HomeWrapContentViewPager vp_category;

    private LinearLayout layout_viewpager_selection;
    private View include_hot_layout;
    private ArrayList<View> views;
    /**
     * Number of category cells on one page of the selection pager.
     */
    private int pagesize = 10;
    private int totalpage = 2;

    private String tabName;
    private boolean isShowPic;
    private int originalLeftMargin;
    private int originalRightMargin;
    /**
     * Names of the synthetic last items; clicks compare against them to tell these items from real
     * columns.
     */
    private static final String TXT_MORE = "更多";
    private static final String TXT_ALL = "全部";
    private View include_top_layout;
    private View nodata_layout;
    private View viewpager_layout;
    private ImageView no_ad_img;
    /**
     * Adapter of the first selection page, kept when the pages are rebuilt.
     */
    private NewsSelectionPagerAdapter newsSelectionPagerAdapter;
    /**
     * 精选当前类型
     */
    private int currentSelectionType = 1;

}
