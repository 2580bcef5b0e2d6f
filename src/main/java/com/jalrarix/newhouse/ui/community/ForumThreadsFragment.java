/*
 * Shows one forum's threads as a paged, pull-to-refresh list, using the forum id and sort type
 * held in the fragment arguments. Nothing loads until the fragment first becomes visible. At that
 * point initData attaches the adapter and triggers a refresh, and the refresh listener starts a
 * GetListTask in refresh mode. The adapter's load-more and reload hooks start tasks in append
 * mode. Every task shares communityAdapter through PagingRecyclerTask. After a refresh, its
 * callback sets the empty-state view, ends the refresh indicator and, on success, passes the
 * forum's favourite state to a hosting CommunityForumActivity.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.CommunityThreadAdapter;
import com.jalrarix.newhouse.ui.fangboshi.BaseLazyFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityInfo;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.List;

public class ForumThreadsFragment extends BaseLazyFragment {

    private static final String ARG_ID = "id";
    private static final String ARG_TYPE = "type";
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerContent;
    private CommunityThreadAdapter communityAdapter;
    private View noDataLayout;
    private String forumId; //圈子id
    private String forumType; //排序方式
    /**
     * Holds only the most recently started task, so onDestroy can cancel that one.
     */
    private GetListTask getListTask;
    private RefreshHandler refreshHandler;
    private boolean enableScroll = true;

    /**
     * Both values are stored as arguments and read back in initData, not kept in fields here.
     */
    public static ForumThreadsFragment newInstance(String id, String type) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_TYPE, type);
        ForumThreadsFragment fragment = new ForumThreadsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        initData();
    }

    /**
     * False until initData has created the adapter, and true from then on.
     */
    @Override
    protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
        //是否需要在不可见的情况下加载数据
        return communityAdapter != null;
    }

    /**
     * initData later dereferences pullToRefreshLayout, recyclerContent and noDataLayout, so it
     * depends on this having found a non-null root view.
     */
    @Override
    protected void initView() {
        final View rootView = getView();
        if (rootView != null) {
            initPullToRefresh(rootView);
            initRecyclerView(rootView);
            noDataLayout = rootView.findViewById(R.id.no_data_layout);
            ((TextView) rootView.findViewById(R.id.tv_nodata)).setText("暂无内容");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_forum_threads;
    }

    /**
     * The arguments are re-read on each call, so forumId and forumType always match what
     * newInstance stored before any task reads them.
     */
    private void initData() {
        forumId = getArguments().getString(ARG_ID);
        forumType = getArguments().getString(ARG_TYPE);
        // First visit: build the adapter, attach it, and let manualRefresh start the first load
        // through the refresh listener.
        if (communityAdapter == null) {
            communityAdapter = createAdapter();
            recyclerContent.setAdapter(communityAdapter);
            pullToRefreshLayout.manualRefresh();
        } else {
            // A reused adapter keeps its loaded items, so only the empty-state view is re-synced
            // to its item count.
            recyclerContent.setAdapter(communityAdapter);//复用时不刷新数据
            if (communityAdapter.getAdapterItemCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
        // Runs on both paths so the adapter always holds the current list's layout manager; the
        // cast relies on initRecyclerView having installed a LinearLayoutManager type.
        communityAdapter.setLinearLayoutManager(((LinearLayoutManager) recyclerContent.getLayoutManager()));
    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int currentPage, int totalPage, boolean reachEnd) {
            }

        };
        // The handler is kept so the task callbacks can call loadFinished to end the refresh
        // animation.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(),pullToRefreshLayout,refreshListener);
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void initRecyclerView(View rootView) {
        recyclerContent = (RecyclerView) rootView.findViewById(R.id.pull_to_refresh_content);
        recyclerContent.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
    }

    /**
     * Assigns the field as well as returning it, so the listeners below, which read
     * communityAdapter, see this instance.
     */
    private CommunityThreadAdapter createAdapter() {
        communityAdapter = new CommunityThreadAdapter(getActivity());
        // Load-more and reload both fetch in append mode (isRefresh false), so they never clear
        // the shown list through the refresh path.
        communityAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        communityAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Items are cast to CommunityThread, the element type every GetListTask supplies.
                CommunityThread communityThread = (CommunityThread) communityAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(getActivity(), communityThread);
            }
        });
        communityAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        return communityAdapter;
    }

    /**
     * If called before initView, the layout is still null and only the flag changes.
     */
    public void setScroll(boolean scroll) {
        enableScroll = scroll;
        if (pullToRefreshLayout != null)
            pullToRefreshLayout.setEnableRefresh(scroll);
    }

    /**
     * Each call replaces getListTask, so only the newest task stays reachable for cancellation.
     */
    private void loadMoreData(boolean isRefresh) {
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    /**
     * Inner class, so each request reads the fragment's current forumId, forumType and
     * communityAdapter.
     */
    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        private CommunityInfo communityInfo;

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, communityAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int pageSize) throws Exception {
            // communityInfo is captured here and read later in onSuccess, so it carries the forum
            // info from the response across to the callback.
            BaseRoot<CommunityList<CommunityThread, CommunityInfo>> baseRoot = NewHouseApplication.getInstance().getOkHttpApi().getForumThreadList(forumId, forumType, page, pageSize);
            // When the response or its data is null, communityInfo keeps its previous value (null
            // for a fresh task), and setFav is then skipped.
            if(baseRoot!=null && baseRoot.getData()!=null){
                communityInfo = baseRoot.getData().getOtherinfo();
            }
            // Converts the two-part forum response into the plain list shape that
            // PagingRecyclerTask expects.
            return CommunityUtils.getThreadList2(baseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                // Only refresh loads touch the UI here; a failed load-more does nothing in this
                // callback.
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    if (isRefresh) {
                        // With items already shown, for example 20 left from an earlier load, the
                        // list stays and the empty view hides; with 0 items it appears.
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> baseRoot) {
                    if (isRefresh) {
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // The instanceof test also fails when getActivity() is null, so a detached
                        // fragment skips the call.
                        if(communityInfo!=null && getActivity() instanceof CommunityForumActivity){
                            ((CommunityForumActivity)getActivity()).setFav(communityInfo.getFav());
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }
    }
}
