/*
 * Lists the forum threads the user either published or replied to, choosing between them with a
 * string intent extra. The value is read into postType once and then drives the title, the
 * empty-state text and which endpoint GetListTask calls. A BbsBindController check that requires
 * login and binding must finish before the first pull-to-refresh load. Pull-to-refresh runs the
 * task with refresh=true; load-more and reload run it with refresh=false. The task's callback sets
 * the empty-state view and ends the refresh only for refresh loads.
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
 * 我发布或参与的帖子
 */
public class CommunityMyPostActivity extends BaseCompatActivity {

    /**
     * Intent extra key whose value chooses which list this screen shows; preparedCreate reads it
     * into postType.
     */
    public static final String MY_POST_TYPE = "my_post_type";

    /**
     * Only this value selects published threads; every other value, null included, takes the reply
     * branch in initView and onRequest.
     */
    public static final String MY_POST_PUBLISH = "my_post_publish";

    public static final String MY_POST_REPLY = "my_post_reply";

    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerView;
    private MyPostAdapter postAdapter;
    private View noDataLayout;
    private TextView noDataText;

    /**
     * Only the latest task is kept; each new load overwrites it, and onDestroy cancels what it
     * holds then.
     */
    private GetListTask getListTask;
    private BbsBindController bbsBindController;

    private String postType;

    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);

        // The pull listener's load() runs refresh(); onPull is deliberately a no-op.
        LoadStateListener stateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int y, int totalOffset, boolean isHeader) {

            }
        };
        // Callbacks call loadFinished on this handler to end the refresh state.
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, stateListener);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.pull_to_refresh_content);

        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);

        postAdapter = new MyPostAdapter(this);
        postAdapter.setLinearLayoutManager(linearLayoutManager);
        // Load-more and reload pass refresh=false, so the callback leaves the empty-state view and
        // refresh state untouched for them.
        postAdapter.setOnLoadMoreListener(() -> loadMoreData(false));
        postAdapter.setOnItemClickListener(position -> {
            // The tapped row's thread is read back from the adapter by position before opening it.
            CommunityThread communityThread = postAdapter.getItem(position);
            CommunityUtils.jumpToPostActivity(CommunityMyPostActivity.this, communityThread);
        });
        postAdapter.setOnReloadListener(() -> loadMoreData(false));

        recyclerView.setAdapter(postAdapter);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_publish);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        // If the intent lacks the extra this is null, which the equals test below treats as the
        // reply case.
        postType = getIntent().getStringExtra(MY_POST_TYPE);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew hnvn = findViewById(R.id.head_view);

        hnvn.getBtn_left().setOnClickListener(v -> finish());

        initPullToRefresh();
        initRecyclerView();

        noDataLayout = findViewById(R.id.no_data_layout);
        // Looked up inside noDataLayout so the id resolves within the empty-state view.
        noDataText = (TextView) noDataLayout.findViewById(R.id.tv_nodata);

        // Uses the same test as onRequest. For example, "my_post_publish" shows publish wording
        // and fetches getPostThreadList, while "my_post_reply" or null shows reply wording and
        // fetches getReplyPostList.
        if (MY_POST_PUBLISH.equals(postType)) {
            hnvn.setTvTitleText("我发布的帖子");
            noDataText.setText("您还未发过帖，快去发帖吧");
        } else {
            hnvn.setTvTitleText("我参与的帖子");
            noDataText.setText("您还未参与回复过帖子，快去回复吧");
        }
    }

    @Override
    protected void initData() {
        // Both requirement methods return true, so a logged-in and bound account is needed; a
        // failed check closes the screen without using msg.
        bbsBindController = new BbsBindController(this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckFinish() {
                // This is the only place here that asks for the first load, and it happens only
                // after the check succeeds.
                pullToRefreshLayout.manualRefresh();
            }

            @Override
            public void startActivityForResult(Intent intent, int code) {
                // Starting screens from the activity routes their results back through
                // onActivityResult, where the controller inspects them.
                CommunityMyPostActivity.this.startActivityForResult(intent, code);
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
        // Same task as load-more but with refresh=true, which the callback needs to update the
        // empty state.
        loadMoreData(true);
    }

    private void loadMoreData(boolean refresh) {
        getListTask = new GetListTask(this, refresh);
        getListTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the stored task unless it is already cancelled.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Only events whose pageId equals this class's simple name and whose flag is 8001 are
        // passed to the controller.
        if (event.pageId.equals(getClass().getSimpleName())) {
            if (event.flag == 8001) {
                bbsBindController.loginSuccess();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When the controller reports the result as its own, super is not called.
        if (bbsBindController.onActivityResult(requestCode, resultCode, data)) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        GetListTask(Context context, boolean refresh) {
            // The adapter goes to the base task, which also supplies page and size to onRequest.
            super(context, refresh, postAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int size) throws Exception {
            BaseRoot<CommunityList<CommunityThread, Object>> result;
            if (MY_POST_PUBLISH.equals(postType)) {
                // The chain to the session key has no null checks, so it relies on the bind check
                // having set up the forum user.
                String s_key = UserProfile.instance().getBBSUser().getUser().getSession_key();
                // Blocking execute with okhttp's FORCE_NETWORK cache control; both branches differ
                // only in the endpoint, and exceptions propagate out of onRequest.
                result = RetrofitSingleton.create(CommunityUrlService.class).getPostThreadList(s_key, page, size).execute(CacheControl.FORCE_NETWORK).body();
            } else {
                String s_key = UserProfile.instance().getBBSUser().getUser().getSession_key();
                result = RetrofitSingleton.create(CommunityUrlService.class).getReplyPostList(s_key, page, size).execute(CacheControl.FORCE_NETWORK).body();
            }

            // Converts the response wrapper into the BaseRoot of threads the paging task consumes.
            return CommunityUtils.getThreadList(result);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean refresh, Exception e) {
                    // A failed refresh shows the empty view only if the adapter holds no items: 4
                    // items keep it hidden, 0 shows it.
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
                    // Null rootList, null data or an empty list each show the empty view; a
                    // non-empty list hides it. loadFinished follows on every refresh path.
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
