/*
 * Runs a school-district search on a Baidu map. At city zoom it shows district index markers,
 * school markers when zoomed in, and residential block markers for a chosen school, with a popup
 * list for a chosen block. Startup loads city config through getConfigInfo, whose success calls
 * initMap; initMap either shows the district index or draws the single school or block from the
 * intent and fetches what is linked to it. After that, every finished map move goes through
 * mOnMapStatusChangeListener, which picks what to load from the zoom level unless a one-shot
 * MapStatusListener consumes the event first. Fields such as schoolId, blockId, districtId,
 * schoolType, xqSchool and xqBlock are shared between click handlers and the background tasks,
 * which read them when building their requests.
 */
package com.jalrarix.library.ui.mapsearch;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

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
import com.jalrarix.library.model.HouseBaseInfo;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.GetConfigTask;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.RankSchool;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.service.XQDTUrlService;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Response;

public class XueQuMapSearchActivity extends MyBaseCommonActivity {

	private static final String TAG = "XueQuMapSearchActivity";

	// 地图的默认中心缩放级别（加上筛选条件）
	private float mapInitZoom = 12.5f;

	// 地图第二次缩放级别
	private float mapSecondZoom = 15f;

	// 地图第三次缩放级别
	private float mapThirdZoom = 16.5f;

	private View mask_view;

	private MapView mMapView;

	private Context mContext;

	private TextView rightView;

	/**
	 * Main-thread handler, used only to clear districtId one second after a region click.
	 */
	private Handler mHandler = new Handler();

	/**
	 * The school marker currently drawn as pressed. It goes back to READ when another school is
	 * clicked, and it is set to null whenever a school reply redraws the overlay.
	 */
	private Marker mLastSchoolMarker = null;

	private Marker mLastBlockMarker = null;

	/**
	 * One-shot hook checked before the zoom-tier logic on the next finished map move; when it
	 * returns true it is cleared and that move triggers no loading.
	 */
	private MapStatusListener mapStatusListener;

	/**
	 * The last finished map status, null until the first move finishes; the delete button treats
	 * null like the initial zoom.
	 */
	private MapStatus mapStatus;

	private SchoolOverlayManager mSchoolOverlayManager;

	private BlockOverlayManager mBlockOverlayManager;

	private MyPositionOverlayManager mMyPositionOverlayManager;

	private RegionOverlayManager mRegionOverlayManager;

	private View mLoadingLayout;

	private TextView mLoadingtxt;

	private XQDTBlockListController xqdtBlockList;

	private View headLayout;

	/**
	 * True from the start to the end of a RelocationTask; reloacte starts no new task while it is
	 * set.
	 */
	private boolean mIsLocating = false;

	private MyLocation myLocation;

	private Animation mStatusInAnim;

	private Animation mStatusOutAnim;

	/**
	 * Set to the map center after each finished move, and to the city center in initMap.
	 */
	private LatLng currentLocation = new LatLng(0, 0);

	private String keywords = "";

	private TextView keywordsEdit;

	private ImageView ivKeywordDel;

	private XQBlock xqBlock;

	private XQSchool xqSchool;

	/**
	 * Set once a move finishes at mapSecondZoom or deeper, cleared at or below mapInitZoom. In the
	 * zone between, it decides whether schools keep refreshing (after zooming out from school
	 * level) or nothing loads (after zooming in from district level).
	 */
	private boolean isSchoolMarker = false;

	/**
	 * Latest instance of each overlay task; each task constructor cancels the stored previous
	 * instance before replacing it.
	 */
	private GetBlockOverlayTask getBlockOverlayTask;

	private GetSchoolOverlayTask getSchoolOverlayTask;

	private GetSchoolOverlayByBlockTask getSchoolOverlayByBlockTask;

	private ImageButton changeSearchType;

	private String schoolType = "1";// 1小学，2中学

	/**
	 * Set by a region click and cleared again one second later; an empty value is sent as null.
	 */
	private String districtId = "";// 搜索学区

	/**
	 * When non-empty, block queries ask for this school's blocks instead of the visible area, and
	 * the matching school marker is drawn checked.
	 */
	private String schoolId = "";

	private String blockId = "";

	/**
	 * Map center at the last mid-zoom school query; moveBack pans back to it.
	 */
	private LatLng mapSearchCenter;

	private LatLng searchPosition;

	protected HouseBaseInfo searchConfig;

	@Override
	protected void preparedCreate(Bundle savedInstanceState) {
		mContext = this;
		setContentView(R.layout.map_search_xue_qu);
		myLocation = new MyLocation(XueQuMapSearchActivity.this);
		StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
	}

	@Override
	public void onCityChange(OnCityChange change) {
		xqdtBlockList.resetSearchCondition();
		mSchoolOverlayManager.removeFromMap();
		mBlockOverlayManager.removeFromMap();
		mRegionOverlayManager.removeFromMap();

		// loc holds latitude at index 0 and longitude at index 1, matching the LatLng constructor
		// order.
		double[] loc = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
		LatLng search_city_center = new LatLng(loc[0], loc[1]);
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(search_city_center, mapInitZoom));
		getConfigInfo();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	/**
	 * Reads the school or block to show from the current intent. It is called from onResume, so an
	 * intent replaced through setIntent is read again on the next resume. The order is a
	 * RankSchool extra, then XQSchool, then XQBlock. With a search word the keyword box shows it
	 * and the type switch is hidden; without one, any previous school or block selection is
	 * dropped.
	 */
	private void getIntentData() {
		Intent intent = getIntent();
		String searchword = "";
		if (intent.getSerializableExtra("RankSchool") != null) {
			setIntent(intent);
			RankSchool rankSchool = (RankSchool) intent.getSerializableExtra("RankSchool");
			schoolType = intent.getStringExtra("type");
			// A ranked school is converted and given the type from the "type" extra, and the
			// switch icon is set to match; a type other than "1" or "2" leaves the icon unchanged.
			xqSchool = XQSchool.from(rankSchool);
			xqSchool.setSchooltype(schoolType);

			if ("1".equals(schoolType)) {
				changeSearchType.setImageResource(R.drawable.btn_qh_xiaoxue);
			} else if ("2".equals(schoolType)) {
				changeSearchType.setImageResource(R.drawable.btn_qh_zhonxgue);
			}
			searchword = xqSchool.getSchoolname();

		} else if (intent.getSerializableExtra("XQSchool") != null) {
			xqSchool = (XQSchool) intent.getSerializableExtra("XQSchool");
			searchword = xqSchool.getSchoolname();
		} else if (intent.getSerializableExtra("XQBlock") != null) {
			xqBlock = (XQBlock) intent.getSerializableExtra("XQBlock");
			searchword = xqBlock.getBlockname();
		}

		if (!TextUtils.isEmpty(searchword)) {
			keywordsEdit.setText(searchword);
			ivKeywordDel.setVisibility(View.VISIBLE);
			changeSearchType.setVisibility(View.GONE);
		} else {
			// Clearing both makes initMap show the district index instead of a single item.
			this.xqSchool = null;
			this.xqBlock = null;
			keywordsEdit.setText("");
			ivKeywordDel.setVisibility(View.GONE);
		}
	}

	@Override
	protected void initView() {
		mask_view = findViewById(R.id.mask_view);
		findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		headLayout = findViewById(R.id.layout_header_search_bar);

		rightView = (TextView) findViewById(R.id.textview_right);
		// Opens the top school list for type "1", reusing an existing instance of that screen
		// through CLEAR_TOP.
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnalyticsAgent.onCustomClick(XueQuMapSearchActivity.class.getName(), "xqfdt-topxxrk", null);
				Intent intent = new Intent(XueQuMapSearchActivity.this, XQTop20Activity.class);
				intent.putExtra("type", "1");
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});

		findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
			// 进入搜索界面
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(XueQuMapSearchActivity.this, XueQuSearchActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
			}
		});
		keywordsEdit = findViewById(R.id.search_text);
		ivKeywordDel = findViewById(R.id.fragment_search_editText_del);
		ivKeywordDel.setVisibility(View.GONE);
		// Resets every search selection and removes the school and block markers. It then reloads
		// according to the current zoom.
		ivKeywordDel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ivKeywordDel.setVisibility(View.GONE);
				keywordsEdit.setText("");
				blockId = "";
				schoolId = "";
				xqBlock = null;
				xqSchool = null;
				mBlockOverlayManager.removeFromMap();
				mSchoolOverlayManager.removeFromMap();
				changeSearchType.setVisibility(View.VISIBLE);
				// An empty intent keeps the next onResume from restoring the cleared search
				// through getIntentData.
				setIntent(new Intent());
				// Up to the initial zoom the district index is reloaded; otherwise the school
				// query runs directly.
				if (mapStatus == null || mapStatus.zoom <= mapInitZoom) {
					new GetEducationIndexTask(mContext).execute();
				} else {
					new GetSchoolOverlayTask(mContext).execute();
				}
			}
		});

		// Does the same reset as the delete button, then locates the device.
		findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
			// 定位到当前地址
			@Override
			public void onClick(View view) {
				ivKeywordDel.setVisibility(View.GONE);
				keywordsEdit.setText("");
				blockId = "";
				schoolId = "";
				xqBlock = null;
				xqSchool = null;
				mBlockOverlayManager.removeFromMap();
				mSchoolOverlayManager.removeFromMap();
				changeSearchType.setVisibility(View.VISIBLE);
				setIntent(new Intent());
				// The second argument lets a fix that needs no city-change prompt zoom the map to
				// mapSecondZoom.
				reloacte(true, true);
			}
		});

		changeSearchType = (ImageButton) findViewById(R.id.change_search_type);// 区划小学，初中切换
		// Toggles schoolType between "1" and "2", where any other value becomes "1". It clears
		// school and block markers and reloads schools for the visible area with the new type.
		changeSearchType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if ("1".equals(schoolType)) {
					changeSearchType.setImageResource(R.drawable.btn_qh_zhonxgue);
					schoolType = "2";
				} else {
					changeSearchType.setImageResource(R.drawable.btn_qh_xiaoxue);
					schoolType = "1";
				}

				mBlockOverlayManager.removeFromMap();
				mSchoolOverlayManager.removeFromMap();

				new GetSchoolOverlayTask(mContext).execute();
			}
		});

		// Shrinks the button to 80% over 200 ms while it is pressed and restores it on release or
		// cancel; returning false lets the click listener above still fire.
		changeSearchType.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					AnimatorSet mAnimatorSet = new AnimatorSet();
					mAnimatorSet.play(ObjectAnimator.ofFloat(changeSearchType, "scaleX", 1.0f, 0.8f).setDuration(200))
							.with(ObjectAnimator.ofFloat(changeSearchType, "scaleY", 1.0f, 0.8f).setDuration(200));
					mAnimatorSet.start();
				} else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
					AnimatorSet mAnimatorSet = new AnimatorSet();
					mAnimatorSet.play(ObjectAnimator.ofFloat(changeSearchType, "scaleX", 0.8f, 1.0f).setDuration(200))
							.with(ObjectAnimator.ofFloat(changeSearchType, "scaleY", 0.8f, 1.0f).setDuration(200));
					mAnimatorSet.start();
				}
				return false;
			}
		});

		mMapView = (MapView) findViewById(R.id.mapview);
		BaiduMapUtils.removeZoomControls(mMapView);

		// Once the map has loaded, places the compass a fixed margin from the left and that margin
		// plus the header height from the top, so it sits below the search bar.
		mMapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
			@Override
			public void onMapLoaded() {
				int margin = getResources().getDimensionPixelSize(R.dimen.length25);
				mMapView.getMap().setCompassPosition(new Point(margin, margin + headLayout.getHeight()));
			}
		});

		mRegionOverlayManager = new RegionOverlayManager(this, 19, mMapView.getMap());
		mSchoolOverlayManager = new SchoolOverlayManager(this, 17, mMapView.getMap());
		mBlockOverlayManager = new BlockOverlayManager(this, 18, mMapView.getMap());
		mMyPositionOverlayManager = new MyPositionOverlayManager(this, mMapView.getMap());

		mLoadingLayout = findViewById(R.id.loadingLayout);
		mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

		// Routes a marker click by the type of the model stored under "model" in its extra info.
		// Markers without extra info, or with another model type, get false.
		mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			@Override
			public boolean onMarkerClick(Marker marker) {
				if (marker.getExtraInfo() == null)
					return false;

				Serializable obj = marker.getExtraInfo().getSerializable("model");

				if (obj instanceof EducationIndex) {
					return onRegionMarkerClicked(marker, (EducationIndex) obj);
				} else if (obj instanceof XQSchool) {
					return onSchoolMarkerClicked(marker, (XQSchool) obj);
				} else if (obj instanceof XQBlock) {
					return onBlockMarkerClicked(marker, (XQBlock) obj);
				}

				return false;
			}
		});

		mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);

		xqdtBlockList = new XQDTBlockListController(this);

		// Slides the header back in whenever the block popup closes.
		xqdtBlockList.setDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				showHeaderAndSearchBar();
			}
		});
	}

	@Override
	protected void initData() {
		getConfigInfo();
		moveToCityCenter(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		// Fades the mask from opaque to clear over 500 ms and hides it at the end; fillAfter keeps
		// it transparent until then.
		AlphaAnimation mAnimationAlpha = new AlphaAnimation(1f, 0f);
		mAnimationAlpha.setDuration(500);
		mAnimationAlpha.setFillAfter(true);
		mask_view.startAnimation(mAnimationAlpha);
		mask_view.setVisibility(View.VISIBLE);
		mAnimationAlpha.setInterpolator(new AccelerateInterpolator(2f));
		mAnimationAlpha.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mask_view.setVisibility(View.GONE);
			}
		});
		// Rereads the intent on every resume, so a school or block chosen on the search screen is
		// picked up when the user returns here.
		getIntentData();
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

	@Override
	public void onBackPressed() {
		// When hidePopupWindow returns true the press ends here; otherwise the activity finishes.
		if (xqdtBlockList.hidePopupWindow()) {
			return;
		}
		finish();
	}

	/**
	 * Animates to loc and keeps the current zoom when zoom is 0 or negative (block clicks pass
	 * -1). With withoutListener false it installs a listener that swallows the resulting finish
	 * event only if that event arrives within 600 ms of the call; a slower finish falls through to
	 * the zoom-tier logic. With true, the move is handled like any user move.
	 */
	private void moveToLocation(boolean withoutListener, LatLng loc, float zoom) {
		if (zoom <= 0) {
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(loc));
		} else {
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(loc, zoom));
		}

		if (!withoutListener) {
			mapStatusListener = new MapStatusListener() {

				@Override
				public boolean onMapStatusChangeFinish(MapStatus status) {
					return System.currentTimeMillis() - this.initTime <= 600;
				}
			};
		}
	}

	/**
	 * Does nothing until the map reports a status, then jumps without animation. With
	 * withoutListener false, the next finished move is swallowed whatever its timing.
	 */
	private void moveToCityCenter(boolean withoutListener) {
		if (mMapView.getMap().getMapStatus() == null)
			return;

		double[] loc = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
		LatLng search_city_center = new LatLng(loc[0], loc[1]);
		mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(search_city_center, mapInitZoom));
		if (!withoutListener) {
			mapStatusListener = new MapStatusListener() {
				@Override
				public boolean onMapStatusChangeFinish(MapStatus status) {
					return true;
				}
			};
		}
	}

	/**
	 * Hides district markers and zooms to the district at mapSecondZoom with no listener. The
	 * finished move therefore reaches the zoom logic, which at that level starts
	 * GetSchoolOverlayTask. districtId is set for that query and cleared one second later, so
	 * later queries cover the visible area without the district filter.
	 */
	private boolean onRegionMarkerClicked(Marker marker, EducationIndex index) {
		mRegionOverlayManager.removeFromMap();
		districtId = index.getId();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				districtId = "";
			}
		}, 1000);
		// The index stores latitude in b_map_y and longitude in b_map_x.
		moveToLocation(true, new LatLng(index.getB_map_y(), index.getB_map_x()), mapSecondZoom);
		return true;
	}

	/**
	 * Marks this school pressed and the previous one read, and zooms to it at mapThirdZoom with
	 * the 600 ms listener. It then loads blocks; because schoolId is now set, GetBlockOverlayTask
	 * asks for this school's blocks instead of the visible area.
	 */
	private boolean onSchoolMarkerClicked(Marker marker, XQSchool school) {
		AnalyticsAgent.onCustomClick(XueQuMapSearchActivity.class.getName(), "xqfdt-xx", school.getId());
		schoolId = school.getId();
		if (mLastSchoolMarker != null) {
			mSchoolOverlayManager.setMarkerState(mLastSchoolMarker, MarkerState.READ);
		}

		mSchoolOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
		mLastSchoolMarker = marker;

		moveToLocation(false, new LatLng(school.getB_map_y(), school.getB_map_x()), mapThirdZoom);

		new GetBlockOverlayTask(this).execute();

		mSchoolOverlayManager.bringToFront(marker);

		return false;
	}

	/**
	 * Marks the block pressed and the previous one read, pans to it without changing zoom, and
	 * opens its popup, which slides the header away.
	 */
	private boolean onBlockMarkerClicked(Marker marker, XQBlock block) {
		AnalyticsAgent.onCustomClick(XueQuMapSearchActivity.class.getName(), "xqfdt-xq", block.getId());
		blockId = block.getId();
		if (mLastBlockMarker != null) {
			mBlockOverlayManager.setMarkerState(mLastBlockMarker, MarkerState.READ);
		}

		mBlockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
		mLastBlockMarker = marker;
		moveToLocation(false, new LatLng(block.getB_map_y(), block.getB_map_x()), -1);
		mBlockOverlayManager.bringToFront(marker);
		showBLockDialog(block);

		return false;
	}

	/**
	 * Pans back to the center of the last mid-zoom school query and always swallows the finish
	 * event of that pan, so no reload follows.
	 */
	private void moveBack() {
		if (mapSearchCenter != null) {
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(mapSearchCenter));
			mapStatusListener = new MapStatusListener() {
				@Override
				public boolean onMapStatusChangeFinish(MapStatus status) {
					return true;
				}
			};
		}
	}

	private void showBLockDialog(XQBlock b) {
		if (b == null)
			return;

		xqdtBlockList.setBlock(b);
		xqdtBlockList.showBlockDialog();
		hideHeaderAndSearchBar();
	}

	/**
	 * Slides the header by its own height over 300 ms; showing starts fully above the screen edge
	 * and ends at 0, while hiding does the reverse.
	 */
	private void showHeaderAndSearchBar() {
		ObjectAnimator mAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", -headLayout.getHeight(), 0);
		mAnimator.setDuration(300);
		mAnimator.start();
	}

	private void hideHeaderAndSearchBar() {
		ObjectAnimator mAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", 0, -headLayout.getHeight());
		mAnimator.setDuration(300);
		mAnimator.start();
	}

	/**
	 * Runs after config loads. It clears all overlays and then shows one of three starting views.
	 * With no school or block selected, it shows the district index around the city center. With a
	 * block, it shows that block checked plus its linked schools; otherwise it shows the school
	 * checked plus its blocks. The block branch is tested first, so a block wins if both are set.
	 */
	private void initMap() {

		hideLoadingStatus();// hide loading view

		mRegionOverlayManager.removeFromMap();
		mSchoolOverlayManager.removeFromMap();
		mBlockOverlayManager.removeFromMap();
		mMyPositionOverlayManager.removeFromMap();
		changeSearchType.setVisibility(View.GONE);

		if (xqSchool == null && xqBlock == null) {

			new GetEducationIndexTask(mContext).execute();
			// Centers on the current city's coordinates, where city_y is latitude and city_x is
			// longitude.
			VirtualCity city = CityManager.getInstance().getCityByKey(CityManager.getInstance().getCityKey());
			currentLocation = new LatLng(city.getCity_y(), city.getCity_x());
			mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(currentLocation, mapInitZoom));

		} else if (xqBlock != null) {

			List<XQBlock> blocks = new ArrayList<>(1);
			xqBlock.setChecked(true);
			blockId = xqBlock.getId();
			blocks.add(xqBlock);
			mBlockOverlayManager.setXQDTBlockData(blocks);
			mBlockOverlayManager.addToMap();

			moveToLocation(false, new LatLng(xqBlock.getB_map_y(), xqBlock.getB_map_x()), mapThirdZoom);
			new GetSchoolOverlayByBlockTask(mContext).execute();

		} else {

			List<XQSchool> schools = new ArrayList<>(1);
			xqSchool.setChecked(true);
			schoolId = xqSchool.getId();
			schools.add(xqSchool);
			mSchoolOverlayManager.setXQDTData(schools);
			mSchoolOverlayManager.addToMap();
			moveToLocation(false, new LatLng(xqSchool.getB_map_y(), xqSchool.getB_map_x()), mapThirdZoom);

			// For this school name, and for type "2" schools whose id is empty or "mingban", a
			// notice is shown and no block query runs, so only the school marker stays on the map.
			if ("南京外国语学校".equals(xqSchool.getSchoolname())) {
				showToast("南外不划分学校");
				return;
			} else if ("2".equals(xqSchool.getSchooltype())) {
				if (TextUtils.isEmpty(schoolId)) {
					showToast("民办初中不按学校招生");
					return;
				} else if ("mingban".equals(schoolId)) {
					showToast("民办初中不按学校招生");
					return;
				}
			}

			// Uses the schoolId set above, so the request asks for this school's blocks.
			new GetBlockOverlayTask(this).execute();
		}
	}

	/**
	 * Sets the text and slides the loading bar in. The animation is loaded once and reused, and
	 * clearAnimation first stops any running slide so the new one starts from its first frame.
	 */
	private void showLoadingStatus(int resId) {

		mLoadingtxt.setText(resId);

		mLoadingLayout.clearAnimation();

		if (mStatusInAnim == null) {
			mStatusInAnim = AnimationUtils.loadAnimation(XueQuMapSearchActivity.this, R.anim.slide_in_top);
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
	 * Slides the loading bar out, using the same load-once pattern as showLoadingStatus.
	 */
	private void hideLoadingStatus() {

		mLoadingLayout.clearAnimation();

		if (mStatusOutAnim == null) {
			mStatusOutAnim = AnimationUtils.loadAnimation(XueQuMapSearchActivity.this, R.anim.slide_out_top);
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
	 * Requests fine-location permission and starts a RelocationTask only when permission is
	 * granted and no other task is locating. The task decides from zoomAfterLocate and the city
	 * check whether to move the map.
	 */
	private void reloacte(boolean moveMap, final boolean zoomAfterLocate) {
		PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
			@Override
			public void getPermissions(boolean isAllow) {
				if (isAllow && !mIsLocating) {
					new RelocationTask(mContext, zoomAfterLocate).execute();
				}
			}
		});
	}

	/**
	 * Reads the fix that RelocationTask saved on the application object and draws the position
	 * marker. With moveMap set, it also zooms to mapSecondZoom and removes district markers.
	 */
	private void setLocation(boolean moveMap) {
		LatLng loc = new LatLng(HouseTinkerApplicationLike.getInstance().getLocation().getLatitude(), HouseTinkerApplicationLike.getInstance().getLocation().getLongitude());
		mMyPositionOverlayManager.setLocation(loc);
		mMyPositionOverlayManager.addToMap();
		if (moveMap) {
			moveToLocation(true, loc, mapSecondZoom);
			mRegionOverlayManager.removeFromMap();
			if (isApproxEqual(mMapView.getMap().getMapStatus().target, loc)) {// 地图中心未变化，手动触发状态变化处理
				mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
			}
		}
	}

	/**
	 * Both coordinates must differ by less than 0.00005 degrees, which is about 5.5 m of latitude
	 * (0.00005 × 111 km). For example, 32.00000 against 32.00004 counts as equal, but against
	 * 32.00006 it does not.
	 */
	private boolean isApproxEqual(LatLng l1, LatLng l2) {
		return Math.abs(l1.latitude - l2.latitude) < 0.00005 && Math.abs(l1.longitude - l2.longitude) < 0.00005;
	}

	private void setNodata() {
		Toast.makeText(this, R.string.text_new_map_nodata_second, Toast.LENGTH_SHORT).show();
	}

	private void setNoSchool() {
		Toast.makeText(this, "未找到符合的学校", Toast.LENGTH_SHORT).show();
	}

	/**
	 * Fetches city config with type 1. A null config or an error finishes the activity; otherwise
	 * the config is handed to the block list and initMap builds the map. It is called at start and
	 * after a city change.
	 */
	public void getConfigInfo() {
		GetConfigTask gct = new GetConfigTask(mContext, R.string.loading);
		gct.setType(1);
		gct.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

			@Override
			public void OnSuccess(HouseBaseInfo baseInfo) {
				searchConfig = baseInfo;
				xqdtBlockList.setHouseBaseInfo(baseInfo);

				if (searchConfig == null || searchConfig.getConfig() == null) {
					finish();
				} else {
					initMap();
				}
			}

			@Override
			public void OnError(HouseBaseInfo baseInfo) {
				Toast.makeText(mContext, R.string.text_city_config_error, Toast.LENGTH_SHORT).show();
				finish();
			}
		});
		gct.execute();
	}

	/**
	 * Copies fields one to one: b_map_y becomes lat, b_map_x becomes lng, and averprice becomes
	 * the sell average price. Empty input gives an empty list.
	 */
	private List<Block> toBlock(List<XQBlock> data) {
		List<Block> blocks = new ArrayList<>(data.size());
		for (XQBlock b : data) {
			Block nb = new Block();
			nb.setId(b.getId());
			nb.setBlockname(b.getBlockname());
			nb.setLat(b.getB_map_y());
			nb.setLng(b.getB_map_x());
			nb.setSellcount(b.getSellcount());
			nb.setSellaverprice(b.getAverprice());
			blocks.add(nb);
		}
		return blocks;
	}



	/**
	 * Loads district index markers for the current city after removing school and block markers.
	 * Markers are drawn only when the result code is 1 and the list is non-empty; a failed or
	 * empty reply leaves any existing region markers as they were.
	 */
	private class GetEducationIndexTask extends CommonAsyncTask<BaseRoot<List<EducationIndex>>> {

		private Exception exception;

		public GetEducationIndexTask(Context context) {
			super(context);
		}

		@Override
		protected void onPreExecute() {
			mBlockOverlayManager.removeFromMap();
			mSchoolOverlayManager.removeFromMap();

			showLoadingStatus(R.string.loading);
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<List<EducationIndex>> result) {
			hideLoadingStatus();
			if (result != null) {
				if (1 == result.getResult() && result.getData() != null && result.getData().size() > 0) {
					mRegionOverlayManager.setEducationIndex(result.getData());
					mRegionOverlayManager.addToMap();
				}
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
		public BaseRoot<List<EducationIndex>> onDoInBackgroup() throws IOException {
			try {
				XQDTUrlService urlService = RetrofitSingleton.create(XQDTUrlService.class);
				Call<BaseRoot<List<EducationIndex>>> call = urlService.getEducationIndex(CityManager.getInstance().getCityKey());
				Response<BaseRoot<List<EducationIndex>>> execute = call.execute();
				return execute.body();

			} catch (Exception e) {
				e.printStackTrace();
				exception = e;
				return null;
			}
		}
	}

	/**
	 * Loads schools inside the visible map rectangle for the current city, school type and
	 * optional district. Creating a new instance cancels the previously stored one.
	 */
	private class GetSchoolOverlayTask extends CommonAsyncTask<BaseRoot<List<XQSchool>>> {

		public GetSchoolOverlayTask(Context context) {
			super(context);

			if (getSchoolOverlayTask != null) {
				getSchoolOverlayTask.cancel(true);
			}
			getSchoolOverlayTask = this;
		}

		@Override
		protected void onPreExecute() {
			showLoadingStatus(R.string.loading);

			// District markers are removed because school markers replace them at this zoom.
			mRegionOverlayManager.removeFromMap();
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<List<XQSchool>> result) {
			hideLoadingStatus();
			mLastSchoolMarker = null;
			// Skips null entries and entries with latitude outside 3–54 or longitude outside
			// 73–136; for example, a school at (0,0) is dropped. Each kept school is checked only
			// if its id equals schoolId.
			if (result != null && result.getData() != null && result.getData().size() > 0) {
				List<XQSchool> sData = new ArrayList<>(result.getData().size());
				for (XQSchool s : result.getData()) {
					if (s == null || s.getB_map_y() > 54.0 || s.getB_map_y() < 3.0
							|| s.getB_map_x() > 136.0 || s.getB_map_x() < 73.0) {
						continue;
					}

					if (!TextUtils.isEmpty(schoolId) && schoolId.equals(s.getId())) {
						s.setChecked(true);
					} else {
						s.setChecked(false);
					}
					sData.add(s);
				}
				mSchoolOverlayManager.setXQDTData(sData);
				mSchoolOverlayManager.addToMap();
			} else {
				mSchoolOverlayManager.removeFromMap();
				if (TextUtils.isEmpty(schoolId)) {
					setNoSchool();
				}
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
		public BaseRoot<List<XQSchool>> onDoInBackgroup() throws IOException {
			try {

				// Skips the request when Utils.isActivityCLosed reports true for this activity.
				if (Utils.isActivityCLosed(XueQuMapSearchActivity.this))
					return null;

				LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
				LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);
				double lng1 = topLeft.longitude;
				double lat1 = topLeft.latitude;
				double lng2 = bottomRight.longitude;
				double lat2 = bottomRight.latitude;

				// Corners are sent as "lat,lng" strings with a dot decimal separator; top-left first,
				// bottom-right second.
				String p1 = String.format(Locale.US, "%f,%f", lat1, lng1);
				String p2 = String.format(Locale.US, "%f,%f", lat2, lng2);
				// An empty districtId is passed as null instead of an empty string.
				String D = districtId;
				if ("".equals(D)) {
					D = null;
				}

				XQDTUrlService urlService = RetrofitSingleton.create(XQDTUrlService.class);
				Call<BaseRoot<List<XQSchool>>> call = urlService.getShcoolMapList(CityManager.getInstance().getCityKey(), D,
						p1, p2, keywords, schoolType);
				Response<BaseRoot<List<XQSchool>>> execute = call.execute();
				return execute.body();

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Loads the schools linked to xqBlock by its id, with the same coordinate filtering and
	 * checked marking as GetSchoolOverlayTask. Only initMap starts it, and only while xqBlock is
	 * set.
	 */
	private class GetSchoolOverlayByBlockTask extends CommonAsyncTask<BaseRoot<List<XQSchool>>> {

		public GetSchoolOverlayByBlockTask(Context context) {
			super(context);

			if (getSchoolOverlayByBlockTask != null) {
				getSchoolOverlayByBlockTask.cancel(true);
			}
			getSchoolOverlayByBlockTask = this;
		}

		@Override
		protected void onPreExecute() {
			showLoadingStatus(R.string.loading);

			mRegionOverlayManager.removeFromMap();
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<List<XQSchool>> result) {
			hideLoadingStatus();
			mLastSchoolMarker = null;
			if (result != null && result.getData() != null && result.getData().size() > 0) {
				List<XQSchool> sData = new ArrayList<>(result.getData().size());
				for (XQSchool s : result.getData()) {
					if (s == null || s.getB_map_y() > 54.0 || s.getB_map_y() < 3.0
							|| s.getB_map_x() > 136.0 || s.getB_map_x() < 73.0) {
						continue;
					}
					if (!TextUtils.isEmpty(schoolId) && schoolId.equals(s.getId())) {
						s.setChecked(true);
					} else {
						s.setChecked(false);
					}
					sData.add(s);
				}
				mSchoolOverlayManager.setXQDTData(sData);
				mSchoolOverlayManager.addToMap();
			} else {
				mSchoolOverlayManager.removeFromMap();
				if (TextUtils.isEmpty(schoolId)) {
					setNoSchool();
				}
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
		public BaseRoot<List<XQSchool>> onDoInBackgroup() throws IOException {
			try {
				if (Utils.isActivityCLosed(XueQuMapSearchActivity.this))
					return null;

				XQDTUrlService urlService = RetrofitSingleton.create(XQDTUrlService.class);
				Call<BaseRoot<List<XQSchool>>> call = urlService.getSchoolListByBlockID(xqBlock.getId());
				Response<BaseRoot<List<XQSchool>>> execute = call.execute();
				return execute.body();

			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
	}

	/**
	 * Loads blocks either for the selected school (schoolId non-empty, no rectangle sent) or for
	 * the visible rectangle. It keeps at most 30 blocks that pass the coordinate check.
	 */
	private class GetBlockOverlayTask extends CommonAsyncTask<BaseRoot<List<XQBlock>>> {

		private Exception exception;

		public GetBlockOverlayTask(Context context) {
			super(context);

			if (getBlockOverlayTask != null) {
				getBlockOverlayTask.cancel(true);
			}
			getBlockOverlayTask = this;
		}

		@Override
		protected void onPreExecute() {
			exception = null;
			showLoadingStatus(R.string.loading);

			// Old block markers are removed before the request, so a stale set is not shown while
			// loading.
			mBlockOverlayManager.removeFromMap();
		}

		@Override
		public void onAfterDoInBackgroup(BaseRoot<List<XQBlock>> result) {
			hideLoadingStatus();
			mLastBlockMarker = null;
			if (result != null && result.getData() != null && result.getData().size() > 0) {
				List<XQBlock> bData = new ArrayList<>(result.getData().size());
				for (XQBlock b : result.getData()) {
					if (b == null || b.getB_map_y() > 54.0 || b.getB_map_y() < 3.0
							|| b.getB_map_x() > 136.0 || b.getB_map_x() < 73.0) {
						continue;
					}
					bData.add(b);
					// Stops after 30 valid blocks; for example, a reply with 45 valid entries
					// draws only the first 30 in reply order.
					if (bData.size() == 30) {
						break;
					}
				}
				mBlockOverlayManager.setXQDTBlockData(bData);
				mBlockOverlayManager.addToMap();
			} else {
				// A null, failed or empty reply shows the no-data notice and leaves the block
				// overlay empty, as onPreExecute already removed it.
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
		public BaseRoot<List<XQBlock>> onDoInBackgroup() throws IOException {
			try {

				if (Utils.isActivityCLosed(XueQuMapSearchActivity.this))
					return null;

				// p1 and p2 stay null when a school is selected, so the query is by school alone.
				String p1 = null;
				String p2 = null;

				if (TextUtils.isEmpty(schoolId)) {
					LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
					LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);
					double lng1 = topLeft.longitude;
					double lat1 = topLeft.latitude;
					double lng2 = bottomRight.longitude;
					double lat2 = bottomRight.latitude;

					p1 = String.format(Locale.US, "%f,%f", lat1, lng1);
					p2 = String.format(Locale.US, "%f,%f", lat2, lng2);
				}

				XQDTUrlService urlService = RetrofitSingleton.create(XQDTUrlService.class);
				Call<BaseRoot<List<XQBlock>>> call = urlService.getBlockMapList(CityManager.getInstance().getCityKey(), schoolId, p1, p2, keywords);
				Response<BaseRoot<List<XQBlock>>> execute = call.execute();
				return execute.body();

			} catch (Exception e) {
				exception = e;
				return null;
			}
		}
	}

	/**
	 * Central handler for finished map moves. It saves the status and center and lets a pending
	 * one-shot listener consume the event. It skips everything while a searched school or block is
	 * shown, then picks by zoom. At or below 12.5 it shows districts. Between 12.5 and 15 it shows
	 * schools only if the map is already at school level. From 15 up to 16.5 it shows schools with
	 * the selection cleared, and from 16.5 up it shows schools with the selection kept.
	 */
	private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus) {

		}

		@Override
		public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

		}

		@Override
		public void onMapStatusChange(MapStatus mapStatus) {

		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			CorePreferences.DEBUG("MapStatusChanged zoom: " + status.zoom);
			mapStatus = status;
			currentLocation = status.target;

			// A listener that returns false stays installed, and the event continues into the tier
			// logic below.
			if (mapStatusListener != null) {
				if (mapStatusListener.onMapStatusChangeFinish(status)) {
					mapStatusListener = null;
					return;
				}
			}

			// While a searched school or block is shown, moving the map loads nothing; the delete
			// and relocate buttons clear them.
			if (xqBlock != null || xqSchool != null) {
				return;
			}

			if (Double.compare(status.zoom, mapInitZoom) <= 0) {// 缩放级别不大于初始级别时，只显示学区信息

				changeSearchType.setVisibility(View.GONE);
				blockId = "";
				schoolId = "";

				// The index is fetched only while the region manager holds no overlay options.
				// After that, coming back from school level re-adds the stored region markers:
				// zooming from 16 to 12 re-adds regions and removes schools.
				if (mRegionOverlayManager.getOverlayOptions().size() <= 0) {
					new GetEducationIndexTask(mContext).execute();
				} else {
					if (isSchoolMarker) {
						mRegionOverlayManager.addToMap();
						mSchoolOverlayManager.removeFromMap();
					}
				}

				isSchoolMarker = false;
				mBlockOverlayManager.removeFromMap();
			} else if (Double.compare(status.zoom, mapInitZoom) > 0 && Double.compare(status.zoom, mapSecondZoom) < 0) {
				blockId = "";
				schoolId = "";

				if (isSchoolMarker) {
					changeSearchType.setVisibility(View.VISIBLE);
					new GetSchoolOverlayTask(mContext).execute();
					mapSearchCenter = mMapView.getMap().getMapStatus().target;
				} else {
					changeSearchType.setVisibility(View.GONE);
				}
				mBlockOverlayManager.removeFromMap();
			} else if (Double.compare(status.zoom, mapSecondZoom) >= 0 && Double.compare(status.zoom, mapThirdZoom) < 0) {
				changeSearchType.setVisibility(View.VISIBLE);
				blockId = "";
				schoolId = "";
				mBlockOverlayManager.removeFromMap();
				new GetSchoolOverlayTask(mContext).execute();
				isSchoolMarker = true;
			} else if (status.zoom >= mapThirdZoom) {

				changeSearchType.setVisibility(View.VISIBLE);
				new GetSchoolOverlayTask(mContext).execute();
				isSchoolMarker = true;
			}
		}
	};

	/**
	 * Gets a device fix and optionally resolves its city through a coordinate-to-city request. It
	 * stores the fix on the application object, then either prompts for a city change or shows the
	 * position.
	 */
	private class RelocationTask extends CommonAsyncTask<Location> {

		private boolean zoomAfterLocate;

		private boolean isCheckCity;

		private final int STATUS_ERROR = -1;

		private final int STATUS_SUCCESS = 1;

		/**
		 * Starts as success, so without a city check only an exception marks the run as failed.
		 */
		private int stauts = STATUS_SUCCESS;

		private String locationCity;

		public RelocationTask(Context context, boolean zoomAfterLocate) {
			super(context);
			this.zoomAfterLocate = zoomAfterLocate;
			this.isCheckCity = true;
		}

		public RelocationTask(Context context, boolean zoomAfterLocate, boolean isCheckCity) {
			super(context);
			this.zoomAfterLocate = zoomAfterLocate;
			this.isCheckCity = isCheckCity;
		}

		@Override
		protected void onPreExecute() {
			mIsLocating = true;
			if (isCheckCity) {
				showLoadingStatus(R.string.text_location);
			}
		}

		@Override
		public Location onDoInBackgroup() {
			try {
				Location location = myLocation.getLocationByBaiduLocApi(10000);
				// A null fix skips the city request.
				if (isCheckCity && location != null) {
					// 成功拿到经纬度，发送获取城市名称的请求
					BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
					Call<CityLocation> cityLocationCall = baseUrlService.getCoordConvertCity(location.getLatitude(), location.getLongitude());
					Response<CityLocation> cityLocationCallResponse = cityLocationCall.execute();
					CityLocation body = cityLocationCallResponse.body();
					if (body.getResult() == 1) {
						locationCity = body.getData();
						stauts = STATUS_SUCCESS;
					} else {
						stauts = STATUS_ERROR;
					}
				}
				// Stored before returning because setLocation reads the fix from the application
				// object, not from the task result.
				HouseTinkerApplicationLike.getInstance().setLocation(location);
				return location;
			} catch (Exception e) {
				CorePreferences.ERROR(e);
				stauts = STATUS_ERROR;
				return null;
			}
		}

		@Override
		public void onAfterDoInBackgroup(Location result) {
			hideLoadingStatus();
			// Requires a fix plus a successful city lookup, or no lookup at all.
			if (result != null && stauts == STATUS_SUCCESS) {
				// When isShowCityDialog is true for the found city, the position is drawn without
				// moving the map and the change-city dialog opens. Otherwise the map moves only if
				// zoomAfterLocate is set. An invalid city name just draws the marker.
				if (isCheckCity && CityManager.getInstance().isCityNameValid(locationCity)) {
					if (CustomDialogUtil.isShowCityDialog(locationCity)) {
						setLocation(false);
						CustomDialogUtil.showChangeCityDialog(XueQuMapSearchActivity.this, locationCity, new OnCityChangeReturnListener() {
							@Override
							public void onChange() {
								setLocation(false);
							}

							@Override
							public void onCancle() {

							}
						});
					} else {
						setLocation(zoomAfterLocate);
					}
				} else {
					setLocation(false);
				}
			} else {
				Toast.makeText(XueQuMapSearchActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
			}
			// Cleared on every path, including failure, so a later relocation can start.
			mIsLocating = false;
		}
	}

	/**
	 * Returns the latitude span of the visible map, the top edge minus the bottom edge.
	 */
	private double getLatOfScreen() {
		LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
		LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);
		return topLeft.latitude - bottomRight.latitude;
	}

	/**
	 * Base for the one-shot hooks; initTime is taken when an instance is created, and
	 * moveToLocation measures its 600 ms window from it.
	 */
	private static abstract class MapStatusListener {
		public final long initTime = System.currentTimeMillis();

		public abstract boolean onMapStatusChangeFinish(MapStatus status);
	}

}
