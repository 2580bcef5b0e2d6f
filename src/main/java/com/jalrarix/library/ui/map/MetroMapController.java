/*
 * Drives a metro-line map screen: a chosen line is drawn with its stations, and nearby blocks or
 * new houses are shown once the map is zoomed in far enough. searchMetro starts each line change
 * by recording the line id, fetching stations from the backend and running a POI search whose
 * subway-line hit feeds a bus-line search for the route shape. onMapStatusChangeFinish maps the
 * zoom to a search level, refetches stations when none are held, and at level 3 queries blocks
 * (mapType 12 "sell", 13 "rent") or new houses (any other type) for the visible bounds. Marker
 * clicks recenter the map and open the bottom sheet, with lastHouseMarker tracking the pressed
 * marker.
 */
package com.jalrarix.library.ui.map;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.busline.BusLineResult;
import com.baidu.mapapi.search.busline.BusLineSearch;
import com.baidu.mapapi.search.busline.BusLineSearchOption;
import com.baidu.mapapi.search.busline.OnGetBusLineSearchResultListener;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.mapsearch.BlockOverlayManager;
import com.jalrarix.library.ui.mapsearch.HouseOverlayManager;
import com.jalrarix.library.ui.mapsearch.MarkerState;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.NewHouseList;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondSellUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.Station;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MetroMapController extends MapController implements OnGetPoiSearchResultListener, OnGetBusLineSearchResultListener {

    /**
     * Both search objects have this controller as their listener and are released in destroy().
     */
    private PoiSearch poiSearch;
    private BusLineSearch busLineSearch;
    /**
     * Id of the line being shown; async station responses are dropped unless their id still
     * matches it.
     */
    private String selectedMetroLineId;
    /**
     * Null or empty means stations must be fetched again on the next status change.
     */
    private List<Station> stationList;
    /**
     * Zoom band: 1 and 2 clear the house/block overlay, 3 triggers a viewport search.
     */
    private int searchsLevel = 1;
    /**
     * Minimum zoom used when jumping to a station.
     */
    private float houseZoom = 16f;
    private BlockOverlayManager blockOverlayManager;
    private HouseOverlayManager houseOverlayManager;
    private MetroOverlayManager metroOverlayManager;
    /**
     * Last pressed house or block marker, shared by both click paths so it can be set back to
     * READ.
     */
    private Marker lastHouseMarker = null;
    /**
     * Passed to addToMap for the metro overlay; true when no station was given in searchMetro.
     */
    private boolean needZoomToSpan = false;
    /**
     * In-flight block request, cancelled when a newer viewport search starts.
     */
    private Subscription subscription;
    /**
     * Scratch query map rebuilt from scratch by each viewport search.
     */
    private Map<String, String> tempMap = new HashMap<>();
    /**
     * Kept so searchMetro can redraw the same line without searching again.
     */
    private BusLineResult busLineResult;
    protected int mapType;
    protected float mapSecondZoom;
    protected float mapThirdZoom;
    protected String mapSearchTag;

    public MetroMapController(Context context, MapView mapView, int type, MapCallback callback) {
        super(context, mapView, callback);
        this.mapType = type;
        // Default zoom thresholds: initial 12, second 13.5, third 14.5.
        float[] floats = new float[]{12f, 13.5f, 14.5f};
        mapInitZoom = floats[0];
        mapSecondZoom = floats[1];
        mapThirdZoom = floats[2];
        if (type == 12) {
            mapSearchTag = "sell";
            blockOverlayManager = new BlockOverlayManager(context, type, mapView.getMap(), mapView);
        } else if (type == 13) {
            mapSearchTag = "rent";
            blockOverlayManager = new BlockOverlayManager(context, type, mapView.getMap(), mapView);
        } else {
            // New-house maps start level 2 at zoom 13 instead of 13.5.
            mapSecondZoom = 13;
            mapSearchTag = "newhouse";
            // The house overlay is always built with type 11, whatever type the controller got.
            houseOverlayManager = new HouseOverlayManager(context, 11, mapView.getMap(), mapView);
        }
        metroOverlayManager = new MetroOverlayManager(context, type, mapView.getMap(), mapView);
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
        busLineSearch = BusLineSearch.newInstance();
        busLineSearch.setOnGetBusLineSearchResultListener(this);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus, Bundle bundle) {
        // With sell thresholds, zoom 14 falls in [13.5, 14.5) and gives level 2; zoom 15 gives
        // level 3.
        if (mapStatus.zoom <= mapInitZoom) {
            searchsLevel = 1;
        } else if (mapStatus.zoom > mapInitZoom && mapStatus.zoom < mapSecondZoom) {
            searchsLevel = 1;
        } else if (mapStatus.zoom >= mapSecondZoom && mapStatus.zoom < mapThirdZoom) {
            searchsLevel = 2;
        } else if (mapStatus.zoom >= mapThirdZoom) {
            searchsLevel = 3;
        }

        // Covers the case where searchMetro or search() cleared the stations or an earlier fetch
        // failed.
        if (stationList == null || stationList.isEmpty()) {
            getMetroStations(selectedMetroLineId);
        }

        if (searchsLevel <= 2) {
            removeBlockOverlay();
        } else if (searchsLevel >= 3) {
            if ("newhouse".equals(mapSearchTag)) {
                searchNewHouse();
            } else {
                searchBlock();
            }
            // Remembers where the last viewport search was centered.
            mapSearchCenter = mapView.getMap().getMapStatus().target;
        }
    }

    private void removeBlockOverlay() {
        // Only one of the two managers exists, chosen by mapType in the constructor.
        if (houseOverlayManager != null) {
            removeFromMap(houseOverlayManager);
        } else if (blockOverlayManager != null) {
            removeFromMap(blockOverlayManager);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker, Object extraInfo) {
        // The callback is notified for every marker, even those with no recognized model type.
        callback.onMarkerClick(marker, extraInfo);
        if (extraInfo instanceof Block) {
            return onBlockMarkerClicked(marker, (Block) extraInfo);
        } else if (extraInfo instanceof Station) {
            return onStationMarkerClicked(marker, (Station) extraInfo);
        } else if (extraInfo instanceof House) {
            return onHouseMarkerClicked(marker, (House) extraInfo);
        }
        return false;
    }

    private boolean onHouseMarkerClicked(Marker marker, House house) {
        // Marks the house as clicked in the manager, then resets the previous marker before
        // pressing this one.
        houseOverlayManager.addClickedHouse(house.getH_id());
        if (lastHouseMarker != null) {
            houseOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
        }
        houseOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        lastHouseMarker = marker;
        // Targets a latitude one fifth of getLatOfScreen() below the house so the marker is
        // off-center once the bottom sheet opens; -1 is passed as the zoom argument.
        moveToLocation(false, new LatLng(house.getH_lat() - getLatOfScreen() / 5, house.getH_long()), -1);
        // Keeps the pressed marker from being hidden by overlapping ones.
        houseOverlayManager.bringToFront(marker);
        showDialog(house);
        return true;
    }

    @Override
    public void initMapStatus(HouseProfile profile) {
        if (mapView.getMap().getMapStatus() != null) {
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
        }
        removeBlockOverlay();
        metroOverlayManager.removeFromMap();
    }

    @Override
    public void search(Map<String, String> map) {
        // Replaces the filters rather than merging them, unlike searchMetro.
        paramMap.clear();
        if (map != null) {
            paramMap.putAll(map);
        }
        // Dropping the stations forces the status handler below to refetch them with the new
        // filters.
        stationList = null;
        // Runs the zoom-level logic at the current position, so results refresh without moving the
        // map.
        onMapStatusChangeFinish(mapView.getMap().getMapStatus(), null);
    }

    @Override
    public void clearMarker() {
        removeBlockOverlay();
        metroOverlayManager.removeFromMap();
    }

    @Override
    public void onBottomSheetHide() {
        if (lastHouseMarker != null) {
            // Type 11 uses the house overlay; other types use the block overlay.
            if (11 == mapType) {
                houseOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
            } else {
                blockOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
            }
            lastHouseMarker = null;
        }
    }

    @Override
    protected void restoreStatus(Bundle bundle) {
        // mapStatus is the saved status; without one the map just zooms to the initial level.
        if (mapStatus == null) {
            if (mapView.getMap().getMapStatus() != null) {
                mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
            }
        } else {
            MapStatus newStatus = mapView.getMap().getMapStatus();
            // If the map already sits at the saved spot, the status is processed directly instead
            // of moving.
            if (isApproxEqual(mapStatus.target, newStatus.target) && newStatus.zoom == mapStatus.zoom) {
                onMapStatusChangeFinish(mapStatus, null);
            } else {
                moveToLocation(true, mapStatus.target, mapStatus.zoom);
            }
        }
    }

    @Override
    public void destroy() {
        busLineSearch.destroy();
        poiSearch.destroy();
    }

    private boolean onStationMarkerClicked(Marker marker, Station station) {
        // Clamps the zoom up to houseZoom: at 13 the map jumps to 16, at 17 it stays at 17.
        float currentZoom = mapView.getMap().getMapStatus().zoom;
        if (currentZoom < houseZoom) {
            currentZoom = houseZoom;
        }
        // For type 11, a station's X is latitude and Y longitude; for other types they are
        // swapped.
        if (11 == mapType) {
            moveToLocation(true, new LatLng(station.getX(), station.getY()), currentZoom);
        } else {
            moveToLocation(true, new LatLng(station.getY(), station.getX()), currentZoom);
        }
        return true;
    }

    private boolean onBlockMarkerClicked(Marker marker, Block model) {
        // Same press/read sequence as the house path, using the block overlay and its id.
        blockOverlayManager.addClickedBlock(model.getId());
        if (lastHouseMarker != null) {
            blockOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
        }
        blockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        lastHouseMarker = marker;
        moveToLocation(false, new LatLng(model.getLat() - getLatOfScreen() / 5, model.getLng()), -1);
        blockOverlayManager.bringToFront(marker);
        showDialog(model);
        return true;
    }

    private void showDialog(Object model) {
        callback.showBottomSheet(model);
    }

    private void getNewMetroStations(String metroId) {
        // Requests the new-house station list for the line with the current filters.
        RetrofitSingleton.create(BaseUrlService.class).getNewHouseMetro(metroId, paramMap)
                .map(newMetroWrapperBaseRoot -> {
                    // Runs on the io thread; a response for a line no longer selected returns
                    // null, which the subscriber ignores.
                    if (metroId.equals(selectedMetroLineId)) {
                        if (null != newMetroWrapperBaseRoot && null != newMetroWrapperBaseRoot.getData() && null != newMetroWrapperBaseRoot.getData().getMetro()) {
                            // Only the first metro entry's stations are used.
                            stationList = newMetroWrapperBaseRoot.getData().getMetro().get(0).getStation();
                            if (null != stationList && stationList.size() > 0) {
                                metroOverlayManager.setStationList(stationList);
                            }
                        }
                        // If the map has no status yet, waits 200 ms on the io thread before
                        // handing the stations on.
                        if (mapView.getMap().getMapStatus() == null) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        return stationList;
                    }
                    return null;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Station>>() {
                    @Override
                    public void call(List<Station> stationList) {
                        if (stationList != null && stationList.size() > 0) {
                            // Draws the stations on the main thread, zooming to their span if
                            // needZoomToSpan is set.
                            addToMap(metroOverlayManager, needZoomToSpan);
                            needZoomToSpan = true;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        needZoomToSpan = true;
                        throwable.printStackTrace();
                    }
                });
    }

    private void getMetroStations(String metroId) {
        if ("newhouse".equals(mapSearchTag)) {
            getNewMetroStations(metroId);
        } else {
            getSecondMetroStations(metroId);
        }
    }

    private void getSecondMetroStations(String metroId) {
        // Second-hand station lookup, keyed by the sell/rent tag, the line id and the filters.
        RetrofitSingleton.create(SecondSellUrlService.class).getSecondSubwayStation(mapSearchTag, metroId, paramMap)
                .map(stationBaseRoot -> {
                    // The same stale-line check, 200 ms wait and null-skip as in the new-house
                    // fetch.
                    if (metroId.equals(selectedMetroLineId)) {
                        if (null != stationBaseRoot && null != stationBaseRoot.getData()) {
                            stationList = stationBaseRoot.getData();
                            if (null != stationList && stationList.size() > 0) {
                                metroOverlayManager.setStationList(stationList);
                            }
                        }
                        if (mapView.getMap().getMapStatus() == null) {
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        return stationList;
                    }
                    return null;
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Station>>() {
                    @Override
                    public void call(List<Station> stationList) {
                        if (stationList != null && stationList.size() > 0) {
                            addToMap(metroOverlayManager, needZoomToSpan);
                            needZoomToSpan = false;
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        needZoomToSpan = false;
                        throwable.printStackTrace();
                    }
                });
    }

    private void searchBlock() {
        // The two visible corners give the bounding box for the block query.
        final LatLng topLatLng = BaiduMapUtils.getTopLeftGeoPoint(mapView);
        final LatLng bottomLatLng = BaiduMapUtils.getBottomRightGeoPoint(mapView);
        final double left_x = topLatLng.longitude;
        final double left_y = topLatLng.latitude;
        final double right_x = bottomLatLng.longitude;
        final double right_y = bottomLatLng.latitude;
        tempMap.clear();
        // paramMap is copied after the line id, so a "metroline" key in paramMap wins.
        tempMap.put("metroline", selectedMetroLineId);
        if (paramMap != null) {
            tempMap.putAll(paramMap);
        }
        // Cancels the previous request so only the latest viewport's blocks are drawn.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        // Corners are sent as "lat,lng" with six decimals and a US locale, so the separator is
        // always a dot, e.g. "31.230416,121.473701".
        subscription = RetrofitSingleton.create(SecondUpUrlService.class).getBlockInMapRx(mapSearchTag, String.format(Locale.US, "%f,%f", left_y, left_x), String.format(Locale.US, "%f,%f", right_y, right_x), null, null, CorePreferences.avgpage, tempMap)
                .subscribeOn(Schedulers.io()).map(blockRoot -> {
                    List<Block> blocks = new ArrayList<>(0);
                    if (null != blockRoot && null != blockRoot.getData()) {
                        // Converts the response and loads the overlay data on the io thread;
                        // drawing waits for the main thread.
                        blocks = toBlock(blockRoot.getData());
                        if (null != blocks && blocks.size() > 0) {
                            blockOverlayManager.setData(blocks);
                        }
                    }
                    return blocks;
                }).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(blocks -> {
                    // An empty result clears the block overlay, so blocks from an earlier viewport
                    // do not linger.
                    if (null != blocks && blocks.size() > 0) {
                        addToMap(blockOverlayManager);
                    } else {
                        removeFromMap(blockOverlayManager);
                    }
                    subscription = null;
                }, throwable -> {
                    subscription = null;
                    throwable.printStackTrace();
                });
    }

    private void searchNewHouse() {
        tempMap.clear();
        final LatLng topLatLng = BaiduMapUtils.getTopLeftGeoPoint(mapView);
        final LatLng bottomLatLng = BaiduMapUtils.getBottomRightGeoPoint(mapView);
        final double left_x = topLatLng.longitude;
        final double left_y = topLatLng.latitude;
        final double right_x = bottomLatLng.longitude;
        final double right_y = bottomLatLng.latitude;
        // Corners are joined with plain string concatenation, so they keep Double.toString
        // precision.
        tempMap.put("leftcoord", left_y + "," + left_x);
        tempMap.put("rightcoord", right_y + "," + right_x);
        tempMap.put("type", "house");
        tempMap.put("map", "1");
        tempMap.put("pagesize", "20");
        tempMap.put("dttype_id", selectedMetroLineId);
        // Entries from paramMap override the defaults above, for example pagesize.
        if (paramMap != null) {
            tempMap.putAll(paramMap);
        }

        RetrofitSingleton.create(BaseUrlService.class).getNewHouseListRx(tempMap)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewHouseList>() {
                    @Override
                    public void call(NewHouseList newHouseList) {
                        // Empty results and errors leave the current house overlay as it is.
                        if (null != newHouseList && null != newHouseList.getData() && newHouseList.getData().size() != 0) {
                            houseOverlayManager.setData(newHouseList.getData());
                            addToMap(houseOverlayManager);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });
    }

    public void searchMetro(String metro, String metroId, Station currentStation, Map<String, String> param) {
        // An empty line id does nothing.
        if (TextUtils.isEmpty(metroId)) {
            return;
        }
        if (null != currentStation) {
            // When a station is given, the map zooms to the station rather than to the whole line.
            needZoomToSpan = false;
            // Uses the station's X as latitude and Y as longitude, whatever the mapType.
            moveToLocation(new LatLng(currentStation.getX(), currentStation.getY()), houseZoom, new MapStatusListener() {
                @Override
                public MapStatusListener onMapStatusChangeProcess(MapStatus mapStatus) {
                    // The listener runs a house or block search for the new view.
                    if ("newhouse".equals(mapSearchTag))
                        searchNewHouse();
                    else
                        searchBlock();
                    return null;
                }

                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            });
        } else {
            needZoomToSpan = true;
        }
        // A different line, or no stations held, takes the full reload path; otherwise the cached
        // route and stations are redrawn.
        if (!metroId.equals(selectedMetroLineId) || null == stationList || stationList.isEmpty()) {
            if (param != null) {
                // Merges into the current filters without clearing them.
                paramMap.putAll(param);
            }
            removeFromMap(metroOverlayManager);
            // Must be set before the fetch, since the response is checked against this id.
            selectedMetroLineId = metroId;
            getMetroStations(metroId);
            // Cleared after the async fetch starts; the fetch's result sets it again when it
            // arrives.
            stationList = null;
            // Looks the line up by name in the current city to get its route geometry.
            poiSearch.searchInCity(new PoiCitySearchOption().city(HouseTinkerApplicationLike.getInstance().getCityName()).keyword(metro));
        } else {
            addToMap(metroOverlayManager, needZoomToSpan, new Runnable() {
                @Override
                public void run() {
                    // Rebuilds the overlay options from the cached route and stations when the
                    // overlay is added.
                    metroOverlayManager.setData(busLineResult, stationList);
                }
            }, null);
            if (needZoomToSpan) {
                needZoomToSpan = false;
                // Zooming out to the whole line also clears the house/block markers.
                removeBlockOverlay();
            }
        }
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR) {
            return;
        }

        // Only the first subway-line POI is used; other POI types are skipped.
        for (PoiInfo info : poiResult.getAllPoi()) {
            if (info.type == PoiInfo.POITYPE.SUBWAY_LINE) {
                BusLineSearchOption option = new BusLineSearchOption().city(CityManager.getInstance().getCityName()).uid(info.uid);
                busLineSearch.searchBusLine(option);
                break;
            }
        }
    }

    @Override
    public void onGetBusLineResult(BusLineResult busLineResult) {
        // On failure a short toast is shown and any earlier route is kept.
        if (busLineResult.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(context, "抱歉，未找到该地铁线路", Toast.LENGTH_SHORT).show();
        } else {
            this.busLineResult = busLineResult;
            // Stores the route both here, for later redraws, and in the overlay, then draws it.
            metroOverlayManager.setBusLineResult(busLineResult);
            addToMap(metroOverlayManager);
        }
    }

    /**
     * Detail, indoor and city-change events are not acted on.
     */
    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
    }

    @Override
    public void onCityChange() {

    }
}
