/*
 * Shows a paged list of resources from a remote service in one of five list modes, chosen by a
 * type string passed through the fragment arguments. Column modes need a column id and load that
 * column's resources; the other two modes load all resources of resource type 2 or 3. The adapter
 * is built once in onViewStateRestored, and refresh, load-more, reload, city change and the
 * payment-success broadcast all go through loadMoreData. Each load runs a PagingRecyclerTask that
 * works out the page from the adapter's item count and requests it off the main thread. The result
 * is appended to the same adapter, and the empty-state view is updated only after refreshes.
 */
package com.jalrarix.library.ui.xiaoetech.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.BaseAsyncTask;
import com.jalrarix.library.ui.adapter.CommonRecyclerAdapter;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.library.ui.views.stickyheaderslistview.ScrollableHelper;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechUtils;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechBuyAdapter;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechNewAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * Implements ScrollableContainer so an enclosing scroll helper can reach the inner RecyclerView
 * through getScrollableView.
 */
public class XiaoeTechResourceListFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {
    private static final boolean DEBUG = false;
    private static final String TAG = "XiaoeTechResourceListFragment";

    /**
     * Argument keys for the column id and the resource id; the type itself is stored under the
     * literal key "type".
     */
    public static final String PRODUCT_ID = "product_id";
    public static final String RESOURCE_ID = "resource_id";

    /*专栏内容*/
    public static final String COLUMN_RESOURCELIST_ALL = "column_resourcelist_all";
    public static final String COLUMN_RESOURCELIST_2 = "column_resourcelist2";
    public static final String COLUMN_RESOURCELIST_3 = "column_resourcelis3";
    /*全部内容*/
    public static final String ALL_RESOURCELIST_2 = "all_resourcelist_2";
    public static final String ALL_RESOURCELIST_3 = "all_resourcelist_3";

    public static final String RESOURCELIST_1 = "resourcelist_1";//无用

    /**
     * Filled from the arguments in onCreateView with "" as the default, so the code that follows
     * checks these with TextUtils.isEmpty or equals rather than for null.
     */
    private String productId;
    private String type;
    private String resourceId;

    /**
     * Kept across view recreation, so the inflated layout and its views are reused instead of
     * being inflated again.
     */
    private View rootView;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private View noDataLayout;
    private RefreshHandler refreshHandler;
    /**
     * Created only once, in onViewStateRestored; the paging tasks capture this field when they are
     * constructed, so it must be set before any load starts.
     */
    private CommonRecyclerAdapter adapter;
    private TextView noDataText;

    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it only triggers a refresh
     * while the view exists.
     */
    private BroadcastReceiver mRefreshData = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //支付成功刷新数据
            refresh();
        }
    };

    /**
     * @param type        页面类型
     * @param productId   专栏id
     * @param resource_id 资源xid
     */
    public static XiaoeTechResourceListFragment newInstance(String type, String productId, String resource_id) {
        // Only the five list modes below are accepted; any other type fails here, before a
        // fragment is created.
        if (!(COLUMN_RESOURCELIST_ALL.equals(type)
                || COLUMN_RESOURCELIST_2.equals(type)
                || COLUMN_RESOURCELIST_3.equals(type)
                || ALL_RESOURCELIST_2.equals(type)
                || ALL_RESOURCELIST_3.equals(type))) {
            throw new RuntimeException("wrong type");
        }
        XiaoeTechResourceListFragment fragment = new XiaoeTechResourceListFragment();
        Bundle b = new Bundle();
        b.putString(PRODUCT_ID, productId);
        b.putString(RESOURCE_ID, resource_id);
        b.putString("type", type);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            productId = getArguments().getString(PRODUCT_ID, "");
            resourceId = getArguments().getString(RESOURCE_ID, "");
            type = getArguments().getString("type", "");
        }
        // On first creation the layout is inflated and wired up. On later calls the cached root is
        // detached from its old parent, because Android refuses to add a view that still has a
        // parent.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_xiaoe_tech_resource_list, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Each onCreateView registers the receiver again, and each onDestroyView unregisters it,
        // so the two calls stay paired.
        getActivity().registerReceiver(mRefreshData, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));
        return rootView;
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        refresh();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        //避免重复请求
        if (adapter == null) {
            // The first three types use the purchase-style adapter and the two "all" types use the
            // other adapter; the item click handler casts the adapter back by the same type split.
            if (COLUMN_RESOURCELIST_ALL.equals(type) ||
                    COLUMN_RESOURCELIST_2.equals(type) ||
                    COLUMN_RESOURCELIST_3.equals(type)) {
                adapter = new XiaoeTechBuyAdapter(getActivity());
            } else if (ALL_RESOURCELIST_2.equals(type) ||
                    ALL_RESOURCELIST_3.equals(type)) {
                adapter = new XiaoeTechNewAdapter(getActivity());
            }
            // Load-more and reload both request the next page (isRefresh false); only refresh()
            // starts again from the first page.
            adapter.setLoadOnEmpty(false);
            adapter.setOnLoadMoreListener(() -> loadMoreData(false));
            adapter.setOnItemClickListener(position -> {
                // Guards against stale or out-of-range positions before reading an item, for
                // example a click that arrives after a refresh has cleared the list.
                if (adapter.getAdapterItemCount() > 0 && position >= 0 && position < adapter.getAdapterItemCount()) {
                    if (COLUMN_RESOURCELIST_ALL.equals(type) ||
                            COLUMN_RESOURCELIST_2.equals(type) ||
                            COLUMN_RESOURCELIST_3.equals(type)) {
                        XiaoeTechResourceBean xiaoeTechResourceBean = ((XiaoeTechBuyAdapter) adapter).getItem(position);
                        if (xiaoeTechResourceBean != null) {
                            // The analytics click event is sent only for the full column
                            // catalogue, not for the filtered column lists.
                            if (COLUMN_RESOURCELIST_ALL.equals(type)) {
                                AnalyticsAgent.onCustomClick(getClass().getName(), "ColumnDetail-Catalog-Click", null);
                            }
                            // Column lists pass the column id along with the resource type and id;
                            // the "all" lists below use the overload without a column id.
                            Intent intent = XiaoeTechSkipUtils.getActivityIntent(getActivity(),
                                    xiaoeTechResourceBean.getResource_type(), productId, xiaoeTechResourceBean.getId());
                            if (null != intent) {
                                startActivity(intent);
                            }
                        }
                    } else if (ALL_RESOURCELIST_2.equals(type) ||
                            ALL_RESOURCELIST_3.equals(type)) {
                        XiaoeTechResourceBean xiaoeTechResourceBean = ((XiaoeTechNewAdapter) adapter).getItem(position);
                        if (xiaoeTechResourceBean != null) {
                            Intent intent = XiaoeTechSkipUtils.getActivityIntent(getActivity(),
                                    xiaoeTechResourceBean.getResource_type(), xiaoeTechResourceBean.getId());
                            if (null != intent) {
                                startActivity(intent);
                            }
                        }
                    }
                }
            });
            adapter.setOnReloadListener(() -> loadMoreData(false));
            CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setAdapter(adapter);
            adapter.setLinearLayoutManager(layoutManager);
            // The first data load happens here, after the adapter exists, because the paging tasks
            // read the adapter field in their constructors.
            refresh();
        } else {
            // The view was recreated while the adapter and its data survived, so the adapter is
            // reattached and the refresh indicator is stopped without requesting the data again.
            recyclerView.setAdapter(adapter);
            refreshHandler.loadFinished();
            if (adapter.getAdapterItemCount() == 0) {
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText("暂无内容");
            }
        }
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mRefreshData);
        super.onDestroyView();
    }

    /**
     * Runs once per inflated root; the refresh handler and RecyclerView must be looked up here
     * before onViewStateRestored configures the adapter.
     */
    private void initView(View view) {
        initPullToRefresh(view);
        initRecyclerView(view);
        noDataLayout = view.findViewById(R.id.no_data_layout);
        noDataText = (TextView) view.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无内容");
        initData();
    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {

            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int scrollY, int limit, boolean isFromTouchEvent) {
            }
        };
        // The load listener maps the handler's load callback to a full refresh from the first
        // page.
        refreshHandler = RefreshUtils.createCommonRefresh(
                getActivity(),
                pullToRefreshLayout,
                loadStateListener,
                true);
        // The pull gesture is turned off right after the handler is created, so refreshes come
        // only from lifecycle, city-change, broadcast and load callbacks.
        pullToRefreshLayout.setEnableRefresh(false);
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.pull_to_refresh_content);
    }

    private void refresh() {
        loadMoreData(true);
    }

    /**
     * Column modes cannot request without a column id, so an empty id shows the empty state and a
     * toast instead of starting a task. The "all" modes never need the id.
     */
    private void loadMoreData(boolean isRefresh) {
        if (COLUMN_RESOURCELIST_ALL.equals(type) ||
                COLUMN_RESOURCELIST_2.equals(type) ||
                COLUMN_RESOURCELIST_3.equals(type)) {
            if (TextUtils.isEmpty(productId)) {
                noDataLayout.setVisibility(View.VISIBLE);
                ToastUtils.showShort("专栏id为空");
                return;
            }
            new GetColumnResourceListByTypeTask(getActivity(), isRefresh).execute();
        } else if (ALL_RESOURCELIST_2.equals(type) ||
                ALL_RESOURCELIST_3.equals(type)) {
            new GetAllResourceListByTypeTask(getActivity(), isRefresh).execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A TreeMap keeps the keys in sorted order, so the body built from it always lists the
     * parameters in the same order. page_index is sent zero-based: page 1 from the task becomes
     * "0".
     */
    @NonNull
    private TreeMap<String, Object> buildColumnResourceListsParameters(int pageIndex, int pageSize) {
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("product_id", productId);
        paramsTree.put("order_by", "start_at:desc");
        paramsTree.put("page_index", String.valueOf(pageIndex - 1));
        paramsTree.put("page_size", String.valueOf(pageSize));
        paramsTree.put("state", "0");
        // user_id is added only when a user id is stored; otherwise the key is left out entirely.
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            paramsTree.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        return paramsTree;
    }

    @NonNull
    private TreeMap<String, Object> buildAllResourceListsParameters(int pageIndex, int pageSize) {
        TreeMap<String, Object> paramsTree = new TreeMap<>();
        paramsTree.put("order_by", "start_at:desc");
        paramsTree.put("page_index", String.valueOf(pageIndex - 1));
        paramsTree.put("page_size", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            paramsTree.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        if (ALL_RESOURCELIST_2.equals(type)) {
            paramsTree.put("resource_types", new int[]{2});
        } else if (ALL_RESOURCELIST_3.equals(type)) {
            paramsTree.put("resource_types", new int[]{3});
        }
        return paramsTree;
    }

    @Override
    public View getFragmentViewLayout() {
        return pullToRefreshLayout;
    }

    @Override
    public View getScrollableView() {
        return recyclerView;
    }

    private void initData() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
    }

    /**
     * 你需要定义一个子类来实现onRequest方法
     */
    abstract class PagingRecyclerTask<DATA> extends BaseAsyncTask<BaseRoot<List<DATA>>> {

        /**
         * Chooses between first-page loading (clear the list, update the empty state, stop the
         * refresh indicator) and load-more handling.
         */
        protected boolean isRefresh;
        /**
         * Holds the running task so a newly started execution of this instance cancels the earlier
         * one in onPreExecute; it is cleared again when the result arrives.
         */
        private PagingRecyclerTask task;
        private CommonRecyclerAdapter<DATA, ? extends CommonRecyclerAdapter.CommonViewHolder> recyclerAdapter;


        public PagingRecyclerTask(Context context, boolean isRefresh, CommonRecyclerAdapter adapter) {
            this(context, 0, isRefresh, adapter);
        }

        /**
         * Stores the adapter it will page into and read the page size from; the three-argument
         * constructor passes 0 as dialogType.
         */
        public PagingRecyclerTask(Context context, int dialogType, boolean isRefresh, CommonRecyclerAdapter<DATA, ? extends CommonRecyclerAdapter.CommonViewHolder> recyclerAdapter) {
            super(context, dialogType);
            this.recyclerAdapter = recyclerAdapter;
            this.isRefresh = isRefresh;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (task != null) {
                task.cancel(true);
            }
            task = this;
        }

        @Override
        public void onAfterDoInBackground(BaseRoot<List<DATA>> root) {
            task = null;
            // On failure a refresh shows a network-error toast and keeps whatever items are
            // already shown, while a load-more marks the adapter as failed.
            if (exception != null) {
                if (isRefresh) {
                    if (recyclerAdapter.getAdapterItemCount() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    refreshHandler.loadFinished();
                }

                if (!isRefresh) {
                    recyclerAdapter.loadFailed();
                } else {
                    Toast.makeText(getActivity(), R.string.net_error, Toast.LENGTH_SHORT).show();
                }
            } else {
                // A null root or null data adds an empty list instead of clearing the items. The
                // onRequest implementations below return null when their request throws, so they
                // also end up here.
                if (root != null && root.getData() != null) {
                    if (isRefresh) {
                        // The old items are cleared only once a refresh has brought data, so a
                        // failed refresh leaves the previous list visible.
                        recyclerAdapter.clear();
                    }
                    if (!COLUMN_RESOURCELIST_ALL.equals(type)) {//如果不是专栏目录
                        // Items are removed from a copy while the loop walks the original list,
                        // which avoids modifying the list being iterated. Any item whose id equals
                        // resourceId is dropped, for example the resource the user is already
                        // viewing.
                        List<DATA> newData = new ArrayList<>();
                        newData.addAll(root.getData());
                        for (DATA data : root.getData()) {
                            if (data != null && !TextUtils.isEmpty(resourceId)) {
                                if (data instanceof XiaoeTechResourceBean) {
                                    if (resourceId.equals(((XiaoeTechResourceBean) data).getId())) {
                                        newData.remove(data);
                                    }
                                }
                            }
                        }
                        recyclerAdapter.add(newData);
                    } else {//专栏目录
                        recyclerAdapter.add(root.getData());
                    }
                } else {
                    recyclerAdapter.add(new ArrayList<DATA>());
                }
                // The empty-state view is only changed after a refresh; load-more results never
                // show or hide it.
                if (isRefresh) {
                    if (recyclerAdapter.getAdapterItemCount() > 0) {
                        noDataLayout.setVisibility(View.GONE);
                    } else {
                        noDataLayout.setVisibility(View.VISIBLE);
                    }
                    refreshHandler.loadFinished();
                }
            }
        }

        @Override
        public BaseRoot<List<DATA>> onDoInBackground() throws Exception {
            int pageSize = recyclerAdapter.getPageSize();
            // The next page comes from how many items are already loaded. A refresh gives 0,
            // incremented to page 1. With 20 items and a page size of 10, 20 / 10 = 2, incremented
            // to page 3, which the parameter builders send as page_index "2".
            int pageIndex = isRefresh ? 0 : recyclerAdapter.getAdapterItemCount() / pageSize;
            return onRequest(++pageIndex, pageSize);
        }

        @Override
        protected void onDialogCancel() {
            super.onDialogCancel();
            getActivity().finish();
        }

        @Override
        protected void onException(Exception e) {
        }


        /**
         * 提供一个页码加载数据
         *
         * @param pageIndex 页码
         * @param pageSize  每页数量
         */
        protected abstract BaseRoot<List<DATA>> onRequest(int pageIndex, int pageSize) throws Exception;
    }

    /**
     * Loads the global resource list filtered by resource type, paging into the fragment's adapter
     * as captured at construction.
     */
    class GetAllResourceListByTypeTask extends PagingRecyclerTask<XiaoeTechResourceBean> {

        GetAllResourceListByTypeTask(Context context, boolean isRefresh) {
            super(context, isRefresh, adapter);
        }

        @Override
        protected BaseRoot<List<XiaoeTechResourceBean>> onRequest(int pageIndex, int pageSize) throws Exception {
            // Any failure in building or running the request is printed and turned into a null
            // result, so onAfterDoInBackground handles it like an empty page.
            try {
                TreeMap<String, Object> paramsTree = buildAllResourceListsParameters(pageIndex, pageSize);
                // The Retrofit call runs synchronously with execute(), which works here because
                // onRequest is called from onDoInBackground.
                return RetrofitSingleton.create(XiaoeTechUrlService.class)
                        .getXiaoeTechAllResourceListData1(XiaoeTechUtils.instance().buildRequestParametersBody(paramsTree))
                        .execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }

    /**
     * Loads the resources of one column identified by productId; it is only started when productId
     * is non-empty.
     */
    class GetColumnResourceListByTypeTask extends PagingRecyclerTask<XiaoeTechResourceBean> {

        GetColumnResourceListByTypeTask(Context context, boolean isRefresh) {
            super(context, isRefresh, adapter);
        }

        @Override
        protected BaseRoot<List<XiaoeTechResourceBean>> onRequest(int pageIndex, int pageSize) throws Exception {
            // As in the task above, errors are caught and turned into a null result, which adds an
            // empty page instead of taking the failure branch.
            try {
                TreeMap<String, Object> paramsTree = buildColumnResourceListsParameters(pageIndex, pageSize);
                return RetrofitSingleton.create(XiaoeTechUrlService.class)
                        .getXiaoeTechColumnResourceListData1(XiaoeTechUtils.instance().buildRequestParametersBody(paramsTree))
                        .execute().body();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
