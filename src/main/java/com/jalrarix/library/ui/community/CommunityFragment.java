/*
 * Runs the community home tab: a header, ad, menu and topic views filled from a home config, and a
 * paged list of recommended threads inside a pull-to-refresh RecyclerView. When the view state is
 * restored, it first shows the config and first page saved in AppProfile's cache, then starts a
 * pull refresh. The refresh's load callback runs refresh(), which launches GetListTask,
 * GetConfigTask and the login check that leads to GetFavListTask. Both network tasks write
 * successful config and first-page results back to the same cache keys, so the next launch can
 * show them at once. A broadcast receiver, registered in onCreateView and unregistered in
 * onDestroyView, reloads the favorite list when another screen changes a forum's favorite state.
 */
package com.jalrarix.library.ui.community;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.community.adapter.CommunityThreadAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.CommunityAdView;
import com.jalrarix.library.ui.views.CommunityMenuView;
import com.jalrarix.library.ui.views.CommunityTopicView;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityConfig;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.service.CommunityUrlService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

public class CommunityFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "CommunityFragment";
    private static final boolean DEBUG = false;

    /**
     * CommunityForumActivity sends this action after FavForumActivity returns OK. Only the
     * favorite list for the menu view is refetched, not the thread list.
     */
    private BroadcastReceiver favReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //同步收藏状态
            checkBbsInfo();
        }
    };

    private HeadNavigateViewNew headNavigateViewNew;
    private ImageView img_publish;
    /**
     * The last config that was successfully bound, from cache or network. GetConfigTask shows the
     * empty layout only while this is still null, so a failed refresh keeps any content already on
     * screen.
     */
    private CommunityConfig communityConfig;

    private CommunityThreadAdapter communityAdapter;
    private CommunityMenuView communityMenuView;
    private CommunityAdView communityAdView;
    private CommunityTopicView communityTopicView;

    /**
     * Kept so showToast can cancel the previous toast before showing a new one, which stops
     * messages from piling up.
     */
    private Toast toast;
    /**
     * Each loadMoreData call replaces this reference, so onDestroy can cancel only the most
     * recently started list task.
     */
    private GetListTask getListTask;

    private String communityName;

    /**
     * pull to refresh
     */
    private PullToRefreshLayout pullToRefreshLayout;
    private RefreshHandler refreshHandler;
    private RecyclerView recyclerView;
    private View noDataLayout;

    /**
     * The title is stored in the arguments, read back in onCreate, and shown in the header only
     * when it is non-empty.
     */
    public static Fragment newInstance(String title) {
        Bundle bundle = new Bundle();
        Fragment fragment = new CommunityFragment();
        bundle.putString("title", title);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getArguments()){
            communityName = getArguments().getString("title");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_community, container, false);
        StatusBarUtil.setStatusBarColorWithPaddingTop(getActivity(), Color.WHITE);
        initView(view);
        // Registered against the host activity here and unregistered in onDestroyView, so each
        // created view has exactly one registration.
        getActivity().registerReceiver(favReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_COMMUNITY_FAV"));
        return view;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Cached data is bound before the refresh starts, so the screen is not blank while the
        // requests run.
        bindCacheConfigData();
        //自动触发一次下拉刷新
        pullToRefreshLayout.manualRefresh();
    }

    protected void initView(View contentView) {
        headNavigateViewNew = (HeadNavigateViewNew) contentView.findViewById(R.id.head_view);
        // The left button closes the whole host activity. The right button opens search with an
        // empty query.
        headNavigateViewNew.getBtn_left().setOnClickListener(view -> getActivity().finish());
        headNavigateViewNew.getBtn_right().setOnClickListener(view -> {
            AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-sssrk", null);
            startActivity(CommunitySearchActivity.newIntent(getActivity(), ""));
        });

        img_publish = (ImageView) contentView.findViewById(R.id.img_publish);
        img_publish.setOnClickListener(this);

        recyclerView = contentView.findViewById(R.id.recycler_view);
        communityMenuView = contentView.findViewById(R.id.community_menu);
        communityAdView = contentView.findViewById(R.id.community_ad);
        communityTopicView = contentView.findViewById(R.id.community_topic);

        initRecyclerView();
        initPullToRefresh(contentView);

        noDataLayout = contentView.findViewById(R.id.no_data_layout);
        TextView tvNodata = (TextView) contentView.findViewById(R.id.tv_nodata);
        // Placeholder text shown when neither the cache nor the network has produced a config.
        tvNodata.setText("暂无内容");

        if (!TextUtils.isEmpty(communityName)){
            headNavigateViewNew.setTvTitleText(communityName);
        }
    }


    /**
     * 验证是否登录，登陆需要查询是否存有收藏数据
     */
    private void checkBbsInfo() {
        // GetFavListTask runs only after the check reports it is finished. A check error is
        // ignored, so the menu keeps whatever favorite list it had.
        new BbsBindController(getActivity(), false, new BbsBindController.NoLoginCallback() {
            @Override
            public void onCheckFinish() {
                //获取收藏过的社区
                new GetFavListTask(getActivity()).execute();
            }

            @Override
            public void onCheckError(String errMsg) {
            }
        }).startBindProcess();
    }

    /**
     * 初始化下拉刷新组件
     *
     * @param view
     */
    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int currentHeight, int refreshHeight, boolean isMax) {
            }
        };
        // A pull gesture ends in load(), which runs refresh(); pull progress callbacks are
        // ignored.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadListener);
    }

    /**
     * 初始化帖子List组件
     */
    private void initRecyclerView() {
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        communityAdapter = new CommunityThreadAdapter(getActivity());
        communityAdapter.setPageSize(10);
        // Load-more and reload both call loadMoreData(false); only refresh() passes true.
        communityAdapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                loadMoreData(false);
            }
        });
        communityAdapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-tzlb", null);
                // The item at the tapped position is passed to CommunityUtils, which opens the
                // post screen for that thread.
                CommunityThread communityThread = communityAdapter.getItem(position);
                //跳转到帖子详情页
                CommunityUtils.jumpToPostActivity(getActivity(), communityThread);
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

    private void showToast(String message) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.img_publish) {
            AnalyticsAgent.onCustomClick(CommunityFragment.class.getName(), "yzsq-sy-ftan", null);
            Intent intent = new Intent(getActivity(), PostThreadNewActivity.class);
            intent.putExtra("intent_login_from_scene", "newHouseBbsPostFloatBtn");
            intent.putExtra("extra_type", 1);
            startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad view's overflow runs only between onResume and onPause, so it stops while the
        // fragment is not in the foreground.
        communityAdView.startOverFlow();
    }

    @Override
    public void onPause() {
        super.onPause();
        communityAdView.stopOverFlow();
    }

    /**
     * Three requests start at once and are not ordered. Only GetConfigTask calls
     * refreshHandler.loadFinished(), so the pull indicator closes when the config request returns,
     * whether or not the list has arrived.
     */
    private void refresh() {
        loadMoreData(true);
        new GetConfigTask(getActivity(), false).execute();
        checkBbsInfo();
    }

    private void loadMoreData(boolean isRefresh) {
        getListTask = new GetListTask(getActivity(), isRefresh);
        getListTask.execute();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(favReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the latest list task is cancelled; the config and favorite tasks are left to
        // finish.
        if (getListTask != null && !getListTask.isCancelled()) {
            getListTask.cancel(true);
        }
    }

    /**
     * Null input leaves the screen as it is. Otherwise the new config is stored, the list is shown
     * and the empty layout hidden. A missing menu section or topic section sets an empty list, so
     * old items from an earlier config are cleared.
     */
    private void bindConfigData(CommunityConfig data) {
        if (data == null) return;
        communityConfig = data;

        if (noDataLayout.getVisibility() == View.VISIBLE) {
            noDataLayout.setVisibility(View.GONE);
        }

        if (recyclerView.getVisibility() != View.VISIBLE) {
            recyclerView.setVisibility(View.VISIBLE);
        }

        communityAdView.setData(data.getAd());

        if (data.getOwnerComIndex() != null) {
            communityMenuView.setData(data.getOwnerComIndex().getList());
        } else {
            communityMenuView.setData(new ArrayList<>());
        }

        if (data.getIndex_indexShow() != null) {
            communityTopicView.setData(data.getIndex_indexShow().getListOne());
        } else {
            communityTopicView.setData(new ArrayList<>());
        }

    }


    /**
     * Reads the keys that GetConfigTask and GetListTask write. Any exception while reading or
     * binding deletes both entries, so a cache that cannot be parsed is dropped and the next
     * refresh rebuilds it. An empty or missing cached list leaves the adapter untouched.
     */
    private void bindCacheConfigData() {
        try {
            CommunityConfig cacheCommunityConfig = AppProfile.getCacheJson("getCommunityHomeConfig", new TypeToken<CommunityConfig>() {
            }.getType());
            bindConfigData(cacheCommunityConfig);

            List<CommunityThread> listData = AppProfile.getCacheJson("getRecommendThread", new TypeToken<List<CommunityThread>>() {
            }.getType());
            if (listData != null && listData.size() > 0) {
                communityAdapter.setDataList(listData);
            }
        } catch (Exception e) {
            AppProfile.deleteCache("getCommunityHomeConfig");
            AppProfile.deleteCache("getRecommendThread");
        }
    }

    /**
     * 获取收藏列表
     */
    class GetFavListTask extends BaseAsyncTask<BaseRoot<List<CommunityForum>>> {

        GetFavListTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<List<CommunityForum>> data) {
            // A null result keeps the menu's current favorites. Otherwise the inner list is passed
            // on, and it can still be null.
            if (data == null) return;
            communityMenuView.setFavList(data.getData());
        }

        @Override
        public BaseRoot<List<CommunityForum>> onDoInBackground() throws Exception {
            // Uses the shared OkHttp API from the application with arguments 0 and 50, then
            // reshapes the response with getForumList.
            return getForumList(HouseTinkerApplicationLike.getInstance()
                    .getOkHttpApi()
                    .getFavForumList(0, 50));
        }

        /**
         * Flattens the paged wrapper into a BaseRoot that holds just the list, keeping result and
         * msg. When the response has no data, the new root's data stays unset.
         */
        private BaseRoot<List<CommunityForum>> getForumList(BaseRoot<CommunityList<CommunityForum, Object>> data) {
            if (data == null) return null;
            BaseRoot<List<CommunityForum>> root = new BaseRoot<>();
            root.setResult(data.getResult());
            root.setMsg(data.getMsg());

            if (data.getData() != null) {
                root.setData(data.getData().getList());
            }
            return root;
        }
    }

    /**
     * 获取帖子列表
     */
    class GetListTask extends PagingRecyclerTask<CommunityThread> {

        GetListTask(Context context, boolean more) {
            super(context, more, communityAdapter);
        }

        @Override
        protected PagingTaskCallback<CommunityThread> onCreateCallback() {
            return new PagingTaskCallback<CommunityThread>() {
                @Override
                public void onSuccess(boolean isMore, BaseRoot<List<CommunityThread>> callbackRoot) {
                    // When the flag is true, the list jumps back to position 0 so the fresh
                    // content is shown from the top. refresh() is the only caller that builds this
                    // task with true.
                    if (isMore) {
                        recyclerView.scrollToPosition(0);
                    }
                }

                @Override
                public void onFailed(boolean isMore, Exception e) {
                }
            };
        }

        @Override
        protected BaseRoot<List<CommunityThread>> onRequest(int page, int pageSize) throws Exception {
            BaseRoot<CommunityList<CommunityThread, Object>> data = RetrofitSingleton
                    .create(CommunityUrlService.class)
                    .getRecommendThread(page, pageSize)
                    .execute()
                    .body();

            //首页数据缓存
            if (page == 1 && data != null && data.getData() != null && data.getData().getList() != null) {
                //设置到缓存中去
                AppProfile.addCacheJson("getRecommendThread", data.getData().getList());
            }

            return CommunityUtils.getThreadList(data);
        }
    }

    class GetConfigTask extends BaseAsyncTask<BaseRoot<CommunityConfig>> {
        public GetConfigTask(Context context, boolean showLoading) {
            super(context);
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<CommunityConfig> data) {
            // The pull indicator is closed first on every path, including errors.
            refreshHandler.loadFinished();
            // On a request exception a network-error toast is shown. The empty layout replaces the
            // list only if no config has ever been bound; a config already on screen, for example
            // one from the cache, stays visible.
            if (exception != null) {
                Toast.makeText(context, R.string.net_error, Toast.LENGTH_SHORT).show();
                if (communityConfig == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            // An empty response is handled like a failure but without the toast.
            if (data == null || data.getData() == null) {
                if (communityConfig == null) {
                    noDataLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.INVISIBLE);
                }
                return;
            }
            bindConfigData(data.getData());
        }

        @Override
        public BaseRoot<CommunityConfig> onDoInBackground() throws Exception {
            // FORCE_NETWORK skips the HTTP cache for this request. The result is saved to
            // AppProfile's cache instead, but only when it carries data.
            BaseRoot<CommunityConfig> root = RetrofitSingleton.create(CommunityUrlService.class)
                    .getCommunityHomeConfig()
                    .execute(CacheControl.FORCE_NETWORK)
                    .body();
            if (root != null && root.getData() != null) {
                AppProfile.addCacheJson("getCommunityHomeConfig", root.getData());
            }
            return root;
        }

    }
}
