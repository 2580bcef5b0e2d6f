/*
 * Shows a pull-to-refresh list of look-house appointments loaded page by page from the server.
 * initView must run before initData, because initData starts the first load with the list view and
 * adapter that initView creates. Each load builds a new GetLookHouseAppointment task that shares
 * listRefresh and the adapter. The refresh flag, set just before each run, separates a header pull
 * from a footer load-more. When a load returns nothing, or the network is down, the adapter is
 * cleared and a placeholder with a matching image and message is shown.
 */
package com.jalrarix.newhouse.ui.lookhousesign;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.newhouse.ui.privilege.adapter.LookHouseAppointmentAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class LookHouseAppointmentActivity extends BaseListActivity {

    private PullToRefreshListView listView;
    private LookHouseAppointmentAdapter appoinmentAdapter;
    private TextView tv_nodata;
    /**
     * Shared by every task run: holds the refresh flag set here and the page number the request
     * sends.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private HeadNavigateView head_view;
    private View nodata_layout;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.comm_headview_and_pull_to_refresh_list);
    }

    /**
     * A new task is built on each call, but it gets the same listView, listRefresh and adapter, so
     * paging state carries over between loads.
     */
    private void doTask() {
        new GetLookHouseAppointment(this, listView, listRefresh, appoinmentAdapter).execute();
    }

    private void refreshData() {
        // Marks this load as a header refresh, as opposed to getMoreData's footer load.
        listRefresh.refresh = true;
        doTask();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        doTask();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getTv_center().setText(R.string.title_my_appointment);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_nodata = (TextView) findViewById(R.id.tv_nodata);
        nodata_layout = findViewById(R.id.nodata_layout);
        listView = (PullToRefreshListView) findViewById(R.id.list);
        appoinmentAdapter = new LookHouseAppointmentAdapter(this);
        listView.setAdapter(appoinmentAdapter);

    }

    @Override
    protected void initData() {
        // The first load starts before the pull listener is attached; both use listView, so
        // initView must already have run.
        refreshData();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

    }

    private class GetLookHouseAppointment extends BaseListAsyncTask<LookHouseAppointment> {

        public GetLookHouseAppointment(Context context, PullToRefreshListView listView, RefreshInfo listRefresh,
                BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        protected void onAfterRefresh(List<LookHouseAppointment> list) {
            // A null or empty list hides the rows and shows the empty-data placeholder.
            if (list != null && list.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                appoinmentAdapter.clear();
                appoinmentAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                        .setText(R.string.text_lookhouse_appointment_nodata);
            }
        }

        @Override
        public List<LookHouseAppointment> onDoInBackgroup() throws IOException {
            // Runs on the task's background thread. Call.execute blocks there, and Retrofit's
            // body() returns null for a non-success response, which onAfterRefresh then treats as
            // empty.
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<List<LookHouseAppointment>> reslut = service.getLookHouseAppoitmentList(listRefresh.page);
            return reslut.execute().body();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Guards against the placeholder view not being looked up yet.
            if (nodata_layout != null) {
                appoinmentAdapter.clear();
                appoinmentAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ((ImageView) nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodata_layout.findViewById(R.id.tv_nodata))
                        .setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

    @Override
    protected void clean() {
        if (appoinmentAdapter != null) {
            appoinmentAdapter.clear();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down finishes the activity, so auto-repeats from a held back key
            // are ignored; the method returns false either way.
            if (event.getRepeatCount() == 0) {
                finish();
            }
        }
        return false;
    }
}
