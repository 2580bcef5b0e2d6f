/*
 * Shows a paged, pull-to-refresh list of threads for one forum, and loads nothing until the
 * fragment is first visible to the user. newInstance stores the id and type as arguments. initView
 * finds the refresh layout, the recycler and the empty view. onFirstUserVisible then runs
 * initData, which reads the arguments, builds the adapter on first use and starts a refresh.
 * Pull-to-refresh, the adapter's load-more callback and its reload callback all go through
 * loadMoreData, which starts a GetListTask that shares communityAdapter, refreshHandler and
 * noDataLayout with the fragment. After a successful refresh, the topic parsed from the response
 * is passed to the hosting CommunityTopicActivity.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.community.adapter.CommunityThreadAdapter;
import com.jalrarix.library.ui.fangboshi.BaseLazyFragment;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.List;

import okhttp3.CacheControl;

public class TopicThreadsFragment extends BaseLazyFragment {
    //论坛id
    private static final String ARG_ID = "id";
    private static final String ARG_TYPE = "type";
    /**
     * Both are null until initData copies them from the arguments, and GetListTask.onRequest reads
     * them for every page it requests.
     */
    private String forumId;
    private String forumType;
    private CommunityThreadAdapter communityAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerContent;

    private boolean enableScroll = true;
    private View noDataLayout;

    /**
     * Holds only the most recently started task, so that onDestroy can cancel it; each
     * loadMoreData call replaces it.
     */
    private GetListTask getListTask;

    /**
     * The id and type go into the arguments rather than into fields, so initData reads them from
     * the Bundle when it runs.
     */
    public static TopicThreadsFragment newInstance(String id, String type) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_ID, id);
        bundle.putString(ARG_TYPE, type);
        TopicThreadsFragment fragment = new TopicThreadsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected boolean isBindDataWithInvisibleView(Bundle saveInstanceState) {
        // False until initData creates the adapter for the first time; after that it stays true
        // for the life of this instance.
        return communityAdapter != null;
    }

    @Override
    protected void initView() {
        // If there is no view, the method returns before setting pullToRefreshLayout,
        // recyclerContent and noDataLayout, and initData dereferences all three.
        View mContentView = getView();
        if (mContentView == null) {
            return;
        }
        initPullToRefresh(mContentView);
        initRecyclerView(mContentView);
        noDataLayout = mContentView.findViewById(R.id.no_data_layout);
        TextView tvNoData = (TextView) mContentView.findViewById(R.id.tv_nodata);
        tvNoData.setText("暂无内容");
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
     * On the first call it creates and attaches the adapter, then calls manualRefresh to start
     * loading. Later calls reattach the existing adapter without sending a request, and only the
     * current item count sets the empty view: 0 items shows it, 12 items hides it.
     */
    private void initData() {
        forumId = getArguments().getString(ARG_ID);
        forumType = getArguments().getString(ARG_TYPE);
        if (communityAdapter == null) {
            communityAdapter = createAdapter();
            recyclerContent.setAdapter(communityAdapter);
            pullToRefreshLayout.manualRefresh();
        } else {
            recyclerContent.setAdapter(communityAdapter);
            if (communityAdapter.getAdapterItemCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
        // Uses whatever layout manager the recycler holds now, which is the one initRecyclerView
        // installed most recently.
        communityAdapter.setLinearLayoutManager((LinearLayoutManager) recyclerContent.getLayoutManager());

    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int direction, int state, boolean onRefresh) {

            }
        };
        // The task callbacks later call loadFinished on this handler to end the refresh indicator.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener);
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void initRecyclerView(View view) {
        recyclerContent = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerContent.setLayoutManager(layoutManager);
    }

    /**
     * Only pull-to-refresh passes isRefresh true; load-more and reload both fetch the next page
     * with false.
     */
    private CommunityThreadAdapter createAdapter() {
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
                // The click is logged under CommunityTopicActivity's class name before the thread
                // at that position is opened.
                AnalyticsAgent.onCustomClick(CommunityTopicActivity.class.getName(), "yzsq-htsy-tzlb", null);
                CommunityThread communityThread = communityAdapter.getItem(position);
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
     * Can be called before the view exists; in that case only the field changes.
     */
    public void setScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setEnableRefresh(enableScroll);
        }
    }

    private void loadMoreData(boolean isRefresh) {
        // Each call creates a new task. Tasks run independently of each other, and all of them
        // work on the same communityAdapter.
        getListTask = new GetListTask(this.getActivity(), isRefresh);
        getListTask.execute();
    }

    /**
     * 动态数据请求
     */
    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        private CommunityTopic communityTopic;

        GetListTask(Context context, boolean isRefresh) {
            // Passing the shared adapter lets PagingRecyclerTask supply pageIndex and pageSize and
            // page against it.
            super(context, isRefresh, communityAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int pageIndex, int pageSize) throws Exception {
            // FORCE_NETWORK cache control makes every page, including the refresh, come from the
            // server rather than from the HTTP cache.
            BaseRoot<CommunityList<CommunityThread, CommunityTopic>> communityListBaseRoot = RetrofitSingleton.create(CommunityUrlService.class)
                    .getTopicThreadList(forumId, forumType, pageIndex, pageSize)
                    .execute(CacheControl.FORCE_NETWORK).body();
            // Overwritten on every page request and read later in onSuccess, so it holds the topic
            // from the last response.
            communityTopic = CommunityUtils.getCommunityTopic(communityListBaseRoot);
            return CommunityUtils.getThreadList3(communityListBaseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {

                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // A failed load-more page leaves the UI unchanged. A failed refresh ends the
                    // indicator, and the empty view follows the items already shown: 15 kept items
                    // hide it.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> result) {
                    if (isRefresh) {
                        // The empty view is judged from the adapter's count at the moment the
                        // callback runs.
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        if (communityTopic != null) {
                            ((CommunityTopicActivity) getActivity()).bindData(communityTopic);
                        }
                        refreshHandler.loadFinished();
                    }

                }
            };
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest task is cancelled; cancel(true) also asks for its worker thread to be
        // interrupted.
        if (null != getListTask && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }


}
