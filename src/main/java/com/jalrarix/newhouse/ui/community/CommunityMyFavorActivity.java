/*
 * Lists the signed-in user's favourite forums in a paged RecyclerView with pull to refresh. Before
 * anything loads, BbsBindController has to confirm login and account binding; only then is a
 * refresh started. Pull to refresh starts a task at page one, while load-more and reload continue
 * paging. A long press offers deletion through FavForumActivity; when that succeeds, the list
 * refreshes and a broadcast tells other screens that favourites changed.
 */
package com.jalrarix.newhouse.ui.community;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import com.jalrarix.newhouse.ui.community.adapter.ModuleFavorAdapter;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;

import java.util.List;

public class CommunityMyFavorActivity extends BaseCompatActivity {
    private static final String TAG = "CommunityMyFavorActivity";

    private RecyclerView recyclerView;
    private ModuleFavorAdapter favorAdapter;
    private View noDataLayout;

    private RefreshHandler refreshHandler;
    private GetListTask getListTask;

    private BbsBindController bbsBindController;

    /**
     * Same request code value that CommunityModuleFragment uses for FavForumActivity.
     */
    private final int REQUEST_CODE_FAV = 2001;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_favor);
    }

    @Override
    protected void initView() {
        HeadNavigateView headNavigateView = (HeadNavigateView) findViewById(R.id.head_view);
        headNavigateView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initPullToRefresh();
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        TextView tv_noData = (TextView) noDataLayout.findViewById(R.id.tv_nodata);
        tv_noData.setText("暂无收藏的版块");
    }

    @Override
    protected void initData() {
        // Both login and binding are required. The first refresh runs only after the check passes,
        // and a failed check closes the screen.
        bbsBindController = new BbsBindController(this, new BbsBindController.CheckCallback() {
            @Override
            public void onCheckFinish() {
                // Goes through the refresh handler, so the pull-to-refresh header shows and the
                // load starts via the listener's load callback.
                refreshHandler.manualRefresh();
            }

            @Override
            public boolean needLogin() {
                return true;
            }

            @Override
            public boolean needBind() {
                return true;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                CommunityMyFavorActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onCheckError(String cause) {
                finish();
            }
        });
        bbsBindController.startBindProcess();
    }

    private void initPullToRefresh() {
        PullToRefreshLayout pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                // A pull starts a fresh load from the first page.
                refresh();
            }

            @Override
            public void onPull(int howHeigh, int keepHeigh, boolean isReachKeep) {
                // 不处理
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, loadStateListener);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        final CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(CommunityMyFavorActivity.this);
        recyclerView.setLayoutManager(layoutManager);
        favorAdapter = new ModuleFavorAdapter(this);
        favorAdapter.setLinearLayoutManager(layoutManager);
        favorAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more and reload both continue paging rather than starting over.
                loadMoreData(false);
            }
        });
        favorAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityForum communityForum = (CommunityForum) favorAdapter.getItem(position);
                CommunityUtils.jumpToForumActivity(CommunityMyFavorActivity.this, communityForum);
            }
        });
        favorAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        favorAdapter.setOnItemLongClickListener(new RecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                CommunityForum communityForum = (CommunityForum) favorAdapter.getItem(position);
                final String forumId = communityForum.getForumid();
                String[] items = new String[]{"删除"};
                // One-item menu; choosing "删除" (delete) starts removal of the pressed forum.
                new AlertDialog.Builder(CommunityMyFavorActivity.this).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deleteFav(forumId);
                    }
                }).create().show();
            }
        });

        recyclerView.setAdapter(favorAdapter);
    }

    private void deleteFav(String forumId) {
        Intent intent = new Intent(this, FavForumActivity.class);
        intent.putExtra("forum_id", forumId);
        // "1" is the same value CommunityModuleFragment passes for a forum that is already
        // favourited, so FavForumActivity receives it as a current favourite.
        intent.putExtra("fav_state", "1");
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean isRefresh) {
        // Each call replaces the stored task; only the latest one is cancelled in onDestroy.
        getListTask = new GetListTask(this, isRefresh);
        getListTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_FAV:
                if(resultCode == Activity.RESULT_OK) {
                    refreshHandler.manualRefresh();
                    Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV");
                    // Sent without a "from" extra, so CommunityModuleFragment's receiver does not
                    // skip it and reloads its module.
                    sendBroadcast(intent);
                }
                break;
            default:
                // Other request codes go to the bind controller first and reach the superclass
                // only if the controller does not handle them.
                if (!bbsBindController.onActivityResult(requestCode, resultCode, data)) {
                    super.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    /**
     * Paged loader bound to favorAdapter. isRefresh tells a first-page reload apart from a
     * next-page fetch.
     */
    class GetListTask extends PagingRecyclerTask<CommunityForum> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, favorAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityForum>> onRequest(int page, int page_size) throws Exception {
            // Fetches one page of favourites and converts the wrapped response to a plain forum
            // list.
            BaseRoot<CommunityList<CommunityForum, Object>> baseRoot = NewHouseApplication.getInstance().getOkHttpApi().getFavForumList(page, page_size);
            return CommunityUtils.getForumList(baseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityForum> onCreateCallback() {
            return new PagingTaskCallback<CommunityForum>() {
                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                  // Only a refresh updates the empty view and ends the refresh animation. A failed
                  // load-more leaves the screen as it is, and the empty view is shown only if the
                  // adapter has no rows.
                  if(isRefresh) {
                      // 来自刷新
                      if(favorAdapter.getAdapterItemCount() > 0) {
                          noDataLayout.setVisibility(View.GONE);
                      } else {
                          noDataLayout.setVisibility(View.VISIBLE);
                      }
                      refreshHandler.loadFinished();
                  }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityForum>> baseRoot) {
                    // Same handling as a failed refresh: the empty view follows the adapter's row
                    // count, and load-more results do not change it.
                    if(isRefresh) {
                        // 来自刷新
                        if(favorAdapter.getAdapterItemCount() > 0) {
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
