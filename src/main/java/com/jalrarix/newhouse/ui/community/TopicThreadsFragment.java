/*
 * Lazily loaded fragment that lists the threads of one forum, identified by an id and type that
 * newInstance stores in the arguments. initView looks up the refresh layout, RecyclerView and
 * empty view in the inflated root. On first visibility, initData reads the arguments and then
 * either creates the adapter and triggers a refresh, or reattaches an existing adapter. All loads
 * go through loadMoreData into GetListTask, whose request also extracts the topic data from the
 * response. After a successful refresh, that topic is passed to the hosting
 * CommunityTopicActivity.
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

import com.jalrarix.analytics.AnalyticsAgent;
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
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.List;

public class TopicThreadsFragment extends BaseLazyFragment {
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerContent;
    private CommunityThreadAdapter communityAdapter;
    private boolean enableScroll = true;
    private GetListTask getListTask;
    private String forumId;
    private String forumType;


    /**
     * Argument keys shared by newInstance, which writes them, and initData, which reads them back.
     */
    private static final String ARG_ID = "id";
    private static final String ARG_TYPE = "type";
    private RefreshHandler refreshHandler;
    private View noDataLayout;

    /**
     * The values go into the fragment's arguments Bundle rather than fields, so Android restores
     * them if the fragment is recreated.
     */
    public static TopicThreadsFragment newInstance(String forumId, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, forumId);
        bundle.putString(ARG_TYPE, type);
        TopicThreadsFragment fragment = new TopicThreadsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
        // Returns true only once initData has created the adapter, and false before the first
        // visible load.
        return communityAdapter != null;
    }


    @Override
    protected void initView() {
        // The views are looked up only when a root view exists. Otherwise none of these fields are
        // assigned here.
        View root = getView();
        if (root != null) {
            initPullToRefresh(root);
            initRecyclerView(root);
            noDataLayout = root.findViewById(R.id.no_data_layout);
            ((TextView) root.findViewById(R.id.tv_nodata)).setText("暂无内容");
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

    @Override
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        initData();
    }

    private void initData() {
        forumId = getArguments().getString(ARG_ID);
        forumType = getArguments().getString(ARG_TYPE);
        // On the first visit, an adapter is created and a refresh started. If the adapter already
        // exists, it is reattached without reloading, and the empty view is recomputed from its
        // count, so 0 items shows the no-data layout.
        if (communityAdapter == null) {
            communityAdapter =createAdapter();
            recyclerContent.setAdapter(communityAdapter);
            pullToRefreshLayout.manualRefresh();
        }else {
            recyclerContent.setAdapter(communityAdapter);
            if(communityAdapter.getAdapterItemCount()==0){
                noDataLayout.setVisibility(View.VISIBLE);
            }else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
        // This runs on both paths because the RecyclerView may be new even when the adapter is
        // reused. The cast relies on the layout manager set in initRecyclerView.
        communityAdapter.setLinearLayoutManager(((LinearLayoutManager) recyclerContent.getLayoutManager()));
    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {

            @Override
            public void onPull(int pullDistance, int refreshDistance, boolean isPulling) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        // Stores the handler that the task callbacks use to end the refresh animation.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, refreshListener);

    }

    private void refresh() {
        loadMoreData(true);
    }

    private void initRecyclerView(View view) {
        recyclerContent = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerContent.setLayoutManager(layoutManager);
    }

    private CommunityThreadAdapter createAdapter() {
        // Assigns the field directly and also returns it, so initData's assignment stores the same
        // instance.
        communityAdapter = new CommunityThreadAdapter(getActivity());
        communityAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        communityAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Logs the click under CommunityTopicActivity's class name before opening the
                // tapped thread.
                AnalyticsAgent.onCustomClick(CommunityTopicActivity.class.getName(), "yzsq-htsy-tzlb", null);
                CommunityThread communityThread = communityAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(getActivity(), communityThread);
            }
        });
        communityAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Reload retries a paging load, not a refresh.
                loadMoreData(false);
            }
        });
        return communityAdapter;
    }

    /**
     * Lets the host switch pull-to-refresh on or off. If called before initView, only the flag is
     * stored.
     */
    public void setScroll(boolean scroll) {
        this.enableScroll = scroll;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setEnableRefresh(scroll);
        }
    }

    private void loadMoreData(boolean refresh) {
        // Each load gets its own task, and only the latest one is kept for cancellation in
        // onDestroy.
        getListTask = new GetListTask(getActivity(), refresh);
        getListTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the outstanding load, if one exists and is not already cancelled, when the
        // fragment is destroyed.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    class GetListTask extends PagingRecyclerTask<CommunityThread> {
        /**
         * Filled in by onRequest from the same response, then read by onSuccess.
         */
        private CommunityTopic communityTopic;

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, communityAdapter);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {

                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only refresh loads stop the indicator and recompute the empty view from the
                    // adapter's item count.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if(communityAdapter.getAdapterItemCount()>0){
                            noDataLayout.setVisibility(View.GONE);
                        }else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> root) {
                    if (isRefresh) {
                        if(communityAdapter.getAdapterItemCount()>0){
                            noDataLayout.setVisibility(View.GONE);
                        }else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // The topic is pushed to the host only when the response carried one. The
                        // cast assumes the fragment is hosted by CommunityTopicActivity.
                        if (communityTopic != null) {
                            CommunityTopicActivity communityTopicActivity = (CommunityTopicActivity) getActivity();
                            communityTopicActivity.bindData(communityTopic);
                        }
                        refreshHandler.loadFinished();

                    }
                }
            };
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int pageNo, int pageSize) throws Exception {
            // Thread pages are requested for this fragment's forum id and type, both read from the
            // arguments in initData.
            BaseRoot<CommunityList<CommunityThread, CommunityTopic>> communityThreads = NewHouseApplication.getInstance().getOkHttpApi().getTopicThreadList(forumId, forumType, pageNo, pageSize);
            // Extracts the topic data before the thread list is converted, keeping it on the task
            // for the success callback.
            communityTopic = CommunityUtils.getCommunityTopic(communityThreads);
            return CommunityUtils.getThreadList3(communityThreads);
        }
    }
}
