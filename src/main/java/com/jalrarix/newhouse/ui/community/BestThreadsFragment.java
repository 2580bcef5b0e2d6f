/*
 * Shows a paged, pull-to-refresh list of forum threads for the type given in the arguments,
 * fetched from the hot-thread request. Loading is lazy: the first time the fragment becomes
 * visible, it creates the adapter and starts a refresh. After that, the same adapter is reattached
 * to the list without reloading. Each pull, load-more or reload runs a GetListTask that pages
 * through the adapter. Its callback toggles the empty-state view and ends the refresh indicator
 * only for refreshes.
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
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.List;

public class BestThreadsFragment extends BaseLazyFragment {

    private CommunityThreadAdapter communityAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerContent;
    /**
     * Holds only the most recently started task; that one is cancelled in onDestroy.
     */
    private GetListTask getListTask;
    private View noDataLayout;
    private boolean enableScroll = true;
    private String forumType;

    private static final String ARG_TYPE = "type";


    public static BestThreadsFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString(ARG_TYPE, type);
        BestThreadsFragment fragment = new BestThreadsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        initData();
    }

    @Override
    protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
        return communityAdapter!=null;
    }

    /**
     * Looks up views by id in fragment_forum_threads; when getView() is null, nothing is set up.
     */
    @Override
    protected void initView() {
        View root = getView();
        if (root != null) {
            initPullToRefresh(root);
            initRecyclerView(root);
            noDataLayout = root.findViewById(R.id.no_data_layout);
            TextView tvNoDataMessage = (TextView) root.findViewById(R.id.tv_nodata);
            tvNoDataMessage.setText("暂无内容");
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
     * Relies on initView having set recyclerContent and pullToRefreshLayout. The first call
     * creates the adapter and starts loading with a manual refresh; later calls only reattach the
     * kept adapter. The layout manager is passed to the adapter on every call because the
     * RecyclerView may be a new one.
     */
    private void initData() {
        forumType = getArguments().getString(ARG_TYPE);
        if (null == communityAdapter) {
            communityAdapter = createAdapter();
            recyclerContent.setAdapter(communityAdapter);
            pullToRefreshLayout.manualRefresh();
        } else {
            recyclerContent.setAdapter(communityAdapter);
        }
        communityAdapter.setLinearLayoutManager((LinearLayoutManager) recyclerContent.getLayoutManager());
    }

    private void initPullToRefresh(View root) {
        pullToRefreshLayout = (PullToRefreshLayout) root.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {

            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int scrollY, int refreshY, boolean isTop) {

            }

        };
        // A pull to refresh calls load(), which runs loadMoreData(true).
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener);
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void initRecyclerView(View root) {
        recyclerContent = (RecyclerView) root.findViewById(R.id.pull_to_refresh_content);
        recyclerContent.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
    }

    /**
     * Also assigns the communityAdapter field. Load-more and reload both fetch the next page with
     * isRefresh false, and an item click casts the item at that position to CommunityThread.
     */
    private CommunityThreadAdapter createAdapter(){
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
     * Can be called before the view exists; in that case only the flag is stored.
     */
    public void setScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setEnableRefresh(enableScroll);
        }
    }

    /**
     * Each call starts a new task and replaces the stored reference without cancelling a task that
     * is still running.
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

    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, communityAdapter);
        }


        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int pageSize) throws Exception {
            BaseRoot<CommunityList<CommunityThread, Object>> result = NewHouseApplication.getInstance().getOkHttpApi().getHotThreadList(forumType, page, pageSize);
            return CommunityUtils.getThreadList(result);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                // After a failed refresh, the empty view shows only if the adapter holds no items,
                // so old threads stay visible. Load-more failures change nothing here.
                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                    if (isRefresh) {
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> result) {
                    if (isRefresh) {
                        if (result != null && result.getData() != null && !result.getData().isEmpty()) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }
    }
}
