/*
 * Shows a live news feed as a sticky-header list with pull-to-refresh at both ends, and handles
 * sign-up and subscribe actions from house cards inside it. A top refresh resets the paging cursor
 * and rebuilds the list. A bottom refresh appends the next page after `live_lastid`. A broadcast
 * receiver, registered while the view exists, pulls entries newer than `live_firstid` and puts
 * them at the head of the list. `toPause` and `mIsLoading` keep these requests apart. Card actions
 * that need a login store their arguments in fields, open the login route, and run again from
 * `onLogin` when the matching flag returns.
 */
package com.jalrarix.news.fragment;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.GetSmsAction;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.filter.CommonFilter;
import com.jalrarix.library.ui.util.filter.CommonFilterPopupWindow;
import com.jalrarix.library.ui.util.filter.OptionBean;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.views.stickyheaderslistview.StickyListHeadersListView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.NewsLiveContent;
import com.jalrarix.newhouse.model.NewsLiveListsBean;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.adapter.ImgTextLiveContentNewAdapter;
import com.jalrarix.news.databinding.LiveContentFragmentNewBinding;
import com.jalrarix.news.view.NewhouseCardView;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.DirectSellService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;

/**
 * Fragment shown inside `NewsLiveDetailActivity` when it is hosted there. It acts as its own item,
 * header and sticky-header listener, and is also the error callback for paged requests.
 */
public class LiveContentNewFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, AdapterView.OnItemClickListener, StickyListHeadersListView.OnHeaderClickListener, StickyListHeadersListView.OnStickyHeaderOffsetChangedListener, StickyListHeadersListView.OnStickyHeaderChangedListener, RxReqErrorListener {
    private final static String TAG = "LiveContentNewFragment";
    private static final boolean DEBUG = false;
    /**
     * Flag sent to the login route for a sign-up attempt; `onLogin` compares it to resume
     * `zxyhSignUp`.
     */
    private final int mRequestCode_ZXYH_LOGIN = 1050;
    /**
     * Flag sent to the login route for a subscribe attempt; `onLogin` compares it to resume
     * `fetchSysms`.
     */
    private final int mRequestCode_NEWHOUSE_SUB_LOGIN = 1051;
    private String liveId;
    private String newsId;
    private View rootView;
    /**
     * Last page bean shown. When the view is rebuilt, `initData` shows it again instead of making
     * a new request.
     */
    private NewsLiveListsBean imgTextLive;
    private ImgTextLiveContentNewAdapter contentAdapter;
    /**
     * Previous scroll state, kept so the back-to-top check runs only on a move into the idle
     * state.
     */
    private int pre_scrollState = 0;
    private NewsLiveDetailActivity liveActivity;
    /**
     * Holds the refresh flag (true means top refresh, false means load more) and the page size
     * sent to the server.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    /**
     * True while a paged request is in flight, so broadcasts do not start a latest-entries fetch
     * at the same time. It is cleared on response and on error.
     */
    private boolean toPause;
    /**
     * Scratch list used only by `fetchLatestNewsLive` to merge new entries with the adapter's
     * current contents.
     */
    private List<NewsLiveContent> list = new ArrayList<>();
    /**
     * Paging cursor for load-more requests. It is reset to 0 on a top refresh or a filter change,
     * and advanced only by positive server values.
     */
    private int live_lastid;
    /**
     * Newest-entry cursor for broadcast fetches. It is updated from top refreshes and from each
     * latest-entries response when the value is positive.
     */
    private int live_firstid;
    /**
     * Enables fading of the sticky header as it is pushed off screen.
     */
    private boolean fadeHeader = true;
    /**
     * Guard in `loadData` so that repeated pull gestures do not queue duplicate requests.
     */
    private boolean mIsLoading = false;
    /**
     * `hId`, `channel`, `action` and `yhAction` keep the last card action's arguments so it can be
     * retried after login.
     */
    private String hId;
    private String channel;
    private String action;
    private ActionDetailList yhAction;

    /**
     * Stores the live id and intent id as arguments; `onCreateView` reads them back, so this is
     * the way to build a usable instance.
     */
    public static LiveContentNewFragment newInstance(String live_id, String intent_id) {
        LiveContentNewFragment liveContentNewFragment = new LiveContentNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("live_id", live_id);
        bundle.putString("intent_id", intent_id);
        liveContentNewFragment.setArguments(bundle);
        return liveContentNewFragment;
    }

    /**
     * Asks for entries after `live_firstid` under the current filter, with no page limit. New
     * entries go ahead of the existing ones, or after the first one if it is pinned. Results are
     * ignored once the view is destroyed or the activity is gone.
     */
    public void fetchLatestNewsLive() {
        try {
            LiveContentNewFragment fragment = LiveContentNewFragment.this;
            RetrofitSingleton.create(BaseUrlService.class).getNewsLiveLists(liveId, live_firstid, 1, dkid, Integer.MAX_VALUE)
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                    .subscribe(root -> {
                        // The response can arrive after the host activity has finished; touching
                        // adapters then would act on a dead UI.
                        if (fragment.getActivity() == null || fragment.getActivity().isDestroyed())
                            return;
                        if (root != null && root.getData() != null) {
                            // Only a positive id moves the cursor, so an empty response does not
                            // reset it to 0 and cause the whole feed to be fetched again.
                            if (root.getData().getLive_firstid() > 0)
                                fragment.live_firstid = root.getData().getLive_firstid();

                            // Status 2 is only passed to the activity; in that case the list is
                            // not changed.
                            if (2 == root.getData().getLive_status()) {
                                if (fragment.liveActivity != null) {
                                    fragment.liveActivity.refreLiveState(root.getData().getLive_status());
                                }
                            } else {
                                // Rebuilds the list from the current adapter contents plus the new
                                // entries, so nothing already shown is lost.
                                if (root.getData().getLive_lists() != null && root.getData().getLive_lists().size() > 0) {
                                    if (fragment.list != null && !fragment.list.isEmpty()) {
                                        fragment.list.clear();
                                    }
                                    List<NewsLiveContent> adapterList = fragment.contentAdapter.getList();
                                    boolean isAlreadyFirstList = false;

                                    if (adapterList != null && adapterList.size() > 0) {
                                        // A first item with `istop` equal to 1 is the pinned
                                        // entry. New entries go at index 1 so the pinned entry
                                        // stays first. For example, with [pinned, A, B] and new
                                        // [C], the result is [pinned, C, A, B].
                                        if (1 == adapterList.get(0).getIstop()) {
                                            isAlreadyFirstList = true;
                                        }
                                        fragment.list.addAll(adapterList);
                                    }

                                    if (isAlreadyFirstList) {
                                        fragment.list.addAll(1, root.getData().getLive_lists());
                                    } else {
                                        fragment.list.addAll(0, root.getData().getLive_lists());
                                    }
                                    // The adapter is cleared and refilled from the merged list,
                                    // not appended to, because the new entries belong at the head.
                                    fragment.contentAdapter.clear();
                                    fragment.contentAdapter.addAllList(fragment.list);
                                    fragment.contentAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            // A request that throws while it is being built is reported through the activity's
            // toast.
            liveActivity.showToast(R.string.text_http_request_error);
        }
    }

    /**
     * Receiver for the latest-entries broadcast. It is registered in `onCreateView` and
     * unregistered in `onDestroyView`, so it only fires while the view exists.
     */
    private BroadcastReceiver newsLiveLatestListRev = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Skipped while a paged load is running, so a head merge cannot interleave with a
            // rebuild of the list.
            if (!toPause) {
                // 查询最新的
                fetchLatestNewsLive();
            }
        }
    };
    /**
     * View binding. It is created on the first `onCreateView` and kept together with `rootView` so
     * later calls reuse the same views.
     */
    LiveContentFragmentNewBinding binding;
    /**
     * Selected plot filter id, sent with both paged and latest requests. It is set from the filter
     * popup.
     */
    String dkid;
    /**
     * Filter popup, created by `initFilter` only when a top refresh returns more than one plot
     * item. The selector that opens it becomes visible at the same moment.
     */
    CommonFilterPopupWindow popupWindow;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A retained `rootView` is detached from its old parent and returned as is. This keeps
        // list position and adapter contents and skips initialisation.
        if (rootView != null && binding != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            // onDestroyView unregistered the receiver, so register it again for the reused view
            getActivity().registerReceiver(newsLiveLatestListRev, new IntentFilter("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST"));
            return rootView;
        }
        rootView = inflater.inflate(R.layout.live_content_fragment_new, container, false);
        binding = DataBindingUtil.bind(rootView);
        // `liveActivity` stays null when another activity hosts the fragment; every later use
        // checks for null.
        if (getActivity() instanceof NewsLiveDetailActivity) {
            liveActivity = ((NewsLiveDetailActivity) getActivity());
        }
        if (getArguments() != null) {
            liveId = getArguments().getString("live_id");
            newsId = getArguments().getString("intent_id");
        }
        // The adapter must exist before `initData`, because `showContent` fills it.
        initView();
        initData();
        getActivity().registerReceiver(newsLiveLatestListRev, new IntentFilter("com.jalrarix.newhouse.intent.action.NEWS_LIVE_LATEST"));

        return rootView;
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    private void initView() {
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);
        final AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setDuration(500);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation1.setFillAfter(true);
        alphaAnimation1.setDuration(500);
        final LiveContentNewFragment fragment = LiveContentNewFragment.this;
        // The adapter receives two callbacks. The first maps a link type to an analytics event:
        // "1" to the URL event, "2" to the news event, anything else to an empty name. The second
        // handles sign-up and subscribe clicks on house cards.
        contentAdapter = new ImgTextLiveContentNewAdapter(liveActivity, newHousName -> {
            if (fragment.liveActivity != null && fragment.liveActivity instanceof NewsLiveDetailActivity) {
                String eventName = "1".equals(newHousName)
                        ? "NewsDetail-Live-url"
                        : "2".equals(newHousName)
                        ? "NewsDetail-Live-news" : "";
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", eventName, null);
            }

        }, new NewhouseCardView.LoginOnListener() {

            @Override
            public void onClickZxyhSignUp(String hId, String channel, ActionDetailList action) {

                // Arguments are stored before the call so that `onLogin` can replay the same
                // action if a login is needed first.
                LiveContentNewFragment.this.hId = hId;
                LiveContentNewFragment.this.channel = channel;
                LiveContentNewFragment.this.yhAction = action;
                zxyhSignUp(LiveContentNewFragment.this.hId, LiveContentNewFragment.this.channel, LiveContentNewFragment.this.yhAction);
            }

            @Override
            public void onClickSub(String hId, String channel, String action) {
                LiveContentNewFragment.this.hId = hId;
                LiveContentNewFragment.this.channel = channel;
                LiveContentNewFragment.this.action = action;
                fetchSysms(LiveContentNewFragment.this.hId, LiveContentNewFragment.this.channel, LiveContentNewFragment.this.action);
            }
        }) {
            @Override
            public void onShareButtonClick(View card, int newHousName) {

            }

            @Override
            public void onLoupanButtonClick() {
                if (LiveContentNewFragment.this.getActivity() instanceof NewsLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Housecard", null);
                }
            }

        };
        // The list sends item, header and sticky-header events to this fragment. Headers stay
        // pinned, and rows are not drawn beneath them.
        binding.stickyListview.setOnItemClickListener(this);
        binding.stickyListview.setOnHeaderClickListener(this);
        binding.stickyListview.setOnStickyHeaderChangedListener(this);
        binding.stickyListview.setOnStickyHeaderOffsetChangedListener(this);
        binding.stickyListview.setDrawingListUnderStickyHeader(false);
        binding.stickyListview.setAreHeadersSticky(true);
        binding.stickyListview.setFastScrollEnabled(false);
        binding.stickyListview.setFastScrollAlwaysVisible(false);
        View emptyView = rootView.findViewById(R.id.nodata_layout);
        ((ImageView) emptyView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
        ((TextView) emptyView.findViewById(R.id.tv_nodata)).setText(R.string.tool_kit_nodata);

        // The empty view, with its no-data image and text set above, appears automatically
        // whenever the adapter has no rows.
        binding.stickyListview.setEmptyView(emptyView);
        binding.stickyListview.setAdapter(contentAdapter);

        binding.stickyListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Runs once per scroll gesture, when the list comes to rest after moving. It
                // passes whether the first visible row is past the top.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && pre_scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (binding.stickyListview.getFirstVisiblePosition() >= 1) {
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
        binding.activityDetailLiveBtnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() instanceof NewsLiveDetailActivity) {
                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-BacktoTop", null);
                }
                // Jumps straight to the first row and hides the button without waiting for the
                // next scroll-state change.
                binding.stickyListview.setSelection(0);
                binding.activityDetailLiveBtnBackTop.setVisibility(View.GONE);
            }
        });
        binding.mDikuaiSelector.setOnClickListener(v -> {
            // `popupWindow` is non-null here only because the selector is made visible in the same
            // step that creates the popup.
            fragment.popupWindow.show(v);
        });

    }

    /**
     * Shows the cached bean when the view was built before; otherwise it starts a top refresh.
     */
    private void initData() {
        if (imgTextLive != null) {
            showContent(imgTextLive);
        } else {
            onRefreshTop();
        }
    }

    /**
     * Pulling down refreshes from the top; pulling up loads the next page.
     */
    private void initSwipeRefreshLayout(SwipyRefreshLayoutDirection both) {
        binding.refreshLayout.setColorSchemeResources(R.color.aznColorAccent);
        binding.refreshLayout.setDirection(both);
        LiveContentNewFragment fragment = LiveContentNewFragment.this;
        binding.refreshLayout.setOnRefreshListener(direction -> {
            if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                fragment.onRefreshBottom();
            } else {
                fragment.onRefreshTop();
            }
        });
    }

    /**
     * Resets the cursor so the server returns the first page, and marks the result for a full
     * rebuild in `showContent`.
     */
    public void onRefreshTop() {
        listRefresh.refresh = true;
        live_lastid = 0;
        loadData();
    }

    /**
     * Keeps `live_lastid` from the last page so the next page follows it.
     */
    public void onRefreshBottom() {
        listRefresh.refresh = false;
        loadData();
    }

    /**
     * The spinner is shown even when a load is already running, but the `mIsLoading` check stops a
     * second request from being sent.
     */
    public void loadData() {
        if (binding.refreshLayout != null && !binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(true);
        }
        if (mIsLoading) return;
        mIsLoading = true;
        fetchNetData();
    }

    /**
     * Requests one page of `getAvgpage()` items after `live_lastid` under the current filter.
     * Errors go to `onRxError`, and the result is ignored once the view is destroyed.
     */
    private void fetchNetData() {
        toPause = true;

        LiveContentNewFragment fragment = LiveContentNewFragment.this;
        RetrofitSingleton.create(BaseUrlService.class).getNewsLiveLists(liveId, live_lastid, 0, dkid, listRefresh.getAvgpage())
                .compose(RxAndroidUtils.asyncAndError(this, -1, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(data -> {
                    if (fragment.getActivity() == null || fragment.getActivity().isDestroyed()) {
                        return;
                    }

                    if (fragment.binding.refreshLayout != null && fragment.binding.refreshLayout.isRefreshing())
                        fragment.binding.refreshLayout.setRefreshing(false);

                    // Both flags are cleared before the result is handled, so broadcasts and new
                    // pulls work again even if rendering returns early.
                    fragment.toPause = false;
                    fragment.mIsLoading = false;
                    // Any result other than 1, or a missing body, is treated as the end of the
                    // feed. Pulling up is switched off until a later refresh turns it back on.
                    if (data != null && data.getResult() == 1 && data.getData() != null) {
                        if (2 == data.getData().getLive_status() && fragment.liveActivity != null) {
                            fragment.liveActivity.refreLiveState(data.getData().getLive_status());
                        }
                        fragment.showContent(data.getData());
                    } else {
                        ToastUtils.showShort(fragment.getResources().getString(R.string.no_more));
                        fragment.setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                });
    }

    /**
     * Clears the spinner and both in-flight flags. Without this, one failed request would block
     * every later load and broadcast fetch.
     */
    @Override
    public void onRxError(int code, boolean isShowError, RxAndroidUtils.RxErrorType type) {
        if (binding.refreshLayout != null && binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.setRefreshing(false);
        }
        mIsLoading = false;
        toPause = false;
    }

    /**
     * A top refresh rebuilds the adapter from the top and list entries, shows the plot filter, and
     * sets the refresh directions. A load-more appends the page and turns off pulling up when the
     * page is short.
     */
    private void showContent(NewsLiveListsBean root) {
        if (root == null) {
            return;
        }

        imgTextLive = root;
        if (root.getLive_lastid() > 0) {
            live_lastid = root.getLive_lastid();
        }
        // `live_firstid` is only taken from a top refresh. A later page carries older entries, and
        // using its id would make broadcast fetches return items already shown.
        if (listRefresh.refresh) {
            if (root.getLive_firstid() > 0) {
                live_firstid = root.getLive_firstid();
            }
        }
        if (listRefresh.refresh) {
            // The selector only appears with two or more plots. A single plot leaves nothing to
            // choose.
            if (root.live_dklists != null && root.live_dklists.size() > 1) {
                binding.mDikuaiSelector.setVisibility(View.VISIBLE);
                initFilter(root.live_dklists);
            }

            // When there are no list entries, every top item is shown alone; when there are none
            // either, the adapter is emptied so the empty view appears.
            if (root.getLive_lists() == null || root.getLive_lists().isEmpty()) {
                if (root.getLive_top() != null && !root.getLive_top().isEmpty()) {
                    if (contentAdapter != null && contentAdapter.getList() != null && !contentAdapter.getList().isEmpty()) {
                        contentAdapter.clear();
                    }

                    contentAdapter.addAllList(root.getLive_top());
                    contentAdapter.notifyDataSetChanged();
                } else {
                    contentAdapter.clear();
                    contentAdapter.notifyDataSetChanged();
                }
            } else {
                List<NewsLiveContent> live_lists = new ArrayList<>();
                if (contentAdapter != null && contentAdapter.getList() != null && !contentAdapter.getList().isEmpty()) {
                    contentAdapter.clear();
                }
                live_lists.addAll(root.getLive_lists());

                if (root.getLive_top() == null || root.getLive_top().isEmpty()) {
                } else {
                    // With list entries present, only the first top item is put ahead of them. It
                    // becomes the pinned row that `fetchLatestNewsLive` recognises.
                    live_lists.add(0, root.getLive_top().get(0));
                }

                contentAdapter.addAllList(live_lists);
                contentAdapter.notifyDataSetChanged();
            }

            // Pulling up is allowed only when something was shown; an empty feed allows pulling
            // down only.
            if ((root.getLive_lists() != null && !root.getLive_lists().isEmpty()) || (root.getLive_top() != null && !root.getLive_top().isEmpty())) {
                setRefreshDirection(SwipyRefreshLayoutDirection.BOTH);
            } else {
                setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
            }
            if (liveActivity != null) {
                liveActivity.setLiveStateEnd(root.getLive_status());
            }
        } else {
            // A short page means no more data. For example, if the page size is 20 and 7 items
            // come back, the toast is shown and pulling up is turned off, but the 7 items are
            // still appended.
            if (root.getLive_lists() == null || root.getLive_lists().size() < listRefresh.getAvgpage()) {
                ToastUtils.showShort(getResources().getString(R.string.no_more));
                setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
            }
            if (root.getLive_lists() == null)
                return;

            contentAdapter.addAllList(root.getLive_lists());
            contentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets the direction only when it differs from the current one.
     */
    private void setRefreshDirection(final SwipyRefreshLayoutDirection direction) {
        if (binding.refreshLayout != null && binding.refreshLayout.getDirection() != direction) {
            binding.refreshLayout.setDirection(direction);
        }
    }

    private void setBtnBackTopVisible(boolean isVisible) {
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
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onStickyHeaderOffsetChanged(StickyListHeadersListView l, View header, int offset) {
        // Fades the header as it is pushed up. For example, with a 100 px header and an offset of
        // 25, alpha is 1 - 25/100 = 0.75. At an offset of 0 it is fully opaque.
        if (fadeHeader && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            header.setAlpha(1 - (float) offset / header.getMeasuredHeight());
        }
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void onStickyHeaderChanged(StickyListHeadersListView l, View header, int itemPosition, long headerId) {
        // A newly stuck header may be a recycled view left faded by the offset callback, so its
        // alpha is reset to 1.
        header.setAlpha(1);
    }

    @Override
    public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in `onCreateView`. Each view lifetime registers once and
        // unregisters once.
        getActivity().unregisterReceiver(newsLiveLatestListRev);
    }

    public void resizeRefreshLayout() {
        if (binding.refreshLayout != null) {
            try {
                // Looks up the layout's declared `setRawDirection` method by reflection and calls
                // it with TOP. Failures are only logged, and the direction stays as it was.
                Method referenceMethod = SwipyRefreshLayout.class.getDeclaredMethod("setRawDirection", SwipyRefreshLayoutDirection.class);
                referenceMethod.setAccessible(true);
                referenceMethod.invoke(binding.refreshLayout, SwipyRefreshLayoutDirection.TOP);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * `getRefreshLayout` and `getScrollableView` give the scrollable container helper the refresh
     * layout and the list, so it can tell where scrolling happens.
     */
    @Override
    public SwipyRefreshLayout getRefreshLayout() {
        return binding.refreshLayout;
    }

    @Override
    public View getScrollableView() {
        return binding.stickyListview;
    }

    /**
     * Without a user id, it opens login with this page id and the sign-up flag, and `onLogin`
     * calls it again. It also does nothing when the position id is empty, the action is null, or
     * its `e_id` is negative.
     */
    private void zxyhSignUp(String position_id, String pagetype, ActionDetailList yhAction) {
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ARouter.getInstance().build("/library/login").withString("pageId", "LiveContentNewFragment").withInt("flag", mRequestCode_ZXYH_LOGIN).navigation();
            return;
        } else if (TextUtils.isEmpty(position_id) || yhAction == null || yhAction.getE_id() < 0) {
            return;
        }

        // The user name prefers the real name, then the account name; when both are empty, the map
        // is sent without one.
        Map<String, String> user_info = new HashMap<>();
        if (!TextUtils.isEmpty(UserProfile.instance().getUserRealName())) {
            user_info.put("userName", UserProfile.instance().getUserRealName());
        } else if (!TextUtils.isEmpty(UserProfile.instance().getUserName())) {
            user_info.put("userName", UserProfile.instance().getUserName());
        }
        // Sends the city key, position, page type, user id and mobile. The loading dialog comes
        // from `asyncAndDialog`, and its error callback does nothing.
        RetrofitSingleton.create(DirectSellService.class).zxyhSignUp(CityManager.getInstance().getCityKey(), position_id, pagetype, UserProfile.instance().getUserId(), UserProfile.instance().getMobile(), user_info)
                .compose(RxAndroidUtils.asyncAndDialog(LiveContentNewFragment.this, "加载中...", -1, (code, isShowError, type) -> {
                })).subscribe(new Subscriber<BaseRoot>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseRoot root) {
                if (root != null) {
                    // A result of 1 shows a confirmation dialog with the server message, or a
                    // fixed success text when the message is empty. Other results show the message
                    // as a toast, or a generic failure string.
                    if (root.getResult() == 1) {
                        if (!TextUtils.isEmpty(root.getMsg())) {
                            CustomDialogUtil.showNoticeDialog(getActivity(), root.getMsg(), getResources().getString(com.jalrarix.library.R.string.dialog_button_ok), null);
                        } else {
                            CustomDialogUtil.showNoticeDialog(getActivity(), "报名成功，安家顾问会与您联系", getResources().getString(com.jalrarix.library.R.string.dialog_button_ok), null);
                        }
                    } else if (!TextUtils.isEmpty(root.getMsg())) {
                        ToastUtils.showShort(root.getMsg());
                    } else {
                        ToastUtils.showShort(com.jalrarix.library.R.string.text_failue_work);
                    }
                } else {
                    ToastUtils.showShort(com.jalrarix.library.R.string.text_failue_work);
                }
            }
        });
    }

    /**
     * When logged in, `GetSmsAction` serves as both the observable's source and its subscriber,
     * shown with a loading dialog. When logged out, it opens login with the subscribe flag so
     * `onLogin` can call it again.
     */
    private void fetchSysms(String hId, String channel, String action) {
        if (UserProfile.instance().isLogin()) {
            GetSmsAction getSmsAction = new GetSmsAction(getActivity(), hId, channel, action, new GetSmsAction.SubscribeListener() {
                @Override
                public void onSuccess(MessageSend bean) {

                }

                @Override
                public void onFail() {

                }
            });
            Observable.unsafeCreate(getSmsAction).compose(RxAndroidUtils.asyncAndDialog(this, getResources().getString(com.jalrarix.library.R.string.loading), -1, (code, isShowError, type) -> {
            })).subscribe(getSmsAction);
        } else {
            ARouter.getInstance().build("/library/login").withString("pageId", "LiveContentNewFragment").withInt("flag", mRequestCode_NEWHOUSE_SUB_LOGIN).navigation();
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Both checks need this fragment's page id, so logins started by other pages do not
        // trigger a retry here.
        if (event.pageId.equals("LiveContentNewFragment") && event.flag == mRequestCode_ZXYH_LOGIN) {
            zxyhSignUp(hId, channel, yhAction);
        } else if (event.pageId.equals("LiveContentNewFragment") && event.flag == mRequestCode_NEWHOUSE_SUB_LOGIN) {
            fetchSysms(hId, channel, action);
        }
    }

    /**
     * The first option is an "all plots" item with only its title set, followed by one option per
     * server plot. Picking any option sets `dkid` from it and starts a fresh first-page load.
     */
    private void initFilter(List<NewsLiveListsBean.DikuaiItem> dikuaiItems) {
        popupWindow = new CommonFilterPopupWindow<NewsLiveListsBean.DikuaiItem>(getActivity(), R.layout.item_livedetail_dikuai_filter);
        // Binds each option row: its title, and a selected state that follows its check.
        popupWindow.setOnOptionCheckedChangeListener((CommonFilter.OnOptionCheckedChangeListener<NewsLiveListsBean.DikuaiItem>) (holder, option, selected) -> {
            holder.setText(R.id.m_name, option.title);
            holder.getView(R.id.m_name).setSelected(selected);
        });
        LiveContentNewFragment fragment = LiveContentNewFragment.this;

        popupWindow.setOnFilterListener((CommonFilter.OnFilterListener<NewsLiveListsBean.DikuaiItem>) option -> {
            // Shows the choice, stores its id as the filter, resets the cursor and marks a top
            // refresh. It then calls `fetchNetData` directly rather than `loadData`, so the
            // `mIsLoading` check is not applied.
            fragment.binding.mDikuaiSelected.setText(option.title);
            fragment.dkid = option.id;
            fragment.live_lastid = 0;
            fragment.listRefresh.refresh = true;
            fragment.binding.refreshLayout.setRefreshing(true);
            fragment.fetchNetData();

            // The popup receives the chosen title as the return value.
            return option.title;
        });

        ArrayList<OptionBean<NewsLiveListsBean.DikuaiItem>> data = new ArrayList<>();
        NewsLiveListsBean.DikuaiItem defItem = new NewsLiveListsBean.DikuaiItem();
        defItem.title = "全部地块";
        data.add(new OptionBean<>(defItem));

        for (NewsLiveListsBean.DikuaiItem dikuaiItem : dikuaiItems) {
            data.add(new OptionBean<>(dikuaiItem));
        }

        popupWindow.setData(data);
    }
}
