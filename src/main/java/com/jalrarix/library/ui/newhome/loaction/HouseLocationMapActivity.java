/*
 * Shows one house on a Baidu map and searches points of interest within 3000 m of it, either one
 * category at a time drawn as markers or as a chained batch that fills a list. preparedCreate
 * reads the intent extras. initView wires the header, the radio groups, the map listeners and one
 * pop-up view. Each nearby search goes through the PoiSearch that initMKSearch makes in onResume
 * and that onPause destroys. Its listener either redraws the map (tabIndex 0) or fills one list
 * row, advances curPoiIndex and starts the next search (tabIndex 1). The pop-up and the navigation
 * button get the device location in background tasks, then open the route-plan screen or an
 * external navigation app.
 */
package com.jalrarix.library.ui.newhome.loaction;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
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
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.lbs.MapUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.ui.adapter.MapPoiAdapter;
import com.jalrarix.library.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.PoiResultInfo;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Registered under this ARouter path; newIntent builds the same extras that preparedCreate reads.
 */
@Route(path = "/library/houseLocationMap")
public class HouseLocationMapActivity extends BaseCommonActivity {
	private HeadNavigateViewNew head_view;
	/**
	 * Replaced by a new listener on each initMKSearch call and registered on the new PoiSearch
	 * there.
	 */
	private OnGetPoiSearchResultListener searchResultListener;
	private MapView mapView;
	private TextView pop_txt_name;
	private TextView pop_txt_des;
	/**
	 * Shared by LocationTask and StartNavigationAppTask to get the device location off the UI
	 * thread.
	 */
	private MyLocation myLocation;
	/**
	 * 当前房源位置信息设置
	 */
	private MyPositionOverlayManager curHousePositionoverlay;
	/**
	 * poi相关信息设置
	 */
	private PoiOverlayManager mypoiOverlay;
	private String name;
	/**
	 * hId and channel are only sent to the nearby-house request in fetchNearbyHouse.
	 */
	private String hId;
	private String channel;
	/**
	 * Both coordinates default to 0 when the extras are absent; curHousePoint, built from them
	 * once, is the centre of every nearby search.
	 */
	private double curHouse_lng;
	private double curHouse_lat;
	private LatLng curHousePoint;
	/**
	 * Null until the first initMKSearch; singlePoiSearch and batchPoiSearch return early while it
	 * is null.
	 */
	private PoiSearch mSearch = null;
	private RadioGroup poiLayout;
	/**
	 * -1 when the extra is missing, which leaves every category unchecked after onResume.
	 */
	private int initType;//1公交 2地铁 3学校 4楼盘 5医院 6银行 7购物
	protected static final boolean DEBUG = false;
	protected static final String TAG = "HouseLocationMapAct";
	/**
	 * The order is the row order of the list, and curPoiIndex indexes it. Index 0 keeps only bus
	 * stations and index 1 only subway stations in transformData. The last entry is served by
	 * fetchNearbyHouse, not by PoiSearch, so it must stay last.
	 */
	private String[] poiKeywords = {"公交", "地铁", "学校", "医院", "银行", "购物", "楼盘"};
	private View mSearchResultLayout;
	private TextView search_result_count;
	private View popView;
	/**
	 * 周边悦家模式下标签：地图or附近悦家
	 */
	private RadioGroup modeTab;
	/**
	 * 周边悦家模式标签：0地图，1附近悦家
	 */
	private int tabIndex;
	private RecyclerView vPoiList;
	private MapPoiAdapter mapPoiAdapter;
	private List<PoiResultInfo> mPoiDataList;
	/**
	 * 当前poi索引，请求周边悦家数据
	 */
	private int curPoiIndex;
	/**
	 * Value 2 selects the tab header with the map/list switch and the list; any other value shows
	 * the plain titled header.
	 */
	private int headStyle = 1;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_detail_map);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
		name = getIntent().getStringExtra("name");
		hId = getIntent().getStringExtra("hId");
		channel = getIntent().getStringExtra("channel");
		curHouse_lat = getIntent().getDoubleExtra("curHouse_lat", 0);
		curHouse_lng = getIntent().getDoubleExtra("curHouse_lng", 0);
		initType = getIntent().getIntExtra("init_type", -1);
		headStyle = getIntent().getIntExtra("head_style", 1);
		// Built once, so every later search and distance uses the coordinates from the launching
		// intent.
		curHousePoint = new LatLng(curHouse_lat, curHouse_lng);
		myLocation = new MyLocation(this);
	}

	@Override
	protected void initView() {
		// The mode switch and vPoiList exist only in this branch, so list mode can only be reached
		// with headStyle 2.
		if (headStyle == 2) {
			findViewById(R.id.head_view).setVisibility(View.GONE);
			findViewById(R.id.tab_head_view).setVisibility(View.VISIBLE);
			findViewById(R.id.iv_back).setOnClickListener(v -> finish());
			modeTab = findViewById(R.id.rg_change_mode);
			vPoiList = findViewById(R.id.rv_poi_list);

			// A new PoiSearch is made on each tab change, so the mode that is entered starts with
			// a new search instance and listener.
			modeTab.setOnCheckedChangeListener((group, checkedId) -> {
				if (mSearch != null) {
					mSearch.destroy();
				}
				initMKSearch();
				if (checkedId == R.id.rb_map) {
					tabIndex = 0;
					findViewById(R.id.rl_map_layout).setVisibility(View.VISIBLE);
					vPoiList.setVisibility(View.GONE);
				} else if (checkedId == R.id.rb_support) {
					tabIndex = 1;
					// Rows are rebuilt by initPoiList before batchPoiSearch runs, so transformData
					// finds a row for every index the chain reaches.
					curPoiIndex = 0;
					findViewById(R.id.rl_map_layout).setVisibility(View.GONE);
					vPoiList.setVisibility(View.VISIBLE);
					initPoiList();
					batchPoiSearch();
				}
			});

		} else {
			head_view = findViewById(R.id.head_view);
			head_view.getTv_center().setText(name);
			head_view.getBtn_left().setOnClickListener(v -> finish());
		}
		mSearchResultLayout = findViewById(R.id.loading_result_layout);
		search_result_count = (TextView) findViewById(R.id.search_count_result);
		poiLayout = (RadioGroup) findViewById(R.id.poiLayout);
		// Each button passes the type code that changeMarker and onResume also use, along with its
		// keyword.
		poiLayout.setOnCheckedChangeListener((group, checkedId) -> {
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
		mapView = findViewById(R.id.mapview);
		mapView.getMap().setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng point) {
				// A tap on empty map hides both the custom pop-up and any Baidu info window.
				popView.setVisibility(View.GONE);
				mapView.getMap().hideInfoWindow();
			}
		});
		mapView.getMap().setOnMarkerClickListener(mMarkerClickListener);
		mapView.getMap().setOnMapStatusChangeListener(mMapStatusChangeListener);

		// The zoom child is looked up by position in the MapView's children, so the lookup is
		// wrapped in a try block.
		try {
			// 隐藏缩放控件
			View child = mapView.getChildAt(1);
			if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
				child.setVisibility(View.GONE);
			}
		} catch (Exception ex) {
			Log.e(TAG, ex.getMessage());
		}
		// 取消显示缩放按钮
		mapView.showZoomControls(false);
		// 设置缩放比例尺
		mapView.showScaleControl(true);
		curHousePositionoverlay = new MyPositionOverlayManager(this, mapView.getMap());
		mypoiOverlay = new PoiOverlayManager(this, mapView.getMap());
		// Created once and added in absolute mode at (0,0); buildInfoWindow later moves it to map
		// mode, anchored at a coordinate.
		popView = getLayoutInflater().inflate(R.layout.overlay_pop, null);
		pop_txt_name = (TextView) popView.findViewById(R.id.pop_txt_name);
		pop_txt_des = (TextView) popView.findViewById(R.id.pop_txt_des);
		MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
		builder.width(MapViewLayoutParams.WRAP_CONTENT);
		builder.height(MapViewLayoutParams.WRAP_CONTENT);
		builder.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode);
		builder.point(new Point(0, 0));
		builder.align(16, 4);
		mapView.addView(popView, builder.build());
		// The click works only while popView is enabled; buildInfoWindow disables it, and a tap on
		// a marker without the "poi" type enables it again.
		popView.setOnClickListener(v -> doLocation());
		Button btn_navigation = (Button) findViewById(R.id.btn_start_navigation_app);
		btn_navigation.setVisibility(View.VISIBLE);
		// The background task fetches the location first, then offers the choice of navigation
		// method.
		btn_navigation.setOnClickListener(view -> {
			new StartNavigationAppTask(HouseLocationMapActivity.this, R.string.text_location).execute();
		});
	}

	/**
	 * Hides the pop-up while the map pans or zooms and shows it again afterwards if it was shown
	 * when the move began.
	 */
	private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
		boolean isPopViewVisible = false;

		@Override
		public void onMapStatusChange(MapStatus status) {
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			if (isPopViewVisible) {
				popView.setVisibility(View.VISIBLE);
			}
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			// isShown also needs every ancestor to be visible, so a pop-up hidden by a parent
			// counts as not shown and stays hidden after the move.
			if (popView.isShown()) {
				isPopViewVisible = true;
				popView.setVisibility(View.INVISIBLE);
			} else {
				isPopViewVisible = false;
			}

		}

		@Override
		public void onMapStatusChangeStart(MapStatus status, int reason) {
		}
	};
	/**
	 * Markers whose extra "type" is "poi", such as the house marker from houseMarker, centre the
	 * map and open the pop-up, and the click is consumed. Any other marker re-enables the pop-up
	 * click and returns false, so the map's default handling runs.
	 */
	private BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {
		@Override
		public boolean onMarkerClick(Marker marker) {

			Bundle extraInfo = marker.getExtraInfo();

			if (extraInfo != null && "poi".equals(extraInfo.getString("type"))) {
				mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
				buildInfoWindow(marker.getPosition(), extraInfo);
				return true;
			}
			popView.setEnabled(true);
			return false;
		}
	};

	@NonNull
	protected void buildInfoWindow(LatLng marker, Bundle extraInfo) {
		String name = extraInfo.getString("name");
		if (!TextUtils.isEmpty(name)) {
			String address = extraInfo.getString("address");
			pop_txt_name.setText(name);
			if (!TextUtils.isEmpty(address)) {
				pop_txt_des.setVisibility(View.VISIBLE);
				pop_txt_des.setText(address);
			} else {
				pop_txt_des.setVisibility(View.GONE);
			}
			MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder();
			builder.width(MapViewLayoutParams.WRAP_CONTENT);
			builder.height(MapViewLayoutParams.WRAP_CONTENT);
			builder.align(16, 4);
			builder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
			builder.yOffset(ScreenUtil.dip2px(getApplicationContext(), extraInfo.getInt("marginTop", -30)));
			builder.position(marker);
			popView.setEnabled(false);
			popView.setVisibility(View.VISIBLE);
			mapView.updateViewLayout(popView, builder.build());
		}
	}

	//单一检索
	private void singlePoiSearch(int type, String keyword) {
		if (mSearch == null) return;
		initType = type;
		changeMarker(type);
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		poiSearch(keyword);
	}

	//周边悦家批量请求
	private void batchPoiSearch() {
		if (mSearch == null) return;
		if (poiKeywords != null && poiKeywords.length > curPoiIndex) {
			if (curPoiIndex == poiKeywords.length - 1) {
				fetchNearbyHouse();
			} else {
				poiSearch(poiKeywords[curPoiIndex]);
			}
		}
	}

	/**
	 * Asks for up to 10 results within 3000 m of the house. The answer arrives later in the
	 * listener set in initMKSearch, not as a return value.
	 */
	private synchronized void poiSearch(String keyword) {
		PoiNearbySearchOption option = new PoiNearbySearchOption();

		option.location(curHousePoint);
		option.pageCapacity(10);
		option.radius(3000);
		option.keyword(keyword);
		mSearch.searchNearby(option);
	}

	/**
	 * Does not destroy an earlier instance; the tab listener and onPause do that before a new one
	 * is made.
	 */
	private void initMKSearch() {
		// 初始化POI搜索
		mSearch = PoiSearch.newInstance();
		// 初始化POI搜索监听
		searchResultListener = new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult res) {
				if (tabIndex == 0) {
					// 清空所有覆盖物，包括搜索内容和自身标记
					mapView.getMap().clear();
					// 隐藏弹出窗口view
					popView.setVisibility(View.GONE);
					if (res == null || res.error != SearchResult.ERRORNO.NO_ERROR) {
						Toast.makeText(HouseLocationMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
						// On failure the count banner slides away and the map falls back to the
						// house position and its pop-up.
						showSearchCount(0, View.GONE);
						mapSetHousePosition();
						return;
					}
					if (res.getAllPoi().size() > 0) {
						showSearchCount(res.getAllPoi().size(), View.VISIBLE);
						curHousePositionoverlay.setLocation(curHousePoint, houseMarker());
						curHousePositionoverlay.addToMap();
						//多个搜索结果
						mypoiOverlay.setData(res.getAllPoi());
						//将所有的overlay添加到地图上
						try {
							mypoiOverlay.addToMap();
						} catch (Exception e) {
						}
						//默认将第一个作为地图的中心点
						PoiInfo poiInfo = res.getAllPoi().get(0);
						if(poiInfo.location!=null) {
							MapStatusUpdate u1 = MapStatusUpdateFactory.newLatLng(poiInfo.location);
							BaiduMap aMap = mapView.getMap();
							if (mapView != null && aMap != null && aMap.getMapStatus() != null) {
								aMap.animateMapStatus(u1);
							}
						}
					} else if (res.getSuggestCityList().size() > 0) {
						// For cities A and B the loop builds "在A,B," and deleteCharAt removes the
						// trailing comma before "找到结果" is appended.
						StringBuilder suggestCity = new StringBuilder("在");
						for (CityInfo cityInfo : res.getSuggestCityList()) {
							suggestCity.append(cityInfo.city).append(',');
						}
						suggestCity.deleteCharAt(suggestCity.length() - 1).append("找到结果");
						Toast.makeText(HouseLocationMapActivity.this, suggestCity.toString(), Toast.LENGTH_SHORT).show();
					}
				} else if (tabIndex == 1) {

					//周边悦家数据
					if (res != null && res.error == SearchResult.ERRORNO.NO_ERROR) {
						transformData(res.getAllPoi());
					} else {
						//处理无结果
						transformData(null);
					}

					curPoiIndex++;
					batchPoiSearch();

				}
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
				if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(HouseLocationMapActivity.this, "成功，查看详情页面", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(HouseLocationMapActivity.this, "抱歉，未找到结果", Toast.LENGTH_SHORT).show();
				}
			}
		};
		// 设置POI检索监听者；
		mSearch.setOnGetPoiSearchResultListener(searchResultListener);
	}

	//通过接口请求周边悦家数据,并组装成poi结果数据
	private void fetchNearbyHouse() {
		// The response fills the row at the current curPoiIndex, which is the last row when the
		// chain gets here.
		RetrofitSingleton.create(BaseUrlService.class)
				.getNewHouseNearby(hId, channel, 1, 3)
				.compose(RxAndroidUtils.asyncAndError(this, -1, (context, status, throwable) -> {}))
				.subscribe(result -> {
					if (mPoiDataList != null && mPoiDataList.size() > curPoiIndex) {
						// Only a result code of 1 with non-empty data counts as found; anything
						// else marks the row as having nothing.
						if (result == null || 1 != result.getResult() || result.getData() == null ||
								result.getData().isEmpty()) {
							mPoiDataList.get(curPoiIndex).setNothing(true);
						} else {
							mPoiDataList.get(curPoiIndex).setPoiHouses(result.getData());
						}
						if (mapPoiAdapter != null && mapPoiAdapter.getItemCount() > curPoiIndex)
							mapPoiAdapter.notifyItemChanged(curPoiIndex);
					}

				});

	}

	/**
	 * Turns one PoiSearch answer into the rows for curPoiIndex, with each item's distance to the
	 * house from MapUtil.getDistanceDecimal. Only the changed row is refreshed in the adapter.
	 */
	private synchronized void transformData(List<PoiInfo> data) {
		if (mPoiDataList != null && mPoiDataList.size() > curPoiIndex) {
			if (data == null || data.isEmpty()) {
				mPoiDataList.get(curPoiIndex).setNothing(true);
			} else {
				List<PoiResultInfo.PoiData> result = new ArrayList<>();
				for (PoiInfo poiInfo : data) {
					// && binds tighter than ||, so this skips non-bus results on row 0 and
					// non-subway results on row 1. Other rows keep every result.
					if (curPoiIndex == 0 && poiInfo.type != PoiInfo.POITYPE.BUS_STATION ||
							curPoiIndex == 1 && poiInfo.type != PoiInfo.POITYPE.SUBWAY_STATION) {
						continue;
					}
					PoiResultInfo.PoiData tmpPass = new PoiResultInfo.PoiData();
					tmpPass.setName(poiInfo.name);
					// Only the bus and subway rows carry the address as a line.
					if (curPoiIndex == 0 || curPoiIndex == 1) {
						tmpPass.setLine(poiInfo.address);
					}
					if (poiInfo.location != null && curHousePoint != null)
						tmpPass.setDistance(MapUtil.getDistanceDecimal(curHousePoint.latitude, curHousePoint.longitude,
								poiInfo.location.latitude, poiInfo.location.longitude));
					result.add(tmpPass);
				}
				// A row whose results were all filtered out is marked empty, like a row with no
				// results at all.
				if (result.isEmpty()) {
					mPoiDataList.get(curPoiIndex).setNothing(true);
				} else {
					mPoiDataList.get(curPoiIndex).setPoiResults(result);
				}
			}
			if (mapPoiAdapter != null && mapPoiAdapter.getItemCount() > curPoiIndex)
				mapPoiAdapter.notifyItemChanged(curPoiIndex);
		}
	}

	/**
	 * The "poi" type lets the marker click listener open the pop-up for the house. marginTop -13
	 * places it lower than the -30 default.
	 */
	private Bundle houseMarker() {
		Bundle extraInfo;
		extraInfo = new Bundle();
		extraInfo.putString("type", "poi");
		extraInfo.putString("name", name);
		extraInfo.putInt("marginTop", -13);
		return extraInfo;
	}

	/**
	 * Used by onResume and by a failed map search: draws the house marker, centres on it at zoom
	 * 15 and opens its pop-up with the house name.
	 */
	private void mapSetHousePosition() {
		curHousePositionoverlay.setLocation(curHousePoint, houseMarker());
		curHousePositionoverlay.addToMap();
		mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(curHousePoint, 15));
		buildInfoWindow(curHousePoint, houseMarker());
	}

	private void changeMarker(int type) {
		// A type outside 1 to 7 leaves the previous drawable in place.
		if (type == 1) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_bus);
		} else if (type == 2) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_metro);
		} else if (type == 3) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_school);
		} else if (type == 4) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_house);
		} else if (type == 5) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_hospital);
		} else if (type == 6) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_bank);
		} else if (type == 7) {
			mypoiOverlay.setMarkerDrawable(R.drawable.icon_marker_shopping);
		}
	}

	@Override
	protected void initData() {
		// The adapter exists only with headStyle 2, the only case in which initPoiList, which uses
		// it, can be reached.
		if (headStyle == 2) {
			mapPoiAdapter = new MapPoiAdapter(this);
			// The provider label only tags the object; it carries the house coordinates into the
			// adapter.
			Location location = new Location("network");
			location.setLatitude(curHouse_lat);
			location.setLongitude(curHouse_lng);
			mapPoiAdapter.setHouseLocation(location);
			vPoiList.setAdapter(mapPoiAdapter);
		}
	}

	private void initPoiList() {
		// One row per keyword in array order, so a row's index equals the curPoiIndex of its
		// search.
		if (mPoiDataList == null) {
			mPoiDataList = new ArrayList<>();
		} else {
			mPoiDataList.clear();
		}
		for (int i = 0; i < poiKeywords.length; i++) {
			mPoiDataList.add(new PoiResultInfo(poiKeywords[i]));
		}
		mapPoiAdapter.setData(mPoiDataList);
		mapPoiAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		initMKSearch();
		// A batch POI search destroyed at pause is sent again from the row it was waiting for.
		if (tabIndex == 1 && curPoiIndex < poiKeywords.length - 1) {
			batchPoiSearch();
		}
		// Clearing first makes the later check() count as a change, so the listener fires and the
		// category search runs again after each resume.
		poiLayout.clearCheck();
		mapSetHousePosition();
		// After 500 ms the category from initType is checked, which runs singlePoiSearch through
		// the poiLayout listener. List mode skips it.
		poiLayout.postDelayed(() -> {
			if (tabIndex == 1) {
				return;
			}
			if (initType == 1) {
				poiLayout.check(R.id.btnPoiBus);
			} else if (initType == 2) {
				poiLayout.check(R.id.btnPoiMetro);
			} else if (initType == 3) {
				poiLayout.check(R.id.btnPoiSchool);
			} else if (initType == 4) {
				poiLayout.check(R.id.btnPoiHouses);
			} else if (initType == 5) {
				poiLayout.check(R.id.btnPoiHospital);
			} else if (initType == 6) {
				poiLayout.check(R.id.btnPoiBank);
			} else if (initType == 7) {
				poiLayout.check(R.id.btnPoiShopping);
			}
		}, 500);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Destroyed here and recreated by initMKSearch in onResume.
		mSearch.destroy();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		mSearch.destroy();
	}

	private void doLocation() {
		// The location task starts only when the fine location permission is granted; a refusal
		// does nothing.
		PermissionUtils.getPermissions(HouseLocationMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
			@Override
			public void getPermissions(boolean result) {
				if (result) {
					new LocationTask(HouseLocationMapActivity.this, R.string.text_location).execute();
				}
			}
		});
	}

	/**
	 * Gets the location in the background, stores it on the application object even when null,
	 * then opens route planning or reports the failure.
	 */
	public class LocationTask extends CommonAsyncTask<Location> {

		public LocationTask(Context context, int progressTitle) {
			super(context, progressTitle);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Location onDoInBackgroup() {
			// The second argument is true here and false in StartNavigationAppTask; everything
			// else in the two tasks is the same up to this point.
			return myLocation.getLocationByBaiduLocApi(0, true);
		}

		@Override
		public void onAfterDoInBackgroup(Location location) {
			HouseTinkerApplicationLike.getInstance().setLocation(location);
			if (location != null) {
				naviInApp(location);
			} else {
				Toast.makeText(getApplicationContext(), R.string.text_location_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Stops when the located city does not contain the app's city name: located "上海市" passes for
	 * app city "上海", while another city shows the same-city toast. No extras or an empty city
	 * skips the check.
	 */
	private void naviInApp(Location location) {
		Bundle bundle = location.getExtras();
		if (bundle != null) {
			String city = bundle.getString("city");
			if (!TextUtils.isEmpty(city) && city.indexOf(HouseTinkerApplicationLike.getInstance().getCityName()) == -1) {
				Toast.makeText(getApplicationContext(), "目前只支持同城搜索，请确定出发点和目的地在同一城市!", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		Intent intent = new Intent(HouseLocationMapActivity.this, HouseRoutePlanActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("curHouse_lat", curHouse_lat);
		intent.putExtra("curHouse_lng", curHouse_lng);
		startActivity(intent);
	}

	/**
	 * Clears any running animation first so a slide in replaces a slide out that has not finished,
	 * and the other way round.
	 */
	private void showSearchCount(int positions, int visibility) {
		mSearchResultLayout.setVisibility(visibility);
		Animation animation;
		if (visibility == View.VISIBLE) {
			// For 10 results this shows "搜索到10个结果".
			search_result_count.setText(String.format("搜索到%d个结果", positions));
			animation = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
		} else {
			animation = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
		}
		mSearchResultLayout.clearAnimation();
		mSearchResultLayout.startAnimation(animation);
	}

	/**
	 * After locating, offers three choices: in-app routing, the Baidu app with the raw coordinates
	 * and the city name, or the Amap app.
	 */
	public class StartNavigationAppTask extends CommonAsyncTask<Location> {


		public StartNavigationAppTask(Context context, int progressTitle) {
			super(context, progressTitle);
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
		public void onAfterDoInBackgroup(Location location) {
			HouseTinkerApplicationLike.getInstance().setLocation(location);
			if (location != null) {
				CustomDialogUtil.showChooseDialog(HouseLocationMapActivity.this, 0, Arrays.asList("直接导航", "百度地图", "高德地图"),
						(parent, view, position, id) -> {
							switch (position) {
								case 0:
									naviInApp(location);
									break;
								case 1:
									NavigationAppLauncher.App baiduApp = NavigationAppLauncher.createBaiduAppInfo(location.getLatitude(), location.getLongitude(), curHouse_lat, curHouse_lng, HouseTinkerApplicationLike.getInstance().getCityName());
									if (NavigationAppLauncher.checkAppLaunchable(HouseTinkerApplicationLike.getInstance().getApplication(), baiduApp)) {
										startActivity(baiduApp.getIntent());
									} else {
										Toast.makeText(getApplicationContext(), R.string.no_navigation_baidu_app, Toast.LENGTH_SHORT).show();
									}
									break;
								case 2:
									// Both points go through NavigationAppLauncher.bd09_To_Gcj02
									// before Amap gets them, while the Baidu app gets the raw
									// coordinates.
									double[] bd09_now = NavigationAppLauncher.bd09_To_Gcj02(location.getLatitude(), location.getLongitude());
									double[] bd09_house = NavigationAppLauncher.bd09_To_Gcj02(curHouse_lat, curHouse_lng);
									NavigationAppLauncher.App amapApp = NavigationAppLauncher.createAmapAppInfo(bd09_now[0], bd09_now[1], bd09_house[0], bd09_house[1]);
									if (NavigationAppLauncher.checkAppLaunchable(HouseTinkerApplicationLike.getInstance().getApplication(), amapApp)) {
										startActivity(amapApp.getIntent());
									} else {
										Toast.makeText(getApplicationContext(), R.string.no_navigation_gaode_app, Toast.LENGTH_SHORT).show();
									}
									break;
								default:
									break;
							}
						},
						-1);
			} else {
				Toast.makeText(HouseLocationMapActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * The extra keys here must match those read in preparedCreate.
	 */
	public static Intent newIntent(Context context, String houseId, String channel, String name, double houseLatitudel, double houseLongitude, int initType, int headStyle) {
		Intent intent = new Intent(context, HouseLocationMapActivity.class);
		intent.putExtra("name", name);
		intent.putExtra("hId", houseId);
		intent.putExtra("channel", channel);
		intent.putExtra("curHouse_lat", houseLatitudel);
		intent.putExtra("curHouse_lng", houseLongitude);
		intent.putExtra("curHouse_lng", houseLongitude);
		intent.putExtra("init_type", initType);
		intent.putExtra("head_style", headStyle);
		return intent;
	}

}
