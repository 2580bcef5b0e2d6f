/*
 * Shows a listing's location on a map, finds the user's own position once and starts navigation
 * between the two. initParams reads the coordinates, name and addresses from the Intent. initData
 * centres the map on those coordinates, adds a listing marker drawn from a layout, and starts a
 * location client that reports every 1000 ms. MyLocationListenner keeps the first usable fix in
 * curLoc, stops the client and marks that spot; both navigation buttons need curLoc and only show
 * a toast until it is set. Pause, resume and destroy are passed on to the MapView.
 */
package com.jalrarix.library.ui.mazn;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.azn_tf.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.base.BaseCompatActivity;
import com.jalrarix.library.ui.newhome.loaction.NavigationAppLauncher;
import com.jalrarix.library.ui.util.StatusBarUtil;

/**
 * 周边地图
 */
public class AznMapHouseActivity extends BaseCompatActivity implements BaiduMap.OnMapClickListener, View.OnClickListener{
    private TextView title;
    private LinearLayout right1;  //导航图标
    private Button btn_left;

    private String name, addressdetail, address;// 房源的名称和地址名称
    private double lati, longti; // 小区坐标

    // 百度地图
    private MapView house_detail_map;
    private BaiduMap mBaidumap = null;
    private TextView house_map_address, house_map_daohang;

    // 定位相关
    private LocationClient mLocClient;
    /**
     * Kept so that initOverlay can remove the earlier listing marker before adding a new one.
     */
    Marker houseMarker;// 小区

    /**
     * Stays null until the listener accepts a fix; setNavigation reads it without a null check, so
     * callers have to test it first.
     */
    private LatLng curLoc;// 当前位置
    Marker myMarker;// 我的位置
    /**
     * Created with the activity, so it already exists when initData registers it.
     */
    private MyLocationListenner myListener = new MyLocationListenner();

    BitmapDescriptor signBD;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_map);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);

        initParams();
    }

    public void initParams() {

        if (getIntent() != null){
            // When an extra is missing, the map falls back to 31 and 118 for latitude and
            // longitude.
            lati     = getIntent().getDoubleExtra("lati", 31);
            longti   = getIntent().getDoubleExtra("longti", 118);
            name     = getIntent().getStringExtra("name");
            addressdetail     = getIntent().getStringExtra("addressdetail");
            address  = getIntent().getStringExtra("address");
        }

    }

    /**
     * 停止定位
     */
    private void stopLocClient() {
        // Does nothing if the client was never created or has already stopped.
        if (null != mLocClient && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * 启动定位
     */
    public void startLocClient() {
        // mLocClient must already exist; initData creates it right before calling this, and an
        // earlier call would throw a NullPointerException.
        mLocClient.start();
    }

    @Override
    protected void initView() {

        // 地图相关
        house_detail_map = (MapView) findViewById(R.id.house_detail_map);
        house_detail_map.setOnClickListener(this);

        house_map_address = (TextView) findViewById(R.id.house_map_address);
        house_map_daohang = (TextView) findViewById(R.id.house_map_daohang);
        house_map_daohang.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        btn_left = (Button) findViewById(R.id.top_left_btn);
        right1 = (LinearLayout) findViewById(R.id.ll_nav);

        btn_left.setOnClickListener(this);
        right1.setOnClickListener(this);

    }

    @Override
    protected void initData() {

        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        house_map_address.setText(addressdetail);


        mBaidumap = house_detail_map.getMap();
        // 开启定位图层
        mBaidumap.setMyLocationEnabled(true);
        // 隐藏缩放控件
        house_detail_map.showZoomControls(false);
        // 隐藏比例尺
        house_detail_map.showScaleControl(false);
        // 隐藏logo
        View child = house_detail_map.getChildAt(1);
        if (child != null
                && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        // The map opens centred on the listing at zoom level 13.
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lati, longti), 13f));


        // 设置小区的标记
        initOverlay();

        // 设置地图监听
        mBaidumap.setOnMapClickListener(this);

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener); // 注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // The client would report every 1000 ms, but the listener stops it after the first
        // accepted fix.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        startLocClient();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.top_left_btn) { // 返回上个页面
            finish();
        } else if (id == R.id.ll_nav) {
            // Both navigation views run the same check, so they behave the same.
            if(curLoc!=null){
                setNavigation();
            } else {
                Toast.makeText(this, "当前位置获取失败，无法导航",
                        Toast.LENGTH_SHORT).show();
            }
        } else if (id == R.id.house_map_daohang) {
            if(curLoc!=null){
                setNavigation();
            } else {
                Toast.makeText(this, "当前位置获取失败，无法导航",
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void initOverlay() {
        if (houseMarker != null)
            houseMarker.remove();

        // The listing layout is inflated with no parent, measured without size limits, and laid
        // out at its own measured size so it can be drawn into a bitmap for the marker icon.
        View areaView = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
        TextView address_tx = (TextView) areaView.findViewById(R.id.address_tx);
        address_tx.setText(address);
        areaView.setDrawingCacheEnabled(true);
        areaView.measure(View.MeasureSpec.makeMeasureSpec(
                View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        areaView.layout(0, 0, areaView.getMeasuredWidth(),
                areaView.getMeasuredHeight());
        areaView.buildDrawingCache();
        areaView.destroyDrawingCache();
        areaView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
        // Because the drawing cache is enabled, getDrawingCache builds the cache again after it
        // was destroyed, this time with the low quality set just before.
        BitmapDescriptor housesbd = BitmapDescriptorFactory.fromBitmap(areaView.getDrawingCache());

        LatLng burLoc = new LatLng(lati, longti);
        // The listing marker uses zIndex 0 and the user's marker uses 3, so the user's marker is
        // drawn on top where the two overlap.
        OverlayOptions overlayOptions = new MarkerOptions().position(burLoc).icon(housesbd).zIndex(0);
        ((MarkerOptions) overlayOptions).animateType(MarkerOptions.MarkerAnimateType.grow);
        houseMarker = (Marker) mBaidumap.addOverlay(overlayOptions);
        mBaidumap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Toast.makeText(AznMapHouseActivity.this,
                        "拖拽结束，新位置：" + marker.getPosition().latitude + ", "
                                + marker.getPosition().longitude,
                        Toast.LENGTH_LONG).show();
            }

            @Override
            public void onMarkerDragStart(Marker marker) {

            }
        });
    }


    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unconsumed.
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        mBaidumap.hideInfoWindow();
    }

    private void setNavigation(){
        // The route runs from the user's fix to the listing, with the city name taken from the
        // application object. If checkAppLaunchable fails, only a toast is shown.
        NavigationAppLauncher.App app = NavigationAppLauncher.createBaiduAppInfo(curLoc.latitude, curLoc.longitude, lati, longti,
                HouseTinkerApplicationLike.getInstance().getCityName());
        if (NavigationAppLauncher.checkAppLaunchable(HouseTinkerApplicationLike.getInstance().getApplication(), app)) {
            startActivity(app.getIntent());
        } else {
            Toast.makeText(getApplicationContext(), R.string.no_limit, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 定位监听
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // house_detail_map is set to null in onDestroy, so a fix that arrives after the screen
            // is destroyed is dropped here.
            if (location == null || house_detail_map == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fixes are accepted. Any other result is ignored while
            // the client keeps running, so the next report 1000 ms later is another try.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }

            curLoc = new LatLng(location.getLatitude(), location.getLongitude());

            // Stopping on the first accepted fix means curLoc is set and the user marker is added
            // only once.
            stopLocClient();
            Toast.makeText(AznMapHouseActivity.this, "当前位置定位成功",
                    Toast.LENGTH_SHORT).show();

            signBD = BitmapDescriptorFactory.fromResource(R.mipmap.img_map_location);
            // 添加自己的位置
            if (curLoc != null && curLoc.latitude > 1.0
                    && curLoc.longitude > 1.0) {
                OverlayOptions ooA = new MarkerOptions().position(curLoc)
                        .icon(signBD).zIndex(3);
                myMarker = (Marker) mBaidumap.addOverlay(ooA);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        house_detail_map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        house_detail_map.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mLocClient is created in initData, so this line needs initData to have run; stop is
        // called again even though the listener may have stopped it already.
        mLocClient.stop();
        mBaidumap.setMyLocationEnabled(false);
        house_detail_map.onDestroy();
        // Setting the map to null makes any later listener callback return early.
        house_detail_map = null;
        myListener = null;
    }
}
