/*
 * Shows a paged list of question entries for a live session. Pulling down reloads from the start
 * and pulling up appends the next page. Both gestures go through loadData, which uses the
 * mIsLoading flag to allow one request at a time and then calls fetchMoreData. The response lands
 * in showComment, which either replaces or appends the adapter's rows. A lastid cursor is shared
 * across requests: it is reset to 0 on reload and advanced from each response, and it tells the
 * server where the next page starts. The refresh direction is narrowed to top-only whenever no
 * more data is expected, which disables pull-up until a reload returns entries.
 */
package com.jalrarix.news.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.RecyclerViewHelper;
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
import com.jalrarix.news.activity.ImgTextLiveDetailActivity;
import com.jalrarix.news.activity.LiveDoctorFangNewActivity;
import com.jalrarix.news.adapter.DoctorFangRequestAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayout;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 问权
 **/
public class DoctorFangRequestFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer, RxReqErrorListener, ImgTextLiveDetailActivity.OnCommentSuccessListener {
    private static final boolean DEBUG = false;
    /**
     * Argument keys under which newInstance stores the ids that initData reads back.
     */
    public static final String INTENT_NEWSID = "news_id";
    public static final String INTENT_LIVEID = "live_id";


    private RecyclerView recyclerView;
    private View rootView;
    private RefreshInfo refreshInfo = new RefreshInfo();
    private SwipyRefreshLayout refreshLayout;
    /**
     * Paging cursor sent with each request; 0 asks for the first page, and showComment replaces it
     * with the server's last id after each response.
     */
    private int lastid = 0;
    private DoctorFangRequestAdapter adapter;
    private View noDataView;
    private TextView noDataText;
    private String newsId;
    private String liveId;
    /**
     * Set only when the host activity is a LiveDoctorFangNewActivity; under any other host it
     * stays null.
     */
    private LiveDoctorFangNewActivity liveActivity;


    /**
     * The ids go into the arguments bundle, which the framework keeps across fragment recreation,
     * so initData can read them back on every later onCreateView.
     */
    public static DoctorFangRequestFragment newInstance(String liveId, String newsId) {
        DoctorFangRequestFragment doctorFangRequestFragment = new DoctorFangRequestFragment();
        Bundle bundle = new Bundle();
        bundle.putString(DoctorFangRequestFragment.INTENT_LIVEID, liveId);
        bundle.putString(DoctorFangRequestFragment.INTENT_NEWSID, newsId);
        doctorFangRequestFragment.setArguments(bundle);
        return doctorFangRequestFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.doctor_fang_request_fragment, container, false);
        // Registering as the activity's listener means a comment posted there calls
        // onCommentSuccess and reloads this list.
        if (getActivity() instanceof LiveDoctorFangNewActivity) {
            liveActivity = (LiveDoctorFangNewActivity) getActivity();
            liveActivity.setOnCommentSuccessListener(this);
        }
        // initView must run before initData: initData sets the adapter on recyclerView, and its
        // reload uses noDataView and refreshLayout.
        initView();
        initData();

        return rootView;
    }

    private void initView() {
        initSwipeRefreshLayout(SwipyRefreshLayoutDirection.BOTH);
        initRecyclerView(rootView);
        noDataView = rootView.findViewById(R.id.nodata_layout);
        noDataText = (TextView) noDataView.findViewById(R.id.tv_nodata);
        noDataText.setText(R.string.text_no_request);
        noDataText.setTextSize(14);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // pre_scrollState remembers the previous state, so the back-to-top check runs once
                // per stop, on the move from dragging or settling into idle, not on repeated idle
                // reports.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && pre_scrollState != RecyclerView.SCROLL_STATE_IDLE) {
                    setBtnBackTopVisible(!RecyclerViewHelper.isAtTop(DoctorFangRequestFragment.this.recyclerView));
                }
                pre_scrollState = newState;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });


        mBtnBackTop = (ImageButton) rootView.findViewById(R.id.live_comment_btn_back_top);
        // Tapping scrolls smoothly to the first row and hides the button at once, without waiting
        // for the scroll to finish.
        mBtnBackTop.setOnClickListener(view -> {
            if (recyclerView != null) {
                recyclerView.smoothScrollToPosition(0);
            }

            mBtnBackTop.setVisibility(View.GONE);
        });

    }

    private void initRecyclerView(View rootView) {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_request);
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
    }

    private void initSwipeRefreshLayout(SwipyRefreshLayoutDirection direction) {
        refreshLayout = (SwipyRefreshLayout) rootView.findViewById(R.id.refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.aznColorAccent);
        refreshLayout.setDirection(direction);
        // The listener reports which edge was pulled: BOTTOM appends the next page, and any other
        // direction reloads from the start.
        refreshLayout.setOnRefreshListener(direction1 -> {
            if (direction1 == SwipyRefreshLayoutDirection.BOTTOM) {
                onRefreshBottom();
            } else {
                onRefreshTop();
            }
        });
    }

    public void onRefreshTop() {
        loadData(true);
    }

    public void onRefreshBottom() {
        loadData(false);
    }

    /**
     * isNoRefresh true means reload from the first page. The spinner is shown even while a request
     * is running, but the mIsLoading guard drops the second call, so the running request's
     * callback or onRxError is what hides it.
     */
    public void loadData(boolean isNoRefresh) {
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(true);
        }
        if (mIsLoading) {
            return;
        }
        mIsLoading = true;
        fetchMoreData(isNoRefresh);
    }

    private void setRefreshDirection(SwipyRefreshLayoutDirection brlDirection) {
        if (refreshLayout != null && refreshLayout.getDirection() != brlDirection) {
            refreshLayout.setDirection(brlDirection);
        }
    }

    private void initData() {
        if (getArguments() != null) {
            newsId = getArguments().getString(INTENT_NEWSID);
            liveId = getArguments().getString(INTENT_LIVEID);
        }
        // When the view is rebuilt while this instance still holds its adapter, the old rows are
        // reattached and the empty view is matched to their count before the reload.
        if (adapter == null) {
            adapter = createAdapter();
            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setAdapter(adapter);
            if (adapter.getItemCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
            } else {
                noDataView.setVisibility(View.GONE);
            }
        }
        // Every view creation ends with a full reload, which also resets lastid to 0.
        onRefreshTop();
    }

    private boolean mIsLoading = false;

    private void fetchMoreData(boolean isNoRefresh) {
        if (isNoRefresh) {
            lastid = 0;
        }
        noDataView.setVisibility(View.GONE);
        // Clicks are turned off while any request is pending; showComment turns them back on only
        // for reload responses.
        recyclerView.setClickable(false);

        // The request sends liveId, the current user id, the cursor and the adapter's page size.
        // This fragment is passed as the error listener, so failures land in onRxError, and the
        // stream is bound to the ON_VIEW_DESTORYED lifecycle event.
        RetrofitSingleton.create(BaseUrlService.class).getNewsLiveComment(liveId, UserProfile.instance().getUserId(), lastid, adapter.getPageSize())
                .compose(RxAndroidUtils.asyncAndError(this, -1, this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(root -> {
                    // Returns early when the host activity is gone, before touching resources or
                    // views.
                    if (getActivity() == null || getActivity().isDestroyed()) {
                        return;
                    }
                    mIsLoading = false;
                    if (refreshLayout != null && refreshLayout.isRefreshing()) {
                        refreshLayout.setRefreshing(false);
                    }
                    // A result of 1 with non-null data counts as success. Anything else, including
                    // a null body, is reported as no more data and limits refreshing to the top
                    // edge.
                    if (root != null && root.getResult() == 1 && root.getData() != null) {
                        showComment(isNoRefresh, root);

                    } else {//没有数据了
                        ToastUtils.showShort(getResources().getString(R.string.no_more));
                        setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
                    }

                });
    }

    private void showComment(boolean isNoRefresh, BaseRoot<NewsLiveCommentBean> root) {
        if (root == null || root.getData() == null || root.getResult() != 1) {
            return;
        }
        // A lastid of 0 or below leaves the cursor unchanged, so a response without one does not
        // send the next page request back to the first page.
        if (root.getData().getLastid() > 0) {
            lastid = root.getData().getLastid();
        }
        // On reload the whole first page is rebuilt, with the pinned entry placed first and
        // flagged through setTop.
        if (isNoRefresh) {//下拉刷新或者增量刷新
            //新增
            recyclerView.setClickable(true);
            List<NewsCommentFloors> data = new ArrayList<>();
            // The ask text must be non-empty both raw and after trimming, so a whitespace-only
            // question is never pinned.
            if (root.getData().getTop() != null && !TextUtils.isEmpty(root.getData().getTop().getAsk())
                    && !TextUtils.isEmpty(root.getData().getTop().getAsk().trim())) {
                NewsCommentFloors topclone = root.getData().getTop().clone();
                topclone.setTop(true);
                //置顶数据
                data.add(topclone);
            }

            if (root.getData().getLists() != null && !root.getData().getLists().isEmpty()) {
                data.addAll(root.getData().getLists());
            }

            if (!data.isEmpty()) {
                // Old rows are cleared only when some exist; the new page then replaces them
                // entirely.
                if (adapter != null && adapter.getData() != null && !adapter.getData().isEmpty()) {
                    adapter.clear();
                }
                adapter.add(data);
            } else {
                // An empty first page clears the adapter and shows the empty-state view instead.
                setNoDataView(R.string.text_no_request);
            }
            if (data.isEmpty()) {
                setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
            } else {
                setRefreshDirection(SwipyRefreshLayoutDirection.BOTH);
            }

        } else {//上拉刷新
            // A short page marks the end. With a page size of 20, a bottom load returning 12 rows
            // shows the no-more toast and switches to top-only, yet those 12 rows are still
            // appended.
            if (root.getData().getLists() == null || root.getData().getLists().size() < adapter.getPageSize()) {
                ToastUtils.showShort(getResources().getString(R.string.no_more));
                setRefreshDirection(SwipyRefreshLayoutDirection.TOP);
            }
            adapter.add(root.getData().getLists());
        }
    }

    /**
     * The adapter is emptied first, so getItemCount is 0 and the empty view is shown with the
     * no-network image and the given text.
     */
    private void setNoDataView(int commonNoData) {
        if (noDataView != null) {
            adapter.clear();
            adapter.notifyDataSetChanged();
            if (noDataView != null && adapter.getItemCount() == 0) {
                noDataView.setVisibility(View.VISIBLE);
                ((ImageView) noDataView.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) noDataView.findViewById(R.id.tv_nodata)).setText(commonNoData);
            }
        }
    }

    /**
     * Also assigns the field, so initData's assignment stores the same object.
     */
    private DoctorFangRequestAdapter createAdapter() {
        adapter = new DoctorFangRequestAdapter(getActivity());
        return adapter;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Supplies the list to ScrollableHelper as this page's scrollable view.
     */
    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    /**
     * Clearing mIsLoading here lets the next pull start a request after a failure.
     */
    @Override
    public void onRxError(int rtCode, boolean isTest, RxAndroidUtils.RxErrorType errorType) {
        mIsLoading = false;
        if (refreshLayout != null && refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showShort(R.string.net_error);
    }


    /**
     * Finds setRawDirection on the SwipyRefreshLayout class itself through getDeclaredMethod and
     * lifts access checks so it can be invoked even if not public. It sets TOP through that method
     * rather than setDirection. Any reflection failure is only printed.
     */
    public void resizeRefreshLayout() {
        if (refreshLayout != null) {
            try {
                Method m = SwipyRefreshLayout.class.getDeclaredMethod(
                        "setRawDirection", SwipyRefreshLayoutDirection.class);
                m.setAccessible(true);
                m.invoke(refreshLayout, SwipyRefreshLayoutDirection.TOP);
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

    private ImageButton mBtnBackTop;
    private int pre_scrollState = RecyclerView.SCROLL_STATE_IDLE;

    private void setBtnBackTopVisible(boolean isShow) {
    }

    /**
     * Called by the host activity after a comment is posted; reloads from the first page so the
     * new entry appears.
     */
    @Override
    public void onCommentSuccess() {
        onRefreshTop();
    }
}
