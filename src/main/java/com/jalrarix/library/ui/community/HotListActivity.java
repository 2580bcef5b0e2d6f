/*
 * Shows a full-screen, paged list of hot topics. preparedCreate sets the layout and a white status
 * bar. initView wires the back button, the pull-to-refresh layout, the recycler and its adapter.
 * initData sets the header title from the intent and starts a manual refresh. Pull-to-refresh
 * calls loadMoreData(true), and the adapter's load-more and reload callbacks call
 * loadMoreData(false). Each call builds a GetListTask that fetches one page of getHotList into the
 * shared adapter. Clicking a topic logs an analytics event and routes by the topic's type.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.route.CommunityRouteUtils;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.HotListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityTopic;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.List;

import okhttp3.CacheControl;

public class HotListActivity extends BaseCompatActivity {

    /**
     * Intent extra for the header title. When it is missing or empty, initData uses a default
     * title.
     */
    public static final String INTENT_TITLE = "title";

    private HeadNavigateViewNew headNavigateView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private HotListAdapter adapter;
    private GetListTask getListTask;
    private RefreshHandler refreshHandler;
    private View noDataLayout;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_topic_all_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        headNavigateView = findViewById(R.id.head_view);
        // The header's left button simply closes the screen.
        headNavigateView.getBtn_left().setOnClickListener((v) -> finish());
        initPullToRefresh();
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        ((TextView) findViewById(R.id.tv_nodata)).setText("暂无内容");
    }


    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        // Only load is acted on, and it starts a refresh. Pull-state changes are ignored.
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int state, int direction, boolean enable) {
            }
        };

        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HotListAdapter(this);
        adapter.setLoadOnEmpty(false);
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The click id is set on the same item object that is then passed to the router,
                // so it travels with the topic. The destination is chosen from data.getType().
                CommunityTopic data = adapter.getItem(position);
                data.setClick_id(data.getTopicid());
                AnalyticsAgent.onCustomClick(getClass().getName(), "ttry-lbx", null);
                CommunityRouteUtils.jumpToActivityByType(HotListActivity.this, data.getType(), data);
            }
        });
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Reload uses the same non-refresh path as load-more.
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter gets the same layout manager the recycler was given two steps earlier.
        adapter.setLinearLayoutManager(linearLayoutManager);
    }

    @Override
    protected void initData() {
        String intentTitle = getIntent().getStringExtra(INTENT_TITLE);
        // TextUtils.isEmpty is true for both null and "", so either case gets the default title.
        if (TextUtils.isEmpty(intentTitle)) {
            headNavigateView.getTv_center().setText("头条热议");
        } else {
            headNavigateView.getTv_center().setText(intentTitle);
        }
        // Uses headNavigateView and pullToRefreshLayout, so it depends on initView having assigned
        // them first.
        pullToRefreshLayout.manualRefresh();
    }

    private void refresh() {
        loadMoreData(true);
    }


    private void loadMoreData(boolean isRefresh) {
        // A new task is built per request. Only the latest is stored, and it is the one onDestroy
        // cancels.
        getListTask = new GetListTask(this, isRefresh);
        getListTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Earlier tasks that were replaced in getListTask are not cancelled here.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    class GetListTask extends PagingRecyclerTask<CommunityTopic> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, adapter);
        }

        @Override
        protected BaseRoot<List<CommunityTopic>> onRequest(int page, int psize) throws Exception {
            // The raw BaseRoot is passed to CommunityUtils.getTopicList, which produces the typed
            // topic list the paging base class consumes.
            BaseRoot body = RetrofitSingleton.create(CommunityUrlService.class)
                    .getHotList(page, psize)
                    .execute(CacheControl.FORCE_NETWORK).body();
            return CommunityUtils.getTopicList(body);
        }

        @Override
        protected PagingTaskCallback<CommunityTopic> onCreateCallback() {
            return new PagingTaskCallback<CommunityTopic>() {
                @Override
                public void onFailed(boolean isFirstLoad, final Exception e) {
                    // Only the first load updates the empty view and ends the refresh. Failed
                    // later pages change neither.
                    if (isFirstLoad) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isFirstLoad, final BaseRoot<List<CommunityTopic>> result) {
                    // As with failure, the empty view reflects the adapter's item count after the
                    // first load, and later pages leave it alone.
                    if (isFirstLoad) {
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
