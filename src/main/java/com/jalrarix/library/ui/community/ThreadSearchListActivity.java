/*
 * Shows community threads that match a keyword passed in the launching intent, in a
 * pull-to-refresh list that loads further pages as the user scrolls. A pull or the first automatic
 * refresh calls loadMoreData(true), while scroll-end and reload taps call loadMoreData(false).
 * Each call creates a ThreadSearchTask that requests one page with the stored keyword and hands
 * it, with the shared listAdapter, to PagingRecyclerTask. After a refresh, the task's callback
 * shows or hides the empty-result view by the adapter's item count and ends the refresh state
 * through refreshHandler. onDestroy cancels the running task.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.ThreadSearchListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.List;

import okhttp3.CacheControl;

/**
 * @Description:帖子搜索列表
 */
public class ThreadSearchListActivity extends BaseCompatActivity {
    private static final String TAG = "ThreadSearchListActivity";


    /**
     * Extra key under which callers put the search text; it is read once in preparedCreate.
     */
    public static final String INTENT_KEYWORD = "keyword";
    private View noDataLayout;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private ThreadSearchListAdapter listAdapter;
    private RefreshHandler refreshHandler;
    /**
     * Holds only the most recently started task, so onDestroy can cancel just that one.
     */
    private ThreadSearchTask searchTask;
    /**
     * Null when the intent has no keyword extra. It is read at request time, so every page of one
     * search uses the same value.
     */
    private String keyword;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_thread_search_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        Intent intent = getIntent();
        keyword = intent.getStringExtra(INTENT_KEYWORD);

    }


    @Override
    protected void initView() {
        HeadNavigateViewNew headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        Button btn_left = headNavigateView.getBtn_left();
        // The header's back button closes the screen.
        btn_left.setOnClickListener(v -> finish());
        initPullToRefresh();
        initRecyclerView();

        noDataLayout = findViewById(R.id.no_data_layout);
        TextView tv_nodata = (TextView) noDataLayout.findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无搜索结果");
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                // The pull gesture always takes the refresh path, through loadMoreData(true).
                refresh();
            }

            @Override
            public void onPull(int pullState, int clickState, boolean showLoadStateView) {

            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new ThreadSearchListAdapter(this);
        listAdapter.setLinearLayoutManager(linearLayoutManager);
        listAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Scrolling to the end fetches the next page without the refresh flag, so the
                // empty view and refresh state are left alone.
                loadMoreData(false);
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position goes straight to the adapter, so it must index the adapter's item
                // list.
                CommunityThread communityThread = listAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(ThreadSearchListActivity.this, communityThread);
            }
        });
        listAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retrying after a failed page uses the same non-refresh path as loadMore.
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    @Override
    protected void initData() {
        // Posting defers the first refresh until the current main-thread work, including view
        // setup, is done. The isFinishing check skips it if the screen is already closing.
        pullToRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing())
                    pullToRefreshLayout.manualRefresh();
            }
        });
    }


    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(final boolean is_refresh) {
        // Builds a new task for every request and overwrites the field, so an older task that is
        // still running is no longer referenced here.
        searchTask = new ThreadSearchTask(this, is_refresh);
        searchTask.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != searchTask) {
            if (!searchTask.isCancelled()) {
                // cancel(true) also asks to interrupt the worker thread, so a request blocked in
                // network I/O can stop early. The field is cleared afterward.
                searchTask.cancel(true);
            }
            searchTask = null;
        }
    }

    /**
     * A non-static inner class, so it reads keyword, listAdapter, noDataLayout and refreshHandler
     * straight from the activity.
     */
    class ThreadSearchTask extends PagingRecyclerTask<CommunityThread> {


        ThreadSearchTask(Context context, boolean isRefresh) {
            super(context, isRefresh, listAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int limit) throws Exception {
            // FORCE_NETWORK makes OkHttp skip any cached response, so each page is fetched fresh.
            // CommunityUtils.getThreadList then turns the raw body into the typed list.
            BaseRoot baseRoot = RetrofitSingleton.create(CommunityUrlService.class).searchThread(keyword,page,limit).execute(CacheControl.FORCE_NETWORK).body();
            return CommunityUtils.getThreadList(baseRoot);


        }

        @Override
        protected PagingRecyclerTask.PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingRecyclerTask.PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only refreshes touch the empty view. With 0 items after a failed refresh,
                    // the "no results" layout is shown. A failed later page leaves the list and
                    // the view unchanged.
                    if (isRefresh) {
                        if (listAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> homeBalckThreadListBaseRoot) {
                    // Same rule as the failure path: the adapter's count at callback time decides
                    // whether "暂无搜索结果" shows, and loadFinished ends the refresh state in both
                    // outcomes.
                    if (isRefresh) {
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
