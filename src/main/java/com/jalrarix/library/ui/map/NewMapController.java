/*
 * Drives a new-house map search that switches between district count markers and individual house
 * markers according to zoom. Each finished map movement maps the zoom to a search level: level 1
 * shows cached or freshly fetched district counts, and levels 2 and 3 query houses inside the
 * visible viewport. The district list and the shared filter map are common state; both search and
 * a city change clear the district cache so the next level-1 pass refetches. Marker taps go either
 * to a district handler, which zooms in and searches, or to a house handler, which highlights the
 * marker and opens a bottom sheet. When storeParamMap is set, filters are loaded from a JSON cache
 * in initMapStatus and saved back in destroy.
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
import com.baidu.mapapi.model.LatLngBounds;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.mapsearch.HouseOverlayManager;
import com.jalrarix.library.ui.mapsearch.MarkerState;
import com.jalrarix.library.ui.mapsearch.RegionOverlayManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.NewHouseList;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseProfile;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class NewMapController extends MapController {
    /**
     * Caches the last non-empty district result so that zooming back out can redraw regions
     * without a request; null means the next level-1 pass fetches again.
     */
    private List<District> districtList;
    /**
     * Set only when a district marker is tapped, to that district's coordinate.
     */
    private LatLng searchPosition;
    /**
     * Zoom thresholds copied into mapInitZoom, mapSecondZoom and mapThirdZoom; for example, zoom
     * 14 is at least 13.5 and below 16, so it gives level 2.
     */
    private final float[] zoomLevels = {12f, 13.5f, 16f};
    private RegionOverlayManager regionOverlayManager;
    private HouseOverlayManager houseOverlayManager;
    /**
     * 1 means district markers; 2 and 3 both run the viewport house search.
     */
    private int searchsLevel = 1;
    /**
     * The house marker currently set to PRESSED; it is reset to READ when another house is tapped
     * or the bottom sheet hides.
     */
    private Marker lastHouseMarker = null;
    /**
     * Minimum zoom used when focusing a tapped house, and the zoom used for a valid searched
     * coordinate.
     */
    private float houseZoom = 17;

    protected int mapType;
    protected float mapSecondZoom;
    protected float mapThirdZoom;

    public NewMapController(Context context, MapView mapView, int mapType, MapCallback callback) {
        super(context, mapView, callback);
        this.mapType = mapType;
        this.mapInitZoom = zoomLevels[0];
        this.mapSecondZoom = zoomLevels[1];
        this.mapThirdZoom = zoomLevels[2];
        regionOverlayManager = new RegionOverlayManager(context, mapType, mapView.getMap());
        houseOverlayManager = new HouseOverlayManager(context, 11, mapView.getMap(), mapView);
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus mapStatus, Bundle extras) {
        // The first two branches both give level 1, so any zoom below 13.5 shows districts; zoom
        // 16 or higher gives level 3.
        if (mapStatus.zoom <= mapInitZoom) {
            searchsLevel = 1;
        } else if (mapStatus.zoom > mapInitZoom && mapStatus.zoom < mapSecondZoom) {
            //大区块搜索
            searchsLevel = 1;
        } else if (mapStatus.zoom >= mapSecondZoom && mapStatus.zoom < mapThirdZoom) {
            //小区块搜索
            searchsLevel = 2;
        } else if (mapStatus.zoom >= mapThirdZoom) {
            //楼盘点搜索
            searchsLevel = 3;
        }
        // This is 1 only when the caller passes it in extras, as search() does; searchBlock then
        // shows the total-count toast.
        int forceSearch = 0;
        if (extras != null) {
            forceSearch = extras.getInt("force_search");
        }

        if (searchsLevel <= 1) {
            removeFromMap(houseOverlayManager);
            // Cached districts are redrawn only when the overlay is not already shown; with no
            // cache, or with the overlay already on the map, a fresh district request is made
            // instead.
            if (districtList != null && !districtList.isEmpty() && !regionOverlayManager.isAddToMap()) {
                regionOverlayManager.setNewDistricts(districtList);
                addToMap(regionOverlayManager);
            } else {
                searchDistrict();
            }
        } else if (searchsLevel == 2) {
            //小区块搜索
            searchBlock(null, forceSearch);
        } else if (searchsLevel >= 3) {
            //楼盘点搜索
            searchBlock(null, forceSearch);
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker, Object object) {
        // The object is the model attached to the tapped marker; any other type is left unhandled
        // and returns false.
        if (object instanceof House) {
            return onHouseMarkerClicked(marker, (House) object);
        } else if (object instanceof District) {
            return onRegionMarkerClicked(marker, (District) object);
        }
        return false;
    }


    @Override
    public void initMapStatus(HouseProfile houseProfile) {
        super.initMapStatus(houseProfile);
        // Cached filters replace paramMap; salestat defaults to "2,3" only when the key is absent,
        // so a saved value is kept. The callback receives the map in either case.
        if (storeParamMap) {
            paramMap = AppProfile.getCacheJson("com.jalrarix.newhouse_map_search_newhouse",
                    new TypeToken<HashMap<String, String>>() {
                    }.getType());
            if (paramMap == null) {
                paramMap = new HashMap<>();
            }
            if (!paramMap.containsKey("salestat")) {
                paramMap.put("salestat", "2,3");
            }
        }
        callback.setQueryMap(paramMap);
    }

    @Override
    public void onCityChange() {
        removeFromMap(houseOverlayManager);
        removeFromMap(regionOverlayManager);
        districtList = null;
        // Index 0 is used as latitude and index 1 as longitude. With districtList cleared, the
        // next level-1 pass fetches districts for the new city instead of redrawing the old ones.
        double[] cityCoordinate = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        LatLng position = new LatLng(cityCoordinate[0], cityCoordinate[1]);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(position, mapInitZoom));
    }

    @Override
    public void search(Map<String, String> data) {
        // The new data replaces every filter, and null data leaves the map empty. Clearing
        // districtList forces new district counts under the new filters. The force_search flag
        // makes levels 2–3 show the total-count toast.
        paramMap.clear();
        if (data != null) {
            paramMap.putAll(data);
        }
        districtList = null;
        Bundle bundle = new Bundle();
        bundle.putInt("force_search", 1);
        onMapStatusChangeFinish(mapView.getMap().getMapStatus(), bundle);
    }

    @Override
    public void clearMarker() {
        removeFromMap(houseOverlayManager);
        removeFromMap(regionOverlayManager);
    }

    @Override
    public void onBottomSheetHide() {
        // Returns the highlighted house marker to the read state once its details are dismissed.
        if (lastHouseMarker != null) {
            houseOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
            lastHouseMarker = null;
        }
    }

    @Override
    public void restoreStatus(Bundle savedInstanceState) {
        // This branch is for arriving from the search screen. The keyword and coordinates come
        // from the bundle, and previous filters are dropped.
        if (savedInstanceState != null && savedInstanceState.getBoolean("fromSearch", false)) {
            paramMap.clear();
            final String keyword = savedInstanceState.getString("keyword");
            double lat = savedInstanceState.getDouble("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LAT", 0);
            double lng = savedInstanceState.getDouble("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_LNG", 0);
            final LatLng latLng;
            final float zoom;
            // Coordinates outside the supported region fall back to the current city
            if (lat > 54 || lat < 3 || lng > 136 || lng < 73) {
                // A missing coordinate defaults to 0, which fails lat < 3, so it lands here. The
                // map then centres on the current city at one step below mapInitZoom (12 - 1 =
                // 11). A valid coordinate uses houseZoom 17 instead.
                double[] cityCoordinate = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
                latLng = new LatLng(cityCoordinate[0], cityCoordinate[1]);
                zoom = mapInitZoom - 1;
            } else {
                latLng = new LatLng(lat, lng);
                zoom = houseZoom;
            }
            // The move waits 300 ms on the main thread. The keyword search runs from the move
            // listener's process callback rather than immediately, so searchBlock reads the
            // viewport at the destination.
            Observable.timer(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            moveToLocation(latLng, zoom, new MapController.MapStatusListener() {
                                @Override
                                public MapController.MapStatusListener onMapStatusChangeProcess(MapStatus mapStatus) {
                                    searchBlock(keyword, 0);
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

        } else {
            // A null saved status means there is nothing to restore, so the map zooms to the
            // initial level when it has a status, and districts are fetched.
            if (this.mapStatus == null) {
                if (mapView.getMap().getMapStatus() != null) {
                    mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
                }
                searchDistrict();
            } else {
                MapStatus mapStatus = mapView.getMap().getMapStatus();
                // When the saved target and zoom already match the map, the finish handler is
                // called directly with the saved bundle as extras; otherwise the map moves to the
                // saved position.
                if (isApproxEqual(this.mapStatus.target, mapStatus.target) && mapStatus.zoom == this.mapStatus.zoom) {
                    onMapStatusChangeListener.onMapStatusChangeFinish(this.mapStatus, savedInstanceState);
                } else {
                    moveToLocation(true, this.mapStatus.target, this.mapStatus.zoom);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // The keyword is removed before saving, so initMapStatus never restores a one-off text
        // search as a filter.
        if (storeParamMap) {
            if (paramMap != null) {
                paramMap.remove("keyword");
            }
            AppProfile.addCacheJson("com.jalrarix.newhouse_map_search_newhouse", paramMap);
        }
    }

    private boolean onRegionMarkerClicked(Marker marker, District district) {
        // Regions are hidden and the map moves to the district at mapSecondZoom (13.5, level 2).
        // The house search runs from the listener, and then mapSearchCenter, which searchBlock has
        // just set, is cleared.
        removeFromMap(regionOverlayManager);
        searchPosition = new LatLng(district.getH_lat_t(), district.getH_long_t());
        moveToLocation(searchPosition, mapSecondZoom, new MapStatusListener() {
            @Override
            public MapStatusListener onMapStatusChangeProcess(MapStatus mapStatus) {
                searchBlock(null, 0);
                mapSearchCenter = null;
                return null;
            }

            @Override
            public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                return true;
            }
        });
        return true;
    }

    private boolean onHouseMarkerClicked(Marker marker, House house) {
        // The house id is recorded as clicked, and any previous pressed marker is set to READ
        // before this one becomes PRESSED, so this path keeps at most one marker pressed.
        houseOverlayManager.addClickedHouse(house.getH_id());
        if (lastHouseMarker != null) {
            houseOverlayManager.setMarkerState(lastHouseMarker, MarkerState.READ);
        }
        houseOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        lastHouseMarker = marker;
        LatLng position = new LatLng(house.getH_lat(), house.getH_long());
        // Zoom is raised to at least houseZoom but never lowered: at 15 it becomes 17, and at 18
        // it stays 18.
        float zoom = mapView.getMap().getMapStatus().zoom;
        if (zoom < houseZoom) {
            zoom = houseZoom;
        }
        moveToLocation(false, position, zoom);
        houseOverlayManager.bringToFront(marker);
        showDialog(house);
        return false;
    }

    private void showDialog(final House house) {
        callback.showBottomSheet(house);
    }

    private void searchDistrict() {
        // Fetches district counts with the current filters. A non-empty result is cached and
        // drawn. An empty result clears the cache and removes the overlay, and an error clears the
        // cache, so the next level-1 pass retries.
        RetrofitSingleton.create(BaseUrlService.class).getNewHouseDistCount(paramMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<District>>() {
                    @Override
                    public void call(List<District> districts) {
                        if (districts != null && districts.size() > 0) {
                            NewMapController.this.districtList = districts;
                            regionOverlayManager.setNewDistricts(districts);
                            addToMap(regionOverlayManager);
                        } else {
                            NewMapController.this.districtList = null;
                            removeFromMap(regionOverlayManager);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        NewMapController.this.districtList = null;
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Removes region markers, records the map centre in mapSearchCenter, and builds the house
     * query from the visible bounds.
     */
    private void searchBlock(final String keyword, final int forceSearch) {
        removeFromMap(regionOverlayManager);
        mapSearchCenter = mapView.getMap().getMapStatus().target;
        Map<String, String> map = new HashMap<>();
        final LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mapView);
        final LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mapView);
        double minX = topLeft.longitude;
        double minY = topLeft.latitude;
        double maxX = bottomRight.longitude;
        double maxY = bottomRight.latitude;
        // Each corner is sent as "lat,lng"; for a top-left of (31.3, 121.4), leftcoord is
        // "31.3,121.4".
        map.put("leftcoord", minY + "," + minX);
        map.put("rightcoord", maxY + "," + maxX);
        map.put("type", "house");
        map.put("map", "1");
        map.put("pagesize", "20");
        // Filters are added after the defaults, so a filter with the same key overrides coords,
        // type, map or pagesize. The keyword goes last under "k".
        if (paramMap != null) {
            map.putAll(paramMap);
        }
        if (!TextUtils.isEmpty(keyword)) {
            map.put("k", keyword);
        }
        RetrofitSingleton.create(BaseUrlService.class).getNewHouseListRx(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<NewHouseList>() {
                    @Override
                    public void call(final NewHouseList newHouseList) {
                        // The total is shown only for forced searches, so ordinary panning stays
                        // quiet.
                        if (newHouseList != null && forceSearch == 1) {
                            showTotalToast(newHouseList.getTotal());
                        }
                        if (null != newHouseList && newHouseList.getData() != null && newHouseList.getData().size() != 0) {
                            // Markers are filled inside the runnable given to addToMap. The click
                            // runnable is null when there is no keyword.
                            addToMap(houseOverlayManager, false, new Runnable() {
                                @Override
                                public void run() {
                                    houseOverlayManager.setData(newHouseList.getData());
                                }
                            }, markerClickRunnable(keyword, topLeft, bottomRight));
                        } else {
                            // An empty result clears the house markers and shows the no-data
                            // toast. Errors are only printed, so the existing markers stay as they
                            // were.
                            removeFromMap(houseOverlayManager);
                            showNoDataToast();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });

    }

    private void showTotalToast(int total) {
        Toast.makeText(context, "共找到" + total + "个楼盘", Toast.LENGTH_SHORT).show();
    }

    /**
     * With a keyword, returns a task that scans markers inside the searched bounds and, after 300
     * ms, opens the first House whose name exactly equals the keyword. It stops at that first
     * match.
     */
    private Runnable markerClickRunnable(final String keyword, final LatLng topLeft, final LatLng bottomRight) {
        if (TextUtils.isEmpty(keyword)) {
            return null;
        } else {
            // Opens the house whose name matches the searched keyword
            return new Runnable() {
                @Override
                public void run() {
                    LatLngBounds.Builder builder = new LatLngBounds.Builder();
                    builder.include(topLeft).include(bottomRight);
                    List<Marker> markers = mapView.getMap().getMarkersInBounds(builder.build());
                    for (final Marker marker : markers) {
                        // Markers whose "model" entry is not a House, such as district markers,
                        // are skipped.
                        Serializable serializableObj = marker.getExtraInfo().getSerializable("model");
                        if (!(serializableObj instanceof House)) {
                            continue;
                        }
                        final House house = (House) serializableObj;
                        if (keyword.equals(house.getH_name())) {
                            mapView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    onHouseMarkerClicked(marker, house);
                                    mapSearchCenter = null;
                                }
                            }, 300);
                            break;
                        }
                    }
                }
            };
        }
    }

    private void showNoDataToast() {
        Toast.makeText(context, R.string.text_new_map_nodata, Toast.LENGTH_SHORT).show();
    }

}
