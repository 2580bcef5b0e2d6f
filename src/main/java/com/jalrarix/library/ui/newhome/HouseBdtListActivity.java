/*
 * Shows a pull-to-refresh list of HouseQA entries for one project, loaded page by page from a
 * Retrofit service. initData reads prj_id and the House from the intent and starts the first load.
 * Header and footer pulls go to refreshData and getMoreData. Each of these flips the refresh flag
 * on the shared listRefresh and starts a GetHouseSaleList task with the same listView, listRefresh
 * and adapter. The task's background request reads prj_id and the paging fields of listRefresh, so
 * those must be set before a load starts. The right header button opens a chat about the current
 * house.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.core.activity.BaseListActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.NIMUtils;
import com.jalrarix.library.ui.newhome.adapter.NewHouseBdtsAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseQA;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.List;

public class HouseBdtListActivity extends BaseListActivity {

    /**
     * Paging state shared with every GetHouseSaleList task: the refresh flag set here and the page
     * and page size read by onDoInBackgroup all come from this one object.
     */
    private RefreshInfo listRefresh = new RefreshInfo();
    private PullToRefreshListView listView;
    private NewHouseBdtsAdapter adapter;

    public static final String BDT_TYPE_FLAG = "bdtTypeFlag";
    public static final String BDT_TYPE_NEW = "bdtNew";

    private String bdtType;

    private HeadNavigateViewNew headNavigateViewNew;
    private House curHouse;
    private String prj_id;

    private void refreshData() {
        // The flag is set before the task is built because the task gets the same RefreshInfo
        // instance; refresh and load-more call the same endpoint and differ only in this flag.
        listRefresh.refresh = true;
        new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
    }

    private void getMoreData() {
        listRefresh.refresh = false;
        new GetHouseSaleList(this, listView, listRefresh, adapter).execute();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.house_bdt_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void clean() {
        adapter.clear();
    }

    @Override
    protected void initView() {
        // When the extra is absent, bdtType stays null and createAdaperByType falls back to the
        // one-argument adapter constructor.
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey(BDT_TYPE_FLAG)) {
            bdtType = getIntent().getStringExtra(BDT_TYPE_FLAG);
        }

        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        headNavigateViewNew.getBtn_left().setOnClickListener(view -> finish());

        // curHouse is read when the button is tapped, not when the listener is attached, so the
        // chat uses the House that initData took from the "house" extra.
        headNavigateViewNew.getBtn_right().setOnClickListener(v ->
                IMUtils.startHouseItemVirtualChatActivity(HouseBdtListActivity.this, 1, curHouse, curHouse.getConsultant(), "newHouseIMNormal",
                        NIMUtils.buildIMMap(curHouse.getH_id(), curHouse.getH_channel_new())));
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        adapter = createAdaperByType(bdtType);
        listView.setAdapter(adapter);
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

    /**
     * A null or empty type both select the default adapter; any other string is passed through to
     * the adapter unchanged.
     */
    private NewHouseBdtsAdapter createAdaperByType(String bdtType) {
        if (!TextUtils.isEmpty(bdtType)) {
            return new NewHouseBdtsAdapter(this, bdtType);
        } else {
            return new NewHouseBdtsAdapter(this);
        }
    }

    @Override
    protected void initData() {
        prj_id = getIntent().getStringExtra("prj_id");
        curHouse = (House) getIntent().getSerializableExtra("house");
        refreshData();
    }

    private class GetHouseSaleList extends BaseListAsyncTask<HouseQA> {

        public GetHouseSaleList(Context context, PullToRefreshListView listView, RefreshInfo refreshInfo,
                                BaseListAdapter adapter) {
            super(context, listView, refreshInfo, adapter);
        }

        /**
         * Runs off the main thread and makes a blocking Retrofit call; body() is null for an
         * unsuccessful HTTP response, which reaches onAfterRefresh as null data.
         */
        @Override
        public List<HouseQA> onDoInBackgroup() throws IOException {
            return RetrofitSingleton.create(BaseUrlService.class)
                    .getHouseQA(prj_id, listRefresh.page, listRefresh.getAvgpage())
                    .execute()
                    .body();
        }

        @Override
        protected void onAfterRefresh(List<HouseQA> data) {
            // Only a null result shows the no-result toast; an empty list shows no toast.
            if (data == null) {
                Toast.makeText(context, R.string.text_no_result, Toast.LENGTH_LONG).show();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG).show();
        }
    }
}
