/*
 * Shows a paged list of columns with pull-to-refresh, and opens the detail screen of a tapped
 * column. The view is inflated once and reused. The adapter is built in onViewStateRestored, whose
 * first run starts a manual refresh. Pull-to-refresh, load-more, reload, city changes and the
 * WeChat pay success broadcast all go through loadMoreData, which runs a GetAllColumnListTask. Its
 * onRequest posts the paging parameters from buildStringObjectTreeMap through Retrofit, and after
 * a refresh its callback toggles the empty view and ends the refresh indicator.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.task.PagingRecyclerTask;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.pulltorefresh.LoadStateListener;
import com.jalrarix.library.ui.views.pulltorefresh.PullToRefreshLayout;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshHandler;
import com.jalrarix.library.ui.views.pulltorefresh.RefreshUtils;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechSkipUtils;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechUtils;
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechAllColumnAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;

import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;

public class XiaoeTechAllColumnFragment extends BaseFragment {

    private static final String TAG = "XiaoeTechAllColumnFragment";
    private static final boolean DEBUG = false;

    /**
     * Kept across view re-creation, so the already inflated layout and its state are reused.
     */
    private View rootView;
    private HeadNavigateViewNew head_view;
    private PullToRefreshLayout pullToRefreshLayout;
    private RecyclerView recyclerView;
    private RefreshHandler refreshHandler;
    private View noDataLayout;
    private TextView noDataText;

    private XiaoeTechAllColumnAdapter adapter;
    /**
     * Read from the "type" argument in initView when arguments exist; otherwise it stays null.
     */
    private String type;


    public static XiaoeTechAllColumnFragment newInstance() {
        return new XiaoeTechAllColumnFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // An Android view can only have one parent, so a reused root is detached from its old
        // container before being returned. Adding it again while still attached would throw.
        if (rootView == null){
            rootView = inflater.inflate(R.layout.fragment_xiaoe_tech_all_resource_list, container, false);
            initView(rootView);
        }else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }

        //微信支付成功后刷新列表
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS");
        // Registered on every onCreateView and unregistered in onDestroyView, so the two must stay
        // paired. The receiver reloads from the first page when a pay success broadcast arrives.
        getActivity().registerReceiver(mRefreshData, filter);

        return rootView;
    }

    private BroadcastReceiver mRefreshData = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    /**
     * A city change discards the current pages and reloads from the first page.
     */
    @Override
    public void onCityChange(OnCityChange cityChange) {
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

        // The adapter survives view re-creation. On the first pass it is built, wired to the
        // layout manager and a manual refresh is started. Later passes only reattach it, close any
        // refresh indicator, and show the empty view if nothing is loaded.
        if (adapter == null) {
            adapter = new XiaoeTechAllColumnAdapter(getActivity());
            adapter.setLoadOnEmpty(false);
            adapter.setOnLoadMoreListener(() -> loadMoreData(false));

            adapter.setOnItemClickListener(position -> {
                // The position is checked against the loaded item count, so a click reported
                // outside the data, such as -1, does nothing.
                if (adapter.getAdapterItemCount() > 0 && !(position < 0 || position >= adapter.getAdapterItemCount())) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "ColumnList-Click", null);
                    XiaoeTechResourceBean data = adapter.getItem(position);
                    if (data != null) {
                        // Passes 6 and the column id to XiaoeTechSkipUtils.getActivityIntent; a
                        // null intent means no screen is opened.
                        Intent intent = XiaoeTechSkipUtils.getActivityIntent(getActivity(), 6, data.getId());
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            });

            adapter.setOnReloadListener(() -> loadMoreData(false));

            final CatchLinearLayoutManager linearLayoutManager = new CatchLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setLinearLayoutManager(linearLayoutManager);

            pullToRefreshLayout.manualRefresh();

        } else {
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
     * Runs only when the root is first inflated. It sets the views and refreshHandler that
     * onViewStateRestored relies on afterwards.
     */
    private void initView(View rootView) {
        if (getArguments() != null) {
            type = getArguments().getString("type");
        }
        head_view = rootView.findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(v -> getActivity().finish());
        initPullToRefresh(rootView);
        initRecyclerView(rootView);
        noDataLayout = rootView.findViewById(R.id.no_data_layout);
        noDataText = rootView.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无内容");
        head_view.getTv_center().setText(R.string.text_xiaoe_tech_all_column_title);

        initData();
    }

    private void initPullToRefresh(View view) {
        pullToRefreshLayout = view.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {
            @Override
            public void load() {
                refresh();
            }

            @Override
            public void onPull(int fraction, int loadMoreDistance, boolean success) {
            }
        };
        // Pulling down calls refresh(), which reloads from the first page.
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(), pullToRefreshLayout, loadStateListener, true);
    }

    private void initRecyclerView(View view) {
        recyclerView = view.findViewById(R.id.pull_to_refresh_content);
    }


    /**
     * A refresh is a load with reset true; load-more and reload pass false to continue paging.
     */
    private void refresh() {
        loadMoreData(true);
    }

    private void loadMoreData(boolean reset) {
        new GetAllColumnListTask(getActivity(), reset).execute();
    }

    /**
     * Each load creates a fresh task bound to the shared adapter. The isRefresh flag is handed to
     * PagingRecyclerTask and comes back in the callback.
     */
    class GetAllColumnListTask extends PagingRecyclerTask<XiaoeTechResourceBean> {

        GetAllColumnListTask(Context context, boolean isRefresh) {
            super(context, isRefresh, adapter);
        }

        @Override
        protected PagingTaskCallback<XiaoeTechResourceBean> onCreateCallback() {
            return new PagingTaskCallback<XiaoeTechResourceBean>() {
                @Override
                public void onFailed(boolean isRefresh, Exception e) {
                    // Only refreshes change the empty view and stop the pull indicator; a failed
                    // or finished load-more leaves both as they are. After a refresh, the empty
                    // view shows whenever no items are loaded.
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onSuccess(boolean isRefresh, BaseRoot<List<XiaoeTechResourceBean>> result) {
                    if (isRefresh) {
                        if (adapter.getAdapterItemCount() > 0) {
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }

                }
            };
        }

        @Override
        protected BaseRoot<List<XiaoeTechResourceBean>> onRequest(int pageIndex, int pageSize) throws Exception {
            // Any exception while building or executing the call is printed, and the method
            // returns null, the same as a response whose body is null.
            BaseRoot<List<XiaoeTechResourceBean>> baseRoot = null;
            try {

                TreeMap<String, Object> paramsMap = buildStringObjectTreeMap(pageIndex, pageSize);
                XiaoeTechUrlService service = RetrofitSingleton.create(XiaoeTechUrlService.class);
                // execute() blocks until the response arrives, and Android forbids this network
                // call on the main thread.
                Call<BaseRoot<List<XiaoeTechResourceBean>>> listCall = service.getXiaoeTechColumnListData1(XiaoeTechUtils.instance().buildRequestParametersBody(paramsMap));
                baseRoot = listCall.execute().body();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return baseRoot;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the task's dialog also closes the hosting activity.
            super.onDialogCancel();
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @NonNull
    private TreeMap<String, Object> buildStringObjectTreeMap(int pageIndex, int pageSize) {
        TreeMap<String, Object> paramsMap = new TreeMap<>();
        paramsMap.put("order_by", "start_at:desc");
        // 接口页码从0开始
        paramsMap.put("page_index", String.valueOf(pageIndex - 1));
        paramsMap.put("page_size", String.valueOf(pageSize));
        // user_id is included only when a Xiaoe user id is stored; otherwise the request is sent
        // without it.
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())){
            paramsMap.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        paramsMap.put("state", "0");
        return paramsMap;
    }

    private void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
    }
}
