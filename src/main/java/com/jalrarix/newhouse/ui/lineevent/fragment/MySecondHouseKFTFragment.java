/*
 * Shows a paged pull-to-refresh list of events of type "event_secondhouse" that the signed-in
 * user's mobile number has signed up for, with separate empty states for no results and for no
 * network. The root view is inflated once and reused across onCreateView calls. A header pull runs
 * refreshData and a footer pull runs loadMoreData. Each sets refreshInfo.refresh and starts a
 * SecondHouseTask. That task clears the list on a refresh, requests the current page, and then
 * shows either the rows or an empty state.
 */
package com.jalrarix.newhouse.ui.lineevent.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.ui.fragment.BaseFragment;
import com.jalrarix.newhouse.ui.privilege.GroupHouseActivity;
import com.jalrarix.newhouse.ui.privilege.adapter.MyHouseGroupAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

/**
 * 二手房我来过的看房团
 *
 */
public class MySecondHouseKFTFragment extends BaseFragment {

    /**
     * Returns a new fragment on every call. No instance is kept.
     */
    public static MySecondHouseKFTFragment newInstance() {
        MySecondHouseKFTFragment fragment = new MySecondHouseKFTFragment();
        return fragment;
    }

    private static final String TAG = "MyNewHouseKFTFragment";
    private static final boolean DEBUG = false;

    private View rootView;
    private GroupHouseActivity parentActivity;
    private RefreshInfo refreshInfo = new RefreshInfo();
    private MyHouseGroupAdapter secondAdapter;
    private PullToRefreshListView listView;
    private View nodata;

    private List<Event> secondDataList;
    /**
     * Sent as the first argument of getMySignList to select which sign-up records are returned.
     */
    private String type = "event_secondhouse";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Returning the same root keeps the loaded rows when the view is recreated. Detaching it
        // first avoids adding a view that already has a parent.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(R.layout.my_kft_second_fragment, container,
                    false);
            // The host must be a GroupHouseActivity, or this cast throws.
            parentActivity = (GroupHouseActivity) getActivity();
            initView();
            initData();

        }
        return rootView;
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        secondAdapter = new MyHouseGroupAdapter(parentActivity);
        secondAdapter.setMarkType(1);
        nodata = rootView.findViewById(R.id.nodata_layout);
    }

    private void initData() {
        // Rows are separated by a light-gray divider 30 pixels high.
        ColorDrawable dr = new ColorDrawable(0xffeeeeee);
        listView.getRefreshableView().setDivider(dr);
        listView.getRefreshableView().setDividerHeight(30);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            public void onHeaderRefresh() {
                refreshData();
            }

            public void onFooterRefresh() {
                loadMoreData();
            }
        });
        refreshData();
    }

    private void refreshData() {
        refreshInfo.refresh = true;
        new SecondHouseTask(parentActivity).execute();
    }

    private void loadMoreData() {
        refreshInfo.refresh = false;
        new SecondHouseTask(parentActivity).execute();
    }

    /**
     * No-network state: empties the list and shows the no-network image with the pull-down hint.
     * This layout has no notice or search entry to toggle.
     */
    private void showNetworkUnavailable() {
        if (null != nodata) {
            secondAdapter.clear();
            secondAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ((ImageView) nodata.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
            ((TextView) nodata.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    /**
     * Empty state: empties the list and shows the no-data image with the no-sign-up message.
     */
    private void showNoData() {
        if (null != nodata) {
            secondAdapter.clear();
            secondAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ((ImageView) nodata.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) nodata.findViewById(R.id.tv_nodata)).setText(R.string.text_no_join_sell_event_msg);
        }
    }

    /**
     * The base task receives the list view, refreshInfo and adapter. It calls onNetworkUnavailable
     * when offline, and otherwise runs onDoInBackgroup and then onAfterRefresh with its result.
     */
    class SecondHouseTask extends BaseListAsyncTask<Event> {
        public SecondHouseTask(Context context) {
            super(context, listView, refreshInfo, secondAdapter);

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Cleared before a refresh, but kept on load-more, matching the new-house list.
            if (refreshInfo.refresh) {
                secondAdapter.clear();
                secondAdapter.notifyDataSetChanged();
                listView.setAdapter(secondAdapter);
            }
        }

        @Override
        public List<Event> onDoInBackgroup() throws IOException {
            CorePreferences.DEBUG("Querying second house.");
            // The mobile number comes from the application's user profile and is sent with the
            // type and page number.
            NewHouseApplication application = (NewHouseApplication)mApplication;
            String mobile = application.userProfile.getMobile();
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<Event>> reslut = service.getMySignList(type,mobile,listRefresh.page);

            // The latest page is kept in secondDataList and overwritten on every load. body() is
            // null for an unsuccessful response.
            secondDataList = reslut.execute().body();
            return secondDataList;

        }

        @Override
        public void onAfterRefresh(List<Event> list) {
            // Three outcomes. A non-empty page hides the empty state and shows the rows. An empty
            // page shows the empty state. A null result shows the empty state and reports the
            // load-error message.
            if (list != null) {
                if (list.size() > 0) {
                    nodata.setVisibility(View.GONE);
                    ViewUtil.onListDataComplete(context, list, listRefresh,
                            secondAdapter, listView, R.string.text_no_result);
                } else {
                    showNoData();
                }
            } else {
                showNoData();
                ViewUtil.onListDataComplete(context, list, listRefresh,
                        secondAdapter, listView, R.string.msg_load_error);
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
    public void onResume() {
        super.onResume();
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

}
