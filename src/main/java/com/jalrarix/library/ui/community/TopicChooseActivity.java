/*
 * Lets the user pick a community topic from a paged pull-to-refresh list and returns the choice to
 * the calling activity. Refreshes, scroll-end loads and reload taps each start a GetListTask. The
 * task fetches one page of topics through the application's OkHttp API and passes it, with
 * topicAdapter, to PagingRecyclerTask. Tapping a row puts the topic's title and id into a result
 * intent with RESULT_OK and closes the screen. No empty-state view is managed here; after a
 * refresh the callback only ends the refresh state.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.TopicChooseAdapter;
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
 * @Description:选择话题列表
 */
public class TopicChooseActivity extends BaseCompatActivity {
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    /**
     * Holds only the latest task, which onDestroy cancels.
     */
    private GetListTask getListTask;
    private TopicChooseAdapter topicAdapter;
    private RefreshHandler refreshHandler;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_topic_choose);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        initPullToRefresh();
        initRecyclerView();
        HeadNavigateViewNew headNavigateView = (HeadNavigateViewNew) findViewById(R.id.head_view);
        Button btn_left = headNavigateView.getBtn_left();
        // Leaving through the back button sets no result, so the caller gets Android's default
        // RESULT_CANCELED with no data.
        btn_left.setOnClickListener(v -> finish());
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
        topicAdapter = new TopicChooseAdapter(this);
        topicAdapter.setLinearLayoutManager(linearLayoutManager);
        topicAdapter.setLoadOnEmpty(false);
        topicAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Scroll-end loads use the non-refresh path, which leaves the refresh state alone.
                loadMoreData(false);
            }
        });
        topicAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent();
                // Callers read the choice under the extra keys "topic_title" and "topic_id". Both
                // values come from the item at the tapped position.
                intent.putExtra("topic_title",topicAdapter.getItem(position).getTitle());
                intent.putExtra("topic_id",topicAdapter.getItem(position).getTopicid());
                // setResult comes before finish so the result is delivered to the caller.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        topicAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                // Retrying after a failed page also uses the non-refresh path.
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(topicAdapter);
    }

    @Override
    protected void initData() {
        // Starts the first page load at once, so pullToRefreshLayout must already be set by
        // initView.
        pullToRefreshLayout.manualRefresh();
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(final boolean is_refresh) {
        // Each call replaces the field with a new task, so only the newest one is cancelled in
        // onDestroy.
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

    class GetListTask extends PagingRecyclerTask<CommunityTopic> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, topicAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityTopic>> onRequest(int page, int limit) throws Exception {
            // Same request as the full topic list: one page with PagingRecyclerTask's page and
            // limit, converted by CommunityUtils.getTopicList.
            return CommunityUtils.getTopicList(HouseTinkerApplicationLike.getInstance().getOkHttpApi().getTopicList(page, limit));
        }

        @Override
        protected PagingRecyclerTask.PagingTaskCallback<CommunityTopic> onCreateCallback() {
            return new PagingRecyclerTask.PagingTaskCallback<CommunityTopic>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only a refresh ends the refresh state, and it does so on failure too, so a
                    // failed refresh still finishes. Page loads need nothing here.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityTopic>> homeBalckThreadListBaseRoot) {
                    // Success is handled the same way. The list contents are left to
                    // PagingRecyclerTask and the adapter.
                    if (isRefresh) {
                        refreshHandler.loadFinished();
                    }
                }


            };
        }

    }
}
