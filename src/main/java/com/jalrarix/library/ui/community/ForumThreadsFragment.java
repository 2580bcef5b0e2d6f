/*
 * Shows a paged list of threads for one forum, whose id and type come from the arguments set in
 * newInstance. initView builds the pull-to-refresh layout and the recycler; when the fragment
 * first becomes visible, initData either creates the adapter and starts a manual refresh, or
 * reattaches the adapter it already has. Pull-to-refresh calls loadMoreData(true), while the
 * adapter's load-more and reload callbacks call loadMoreData(false). Each call builds a
 * GetListTask that pages into the shared adapter. Its callbacks set the empty view, report the
 * finished load to refreshHandler, and pass the forum's favourite state to a hosting
 * CommunityForumActivity.
 */
package com.jalrarix.library.ui.community;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.community.adapter.CommunityThreadAdapter;
import com.jalrarix.library.ui.fangboshi.BaseLazyFragment;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityInfo;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.List;

import okhttp3.CacheControl;

public class ForumThreadsFragment extends BaseLazyFragment {
    /**
     * Bundle keys written by newInstance and read back in initData, so both sides must use the
     * same constants.
     */
    private final static String ARG_ID = "id";
    private final static String ARG_TYPE = "type";
    private RefreshHandler refreshHandler;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerContent;
    private View noDataLayout;
    private CommunityThreadAdapter communityAdapter;
    /**
     * Only the most recently started task is kept here, and it is the one onDestroy cancels.
     */
    private GetListTask getListTask;
    private String forumId;
    private String forumType;
    private boolean enableScroll = true;

    public static ForumThreadsFragment newInstance(String id, String type) {
        Bundle args = new Bundle();
        args.putString(ARG_ID, id);
        args.putString(ARG_TYPE, type);
        ForumThreadsFragment fragment = new ForumThreadsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        // Data loading waits until the first visible moment rather than happening in initView.
        initData();
    }

    @Override
    protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
        // Returns true only once initData has created the adapter, so before the first load
        // nothing is reported as bound.
        return communityAdapter != null;
    }

    @Override
    protected void initView() {
        View view = getView();
        // Without a root view none of the widgets below can be looked up, so the fields stay
        // unset.
        if (view == null) {
            return;
        }
        initPullToRefresh(view);
        initRecyclerView(view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        ((TextView) view.findViewById(R.id.tv_nodata)).setText("暂无内容");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable
            ViewGroup container, @Nullable
                                     Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_forum_threads;
    }

    private void initData() {
        // Reads the arguments each time initData runs, so the values always come from the bundle
        // built in newInstance.
        forumId = getArguments().getString(ARG_ID);
        forumType = getArguments().getString(ARG_TYPE);
        // With no adapter this is the first load, and a manual refresh is started. Otherwise the
        // existing adapter is reattached, its items are shown again without a new request, and the
        // empty view follows the current item count.
        if (communityAdapter == null) {
            communityAdapter = createAdapter();
            recyclerContent.setAdapter(communityAdapter);
            pullToRefreshLayout.manualRefresh();
        } else {
            recyclerContent.setAdapter(communityAdapter);
            if (communityAdapter.getAdapterItemCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
            } else {
                noDataLayout.setVisibility(View.GONE);
            }
        }
        // Depends on initRecyclerView having installed the layout manager that is cast and handed
        // to the adapter here.
        communityAdapter.setLinearLayoutManager((LinearLayoutManager) recyclerContent.getLayoutManager());

    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        // Only load does anything. Pull-state changes reported through onPull are ignored.
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int state, int direction, boolean enable) {
            }
        };

        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener);
    }

    /**
     * A refresh is a load with isRefresh true. Paging and reload requests pass false instead.
     */
    private void refresh() {
        loadMoreData(true);
    }


    private void initRecyclerView(View view) {
        recyclerContent = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
        recyclerContent.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
    }

    private CommunityThreadAdapter createAdapter() {
        communityAdapter = new CommunityThreadAdapter(getActivity());
        // Load-more and reload both fetch with isRefresh false, so they go through the same path
        // as a page request.
        communityAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        communityAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The clicked thread is looked up by adapter position and handed to CommunityUtils
                // to open its post screen.
                CommunityThread data = communityAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(getActivity(), data);
            }
        });
        communityAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        return communityAdapter;
    }

    /**
     * Stores the flag. Pull-to-refresh is only switched if initView has already built the layout;
     * before that, only the field changes.
     */
    public void setScroll(boolean enable) {
        enableScroll = enable;
        if (pullToRefreshLayout != null) {
            pullToRefreshLayout.setEnableRefresh(enable);
        }
    }

    private void loadMoreData(boolean isRefresh) {
        // A new task is made for every request, and each writes into the same communityAdapter.
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the latest task. Earlier tasks are not tracked, so they are not cancelled.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    class GetListTask extends PagingRecyclerTask<CommunityThread> {
        /**
         * Filled by onRequest from the response's otherinfo and read in onSuccess. It stays null
         * when the body or its data is missing.
         */
        private CommunityInfo communityInfo;

        GetListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, communityAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int psize) throws Exception {
            // When no BBS user is logged in, the key stays empty and the request is still sent.
            String sessionKey = "";
            if (UserProfile.instance().getBBSUser().getUser() != null) {
                sessionKey = UserProfile.instance().getBBSUser().getUser().getSession_key();
            }
            // FORCE_NETWORK makes OkHttp skip its cache, so every page is fetched from the server.
            BaseRoot<CommunityList<CommunityThread, CommunityInfo>> body = RetrofitSingleton.create(CommunityUrlService.class)
                    .getForumThreadList(sessionKey, forumId, forumType, page, psize)
                    .execute(CacheControl.FORCE_NETWORK).body();
            if (body != null && body.getData() != null) {
                communityInfo = body.getData().getOtherinfo();
            }
            // The forum info is taken out above before CommunityUtils turns the same body into the
            // thread list the paging base class expects.
            return CommunityUtils.getThreadList2(body);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean isFirstLoad, final Exception e) {
                    // Only the first load touches the empty view and the refresh handler. A failed
                    // later page leaves both unchanged.
                    if (isFirstLoad) {
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }


                @Override
                public void onSuccess(boolean isFirstLoad, final BaseRoot<List<CommunityThread>> result) {
                    // A message is shown only when the result code is 0 and the message is
                    // non-empty. For example, result 0 with an empty message shows nothing.
                    if (result != null && result.getResult() == 0 && !TextUtils.isEmpty(result.getMsg())) {
                        Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                    if (isFirstLoad) {
                        if (communityAdapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // Favourite state goes to the host only when the response carried forum
                        // info and the host is a CommunityForumActivity; with any other host it is
                        // skipped.
                        if (communityInfo != null && getActivity() instanceof CommunityForumActivity) {
                            ((CommunityForumActivity) getActivity()).setFav(communityInfo.getFav());
                        }
                        refreshHandler.loadFinished();
                    }
                }
            };
        }
    }


}
