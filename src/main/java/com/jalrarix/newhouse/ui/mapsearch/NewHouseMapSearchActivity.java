/*
 * Shows new-house listings on a map, as per-district summary markers at or below the city's
 * district zoom and as individual house markers when zoomed in further. The keyword box, the
 * suggestion fragment and the filter bar (searchBarConfig) all end in startSearch, which copies
 * their values into this activity's string fields, moves the map if needed and starts
 * GetRegionOverlayTask or GetHouseOverlayTask; both tasks build their requests from those same
 * fields. Map moves end in mOnMapStatusChangeListener, which resets district and metro filters and
 * reloads the visible layer unless statusChangeSearch was cleared to skip an event caused by the
 * code's own map move. City config must load through getConfigInfo before the first search, and a
 * city-change broadcast resets every filter and reloads it. Pressing back returns the current
 * filters to the caller as the activity result.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.Rect;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Projection;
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
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.District;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.fragment.SearchRelationFragment;
import com.jalrarix.newhouse.ui.newhome.NewSearchBarConfig;
import com.jalrarix.newhouse.ui.util.DialogUtil;
import com.jalrarix.newhouse.ui.views.NewSearchBarView;

import java.io.IOException;
import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

public class NewHouseMapSearchActivity extends BaseCommonActivity {

	private static final String TAG = "NewHouseMapSearchActivity";
	/**
	 * Zoom at or below which district markers are shown instead of houses; the default 11 is
	 * replaced by the city's district zoom in initMapWithoutLocating and in the city-change
	 * receiver.
	 */
	private  float mapInitZoom = 11.0f;
	/**
	 * Zoom used when centring on a house, a search point or the device's own position; the default
	 * is 13.
	 */
	private  float mapSecondZoom = 13.0f;
	private MapView mMapView;
	private Context mContext;
	private MyLocation myLocation;
	/**
	 * City config from getConfigInfo; if it is null or has no config, the activity finishes.
	 */
	protected HouseBaseInfo mSearchConfig;

	private ImageView ivKeywordDel;
	private FrameLayout relevantLayout;
	
	private EditText keywordsEdit;
	private NewSearchBarView searchBarView;

	/**
	 * The right header label also holds state: its current text decides what a click on it does,
	 * and showFrame only opens suggestions while it reads the search label.
	 */
	private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
	private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
	private final String TITLE_RIGHT_TEXT_LIST = "列表";
	private TextView rightView;

	/**
	 * Created with the activity on the main thread; used only to re-enable statusChangeSearch, or
	 * to start a search, 500 ms later.
	 */
	private Handler mHandler = new Handler();

	private RegionOverlayManager mRegionOverlayManager;

	private HouseOverlayManager mHouseOverlayManager;

	private MyPositionOverlayManager mMyPositionOverlayManager;

	/**
	 * Last house marker put in the pressed state; it is set back to READ when another house is
	 * pressed, and cleared whenever a new house list replaces the markers.
	 */
	private Marker mLastHouseMarker = null;
	/**
	 * True while district markers are the current layer; the status listener uses it so it does
	 * not reload or re-add districts that are already shown.
	 */
	private boolean mShowingRegion = true;
	/**
	 * Set for the life of a RelocationTask so that reloacte never starts a second one at the same
	 * time.
	 */
	private boolean mIsLocating = false;
	/**
	 * When false, the next map-status-finish event only sets this back to true and searches
	 * nothing; the 500 ms delayed resets also re-enable searching if a move produces no such
	 * event.
	 */
	private boolean statusChangeSearch = true;

	private LatLng currentLocation = new LatLng(0, 0);
	/**
	 * Point chosen in the filter bar; startSearch uses it once and then sets it back to null.
	 */
	private LatLng searchPosition;

	private Animation mStatusInAnim;
	private Animation mStatusOutAnim;

	private FragmentManager mFragMang;
	private SearchRelationFragment fr;

	/**
	 * Filter values that mirror searchBarConfig; for district, metro and station, an empty string
	 * or "0" both mean no filter.
	 */
	private String districtValue = "";
	private String keywords = "";
	private String metroId = "";
	private String stationId = "";
	private String channelValue = "";
	private String priceValue = "";
	private String featureValue = "";
	private String roomValue = "";
	private View headLayout;
	

	/**
	 * On a city change every filter is emptied and both overlays are removed before the map is
	 * recentred; because district and metro end up empty, the getConfigInfo call at the end takes
	 * its initMap branch rather than startSearch.
	 */
	private BroadcastReceiver mChangeCityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			districtValue = "";
			keywords = "";
			metroId = "";
			stationId = "";
			channelValue = "";
			priceValue = "";
			featureValue = "";
			roomValue = "";
			keywordsEdit.setText("");
			searchBarConfig.setDistrictValue(districtValue);
			searchBarConfig.setPriceValue(priceValue);
			searchBarConfig.setRoomValue(roomValue);
			searchBarConfig.setFeatureValue(featureValue);
			searchBarConfig.setChannelValue(channelValue);
			mHouseOverlayManager.removeFromMap();
			mRegionOverlayManager.removeFromMap();
			
			VirtualCity city = CityManager.getInstance().getCityByFullname(
					((NewHouseApplication) mApplication).cityManager.getCity());
			mapSecondZoom = city.getCity_zoom();
			mapInitZoom = city.getCity_dist_zoom();
			double[] loaction = CityManager.getInstance().getLocationByFullname(
					((NewHouseApplication) mApplication).cityManager.getCity());
			LatLng point = new LatLng(loaction[0],
					loaction[1]);
			String cityFullName = ((NewHouseApplication) mApplication).cityManager
					.getCity();
			// A virtual city has no filter bar and jumps straight to house zoom in house mode;
			// other cities start at district zoom with districts.
			if (AppMethods.isVirtual(cityFullName)) {
				searchBarView.setVisibility(View.GONE);
				mMapView.getMap().setMapStatus(
						MapStatusUpdateFactory.newLatLngZoom(point,
								mapSecondZoom));
				mShowingRegion = false;
			} else {
				searchBarView.setVisibility(View.VISIBLE);
				mMapView.getMap().setMapStatus(
						MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));
				mShowingRegion = true;
			}
			getConfigInfo();
		}
	};
	private NewSearchBarConfig searchBarConfig;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		mContext = this;
		setContentView(R.layout.map_search_home);
		registerReceiver(mChangeCityReceiver, new IntentFilter(
				"com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
		myLocation = new MyLocation(this);
		mFragMang = getSupportFragmentManager();
	}

	/**
	 * Must run after initView because it writes into keywordsEdit and rightView. Bundle.getString
	 * returns null for a missing key, so the filter fields can become null here; the later checks
	 * use TextUtils.isEmpty, which accepts null.
	 */
	private void getIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			keywords = bundle.getString("keywords");
			if (!TextUtils.isEmpty(keywords)) {
				keywordsEdit.setText(keywords);
				ivKeywordDel.setVisibility(View.VISIBLE);
			}
			districtValue = bundle.getString("districtValue");
			metroId = bundle.getString("metroId");
			stationId = bundle.getString("stationId");
			channelValue = bundle.getString("channelValue");
			priceValue = bundle.getString("priceValue");
			featureValue = bundle.getString("featureValue");
			roomValue = bundle.getString("roomValue");
		}
		String type = getIntent().getStringExtra("type");
		// When opened from "home", the list label is hidden but still takes its space, so there is
		// no way to return to a list through it.
		if("home".equals(type)) {
			rightView.setVisibility(View.INVISIBLE);
		}
	}
	
	@Override
	protected void initView() {
		//Header
		findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NewHouseMapSearchActivity.this.onBackPressed();
			}
		});
		headLayout = findViewById(R.id.layout_header_search_bar);
		//header right view.
		rightView = (TextView) findViewById(R.id.textview_right);
		rightView.setText(TITLE_RIGHT_TEXT_LIST);
		// Search runs the query and switches to the list label, Cancel only drops the keyboard,
		// and List returns to the caller with the filters through onBackPressed.
		rightView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {//搜索
					hideFrame();
					InputUtils.hideSoftKeyboard(NewHouseMapSearchActivity.this,keywordsEdit);
					rightView.setText(TITLE_RIGHT_TEXT_LIST);
					
					startSearch(true);
				} else if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {//取消
					InputUtils.hideSoftKeyboard(NewHouseMapSearchActivity.this,keywordsEdit);
					rightView.setText(TITLE_RIGHT_TEXT_LIST);
				}else if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_LIST)) {//列表
					onBackPressed();
				}
				// Focus is cleared after any click so that later setText calls do not look like
				// typing to the text watcher, which only reacts while the box has focus.
				keywordsEdit.clearFocus();
			}
		});

		// 提示信息区域
		relevantLayout = (FrameLayout) findViewById(R.id.fragment_search_relation_container);

		keywordsEdit = (EditText) findViewById(R.id.search_text);
		ivKeywordDel = (ImageView) findViewById(R.id.fragment_search_editText_del);
		
		ivKeywordDel.setVisibility(View.GONE);
		keywordsEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				CharSequence cs = editable.toString().trim();
				if (!TextUtils.isEmpty(cs) && cs.toString().trim().length() > 0) {
					if (keywordsEdit.isFocused()) {
						String text = rightView.getText().toString();
						ivKeywordDel.setVisibility(View.VISIBLE);
						if (!text.equals(TITLE_RIGHT_TEXT_SEARCH)) {
							rightView.setText(TITLE_RIGHT_TEXT_SEARCH);
						}
						// The trimmed text is passed through InputUtils.nameStrFilter before it is
						// used as the suggestion query.
						showSearchRealation(InputUtils.nameStrFilter(cs.toString().trim()));
					}
				} else {
					if (fr != null) {
						fr.isCancelTask(true);
					}
					hideFrame();
					ivKeywordDel.setVisibility(View.GONE);
					if (keywordsEdit.isFocused()) {
						rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
					}
				}
			}
		});

		keywordsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean isFocus) {
				EditText et = (EditText) view;
				// On gaining focus the label becomes Search when the box already holds non-blank
				// text, otherwise Cancel; losing focus changes nothing here.
				if (isFocus) {
					AnalyticsAgent.onCustomClick(NewHouseMapSearchActivity.this.getClass().getName(), "NewHouse-Index-01", null);
					String textRight = rightView.getText().toString();
					rightView.setTag(textRight);
					String text = et.getText().toString();
					if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
						rightView.setText(TITLE_RIGHT_TEXT_SEARCH);
					} else {
						rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
					}
				}
			}
		});
		keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId,KeyEvent event) {
				// The keyboard is hidden and focus cleared first; a search starts for the IME
				// search action or an Enter key event, and returning false lets the default action
				// handling continue.
				InputUtils.hideSoftKeyboard(NewHouseMapSearchActivity.this, view);
				keywordsEdit.clearFocus();
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					hideFrame();
					startSearch(true);
				} else if (event != null
						&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					hideFrame();
					startSearch(true);
				}
				return false;
			}
		});
		
		ivKeywordDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideFrame();
				InputUtils.showSoftKeyboard(NewHouseMapSearchActivity.this, keywordsEdit);
				keywordsEdit.setText("");
				if (!TextUtils.isEmpty(keywords)) {
					startSearch();
				}
			}
		});
		
		
		searchBarView = (NewSearchBarView) findViewById(R.id.search_bar_layout);

		searchBarConfig = new NewSearchBarConfig(this, searchBarView);
		searchBarConfig.setMapMode(true);
		searchBarConfig.setBlackAlphaView(findViewById(R.id.black_alpha_view));
		// Any change applied in the filter bar starts a search at once.
		searchBarConfig.setConfigListener(new NewSearchBarConfig.SearchBarConfigListener() {
			@Override
			public void onStartSearch() {
				startSearch();
			}
		});

		findViewById(R.id.relocation).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsAgent.onCustomClick(getClass().getName(),
								"xfdtzf-dwan", null);
						// Asks to enable location services when they are off, and otherwise
						// centres on the device position once a fix arrives.
						reloacte(true, true);
					}
				});
		mMapView = (MapView) findViewById(R.id.mapview);
		searchBarConfig.setMapView(mMapView);
		BaiduMapUtils.removeZoomControls(mMapView);
		mRegionOverlayManager = new RegionOverlayManager(this, 11,mMapView.getMap());
		mHouseOverlayManager = new HouseOverlayManager(this, 11,mMapView.getMap());
		mMyPositionOverlayManager = new MyPositionOverlayManager(this,mMapView.getMap());

		mLoadingLayout = findViewById(R.id.loadingLayout);
		mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);
		// The "model" extra decides the marker type: House goes to onHouseMarkerClicked, District
		// to onRegionMarkerClicked; a marker without extras is not consumed, so the map's default
		// handling runs.
		mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
	            @Override
	            public boolean onMarkerClick(Marker marker) {
	                 boolean consumed = false;
	                 if (marker.getExtraInfo() != null) {
	                     Serializable object = marker.getExtraInfo().getSerializable("model");
	                     if (object instanceof House) {
	                         House house = (House) object;
	                         consumed = onHouseMarkerClicked(marker, house);
	                     } else if (object instanceof District) {
	                         District region = (District) object;
	                         consumed = onRegionMarkerClicked(marker, region);
	                     }
	                 }
	                 return consumed;
	            }
	        });
		

        /** ************************* setMapStatusListener ************************************ */
        mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);
	}
	
	
	@Override
	protected void initData() {
		getIntentData();
		getConfigInfo();
		initMapWithoutLocating();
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
		unregisterReceiver(mChangeCityReceiver);
	}

	@Override
	public void onBackPressed() {
		Intent intent = new Intent();
		intent.putExtra("keywords", keywords);
		intent.putExtra("districtValue", districtValue);
		intent.putExtra("metroId", metroId);
		intent.putExtra("stationId", stationId);
		intent.putExtra("priceValue", priceValue);
		intent.putExtra("roomValue", roomValue);
		intent.putExtra("featureValue", featureValue);
		intent.putExtra("channelValue", channelValue);
		setResult(RESULT_OK, intent);
		finish();
	}
	
	/**
	 * The fragment is found by tag and reused, and is only attached again when detached; listener
	 * and callback are set only on a new instance. executePendingTransactions makes sure the
	 * fragment is attached before updateKeyWord is called on it.
	 */
	private void showSearchRealation(String name) {
		fr = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");
		if (fr == null || fr.isDetached()) {
			FragmentTransaction ft = mFragMang.beginTransaction();
			if (fr == null) {
				fr = SearchRelationFragment.newInstance();
				fr.setSearchStatusListener(mSearchRelationListener);
				fr.setSearchRelationCallBack(callback);
				ft.replace(R.id.fragment_search_relation_container, fr,"SearchRelationFragment");
			} else {
				ft.attach(fr);
			}
			ft.commitAllowingStateLoss();
			mFragMang.executePendingTransactions();
		}
		fr.updateKeyWord(name, SearchRelationFragment.TYPE.newhouse);
	}

	private SearchRelationFragment.SearchRelationListener mSearchRelationListener = new SearchRelationFragment.SearchRelationListener() {
		// A picked suggestion clears focus before setText so the watcher does not reopen the list,
		// then searches and hides the list.
		@Override
		public void onSearchSelect(String keyword) {
			keywordsEdit.clearFocus();
			keywordsEdit.setText(keyword);
			InputUtils.hideSoftKeyboard(NewHouseMapSearchActivity.this, keywordsEdit);
			startSearch(true);
			hideFrame();
		}
	};

	/**
	 * Success and failure both call showFrame, which shows the list only while the label still
	 * reads Search, so a late result after a search has started does not reopen it.
	 */
	private SearchRelationFragment.SearchRelationCallBack callback = new SearchRelationFragment.SearchRelationCallBack() {
		@Override
		public void onSuccess() {
			showFrame();
		}
		@Override
		public void onFail() {
			showFrame();
		}
	};

	private void showFrame() {
		if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {
			if (!relevantLayout.isShown()) {
				relevantLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	private void hideFrame() {
		if (relevantLayout.isShown()) {
			relevantLayout.setVisibility(View.GONE);
		}
	}
	
	
	private void startSearch() {
		startSearch(false);
	}
	
	/**
	 * 查询
	 */
	private void startSearch(boolean isClickSearch) {
		// Refreshes all filter fields and searchPosition from the bar before deciding where to
		// move the map.
		getSearchCondition();
		//如果有搜索点
		if(searchPosition!=null){
			// With a search point, the map animates to it at house zoom and the event from that
			// animation is skipped, so the house task started below is the only reload.
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(searchPosition, mapSecondZoom));
			statusChangeSearch = false;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					statusChangeSearch = true;
				}
			}, 500);
		}else if(!TextUtils.isEmpty(keywords)){
			//如果没有搜索点,但是有关键字.
			//则移动到城市中心点
			double[] loaction = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
			LatLng point = new LatLng(loaction[0],loaction[1]);
			// With keywords but no point, the map jumps to the city centre at district zoom, so
			// the check below picks the district layer.
			mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));
		}
		// Example: with mapInitZoom 11, zoom 11 and no point gives districts, zoom 12 gives
		// houses; any search point always gives houses, with the task told to centre on the first
		// match.
		if (mMapView.getMap().getMapStatus().zoom <= mapInitZoom && searchPosition == null) {
			mShowingRegion = true;
			new GetRegionOverlayTask(mContext).execute();
		} else {
			mShowingRegion = false;
			new GetHouseOverlayTask(mContext,searchPosition!=null).execute();
		}
		
		//移动到指定位置之后置空.
		searchPosition = null;
	}

	/**
	 * The previous pressed marker goes back to READ and this one becomes PRESSED. The centring
	 * move is kept from triggering a reload, which would replace the markers and lose the pressed
	 * state; returning false also leaves the map's default click handling in place.
	 */
	private boolean onHouseMarkerClicked(Marker marker, House house) {
		if (mLastHouseMarker != null) {
			mHouseOverlayManager.setMarkerState(mLastHouseMarker, MarkerState.READ);
		}
		mHouseOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
		mLastHouseMarker = marker;	
		LatLng point = new LatLng(house.getH_lat(),house.getH_long());
		mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(point));
		statusChangeSearch = false;
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				statusChangeSearch = true;
			}
		}, 500);
		
		mHouseOverlayManager.bringToFront(marker);
		showDialog(house);
		return false;
	}
	
	/**
	 * 弹出楼盘对话框.
	 * @param house
	 */
	private void showDialog(House house) {
		// A dialog opens only for a house with an id and a non-empty list; the header slides up
		// while it is shown and back down on dismiss.
		if (house != null && !TextUtils.isEmpty(house.getH_id()) && house.getList() != null && !house.getList().isEmpty()) {
			hideHeaderAndSearchBar();
			NewHouseInfoDialog dialog = new NewHouseInfoDialog(this, house.getH_name(), house.getList());
			dialog.show();
			dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface arg0) {
					showHeaderAndSearchBar();
				}
			});
		}
	}
	
	private void showHeaderAndSearchBar() {
		// Slides by the header's measured height over 300 ms, from fully hidden back to its place;
		// the hide method below does the reverse.
		ObjectAnimator.ofFloat(headLayout, "translationY", -headLayout.getHeight(), 0).setDuration(300).start();
	}

	private void hideHeaderAndSearchBar() {
		ObjectAnimator.ofFloat(headLayout, "translationY", 0, -headLayout.getHeight()).setDuration(300).start();
	}	
	
	private boolean onRegionMarkerClicked(Marker marker, District region) {
        // The district layer is dropped and the district is set by name in the bar, so the
        // following startSearch reads it back through getSearchCondition; returning true consumes
        // the click.
        mShowingRegion = false;
        mRegionOverlayManager.removeFromMap();
        // 移动地图
        searchBarConfig.setDistrictValueByName(region.getDist());
        startSearch();
        return true;
    }

	public MapView getMapView() {
		return mMapView;
	}

	/** *************************检查搜索点************************************ */
	private void checkSearchPoint(LatLng center) {
		if (center == null || mMapView == null) {
			return;
		}
		Projection p = mMapView.getMap().getProjection();
		if (p != null) {
			Point pt = p.toScreenLocation(center);
			int w = getMapView().getMeasuredWidth();
			int h = getMapView().getMeasuredHeight();
			Rect r = new Rect(0, 0, w, h);
			if (!r.contains(pt.x, pt.y)) {
			}
		}
	}

	private void initMap() {
		// For a virtual city the house task waits 500 ms after the zoom animation starts, since it
		// reads the map's corner coordinates as its search box; other cities show the district
		// layer.
		String fullname = ((NewHouseApplication) mApplication).cityManager.getCity();
		if (AppMethods.isVirtual(fullname)) {
			searchBarView.setVisibility(View.GONE);
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapSecondZoom));
			mShowingRegion = false;
			mHandler.postDelayed(new Runnable() {
				@Override
				public void run() {
					new GetHouseOverlayTask(mContext).execute();
				}
			}, 500);
		} else {
			searchBarView.setVisibility(View.VISIBLE);
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
			mHouseOverlayManager.removeFromMap();
			mShowingRegion = true;
			new GetRegionOverlayTask(mContext).execute();
		}
	}

	private View mLoadingLayout;
	private TextView mLoadingtxt;

	/**
	 * The slide-in animation is built once and reused; fillAfter keeps the bar in its final
	 * position, and clearAnimation stops a running slide-out first.
	 */
	private void showLoadingStatus(int resid) {
		mLoadingtxt.setText(resid);
		mLoadingLayout.clearAnimation();
		if (mStatusInAnim == null) {
			mStatusInAnim = AnimationUtils.loadAnimation(this,R.anim.slide_in_top);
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
		mLoadingLayout.startAnimation(mStatusInAnim);
	}

	/**
	 * Mirror of showLoadingStatus with the slide-out animation, also built once and kept in its
	 * final state.
	 */
	private void hideLoadingStatus() {
		mLoadingLayout.clearAnimation();
		if (mStatusOutAnim == null) {
			mStatusOutAnim = AnimationUtils.loadAnimation(this,R.anim.slide_out_top);
			mStatusOutAnim.setFillAfter(true);
			mStatusOutAnim.setAnimationListener(new Animation.AnimationListener() {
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
		mLoadingLayout.startAnimation(mStatusOutAnim);
	}

	/**
	 * 定位Task
	 * 
	 */
	private class RelocationTask extends CommonAsyncTask<Location> {

		private boolean zoomAfterLocate;
		private String locationCity;
		private boolean isCheckCity;

		public RelocationTask(Context context, boolean zoomAfterLocate) {
			super(context);
			this.zoomAfterLocate = zoomAfterLocate;
			this.isCheckCity = true;
		}

		public RelocationTask(Context context, boolean zoomAfterLocate,
				boolean isCheckCity) {
			super(context);
			this.zoomAfterLocate = zoomAfterLocate;
			this.isCheckCity = isCheckCity;
		}

		private final int STATUS_ERROR = -1;
		private final int STATUS_SUCCESS = 1;
		/**
		 * Starts as success and is set to error only by a failed city lookup or an exception; a
		 * null fix is handled separately through a null result.
		 */
		private int stauts = STATUS_SUCCESS;

		@Override
		protected void onPreExecute() {
			mIsLocating = true;
			if (isCheckCity) {
				showLoadingStatus(R.string.text_location);
			}
		}

		@Override
		public Location onDoInBackgroup() {
			// might throw a exception.
			try {
				Location location = myLocation.getLocationByBaiduLocApi(10000);
				if (isCheckCity && location != null) {
					CommonResultInfo result = ((NewHouseApplication) mApplication)
							.getApi().getCoordConvertCity(
									location.getLatitude(),
									location.getLongitude());
					if (result.getResult() == 1) {
						locationCity = result.getData();
						stauts = STATUS_SUCCESS;
					} else {
						stauts = STATUS_ERROR;
					}
				}
				mApplication.setLocation(location);
				return location;
			} catch (Exception e) {
				CorePreferences.ERROR(e);
				stauts = STATUS_ERROR;
			}
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(Location result) {
			hideLoadingStatus();
			if (result != null && stauts == STATUS_SUCCESS) {
				if (isCheckCity
						&& CityManager.getInstance().isCityNameValid(
								locationCity)) {
					if (!locationCity.equals(mApplication.getCityName())) {
						setLocation(false);
						com.jalrarix.core.util.DialogUtil.showConfrimDialog(
								NewHouseMapSearchActivity.this,
								getString(R.string.text_map_location_city_msg,
										locationCity),
								getString(R.string.dialog_button_ok),
								new ConfirmDialogListener() {
									@Override
									public void onPositive(DialogInterface dialog) {
										String fullname = CityManager
												.getInstance()
												.getFullnameByName(locationCity);
										((NewHouseApplication) mApplication).cityManager
												.setCity(fullname);
										setLocation(false);
										Intent intent = new Intent(
												"com.jalrarix.newhouse.intent.action.CHANGE_CITY");
										NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
										sendBroadcast(intent);
									}

									@Override
									public void onNegative(DialogInterface dialog) {
									}
								});
					} else {
						setLocation(zoomAfterLocate);
					}
				} else {
					setLocation(false);
				}
			} else {
				Toast.makeText(NewHouseMapSearchActivity.this,
						R.string.text_location_error, Toast.LENGTH_SHORT)
						.show();
			}
			mIsLocating = false;
		}
	}

	/**
	 * 判断GPS
	 * 
	 * @param openGPS
	 * @param zoomAfterLocate
	 *            是否将定位以后的地点移动到地图中心
	 */
	private void reloacte(boolean openGPS, boolean zoomAfterLocate) {
		if (!DeviceUtil.isOpenLoaction(mContext)) {// 没开GPS
			if (openGPS) {
				DialogUtil.openGpsDialog(this, new AbstractCallBack() {
					@Override
					public void doCallBack() {

					}
				});
			}
		} else if (!mIsLocating) {
			new RelocationTask(mContext, zoomAfterLocate).execute();
		}
	}

	/**
	 * Needs a location already stored on the application. With update set, it animates to the
	 * position, drops districts and calls the status listener directly with the status read right
	 * after the animation is requested, which runs a search unless statusChangeSearch is false.
	 */
	private void setLocation(boolean update) {
		LatLng point = new LatLng(mApplication.getLocation().getLatitude(),mApplication.getLocation().getLongitude());
		mMyPositionOverlayManager.setLocation(point);
		mMyPositionOverlayManager.addToMap();
		if (update) {
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapSecondZoom));
			mRegionOverlayManager.removeFromMap();
			mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
		}
	}

	/**
	 * Takes both zoom levels from the current city, falling back to 13 and 11 when they are 0,
	 * then centres on the city without changing zoom and removes any own-position marker.
	 */
	private void initMapWithoutLocating() {
		CityManager cityManager = ((NewHouseApplication) mApplication).cityManager;
		String cityKey = cityManager.getCityKey();
		VirtualCity city = cityManager.getCityByKey(cityKey);
		if (city != null) {
			mapSecondZoom = city.getCity_zoom();
			mapInitZoom = city.getCity_dist_zoom();
		}
		if (mapSecondZoom == 0) {
			mapSecondZoom = 13;
		}
		if (mapInitZoom == 0) {
			mapInitZoom = 11;
		}
		double[] loaction = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
		LatLng point = new LatLng(loaction[0],loaction[1]);
		currentLocation = point;
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
		mMyPositionOverlayManager.removeFromMap();
	}

	private void setNodata() {
		Toast.makeText(this, R.string.text_new_map_nodata, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * 获取城市配置信息
	 */
	public void getConfigInfo() {
		GetConfigTask task = new GetConfigTask(mContext,R.string.loading);
		task.setType(0);
		task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
					@Override
					public void OnSuccess(HouseBaseInfo result) {
						mSearchConfig = result;
						if (mSearchConfig != null && mSearchConfig.getConfig() != null) {
							searchBarConfig.setSearchConfig(mSearchConfig);
							searchBarConfig.setPriceValue(priceValue);
							searchBarConfig.setRoomValue(roomValue);
							searchBarConfig.setFeatureValue(featureValue);
							searchBarConfig.setChannelValue(channelValue);
							
							if (!TextUtils.isEmpty(districtValue) && !"0".equals(districtValue)) {
								searchBarConfig.setDistrictValue(districtValue);
							} else {
								if (!TextUtils.isEmpty(metroId)
										&& !"0".equals(metroId)
										&& !TextUtils.isEmpty(stationId)
										&& !"0".equals(stationId)) {
									searchBarConfig.setMetroIdAndStationId(metroId,stationId);
								}
							}
							
							if ((!TextUtils.isEmpty(districtValue) && !districtValue.equals("0"))
									|| (!TextUtils.isEmpty(metroId) && !metroId.equals("0"))) {
								// The search is posted rather than run inside the callback, so it
								// runs after the callback returns and the bar has taken the values
								// above.
								mHandler.postDelayed(new Runnable() {
									@Override
									public void run() {
										startSearch();
									}
								}, 500);
							} else {
								initMap();
							}

						} else {
							finish();
						}
					}

					@Override
					public void OnError(HouseBaseInfo result) {
						Toast.makeText(mContext, R.string.text_city_config_error,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
		task.execute();
	}
	
	
	private void getSearchCondition() {
		// Keywords come from the box trimmed; generateSearchCondition must run before the bar's
		// getters are read.
		if (keywordsEdit.getText() != null)
			keywords = keywordsEdit.getText().toString().trim();
		else
			keywords = "";
		searchBarConfig.generateSearchCondition();
		districtValue = searchBarConfig.getDistrictValue();
		metroId = searchBarConfig.getMetroId();
		stationId = searchBarConfig.getStationId();
		channelValue = searchBarConfig.getChannelValue();
		priceValue = searchBarConfig.getPriceValue();
		featureValue = searchBarConfig.getFeatureValue();
		roomValue = searchBarConfig.getRoomValue();
		searchPosition = searchBarConfig.getSearchPosition();
	}

	/** ******************************* 地图监听 ********************************* */
	private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            CorePreferences.DEBUG("MapStatusChanged zoom: " + mapStatus.zoom);
            currentLocation = mapStatus.target;
            if (statusChangeSearch == false) {
    			statusChangeSearch = true;
    			return;
    		}
            // 置空区域与地铁选择参数.
    		if (!TextUtils.isEmpty(districtValue) && !"0".equals(districtValue)) {
    			districtValue = "0";
    			searchBarConfig.setDistrictValue(districtValue);
    		}
    		if (!TextUtils.isEmpty(metroId) && !"0".equals(metroId)) {
    			metroId = "";
    			stationId = "0";
    			searchBarConfig.setMetroIdAndStationId(metroId, stationId);
    		}

    		String tempKey = keywordsEdit.getText().toString();
    		// At or below district zoom, changed keywords refetch districts; otherwise cached
    		// district overlays are re-added if any exist, or fetched if none. Nothing happens
    		// when districts are already shown with the same keywords. Example: mapInitZoom 11 and
    		// zoom 11.5 takes the house branch.
    		if (mapStatus.zoom <= mapInitZoom) {
    			if (!tempKey.equals(keywords)) {
    				keywords = tempKey;
    				new GetRegionOverlayTask(mContext).execute();
    			} else {
    				if (!mShowingRegion) {
    					mShowingRegion = true;
    					if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
    						mRegionOverlayManager.addToMap();
    						mHouseOverlayManager.removeFromMap();
    					} else {
    						new GetRegionOverlayTask(mContext).execute();
    					}
    				}
    			}
    		} else {
    			// Zooming in past district zoom clears the keyword box and the keywords, so the
    			// house task searches the visible area without a keyword.
    			if (!TextUtils.isEmpty(tempKey)) {
    				keywordsEdit.setText("");
    				tempKey = "";
    			}
    			mShowingRegion = false;
    			if (!tempKey.equals(keywords)) {
    				keywords = tempKey;
    			}
    			new GetHouseOverlayTask(mContext).execute();
    		}
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
        }
    };
	
	
	private class GetHouseOverlayTask extends CommonAsyncTask<List<House>> {

		/**
		 * True when the search came from a bar search point; it is sent inverted as the third
		 * request argument and lets the result handler centre on a match.
		 */
		boolean useSearchBarLocation = false;
		

		
		public GetHouseOverlayTask(Context context) {
			super(context);
		}

		public GetHouseOverlayTask(Context context ,boolean useSearchBarLocation) {
			this(context);
			this.useSearchBarLocation = useSearchBarLocation;
		}	
		
		@Override
		protected void onPreExecute() {
			showLoadingStatus(R.string.loading);
			// The district layer is removed before the fetch so both layers are never shown
			// together.
			mRegionOverlayManager.removeFromMap();
		}

		@Override
		public void onAfterDoInBackgroup(List<House> result) {
			hideLoadingStatus();
			// Old house markers are replaced, so the pressed-marker reference is dropped; an empty
			// or null result removes the house layer and shows the no-data toast.
			mLastHouseMarker = null;
			mShowingRegion = false;
			if (result != null && result.size() > 0) {
				mHouseOverlayManager.setData(result);
				mHouseOverlayManager.addToMap();

				// With keywords and a search point, the map centres on the first house whose
				// latitude is within 3..54 and longitude within 73..136, skips the resulting
				// status event, and opens its dialog when it is the only result.
				if (!TextUtils.isEmpty(keywords) && useSearchBarLocation ) {
					for (House house : result) {
						if (house !=null
								&& house.getH_lat() <= 54
								&& house.getH_lat() >= 3
								&& house.getH_long() <= 136
								&& house.getH_long() >= 73) {
							LatLng point = new LatLng(house.getH_lat(),house.getH_long());
							mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point,
											mapSecondZoom));
							statusChangeSearch = false;
							if (result.size() == 1) {
								showDialog(house);
							}
							mHandler.postDelayed(new Runnable() {
								@Override
								public void run() {
									statusChangeSearch = true;
								}
							}, 500);
							break;
						}
					}

				}
			} else {
				mHouseOverlayManager.removeFromMap();
				setNodata();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			hideLoadingStatus();
			Toast.makeText(context, R.string.text_no_network,Toast.LENGTH_SHORT).show();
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
		public List<House> onDoInBackgroup() throws IOException {
			List<House> resultInfo = null;
			try {
				if (Utils.isActivityCLosed(NewHouseMapSearchActivity.this))
					return null;
				//地图的左上角
				LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
				//地图的右下角
				LatLng bottomRight = BaiduMapUtils
						.getBottomRightGeoPoint(mMapView);
				double longitude1 = topLeft.longitude;
				double latitude1 = topLeft.latitude;
				double longitude2 = bottomRight.longitude;
				double latitude2 = bottomRight.latitude;

				resultInfo = ((NewHouseApplication) mApplication).getApi().getHouseListByCoord(
								"house",
								true,
								(!useSearchBarLocation),
								latitude1,
								longitude1,
								latitude2,
								longitude2,
								null,
								"",
								districtValue,
								channelValue,
								priceValue,
								"",
								keywords,
								featureValue,
								0,
								metroId,
								stationId,
								"",
								roomValue,
								"").getData();
			} catch (Throwable e) {
			}
			return resultInfo;
		}
	}

	/**
	 * Fetches per-district counts from keywords, price, room, channel and feature only, without
	 * map bounds, district or metro.
	 */
	private class GetRegionOverlayTask extends
			CommonAsyncTask<List<District>> {

		public GetRegionOverlayTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			// The house layer is removed before the fetch so both layers are never shown together.
			showLoadingStatus(R.string.loading);
			mHouseOverlayManager.removeFromMap();
		}

		@Override
		public void onAfterDoInBackgroup(List<District> results) {
			hideLoadingStatus();
			// District mode is set even for an empty result, which removes the district layer and
			// shows the no-data toast.
			mShowingRegion = true;
			if (results != null && results.size() > 0) {
				mRegionOverlayManager.setNewDistricts(results);
				mRegionOverlayManager.addToMap();
			} else {
				mRegionOverlayManager.removeFromMap();
				setNodata();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			hideLoadingStatus();
			Toast.makeText(context, R.string.text_no_network,Toast.LENGTH_SHORT).show();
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
		public List<District> onDoInBackgroup() throws IOException {
			return ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getNewHouseDistCount(keywords,priceValue,roomValue,channelValue,featureValue);
		}
	}

}
