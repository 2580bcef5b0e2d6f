/*
 * Shows rental listings on a Baidu map at two levels: district bubbles with house counts when
 * zoomed out, and block markers for the visible area when zoomed in. A keyword box with a
 * suggestion fragment starts searches. A search first fetches districts, then either drills into a
 * single district or shows all districts as bubbles. Finished map moves drive the reloads through
 * mOnMapStatusChangeListener. After a programmatic move, the one-shot mapStatusListener swallows
 * the next finish event, so that move does not clear the search or trigger a second reload. City
 * config must load through getConfigInfo before initMap places any overlay, and a city-change
 * broadcast resets the zoom levels and starts that sequence again.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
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
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.DialogUtil;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.core.util.map.baidu.BaiduMapUtils;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SecondMapSearchBlock;
import com.jalrarix.newhouse.model.SecondMapSearchDistrict;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.newhouse.ui.fragment.SearchRelationFragment;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Several fields are written by several paths and read by the async tasks when they finish.
 * keywords and districtName filter the block requests, searchPosition carries a chosen district
 * into startSearch, and mapStatusListener couples programmatic moves to the map callback.
 */
public class RentHouseMapSearchActivity extends BaseCommonActivity {
    private final static String TAG = RentHouseMapSearchActivity.class.getSimpleName();
    private MapView mMapView;// 地图view
    private View headLayout;// 头部搜索栏
    private FrameLayout relevantLayout;// 联想搜索整体布局
    private SearchRelationFragment fr;// 联想搜索布局
    private FragmentManager mFragMang;// fragment管理
    private Context mContext;
    private ImageView ivKeywordDel;// 关键字删除按钮
    private View mLoadingLayout;
    private TextView mLoadingtxt;
    private TextView rightView;
    private RegionOverlayManager mRegionOverlayManager;
    private BlockOverlayManager mBlockOverlayManager;
    private MyPositionOverlayManager mMyPositionOverlayManager;
    private Animation mStatusInAnim;
    private Animation mStatusOutAnim;
    /**
     * Zoom at or below this value shows district bubbles. It defaults to 11 and is replaced by the
     * city's district zoom, with 0 treated as unset.
     */
    private float mapInitZoom = 11;
    /**
     * Zoom at or above this value shows block markers for the viewport. It defaults to 13 and is
     * replaced by the city's zoom, with 0 treated as unset. Zooms strictly between the two keep
     * whichever layer was already active.
     */
    private float mapSecondZoom = 13;
    private Handler mHandler = new Handler();
    private String districtName;
    private String keywords;
    private EditText keywordsEdit;
    /**
     * The block marker last set to PRESSED. The next block click sets it back to READ, and it is
     * nulled whenever the block overlay is rebuilt, because the old marker objects are gone by
     * then.
     */
    private Marker mLastHouseMarker = null;
    /**
     * Set while a RelocationTask runs, so that repeated taps on the relocation button do not start
     * parallel location lookups.
     */
    private boolean mIsLocating = false;
    private MyLocation myLocation;
    /**
     * The map centre after the last finished status change, or the city centre after
     * initMapWithoutLocating. It stays (0, 0) until one of these runs.
     */
    private LatLng currentLocation = new LatLng(0, 0);


    /**
     * These three labels double as the state of the right-hand button. The click handler and the
     * text watcher compare against the exact strings, so changing a label changes which branch
     * runs.
     */
    private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final String TITLE_RIGHT_TEXT_LIST = "列表";
    /**
     * A district centre set by a region marker click. startSearch reads it once and then resets it
     * to null.
     */
    private LatLng searchPosition;
    /**
     * The map centre at the moment block markers were last requested by a user move. moveBack
     * returns here.
     */
    private LatLng mapSearchCenter;
    /**
     * A one-shot hook for the next finished map move. If it is set and returns true, the move is
     * consumed and the hook cleared: keywords are not wiped and no overlay is fetched. Hooks can
     * also start their own work, as the single-district case does.
     */
    private MapStatusListener mapStatusListener;
    /**
     * True once the map has entered block-level zoom. The in-between zoom range uses it to decide
     * whether to keep reloading blocks, and the district range uses it to decide whether cached
     * districts must be swapped back in.
     */
    private boolean isBlockMarker = false;// 是否在小区级地图缩放范围内
    /**
     * Handles a city change: clears both overlays, reloads both zoom levels from the new city with
     * the same 0 fallbacks as initMapWithoutLocating, and jumps to the city centre. getConfigInfo
     * then reloads the config, and its success callback calls initMap to place overlays for the
     * new city.
     */
    private BroadcastReceiver mChangeCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mBlockOverlayManager.removeFromMap();
            mRegionOverlayManager.removeFromMap();
            CityManager cityManager = ((NewHouseApplication) mApplication).cityManager;
            VirtualCity currentCity = cityManager.getCityByKey(cityManager.getCityKey());
            if (currentCity != null) {
                mapSecondZoom = currentCity.getCity_zoom();
                mapInitZoom = currentCity.getCity_dist_zoom();
            }
            if (mapSecondZoom == 0) {
                mapSecondZoom = 13;
            }
            if (mapInitZoom == 0) {
                mapInitZoom = 11;
            }
            double[] location = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
            LatLng city = new LatLng(location[0], location[1]);
            String cityKey = ((NewHouseApplication) mApplication).cityManager.getCity();
            // A virtual city opens directly at block zoom and any other city at district zoom,
            // which matches the branch initMap takes afterwards.
            if (AppMethods.isVirtual(cityKey)) {
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(city, mapSecondZoom));
            } else {
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(city, mapInitZoom));
            }
            getConfigInfo();
        }
    };
    /**
     * Focus is cleared before setText because afterTextChanged only reopens suggestions while the
     * box is focused. The picked text is therefore written without starting another suggestion
     * query, and searchBlock then fetches districts for it.
     */
    private SearchRelationFragment.SearchRelationListener mSearchRelationListener = new SearchRelationFragment.SearchRelationListener() {

        @Override
        public void onSearchSelect(String searchText) {
            keywordsEdit.clearFocus();
            keywordsEdit.setText(searchText);
            InputUtils.hideSoftKeyboard(RentHouseMapSearchActivity.this, keywordsEdit);
            searchBlock();
            hideFrame();
        }
    };
    /**
     * The suggestion list is offered after both success and failure. showFrame only reveals it
     * while the button still reads the search label, so a reply that arrives after the user
     * cancelled does not pop the list back up.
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

    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            CorePreferences.DEBUG("MapStatusChanged zoom: " + mapStatus.zoom);
            // Recorded before the hook check, so programmatic moves update the stored centre too.
            currentLocation = mapStatus.target;

            // A pending one-shot hook gets the event first. If it returns true, it is dropped and
            // nothing else in this handler runs for that move.
            if (mapStatusListener != null && mapStatusListener.onMapStatusChangeFinish(mapStatus)) {
                mapStatusListener = null;
            } else {
                // A user-driven move discards the current search: the box text, keywords and
                // districtName are all cleared, so the fetches below are unfiltered. Clearing the
                // box also runs the text watcher's empty branch, which hides the suggestion list.
                if (!TextUtils.isEmpty(keywordsEdit.getText().toString())) {
                    keywordsEdit.setText("");
                }
                if (!TextUtils.isEmpty(keywords)) {
                    keywords = "";
                }
                if (!TextUtils.isEmpty(districtName)) {
                    districtName = "";
                }
                // With the defaults 11 and 13: zoom 10.5 shows districts, zoom 13.2 fetches blocks
                // for the new viewport, and zoom 12 fetches blocks only if block mode was already
                // active. Otherwise zoom 12 leaves the map as it is.
                if (mapStatus.zoom <= mapInitZoom) {
                    // District bubbles already built are reused without a network call. They are
                    // re-added only when coming back from block mode, since otherwise they are
                    // still on the map. A fresh fetch happens only when none have been built yet.
                    if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
                        if (isBlockMarker) {
                            mRegionOverlayManager.addToMap();
                            mBlockOverlayManager.removeFromMap();
                        }
                    } else {
                        new GetRegionOverlayTask(mContext).execute();
                    }
                    isBlockMarker = false;
                } else if (mapStatus.zoom >= mapSecondZoom) {
                    new GetBlockOverlayTask(mContext).execute();
                    // The centre is read from the live map status for the move just finished, and
                    // moveBack uses it later.
                    mapSearchCenter = mMapView.getMap().getMapStatus().target;
                    isBlockMarker = true;
                } else {
                    if (isBlockMarker) {
                        new GetBlockOverlayTask(mContext).execute();
                        mapSearchCenter = mMapView.getMap().getMapStatus().target;
                    }
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };
    /**
     * The block popup, if one was opened. onBackPressed dismisses it before it would leave the
     * activity.
     */
    private PopupWindow popWindow = null;


    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        mContext = this;
        setContentView(R.layout.map_search_home_second);
        registerReceiver(mChangeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        myLocation = new MyLocation(this);
        mFragMang = this.getSupportFragmentManager();
    }

    private void getIntentData() {
        getIntent().getExtras();
    }

    @Override
    protected void initView() {
        findViewById(R.id.imageview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        headLayout = findViewById(R.id.layout_header_search_bar);
        rightView = (TextView) findViewById(R.id.textview_right);
        rightView.setText(TITLE_RIGHT_TEXT_LIST);
        // The label decides the action. Search runs a district search for the typed text, Cancel
        // only restores the List label, and List leaves the activity. In every case focus is
        // dropped afterwards, which keeps the focus listener's label logic from firing until the
        // box is touched again.
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (RentHouseMapSearchActivity.this.rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {
                    hideFrame();
                    InputUtils.hideSoftKeyboard(RentHouseMapSearchActivity.this, keywordsEdit);
                    RentHouseMapSearchActivity.this.rightView.setText(TITLE_RIGHT_TEXT_LIST);
                    searchBlock();
                } else if (RentHouseMapSearchActivity.this.rightView.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {
                    InputUtils.hideSoftKeyboard(RentHouseMapSearchActivity.this, keywordsEdit);
                    RentHouseMapSearchActivity.this.rightView.setText(TITLE_RIGHT_TEXT_LIST);
                } else if (RentHouseMapSearchActivity.this.rightView.getText().toString().equals(TITLE_RIGHT_TEXT_LIST)) {// 列表页
                    onBackPressed();
                }
                keywordsEdit.clearFocus();
            }
        });
        relevantLayout = (FrameLayout) findViewById(R.id.fragment_search_relation_container);
        keywordsEdit = (EditText) findViewById(R.id.search_text);
        ivKeywordDel = (ImageView) findViewById(R.id.fragment_search_editText_del);
        ivKeywordDel.setVisibility(View.GONE);
        // Drives the delete icon, the right-hand label and the suggestion list from the trimmed
        // contents of the box.
        keywordsEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence temp = s.toString().trim();
                // Suggestions are only queried while the user is typing in a focused box.
                // Programmatic text changes, such as a picked suggestion written after clearFocus,
                // skip this branch. The keyword passes through InputUtils.nameStrFilter before it
                // is sent.
                if (!TextUtils.isEmpty(temp) && temp.toString().trim().length() > 0) { // 关键字不为空
                    if (keywordsEdit.isFocused()) {
                        String rights = rightView.getText().toString();
                        ivKeywordDel.setVisibility(View.VISIBLE);
                        if (!rights.equals(TITLE_RIGHT_TEXT_SEARCH)) {
                            rightView.setText(TITLE_RIGHT_TEXT_SEARCH);
                        }
                        String keyword = InputUtils.nameStrFilter(temp.toString()
                                .trim());
                        showSearchRealation(keyword);
                    }
                } else {
                    // An empty box cancels any running suggestion query in the fragment and hides
                    // the list. The label becomes Cancel only if the user is still editing.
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
        // On gaining focus, the label becomes Cancel for an empty or blank box and Search for real
        // text. The label it replaces is kept in the view's tag.
        keywordsEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText editText = (EditText) v;
                if (hasFocus) {
                    String textRight = rightView.getText().toString();
                    rightView.setTag(textRight);
                    String text = editText.getText().toString();
                    if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
                        rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
                    } else {
                        rightView.setText(TITLE_RIGHT_TEXT_SEARCH);
                    }

                }
            }
        });

        // Any editor action hides the keyboard and drops focus. Only the IME search action or a
        // physical Enter key actually searches. Returning false leaves the event to the default
        // handling.
        keywordsEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                InputUtils.hideSoftKeyboard(RentHouseMapSearchActivity.this, v);
                keywordsEdit.clearFocus();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideFrame();
                    searchBlock();
                } else if (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideFrame();
                    searchBlock();
                }
                return false;
            }
        });

        // Clears the box and reopens the keyboard. If a search was active, startSearch runs again;
        // it reads the now-empty box, so keywords becomes empty and the overlays reload
        // unfiltered.
        ivKeywordDel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideFrame();
                InputUtils.showSoftKeyboard(RentHouseMapSearchActivity.this, keywordsEdit);
                keywordsEdit.setText("");
                if (!TextUtils.isEmpty(keywords)) {
                    startSearch();
                }
            }
        });

        findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(RentHouseMapSearchActivity.class.getName(), "zfdtzf-dwan", null);
                // Both flags are true: a location-settings prompt is shown when location is off,
                // and after a fix in the current city the map zooms to the user's position.
                reloacte(true, true);
            }
        });

        mMapView = (MapView) findViewById(R.id.mapview);
        BaiduMapUtils.removeZoomControls(mMapView);
        // The compass is offset by the padding plus the header's height, so it sits below the
        // search bar. This runs once the map has loaded, so the header height it reads is the
        // measured one.
        mMapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int padding = getResources().getDimensionPixelSize(R.dimen.length25);
                mMapView.getMap().setCompassPosition(new Point(padding, padding + headLayout.getHeight()));
            }
        });
        mRegionOverlayManager = new RegionOverlayManager(this, 13, mMapView.getMap());
        mBlockOverlayManager = new BlockOverlayManager(this, 13, mMapView.getMap());
        mMyPositionOverlayManager = new MyPositionOverlayManager(this, mMapView.getMap());
        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

        // Markers carry their data as a Serializable under "model". Block and region markers get
        // separate handlers, and a marker without extras, or with another model type, gets false.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (marker.getExtraInfo() != null) {
                    Serializable model = marker.getExtraInfo().getSerializable("model");
                    if (model instanceof Block) {
                        return onBlockMarkerClicked(marker, (Block) model);
                    } else if (model instanceof RegionMap) {
                        return onRegionMarkerClicked(marker, (RegionMap) model);
                    }
                }
                return false;
            }

        });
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
        // The MapView's lifecycle calls are forwarded from each matching activity callback, as the
        // map SDK requires.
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
        // Matches the registerReceiver call in preparedCreate.
        unregisterReceiver(mChangeCityReceiver);
    }

    @Override
    public void onBackPressed() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            Intent rent = new Intent();
            rent.putExtra("keywords", keywords);
            setResult(Activity.RESULT_OK, rent);
            finish();
        }
    }


    // --------------------搜索联想框start-----------------------------
    private void showSearchRealation(String searchValue) {
        // 找到这个Fragment
        fr = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");
        // The suggestion fragment is looked up by tag and reused. A missing fragment is created
        // with both listeners and placed in the container, and a detached one is reattached.
        // executePendingTransactions runs the transaction now, so fr is attached before
        // updateKeyWord.
        if (fr == null || fr.isDetached()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            if (fr == null) {
                // 如果为空，就新建一个fragment
                fr = SearchRelationFragment.newInstance();
                fr.setSearchStatusListener(mSearchRelationListener);
                fr.setSearchRelationCallBack(callback);
                ft.replace(R.id.fragment_search_relation_container, fr, "SearchRelationFragment");
            } else {
                ft.attach(fr);
            }

            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        fr.updateKeyWord(searchValue, SearchRelationFragment.TYPE.esfhouse);
    }

    private void showFrame() {
        // The list is revealed only in the Search state and only if it is not already visible.
        if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH) && !relevantLayout.isShown()) {
            relevantLayout.setVisibility(View.VISIBLE);
        }
    }

    private void hideFrame() {
        if (relevantLayout.isShown()) {
            relevantLayout.setVisibility(View.GONE);
        }
    }

    // --------------------搜索联想框end-----------------------------

    private void startSearch() {
        startSearch(false);
    }

    /**
     * Only districts are fetched here. The district task's result then decides whether to drill
     * into a single district or show every district.
     */
    private void searchBlock() {
        getSearchCondition();
        new GetRegionOverlayTask(mContext).execute();
    }

    private void startSearch(boolean isClickSearch) {
        // keywords is taken from the box first, because both tasks below read the field when they
        // run.
        getSearchCondition();
        // A district chosen from a bubble: the map animates to its centre at block zoom, and the
        // hook is installed so the move does not wipe districtName before the block fetch reads
        // it.
        if (searchPosition != null) {
            moveToLocation(false, searchPosition, mapSecondZoom);

        } else if (!TextUtils.isEmpty(keywords)) {
            // No district but a keyword: the map jumps to the city centre at district zoom.
            // Passing true installs no hook.
            moveToCityCenter(true);
        }
        // The zoom is read from the map status right after the move call. At or below district
        // zoom with no district chosen, districts are fetched. Otherwise blocks are fetched, and
        // the map centres on a result only when a district was chosen.
        if (mMapView.getMap().getMapStatus().zoom <= mapInitZoom && searchPosition == null) {
            new GetRegionOverlayTask(mContext).execute();
        } else {
            new GetBlockOverlayTask(mContext, searchPosition != null).execute();
        }
        // Cleared so the next search does not reuse this district centre.
        searchPosition = null;
    }


    /**
     * A zoom of zero or less keeps the current zoom; a block click passes -1. With
     * statusChangeSearch false, a hook returning true is installed, so the finish event of this
     * animation is consumed and the normal reload and keyword clearing are skipped.
     */
    private void moveToLocation(boolean statusChangeSearch, LatLng latLng, float zoom) {
        if (zoom <= 0) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
        } else {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latLng, zoom));
        }
        if (!statusChangeSearch) {
            mapStatusListener = new MapStatusListener() {
                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            };
        }
    }

    /**
     * Jumps to the city centre at district zoom without animating. The hook rule is the same as in
     * moveToLocation.
     */
    private void moveToCityCenter(boolean statusChangeSearch) {
        double[] location = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
        LatLng city = new LatLng(location[0], location[1]);
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(city, mapInitZoom));
        if (!statusChangeSearch) {
            mapStatusListener = new MapStatusListener() {
                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            };
        }
    }

    // --------------------小区气泡相关开始-----------------------------
    private boolean onBlockMarkerClicked(Marker marker, Block block) {
        // Only one block marker is shown as pressed at a time: the previous one goes back to READ
        // before the new one is pressed.
        if (mLastHouseMarker != null) {
            mBlockOverlayManager.setMarkerState(mLastHouseMarker, MarkerState.READ);
        }
        mBlockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);

        mLastHouseMarker = marker;

        // Moves the centre south of the block by a fifth of the visible latitude span, so the
        // block sits above the middle of the screen, clear of the half-height dialog. Example:
        // span 0.10 and block at 30.00 gives a centre of 29.98.
        LatLng scrollTo = new LatLng(block.getLat() - getLatOfScreen() / 5.0, block.getLng());
        moveToLocation(false, scrollTo, -1);
        mBlockOverlayManager.bringToFront(marker);
        showDialog(block);
        return false;
    }

    /**
     * Blocks without an id open nothing. The dialog spans the full screen width and half its
     * height at the bottom, and the header slides away while it is open.
     */
    private void showDialog(Block block) {
        if (block == null || TextUtils.isEmpty(block.getId())) {
            return;
        }
        NewHouseApplication applicaiton = (NewHouseApplication) mApplication;
            BlockListDialog dialog = new BlockListDialog(mContext, R.style.bottom_dialog);
            dialog.setContentView(R.layout.block_house_dialog);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = applicaiton.getScreenWidth();
            lp.height = applicaiton.getScreenHeight() / 2;
            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);

            // Passes the listing type "rent", the block id and name, three empty strings, and the
            // config loaded by getConfigInfo.
            dialog.setInfoData("rent", block.getId(), block.getBlockname(), "", "", "", searchConfig);
            hideHeaderAndSearchBar();
            dialog.show();

            // Cancelling by back or by an outside touch slides the header back in.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    dialog.dismiss();
                    showHeaderAndSearchBar();
                }
            });

    }

    /**
     * Return true to consume one finished map move and have the hook cleared. Returning false lets
     * the default handling run, and the hook stays for the next move.
     */
    private interface MapStatusListener {
        public boolean onMapStatusChangeFinish(MapStatus mapStatus);
    }

    /**
     * Animates back to the centre recorded at the last user-driven block load. The hook it
     * installs keeps that return move from clearing the search or reloading.
     */
    private void moveBack() {
        if (mapSearchCenter != null) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(mapSearchCenter));
            mapStatusListener = new MapStatusListener() {
                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            };
        }
    }

    /**
     * A bottom popup at full width and half the screen height, laid out from the same block dialog
     * layout. It is not focusable, and outside touches dismiss it; dismissal also brings the
     * header back.
     */
    private void showPopupWindow(Block block) {
        if (block != null) {
            hideHeaderAndSearchBar();
            popWindow = new PopupWindow(this);
            popWindow.setAnimationStyle(R.style.bottom_dialog_animation);
            popWindow.setWidth(mApplication.getScreenWidth());
            popWindow.setHeight(mApplication.getScreenHeight() / 2);
            popWindow.setContentView(LayoutInflater.from(this).inflate(R.layout.block_house_dialog, null));
            popWindow.setFocusable(false);
            popWindow.setTouchable(true);
            popWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
            popWindow.setOutsideTouchable(true);
            popWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

            popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    showHeaderAndSearchBar();
                }
            });

        }
    }

    private void showHeaderAndSearchBar() {
        // Slides the header from its own height above its slot down to its normal place over 300
        // ms. hideHeaderAndSearchBar runs the same motion in reverse.
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", -headLayout.getHeight(), 0f);
        headerAnimator.setDuration(300).start();
    }

    private void hideHeaderAndSearchBar() {
        ObjectAnimator headerAnimator = ObjectAnimator.ofFloat(headLayout, "translationY", 0f, -headLayout.getHeight());
        headerAnimator.setDuration(300).start();
    }

    // --------------------小区气泡相关结束-----------------------------


    // --------------------区域相关开始-----------------------------
    private boolean onRegionMarkerClicked(Marker marker, RegionMap region) {
        // The district bubbles are removed, then the district's centre and name are handed to
        // startSearch. That moves to block zoom and fetches blocks filtered by districtName.
        // Returns true.
        mRegionOverlayManager.removeFromMap();
        searchPosition = new LatLng(region.getA_lat(), region.getA_lng());
        districtName = region.getA_name();
        startSearch();
        return true;
    }

    // --------------------区域相关结束-----------------------------

    public MapView getMapView() {
        return mMapView;
    }

    /**
     * Called after the config loads. A virtual city zooms to block level, and the block fetch is
     * posted 500 ms after the zoom call; the fetch reads the map's visible bounds when it runs.
     * Other cities zoom to district level, drop any block markers and fetch districts.
     */
    private void initMap() {
        String cityKey = ((NewHouseApplication) mApplication).cityManager.getCity();
        if (AppMethods.isVirtual(cityKey)) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapSecondZoom));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new GetBlockOverlayTask(mContext).execute();
                }
            }, 500);
        } else {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));
            mBlockOverlayManager.removeFromMap();
            new GetRegionOverlayTask(mContext).execute();
        }
    }

    /**
     * Fetches per-district rental counts for the current keywords and chooses what the map shows
     * next, based on how many districts have listings.
     */
    private class GetRegionOverlayTask extends CommonAsyncTask<BaseRoot<List<SecondMapSearchDistrict>>> {
        public GetRegionOverlayTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<SecondMapSearchDistrict>> result) {
            hideLoadingStatus();
            if (result != null) {
                // Counts districts whose house count is not "0", stopping at the second one.
                // Example: counts [0, 5, 3] skip the first, reach num 2 and show every district as
                // bubbles. Counts [0, 5] end with num 1 and drill into the second district. All
                // zeros give num 0 and the no-data toast. A response with a code other than 1, or
                // with an empty list, changes nothing on screen.
                if (1 == result.getResult() && result.getData() != null && result.getData().size() > 0) {
                    int num = 0;
                    SecondMapSearchDistrict search = null;
                    if (result.getData().size() > 0) {
                        search = result.getData().get(0);
                        for (SecondMapSearchDistrict temp : result.getData()) {
                            if ("0".equals(temp.getHouseCount())) continue;
                            if (++num > 1) {
                                search = temp;
                                break;
                            } else {
                                search = temp;
                            }
                        }

                        if (num == 0) {
                            setNodata();
                            return;
                        } else if (num == 1 && search != null) {
                            // Coordinates arrive as strings and are parsed here. A value that is
                            // not a number throws NumberFormatException.
                            LatLng dist = new LatLng(Double.parseDouble(search.getA_lat()), Double.parseDouble(search.getA_lng()));
                            moveToLocation(false, dist, mapInitZoom);
                            // This replaces the hook moveToLocation just installed. When the move
                            // to the single district finishes, blocks are fetched with centring on
                            // the first result in range.
                            mapStatusListener = new MapStatusListener() {
                                @Override
                                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                                    new GetBlockOverlayTask(mContext, true).execute();
                                    return true;
                                }
                            };
                            return;
                        } else {
                            // Every district in the response becomes a bubble, including those
                            // with zero houses. The map then jumps to the city centre with a hook,
                            // so that jump does not clear the keywords.
                            mBlockOverlayManager.removeFromMap();
                            mRegionOverlayManager.setSecondDistricts(toRegionMap(result.getData()));
                            mRegionOverlayManager.addToMap();
                            moveToCityCenter(false);
                            return;
                        }

                    }
                }
            } else {
                setNodata();
            }
        }

        /**
         * Each failure path hides the loading bar first, so the bar never stays down after a
         * failed request.
         */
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
        public BaseRoot<List<SecondMapSearchDistrict>> onDoInBackgroup() throws IOException {
            return ((HttpApi) ((NewHouseApplication) mApplication).getApi())
                    .getHouseOfDistricts("rent", keywords);
        }
    }

    /**
     * Fetches the blocks inside the current viewport, filtered by keywords and districtName, and
     * replaces the block markers with them.
     */
    private class GetBlockOverlayTask extends CommonAsyncTask<BaseRoot<List<SecondMapSearchBlock>>> {

        /**
         * When true and a keyword is set, the map centres on the first result in range after
         * loading.
         */
        boolean useSearchBarLocation = false;

        public GetBlockOverlayTask(Context context) {
            super(context);
        }

        public GetBlockOverlayTask(Context context, boolean setCenter) {
            super(context);
            this.useSearchBarLocation = setCenter;
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);
            // District bubbles are cleared before the request, so both layers are never shown at
            // once.
            mRegionOverlayManager.removeFromMap();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<SecondMapSearchBlock>> result) {
            hideLoadingStatus();
            mLastHouseMarker = null;
            mRegionOverlayManager.removeFromMap();
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                List<Block> blockList = toBlock(result.getData());
                mBlockOverlayManager.setData(blockList);
                mBlockOverlayManager.addToMap();
                // Only the first block with a latitude from 3 to 54 and a longitude from 73 to 136
                // is used. Blocks outside that range are skipped.
                if (!TextUtils.isEmpty(keywords) && useSearchBarLocation) {
                    for (Block block : blockList) {
                        if (block != null && (block.getLat() <= 54 && block.getLat() >= 3) && (block.getLng() <= 136 && block.getLng() >= 73)) {
                            // A single result is offset by a tenth of the screen's latitude span
                            // and its dialog opened. Example: span 0.08 and block at 31.20 gives a
                            // centre of 31.192. With several results, the map simply centres on
                            // the first one.
                            if (result.getData().size() == 1) {
                                LatLng scrollTo = new LatLng(block.getLat() - getLatOfScreen() / 10.0, block.getLng());
                                moveToLocation(false, scrollTo, mapSecondZoom);
                                showDialog(block);
                            } else {//地图层级够，直接移动至中心点
                                LatLng scrollTo = new LatLng(block.getLat(), block.getLng());
                                moveToLocation(false, scrollTo, mapSecondZoom);
                            }

                            break;
                        }
                    }
                }
            } else {
                // This branch also covers the null that onDoInBackgroup returns when the activity
                // is closed or the request throws. The old markers are cleared and the no-data
                // toast is shown.
                mBlockOverlayManager.removeFromMap();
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
        public BaseRoot<List<SecondMapSearchBlock>> onDoInBackgroup() throws IOException {
            BaseRoot<List<SecondMapSearchBlock>> root = null;
            try {
                // Once the activity is closed the map is not read. null is returned and handled as
                // no data.
                if (Utils.isActivityCLosed(RentHouseMapSearchActivity.this)) {
                    return null;
                }
                // getBlockInMap receives the top-left latitude and longitude, then the
                // bottom-right latitude and longitude, then keywords and districtName.
                LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
                LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

                double midLongitude = topLeft.longitude;
                double midHousetype = topLeft.latitude;
                double midLng = bottomRight.longitude;
                double midName = bottomRight.latitude;
                root = ((HttpApi) ((NewHouseApplication) mApplication).getApi())
                        .getBlockInMap("rent", midHousetype, midLongitude, midName, midLng, keywords, districtName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return root;

        }
    }

    /**
     * Any running animation is cleared first, so a slide-out still in progress cannot finish after
     * the slide-in starts. The animation is loaded once and reused, and fill-after keeps the bar
     * in its end position.
     */
    private void showLoadingStatus(int resource) {
        mLoadingtxt.setText(resource);
        mLoadingLayout.clearAnimation();
        if (mStatusInAnim == null) {
            mStatusInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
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
     * Mirrors showLoadingStatus with the slide-out animation, also loaded once, and ends with the
     * bar out of view.
     */
    private void hideLoadingStatus() {
        mLoadingLayout.clearAnimation();
        if (mStatusOutAnim == null) {
            mStatusOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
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
     * With location services off, nothing runs except an optional prompt to open the location
     * settings. Otherwise a RelocationTask starts unless one is already running.
     */
    private void reloacte(boolean showMsg, boolean isMoveToCenter) {
        if (!DeviceUtil.isOpenLoaction(mContext)) {
            if (showMsg)
                AppMethods.showLocationSetsWithoutFinish(this).show();
            return;
        }
        if (!mIsLocating)
            new RelocationTask(mContext, isMoveToCenter).execute();
    }

    private void setLocation(boolean zoom) {
        // Reads the fix stored by RelocationTask in the application and draws the position marker
        // there.
        LatLng location = new LatLng(mApplication.getLocation().getLatitude(), mApplication.getLocation().getLongitude());
        mMyPositionOverlayManager.setLocation(location);
        mMyPositionOverlayManager.addToMap();

        if (zoom) {
            // Passing true installs no hook, so when the animation finishes the normal handler
            // reloads blocks for the new area. District bubbles are removed right away.
            moveToLocation(true, location, mapSecondZoom);
            mRegionOverlayManager.removeFromMap();
            // If the map centre already matches the location, the handler is invoked directly with
            // the current status, so the block reload still happens.
            if (isApproxEqual(mMapView.getMap().getMapStatus().target, location)) {
                mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
            }
        }
    }

    /**
     * Each coordinate must differ by less than 0.00005 degrees. Example: 30.00000 and 30.00004
     * match, while 30.00000 and 30.00010 do not.
     */
    private boolean isApproxEqual(LatLng latLng1, LatLng latLng2) {
        return Math.abs(latLng1.latitude - latLng2.latitude) < 0.00005 && Math.abs(latLng1.longitude - latLng2.longitude) < 0.00005;
    }

    /**
     * Sets both zoom levels from the current city, using 11 and 13 when the city reports 0. It
     * then centres on the city without changing the zoom, records that centre as currentLocation
     * and removes any position marker.
     */
    private void initMapWithoutLocating() {
        CityManager cityManager = ((NewHouseApplication) mApplication).cityManager;
        VirtualCity currentCity = cityManager.getCityByKey(cityManager.getCityKey());
        if (currentCity != null) {
            mapSecondZoom = currentCity.getCity_zoom();
            mapInitZoom = currentCity.getCity_dist_zoom();
        }

        if (mapSecondZoom == 0) {
            mapSecondZoom = 13;
        }

        if (mapInitZoom == 0) {
            mapInitZoom = 11;
        }

        double[] location = CityManager.getInstance().getLocationByFullname(((NewHouseApplication) mApplication).cityManager.getCity());
        LatLng city = new LatLng(location[0], location[1]);
        currentLocation = city;
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(city));
        mMyPositionOverlayManager.removeFromMap();
    }


    private void setNodata() {
        Toast.makeText(this,
                R.string.text_new_map_nodata_second, Toast.LENGTH_SHORT).show();
    }

    /**
     * Filled by getConfigInfo and passed to each block dialog. Overlays are placed only after it
     * is set.
     */
    protected HouseBaseInfo searchConfig;

    /**
     * On success without a config the activity finishes. Otherwise initMap places the first
     * overlays. An error shows a toast and finishes the activity, so the map is never used without
     * config.
     */
    public void getConfigInfo() {
        GetConfigTask task = new GetConfigTask(mContext, R.string.loading);
        task.setType(2);
        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo result) {
                searchConfig = result;
                if (searchConfig == null || searchConfig.getConfig() == null) {
                    finish();
                    return;
                }
                initMap();
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                Toast.makeText(mContext, R.string.text_city_config_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        task.execute();
    }

    /**
     * Snapshots the trimmed box text into keywords, which both overlay tasks read later. A null
     * Editable gives an empty string.
     */
    private void getSearchCondition() {
        if (keywordsEdit.getText() != null) {
            keywords = keywordsEdit.getText().toString().trim();
        } else {
            keywords = "";
        }
    }

    /**
     * Gets a location fix, optionally resolves it to a city name, and then either marks the
     * position or offers to switch to the located city.
     */
    private class RelocationTask extends CommonAsyncTask<Location> {

        /**
         * When true, the fix is converted to a city name and the loading bar shows a locating
         * message. The one-argument-flag constructor always sets it.
         */
        private boolean isCheckCity;

        private boolean zoomAfterLocate;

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

        private final int STATUS_ERROR = -1;
        private final int STATUS_SUCCESS = 1;
        /**
         * Starts as success and changes only on a failed city lookup or an exception. Without a
         * city check, a fix therefore counts as success.
         */
        private int stauts = STATUS_SUCCESS;
        private String locationCity;


        @Override
        protected void onPreExecute() {
            mIsLocating = true;
            if (isCheckCity) {
                showLoadingStatus(R.string.text_location);
            }
        }

        @Override
        public Location onDoInBackgroup() {
            Location location = null;
            try {
                // Called with a limit of 10 * 1000. The result, even when null, is stored in the
                // application below.
                location = myLocation.getLocationByBaiduLocApi(10 * 1000);
                if (isCheckCity && location != null) {
                    CommonResultInfo result = ((NewHouseApplication) mApplication).getApi().getCoordConvertCity(location.getLatitude(), location.getLongitude());
                    // A result code of 1 means the lookup succeeded and returned the city name.
                    // Any other code marks the fix as failed, even though the location itself is
                    // kept.
                    if (result.getResult() == 1) {
                        locationCity = result.getData();
                        stauts = STATUS_SUCCESS;
                    } else {
                        stauts = STATUS_ERROR;
                    }
                }

                mApplication.setLocation(location);
            } catch (Exception e) {
                CorePreferences.ERROR(e);
                stauts = STATUS_ERROR;
                return null;
            }
            return location;
        }

        @Override
        public void onAfterDoInBackgroup(Location result) {
            hideLoadingStatus();
            // A fix in a different valid city shows the position without zooming and asks the user
            // to switch. Confirming switches the city and broadcasts the change, which this
            // activity's receiver handles by resetting the map. A fix in the current city zooms
            // only if requested, and an invalid city just marks the position.
            if (result != null && stauts == STATUS_SUCCESS) {
                if (isCheckCity && CityManager.getInstance().isCityNameValid(locationCity)) {
                    if (!locationCity.equals(mApplication.getCityName())) {
                        setLocation(false);
                        DialogUtil.showConfrimDialog(RentHouseMapSearchActivity.this,
                                getString(R.string.text_map_location_city_msg, locationCity), getString(R.string.dialog_button_ok),
                                new ConfirmDialogListener() {
                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        String city = CityManager.getInstance().getFullnameByName(locationCity);
                                        ((NewHouseApplication) mApplication).cityManager.setCity(city);
                                        setLocation(false);
                                        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.CHANGE_CITY");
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
                Toast.makeText(RentHouseMapSearchActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
            }
            // Cleared in every outcome, so the relocation button works again afterwards.
            mIsLocating = false;
        }

    }

    /**
     * Each district is copied into a RegionMap for the bubbles. The house count goes through
     * Integer.valueOf, so a count that is not a number throws NumberFormatException. Coordinates
     * are copied as given.
     */
    private List<RegionMap> toRegionMap(List<SecondMapSearchDistrict> districtList) {

        List<RegionMap> regionList = new ArrayList<RegionMap>(districtList.size());
        for (SecondMapSearchDistrict second : districtList) {
            RegionMap region = new RegionMap();
            region.setA_house_count(Integer.valueOf(second.getHouseCount()));
            region.setA_id(second.getDitrictId());
            region.setA_name(second.getDistrictName());
            region.setA_lat(second.getA_lat());
            region.setA_lng(second.getA_lng());
            regionList.add(region);
        }
        return regionList;
    }

    /**
     * Each block is copied with its coordinates parsed to double. A value that is not a number
     * throws NumberFormatException and stops the whole conversion.
     */
    private List<Block> toBlock(List<SecondMapSearchBlock> blcokMapList) {

        List<Block> blockList = new ArrayList<Block>(blcokMapList.size());
        for (SecondMapSearchBlock map : blcokMapList) {
            Block block = new Block();
            block.setId(map.getBlockId());
            block.setBlockname(map.getBlockName());
            block.setLat(Double.parseDouble(map.getLat()));
            block.setLng(Double.parseDouble(map.getLng()));
            block.setRentcount(map.getRentCount());
            blockList.add(block);
        }
        return blockList;
    }

    /**
     * The latitude span of the visible map, top minus bottom, which is positive on an unrotated
     * map. Example: top 30.10 and bottom 30.00 give 0.10. The block-centring offsets above are
     * fractions of it.
     */
    private double getLatOfScreen() {
        LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
        LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);
        return topLeft.latitude - bottomRight.latitude;
    }

}
