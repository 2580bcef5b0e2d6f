/*
 * Shows the signed-in user's second-house events in a pull-to-refresh list inside
 * GroupHouseActivity, one page at a time. A pull-down or the first load sets refreshInfo.refresh
 * and starts a SecondHouseTask, which clears the adapter before fetching. A pull-up keeps the
 * existing rows and fetches the next page. The task queries by the profile's mobile number and
 * this fragment's type, then either passes the rows to ViewUtil or shows an empty or no-network
 * panel. Each result also tells the host activity whether any second-house data exists.
 */
package com.jalrarix.library.ui.lineevent.fragment;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.base.BaseFragment;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.privilege.GroupHouseActivity;
import com.jalrarix.library.ui.privilege.adapter.MyHouseGroupAdapter;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class MySecondHouseKFTFragment extends BaseFragment {
    private static final boolean DEBUG = false;
    private final static String TAG = "MyNewHouseKFTFragment";

    private GroupHouseActivity parentActivity;

    private View rootView;

    private PullToRefreshListView listView;

    private MyHouseGroupAdapter secondAdapter;

    private List<Event> secondDataList;

    /**
     * Shared with every SecondHouseTask. Its refresh flag is set just before each task starts and
     * decides whether the adapter is cleared first.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private View nodata;
    /**
     * Sent as the first argument of getMySignList to select which kind of signed-up events the
     * server returns.
     */
    private String type="event_secondhouse";

    public static MySecondHouseKFTFragment newInstance() {
        MySecondHouseKFTFragment fragment = new MySecondHouseKFTFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and kept. On later calls it is detached from its old parent so it
        // can be attached again, and initView and initData do not run again, so the list and its
        // rows survive.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.my_kft_second_fragment, container, false);
        // The cast has no check, so the fragment must be hosted by GroupHouseActivity. The adapter
        // is also built with this activity.
        parentActivity = (GroupHouseActivity) getActivity();

        initView();
        initData();

        return rootView;
    }

    private void initView() {
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list);
        secondAdapter = new MyHouseGroupAdapter(parentActivity);
        secondAdapter.setMarkType(1);
        nodata = rootView.findViewById(R.id.nodata_layout);
    }

    private void initData() {
        // Opaque light grey divider, 30 pixels high, between list rows.
        listView.getRefreshableView().setDivider(new ColorDrawable(0xFFEEEEEE));
        listView.getRefreshableView().setDividerHeight(30);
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
        // The first load runs as a refresh, so the first page replaces whatever the adapter holds.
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
     * Clears the list and reuses the empty panel with the no-network icon and a pull-down prompt.
     * It does nothing if the layout has no panel.
     */
    private void showNetworkUnavailable() {
        if (nodata != null) {
            secondAdapter.clear();
            secondAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ImageView iv_nodata = (ImageView) nodata.findViewById(R.id.iv_nodata);
            iv_nodata.setImageResource(R.drawable.ico_no_net);
            TextView tv_nodata = (TextView) nodata.findViewById(R.id.tv_nodata);
            tv_nodata.setText(R.string.text_no_network_pull_down_refresh);
        }
    }

    /**
     * The host is marked as having no second-house data before the panel check, so the flag is
     * updated even when the panel is missing.
     */
    private void showNoData() {
        if (getActivity() instanceof GroupHouseActivity) {
            ((GroupHouseActivity) getActivity()).setHasSecondHouseData(false);
        }
        if (nodata != null) {
            secondAdapter.clear();
            secondAdapter.notifyDataSetChanged();
            nodata.setVisibility(View.VISIBLE);
            ImageView iv_nodata = (ImageView) nodata.findViewById(R.id.iv_nodata);
            iv_nodata.setImageResource(R.drawable.ico_nodata);
            TextView tv_nodata = (TextView) nodata.findViewById(R.id.tv_nodata);
            tv_nodata.setText(R.string.text_no_join_sell_event_msg);
        }
    }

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

    class SecondHouseTask extends BaseListAsyncTask<Event> {


        public SecondHouseTask(Context context) {
            super(context, listView, refreshInfo, secondAdapter);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The adapter is cleared before a refresh, but kept on load-more. The adapter is
            // also reattached on refresh.
            if (refreshInfo.refresh) {
                secondAdapter.clear();
                secondAdapter.notifyDataSetChanged();
                listView.setAdapter(secondAdapter);
            }
        }

        @Override
        public List<Event> onDoInBackgroup() throws IOException {
            CorePreferences.DEBUG("Querying second house.");

            String mobile = UserProfile.instance().getMobile();
            // Blocking call on the task's background thread. The mobile number identifies the
            // user, and listRefresh.page chooses which page the server returns.
            Call<List<Event>> call = RetrofitSingleton.create(BaseUrlService.class).getMySignList(type, mobile,listRefresh.page);
            // body() is the parsed list, or null when the response has none. The value is also
            // kept in secondDataList.
            secondDataList = call.execute().body();
            return secondDataList;
        }

        @Override
        public void onAfterRefresh(List<Event> user) {
            // There are three cases. A non-empty page goes to ViewUtil with text_no_result. An
            // empty page shows the no-data panel. A null result shows the panel and then reaches
            // ViewUtil with a null list and msg_load_error.
            if (user != null) {
                if (user.size() > 0) {
                    if (getActivity() instanceof GroupHouseActivity) {
                        ((GroupHouseActivity) getActivity()).setHasSecondHouseData(true);
                    }
                    nodata.setVisibility(View.GONE);
                    ViewUtil.onListDataComplete(context, user, listRefresh, secondAdapter, listView, R.string.text_no_result);
                } else {
                    // An empty page clears the whole adapter through showNoData, even when it came
                    // from a load-more.
                    showNoData();
                }
            } else {
                showNoData();
                ViewUtil.onListDataComplete(context, null, listRefresh, secondAdapter, listView, R.string.msg_load_error);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }

    }


}
