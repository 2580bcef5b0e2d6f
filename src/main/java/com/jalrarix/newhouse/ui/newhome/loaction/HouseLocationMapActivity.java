/*
 * Shows one house on a Baidu map, runs nearby point-of-interest searches around it by category,
 * and starts route planning or an outside navigation app from the device's current position. The
 * house name and coordinates come from intent extras in preparedCreate and are reused by the
 * searches, the route-plan intent and the navigation-app lookup. A PoiSearch is created in
 * onResume and destroyed in onPause, so searches only run while the screen is resumed. Search
 * results go through the listener into the two overlay managers and the result-count banner. One
 * pop view added to the map is moved onto tapped POI markers and hidden while the map moves, and
 * two CommonAsyncTask subclasses fetch a location fix and store it in the application object.
 */
package com.jalrarix.newhouse.ui.newhome.loaction;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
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
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.AbstractCallBack;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.mapsearch.MyPositionOverlayManager;
import com.jalrarix.newhouse.ui.util.DialogUtil;

import java.util.List;

public class HouseLocationMapActivity extends BaseCommonActivity {
	protected static final boolean DEBUG = false;
	protected static final String TAG = "HouseLocationMapAct";
	private HeadNavigateView head_view;
	private MapView mapView;
	private String name;
	/**
	 * Built once from the extras, so every search radius, the recentring and both navigation paths
	 * use the same point.
	 */
	private LatLng curHousePoint;
	private double curHouse_lat;
	private double curHouse_lng;
	private RadioGroup poiLayout;
	private MyPositionOverlayManager curHousePositionoverlay;
	private PoiOverlayManager mypoiOverlay;

	/**
	 * Stays null until the first onResume, and toSearchPoi quietly skips the search while it is
	 * null.
	 */
	private PoiSearch mSearch = null;
	private OnGetPoiSearchResultListener searchResultListener;

	private NewHouseApplication mAppContext;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		setContentView(R.layout.house_detail_map);
		mAppContext = (NewHouseApplication) getApplication();
		name = this.getIntent().getStringExtra("name");
		// A missing extra defaults to 0, so a house without coordinates is placed at latitude 0,
		// longitude 0.
		curHouse_lat = this.getIntent().getDoubleExtra("curHouse_lat", 0);
		curHouse_lng = this.getIntent().getDoubleExtra("curHouse_lng", 0);
		curHousePoint = new LatLng(curHouse_lat, curHouse_lng);
		// Shared by LocationTask and StartNavigationAppTask, which both call it from their
		// background step.
		myLocation = new MyLocation(this);
	}

	@Override
	protected void initView() {
		head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getTv_center().setText(name);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mSearchResultLayout = findViewById(R.id.loading_result_layout);
		search_result_count = (TextView) findViewById(R.id.search_count_result);
		Button btnStartNavigation = (Button) findViewById(R.id.btn_start_navigation);
		btnStartNavigation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				doLocation();
			}
		});

		poiLayout = (RadioGroup) findViewById(R.id.poiLayout);
		// Each category button maps to a marker type from 1 to 7 and a Chinese search keyword, and
		// the same number picks the icon in changeMarker. A checkedId that matches none of the
		// buttons, such as the -1 that clearCheck sends from onResume, starts no search.
		poiLayout.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.btnPoiBus) {
					toSearchPoi(1, "公交");
				} else if (checkedId == R.id.btnPoiMetro) {
					toSearchPoi(2, "地铁");
				} else if (checkedId == R.id.btnPoiSchool) {
					toSearchPoi(3, "学校");
				} else if (checkedId == R.id.btnPoiHouses) {
					toSearchPoi(4, "楼盘");
				} else if (checkedId == R.id.btnPoiHospital) {
					toSearchPoi(5, "医院");
				} else if (checkedId == R.id.btnPoiBank) {
					toSearchPoi(6, "银行");
				} else if (checkedId == R.id.btnPoiShopping) {
					toSearchPoi(7, "购物");
				}
			}
		});

		mapView = ((MapView) findViewById(R.id.mapview));
		mapView.getMap().setOnMarkerClickListener(mMarkerClickListener);
		mapView.getMap().setOnMapStatusChangeListener(mMapStatusChangeListener);

		curHousePositionoverlay = new MyPositionOverlayManager(this,
				mapView.getMap());
		mypoiOverlay = new PoiOverlayManager(this, mapView.getMap());

		// The pop view is inflated with no parent and added to the map in absolute mode at screen
		// point (0, 0). A POI marker tap later switches it to map mode, anchored at the marker.
		popView = super.getLayoutInflater().inflate(R.layout.overlay_pop, null);
		pop_txt_name = (TextView) popView.findViewById(R.id.pop_txt_name);
		pop_txt_des = (TextView) popView.findViewById(R.id.pop_txt_des);
		MapViewLayoutParams.Builder lpbuilder = new MapViewLayoutParams.Builder();
		lpbuilder.width(MapViewLayoutParams.WRAP_CONTENT);
		lpbuilder.height(MapViewLayoutParams.WRAP_CONTENT);
		lpbuilder.layoutMode(MapViewLayoutParams.ELayoutMode.absoluteMode);
		lpbuilder.point(new Point(0, 0));
		lpbuilder.align(16, 4);
		mapView.addView(popView, lpbuilder.build());
		// This click only fires while the view is enabled. The marker listener disables it after a
		// POI tap and enables it again after any other marker tap.
		popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doLocation();
			}
		});

		Button btnStartApp = (Button) findViewById(R.id.btn_start_navigation_app);
		btnStartApp.setVisibility(View.VISIBLE);
		btnStartApp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Uses a second location fetch of its own rather than LocationTask, because this
				// path ends in an outside app instead of HouseRoutePlanActivity.
				new StartNavigationAppTask(HouseLocationMapActivity.this,
						R.string.text_location).execute();
			}
		});
	}

	/**
	 * The icon is set before searching so the new results are drawn with this category's marker.
	 * The search covers 5000 metres around the house, at most 100 results in one page, and zooms
	 * the map to level 15 first. Results arrive later through the listener built in initMKSearch.
	 */
	private void toSearchPoi(int marker, String poiStr) {
		changeMarker(marker);
		mapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
		PoiNearbySearchOption options = new PoiNearbySearchOption()
				.location(curHousePoint).pageCapacity(100).radius(5000)
				.keyword(poiStr);
		if (mSearch != null && options != null) {
			mSearch.searchNearby(options);
		}
	}

	@Override
	protected void initData() {
	}

	/**
	 * Each call makes a new PoiSearch and listener. onResume calls it after onPause has destroyed
	 * the previous one.
	 */
	private void initMKSearch() {
		// 初始化搜索模块，注册事件监听
		mSearch = PoiSearch.newInstance();
		searchResultListener = new OnGetPoiSearchResultListener() {
			public void onGetPoiResult(PoiResult result) {
				// A null or failed result only shows a toast, and the overlays from the last
				// successful search stay on the map.
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(HouseLocationMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_LONG).show();
					return;
				}

				// On a non-empty result the house marker is placed again, the POI overlay data is
				// replaced and redrawn, and any exception from addToMap is swallowed. The pop view
				// is hidden because it may still point at a POI from the earlier search.
				if (result.getAllPoi().size() > 0) {
					showSearchCount(result.getAllPoi().size());

					curHousePositionoverlay.setLocation(curHousePoint);
					mypoiOverlay.setData(result.getAllPoi());
					try {
						mypoiOverlay.addToMap();
					} catch (Exception e) {
					}

					popView.setVisibility(View.GONE);
					// 移到第一个带坐标的结果
					for (PoiInfo poiInfo : result.getAllPoi()) {
						if (poiInfo.location != null) {
							MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory
									.newLatLng(poiInfo.location);
							BaiduMap baiduMap = mapView.getMap();
							if (mapView != null && baiduMap != null
									&& mapStatusUpdate != null
									&& baiduMap.getMapStatus() != null)
								baiduMap.animateMapStatus(mapStatusUpdate);
							break;
						}
					}
				} else if (result.getSuggestCityList().size() > 0) {
					// 当在设置城市未找到结果，但在其他城市找到结果时，回调建议检索城市列表
					StringBuilder sb = new StringBuilder();
					sb.append("在");
					for (CityInfo cityInfo : result.getSuggestCityList()) {
						sb.append(cityInfo.city);
						sb.append(",");
					}
					sb.deleteCharAt(sb.length() - 1);
					sb.append("找到结果");
					Toast.makeText(HouseLocationMapActivity.this,
							sb.toString(), Toast.LENGTH_LONG).show();
				}

			}

			// Detail results only produce a toast. Nothing in this class requests them.
			public void onGetPoiDetailResult(PoiDetailResult result) {
				if (result == null
						|| result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(HouseLocationMapActivity.this, "抱歉，未找到结果",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(HouseLocationMapActivity.this, "成功，查看详情页面",
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
			}
		};
		mSearch.setOnGetPoiSearchResultListener(searchResultListener);

	}

	/**
	 * Created when the activity is built, so it handles messages on the thread that created it. A
	 * message with what 1 shows the pop view, and any other value hides it.
	 */
	private Handler hidePopviewHander = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				popView.setVisibility(View.VISIBLE);
			} else {
				popView.setVisibility(View.GONE);
			}
		}

	};

	/**
	 * Only markers whose extra bundle has type "poi" are handled and consumed by returning true.
	 * Any other marker returns false, so the map's own handling still runs.
	 */
	private BaiduMap.OnMarkerClickListener mMarkerClickListener = new BaiduMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			Bundle mExtraInfo = marker.getExtraInfo();
			if (mExtraInfo != null && "poi".equals(mExtraInfo.getString("type"))) {
				LatLng mLatLng = marker.getPosition();
				mapView.getMap().animateMapStatus(
						MapStatusUpdateFactory.newLatLng(mLatLng));

				MapViewLayoutParams.Builder lpbuilder = new MapViewLayoutParams.Builder();
				lpbuilder.width(MapViewLayoutParams.WRAP_CONTENT);
				lpbuilder.height(MapViewLayoutParams.WRAP_CONTENT);
				lpbuilder.align(16, 4);
				// Map mode with the marker's position keeps the pop attached to the POI when the
				// map pans, unlike the absolute placement set in initView.
				lpbuilder.layoutMode(MapViewLayoutParams.ELayoutMode.mapMode);
				lpbuilder.position(marker.getPosition());
				mapView.updateViewLayout(popView, lpbuilder.build());
				hidePopviewHander.sendEmptyMessage(1);
				pop_txt_name.setText(mExtraInfo.getString("name"));
				pop_txt_des.setText(mExtraInfo.getString("address"));
				popView.setEnabled(false);
			} else {
				popView.setEnabled(true);
				return false;
			}
			return true;
		}
	};

	/**
	 * isPopViewVisible carries state from the start of a map move to its end. The pop is hidden
	 * during a pan or zoom and shown again at the end only if it was on screen when the move
	 * began.
	 */
	private BaiduMap.OnMapStatusChangeListener mMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		boolean isPopViewVisible = false;

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			// isShown is also false when a parent view is hidden, so a pop that cannot be seen is
			// not brought back.
			if (popView.isShown()) {
				isPopViewVisible = true;
				popView.setVisibility(View.INVISIBLE);
			} else {
				isPopViewVisible = false;
			}

		}

		@Override
		public void onMapStatusChange(MapStatus status) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			if (isPopViewVisible) {
				popView.setVisibility(View.VISIBLE);
			}
		}
	};
	private MyLocation myLocation;
	/**
	 * Any message opens the GPS dialog. Its callback clears the location stored in the
	 * application.
	 */
	private Handler openGPSHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			DialogUtil.openGpsDialog(HouseLocationMapActivity.this,
					new AbstractCallBack() {

						@Override
						public void doCallBack() {
							mAppContext.setLocation(null);
						}
					});
		};
	};

	/**
	 * Places the house marker and animates the map to it at zoom 15, the same zoom that
	 * toSearchPoi uses.
	 */
	private void mapSetHousePosition() {
		curHousePositionoverlay.setLocation(curHousePoint);
		curHousePositionoverlay.addToMap();
		mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(curHousePoint, 15.0f));
	}

	/**
	 * A type outside 1 to 7 leaves the last drawable in place.
	 */
	private void changeMarker(int type) {
		if (type == 1) {// 公交
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_transit);
		} else if (type == 2) {// 地铁
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_metro);
		} else if (type == 3) {// 学校
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_school);
		} else if (type == 4) {// 楼盘
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_house);
		} else if (type == 5) {// 医院
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_hospital);
		} else if (type == 6) {// 银行
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_bank);
		} else if (type == 7) {// 购物
			mypoiOverlay.setMarkerDrawable(R.drawable.ico_poi_shopping);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
		initMKSearch();
		poiLayout.clearCheck();
		mapSetHousePosition();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the search made in the last onResume, so a category tap after this and before the
		// next resume searches with a destroyed instance.
		mSearch.destroy();
		mapView.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		mSearch.destroy();
	}

	/**
	 * If location services are off, the GPS dialog is shown instead of fetching a fix. Otherwise
	 * LocationTask gets the fix and, if it succeeds, opens route planning.
	 */
	private void doLocation() {
		if (!DeviceUtil.isOpenLoaction(this)) {
			openGPSHandler.sendEmptyMessage(0);
		} else {
			new LocationTask(HouseLocationMapActivity.this, R.string.text_location).execute();
		}
	}

	/**
	 * Fetches the device location in the background and stores it in the application even when it
	 * is null. If the fix is in the app's selected city, it opens HouseRoutePlanActivity with the
	 * same house extras this screen received.
	 */
	public class LocationTask extends CommonAsyncTask<Location> {

		public LocationTask(Context context, int stringRid) {
			super(context, stringRid);

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		public Location onDoInBackgroup() {
			// Passes true as the second argument, where StartNavigationAppTask passes false. Both
			// pass 0 as the first argument.
			return myLocation.getLocationByBaiduLocApi(0, true);
		}

		private String address;
		private String locationCity;

		@Override
		public void onAfterDoInBackgroup(Location result) {
			mAppContext.setLocation(result);
			if (result != null) {
				Bundle mBundle = result.getExtras();
				if (mBundle != null) {
					// 取得本地化城市名称
					String locateCity = mBundle.getString("city");
					if (!TextUtils.isEmpty(locateCity)) {
						// A substring test: a located city of "上海市" contains the app city "上海" and
						// passes. A located city that does not contain it stops with a
						// same-city-only toast. If the fix has no city extra or an empty one, the
						// test is skipped.
						if (locateCity.indexOf(mAppContext.getCityName()) == -1) {
							Toast.makeText(HouseLocationMapActivity.this,
									"目前只支持同城搜索，请确定出发点和目的地在同一城市!",
									Toast.LENGTH_SHORT).show();
							return;
						}
					}
				}
				Intent intent = new Intent(HouseLocationMapActivity.this,
						HouseRoutePlanActivity.class);
				intent.putExtra("name", name);
				intent.putExtra("curHouse_lat", curHouse_lat);
				intent.putExtra("curHouse_lng", curHouse_lng);
				startActivity(intent);
			} else {
				Toast.makeText(HouseLocationMapActivity.this, R.string.text_location_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	private View mSearchResultLayout;
	private TextView search_result_count;
	private Animation mStatusInAnim;
	private View popView;
	private TextView pop_txt_name;
	private TextView pop_txt_des;

	/**
	 * The slide-in animation is loaded once and reused. Calling clearAnimation first lets a
	 * repeated search replay it from the start, and fillAfter keeps the banner at its final
	 * position.
	 */
	private void showSearchCount(int count) {
		search_result_count.setText(String.format("搜索到%d个结果", count));
		mSearchResultLayout.setVisibility(View.VISIBLE);
		mSearchResultLayout.clearAnimation();
		if (mStatusInAnim == null) {
			mStatusInAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_top);
			mStatusInAnim.setFillAfter(true);
			mStatusInAnim.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {

				}

				@Override
				public void onAnimationRepeat(Animation animation) {

				}

				@Override
				public void onAnimationEnd(Animation animation) {
				}
			});
		}
		mSearchResultLayout.startAnimation(mStatusInAnim);
	}

	/**
	 * Gets a location fix, then asks NavigationAppLauncher for installed apps that can route from
	 * it to the house in the app's city. With no apps it shows a toast, with one it launches it
	 * directly, and with several it lets the user choose in a list dialog.
	 */
	public class StartNavigationAppTask extends CommonAsyncTask<Location> {
		public StartNavigationAppTask(Context context, int stringRid) {
			super(context, stringRid);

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
		public void onAfterDoInBackgroup(Location result) {
			mAppContext.setLocation(result);
			if (result != null) {
				String city = mAppContext.getCityName();
				final List<NavigationAppLauncher.App> apps = NavigationAppLauncher
						.findNavigationApps(mAppContext,
								result.getLatitude(), result.getLongitude(),
								curHouse_lat, curHouse_lng, city, name);
				CorePreferences.DEBUG("Navigation apps found: " + apps.size());
				if (apps.size() == 0) {
					Toast.makeText(HouseLocationMapActivity.this,
							R.string.no_navigation_app, Toast.LENGTH_SHORT)
							.show();
				} else if (apps.size() == 1) {
					HouseLocationMapActivity.this.startActivity(apps.get(0)
							.getIntent());
				} else {
					// The dialog items keep the order of the apps list, so the tapped position
					// indexes straight back into it.
					String[] items = new String[apps.size()];
					for (int i = 0; i < apps.size(); ++i) {
						items[i] = apps.get(i).getName();
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(
							HouseLocationMapActivity.this);
					builder.setItems(items, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int pos) {
							// Checks that the tapped position is inside the list before reading
							// the app's intent.
							if (pos >= 0 && pos < apps.size()) {
								HouseLocationMapActivity.this.startActivity(apps
										.get(pos).getIntent());
							}
						}
					});
					builder.create().show();
				}
			} else {
				Toast.makeText(HouseLocationMapActivity.this, R.string.text_location_error,
						Toast.LENGTH_SHORT).show();
			}
		}
	}
}
