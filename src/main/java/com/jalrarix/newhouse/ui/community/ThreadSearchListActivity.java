/*
 * Runs a thread search for the keyword passed in the intent and shows the results as a paged,
 * pull-to-refresh list. preparedCreate reads the keyword, and initView wires the refresh layout,
 * the list and its adapter. initData queues a manual refresh, so the first search starts after the
 * view is laid out. Pull-to-refresh starts a ThreadSearchTask in refresh mode, while load-more and
 * reload append. Each task shares listAdapter and keyword. After a refresh, the callback shows or
 * hides the no-results view and ends the refresh indicator.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.ThreadSearchListAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.List;

public class ThreadSearchListActivity extends BaseCompatActivity {

    /**
     * Public so callers can put the search term into the Intent that opens this screen.
     */
    public static final String INTENT_KEYWORD = "keyword";

    private static final String TAG = ThreadSearchListActivity.class.getSimpleName();

    /* 内容 */
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private ThreadSearchListAdapter listAdapter;
    private View noDataLayout;

    private ThreadSearchTask searchTask;
    private String keyword;

    private RefreshHandler refreshHandler;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_thread_search_list);
        // Read before initView; if the extra is absent, keyword is null and is passed to
        // searchThread as is.
        keyword = getIntent().getStringExtra(INTENT_KEYWORD);
    }

    @Override
    protected void initView() {

        final HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThreadSearchListActivity.this.finish();
            }
        });

        initPullToRefresh();
        initRecyclerView();
        // Assigned after the helpers, but before any task can finish, because the first load only
        // starts from initData.
        noDataLayout = findViewById(R.id.no_data_layout);
        ((TextView) (noDataLayout.findViewById(R.id.tv_nodata))).setText("暂无搜索结果");
    }

    private void initPullToRefresh(){
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int currentPage, int totalPage, boolean reachEnd) {
            }

        };

        refreshHandler = RefreshUtils.createCommonRefresh(this,pullToRefreshLayout,refreshListener);
    }

    private void initRecyclerView(){
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        // The same manager instance goes to both the RecyclerView and the adapter, so the adapter
        // reads the layout that is actually in use.
        CatchLinearLayoutManager linearLayoutManage = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManage);
        listAdapter = new ThreadSearchListAdapter(this);
        listAdapter.setLinearLayoutManager(linearLayoutManage);
        // Load-more and reload both run in append mode, so the list is kept and extended rather
        // than replaced.
        listAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityThread communityThread = (CommunityThread) listAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(ThreadSearchListActivity.this, communityThread);
            }
        });
        listAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(listAdapter);
    }


    @Override
    protected void initData() {
        // Posting defers manualRefresh until the layout's queued work runs; the isFinishing check
        // prevents a search from starting on an activity that is already closing.
        pullToRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if(!isFinishing()) {
                    pullToRefreshLayout.manualRefresh();
                }
            }
        });
    }

    private void refresh() {
        loadMoreData(true);
    }

    /**
     * The parameter feeds PagingRecyclerTask's isRefresh: it is true from pull-to-refresh and
     * false from load-more and reload.
     */
    private void loadMoreData(boolean isFirstTime) {
        searchTask = new ThreadSearchTask(ThreadSearchListActivity.this, isFirstTime);
        searchTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the latest task is tracked; it is cancelled and the reference cleared so the
        // activity drops its last pointer to it.
        if (searchTask != null) {
            if (!searchTask.isCancelled()) {
                searchTask.cancel(true);
            }
            searchTask = null;
        }
    }

    /**
     * Inner class, so each request reads the activity's current keyword and listAdapter.
     */
    class ThreadSearchTask extends PagingRecyclerTask<CommunityThread> {

        ThreadSearchTask(Context context, boolean isRefresh) {
            super(context, isRefresh, listAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int pageSize) throws Exception {
            // Search responses carry Object as the extra-info type, since no forum info is needed
            // for results.
            final BaseRoot<CommunityList<CommunityThread, Object>> communityListBaseRoot = NewHouseApplication.getInstance().getOkHttpApi().searchThread(keyword, page, pageSize);

            return CommunityUtils.getThreadList(communityListBaseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean isFirstTime, Exception e) {
                    // Only refresh loads update the empty view. A failed refresh with, say, 10
                    // results already shown keeps them and hides the view; with 0 it shows
                    // "暂无搜索结果".
                    if (isFirstTime) {
                        if (listAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isFirstTime, BaseRoot<List<CommunityThread>> baseRoot) {
                    // Same check after success: a refresh that returns no threads leaves the count
                    // at 0 and shows the no-results view.
                    if (isFirstTime) {
                        if (listAdapter.getAdapterItemCount() > 0) {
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
