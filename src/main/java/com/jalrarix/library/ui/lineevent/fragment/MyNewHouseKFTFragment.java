/*
 * Shows the user's joined line events in a pull-to-refresh list that loads page by page.
 * onCreateView inflates and initialises the view once and returns the cached rootView on later
 * calls. refreshData and loadMoreData set the shared refreshInfo.refresh flag before starting a
 * NewHouseTask. That task clears the list on a refresh and fetches a page through Retrofit. Its
 * result then switches between the list with its notice bar, a "no data" panel and a "no network"
 * panel, and tells a GroupHouseActivity host whether any data exists. A static field keeps the
 * most recently created instance.
 */
package com.jalrarix.library.ui.lineevent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.lineevent.adapter.LineEventMyLinesAdapter;
import com.jalrarix.library.ui.privilege.GroupHouseActivity;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

public class MyNewHouseKFTFragment extends BaseFragment {

    private static final String TAG = "MyNewHouseKFTFragment";
    private static final boolean DEBUG = false;

    /**
     * When set, each onResume reloads the list from the first page; nothing in this class sets or
     * clears it.
     */
    public boolean needRefresh = false;
    private PullToRefreshListView listView;
    private LineEventMyLinesAdapter newAdapter;
    private List<LineEvent.Line> newDataList;
    private View nodata;
    private LinearLayout noticeLayout;
    private GroupHouseActivity parentActivity;

    private View rootView;
    /**
     * newInstance always replaces this reference, while getInstance creates an instance only when
     * none is held.
     */
    private static MyNewHouseKFTFragment fragment;

    public static MyNewHouseKFTFragment newInstance() {

        fragment = new MyNewHouseKFTFragment();
        return fragment;

    }

    public static MyNewHouseKFTFragment getInstance() {
        if (fragment == null)
            fragment = new MyNewHouseKFTFragment();
        return fragment;
    }

    /**
     * Shared with every NewHouseTask. Its refresh flag tells the task whether to restart paging,
     * clearing the rows, or append a page.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // A view can have only one parent, so the cached root is detached from its old container
        // before it is returned again. initView and initData run only on the first inflation, so
        // re-creating the view does not reload the data.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = inflater.inflate(R.layout.my_kft_new_fragment, container, false);
        // Cast fails with ClassCastException unless the host is a GroupHouseActivity; the adapter,
        // the task and the search click all use this reference.
        parentActivity = (GroupHouseActivity) getActivity();
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.kft_notice);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        newAdapter = new LineEventMyLinesAdapter(parentActivity);
        nodata = rootView.findViewById(R.id.nodata_layout);


    }

    private void initData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                loadMoreData();
            }
        });

        // Starts the first load right after the listeners are attached.
        refreshData();
    }

    private void refreshData() {
        // The flag must be set before execute, since the task reads it in onPreExecute and the
        // base task receives the same RefreshInfo.
        refreshInfo.refresh = true;
        new NewHouseTask(parentActivity).execute();
    }

    private void loadMoreData() {
        refreshInfo.refresh = false;
        new NewHouseTask(parentActivity).execute();
    }

    /**
     * Reuses the no-data panel with a no-network icon and text and hides its search area, so the
     * user can only pull down to retry.
     */
    private void showNetworkUnavailable() {
        noticeLayout.setVisibility(View.GONE);
        if (nodata != null) {
            newAdapter.clear();
            newAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ImageView ico = (ImageView) nodata.findViewById(R.id.iv_nodata);
            ico.setImageResource(R.drawable.ico_no_net);
            TextView text = (TextView) nodata.findViewById(R.id.tv_nodata);
            text.setText(R.string.text_no_network_pull_down_refresh);
            nodata.findViewById(R.id.search_layout).setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the network case, this panel shows a search button that opens LineEventHomeActivity
     * to find lines to join, and the host is told there is no data.
     */
    private void showNoData() {
        if (getActivity() instanceof GroupHouseActivity) {
            ((GroupHouseActivity) getActivity()).setHasNewHouseData(false);
        }
        noticeLayout.setVisibility(View.GONE);
        if (nodata != null) {
            newAdapter.clear();
            newAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ImageView ico = (ImageView) nodata.findViewById(R.id.iv_nodata);
            ico.setImageResource(R.drawable.ico_no_net);
            TextView text = (TextView) nodata.findViewById(R.id.tv_nodata);
            text.setText(R.string.text_no_join_kft_msg);
            nodata.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
            nodata.findViewById(R.id.search_kft).setOnClickListener(
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            AnalyticsAgent.onCustomClick(parentActivity.getClass().getName(), "wdkft-czkftan", null);
                            Intent intent = new Intent(parentActivity, LineEventHomeActivity.class);
                            startActivity(intent);
                        }
                    });
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (needRefresh) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setInitialSavedState(Fragment.SavedState state) {
        super.setInitialSavedState(state);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points here, so destroying an older
        // instance does not drop a newer one made by newInstance.
        if (fragment == this) {
            fragment = null;
        }
    }

    class NewHouseTask extends BaseListAsyncTask<LineEvent.Line> {

        public NewHouseTask(Context context) {
            // Passes this fragment's list view, shared refreshInfo and adapter to the base task,
            // which sets up paging and the list result handling from them.
            super(context, listView, refreshInfo, newAdapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The adapter is cleared and re-set only when paging restarts, so a load-more request
            // keeps the rows already shown.
            if (refreshInfo.refresh) {
                newAdapter.clear();
                newAdapter.notifyDataSetChanged();
                listView.setAdapter(newAdapter);
            }
        }

        @Override
        public List<LineEvent.Line> onDoInBackgroup() throws IOException {

            CorePreferences.DEBUG("Querying new house.");

            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);

            // Runs the Retrofit call synchronously on the task's background thread for the page in
            // the base task's refresh state. body() is null for an unsuccessful HTTP response,
            // which leads to the load-error branch of onAfterRefresh.
            List<LineEvent.Line> list = service.lineEventGetMyLines(listRefresh.page).execute().body();


            return list;
        }

        @Override
        public void onAfterRefresh(List<LineEvent.Line> result) {
            // There are three outcomes. A non-empty page shows the list and the notice bar. An
            // empty page, even from a load-more request, goes to showNoData, which clears the rows
            // already shown. A null result shows the no-data panel and also reports the load error
            // to the list.
            if (result != null) {
                if (result.size() > 0) {
                    if (getActivity() instanceof GroupHouseActivity) {
                        ((GroupHouseActivity) getActivity()).setHasNewHouseData(true);
                    }
                    nodata.setVisibility(View.GONE);
                    noticeLayout.setVisibility(View.VISIBLE);
                    // ViewUtil receives the result with the paging state and shows text_no_result
                    // as its empty message.
                    ViewUtil.onListDataComplete(context, result, listRefresh,
                            newAdapter, listView, R.string.text_no_result);

                } else {
                    showNoData();
                }
            } else {
                showNoData();
                ViewUtil.onListDataComplete(context, null, listRefresh,
                        newAdapter, listView, R.string.msg_load_error);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }

    }

}
