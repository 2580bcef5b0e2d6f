/*
 * Loads comments for a live item into a RecyclerView inside a SwipyRefreshLayout, paging by a
 * server-supplied lastid cursor. onCreateView registers with a NewsLiveDetailActivity host when
 * there is one, initView builds the refresh layout and list, and initData attaches the adapter and
 * starts a top refresh. Top pulls, successful comments of any type but 1, and login flag 203 reset
 * lastid and reload; bottom pulls fetch the page after lastid. loadData uses mIsLoading to allow
 * one request at a time, fetchMoreData issues a Retrofit call bound to the view lifecycle, and
 * showComment replaces or appends rows and sets the refresh direction to BOTH or TOP to enable or
 * stop bottom paging.
 */
package com.jalrarix.news.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.RecyclerViewHelper;
import com.jalrarix.library.ui.comment.NewsCommentHeaderProxy;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.NewsCommentFloors;
import com.jalrarix.newhouse.model.NewsLiveCommentBean;
import com.jalrarix.news.R;
import com.jalrarix.news.activity.NewsLiveDetailActivity;
import com.jalrarix.news.adapter.LiveCommentFloorNewAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播评论
 */
public class LiveCommentNewFragment extends BaseFragment implements NewsLiveDetailActivity.OnCommentSuccessListener,
        RxReqErrorListener, NewsCommentHeaderProxy, ScrollableHelper.ScrollableContainer {

    private RefreshInfo refreshInfo = new RefreshInfo();
    private LiveCommentFloorNewAdapter adapter;
    private static final boolean DEBUG = false;
    public static final String INTENT_LIVEID = "live_id";
    public static final String INTENT_NEWSID = "news_id";
    private View noDataView;
    private TextView noDataText;
    private String liveId, newsId;
    private View rootView;
    private NewsLiveDetailActivity liveActivity;

    private ImageButton mBtnBackTop;//回到顶部按钮
    private SwipyRefreshLayout refreshLayout;
    private RecyclerView commentRv;
    /**
     * Paging cursor sent with each request; 0 asks for the first page. It changes only when a
     * response carries a positive lastid, so a response with 0 keeps the previous cursor.
     */
    private int lastid = 0;

    public static LiveCommentNewFragment newInstance(String liveId, String newsId) {
        LiveCommentNewFragment doctorFangCrollFragment = new LiveCommentNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString(INTENT_LIVEID, liveId);
        bundle.putString(INTENT_NEWSID, newsId);
        doctorFangCrollFragment.setArguments(bundle);
        return doctorFangCrollFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.live_comment_fragment_new, container, false);
        // The host is optional. When it isn't a NewsLiveDetailActivity, liveActivity stays null,
        // and showComment skips reporting the comment count.
        if (getActivity() instanceof NewsLiveDetailActivity) {
            liveActivity = (NewsLiveDetailActivity) getActivity();
            liveActivity.setOnCommentSuccessListener(this);
        }
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        // BOTH lets the user pull from the top and from the bottom until showComment narrows it to
        // TOP.
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);
        initRecyclerView(rootView);
        noDataView = rootView.findViewById(R.id.nodata_layout);
        // Looked up inside noDataView rather than rootView, so it finds the no-data layout's own
        // label.
        noDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
        noDataText.setText(R.string.text_no_comments_new);
        noDataText.setTextSize(14);

        // Acts only on a move into SCROLL_STATE_IDLE from another state, and passes whether the
        // list has left the top.
        commentRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (pre_scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                        setBtnBackTopVisible(!RecyclerViewHelper.isAtTop(commentRv));
                    }
                }
                pre_scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.live_comment_btn_back_top);
        // Scrolls to row 0 with animation and hides the button at once, without waiting for the
        // scroll to finish.
        mBtnBackTop.setOnClickListener(view -> {
            if (commentRv != null) {
                commentRv.smoothScrollToPosition(0);
            }
            mBtnBackTop.setVisibility(View.GONE);
        });
    }

    private void setBtnBackTopVisible(boolean isVisible) {
    }

    /**
     * 0 is RecyclerView.SCROLL_STATE_IDLE, so the first settle after a drag counts as a change.
     */
    private int pre_scrollState = 0;
    /**
     * True while a request is in flight; loadData checks it so a second pull can't start a
     * parallel request.
     */
    private boolean mIsLoading = false;

    private void initRecyclerView(View view) {
        commentRv = (RecyclerView) view.findViewById(R.id.rv_comment);
        commentRv.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
    }

    private void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {
        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.aznColorAccent);
        refreshLayout.setDirection(direction);
        // Only BOTTOM means load more; every other direction is treated as a top refresh.
        refreshLayout.setOnRefreshListener(direction2 -> {
            if (direction2 == SwipyRefreshLayoutDirection.BOTTOM) {
                onRefreshBottom();
            } else {
                onRefreshTop();
            }
        });
    }

    public void onRefreshTop() {
        // Resets the cursor so the server returns the first page again.
        lastid = 0;
        loadData(true);
    }

    public void onRefreshBottom() {
        loadData(false);
    }

    /**
     * Shows the spinner even when a request is already running and then returns, so two quick
     * pulls produce one request and one spinner.
     */
    public void loadData(boolean isRefresh) {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        // mIsLoading is cleared by the success callback (when the activity is alive), by
        // onRxError, or when the view is destroyed.
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        fetchMoreData(isRefresh);
    }

    /**
     * Calls setDirection only when the direction actually changes.
     */
    private void setRefreshDirection(SwipyRefreshLayoutDirection direction) {
        if (refreshLayout != null && refreshLayout.getDirection() != direction) {
            refreshLayout.setDirection(direction);
        }
    }

    /**
     * On a recreated view the adapter field still holds the earlier rows, so it is reattached and
     * the no-data view is set from its item count before the fresh top refresh.
     */
    private void initData() {
        if (getArguments() != null) {
            newsId = getArguments().getString(INTENT_NEWSID);
            liveId = getArguments().getString(INTENT_LIVEID);
        }
        if (adapter == null) {
            adapter = createAdapter();
            commentRv.setAdapter(adapter);
        } else {
            commentRv.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
        onRefreshTop();
    }

    private void fetchMoreData(boolean isRefresh) {
        // Hides the no-data view and blocks clicks on the list; clicks come back only when a
        // refresh result arrives in showComment.
        noDataView.setVisibility(View.GONE);
        commentRv.setClickable(false);
        // RxAndroidUtils gets this fragment as its error listener, so failures reach onRxError.
        // The subscription ends when the view is destroyed.
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewsLiveComment(liveId, UserProfile.instance().getUserId(), lastid, adapter.getPageSize())
                .compose(RxAndroidUtils.asyncAndError(this, -1, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    if (getActivity() == null) {
                        return;
                    }
                    if (getActivity().isDestroyed()) {
                        return;
                    }
                    mIsLoading = false;
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }

                    // A missing body, a result other than 1 or null data is treated as the end of
                    // the list: the user sees a toast and only top pulls stay possible.
                    if (root != null && root.getResult() == 1 && root.getData() != null) {
                        showComment(isRefresh, root);
                    } else {
                        ToastUtils.showShort(getResources().getString(R.string.no_more));
                        setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                });
    }

    /**
     * Moves the cursor forward first. A refresh then rebuilds the whole list; a load-more appends
     * the returned page.
     */
    private void showComment(boolean isRefresh, BaseRoot<NewsLiveCommentBean> root) {
        if (root != null && root.getData() != null && root.getResult() == 1) {
            if (root.getData().getLastid() > 0) {
                lastid = root.getData().getLastid();
            }
            if (isRefresh) {
                int commentCountState = root.getData().getTotal();
                commentRv.setClickable(true);

                List<NewsCommentFloors> list = new ArrayList<>();
                // A top item is used only when its ask text is not blank after trimming; a clone
                // of it, marked as top, goes first in the list.
                if (root.getData().getTop() != null) {
                    if (!TextUtils.isEmpty(root.getData().getTop().getAsk())
                            && !TextUtils.isEmpty(root.getData().getTop().getAsk().trim())) {
                        NewsCommentFloors floors = root.getData().getTop().clone();
                        floors.setTop(true);
                        list.add(floors);
                    }
                }
                if (root.getData().getLists() != null && !root.getData().getLists().isEmpty()) {
                    list.addAll(root.getData().getLists());
                }

                // The total is reported to the host only when at least one row came back and a
                // NewsLiveDetailActivity host is present.
                if (!list.isEmpty()) {
                    if (liveActivity != null) {
                        liveActivity.setCommentCountState(commentCountState);
                    }
                    if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                        adapter.clear();
                    }
                    adapter.add(list);
                } else {
                    // With no rows, the adapter is emptied and the no-data view shows its icon and
                    // text again, which resets anything the view showed before.
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    if (noDataView != null && adapter.getItemCount() == 0) {
                        noDataView.setVisibility(View.VISIBLE);
                        ImageView iv_nodata = (ImageView) noDataView.findViewById(R.id.iv_nodata);
                        iv_nodata.setImageResource(R.drawable.ico_nodata);
                        TextView tv_nodata = (TextView) noDataView.findViewById(R.id.tv_nodata);
                        tv_nodata.setText(R.string.text_no_comments_new);
                    }
                }
                // An empty first page leaves only top pulls; any rows enable bottom paging.
                if (list.isEmpty()) {
                    setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                } else {
                    setRefreshDirection(SwipyRefreshLayoutDirection.BOTH);
                }
            } else {
                if (root.getData().getLists() != null) {
                    // A page shorter than the page size is the last one: with a page size of 20, a
                    // page of 7 rows shows the toast, switches to TOP and is still appended.
                    if (root.getData().getLists().size() < adapter.getPageSize()) {
                        ToastUtils.showShort(getResources().getString(R.string.no_more));
                        setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                    }
                } else {
                    ToastUtils.showShort(getResources().getString(R.string.no_more));
                    setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                }
                adapter.add(root.getData().getLists());
            }
        }
    }

    /**
     * Sets the adapter field as well as returning it; liveActivity may be null when the host is
     * another activity.
     */
    private LiveCommentFloorNewAdapter createAdapter() {
        adapter = new LiveCommentFloorNewAdapter(liveActivity, AppProfile.instance().getDeviceID(), 2, this);

        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onCommentSuccess(int type, String cmId) {
        if (getActivity() instanceof NewsLiveDetailActivity) {
            if (1 == type) {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-BulletComment", null, "1");
            } else {
                AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.news.NewsLiveDetailActivity", "NewsDetail-Live-Comment", null, "1");
            }
        }
        if (1 != type) {
            onRefreshTop();
        }
    }

    @Override
    public void showCommentView(Object item, boolean isReply) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mIsLoading = false;
    }

    @Override
    public View getScrollableView() {
        return commentRv;
    }

    @Override
    public void onRxError(int errorCode, boolean b, RxAndroidUtils.RxErrorType rxErrorType) {
        mIsLoading = false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showShort(R.string.net_error);
    }

    @Override
    public void openCamera() {

    }

    /**
     * Calls SwipyRefreshLayout's declared setRawDirection with TOP through reflection, skipping
     * the equality check in setRefreshDirection. Any reflection failure is printed and ignored.
     */
    public void resizeRefreshLayout() {
        if (refreshLayout != null) {
            try {
                Method method = SwipyRefreshLayout.class.getDeclaredMethod("setRawDirection",
                        SwipyRefreshLayoutDirection.class);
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

    @Override
    public void startActivitFromHeader(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void delComment(String floor) {
    }

    @Override
    public void onLogin(@NonNull OnLogin message) {
        super.onLogin(message);
        if (message.flag == 203) {
            onRefreshTop();
        }
    }
}
