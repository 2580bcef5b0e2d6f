/*
 * Shows one house on a Baidu map and lets the user navigate there from their own position.
 * onCreate runs initView, then initParams to read the house coordinates and addresses, then
 * centers the map and draws a house marker built from an inflated layout. A LocationClient polls
 * once a second until MyLocationListenner accepts a fix, stores it in curLoc, stops polling and
 * marks it. Both navigation entries need curLoc and hand start and end points to the Baidu Map
 * app, and the lifecycle methods forward to the MapView and stop location on destroy.
 */
package com.jalrarix.azn_tf.ui.houseDetail;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.jalrarix.azn_tf.R;

public class MapHouseActivity extends AppCompatActivity implements
        BaiduMap.OnMapClickListener, View.OnClickListener {
    private Button btn_left;
    private TextView title;
    /**
     * 导航相关
     */
    private ImageButton ib_nav_left; // 左边按钮
    private ImageButton ib_nav_right; // 右边按钮
    private TextView tv_nav_right, tv_nav_title; // 文字
    private View view_nav_line; // 下面一条线
    private RelativeLayout nav_layout; // 整个导航Layout
    /**
     * Null until the first accepted fix. onClick checks it before setNavigation, which reads it
     * without a check.
     */
    private LatLng curLoc; // 当前位置经纬度
    /**
     * 地图定位相关
     */
    private BaiduMap mBaidumap = null;
    /**
     * 定位当前位置
     */
    private LocationClient mLocClient;
    private MyLocationListenner myListener = new MyLocationListenner();
    // 签到图标
    BitmapDescriptor signBD;

    // UI相关
    /**
     * 地图相关
     */
    private MapView house_detail_map;
    Marker myMarker;
    Marker houseMarker;
    private TextView house_map_address, house_map_daohang;
    //导航
    private LinearLayout right1;
    private RelativeLayout house_map_rl;
    /**
     * House coordinates from the intent, also used for the initial camera, the house marker and
     * the navigation end point.
     */
    private double lati, longti;
    private String name;
    private String addressdetail;
    private String address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        initView();
        initParams();
        // getMap is taken only after initParams, because the centering and overlay calls below
        // need lati and longti.
        mBaidumap = house_detail_map.getMap();

        // 开启定位图层
        mBaidumap.setMyLocationEnabled(true);
        /**
         * 隐藏百度logo和缩放按钮
         */
        house_detail_map.showZoomControls(false);
        house_detail_map.showScaleControl(false);
        // Only the child at index 1 is hidden, and only when it is an ImageView or ZoomControls;
        // any other view there stays visible.
        View child = house_detail_map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        // Centers on the house at zoom level 13 before any location fix exists.
        mBaidumap.setMapStatus(MapStatusUpdateFactory.newLatLngZoom(new LatLng(lati, longti), 13.0f));

        // Runs after initParams because the marker shows address and sits at lati and longti.
        initOverlay();
        // 地图点击事件
        mBaidumap.setOnMapClickListener(this);

        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // bd09ll returns coordinates in Baidu's own system, the same one the map markers and
        // navigation points use.
        option.setCoorType("bd09ll");
        // 扫描间隔时间
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        // Starts the one-second polling that the listener stops after the first accepted fix.
        startLocClient();
    }

    /**
     * Missing extras fall back to latitude 31.0 and longitude 118.0, while missing strings stay
     * null. addressdetail fills the address label, and address is used for the marker text and the
     * navigation end name.
     */
    public void initParams() {
        if (getIntent() != null) {
            lati = getIntent().getDoubleExtra("lati", 31.0);// 经纬度
            longti = getIntent().getDoubleExtra("longti", 118.0);
            name = getIntent().getStringExtra("name");
            addressdetail = getIntent().getStringExtra("addressdetail");
            address = getIntent().getStringExtra("address");
        }
        if (!TextUtils.isEmpty(name)) {
            title.setText(name);
        }
        ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
        house_map_address.setText(addressdetail);

    }

    /**
     * 关闭定位
     */
    private void stopLocClient() {
        // Checking isStarted lets this be called from every fix without stopping a client twice.
        if (mLocClient != null && mLocClient.isStarted()) {
            mLocClient.stop();
        }
    }

    /**
     * 开启定位
     */
    public void startLocClient() {
        mLocClient.start();
    }

    private void initView() {
        ib_nav_left = (ImageButton) findViewById(R.id.ib_nav_left);
        ib_nav_left.setOnClickListener(this);
        ib_nav_right = (ImageButton) findViewById(R.id.ib_nav_right);
        tv_nav_right = (TextView) findViewById(R.id.tv_nav_right);
        tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
        view_nav_line = findViewById(R.id.view_nav_line);
        nav_layout = (RelativeLayout) findViewById(R.id.nav_layout);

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
        house_map_rl = (RelativeLayout) findViewById(R.id.house_map_rl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_left_btn:
                finish();
                break;
            case R.id.ll_nav:
                // The bottom row and the address-bar button share this guard, so neither tries to
                // navigate without a fix.
                if (curLoc != null) {
                    setNavigation();
                } else {
                    Toast.makeText(this, "当前位置获取失败，无法导航", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.house_map_daohang:
                if (curLoc != null) {
                    setNavigation();
                } else {
                    Toast.makeText(this, "当前位置获取失败，无法导航", Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    /**
     * 定位监听
     */
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // After onDestroy sets house_detail_map to null, any late fix returns here instead of
            // drawing on a destroyed map.
            if (location == null || MapHouseActivity.this.house_detail_map == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fixes are accepted. Any other type is dropped while
            // polling continues, so a failed first attempt is retried a second later.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            // 定位刷新率很快，为了节省资源及电量，在定位成功时 停止轮询
            curLoc = new LatLng(location.getLatitude(), location.getLongitude());
            // 第一次定位成功
            if (curLoc != null) {
                // 关闭定位
                stopLocClient();
                // curLoc has just been given a new object, so this branch runs for every accepted
                // fix. Because the client was stopped above, normally only the first fix gets
                // here.
                Toast.makeText(MapHouseActivity.this, "当前位置定位成功", Toast.LENGTH_SHORT).show();
                signBD = BitmapDescriptorFactory.fromResource(R.mipmap.img_map_location);
                // 定位成功后标记
                if (curLoc != null && curLoc.latitude > 1 && curLoc.longitude > 1) {
                    // A fix at 0.5, 0.5 sets curLoc and makes navigation possible but draws no
                    // marker, because both values must exceed 1.
                    OverlayOptions overlayOptionSign = new MarkerOptions().position(curLoc).icon(signBD).zIndex(3);
                    myMarker = (Marker) mBaidumap.addOverlay(overlayOptionSign);
                }

            }
        }

    }

    /**
     * 标记点覆盖物
     **/
    public void initOverlay() {
        // add marker overlay
        if (houseMarker != null) {
            // Removing the old marker keeps a single house marker if initOverlay runs again.
            houseMarker.remove();
        }
        // Turns a layout into a marker icon: it is inflated without a parent, filled with address,
        // then measured and laid out by hand so it has a size to draw into a bitmap.
        View view = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
        TextView address_tx = (TextView) view.findViewById(R.id.address_tx);
        address_tx.setText(address);
        view.setDrawingCacheEnabled(true);
        // UNSPECIFIED on both axes lets the layout take its natural width and height, and layout
        // then places it at that size from the origin.
        view.measure(
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        view.destroyDrawingCache();
        view.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        // With caching enabled, getDrawingCache rebuilds the cache destroyed just above. It now
        // uses the high quality set on the line before, and the result becomes the icon.
        BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());
        // zIndex 0 keeps the house marker below the current-location marker, which uses zIndex 3.
        MarkerOptions oo = new MarkerOptions().position(new LatLng(lati, longti)).icon(bd).zIndex(0);
        oo.animateType(MarkerOptions.MarkerAnimateType.grow);
        houseMarker = (Marker) mBaidumap.addOverlay(oo);
        // Only the end of a drag does anything: a long toast showing the dragged marker's new
        // latitude and longitude.
        mBaidumap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
            @Override
            public void onMarkerDrag(Marker marker) {
            }

            @Override
            public void onMarkerDragEnd(Marker marker) {
                Toast.makeText(
                        MapHouseActivity.this,
                        "拖拽结束，新位置：" + marker.getPosition().latitude + ", "
                                + marker.getPosition().longitude, Toast.LENGTH_LONG)
                        .show();
            }

            @Override
            public void onMarkerDragStart(Marker marker) {
            }
        });

    }

    @Override
    public void onMapClick(LatLng point) {
        // Tapping anywhere on the map closes an open info window.
        mBaidumap.hideInfoWindow();
    }

    @Override
    public boolean onMapPoiClick(MapPoi poi) {
        // Returning false leaves POI taps unhandled here.
        return false;
    }

    /**
     * 导航
     */
    private void setNavigation() {
        // Precondition: curLoc is non-null, which both callers in onClick check. The start is
        // labelled with fixed text, and the end is named with address.
        LatLng pt1 = new LatLng(curLoc.latitude, curLoc.longitude);
        LatLng pt2 = new LatLng(lati, longti);
        NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2)
                .startName("当前位置").endName(address);
        try {
            // If the installed Baidu Map app cannot navigate, the exception is only logged and the
            // user sees no message.
            BaiduMapNavigation.openBaiduMapNavi(para, this);
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The MapView follows the activity lifecycle through these forwarded onPause, onResume and
        // onDestroy calls.
        house_detail_map.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        house_detail_map.onResume();
    }

    @Override
    protected void onDestroy() {
        // Stops the location client whether or not it is still running, then turns off the
        // location layer before the map view is destroyed.
        super.onDestroy();
        // 关闭定位
        mLocClient.stop();
        // 关闭定位图层
        mBaidumap.setMyLocationEnabled(false);
        house_detail_map.onDestroy();
        // Clearing the map reference is what the listener's null check relies on to ignore fixes
        // that arrive after destruction.
        house_detail_map = null;
        myListener = null;

    }

}
