/*
 * Shows sale-price trend blocks for the current city on a map and in a pull-to-refresh list, with
 * a map/list toggle and keyword search. Below zoom 14 the map shows region markers fetched by
 * GetRegionOverlayTask. At zoom 14 or above, or after a region tap, GetHouseOverLayTask fetches
 * the blocks in the visible bounds and fills both the block overlay and the list adapter. The
 * shared fields mShowingRegion, keywords and mapChoose decide which layer is drawn and what a list
 * refresh or search queries. initData relies on the map view, overlay managers and list that
 * initView creates, so initView has to run first.
 */
package com.jalrarix.newhouse.ui.mapsearch;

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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.AbstractCallBack;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.HeadNavigateView;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.search.KeyWordSearchTool;
import com.jalrarix.newhouse.ui.secondsell.trend.MyAttendBlockTrendActivity;
import com.jalrarix.newhouse.ui.secondsell.trend.SellTrendDetailActivity;
import com.jalrarix.newhouse.ui.secondsell.trend.adapter.SellTrendAdapter;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.DialogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class MapListSearchHomeActivity extends BaseCommonActivity {

	private Context mContext;
	/**
	 * Posts delayed block loads and the GPS dialog on the main thread.
	 */
	private Handler mHandler = new Handler();
	private View mLoadingLayout;
	private TextView mLoadingtxt;
	private MapView mMapView;
	private MyLocation myLocation;
	/**
	 * Zoom used for real cities; at this level the map shows region markers.
	 */
	public static final int MAP_INIT_ZOOM = 12;
	/**
	 * Threshold zoom: at or above 14 block markers are loaded, and below it region markers are
	 * shown.
	 */
	public static final int MAP_SECOND_ZOOM = 14;
	/**
	 * True while the region layer is the intended layer. It gates list refreshes and is flipped by
	 * every task and listener that swaps layers.
	 */
	private boolean mShowingRegion = true;

	private BlockOverlayManager mBlockOverlayManager;
	private RegionOverlayManager mRegionOverlayManager;
	private MyPositionOverlayManager mMyPositionOverlayManager;

	/**
	 * Set just before a block-tap animation so that the status change it causes is ignored and
	 * does not reload blocks.
	 */
	private boolean mIsClicking = false;
	/** 当前点击的房源标注 */
	private Marker mLastHouseMarker = null;


	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		mContext = this;
		View view = LayoutInflater.from(mContext).inflate(R.layout.map_list_search_home, null);
		setContentView(view);
		// Kept for realGotoSearch, which hides the soft keyboard before searching.
		imm= (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Both receivers registered here are unregistered in onDestroy, so the two lists must stay
		// in step.
		registerReceiver(mChangeCity, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
		registerReceiver(attendOperateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE"));
		myLocation = new MyLocation(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The map view needs the activity's resume, pause and destroy events forwarded to it.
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
		unregisterReceiver(attendOperateReceiver);
	}

	/**
	 * Reads the current city. A virtual city goes straight to block zoom, and blocks load 500 ms
	 * later because the task reads the visible map bounds. A real city shows regions at zoom 12,
	 * fetched at once.
	 */
	private void initMap(){
		cityId = ((NewHouseApplication) mApplication).cityManager.getCity();
		if (AppMethods.isVirtual(cityId)) {
			mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
			mShowingRegion = false;
			mHandler.postDelayed(new Runnable() {
				public void run() {
					new GetHouseOverLayTask(mContext).execute();
				}
			}, 500);
		} else {
			mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
			mShowingRegion = true;
			new GetRegionOverlayTask(mContext).execute();
		}
	}

	@Override
	protected void initView() {
		HeadNavigateView head_view = (HeadNavigateView) findViewById(R.id.head_view);
		head_view.getBtn_left().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				MapListSearchHomeActivity.this.finish();
			}
		});
		findViewById(R.id.my_attend).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// An empty mobile number counts as not logged in, so login opens with the extra
				// value 9 instead of the attended-blocks screen.
				if(TextUtils.isEmpty(((NewHouseApplication)getApplication()).userProfile.getMobile())){
					Intent intent = new Intent(mContext,UserLoginActivity.class);
					intent.putExtra("tologin", 9);
					mContext.startActivity(intent);
				}else{
					Intent intent = new Intent(MapListSearchHomeActivity.this,MyAttendBlockTrendActivity.class);
					startActivity(intent);
				}
			}
		});
		findViewById(R.id.condition_layout).setVisibility(View.GONE);
		mMapView = (MapView) findViewById(R.id.mapview);
		BaiduMapUtils.removeZoomControls(mMapView);
		// All three overlay managers draw on the same map instance, so each one's add and remove
		// calls affect what the others' markers share the screen with.
		mRegionOverlayManager = new RegionOverlayManager(mContext, 15,
				mMapView.getMap());
		mBlockOverlayManager = new BlockOverlayManager(mContext, 15,
				mMapView.getMap());
		mMyPositionOverlayManager = new MyPositionOverlayManager(mContext,
				mMapView.getMap());
		mLoadingLayout = findViewById(R.id.loadingLayout);
		mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);
		findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reloaction(true, true);
			}
		});
		// Centres on the city's stored coordinates before any location fix arrives.
		noLocationMap();
		// Markers carry their data under the "model" key of their extra info. A Block opens its
		// detail and a RegionMap zooms into blocks. Markers without extra info or with another
		// model return false.
		mMapView.getMap().setOnMarkerClickListener(
				new BaiduMap.OnMarkerClickListener() {
					public boolean onMarkerClick(final Marker marker) {
						Bundle bundle = marker.getExtraInfo();
						if (bundle != null) {
							Serializable model = bundle.getSerializable("model");
							if (model instanceof Block) {
								return onBlockMarkerClicked(marker,
										(Block) model);
							} else if (model instanceof RegionMap) {
								return onRegionMarkerClicked(marker,
										(RegionMap) model);
							}
						}
						return false;
					}
				});

		mMapView.getMap().setOnMapStatusChangeListener(
				mOnMapStatusChangeListener);
		// Repeats the zoom choice of initMap using whatever cityId currently holds.
		if (AppMethods.isVirtual(cityId)) {
			mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
		} else {
			mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
		}

		et_key=(EditText)findViewById(R.id.keyword_text);
		search_bar= findViewById(R.id.search_bar);
		listview_sell=(PullToRefreshListView)findViewById(R.id.list);
		listview_sell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {

			@Override
			public void onHeaderRefresh() {
				// A pull refresh only reloads the list when there is no keyword and the region
				// layer is showing. Otherwise the list holds results from a keyword or map search,
				// and a refresh would replace them, so the pull only ends.
				if(StringUtils.isEmpty(keywords)&&mShowingRegion)//no keywords and not map status
					refreshData();
				else
					listview_sell.onRefreshComplete();
			}

			@Override
			public void onFooterRefresh() {
			}
		});
		// Paging state shared with GetBlockTrendTask, which reads its page number for each
		// request.
		refreshInfo_sell=new RefreshInfo();
		adapter_sell=new SellTrendAdapter(this);
		listview_sell.setAdapter(adapter_sell);
		nodata_layout=findViewById(R.id.nodata_layout);

		// Paired slides: going to the list slides the map out right and the list in from the left,
		// and the map toggle reverses this.
		leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
		rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
		rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
		leftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
		viewSwitcher=(ViewSwitcher)findViewById(R.id.viewSwitcher);
		bt_map_list_group=(RadioGroup)findViewById(R.id.bt_map_list_group);
		// Child 0 of the switcher is the map and child 1 is the list. mapChoose records the mode
		// so that realGotoSearch knows which to search. Showing the list reloads trends under the
		// same guard as the pull refresh.
		bt_map_list_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==R.id.bt_list){
					viewSwitcher.setOutAnimation(rightOutAnim);
					viewSwitcher.setInAnimation(leftInAnim);
					viewSwitcher.setDisplayedChild(1);
					mapChoose=false;
					if(StringUtils.isEmpty(keywords)&&mShowingRegion)// no keywords and not map status
						refreshData();
				}else if(checkedId==R.id.bt_map){
					viewSwitcher.setOutAnimation(leftOutAnim);
					viewSwitcher.setInAnimation(rightInAnim);
					viewSwitcher.setDisplayedChild(0);
					mapChoose=true;
				}
			}
		});

	}

	/**
	 * Returns true only for a block with a non-empty id. The previously pressed marker reverts to
	 * READ, so at most one marker is PRESSED at a time. mIsClicking is set before the map
	 * recentres on the block, so the resulting status change returns early and keeps the marker
	 * states.
	 */
	private boolean onBlockMarkerClicked(Marker marker, Block model) {
		if (model != null && !TextUtils.isEmpty(model.getId())) {
			if (mLastHouseMarker != null) {
				mBlockOverlayManager.setMarkerState(mLastHouseMarker,
						MarkerState.READ);
			}
			mBlockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
			mLastHouseMarker = marker;
			LatLng point = new LatLng(model.getLat(), model.getLng());
			mIsClicking = true;
			mMapView.getMap().animateMapStatus(
					MapStatusUpdateFactory.newLatLng(point));
			mBlockOverlayManager.bringToFront(marker);
			Intent intent = new Intent(mContext, SellTrendDetailActivity.class);
			intent.putExtra("title", model.getBlockname());
			intent.putExtra("sell_blockid", model.getId());
			mContext.startActivity(intent);
			return true;
		}
		return false;
	}

	/**
	 * Zooms to level 14 on the tapped region and removes the region layer. Block loading is posted
	 * 500 ms later so that the task reads the bounds after the zoom has been applied.
	 */
	private boolean onRegionMarkerClicked(Marker marker, RegionMap model) {
		mShowingRegion = false;
		mMapView.getMap().animateMapStatus(
				MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(),
						MAP_SECOND_ZOOM));
		mRegionOverlayManager.removeFromMap();
		mHandler.postDelayed(new Runnable() {
			public void run() {
				new GetHouseOverLayTask(mContext).execute();
			}
		}, 500);
		return true;
	}

	private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChangeStart(MapStatus status) {

		}

		// Example: a pan that ends at zoom 13.5 while blocks are shown switches to regions,
		// reusing cached options or fetching them. A pan at 14 or more schedules a fresh block
		// load for the new bounds 500 ms later, every time.
		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			CorePreferences.DEBUG("MapStatusChanged zoom: " + status.zoom);
			if (mIsClicking) {
				mIsClicking = false;
				return;
			}
			if (status.zoom < MAP_SECOND_ZOOM) {
				if (!mShowingRegion) {
					mShowingRegion = true;
					// Region options kept from the last fetch let a zoom-out restore regions
					// without a network call.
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
					public void run() {
						new GetHouseOverLayTask(mContext).execute();
					}
				}, 500);
			}
		}

		@Override
		public void onMapStatusChange(MapStatus status) {

		}

	};

	/********************keysearch************************/
	private EditText et_key;
	private View search_bar;
	private View pop_keysearch_layout;
	private InputMethodManager imm;
	/**
	 * The last submitted search text; null or empty means no keyword, which widens map searches
	 * and enables plain list refreshes.
	 */
	private String keywords;

	private String cityId;
	/**
	 * True while the map child is displayed; set by the map/list radio group.
	 */
	private boolean mapChoose=true;

	
	/****************house sell******************/
	private SellTrendAdapter adapter_sell;
	private  View nodata_layout;// 无数据提示界面
	private ViewSwitcher viewSwitcher;
	private Animation leftInAnim,leftOutAnim,rightInAnim,rightOutAnim;
	private TextView tv_nodata;
	private PullToRefreshListView listview_sell;
	private RefreshInfo refreshInfo_sell;
	private RadioGroup bt_map_list_group;

	/**
	 * On a city change, clears both overlays and centres on the new city's stored coordinates
	 * (index 0 latitude, index 1 longitude). Zoom 14 is used for a virtual city and 12 otherwise.
	 * initMap then reloads the matching layer; it only re-zooms, so the centre set here is kept.
	 */
	private BroadcastReceiver mChangeCity = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			double[] d = CityManager.getInstance().getLocationByFullname(
					((NewHouseApplication) mApplication).cityManager
							.getCity());
			LatLng cpt = new LatLng(d[0], d[1]);
			mBlockOverlayManager.removeFromMap();
			mRegionOverlayManager.removeFromMap();
			cityId=((NewHouseApplication) mApplication).cityManager
					.getCity();
			if (AppMethods.isVirtual(cityId)) {//商圈虚拟城市
				mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cpt, MAP_SECOND_ZOOM));
				mShowingRegion = false;
			} else {
				mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(cpt, MAP_INIT_ZOOM));
				mShowingRegion = true;
			}
			initMap();
		}
	};

	/**
	 * Location is requested only when the device's location service is on. It passes
	 * zoomAfterLocate false, so a fix in the current city draws the marker without moving the map.
	 */
	@Override
	protected void initData() {
		/**地图加载*/
		initMap();
		/**定位*/
		if (DeviceUtil.isOpenLoaction(this)) {
			reloaction(true, false);
		} else {
			noLocationMap();
		}
		/****************keysearch******************/
		prepareKeySearch();
		/******************house sell*********************/
		listview_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View arg1, int position,
									long id) {
				Intent intent=new Intent(mContext,SellTrendDetailActivity.class);
				intent.putExtra("sell_blockid",adapter_sell.getItem(position).getId());
				mContext.startActivity(intent);
			}
		});
	}
	
	/**刷新数据网络请求**/
	private class GetBlockTrendTask extends BaseListAsyncTask<Block>{

		public GetBlockTrendTask(Context context,
								 PullToRefreshListView ptrl_lv_list, RefreshInfo listRefresh,
								 BaseListAdapter adapter) {
			super(context, ptrl_lv_list, listRefresh, adapter);
		}

		@Override
		protected void onAfterRefresh(List<Block> list) {
			// An empty or null page clears the adapter and shows the no-data icon and text in
			// place of the list.
			if (list != null && list.size() > 0) {
				nodata_layout.setVisibility(View.GONE);
			} else {
				adapter_sell.clear();
				adapter_sell.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView)nodata_layout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
				tv_nodata=(TextView)nodata_layout.findViewById(R.id.tv_nodata);
				tv_nodata.setText(R.string.text_price_trend_no_data);
			}
		}

		@Override
		public List<Block> onDoInBackgroup() throws IOException {
			return ((HttpApi) ((NewHouseApplication)mApplication).getApi()).getBlockTrendByKeyWord(listRefresh.page,keywords);
		}

		/**
		 * Offline: the list is emptied and the prompt asks the user to pull down to retry.
		 */
		@Override
		protected void onNetworkUnavailable() {
			if (nodata_layout != null) {
				adapter_sell.clear();
				adapter_sell.notifyDataSetChanged();
				nodata_layout.setVisibility(View.VISIBLE);
				((ImageView) nodata_layout.findViewById(R.id.iv_nodata))
						.setImageResource(R.drawable.ico_no_net);
				((TextView) nodata_layout.findViewById(R.id.tv_nodata))
						.setText(R.string.text_no_network_pull_down_refresh);
			}
		}
	}

	/* 刷新数据 */
	public void refreshData() {
		refreshInfo_sell.refresh = true;// 刷新数据标志
		getTaskData();// 刷新数据
	}

	public void getMoreData() {
		refreshInfo_sell.refresh = false;// 刷新数据标志
		getTaskData();// 刷新数据
	}

	private void getTaskData() {
		GetBlockTrendTask task = new GetBlockTrendTask(mContext, listview_sell,
				refreshInfo_sell, adapter_sell);
		task.execute();
	}

	/**
	 * The slide-in animation is loaded once and keeps its end state, so the loading banner stays
	 * in view until hideLoadingStatus runs.
	 */
	private void showLoadingStatus(int resId) {
		mLoadingtxt.setText(resId);
		if (statusInAnim == null) {
			statusInAnim = AnimationUtils.loadAnimation(this,
					R.anim.slide_in_top);
			statusInAnim.setFillAfter(true);
		}
		mLoadingLayout.setVisibility(View.VISIBLE);
		mLoadingLayout.startAnimation(statusInAnim);
	}

	/**
	 * The banner is only animated away, after a 200 ms offset; it is never set to GONE, and
	 * fillAfter keeps it at the off-screen end position.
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

	private Animation statusInAnim, statusOutAnim;
	/**
	 * Applies an attend change made elsewhere to the list. The first item whose id matches gets
	 * is_attended 0 when attendType is 0 or missing, and 1 otherwise, and then the search stops.
	 */
	private BroadcastReceiver attendOperateReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				String blockid = intent.getStringExtra("sell_blockid");
				int attendType = intent.getIntExtra("attendType", 0);
				if(blockid != null){
					if(attendType == 0){
						for (int i = 0; i < adapter_sell.getCount(); i++) {
							if(adapter_sell.getItem(i).getId().equals(blockid)) {
								adapter_sell.getItem(i).setIs_attended(0);
								adapter_sell.notifyDataSetChanged();
								break;
							}
						}
					}else{
						for (int i = 0; i < adapter_sell.getCount(); i++) {
							if(adapter_sell.getItem(i).getId().equals(blockid)) {
								adapter_sell.getItem(i).setIs_attended(1);
								adapter_sell.notifyDataSetChanged();
								break;
							}
						}
					}
				}
			}
		}
	};

	/**
	 * Draws the "my position" marker from the location the application stored. With
	 * setOriginOnNoMap it also animates there at zoom 14, drops regions and calls the status
	 * listener directly, so blocks around the user load without waiting for the animation.
	 */
	private void setLocation(boolean setOriginOnNoMap) {
		LatLng cpt = new LatLng(mApplication.getLocation().getLatitude(),
				mApplication.getLocation().getLongitude());
		mMyPositionOverlayManager.setLocation(cpt);
		mMyPositionOverlayManager.addToMap();
		if (setOriginOnNoMap) {
			mMapView.getMap().animateMapStatus(
					MapStatusUpdateFactory.newLatLngZoom(cpt, MAP_SECOND_ZOOM));
			mRegionOverlayManager.removeFromMap();
			mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView
					.getMap().getMapStatus());
		}
	}

	/**
	 * Recentres on the current city's stored coordinates and leaves the zoom as it is.
	 */
	private void noLocationMap() {// 去掉定位图标
		double[] d = CityManager.getInstance().getLocationByFullname(
				((NewHouseApplication) mApplication).cityManager
						.getCity());
		LatLng cpt = new LatLng(d[0], d[1]);
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(cpt));
	}

	/**
	 * 定位当前位置
	 */
	boolean islocating = false;

	/**
	 * The relocate button passes (true, true): with location off the user gets the GPS dialog,
	 * otherwise a task starts unless one is running. With setOriginOnNoMap false the task starts
	 * even when location is off.
	 */
	private void reloaction(boolean setOriginOnNoMap,
			final boolean zoomAfterLocate) {
		if (!DeviceUtil.isOpenLoaction(mContext) && setOriginOnNoMap) {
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

		} else if (!islocating) {
			new RelocationTask(this, zoomAfterLocate).execute();
		}
	}

	private void setNodata() {
		Toast.makeText(this, R.string.text_block_nodata,Toast.LENGTH_SHORT).show();
	}

	/**
	 * Loads region counts behind the loading banner. Every failure path hides the banner before
	 * the base class handles it, so the banner never stays shown.
	 */
	private class GetRegionOverlayTask extends
			CommonAsyncTask<List<RegionMap>> {

		public GetRegionOverlayTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			showLoadingStatus(R.string.loading);
		}

		@Override
		public List<RegionMap> onDoInBackgroup() throws IOException {
			return ((HttpApi) ((NewHouseApplication) mApplication).getApi())
					.getBlockAreaCount();
		}

		@Override
		public void onAfterDoInBackgroup(List<RegionMap> result) {
			hideLoadingStatus();
			CorePreferences.DEBUG("After loading region data: " + (result == null ? 0 : result.size()));
			mBlockOverlayManager.removeFromMap();
			// The flag is set even on an empty result, so a later zoom-in still switches to block
			// loading.
			mShowingRegion = true;
			if (result != null && result.size()>0) {
				mRegionOverlayManager.setRegions(result);
				mRegionOverlayManager.addToMap();
			} else {
				mRegionOverlayManager.removeFromMap();
				setNodata();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			hideLoadingStatus();
			Toast.makeText(context, R.string.text_no_network,
					Toast.LENGTH_SHORT).show();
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
	}

	/**
	 * With searchAll false (the default) it fetches blocks in the visible bounds, adding the
	 * keyword when one is set. With searchAll true it fetches the first keyword trend page,
	 * ignoring the bounds. Any other case returns null, which shows the no-data toast.
	 */
	private class GetHouseOverLayTask extends
			CommonAsyncTask<List<Block>> {
		boolean searchAll;

		public GetHouseOverLayTask(Context context) {
			super(context);
		}

		public GetHouseOverLayTask(Context context,boolean searchAll) {
			super(context);
			this.searchAll=searchAll;
		}

		@Override
		protected void onPreExecute() {
			showLoadingStatus(R.string.loading);
		}

		@Override
		public List<Block> onDoInBackgroup() throws IOException {
			// Nothing is fetched once the activity is closed.
			if (!Utils.isActivityCLosed(MapListSearchHomeActivity.this)) {
				if(!searchAll){//map search mode
					LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
					LatLng bottomRight = BaiduMapUtils
							.getBottomRightGeoPoint(mMapView);
					// Unknown bounds, as before the map has laid out, give a null result.
					if (topLeft != null && bottomRight != null) {
						if(!StringUtils.isEmpty(keywords))//has keywords
							return ((HttpApi) ((NewHouseApplication) mApplication)
									.getApi()).getBlockOfMap("sell",
									topLeft.latitude, topLeft.longitude,
									bottomRight.latitude, bottomRight.longitude,
									null, null, null,keywords);
						return ((HttpApi) ((NewHouseApplication) mApplication)
								.getApi()).getBlockOfMap("sell",
								topLeft.latitude, topLeft.longitude,
								bottomRight.latitude, bottomRight.longitude,
								null, null, null,null);
					}
				}else {// list search mode
					if(!StringUtils.isEmpty(keywords))//has keywords
						return ((HttpApi) ((NewHouseApplication) mApplication)
								.getApi()).getBlockTrendByKeyWord(0,keywords);

				}
			}
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(List<Block> result) {
			hideLoadingStatus();
			// A non-empty result replaces the region layer with blocks and also replaces the list
			// contents, so map and list show the same blocks, scrolled to the top.
			if (result != null && result.size() > 0) {
				mRegionOverlayManager.removeFromMap();
				mShowingRegion = false;
				mBlockOverlayManager.setData(result);
				mBlockOverlayManager.addToMap();

				adapter_sell.clear();
				adapter_sell.addAll(result);
				adapter_sell.notifyDataSetChanged();
				if(adapter_sell.getCount()>0)
					listview_sell.getActureListView().setSelection(0);
			} else {
				mBlockOverlayManager.removeFromMap();
				mRegionOverlayManager.removeFromMap();
				setNodata();
			}
		}

		@Override
		protected void onNetworkUnavailable() {
			hideLoadingStatus();
			Toast.makeText(context, R.string.text_no_network,
					Toast.LENGTH_SHORT).show();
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
	}

	/**
	 * stauts starts as success and drops to error only on a failed city lookup or an exception. A
	 * null location leaves it unchanged, but the null result still takes the error branch.
	 */
	private class RelocationTask extends CommonAsyncTask<Location> {

		private final int STATUS_ERROR = -1;
		private int stauts = 1;
		private final int STATUS_SUCCESS = 1;
		private String locationCity;
		private boolean zoomAfterLocate;

		public RelocationTask(Context context, boolean zoomtoSecond) {
			super(context);
			zoomAfterLocate = zoomtoSecond;
		}

		@Override
		protected void onPreExecute() {
			islocating = true;
			showLoadingStatus(R.string.text_location);
		}

		@Override
		public Location onDoInBackgroup() {
			try {
				Location location = null;
				location = myLocation
						.getLocationByBaiduLocApi(10000L);
				if (location != null) {
					adapter_sell.setLocation(location);		
					// The coordinates are converted to a city name server-side; result 1 means the
					// data field holds that name.
					CommonResultInfo result = ((NewHouseApplication) mApplication)
							.getApi().getCoordConvertCity(
									location.getLatitude(),
									location.getLongitude());
					if (result.getResult() == 1) {
						stauts = STATUS_SUCCESS;
						locationCity = result.getData();
					} else {
						stauts = STATUS_ERROR;
					}
				}
				((NewHouseApplication) mApplication).setLocation(location);
				return location;
			} catch (Exception e) {
				CorePreferences.ERROR(e);
				stauts = STATUS_ERROR;
			}
			return null;
		}

		@Override
		public void onAfterDoInBackgroup(Location result) {
			// A valid located city other than the current one asks to switch. Confirming sets the
			// city and draws the marker without moving the map; the broadcast then reaches
			// mChangeCity, which recentres and reloads. The same city uses zoomAfterLocate, an
			// invalid name just recentres and marks, and any failure toasts and recentres.
			if (result != null && stauts == STATUS_SUCCESS) {
				if (CityManager.getInstance().isCityNameValid(locationCity)) {
					if (!locationCity.equals(mApplication.getCityName())) {
						com.jalrarix.core.util.DialogUtil.showConfrimDialog(
								MapListSearchHomeActivity.this,
								getResources().getString(
										R.string.text_map_location_city_msg,
										locationCity),
								getResources().getString(
										R.string.dialog_button_ok),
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
										noLocationMap();
									}
								});
					} else {
						setLocation(zoomAfterLocate);
					}

				} else {
					noLocationMap();
					setLocation(false);
				}

			} else {
				Toast.makeText(MapListSearchHomeActivity.this,
						R.string.text_location_error, Toast.LENGTH_SHORT)
						.show();
				noLocationMap();
			}
			// Runs on every path, including while the confirm dialog is still open, so a new
			// location request can start at once.
			hideLoadingStatus();
			islocating = false;
		}
	}

	private void prepareKeySearch() {
		pop_keysearch_layout = findViewById(R.id.pop_keysearch_layout);
		// The search tool drives the search bar and popup with the given history key and count;
		// each submitted search comes back through realGotoSearch.
		KeyWordSearchTool<Block> keySearch=new KeyWordSearchTool<Block>(this,search_bar,pop_keysearch_layout,"price_trend_search",10,new KeyWordSearchTool.SearchListener() {
			@Override
			public void doSearch(Intent mIntent) {
				realGotoSearch(mIntent);
			}
		});
		keySearch.preparedCreate();
	}

	/**
	 * The keyword comes from the edit text, not from the passed intent. In map mode a region view
	 * is first zoomed to block level with the flag cleared, then a keyword-only search runs. List
	 * mode reloads the trend list with the new keyword.
	 */
	private void realGotoSearch(Intent mIntent) {
        imm.hideSoftInputFromWindow(getCurrentFocus()
				.getApplicationWindowToken(), 0);
		pop_keysearch_layout.setVisibility(View.GONE);
		keywords = et_key.getText().toString();

		if(mapChoose){//地图模式
			if(mShowingRegion){
				mShowingRegion=false;
				mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
			}
			new GetHouseOverLayTask(mContext,true).execute();// 以关键字重新搜索商圈
		}else{//列表模式
			refreshData();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 0 means cancelled, so nothing is updated.
		if (resultCode == 0) {
			return;
		} else if (requestCode == 1) {
			String blockid = data.getStringExtra("sell_blockid");
			int attendType = data.getIntExtra("attendType", 0);
			if(blockid != null){
				if(attendType == 0){
					for (int i = 0; i < adapter_sell.getCount(); i++) {
						if(adapter_sell.getItem(i).getId().equals(blockid)) {
							adapter_sell.getItem(i).setIs_attended(0);
							adapter_sell.notifyDataSetChanged();
							break;
						}
					}
				}else{
					for (int i = 0; i < adapter_sell.getCount(); i++) {
						if(adapter_sell.getItem(i).getId().equals(blockid)) {
							adapter_sell.getItem(i).setIs_attended(1);
							adapter_sell.notifyDataSetChanged();
							break;
						}
					}
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

}
