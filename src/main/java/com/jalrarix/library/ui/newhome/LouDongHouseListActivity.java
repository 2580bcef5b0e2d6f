/*
 * Shows a paged list of rooms in a building project, filtered by a four-part search bar: unit,
 * room type, floor and sale state. The intent must supply the house and a list of LouDongPicInfo
 * groups, and may preselect a group, a block and a room type. Without the house or the group list,
 * the screen closes. initView wires the views and listeners, and initData builds the filter data
 * and runs the first search. Each completed filter choice merges the four filters' parameters into
 * queryMap before GetHouseRoomListTask fetches a page from the application's HTTP API.
 */
package com.jalrarix.library.ui.newhome;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.pojo.PageEvent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.searchbar.LoudongSearchBar;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.ui.newhome.adapter.LouDongRoomAdapter;
import com.jalrarix.library.ui.search.SearchBarPopMenu;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LouDongInfo;
import com.jalrarix.taofang.net.model.LouDongPicInfo;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LouDongHouseListActivity extends BaseCommonActivity implements SearchBarPopMenu.OnMenuDismissListener {
    public static final String INTENT_DATA_JIE_QU_LIST = "com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_list";
    public static final String INTENT_DATA_HOUSE = "com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house";
    public static final String INTENT_DATA_LOU_DONG_LIST = "com.jalrarix.library.ui.newhome.LouDongHouseListActivity.lou_dong_list";
    public static final String INTENT_DATA_JIE_QU_CHOOSE = "com.jalrarix.library.ui.newhome.LouDongHouseListActivity.jie_qu_choose";
    public static final String INTENT_DATA_HOUSE_HU_XING = "com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_hu_xing";
    public static final String INTENT_DATA_HOUSE_LOU_DONG_CHOOSE = "com.jalrarix.library.ui.newhome.LouDongHouseListActivity.house_lou_dong_choose";
    private LoudongSearchBar searchBar;
    private PullToRefreshListView pullToRefreshListView;
    /**
     * Paging state shared with GetHouseRoomListTask. Its refresh flag separates a reload from a
     * load-more, and initData sets its page size to 50.
     */
    private RefreshInfo refreshInfo = new RefreshInfo();
    /**
     * Request parameters of the last search. startSearch replaces the map with the unit filter's
     * map and merges the others in, and the task adds id, p, page and pagesize before each
     * request.
     */
    private Map<String, String> queryMap = new HashMap<>();
    private LouDongSearchConfig searchConfig;
    private ArrayList<LouDongPicInfo> louDongPicInfoList;
    private LouDongRoomAdapter roomAdapter;
    private View nodataLayout;
    private House house;
    /**
     * Room type preselected by the intent. initSearchBarData empties it after its first use, so
     * later rebuilds start with nothing selected.
     */
    private String houseType;
    /**
     * Block preselected by the intent, used to preselect the unit filter when it is first built.
     */
    private String louDongId;
    /*已选小区*/
    private int choosenIndex;
    private Button btnRight;
    private View black_alpha_view;
    //获取SearchBar
    private SearchBarItem unitData;//楼栋
    private SearchBarItem housetypeData;//户型
    private SearchBarItem floorData;//楼层
    private SearchBarItem salestatData;//售卖状态
    private String pageName = "";

    /**
     * 1 when the group list holds fewer than two groups, so the unit filter lists the first
     * group's blocks directly. 2 otherwise, and the unit filter then has one child per group.
     */
    private int type;
    private int pageType=1;

    /**
     * Block id of the last applied unit choice. It starts as the intent's block, so a first choice
     * of that same block does not reset the other filters.
     */
    private String mBlock_id="";
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_house_lou_dong_list);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void initView() {
        louDongPicInfoList = (ArrayList<LouDongPicInfo>) getIntent().getSerializableExtra(INTENT_DATA_LOU_DONG_LIST);
        louDongId=getIntent().getStringExtra(INTENT_DATA_HOUSE_LOU_DONG_CHOOSE);
        mBlock_id=louDongId;

        house = (House) getIntent().getSerializableExtra(INTENT_DATA_HOUSE);
        houseType = getIntent().getStringExtra(INTENT_DATA_HOUSE_HU_XING);
        choosenIndex = getIntent().getIntExtra(INTENT_DATA_JIE_QU_CHOOSE, 0);
        // Both extras are required. finish() alone does not end this method, hence the return.
        if (house == null || louDongPicInfoList == null) {
            finish();
            return;
        }
        // Passed on unchanged to the table view screen, and it may be null.
        final ArrayList<LouDongPicInfo> louDongPicInfoList1 = (ArrayList<LouDongPicInfo>) getIntent().getSerializableExtra(INTENT_DATA_JIE_QU_LIST);
        final LouDongHouseListActivity activity = this;
        black_alpha_view = findViewById(R.id.black_alpha_view);
        btnRight = (Button) findViewById(R.id.btn_right);
        // Switches to the table view of the same data and closes this screen. The block passed on
        // is the one in the last search's queryMap, not the intent's.
        btnRight.setOnClickListener(view -> {
            Intent intent = new Intent(activity, LouDongHouseListTableViewActivity.class);
            intent.putExtra(INTENT_DATA_HOUSE, house);
            ArrayList<LouDongPicInfo> temp = new ArrayList<>();
            temp.addAll(louDongPicInfoList);
            intent.putExtra(INTENT_DATA_LOU_DONG_LIST, temp);
            intent.putExtra(INTENT_DATA_JIE_QU_LIST, louDongPicInfoList1);
            intent.putExtra(INTENT_DATA_JIE_QU_CHOOSE, choosenIndex);

            intent.putExtra(INTENT_DATA_HOUSE_LOU_DONG_CHOOSE, queryMap.get("block_id"));
            startActivity(intent);
            finish();
        });

        findViewById(R.id.btn_left).setOnClickListener(view -> activity.finish());
        pullToRefreshListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh_list);
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener(){

            @Override
            public void onHeaderRefresh() {
                refresh();
            }

            @Override
            public void onFooterRefresh() {
                loadMore();
            }
        });


        roomAdapter = new LouDongRoomAdapter(activity);

        // Logs the click, then opens the detail screen with the house and the room entity at the
        // clicked adapter position.
        pullToRefreshListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsAgent.onCustomClick(pageName, "fdxx-afhzsy-fylbx",null);
            LouDongRoomList.RoomlistEntity item= roomAdapter.getItem(position);
            Intent intent = new Intent(activity, LouDongHouseDetailActivity.class);
            intent.putExtra("com.jalrarix.library.ui.newhome.LouDongHouseDetailActivity.room_detail",item);
            intent.putExtra("house",house);
            startActivity(intent);
        });

        nodataLayout = findViewById(R.id.nodata_layout);

        initSearchBar();
    }

    @Override
    protected void initData() {
        // Repeats initView's check. After its early return, the list view, adapter and search bar
        // were never set up, so continuing would fail.
        if (louDongPicInfoList == null || house == null) {
            finish();
            return;
        }
        refreshInfo.setAvgpage(50);
        initSearchBarData();
        pullToRefreshListView.setAdapter(roomAdapter);
        pullToRefreshListView.setPullToRefreshEnabled(true);
        startSearch();
    }

    @Override
    protected void pageResume() {
        pageName = getClass().getName();
        // The page event is keyed by this activity's hashCode so that pagePause ends the same
        // event. pageNation is a shared counter raised on each resume.
        AnalyticsAgent.onEventStart(new PageEvent(hashCode(), pageName, null, BaseApplicationLike.pageNation++));
    }

    @Override
    protected void pagePause() {
        AnalyticsAgent.onEventEnd(hashCode());
    }

    /**
     * Resets the three filters after the unit (bar positions 1 to 3) to their default labels. The
     * unit filter at position 0 keeps its choice.
     */
    private void clearChecked() {
        housetypeData.clear();
        floorData.clear();
        salestatData.clear();
        searchBar.setBarText(1, "户型");
        searchBar.setBarText(2, "楼层");
        searchBar.setBarText(3, "状态");
    }

    private void initSearchBar() {
        final LouDongHouseListActivity currentActivity = this;
        searchBar = (LoudongSearchBar) findViewById(R.id.new_house_lou_dong_search_bar);
        searchBar.setOnSearchBarClickListener(view -> {
            String actionCode = "";
            // Loads the tapped filter's options into the bar's menu and dims the page behind it.
            // The room type tab logs with an empty action code.
            if (view.getId() == R.id.view_search_bar_unit_text) {
                actionCode = "fdxx-afhzsy-dysx";
                searchBar.setData(unitData, 0);
            } else if (view.getId() == R.id.view_search_bar_housetype_text) {
                searchBar.setData(housetypeData, 0);
            } else if (view.getId() == R.id.view_search_bar_floor_text) {
                actionCode = "fdxx-afhzsy-lcsx";
                searchBar.setData(floorData, 0);
            } else if (view.getId() == R.id.view_search_bar_state_text) {
                actionCode = "fdxx-afhzsy-ztsx";
                searchBar.setData(salestatData, 0);
            }
            AnalyticsAgent.onCustomClick(pageName, actionCode,null);
            if(black_alpha_view!=null){
                black_alpha_view.setVisibility(View.VISIBLE);
            }
            return true;

        });
        searchBar.setOnChooseCompletedListener((labelTv, result, positions) -> {
            String temp=unitData.getParameterAndValue().get("block_id");
            // Only reacts when the chosen block differs from the recorded one. A fresh search
            // always follows.
            if(!(TextUtils.isEmpty(mBlock_id)&&TextUtils.isEmpty(temp))&&!TextUtils.equals(mBlock_id,temp)){

                mBlock_id=temp;
                // With a single group, only the room types depend on the block. They are rebuilt
                // for the new unit position, while the floor and state choices stay.
                if (type == 1) {
                    nodataLayout.setVisibility(View.GONE);
                    searchBar.setBarText(1, "户型");
                    housetypeData.clear();
                    List<LouDongInfo> houseTypes = louDongPicInfoList.get(choosenIndex).getBlocklist();
                    if (houseTypes == null) {
                        houseTypes = new ArrayList<>();
                    }
                    housetypeData = searchConfig.getHouseTypeData(houseTypes, unitData.getCheckPosition(), searchBar, houseType);
                } else if (type == 2) {
                    // With several groups, the unit's check position becomes the group index. For
                    // example, picking the third group sets choosenIndex to 2, and the other three
                    // filters are then reset and rebuilt for that group.
                    choosenIndex=unitData.getCheckPosition();
                    nodataLayout.setVisibility(View.GONE);
                    clearChecked();
                    initSearchBarData();
                }
            }

            startSearch();
        });
        // Removes the dim overlay whenever the menu closes, whether or not a choice was made.
        searchBar.setOnMenuDismissListener(() -> {
            if(black_alpha_view!=null){
                black_alpha_view.setVisibility(View.GONE);
            }
        });

    }

    private void initSearchBarData() {
        // Room types come from the chosen group's blocks. A null list becomes empty, so the config
        // always receives a list.
        List<LouDongInfo> houseTypes = louDongPicInfoList.get(choosenIndex).getBlocklist();
        if (houseTypes == null) {
            houseTypes = new ArrayList<>();
        }
        searchConfig = new LouDongSearchConfig();
        // The unit filter is built only once, so rebuilds after a group change keep its selection.
        // For example, a group list of size 1 gives type 1, and size 3 gives type 2.
        if (unitData == null) {
            if (louDongPicInfoList.size() < 2) {
                type = 1;
                unitData = searchConfig.getUnitData(louDongPicInfoList.get(0).getBlocklist(),searchBar,louDongId,true);
            } else {
                type = 2;
                unitData = searchConfig.getUnitData(louDongPicInfoList, searchBar, choosenIndex,louDongId, true);
            }
        }


        // Type 1 uses the unit's own check position as the block index. Type 2 uses the check
        // position inside the selected group's child.
        if (type == 1) {
            housetypeData = searchConfig.getHouseTypeData(houseTypes, unitData.getCheckPosition(), searchBar, houseType);
        } else {
            housetypeData = searchConfig.getHouseTypeData(houseTypes,unitData.getChildren().get(unitData.getCheckPosition()).getCheckPosition(), searchBar, houseType);
        }
        // The intent's preselection applies to the first build only.
        if(!TextUtils.isEmpty(houseType)||!TextUtils.isEmpty(louDongId)){
            houseType="";
            louDongId="";
        }

        // Floor and sale state are rebuilt fresh on every call, so a group change drops their
        // choices.
        floorData = searchConfig.getFloorData();
        salestatData = searchConfig.getSaleStateData();

    }

    private void startSearch() {
        // Later maps overwrite earlier keys of the same name, so the order unit, room type, floor,
        // state decides which value wins on a clash.
        queryMap = unitData.getParameterAndValue();
        queryMap.putAll(housetypeData.getParameterAndValue());
        queryMap.putAll(floorData.getParameterAndValue());
        queryMap.putAll(salestatData.getParameterAndValue());
        refresh();
    }

    private void refresh() {
        // Marks this load as a reload rather than a next page.
        refreshInfo.setRefresh(true);
        loadData();
    }

    private void loadMore() {
        // Marks this load as the next page rather than a reload.
        refreshInfo.setRefresh(false);
        loadData();
    }

    private void loadData() {
        new GetHouseRoomListTask(this).execute();
    }

    private BaseListAdapter getListAdapter() {
        return roomAdapter;
    }

    @Override
    public void onMenuDismiss() {

    }

    /**
     * Fetches one page in the background. The constructor hands the list view, the paging state
     * and the adapter to the base class.
     */
    private class GetHouseRoomListTask extends BaseListAsyncTask<LouDongRoomList.RoomlistEntity> {

        GetHouseRoomListTask(Context context) {
            super(context, pullToRefreshListView, refreshInfo, getListAdapter());
        }

        @Override
        public List<LouDongRoomList.RoomlistEntity> onDoInBackgroup() throws IOException {

            try {
                // The house id, the channel and the page values are written into the shared
                // queryMap, so they stay in it after the request.
                queryMap.put("id", house.getH_id());
                queryMap.put("p", house.getH_channel_new());
                queryMap.put("page", String.valueOf(refreshInfo.getPage()));
                queryMap.put("pagesize", String.valueOf(refreshInfo.getAvgpage()));

                BaseRoot<LouDongRoomList> louDongRoomListBaseRoot = HouseTinkerApplicationLike.getInstance().getOkHttpApi().getLouDongRoomList(queryMap);
                // A missing root, data or room list yields an empty list, while any exception
                // yields null. onAfterRefresh treats both the same way.
                if (louDongRoomListBaseRoot != null && louDongRoomListBaseRoot.getData() != null && louDongRoomListBaseRoot.getData().getRoomlist() != null) {
                    return louDongRoomListBaseRoot.getData().getRoomlist();
                } else {
                    return new ArrayList<>(1);
                }

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }


        }

        @Override
        protected void onAfterRefresh(List<LouDongRoomList.RoomlistEntity> data) {
            // A null or empty result clears the adapter and shows the no-data image and text in
            // place of the list.
            if (data == null || data.size() <= 0) {
                getListAdapter().clear();
                getListAdapter().notifyDataSetChanged();
                nodataLayout.setVisibility(View.VISIBLE);
                ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
            }else{
                nodataLayout.setVisibility(View.GONE);
            }
        }
        @Override
        protected void onNetworkUnavailable() {

            // Guarded because nodataLayout is assigned only near the end of initView. After
            // emptying the list, shows the no-network image and a pull-down-to-refresh hint.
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
