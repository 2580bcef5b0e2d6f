/*
 * Shows a subway-based house search screen: a map with markers, a filter side menu, a metro
 * line/station side menu and bottom sheets for the clicked item. Startup reads the house profile,
 * either cached or fetched, and then initConfig builds the MapCallbackProxy. initMapController
 * then picks the filter and metro data for map type 11, 12 or 13, creates the MetroMapController
 * and wires both into the proxy. Filter changes, metro choices and marker clicks all end in
 * searches on the controller. Map and bottom-sheet callbacks are mostly forwarded to the proxy,
 * which holds the current filter map and type.
 */
package com.jalrarix.library.ui.map;

import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.searchbar.MetroSlideMenu;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SlideMenu;
import com.jalrarix.library.searchbar.adapter.SlideMenuAdapter;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.mapsearch.bottomsheet.MapAnchorBottomSheet;
import com.jalrarix.library.ui.mapsearch.bottomsheet.MapFixBottomSheet;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.Station;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 地铁找房
 *
 */

public class MetroMapActivity extends BaseCompatActivity implements MapCallback, OnClickListener,
        RxReqErrorListener, MapAnchorBottomSheet.MapSheetCallBack {

    /**
     * Intent key for the map type; initMapController accepts only 11, 12 or 13 and otherwise
     * finishes the activity.
     */
    public static final String INTENT_DATA_MAP_TYPE = "com.jalrarix.library.ui.map.MetroMapActivity.map_type";

    /**
     * Comes from AppProfile when cached, otherwise from getConfigInfo; every data getter in
     * initMapController reads it.
     */
    private HouseProfile houseProfile;

    /**
     * Intent keys for the initial metro line name, line id and Station; initData reads them and
     * they seed the first metro search.
     */
    public static final String INTENT_DATA_METRO_LINE = "com.jalrarix.library.ui.map.MetroMapActivity.metro_line";
    public static final String INTENT_DATA_METRO_LINE_ID = "com.jalrarix.library.ui.map.MetroMapActivity.metro_line_id";
    public static final String INTENT_DATA_METRO_STATION = "com.jalrarix.library.ui.map.MetroMapActivity.metro_station";
    /**
     * 地图控件
     */
    private MapView mapView;
    /**
     * 新房底部sheet
     */
    private MapFixBottomSheet newhouseBottomSheet;
    /**
     * 二手房底部sheet，同租房共用
     */
    private MapAnchorBottomSheet secondBottomSheet;

    /**
     * Created in initConfig only after a profile is available, so callbacks that may fire earlier
     * check it for null.
     */
    private MapCallbackProxy proxy;
    /**
     * 头布局
     */
    private HeadNavigateViewNew headNavigateViewNew;
    private RelativeLayout headLayout;
    /**
     * 筛选条件
     */
    private TextView filterConditions;
    /**
     * 地铁搜索查看
     */
    private TextView metroSearchView;
    /**
     * 定位按钮
     */
    private View locationBtn;

    /**
     * 筛选侧滑栏
     */
    private SlideMenu slideMenu;

    /**
     * 筛选对象
     */
    private SearchBarItem searchBarItem;
    /**
     * 地铁线路与站点的对象
     */
    private SearchBarItem metroLineData;
    /**
     * Created in initMapController; null until the profile arrives, which is why onDestroy checks
     * it.
     */
    private MetroMapController mapController;
    /**
     * Stays 0 until initMapController sets it, so the clicks and menus wired in preparedCreate
     * read it at event time rather than at wiring time.
     */
    private int mapType;

    /**
     * Current metro selection, updated by the metro menu's finish listener and passed to every
     * searchMetro call.
     */
    private String metroLine;
    private String metroLineId;
    private Station metroStation;
    private MetroSlideMenu metroSlideMenu;

    @Override
    public void onCityChange(OnCityChange change) {
        // Reloads the profile asynchronously and rebuilds the proxy and controller when it
        // arrives; the next line runs on whichever controller is current at that moment.
        getConfigInfo();
        mapController.onCityChange();
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_metro_map_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        headNavigateViewNew = (HeadNavigateViewNew) findViewById(R.id.head_view);
        mapView = (MapView) findViewById(R.id.map_view);
        BaiduMapUtils.removeZoomControls(mapView);
        // The compass is placed once the map has loaded; with padding p the point is (p, 3p), e.g.
        // 50 px gives (50, 150).
        mapView.getMap().setOnMapLoadedCallback(() -> {
            int padding = getResources().getDimensionPixelSize(R.dimen.length25);
            mapView.getMap().setCompassPosition(new Point(padding, 3 * padding));
        });
        newhouseBottomSheet = (MapFixBottomSheet) findViewById(R.id.map_fix_bottom_sheet);
        secondBottomSheet = (MapAnchorBottomSheet) findViewById(R.id.map_anchor_bottom_sheet);
        headLayout = (RelativeLayout) findViewById(R.id.layout_head);
        filterConditions = (TextView) findViewById(R.id.filter_conditions);
        filterConditions.setOnClickListener(this);
        headNavigateViewNew.getBtn_left().setOnClickListener(v -> MetroMapActivity.this.finish());
        // Any tap on blank map or on a POI hides the bottom sheet; returning true from
        // onMapPoiClick reports the POI tap as handled.
        mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng latLng) {
                hideBottomSheet();
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                hideBottomSheet();
                return true;
            }
        });
        headNavigateViewNew.getBtn_right().setOnClickListener(v -> slideMenu.show());
        metroSearchView = (TextView) findViewById(R.id.metro_search);
        metroSearchView.setOnClickListener(this);
        locationBtn = findViewById(R.id.relocation);
        locationBtn.setOnClickListener(this);
        View maskView = findViewById(R.id.mask_view);
        // The filter menu and the metro menu share maskView, so a mask click closes whichever is
        // open.
        slideMenu = SlideMenu.newInstance(this, (RelativeLayout) findViewById(R.id.filter_container), maskView,
                mapType);
        slideMenu.setOnConfirmListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                slideMenu.dismiss();
                // The filter parameters are stored in the proxy first so that later proxy actions
                // use the same map this search uses.
                Map<String, String> queryMap = searchBarItem.getParameterAndValue();
                proxy.setMapFilterMap(queryMap);
                mapController.search(queryMap);
                // For type 11 an analytics event records the checked filter names, trimmed, or an
                // empty string when nothing is checked.
                if (mapType == 11) {
                    Map<String, String> attr = new HashMap<>();
                    JsonObject jsonParser = new JsonObject();
                    jsonParser.addProperty("shaiXuan", TextUtils.isEmpty(searchBarItem.getCheckedName()) ? "" : searchBarItem.getCheckedName().trim());
                    attr.put("content", jsonParser.toString());
                    AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.ui.map.MetroMapActivity", "xfdtzf-sxan", attr);
                }

            }
        });
        slideMenu.setOnResetListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 11 a reset re-applies the default selections that initMapController set
                // at startup instead of leaving all options cleared.
                slideMenu.clear();
                if (mapType == 11) {
                    MapFilterUtil.setDefault(searchBarItem);
                }
            }
        });
        slideMenu.setOnItemClickListener(new SlideMenuAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, SearchBarItem item, boolean ischeck, boolean reset) {
                proxy.onItemClick(view, item, ischeck, reset);
            }
        });
        metroSlideMenu = MetroSlideMenu.newInstance(this, (RelativeLayout) findViewById(R.id.metro_filter_container),
                maskView);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        metroSlideMenu.setOnFinishListener(new MetroSlideMenu.OnFinishListener() {
            @Override
            public void onFinish(SearchBarItem item) {
                // Takes the last checked line among the children; metroLine and metroLineId are
                // overwritten for each checked child, and with no checked line the search is
                // skipped.
                SearchBarItem checkedChild = null;
                for (SearchBarItem child : item.getChildren()) {
                    if (child.getChecked()) {
                        metroLineId = child.getValue();
                        metroLine = child.getName();
                        checkedChild = child;
                    }
                }
                if (checkedChild == null) {
                    return;
                }

                // Takes the last checked station under that line, skipping the "unlimited" entry,
                // so choosing only a line leaves station null.
                Station station = null;
                for (SearchBarItem searchBarItem : checkedChild.getChildren()) {
                    if (searchBarItem.getChecked() && !SearchBarUtils.isUnlimited(searchBarItem.getName())) {
                        station = (Station) searchBarItem.getBean();
                    }
                }
                // The search view shows the station name when one was picked, otherwise the line
                // name, matching how initData fills it.
                if (station == null) {
                    metroSearchView.setText(metroLine);
                } else {
                    metroSearchView.setText(station.getName());
                }
                mapController.searchMetro(metroLine, metroLineId, station, item != null ? item
                        .getParameterAndValue() : null);
            }
        });
    }

    @Override
    protected void initData() {
        houseProfile = AppProfile.instance().getHouseProfile();
        // The position array is read as [latitude, longitude] for the current city's full name,
        // centring the map before any search.
        double[] position = CityManager.getInstance().getLocationByFullname(
                CityManager.getInstance().getCity());
        LatLng latLng = new LatLng(position[0], position[1]);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        metroLine = getIntent().getStringExtra(INTENT_DATA_METRO_LINE);
        metroLineId = getIntent().getStringExtra(INTENT_DATA_METRO_LINE_ID);
        metroStation = (Station) getIntent().getSerializableExtra(INTENT_DATA_METRO_STATION);
        if (metroStation != null) {
            metroSearchView.setText(metroStation.getName());
        } else if (!TextUtils.isEmpty(metroLine)) {
            metroSearchView.setText(metroLine);
        }
        // With a cached profile setup runs at once; otherwise it waits for the network result in
        // getConfigInfo.
        if (houseProfile != null) {
            initConfig();
        } else {
            getConfigInfo();
        }
    }

    /**
     * Returns false for any type other than 11, 12 or 13, including the intent default 0, so
     * initConfig can finish the activity. Needs proxy already built, since its setters are called
     * below.
     */
    private boolean initMapController(int callMapType) {
        if (callMapType != 11 && callMapType != 12 && callMapType != 13) {
            return false;
        }
        mapType = callMapType;
        Set<String> multiSet = null;
        // Each branch loads its own multi-choice set, filter tree and metro tree and passes the
        // same type to the controller; only type 11 applies default filter selections.
        if (mapType == 11) {
            multiSet = MapSearchConfig.getMultiChoicesSetNew();
            searchBarItem = MapSearchConfig.getNewFilterData(houseProfile);
            metroLineData = MapSearchConfig.getNewMetroData(houseProfile, false);
            mapController = new MetroMapController(this, mapView, 11, this);
            MapFilterUtil.setDefault(searchBarItem);
        } else if (mapType == 12) {
            multiSet = MapSearchConfig.getMultiChoicesSetSell();
            searchBarItem = MapSearchConfig.getSecondFilterData(houseProfile);
            metroLineData = MapSearchConfig.getSellMetroData(houseProfile, false);
            mapController = new MetroMapController(this, mapView, 12, this);
        } else {
            multiSet = MapSearchConfig.getMultiChoicesSetRent();
            searchBarItem = MapSearchConfig.getRentFilterData(houseProfile);
            metroLineData = MapSearchConfig.getRentMetroData(houseProfile, false);
            mapController = new MetroMapController(this, mapView, 13, this);
        }

        // With no station from the intent, the first child of the named line is toggled;
        // getItemByName with a null line name may throw, so errors are caught and printed and
        // setup continues.
        if (metroStation == null) {
            try {
                SearchBarItem lineItem = metroLineData.getItemByName(metroLine);
                if (lineItem != null && !lineItem.getChildren().isEmpty()) {
                    lineItem.getChildren().get(0).reverseCheck();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With a station, its entry is looked up by name across the metro tree and toggled so
            // the menu opens showing it.
            SearchBarItem stationItem = metroLineData.getItemByName(metroStation.getName());
            if (stationItem != null) {
                stationItem.reverseCheck();
            }
        }
        // Menus get their data before the controller's listener and resume run, and the proxy
        // receives type, filter tree, controller and current parameters, so later callbacks
        // forwarded to it see this setup.
        metroSlideMenu.setData(metroLineData);
        slideMenu.setType(mapType);
        slideMenu.setMultiSet(multiSet);
        slideMenu.setData(searchBarItem, true);
        mapController.setMapListener();
        mapController.resume(null);
        proxy.setMapType(mapType);
        proxy.setSearchBarItem(searchBarItem);
        proxy.setMapController(mapController);
        proxy.setMapFilterMap(searchBarItem.getParameterAndValue());
        // The first metro search is posted 300 ms later, so it runs after initMapStatus below and
        // after this method returns true.
        mapView.postDelayed(new Runnable() {

            @Override
            public void run() {
                //直接请求地铁数据
                mapController.searchMetro(metroLine, metroLineId, metroStation, searchBarItem == null ? null
                        : searchBarItem.getParameterAndValue());
            }}, 300);
        mapController.initMapStatus(houseProfile);
        return true;
    }

    private void getConfigInfo() {
        MetroMapActivity activity = this;
        // A null profile shows a toast and closes the screen; otherwise the profile is stored and
        // initConfig runs, reached both at startup and on city change.
        HouseProfileConfig.getHouseProfile(this, true).subscribe(houseProfile -> {
            if (houseProfile == null) {
                ToastUtils.showShort("获取配置失败，请稍后重试");
                activity.finish();
            } else {
                activity.houseProfile = houseProfile;
                activity.initConfig();
            }
        });
    }


    private void initConfig() {
        proxy = new MapCallbackProxy.Builder().setContext(this)
                .setHouseProfile(houseProfile)
                .setSlideMenu(slideMenu)
                .setLocationBtn(locationBtn)
                .setHeadLayout(headLayout)
                .setFilterConditions(filterConditions)
                .setSecondBottomSheet(secondBottomSheet)
                .setNewhouseBottomSheet(newhouseBottomSheet)
                .build();
        proxy.initHouseAdapter();
        // Cleared before initMapController assigns a new filter tree for the chosen type, so no
        // tree from an earlier city survives.
        searchBarItem = null;
        // The shared anchor sheet is prepared for both 12 and 13 because it serves either type.
        secondBottomSheet.initFilterConfig(12, houseProfile);
        secondBottomSheet.initFilterConfig(13, houseProfile);
        if (!initMapController(getIntent().getIntExtra(INTENT_DATA_MAP_TYPE, 0))) {
            finish();
        }
    }

    /**
     * The Baidu MapView follows the activity lifecycle; its onResume, onPause and onDestroy must
     * be forwarded.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Null when the profile never loaded or the type was rejected.
        if (mapController != null) {
            mapController.destroy();
        }
    }

    @Override
    public void showBottomSheet(Object bean) {
        if (proxy != null) {
            proxy.showBottomSheet(bean);
        }
    }

    @Override
    public void hideBottomSheet() {
        // The sheet is chosen by type: the fix sheet for 11, the anchor sheet otherwise; state 5
        // is passed to either.
        if (mapType == 11) {
            newhouseBottomSheet.changeState(5);
        } else {
            secondBottomSheet.changeState(5);
        }
    }

    @Override
    public boolean isHideBottomSheet() {
        // Before the proxy exists no sheet can be open, so it reports hidden.
        return proxy == null ? true : proxy.isHideBottomSheet();
    }

    @Override
    public void onLocationFinish(boolean finish) {
        if (proxy != null) {
            proxy.onLocationFinish(finish);
        }
    }

    @Override
    public void onMarkerClick(Marker marker, Object object) {
        // Only station markers update the metro menu: earlier checks are cleared and the clicked
        // station checked by name. No search runs here.
        if (object instanceof Station && metroLineData != null && metroSlideMenu != null) {
            String stationName = ((Station) object).getName();
            metroSearchView.setText(stationName);
            metroLineData.clear();
            SearchBarItem item = metroLineData.getItemByName(stationName);
            if (item != null) {
                item.reverseCheck();
            }
            metroSlideMenu.setData(metroLineData);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.filter_conditions) {
            slideMenu.show();
        } else if (id == R.id.metro_search) {
            metroSlideMenu.show();
        } else if (id == R.id.relocation) {
            // Moves the map back to the user's location at zoom level 17.
            mapController.relocate(17.0f);
        } else if (id == R.id.mask_view) {
            // The mask may cover either menu; both are checked so only open menus are dismissed.
            if (metroSlideMenu.isShow()) {
                metroSlideMenu.dismiss();
            }
            if (slideMenu.isShow()) {
                slideMenu.dismiss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the metro menu, then the filter menu, then an open bottom sheet, one per
        // press, and only then leaves the screen.
        if (metroSlideMenu.isShow()) {
            metroSlideMenu.dismiss();
        } else if (slideMenu.isShow()) {
            slideMenu.dismiss();
        } else if (!isHideBottomSheet()) {
            hideBottomSheet();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRxError(int api_path, boolean isRefresh, RxAndroidUtils.RxErrorType rxErrorType) {
        // Only errors for request 7001 are handled: the anchor sheet's refresh animation stops and
        // the proxy shows its no-data state for the current type.
        if (api_path == 7001) {
            secondBottomSheet.setRefreshAnime(false);
            proxy.setNoData(true, mapType);
        }
    }

    @Override
    public void onFilterChange(Map<String, String> map) {
        proxy.onFilterChange(map);
    }

    /**
     * 搜索结果的Map
     *
     * @param map
     */
    @Override
    public void setQueryMap(Map<String, String> map) {

    }

    /**
     * Sheet state changes and slide offsets go straight to the proxy, which holds the sheets set
     * in initConfig.
     */
    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        proxy.onStateChanged(bottomSheet, newState);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        proxy.onSlide(bottomSheet, slideOffset);
    }

}
