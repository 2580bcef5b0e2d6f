/*
 * Shows a paged list of resources fetched from a remote service, with pull-to-refresh, load-more
 * paging, tap-to-open items and a no-data placeholder. The view is inflated once and cached, and a
 * broadcast receiver is registered in onCreateView and removed in onDestroyView. The adapter is
 * built on the first onViewStateRestored, which then calls pullToRefreshLayout.manualRefresh().
 * Each refresh, load-more or reload goes through loadMoreData, which starts a
 * GetAllResourceListTask. Its onRequest builds sorted request parameters and runs the call, and
 * its callback shows or hides noDataLayout and ends the refresh after a reload. The task, click
 * handler and callbacks all share the adapter, refreshHandler and noDataLayout fields.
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
import com.jalrarix.library.ui.xiaoetech.adapter.XiaoeTechNewAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;

import java.util.List;
import java.util.TreeMap;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Single list screen; newInstance takes no arguments, so the fragment carries no setup state
 * beyond what it builds itself.
 */
public class XiaoeTechAllResourceFragment extends BaseFragment {
    private static final String TAG = "XiaoeTechAllResourceFragment";
    private static final boolean DEBUG = false;
    /**
     * Reloads the list from the first page when the action registered in onCreateView is received.
     */
    private BroadcastReceiver mRefreshData = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };
    private HeadNavigateViewNew head_view;

    private RecyclerView recyclerView;
    private XiaoeTechNewAdapter adapter;
    private RefreshHandler refreshHandler;

    private PullToRefreshLayout pullToRefreshLayout;

    private View noDataLayout;
    private TextView noDataText;
    private View rootView;


    public static XiaoeTechAllResourceFragment newInstance() {
        return new XiaoeTechAllResourceFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView outlives the fragment's view, so a later onCreateView reuses it and detaches it
        // from its old parent first. A View can have only one parent, and adding one that still
        // has a parent throws IllegalStateException.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_xiaoe_tech_all_resource_list, container, false);
            initView(rootView);
        } else {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        // Registered on every onCreateView and paired with the unregister in onDestroyView, so
        // each view lifetime holds exactly one registration.
        getActivity().registerReceiver(mRefreshData,
                new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_WECHAT_PAY_SUCCESS"));
        return rootView;
    }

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
        // The adapter is null only on the first restore; that pass wires listeners, layout manager
        // and the first load. Later passes rebind the kept adapter, stop the refresh indicator and
        // show the placeholder if it holds no items.
        if(adapter == null){
            adapter = new XiaoeTechNewAdapter(getActivity());
            adapter.setLoadOnEmpty(false);
            // Load-more and reload both pass false, so they request the next page rather than
            // starting over.
            adapter.setOnLoadMoreListener(() -> loadMoreData(false));
            adapter.setOnItemClickListener((int position) -> {
                // Only positions from 0 to count-1 are handled; any other position does nothing.
                if (adapter.getAdapterItemCount() > 0 && position >= 0 && position < adapter.getAdapterItemCount()) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "CourseList-Click", null);
                    XiaoeTechResourceBean itemData = adapter.getItem(position);
                    if (itemData != null) {
                        // Nothing starts when XiaoeTechSkipUtils returns no intent for the item's
                        // type and id.
                        Intent intent = XiaoeTechSkipUtils.getActivityIntent(getActivity(), itemData.getResource_type(), itemData.getId());
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                }
            });

            adapter.setOnReloadListener(() -> {
                loadMoreData(false);
            });
            CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setLinearLayoutManager(layoutManager);
            pullToRefreshLayout.manualRefresh();
        }else {
            recyclerView.setAdapter(adapter);
            refreshHandler.loadFinished();
            if(adapter.getAdapterItemCount() == 0){
                noDataLayout.setVisibility(View.VISIBLE);
                noDataText.setText("暂无内容");
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Matches the registration in onCreateView; without it the activity would keep a receiver
        // tied to a destroyed view.
        getActivity().unregisterReceiver(mRefreshData);
        super.onDestroyView();
    }

    private void initView(View parent) {


        head_view = parent.findViewById(R.id.head_view);

        head_view.getBtn_left().setOnClickListener((View clickedView) -> getActivity().finish());
        initPullToRefresh(parent);

        initRecyclerView(parent);
        noDataLayout = parent.findViewById(R.id.no_data_layout);
        noDataText = (TextView) parent.findViewById(R.id.tv_nodata);
        noDataText.setText("暂无内容");
        head_view.getTv_center().setText(R.string.text_xiaoe_tech_all_resource_title);
        initData();
    }

    private void initPullToRefresh(View parent) {
        pullToRefreshLayout = (PullToRefreshLayout) parent.findViewById(R.id.pull_to_refresh_layout);
        LoadStateListener loadStateListener = new LoadStateListener() {

            @Override
            public void onPull(int offset, int max, boolean finish) {
            }

            @Override
            public void load() {
                // A completed pull gesture reloads from the first page.
                refresh();
            }
        };
        refreshHandler = RefreshUtils.createCommonRefresh(getActivity(),
                pullToRefreshLayout, loadStateListener, true);
    }

    private void initRecyclerView(View parent) {
        recyclerView = parent.findViewById(R.id.pull_to_refresh_content);
    }

    /**
     * Passing true makes the task a reload, which the callback uses to update the placeholder and
     * end the refresh.
     */
    private void refresh() {
        loadMoreData (true);
    }

    /**
     * A new task is created for every request; its constructor passes the shared adapter to
     * PagingRecyclerTask.
     */
    private void loadMoreData(boolean refresh) {
        new GetAllResourceListTask(getActivity(), refresh).execute();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Paging task whose page index and size come from PagingRecyclerTask; it returns raw pages and
     * leaves list updates to the base class.
     */
    class GetAllResourceListTask extends PagingRecyclerTask<XiaoeTechResourceBean> {

        GetAllResourceListTask(Context context, boolean isReload) {
            super(context, isReload, adapter);
        }

        @Override
        protected BaseRoot<List<XiaoeTechResourceBean>> onRequest(int pageIndex, int pageSize) throws Exception {
            try {
                TreeMap<String, Object> treeMap = buildStringObjectTreeMap(pageIndex, pageSize);
                Call<BaseRoot<List<XiaoeTechResourceBean>>> call = RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechAllResourceListData1(XiaoeTechUtils.instance().buildRequestParametersBody(treeMap));
                Response<BaseRoot<List<XiaoeTechResourceBean>>> os = call.execute();
                return os.body();
            } catch (Exception el) {
                el.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onDialogCancel() {
            // Cancelling the task's dialog closes the whole hosting activity, not just this list.
            super.onDialogCancel();
            XiaoeTechAllResourceFragment.this.getActivity().finish();
        }

        @Override
        protected PagingTaskCallback<XiaoeTechResourceBean> onCreateCallback() {
            return new PagingTaskCallback<XiaoeTechResourceBean>() {
                @Override
                public void onSuccess(boolean isReload, BaseRoot<List<XiaoeTechResourceBean>> data) {
                    // Only a reload changes the placeholder and stops the pull indicator; a
                    // load-more page leaves both unchanged.
                    if (isReload) {
                        if(adapter.getAdapterItemCount()>0){
                            noDataLayout.setVisibility(View.GONE);
                        } else {
                            noDataLayout.setVisibility(View.VISIBLE);
                        }
                        refreshHandler.loadFinished();
                    }
                }

                @Override
                public void onFailed(boolean isReload, Exception el) {
                    // Failure handling mirrors success, so after a failed reload the placeholder
                    // reflects whatever items the adapter still holds.
                    if (isReload) {
                        if(adapter.getAdapterItemCount()>0){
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

    @NonNull
    private TreeMap<String, Object> buildStringObjectTreeMap(int pageIndex, int pageSize) {
        TreeMap<String, Object> treeMap = new TreeMap<>();
        treeMap.put("order_by", "start_at:desc");
        // the service counts pages from zero
        treeMap.put("page_index", String.valueOf(pageIndex - 1));
        treeMap.put("page_size", String.valueOf(pageSize));
        // user_id is left out entirely when the profile's id is null or empty.
        if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
            treeMap.put("user_id", UserProfile.instance().getXiaoeUserId());
        }
        treeMap.put("state", "0");
        return treeMap;
    }

    private void initData() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_CANCELED returns at once; no other result code triggers any action here either.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }
    }
}
