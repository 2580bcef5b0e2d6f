/*
 * Builds the community home page. Config-driven ad, menu and topic views sit above a paged
 * RecyclerView of recommended threads, inside a pull-to-refresh layout. When the view state is
 * restored, it first binds the config and first thread page cached in AppProfile, then asks for a
 * refresh. A refresh runs three independent requests: the first thread page, the home config, and
 * a BBS bind check whose success loads the favorite-forum list into the menu. The network tasks
 * write the config and first page back to the cache for the next launch. A receiver for the
 * favorite-changed broadcast sent by CommunityForumActivity reruns the bind check, so the menu's
 * favorites follow changes made there.
 */
package com.jalrarix.newhouse.ui.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.task.BaseAsyncTask;
import com.jalrarix.newhouse.task.PagingRecyclerTask;
import com.jalrarix.newhouse.ui.adapter.RecyclerAdapter;
import com.jalrarix.newhouse.ui.community.adapter.CommunityThreadAdapter;
import com.jalrarix.newhouse.ui.community.behavior.MonitorScrollingViewBehavior;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.views.CatchLinearLayoutManager;
import com.jalrarix.newhouse.ui.views.CommunityAdView;
import com.jalrarix.newhouse.ui.views.CommunityMenuView;
import com.jalrarix.newhouse.ui.views.CommunityTopicView;
import com.jalrarix.newhouse.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.newhouse.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.newhouse.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityConfig;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;

import java.util.ArrayList;
import java.util.List;

public class CommunityFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = CommunityFragment.class.getSimpleName();
    private static final boolean DEBUG = false;
    /**
     * Taken in onCreate; the tasks use it to reach the HTTP API.
     */
    private NewHouseApplication application;
    /**
     * Last config bound, from cache or network. A null value means nothing has been shown yet, and
     * the tasks check it before showing the no-data layout.
     */
    private CommunityConfig communityConfig;

    /**
     * Holds only the most recent list task, since each loadMoreData call overwrites it. onDestroy
     * cancels only that one.
     */
    private GetListTask getListTask;
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;

    private View layout_search_tv, layout_title_search_tv;
    private TextView community_title;
    private CommunityMenuView communityMenuView;
    private CommunityAdView communityAdView;
    private CommunityTopicView communityTopicView;

    private RecyclerView recyclerView;
    private CommunityThreadAdapter communityAdapter;
    private Toast toast;
    private View noDataLayout;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it follows the view's
     * lifetime, not the fragment's.
     */
    private BroadcastReceiver favReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            checkBbsInfo();
        }
    };

    public static Fragment newInstance() {
        Bundle args = new Bundle();
        CommunityFragment fragment = new CommunityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = NewHouseApplication.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_community, container, false);
        initView(rootView);
        // Must stay paired with the unregister in onDestroyView. Unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        getActivity().registerReceiver(favReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));
        return rootView;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Cached content is bound before the refresh starts, so the page is not blank while the
        // requests run.
        bindCacheConfigData();
        // Starts a refresh on the pull-to-refresh layout; the load callback set in
        // initPullToRefresh calls refresh().
        pullToRefreshLayout.manualRefresh();
    }

    protected void initView(View rootView) {
        rootView.findViewById(R.id.back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        rootView.findViewById(R.id.write_button).setOnClickListener(this);
        // The search views and title are assigned before initRecyclerView because its scroll
        // callback reads them.
        layout_search_tv = rootView.findViewById(R.id.layout_search_tv);
        layout_title_search_tv = rootView.findViewById(R.id.layout_title_search_tv);
        community_title = (TextView) rootView.findViewById(R.id.community_title);
        layout_search_tv.setOnClickListener(this);
        layout_title_search_tv.setOnClickListener(this);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);

        communityMenuView = (CommunityMenuView) rootView.findViewById(R.id.community_menu);
        communityAdView = (CommunityAdView) rootView.findViewById(R.id.community_ad);
        communityTopicView = (CommunityTopicView) rootView.findViewById(R.id.community_topic);
        initRecyclerView();
        initPullToRefresh(rootView);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        ((TextView)rootView.findViewById(R.id.tv_nodata)).setText("暂无内容");
    }


    private void checkBbsInfo() {
        // A bind error is ignored, so the menu keeps whatever favorite list it already had.
        BbsBindController controller = new BbsBindController(getActivity(), false, new BbsBindController.NoLoginCallback() {
            @Override
            public void onCheckFinish() {
                new GetFavListTask(getActivity()).execute();
            }

            @Override
            public void onCheckError(String message) {

            }
        });
        controller.startBindProcess();
    }


    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int percent, int scroll, boolean upScroll) {
            }
        };
        // GetConfigTask calls loadFinished on this handler, so the pull indicator ends when the
        // config request returns, not the thread list.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadListener);
    }

    private void initRecyclerView() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) recyclerView.getLayoutParams();
        MonitorScrollingViewBehavior behavior = new MonitorScrollingViewBehavior();
        layoutParams.setBehavior(behavior);
        behavior.setOnScrollListener(new MonitorScrollingViewBehavior.OnScrollListener() {
            @Override
            public void onDependencyScroll(CoordinatorLayout parent, View child, View dependency) {
                // The title bar swaps to the compact search box once the dependency has moved up
                // by at least the search box's height. With a height of 120, a top of -120 gives 0
                // and shows the compact box, while a top of -60 gives 60 and shows the title.
                if (dependency.getTop() + layout_search_tv.getHeight() <= 0) {
                    community_title.setVisibility(View.GONE);
                    layout_title_search_tv.setVisibility(View.VISIBLE);
                } else {
                    community_title.setVisibility(View.VISIBLE);
                    layout_title_search_tv.setVisibility(View.GONE);
                }
            }
        });

        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        communityAdapter = new CommunityThreadAdapter(getActivity());
        communityAdapter.setPageSize(10);
        communityAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more and reload both ask for the next page with fresh set to false. Only
                // refresh() asks for the first page, with true.
                loadMoreData(false);
            }
        });
        communityAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(),"yzsq-sy-tzlb",null);
                CommunityThread item = communityAdapter.getItem(position);
                CommunityUtils.jumpToPostActivity(getActivity(), item);
            }
        });
        communityAdapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadMoreData(false);
            }
        });
        communityAdapter.setLoadOnEmpty(true);
        recyclerView.setAdapter(communityAdapter);
    }


    private void showToast(String info) {
        // The previous toast is cancelled first so quick repeats replace each other instead of
        // queueing.
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = Toast.makeText(getActivity(), info, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_search_tv:
            case R.id.layout_title_search_tv:
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(),"yzsq-sy-sssrk",null);
                // Both search entry points open the same search screen with an empty query.
                startActivity(CommunitySearchActivity.newIntent(getActivity(), ""));
                break;
            case R.id.write_button:
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(),"yzsq-sy-ftan",null);
                // Unlike the forum screen, no forum is attached, only extra_type 1.
                Intent intent = new Intent(getActivity(), PostThreadNewActivity.class);
                intent.putExtra("extra_type", 1);
                startActivity(intent);
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with stopOverFlow in onPause, so it runs only while the fragment is resumed.
        communityAdView.startOverFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        communityAdView.stopOverFlow();
    }

    private void refresh() {
        // These three requests run independently, and each one updates its own part of the page
        // whenever it finishes.
        loadMoreData(true);
        new GetConfigTask(getActivity(), false).execute();
        checkBbsInfo();
    }

    private void loadMoreData(boolean fresh) {
        getListTask = new GetListTask(getActivity(), fresh);
        getListTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Balances the registerReceiver in onCreateView. A new view registers again, so each view
        // has one registration.
        getActivity().unregisterReceiver(favReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling with true interrupts the running request, so a finished fragment does not
        // bind late results.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        GetListTask(Context context, boolean refresh) {
            super(context, refresh, communityAdapter);
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int pageIndex, int pageSize) throws Exception {
            BaseRoot<CommunityList<CommunityThread, Object>> base = application.getOkHttpApi().getRecommendThread(pageIndex, pageSize);
            // Only page 1 is cached under "getRecommendThread", which bindCacheConfigData reads
            // back. Later pages are never cached.
            if (pageIndex == 1 && base != null && base.getData() != null && base.getData().getList() != null) {
                AppProfile.addCacheJson("getRecommendThread", base.getData().getList());
            }
            // CommunityUtils turns the paged CommunityList response into the plain list this
            // paging task expects.
            return CommunityUtils.getThreadList(base);
        }

        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<CommunityThread>> entity) {
                    // After a refresh the list scrolls to the top so the new first page is
                    // visible. Load-more keeps the current position.
                    if (isRefresh) {
                        recyclerView.scrollToPosition(0);
                    }
                }
            };
        }
    }


    class GetConfigTask extends BaseAsyncTask<BaseRoot<CommunityConfig>> {
        public GetConfigTask(Context context, boolean needCatchException) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<CommunityConfig> entity) {
            // Called on every outcome, so the pull indicator always stops, even after an error.
            refreshHandler.loadFinished();
            // On a network error a toast is shown. The no-data layout replaces the list only when
            // no config was ever bound, so cached content stays visible after a failure.
            if (exception != null) {
                Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                if (communityConfig == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
            } else {
                // An empty response is handled like an error for visibility, but without the
                // toast.
                if (entity == null || entity.getData() == null) {
                    if (communityConfig == null) {
                        noDataLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    bindConfigData(entity.getData());
                }
            }
        }

        @Override
        public BaseRoot<CommunityConfig> onDoInBackground() throws Exception {
            BaseRoot<CommunityConfig> entity = application.getOkHttpApi().getCommunityHomeConfig();
            // The config is cached in the background before returning, so the next launch's
            // bindCacheConfigData can show it.
            if (entity != null && entity.getData() != null) {
                AppProfile.addCacheJson("getCommunityHomeConfig", entity.getData());
            }
            return entity;
        }
    }

    private void bindConfigData(CommunityConfig data) {
        // A null config, e.g. an empty cache, is ignored and leaves the current views and
        // communityConfig unchanged.
        if (data != null) {
            communityConfig = data;
            // Reverses the no-data state the tasks may have set, so a later success shows the list
            // again.
            if (noDataLayout.getVisibility() == View.VISIBLE) {
                noDataLayout.setVisibility(View.GONE);
            }
            if (recyclerView.getVisibility() != View.VISIBLE) {
                recyclerView.setVisibility(View.VISIBLE);
            }
            //广告
            communityAdView.setData(communityConfig.getAd());
            //我是业主菜单
            if (communityConfig.getOwnerComIndex() != null) {
                // A missing section gets an empty list, so the menu and topic views are cleared
                // instead of keeping stale items.
                communityMenuView.setData(communityConfig.getOwnerComIndex().getList());
            } else {
                communityMenuView.setData(new ArrayList<>());
            }

            if (communityConfig.getIndex_indexShow() != null) {
                communityTopicView.setData(communityConfig.getIndex_indexShow().getListOne());
            } else {
                communityTopicView.setData(new ArrayList<>());
            }
        }
    }

    /**
     * Reads both cache entries under the same keys the tasks write.
     */
    private void bindCacheConfigData() {
        try {
            CommunityConfig data = (CommunityConfig) AppProfile.getCacheJson("getCommunityHomeConfig", new TypeToken<CommunityConfig>() {
            }.getType());
            bindConfigData(data);

            List<CommunityThread> list = (List<CommunityThread>) AppProfile.getCacheJson("getRecommendThread", new TypeToken<List<CommunityThread>>() {
            }.getType());
            // An empty or missing cached list leaves the adapter unchanged.
            if (list != null && list.size() > 0) {
                communityAdapter.setDataList(list);
            }
        } catch (Exception e) {
            // Any failure, such as a cache entry that cannot be read as the expected type, deletes
            // both entries so the same failure does not repeat on the next launch.
            AppProfile.deleteCache("getCommunityHomeConfig");
            AppProfile.deleteCache("getRecommendThread");
        }
    }

    /**
     * Loads the favorite forums after a successful bind check and hands them to the menu view.
     */
    class GetFavListTask extends BaseAsyncTask<BaseRoot<List<CommunityForum>>> {
        GetFavListTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<List<CommunityForum>> entity) {
            // A null response leaves the menu unchanged. A response without data passes null to
            // setFavList.
            if (entity != null) {
                communityMenuView.setFavList(entity.getData());
            }
        }

        @Override
        public BaseRoot<List<CommunityForum>> onDoInBackground() throws Exception {
            // Asks for at most 50 favorite forums in one call, with 0 as the first argument.
            BaseRoot<CommunityList<CommunityForum, Object>> base = NewHouseApplication.getInstance().getOkHttpApi().getFavForumList(0, 50);
            return getForumList(base);
        }

        /**
         * Flattens the paged response into a BaseRoot of a plain list, copying the result and
         * message. The data stays null when the response has none.
         */
        private BaseRoot<List<CommunityForum>> getForumList(BaseRoot<CommunityList<CommunityForum, Object>> base) {
            if (base == null) {
                return null;
            } else {
                BaseRoot<List<CommunityForum>> root = new BaseRoot();
                root.setResult(base.getResult());
                root.setMsg(base.getMsg());
                if(base.getData()!=null)
                    root.setData(base.getData().getList());
                return root;
            }
        }

    }

}
