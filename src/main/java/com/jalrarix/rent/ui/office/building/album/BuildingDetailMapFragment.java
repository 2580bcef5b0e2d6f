/*
 * Shows the building's position on an embedded Baidu map, lets the user run a nearby
 * point-of-interest search per category, and starts route planning or an external navigation app
 * from the current location. findViews wires every map listener, the category radio group and a
 * pop-up info view, then centres the map on the building. Category searches run through the shared
 * PoiSearch in mSearch, and results arrive in the listener built by initMKSearch. That listener
 * either redraws the map or, when tabIndex is 1, fills mPoiDataList one keyword at a time by
 * calling batchPoiSearch again. mSearch is destroyed in onPause and rebuilt in onResume, so every
 * search entry point checks it for null first.
 */
package com.jalrarix.rent.ui.office.building.album;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.CityInfo;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.adapter.MapPoiAdapter;
import com.jalrarix.library.ui.base.BaseFragment;
import com.jalrarix.library.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.loaction.HouseRoutePlanActivity;
import com.jalrarix.library.ui.newhome.loaction.NavigationAppLauncher;
import com.jalrarix.library.ui.newhome.loaction.PoiOverlayManager;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.PoiResultInfo;
import com.jalrarix.rent.R;
import com.jalrarix.rent.databinding.FragmentBuildingDetailMapBinding;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The fragment reads its coordinates from the arguments written by newInstance, so it must be
 * created through that factory.
 */
public class BuildingDetailMapFragment extends BaseFragment {

    protected static final String TAG = "HouseLocationMapAct";
    protected static final boolean DEBUG = false;

    private FragmentBuildingDetailMapBinding binding;

    /**
     * Chooses how onGetPoiResult handles results: 0 redraws the map with markers, and 1 stores
     * them in mPoiDataList and moves on to the next keyword.
     */
    private int tabIndex;
    /**
     * Position in the keyword chain. The same index is used for poiKeywords, mPoiDataList and the
     * adapter rows, so all three must stay in the same order.
     */
    private int curPoiIndex;

    /**
     * The order of this array differs from the 1–7 category codes used by the radio buttons and
     * changeMarker, so an initType cannot be used as an index here. The last entry is never
     * searched on the map and triggers fetchNearbyHouse instead. Entries 0 and 1 are filtered by
     * station type in transformData.
     */
    private String[] poiKeywords = new String[]{"公交", "地铁", "学校", "医院", "银行", "购物", "楼盘"};

    /**
     * Both values are only passed through to the nearby-house request in fetchNearbyHouse.
     */
    private String hId;
    private String channel;

    /**
     * Built from the fragment arguments in findViews. It is the centre of every nearby search and
     * the origin of every distance computed in transformData.
     */
    private LatLng curHousePoint;
    private double curHouse_lat;
    private double curHouse_lng;
    private String name;
    /**
     * Is null from onPause until onResume or findViews calls initMKSearch again. Methods that
     * search return early while it is null.
     */
    private PoiSearch mSearch = null;
    private MyPositionOverlayManager curHousePositionoverlay;
    private PoiOverlayManager mypoiOverlay;
    private OnGetPoiSearchResultListener searchResultListener;

    /* nearby */
    private MapPoiAdapter mapPoiAdapter;
    private List<PoiResultInfo> mPoiDataList;

    /**
     * A single pop-up view is created once and added to the map view. buildInfoWindow moves it to
     * a marker, and map clicks hide it.
     */
    private View popView;
    private TextView pop_txt_name;
    private TextView pop_txt_des;

    private MyLocation myLocation;
    private int headStyle = 1;

    /**
     * Holds the 1–7 category code of the last single search, using the same codes as changeMarker.
     * The delayed check in findViews reads it to select a tab again. At its default of 0, no tab
     * is selected.
     */
    private int initType;
    /**
     * 兴趣点图层的点击事件监听
     */
    private BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Only markers whose extra bundle has type "poi", such as the bundle built by
            // houseMarker, open the info window. Returning true consumes the click.
            Bundle extraInfo = marker.getExtraInfo();
            // Pans the map to the marker before placing the pop-up, and buildInfoWindow anchors
            // the pop-up in map coordinates.
            if (extraInfo != null && "poi".equals(extraInfo.getString("type"))) {
                binding.mapview.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
                buildInfoWindow(marker.getPosition(), extraInfo);

                return true;
            }

            // 进入这里，意味着，当前点击的点不是自定义的位置点
            popView.setEnabled(true);
            return false;
        }
    };

    /**
     * Hides the pop-up while the map pans or zooms, and shows it again afterwards only if it was
     * visible when the change started.
     */
    private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        // Remembers between the start and finish callbacks whether the pop-up was showing.
        boolean isPopViewVisible = false;

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            if (popView.isShown()) {
                isPopViewVisible = true;
                popView.setVisibility(View.INVISIBLE);
            } else {
                isPopViewVisible = false;
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {

            // A pop-up that was hidden before the change started stays hidden, for example after a
            // map click set it to GONE.
            if (isPopViewVisible) {
                popView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }
    };

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_building_detail_map;
    }


    /**
     * The parameter order is longitude, then latitude. The values are stored under separate keys,
     * so a swapped call gives a wrong point without any error.
     */
    public static BuildingDetailMapFragment newInstance(double longitude, double latitude, String blockName ) {
        Bundle bundle = new Bundle();
        bundle.putDouble("extra_lat", latitude);
        bundle.putDouble("extra_lon", longitude);
        bundle.putString("extra_block_name", blockName);
        BuildingDetailMapFragment fragment=new BuildingDetailMapFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Sets up all map and search state. The order of steps matters: the overlays and popView must
     * exist before mapSetHousePosition runs, and initMKSearch must run before any tab selection
     * can search.
     */
    @Override
    protected void findViews() {
        binding = (FragmentBuildingDetailMapBinding) getBinding();
        curHouse_lat = getArguments().getDouble("extra_lat");
        curHouse_lng = getArguments().getDouble("extra_lon");
        name = getArguments().getString("extra_block_name");
        curHousePoint = new LatLng(curHouse_lat, curHouse_lng);
        myLocation = new MyLocation(getActivity());
        // Each button maps to a category code from 1 to 7 and the keyword searched for it. The
        // same codes drive changeMarker and the delayed selection below.
        binding.poiLayout.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == R.id.btnPoiBus) {
                singlePoiSearch(1, "公交");
            } else if (checkedId == R.id.btnPoiMetro) {
                singlePoiSearch(2, "地铁");
            } else if (checkedId == R.id.btnPoiSchool) {
                singlePoiSearch(3, "学校");
            } else if (checkedId == R.id.btnPoiHouses) {
                singlePoiSearch(4, "楼盘");
            } else if (checkedId == R.id.btnPoiHospital) {
                singlePoiSearch(5, "医院");
            } else if (checkedId == R.id.btnPoiBank) {
                singlePoiSearch(6, "银行");
            } else if (checkedId == R.id.btnPoiShopping) {
                singlePoiSearch(7, "购物");
            }
        });


        // A tap on empty map space hides both the custom pop-up and any map info window. Taps on
        // the map's own points of interest are not handled.
        binding.mapview.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {

            public void onMapClick(LatLng point) {
                popView.setVisibility(View.GONE);
                binding.mapview.getMap().hideInfoWindow();
            }

            public boolean onMapPoiClick(MapPoi poi) {
                return false;
            }
        });

        binding.mapview.getMap().setOnMarkerClickListener(mMarkerClickListener);
        binding.mapview.getMap().setOnMapStatusChangeListener(mMapStatusChangeListener);

        // Hides the map view's second child when it is an image or zoom control. Any exception
        // from the child lookup is only logged, so a different layout of the map view does not
        // stop setup.
        try {
            View viewAt = binding.mapview.getChildAt(1);
            if (viewAt != null && (viewAt instanceof ImageView || viewAt instanceof ZoomControls)) {
                viewAt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }

        binding.mapview.showZoomControls(false);
        binding.mapview.showScaleControl(true);
        // The house overlay and the category overlay draw on the same BaiduMap. The map-mode
        // search branch clears the map and then adds the house overlay again.
        curHousePositionoverlay = new MyPositionOverlayManager(getContext(), binding.mapview.getMap());
        mypoiOverlay = new PoiOverlayManager(getContext(), binding.mapview.getMap());
        popView = getLayoutInflater().inflate(com.jalrarix.library.R.layout.overlay_pop, null);
        pop_txt_name = (TextView) popView.findViewById(com.jalrarix.library.R.id.pop_txt_name);
        pop_txt_des = (TextView) popView.findViewById(com.jalrarix.library.R.id.pop_txt_des);

        // The pop-up is first added at (0, 0) in absolute screen mode. buildInfoWindow later moves
        // it to map mode at a marker's position.
        MapViewLayoutParams.Builder lp = new MapViewLayoutParams.Builder();
        lp.width(MapViewLayoutParams.WRAP_CONTENT);
        lp.height(MapViewLayoutParams.WRAP_CONTENT);
        lp.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode);
        lp.point(new Point(0, 0));
        lp.align(16, 4);

        binding.mapview.addView(popView, lp.build());
        // This click only fires while the pop-up is enabled. buildInfoWindow disables it, and a
        // click on a marker that is not "poi" enables it again.
        popView.setOnClickListener(v -> doLocation());

        binding.btnStartNavigationApp.setVisibility(View.VISIBLE);
        // Gets the location in a background task and then offers a choice of navigation methods,
        // which StartNavigationAppTask handles.
        binding.btnStartNavigationApp.setOnClickListener(v -> new StartNavigationAppTask(getContext(), R.string.text_location).execute());

        initMKSearch();
        // Clears any selection before the building is placed, so no category search starts during
        // setup.
        binding.poiLayout.clearCheck();
        mapSetHousePosition();

        // The 500 ms delay lets setup finish before check() fires the group listener, which then
        // calls singlePoiSearch for the stored initType.
        binding.poiLayout.postDelayed(() -> {
            if (initType == 1) {
                binding.poiLayout.check(R.id.btnPoiBus);
            } else if (initType == 2) {
                binding.poiLayout.check(R.id.btnPoiMetro);
            } else if (initType == 3) {
                binding.poiLayout.check(R.id.btnPoiSchool);
            } else if (initType == 4) {
                binding.poiLayout.check(R.id.btnPoiHouses);
            } else if (initType == 5) {
                binding.poiLayout.check(R.id.btnPoiHospital);
            } else if (initType == 6) {
                binding.poiLayout.check(R.id.btnPoiBank);
            } else if (initType == 7) {
                binding.poiLayout.check(R.id.btnPoiShopping);
            }
        }, 500);
        mapSetHousePosition();
    }

    /**
     * Fills the pop-up from the bundle's "name" and "address" and moves it onto the map at the
     * given position. A bundle with no name leaves the pop-up unchanged.
     */
    @NonNull
    protected void buildInfoWindow(LatLng position, Bundle bundle) {
        String name = bundle.getString("name");
        if (!TextUtils.isEmpty(name)) {
            String desc = bundle.getString("address");
            pop_txt_name.setText(name);

            // An empty address hides the description line, so the pop-up shrinks to the name only.
            if (!TextUtils.isEmpty(desc)) {
                pop_txt_des.setVisibility(View.VISIBLE);
                pop_txt_des.setText(desc);
            } else {
                pop_txt_des.setVisibility(View.GONE);
            }

            MapViewLayoutParams.Builder lp = new MapViewLayoutParams.Builder();
            lp.width(MapViewLayoutParams.WRAP_CONTENT);
            lp.height(MapViewLayoutParams.WRAP_CONTENT);
            lp.align(16, 4);
            lp.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
            // The vertical offset is given in dp and converted to pixels. It defaults to -30, and
            // houseMarker sets -13 for the building itself.
            int marginTop = bundle.getInt("marginTop", -30);
            lp.yOffset(ScreenUtil.dip2px(getActivity().getApplicationContext(), marginTop));
            lp.position(position);
            // Disabling the pop-up means a tap on it does not start doLocation while it shows a
            // marker's details.
            popView.setEnabled(false);
            popView.setVisibility(View.VISIBLE);
            binding.mapview.updateViewLayout(popView, lp.build());

        }
    }

    /**
     * Stores the category code, switches the marker icon and resets zoom before it searches, so
     * results are drawn with the matching icon. Nothing happens while mSearch is null, for example
     * between onPause and onResume.
     */
    private void singlePoiSearch(int initType, String name) {
        if (mSearch == null) {
            return;
        }

        this.initType = initType;
        changeMarker(initType);

        // Zoom level 15 matches the zoom used by mapSetHousePosition, which keeps the map scale
        // the same between categories.
        binding.mapview.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(15));

        poiSearch(name);
    }

    /**
     * Runs one step of the keyword chain for list mode, and onGetPoiResult advances curPoiIndex
     * and calls this method again. With seven keywords, indices 0 to 5 run map searches, and index
     * 6 calls fetchNearbyHouse and ends the chain.
     */
    private void batchPoiSearch() {

        if (mSearch == null) {
            return;
        }

        // Stops the chain once curPoiIndex has passed the last keyword.
        if (poiKeywords == null || poiKeywords.length <= curPoiIndex) {
            return;
        }

        //fetch all nearby houses
        if (curPoiIndex == poiKeywords.length - 1) {
            fetchNearbyHouse();
            return;
        }

        poiSearch(poiKeywords[curPoiIndex]);
    }

    /**
     * Searches around the building within a 3000 m radius and asks for 10 results per page.
     * searchNearby returns at once, and the results arrive later in the listener registered by
     * initMKSearch.
     */
    private synchronized void poiSearch(String name) {
        PoiNearbySearchOption searchOption = new PoiNearbySearchOption();
        searchOption.location(curHousePoint);
        searchOption.pageCapacity(10);
        searchOption.radius(3000);
        searchOption.keyword(name);
        mSearch.searchNearby(searchOption);
    }

    /**
     * Creates a new PoiSearch and attaches one listener to it. onResume calls this method again
     * after onPause has destroyed the previous instance.
     */
    private void initMKSearch() {
        // 初始化搜索模块，注册事件监听
        mSearch = PoiSearch.newInstance();
        searchResultListener = new OnGetPoiSearchResultListener() {

            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Map mode. Clearing the map also removes the building marker, so each success
                // path adds it again.
                if (tabIndex == 0) {
                    binding.mapview.getMap().clear();
                    popView.setVisibility(View.GONE);
                    // On a failed or missing result, a toast is shown and mapSetHousePosition
                    // restores the building marker and its pop-up.
                    if (poiResult == null
                            || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
                        Toast.makeText(getActivity(), "抱歉，未找到结果",
                                Toast.LENGTH_SHORT).show();
                        showSearchCount(0, View.GONE);

                        mapSetHousePosition();
                        return;
                    }

                    if (poiResult.getAllPoi().size() > 0) {
                        showSearchCount(poiResult.getAllPoi().size(), View.VISIBLE);

                        // The building is drawn again before the category markers, so both appear
                        // after the map was cleared.
                        curHousePositionoverlay.setLocation(curHousePoint, houseMarker());
                        curHousePositionoverlay.addToMap();

                        mypoiOverlay.setData(poiResult.getAllPoi());

                        // A failure while adding the category markers is ignored, so the map still
                        // pans to the first result.
                        try {
                            mypoiOverlay.addToMap();
                        } catch (Exception e) {

                        }
                        // The map centres on the first result rather than on the building, because
                        // the zoom was already set by singlePoiSearch.
                        PoiInfo poiInfo = poiResult.getAllPoi().get(0);
                        if (poiInfo.location != null) {
                            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(poiInfo.location);
                            BaiduMap baiduMap = binding.mapview.getMap();
                            if (binding.mapview != null && baiduMap != null
                                    && baiduMap.getMapStatus() != null)
                                baiduMap.animateMapStatus(u);
                        }

                    } else if (poiResult.getSuggestCityList().size() > 0) {
                        // When no point is found but cities are suggested, their names are joined.
                        // For the cities A and B the text is 在 + "A,B," with the last comma
                        // removed, followed by 找到结果.
                        StringBuilder strInfo = new StringBuilder("在");
                        for (CityInfo cityInfo : poiResult.getSuggestCityList()) {
                            strInfo.append(cityInfo.city);
                            strInfo.append(',');
                        }
                        strInfo.deleteCharAt(strInfo.length() - 1);
                        strInfo.append("找到结果");
                        Toast.makeText(getActivity(), strInfo.toString(),
                                Toast.LENGTH_SHORT).show();
                    }
                } else if (tabIndex == 1) {
                    // List mode. A failed search is passed on as null, which marks the current row
                    // as having nothing.
                    if (poiResult != null && poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
                        transformData(poiResult.getAllPoi());
                    } else {
                        transformData(null);
                    }

                    // Moves to the next keyword only after the current row has been filled,
                    // because transformData uses curPoiIndex to choose its row.
                    curPoiIndex++;
                    batchPoiSearch();
                }
            }

            // Shows a toast for the detail result only. Nothing else in this fragment depends on
            // it.
            @Override
            public void onGetPoiDetailResult(PoiDetailResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    Toast.makeText(getActivity(), "成功，查看详情页面",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getActivity(), "抱歉，未找到结果",
                            Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult arg0) {
            }
        };
        mSearch.setOnGetPoiSearchResultListener(searchResultListener);

    }

    /**
     * Fills the last row of the list with nearby houses from the server instead of a map search.
     * Errors are handled by the shared compose step with an empty callback, so a failed request
     * leaves the row unchanged.
     */
    private void fetchNearbyHouse() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewHouseNearby(hId, channel, 1, 3)
                .compose(RxAndroidUtils.asyncAndError(this, -1, (i, z, type) -> {}))
                .subscribe(data -> {
                    // Returns without doing anything when the list has no row for curPoiIndex.
                    if (mPoiDataList == null || mPoiDataList.size() <= curPoiIndex) {
                        return;
                    }

                    // Only a result code of 1 with a non-empty data list counts as success.
                    // Anything else marks the row as empty.
                    if (data != null && 1 == data.getResult() && data.getData() != null && !data.getData().isEmpty()) {
                        mPoiDataList.get(curPoiIndex).setPoiHouses(data.getData());
                    } else {
                        mPoiDataList.get(curPoiIndex).setNothing(true);
                    }
                    if (mapPoiAdapter != null && mapPoiAdapter.getItemCount() > curPoiIndex) {
                        mapPoiAdapter.notifyItemChanged(curPoiIndex);
                    }
                });
    }

    /**
     * Converts map results into list rows for the current keyword and refreshes that adapter row.
     * Null or empty input, or input that is fully filtered out, marks the row as having nothing.
     */
    private synchronized void transformData(List<PoiInfo> portpoiInfoList) {

        if (mPoiDataList == null || mPoiDataList.size() <= curPoiIndex) {
            return;
        }

        if (portpoiInfoList != null && !portpoiInfoList.isEmpty()) {
            List<PoiResultInfo.PoiData> piList = new ArrayList<>();
            for (PoiInfo poiInfo : portpoiInfoList) {
                // The bus row (index 0) keeps only bus stations, and the metro row (index 1) keeps
                // only subway stations. Other entries for those keywords are skipped.
                if (curPoiIndex == 0 && poiInfo.type != PoiInfo.POITYPE.BUS_STATION) {
                    continue;
                }
                if (curPoiIndex == 1 && poiInfo.type != PoiInfo.POITYPE.SUBWAY_STATION) {
                    continue;
                }
                PoiResultInfo.PoiData pi = new PoiResultInfo.PoiData();
                pi.setName(poiInfo.name);

                // For bus and subway stations, the address field is shown as the line information.
                if (curPoiIndex == 0 || curPoiIndex == 1) {
                    pi.setLine(poiInfo.address);
                }

                // The distance is left unset when a point has no location.
                if (poiInfo.location != null && curHousePoint != null) {
                    pi.setDistance(MapUtil.getDistanceDecimal(
                            curHousePoint.latitude, curHousePoint.longitude,
                            poiInfo.location.latitude, poiInfo.location.longitude));
                }

                piList.add(pi);
            }

            // If the station filter removed every entry, the row is marked as having nothing
            // rather than showing an empty list.
            if (!piList.isEmpty()) {
                mPoiDataList.get(curPoiIndex).setPoiResults(piList);
            } else {
                mPoiDataList.get(curPoiIndex).setNothing(true);
            }
        } else {
            mPoiDataList.get(curPoiIndex).setNothing(true);
        }

        if (mapPoiAdapter != null && mapPoiAdapter.getItemCount() > curPoiIndex) {
            mapPoiAdapter.notifyItemChanged(curPoiIndex);
        }
    }

    /**
     * Bundle for the building's own marker. Its type "poi" lets the marker click listener open the
     * info window, and its smaller offset of -13 places the pop-up closer to the marker.
     */
    private Bundle houseMarker() {
        Bundle extraInfo = new Bundle();
        extraInfo.putString("type", "poi");
        extraInfo.putString("name", name);
        extraInfo.putInt("marginTop", -13);
        return extraInfo;
    }

    /**
     * Places the building marker, animates to it at zoom 15 and opens its pop-up. The overlays
     * must already exist, so this runs only after findViews has created them.
     */
    private void mapSetHousePosition() {
        curHousePositionoverlay.setLocation(curHousePoint, houseMarker());
        curHousePositionoverlay.addToMap();
        binding.mapview.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(curHousePoint, 15));
        buildInfoWindow(curHousePoint, houseMarker());
    }

    /**
     * Uses the same 1–7 codes as the radio buttons. Any other value keeps the current icon.
     */
    private void changeMarker(int type) {
        if (type == 1) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_bus);
        } else if (type == 2) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_metro);
        } else if (type == 3) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_school);
        } else if (type == 4) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_house);
        } else if (type == 5) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_hospital);
        } else if (type == 6) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_bank);
        } else if (type == 7) {
            mypoiOverlay.setMarkerDrawable(com.jalrarix.library.R.drawable.icon_marker_shopping);
        }
    }

    /**
     * Rebuilds the search module that onPause destroyed, so tab selections work again after the
     * fragment returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (binding == null) {
            return;
        }
        // After the first resume, mSearch is normally null here because onPause cleared it.
        if (mSearch == null) {
            initMKSearch();
        }
        binding.mapview.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding == null) {
            return;
        }
        // The search module is destroyed on pause and recreated on resume.
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
        binding.mapview.onPause();
    }

    @Override
    public void onDestroy() {
        // If the view was never bound, nothing is released. Otherwise the map view is destroyed
        // before the search module.
        super.onDestroy();
        if (binding == null) {
            return;
        }
        binding.mapview.onDestroy();
        if (mSearch != null) {
            mSearch.destroy();
            mSearch = null;
        }
    }

    @Override
    protected void getData() {

    }

    /**
     * Gets a location off the main thread and, if one is found, opens in-app route planning
     * through naviInApp. The location is stored on the application even when it is null.
     */
    public class LocationTask extends CommonAsyncTask<Location> {

        public LocationTask(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on the background thread. The parameters passed here differ from
         * StartNavigationAppTask only in the second argument.
         */
        @Override
        public Location onDoInBackgroup() {
            return myLocation.getLocationByBaiduLocApi(0, true);
        }

        @Override
        public void onAfterDoInBackgroup(final Location location) {
            // A null location shows a location error toast and opens no route planning.
            HouseTinkerApplicationLike.getInstance().setLocation(location);
            if (location != null)
                naviInApp(location);
            else
                Toast.makeText(getActivity().getApplicationContext(), R.string.text_location_error,
                        Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Asks for fine location permission and starts LocationTask only if it is granted. A refusal
     * does nothing.
     */
    private void doLocation() {

        PermissionUtils.getPermissions(BuildingDetailMapFragment.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
            @Override
            public void getPermissions(boolean access) {
                if (access) {
                    new LocationTask(getContext(), R.string.text_location).execute();
                }
            }
        });
    }

    /**
     * Gets a location and then offers three choices: in-app route planning, or one of two external
     * navigation apps. It shows an error toast when no location is found.
     */
    public class StartNavigationAppTask extends CommonAsyncTask<Location> {

        public StartNavigationAppTask(Context context, int resId) {
            super(context, resId);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        public Location onDoInBackgroup() {
            return myLocation.getLocationByBaiduLocApi(0, false);
        }

        @Override
        public void onAfterDoInBackgroup(final Location location) {
            HouseTinkerApplicationLike.getInstance().setLocation(location);
            if (location != null) {
                // The positions in the dialog are the order of the list: 0 opens the in-app route,
                // 1 builds intents with createBaiduAppInfo, and 2 with createAmapAppInfo.
                CustomDialogUtil.showChooseDialog(getActivity(), 0, Arrays.asList("直接导航", "百度地图", "高德地图"), (parent, view, position, id) -> {
                    switch (position) {
                        case 0:
                            naviInApp(location);
                            break;
                        case 1:
                            // Passes the current location, the building and the app's city name
                            // without converting coordinates. A toast is shown if the app cannot
                            // be launched.
                            NavigationAppLauncher.App baiduAppInfo = NavigationAppLauncher.createBaiduAppInfo(location
                                    .getLatitude(), location.getLongitude(), curHouse_lat, curHouse_lng, HouseTinkerApplicationLike
                                    .getInstance().getCityName());
                            if (NavigationAppLauncher.checkAppLaunchable(HouseTinkerApplicationLike.getInstance().getApplication(), baiduAppInfo)) {
                                startActivity(baiduAppInfo.getIntent());
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.no_navigation_baidu_app,
                                        Toast.LENGTH_SHORT).show();
                            }
                            break;
                        case 2:
                            // For this app, both the start and end points are first converted
                            // through bd09_To_Gcj02. Index 0 of the result is used as latitude and
                            // index 1 as longitude.
                            double[] gcj02_begin = NavigationAppLauncher.bd09_To_Gcj02(location.getLatitude(), location.getLongitude());
                            double[] gcj02_end = NavigationAppLauncher.bd09_To_Gcj02(curHouse_lat, curHouse_lng);
                            NavigationAppLauncher.App amapAppInfo = NavigationAppLauncher.createAmapAppInfo(gcj02_begin[0], gcj02_begin[1], gcj02_end[0],
                                    gcj02_end[1]);
                            if (NavigationAppLauncher.checkAppLaunchable(HouseTinkerApplicationLike.getInstance().getApplication(), amapAppInfo)) {
                                startActivity(amapAppInfo.getIntent());
                            } else {
                                Toast.makeText(getActivity().getApplicationContext(), R.string.no_navigation_gaode_app, Toast.LENGTH_SHORT).show();
                            }
                            break;
                    }
                }, -1);

            } else
                Toast.makeText(getActivity(), R.string.text_location_error, Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Opens HouseRoutePlanActivity for the building, but only for a route within one city.
     */
    private void naviInApp(Location location) {
        Bundle extras = location.getExtras();
        if (extras != null) {
            String city = extras.getString("city");
            // The check is a substring test on the location's "city" extra. For example, an extra
            // of "X市" with the app city "X" passes. A missing or empty city skips the check.
            if (!TextUtils.isEmpty(city)
                    && city.indexOf(HouseTinkerApplicationLike.getInstance()
                    .getCityName()) == -1) {
                Toast.makeText(getActivity().getApplicationContext(),
                        "目前只支持同城搜索，请确定出发点和目的地在同一城市!",
                        Toast.LENGTH_SHORT).show();
                return;
            }
        }

        // The activity receives the building's name and coordinates only, not the current
        // location.
        Intent intent = new Intent(getActivity(), HouseRoutePlanActivity.class);
        intent.putExtra("name", name);
        intent.putExtra("curHouse_lat", curHouse_lat);
        intent.putExtra("curHouse_lng", curHouse_lng);
        startActivity(intent);
    }

    private void showSearchCount(int tip, int visiblity) {

    }
}
