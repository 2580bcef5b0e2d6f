/*
 * Lists the user's house-viewing appointments in a pull-to-refresh list, one page at a time.
 * initView builds the header, the empty-state panel and the adapter. initData starts the first
 * refresh and wires pull-down to refreshData and pull-up to getMoreData. Both set
 * listRefresh.refresh and run a new GetLookHouseAppointment task. The task fetches the page named
 * by listRefresh.page; on an empty or null result, or with no network, it clears the adapter and
 * fills the shared panel with a matching icon and message.
 */
package com.jalrarix.library.ui.lookhousesign;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.privilege.adapter.LookHouseAppointmentAdapter;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class LookHouseAppointmentActivity extends BaseListActivity {
    private LookHouseAppointmentAdapter appoinmentAdapter;
    private PullToRefreshListView listView;
    private TextView tv_nodata;
    /**
     * One RefreshInfo is shared with every task. Its refresh flag, set just before a task starts,
     * tells the task whether this is a pull-down or a load-more.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private View nodata_layout;
    private HeadNavigateViewNew head_view;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.look_house_appointment_layout);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    /**
     * A new task is built for each request, and every task shares this adapter, list view and
     * listRefresh.
     */
    private void doTask() {
        GetLookHouseAppointment task = new GetLookHouseAppointment(this, listView,
                listRefresh, appoinmentAdapter);
        task.execute();
    }

    private void refreshData() {
        listRefresh.refresh = true;
        doTask();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        doTask();
    }

    @Override
    protected void initView() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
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
        // The adapter is attached once, here. Later refreshes reuse it without attaching it again.
        listView.setAdapter(appoinmentAdapter);
    }

    @Override
    protected void initData() {
        // The first page is requested as a refresh before the pull listener is set. Later pulls go
        // through the listener.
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


    @Override
    protected void clean() {
        // Guarded because the adapter only exists once initView has run.
        if (appoinmentAdapter != null) {
            appoinmentAdapter.clear();
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishes only on the first back press and ignores held-key repeats. It returns false for
        // every key without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
        }
        return false;
    }

    private class GetLookHouseAppointment extends BaseListAsyncTask<LookHouseAppointment> {
        public GetLookHouseAppointment(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        protected void onAfterRefresh(List<LookHouseAppointment> result) {

            // A non-empty page only hides the panel here. Anything else, null or empty and even on
            // load-more, clears every row and shows the no-appointment message.
            if (result != null && result.size() > 0) {
                nodata_layout.setVisibility(View.GONE);
            } else {
                appoinmentAdapter.clear();
                appoinmentAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_nodata);
                // This local is looked up from the panel and hides the tv_nodata field.
                TextView tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_lookhouse_appointment_nodata);
            }
        }

        @Override
        public List<LookHouseAppointment> onDoInBackgroup() throws IOException {
            // Blocking request on the task's background thread for the page in listRefresh.page.
            // body() may be null, which onAfterRefresh treats like an empty list.
            Call<List<LookHouseAppointment>> call = RetrofitSingleton.create(BaseUrlService.class).getLookHouseAppoitmentList(listRefresh.page);
            return call.execute().body();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Uses the same panel as the empty case, but with the no-network icon and a prompt to
            // pull down again. It is skipped if the layout has no panel.
            if (nodata_layout != null) {
                appoinmentAdapter.clear();
                appoinmentAdapter.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_no_net);
                TextView tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }
}
