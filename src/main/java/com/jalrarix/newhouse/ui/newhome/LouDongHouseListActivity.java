/*
 * Shows the rooms of one building of a housing project in a pull-to-refresh list with three modes.
 * The modes are the layouts carried in the launching intent, a paged room list fetched from the
 * server, and a room list narrowed to one layout. initView reads the House and LouDongInfo extras
 * and wires the title bar, list and filter bar. initData then picks the starting mode through
 * setType, which swaps the list adapter and rebuilds the unit, floor and sale-state filters. In
 * the room modes, startSearch turns the chosen filters into queryMap, and refresh or loadMore runs
 * GetHouseRoomListTask, which adds project, building and paging keys and feeds the adapter picked
 * by getListAdapter. Page analytics events start on resume and end on pause under a key derived
 * from hashCode and the mode.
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
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplication;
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
import com.jalrarix.newhouse.ui.newhome.adapter.LouDongRoomAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.LouDongSelectedHuXingAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.LouDongTypeAdapter;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LouDongHouseType;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LouDongHouseListActivity extends BaseCommonActivity {
    /**
     * Dimming overlay shown while a filter menu is open and hidden again when the menu is
     * dismissed; both listeners null-check it before use.
     */
    private View black_alpha_view;
    /**
     * INTENT_DATA_HOUSE and INTENT_DATA_LOU_DONG_DETAIL are required by initView,
     * INTENT_DATA_LIST_TYPE picks the starting mode in initData (1 when absent), and
     * INTENT_DATA_HOUSE_HU_XING is sent as the hx query value only in mode 3.
     */
    public static final String INTENT_DATA_HOUSE = "com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.house";
    public static final String INTENT_DATA_LOU_DONG_DETAIL = "com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.lou_dong_detail";
    public static final String INTENT_DATA_LIST_TYPE = "com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.list_type";
    public static final String INTENT_DATA_HOUSE_HU_XING = "com.jalrarix.newhouse.ui.newhome.LouDongHouseListActivity.house_hu_xing";
    private int listType = 1;// 1表示户型列表，2表示房号列表,3表示按户型选择的房号列表
    protected HeadNavigateView head_view;
    private PullToRefreshListView pullToRefreshListView;
    private House house;
    private LouDongRoomAdapter roomAdapter;
    private LouDongTypeAdapter typeAdapter;
    private LouDongSelectedHuXingAdapter fangHaoAdapter;
    private LouDongInfo louDongInfo;
    /**
     * Layout value from the intent; it is only added to the query as hx when listType is 3 and it
     * is non-empty.
     */
    private String houseType;
    private View nodataLayout;


    @Override
    protected void preparedCreate(final Bundle savedInstanceState) {
        setContentView(R.layout.new_house_lou_dong_list);
    }

    @Override
    protected void initView() {
        house = (House) getIntent().getSerializableExtra(INTENT_DATA_HOUSE);
        houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_HU_XING);
        louDongInfo = (LouDongInfo) getIntent().getSerializableExtra(INTENT_DATA_LOU_DONG_DETAIL);
        // Both extras are dereferenced throughout, so the screen closes rather than running
        // without them; initData still runs afterwards and returns early without them.
        if (louDongInfo == null || house == null) {
            finish();
        } else {
            black_alpha_view = findViewById(R.id.black_alpha_view);
            head_view = (HeadNavigateView) findViewById(R.id.head_view);
            if (TextUtils.isEmpty(louDongInfo.getName())) {
                head_view.setTvTitleText("分栋");
            } else {
                head_view.setTvTitleText(louDongInfo.getName());
            }
            head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    finish();
                }
            });
            // Toggles only between modes 1 and 2; setType hides this button in mode 3. The no-data
            // view is hidden first because mode 1 never runs the task, so nothing else would hide
            // a placeholder left over from the room list.
            head_view.getBtn_right().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    nodataLayout.setVisibility(View.GONE);
                    if (listType == 1) {
                        AnalyticsAgent.onCustomClick(pageName,"fdxx-ahxzsy-afh", null);
                        setType(2);
                    } else if (listType == 2) {
                        AnalyticsAgent.onCustomClick(pageName,"fdxx-afhzsy-ahx", null);
                        setType(1);
                    }

                }
            });
            pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
            // Mode 1 is a fixed list taken from the intent, so pulls only fetch in the room modes;
            // setType also disables pulling in mode 1.
            pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
                @Override
                public void onHeaderRefresh() {
                    if (listType != 1) {
                        refresh();
                    }
                }

                @Override
                public void onFooterRefresh() {
                    if (listType != 1) {
                        loadMore();
                    }
                }
            });
            roomAdapter = new LouDongRoomAdapter(this);
            typeAdapter = new LouDongTypeAdapter(this);
            typeAdapter.setHouse(house);
            typeAdapter.setLouDongInfo(louDongInfo);

            fangHaoAdapter = new LouDongSelectedHuXingAdapter(this);
            // Each branch casts the item from the adapter that setType installs for that mode, so
            // the mode checks here must match setType. Mode 1 opens the layout detail keyed by
            // pic_id; modes 2 and 3 open the room detail with the room and the project.
            pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                    if (listType == 1) {
                        AnalyticsAgent.onCustomClick(pageName,"fdxx-ahxzsy-hxlbx", null);
                        LouDongHouseType item = (LouDongHouseType) typeAdapter.getItem(position);
                        Intent intent = new Intent(LouDongHouseListActivity.this, FlatsDetailActivity.class);
                        intent.putExtra("id", item.getPic_id());
                        intent.putExtra("house", LouDongHouseListActivity.this.house);
                        startActivity(intent);
                    } else if (listType == 2) {
                        AnalyticsAgent.onCustomClick(pageName,"fdxx-afhzsy-fylbx", null);
                        LouDongRoomList.RoomlistEntity item = (LouDongRoomList.RoomlistEntity) roomAdapter.getItem(position);
                        Intent intent = new Intent(LouDongHouseListActivity.this, LouDongHouseDetailActivity.class);
                        intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.room_detail", item);
                        intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.house", house);
                        startActivity(intent);
                    } else if (listType == 3) {
                        AnalyticsAgent.onCustomClick(pageName,"fdxx-fylby-fylbx", null);
                        LouDongRoomList.RoomlistEntity item = (LouDongRoomList.RoomlistEntity) fangHaoAdapter.getItem(position);
                        Intent intent = new Intent(LouDongHouseListActivity.this, LouDongHouseDetailActivity.class);
                        intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.room_detail", item);
                        intent.putExtra("com.jalrarix.newhouse.ui.newhome.LouDongHouseDetailActivity.house", house);
                        startActivity(intent);
                    }

                }
            });
            nodataLayout=findViewById(R.id.nodata_layout);
            // setType, reached from initData, reads searchBar and passes it to the filter
            // builders, so it must be assigned here first.
            initSearchBar();
        }

    }

    @Override
    protected void initData() {
        if (louDongInfo == null || house == null) {
            return;
        }
        // The page size of 50 is sent as pagesize by GetHouseRoomListTask.
        refreshInfo.setAvgpage(50);
        // Layouts come only from the intent and are never reloaded; a null list leaves mode 1
        // empty.
        if (louDongInfo.getHxlist() != null) {
            typeAdapter.addAll(louDongInfo.getHxlist());
        }
        setType(getIntent().getIntExtra(INTENT_DATA_LIST_TYPE, 1));

    }

    /**
     * Switches the list to the given mode. It swaps the adapter, the right button label or
     * visibility, the filter bar visibility and pull-to-refresh, and starts a fresh search in the
     * room modes. Filters are rebuilt on every call, so switching modes resets them to their
     * defaults. An unknown type still rebuilds the filters and stores listType, but changes no
     * view.
     */
    public void setType(int type) {
        // Uses the incoming type rather than listType. Mode 3 gets the extra all-units entry
        // checked first, while modes 1 and 2 start on the first real unit.
        initSearchBarData(type==3);
        listType = type;
        if (listType == 1) {
            head_view.getBtn_right().setText("按房号");
            searchBar.setVisibility(View.GONE);
            pullToRefreshListView.setAdapter(typeAdapter);
            pullToRefreshListView.setPullToRefreshEnabled(false);
        } else if (listType == 2) {
            head_view.getBtn_right().setText("按户型");
            searchBar.setVisibility(View.VISIBLE);
            pullToRefreshListView.setAdapter(roomAdapter);
            pullToRefreshListView.setPullToRefreshEnabled(true);
            startSearch();
        } else if (listType == 3) {
            // The right button's listener has no branch for mode 3, so the button is hidden
            // instead of relabelled.
            head_view.getBtn_right().setVisibility(View.GONE);
            searchBar.setVisibility(View.VISIBLE);
            pullToRefreshListView.setAdapter(fangHaoAdapter);
            pullToRefreshListView.setPullToRefreshEnabled(true);
            startSearch();
        }
    }

 @Override
    protected void pageResume() {
        pageAnalyticStart();
        }

/**
 * Set on each resume and sent with every click event; it stays empty until the first resume.
 */
private String pageName="";
/**
 * Mode 3 gets a _SelectedType suffix on the page name and an event key of hashCode()-3, which
 * keeps it apart from the plain hashCode() key used by the other modes. pageAnalyticEnd derives
 * the key the same way from listType. BaseApplication.pageNation is incremented on each start.
 */
private void pageAnalyticStart() {
        if(listType == 2){
                pageName = getClass().getName();
        } else if(listType == 3){
                pageName = String.format("%s_SelectedType",getClass().getName());
        } else{
                pageName = getClass().getName();
        }
        PageEvent pageEvent = null;
        if(listType == 3) {
                pageEvent = new PageEvent(hashCode()-listType,pageName,null,BaseApplication.pageNation++);
        } else{
                pageEvent = new PageEvent(hashCode(),pageName,null,BaseApplication.pageNation++);
        }
        AnalyticsAgent.onEventStart(pageEvent);
        }

private void pageAnalyticEnd() {
        if(listType == 3) {
                AnalyticsAgent.onEventEnd(hashCode()-listType);
        } else{
                AnalyticsAgent.onEventEnd(hashCode());
        }
        }
        @Override
protected void pagePause() {
        pageAnalyticEnd();
        }

        /**
         * 筛选数据
         */
        private SearchBarItem unitData;//单元
        /**
         * unitData, floorData and salestatData are replaced by initSearchBarData on every setType;
         * startSearch merges their chosen values into queryMap.
         */
        private SearchBarItem floorData;//楼层
        private SearchBarItem salestatData;//销售状态
        /**
         * Clears all three filters, then re-checks the first unit entry when there is one.
         */
        private void clearChecked()
        {
                unitData.clear();
                floorData.clear();
                salestatData.clear();
                if(unitData.getChildren().size()>0)
                {
                        unitData.getChildren().get(0).setChecked(true);
                }
        }

        private LoudongSearchBar searchBar;

        /**
         * A tab tap logs a click code chosen by the tab and by whether mode 3 is active, loads the
         * matching filter tree into the menu, and shows the overlay.
         */
        private void initSearchBar() {
                searchBar = (LoudongSearchBar) findViewById(R.id.new_house_lou_dong_search_bar);
                searchBar.setOnSearchBarClickListener(new SearchBar.OnSearchBarClickListener() {
                        @Override
                        public boolean onSearchBarClick(TextView target) {

                                String cc="";
                                int nId = target.getId();
                                if (nId == R.id.view_search_bar_unit_text) {
                                        if (listType == 3){
                                                cc="fdxx-fylby-dysx";
                                        }else {
                                                cc="fdxx-afhzsy-dysx";
                                        }
                                        searchBar.setData(unitData, 0);
                                } else if (nId == R.id.view_search_bar_floor_text) {
                                        if (listType == 3){
                                                cc="fdxx-fylby-lcsx";
                                        }else {
                                                cc= "fdxx-afhzsy-lcsx";
                                        }
                                        searchBar.setData(floorData, 0);
                                } else if (nId == R.id.view_search_bar_state_text) {
                                        if (listType == 3){
                                                cc="fdxx-fylby-ztsx";
                                        }else {
                                                cc= "fdxx-afhzsy-ztsx";
                                        }
                                        searchBar.setData(salestatData, 0);
                                }

                                AnalyticsAgent.onCustomClick(pageName,cc, null);

                                if (black_alpha_view !=null){
                                        black_alpha_view.setVisibility(View.VISIBLE);
                                }
                                return true;
                        }
                });
                // Any completed choice rebuilds queryMap from all three filters and runs refresh.
                searchBar.setOnChooseCompletedListener(new SearchBar.OnChooseCompletedListener() {
                        @Override
                        public void onChooseFinished(TextView target, List<SearchBarItem> chosenList, List<Integer> chosedRoute) {
                                startSearch();
                        }
                });
                searchBar.setOnMenuDismissListener(new SearchBar.OnMenuDismissListener() {
                        @Override
                        public void onMenuDismiss() {
                               if (black_alpha_view !=null){
                                       black_alpha_view.setVisibility(View.GONE);
                               }
                        }
                });
        }

    /**
     * A null unit list becomes empty. That yields a unit filter holding only the all-units entry
     * in mode 3, and no entries in the other modes. Fresh trees are built on each call, so earlier
     * choices are dropped.
     */
    private void initSearchBarData(boolean isType3) {
        List<String> unitList = louDongInfo.getUnitlist();
        if (unitList == null) {
            unitList = new ArrayList<>(1);
        }

        LouDongSearchConfig searchConfig = new LouDongSearchConfig();
        this.unitData = searchConfig.getUnitData(unitList, searchBar,isType3);
        this.floorData = searchConfig.getFloorData();
        this.salestatData = searchConfig.getSaleStateData();
    }

    /**
     * Shared between startSearch and the task's background step. The background step adds id, p,
     * block_id, page, pagesize and, in mode 3, hx to this map.
     */
    private Map<String, String> queryMap = new HashMap<String, String>();

    /**
     * Merges the parameter/value maps of the unit, floor and sale-state filters in that order.
     * putAll lets a later filter overwrite an equal key. It then reloads.
     */
    private void startSearch() {
        queryMap = unitData.getParameterAndValue();
        queryMap.putAll(floorData.getParameterAndValue());
        queryMap.putAll(salestatData.getParameterAndValue());
        refresh();
    }

    /**
     * 加载数据
     */
    private RefreshInfo refreshInfo = new RefreshInfo();

    /**
     * refresh and loadMore differ only in the refresh flag on the shared refreshInfo; the task
     * reads its page and avgpage when building the query.
     */
    private void refresh() {
        refreshInfo.setRefresh(true);
        loadData();
    }

    private void loadMore() {
        refreshInfo.setRefresh(false);
        loadData();
    }

    // 根据列表类型获取adapter
    private BaseListAdapter getListAdapter() {
        // Mode 1 never loads through the task, so every mode other than 3 maps to the room
        // adapter.
        if (listType == 3) {
            return fangHaoAdapter;
        } else {
            return roomAdapter;
        }
    }

    private void loadData() {
        // A new task is built for each load; its adapter is fixed at construction from the mode
        // current at that moment.
        new GetHouseRoomListTask(this).execute();
    }

    /**
     * Fetches one page of rooms off the UI thread. It gives the base class the list view,
     * refreshInfo and the adapter for the current mode.
     */
    private class GetHouseRoomListTask extends BaseListAsyncTask<LouDongRoomList.RoomlistEntity> {
        GetHouseRoomListTask(final Context context) {
            super(context, pullToRefreshListView, refreshInfo, getListAdapter());
        }

        private Exception exception;

        @Override
        public List<LouDongRoomList.RoomlistEntity> onDoInBackgroup() throws IOException {
            try {
                List<LouDongRoomList.RoomlistEntity> result = null;
                if (listType == 3) {
                    if (!TextUtils.isEmpty(houseType)) {
                        queryMap.put("hx", houseType);
                    }
                }
                queryMap.put("id", house.getH_id());
                queryMap.put("p", house.getH_channel_new());
                queryMap.put("block_id", louDongInfo.getBlock_id());
                queryMap.put("page", String.valueOf(refreshInfo.getPage()));
                queryMap.put("pagesize", String.valueOf(refreshInfo.getAvgpage()));
                BaseRoot<LouDongRoomList> houseTypeList = NewHouseApplication.getInstance().getOkHttpApi().getLouDongRoomList(queryMap);
                if (houseTypeList == null || houseTypeList.getData() == null || houseTypeList.getData().getRoomlist() == null) {
                    result = new ArrayList<>(1);
                } else {
                    result = houseTypeList.getData().getRoomlist();
                }
                return result;
            } catch (Exception e) {
                exception = e;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onAfterRefresh(final List<LouDongRoomList.RoomlistEntity> v) {
            if (v == null || v.size() <= 0) {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
            }else {
                nodataLayout.setVisibility(View.GONE);
            }

        }



        @Override
        protected void onNetworkUnavailable() {
            if (nodataLayout != null) {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_no_net);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_no_network_pull_down_refresh);
            }
        }
    }

}
