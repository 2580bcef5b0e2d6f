/*
 * Shows a pull-to-refresh home list whose header holds a banner, a column and the first two
 * resources of that column, above a paged list of all resources. Loading is lazy: the first time
 * the fragment becomes visible, initData builds the adapter with placeholder rows and starts a
 * refresh. Each refresh resets the shared failure counter nodataCount, fires the banner and column
 * requests through Rx, and restarts the paged GetAllResourceListTask. Header and list results all
 * land in the one XiaoeTechNewAdapter, and setOutNoData counts failures to choose between an
 * empty-state layout and the adapter's own no-data row. A broadcast receiver registered in
 * initView and removed in onDestroyView also triggers refreshes.
 */
package com.jalrarix.library.ui.xiaoetech.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.adapter.RecyclerAdapter;
import com.jalrarix.library.ui.fangboshi.BaseLazyFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechUtils;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechHomeColumnAdapter;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechNewAdapter;
import com.jalrarix.library.ui.xiaoetech.holder.XiaoeTechHomeHeaderProxy;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechHomeHeaderBean;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import retrofit2.Response;
import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;
import rx.functions.Func1;

public class XiaoeTechHomeFragment extends BaseLazyFragment implements XiaoeTechHomeHeaderProxy {
    /**
     * Keys passed with header data to the adapter so it can tell which header section each setter
     * call fills.
     */
    public static final String BANNER_LIST = "banner_list";
    public static final String COLUMN_PRE_TWO_LIST = "column_pre_two_list";
    public static final String COLUMN_DATA = "column_data";
    /**
     * Command names sent in the combined header request and matched again against each returned
     * entry's cmd in getXiaoeTechHomeHeaderBean.
     */
    public static final String CMD_COLUMN_ALL_GET = "column.all.get";
    public static final String CMD_BANNER_GET = "banner.get";
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private View nodata_layout;
    private RefreshHandler refreshHandler;

    private XiaoeTechNewAdapter adapter;
    /**
     * Header model built by GetHeadDataTask; fetchColumnResourceListByProductId writes into it and
     * hands it to the adapter.
     */
    private XiaoeTechHomeHeaderBean xiaoeTechHomeHeaderBean;
    /**
     * Start and end timestamps, as millisecond strings, reported once to analytics as the page
     * render time.
     */
    private String rStartTime;
    private String rEndTime;
    /**
     * True until the first refresh callback has reported the render time; initView sets it back to
     * true.
     */
    private boolean isFirst = true;
    /**
     * Only ever cancelled and cleared in the code here; loadNetData cancels it before issuing new
     * header requests.
     */
    private GetHeadDataTask getDataTask;
    private GetAllResourceListTask getAllResourceListTask;
    private int index;
    /**
     * Position and adapter of the last header item that launched an activity through
     * startActivitFromHeader.
     */
    private int clickPosition;
    private XiaoeTechHomeColumnAdapter newsRecyclerViewAdapter;
    /**
     * Position of the last list item clicked, set only after the bounds checks in the item click
     * listener pass.
     */
    private int clickNewestPosition;

    public static XiaoeTechHomeFragment newInstance() {
        return new XiaoeTechHomeFragment();
    }

    @Override
    protected void onFirstUserVisible(Bundle savedInstanceState) {
        // Runs on first visibility, so no network request is made while the fragment has never
        // been shown.
        initData();
    }

    @Override
    public void onCityChange(OnCityChange event) {
        //城市切换
        refreshData();

    }

    @Override
    protected void initView() {
        View rootView = getView();

        // getView() is null when the layout was not inflated; nothing below may run then, since
        // every findViewById would fail.
        if (rootView == null) {
            return;
        }
        // Resetting the flag and start time here means the render time measured later runs from
        // this view creation to the first refresh result.
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        // Paired with unregisterReceiver in onDestroyView; any broadcast with this action reloads
        // the page through refreshData.
        getActivity().registerReceiver(mRefreshData, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));

        nodata_layout = rootView.findViewById(R.id.nodata_layout);
        ImageView imageView = nodata_layout.findViewById(R.id.iv_nodata);
        imageView.setImageResource(R.drawable.ico_nodata);

        TextView textView = nodata_layout.findViewById(R.id.tv_nodata);
        textView.setText(R.string.text_xiaoe_tech_resource_nodata);

        initPullToRefresh(rootView);
        initRecyclerView(rootView);

    }

    private void initPullToRefresh(View rootView) {
        pullToRefreshLayout = rootView.findViewById(R.id.pull_to_refresh_layout);
        // The only load path from the pull gesture is load(), which performs a full refresh;
        // onPull is left empty.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, new LoadStateListener() {
            @Override
            public void onPull(int stateCode, int showPage, boolean isAutoLoad) {

            }

            @Override
            public void load() {
                refreshData();
            }

        }, true);
    }

    private void initRecyclerView(View rootView) {
        recyclerView = rootView.findViewById(R.id.recent_comment_recycler_view);
        // The list is a plain vertical list; the header sections are rows inside the same adapter,
        // not separate views.
        recyclerView.setLayoutManager(new CatchLinearLayoutManager(getActivity()));
    }


    private void initData() {
        // The "index" argument is optional; without arguments index keeps its previous value, 0 on
        // a new instance.
        if (getArguments() != null) {
            index = getArguments().getInt("index");
        }
        // The adapter is created once per fragment instance, so when the view is rebuilt the else
        // branch reuses its loaded rows instead of requesting again.
        if (adapter == null) {
            adapter = createNewestAdapter();
            // Three placeholder items flagged for default display fill the list until the first
            // page arrives and replaces them.
            List<XiaoeTechResourceBean> data = buildDefaultNewestData();
            adapter.setDataList(data);
            recyclerView.setAdapter(adapter);
            // Starts the pull-to-refresh; the listener set in initPullToRefresh answers load()
            // with refreshData, which issues all requests.
            pullToRefreshLayout.manualRefresh();

        } else {
            recyclerView.setAdapter(adapter);
            // With an empty reused adapter the empty state is recomputed; this counts as one list
            // failure, so with nodataCount at 0 it shows the adapter's no-data row rather than the
            // full empty layout.
            if (adapter.getAdapterItemCount() == 0) {
                setOutNoData("2");
            } else {
                nodata_layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Builds exactly three placeholder beans with only the default-data flag set.
     */
    private List<XiaoeTechResourceBean> buildDefaultNewestData() {
        List<XiaoeTechResourceBean> data = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            XiaoeTechResourceBean xiaoeTechResourceBean = new XiaoeTechResourceBean();
            xiaoeTechResourceBean.setLoadDefaultData(true);
            data.add(xiaoeTechResourceBean);
        }
        return data;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is null before the first visibility, so both lifecycle forwards must guard
        // against it.
        if (adapter != null) {
            adapter.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adapter != null) {
            adapter.onPause();
        }
    }


    @Override
    protected boolean isBindDataWithInvisibleView(Bundle savedInstanceState) {
        // Reports true only once initData has created the adapter.
        return adapter != null;
    }


    /**
     * Assigns the field as well as returning it, because the listeners below read the field when
     * they fire.
     */
    private XiaoeTechNewAdapter createNewestAdapter() {
        adapter = new XiaoeTechNewAdapter(getActivity(), true, this);
        // Load-more asks for the next page; loadData(false) keeps the current rows and appends.
        adapter.setOnLoadMoreListener(new RecyclerAdapter.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                //加载更多
                loadData(false);
            }
        });

        adapter.setOnItemClickListener(new RecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The first check covers an empty list; the second rejects positions outside the
                // data rows, for example header or footer positions passed by the adapter.
                if (adapter.getAdapterItemCount() <= 0) {
                    return;
                }
                if (position < 0 || position >= adapter.getAdapterItemCount()) {
                    return;
                }
                clickNewestPosition = position;
                XiaoeTechResourceBean xiaoeTechResourceBean = adapter.getItem(position);
                if (xiaoeTechResourceBean != null) {
                    // The resource type is the only value reported with the click event.
                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "Taofangclass-List-Click", null, String.valueOf(xiaoeTechResourceBean.getResource_type()));
                    // The target screen depends on the resource type; a null intent means no
                    // screen matches and the click does nothing.
                    Intent intent = XiaoeTechSkipUtils.getActivityIntent(getActivity(), xiaoeTechResourceBean.getResource_type(), xiaoeTechResourceBean.getId());
                    if (intent != null) {
                        startActivity(intent);
                    }
                }
            }
        });

        // Reload, used after a failed page, retries as a non-refresh load like load-more.
        adapter.setOnReloadListener(new RecyclerAdapter.OnReloadListener() {
            @Override
            public void onReload() {
                loadData(false);
            }
        });
        return adapter;
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_xiaoe_tech_home;
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Any matching broadcast runs a full refresh, the same as pulling down.
     */
    private BroadcastReceiver mRefreshData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refreshData();
        }
    };

    @Override
    public void onDestroyView() {
        // Must stay before super.onDestroyView and match the register call in initView, since each
        // new view registers again.
        getActivity().unregisterReceiver(mRefreshData);

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Cancelling both tasks stops their callbacks from touching views and the adapter after
        // the fragment is gone.
        super.onDestroy();
        if (getAllResourceListTask != null && !getAllResourceListTask.isCancelled()) {
            getAllResourceListTask.cancel(true);
        }
        if (getDataTask != null && !getDataTask.isCancelled()) {
            getDataTask.cancel(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Counts failed or empty sections during one refresh; refreshData resets it, and setOutNoData
     * shows the full empty state when it reaches exactly 3.
     */
    private int nodataCount = 0;

    private void refreshData() {
        // Without an activity no request can be built, but the refresh spinner still has to be
        // stopped.
        if (getActivity() == null) {
            refreshHandler.loadFinished();
            return;
        }
        // Before initData there is no adapter to receive results, so refreshes are ignored.
        if (adapter == null) {
            return;
        }
        // The counter must be reset before any request starts, because their callbacks increment
        // it.
        nodataCount = 0;
        loadNetData();
        loadData(true);
    }

    /**
     * Cancels a running head task, then issues the banner and column requests; the two run
     * independently and update the adapter in whatever order they finish.
     */
    private void loadNetData() {
        if (getDataTask != null && !getDataTask.isCancelled()) {
            getDataTask.cancel(true);
        }
        fetchBannerList();
        fetchColumnList();
    }


    /**
     * Only one list task runs at a time: a new load cancels the old one, so a late page from an
     * old request is not merged in. refresh true reloads from the first page, false loads the next
     * one.
     */
    private void loadData(boolean refresh) {

        if (getAllResourceListTask != null && !getAllResourceListTask.isCancelled()) {
            getAllResourceListTask.cancel(true);
        }
        getAllResourceListTask = new GetAllResourceListTask(getActivity(), refresh);
        getAllResourceListTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    @Override
    public void startActivitFromHeader(Intent intent, int requestCode, int clickPosition, XiaoeTechHomeColumnAdapter newsRecyclerViewAdapter) {
        // The clicked position and the column adapter are kept in fields before launching, so they
        // are available when the result comes back.
        this.clickPosition = clickPosition;
        this.newsRecyclerViewAdapter = newsRecyclerViewAdapter;
        startActivityForResult(intent, requestCode);
    }


    /**
     * Loads the resources of one column, newest first, and keeps at most the first two for the
     * header; an empty id makes no request.
     */
    private void fetchColumnResourceListByProductId(String productId) {
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("product_id", productId);
        map.put("order_by", "start_at:desc");
        // The user id is sent only when the profile has one, so anonymous users get the plain
        // list.
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            map.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        RetrofitSingleton.create(XiaoeTechUrlService.class)
                .getXiaoeTechColumnResourceListData(XiaoeTechUtils.instance().buildRequestParametersBody(map))
                .compose(RxAndroidUtils.asyncAndError(XiaoeTechHomeFragment.this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(new Subscriber<BaseRoot<List<XiaoeTechResourceBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRoot<List<XiaoeTechResourceBean>> xiaoeTechColumnResourceBeanBaseRoot) {
                        // Only a result code of 0 with non-null, non-empty data changes the header
                        // bean; otherwise the column part keeps its old value.
                        if (xiaoeTechColumnResourceBeanBaseRoot != null && xiaoeTechColumnResourceBeanBaseRoot.getResult() == 0) {
                            if (xiaoeTechColumnResourceBeanBaseRoot.getData() != null) {
                                List<XiaoeTechResourceBean> xiaoeTechColumnResourceBeanList = xiaoeTechColumnResourceBeanBaseRoot.getData();
                                List<XiaoeTechResourceBean> columnList = new ArrayList<>();
                                if (!xiaoeTechColumnResourceBeanList.isEmpty()) {
                                    // Keeps at most two items: five returned items give two, one
                                    // returned item gives one.
                                    if (xiaoeTechColumnResourceBeanList.size() > 2) {
                                        columnList.addAll(xiaoeTechColumnResourceBeanList.subList(0, 2));
                                    } else {
                                        columnList.addAll(xiaoeTechColumnResourceBeanList);
                                    }
                                    //重新刷新列表头部
                                    xiaoeTechHomeHeaderBean.getList().setColumn(columnList);
                                }
                            }
                        }
                        // Runs for any emitted response, even a failed one, so the adapter always
                        // gets the current header bean and its no-data row is hidden.
                        adapter.setHeaderData(xiaoeTechHomeHeaderBean);
                        adapter.setNoDataViewGone();
                        adapter.notifyDataSetChanged();
                    }
                });


    }

    /**
     * Chains two requests: the column list, then the resources of its first column. The first two
     * of those resources go to the header.
     */
    private void fetchColumnList() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("order_by", "start_at:desc");
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            map.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechColumnListData(XiaoeTechUtils.instance().buildRequestParametersBody(map))
                .flatMap(new Func1<BaseRoot<List<XiaoeTechResourceBean>>, Observable<BaseRoot<List<XiaoeTechResourceBean>>>>() {
                    @Override
                    public Observable<BaseRoot<List<XiaoeTechResourceBean>>> call(BaseRoot<List<XiaoeTechResourceBean>> listBaseRoot) {

                        // A response with a nonzero result becomes a result-1 root that the
                        // subscriber ignores, leaving the previous header data in place.
                        if (listBaseRoot != null && listBaseRoot.getResult() == 0) {
                            //专栏列表有数据
                            if (listBaseRoot.getData() != null && !listBaseRoot.getData().isEmpty() && listBaseRoot.getData().get(0) != null && !TextUtils.isEmpty(listBaseRoot.getData().get(0).getId())) {
                                // The adapter is changed with runOnUiThread so the update happens
                                // on the main thread whichever thread runs this function.
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.setColumnHeaderData(listBaseRoot.getData().get(0), COLUMN_DATA);
                                        adapter.notifyDataSetChanged();
                                    }
                                });

                                // Second request for the first column's resources, oldest first
                                // and with state "0", unlike the descending order used for the
                                // main list.
                                TreeMap<String, Object> map = new TreeMap<>();
                                map.put("product_id", listBaseRoot.getData().get(0).getId());
                                map.put("order_by", "start_at:asc");
                                map.put("state", "0");
                                if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
                                    map.put("user_id", UserProfile.instance().getXiaoeUserId());
                                }
                                return RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechColumnResourceListData(XiaoeTechUtils.instance().buildRequestParametersBody(map));
                            }
                            // No usable first column: the column header is cleared and a result-0
                            // root with null data is emitted, which the subscriber turns into an
                            // empty two-item list.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.setColumnHeaderData(null, COLUMN_DATA);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            BaseRoot<List<XiaoeTechResourceBean>> schoolLivingBaseRoot = new BaseRoot<>();
                            schoolLivingBaseRoot.setResult(0);
                            return Observable.just(schoolLivingBaseRoot);
                        }
                        BaseRoot<List<XiaoeTechResourceBean>> root = new BaseRoot<>();
                        root.setResult(1);
                        return Observable.just(root);
                    }
                })
                .compose(RxAndroidUtils.asyncAndError(XiaoeTechHomeFragment.this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(new Action1<BaseRoot<List<XiaoeTechResourceBean>>>() {
                    @Override
                    public void call(BaseRoot<List<XiaoeTechResourceBean>> xiaoeTechColumnResourceBeanBaseRoot) {
                        // Result 0 with null or empty data still sets the section, to an empty
                        // list, which clears stale items from a previous refresh.
                        if (xiaoeTechColumnResourceBeanBaseRoot != null && xiaoeTechColumnResourceBeanBaseRoot.getResult() == 0) {
                            List<XiaoeTechResourceBean> columnList = new ArrayList<>();
                            if (xiaoeTechColumnResourceBeanBaseRoot.getData() != null && !xiaoeTechColumnResourceBeanBaseRoot.getData().isEmpty()) {
                                List<XiaoeTechResourceBean> xiaoeTechResourceBeanList = xiaoeTechColumnResourceBeanBaseRoot.getData();
                                // Same cap as above: at most the first two resources, for example
                                // two of three.
                                if (xiaoeTechResourceBeanList.size() > 2) {
                                    columnList.addAll(xiaoeTechResourceBeanList.subList(0, 2));
                                } else {
                                    columnList.addAll(xiaoeTechResourceBeanList);
                                }
                            }
                            adapter.setColumnPreTwoListHeaderData(columnList, COLUMN_PRE_TWO_LIST);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    /**
     * Requests up to 8 banners and gives them to the adapter in reversed order.
     */
    private void fetchBannerList() {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("num", 8);
        RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechBanner(XiaoeTechUtils.instance().buildRequestParametersBody(map))
                .compose(RxAndroidUtils.asyncAndError(XiaoeTechHomeFragment.this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_VIEW_DESTORYED))
                .subscribe(new Subscriber<BaseRoot<List<XiaoeTechResourceBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRoot<List<XiaoeTechResourceBean>> listBaseRoot) {
                        // A null data list on success becomes an empty list, so the banner section
                        // is cleared rather than left unchanged.
                        if (listBaseRoot != null && listBaseRoot.getResult() == 0) {
                            List<XiaoeTechResourceBean> xiaoeTechResourceBeans = null;
                            if (listBaseRoot.getData() != null) {
                                xiaoeTechResourceBeans = listBaseRoot.getData();
                            } else {
                                xiaoeTechResourceBeans = new ArrayList<>();
                            }
                            if (xiaoeTechResourceBeans != null && !xiaoeTechResourceBeans.isEmpty()) {
                                // Reverses the returned list in place: banners received as A, B, C
                                // are shown as C, B, A.
                                Collections.reverse(xiaoeTechResourceBeans);
                            }

                            adapter.setBannerHeaderData(xiaoeTechResourceBeans, BANNER_LIST);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

    }

    /**
     * Builds the two command entries for the combined header request: index 0 asks for up to 6
     * banners, index 1 for all columns newest first. Each entry wraps its own params map under
     * "params", with cmd and version beside it.
     */
    private Map[] buildHeaderParameters() {
        Map[] arg = new Map[2];
        TreeMap<String, Object> xiaoeTechBannerparam = new TreeMap<>();
        xiaoeTechBannerparam.put("cmd", CMD_BANNER_GET);
        xiaoeTechBannerparam.put("version", "1.0");

        TreeMap<String, Object> xiaoeTechBannermap = new TreeMap<>();
        xiaoeTechBannermap.put("num", 6);

        xiaoeTechBannerparam.put("params", xiaoeTechBannermap);


        TreeMap<String, Object> xiaoeTechColumnparam = new TreeMap<>();
        xiaoeTechColumnparam.put("cmd", CMD_COLUMN_ALL_GET);
        xiaoeTechColumnparam.put("version", "1.0");

        TreeMap<String, Object> xiaoeTechColumnparammap = new TreeMap<>();
        xiaoeTechColumnparammap.put("order_by", "start_at:desc");
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            xiaoeTechColumnparammap.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        xiaoeTechColumnparam.put("params", xiaoeTechColumnparammap);


        arg[0] = xiaoeTechBannerparam;
        arg[1] = xiaoeTechColumnparam;
        return arg;
    }


    /**
     * Fetches banner and column data in one combined request and builds the header bean from it. A
     * null result or any failure callback counts as one header failure through setOutNoData("1").
     */
    private class GetHeadDataTask extends CommonAsyncTask<List<BaseRoot<List<XiaoeTechResourceBean>>>> {

        GetHeadDataTask(Context context) {
            super(context);
        }

        @Override
        public void onAfterDoInBackgroup(List<BaseRoot<List<XiaoeTechResourceBean>>> result) {
            // A null bean means the combined request returned nothing usable; a bean without
            // columns skips the column resource fetch but is kept.
            xiaoeTechHomeHeaderBean = getXiaoeTechHomeHeaderBean(result);
            if (xiaoeTechHomeHeaderBean != null) {
                if (xiaoeTechHomeHeaderBean.getList() != null && xiaoeTechHomeHeaderBean.getList().getColumnList() != null && !xiaoeTechHomeHeaderBean.getList().getColumnList().isEmpty()) {
                    fetchColumnResourceListByProductId(xiaoeTechHomeHeaderBean.getList().getColumnList().get(0).getId());
                }
            } else {
                //数据缺失
                Toast.makeText(getActivity(), R.string.msg_load_error, Toast.LENGTH_SHORT).show();
                setOutNoData("1");
            }
            // Clearing the field marks that no head task is running.
            getDataTask = null;
        }

        @Override
        public List<BaseRoot<List<XiaoeTechResourceBean>>> onDoInBackgroup() throws IOException {
            try {
                Map[] arg = buildHeaderParameters();
                Response<BaseRoot<List<BaseRoot<List<XiaoeTechResourceBean>>>>> response = RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechCombineData1(XiaoeTechUtils.instance().buildCombineRequestParametersBody(arg)).execute();
                // Returns the list of per-command roots only when the body, its data and a result
                // code of 0 are all present; every other case, including an IOException, returns
                // null.
                if (response.body() != null && response.body().getData() != null && response.body().getResult() == 0) {
                    return response.body().getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
            setOutNoData("1");
        }


        @Override
        protected void onDialogCancel() {
            // Cancelling the task's dialog closes the whole activity, not just this fragment.
            getActivity().finish();
            setOutNoData("1");
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            setOutNoData("1");
        }

        @Override
        protected void onParseError() {
            super.onParseError();
            setOutNoData("1");
        }
    }

    /**
     * Decides the empty state from the running failure count of the current refresh. Example: the
     * list fails after a refresh reset, so the count becomes 1, the full empty layout stays
     * hidden, the header stays visible, and "2" shows the adapter's no-data row. Only the third
     * failure shows the full layout and hides the header; a fourth goes back to the else branch.
     */
    private void setOutNoData(String temp) {
        nodataCount++;
        if (nodataCount == 3) { //所有数据异常才展示
            nodata_layout.setVisibility(View.VISIBLE);
            adapter.setHeaderViewGone(); //头部一起隐藏
        } else {
            nodata_layout.setVisibility(View.GONE);
            adapter.setHeaderViewVisible();
            if ("2".equals(temp)) {
                adapter.setNoDataViewVisible();
            }
        }
    }

    /**
     * Pages through all resources into the shared adapter; paging state and the merging of rows
     * stay inside PagingRecyclerTask.
     */
    class GetAllResourceListTask extends PagingRecyclerTask<XiaoeTechResourceBean> {

        GetAllResourceListTask(Context context, boolean refresh) {
            super(context, refresh, adapter);
        }

        @Override
        protected BaseRoot<List<XiaoeTechResourceBean>> onRequest(int page, int pageSize) throws Exception {
            try {
                TreeMap<String, Object> map = buildStringObjectTreeMap(page, pageSize);
                return RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechAllResourceListData1(XiaoeTechUtils.instance().buildRequestParametersBody(map)).execute().body();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected PagingTaskCallback<XiaoeTechResourceBean> onCreateCallback() {
            return new PagingTaskCallback<XiaoeTechResourceBean>() {

                // Failed and successful refreshes both stop the spinner and pick the empty state
                // from the rows the adapter still holds, so a failed refresh with old rows keeps
                // the list visible.
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    //我们只处理刷新结果回调，
                    if (isRefresh) {
                        // The render time is reported once, on the first refresh result of this
                        // view, whether it succeeds or fails.
                        if (isFirst) {
                            rEndTime = System.currentTimeMillis() + "";
                            AnalyticsAgent.onPageRender(this.getClass().getName(), rStartTime, rEndTime);
                            isFirst = false;
                        }
                        refreshHandler.loadFinished();
                        if (adapter.getAdapterItemCount() > 0) {
                            nodata_layout.setVisibility(View.GONE);
                            adapter.setNoDataViewGone();
                        } else {
                            setOutNoData("2");
                        }
                    }
                    // Cleared after every callback, refresh or not, so loadData only cancels a
                    // task that is still running.
                    getAllResourceListTask = null;
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<XiaoeTechResourceBean>> data) {
                    //我们只处理刷新结果回调，
                    if (isRefresh) {
                        if (isFirst) {
                            rEndTime = System.currentTimeMillis() + "";
                            AnalyticsAgent.onPageRender(this.getClass().getName(), rStartTime, rEndTime);
                            isFirst = false;
                        }
                        refreshHandler.loadFinished();
                        if (adapter.getAdapterItemCount() > 0) {
                            //有数据
                            nodata_layout.setVisibility(View.GONE);
                            adapter.setNoDataViewGone();
                        } else {
                            //无数据
                            setOutNoData("2");
                        }
                        // Only refresh results redraw here; page results for load-more are not
                        // handled in this callback.
                        adapter.notifyDataSetChanged();
                    }
                    getAllResourceListTask = null;
                }

            };
        }
    }

    @NonNull
    private TreeMap<String, Object> buildStringObjectTreeMap(int page, int pageSize) {
        TreeMap<String, Object> map = new TreeMap<>();
        map.put("order_by", "start_at:desc");
        map.put("page_index", String.valueOf(page - 1));
        map.put("page_size", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            map.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        map.put("state", "0");
        return map;
    }


    /**
     * Combines the per-command roots into one header bean, matched by cmd rather than by position;
     * unknown commands are skipped and a later duplicate overwrites an earlier one. A null or
     * empty input gives null.
     */
    private XiaoeTechHomeHeaderBean getXiaoeTechHomeHeaderBean(List<BaseRoot<List<XiaoeTechResourceBean>>> baseRootList) {
        if (baseRootList != null && !baseRootList.isEmpty()) {
            XiaoeTechHomeHeaderBean xiaoeTechHomeHeaderBean = new XiaoeTechHomeHeaderBean();
            XiaoeTechHomeHeaderBean.list list = new XiaoeTechHomeHeaderBean.list();
            for (int i = 0; i < baseRootList.size(); i++) {
                String cmd = baseRootList.get(i).getCmd();
                switch (cmd) {
                    case CMD_BANNER_GET:
                        list.setSlide(baseRootList.get(i).getData());
                        break;
                    case CMD_COLUMN_ALL_GET:
                        list.setColumnList(baseRootList.get(i).getData());
                        break;
                    default:
                        break;
                }
            }

            // A bean is returned for any non-empty input, even when neither command matched, in
            // which case both lists are left unset.
            xiaoeTechHomeHeaderBean.setList(list);

            return xiaoeTechHomeHeaderBean;
        }
        return null;

    }

}
