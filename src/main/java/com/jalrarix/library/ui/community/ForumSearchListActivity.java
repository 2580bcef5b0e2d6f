/*
 * Shows the forums that match a search keyword, received as the "keyword" extra, in a paged
 * pull-to-refresh list loaded by ThreadSearchTask. Tapping a row opens that forum through
 * CommunityUtils.jumpToForumActivity. Tapping a row's favourite control opens FavForumActivity for
 * a result, passing the forum id and its current state, and asks for confirmation first when the
 * forum is already a favourite. A RESULT_OK return reloads the search from the start and
 * broadcasts that favourites changed. On each refresh, an empty-results view is toggled based on
 * how many items the adapter holds.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.ForumSearchListAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;

import java.util.List;

public class ForumSearchListActivity extends BaseCompatActivity {
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private RefreshHandler refreshHandler;

    /**
     * Extra key that callers use to pass the search text.
     */
    public static final String INTENT_KEYWORD = "keyword";

    /**
     * Null when the caller passes no keyword; it is sent to searchForum unchanged for every page.
     */
    private String keyword;
    private ForumSearchListAdapter listAdapter;
    private View noDataLayout;
    /**
     * Most recently started search task, overwritten on each load.
     */
    private ThreadSearchTask searchTask;

    /**
     * Handled by onActivityResult itself; any other request code is passed to the superclass.
     */
    private static final int REQUEST_CODE_FAV = 2001;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_forum_search_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        keyword = getIntent().getStringExtra(INTENT_KEYWORD);
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> {
            finish();
        });

        initPullToRefresh();
        initRecyclerView();

        noDataLayout = findViewById(R.id.no_data_layout);
        TextView textView = noDataLayout.findViewById(R.id.tv_nodata);
        // The shared empty view's text is replaced with a no-search-results message.
        textView.setText("暂无搜索结果");
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);

        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int state, int distance, boolean released) {

            }
        };

        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener);
    }

    private void initRecyclerView() {
        recyclerView = findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(catchLinearLayoutManager);
        listAdapter = new ForumSearchListAdapter(this);
        listAdapter.setLinearLayoutManager(catchLinearLayoutManager);
        // Both the next-page and reload triggers pass isRefresh false, so the callbacks leave the
        // empty view and the refresh state alone.
        listAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        listAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityForum item = listAdapter.getItem(position);
                CommunityUtils.jumpToForumActivity(ForumSearchListActivity.this, item);
            }
        });
        listAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });

        // The adapter must store each row's position as an Integer tag on the clicked view; a
        // missing or non-Integer tag fails the cast.
        listAdapter.setOnFavListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();

                CommunityForum item = listAdapter.getItem(position);

                // "1" marks an existing favourite, so removing it needs confirmation; any other
                // value, including null, goes straight to FavForumActivity.
                if ("1".equals(item.getFav())) {
                    //取消收藏
                    CustomDialogUtil.showCustomerDialog(
                            ForumSearchListActivity.this,
                            "是否取消收藏？",
                            "确认",
                            "取消",
                            new ConfirmDialogListener() {
                                @Override
                                public void onPositive(DialogInterface dialog) {
                                    callFavActivity(item);
                                }

                                // Declining the dialog does nothing and keeps the current
                                // favourite state.
                                @Override
                                public void onNegative(DialogInterface dialog) {

                                }
                            });
                } else {
                    callFavActivity(item);
                }
            }
        });

        recyclerView.setAdapter(listAdapter);
    }

    /**
     * FavForumActivity receives the forum id and the current favourite value, and its RESULT_OK
     * triggers the reload in onActivityResult.
     */
    private void callFavActivity(CommunityForum item) {
        Intent intent = new Intent(this, FavForumActivity.class);
        intent.putExtra("forum_id", item.getForumid());
        intent.putExtra("fav_state", item.getFav());
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    @Override
    protected void initData() {
        // The refresh runs later from the view's message queue and is skipped if the activity is
        // already finishing by then.
        pullToRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    pullToRefreshLayout.manualRefresh();
                }

            }
        });
    }

    /**
     * Only the search list reloads here, since this screen has a single list.
     */
    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean isRefresh) {
        searchTask = new ThreadSearchTask(this, isRefresh);
        searchTask.execute();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_FAV == requestCode) {
            // A favourite change can alter the flags shown in the rows, so the search restarts
            // from the first page and other screens are notified through the broadcast action.
            if (resultCode == RESULT_OK) {
                refresh();
                //通知收藏变化
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));

            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Loads one page of search results for the current keyword into listAdapter.
     */
    class ThreadSearchTask extends PagingRecyclerTask<CommunityForum> {

        ThreadSearchTask(Context context, boolean isRefresh) {
            super(context, isRefresh, listAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityForum>> onRequest(int page, int pageSize) throws Exception {
            HouseTinkerApplicationLike app = HouseTinkerApplicationLike.getInstance();
            // Results arrive wrapped in a CommunityList and are unwrapped to a plain list by
            // CommunityUtils.getForumList.
            BaseRoot<CommunityList<CommunityForum, Object>> baseRoot = app.getOkHttpApi().searchForum(keyword, page, pageSize);
            return CommunityUtils.getForumList(baseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityForum> onCreateCallback() {
            return new PagingTaskCallback<CommunityForum>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // The count is read from the adapter, not from the response, so the empty view
                    // reflects whatever rows the adapter holds after the request.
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
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityForum>> models) {
                    // Unlike the favourites screen, this callback finishes the pull-to-refresh
                    // itself on both success and failure.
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
