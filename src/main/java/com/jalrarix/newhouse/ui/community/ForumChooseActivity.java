/*
 * Lets the user pick a community forum and hands it back to the caller. Tapping an entry in the
 * favourites list or the hot list, or getting a result back from the search screen, puts the
 * chosen CommunityForum under the "forum" extra, sets RESULT_OK and finishes. A pull-to-refresh
 * load, which initData requests through manualRefresh, runs refresh. That starts a first-page
 * GetFavListTask and a GetHotTask. Favourites are paged through favorAdapter, which asks for
 * further pages via loadMoreData(false), while hot forums arrive in one request. The task
 * callbacks show or hide the two sections depending on what came back.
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
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.BaseCompatActivity;
import com.jalrarix.newhouse.ui.adapter.NormalRecyclerAdapter;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.HotForumAdapter;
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

public class ForumChooseActivity extends BaseCompatActivity {
    /**
     * Section containers whose visibility the task callbacks toggle: layout_hot follows the
     * hot-list result, and layout_fav follows the first favourites page.
     */
    private View layout_hot, layout_fav;
    private RecyclerView favRecyclerView, hotRecyclerView;
    private PullToRefreshLayout pullToRefreshLayout;
    private ModuleFavorAdapter favorAdapter;
    private HotForumAdapter hotForumAdapter;
    /**
     * Created by RefreshUtils for the pull layout; GetHotTask calls loadFinished on it to end the
     * refresh.
     */
    private RefreshHandler refreshHandler;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_commmunity_choose_forum);
    }

    @Override
    protected void initView() {
        layout_hot = findViewById(R.id.layout_hot);
        layout_fav = findViewById(R.id.layout_fav);
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The right header button opens the forum search screen for a result; the forum it returns
        // is forwarded in onActivityResult under REQUEST_CODE_SEARCH_FORUM.
        head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CommunitySearchActivity.newIntent(ForumChooseActivity.this, "community_search_block", true);
                startActivityForResult(intent, REQUEST_CODE_SEARCH_FORUM);
            }
        });
        // These set the fields that refresh and both tasks use, so they must run before any
        // refresh starts.
        initPullToRefresh();
        initFavRecyclerView();
        initHotRecyclerView();
    }

    private void initPullToRefresh() {
        pullToRefreshLayout = (PullToRefreshLayout) findViewById(R.id.pull_to_refresh_layout);
        // onPull is left empty; only load matters here, and it restarts both lists via refresh.
        LoadStateListener refreshListener = new LoadStateListener() {
            @Override
            public void onPull(int currentPos, int maxY, boolean isUp) {

            }

            @Override
            public void load() {
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(this, pullToRefreshLayout, refreshListener);
    }

    private void initFavRecyclerView() {
        favRecyclerView = (RecyclerView) findViewById(R.id.id_sticky_scroll_view);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        favRecyclerView.setLayoutManager(linearLayoutManager);

        favorAdapter = new ModuleFavorAdapter(this);
        favorAdapter.setLinearLayoutManager(linearLayoutManager);
        // Later pages and retries after a failed page both request the next favourites page
        // without resetting the list (isRefresh false).
        favorAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        favorAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int holderPosition) {
                // Any tapped favourite ends the screen: the forum goes back to the caller under
                // the "forum" extra with RESULT_OK, the same contract the hot list and the search
                // result use.
                CommunityForum forum = favorAdapter.getItem(holderPosition);
                Intent data = new Intent();
                data.putExtra("forum", forum);
                setResult(RESULT_OK, data);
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
        hotRecyclerView = (RecyclerView) findViewById(R.id.hot_recycler_view);
        CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(this);
        hotRecyclerView.setLayoutManager(linearLayoutManager);
        hotForumAdapter = new HotForumAdapter(this);
        hotForumAdapter.setOnClickListener(new NormalRecyclerAdapter.OnClickListener() {
            @Override
            public void onClickListener(int normalPos) {
                CommunityForum data = hotForumAdapter.getItem(normalPos);
                Intent intent = new Intent();
                intent.putExtra("forum", data);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        hotRecyclerView.setAdapter(hotForumAdapter);
    }

    /**
     * Starts a fresh first page of favourites and, separately, reloads the whole hot list; the two
     * tasks finish independently of each other.
     */
    private void refresh() {
        loadMoreData(true);
        new GetHotTask(ForumChooseActivity.this).execute();
    }

    /**
     * Holds only the most recently started favourites task.
     */
    private GetFavListTask getListTask;

    private void loadMoreData(boolean isRefresh) {
        getListTask = new GetFavListTask(this, isRefresh);
        getListTask.execute();
    }

    /**
     * Paging task bound to favorAdapter: the PagingRecyclerTask base supplies the page number and
     * size to onRequest, and reports back through the callback built in onCreateCallback.
     */
    class GetFavListTask extends PagingRecyclerTask<CommunityForum> {

        GetFavListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, favorAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityForum>> onRequest(int pageNumber, int pageSize) throws Exception {
            // Fetches one page of favourite forums and unwraps the CommunityList envelope into the
            // flat list the paging base expects.
            BaseRoot<CommunityList<CommunityForum, Object>> root = NewHouseApplication.getInstance().getOkHttpApi().getFavForumList(pageNumber, pageSize);
            return CommunityUtils.getForumList(root);
        }

        @Override
        protected PagingTaskCallback<CommunityForum> onCreateCallback() {
            return new PagingTaskCallback<CommunityForum>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only a failed first page hides the favourites section; a failed later page
                    // leaves what is already shown.
                    if (isRefresh) {
                        layout_fav.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityForum>> result) {
                    // For a first page, a null result, null data or an empty list hides both the
                    // favourites section and the divider between hot and favourites, while any
                    // non-empty page shows both. Later pages never change visibility.
                    if (isRefresh) {
                        if (result == null || result.getData() == null || result.getData().isEmpty()) {
                            layout_fav.setVisibility(View.GONE);
                            findViewById(R.id.hot_fav_divider).setVisibility(View.GONE);
                        } else {
                            layout_fav.setVisibility(View.VISIBLE);
                            findViewById(R.id.hot_fav_divider).setVisibility(View.VISIBLE);
                        }
                    }
                }
            };
        }
    }

    @Override
    protected void initData() {
        // Starts the initial load through the pull layout rather than by calling refresh directly.
        pullToRefreshLayout.manualRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search request is handled; a search that ends without RESULT_OK leaves this
        // screen open.
        switch (requestCode) {
            case REQUEST_CODE_SEARCH_FORUM:
                if (resultCode == RESULT_OK) {
                    // The picked forum is read back as a Serializable and passed straight on to
                    // this screen's caller, so the caller gets the same result whichever way the
                    // forum was chosen.
                    CommunityForum forum = (CommunityForum) data.getSerializableExtra("forum");
                    Intent intent = new Intent();
                    intent.putExtra("forum", forum);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Loads the whole hot-forum list in one unpaged request, then ends the pull-to-refresh and
     * fills hotForumAdapter.
     */
    class GetHotTask extends BaseAsyncTask<BaseRoot<List<CommunityForum>>> {
        GetHotTask getHotTask;

        public GetHotTask(Context context) {
            super(context);
            if (getHotTask != null) {
                getHotTask.cancel(true);
            }
            getHotTask = this;
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<List<CommunityForum>> resultModel) {
            // The refresh indicator is closed here, not in the favourites callback, and only while
            // pull-to-refresh is enabled.
            if (pullToRefreshLayout.isEnableRefresh()) {
                refreshHandler.loadFinished();
            }
            getHotTask = null;
            // The hot section is shown only when no exception was recorded and a wrapper came
            // back, and its list then replaces the adapter's data. A recorded exception or a null
            // wrapper hides the section.
            if (exception == null && resultModel != null) {
                layout_hot.setVisibility(View.VISIBLE);
                hotForumAdapter.setData(resultModel.getData());
                hotForumAdapter.notifyDataSetChanged();
            } else {
                layout_hot.setVisibility(View.GONE);
            }
        }

        @Override
        public BaseRoot<List<CommunityForum>> onDoInBackground() throws Exception {
            NewHouseApplication application = NewHouseApplication.getInstance();
            BaseRoot<CommunityList<CommunityForum, Object>> root = application.getOkHttpApi().getHotForumList();
            return getForumList(root);
        }

        /**
         * Converts the API envelope into a BaseRoot that holds just the forum list. Result and msg
         * are copied, and data is set only if the envelope carries a CommunityList. A null root
         * gives null, which hides the hot section.
         */
        private BaseRoot<List<CommunityForum>> getForumList(BaseRoot<CommunityList<CommunityForum, Object>> root) {
            if (root == null) {
                return null;
            }
            BaseRoot<List<CommunityForum>> returnResult = new BaseRoot<>();
            returnResult.setResult(root.getResult());
            returnResult.setMsg(root.getMsg());
            if (root.getData() != null) {
                returnResult.setData(root.getData().getList());
            }
            return returnResult;
        }
    }

    /**
     * Request code for the search screen; ForumSearchListActivity uses the same value 2001 for its
     * own, separate request.
     */
    public static final int REQUEST_CODE_SEARCH_FORUM = 2001;
}
