/*
 * Shows a pull-to-refresh list of entries loaded page by page from a web service, and hides or
 * shows a no-data view as loads finish. A header pull calls refreshData and a footer pull calls
 * getMoreData. Both set the refresh flag on the shared refreshInfo and start a GetConsulantsTask
 * with the same listView and adapter. Tapping a row opens FbsStarDetailAcitvity when the row's id
 * parses to a positive number. A returned result code of 9 reads the user's coin count and hands
 * it to the adapter's low-coin dialog.
 */
package com.jalrarix.newhouse.ui.fangboshi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FbsMxInfo;
import com.jalrarix.newhouse.ui.fangboshi.adpter.FbsStarAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.List;

import retrofit2.Call;

public class FbsStarListAcitvity extends BaseCommonActivity {

    /**
     * Cast from the base activity's mApplication in preparedCreate; onActivityResult reads the
     * user profile through it.
     */
    private NewHouseApplication mApp;

    private HeadNavigateView headView;
    private PullToRefreshListView listView;
    private FbsStarAdapter adapter;
    private View nodataView;

    /**
     * Shared by every GetConsulantsTask: the task reads page and getAvgpage from it, and the
     * refresh flag tells it which kind of load it is running.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fbs_star_list_layout);
        mApp = (NewHouseApplication) mApplication;
    }

    @Override
    protected void initView() {
        headView = (HeadNavigateView) findViewById(R.id.head_view);
        headView.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.list);
        listView.setOnRefreshListener(refreshListener);
        adapter = new FbsStarAdapter(this);
        listView.setAdapter(adapter);

        // The no-data view starts with this text and is only shown or hidden by the task callbacks
        // below.
        nodataView = findViewById(R.id.nodata_layout);
        ((TextView)nodataView.findViewById(R.id.tv_nodata)).setText("暂无内容");
        headView.setTvTitleText("明星房博士");
        listView.setOnItemClickListener(itemClickListener);
    }

    @Override
    protected void initData() {
        refreshData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The list is scrolled back to the first row as soon as the task is started, without waiting
     * for the new data.
     */
    private void refreshData() {
        refreshInfo.refresh = true;
        new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
        listView.getActureListView().setSelection(0);
    }

    private PullToRefreshBase.OnRefreshListener refreshListener = new PullToRefreshBase.OnRefreshListener() {
        @Override
        public void onHeaderRefresh() {
            refreshData();
        }

        @Override
        public void onFooterRefresh() {
            getMoreData();
        }
    };

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
            // fbsid stays -1 when getFbsId is not a number or the parse throws for any other
            // reason. Any value of 0 or below, for example "0" or "abc", makes the tap do nothing.
            FbsMxInfo info = (FbsMxInfo) adapter.getItem(pos);
            int fbsid = -1;
            try {
                fbsid = Integer.parseInt(info.getFbsId());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (fbsid > 0) {
                Intent intent = new Intent(FbsStarListAcitvity.this, FbsStarDetailAcitvity.class);
                intent.putExtra("fbsid", fbsid);
                startActivity(intent);
            }
        }
    };

    /**
     * Leaves page handling to the task and its base class; only the refresh flag differs from
     * refreshData.
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        new GetConsulantsTask(this, listView, refreshInfo, adapter).execute();
    }

    class GetConsulantsTask extends BaseListAsyncTask<FbsMxInfo> {

        public GetConsulantsTask(Context context, PullToRefreshListView listView, RefreshInfo listRefresh, BaseListAdapter adapter) {
            super(context, listView, listRefresh, adapter);
        }

        @Override
        public List<FbsMxInfo> onDoInBackgroup() throws IOException {
            BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
            Call<BaseRoot<List<FbsMxInfo>>> call = null;
            try {
                call = service.getFbsList(refreshInfo.page, refreshInfo.getAvgpage());
                BaseRoot<List<FbsMxInfo>> reslut = call.execute().body();
                if (reslut != null) {
                    return reslut.getData();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onAfterRefresh(List<FbsMxInfo> v) {
            super.onAfterRefresh(v);

            // An empty result shows the no-data view only when the adapter holds no rows, so an
            // empty load-more keeps the earlier rows and leaves the view as it was.
            if (v == null || v.isEmpty()) {
                if (adapter.isEmpty()) {
                    nodataView.setVisibility(View.VISIBLE);
                }
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            super.onNetworkUnavailable();
            // On a network or HTTP failure, what the view shows depends only on whether rows are
            // already listed.
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onHttpRequestError() {
            super.onHttpRequestError();
            if (adapter.isEmpty()) {
                nodataView.setVisibility(View.VISIBLE);
            } else {
                nodataView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code is ignored.
        if (resultCode == 9) {
            String coinsStr = mApp.userProfile.getUserInfo().getData().getPassport_goldNum();
            int coins = 0;
            if (!TextUtils.isEmpty(coinsStr)) {
                // A decimal count loses its trailing zeros and then a dangling dot, e.g. "12.00"
                // becomes "12." and then "12", before it is read as a number. The check is > 0, so a
                // string that starts with "." is left as it is.
                if (coinsStr.indexOf(".") > 0) {//包含小数点
                    coinsStr = coinsStr.replaceAll("0+?$", "");//去掉多余的0
                    coinsStr = coinsStr.replaceAll("[.]$", "");//如最后一位是.则去掉
                }
                // The cast drops any fraction, so "12.5" gives 12. An empty or missing string
                // leaves coins at 0.
                coins = (int) Double.parseDouble(coinsStr);
            }
            adapter.showTaofangCoinLowDialog(this,coins);
        }
    }
}
