/*
 * Shows a paginated room list for one floor plan of a house, filtered by unit, floor and sale
 * state from a search bar. The intent must carry both House and HuXingBean; otherwise initView
 * finishes and initData returns early. startSearch merges the three SearchBarItem parameter maps
 * into queryMap and then refreshes. The background task adds house, plan and paging keys to that
 * map and calls getLouDongRoomList. Tapping a room opens LouDongHouseDetailActivity with the house
 * and the optional yh/kf action data, and empty or failed loads clear the list and show the
 * no-data layout.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.searchbar.LoudongSearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.ui.newhome.adapter.LouDongSelectedHuXingAdapter;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.ActionDetailList;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HuXingBean;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc： 房源列表页
 */
public class HxHouseListActivity extends BaseCommonActivity {
    protected HeadNavigateViewNew head_view;
    private PullToRefreshListView pullToRefreshListView;
    private RefreshInfo refreshInfo = new RefreshInfo();
    /**
     * Replaced on every startSearch by the unit filter map, and written to again by each
     * background task before the request.
     */
    private Map<String, String> queryMap = new HashMap<>();
    private LouDongSelectedHuXingAdapter fangHaoAdapter;
    private House house;
    private ActionDetailList yhAction;
    private ActionDetailList kfAction;
    /**
     * Sent as the "hx" query value for every page.
     */
    private String houseType;
    private HuXingBean hxInfo;
    private View nodataLayout;
    private LoudongSearchBar searchBar;
    private SearchBarItem unitData;
    private SearchBarItem floorData;
    private SearchBarItem salestatData;
    private View black_alpha_view;

    public static final String INTENT_DATA_HOUSE = "com.jalrarix.library.ui.newhome.HxHouseListActivity.house";
    public static final String INTENT_DATA_HX_INFO = "com.jalrarix.library.ui.newhome.HxHouseListActivity.hx_info";
    public static final String INTENT_DATA_HOUSE_HU_XING = "com.jalrarix.library.ui.newhome.HxHouseListActivity.house_hu_xing";

    private String pageName = HxHouseListActivity.class.getName();
    /**
     * Set by whichever search bar tab was last opened, then read when a choice completes, so the
     * analytics label matches the open menu.
     */
    String objectId = "";

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_house_hx_house_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        // The yh_data and kf_data extras are optional; if absent they stay null and are still
        // forwarded to the detail page.
        house = (House) getIntent().getSerializableExtra(INTENT_DATA_HOUSE);

        if (getIntent().getSerializableExtra("yh_data") != null) {
            yhAction = (ActionDetailList) getIntent().getSerializableExtra("yh_data");
        }

        if (getIntent().getSerializableExtra("kf_data") != null) {
            kfAction = (ActionDetailList) getIntent().getSerializableExtra("kf_data");
        }

        houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_HU_XING);
        hxInfo = (HuXingBean) getIntent().getSerializableExtra(INTENT_DATA_HX_INFO);
        // Without both house and plan data the page closes before any view is wired, which is why
        // initData repeats the same check.
        if (hxInfo == null || house == null) {
            finish();
            return;
        }
        black_alpha_view = findViewById(R.id.black_alpha_view);
        initHeader();
        pullToRefreshListView = (PullToRefreshListView) this.findViewById(R.id.pull_to_refresh_list);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });
        fangHaoAdapter = new LouDongSelectedHuXingAdapter(this);
        // Logs the click, then opens room detail with the tapped entity plus house and action
        // data.
        pullToRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(pageName, "hxfylby-fylbx", null);
            LouDongRoomList.RoomlistEntity entity = fangHaoAdapter.getItem(position);
            Intent intent = new Intent(HxHouseListActivity.this, LouDongHouseDetailActivity.class);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseDetailActivity.room_detail", entity);
            intent.putExtra("house", house);
            intent.putExtra("yh_data", yhAction);
            intent.putExtra("kf_data", kfAction);
            startActivity(intent);
        });
        nodataLayout = findViewById(R.id.nodata_layout);
        initSearchBar();
    }

    @Override
    protected void initData() {
        if (hxInfo == null || house == null) {
            return;
        }
        // 50 becomes the pagesize query value.
        refreshInfo.setAvgpage(50);
        initSearchBarData();
        head_view.getBtn_right().setVisibility(View.GONE);
        pullToRefreshListView.setAdapter(getListAdapter());
        pullToRefreshListView.setPullToRefreshEnabled(true);
        startSearch();
    }

    private void initHeader() {
        head_view = (HeadNavigateViewNew) findViewById(R.id.head_view);
        // An empty itemname gives the fixed title; otherwise the title is p_name, not itemname.
        if (TextUtils.isEmpty(hxInfo.getItemname())) {
            head_view.setTvTitleText("房源列表");
        } else {
            head_view.setTvTitleText(hxInfo.getP_name());
        }
        head_view.getBtn_left().setOnClickListener(v -> {
            finish();
        });
    }

    private void initSearchBar() {
        searchBar = (LoudongSearchBar) findViewById(R.id.new_house_lou_dong_search_bar);
        // The plan filter is hidden; the plan is fixed by houseType.
        searchBar.hideHuxing();
        // Each tab loads its SearchBarItem at index 0 and dims the page until the menu is
        // dismissed.
        searchBar.setOnSearchBarClickListener(v -> {
            int viewId = v.getId();
            if (viewId == R.id.view_search_bar_unit_text) {
                objectId = "hxfylby-ldsx";
                searchBar.setData(unitData, 0);
            } else if (viewId == R.id.view_search_bar_floor_text) {
                objectId = "hxfylby-lcsx";
                searchBar.setData(floorData, 0);
            } else if (viewId == R.id.view_search_bar_state_text) {
                objectId = "hxfylby-ztsx";
                searchBar.setData(salestatData, 0);
            }
            if (black_alpha_view != null) {
                black_alpha_view.setVisibility(View.VISIBLE);
            }
            return true;
        });
        // A completed choice logs the chosen text and restarts from page one with all three
        // filters.
        searchBar.setOnChooseCompletedListener((view, values, extra) -> {
            String text = view.getText().toString();
            AnalyticsAgent.onCustomClick(pageName, objectId, null, text);
            startSearch();
        });
        searchBar.setOnMenuDismissListener(() -> {
            if (black_alpha_view != null) {
                black_alpha_view.setVisibility(View.GONE);
            }
        });
    }

    private void initSearchBarData() {
        // A missing or empty rooms_nav is replaced by an empty list, so getUnitData never receives
        // null.
        List<HuXingBean.RoomsNavBean> navBeans = hxInfo != null ? hxInfo.getRooms_nav() : null;
        if (navBeans == null || navBeans.isEmpty()) {
            navBeans = new ArrayList<HuXingBean.RoomsNavBean>();
        }
        LouDongSearchConfig config = new LouDongSearchConfig();
        unitData = config.getUnitData(navBeans, searchBar);
        floorData = config.getFloorData();
        salestatData = config.getSaleStateData();
    }

    private BaseListAdapter getListAdapter() {
        return fangHaoAdapter;
    }

    private void startSearch() {
        // Unit values go in first, so floor and sale state values override any shared key; the
        // task's hx, id, p, page and pagesize keys then override all of them.
        queryMap = unitData.getParameterAndValue();
        queryMap.putAll(floorData.getParameterAndValue());
        queryMap.putAll(salestatData.getParameterAndValue());
        refresh();
    }

    /**
     * 下拉刷新
     */
    private void refresh() {
        refreshInfo.setRefresh(true);
        loadData();
    }

    /**
     * 上拉加载更多
     */
    private void loadMore() {
        refreshInfo.setRefresh(false);
        loadData();

    }

    private void loadData() {
        // Each load builds a new task that shares refreshInfo and the adapter.
        GetHouseRoomListTask task = new GetHouseRoomListTask(this);
        task.execute();
    }

    private class GetHouseRoomListTask extends BaseListAsyncTask<LouDongRoomList.RoomlistEntity> {

        GetHouseRoomListTask(Context context) {
            super(context, pullToRefreshListView, refreshInfo, getListAdapter());
        }

        @Override
        public List<LouDongRoomList.RoomlistEntity> onDoInBackgroup() throws NetworkUnavailableException,
                HtppApiException, HttpParseException {
            // Any exception yields null, which onAfterRefresh handles like an empty result. A
            // response without a room list yields an empty list.
            try {
                queryMap.put("hx", houseType);
                queryMap.put("id", house.getH_id());
                queryMap.put("p", house.getH_channel_new());
                queryMap.put("page", String.valueOf(refreshInfo.getPage()));
                queryMap.put("pagesize", String.valueOf(refreshInfo.getAvgpage()));
                BaseRoot<LouDongRoomList> rootBean = HouseTinkerApplicationLike.getInstance().getOkHttpApi()
                        .getLouDongRoomList(queryMap);
                if (rootBean != null
                        && rootBean.getData() != null
                        && rootBean.getData().getRoomlist() != null) {
                    return rootBean.getData().getRoomlist();
                } else {
                    return new ArrayList<LouDongRoomList.RoomlistEntity>(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onAfterRefresh(List<LouDongRoomList.RoomlistEntity> result) {
            // A null or empty result clears the adapter and shows the no-data icon and the
            // text_house_nodata text.
            if (result != null && result.size() > 0) {
                nodataLayout.setVisibility(View.GONE);
            } else {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) nodataLayout.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_nodata);
                TextView textView = (TextView) nodataLayout.findViewById(R.id.tv_nodata);
                textView.setText(R.string.text_house_nodata);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Clears the list and shows the no-network icon with a pull-down hint, but only if the
            // layout was found in initView.
            if (nodataLayout != null) {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ImageView imageView = (ImageView) nodataLayout.findViewById(R.id.iv_nodata);
                imageView.setImageResource(R.drawable.ico_no_net);
                TextView textView = (TextView) nodataLayout.findViewById(R.id.tv_nodata);
                textView.setText(R.string.text_no_network_pull_down_refresh);
            }

        }
    }
}
