/*
 * Shows the signed-in user's favourited forum threads in a pull-to-refresh list. initData starts a
 * BbsBindController check that demands both login and a bound forum account. When the check
 * finishes it asks the pull-to-refresh layout for a manual refresh. Pulling runs GetListTask with
 * refresh=true, while the adapter's load-more and reload run the same task with refresh=false.
 * GetListTask fetches each page with the forum session key, and its callback sets the empty-state
 * layout and ends the refresh only for refresh loads. Login events and activity results go to the
 * controller so the check can resume after the user returns.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.MyPostAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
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

/**
 * 我收藏的帖子
 */
public class CommunityMyFavorPostActivity extends BaseCompatActivity {

    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerView;
    private MyPostAdapter postAdapter;
    private View noDataLayout;
    private TextView noDataText;

    /**
     * Holds only the most recently started task; each load replaces it, and onDestroy cancels
     * whatever it holds then.
     */
    private GetListTask getListTask;
    /**
     * Assigned in initData; onLogin and onActivityResult dereference it, so they depend on
     * initData having run.
     */
    private BbsBindController bbsBindController;

    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);

        // A pull calls load(), which goes through refresh() to start a refresh=true task; onPull
        // is empty, so pull distance does nothing here.
        LoadStateListener stateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int y, int totalOffset, boolean isHeader) {

            }
        };
        // The returned handler is what both task callbacks call loadFinished on to end the refresh
        // state.
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, stateListener);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.pull_to_refresh_content);

        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        postAdapter = new MyPostAdapter(this);
        postAdapter.setLinearLayoutManager(linearLayoutManager);
        // Load-more and the adapter's reload both pass refresh=false, so the callback skips the
        // empty-state and loadFinished handling that only refresh loads get.
        postAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        postAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The thread is taken from the adapter at the clicked position, so the screen
                // opened matches what that row shows.
                CommunityThread communityThread = postAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(CommunityMyFavorPostActivity.this, communityThread);
            }
        });
        postAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });

        recyclerView.setAdapter(postAdapter);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // initView looks up its views by id in this layout, so it depends on this call having run
        // first.
        setContentView(R.layout.activity_community_favor_post);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew hnvn = findViewById(R.id.head_view);

        hnvn.getBtn_left().setOnClickListener(v -> finish());

        initPullToRefresh();
        initRecyclerView();

        noDataLayout = findViewById(R.id.no_data_layout);
        // The text view is looked up inside noDataLayout, so the id is resolved within the
        // empty-state view only.
        noDataText = (TextView) noDataLayout.findViewById(R.id.tv_nodata);

        noDataText.setText("您还未收藏过贴子，快去收藏帖子吧");
    }

    @Override
    protected void initData() {
        // needBind and needLogin both return true, so the controller requires a logged-in, bound
        // account; onCheckError ignores msg and closes the screen.
        bbsBindController = new BbsBindController(this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckFinish() {
                // No other code in this activity asks for the first load; it is requested here
                // once the check finishes.
                pullToRefreshLayout.manualRefresh();
            }

            @Override
            public void startActivityForResult(Intent intent, int code) {
                // Lets the controller start screens from this activity, so their results return
                // through onActivityResult below.
                CommunityMyFavorPostActivity.this.startActivityForResult(intent, code);
            }

            @Override
            public void onCheckError(String msg) {
                finish();
            }

            @Override
            public boolean needBind() {
                return true;
            }

            @Override
            public boolean needLogin() {
                return true;
            }
        });

        bbsBindController.startBindProcess();
    }

    private void refresh() {
        // A refresh is the same task with refresh=true; the callback uses that flag to set the
        // empty state and end the refresh.
        loadMoreData(true);
    }

    private void loadMoreData(boolean refresh) {
        // Each call builds a new task and replaces the stored reference.
        getListTask = new GetListTask(this, refresh);
        getListTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the stored task only if it is not already cancelled.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Events are matched by pageId against this class's simple name, and only flag 8001
        // reaches the controller; events for other pages are ignored.
        if (event.pageId.equals(getClass().getSimpleName())) {
            if (event.flag == 8001) {
                bbsBindController.loginSuccess();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees results first; when it returns true it has handled them and the base
        // class is skipped.
        if (bbsBindController.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        GetListTask(Context context, boolean refresh) {
            // page and size in onRequest are supplied by the base task, which also receives the
            // adapter; this class provides only the request and the callback.
            super(context, refresh, postAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int size) throws Exception {
            // getBBSUser() and getUser() are dereferenced without checks, so this relies on the
            // bind check having set up the forum user.
            String s_key = UserProfile.instance().getBBSUser().getUser().getSession_key();
            // Runs a blocking execute inside the task with okhttp's FORCE_NETWORK cache control;
            // any exception propagates out of onRequest.
            BaseRoot<CommunityList<CommunityThread, Object>> result = RetrofitSingleton.
                    create(CommunityUrlService.class).getFavorPostThreadList(s_key, page, size).execute(CacheControl.FORCE_NETWORK).body();

            // Turns the response wrapper into the BaseRoot of threads that the paging task works
            // with.
            return CommunityUtils.getThreadList(result);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean refresh, Exception e) {
                    // After a failed refresh the empty view follows what the adapter still holds:
                    // 5 items keep it hidden, 0 shows it. Failed load-more calls change nothing
                    // here.
                    if (refresh) {
                        if (postAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean refresh, BaseRoot<List<CommunityThread>> rootList) {
                    // The empty view shows when rootList is null, its data is null, or the list is
                    // empty. For example, 3 threads hide it. loadFinished runs on every refresh
                    // path.
                    if (refresh) {
                        if (rootList != null) {
                            if (rootList.getData() != null && !rootList.getData().isEmpty()) {
                                noDataLayout.setVisibility(View.GONE);
                            } else {
                                noDataLayout.setVisibility(View.VISIBLE);
                            }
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
