/*
 * Shows a paged, pull-to-refresh list of community topics and opens the chosen topic when a row is
 * tapped. initView wires up the header back button, the refresh layout and the adapter. initData
 * sets the header title from the "title" extra and starts the first load through the refresh
 * layout. The refresh listener and the adapter's load-more and reload listeners all go through
 * loadMoreData, which starts a new GetListTask with refresh set to true or false. The task's
 * callback updates the empty-state view and ends the refresh animation, but only for refresh
 * loads.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.TopicListAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.List;

/**
 * @Title: TopicAllListActivity
 * @Description 全部话题
 */
public class TopicAllListActivity extends BaseCompatActivity {
    /**
     * Intent extra key for the header title. When the extra is missing or empty, initData shows a
     * default title instead.
     */
    public static final String INTENT_TITLE = "title";
    private HeadNavigateView headNavigateView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private View noDataLayout;
    private TopicListAdapter adapter;
    private RefreshHandler refreshHandler;
    /**
     * Holds only the most recently started task, because each load overwrites it. onDestroy can
     * therefore cancel only the latest load.
     */
    private GetListTask getListTask;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_topic_all_list);
    }

    @Override
    protected void initView() {
        headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // initData later calls manualRefresh on pullToRefreshLayout, so the layout has to be
        // assigned here first.
        initPullToRefresh();
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        ((TextView) findViewById(R.id.tv_nodata)).setText("暂无内容");
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        // Only load reacts. It always runs a refresh-type load, and pull progress in onPull is
        // ignored.
        LoadStateListener refreshListener = new LoadStateListener() {

            @Override
            public void onPull(int pullDistance, int refreshDistance, boolean isPulling) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        // The task callbacks use this handler to stop the refresh indicator once a refresh load
        // ends.
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, refreshListener);

    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TopicListAdapter(this);
        adapter.setLoadOnEmpty(false);
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Paging and reload both pass false, so their results never change the empty view
                // or the refresh indicator.
                loadMoreData(false);
            }
        });
        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityTopic communityTopic = adapter.getItem(position);
                CommunityUtils.jumpToTopicActivity(TopicAllListActivity.this, communityTopic);
            }
        });
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(adapter);
        // The adapter is given the same layout manager the RecyclerView uses.
        adapter.setLinearLayoutManager(layoutManager);
    }

    @Override
    protected void initData() {
        String title=getIntent().getStringExtra(INTENT_TITLE);
        if(TextUtils.isEmpty(title)){
            headNavigateView.getTv_center().setText("话题列表");
        }else{
            headNavigateView.getTv_center().setText(title);
        }
        // The first page is loaded through the refresh layout, not by calling loadMoreData
        // directly.
        pullToRefreshLayout.manualRefresh();
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean refresh) {
        // A fresh task is built for every load, and the refresh flag is passed to
        // PagingRecyclerTask together with the adapter.
        getListTask = new GetListTask(this, refresh);
        getListTask.execute();
    }

    class GetListTask extends PagingRecyclerTask<CommunityTopic> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, adapter);
        }


        @Override
        protected PagingTaskCallback<CommunityTopic> onCreateCallback() {
            return new PagingTaskCallback<CommunityTopic>() {

                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // After a refresh, the empty view depends only on the adapter's current item
                    // count. For example, a failed first refresh with 0 items shows it, while a
                    // failed refresh over 20 existing items hides it.
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                // Uses the same empty-state rule as onFailed. The returned root is not read here.
                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityTopic>> root) {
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

        @Override
        protected BaseRoot<List<CommunityTopic>> onRequest(int pageNo, int pageSize) throws Exception {
            // Fetches one page of topics and converts the community list wrapper into the BaseRoot
            // list shape that PagingRecyclerTask expects.
            BaseRoot<CommunityList<CommunityTopic, Object>> communityThreads = NewHouseApplication.getInstance().getOkHttpApi().getTopicList(pageNo, pageSize);
            return CommunityUtils.getTopicList(communityThreads);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the last task on teardown, skipping it if it is already cancelled.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }
}
