/*
 * Shows the signed-in user's favourited forum threads in a pull-to-refresh list that loads more
 * pages as it scrolls. initData starts a BbsBindController check that requires login and binding,
 * and when it finishes the layout's manualRefresh is called. refresh(), reached through the load
 * listener given to the pull-to-refresh layout, starts a GetListTask with isRefresh true.
 * Scrolling to the end or tapping reload starts one with isRefresh false. Each task requests a
 * page of favourites, and on refresh it toggles the no-data view and ends the refresh state.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.content.Intent;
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
import com.jalrarix.newhouse.ui.community.adapter.MyPostAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.List;

public class CommunityMyFavorPostActivity extends BaseCompatActivity {
    /**
     * Created in initData; onActivityResult offers every result to it first, so results from
     * screens it launches get back to it.
     */
    private BbsBindController bbsBindController;
    /**
     * Holds only the most recently started list task, so onDestroy can cancel at most that one.
     */
    private GetListTask getListTask;
    private MyPostAdapter postAdapter;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerView;
    private View noDataLayout;
    private TextView noDataText;

    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void onPull(int state, int te, boolean a) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        // The handler returned here is the one each refresh-mode callback calls loadFinished on to
        // end the refresh state.
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, refreshListener);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        postAdapter = new MyPostAdapter(this);
        postAdapter.setLinearLayoutManager(layoutManager);
        // Follow-on pages use isRefresh false, so the callbacks below leave the no-data view and
        // the refresh handler untouched for them.
        postAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        postAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                // The adapter position is passed to getItem as given, and the thread found there
                // is opened through CommunityUtils.
                CommunityThread communityThread = postAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(CommunityMyFavorPostActivity.this, communityThread);
            }
        });
        // Reload also calls loadMoreData(false), so it retries a paging load rather than a full
        // refresh.
        postAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        recyclerView.setAdapter(postAdapter);
    }

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_community_favor_post);
    }

    @Override
    protected void initView() {
        HeadNavigateView headNavigateView = findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        initPullToRefresh();
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        noDataText = noDataLayout.findViewById(R.id.tv_nodata);
        // Empty-state prompt shown when the user has no favourited posts.
        noDataText.setText("您还未收藏过贴子，快去收藏帖子吧");
    }

    @Override
    protected void initData() {
        // onCheckFinish uses pullToRefreshLayout, so initView must already have run
        // initPullToRefresh before the check can finish.
        bbsBindController = new BbsBindController(this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckFinish() {
                pullToRefreshLayout.manualRefresh();
            }

            @Override
            public boolean needLogin() {
                // Both checks return true, so the controller must confirm login and binding before
                // the list is loaded.
                return true;
            }

            @Override
            public boolean needBind() {
                return true;
            }

            @Override
            public void startActivityForResult(Intent intent, int code) {
                // Routes the controller's launches through this activity so their results come
                // back through onActivityResult below.
                CommunityMyFavorPostActivity.this.startActivityForResult(intent, code);
            }

            @Override
            public void onCheckError(String error) {
                // Any check failure closes the screen instead of leaving an empty list.
                finish();
            }
        });
        bbsBindController.startBindProcess();
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean isRefresh) {
        // Each call builds a new task and overwrites getListTask; a task already running is not
        // cancelled here.
        getListTask = new GetListTask(this, isRefresh);
        getListTask.execute();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest task is cancelled, and one that is already cancelled is skipped.
        if (getListTask != null && !getListTask.isCancelled())
            getListTask.cancel(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the controller returns true it has handled the result, and the base class never
        // sees it.
        if (!bbsBindController.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Pages through the user's favourited threads, handing postAdapter to the base task along with
     * the refresh flag.
     */
    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        GetListTask(Context context, boolean refresh) {
            super(context, refresh, postAdapter);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                    // Failed follow-on pages change nothing here. On a failed refresh the no-data
                    // view appears only if the adapter is empty, so rows loaded earlier stay in
                    // view; for example, 12 rows shown and a failed refresh gives a count of 12 >
                    // 0, so the view stays hidden.
                    if (isRefresh) {
                        if (postAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> body) {
                    if (isRefresh) {
                        // A null body, null data and an empty list all count as empty; for
                        // example, a refresh returning 0 threads shows the no-data view, while 5
                        // threads hide it.
                        if (body != null && body.getData() != null && !body.getData().isEmpty()) {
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
        protected BaseRoot<List<CommunityThread>> onRequest(int start, int pagesize) throws Exception {
            BaseRoot<CommunityList<CommunityThread, Object>> postThreadList =
                    NewHouseApplication.getInstance().getOkHttpApi().getFavorPostThreadList(start, pagesize);
            return CommunityUtils.getThreadList(postThreadList);
        }
    }
}
