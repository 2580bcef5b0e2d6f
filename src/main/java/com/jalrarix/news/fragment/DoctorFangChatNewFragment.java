/*
 * Shows a live text-and-image feed in a sticky-header list with pull refresh at both ends. A top
 * pull reloads the first page from id 0, and a bottom pull asks for the page after live_lastid.
 * fetchNetData runs these one at a time under mIsLoading, and showContent merges each result into
 * the adapter. A broadcast receiver is registered in onCreateView and unregistered in
 * onDestroyView; it calls fetchLatestNewsLive, which fetches items newer than live_firstid and
 * puts them ahead of the current rows. Both requests end when the view is destroyed, the inflated
 * view is cached in rootView for reuse, and a live status of 2 is passed to the host activity.
 */
package com.jalrarix.news.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.views.stickyheaderslistview.StickyListHeadersListView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.newhouse.model.NewsLiveListsBean;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.LiveDoctorFangNewActivity;
import com.jalrarix.news.adapter.ImgTextLiveContentNewAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播主Fragment
 */
public class DoctorFangChatNewFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener, RxReqErrorListener {

    private static final String TAG = "DoctorFangChatNewFragment";
    private static final boolean DEBUG = false;
    /**
     * Last scroll state seen, so the scroll listener acts only on the change into idle and not on
     * every idle report.
     */
    private int pre_scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
    /**
     * Its refresh flag picks top-reload or bottom-append handling in showContent, and getAvgpage()
     * is both the requested page size and the bar for detecting the last page.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    /**
     * Scratch buffer used only by fetchLatestNewsLive to rebuild the adapter contents; it is
     * cleared before each rebuild.
     */
    private List<NewsLiveContent> list = new ArrayList<NewsLiveContent>();
    private LiveDoctorFangNewActivity liveActivity;
    private String liveId;
    private String newsId;
    private NewsLiveListsBean imgTextLive;
    /**
     * Enables the alpha fade in onStickyHeaderOffsetChanged; nothing in this class sets it to
     * false.
     */
    private boolean fadeHeader = true;
    /**
     * Guards fetchNetData so only one paging request is in flight; reset in the response handler
     * and in onRxError.
     */
    private boolean mIsLoading = false;
    private StickyListHeadersListView listView;
    private ImgTextLiveContentNewAdapter contentAdapter;
    private SwipyRefreshLayout refreshLayout;
    /**
     * Paging cursor for older items; reset to 0 by onRefreshTop and advanced only when the server
     * returns a positive id.
     */
    private int live_lastid;
    /**
     * Cursor for the newest item held, sent by fetchLatestNewsLive so the server returns only
     * later items.
     */
    private int live_firstid;
    private ImageButton mBtnBackTop;

    /**
     * The "live_id" and "intent_id" keys are read back in onCreateView into liveId and newsId.
     */
    public static DoctorFangChatNewFragment newInstance(String live_id, String intentId) {
        DoctorFangChatNewFragment newFragment = new DoctorFangChatNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", live_id);
        bundle.putString("intent_id", intentId);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Unlike fetchNetData, this sends live_firstid with mode argument 1 and Integer.MAX_VALUE as
     * the count, so every newer item comes in one response.
     */
    public void fetchLatestNewsLive() {
        final Fragment fragment = this;
        try {
            RetrofitSingleton.create(BaseUrlService.class)
                    .getNewsLiveLists(liveId, live_firstid, 1, "", Integer.MAX_VALUE)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED
                    ))
                    .subscribe(root -> {

                        // The response can arrive after the host activity is gone, so it is
                        // dropped rather than touching views.
                        if (fragment.getActivity() == null || fragment.getActivity().isDestroyed())
                            return;

                        if (root != null && root.getData() != null) {

                            // Only a positive id moves the cursor, so a response without one keeps
                            // the previous position.
                            if (root.getData().getLive_firstid() > 0)
                                live_firstid = root.getData().getLive_firstid();

                            // With status 2, only the host activity is told, and any items in that
                            // response are not merged.
                            if (2 == root.getData().getLive_status()) {
                                if (liveActivity != null) {
                                    liveActivity.refreLiveState(root.getData().getLive_status());
                                }

                            } else {
                                if (root.getData().getLive_lists() != null && root.getData().getLive_lists().size() > 0) {

                                    if (list != null && !list.isEmpty()) {
                                        list.clear();
                                    }
                                    //上滑加载更多清除了list数据,刷新最新数据，先把数据添加进去
                                    List<NewsLiveContent> listContent = contentAdapter.getList();
                                    // A leading row with istop 1 stays first. Example: adapter [T,
                                    // a, b] with T pinned and new [x, y] gives [T, x, y, a, b];
                                    // without a pinned row it gives [x, y, a, b].
                                    boolean bContainTop = false;
                                    if (listContent != null && listContent.size() > 0) {
                                        if (listContent.get(0).getIstop() == 1) {
                                            bContainTop = true;
                                        }
                                        list.addAll(listContent);
                                    }
                                    if (bContainTop) {
                                        list.addAll(1, root.getData().getLive_lists());
                                    } else {
                                        list.addAll(0, root.getData().getLive_lists());
                                    }
                                    // The old rows were copied into list above, so clearing the
                                    // adapter before refilling it from list keeps them.
                                    contentAdapter.clear();
                                    contentAdapter.addAllList(list);
                                    contentAdapter.notifyDataSetChanged();

                                }
                            }
                        }
                    });

        } catch (Exception e) {
            // Only catches exceptions thrown while building or subscribing the request; errors in
            // the stream go through asyncAndError.
            liveActivity.showToast(R.string.text_http_request_error);
        }
    }

    private BroadcastReceiver newsLiveLatestListRev = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While a fetchNetData request is pending (toPause), the broadcast is ignored, so the
            // two handlers do not rebuild the adapter at once.
            if (toPause == false) {
                fetchLatestNewsLive();
            }
        }
    };
    /**
     * This is true from the moment fetchNetData starts until its response or error is handled.
     */
    private boolean toPause;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view still attached to its old container must be detached first, since Android
        // will not add a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
            // the receiver is unregistered in onDestroyView, so register it again for the reused view
            getActivity().registerReceiver(newsLiveLatestListRev, new IntentFilter("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST"));
            return rootView;
        }

        // First creation: inflate, read the arguments, build the list, load data and register the
        // receiver.
        rootView = inflater.inflate(R.layout.doctor_fang_chat_fragment_new, container, false);
        // liveActivity stays null under any other host; the analytics and status callbacks check
        // for that.
        if (getActivity() instanceof LiveDoctorFangNewActivity) {
            liveActivity = (LiveDoctorFangNewActivity) getActivity();
        }

        if (getArguments() != null) {
            liveId = getArguments().getString("live_id");
            newsId = getArguments().getString("intent_id");
        }

        // initView must run before initData, because initData can reach showContent, which uses
        // contentAdapter and refreshLayout.
        initView();
        initData();
        getActivity().registerReceiver(newsLiveLatestListRev, new IntentFilter("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST"));
        return rootView;
    }

    @Override
    public void setInitialSavedState(SavedState state) {
        super.setInitialSavedState(state);
    }

    private View rootView;

    private void initView() {
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);

        AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
        aa.setFillAfter(true);
        aa.setDuration(500);

        AlphaAnimation aa1 = new AlphaAnimation(1.0f, 0.0f);
        aa1.setFillAfter(true);
        aa1.setDuration(500);

        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.activity_detail_live_btn_back_top);
        listView = (StickyListHeadersListView) rootView.findViewById(R.id.sticky_listview);
        // The callback sends a click event named by type: "1" and "2" map to two event names, and
        // any other type sends an empty name.
        contentAdapter = new ImgTextLiveContentNewAdapter(liveActivity, type -> {
            if (liveActivity != null && liveActivity instanceof LiveDoctorFangNewActivity) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "1".equals(type) ? "NewsDetail-FAQLive-url" : "2".equals(type) ? "NewsDetail-FAQLive-news" : "", null);
            }
        }) {
            @Override
            public void onLoupanButtonClick() {
                if (DoctorFangChatNewFragment.this.getActivity() instanceof LiveDoctorFangNewActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-FAQLive-Housecard", null);
                }
            }

            @Override
            public void onShareButtonClick(View v, int position) {
            }
        };

        listView.setOnItemClickListener(this);
        listView.setOnHeaderClickListener(this);
        listView.setOnStickyHeaderChangedListener(this);
        listView.setOnStickyHeaderOffsetChangedListener(this);
        listView.setDrawingListUnderStickyHeader(false);
        listView.setAreHeadersSticky(true);
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);

        View noDataView = rootView.findViewById(R.id.nodata_layout);
        ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(R.string.tool_kit_nodata1);
        // The list shows noDataView by itself whenever the adapter has no rows.
        listView.setEmptyView(noDataView);

        listView.setAdapter(contentAdapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs once per scroll, when scrolling settles after moving.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pre_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (listView.getFirstVisiblePosition() >= 1) {
                        setBtnBackTopVisible(true);
                    } else {
                        setBtnBackTopVisible(false);
                    }
                }

                pre_scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        mBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof LiveDoctorFangNewActivity) {  //回到顶部统计
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.LiveDoctorFangNewActivity", "NewsDetail-Live-BacktoTop", null);
                }
                // Jumps to the first row and hides the button at once, without waiting for the
                // scroll listener.
                listView.setSelection(0);
                mBtnBackTop.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Shows the cached response if one exists; otherwise starts a top refresh from id 0.
     */
    private void initData() {
        if (imgTextLive != null) {
            showContent(imgTextLive);
        } else {
            onRefreshTop();
        }
    }

    private void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {
        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.aznColorAccent);
        refreshLayout.setDirection(direction);
        // Only BOTTOM appends an older page; any other direction reloads from the top.
        refreshLayout.setOnRefreshListener(direction1 -> {
            if (direction1 == SwipyRefreshLayoutDirection.BOTTOM) {
                onRefreshBottom();
            } else {
                onRefreshTop();
            }
        });
    }

    /**
     * Resetting live_lastid to 0 makes the request start from the newest page.
     */
    public void onRefreshTop() {
        listRefresh.refresh = true;
        live_lastid = 0;
        loadData();
    }

    /**
     * Keeps live_lastid, so the request continues after the last item shown.
     */
    public void onRefreshBottom() {
        listRefresh.refresh = false;
        loadData();
    }

    /**
     * The spinner is shown even when a request is already running; the later call then only
     * changes listRefresh. Example: while a bottom page loads, a top pull sets refresh to true and
     * returns at the mIsLoading check. When the bottom response comes back, fetchNetData sees the
     * changed flag, drops it and reloads from 0.
     */
    public void loadData() {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        if (mIsLoading) return;
        mIsLoading = true;
        fetchNetData();
    }

    private void fetchNetData() {
        toPause = true;
        // The mode at send time is kept, so the response handler can tell whether a top refresh
        // was asked for meanwhile.
        final boolean refresh = listRefresh.refresh;
        final Fragment fragment = this;
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewsLiveLists(liveId, live_lastid, 0, "", listRefresh.getAvgpage())
                .compose(RxAndroidUtils.asyncAndError(this, -1, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED
                )).subscribe(root -> {

                    if (fragment.getActivity() == null || fragment.getActivity().isDestroyed())
                        return;
                    // A top refresh asked for while an older page was loading replaces that page.
                    if (!refresh && listRefresh.refresh) {
                        mIsLoading = false;
                        loadData();
                        return;
                    }
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    toPause = false;
                    mIsLoading = false;
                    // Only a result of 1 with data is shown; anything else counts as end of data,
                    // shows "no more" and limits pulling to the top.
                    if (root != null && root.getResult() == 1
                            && root.getData() != null) {
                        if (2 == root.getData().getLive_status()) {
                            if (liveActivity != null) {
                                liveActivity.refreLiveState(root.getData().getLive_status());
                            }
                        }
                        showContent(root.getData());

                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.no_more));
                        setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                });
    }

    @Override
    public void onRxError(int errorCode, boolean retry, RxAndroidUtils.RxErrorType retrofitEvent) {
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        mIsLoading = false;
        toPause = false;

    }

    private void showContent(NewsLiveListsBean imgTextLive) {
        if (imgTextLive == null) {
            return;
        }
        // Kept so initData can show it again without a request.
        this.imgTextLive = imgTextLive;
        if (imgTextLive.getLive_lastid() > 0)
            live_lastid = imgTextLive.getLive_lastid();
        // The newest-id cursor moves only on top refreshes, since bottom pages hold older items.
        if (listRefresh.refresh && imgTextLive.getLive_firstid() > 0)
            live_firstid = imgTextLive.getLive_firstid();

        // Top refresh has three cases: no items and no pinned rows clears the list; pinned rows
        // only shows all of them; with items, only the first pinned row goes in front. Example:
        // lists [a, b] and top [T1, T2] give [T1, a, b].
        if (listRefresh.refresh) {
            if ((imgTextLive.getLive_lists() == null || imgTextLive.getLive_lists().isEmpty())
                    && (imgTextLive.getLive_top() == null || imgTextLive.getLive_top().isEmpty())) {
                contentAdapter.clear();
                contentAdapter.notifyDataSetChanged();
            } else {
                if (imgTextLive.getLive_lists() == null || imgTextLive.getLive_lists().isEmpty()) {
                    if (imgTextLive.getLive_top() != null && !imgTextLive.getLive_top().isEmpty()) {
                        if (contentAdapter != null && contentAdapter.getList() != null && !contentAdapter.getList().isEmpty()) {
                            contentAdapter.clear();
                        }
                        contentAdapter.addAllList(imgTextLive.getLive_top());
                        contentAdapter.notifyDataSetChanged();
                    }
                } else {  //有文章数据时
                    List<NewsLiveContent> tempList = new ArrayList<>();
                    if (contentAdapter != null && contentAdapter.getList() != null && !contentAdapter.getList().isEmpty()) {
                        contentAdapter.clear();
                    }
                    tempList.addAll(imgTextLive.getLive_lists());
                    if (imgTextLive.getLive_top() != null && !imgTextLive.getLive_top().isEmpty()) {
                        tempList.add(0, imgTextLive.getLive_top().get(0));
                    }
                    contentAdapter.addAllList(tempList);
                    contentAdapter.notifyDataSetChanged();
                }
            }

            // Bottom paging is offered only when the first page showed something.
            if ((imgTextLive.getLive_lists() != null && !imgTextLive.getLive_lists().isEmpty())
                    || ((imgTextLive.getLive_top() != null && !imgTextLive.getLive_top().isEmpty()))) {
                setRefreshDirection(SwipyRefreshLayoutDirection.BOTH);
            } else {
                setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
            }

            liveActivity.showLiveStatus(imgTextLive.getLive_status());
        } else {
            // A short page means the end. Example: a page size of 20 with 7 returned shows "no
            // more" and limits pulling to the top, but the 7 rows are still appended.
            if (imgTextLive.getLive_lists() == null || imgTextLive.getLive_lists().size() < listRefresh.getAvgpage()) {
                ToastUtils.showShort(getResources().getString(R.string.no_more));
                setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
            }
            if (imgTextLive.getLive_lists() == null) {
                return;
            }
            contentAdapter.addAllList(imgTextLive.getLive_lists());
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Skips setDirection when the direction is unchanged.
     */
    private void setRefreshDirection(SwipyRefreshLayoutDirection direction) {
        if (refreshLayout != null && refreshLayout.getDirection() != direction) {
            refreshLayout.setDirection(direction);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        if (fadeHeader && Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Fades the header as it is pushed: offset 30 on a 120 px header gives alpha 1 - 0.25
            // = 0.75.
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // A new sticky header starts fully opaque, undoing any fade left from the previous one.
        header.setAlpha(1);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration made on both paths of onCreateView, so each view lifetime
        // has exactly one registration.
        getActivity().unregisterReceiver(newsLiveLatestListRev);
    }

    /**
     * Returns the list as the scrollable view for the enclosing ScrollableHelper container.
     */
    @Override
    public View getScrollableView() {
        return listView;
    }

    /**
     * Calls the layout's private setRawDirection through reflection with TOP, bypassing
     * setDirection; any reflection failure is only printed.
     */
    public void resizeRefreshLayout() {
        if (refreshLayout != null) {
            try {
                Method method = SwipyRefreshLayout.class.getDeclaredMethod("setRawDirection", SwipyRefreshLayoutDirection.class);
                method.setAccessible(true);
                method.invoke(refreshLayout, SwipyRefreshLayoutDirection.TOP);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public SwipyRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    private void setBtnBackTopVisible(boolean visible) {
    }

}
