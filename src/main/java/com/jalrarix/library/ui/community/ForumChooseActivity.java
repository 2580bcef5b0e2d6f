/*
 * Lets the user pick a community forum and hands it back to the calling screen as a "forum" extra
 * with RESULT_OK, then closes. Two lists feed the choice: a paged favourites list loaded by
 * GetFavListTask into favorAdapter, and a hot list loaded in one request by GetHotTask into
 * hotForumAdapter. The pull-to-refresh listener's load() calls refresh(), which reloads both
 * lists, and initData starts that refresh programmatically. Within this file, only the hot task
 * calls refreshHandler.loadFinished(). The search button opens CommunitySearchActivity, and a
 * forum chosen there is forwarded to this screen's caller the same way.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.community.adapter.HotForumAdapter;
import com.jalrarix.library.ui.community.adapter.ModuleFavorAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.List;

import okhttp3.CacheControl;

/**
 * 版块选择
 */
public class ForumChooseActivity extends BaseCompatActivity {
    /**
     * Request code for the search screen; onActivityResult matches on it to recognise a forum
     * picked in search.
     */
    public static final int REQUEST_CODE_SEARCH_FORUM = 2001;

    private RecyclerView favRecyclerView;

    private ModuleFavorAdapter favorAdapter;
    private HotForumAdapter hotForumAdapter;
    private RecyclerView hotRecyclerView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private View layout_fav;
    private View layout_hot;
    /**
     * Holds the most recently started favourites page task; each loadMoreData call overwrites it.
     */
    private GetFavListTask getListTask;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commmunity_choose_forum);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        layout_hot = findViewById(R.id.layout_hot);
        layout_fav = findViewById(R.id.layout_fav);
        HeadNavigateViewNew headView = findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(v -> {
            finish();
        });
        // The search screen returns its pick through onActivityResult under
        // REQUEST_CODE_SEARCH_FORUM.
        headView.getBtn_right().setOnClickListener(v -> {
            startActivityForResult(CommunitySearchActivity.newIntent(this, "community_search_block", true), REQUEST_CODE_SEARCH_FORUM);
        });
        initPullToRefresh();
        initFavRecyclerView();
        initHotRecyclerView();
    }


    private void initPullToRefresh() {
        pullToRefreshLayout = findViewById(R.id.pull_to_refresh_layout);

        // load() reloads both lists; onPull ignores pull progress.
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

    private void initFavRecyclerView() {
        favRecyclerView = findViewById(R.id.id_sticky_scroll_view);
        CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(this);
        favRecyclerView.setLayoutManager(catchLinearLayoutManager);
        favorAdapter = new ModuleFavorAdapter(this);
        favorAdapter.setLinearLayoutManager(catchLinearLayoutManager);
        // Reaching the end of the list and tapping reload both fetch the next favourites page with
        // isRefresh false, so the section visibility set on refresh stays as it is.
        favorAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        // The "forum" key is the one the caller reads; the hot list and the search result return
        // their forum under the same key.
        favorAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CommunityForum item = favorAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("forum", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        favorAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        favRecyclerView.setAdapter(favorAdapter);
    }

    private void initHotRecyclerView() {
        hotRecyclerView = findViewById(R.id.hot_recycler_view);
        CatchLinearLayoutManager catchLinearLayoutManager = new CatchLinearLayoutManager(this);
        hotRecyclerView.setLayoutManager(catchLinearLayoutManager);
        hotForumAdapter = new HotForumAdapter(this);
        hotForumAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int position) {
                CommunityForum item = hotForumAdapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("forum", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        hotRecyclerView.setAdapter(hotForumAdapter);
    }

    /**
     * Starts the favourites list and the hot list without waiting for either; each task updates
     * only its own section when it completes.
     */
    private void refresh() {
        loadMoreData(true);
        new GetHotTask(this).execute();
    }

    /**
     * isRefresh is passed to the task and reaches its callbacks, which change section visibility
     * only when it is true.
     */
    private void loadMoreData(boolean isRefresh) {
        getListTask = new GetFavListTask(this, isRefresh);
        getListTask.execute();
    }


    @Override
    protected void initData() {
        // The initial load goes through the pull-to-refresh layout instead of calling refresh()
        // directly.
        pullToRefreshLayout.manualRefresh();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful search is handled; any other result leaves this screen open.
        if (requestCode == REQUEST_CODE_SEARCH_FORUM && resultCode == RESULT_OK) {
            // Expects a non-null Intent carrying a CommunityForum under "forum"; the forum is
            // re-wrapped and passed up unchanged.
            CommunityForum forum = (CommunityForum) data.getSerializableExtra("forum");
            Intent intent = new Intent();
            intent.putExtra("forum", forum);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Loads favourite forums page by page into favorAdapter; page and pageSize are supplied by
     * PagingRecyclerTask.
     */
    class GetFavListTask extends PagingRecyclerTask<CommunityForum> {
        GetFavListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, favorAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityForum>> onRequest(int page, int pageSize) throws Exception {
            HouseTinkerApplicationLike app = HouseTinkerApplicationLike.getInstance();
            // The API wraps the page in a CommunityList, and CommunityUtils.getForumList unwraps
            // it to the plain list this method returns.
            BaseRoot<CommunityList<CommunityForum, Object>> baseRoot = app.getOkHttpApi().getFavForumList(page, pageSize);
            return CommunityUtils.getForumList(baseRoot);
        }

        @Override
        protected PagingTaskCallback<CommunityForum> onCreateCallback() {
            return new PagingTaskCallback<CommunityForum>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only a failed first page hides the favourites section; a failed later page
                    // leaves the items already shown visible.
                    if (isRefresh) {
                        layout_fav.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityForum>> models) {
                    if (isRefresh) {
                        // The section and its divider to the hot list appear only when the first
                        // page has at least one forum; for example, an empty favourites list hides
                        // both.
                        if (models != null && models.getData() != null && !models.getData().isEmpty()) {
                            layout_fav.setVisibility(View.VISIBLE);
                            findViewById(R.id.hot_fav_divider).setVisibility(View.VISIBLE);
                        } else {
                            layout_fav.setVisibility(View.GONE);
                            findViewById(R.id.hot_fav_divider).setVisibility(View.GONE);
                        }
                    }
                }
            };
        }
    }


    /**
     * Fetches the hot forum list in one request, with no paging, and fills hotForumAdapter when it
     * completes.
     */
    class GetHotTask extends BaseAsyncTask<BaseRoot<List<CommunityForum>>> {
        ForumChooseActivity.GetHotTask getHotTask;

        public GetHotTask(Context context) {
            super(context);

            if (null != getHotTask) {
                getHotTask.cancel(true);
            }
            getHotTask = this;
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<List<CommunityForum>> listBaseRoot) {
            // Within this file this is the only place the pull-to-refresh is finished, so the
            // refresh ends when the hot list returns, whatever state the favourites task is in.
            if (pullToRefreshLayout.isEnableRefresh()) {
                refreshHandler.loadFinished();
            }
            getHotTask = null;
            // An exception or a null body hides the hot section; otherwise the adapter's data is
            // replaced, not appended.
            if (exception == null && listBaseRoot != null) {
                layout_hot.setVisibility(View.VISIBLE);
                hotForumAdapter.setData(listBaseRoot.getData());
                hotForumAdapter.notifyDataSetChanged();
            } else {
                layout_hot.setVisibility(View.GONE);
            }
        }

        @Override
        public BaseRoot<List<CommunityForum>> onDoInBackground() throws Exception {
            // The call is made with CacheControl.FORCE_NETWORK, and the raw BaseRoot cast adapts
            // the call's body to getForumList's parameter type.
            return getForumList((BaseRoot) RetrofitSingleton.create(CommunityUrlService.class).getHotForumList()
                    .execute(CacheControl.FORCE_NETWORK).body());
        }

        /**
         * Copies result and msg and replaces the CommunityList wrapper with its inner list; a null
         * input gives null, and a missing data field leaves the new root's data unset.
         */
        private BaseRoot<List<CommunityForum>> getForumList(BaseRoot<CommunityList<CommunityForum, Object>> baseRoot) {
            if (baseRoot == null) return null;
            BaseRoot<List<CommunityForum>> newRoot = new BaseRoot<>();
            newRoot.setResult(baseRoot.getResult());
            newRoot.setMsg(baseRoot.getMsg());
            if (baseRoot.getData() != null) {
                newRoot.setData(baseRoot.getData().getList());
            }
            return newRoot;
        }
    }

}
