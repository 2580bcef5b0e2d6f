/*
 * Screen that lists the residential blocks matched to a school, whose id comes from the launching
 * Intent. actionActivity starts it, and initData reads the id and makes the first load.
 * refreshData and loadMoreData then run GetMyOrderTask on the shared RefreshInfo, which asks a
 * Retrofit service for the page and its size. An empty first page shows the no-data view, and the
 * network-unavailable callback shows a no-network view. Tapping a row with a block id and a
 * non-zero sell count opens the block detail route; otherwise it shows a toast.
 */
package com.jalrarix.library.ui.secondsell;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;
import com.jalrarix.taofang.net.service.SecondSellSchoolUrlService;

import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

/**
 * 学校对口小区列表
 */
public class ScribingVillageListActivity extends BaseCommonActivity {

    /**
     * Intent extra keys written by actionActivity; initData reads only the id.
     */
    private static final String EXTRA_SCHOOL_NAME = "extra_school_name";
    private static final String EXTRA_SCHOOL_ID = "extra_school_id";

    private PullToRefreshListView listView;
    private ScribingVillageListAdapter myOrderAdapter;

    private View noDataView;
    /**
     * Shared by every task: the refresh flag and page are set here and read by the task when it
     * builds its request.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    private String mSchoolId;

    private static final String TAG = "ScribingVillageListActivity";
    private static final boolean DEBUG = false;

    public static void actionActivity(Activity activity, String schoolName, String schoolId) {
        Intent intent = new Intent(activity, ScribingVillageListActivity.class);
        intent.putExtra(EXTRA_SCHOOL_NAME, schoolName);
        intent.putExtra(EXTRA_SCHOOL_ID, schoolId);
        activity.startActivity(intent);
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_scribing_village);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        final HeadNavigateViewNew headerNavigateView = findViewById(R.id.head_view);
        // The header's left button closes the screen.
        headerNavigateView.getBtn_left().setOnClickListener(view -> finish());

        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.getActureListView().setBackgroundColor(getResources().getColor(R.color.White));
        myOrderAdapter = new ScribingVillageListAdapter(this);
        listView.setAdapter(myOrderAdapter);

        noDataView = findViewById(R.id.no_data_layout);
        TextView tx = noDataView.findViewById(R.id.tv_nodata);
        // Default empty-state text, which the two helpers in the task overwrite.
        tx.setText("该学校暂无相应的小区信息。");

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
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SchoolScribingVillageList item = myOrderAdapter.getItem(position);
                // Rows without a block id ignore taps.
                if (item != null && item.getBlockid() != null) {
                    // A null, blank or "0" sell count, compared after trimming so " 0 " counts,
                    // gives a toast instead of navigation.
                    if (item.getSellcount() == null || item.getSellcount().trim().equals("") || item.getSellcount().trim().equals("0")) {
                        ActivityUtil.showToast(ScribingVillageListActivity.this, "小区信息不存在");
                    } else {
                        // Opens the block detail route with the block id and type 1.
                        ARouter.getInstance()
                                .build("/block/detail")
                                .withString("blockId", item.getBlockid())
                                .withInt("type", 1)
                                .navigation();
                    }
                }
            }
        });
    }

    public void refreshData() {
        // True marks a first-page load, which is the only kind that updates the empty-state view
        // in onAfterRefresh.
        refreshInfo.refresh = true;
        new GetMyOrderTask(this, listView, refreshInfo, myOrderAdapter).execute();
    }

    private void loadMoreData() {
        // False marks a next-page load on the same RefreshInfo.
        refreshInfo.refresh = false;
        new GetMyOrderTask(this, listView, refreshInfo, myOrderAdapter).execute();
    }

    @Override
    protected void initData() {
        if (getIntent() != null) {
            // If the extra is missing, mSchoolId stays null and is sent to the service as it is.
            mSchoolId = getIntent().getStringExtra(EXTRA_SCHOOL_ID);
        }
        // Must run after the id is read, because the task uses mSchoolId.
        refreshData();
    }

    class GetMyOrderTask extends BaseListAsyncTask<SchoolScribingVillageList> {
        private BaseListAdapter orderAdapter;

        public GetMyOrderTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter listAdapter) {
            super(context, listView, listRefresh, listAdapter);

            this.orderAdapter = listAdapter;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public List<SchoolScribingVillageList> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            try {
                SecondSellSchoolUrlService service = RetrofitSingleton.create(SecondSellSchoolUrlService.class);
                // Page number and page size come from the shared RefreshInfo; FORCE_NETWORK
                // bypasses the HTTP cache.
                BaseRoot<List<SchoolScribingVillageList>> data = service.getSchoolScribingVillageList(mSchoolId, listRefresh.page, listRefresh.getAvgpage())
                        .execute(CacheControl.FORCE_NETWORK).body();
                if (data != null) {
                    // A result of 1 with no data becomes an empty list, so it is shown as "no
                    // blocks" rather than as a failure.
                    if (data.getResult() == 1 && data.getData() == null) {
                        return new ArrayList<>();
                    }
                    return data.getData();
                }
            } catch (Exception e) {
                // Every exception is caught here, so this method returns null on failure instead
                // of throwing its declared exceptions.
                e.printStackTrace();
            }
            return null;
        }


        @Override
        public void onAfterRefresh(List<SchoolScribingVillageList> ilist) {
            super.onAfterRefresh(ilist);
            // Only first-page loads change the empty-state view; an empty next page leaves the
            // list as it is.
            if (listRefresh.isRefresh()) {
                if (ilist == null || ilist.isEmpty()) {
                    showNoData();
                } else {
                    noDataView.setVisibility(View.GONE);
                }
            }
        }


        @Override
        protected void onNetworkUnavailable() {
            showNetworkUnavailable();
        }

        private void showNetworkUnavailable() {
            // Clears the list before showing the no-network icon and message.
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView ivNoData = noDataView.findViewById(R.id.iv_nodata);
                ivNoData.setImageResource(R.drawable.ico_no_net);
                TextView tvNoData = noDataView.findViewById(R.id.tv_nodata);
                tvNoData.setText(R.string.text_no_network_pull_down_refresh);
            }
        }

        private void showNoData() {
            orderAdapter.clear();
            orderAdapter.notifyDataSetChanged();
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
                ImageView ivNoData = noDataView.findViewById(R.id.iv_nodata);
                ivNoData.setImageResource(R.drawable.ico_nodata);
                TextView tvNoData = noDataView.findViewById(R.id.tv_nodata);
                // Restores the no-data text, which showNetworkUnavailable may have replaced.
                tvNoData.setText("该学校暂无相应的小区信息。");
            }
        }
    }
}
