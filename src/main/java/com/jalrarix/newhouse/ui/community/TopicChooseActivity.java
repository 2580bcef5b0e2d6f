/*
 * Lets the user pick a community topic from a paged, pull-to-refresh list and returns it to the
 * caller as an activity result. Refresh pulls and the adapter's load-more and reload events all
 * call loadMoreData. That method starts a GetListTask, which fetches topic pages from the shared
 * OkHttp API for topicAdapter. Tapping a row sets RESULT_OK with "topic_title" and "topic_id"
 * extras and then finishes. The header back button finishes without setting any result in this
 * code.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.TopicChooseAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.List;

public class TopicChooseActivity extends BaseCompatActivity {
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private TopicChooseAdapter topicAdapter;
    private RefreshHandler refreshHandler;
    /**
     * The latest load only, since each loadMoreData call replaces it. onDestroy cancels this one.
     */
    private GetListTask getListTask;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_topic_choose);
    }

    @Override
    protected void initView() {
        // Both setup calls run before initData, whose manualRefresh needs pullToRefreshLayout to
        // be assigned.
        initPullToRefresh();
        initRecyclerView();
        HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        // onPull does nothing. load always starts a refresh-type load, which replaces the list
        // from the first page.
        LoadStateListener refreshListener = new LoadStateListener() {

            @Override
            public void onPull(int pullDistance, int refreshDistance, boolean isPulling) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, refreshListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        topicAdapter = new TopicChooseAdapter(this);
        // The adapter shares the RecyclerView's layout manager, and this link is set before the
        // adapter is attached.
        topicAdapter.setLinearLayoutManager(layoutManager);
        topicAdapter.setLoadOnEmpty(false);
        topicAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more and reload pass false, so their callbacks never touch the refresh
                // indicator.
                loadMoreData(false);
            }
        });
        topicAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent i = new Intent();
                // The "topic_title" and "topic_id" keys are what the calling screen reads back.
                // Both values come from the tapped row's item.
                i.putExtra("topic_title",topicAdapter.getItem(position).getTitle());
                i.putExtra("topic_id",topicAdapter.getItem(position).getTopicid());
                // The result is set before finish so that the caller receives it when this
                // activity closes.
                TopicChooseActivity.this.setResult(RESULT_OK, i);
                finish();
            }
        });
        topicAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(topicAdapter);
    }

    @Override
    protected void initData() {

        // The first page is requested through the refresh layout, which calls back into the load
        // listener.
        pullToRefreshLayout.manualRefresh();
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean refresh) {
        getListTask = new GetListTask(this, refresh);
        getListTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the most recent load when the activity is destroyed, unless it is already
        // cancelled.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    class GetListTask extends PagingRecyclerTask<CommunityTopic> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, topicAdapter);
        }

        @Override
        protected PagingTaskCallback<CommunityTopic> onCreateCallback() {
            return new PagingTaskCallback<CommunityTopic>() {

                // This screen has no empty-state view, so the callbacks only stop the refresh
                // indicator, and only after refresh loads.
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityTopic>> root) {
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                    }
                }
            };
        }

        @Override
        protected BaseRoot<List<CommunityTopic>> onRequest(int pageNo, int pageSize) throws Exception {
            // Requests one topic page from the shared API and converts the wrapper into the list
            // form the paging task consumes.
            BaseRoot<CommunityList<CommunityTopic, Object>> communityThreads = NewHouseApplication.getInstance().getOkHttpApi().getTopicList(pageNo, pageSize);
            return CommunityUtils.getTopicList(communityThreads);
        }
    }
}
