/*
 * Shows the article list of either a news author or a news column, chosen by the "type" argument
 * that one of the two factory methods stores. Pull-to-refresh, load-more and reload all go through
 * loadMoreData, which builds an author or column paging task bound to the adapter. On refresh the
 * task posts header data to the UI thread through showColumnData and setData, and its callbacks
 * end in showViewState. List scrolling is mapped to an alpha from 0 to 255 that switches the top
 * bar between a transparent style (initNavStyle) and a white style (patternAppBar). For columns,
 * the subscribe button runs requestSubLabel, which either opens login or sends a subscription
 * request; onLogin and onResume share the isLoginSucBack and isFirstOnResume flags to coordinate
 * the button state and the fan count refresh.
 */
package com.jalrarix.news.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.task.GetNewsColumnSubAction;
import com.jalrarix.library.task.GetNewsSubLabelAction;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshScrollLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewColumnNewsListBean;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsAuthorDetailBean;
import com.jalrarix.newhouse.model.NewsChoiceColumn;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsOrignalAuthorAndColumnsDetailActivity;
import com.jalrarix.news.adapter.NewsOrignalAuthorAndColumnsDetailAdapter;
import com.jalrarix.news.holder.NewsOrignalAuthorHeader;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.NewsAuthorUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;

/**
 * Implements the header's subscribe-click proxy, so the header button and the floating bar button
 * both end in requestSubLabel; initRecyclerView hands this proxy to the adapter only in column
 * mode.
 */
public class NewsOrignalAuthorAndColumnsDetailFragment extends BaseFragment implements NewsOrignalAuthorHeader.OnColumnHeaderSubClickProxy {
    private static final String TAG = "NewsOrignalAuthorAndColumnsDetailFragment";


    private final static boolean DEBUG = false;
    /**
     * Passed as the intro flag to getLabelNewsList by both the column list task and
     * RefreshFansCountTask, and both read the response's intro block for header data and fan
     * counts.
     */
    public static final String SHOW_COLUMN_INTRO = "1";

    private View rootView;
    private RecyclerView recyclerView;
    private NewsOrignalAuthorAndColumnsDetailAdapter communityAdapter;
    private PullToRefreshScrollLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private View noDataLayout;

    /**
     * Reference to the paging task most recently created by loadMoreData; showViewState clears it
     * when a load finishes, and onDestroy cancels it if it is still set.
     */
    private NewsTask getListTask;

    /**
     * authorid is filled only in author mode, while label and title are filled only in column
     * mode; type decides which set every later branch uses.
     */
    private String authorid;
    private String type;
    private RelativeLayout head_view_appbar;
    private RelativeLayout head_view;
    private TextView tv_center;
    private Button btn_left;
    private Button share_button;
    private LinearLayout title_layout;

    /**
     * Last header data passed to setData; the share button does nothing until this is non-null,
     * that is, until a refresh has delivered header data.
     */
    private NewsAuthorDetailBean.Author authorData;
    /**
     * Channel value handed to NewsUtils.getActivityIntent when an article is opened.
     */
    private int channel = 1;

    private HouseDraweeView n_pic;
    private Button btn_reward_subscribe;
    private TextView column_article_count;
    private TextView column_fans_count;
    private TextView column_title;

    private View divider;
    private View line;
    private String label;
    private String title;

    private View layout_float_view;
    private View status_placer_view;
    private NewsOrignalAuthorAndColumnsDetailActivity newsDetailActivity;
    /**
     * Records which status bar mode was last requested from the activity, so immerseAppBarNew is
     * called only when the mode actually flips and not on every scroll event.
     */
    private boolean isHeadWhite = false;
    /**
     * Adapter data index of the last opened article, rebound in onResume; it starts at 0, so the
     * first resume rebinds item 0 whenever the list has at least one item.
     */
    private int clickPosition;
    /**
     * Per-label timestamp loaded in onCreate and sent with every column request; a successful
     * column refresh replaces it with the current timestamp and saves it under the label.
     */
    private String lastuptime = "";
    /**
     * Set by onLogin when the login started from this screen returns, so the following onResume
     * does not re-query the subscription while fetchNewsSubLabel is already running; onResume
     * resets it.
     */
    private boolean isLoginSucBack = false;
    private boolean isFirstOnResume = true;//第一次onResume的时候不刷新粉丝数

    //点击订阅
    private void requestSubLabel() {
        // When logged out, open the login route; the pageId and flag given here must equal what
        // onLogin checks, otherwise returning from login will not subscribe automatically.
        if (!UserProfile.instance().isLogin()) {
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "NewsOrignalAuthorAndColumnsDetailFragment")
                    .withString("intent_login_from_scene", "newHouseNewsTypeDetailSub")
                    .withInt("flag", 17)
                    .navigation();
            if (getActivity() instanceof NewsOrignalAuthorAndColumnsDetailActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", "SelectedChannelDetail-subscription", null, label);
            }
        } else {
            // Treated as subscribed only when the button is both selected and shows the sub_text1
            // string; in that case subFlag 1 is sent, paired with the unsubscription event, and
            // any other state sends subFlag 0 as a subscribe.
            if (btn_reward_subscribe.isSelected()
                    && getResources().getString(R.string.news_column_sub_text1).equals(btn_reward_subscribe.getText())) {
                fetchNewsSubLabel(label, 1);
                if (getActivity() instanceof NewsOrignalAuthorAndColumnsDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", "SelectedChannelDetail-unsubscription", null, label);
                }
            } else {
                fetchNewsSubLabel(label, 0);
                if (getActivity() instanceof NewsOrignalAuthorAndColumnsDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", "SelectedChannelDetail-subscription", null, label);
                }
            }
        }
    }


    /**
     * Author factory; any type other than "news_author" throws RuntimeException. The bundle keys
     * must match those read in onCreate.
     */
    public static Fragment newInstance(String authorid, String type) {
        if ("news_author".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("authorid_string", authorid);
            bundle.putString("type_string", type);
            NewsOrignalAuthorAndColumnsDetailFragment fragment = new NewsOrignalAuthorAndColumnsDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            throw new RuntimeException("wrong type");
        }
    }


    /**
     * Column factory; it accepts only "news_column" and stores the label and title that onCreate
     * reads back.
     */
    public static Fragment newInstance(String label, String title, String type) {
        if ("news_column".equals(type)) {
            Bundle bundle = new Bundle();
            bundle.putString("label_string", label);
            bundle.putString("title_string", title);
            bundle.putString("type_string", type);
            NewsOrignalAuthorAndColumnsDetailFragment fragment = new NewsOrignalAuthorAndColumnsDetailFragment();
            fragment.setArguments(bundle);
            return fragment;
        } else {
            throw new RuntimeException("wrong type");
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments type stays null, so neither the author branch nor the column branch
        // runs anywhere and no list task is created.
        if (getArguments() != null) {
            type = getArguments().getString("type_string");
            if ("news_author".equals(type)) {
                authorid = getArguments().getString("authorid_string");
            } else if ("news_column".equals(type)) {
                this.label = getArguments().getString("label_string");
                this.title = getArguments().getString("title_string");
                // Restores the timestamp saved for this column label during the previous refresh.
                lastuptime = AppProfile.instance().getLastuptimeByColumnLabel(this.label);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is cached and reused when the view is recreated, so initView runs only
        // once; a reused view must be detached from its old parent first, because a View can have
        // only one parent and adding it again would throw.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_news_orignal_author_detail, container, false);
            initView(rootView);
        } else {
            ViewGroup vp = (ViewGroup) rootView.getParent();
            if (vp != null) {
                vp.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        // A city change reloads the list from the first page, because both list requests include
        // the current city key.
        refresh();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
    }

    protected void initView(final View view) {
        if (getActivity() != null) {
            if (getActivity() instanceof NewsOrignalAuthorAndColumnsDetailActivity) {
                newsDetailActivity = (NewsOrignalAuthorAndColumnsDetailActivity) getActivity();
                // Starts the status bar in the non-white mode, which matches the initial
                // isHeadWhite value of false.
                newsDetailActivity.immerseAppBarNew(0, false);
            }
        }
        layout_float_view = view.findViewById(R.id.layout_float_view);

        // The empty listener still makes the floating bar clickable, so taps on it are consumed
        // instead of reaching the list underneath; head_view gets the same treatment below.
        layout_float_view.setOnClickListener(v -> {

        });
        column_article_count = (TextView) layout_float_view.findViewById(R.id.column_article_count);
        column_fans_count = (TextView) layout_float_view.findViewById(R.id.column_fans_count);
        divider = layout_float_view.findViewById(R.id.divider);

        btn_reward_subscribe = (Button) layout_float_view.findViewById(R.id.btn_reward_subscribe);
        btn_reward_subscribe.setOnClickListener(v -> {

            requestSubLabel();
        });

        n_pic = (HouseDraweeView) layout_float_view.findViewById(R.id.n_pic);
        n_pic.setErrorImageResId(R.drawable.img_mmbig);
        n_pic.setDefaultImageResId(R.drawable.img_mmbig);
        column_title = (TextView) layout_float_view.findViewById(R.id.column_title);
        line = view.findViewById(R.id.line);

        status_placer_view = view.findViewById(R.id.status_placer_view);
        title_layout = (LinearLayout) view.findViewById(R.id.title_layout);
        head_view = (RelativeLayout) view.findViewById(R.id.head_view);
        head_view_appbar = (RelativeLayout) view.findViewById(R.id.head_view_appbar);
        tv_center = (TextView) view.findViewById(R.id.tv_center);
        btn_left = (Button) view.findViewById(R.id.btn_left);
        share_button = (Button) view.findViewById(R.id.share_button);
        share_button.setVisibility(View.VISIBLE);
        //分享
        share_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (authorData != null) {
                    if (getActivity() instanceof NewsOrignalAuthorAndColumnsDetailActivity) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", "NewsDetail-Share", null, "1");
                    }
                    // Shares the author or column name, intro, head image and share URL;
                    // setShareNewsColumnOrAuthorContent then rewrites the title and tag according
                    // to the mode.
                    setShareNewsColumnOrAuthorContent(null == authorData ? "" : authorData.getTruename(), null == authorData ? "" : authorData.getIntro(), null == authorData ? "" : authorData.getHeadimg(), null == authorData ? "" : authorData.getShareurl());
                }
            }
        });
        btn_left.setOnClickListener(view1 -> {
            getActivity().finish();
        });
        head_view.setOnClickListener(v -> {

        });

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Until the adapter has a header view there is no height to measure the fade
                // against, so scroll events are ignored.
                if (communityAdapter == null || communityAdapter.getLinTopView() == null) {
                    return;
                }
                // Fade distance is the header height minus the bottom of the title bar. Example:
                // header 600 and title bottom 150 give 450; a scroll of 225 gives 225*255/450=127,
                // which keeps the transparent style, while 260 gives 147, which switches to the
                // white style.
                int sumYH = communityAdapter.getLinTopView().getHeight() - title_layout.getBottom();
                int y = getScollYDistance() * 255 / sumYH;
                if (y >= 255) {
                    y = 255;
                }
                if (y <= 0) {
                    y = 0;
                }
                // Below 130 the bar stays transparent with white icons; from 130 up it uses the
                // white bar with dark icons.
                if (y < 130) {
                    initNavStyle(y);
                } else {
                    patternAppBar(y);
                }
            }
        });
        initRecyclerView();
        initPullToRefresh(view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        ImageView icoNoData = (ImageView) view.findViewById(R.id.iv_nodata);
        icoNoData.setImageResource(R.drawable.ico_nodata);
        TextView tvNoData = (TextView) view.findViewById(R.id.tv_nodata);
        if ("news_author".equals(type)) {
            tvNoData.setText("暂无作者相关原创文章~~~");
        } else if ("news_column".equals(type)) {
            tvNoData.setText("暂无内容");
        }
        // The list is not requested directly here; loading goes through this refresh, whose
        // listener load() calls refresh().
        pullToRefreshLayout.manualRefresh();

        // Author mode uses a fixed string resource for the title; column mode uses the passed
        // title, or a fixed fallback when the title is empty.
        if ("news_author".equals(type)) {
            tv_center.setText(getResources().getString(R.string.news_author_title));
        } else if ("news_column".equals(type)) {
            if (!TextUtils.isEmpty(title)) {
                tv_center.setText(title);
            } else {
                tv_center.setText("精选栏目详情");
            }
        }

    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshScrollLayout) view.findViewById(R.id.pull_to_refresh_layout);

        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                // Each pull gets a fresh first-page load through refresh().
                refresh();
            }

            @Override
            public void onPull(int pullDistance, int refreshDistance, boolean isLoading) {

            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
        // 根据偏移量调整AppBar中控件的透明度
        pullToRefreshLayout.setScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (head_view == null) {
                return;
            }

            // Header children fade as the layout is pulled: total is a third of the refresh
            // distance, and offset = scrollY + total is clamped to [0, total]. Example: with total
            // 100, scrollY 0 gives alpha 1, scrollY -40 gives 0.6, and scrollY -100 or lower gives
            // 0.
            float total = pullToRefreshLayout.getRefreshDistance() / 3;
            float offset = scrollY + total;
            if (offset < 0) {
                offset = 0;
            }
            if (offset > total) {
                offset = total;
            }
            float per = offset / total;
            setChildAlpha(head_view, per);
        });
    }

    private void initRecyclerView() {
        // getScollYDistance casts this manager to LinearLayoutManager, so any replacement must
        // stay a LinearLayoutManager.
        RecyclerView.LayoutManager manager = new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        // 只有栏目需要处理头部的订阅点击
        communityAdapter = new NewsOrignalAuthorAndColumnsDetailAdapter(getActivity(), true, "news_column".equals(type) ? this : null);
        // Load-more and reload both call loadMoreData(false), which continues paging without
        // resetting the list or the refresh indicator.
        communityAdapter.setOnLoadMoreListener(() -> {
            loadMoreData(false);
        });
        communityAdapter.setOnItemClickListener(position -> {
            // The bounds check ignores stale positions; the recorded index lets onResume rebind
            // that row, for example so a read state can show.
            if (communityAdapter.getAdapterItemCount() > 0 && position >= 0 && position < communityAdapter.getAdapterItemCount()) {
                clickPosition = position;
                News news = communityAdapter.getItem(position);
                if (getActivity() instanceof NewsOrignalAuthorAndColumnsDetailActivity) {
                    if ("news_author".equals(type)) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", "AuthorDetail-Documentclick", null);
                    } else if ("news_column".equals(type)) {
                        AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsOrignalAuthorAndColumnsDetailActivity", "SelectedChannelDetail-Click", null, news.getN_type());
                    }
                }
                // A null intent, for an article type that NewsUtils cannot route, opens nothing.
                Intent intent = NewsUtils.getActivityIntent(getActivity(), news, channel);
                if (intent != null) {
                    getActivity().startActivity(intent);
                }
            }
        });
        communityAdapter.setOnReloadListener(() -> {
            loadMoreData(false);
        });

        recyclerView.setAdapter(communityAdapter);
    }

    /**
     * With no host activity nothing can be loaded, so only the refresh indicator is stopped.
     */
    private void refresh() {
        if (getActivity() == null) {
            refreshHandler.loadFinished();
            return;
        }
        loadMoreData(true);

    }

    /**
     * Each call builds a new task and overwrites getListTask; isRefresh is passed to the paging
     * task and to the callbacks, which decide header updates and empty-state handling.
     */
    private void loadMoreData(boolean isRefresh) {
        if ("news_author".equals(type)) {//作者
            getListTask = new GetNewsAuthorListTask(getActivity(), isRefresh);
        } else if ("news_column".equals(type)) {//栏目
            getListTask = new GetNewsColumnListTask(getActivity(), isRefresh);
        }
        if (getListTask != null) {
            getListTask.execute();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if (communityAdapter != null) {
            //每次Resume去刷新点击的item
            if (clickPosition >= 0 && clickPosition < communityAdapter.getAdapterItemCount()) {
                // The RecyclerView position is shifted by one when the adapter has a header,
                // because clickPosition is a data index. Example: clickPosition 2 with a header
                // notifies position 3.
                communityAdapter.notifyItemChanged(clickPosition + (communityAdapter.hasHeaderView() ? 1 : 0));
            }
        }
        // Column mode only; this is skipped right after a login that started here, because onLogin
        // has already sent the subscribe request.
        if ("news_column".equals(type) && !isLoginSucBack) {
            btn_reward_subscribe.setVisibility(View.VISIBLE);
            if (UserProfile.instance().isLogin()) {
                // From the second resume on, the fan count is also reloaded, so a subscription
                // change made elsewhere appears in the count.
                fetchNewsColumnSub(label);
                if (!isFirstOnResume) {
                    RefreshFansCountTask refreshFansCountTask = new RefreshFansCountTask(getActivity());
                    refreshFansCountTask.execute();
                }
            } else {
                // Logged out: the button shows the unsubscribed text, and the header button is
                // reset through a posted runnable so the reset runs after any pending layout.
                btn_reward_subscribe.setText(getResources().getString(R.string.news_column_sub_text));
                btn_reward_subscribe.setSelected(false);
                btn_reward_subscribe.post(new Runnable() {
                    @Override
                    public void run() {
                        if (communityAdapter != null) {
                            communityAdapter.setTopColumnSubBtn(0);
                        }
                    }
                });
            }
        }
        // Both flags are reset on every resume, so each applies to only one pass.
        isLoginSucBack = false;
        isFirstOnResume = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels a list task still in flight so its result does not arrive after the fragment is
        // gone.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    private void showColumnData(NewsAuthorDetailBean.Author column) {
        // UI-thread posts from the list tasks can arrive after the activity is closing, so those
        // are dropped.
        if (getActivity() == null || Utils.isActivityCLosed(getActivity())) {
            return;
        }
        // Updates the list header first, then the floating bar through setData.
        if (communityAdapter != null) {
            communityAdapter.setHeaderData(column, type);
            communityAdapter.notifyDataSetChanged();
        }
        setData(column);
    }

    /**
     * Stores the header data for sharing and fills the floating bar with image, name, article
     * count and, for columns, fans. A trimmed name longer than 8 characters is cut, for example
     * "abcdefghij" becomes "abcdefgh…". A negative or missing article count shows 0.
     */
    public void setData(final NewsAuthorDetailBean.Author author) {
        this.authorData = author;
        n_pic.setImageUrl(null == author ? "" : author.getHeadimg());
        String truename = null == author ? "" : author.getTruename();
        if (!TextUtils.isEmpty(truename) && !TextUtils.isEmpty(truename.trim())) {
            if (truename.trim().length() > 8) {
                String sustring = truename.trim().substring(0, 8);
                truename = sustring + "…";
            }
        }
        column_title.setText(truename);
        column_article_count.setText(getResources().getString(R.string.news_column_article, (null == author || author.getNewscounts() < 0) ? 0 : author.getNewscounts()));
        if ("news_author".equals(type)) {
            showFansCount(false, 0);
        } else if ("news_column".equals(type)) {
            showFansCount(true, null != author ? author.getSubcounts() : 0);
        }
    }

    //是否显示粉丝数，只有栏目有粉丝
    //hasFans：有粉丝字段
    //fansCount：粉丝数
    private void showFansCount(boolean hasFans, int fansCount) {
        // Fans appear only from 100 up: 99 hides the fan count and the divider, while 100 shows
        // both. The article count is made visible in both cases.
        if (hasFans && fansCount >= 100) {
            if (column_article_count.getVisibility() == View.GONE) {
                column_article_count.setVisibility(View.VISIBLE);
            }
            if (column_fans_count.getVisibility() == View.GONE) {
                column_fans_count.setVisibility(View.VISIBLE);
            }
            if (divider.getVisibility() == View.GONE) {
                divider.setVisibility(View.VISIBLE);
            }
            column_fans_count.setText(getResources().getString(R.string.news_column_fans, fansCount));
        } else {
            if (column_article_count.getVisibility() == View.GONE) {
                column_article_count.setVisibility(View.VISIBLE);
            }
            if (column_fans_count.getVisibility() == View.VISIBLE) {
                column_fans_count.setVisibility(View.GONE);
            }
            if (divider.getVisibility() == View.VISIBLE) {
                divider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only a refresh stops the indicator and toggles the empty view, based on the adapter's item
     * count; a load-more leaves both as they are. The task reference is cleared either way.
     */
    private void showViewState(boolean isRefresh) {
        if (isRefresh) {
            refreshHandler.loadFinished();
            if (communityAdapter.getAdapterItemCount() > 0) {
                noDataLayout.setVisibility(View.GONE);
            } else {
                noDataLayout.setVisibility(View.VISIBLE);
            }
        }
        getListTask = null;
    }

    /**
     * Loads column articles through getLabelNewsList using the city, label, intro flag, page and
     * lastuptime. On a refresh with data it stores a new timestamp, passes the new-article count
     * to the adapter and maps the column intro into header data. The response is repacked as a
     * plain News list for the paging task.
     */
    private class GetNewsColumnListTask extends NewsTask<News> {

        GetNewsColumnListTask(Context context, boolean isRefresh) {
            super(context, isRefresh);
        }

        @Override
        protected BaseRoot<List<News>> onRequest(int pageIndex, int pageSize) throws Exception {
            try {
                BaseRoot<NewColumnNewsListBean> baseRoot = RetrofitSingleton.create(BaseUrlService.class)
                        .getLabelNewsList(CityManager.getInstance().getCityKey(), label, SHOW_COLUMN_INTRO, pageIndex, pageSize, "", lastuptime).execute().body();
                // Only a refresh that returns data advances the saved timestamp, so a failed
                // refresh leaves the previous value for the next request.
                if (isRefresh && ("news_column".equals(type)) && baseRoot != null && baseRoot.getData() != null) {
                    lastuptime = Utils.getTimestamp();
                    if ("news_column".equals(type)) {
                        AppProfile.instance().setLastuptimeByColumnLabel(label, lastuptime);
                    }
                    communityAdapter.setUpdateCount(baseRoot.getData().getNewnums());
                }

                if (isRefresh && baseRoot != null
                        && baseRoot.getData() != null && baseRoot.getData().getIntro() != null) {
                    // onRequest blocks on execute(), so header updates are posted to the UI thread
                    // rather than done here.
                    getActivity().runOnUiThread(() -> {
                        // Column fields are copied into an Author object so that showColumnData,
                        // setData and sharing serve both modes with one type.
                        NewsAuthorDetailBean.Author author = new NewsAuthorDetailBean.Author();
                        NewsChoiceColumn column = baseRoot.getData().getIntro();
                        author.setHeadimg(column.getLogo());
                        author.setTruename(column.getName());
                        author.setIntro(column.getDesc());
                        author.setNewscounts(column.getNewscounts());
                        author.setSubcounts(column.getSubcounts());
                        author.setShareurl(column.getShareurl());
                        //更新header
                        showColumnData(author);
                    });
                }
                // A null body, or any exception caught below, yields a null result for the paging
                // task.
                if (baseRoot == null) {
                    return null;
                }
                // Keeps result and msg from the response; when data is null the list stays unset.
                BaseRoot<List<News>> result = new BaseRoot<>();
                result.setResult(baseRoot.getResult());
                result.setMsg(baseRoot.getMsg());
                if (baseRoot.getData() != null) {
                    result.setData(baseRoot.getData().getList());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Loads an author's articles and details from fetchNewsAuthorDetail by author id, city and
     * page. On a refresh with data it posts the author block to the header, and it repacks the
     * article list as the task result in the same way as the column task.
     */
    private class GetNewsAuthorListTask extends NewsTask<News> {

        GetNewsAuthorListTask(Context context, boolean isRefresh) {
            super(context, isRefresh);
        }

        @Override
        protected BaseRoot<List<News>> onRequest(int pageIndex, int pageSize) throws Exception {
            try {
                BaseRoot<NewsAuthorDetailBean> baseRoot = RetrofitSingleton.create(NewsAuthorUrlService.class)
                        .fetchNewsAuthorDetail(authorid, CityManager.getInstance().getCityKey(), pageIndex, pageSize).execute().body();
                if (isRefresh && baseRoot != null && baseRoot.getData() != null) {
                    getActivity().runOnUiThread(() -> {
                        showColumnData(baseRoot.getData().getAuthor());
                    });
                }
                if (baseRoot == null) {
                    return null;
                }
                BaseRoot<List<News>> result = new BaseRoot<>();
                result.setResult(baseRoot.getResult());
                result.setMsg(baseRoot.getMsg());
                if (baseRoot.getData() != null) {
                    result.setData(baseRoot.getData().getList());
                }
                return result;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Base paging task bound to communityAdapter. Both its success and failure callbacks go to
     * showViewState, so the refresh indicator and the empty view are updated whatever the outcome.
     * Cancelling its loading dialog closes the screen.
     */
    abstract class NewsTask<T> extends PagingRecyclerTask<T> {

        public NewsTask(Context context, boolean isRefresh) {
            super(context, isRefresh, communityAdapter);
        }

        @Override
        protected PagingTaskCallback<T> onCreateCallback() {
            PagingTaskCallback<T> callback = new PagingTaskCallback<T>() {

                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                    showViewState(isRefresh);
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<T>> result) {
                    showViewState(isRefresh);
                }
            };

            return callback;
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            getActivity().finish();
        }

    }

    /**
     * Estimates the list's vertical scroll. Position 0 is the header, whose height is cached; for
     * later rows the result is (position-1) times the current row height plus the header height
     * minus the row's top. Example: header 600, rows 200, position 3, top -50 gives
     * 2*200+50+600=1050; position 0 with top -120 gives 120.
     */
    private int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstVisibleItemPosition();
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        //第一个可见是HeaderView
        if (position == 0) {
            int height = firstVisiableChildView.getHeight();
            this.firstItemHeight = height;
            return (position) * firstItemHeight - firstVisiableChildView.getTop();
        }
        int itemHeight = firstVisiableChildView.getHeight();
        return (position - 1) * itemHeight - firstVisiableChildView.getTop() + firstItemHeight;
    }

    /**
     * Updated only while the header is the first visible row; later rows reuse the last cached
     * value.
     */
    private int firstItemHeight;

    /**
     * Transparent style: backgrounds and line take alpha y, the title text is fully transparent
     * and the icons turn white. The status bar switches back to non-white only on the transition.
     */
    private void initNavStyle(int y) {
        status_placer_view.getBackground().mutate().setAlpha(y);
        head_view.getBackground().mutate().setAlpha(y);
        head_view_appbar.getBackground().mutate().setAlpha(y);
        tv_center.setTextColor(Color.argb(0, 0, 0, 0));
        btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_white_1, 0, 0, 0);
        share_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_news_share_white, 0, 0, 0);
        line.getBackground().mutate().setAlpha(y);
        showFloatTitle(y);
        if (isHeadWhite) {
            isHeadWhite = false;
            newsDetailActivity.immerseAppBarNew(0, false);
        }
    }

    /**
     * Below 50 the floating bar is hidden; otherwise its alpha is y/255, for example 102 gives
     * 0.4.
     */
    private void showFloatTitle(int y) {
        if (y < 50) {
            layout_float_view.setVisibility(View.GONE);
        } else {
            layout_float_view.setVisibility(View.VISIBLE);
            ViewCompat.setAlpha(layout_float_view, y / 255f);
        }
    }

    /**
     * At 255 the backgrounds are replaced with solid colors; below 255 the alpha of the existing
     * backgrounds is set to y. Both branches use dark icons, title alpha y, and a one-time switch
     * to the white status bar.
     */
    public void patternAppBar(int y) {
        if (y == 255) {
            status_placer_view.setBackgroundColor(0xFF444444);
            head_view.setBackgroundColor(0xFFFFFFFF);
            head_view_appbar.setBackgroundColor(0xFFFFFFFF);
            tv_center.setTextColor(Color.argb(y, 0, 0, 0));
            btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_1, 0, 0, 0);
            share_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_news_share, 0, 0, 0);
            line.getBackground().mutate().setAlpha(y);
            showFloatTitle(y);
            if (!isHeadWhite) {
                isHeadWhite = true;
                newsDetailActivity.immerseAppBarNew(0, true);
            }
        } else {
            status_placer_view.getBackground().mutate().setAlpha(y);
            head_view.getBackground().mutate().setAlpha(y);
            head_view_appbar.getBackground().mutate().setAlpha(y);
            tv_center.setTextColor(Color.argb(y, 0, 0, 0));
            btn_left.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_back_1, 0, 0, 0);
            share_button.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_news_share, 0, 0, 0);
            line.getBackground().mutate().setAlpha(y);
            showFloatTitle(y);
            if (!isHeadWhite) {
                isHeadWhite = true;
                newsDetailActivity.immerseAppBarNew(0, true);
            }
        }
    }

    /**
     * Applies the alpha to every descendant recursively but not to the given view itself, so the
     * header background stays as it is.
     */
    private void setChildAlpha(View view, float alpha) {
        if (view == null || !(view instanceof ViewGroup)) {
            return;
        }
        ViewGroup group = (ViewGroup) view;
        int count = group.getChildCount();
        for (int i = 0; i < count; i++) {
            group.getChildAt(i).setAlpha(alpha);
            setChildAlpha(group.getChildAt(i), alpha);
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Reacts only to the login opened by requestSubLabel, matched by pageId and flag; it
        // subscribes at once and sets the flag that makes the next onResume skip its own query.
        if (event.pageId.equals("NewsOrignalAuthorAndColumnsDetailFragment") && event.flag == 17) {
            isLoginSucBack = true;
            fetchNewsSubLabel(label, 0);
        }
    }

    /**
     * Queries the column's subscription state; an empty label does nothing. The button is looked
     * up again if the field is null. The listener mirrors the state onto the header button, and on
     * failure resets it to 0. The same action object serves as the observable's source and,
     * through a raw cast, as its subscriber.
     */
    private void fetchNewsColumnSub(String label) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (btn_reward_subscribe == null) {
            btn_reward_subscribe = (Button) layout_float_view.findViewById(R.id.btn_reward_subscribe);
        }
        GetNewsColumnSubAction action = new GetNewsColumnSubAction(getActivity(), label, "1", btn_reward_subscribe, new GetNewsColumnSubAction.SubscribeListener() {
            @Override
            public void onFail() {
                if (NewsOrignalAuthorAndColumnsDetailFragment.this.communityAdapter != null) {
                    communityAdapter.setTopColumnSubBtn(0);
                }
            }

            @Override
            public void onColumnSub(int subscribeState) {
                if (NewsOrignalAuthorAndColumnsDetailFragment.this.communityAdapter != null) {
                    communityAdapter.setTopColumnSubBtn(subscribeState);
                }
            }
        });
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndError(getActivity())).subscribe((Subscriber) action);
    }

    /**
     * Sends a subscribe (0) or unsubscribe (1) request for the label while a loading dialog is
     * shown. On success it reloads the fan count and syncs the header button; a failure leaves the
     * current state unchanged.
     */
    private void fetchNewsSubLabel(String label, final int subFlag) {
        if (TextUtils.isEmpty(label)) {
            return;
        }
        if (btn_reward_subscribe == null) {
            btn_reward_subscribe = (Button) layout_float_view.findViewById(R.id.btn_reward_subscribe);
        }
        GetNewsSubLabelAction action = new GetNewsSubLabelAction(getActivity(), label, subFlag,
                btn_reward_subscribe, new GetNewsSubLabelAction.SubscribeListener() {
            @Override
            public void onSubLable(int state) {
                RefreshFansCountTask refreshFansCountTask = new RefreshFansCountTask(getActivity());
                refreshFansCountTask.execute();
                if (NewsOrignalAuthorAndColumnsDetailFragment.this.communityAdapter != null) {
                    communityAdapter.setTopColumnSubBtn(state);
                }
            }

            @Override
            public void onFail() {
            }
        });
        Observable.unsafeCreate(action).compose(RxAndroidUtils.asyncAndDialog(getActivity(), getResources().getString(R.string.loading))).subscribe((Subscriber) action);

    }

    /**
     * Requests the column's first page (page 1, size 20) only to read the intro's subscriber
     * count. It then updates both the floating bar and the header; an exception, a null body or a
     * missing intro leaves them unchanged.
     */
    private class RefreshFansCountTask extends BaseAsyncTask<BaseRoot<NewColumnNewsListBean>> {
        public RefreshFansCountTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<NewColumnNewsListBean> result) {
            if (exception != null) {
                return;
            }

            if (result == null || result.getData() == null || result.getData().getIntro() == null) {
                return;
            }
            int fansCount = result.getData().getIntro().getSubcounts();
            showFansCount(true, fansCount);
            if (communityAdapter != null) {
                communityAdapter.refreshFansCount(fansCount);
            }
        }

        @Override
        public BaseRoot<NewColumnNewsListBean> onDoInBackground() throws Exception {
            Response<BaseRoot<NewColumnNewsListBean>> response = RetrofitSingleton.create(BaseUrlService.class).getLabelNewsList(CityManager.getInstance().getCityKey(), label, SHOW_COLUMN_INTRO, 1, 20, "", lastuptime).execute();

            return response.body();
        }
    }

    /**
     * Builds the share payload. Column mode keeps the given title and tags the share with the
     * label; author mode wraps the name in a fixed read-all-articles phrase and tags it with the
     * author id; any other type clears the title. type1 joins type and tag, for example
     * "news_column-" plus the label. The intro is converted from HTML to plain text, and three
     * spaces are appended to it.
     */
    public void setShareNewsColumnOrAuthorContent(String title, String content, String imgUrl, String urlPath) {
        String text = "";
        if ("news_column".equals(type)) {
            text = label;
        } else if ("news_author".equals(type)) {
            title = TextUtils.isEmpty(title) ? "" : ("点击阅读" + title + "的所有原创文章");
            text = authorid;
        } else {
            title = "";
        }
        String type1 = type + "-" + text;

        content = TextUtils.isEmpty(content) ? "" : Html.fromHtml(content).toString();
        title = TextUtils.isEmpty(title) ? "" : title;
        View decorView = getActivity().findViewById(android.R.id.content);
        ShareOperation.shareNewsColumnAndAuthorDetail(getActivity(), decorView, title, content + "   ", imgUrl, null, null, "news",
                text, urlPath, type1);
    }


    /**
     * Called by the header's subscribe button through the adapter; it runs the same logic as the
     * floating bar button.
     */
    @Override
    public void onSubClick() {

        requestSubLabel();

    }
}
