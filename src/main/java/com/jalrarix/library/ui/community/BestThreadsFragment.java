/*
 * Shows a paged list of hot community threads for one forum type, loaded lazily the first time the
 * fragment becomes visible. The type comes from the arguments that newInstance sets.
 * Pull-to-refresh runs GetListTask in refresh mode, and the adapter's load-more and reload hooks
 * run it in non-refresh mode. GetListTask is a PagingRecyclerTask that fills communityAdapter.
 * Only refresh results toggle the empty-state layout and end the refresh animation.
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
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.List;

import okhttp3.CacheControl;
import retrofit2.Response;

public class BestThreadsFragment extends BaseLazyFragment {
    private static final String ARG_TYPE = "type";
    private RecyclerView recyclerContent;
    private RefreshHandler refreshHandler;
    private PullToRefreshLayout pullToRefreshLayout;
    private CommunityThreadAdapter communityAdapter;
    private String forumType;
    /**
     * Holds only the most recently started task, so onDestroy can cancel only that one.
     */
    private GetListTask getListTask;
    private View noDataLayout;
    private boolean enableScroll = true;

    public BestThreadsFragment() {

    }

    /**
     * The type becomes the forumType sent with every request; initData reads it from the
     * arguments, so instances are expected to come from here.
     */
    public static BestThreadsFragment newInstance(String type) {
        Bundle arguments = new Bundle();
        arguments.putString(ARG_TYPE, type);
        BestThreadsFragment fragment = new BestThreadsFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible(@Nullable Bundle savedInstanceState) {
        initData();
    }

    /**
     * True only after initData has created the adapter, which is also when the first request is
     * made.
     */
    @Override
    protected boolean isBindDataWithInvisibleView(@Nullable Bundle savedInstanceState) {
        return communityAdapter != null;
    }

    @Override
    protected void initView() {
        // Returns without building anything when the fragment has no view yet.
        View view = getView();
        if (view == null) {
            return;
        }
        initPullToRefresh(view);
        initRecyclerView(view);

        noDataLayout = view.findViewById(R.id.no_data_layout);
        ((TextView) view.findViewById(R.id.tv_nodata)).setText("暂无内容");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_forum_threads;
    }

    /**
     * The first call creates the adapter and calls manualRefresh, whose load callback runs refresh
     * and the first request. Later calls reattach the kept adapter without reloading. The layout
     * manager is handed over on every call because the RecyclerView may be a new one.
     */
    private void initData() {
        Bundle arguments = getArguments();
        forumType = arguments.getString(ARG_TYPE);
        if (communityAdapter == null) {
            communityAdapter = createAdapter();
            recyclerContent.setAdapter(communityAdapter);
            pullToRefreshLayout.manualRefresh();
        } else {
            recyclerContent.setAdapter(communityAdapter);
        }
        communityAdapter.setLinearLayoutManager((LinearLayoutManager) recyclerContent.getLayoutManager());
    }

    private void initPullToRefresh(View view){
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);

        // load is the pull-to-refresh trigger; onPull needs no handling here.
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int num, int requestLoadNum, boolean ignoreHeader) {

            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener);
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void initRecyclerView(View view){
        recyclerContent = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);

        LinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerContent.setLayoutManager(linearLayoutManager);
    }

    private CommunityThreadAdapter createAdapter() {
        communityAdapter = new CommunityThreadAdapter(getActivity());
        // Load-more and reload both run in non-refresh mode, so neither restarts the list.
        communityAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        communityAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityThread thread = communityAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(getActivity(), thread);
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
     * Toggles pull-to-refresh only when the layout already exists; otherwise only the field is
     * stored.
     */
    public void setScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setEnableRefresh(enableScroll);
        }
    }

    /**
     * Each call starts a new task and replaces getListTask; earlier tasks keep running.
     */
    private void loadMoreData(final boolean refresh) {
        getListTask = new GetListTask(getActivity(), refresh);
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

        GetListTask(Context context, boolean refresh) {
            super(context, refresh, communityAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int pageSize) throws Exception {
            Response<BaseRoot<CommunityList<CommunityThread, Object>>> response = RetrofitSingleton.create(CommunityUrlService.class)
                    .getHotThreadList(forumType, page, pageSize).execute(CacheControl.FORCE_NETWORK);
            return CommunityUtils.getThreadList(response.body());
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean refresh, Exception o) {
                    if (refresh) {
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }

                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean refresh, BaseRoot<List<CommunityThread>> result) {
                    if (refresh) {
                        if (result == null || result.getData() == null || result.getData().isEmpty()) {
                            noDataLayout.setVisibility(View.VISIBLE);
                        } else {
                            noDataLayout.setVisibility(View.GONE);
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }
    }
}
