/*
 * Shows a map of regions and blocks that can be swapped with a pull-to-refresh list of the same
 * blocks. At low zoom the map shows region markers from getRegionOverlay. At zoom 14 or more, or
 * after a region tap, GetHouseOverLayTask loads the blocks inside the visible bounds into both the
 * block overlay and the list adapter. In list mode with no keyword, GetBlockTrendTask pages block
 * data instead. The flags mShowingRegion and mIsClicking are shared by the map-status listener,
 * the marker taps, search and list refresh, and decide which layer is current and when a map move
 * must not reload.
 */
package com.jalrarix.library.ui.mapsearch;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.jalrarix.core.adapter.BaseListAdapter;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.interfaces.OnCityChangeReturnListener;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.view.HeadNavigateViewNew;
import com.jalrarix.library.ui.search.KeyWordSearchTool;
import com.jalrarix.library.ui.secondsell.trend.MyAttendBlockTrendActivity;
import com.jalrarix.library.ui.secondsell.trend.SellTrendDetailActivity;
import com.jalrarix.library.ui.secondsell.trend.adapter.SellTrendAdapter;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondUpUrlService;
import com.jalrarix.taofang.net.http.SecondUrlService;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

/**
 * initView must run before initMap, onCityChange or any task, because those use mMapView, the
 * overlay managers and the list views it creates.
 */
public class MapListSearchHomeActivity extends MyBaseCommonActivity implements RxReqErrorListener {

    /**
     * Zoom used for the region layer, both when the screen starts and after a city change.
     */
    public static final int MAP_INIT_ZOOM = 12;
    /**
     * Zoom threshold between the two layers: a finished move at this zoom or more loads blocks,
     * and anything below shows regions.
     */
    public static final int MAP_SECOND_ZOOM = 14;
    public static final int RX_API_HOUSE_OVERLAY = 10001;
    private Context mContext;
    /**
     * Handler used only to delay block loading by 500 ms after a region tap or a zoomed-in map
     * move.
     */
    private Handler mHandler = new Handler();

    private MapView mMapView;
    private RegionOverlayManager mRegionOverlayManager;
    private BlockOverlayManager mBlockOverlayManager;
    private MyPositionOverlayManager mMyPositionOverlayManager;

    private View mLoadingLayout;
    private TextView mLoadingtxt;
    private String cityId;

    /**
     * True while the region layer is treated as current. Pull-down refresh and the list tab reload
     * the trend list only in this state with no keyword; otherwise the list keeps the blocks from
     * the last overlay load.
     */
    private boolean mShowingRegion = true;
    /**
     * Set just before the pan in onBlockMarkerClicked, and cleared by the next
     * onMapStatusChangeFinish, which then returns early so the pan does not reload blocks.
     */
    private boolean mIsClicking = false; // 是否通过单击marker图标引起的地图变化。

    /**
     * Last tapped block marker; it is set back to READ when another one is pressed, so only one
     * marker shows PRESSED at a time.
     */
    private Marker mLastHouseMarker = null;

    /*下面是组成话列表页的控件*/

    private View search_bar;
    private RadioGroup bt_map_list_group;
    private ViewSwitcher viewSwitcher;
    private Animation leftOutAnim;
    private Animation rightInAnim;
    private Animation rightOutAnim;
    private Animation leftInAnim;
    /**
     * realGotoSearch reads this to choose between a keyword map load and a list refresh.
     */
    private boolean mapChoose = true; // true:地图选择,false 列表选择

    /**
     * 列表相关全局变量
     */
    private PullToRefreshListView listview_sell;
    /**
     * Paging state shared with GetBlockTrendTask: refreshData and getMoreData set its refresh
     * flag, and the task reads its page.
     */
    private RefreshInfo refreshInfo_sell;
    /**
     * One adapter backs the list, is refilled by GetHouseOverLayTask, and is patched by the follow
     * receiver and onActivityResult.
     */
    private SellTrendAdapter adapter_sell;

    private View nodata_layout;
    private TextView tv_nodata;
    private EditText et_key;
    /**
     * Last submitted search text, taken from et_key in realGotoSearch; empty means no keyword
     * filter. Both tasks read it on their background thread.
     */
    private String keywords;

    private InputMethodManager imm;

    private View pop_keysearch_layout;

    /**
     * Updates the followed flag of the list item whose id matches the broadcast block id, then
     * stops at the first match; an id that is not in the list changes nothing.
     */
    private BroadcastReceiver attendOperateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String blockid;
            int type;
            if (intent != null) {
                blockid = intent.getStringExtra("sell_blockid");
                type = intent.getIntExtra("attendType", 0);
                // Without a block id no list item can match.
                if (blockid == null) {
                    return;
                }
                // getIntExtra falls back to 0, so a broadcast without attendType counts as an
                // unfollow; any non-zero type sets the flag to 1.
                if (type == 0) {
                    //取消关注
                    for (int i = 0; i < adapter_sell.getCount(); i++) {
                        if (adapter_sell.getItem(i).getId().equals(blockid)) {
                            adapter_sell.getItem(i).setIs_attended(0);
                            adapter_sell.notifyDataSetChanged();
                            return;
                        }
                    }
                } else {
                    //关注
                    for (int i = 0; i < adapter_sell.getCount(); i++) {
                        if (adapter_sell.getItem(i).getId().equals(blockid)) {
                            adapter_sell.getItem(i).setIs_attended(1);
                            adapter_sell.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }

        }
    };

    @Override
    public void onCityChange(OnCityChange event) {
        LatLng mMapCenterPoint;
        // coord[0] is taken as latitude and coord[1] as longitude, matching the LatLng(lat, lng)
        // constructor.
        double[] coord = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        mMapCenterPoint = new LatLng(coord[0], coord[1]);

        // Both layers are cleared at once, so the old city's markers disappear before the new
        // regions arrive.
        mBlockOverlayManager.removeFromMap();
        mRegionOverlayManager.removeFromMap();
        cityId = CityManager.getInstance().getCity();

        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(mMapCenterPoint, MAP_INIT_ZOOM));
        mShowingRegion = true;

        initMap();

    }


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The activity serves as its own context for the tasks, the overlay managers and the
        // detail intents.
        mContext = this;
        setContentView(LayoutInflater.from(mContext).inflate(R.layout.map_list_search_home, null));
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Registered here and unregistered in onDestroy. The two calls must stay paired, because
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered.
        registerReceiver(attendOperateReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.TREND_ATTEND_OPRATE"));
        // Used on RelocationTask's background thread to get the device position.
        myLocation = new MyLocation(MapListSearchHomeActivity.this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The Baidu MapView needs the activity's resume, pause and destroy forwarded to it.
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
        unregisterReceiver(attendOperateReceiver);
    }

    /**
     * Keeps the current center, resets the zoom to 12, marks the region layer as current and
     * requests region data.
     */
    private void initMap() {
        cityId = CityManager.getInstance().getCity();
        // 初始化地图状态
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));
        mShowingRegion = true;
        getRegionOverlay();

    }


    @Override
    public void onLogin(OnLogin event) {
        // Handles only login events tagged with this class's simple name, the pageId that the
        // right header button sends to the login route. Flag 1 resumes the trip to the
        // followed-blocks page after login.
        if (event.pageId.equals(MapListSearchHomeActivity.class.getSimpleName())) {
            if (event.flag == 1) {
                startActivity(new Intent(MapListSearchHomeActivity.this, MyAttendBlockTrendActivity.class));
            }
        }
    }

    @Override
    protected void initView() {
        HeadNavigateViewNew top = (HeadNavigateViewNew) findViewById(R.id.head_view);
        top.getBtn_left().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });

        top.getBtn_right().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty stored mobile number counts as not logged in, so the user goes to login
                // first and onLogin continues afterwards.
                if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                    Postcard postcard = ARouter.getInstance().build("/library/login").
                            withString("pageId", MapListSearchHomeActivity.class.getSimpleName()).
                            withInt("flag", 1);
                    postcard.navigation();
                } else {
                    startActivity(new Intent(MapListSearchHomeActivity.this, MyAttendBlockTrendActivity.class));
                }
            }
        });

        findViewById(R.id.condition_layout).setVisibility(View.GONE);

        mMapView = (MapView) findViewById(R.id.mapview);
        BaiduMapUtils.removeZoomControls(mMapView);

        // The three managers draw on the same BaiduMap, so the screen switches layers by adding
        // one manager's markers and removing the other's.
        mRegionOverlayManager = new RegionOverlayManager(mContext, 15, mMapView.getMap());
        mBlockOverlayManager = new BlockOverlayManager(mContext, 15, mMapView.getMap());
        mMyPositionOverlayManager = new MyPositionOverlayManager(mContext, mMapView.getMap());

        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

        // The relocate button locates the user and zooms to that spot. At startup the locate step
        // runs without the zoom.
        findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloaction(true, true);
            }
        });

        // Centers on the current city before any location fix, so the first region load and a
        // denied permission both start from the city center.
        noLocationMap();

        // Sends a tap to the block or region handler by the type of the serializable "model" in
        // the marker's extra info. Returns false for markers with no extra info or with another
        // model, so the map does not treat those taps as handled.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getExtraInfo() == null) {
                    return false;
                }
                Serializable model = marker.getExtraInfo().getSerializable("model");

                if (model instanceof Block) {
                    return onBlockMarkerClicked(marker, (Block) model);
                } else if (model instanceof RegionMap) {
                    return onRegionMarkerClicked(marker, (RegionMap) model);
                }

                return false;
            }
        });

        mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_INIT_ZOOM));

        et_key = (EditText) findViewById(R.id.keyword_text);

        search_bar = findViewById(R.id.search_bar);

        listview_sell = (PullToRefreshListView) findViewById(R.id.list);
        listview_sell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            // A pull-down reloads the list only in region mode with no keyword. In every other
            // case the spinner is stopped at once, because the list holds the blocks from the last
            // map or keyword load.
            @Override
            public void onHeaderRefresh() {
                //下拉刷新
                if (StringUtils.isEmpty(keywords) && mShowingRegion) {
                    refreshData();
                } else {
                    listview_sell.onRefreshComplete();
                }
            }

            @Override
            public void onFooterRefresh() {
                // A pull-up always asks GetBlockTrendTask for the next page, whatever mode the map
                // is in.
                getMoreData();
            }
        });
        refreshInfo_sell = new RefreshInfo();
        adapter_sell = new SellTrendAdapter(this);
        listview_sell.setAdapter(adapter_sell);
        //无数据
        nodata_layout = findViewById(R.id.nodata_layout);

        // Switching to the list slides the map out to the right and the list in from the left;
        // switching back to the map uses the opposite pair.
        leftOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_left);
        rightInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);

        rightOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);
        leftInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_left);
        viewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

        bt_map_list_group = (RadioGroup) findViewById(R.id.bt_map_list_group);
        bt_map_list_group.setOnCheckedChangeListener(new RadioGroup
                .OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Child 1 of the ViewSwitcher is the list and child 0 is the map. Like a
                // pull-down, the list tab reloads only in region mode with no keyword.
                if (checkedId == R.id.bt_list) {
                    viewSwitcher.setOutAnimation(rightOutAnim);
                    viewSwitcher.setInAnimation(leftInAnim);
                    viewSwitcher.setDisplayedChild(1);
                    mapChoose = false;
                    if (StringUtils.isEmpty(keywords) && mShowingRegion) {
                        refreshData();
                    }
                } else if (checkedId == R.id.bt_map) {
                    viewSwitcher.setOutAnimation(leftOutAnim);
                    viewSwitcher.setInAnimation(rightInAnim);
                    viewSwitcher.setDisplayedChild(0);
                    mapChoose = true;
                }
            }
        });
    }

    // 不要改返回值
    private boolean onBlockMarkerClicked(Marker marker, Block model) {

        if (model == null || TextUtils.isEmpty(model.getId())) {
            return false;
        }
        if (mLastHouseMarker != null) {
            mBlockOverlayManager.setMarkerState(mLastHouseMarker, MarkerState.READ);
        }
        mBlockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        mLastHouseMarker = marker;

        LatLng mapCenterPoint = new LatLng(model.getLat(), model.getLng());
        // Must be set before animateMapStatus, or the pan's finish callback would start another
        // bounds load.
        mIsClicking = true;
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(mapCenterPoint));

        mBlockOverlayManager.bringToFront(marker);

        Intent intent = new Intent(this.mContext, SellTrendDetailActivity.class);
        intent.putExtra("title", model.getBlockname());
        intent.putExtra("sell_blockid", model.getId());
        mContext.startActivity(intent);

        return true;
    }

    // 不要改返回值
    private boolean onRegionMarkerClicked(Marker marker, RegionMap model) {

        mShowingRegion = false;
        mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(marker.getPosition(), MAP_SECOND_ZOOM));

        mRegionOverlayManager.removeFromMap();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                new GetHouseOverLayTask(mContext).execute();
            }
        }, 500L);

        return true;
    }

    /**
     * Only the finish callback does any work; it chooses between the region and block layers from
     * the final zoom.
     */
    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus arg0) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus arg0) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus status) {
            float zoom = status.zoom;
            CorePreferences.DEBUG("MapStatusChanged zoom: " + zoom);

            // This finish belongs to a block-marker pan, so it is skipped once and the flag is
            // cleared.
            if (mIsClicking) {
                mIsClicking = false;
                return;
            }

            // For example, zoom 13.5 switches back to regions, while zoom 14.0 and every later pan
            // at that zoom load blocks. Zooming out while regions already show does nothing.
            if (zoom < MAP_SECOND_ZOOM) {
                //缩小状态，显示大区域。
                if (!mShowingRegion) {
                    mShowingRegion = true;
                    // Region markers already built are re-added; a network request is made only
                    // when none are cached.
                    if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
                        mRegionOverlayManager.addToMap();
                        mBlockOverlayManager.removeFromMap();
                    } else {
                        getRegionOverlay();
                    }
                }
            } else {
                //放大状态，显示小区，需要请求小区数据。
                mShowingRegion = false;
                // Each finished move at 14 or more queues its own delayed load, and earlier queued
                // loads stay queued.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        new GetHouseOverLayTask(mContext).execute();
                    }
                }, 500L);
            }
        }
    };


    /**
     * Marks the next GetBlockTrendTask run as a refresh; getMoreData marks it as a page append.
     * Both share refreshInfo_sell.
     */
    public void refreshData() {
        refreshInfo_sell.refresh = true;
        getTaskData();
    }

    public void getMoreData() {
        refreshInfo_sell.refresh = false;
        getTaskData();
    }


    private void getTaskData() {
        new GetBlockTrendTask(mContext, listview_sell, refreshInfo_sell, adapter_sell).execute();
    }

    @Override
    protected void initData() {

        // Regions load before the permission answer, so the map fills in even when location is
        // refused.
        initMap();

        // With permission the user is located without zooming; without it the map just stays
        // centered on the city.
        PermissionUtils.getPermissions(MapListSearchHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
            @Override
            public void getPermissions(boolean permission) {
                if (permission)
                    reloaction(true, false);
                else noLocationMap();
            }
        });

        prepareKeySearch();//调起搜索

        // Opens the detail page by block id only; unlike a marker tap, no title extra is sent.
        listview_sell.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(mContext, SellTrendDetailActivity.class);
                intent.putExtra("sell_blockid", adapter_sell.getItem(position).getId());
                mContext.startActivity(intent);
            }
        });

    }

    //loading动画
    private Animation statusInAnim, statusOutAnim;

    /**
     * Sets the banner text and slides it in. The animation is built once and keeps its end state
     * through fillAfter, so the banner stays shown.
     */
    private void showLoadingStatus(int resourceId) {
        mLoadingtxt.setText(resourceId);

        if (statusInAnim == null) {
            statusInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            statusInAnim.setFillAfter(true);
        }

        mLoadingLayout.setVisibility(View.VISIBLE);
        mLoadingLayout.startAnimation(statusInAnim);
    }

    /**
     * Slides the banner out after a 200 ms offset. Visibility stays VISIBLE, and fillAfter keeps
     * the banner in its off-screen end position.
     */
    private void hideLoadingStatus() {
        if (statusOutAnim == null) {
            statusOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
            statusOutAnim.setFillAfter(true);
            statusOutAnim.setStartOffset(200);

        }
        mLoadingLayout.startAnimation(statusOutAnim);
    }

    private MyLocation myLocation;
    /**
     * True from RelocationTask.onPreExecute until the end of its onAfterDoInBackgroup; reloaction
     * starts no new task while it is set.
     */
    boolean islocating = false;

    /**
     * Checks the location permission again on each call and starts a RelocationTask only when it
     * is granted and no locate is running. The zoom flag is passed on to the task.
     */
    private void reloaction(final boolean finish, final boolean zoom) {
        PermissionUtils.getPermissions(MapListSearchHomeActivity.this, Manifest.permission.ACCESS_FINE_LOCATION, new PermissionUtils.GetPermissionsListener() {
            @Override
            public void getPermissions(boolean permission) {
                if (permission && !islocating)
                    new RelocationTask(MapListSearchHomeActivity.this, zoom).execute();

            }
        });

    }

    /**
     * Draws the position marker at the location stored app-wide by RelocationTask, which must be
     * non-null when this runs. With zoom it animates to zoom 14 there, drops the regions and calls
     * the finish handler directly with the current map status, so the layer choice runs without
     * waiting for the map's own callback.
     */
    private void setLocation(boolean zoom) {
        LatLng location = new LatLng(HouseTinkerApplicationLike.getInstance().getLocation().getLatitude(), HouseTinkerApplicationLike.getInstance().getLocation().getLongitude());
        mMyPositionOverlayManager.setLocation(location);
        mMyPositionOverlayManager.addToMap();
        if (zoom) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(location, MAP_SECOND_ZOOM));
            mRegionOverlayManager.removeFromMap();
            mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
        }
    }

    /**
     * Re-centers on the current city's stored coordinates and keeps the current zoom.
     */
    private void noLocationMap() {
        LatLng mMapCenterPoint;
        double[] coord = CityManager.getInstance().getLocationByFullname(CityManager.getInstance().getCity());
        mMapCenterPoint = new LatLng(coord[0], coord[1]);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(mMapCenterPoint));
    }

    private void setNodata() {
        Toast.makeText(MapListSearchHomeActivity.this, R.string.text_block_nodata, Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取区域数据
     */
    private void getRegionOverlay() {

        RetrofitSingleton.create(SecondUrlService.class).getBlockAreaCount().compose(RxAndroidUtils.asyncAndDialog(this)).subscribe(regionMaps -> {
            hideLoadingStatus();
            CorePreferences.DEBUG("After loading region data: " + regionMaps.size());
            mBlockOverlayManager.removeFromMap();
            mShowingRegion = true;
            if (regionMaps.size() > 0) {
                mRegionOverlayManager.setRegions(regionMaps);
                mRegionOverlayManager.addToMap();
            } else {
                mRegionOverlayManager.removeFromMap();
                setNodata();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String blockid;
        int type;
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        //关注返回
        if (requestCode == 1) {
            blockid = data.getStringExtra("sell_blockid");
            type = data.getIntExtra("attendType", 0);
            if (blockid != null) {
                if (type == 0) {
                    //取消关注
                    for (int i = 0; i < adapter_sell.getCount(); i++) {
                        if (adapter_sell.getItem(i).getId().equals(blockid)) {
                            adapter_sell.getItem(i).setIs_attended(0);
                            adapter_sell.notifyDataSetChanged();
                            break;
                        }
                    }
                } else {
                    //关注
                    for (int i = 0; i < adapter_sell.getCount(); i++) {
                        if (adapter_sell.getItem(i).getId().equals(blockid)) {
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

    /**
     * In the background it gets a device location, stores it app-wide and turns its coordinates
     * into a city name. Back on the UI thread it either draws the user's position, possibly after
     * a city-change dialog, or falls back to the city center.
     */
    private class RelocationTask extends CommonAsyncTask<Location> {
        /**
         * Starts as success and only the background step sets error. A null location with no
         * exception leaves it unchanged, so onAfterDoInBackgroup also tests the location itself.
         */
        private int stauts = 1;
        private final int STATUS_ERROR = -1, STATUS_SUCCESS = 1;
        private String locationCity;
        private boolean zoomAfterLocate = true;

        public RelocationTask(Context context, boolean zoomAfterLocate) {
            super(context);
            this.zoomAfterLocate = zoomAfterLocate;
        }

        @Override
        protected void onPreExecute() {
            islocating = true;
            showLoadingStatus(R.string.text_location);
        }

        @Override
        public Location onDoInBackgroup() {
            Location location = null;
            try {
                location = myLocation.getLocationByBaiduLocApi(10000);
                if (location != null) {
                    adapter_sell.setLocation(location);
                    CityLocation cityLocation = RetrofitSingleton.create(BaseUrlService.class).getCoordConvertCity(location.getLatitude(), location.getLongitude()).execute().body();
                    // Only a result code of 1 counts as a successful coordinate-to-city lookup;
                    // any other code gives STATUS_ERROR.
                    if (cityLocation.getResult() == 1) {
                        locationCity = cityLocation.getData();
                        stauts = STATUS_SUCCESS;
                    } else stauts = STATUS_ERROR;
                }
                // The app-wide location is overwritten on every run that reaches here, even with
                // null, and setLocation later reads whatever was stored.
                HouseTinkerApplicationLike.getInstance().setLocation(location);
            } catch (Exception e) {
                CorePreferences.ERROR(e);
                stauts = STATUS_ERROR;
                return null;
            }
            return location;
        }

        @Override
        public void onAfterDoInBackgroup(Location location) {

            if (location == null || stauts != STATUS_SUCCESS) {
                Toast.makeText(MapListSearchHomeActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
                noLocationMap();
            } else {
                // For a valid city name, when the dialog is required the user decides: changing
                // city draws the position without zooming, and cancelling re-centers on the
                // current city. Without the dialog the position is drawn with the zoom requested
                // at start. An invalid name re-centers on the current city and then draws the
                // position without zooming.
                if (CityManager.getInstance().isCityNameValid(locationCity)) {
                    if (CustomDialogUtil.isShowCityDialog(locationCity)) {
                        CustomDialogUtil.showChangeCityDialog(MapListSearchHomeActivity.this, locationCity, new
                                OnCityChangeReturnListener() {
                                    @Override
                                    public void onChange() {
                                        setLocation(false);
                                    }

                                    @Override
                                    public void onCancle() {
                                        noLocationMap();
                                    }
                                });
                    } else setLocation(zoomAfterLocate);
                } else {
                    noLocationMap();
                    setLocation(false);
                }
            }

            // Runs after every branch, so the banner hides and a new relocation can start.
            hideLoadingStatus();
            islocating = false;
        }


    }

    /**
     * Loads blocks either inside the visible map bounds or, in searchAll mode, by keyword alone. A
     * non-empty result replaces both the block overlay and the list contents; a null or empty one
     * clears both layers and shows the no-data toast.
     */
    private class GetHouseOverLayTask extends CommonAsyncTask<List<Block>> {
        public GetHouseOverLayTask(Context pContext) {
            super(pContext);
        }

        /**
         * False through the one-argument constructor, which gives the bounds query; realGotoSearch
         * passes true for a keyword query that ignores the bounds.
         */
        boolean searchAll;

        public GetHouseOverLayTask(Context context, boolean searchAll) {
            super(context);
            this.searchAll = searchAll;
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(List<Block> result) {
            hideLoadingStatus();
            // The list is refilled from the same result and scrolled back to its first row.
            if (result != null && result.size() > 0) {
                mRegionOverlayManager.removeFromMap();
                mShowingRegion = false;
                mBlockOverlayManager.setData(result);
                mBlockOverlayManager.addToMap();
                adapter_sell.clear();
                adapter_sell.addAll(result);
                adapter_sell.notifyDataSetChanged();
                if (adapter_sell.getCount() > 0) {
                    listview_sell.getActureListView().setSelection(0);
                }
            } else {
                // mShowingRegion stays false here, so the next move below zoom 14 brings the
                // regions back.
                mBlockOverlayManager.removeFromMap();
                mRegionOverlayManager.removeFromMap();
                setNodata();
            }
        }

        @Override
        protected void onNetworkUnavailable() {
            hideLoadingStatus();
            Toast.makeText(this.context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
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
        public List<Block> onDoInBackgroup() throws IOException {
            // A closed activity returns null, which onAfterDoInBackgroup handles as no data.
            if (Utils.isActivityCLosed(MapListSearchHomeActivity.this)) {
                return null;
            }
            List<Block> data = null;
            if (!searchAll) {
                LatLng topLeftGeoPoint = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
                LatLng bottomRightGeoPoint = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

                // If either corner can't be computed, no request is made and the null result shows
                // as no data.
                if (topLeftGeoPoint != null && bottomRightGeoPoint != null) {
                    Map<String, String> maps = new HashMap<String, String>();
                    maps.put("tbl", "sell");
                    // Each corner is sent as "lat,lng", for example leftcoord "31.25,121.4" and
                    // rightcoord "31.1,121.6".
                    maps.put("leftcoord", topLeftGeoPoint.latitude + "," + topLeftGeoPoint.longitude);
                    maps.put("rightcoord", bottomRightGeoPoint.latitude + "," + bottomRightGeoPoint.longitude);
                    maps.put("pagesize", "" + CorePreferences.avgpage);
                    // With a keyword set, the bounds query is also filtered by it.
                    if (!TextUtils.isEmpty(keywords)) maps.put("k", keywords);
                    data = RetrofitSingleton.create(BaseUrlService.class).getBlockOfMap(maps).execute().body();
                }

            } else {
                // In searchAll mode an empty keyword makes no request, and the null result shows
                // as no data.
                if (!StringUtils.isEmpty(keywords)) {
                    // Asks for page 0 with up to 50 items, in the same argument order that
                    // GetBlockTrendTask uses for page and page size.
                    data = RetrofitSingleton.create(SecondUpUrlService.class).getBlockTrendByKeyWord(0, 50, keywords).execute().body();
                }
            }
            return data;
        }
    }

    /**
     * Loads trend pages for the list through BaseListAsyncTask, using the shared RefreshInfo and
     * adapter, and controls the empty and offline placeholders.
     */
    private class GetBlockTrendTask extends BaseListAsyncTask<Block> {

        public GetBlockTrendTask(Context context, PullToRefreshListView listView,
                                 RefreshInfo listRefresh, BaseListAdapter listAdapter) {
            super(context, listView, listRefresh, listAdapter);
        }

        @Override
        protected void onAfterRefresh(List<Block> result) {
            // After a refresh with no rows the list is cleared and the no-data image and text are
            // shown; any rows hide the placeholder again.
            if (result == null || result.size() <= 0) {
                // 处理无数据状态
                adapter_sell.clear();
                adapter_sell.notifyDataSetChanged();
                nodata_layout.setVisibility(View.VISIBLE);
                ImageView iv_nodata = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
                iv_nodata.setImageResource(R.drawable.ico_nodata);
                tv_nodata = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
                tv_nodata.setText(R.string.text_price_trend_no_data);
            } else {
                nodata_layout.setVisibility(View.GONE);
            }
        }

        @Override
        public List<Block> onDoInBackgroup() throws IOException {
            // The page index and page size come from the shared RefreshInfo; keywords may be empty
            // here, because the list tab and a pull-down call this only without a keyword.
            return RetrofitSingleton.create(SecondUpUrlService.class)
                    .getBlockTrendByKeyWord(listRefresh.page, listRefresh.getAvgpage(), keywords)
                    .execute().body();
        }

        @Override
        protected void onNetworkUnavailable() {
            // Returns without change if the placeholder view has not been found yet.
            if (nodata_layout == null) {
                return;
            }
            // Without a network the list is emptied and the placeholder shows the no-network image
            // and a hint to pull down and refresh.
            adapter_sell.clear();
            adapter_sell.notifyDataSetChanged();
            nodata_layout.setVisibility(View.VISIBLE);
            ImageView iv_no_net = (ImageView) nodata_layout.findViewById(R.id.iv_nodata);
            iv_no_net.setImageResource(R.drawable.ico_no_net);
            TextView tv_no_net = (TextView) nodata_layout.findViewById(R.id.tv_nodata);
            tv_no_net.setText(R.string.text_no_network_pull_down_refresh);
        }
    }


    /**
     * Attaches KeyWordSearchTool to the search bar and its popup, and sends each search it
     * confirms to realGotoSearch.
     */
    private void prepareKeySearch() {
        pop_keysearch_layout = findViewById(R.id.pop_keysearch_layout);
        KeyWordSearchTool tool = new KeyWordSearchTool(MapListSearchHomeActivity.this, search_bar, pop_keysearch_layout, "price_trend_search", 10, new KeyWordSearchTool.SearchListener() {
            @Override
            public void doSearch(Intent data) {
                realGotoSearch(data);
            }
        });
        tool.preparedCreate();
    }

    /**
     * Hides the keyboard and popup, then takes the keyword from et_key rather than from the passed
     * intent. In map mode a region view first jumps to zoom 14 in block mode, and then a
     * keyword-only block load runs; in list mode the list is refreshed with the keyword.
     */
    private void realGotoSearch(Intent data) {
        imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
        pop_keysearch_layout.setVisibility(View.GONE);


        keywords = et_key.getText().toString();
        if (mapChoose) {
            if (mShowingRegion) {
                mShowingRegion = false;
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.zoomTo(MAP_SECOND_ZOOM));
            }
           new GetHouseOverLayTask(mContext, true).execute();

        } else {
            refreshData();
        }
    }

    /**
     * The body is empty, so errors reported through this callback change nothing on screen.
     */
    @Override
    public void onRxError(int requestType, boolean require, RxAndroidUtils.RxErrorType errorType) {
    }


}
