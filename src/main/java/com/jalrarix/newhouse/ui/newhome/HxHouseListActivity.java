/*
 * Lists the rooms of one layout within a house project, 50 per page, filtered by unit, floor and
 * sale state. initView reads the House, the layout string and the HxDetail.DataBean from the
 * intent, and finishes early if the House or DataBean is missing. initData builds the three filter
 * item sets; startSearch merges their parameters into queryMap and refreshes. GetHouseRoomListTask
 * then adds layout, id, channel and paging keys to the same queryMap for each request, and its
 * empty-result and network callbacks swap in the no-data layout. Tapping a row opens
 * LouDongHouseDetailActivity with that room and the house, and each filter choice logs an
 * analytics event before rerunning the search.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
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
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.searchbar.LoudongSearchBar;
import com.jalrarix.newhouse.searchbar.SearchBar;
import com.jalrarix.newhouse.searchbar.SearchBarItem;
import com.jalrarix.newhouse.ui.newhome.adapter.LouDongSelectedHuXingAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HxDetail;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HxHouseListActivity extends BaseCommonActivity {
    public static final String INTENT_DATA_HOUSE = "com.jalrarix.newhouse.ui.newhome.HxHouseListActivity.house";
    public static final String INTENT_DATA_HOUSE_HU_XING = "com.jalrarix.newhouse.ui.newhome.HxHouseListActivity.house_hu_xing";
    public static final String INTENT_DATA_HX_INFO = "com.jalrarix.newhouse.ui.newhome.HxHouseListActivity.hx_info";
    private House house;
    /**
     * 房型
     */
    private String houseType;

    private HxDetail.DataBean hxInfo;
    /**
     * 空布局
     */
    private View nodataLayout;

    protected HeadNavigateView head_view;
    /**
     * 下拉刷新控件
     */
    private PullToRefreshListView pullToRefreshListView;
    /**
     * 搜索栏
     */
    private LoudongSearchBar searchBar;
    /**
     * 搜索数据
     */
    private SearchBarItem unitData, floorData, salestatData;
    /**
     * 房号列表 adapter
     */
    private LouDongSelectedHuXingAdapter fangHaoAdapter;
    /**
     * 刷新数据封装实体类
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    /**
     * 阴影层
     */
    private View black_alpha_view;
    /**
     * 筛选参数&值
     */
    private Map<String, String> queryMap = new HashMap<>();
    /**
     * Used as the page identifier in every AnalyticsAgent call on this screen.
     */
    private String pageName = HxHouseListActivity.class.getName();

    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_house_hx_house_list);

    }

    @Override
    protected void initView() {
        house = (House) getIntent().getSerializableExtra(INTENT_DATA_HOUSE);
        houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_HU_XING);
        hxInfo = (HxDetail.DataBean) getIntent().getSerializableExtra(INTENT_DATA_HX_INFO);
        //参数判断
        if (hxInfo == null || house == null) {
            // Both serializable extras are required. Without them the screen closes before any
            // view is bound, and the layout string is not checked here.
            finish();
            return;
        }
        //阴影层
        black_alpha_view = findViewById(R.id.black_alpha_view);
        //标题 栏
        head_view = (HeadNavigateView) findViewById(R.id.head_view);

        // When getItemname is empty a fixed title is used. Otherwise the title is taken from
        // getP_name.
        if (TextUtils.isEmpty(hxInfo.getItemname())) {
            head_view.setTvTitleText("房源列表");
        } else {
            head_view.setTvTitleText(hxInfo.getP_name());
        }

        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下拉刷新
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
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
        //房号adapter
        fangHaoAdapter = new LouDongSelectedHuXingAdapter(this);
        //房间列表点击
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The click is logged before the detail screen opens.
                AnalyticsAgent.onCustomClick(pageName, "hxfylby-fylbx", null);

                // The list position is passed straight to the adapter with no header offset.
                LouDongRoomList.RoomlistEntity room_detail = (LouDongRoomList.RoomlistEntity) fangHaoAdapter.getItem(position);
                Intent intent = new Intent(HxHouseListActivity.this, LouDongHouseDetailActivity.class);
                // The extra keys are spelled out as the detail activity's full names, so they must
                // match what that activity reads.
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.room_detail", room_detail);
                intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.house", house);
                startActivity(intent);
            }
        });

        nodataLayout = findViewById(R.id.nodata_layout);
        initSearchBar();

    }

    @Override
    protected void initData() {
        // Sets 50 rooms per page. The task sends this value as pagesize.
        refreshInfo.setAvgpage(50);
        // Must run before startSearch, which reads unitData, floorData and salestatData.
        initSearchBarData();
        head_view.getBtn_right().setVisibility(View.GONE);
        searchBar.setVisibility(View.VISIBLE);
        pullToRefreshListView.setAdapter(fangHaoAdapter);
        pullToRefreshListView.setPullToRefreshEnabled(true);
        //搜索
        startSearch();
    }

    /**
     * Clears every filter. The first unit is checked again only when the unit set has children;
     * with no units, nothing is left checked.
     */
    private void clearChecked() {
        //重置全部筛选，默认选中第一个单元
        unitData.clear();
        floorData.clear();
        salestatData.clear();

        if (unitData.getChildren().size() > 0) {
            unitData.getChildren().get(0).setChecked(true);
        }
    }

    /***
     * 启动搜索操作
     */
    private void startSearch() {
        //组装筛选参数
        queryMap = unitData.getParameterAndValue();
        // queryMap is replaced by the unit map, then the floor and state maps are merged in. A key
        // present in more than one map keeps the later value, so state overrides floor and floor
        // overrides unit.
        queryMap.putAll(floorData.getParameterAndValue());
        queryMap.putAll(salestatData.getParameterAndValue());
        //刷新
        refresh();
    }

    /**
     * 刷新数据
     */
    private void refresh() {
        // A new search or pull-down marks a refresh, so the request asks for the page that
        // refreshInfo gives for a fresh load.
        refreshInfo.setRefresh(true);
        loadData();
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        refreshInfo.setRefresh(false);
        loadData();
    }

    /***
     * 请求数据
     */
    private void loadData() {
        // Each call creates a new task that reads queryMap and refreshInfo at the time it runs.
        new GetHouseRoomListTask(this).execute();
    }

    private BaseListAdapter getListAdapter() {
        return fangHaoAdapter;
    }

    /***
     * 请求房号信息
     */
    private class GetHouseRoomListTask extends BaseListAsyncTask<LouDongRoomList.RoomlistEntity> {
        private Exception exception;

        GetHouseRoomListTask(Context context) {
            // Passes the activity's shared refreshInfo and the room adapter, so the base task and
            // the request read the same paging state.
            super(context, pullToRefreshListView, refreshInfo, getListAdapter());
        }

        @Override
        public List<LouDongRoomList.RoomlistEntity> onDoInBackgroup() throws NetworkUnavailableException, HtppApiException, HttpParseException {
            List<LouDongRoomList.RoomlistEntity> result = null;
            try {
                // These keys are written after the filter parameters and replace any filter entry
                // with the same name. page and pagesize are rewritten on every request, so
                // load-more sends the next page number.
                queryMap.put("hx", houseType);
                queryMap.put("id", house.getH_id());
                queryMap.put("p", house.getH_channel_new());
                queryMap.put("page", String.valueOf(refreshInfo.getPage()));
                queryMap.put("pagesize", String.valueOf(refreshInfo.getAvgpage()));
                BaseRoot<LouDongRoomList> houseTypeList = NewHouseApplication.getInstance().getOkHttpApi().getLouDongRoomList(queryMap);
                // A missing root, data or room list becomes an empty list rather than null, so
                // onAfterRefresh shows the no-data view. An exception leaves result null and
                // stores the exception in the field.
                if (houseTypeList == null || houseTypeList.getData() == null || houseTypeList.getData().getRoomlist() == null) {
                    result = new ArrayList<>(1);
                } else {
                    result = houseTypeList.getData().getRoomlist();
                }
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onAfterRefresh(List<LouDongRoomList.RoomlistEntity> result) {
            // Null or empty results clear the adapter and show the no-data image and text. For
            // example, filters that match 0 rooms leave an empty list with the no-data layout
            // visible.
            if (result != null && result.size() > 0) {
                nodataLayout.setVisibility(View.GONE);
            } else {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            // Shows the no-network image and a pull-to-refresh hint in the same no-data layout,
            // after emptying the list.
            if (nodataLayout != null) {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

    /**
     * Holds the analytics id of the last filter menu opened. The choose-completed listener reads
     * it to tag the event.
     */
    String objectId = "";

    private void initSearchBar() {
        searchBar = (LoudongSearchBar) findViewById(R.id.new_house_lou_dong_search_bar);
        searchBar.setOnSearchBarClickListener(new SearchBar.OnSearchBarClickListener() {
            // The clicked text view decides which item set the menu shows: unit, floor or sale
            // state. The dark overlay is shown while the menu is open. Returning true lets the
            // menu proceed.
            public boolean onSearchBarClick(TextView clickView) {
                int id = clickView.getId();
                if (id == R.id.view_search_bar_unit_text) {
                    objectId = "hxfylby-ldsx";

                    searchBar.setData(unitData, 0);

                } else if (id == R.id.view_search_bar_floor_text) {
                    objectId = "hxfylby-lcsx";
                    searchBar.setData(floorData, 0);
                } else if (id == R.id.view_search_bar_state_text) {
                    objectId = "hxfylby-ztsx";
                    searchBar.setData(salestatData, 0);
                }

                if (black_alpha_view != null) {
                    black_alpha_view.setVisibility(View.VISIBLE);
                }
                return true;

            }
        });
        //用户选择完毕
        searchBar.setOnChooseCompletedListener(new SearchBar.OnChooseCompletedListener() {
            // The chosen title text is logged as the event parameter. A full search then rebuilds
            // queryMap and reloads from a fresh page.
            public void onChooseFinished(TextView title, List<SearchBarItem> list, List<Integer> mChosedRoute) {
                String paramstr = title.getText().toString();
                AnalyticsAgent.onCustomClick(pageName, objectId, null, paramstr);
                startSearch();
            }
        });

        // Hides the overlay that the search-bar click showed.
        searchBar.setOnMenuDismissListener(new SearchBar.OnMenuDismissListener() {
            @Override
            public void onMenuDismiss() {
                if (black_alpha_view != null) {
                    black_alpha_view.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initSearchBarData() {
        List<HxDetail.DataBean.RoomsNavBean> unitList = hxInfo.getRooms_nav();
        // A null or empty rooms nav list becomes an empty list, so getUnitData always receives a
        // non-null list.
        if (unitList == null || unitList.isEmpty()) {
            unitList = new ArrayList<>();
        }
        LouDongSearchConfig searchConfig = new LouDongSearchConfig();
        unitData = searchConfig.getUnitData(unitList, searchBar);
        // The floor and sale-state sets come from LouDongSearchConfig alone, not from hxInfo.
        floorData = searchConfig.getFloorData();
        salestatData = searchConfig.getSaleStateData();
    }
}
