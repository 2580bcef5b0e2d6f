/*
 * Shows the forums matching a keyword passed in the "keyword" extra, as a paged list with
 * pull-to-refresh and a no-results view. Refresh and load-more both go through loadMoreData, which
 * starts a ThreadSearchTask that calls searchForum with the keyword and feeds listAdapter. Tapping
 * a row opens that forum. Tapping its favourite button opens FavForumActivity for a result, after
 * a confirmation dialog when the forum is already favourited. When that screen reports success,
 * the list reloads from the first page and a community-favourite broadcast is sent.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.ForumSearchListAdapter;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;

import java.util.List;

/**
 * 版块搜索结果列表
 */
public class ForumSearchListActivity extends BaseCompatActivity {
    /**
     * Intent extra key read in preparedCreate; whoever starts this screen supplies the search
     * keyword under it.
     */
    public static final String INTENT_KEYWORD = "keyword";
    private RecyclerView recyclerView;
    private ForumSearchListAdapter listAdapter;
    /**
     * Holds only the most recently started search task.
     */
    private ThreadSearchTask searchTask;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private View noDataLayout;
    /**
     * Request code for FavForumActivity, matched in onActivityResult.
     */
    private static final int REQUEST_CODE_FAV = 2001;
    private String keyword;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_forum_search_list);
        // Read once at creation, so every page request, including later refreshes, searches with
        // this same keyword.
        keyword = getIntent().getStringExtra(INTENT_KEYWORD);
    }

    @Override
    protected void initView() {
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initPullToRefresh();
        initRecyclerView();

        noDataLayout = findViewById(R.id.no_data_layout);
        // The shared no-data layout's text is replaced with a no-search-results message; the task
        // callbacks set its visibility.
        TextView tv_nodata = (TextView) noDataLayout.findViewById(R.id.tv_nodata);
        tv_nodata.setText("暂无搜索结果");
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void onPull(int currentPos, int maxY, boolean isUp) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this,
                pullToRefreshLayout, refreshListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);

        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        listAdapter = new ForumSearchListAdapter(this);
        listAdapter.setLinearLayoutManager(linearLayoutManager);
        // Further pages and retries after a failed page both load the next page without clearing
        // the list (isRefresh false).
        listAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int holderPosition) {
                CommunityForum data = listAdapter.getItem(holderPosition);
                // The tapped forum is opened through CommunityUtils rather than returned to a
                // caller, and this screen stays open underneath.
                CommunityUtils.jumpToForumActivity(ForumSearchListActivity.this, data);
            }
        });
        listAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        listAdapter.setOnFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter must tag each favourite button with its Integer position; the cast
                // unboxes it, so a missing or non-Integer tag would throw.
                int position = (int) v.getTag();
                final CommunityForum forum = listAdapter.getItem(position);
                // A fav value of "1" counts as favourited and asks for confirmation first. Any
                // other value, including null, opens the favourite screen directly, since equals
                // is called on the literal. The negative button does nothing.
                if ("1".equals(forum.getFav())) {
                    CustomDialogUtil.showCustomerDialog(ForumSearchListActivity.this, "是否取消收藏？", "确认", "取消", new ConfirmDialogListener() {
                        @Override
                        public void onPositive(DialogInterface dialogInterface) {
                            callFavActivity(forum);
                        }

                        @Override
                        public void onNegative(DialogInterface dialogInterface) {

                        }
                    });
                } else {
                    callFavActivity(forum);
                }
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Passes the forum id and its current fav value as extras and waits for a result under
     * REQUEST_CODE_FAV.
     */
    private void callFavActivity(CommunityForum forum) {
        Intent intent = new Intent(this, FavForumActivity.class);
        intent.putExtra("forum_id", forum.getForumid());
        intent.putExtra("fav_state", forum.getFav());
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    @Override
    protected void initData() {
        // The refresh is posted to the layout's queue instead of run at once, and it is skipped if
        // the activity is already finishing by the time it runs.
        pullToRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    pullToRefreshLayout.manualRefresh();
                }
            }
        });
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean isRefresh) {
        searchTask = new ThreadSearchTask(this, isRefresh);
        searchTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // After a successful favourite change, the list reloads from the first page and a
            // broadcast with the community-favourite action is sent.
            case REQUEST_CODE_FAV:
                if (resultCode == RESULT_OK) {
                    refresh();
                    sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));
                }
                break;
            // Other request codes fall through to the base class; REQUEST_CODE_FAV is handled here
            // without calling super.
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    /**
     * Paging task bound to listAdapter: the PagingRecyclerTask base supplies the page number and
     * size to onRequest and reports through the callback built in onCreateCallback.
     */
    class ThreadSearchTask extends PagingRecyclerTask<CommunityForum> {

        ThreadSearchTask(Context context, boolean isRefresh) {
            super(context, isRefresh, listAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityForum>> onRequest(int pageNumber, int pageSize) throws Exception {
            BaseRoot<CommunityList<CommunityForum, Object>> communityListBaseRoot =
                    NewHouseApplication.getInstance().getOkHttpApi().searchForum(keyword, pageNumber, pageSize);
            return CommunityUtils.getForumList(communityListBaseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityForum> onCreateCallback() {
            return new PagingTaskCallback<CommunityForum>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // For a first page, the no-results view is shown only when the adapter holds
                    // no items at callback time, and the pull indicator is closed. Later pages
                    // leave both alone. A failed refresh that still has earlier items keeps the
                    // list and hides the view.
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
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityForum>> root) {
                    // Same rule as onFailed, so success and failure leave the screen in the same
                    // state for a given item count; a result that leaves the adapter with zero
                    // items shows the no-results text.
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
