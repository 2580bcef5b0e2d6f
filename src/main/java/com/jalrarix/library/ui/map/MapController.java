/*
 * Base class for map screens built on the Baidu map. It routes marker clicks and map-status events
 * to subclasses. It finds the device location in the background and draws it as an overlay. It
 * converts search results into map models and runs overlay adds and removes on one scheduled
 * worker thread. Each finished status change first passes through an optional one-shot interceptor
 * in mapStatusListener; when it swallows the event, the subclass's onMapStatusChangeFinish is not
 * called. setMapListener must run before events arrive, pause/resume gate overlay adds, and
 * destroy stops the worker.
 */
package com.jalrarix.library.ui.map;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.OverlayManager;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DialogUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SecondMapSearchBlock;
import com.jalrarix.newhouse.model.SecondMapSearchDistrict;
import com.jalrarix.newhouse.model.SecondMapStreet;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.lanberen.nimlibrary.util.RxBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class MapController implements BaiduMap.OnMarkerClickListener {
    /**
     * 状态常量
     */
    private final int stateNormal = 0;
    /**
     * state starts at 0, which equals stateNormal, so scheduled overlay adds run until pause() is
     * called.
     */
    private final int statePause = 1;
    /**
     * 用户住创建的时候初始化的MAP中心点
     */
    protected LatLng mapSearchCenter;
    /**
     * 状态
     */
    private int state;
    /**
     * 是否初始化
     */
    protected boolean init;
    /**
     * 当前地图状态
     */
    protected MapStatus mapStatus;
    /**
     * 地图状态变化监听
     */
    protected OnMapStatusTransformListener onMapStatusChangeListener = new OnMapStatusTransformListener() {
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus, Bundle extraInfo) {
            // The status and its centre are recorded before the interceptor check, so even a
            // swallowed event updates mapStatus and location.
            MapController.this.mapStatus = mapStatus;
            MapController.this.location = mapStatus.target;
            if (mapStatusListener != null) {
                // When the interceptor returns true, the subclass is not told and the interceptor
                // is replaced by its onMapStatusChangeProcess result. That result is null by
                // default, so one event is swallowed.
                if (mapStatusListener.onMapStatusChangeFinish(mapStatus)) {
                    mapStatusListener = mapStatusListener.onMapStatusChangeProcess(mapStatus);
                    return;
                }
            }
            MapController.this.onMapStatusChangeFinish(mapStatus, extraInfo);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            CorePreferences.DEBUG("MapStatusChanged zoom: " + mapStatus.zoom);
            // The SDK's one-argument callback forwards here with null extras to the two-argument
            // handler above.
            onMapStatusChangeFinish(mapStatus, null);
        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };
    /**
     * 拦截地图状态变化结束事件的监听，返回true时不再交给子类处理
     */
    private MapStatusListener mapStatusListener;
    /**
     * 回调
     */
    protected MapCallback callback;
    /**
     * 地图控件
     */
    protected MapView mapView;
    /**
     * 上下文
     */
    protected Context context;
    /**
     * 房屋信息概要
     */
    protected HouseProfile houseProfile;
    /**
     * 定位
     */
    protected LatLng location;
    /**
     * 地图初始化的缩放级别
     */
    protected float mapInitZoom;
    /**
     * 是否保存参数
     */
    protected boolean storeParamMap = true;
    final String prefix = "com.jalrarix.newhouse_map_search_";
    /**
     * 查询参数
     */
    protected Map<String, String> paramMap = new HashMap<>();
    /**
     * 定位Overlay控制器
     */
    private MyPositionOverlayManager positionOverlayManager;
    /**
     * 当前位置
     */
    private MyLocation myLocation;
    /**
     * 是否在定位
     */
    private boolean isLocating;
    /**
     * 延迟执行，防止在activity销毁后继续执行
     */
    private ScheduledExecutorService scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();

    public MapController(Context context, MapView mapView, MapCallback callback) {
        this.context = context;
        this.mapView = mapView;
        this.callback = callback;
        positionOverlayManager = new MyPositionOverlayManager(context, this.mapView.getMap());
        myLocation = new MyLocation(context);
        // Zoom 0 makes this first lookup silent: no toast on failure and no camera move. The
        // position marker is still drawn when the city lookup succeeds and is checked.
        relocate(0);
    }

    /**
     * 重新定位
     */
    public void relocate(final float zoomLevel) {
        // This stops overlapping lookups; isLocating is cleared only when RelocationTask finishes
        // in onAfterDoInBackgroup.
        if (isLocating) return;
        isLocating = true;
        new RelocationTask(context, zoomLevel).execute();
    }


    /**
     * 弹出城市提示
     */
    private void showLocationDialog(final String locationCity, final float zoomLevel) {
        DialogUtil.showConfrimDialog(context, context.getString(R.string.text_map_location_city_msg, locationCity), context.getString(R.string.dialog_button_ok), new ConfirmDialogListener() {
            @Override
            public void onPositive(DialogInterface dialog) {
                String fullNameByName = CityManager.getInstance().getFullnameByName(locationCity);
                CityManager.getInstance().setCity(fullNameByName);
                setLocation(false, zoomLevel);
                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = true;
                RxBus.getDefault().post(new OnCityChange());
            }

            @Override
            public void onNegative(DialogInterface dialog) {

            }
        });
    }

    /**
     * This gets a device fix, then asks the server to turn its coordinates into a city name.
     * stauts records whether both steps succeeded.
     */
    private class RelocationTask extends CommonAsyncTask<Location> {

        private final int STATUS_ERROR = -1;
        private final int STATUS_SUCCESS = 1;
        private int stauts = 1;
        private String locationCity;
        private float zoomLevel = 17;
        private boolean isVisible;

        public RelocationTask(Context context, float zoomLevel) {
            super(context);
            this.zoomLevel = zoomLevel;
            // A positive zoom marks a user-requested relocation, which may move the camera and
            // shows a toast on failure.
            isVisible = zoomLevel > 0;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        public Location onDoInBackgroup() {
            try {
                Location location = myLocation.getLocationByBaiduLocApi(10000);
                if (location != null) {
                    BaseUrlService instance = RetrofitSingleton.create(BaseUrlService.class);
                    CityLocation body = instance.getCoordConvertCity(location.getLatitude(), location.getLongitude()).execute().body();
                    // A null body or a result other than 1 counts as failure, and locationCity
                    // stays unset.
                    if (body == null || body.getResult() != 1) {
                        stauts = STATUS_ERROR;
                    } else {
                        locationCity = body.getData();
                        stauts = STATUS_SUCCESS;
                    }
                }
                // This also runs when the fix is null. setLocation later reads the location stored
                // here, not the task's result, so this store must come first.
                HouseTinkerApplicationLike.getInstance().setLocation(location);
                return location;
            } catch (Exception e) {
                // Any exception, such as a network failure, marks an error and yields null.
                CorePreferences.ERROR(e);
                stauts = STATUS_ERROR;
            }
            return null;
        }

        @Override
        public void onAfterDoInBackgroup(Location location) {
            // stauts starts as success, so a null fix with no exception is caught by the null
            // check.
            if (location == null || stauts != STATUS_SUCCESS) {
                if (isVisible)
                    Toast.makeText(context, R.string.text_location_error, Toast.LENGTH_SHORT).show();
            } else {
                // The detected city is checked with CityManager.isCityNameValid. If it is the
                // app's current city, a visible relocation also moves the camera, and the callback
                // gets true. If it is a different city, only the marker is drawn (when visible),
                // and the callback gets false. A city that fails the check still draws the marker,
                // even silently, and the callback is not called.
                if (CityManager.getInstance().isCityNameValid(locationCity)) {
                    if (!locationCity.equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
                        if (isVisible) {
                            setLocation(false, zoomLevel);
                        }
                        callback.onLocationFinish(false);
                    } else {
                        if (isVisible) {
                            setLocation(true, zoomLevel);
                        }
                        callback.onLocationFinish(true);
                    }
                } else {
                    setLocation(false, zoomLevel);
                }
            }
            // This is reached on every path, so relocate can run again.
            isLocating = false;
        }
    }

    /**
     * The marker position comes from the location stored in the application, which RelocationTask
     * sets before calling this.
     */
    private void setLocation(boolean move, float zoomLevel) {
        LatLng latLng = new LatLng(HouseTinkerApplicationLike.getInstance().getLocation().getLatitude(),
                HouseTinkerApplicationLike.getInstance().getLocation().getLongitude());
        positionOverlayManager.setLocation(latLng);
        positionOverlayManager.addToMap();
        if (move) {
            // listen=true sets the interceptor to null, so the resulting finish event reaches the
            // subclass.
            moveToLocation(true, latLng, zoomLevel);
            // When the camera already sits within isApproxEqual's tolerance of the target, the
            // finish handler is called directly with the current status.
            if (isApproxEqual(mapView.getMap().getMapStatus().target, latLng)) {
                onMapStatusChangeListener.onMapStatusChangeFinish(mapView.getMap().getMapStatus());
            }
        }
    }

    /**
     * 移动地图
     */
    protected MapStatusListener moveToLocation(boolean listen, LatLng latLng, float zoomLevel) {
        // listen=false installs an interceptor that swallows the next finish event. listen=true
        // passes null, which clears any pending interceptor.
        return moveToLocation(latLng, zoomLevel, !listen ? new MapStatusListener() {
            @Override
            public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                return true;
            }
        } : null);
    }

    protected MapStatusListener moveToLocation(LatLng latLng, float zoomLevel, MapStatusListener listener) {
        // A zoom of 0 or less only recenters. For example, (p, 0) pans to p at the current zoom,
        // while (p, 15) pans and zooms to 15.
        if (zoomLevel <= 0) {
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        } else {
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoomLevel));
        }
        // This replaces any earlier interceptor; null lets the next events through to the
        // subclass.
        mapStatusListener = listener;
        return listener;
    }

    protected void moveToCityCenter(boolean listen) {
        if (mapView.getMap().getMapStatus() == null) return;
        // The first array element is used as the latitude and the second as the longitude. The
        // move is instant at mapInitZoom, not animated.
        double[] locationByFullname = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        LatLng latLng = new LatLng(locationByFullname[0], locationByFullname[1]);
        mapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, mapInitZoom));
        // Unlike moveToLocation, listen=true leaves any existing interceptor in place instead of
        // clearing it.
        if (!listen) {
            mapStatusListener = new MapStatusListener() {
                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            };
        }
    }

    /**
     * 移动地图回最初中心位置
     */
    public void moveBack() {
        if (mapSearchCenter == null) {
            return;
        }
        // This pans back at the current zoom, and the interceptor below always swallows the finish
        // event that follows.
        mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(mapSearchCenter));
        mapStatusListener = new MapStatusListener() {
            @Override
            public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                return true;
            }
        };
    }

    /**
     * 计算当前屏幕显示的纬度跨度
     */
    protected double getLatOfScreen() {
        LatLng topleft = BaiduMapUtils.getTopLeftGeoPoint(mapView);
        LatLng bottomright = BaiduMapUtils.getBottomRightGeoPoint(mapView);
        // Top-left minus bottom-right latitude. For example, 31.25 at the top and 31.20 at the
        // bottom gives 0.05.
        return topleft.latitude - bottomright.latitude;
    }

    /**
     * 判断两个坐标是否近似相等
     */
    protected boolean isApproxEqual(LatLng a, LatLng b) {
        // Each axis is compared on its own against 5e-05 degrees. (31.20000, 121.40000) and
        // (31.20004, 121.40003) count as equal, while a 0.0001 difference on either axis does not.
        return Math.abs(a.latitude - b.latitude) < 5e-05
                && Math.abs(a.longitude - b.longitude) < 5e-05;
    }

    protected List<RegionMap> toRegionMap(List<SecondMapSearchDistrict> list) {
        // A null list gives null and an empty list gives an empty list; otherwise each district
        // maps to one RegionMap in order.
        if (list == null) return null;
        List<RegionMap> result = new ArrayList<>(list.size());
        for (SecondMapSearchDistrict item : list) {
            RegionMap map = new RegionMap();
            map.setA_house_count(item.getHouseCount());
            map.setA_id(item.getDitrictId());
            map.setA_name(item.getDistrictName());
            map.setA_lat(item.getA_lat());
            map.setA_lng(item.getA_lng());
            map.setPrice(item.getAverprice());
            result.add(map);
        }
        return result;
    }

    protected List<SecondMapStreet> districtToStreet(List<SecondMapSearchDistrict> list) {
        if (list == null) return null;
        List<SecondMapStreet> result = new ArrayList<>(list.size());
        for (SecondMapSearchDistrict item : list) {
            SecondMapStreet street = new SecondMapStreet();
            // The single house count fills both the sell and rent counts.
            street.setSellCount(item.getHouseCount());
            street.setRentCount(item.getHouseCount());
            street.setId(item.getDitrictId());
            street.setStreetName(item.getDistrictName());
            street.setLat(item.getA_lat());
            street.setLng(item.getA_lng());
            result.add(street);
        }
        return result;
    }

    protected List<Block> toBlock(List<SecondMapSearchBlock> list) {
        if (list == null) return null;
        List<Block> result = new ArrayList<>(list.size());
        for (SecondMapSearchBlock block : list) {
            Block convert = new Block();
            convert.setId(block.getBlockId());
            convert.setBlockname(block.getBlockName());
            // parseDouble throws on a null or non-numeric coordinate string, which aborts the
            // whole list conversion.
            convert.setLat(Double.parseDouble(block.getLat()));
            convert.setLng(Double.parseDouble(block.getLng()));
            convert.setSellcount(block.getSellCount());
            convert.setRentcount(block.getRentCount());
            convert.setSellaverprice(block.getSellAverPrice());
            // The introduction joins the two school-district fields in full-width parentheses.
            // With both fields set, A and B give "（A、B）"; with one set, "（A）"; with neither, an
            // empty string.
            if (!TextUtils.isEmpty(block.getXiaoxuexuequ()) && !TextUtils.isEmpty(block.getZhongxuexuequ())) {
                convert.setIntroduction(String.format("（%s、%s）", block.getXiaoxuexuequ(), block.getZhongxuexuequ()));
            } else if (!TextUtils.isEmpty(block.getXiaoxuexuequ())) {
                convert.setIntroduction(String.format("（%s）", block.getXiaoxuexuequ()));
            } else if (!TextUtils.isEmpty(block.getZhongxuexuequ())) {
                convert.setIntroduction(String.format("（%s）", block.getZhongxuexuequ()));
            } else {
                convert.setIntroduction("");
            }
            result.add(convert);
        }
        return result;
    }

    /**
     * 设置地图的观察者
     */
    public void setMapListener() {
        // Until this runs, neither marker clicks nor status changes reach this controller.
        mapView.getMap().setOnMarkerClickListener(this);
        mapView.getMap().setOnMapStatusChangeListener(onMapStatusChangeListener);
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker without extras returns false. With extras, the "model" value is passed to the
        // subclass and may itself be null.
        if (marker.getExtraInfo() == null) return false;
        return onMarkerClick(marker, marker.getExtraInfo().getSerializable("model"));
    }

    public abstract boolean onMarkerClick(Marker marker, Object obj);

    /**
     * 清除地图观察者
     */
    public void removeMapListener() {
        mapView.getMap().removeMarkerClickListener(this);
    }

    /**
     * 搜索参数变化时执行，子类中具体实现都不一样
     */
    public abstract void search(Map<String, String> params);

    /**
     * 将Overlay添加到View中时使用，子类根据自己情景决定是否传递参数
     */
    public void addToMap(OverlayManager overlayManager) {
        // Delay 0 and no zoom-to-span.
        addToMap(0, overlayManager, false);
    }

    public void addToMap(OverlayManager overlayManager, boolean zoom) {
        addToMap(0, overlayManager, zoom);
    }

    public void addToMap(OverlayManager overlayManager, boolean zoom, final Runnable before, final Runnable after) {
        // before, the add, an optional zoom-to-span and after all run in that order on the worker
        // thread, not the UI thread.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                // Pause and finishing are checked when the task runs, not when it is queued, so a
                // task queued before pause() is dropped if it runs after it.
                if (state == statePause) return;
                if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing())
                    return;
                if (before != null) {
                    before.run();
                }
                overlayManager.addToMap();
                if (zoom) {
                    overlayManager.zoomToSpan();
                }
                if (after != null) {
                    after.run();
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * 将Overlay移除
     */
    public void removeFromMap(OverlayManager overlayManager) {
        // This is not gated by pause or finishing. With one worker thread, zero-delay tasks run in
        // submission order, so a removal queued after an add runs after it.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                overlayManager.removeFromMap();
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * 将Overlay添加到地图中
     */
    public void addToMap(long time, OverlayManager overlayManager, boolean zoom) {
        // time is a delay in milliseconds. For example, 300 adds the overlay after 300 ms unless
        // the controller is paused or the activity is finishing by then.
        scheduledExecutorService.schedule(new Runnable() {
            @Override
            public void run() {
                if (state == statePause) return;
                if (context instanceof android.app.Activity && ((android.app.Activity) context).isFinishing())
                    return;
                overlayManager.addToMap();
                if (zoom) {
                    overlayManager.zoomToSpan();
                }
            }
        }, time, TimeUnit.MILLISECONDS);
    }

    /**
     * map移除控制器
     */
    public abstract void clearMarker();

    /**
     * 监听当前地图状态
     */
    public abstract void onMapStatusChangeFinish(MapStatus mapStatus, Bundle extraInfo);

    /**
     * 底部面板隐藏回调
     */
    public abstract void onBottomSheetHide();

    /**
     * 暂停，停止地图相关事件
     */
    public void pause() {
        // This does not cancel queued tasks; it only makes overlay adds return early when they
        // run.
        state = statePause;
    }

    /**
     * restore
     */
    protected abstract void restoreStatus(Bundle params);

    /**
     * 回到Fragment
     */
    public void resume(Bundle params) {
        state = stateNormal;
        // restoreStatus runs only after initMapStatus has set init.
        if (init) {
            restoreStatus(params);
        }
    }

    /**
     * 初始化地图参数等，子类继承
     */
    public void initMapStatus(HouseProfile houseProfile) {
        this.houseProfile = houseProfile;
        // Without a current status the zoom step is skipped, but init is still set. mapInitZoom is
        // 0 unless a subclass assigns it.
        MapStatus mapStatus = mapView.getMap().getMapStatus();
        if (mapStatus != null) {
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
        }
        init = true;
    }

    /**
     * 获取请求参数
     */
    public Map<String, String> getParamMap() {
        // The field's own map is returned, so changes made by callers change the controller's
        // parameters.
        return paramMap;

    }

    public abstract void onCityChange();

    /**
     * 地图状态变化监听接口类
     */
    abstract class OnMapStatusTransformListener implements BaiduMap.OnMapStatusChangeListener {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        /**
         * Adds a finish callback with extras; the start and change callbacks default to doing
         * nothing.
         */
        public abstract void onMapStatusChangeFinish(MapStatus mapStatus, Bundle extraInfo);
    }

    /**
     * 销毁，子类需继承
     */
    public void destroy() {
        // After shutdown, schedule() rejects new tasks with RejectedExecutionException, so
        // addToMap and removeFromMap must not be called after this.
        scheduledExecutorService.shutdown();
    }

    /**
     * 地图状态变化监听类
     */
    protected static abstract class MapStatusListener {
        public final long initTime = System.currentTimeMillis();

        public abstract boolean onMapStatusChangeFinish(MapStatus mapStatus);

        /**
         * Returning null ends interception after one swallowed event. A subclass can return
         * another listener, or itself, to keep intercepting.
         */
        public MapStatusListener onMapStatusChangeProcess(MapStatus mapStatus) {
            return null;
        }
    }
}
