/*
 * Shows a house-price map in two levels: below zoom 16 it draws district bubbles from a district
 * list request, and at zoom 16 or above it loads block bubbles near the visible centre. The map
 * status listener switches between the two levels, and marker clicks either zoom into a district
 * or open a block's detail page. After the location permission is granted, RelocationTask finds
 * the device position, resolves its city and may ask the user to switch city before marking the
 * position. The shared flags mShowingRegion, mIsClicking and islocating link the listener, the
 * click handlers and the background tasks. initData relies on the map view and overlay managers
 * that initView creates.
 */
package com.jalrarix.library.ui.chafangjia;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.interfaces.OnCityChangeReturnListener;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.library.ui.mapsearch.BlockOverlayManager;
import com.jalrarix.library.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.library.ui.mapsearch.RegionOverlayManager;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.service.CFJUrlService;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.CacheControl;

/**
 * Forwards the activity's resume, pause and destroy callbacks to the MapView so the map follows
 * the activity lifecycle.
 */
public class ChaFangJiaMapActivity extends BaseCompatActivity {

    /**
     * Set to this activity in preparedCreate and passed to the overlay managers and every
     * background task.
     */
    private Context mContext;

    private MapView mMapView;
    /**
     * The region and block managers are built with 16, the same zoom at which the status listener
     * switches between them.
     */
    private RegionOverlayManager mRegionOverlayManager;
    private BlockOverlayManager mBlockOverlayManager;
    private MyPositionOverlayManager mMyPositionOverlayManager;
    /**
     * Used only by RelocationTask to get a device position.
     */
    private MyLocation myLocation;
    private TextView mLoadingtxt;
    private InputMethodManager imm;
    private View nodata_layout;
    private TextView tv_nodata;
    private View search_bar;
    private Animation leftOutAnim;
    private Animation rightInAnim;
    private Animation rightOutAnim;
    private Animation leftInAnim;
    private View mLoadingLayout;
    /**
     * Created while the activity is constructed, so the delayed block loads posted through it run
     * on the main thread and can touch the map.
     */
    private Handler mHandler = new Handler();
    private Animation statusOutAnim;

    /**
     * 是否展示地图分区覆盖物
     */
    private boolean mShowingRegion = true;

    /**
     * 加载提示的进入动画
     */
    private Animation statusInAnim;

    /**
     * Set by a block click so that the finish event from the centring animation is ignored and
     * does not reload blocks.
     */
    private boolean mIsClicking = false;

    /**
     * Zoom 12 is below the switch point of 16, so the first view and every city change start with
     * district bubbles.
     */
    public static final int MAP_INIT_ZOOM = 12;
    /**
     * Equals the switch point, and the check is zoom < 16, so a map animated to this zoom takes
     * the block branch of the listener.
     */
    public static final float MAP_SECOND_ZOOM = 16f;

    private Marker mLastHouseMarker = null;
    private boolean mapChoose = true;

    public static final String INTENT_FROM = "from";
    private String keywords;

    /**
     * Only the finish callback does any work; the start and change callbacks are left empty.
     */
    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        public void onMapStatusChangeStart(MapStatus status) {
        }

        @Override
        public void onMapStatusChangeStart(MapStatus status, int reason) {

        }

        /**
         * 地图状态改变结束
         */
        public void onMapStatusChangeFinish(MapStatus status) {
            CorePreferences.DEBUG("MapStatusChanged zoom: " + status.zoom);
            // Consumes the flag at once, so only the one event after a block click is skipped.
            if (mIsClicking) {
                mIsClicking = false;
                return;
            }
            // For example, zoom 15.5 shows districts and zoom 16 or 17 loads blocks.
            if (status.zoom < 16) {
                // Runs only when leaving block level, so panning between districts keeps the
                // bubbles already drawn.
                if (!mShowingRegion) {
                    mShowingRegion = true;
                    // Reuses district options already fetched and draws only those; the network is
                    // used only when none are cached.
                    if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
                        mRegionOverlayManager.addToMap();
                        mBlockOverlayManager.removeFromMap();
                    } else {
                        new GetRegionOverlayTask(mContext).execute();
                    }
                }
            } else {
                // Every pan or zoom that ends at 16 or above schedules a new block fetch for the
                // new viewport after 500 ms.
                mShowingRegion = false;
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GetHouseOverLayTask(mContext).execute();
                    }
                }, 500);
            }
        }

        public void onMapStatusChange(MapStatus status) {

        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        mContext = this;
        // Inflated without a parent and set as the whole content view.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.map_cfj_search, null);
        setContentView(view);
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        findViewById(R.id.search_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-ss", null);
                startActivity(MockActivity.genIntent(CFJSearchFragment.class, null));
            }
        });
        findViewById(R.id.assess_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-pg", null);
                Intent intent = new Intent(ChaFangJiaMapActivity.this, ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });
        // Built here so RelocationTask can call it once permission is granted.
        myLocation = new MyLocation(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
    }

    private void initMap() {
        // Resets the zoom to district level before loading so the listener and the loaded bubbles
        // agree.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
        mShowingRegion = true;
        // The task sets mShowingRegion again when it finishes and removes any block bubbles.
        new GetRegionOverlayTask(mContext).execute();
    }

    @Override
    public void onCityChange(OnCityChange event) {
        // The array from CityManager is read as latitude then longitude, the same order LatLng
        // takes.
        double location[] = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        LatLng cl = new LatLng(location[0], location[1]);
        // Clears both overlay layers first so bubbles from the old city are not left on the map
        // while districts reload.
        mBlockOverlayManager.removeFromMap();
        mRegionOverlayManager.removeFromMap();
        mMapView.getMap()
                .setMapStatus(
                        (MapStatusUpdateFactory.newLatLngZoom(cl, MAP_INIT_ZOOM)));
        mShowingRegion = true;
        initMap();
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew header = findViewById(R.id.head_view);
        header.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mMapView = (MapView) findViewById(R.id.mapview);
        // Runs before the managers are built; the three managers all draw on this view's map.
        BaiduMapUtils.removeZoomControls(mMapView);
        mRegionOverlayManager = new RegionOverlayManager(mContext, 16, mMapView.getMap());
        mBlockOverlayManager = new BlockOverlayManager(mContext, 16, mMapView.getMap());
        mMyPositionOverlayManager = new MyPositionOverlayManager(mContext, mMapView.getMap());
        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

        findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-wdwz", null);
                reloaction(true, true);
            }
        });

        // Centres the map on the selected city before any device location is known.
        noLocationMap();
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getExtraInfo() == null) {
                    // Returning false leaves a marker that carries no extra data to the map's
                    // default handling.
                    return false;
                }
                Serializable clickedData = marker.getExtraInfo().getSerializable("model");
                String markerLevel = marker.getExtraInfo().getString("level");
                // Only the level "block" goes to the block handler; any other or missing level is
                // treated as a district bubble.
                if (markerLevel != null && markerLevel.equals("block")) {
                    return onBlockMarkerClicked(marker, (SearchResultData) clickedData);
                } else {
                    return onRegionMarkerClicked(marker, (SearchResultData) clickedData);
                }
            }
        });
        mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
        search_bar = findViewById(R.id.search_bar);
        nodata_layout = findViewById(R.id.nodata_layout);
        leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
    }

    private boolean onBlockMarkerClicked(Marker marker, SearchResultData model) {
        // A null model returns false, leaving the click to the map's default handling.
        if (model == null || TextUtils.isEmpty(String.valueOf(model.getBlockid()))) {
            return false;
        }
        //  点击楼盘气泡跳转界面
        AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-xq", String.valueOf(model.getBlockid()));
        // The model's y is used as latitude and x as longitude.
        LatLng ll = new LatLng(model.getY(), model.getX());
        // Must be set before the animation starts so the listener ignores that animation's finish
        // event.
        mIsClicking = true;
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(ll));
        mBlockOverlayManager.bringToFront(marker);
        // Opens the block detail route with the block id as a string and type 1.
        ARouter.getInstance().build("/block/detail")
                .withString("blockId", "" + model.getBlockid())
                .withInt("type", 1)
                .navigation();
        return true;
    }

    private boolean onRegionMarkerClicked(Marker marker, SearchResultData model) {

        //  点击区域气泡放大地图并加载楼盘
        AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-qy", null);
        // Cleared before animating so the map leaves district level even before the block task
        // finishes.
        mShowingRegion = false;
        // Zooms straight to 16, the block level, centred on the clicked district.
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
                MAP_SECOND_ZOOM));
        mRegionOverlayManager.removeFromMap();
        // The 500 ms delay lets the zoom animation move the map before the task reads the map
        // centre and corner points.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetHouseOverLayTask(mContext).execute();
            }
        }, 500);
        return true;
    }

    @Override
    protected void initData() {
        // Starts the district load before asking for permission, so bubbles appear even if
        // location is refused.
        initMap();
        PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
            @Override
            public void getPermissions(boolean isGranted) {
                if (isGranted) {//位置权限获取成功
                    // Only a launch with from = "menu" animates to the user's position; other
                    // launches just mark it.
                    if ("menu".equals(getIntent().getStringExtra(INTENT_FROM))) {
                        reloaction(true, true);
                    } else {
                        reloaction(true, false);
                    }
                } else {
                    // Without permission the map stays centred on the selected city.
                    noLocationMap();
                }
            }
        });
    }

    /**
     * 地图上显示等待
     */
    private void showLoadingStatus(int msg) {
        // msg is a string resource id, not text.
        mLoadingtxt.setText(msg);
        if (statusInAnim == null) {
            statusInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            // fillAfter keeps the banner at the end of its slide-in until hide runs.
            statusInAnim.setFillAfter(true);
        }
        // Visibility is never set back to gone; hiding relies on the slide-out animation's
        // fillAfter.
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.startAnimation(statusInAnim);
    }

    /**
     * 隐藏地图上的等待状态
     */
    private void hideLoadingStatus() {
        if (statusOutAnim == null) {
            statusOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
            statusOutAnim.setFillAfter(true);
            // The 200 ms start offset keeps the banner briefly visible even when a request
            // finishes at once.
            statusOutAnim.setStartOffset(200);
        }
        mLoadingLayout.startAnimation(statusOutAnim);
    }

    /**
     * Set in RelocationTask.onPreExecute and cleared at the end of its result handler, so only one
     * location task runs at a time.
     */
    boolean islocating = false;

    /**
     * 重新定位当前位置
     */
    private void reloaction(boolean showLayout, boolean isAnimated) {
        // Asks for permission again on each call, so the relocation button also works after a
        // first refusal.
        PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
            @Override
            public void getPermissions(boolean isGranted) {
                if (isGranted) {//位置权限获取成功
                    if (!islocating) {
                        // isAnimated becomes the task's zoomAfterLocate flag.
                        new RelocationTask(ChaFangJiaMapActivity.this, isAnimated).execute();
                    }
                }
            }
        });
    }

    private void setLocation(boolean isAnimated) {
        // Reads the location RelocationTask stored in the application object.
        LatLng location = new LatLng(HouseTinkerApplicationLike.getInstance().getLocation().getLatitude(), HouseTinkerApplicationLike.getInstance().getLocation().getLongitude());
        mMyPositionOverlayManager.setLocation(location);
        mMyPositionOverlayManager.addToMap();
        // Without animation the position marker is placed but the map view and its bubbles are
        // left unchanged.
        if (isAnimated) {
            try{
                // Zooms to 16 around the user and removes district bubbles, so the view moves to
                // block level.
                mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, MAP_SECOND_ZOOM));
                mRegionOverlayManager.removeFromMap();
                // Calls the listener directly instead of waiting for the map's own callback, so a
                // block load is scheduled for the new view.
                mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
            }catch (Exception e){
                // The report contains this new message; the caught exception is not attached to
                // it.
                Exception exception = new Exception("Manual catch : Attempt to animate map encount exception !");
                CrashReport.postCatchedException(exception);
            }
        }
    }

    private void noLocationMap() {
        double[] location = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        LatLng cl = new LatLng(location[0], location[1]);
        // Moves only the centre; the current zoom and overlays are kept.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(cl));
    }

    private void setNodata() {
        Toast.makeText(this, R.string.text_block_nodata, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置查房价地图分区气泡覆盖物
     */
    private class GetRegionOverlayTask extends CommonAsyncTask<List<SearchResultData>> {

        public GetRegionOverlayTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // Shows the loading banner before the request starts.
            showLoadingStatus(R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(List<SearchResultData> result) {
            // The background step never returns null, so the result can be sized without a null
            // check.
            hideLoadingStatus();
            CorePreferences.DEBUG("After loading region data: " + result.size());
            // Block bubbles are removed in every case, so district level never shows both layers.
            mBlockOverlayManager.removeFromMap();
            mShowingRegion = true;
            if (result.size() > 0) {
                mRegionOverlayManager.setCFJRegions(result);
                mRegionOverlayManager.addToMap();
            } else {
                // An empty list clears old district bubbles and shows the no-data toast.
                mRegionOverlayManager.removeFromMap();
                setNodata();
            }

        }

        @Override
        protected void onNetworkUnavailable() {
            hideLoadingStatus();
            // Hides the banner in each error path so it does not stay on screen after a failed
            // request.
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onHttpRequestError() {
            hideLoadingStatus();
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            hideLoadingStatus();
            super.onParseError();
        }

        @Override
        public List<SearchResultData> onDoInBackgroup() throws IOException {
            List<SearchResultData> cfjMapBlocks = new ArrayList<>();
            try {
                // The request is made with OkHttp's FORCE_NETWORK cache control.
                BaseRoot<CFJBlockList> baseRoot = RetrofitSingleton.create(CFJUrlService.class).queryDistrictForMap().execute(CacheControl.FORCE_NETWORK).body();
                // Only a non-empty district list replaces the empty default.
                if (baseRoot != null && baseRoot.getData() != null && baseRoot.getData().getDistrictList() != null && baseRoot.getData().getDistrictList().size() > 0) {
                    cfjMapBlocks = baseRoot.getData().getDistrictList();
                }
            } catch (Exception e) {
                // Any exception is printed and an empty list is returned, which the result handler
                // shows as no data.
                e.printStackTrace();
            }
            return cfjMapBlocks;
        }
    }

    /**
     * 设置查房价地图楼盘气泡覆盖物
     */
    private class GetHouseOverLayTask extends CommonAsyncTask<List<SearchResultData>> {

        public GetHouseOverLayTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(List<SearchResultData> result) {
            hideLoadingStatus();
            // A null or empty result clears both layers and shows the no-data toast.
            if (result != null && result.size() > 0) {
                mRegionOverlayManager.removeFromMap();
                // Marks block level so the listener switches back to districts when the user zooms
                // out below 16.
                mShowingRegion = false;
                mBlockOverlayManager.setCFJData(result);
                mBlockOverlayManager.addToMap();
            } else {
                mBlockOverlayManager.removeFromMap();
                mRegionOverlayManager.removeFromMap();
                setNodata();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            hideLoadingStatus();
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onHttpRequestError() {
            hideLoadingStatus();
            super.onHttpRequestError();
        }

        @Override
        protected void onParseError() {
            hideLoadingStatus();
            super.onParseError();
        }

        @Override
        public List<SearchResultData> onDoInBackgroup() throws IOException {

            // Returns null when the map has no status or a corner cannot be resolved, which leads
            // to the no-data path.
            if (mMapView.getMap().getMapStatus() == null)
                return null;
            LatLng center = mMapView.getMap().getMapStatus().target;
            LatLng leftTop = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
            LatLng rightBottom = BaiduMapUtils.getBottomRightGeoPoint(mMapView);
            if (leftTop == null || rightBottom == null) {
                return null;
            }
            // Measures the viewport width along the top edge, using the top latitude for both
            // points.
            double xDistance = Utils.getDistance(leftTop.longitude, leftTop.latitude, rightBottom.longitude, leftTop.latitude);
            // The cast applies before the division: a width of 3001.7 becomes 3001, giving a
            // radius of 1500.
            int radius = (int) xDistance / 2;
            BaseRoot<CFJBlockList> root = null;
            try {
                // A failed request leaves root null, which ends in the no-data path.
                root = HouseTinkerApplicationLike.getInstance().getOkHttpApi()
                        .queryNearbyBlocks(center.longitude, center.latitude, radius, 1, 20, "hb");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (root != null && root.getData() != null && root.getData().getBlockList() != null && root.getData().getBlockList().size() > 0) {
                return root.getData().getBlockList();
            } else {
                return null;
            }
        }
    }

    private class RelocationTask extends CommonAsyncTask<Location> {
        /**
         * stauts starts at success; a null location leaves it unchanged, but the null result alone
         * sends the handler down the error path.
         */
        private final int STATUS_ERROR = -1;
        private final int STATUS_SUCCESS = 1;
        /**
         * The city name returned by the conversion service, read only when stauts is success.
         */
        private String locationCity;
        private int stauts = STATUS_SUCCESS;
        private boolean zoomAfterLocate;

        public RelocationTask(Context context, boolean zoomAfterLocate) {
            super(context);
            this.zoomAfterLocate = zoomAfterLocate;
        }

        @Override
        protected void onPreExecute() {
            // Set here before the work starts so repeated taps during a lookup do not start a
            // second task.
            islocating = true;
            showLoadingStatus(R.string.text_location);
        }

        @Override
        public Location onDoInBackgroup() {
            Location location = null;
            try {
                location = myLocation.getLocationByBaiduLocApi(10000);
                if (location != null) {
                    // Converts the coordinates to a city name; any result other than 1 marks the
                    // attempt as failed.
                    CityLocation cl = RetrofitSingleton.create(BaseUrlService.class).getCoordConvertCity(location.getLatitude(), location.getLongitude()).execute().body();
                    if (cl.getResult() == 1) {
                        locationCity = cl.getData();
                        stauts = STATUS_SUCCESS;
                    } else {
                        stauts = STATUS_ERROR;
                    }
                }
                // Stored even when null, and setLocation later reads this stored value.
                HouseTinkerApplicationLike.getInstance().setLocation(location);
                return location;
            } catch (Exception e) {
                // Any exception is logged and reported as a failed lookup.
                CorePreferences.ERROR(e);
                stauts = STATUS_ERROR;
                return null;
            }
        }

        @Override
        public void onAfterDoInBackgroup(Location result) {
            // A missing location or a failed city lookup shows an error toast and keeps the map on
            // the selected city.
            if (result == null || stauts != STATUS_SUCCESS) {
                Toast.makeText(ChaFangJiaMapActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
                noLocationMap();
            } else {
                if (CityManager.getInstance().isCityNameValid(locationCity)) {
                    // When the dialog is shown, agreeing only marks the position without zooming,
                    // and cancelling recentres on the selected city.
                    if (CustomDialogUtil.isShowCityDialog(locationCity)) {
                        CustomDialogUtil.showChangeCityDialog(ChaFangJiaMapActivity.this, locationCity, new OnCityChangeReturnListener() {
                            @Override
                            public void onChange() {
                                setLocation(false);
                            }

                            @Override
                            public void onCancle() {
                                noLocationMap();
                            }
                        });
                    } else {
                        // With no dialog the marker is placed, and the map zooms to it only when
                        // zoomAfterLocate is true.
                        setLocation(zoomAfterLocate);
                    }
                } else {
                    // An unknown city recentres on the selected city and still marks the device
                    // position without zooming.
                    noLocationMap();
                    setLocation(false);
                }
            }
            hideLoadingStatus();
            // Cleared last, after the banner is hidden, so a new relocation can start.
            islocating = false;
        }
    }
}
