/*
 * Shows one house on a Baidu map, with a marker drawn from a layout that holds the address, and
 * finds the user's own position so navigation can start there. initData sets up the map, adds the
 * house marker and starts a location client that asks for a fix every second. The first usable fix
 * sets curLoc, stops the client and adds a second marker. The two navigation controls open Baidu
 * Map navigation from curLoc to the house only once curLoc is set. The map view is told of pause,
 * resume and destroy.
 */
package com.jalrarix.newhouse.ui.mazn;

import android.os.Bundle;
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
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.ui.BaseCompatActivity;

/**
 * 地图
 */
public class AznMapHouseActivity extends BaseCompatActivity implements
		BaiduMap.OnMapClickListener,View.OnClickListener {
	private MapView house_detail_map;
	private BaiduMap mBaidumap = null;

	private Button btn_left;
	private TextView title,house_map_address;
	private TextView tv_nav_title;
	private TextView tv_nav_right;
	private ImageButton ib_nav_left,ib_nav_right; 
	private View view_nav_line;
	private LinearLayout right1;
	private RelativeLayout nav_layout,house_map_rl;

	private TextView house_map_daohang;
	/**
	 * House coordinates from the intent; 31 and 118 are used when the extras are missing.
	 */
	private double lati, longti;

	private String name,addressdetail,address;

	private MyLocationListenner myListener = new MyLocationListenner();
	private LocationClient mLocClient;
	/**
	 * Stays null until the listener gets its first usable fix; both navigation taps check it.
	 */
	private LatLng curLoc;//当前位置

	Marker myMarker,houseMarker;
	BitmapDescriptor signBD;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_map);
		initParams();
	}

	public void initParams() {
		if (getIntent() != null) {
			lati = getIntent().getDoubleExtra("lati", 31);
			longti = getIntent().getDoubleExtra("longti", 118);
			name = getIntent().getStringExtra("name");
			addressdetail = getIntent().getStringExtra("addressdetail");
			address = getIntent().getStringExtra("address");
		}
	}

	/**
	 * Does nothing when the client was never built or is not running.
	 */
	private void stopLocClient() {
		if (mLocClient != null) {
			if (mLocClient.isStarted())
				mLocClient.stop();
		}
	}

	/**
	 * Expects mLocClient to have been built, which initData does just before calling this.
	 */
	public void startLocClient() {
		mLocClient.start();
	}


	@Override
	protected void initView() {
		ib_nav_left = (ImageButton) findViewById(R.id.ib_nav_left);
		ib_nav_left.setOnClickListener(this);
		ib_nav_right = (ImageButton) findViewById(R.id.ib_nav_right);
		tv_nav_right = (TextView) findViewById(R.id.tv_nav_right);
		tv_nav_title = (TextView) findViewById(R.id.tv_nav_title);
		view_nav_line = (View) findViewById(R.id.view_nav_line);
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

		ib_nav_left.setImageResource(R.mipmap.ic_black_left_arrow);
	}

	@Override
	protected void initData() {

		if (!TextUtils.isEmpty(name)) {
			title.setText(name);
		}

		house_map_address.setText(addressdetail);
		// The map must be taken here before initOverlay and the listeners, which all use
		// mBaidumap.
		mBaidumap = house_detail_map.getMap();
		//开启定位图层
		mBaidumap.setMyLocationEnabled(true);

		// 隐藏缩放控件
		house_detail_map.showZoomControls(false);
		// 去掉地图比例尺
		house_detail_map.showScaleControl(false);


		// 隐藏地图自带的第二个子控件（图标或缩放按钮）
		View child = house_detail_map.getChildAt(1);
		// Hides the map view's second child only when it is an image or zoom control, so this
		// depends on the child order of the map SDK.
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}

		// Centers on the house at zoom level 13.
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(new LatLng(
				lati, longti), 13);
		mBaidumap.setMapStatus(u);

		initOverlay();

		mBaidumap.setOnMapClickListener(AznMapHouseActivity.this);

		//定位初始化
		mLocClient = new LocationClient(AznMapHouseActivity.this);
		mLocClient.registerLocationListener(myListener);
		// GPS on, bd09ll coordinates to match the map's LatLng, and a request every 1000 ms until
		// the first usable fix stops the client.
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// true,使用gps

		option.setCoorType("bd09ll");
		option.setScanSpan(1000);// 扫描间隔(设置定时定位的时间间隔)单位毫秒
		mLocClient.setLocOption(option);
		startLocClient();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both navigation controls run the same curLoc check before navigating.
		if (id == R.id.top_left_btn) {
			finish();
		} else if (id == R.id.ll_nav) {//导航
			if(curLoc!=null){
				setNavigation();
			}else {
				Toast.makeText(AznMapHouseActivity.this, "当前位置获取失败，无法导航", Toast.LENGTH_SHORT).show();
			}
		} else if (id == R.id.house_map_daohang) {
			if(curLoc!=null){
				setNavigation();
			}else {
				Toast.makeText(AznMapHouseActivity.this, "当前位置获取失败，无法导航", Toast.LENGTH_SHORT).show();
			}
		}
	}

	public void initOverlay() {
		// Removing the old marker keeps a single house marker when this is called again.
		if (houseMarker != null) {
			houseMarker.remove();
		}

		View view = LayoutInflater.from(this).inflate(R.layout.map_house_detail, null, false);
		TextView address_tx = (TextView) view.findViewById(R.id.address_tx);
		address_tx.setText(address);

		view.setDrawingCacheEnabled(true);
		// An UNSPECIFIED measure lets the view take its natural size, and the layout call gives it
		// that size so it can be drawn.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

		view.buildDrawingCache();
		view.destroyDrawingCache();
		view.setDrawingCacheQuality(MapView.DRAWING_CACHE_QUALITY_HIGH);//最高质量图
		// With the drawing cache enabled, getDrawingCache builds a fresh cache here, so the bitmap
		// is made after the quality setting above.
		BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(view.getDrawingCache());

		// zIndex 0 puts the house marker below the user's own marker, which uses 3.
		MarkerOptions oo = new MarkerOptions().position(new LatLng(lati, longti)).icon(bd).zIndex(0);
		oo.animateType(MarkerOptions.MarkerAnimateType.grow);
		houseMarker = (Marker) (mBaidumap.addOverlay(oo));

		// When a drag ends, shows the marker's new coordinates in a toast.
		mBaidumap.setOnMarkerDragListener(new BaiduMap.OnMarkerDragListener() {
			public void onMarkerDrag(Marker marker) {
			}

			public void onMarkerDragEnd(Marker marker) {
				Toast.makeText(AznMapHouseActivity.this,
						"拖拽结束，新位置：" + marker.getPosition().latitude + ", "
								+ marker.getPosition().longitude,
								Toast.LENGTH_LONG).show();
			}

			public void onMarkerDragStart(Marker marker) {
			}
		});
	}

	/**
	 * 定位SDK监听函数
	 */
	public class MyLocationListenner implements BDLocationListener {

		/**
		 * Skips fixes that arrive after onDestroy has set the map view to null.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			//map view 销毁后不在处理新接收的位置
			if (location == null || house_detail_map == null)
				return;
			int locType = location.getLocType();
			// Only GPS, network and offline fixes count; any other type is ignored and the client
			// asks again on its next scan.
			if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
					&& locType != BDLocation.TypeOffLineLocation)
				return;
			curLoc = new LatLng(location.getLatitude(), location.getLongitude());
			if(curLoc!=null){
				// Stopping after the first fix means at most one position marker is added.
				stopLocClient();
				Toast.makeText(AznMapHouseActivity.this, "当前位置定位成功", Toast.LENGTH_SHORT).show();

				signBD = BitmapDescriptorFactory
						.fromResource(R.mipmap.img_map_location);
				// The marker is skipped unless both coordinates are above 1, for example at 0,0,
				// but curLoc is still kept, so navigation works without it.
				if((curLoc!=null)&&(curLoc.latitude>1)&&(curLoc.longitude>1)){
					OverlayOptions overlayOptionSign = new MarkerOptions().position(curLoc)
							.icon(signBD).zIndex(3);
					myMarker = (Marker) mBaidumap.addOverlay(overlayOptionSign);
				}

			}
		}
	}

	@Override
	public void onMapClick(LatLng point) {
		// A tap on empty map hides any open info window.
		mBaidumap.hideInfoWindow();
	}

	@Override
	public boolean onMapPoiClick(MapPoi poi) {
		// Returning false leaves POI taps unhandled by this activity.
		return false;
	}

	/**
	 * 启动百度地图导航（Native）
	 */
	private void setNavigation() {

		// 起终点位置
		LatLng pt1 = new LatLng(curLoc.latitude, curLoc.longitude);
		// The route runs from the current fix to the house coordinates, with the house address as
		// the end name.
		LatLng pt2 = new LatLng(lati, longti);
		// 构建 导航参数
		NaviParaOption para = new NaviParaOption().startPoint(pt1).endPoint(pt2).
				startName("当前位置")
				.endName(address);

		// When the Baidu Map app cannot navigate, the exception is only logged and the user sees
		// no message.
		try {
			BaiduMapNavigation.openBaiduMapNavi(para, AznMapHouseActivity.this);

		} catch (BaiduMapAppNotSupportNaviException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		// The map view needs the activity's pause and resume to manage its own drawing.
		house_detail_map.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		house_detail_map.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		// Stops the location client, turns off the location layer and destroys the map view; this
		// expects initData to have built mLocClient and the map.
		super.onDestroy();
		//停止定位监听
		mLocClient.stop();
		// 关闭定位图层
		mBaidumap.setMyLocationEnabled(false);
		
		// 在activity执行onDestroy时执行mBaidMapView.onDestroy()，实现地图生命周期管理
		house_detail_map.onDestroy();
		// Once this is null, onReceiveLocation ignores any fix that still arrives.
		house_detail_map = null;
		myListener = null;
	}


}
