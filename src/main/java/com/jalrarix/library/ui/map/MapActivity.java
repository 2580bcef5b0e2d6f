/*
 * Shows a Baidu map with up to three tabs, one per map type 11, 12 or 13 as enabled by a fetched
 * HouseProfile. Each type has its own MapController, filter SearchBarItem and metro item. Each is
 * built the first time its tab opens and kept in fields. Start-up centres the map on the current
 * city, then loads the profile. initConfig builds a MapCallbackProxy, clears the cached items,
 * builds the tabs and selects one. changeTab pauses the old controller and connects the new one to
 * the proxy and both slide menus. Controller callbacks, filter confirmations, search results and
 * bottom-sheet events mostly pass on to the proxy.
 */
package com.jalrarix.library.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.searchbar.MetroSlideMenu;
import com.jalrarix.library.searchbar.SearchBarItem;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SlideMenu;
import com.jalrarix.library.searchbar.adapter.SlideMenuAdapter;
import com.jalrarix.library.type.FoundTools;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.fragment.search.SearchEntryFragment;
import com.jalrarix.library.ui.mapsearch.XueQuMapSearchActivity;
import com.jalrarix.library.ui.mapsearch.bottomsheet.MapAnchorBottomSheet;
import com.jalrarix.library.ui.mapsearch.bottomsheet.MapFixBottomSheet;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.TabStrip;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.functions.Action1;

/**
 * Acts as the MapCallback for every controller it creates, the click listener for header views and
 * the mask, and the bottom sheet's callback; most of these methods only pass the call on to the
 * proxy.
 */
public class MapActivity extends BaseCompatActivity implements MapCallback, View.OnClickListener,
        RxReqErrorListener,
        MapAnchorBottomSheet.MapSheetCallBack {

    /**
     * Intent extra read in initData for the starting type; when it is absent, type 11 is used.
     */
    public static final String INTENT_DATA_MAP_TYPE = "com.jalrarix.library.ui.map.MapActivity.map_type";
    /**
     * Request code for the search screen; only results that carry this code are handled in
     * onActivityResult.
     */
    public static final int Intent_Req_Code_Search = 9001;

    /**
     * Used for type 11; hideBottomSheet uses secondBottomSheet for every other type.
     */
    private MapFixBottomSheet newhouseBottomSheet;
    /**
     * Shared by types 12 and 13: initConfig gives it filter config for both, and changeTab sets
     * its refresh height for each.
     */
    private MapAnchorBottomSheet secondBottomSheet;

    /**
     * Current map type (11, 12 or 13), or 0 before any tab is open; changeTab compares against it
     * to skip reselecting the same tab.
     */
    private int mapType;
    private TabStrip tabStrip;
    private RelativeLayout headLayout;

    /**
     * One controller per type, created on first use; mapController points at whichever is active
     * and is null until the first changeTab.
     */
    private MapController newController;
    private MapController secondController;
    private MapController rentController;
    private MapController mapController;

    private MapView mapView;
    private SlideMenu slideMenu;
    private SearchBarItem searchBarItem;
    private View locationBtn;
    private TextView filterConditions;
    private View metroSearchView;
    private View schoolSearchView;
    private MetroSlideMenu metroSlideMenu;

    private HouseProfile houseProfile;//地图配置

    /**
     * Maps tab position to map type, filled by configTabs in the same order as the tab titles.
     */
    private List<Integer> typeList = new ArrayList<Integer>();

    /**
     * Null until the profile arrives; setQueryMap, isHideBottomSheet and onLocationFinish check
     * for that.
     */
    private MapCallbackProxy proxy;

    /**
     * Cached per-type filter and metro items; initConfig nulls them so a newly loaded profile
     * rebuilds them.
     */
    private SearchBarItem newSearchBarItem;
    private SearchBarItem sellSearchBarItem;
    private SearchBarItem rentSearchBarItem;
    private SearchBarItem newMetroConfig;
    private SearchBarItem sellMetroConfig;
    private SearchBarItem rentMetroConfig;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map_search);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        FoundTools.MAP.updateTime();
        mapView = findViewById(R.id.map_view);
        BaiduMapUtils.removeZoomControls(mapView);
        // The compass is placed only after the map loads; with padding p its position is (p, 3p).
        mapView.getMap().setOnMapLoadedCallback(() -> {
            int paddingHW = getResources().getDimensionPixelSize(R.dimen.length25);
            mapView.getMap().setCompassPosition(new Point(paddingHW, paddingHW * 3));
        });

        newhouseBottomSheet = (MapFixBottomSheet) findViewById(R.id.map_fix_bottom_sheet);
        secondBottomSheet = (MapAnchorBottomSheet) findViewById(R.id.map_anchor_bottom_sheet);

        tabStrip = (TabStrip) findViewById(R.id.tab_strip);
        tabStrip.setTypeface(Typeface.DEFAULT_BOLD, Typeface.BOLD);

        //头部布局，包括筛选条件、搜索栏
        headLayout = (RelativeLayout) findViewById(R.id.layout_head);
        filterConditions = (TextView) findViewById(R.id.filter_conditions);
        filterConditions.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        // Any tap on the map or on a POI closes the current bottom sheet.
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

        findViewById(R.id.button_filter).setOnClickListener(this);
        metroSearchView = findViewById(R.id.metro_search);
        findViewById(R.id.iv_search).setOnClickListener(this);
        metroSearchView.setOnClickListener(this);
        locationBtn = findViewById(R.id.relocation);
        locationBtn.setOnClickListener(this);
        schoolSearchView = findViewById(R.id.school_search);
        schoolSearchView.setOnClickListener(this);
        //地图筛选项
        View maskView = findViewById(R.id.mask_view);
        slideMenu = SlideMenu.newInstance(this, (RelativeLayout) findViewById(R.id.filter_container),
                maskView, mapType);
        // Reads the selected filters, stores them on the proxy and runs the active controller's
        // search; it needs a tab to have been opened first, since searchBarItem, proxy and
        // mapController are set only by then.
        slideMenu.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideMenu.dismiss();
                Map<String, String> queryMap = searchBarItem.getParameterAndValue();
                proxy.setMapFilterMap(queryMap);
                mapController.search(queryMap);

                //新房统计
                if (mapType == 11) {
                    Map<String, String> ceshiMap = new HashMap<>();
                    JsonObject mapMo = new JsonObject();
                    mapMo.addProperty("shaiXuan", TextUtils.isEmpty(
                            searchBarItem.getCheckedName()) ? "" : searchBarItem.getCheckedName().trim());
                    ceshiMap.put("content", mapMo.toString());
                    AnalyticsAgent.onCustomClickMap("com.jalrarix.newhouse.ui.map.MapActivity",
                            "xfdtzf-sxan", ceshiMap);
                }
            }
        });
        // Type 11 gets its default filter values restored after clearing; the other types are left
        // fully cleared.
        slideMenu.setOnResetListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                slideMenu.clear();
                if (mapType == 11) {
                    MapFilterUtil.setDefault(searchBarItem);
                }
            }
        });
        slideMenu.setOnItemClickListener(new SlideMenuAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, SearchBarItem item, boolean hasChildren, boolean isMultiChoice) {
                proxy.onItemClick(v, item, hasChildren, isMultiChoice);
            }
        });

        //地铁筛选项
        metroSlideMenu = MetroSlideMenu.newInstance(this, (RelativeLayout) findViewById(R.id.metro_filter_container), maskView);
        maskView.setVisibility(View.GONE);
        maskView.setOnClickListener(this);
        metroSlideMenu.setOnFinishListener(new MetroSlideMenu.OnFinishListener() {
            @Override
            public void onFinish(SearchBarItem item) {
                // If several lines are checked, the last one wins; with none checked, no screen is
                // opened.
                SearchBarItem lineItem = null;
                for (SearchBarItem child : item.getChildren()) {
                    if (child.getChecked()) {
                        lineItem = child;
                    }
                }
                if (lineItem == null) {
                    return;
                }

                final Intent intent = new Intent(MapActivity.this, MetroMapActivity.class);
                intent.putExtra("com.jalrarix.library.ui.map.MetroMapActivity.map_type", mapType);
                intent.putExtra("com.jalrarix.library.ui.map.MetroMapActivity.metro_line", lineItem.getName());
                intent.putExtra("com.jalrarix.library.ui.map.MetroMapActivity.metro_line_id", lineItem.getValue());

                // Entries counted as unlimited are skipped; if several stations are checked, each
                // overwrites the extra, so the last one is sent.
                for (SearchBarItem subItem : lineItem.getChildren()) {
                    if (subItem.getChecked() && !SearchBarUtils.isUnlimited(subItem.getName())) {
                        Station station = (Station) subItem.getBean();
                        intent.putExtra("com.jalrarix.library.ui.map.MetroMapActivity.metro_station", station);
                    }
                }

                //延迟180毫秒后进入地铁地图页
                Observable.timer(180, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        // Default type 11 when the caller passes none.
        mapType = getIntent().getIntExtra(INTENT_DATA_MAP_TYPE, 11);

        // The array holds latitude at index 0 and longitude at index 1 for the current city's full
        // name.
        double[] latLng = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        LatLng mapCenter = new LatLng(latLng[0], latLng[1]);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(mapCenter));

        // Loads asynchronously; tab setup continues in initConfig once a profile arrives.
        getConfigInfo();
    }

    @Override
    public void onCityChange(OnCityChange event) {
        // Reloading the profile rebuilds the proxy, tabs and cached filters; the active controller
        // is told separately.
        getConfigInfo();
        mapController.onCityChange();
    }

    /**
     * Returns false, and initConfig then closes the screen, when there is no profile or no type
     * has its map flag set to "1". Example: if only the second and third flags are "1", typeList
     * becomes [12, 13], so tab 0 opens type 12.
     */
    private boolean configTabs() {
        if (houseProfile == null) {
            return false;
        }

        typeList.clear();
        ArrayList<String> titles = new ArrayList<String>();
        if (houseProfile.getNewhouse() != null && "1".equals(houseProfile.getNewhouse().getMap_xf_conf())) {
            titles.add("新房");
            typeList.add(11);
        }
        if (houseProfile.getSecondsell() != null && "1".equals(houseProfile.getSecondsell().getMap_esf_conf())) {
            titles.add("二手房");
            typeList.add(12);
        }
        if (houseProfile.getRent() != null && "1".equals(houseProfile.getRent().getMap_rent_conf())) {
            titles.add("租房");
            typeList.add(13);
        }

        if (titles.isEmpty()) {
            return false;
        }
        tabStrip.setTitleList(titles);
        tabStrip.notifyDataSetChanged();
        // A tab click runs changeTab with the position and any bundle the tab strip passes along.
        tabStrip.setOnTabClickListner((position, bundle) -> {
            tabStrip.invalidate();
            changeTab(position, bundle);
        });
        return true;
    }

    /**
     * An out-of-range position gives 0, which changeTab treats as nothing to do.
     */
    private int getMapType(int position) {
        if (position >= typeList.size()) {
            return 0;
        }
        return typeList.get(position);
    }

    /**
     * Returns -1 when the type has no tab; each type is added at most once, so at most one index
     * matches.
     */
    private int getPositionByMapType(int mapType) {
        for (int i = typeList.size() - 1; i >= 0; i--) {
            if (typeList.get(i) == mapType) {
                return i;
            }
        }
        return -1;
    }

    private void changeTab(int position, Bundle bundle) {
        if (houseProfile == null) {
            return;
        }

        int mapType = getMapType(position);
        if (mapType == 0) {
            return;
        }

        // A search result sets fromSearch, so the current tab is rebuilt even when its type has
        // not changed.
        boolean fromSearch = bundle != null && bundle.getBoolean("fromSearch", false);
        if (this.mapType == mapType && !fromSearch) {
            return;
        }
        this.mapType = mapType;

        // Detaching the old controller first leaves only one controller listening to map events
        // and drawing markers.
        if (mapController != null) {
            mapController.removeMapListener();
            mapController.clearMarker();
            mapController.pause();
        }
        String isOpenMetro = "";
        Set<String> multiSet = null;

        // Each branch builds its filter and metro items once, gives the filter to the proxy, picks
        // the multi-choice set and entry visibility, and creates its controller with initMapStatus
        // on first use only.
        if (this.mapType == 11) {
            AnalyticsAgent.onCustomClick(MapActivity.class.getName(), "dtzf-xf", null);
            if (newSearchBarItem == null) {
                newSearchBarItem = MapSearchConfig.getNewFilterData(houseProfile);
            }
            searchBarItem = newSearchBarItem;
            proxy.setSearchBarItem(searchBarItem);

            if (newMetroConfig == null) {
                newMetroConfig = MapSearchConfig.getNewMetroData(houseProfile, false);
            }
            metroSlideMenu.setData(newMetroConfig);

            multiSet = MapSearchConfig.getMultiChoicesSetNew();
            schoolSearchView.setVisibility(View.GONE);
            if (newController == null) {
                newController = new NewMapController(this, mapView, 12, this);
                newController.initMapStatus(houseProfile);
            }
            mapController = newController;
            // These profile sections are read without a null check; configTabs only offers a type
            // whose section is non-null.
            isOpenMetro = houseProfile.getNewhouse().getIs_open_metro();

        } else if (this.mapType == 12) {
            AnalyticsAgent.onCustomClick(MapActivity.class.getName(), "dtzf-esf", null);
            if (sellSearchBarItem == null) {
                sellSearchBarItem = MapSearchConfig.getSecondFilterData(houseProfile);
            }
            searchBarItem = sellSearchBarItem;
            proxy.setSearchBarItem(searchBarItem);

            if (sellMetroConfig == null) {
                sellMetroConfig = MapSearchConfig.getSellMetroData(houseProfile, false);
            }
            metroSlideMenu.setData(sellMetroConfig);

            multiSet = MapSearchConfig.getMultiChoicesSetSell();
            // The school entry can show only on type 12, and only when the feature flag is on.
            if (FunctionConf.isSchoolMapEnable()) {
                schoolSearchView.setVisibility(View.VISIBLE);
            } else {
                schoolSearchView.setVisibility(View.GONE);
            }
            // Bottom-sheet refresh height is 85 for type 12 and 66 for type 13.
            secondBottomSheet.setRefreshDialogHeight(85);
            if (secondController == null) {
                secondController = new SecondMapController(this, mapView, 12, this);
                secondController.initMapStatus(houseProfile);
            }
            mapController = secondController;
            isOpenMetro = houseProfile.getSecondsell().getIs_open_metro();

        } else if (this.mapType == 13) {
            AnalyticsAgent.onCustomClick(MapActivity.class.getName(), "dtzf-zf", null);
            if (rentSearchBarItem == null) {
                rentSearchBarItem = MapSearchConfig.getRentFilterData(houseProfile);
            }

            if (rentMetroConfig == null) {
                rentMetroConfig = MapSearchConfig.getRentMetroData(houseProfile, false);
            }
            metroSlideMenu.setData(rentMetroConfig);

            searchBarItem = rentSearchBarItem;//先处理数据
            proxy.setSearchBarItem(searchBarItem);

            multiSet = MapSearchConfig.getMultiChoicesSetRent();
            schoolSearchView.setVisibility(View.GONE);
            secondBottomSheet.setRefreshDialogHeight(66);
            if (rentController == null) {
                rentController = new SecondMapController(this, mapView, 13, this);
                rentController.initMapStatus(houseProfile);
            }
            mapController = rentController;
            isOpenMetro = houseProfile.getRent().getIs_open_metro();
        }

        // A keyword search starts from cleared filters, so earlier selections do not narrow its
        // results.
        if (fromSearch) {
            searchBarItem.clear();
        }

        // The proxy gets the new type, controller and filter map only after the branch above has
        // chosen them.
        proxy.setMapType(this.mapType);
        proxy.setMapController(mapController);
        proxy.setMapFilterMap(searchBarItem.getParameterAndValue());
        slideMenu.setType(this.mapType);//后处理显示
        slideMenu.setData(searchBarItem, true);
        slideMenu.setMultiSet(multiSet);

        // The listener is attached before resume; the bundle passes the search keyword and
        // coordinates on to the controller.
        mapController.setMapListener();
        mapController.resume(bundle);

        // The metro entry shows only when this type's profile section returns "1" from
        // getIs_open_metro.
        if ("1".equals(isOpenMetro)) {
            metroSearchView.setVisibility(View.VISIBLE);
        } else {
            metroSearchView.setVisibility(View.GONE);
        }
        // 地铁和学区入口都隐藏时隐藏整个布局，只显示一个时隐藏分隔线
        if (schoolSearchView.getVisibility() == View.GONE && metroSearchView.getVisibility() == View.GONE) {
            findViewById(R.id.layout_metro_school).setVisibility(View.GONE);
        } else if (schoolSearchView.getVisibility() != View.GONE && metroSearchView.getVisibility() != View.GONE) {
            findViewById(R.id.layout_metro_school).setVisibility(View.VISIBLE);
            findViewById(R.id.map_metro_school_divider).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.layout_metro_school).setVisibility(View.VISIBLE);
            findViewById(R.id.map_metro_school_divider).setVisibility(View.GONE);
        }
    }

    /**
     * A null profile shows a toast and closes the screen; each non-null result fully rebuilds the
     * setup through initConfig.
     */
    private void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(this, true).subscribe(houseProfile -> {
            if (houseProfile == null) {
                ToastUtils.showShort("获取配置失败，请稍后重试");
                finish();
                return;
            }
            this.houseProfile = houseProfile;//初始化配置
            initConfig();
        });
    }

    private void initConfig() {
        // A new proxy is built on every profile load, replacing any earlier one together with its
        // state.
        proxy = new MapCallbackProxy.Builder()
                .setContext(this)
                .setHouseProfile(houseProfile)
                .setSlideMenu(slideMenu)
                .setLocationBtn(locationBtn)
                .setHeadLayout(headLayout)
                .setFilterConditions(filterConditions)
                .setSecondBottomSheet(secondBottomSheet)
                .setNewhouseBottomSheet(newhouseBottomSheet)
                .build();
        proxy.initHouseAdapter();

        newSearchBarItem = null;
        sellSearchBarItem = null;
        rentSearchBarItem = null;
        newMetroConfig = null;
        sellMetroConfig = null;
        rentMetroConfig = null;

        // Stays null until changeTab picks the item for the selected tab.
        searchBarItem = null;
        proxy.setSearchBarItem(searchBarItem);

        if (!configTabs()) {
            finish();
            return;
        }

        // Both types are configured up front because this sheet serves both.
        secondBottomSheet.initFilterConfig(12, houseProfile);
        secondBottomSheet.initFilterConfig(13, houseProfile);

        // With no type yet, the first tab is selected.
        if (mapType == 0) {
            tabStrip.setCurrentPosition(0);
        } else {
            int type = mapType;
            // mapType is zeroed before the tab is selected so that changeTab does not see an
            // unchanged type and return early. Without this the first tab selection would never
            // build a controller. If the type is not among the enabled tabs, getPositionByMapType
            // returns -1 and the first enabled tab is opened instead.
            mapType = 0;

            // Example: type 13 with typeList [12, 13] selects position 1; type 11 with that list
            // gives -1, so position 0 is used.
            tabStrip.setCurrentPosition(Math.max(getPositionByMapType(type), 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its own lifecycle calls passed on from the activity.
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
        // Only the controllers that were actually created are destroyed; each is null until its
        // tab is first opened.
        mapView.onDestroy();
        if (newController != null) {
            newController.destroy();
        }
        if (secondController != null) {
            secondController.destroy();
        }
        if (rentController != null) {
            rentController.destroy();
        }
    }

    @Override
    public void showBottomSheet(Object item) {
        // Controllers call this with the tapped item, and the proxy decides which sheet shows it.
        proxy.showBottomSheet(item);
    }

    @Override
    public void onMarkerClick(Marker marker, Object data) {

    }

    @Override
    public void setQueryMap(Map<String, String> queryMap) {
        // Calls that arrive before the profile has loaded are dropped.
        if (proxy != null) {
            proxy.setQueryMap(queryMap);
        }
    }

    @Override
    public void hideBottomSheet() {
        // 5: 底部弹层隐藏状态
        if (mapType == 11) {
            // Type 11 uses the fixed sheet; types 12 and 13 use the anchor sheet.
            newhouseBottomSheet.changeState(5);
        } else {
            secondBottomSheet.changeState(5);
        }
    }

    @Override
    public boolean isHideBottomSheet() {
        // Counts as hidden when there is no proxy yet, so the back button falls through to its
        // default.
        return proxy == null || proxy.isHideBottomSheet();
    }

    @Override
    public void onLocationFinish(boolean success) {
        if (proxy != null) {
            proxy.onLocationFinish(success);
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the id of the clicked view; both filter views open the same slide menu.
        int i = v.getId();
        if (i == R.id.back) {
            finish();

        } else if (i == R.id.button_filter) {
            slideMenu.show();

        } else if (i == R.id.filter_conditions) {
            slideMenu.show();

        } else if (i == R.id.metro_search) {
            // Analytics is sent only for the three known types; any other value sends nothing.
            String eventName = "";
            switch (mapType) {
                case 11:
                    eventName = "dtzf-dt-xf";
                    break;
                case 12:
                    eventName = "dtzf-dt-esf";
                    break;
                case 13:
                    eventName = "dtzf-dt-zf";
                    break;
                default:
                    break;
            }
            if (!TextUtils.isEmpty(eventName)) {
                AnalyticsAgent.onCustomClick(MapActivity.class.getName(), eventName, null);
            }
            metroSlideMenu.show();
        } else if (i == R.id.relocation) {
            // Centres on the user's location at zoom 17.
            mapController.relocate(17F);
        } else if (i == R.id.school_search) {
            AnalyticsAgent.onCustomClick(MapActivity.class.getName(), "dtzf-xq", null);
            startActivity(new Intent(this, XueQuMapSearchActivity.class));

        } else if (i == R.id.iv_search) {
            // The search type extra is set from the current tab; the result comes back through
            // onActivityResult.
            Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
            intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Channel", "all_search_entry");
            intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_From", getClass().getSimpleName());

            switch (mapType) {
                case 11:
                    intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Type", "new_search");
                    break;
                case 12:
                    intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Type", "sell_search");
                    break;
                case 13:
                    intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Type", "rent_search");
                    break;
                default:
                    break;
            }
            startActivityForResult(intent, Intent_Req_Code_Search);

        } else if (i == R.id.mask_view) {
            // Either menu may be open over the shared mask, so each is checked and closed.
            if (metroSlideMenu.isShow()) {
                metroSlideMenu.dismiss();
            }
            if (slideMenu.isShow()) {
                slideMenu.dismiss();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Intent_Req_Code_Search) {
            // Ignored unless the result is OK, carries data and has a non-empty keyword; missing
            // coordinates default to 0.
            if (data != null && resultCode == Activity.RESULT_OK) {
                int type = data.getIntExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Type", 0);
                String keyword = data.getStringExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Keyword");
                double lat = data.getDoubleExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LAT", 0);
                double lng = data.getDoubleExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LNG", 0);

                if (!TextUtils.isEmpty(keyword)) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("fromSearch", true);
                    bundle.putString("keyword", keyword);
                    bundle.putDouble("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LAT", lat);
                    bundle.putDouble("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LNG", lng);
                    // The returned type is passed as the tab position, and the bundle's fromSearch
                    // flag forces changeTab to rebuild.
                    tabStrip.setCurrentPosition(type, bundle);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the metro menu first, then the filter menu, then an open bottom sheet, and
        // only then the screen.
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
    public void onRxError(int code, boolean consumed, RxAndroidUtils.RxErrorType errorType) {
        // For code 7001 the sheet's refresh animation stops and the current type is marked as
        // having no data.
        if (code == 7001) {
            secondBottomSheet.setRefreshAnime(false);
            proxy.setNoData(true, mapType);
        }
    }

    @Override
    public void onFilterChange(Map<String, String> queryMap) {
        proxy.onFilterChange(queryMap);
    }

    @Override
    public void onStateChanged(View bottomSheet, int newState) {
        proxy.onStateChanged(bottomSheet, newState);
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
        proxy.onSlide(bottomSheet, slideOffset);
    }
}
