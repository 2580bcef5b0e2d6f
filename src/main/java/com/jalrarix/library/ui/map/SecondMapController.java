/*
 * Runs a map search for second-hand sale or rent listings on a Baidu MapView, showing districts,
 * streets or blocks depending on zoom. onMapStatusChangeFinish turns the zoom into a level from 1
 * to 3, then either redraws cached districts or starts an Rx request. The request runs on the io
 * scheduler, its result is shaped in a map step, and it is drawn on the main thread through
 * RegionOverlayManager or BlockOverlayManager. Region and street marker clicks move the camera
 * into the next zoom band, and a block click opens a bottom sheet through the callback. Every
 * request shares the filter map paramMap, which is loaded from and saved to a cache key built from
 * mapSearchTag when storeParamMap is set.
 */
package com.jalrarix.library.ui.map;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.mapsearch.BlockOverlayManager;
import com.jalrarix.library.ui.mapsearch.MarkerState;
import com.jalrarix.library.ui.mapsearch.RegionOverlayManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SecondMapSearchDistrict;
import com.jalrarix.newhouse.model.SecondMapStreet;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseProfile;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SecondMapController extends MapController {
    private String districtName;
    private LatLng searchPosition;
    /**
     * Districts from the last district search. They are redrawn at level 1 without a new request
     * unless the search is forced, and set to null on city change so the next district level
     * fetches again.
     */
    private List<RegionMap> regions;
    /**
     * Block marker shown as PRESSED while its bottom sheet is open. It is set back to READ when
     * the sheet hides or another block is clicked.
     */
    private Marker lastHouseMarker = null;
    private boolean mIsLocating = false;
    /**
     * Only 12 (sell) or 13 (rent) get past the constructor.
     */
    protected int mapType;
    protected String mapSearchTag;
    protected float mapSecondZoom;//行政区->街道
    protected float mapThirdZoom; //街道->地块
    protected LatLng currentLocation;
    private BlockOverlayManager blockOverlayManager;
    private RegionOverlayManager regionOverlayManager;
    /**
     * Zoom thresholds for the three levels. Up to but not including 13.5 gives districts, 13.5 up
     * to but not including 16 gives streets, and 16 or more gives blocks.
     */
    private final float[] zoomLevels = {12f, 13.5f, 16f};
    /**
     * streetZoom 15 falls in the street band and blockZoom 17 in the block band, so moving to them
     * triggers the matching search level.
     */
    private final float streetZoom = 15f;
    private final float blockZoom = 17f;
    /**
     * Recomputed on every finished map status change, not only when the view moves.
     */
    private int searchsLevel = 1;//1-行政区，2-街道 ，3-地块

    public SecondMapController(Context context, MapView mapView, int mapType, MapCallback callback) {
        super(context, mapView, callback);
        this.mapType = mapType;
        // Any other mapType throws, so mapSearchTag is never null once construction succeeds.
        if (mapType == 12) {
            mapSearchTag = "sell";
        } else if (mapType == 13) {
            mapSearchTag = "rent";
        } else {
            throw new RuntimeException("mapType must be App.Map.SELL or App.Map.RENT");
        }
        mapInitZoom = zoomLevels[0];
        mapSecondZoom = zoomLevels[1];
        mapThirdZoom = zoomLevels[2];

        // Both managers draw on the same BaiduMap, so each search removes the other manager's
        // overlay before drawing its own.
        regionOverlayManager = new RegionOverlayManager(context, mapType, mapView.getMap());
        blockOverlayManager = new BlockOverlayManager(context, mapType, mapView.getMap(), mapView);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus, Bundle bundle) {
        // The first two branches both yield level 1. For example, zoom 11 gives 1, zoom 14 gives 2
        // and zoom 16 gives 3.
        if (mapStatus.zoom <= mapInitZoom) {
            searchsLevel = 1;//区域
        } else if (mapStatus.zoom > mapInitZoom && mapStatus.zoom < mapSecondZoom) {
            searchsLevel = 1;//区域
        } else if (mapStatus.zoom >= mapSecondZoom && mapStatus.zoom < mapThirdZoom) {
            searchsLevel = 2;//街道
        } else if (mapStatus.zoom >= mapThirdZoom) {
            searchsLevel = 3;//地块
        }
        // search() passes 1 to force a request and a result-count toast; every other path uses 0.
        int force_search = 0;
        if (bundle != null) {
            force_search = bundle.getInt("force_search", 0);
        }
        //判断是否手动搜索，还是自动搜索，如果是手动搜索要显示搜索结果个数
        if (searchsLevel <= 1) {
            //前置条件 搜索区域一次之后不需要再次请求
            if (force_search == 0 && regions != null && !regions.isEmpty()) {
                // With districts already cached and no forced search, the cached list is redrawn
                // without a network call.
                removeFromMap(blockOverlayManager);
                regionOverlayManager.setSecondDistricts(regions, true);
                addToMap(regionOverlayManager);
            } else {
                searchDistrict(force_search);
            }
        } else if (searchsLevel == 2) {
            getStreetInfo(false, force_search);
        } else if (searchsLevel >= 3) {
            // A null keyword with autoMove false means no keyword is sent to the block request.
            searchBlock(null, false, force_search);
            //至少正常缩放一次，跟地图中心点重置
            mapSearchCenter = mapView.getMap().getMapStatus().target;
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker, Object tag) {
        // The tag's type picks the handler; any other tag returns false.
        if (tag instanceof Block) {
            Block block = (Block) tag;
            return onBlockMarkerClicked(marker, block);
        } else if (tag instanceof SecondMapStreet) {
            SecondMapStreet street = (SecondMapStreet) tag;
            return onStreetMarkerClicked(marker, street);
        } else if (tag instanceof RegionMap) {
            RegionMap region = (RegionMap) tag;
            return onRegionMarkerClicked(marker, region);
        }
        return false;
    }

    @Override
    public void initMapStatus(HouseProfile houseProfile) {
        super.initMapStatus(houseProfile);
        if (storeParamMap) {
            // A missing cache entry gives null, so an empty map is put in its place and later
            // clear and putAll calls have a map to act on.
            paramMap = AppProfile.getCacheJson("com.jalrarix.newhouse_map_search_" + mapSearchTag, new TypeToken<HashMap<String, String>>() {
            }.getType());
            if (paramMap == null) {
                paramMap = new HashMap<>();
            }
            callback.setQueryMap(paramMap);
        }
    }

    @Override
    public void onCityChange() {
        // Drops both overlays and the district cache, then moves to the city's point from
        // CityManager (index 0 latitude, index 1 longitude) at the initial zoom.
        removeFromMap(blockOverlayManager);
        removeFromMap(regionOverlayManager);
        regions = null;
        String city = CityManager.getInstance().getCity();
        double[] latlngs = CityManager.getInstance().getLocationByFullname(city);
        LatLng cityLatLng = new LatLng(latlngs[0], latlngs[1]);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cityLatLng, mapInitZoom));
    }

    @Override
    public void search(Map<String, String> paramMap) {
        // Filters are copied into the existing paramMap object rather than replacing the
        // reference, so the instance handed to the callback and cached on destroy stays current. A
        // null argument leaves the filters empty.
        this.paramMap.clear();
        if (paramMap != null) {
            this.paramMap.putAll(paramMap);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("force_search", 1);
        // Reruns the search for the current camera with force_search 1, so the current zoom level
        // is re-queried and the total is toasted.
        onMapStatusChangeFinish(mapView.getMap().getMapStatus(), bundle);
    }

    @Override
    public void clearMarker() {
        removeFromMap(blockOverlayManager);
        removeFromMap(regionOverlayManager);
    }

    @Override
    public void onBottomSheetHide() {
        if (lastHouseMarker != null) {
            blockOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
            lastHouseMarker = null;
        }
    }

    @Override
    public void restoreStatus(Bundle bundle) {
        // Three cases: returning from a search entry, no saved mapStatus, or a saved mapStatus to
        // restore.
        if (bundle != null && bundle.getBoolean("fromSearch", false)) {
            paramMap.clear();
            final String keyword = bundle.getString("keyword");
            final double lat = bundle.getDouble("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LAT", 0);
            final double lng = bundle.getDouble("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LNG", 0);
            // Waits 500 ms and then continues on the main thread before moving the camera.
            rx.Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    float zoom;
                    LatLng latLng;
                    // Coordinates outside latitude 3 to 54 or longitude 73 to 136 fall back to the
                    // city's point at mapInitZoom - 1 = 11. This includes the 0,0 default when the
                    // extras are missing.
                    if (lat > 54 || lat < 3 || lng > 136 || lng < 73) {
                        // 取城市，朝城市中心点移动
                        String city = CityManager.getInstance().getCity();
                        double[] latlngs = CityManager.getInstance().getLocationByFullname(city);
                        latLng = new LatLng(latlngs[0], latlngs[1]);
                        zoom = mapInitZoom - 1;
                    } else {
                        latLng = new LatLng(lat, lng);
                        // A valid search point is shown at block zoom 17.
                        zoom = blockZoom;
                    }
                    final float zoom2 = zoom;
                    moveToLocation(latLng, zoom, new MapStatusListener() {
                        @Override
                        public MapStatusListener onMapStatusChangeProcess(MapStatus mapStatus) {
                            // zoom2 < mapInitZoom is true only in the fallback (11 < 12), so only
                            // then is the keyword sent to the server. At zoom 17 the keyword is
                            // not sent, but it still reaches markerClickRunnable, which
                            // auto-clicks the block with that name.
                            searchBlock(keyword, zoom2 < mapInitZoom, 0);
                            return null;
                        }

                        @Override
                        public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                            return true;
                        }
                    });
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    throwable.printStackTrace();
                }
            });

        } else if (mapStatus == null) {
            if (mapView.getMap().getMapStatus() != null) {
                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
            }
            searchDistrict(0);
        } else {
            MapStatus mapStatus2 = mapView.getMap().getMapStatus();
            // When the camera already matches the saved target (approximately) and zoom (exactly),
            // the search is run directly. Otherwise the camera is moved to the saved status.
            if (isApproxEqual(mapStatus.target, mapStatus2.target) && mapStatus2.zoom == mapStatus.zoom) {
                onMapStatusChangeFinish(mapStatus, bundle);
            } else {
                moveToLocation(true, mapStatus.target, mapStatus.zoom);
            }
        }
    }

    @Override
    public void destroy() {
        // The keyword is dropped before caching, so a one-off keyword search is not restored as a
        // filter next time.
        if (storeParamMap) {
            if (paramMap != null) {
                paramMap.remove("keyword");
            }
            AppProfile.addCacheJson("com.jalrarix.newhouse_map_search_" + mapSearchTag, paramMap);
        }
    }

    /**
     * Remembers the district's name and centre, moves to street zoom 15 and, once the move
     * finishes, loads streets with autoMove on.
     */
    private boolean onRegionMarkerClicked(Marker marker, RegionMap region) {
        removeFromMap(regionOverlayManager);
        districtName = region.getA_name();
        searchPosition = new LatLng(region.getA_lat(), region.getA_lng());
        moveToLocation(new LatLng(region.getA_lat(), region.getA_lng()), streetZoom, new MapStatusListener() {
            @Override
            public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                getStreetInfo(true, 0);
                return true;
            }
        });
        return true;
    }

    /**
     * Moves to block zoom 17 at the street's point, which puts the map in the block band.
     */
    private boolean onStreetMarkerClicked(Marker marker, SecondMapStreet street) {
        removeFromMap(regionOverlayManager);
        searchPosition = new LatLng(street.getLat(), street.getLng());
        moveToLocation(true, searchPosition, blockZoom);
        return true;
    }

    /**
     * Records the block as clicked, resets the previous pressed marker to READ, presses this one
     * and opens its bottom sheet. Returning false leaves the click unconsumed.
     */
    private boolean onBlockMarkerClicked(final Marker marker, Block block) {
        // 添加已点击块id
        blockOverlayManager.addClickedBlock(block.getId());
        if (lastHouseMarker != null) {
            blockOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
        }
        blockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        lastHouseMarker = marker;
        // The camera target is 0.0038 degrees of latitude south of the block, which places the
        // block above the map centre.
        moveToLocation(false, new LatLng(block.getLat() - 0.0038d, block.getLng()), blockZoom);
        blockOverlayManager.bringToFront(marker);
        showDialog(block);
        return false;
    }

    private void showDialog(Block block) {
        callback.showBottomSheet(block);
    }

    /**
     * Fetches district totals with the current filters. The map step converts them and hands
     * non-empty results to the overlay manager on the io thread. The main-thread subscriber stores
     * them, draws them and recentres on the city.
     */
    private void searchDistrict(final int force_search) {
        RetrofitSingleton
                .create(SecondSellUrlService.class)
                .getSecondMapDistrictRx(mapSearchTag, null, paramMap)
                .subscribeOn(Schedulers.io())
                .map(new Func1<BaseRoot<List<SecondMapSearchDistrict>>, BaseRoot<List<RegionMap>>>() {

                    @Override
                    public BaseRoot<List<RegionMap>> call(
                            BaseRoot<List<SecondMapSearchDistrict>> listBaseRoot) {
                        List<RegionMap> regionMaps = new ArrayList<>(0);
                        BaseRoot<List<RegionMap>> showRegionVOs = new BaseRoot<>();
                        if (listBaseRoot != null) {
                            showRegionVOs.setTotal(listBaseRoot.getTotal());
                            regionMaps = toRegionMap(listBaseRoot.getData());
                            if (regionMaps != null && regionMaps.size() > 0) {
                                regionOverlayManager.setSecondDistricts(regionMaps, true);

                            }
                        }
                        // Only when the map has no status yet, the io thread pauses 200 ms before
                        // returning.
                        if (mapView.getMap().getMapStatus() == null) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        // The result is always marked 1; regionMaps is an empty list when the
                        // response is null.
                        showRegionVOs.setResult(1);
                        showRegionVOs.setData(regionMaps);
                        return showRegionVOs;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseRoot<List<RegionMap>>>() {
                    @Override
                    public void call(BaseRoot<List<RegionMap>> listBaseRoot) {
                        // The cache is replaced even by an empty list, which then draws nothing
                        // and leaves the camera where it is.
                        regions = listBaseRoot.getData();
                        if (regions != null && regions.size() > 0) {
                            regionOverlayManager.addToMap();
                            //地图调整到城市中点
                            moveToCityCenter(false);
                        }
                        // The count toast appears only for a forced search, and it appears even
                        // when no districts came back.
                        if (force_search == 1)//主动点击搜索需提示搜索结果
                            showTotalToast(listBaseRoot.getTotal());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                    }
                });
    }

    /**
     * Does nothing once the hosting Activity is closed. Otherwise it clears block markers and
     * loads streets by one of two routes that feed the same consumer.
     */
    private void getStreetInfo(final boolean autoMove, final int force_search) {
        if (context instanceof Activity
                && Utils.isActivityCLosed((Activity) context)) {
            return;
        }
        removeFromMap(blockOverlayManager);

        Subscriber<BaseRoot<List<SecondMapStreet>>> consumer = new Subscriber<BaseRoot<List<SecondMapStreet>>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                throwable.printStackTrace();
            }

            @Override
            public void onNext(BaseRoot<List<SecondMapStreet>> listBaseRoot) {
                if (listBaseRoot != null) {
                    if (1 == listBaseRoot.getResult() && listBaseRoot.getData() != null && !listBaseRoot.getData().isEmpty()) {
                        // With exactly one street and autoMove set, the camera moves to that
                        // street at zoom 15 before drawing.
                        if (listBaseRoot.getData().size() == 1) {
                            LatLng streetCenter = null;
                            SecondMapStreet secondMapStreet = listBaseRoot.getData().get(0);
                            try {
                                streetCenter = new LatLng(secondMapStreet.getLat(), secondMapStreet.getLng());
                            } catch (Exception e) {
                            }
                            // A street whose coordinates cannot be built ends the handler,
                            // skipping both drawing and the count toast.
                            if (streetCenter == null) {
                                return;
                            }
                            if (autoMove) {
                                moveToLocation(false, streetCenter, streetZoom);
                            }
                        }
                        regionOverlayManager.setSecondStreets(listBaseRoot.getData());
                        regionOverlayManager.addToMap();
                    }
                    // The toast uses the response's total and appears even when there was no data
                    // to draw.
                    if (1 == force_search) {//主动搜索
                        showTotalToast(listBaseRoot.getTotal());
                    }
                }
            }
        };

        // When the profile's second-sell is_open_street is "1", streets come from a viewport
        // query. Otherwise they are derived from the district list through districtToStreet.
        if ((houseProfile != null && houseProfile.getSecondsell() != null && "1".equals(houseProfile.getSecondsell().getIs_open_street()))) {

            LatLng topLeftPoint = BaiduMapUtils.getTopLeftGeoPoint(mapView);
            LatLng bottomRightPoint = BaiduMapUtils.getBottomRightGeoPoint(mapView);

            double top_lng = topLeftPoint.longitude;
            double top_lat = topLeftPoint.latitude;
            double bottom_lng = bottomRightPoint.longitude;
            double bottom_lat = bottomRightPoint.latitude;

            // Locale.US keeps a dot as the decimal sign. %f gives six decimals, so a corner at
            // 31.23, 121.47 becomes "31.230000,121.470000" (latitude first).
            String bound_str = String.format(Locale.US, "%f,%f", top_lat, top_lng);
            String bound_end = String.format(Locale.US, "%f,%f", bottom_lat, bottom_lng);

            RetrofitSingleton
                    .create(SecondSellUrlService.class)
                    .getSecondMapStreet(mapSearchTag, bound_str, bound_end, paramMap)
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        } else {
            // 通过区域搜索街道
            RetrofitSingleton.create(SecondSellUrlService.class)
                    .getSecondMapDistrictRx(mapSearchTag, null, paramMap)
                    .map(new Func1<BaseRoot<List<SecondMapSearchDistrict>>, BaseRoot<List<SecondMapStreet>>>() {

                        @Override
                        public BaseRoot<List<SecondMapStreet>> call(
                                BaseRoot<List<SecondMapSearchDistrict>> listBaseRoot) {
                            BaseRoot<List<SecondMapStreet>> showRegionVOs = new BaseRoot<>();
                            List<SecondMapStreet> mapStreets = null;
                            if (listBaseRoot != null && listBaseRoot.getData() != null) {
                                mapStreets = districtToStreet(listBaseRoot.getData());
                                if (mapStreets != null && mapStreets.size() > 0) {
                                    regionOverlayManager.setSecondStreets(mapStreets);
                                }
                            }
                            // Posts the no-data toast to the main thread from inside the map step,
                            // when the data may be null or empty.
                            if (mapStreets == null || mapStreets.isEmpty()) {
                                mapView.post(() -> showNoDataToast());
                            }
                            // Data may be null here; the consumer then skips drawing but can still
                            // toast the total on a forced search.
                            showRegionVOs.setData(mapStreets);
                            showRegionVOs.setResult(1);
                            return showRegionVOs;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer);
        }
    }

    /**
     * Loads blocks inside the current viewport. The keyword goes to the server only when autoMove
     * is true, but it is always used for the auto-click runnable.
     */
    private void searchBlock(final String keyword, final boolean autoMove,
                             final int force_search) {
        removeFromMap(regionOverlayManager);

        // The corners are also captured for markerClickRunnable, so it later searches the area
        // that was requested, not wherever the map has moved since.
        LatLng topLeftPoint = BaiduMapUtils.getTopLeftGeoPoint(mapView);
        LatLng bottomRightPoint = BaiduMapUtils.getBottomRightGeoPoint(mapView);

        double top_lng = topLeftPoint.longitude;
        double top_lat = topLeftPoint.latitude;
        double bottom_lng = bottomRightPoint.longitude;
        double bottom_lat = bottomRightPoint.latitude;


        String bound_str = String.format(Locale.US, "%f,%f", top_lat, top_lng);
        String bound_end = String.format(Locale.US, "%f,%f", bottom_lat, bottom_lng);
        String keych = null;

        if (autoMove) {
            keych = keyword;
        }

        RetrofitSingleton
                .create(SecondUpUrlService.class)
                .getBlockInMapRx(mapSearchTag, bound_str, bound_end, keych,
                        null, CorePreferences.avgpage, paramMap)
                .subscribeOn(Schedulers.io())
                .map(listBaseRoot -> {
                    BaseRoot<List<Block>> showRegionVOs = new BaseRoot<>();
                    List<Block> mapBlocks = null;
                    if (listBaseRoot != null) {
                        showRegionVOs.setTotal(listBaseRoot.getTotal());
                        // Overlay data is replaced only by a non-empty list; an empty result
                        // leaves the previous blocks in the manager.
                        mapBlocks = toBlock(listBaseRoot.getData());
                        if (mapBlocks != null && mapBlocks.size() > 0) {
                            blockOverlayManager.setData(mapBlocks);
                        }
                    }
                    showRegionVOs.setData(mapBlocks);
                    return showRegionVOs;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<BaseRoot<List<Block>>>() {
                    @Override
                    public void call(BaseRoot<List<Block>> listBaseRoot) {
                        // A null response or null data clears the block overlay instead of
                        // drawing.
                        if (listBaseRoot == null || listBaseRoot.getData() == null) {
                            removeFromMap(blockOverlayManager);
                            return;
                        }
                        if (1 == force_search) {//主动搜索
                            showTotalToast(listBaseRoot.getTotal());
                        }
                        // The runnable is null when there is no keyword, so no marker is
                        // auto-clicked.
                        addToMap(blockOverlayManager, false, null, markerClickRunnable(keyword, topLeftPoint, bottomRightPoint));
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    private void showTotalToast(int total) {
        Toast.makeText(context, "共找到" + total + "套房源", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns null for an empty keyword. Otherwise the runnable scans markers within the requested
     * bounds for the first Block whose name equals the keyword, and 300 ms later treats it as
     * clicked and clears mapSearchCenter.
     */
    private Runnable markerClickRunnable(final String keyword, final LatLng topLeftPoint, final LatLng bottomRightPoint) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        }
        final Runnable r = new Runnable() {
            @Override
            public void run() {
                LatLngBounds.Builder builder = new LatLngBounds.Builder();
                builder.include(topLeftPoint).include(bottomRightPoint);
                for (final Marker marker : mapView.getMap().getMarkersInBounds(builder.build())) {
                    // Markers whose "model" extra is not a Block, such as region markers, are
                    // skipped.
                    Serializable serializable = marker.getExtraInfo().getSerializable("model");
                    if (!(serializable instanceof Block)) {
                        continue;
                    }
                    final Block block = (Block) serializable;
                    if (keyword.equals(block.getBlockname())) {
                        mapView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onBlockMarkerClicked(marker, block);
                                mapSearchCenter = null;
                            }
                        }, 300);
                        break;
                    }
                }
            }
        };
        return r;
    }

    /**
     * Used only when street data derived from districts is empty; it is posted from the io-thread
     * map step.
     */
    private void showNoDataToast() {
        Toast.makeText(context, com.jalrarix.library.R.string.text_new_map_nodata_second, Toast.LENGTH_SHORT).show();
    }

}
