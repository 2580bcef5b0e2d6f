/*
 * Shows the user's favourite boards in a paged, pull-to-refresh list. initData first runs
 * BbsBindController, which requires login and binding; only when it finishes does the first
 * refresh start, and a check error closes the screen. Refresh and load-more both run GetListTask,
 * which fills favorAdapter page by page. Long-pressing an item offers deletion through
 * FavForumActivity; a successful result refreshes the list and broadcasts the favourite change so
 * other screens reload.
 */
package com.jalrarix.library.ui.community;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.ModuleFavorAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;

import java.util.List;

/**
 * 我的收藏
 */

public class CommunityMyFavorActivity extends BaseCompatActivity {

    private RecyclerView recyclerView;
    private ModuleFavorAdapter favorAdapter;
    private static final String TAG = CommunityMyFavorActivity.class.getSimpleName();

    private View noDataLayout;
    /**
     * Drives the pull-to-refresh layout; manualRefresh ends up in load(), which is a full reload
     * from the first page.
     */
    private RefreshHandler refreshHandler;
    /**
     * The most recent load task, kept so that onDestroy can cancel it.
     */
    private GetListTask getListTask;
    /**
     * The same value CommunityModuleFragment uses for FavForumActivity results.
     */
    private final int REQUEST_CODE_FAV = 2001;
    private BbsBindController bbsBindController;
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_community_favor);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        ((HeadNavigateViewNew) findViewById(R.id.head_view))
                .getBtn_left()
                .setOnClickListener(view -> CommunityMyFavorActivity.this.finish());


        initPullToRefresh();
        initRecyclerView();
        noDataLayout = findViewById(R.id.no_data_layout);
        ((TextView) noDataLayout.findViewById(R.id.tv_nodata)).setText("暂无收藏的版块");
    }

    @Override
    protected void initData() {
        String fromScene = getIntent()!=null ? getIntent().getStringExtra("intent_login_from_scene") : null;
        // Both checks are required; the controller's activity results and login events reach it
        // through onActivityResult and onLogin.
        bbsBindController = new BbsBindController(this, fromScene, new BbsBindController.CheckCallback() {
            @Override
            public boolean needLogin() {
                return true;
            }

            @Override
            public boolean needBind() {
                return true;
            }

            @Override
            public void onCheckFinish() {
                // The first data load waits until login and binding are confirmed.
                refreshHandler.manualRefresh();
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                CommunityMyFavorActivity.this.startActivityForResult(intent, requestCode);
            }

            @Override
            public void onCheckError(String message) {
                CommunityMyFavorActivity.this.finish();
            }
        });
        bbsBindController.startBindProcess();
    }

    private void initPullToRefresh() {
        refreshHandler = RefreshUtils.createCommonRefresh(this, (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout), new LoadStateListener() {
            @Override
            public void onPull(int state, int percent, boolean reachMax) {

            }
            @Override
            public void load() {
                refresh();
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.pull_to_refresh_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        favorAdapter = new ModuleFavorAdapter(this);
        favorAdapter.setLinearLayoutManager(layoutManager);
        // Load-more and reload after a failed page both continue paging rather than restarting
        // from the first page.
        favorAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });

        favorAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityForum forum = favorAdapter.getItem(position);
                CommunityUtils.jumpToForumActivity(CommunityMyFavorActivity.this, forum);
            }
        });

        favorAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });

        // Offers a single "删除" option, which removes the board from favourites.
        favorAdapter.setOnItemLongClickListener(new RecyclerAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(int position) {
                final String forumId = favorAdapter.getItem(position).getForumid();
                String []items = new String[]{
                    "删除"
                };
                AlertDialog alertDialog = new AlertDialog.Builder(CommunityMyFavorActivity.this)
                            .setItems(items, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteFav(forumId);
                                }
                            }).create();
                alertDialog.show();
            }
        });
        recyclerView.setAdapter(favorAdapter);
    }

    /**
     * Sends fav_state "1", the current state of any listed favourite, so FavForumActivity turns it
     * off.
     */
    private void deleteFav(String forumId){
        Intent intent = new Intent(this, FavForumActivity.class);
        intent.putExtra("forum_id", forumId);
        intent.putExtra("fav_state", "1");
        startActivityForResult(intent, REQUEST_CODE_FAV);
    }

    private void refresh() {
        loadMoreData(true);
    }

    /**
     * When isRefresh is true the task restarts from the first page; when it is false the task
     * loads the next page.
     */
    private void loadMoreData(boolean isRefresh) {
        getListTask = new GetListTask(this, isRefresh);
        getListTask.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Favourite results are handled first and always consumed, whatever the result code.
        if(requestCode == REQUEST_CODE_FAV){
            if(resultCode == RESULT_OK){
                refreshHandler.manualRefresh();
                // Sent without a "from" extra, so CommunityModuleFragment's receiver reloads its
                // list.
                sendBroadcast(new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));
            }
            return;
        }

        // Other results go to the bind controller first, and anything it does not consume goes to
        // the superclass.
        if(bbsBindController.onActivityResult(requestCode, resultCode, data)){
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLogin(OnLogin onLogin) {
        super.onLogin(onLogin);
        // Only login events raised for this screen with flag 8001 resume the bind process.
        if(onLogin.pageId.equals(getClass().getSimpleName()) && onLogin.flag == 8001){
            bbsBindController.loginSuccess();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(getListTask != null  && !getListTask.isCancelled()){
            getListTask.cancel(true);
        }
    }

    /**
     * Pages the favourite list into favorAdapter through the adapter passed to the superclass.
     */
    class GetListTask extends PagingRecyclerTask<CommunityForum> {

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, favorAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityForum>> onRequest(int pageIndex, int pageSize) throws Exception {
            return CommunityUtils.getForumList(HouseTinkerApplicationLike.getInstance().getOkHttpApi().getFavForumList(pageIndex, pageSize));
        }

        @Override
        protected PagingTaskCallback<CommunityForum> onCreateCallback() {
            return new PagingTaskCallback<CommunityForum>() {


                @Override
                public void onFailed(boolean isRefresh, Exception exception) {
                    // After a refresh, the empty view follows the adapter's item count and the
                    // pull gesture is finished; load-more failures change neither.
                    if(isRefresh){
                        if(favorAdapter.getAdapterItemCount() > 0){
                            noDataLayout.setVisibility(View.GONE);
                        }else{
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityForum>> result) {
                    // Successful refreshes are handled the same way as failed ones, so the empty
                    // state depends only on what the adapter now holds.
                    if(isRefresh){
                        if(favorAdapter.getAdapterItemCount() > 0){
                            noDataLayout.setVisibility(View.GONE);
                        }else{
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }
    }
}
