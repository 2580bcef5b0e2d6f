/*
 * Lists all community topics in a paged pull-to-refresh list and opens a topic's screen when a row
 * is tapped. The header title comes from an optional intent extra, with "话题列表" as the fallback.
 * Refresh, scroll-end and reload requests all go through loadMoreData. It starts a GetListTask
 * that fetches one page through the application's OkHttp API and passes it, with the shared
 * adapter, to PagingRecyclerTask. After a refresh, whether it succeeds or fails, the callback
 * shows the "暂无内容" view when the adapter holds no items and ends the refresh state.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.TopicListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.List;

/**
 * @Description:话题列表
 */
public class TopicAllListActivity extends BaseCompatActivity {
    private PullToRefreshLayout pullToRefreshLayout;
    private TopicListAdapter adapter;
    /**
     * Holds only the latest task, which is the one onDestroy cancels.
     */
    private GetListTask getListTask;
    /**
     * Optional extra for the header text. A missing or empty value falls back to the default title
     * in initData.
     */
    public static final String INTENT_TITLE = "title";
    private View noDataLayout;
    private HeadNavigateViewNew headNavigateView;
    private RecyclerView recyclerView;
    private RefreshHandler refreshHandler;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_topic_all_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected void initView() {
        headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);

        Button btn_left = headNavigateView.getBtn_left();
        // The header's back button closes the screen.
        btn_left.setOnClickListener(v -> finish());
        initPullToRefresh();
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        // Looked up from the activity root rather than inside noDataLayout, and sets the
        // empty-state text once.
        TextView textView = (TextView) findViewById(R.id.tv_nodata);
        textView.setText("暂无内容");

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
        adapter = new TopicListAdapter(this);
        adapter.setLoadOnEmpty(false);
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Next-page requests from scrolling use the non-refresh path, which leaves the
                // empty view and refresh state untouched.
                loadMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the topic at the tapped position through CommunityUtils.
                CommunityTopic communityTopic = adapter.getItem(position);
                CommunityUtils.jumpToTopicActivity(TopicAllListActivity.this, communityTopic);
            }
        });
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retrying after a failed page uses the same non-refresh path as loadMore.
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // The layout manager is handed to the adapter after setAdapter here, and both steps finish
        // before initData starts loading.
        adapter.setLinearLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        // Needs initView to have run first, since headNavigateView and pullToRefreshLayout are
        // assigned there. TextUtils.isEmpty is true for both null and "", so either case shows
        // "话题列表".
        String title = getIntent().getStringExtra(INTENT_TITLE);

        if (TextUtils.isEmpty(title)) {
            headNavigateView.getTv_center().setText("话题列表");
        } else {
            headNavigateView.getTv_center().setText(title);
        }

        // Starts the first load at once through the pull layout, without posting it for later.
        pullToRefreshLayout.manualRefresh();
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(final boolean is_refresh) {
        // Each call builds a new task and replaces the field, so earlier tasks keep running
        // without a reference here.
        getListTask = new GetListTask(this, is_refresh);
        getListTask.execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != getListTask && !getListTask.isCancelled()) {
            // cancel(true) may interrupt a request in progress. A task that is already cancelled
            // is skipped.
            getListTask.cancel(true);
        }
    }


    /**
     * A non-static inner class, so it reads adapter, noDataLayout and refreshHandler straight from
     * the activity.
     */
    class GetListTask extends PagingRecyclerTask<CommunityTopic> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, adapter);
        }

        @Override
        protected BaseRoot<List<CommunityTopic>> onRequest(int page, int limit) throws Exception {

            // Fetches one page of topics with the page and limit supplied by PagingRecyclerTask,
            // then converts the raw response with CommunityUtils.getTopicList.
            return CommunityUtils.getTopicList(HouseTinkerApplicationLike.getInstance().getOkHttpApi().getTopicList(page, limit));
        }

        @Override
        protected PagingRecyclerTask.PagingTaskCallback<CommunityTopic> onCreateCallback() {
            return new PagingRecyclerTask.PagingTaskCallback<CommunityTopic>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // On a failed refresh, a list that already holds, say, 12 items keeps them and
                    // hides the empty view. With 0 items, the empty view is shown.
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityTopic>> baseRoot) {
                    // Same rule after a successful refresh. It checks the adapter's count at
                    // callback time, not the returned list.
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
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
