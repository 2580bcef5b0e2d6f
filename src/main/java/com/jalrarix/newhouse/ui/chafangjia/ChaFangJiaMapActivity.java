/*
 * Shows housing-price data on a Baidu map at two levels: district markers while zoomed out, and
 * nearby block markers once the zoom reaches MAP_SECOND_ZOOM. preparedCreate inflates the layout,
 * wires the search and assess buttons and registers the city-change receiver. initView builds the
 * map and the three overlay managers that every later method uses, so it has to run before
 * initData, the receiver or any task. initData loads the first layer and starts locating. The
 * flags mShowingRegion and mIsClicking are shared between the zoom listener, the marker handlers
 * and the async tasks so that they agree on which layer is meant to be on the map.
 */
package com.jalrarix.newhouse.ui.chafangjia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.AbstractCallBack;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.block.BlockDetailActivity;
import com.jalrarix.newhouse.ui.chafangjia.fragment.CFJSearchFragment;
import com.jalrarix.newhouse.ui.mapsearch.BlockOverlayManager;
import com.jalrarix.newhouse.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.newhouse.ui.mapsearch.RegionOverlayManager;
import com.jalrarix.newhouse.ui.util.DialogUtil;
import com.jalrarix.taofang.net.model.SearchResultData;
import com.jalrarix.taofang.net.model.SearchResultRoot;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen behind the price map. Layer switching is driven by map-status events, marker clicks and
 * city-change broadcasts, and each of them ends by starting a region or block fetch.
 */
public class ChaFangJiaMapActivity extends BaseCommonActivity {
    /**
     * Intent extra key read in initData; the value "menu" makes the first relocation also zoom to
     * the user's position.
     */
    public static final String INTENT_FROM="from";
    /**
     * Zoom used for non-virtual cities; any zoom below MAP_SECOND_ZOOM keeps the district layer.
     */
    public static final int MAP_INIT_ZOOM = 12;

    /**
     * Threshold for the block layer: at or above it the status listener loads blocks. It is also
     * the zoom used for virtual cities, region clicks and zoom-to-location.
     */
    public static final float MAP_SECOND_ZOOM = 16;


    private InputMethodManager imm;
    private BlockOverlayManager mBlockOverlayManager;
    private RegionOverlayManager mRegionOverlayManager;
    private MyPositionOverlayManager mMyPositionOverlayManager;
    private Handler mHandler = new Handler();
    /**
     * True while the district layer is the intended one; the status listener reloads districts
     * only when this flips from false, so panning at low zoom does not refetch.
     */
    private boolean mShowingRegion = true;
    /**
     * Set by a block click before its centering animation, so that exactly one following
     * status-finish event is ignored instead of reloading blocks.
     */
    private boolean mIsClicking = false;
    private Marker mLastHouseMarker = null;
    private MapView mMapView;
    private String keywords;
    private TextView tv_nodata;

    private View search_bar, nodata_layout;
    private Animation leftInAnim, leftOutAnim, rightInAnim, rightOutAnim;
    private Context mContext;
    private boolean mapChoose = true;

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {

        mContext = this;

        // Inflated with a null parent, so the layout's root attributes come only from
        // setContentView.
        View rootview= LayoutInflater.from(mContext).inflate(R.layout.map_cfj_search,null);
        setContentView(rootview);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);


        findViewById(R.id.search_text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(),"chfjdt-ss",null);
                // Opens the search fragment hosted in MockActivity with no arguments.
                startActivity(MockActivity.genIntent(CFJSearchFragment.class,null));
            }
        });

        findViewById(R.id.assess_house).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(),"chfjdt-pg",null);
                Intent intent = new Intent(ChaFangJiaMapActivity.this,ChaFangJiaAssessActivity.class);
                startActivity(intent);
            }
        });

        // Registered here and unregistered in onDestroy; these two calls must stay paired or the
        // receiver leaks or unregister throws.
        registerReceiver(mChangeCity,new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        myLocation = new MyLocation(this);
    }

    /**
     * Runs on a city-change broadcast, including the one this screen sends from RelocationTask. It
     * clears both layers, recenters on the new city's stored coordinates, then lets initMap fetch
     * the matching layer.
     */
    private BroadcastReceiver mChangeCity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // point[0] is used as latitude and point[1] as longitude, matching LatLng's (lat, lng)
            // order.
            double[] point= CityManager.getInstance().getLocationByFullname(((NewHouseApplication)mApplication).cityManager.getCity());
            final LatLng latLng = new LatLng(point[0],point[1]);
            mBlockOverlayManager.removeFromMap();
            mRegionOverlayManager.removeFromMap();
            cityId= ((NewHouseApplication)mApplication).cityManager.getCity();
            // Virtual cities get no district overview; the map jumps straight to zoom 16 and the
            // block view.
            if (AppMethods.isVirtual(cityId)){
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng,16));
                mShowingRegion=false;
            }else {
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng,MAP_INIT_ZOOM));
                mShowingRegion=true;
            }
            initMap();
        }
    };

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
        unregisterReceiver(mChangeCity);
    }

    /**
     * Written by initMap and the receiver; initView reads it to choose the default zoom, so it
     * holds whatever city the last of those stored.
     */
    private String cityId;
    /**
     * Sets the zoom for the current city and starts the fetch for the matching layer: blocks for
     * virtual cities, districts otherwise.
     */
    private void initMap() {
        cityId= ((NewHouseApplication)mApplication).cityManager.getCity();
        if (AppMethods.isVirtual(cityId)){
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
            mShowingRegion=false;
            // The block task reads the map's center and corners, so it is posted 500 ms later,
            // after the zoom set above has had time to apply.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new GetHouseOverLayTask(mContext).execute();
                }
            }, 500);

        }else {
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
            mShowingRegion = true;
            new GetRegionOverlayTask(mContext).execute();
        }
    }



    /**
     * Created in preparedCreate and used only by RelocationTask for the blocking location lookup.
     */
    private MyLocation myLocation;
    /**
     * Builds the map, overlay managers, loading banner and listeners. All three managers draw on
     * the same BaiduMap instance.
     */
    protected void initView() {
        HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
        head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMapView = (MapView) findViewById(R.id.mapview);
        BaiduMapUtils.removeZoomControls(mMapView);
        mRegionOverlayManager = new RegionOverlayManager(mContext, 16, mMapView.getMap());
        mBlockOverlayManager = new BlockOverlayManager(mContext, 16, mMapView.getMap());
        mMyPositionOverlayManager = new MyPositionOverlayManager(mContext, mMapView.getMap());

        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

        findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(),"chfjdt-wdwz",null);
                reloaction(true,true);
            }
        });

        // Centers on the selected city before any location fix arrives.
        noLocationMap();

        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean clicked = false;
                // Markers without an extra bundle are left to the map (false). Otherwise a "block"
                // level goes to the block handler and any other level goes to the region handler.
                if (marker.getExtraInfo() == null) {
                    clicked = false;
                } else {
                    Bundle extra = marker.getExtraInfo();
                    SearchResultData model = (SearchResultData) extra.getSerializable("model");
                    if (marker.getExtraInfo().getString("level").equals("block")) {
                        clicked = onBlockMarkerClicked(marker, model);
                    } else {
                        clicked = onRegionMarkerClicked(marker, model);
                    }
                }
                return clicked;
            }
        });

        mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);

        //set default zoom scale
        if(AppMethods.isVirtual(cityId)){
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
        }
        else{
            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
        }

        search_bar =findViewById(R.id.search_bar);
        nodata_layout =findViewById(R.id.nodata_layout);
        leftOutAnim = AnimationUtils.loadAnimation(
                this, R.anim.slide_out_left);
        rightInAnim = AnimationUtils.loadAnimation(
                this, R.anim.slide_in_right);
        rightOutAnim = AnimationUtils.loadAnimation(
                this, R.anim.slide_out_right);
        leftInAnim = AnimationUtils.loadAnimation(
                this, R.anim.slide_in_left);
    }

    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            //Nothing
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            //Nothing
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            CorePreferences.DEBUG("MapStatusChanged zoom: " + mapStatus.zoom);
            if (mIsClicking) {
                mIsClicking=false;
            }else{
                // Example: a pan that ends at zoom 14 with mShowingRegion false shows the cached
                // districts, or fetches them if none are cached. A pan ending at zoom 16.5
                // schedules a block fetch every time, because blocks depend on the visible area.
                if (mapStatus.zoom < MAP_SECOND_ZOOM) {
                    if (!mShowingRegion) {
                        mShowingRegion = true;
                        // District options from an earlier load are reused without a network call.
                        if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
                            mRegionOverlayManager.addToMap();
                            mBlockOverlayManager.removeFromMap();
                        } else {
                            new GetRegionOverlayTask(mContext).execute();
                        }

                    }
                } else {
                    mShowingRegion = false;
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            new GetHouseOverLayTask(mContext).execute();
                        }
                    }, 500);
                }
            }
        }
    };

    /**
     * Returns false for a null model so the map handles the click. Otherwise it centers on the
     * block, raises its marker and opens BlockDetailActivity with the block id as a string extra.
     */
    private boolean onBlockMarkerClicked(Marker marker, SearchResultData model) {
        if (model == null || TextUtils.isEmpty(String.valueOf(model.getBlockid()))) {
            return false;
        } else {
            AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-xq", String.valueOf(model.getBlockid()));
            // The model's Y is used as latitude and X as longitude.
            LatLng point = new LatLng(model.getY(), model.getX());
            // Must be set before animateMapStatus so that the resulting status-finish event is
            // consumed rather than triggering a block reload.
            mIsClicking = true;
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
            mBlockOverlayManager.bringToFront(marker);
            Intent intent = new Intent(this, BlockDetailActivity.class);
            intent.putExtra("rent_app", 1);
            intent.putExtra("rent_blockid", String.valueOf(model.getBlockid()));
            startActivity(intent);
            return true;
        }

    }

    /**
     * Zooms to MAP_SECOND_ZOOM at the tapped district, drops the district layer and loads blocks
     * for the new view after the same 500 ms delay used elsewhere. Always returns true.
     */
    private boolean onRegionMarkerClicked(Marker marker, SearchResultData model) {
        AnalyticsAgent.onCustomClick(ChaFangJiaMapActivity.class.getName(), "chfjdt-qy", null);
        mShowingRegion = false;
        LatLng point = marker.getPosition();
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, MAP_SECOND_ZOOM));
        mRegionOverlayManager.removeFromMap();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetHouseOverLayTask(mContext).execute();
            }
        }, 500);
        return true;
    }

    /**
     * Loads the initial layer, then locates only if location services are on. Coming from the menu
     * also zooms to the fix; otherwise the map just centers on the city.
     */
    protected void initData() {
        initMap();
        if (DeviceUtil.isOpenLoaction(this)) {
            String fromMenu = getIntent().getStringExtra(INTENT_FROM);
            if("menu".equals(fromMenu)) {
                reloaction(true,true);
            } else {
                reloaction(true,false);
            }
        }else{
            noLocationMap();
        }
    }

    /**
     * Fetches the city's district list and shows it as the region layer, or toasts "no data" when
     * the list is empty.
     */
    private class GetRegionOverlayTask extends CommonAsyncTask<List<SearchResultData>> {

        public GetRegionOverlayTask(Context c) {
            super(c);
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(
                List<SearchResultData> rootNetInfo) {
            hideLoadingStatus();
            // onDoInBackgroup returns an empty list rather than null, so size() here is read from
            // a real list.
            CorePreferences.DEBUG("After loading region data: " + rootNetInfo.size());
            mBlockOverlayManager.removeFromMap();
            mShowingRegion = true;
            // An empty result removes both layers and shows the no-data toast; mShowingRegion
            // stays true.
            if (rootNetInfo != null && rootNetInfo.size() > 0) {
                mRegionOverlayManager.setCFJRegions(rootNetInfo);
                mRegionOverlayManager.addToMap();
            } else {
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
            // Starts empty, so an exception or an empty response both reach onAfterDoInBackgroup
            // as "no data".
            List<SearchResultData> list = new ArrayList<>();
            try {
                SearchResultRoot root = ((NewHouseApplication)mApplication).getOkHttpApi().queryDistrictForMap();

                if (root != null && root.getData()!=null
                        && root.getData().getDistrictList()!=null
                        && root.getData().getDistrictList().size() > 0) {
                    list = root.getData().getDistrictList();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return list;
        }

    }

    /**
     * 加载大头针Overlay
     */
    private class GetHouseOverLayTask extends CommonAsyncTask<List<SearchResultData>> {
        public GetHouseOverLayTask(Context c) {
            super(c);
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(List<SearchResultData> rootNetInfo) {
            hideLoadingStatus();
            if (rootNetInfo != null && rootNetInfo.size() > 0) {
                mRegionOverlayManager.removeFromMap();
                mShowingRegion = false;
                mBlockOverlayManager.setCFJData(rootNetInfo);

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
            SearchResultRoot root=null;
            // A null status, or unresolved corners below, returns null, which the after-hook
            // treats as no data.
            if(mMapView.getMap().getMapStatus()==null){
                return null;
            }
            LatLng center = mMapView.getMap().getMapStatus().target;
            LatLng northWest = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
            LatLng southEast = BaiduMapUtils.getBottomRightGeoPoint(mMapView);


            if(northWest==null||southEast==null){
                return null;
            }
            // half the visible map width along the top edge
            int radius = (int) Utils.getDistance(northWest.longitude,northWest.latitude,southEast.longitude,northWest.latitude) / 2;

            // Queries up to 20 blocks on page 1 around the map center. Example: a top edge
            // measuring 3001.7 is cast to 3001, and integer division gives a radius of 1500.
            try {

                root = ((NewHouseApplication)mApplication).getOkHttpApi().queryNearbyBlocks(center.longitude,center.latitude,radius,1, 20,"hb");
            }catch (Exception e){
                e.printStackTrace();
            }
            // Stays null unless the response carries a non-empty block list.
            List<SearchResultData> list = null;
            if (root != null && root.getData()!=null
                    && root.getData().getBlockList()!=null
                    && root.getData().getBlockList().size() > 0) {
                list = root.getData().getBlockList();
            }
            return list;
        }

    }

    private View mLoadingLayout;
    private TextView mLoadingtxt;
    private Animation statusInAnim;

    /**
     * Loads the slide-in animation once and keeps it; fillAfter holds the banner at its end
     * position. Every task shares this one banner.
     */
    private void showLoadingStatus(int status) {
        mLoadingtxt.setText(status);
        if (statusInAnim == null) {
            statusInAnim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_in_top);
            statusInAnim.setFillAfter(true);
        }
        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.startAnimation(statusInAnim);
    }

    private Animation statusOutAnim;

    /**
     * Never sets the banner GONE. It relies on the fill-after slide-out, which starts 200 ms late,
     * to move the banner out of view.
     */
    private void hideLoadingStatus() {
        if (statusOutAnim == null) {
            statusOutAnim = AnimationUtils.loadAnimation(this,
                    R.anim.slide_out_top);
            statusOutAnim.setFillAfter(true);
            statusOutAnim.setStartOffset(200);
        }
        mLoadingLayout.startAnimation(statusOutAnim);
    }

    /**
     * Guards reloaction against concurrent RelocationTasks: set in onPreExecute and cleared at the
     * end of onAfterDoInBackgroup.
     */
    boolean islocating = false;


    /**
     * 重新加载位置信息
     *
     */
    private class RelocationTask extends CommonAsyncTask<Location> {
        /**
         * City name returned by the coordinate-to-city lookup; only meaningful when stauts is
         * STATUS_SUCCESS.
         */
        private String locationCity;

        /**
         * Starts as success; only a failed lookup or an exception sets STATUS_ERROR. A null
         * location is caught separately in the after-hook.
         */
        private int stauts = 1;
        private final int STATUS_ERROR = -1;
        private final int STATUS_SUCCESS = 1;

        public RelocationTask(Context c, boolean zoomAfterLoc) {
            super(c);
            this.zoomAfterLocate = zoomAfterLoc;
        }

        private boolean zoomAfterLocate;

        @Override
        protected void onPreExecute() {
            islocating = true;
            showLoadingStatus(R.string.text_location);
        }

        @Override
        public Location onDoInBackgroup() {
            Location location = null;

            try {
                // Blocking lookup, which is why it runs in the background step.
                location = myLocation.getLocationByBaiduLocApi(10000);
                if (location != null) {
                    // Converts the fix to a city name; a result of 1 means the data field holds
                    // that name.
                    CommonResultInfo resultInfo = ((NewHouseApplication) mApplication).getApi().getCoordConvertCity(location.getLatitude(),
                            location.getLongitude());

                    if (resultInfo.getResult() == 1) {
                        locationCity = resultInfo.getData();
                        stauts = STATUS_SUCCESS;
                    } else {
                        stauts = STATUS_ERROR;
                    }
                }
                // Stores the fix in the application, where setLocation later reads it to place the
                // position marker.
                mApplication.setLocation(location);
            }catch (Exception e){
                CorePreferences.ERROR(e);
                stauts=STATUS_ERROR;
                return null;
            }

            return location;
        }

        @Override
        public void onAfterDoInBackgroup(Location rootNetInfo) {

            // A failed fix or lookup toasts an error and falls back to centering on the selected
            // city.
            if (rootNetInfo == null || stauts == STATUS_ERROR) {
                Toast.makeText(ChaFangJiaMapActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
                noLocationMap();
            } else {
                if (CityManager.getInstance().isCityNameValid(locationCity)) {
                    // The located city differs from the app's city, so the user is asked whether
                    // to switch. Accepting sets the city, places the marker without zooming and
                    // broadcasts CHANGE_CITY, which recenters and reloads the map. Declining just
                    // recenters on the current city.
                    if (!locationCity.equals(mApplication.getCityName())) {
                        com.jalrarix.core.util.DialogUtil.showConfrimDialog(ChaFangJiaMapActivity.this, getResources().getString(R.string.text_map_location_city_msg, locationCity), getResources().getString(R.string.dialog_button_ok), new ConfirmDialogListener() {
                            @Override
                            public void onPositive(DialogInterface dialog) {
                                String city = CityManager.getInstance().getFullnameByName(locationCity);
                                ((NewHouseApplication) mApplication).cityManager.setCity(city);
                                setLocation(false);
                                Intent intent = new Intent("com.jalrarix.newhouse.intent.action.CHANGE_CITY");
                                ((NewHouseApplication)mApplication).SHOW_FULL_SCREEN_AD = true;
                                sendBroadcast(intent);
                            }

                            @Override
                            public void onNegative(DialogInterface dialog) {
                               noLocationMap();
                            }
                        });
                    } else {
                        setLocation(zoomAfterLocate);
                    }
                } else {
                    // A name the city list does not accept still gets the position marker, but the
                    // map stays centered on the selected city.
                    noLocationMap();
                    setLocation(false);
                }
            }

            hideLoadingStatus();
            islocating = false;
        }
    }

    /**
     * With location off and alertGPS set, it posts the GPS dialog and does not locate. Otherwise
     * it starts a RelocationTask unless one is already running.
     */
    private void reloaction(boolean alertGPS,boolean zoommap) {
        if (!DeviceUtil.isOpenLoaction(mContext) && alertGPS) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtil.openGpsDialog(mContext, new AbstractCallBack() {
                        @Override
                        public void doCallBack() {
                        }

                    });
                }
            });
        } else {
            if (!islocating) {
                new RelocationTask(this, zoommap).execute();
            }
        }
    }

    /**
     * Places the position marker from the stored fix. When zooming, it animates to
     * MAP_SECOND_ZOOM, drops districts and calls the status listener directly with the map's
     * current status instead of waiting for the animation's own callback.
     */
    private void setLocation(boolean zoom) {
        LatLng point = new LatLng(
                mApplication.getLocation().getLatitude(), mApplication.getLocation().getLongitude());

        mMyPositionOverlayManager.setLocation(point);
        mMyPositionOverlayManager.addToMap();
        if (zoom) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, MAP_SECOND_ZOOM));
            mRegionOverlayManager.removeFromMap();
            mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
        }

    }

    /**
     * Recenters on the selected city's stored coordinates without changing the zoom.
     */
    private void noLocationMap() {

        double[] point= CityManager.getInstance().getLocationByFullname(((NewHouseApplication)mApplication).cityManager.getCity());
        LatLng latLng = new LatLng(point[0],point[1]);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(latLng));

    }
    private void setNodata() {
        Toast.makeText(this, R.string.text_block_nodata, Toast.LENGTH_SHORT).show();
    }



}
