/*
 * Shows a paged pull-to-refresh list of the user's line events fetched from the server, with
 * separate empty states for no results and for no network. The root view is inflated once and
 * reused: a later onCreateView detaches it from its old parent and returns it without re-running
 * setup. A header pull runs refreshData and a footer pull runs loadMoreData. Each sets
 * refreshInfo.refresh and starts a NewHouseTask. That task clears the list on a refresh, requests
 * the page in listRefresh.page, and then chooses between the list and an empty state. Setting
 * needRefresh makes later resumes start a refresh.
 */
package com.jalrarix.newhouse.ui.lineevent.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LineEvent;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.lineevent.adapter.LineEventMyLinesAdapter;
import com.jalrarix.newhouse.ui.privilege.GroupHouseActivity;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class MyNewHouseKFTFragment extends BaseFragment {
    /**
     * Shared instance. newInstance always replaces it, while getInstance creates one only if none
     * exists yet.
     */
    private static MyNewHouseKFTFragment fragment;

    public static MyNewHouseKFTFragment newInstance() {
        fragment = new MyNewHouseKFTFragment();
        return fragment;
    }

    public static MyNewHouseKFTFragment getInstance() {
        if (fragment == null) {
            fragment = new MyNewHouseKFTFragment();
        }
        return fragment;
    }

    private static final String TAG = "MyNewHouseKFTFragment";
    private static final boolean DEBUG = false;

    private View rootView;
    private GroupHouseActivity parentActivity;
    private RefreshInfo refreshInfo = new RefreshInfo();
    private LineEventMyLinesAdapter newAdapter;
    private PullToRefreshListView listView;
    private View nodata;
    /**
     * Nothing in this class resets the flag, so once it is set every later onResume refreshes.
     */
    public boolean needRefresh = false;
    private List<LineEvent.Line> newDataList;
    private LinearLayout noticeLayout;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the same root keeps the list, adapter and loaded pages across view recreation.
        // Removing it from its old parent avoids adding a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.my_kft_new_fragment, container,
                    false);
            // The host must be a GroupHouseActivity, or this cast throws.
            parentActivity = (GroupHouseActivity) getActivity();
            initView();
            initData();
        }
        return rootView;
    }
    
    private void initView() {
        noticeLayout = (LinearLayout) rootView.findViewById(R.id.kft_notice);
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        // The adapter is attached to the list only in NewHouseTask.onPreExecute during a refresh.
        newAdapter = new LineEventMyLinesAdapter(parentActivity);
        nodata = rootView.findViewById(R.id.nodata_layout);
    }
    
    private void initData() {
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onHeaderRefresh() {
                refreshData();
            }

            public void onFooterRefresh() {
                loadMoreData();
            }
        });
        // Loads the first data right after the listeners are set, as a refresh.
        refreshData();
    }
    
    private void refreshData() {
        refreshInfo.refresh = true;
        new NewHouseTask(parentActivity).execute();
    }
    
    private void loadMoreData(){
        refreshInfo.refresh = false;
        new NewHouseTask(parentActivity).execute();
    }

    /**
     * No-network state: hides the notice, empties the list, shows the no-network image and
     * pull-down hint, and hides the search entry.
     */
    private void showNetworkUnavailable(){
        noticeLayout.setVisibility(View.GONE);
        if (null != nodata) {
            newAdapter.clear();
            newAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ((ImageView) nodata.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            nodata.findViewById(R.id.search_layout).setVisibility(View.GONE);
        }
    }
    
    /**
     * Empty state: uses the same image as the no-network state but a different message, and shows
     * a search button that opens the line-event home screen.
     */
    private void showNoData(){
        noticeLayout.setVisibility(View.GONE);
        if (null != nodata) {
            newAdapter.clear();
            newAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ((ImageView) nodata.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata.findViewById(R.id.tv_nodata)).setText(R.string.text_no_join_kft_msg);
            nodata.findViewById(R.id.search_layout).setVisibility(View.VISIBLE);
            nodata.findViewById(R.id.search_kft).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(parentActivity.getClass().getName(),"wdkft-czkftan",null);
                    Intent intent = new Intent(parentActivity, LineEventHomeActivity.class);
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if(needRefresh) {
            refreshData();
        }
    }

    /**
     * The base task receives the list view, refreshInfo and adapter. It calls onNetworkUnavailable
     * when offline, and otherwise runs onDoInBackgroup and then onAfterRefresh with its result.
     */
    class NewHouseTask extends BaseListAsyncTask<LineEvent.Line> {

        public NewHouseTask(Context context) {
            super(context, listView, refreshInfo, newAdapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The adapter is cleared only when paging restarts, so a load-more keeps the rows
            // already shown.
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
            Call<List<LineEvent.Line>> reslut = service.lineEventGetMyLines(listRefresh.page);
            // The request runs synchronously on the task's background step. body() is null for an
            // unsuccessful response, which onAfterRefresh treats as a load error.
            return reslut.execute().body();
        }

        @Override
        public void onAfterRefresh(List<LineEvent.Line> list) {
            // Three outcomes. A non-empty page shows the list and the notice. An empty page shows
            // the empty state. A null result shows the empty state and reports the load-error
            // message through onListDataComplete.
            if (list != null) {
                if (list.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    noticeLayout.setVisibility(View.VISIBLE);
                    ViewUtil.onListDataComplete(context, list, listRefresh,
                            newAdapter, listView, R.string.text_no_result);
                } else {
                    showNoData();
                }
            } else {
                showNoData();
                ViewUtil.onListDataComplete(context, list, listRefresh,
                        newAdapter, listView, R.string.msg_load_error);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }

    }

    /**
     * These overrides only call the superclass.
     */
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

}
