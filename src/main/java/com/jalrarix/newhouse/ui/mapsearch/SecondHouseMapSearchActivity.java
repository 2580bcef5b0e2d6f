/*
 * Runs a map search for second-hand ("sell") listings on a Baidu map, showing district markers at
 * low zoom and block markers at high zoom. Loading the city config triggers initMap, which zooms
 * and starts either GetRegionOverlayTask or GetBlockOverlayTask; after that, each finished map
 * movement in mOnMapStatusChangeListener decides which layer to fetch. Programmatic moves can set
 * the one-shot mapStatusListener to consume the next status-change event and skip that refresh.
 * Text from the search bar becomes the shared keywords field read by both tasks, while a
 * SearchRelationFragment shows suggestions. RelocationTask gets a device fix and may offer a city
 * switch, sent as a CHANGE_CITY broadcast that mChangeCityReceiver handles by resetting zooms and
 * reloading the config.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.animation.ObjectAnimator;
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
 * initData relies on mMapView and the three overlay managers created in initView, and
 * preparedCreate sets the content view those findViewById lookups need.
 */
public class SecondHouseMapSearchActivity extends BaseCommonActivity {
    private static final String TAG = "SecondHouseMapSearchActivity";
    /**
     * rightView shows one of these three labels, and its click handler picks an action by
     * comparing the shown text to them. The label therefore doubles as the search bar's state:
     * list (leave), cancel (close keyboard) or search (run the keyword search).
     */
    private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final String TITLE_RIGHT_TEXT_LIST = "列表";
    /**
     * Zoom at or below mapInitZoom shows districts, and zoom at or above mapSecondZoom fetches
     * blocks. In the band between them the current layer is kept. Both values are replaced by the
     * current city's values in initMapWithoutLocating and in mChangeCityReceiver.
     */
    private float mapInitZoom = 11;// 区县级显示的缩放级别
    private float mapSecondZoom = 13;// 板块级显示的缩放级别
    protected HouseBaseInfo searchConfig;
    /**
     * Used only to post the delayed block fetch in initMap.
     */
    private Handler mHandler = new Handler();
    private View headLayout;
    private TextView rightView;
    private FragmentManager mFragMang;
    private FrameLayout relevantLayout;

    private Context mContext;
    private SearchRelationFragment fr;
    private ImageView ivKeywordDel;
    private EditText keywordsEdit;
    private String keywords;
    private String districtName;
    private MapView mMapView;

    private MyPositionOverlayManager mMyPositionOverlayManager;
    private RegionOverlayManager mRegionOverlayManager;
    private BlockOverlayManager mBlockOverlayManager;
    /**
     * The block marker last set to PRESSED; the next block click turns it back to READ. It is
     * nulled whenever blocks reload, because the old markers are replaced.
     */
    private Marker mLastHouseMarker = null;

    private MyLocation myLocation;
    /**
     * Set in RelocationTask.onPreExecute and cleared at the end of onAfterDoInBackgroup, so
     * reloacte never starts a second task while one is running.
     */
    private boolean mIsLocating = false;
    /**
     * Updated with the map target on every finished status change and set to the city centre by
     * initMapWithoutLocating.
     */
    private LatLng currentLocation = new LatLng(0, 0);

    private Animation mStatusInAnim;
    private Animation mStatusOutAnim;
    private View mLoadingLayout;
    private TextView mLoadingtxt;

    /**
     * True while the block layer is the current one. In the middle zoom band it decides whether
     * blocks are refetched, and at district zoom whether the cached districts are swapped back in.
     */
    private boolean isBlockMarker = false;
    /**
     * Map target at the time of the last movement-driven block fetch; moveBack pans back to it.
     */
    private LatLng mapSearchCenter;

    /**
     * On city change, clears both overlay layers before moving, so markers from the old city never
     * show over the new one. Unlike initMapWithoutLocating, it has no zero fallback for the city
     * zooms.
     */
    private BroadcastReceiver mChangeCityReceiver = new BroadcastReceiver() {

        // The city-change broadcast only moves the map. The status-change finish that follows that
        // move, plus the config reload and its initMap, pick the layer to fetch.
        @Override
        public void onReceive(Context context, Intent intent) {
            mBlockOverlayManager.removeFromMap();
            mRegionOverlayManager.removeFromMap();

            CityManager manager = ((NewHouseApplication) mApplication).cityManager;

            VirtualCity virtualCity = manager.getCityByKey(manager.getCityKey());
            if (virtualCity != null) {
                mapSecondZoom = virtualCity.getCity_zoom();
                mapInitZoom = virtualCity.getCity_dist_zoom();
            }
            double[] location = CityManager.getInstance().getLocationByFullname(
                    ((NewHouseApplication) mApplication).cityManager.getCity());
            LatLng point = new LatLng(location[0], location[1]); // location[0]纬度（Lat），location[1]经度（Lng）
            String cityId = ((NewHouseApplication) mApplication).cityManager.getCity();
            // A virtual city opens straight at block zoom, and any other city opens at district
            // zoom, matching the split that initMap makes.
            if (AppMethods.isVirtual(cityId)) {
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapSecondZoom));
            } else {
                mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));
            }

            // On success the reload calls initMap again for the new city; a failed or empty config
            // finishes the activity.
            getConfigInfo();
        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        mContext = this;
        setContentView(R.layout.map_search_home_second);
        // Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(mChangeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        myLocation = new MyLocation(this);
        mFragMang = getSupportFragmentManager();
    }

    private void getIntentData() {
        Bundle extras = getIntent().getExtras();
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
        // The bar starts in list mode, where a tap on rightView leaves the screen.
        rightView.setText(TITLE_RIGHT_TEXT_LIST);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In search mode: hide the suggestion panel, close the keyboard, restore the list
                // label, then run searchBlock with the typed text. Cancel mode only closes the
                // keyboard.
                if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {
                    hideFrame();

                    InputUtils.hideSoftKeyboard(SecondHouseMapSearchActivity.this, keywordsEdit);
                    rightView.setText(TITLE_RIGHT_TEXT_LIST);

                    searchBlock();
                } else if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {
                    InputUtils.hideSoftKeyboard(SecondHouseMapSearchActivity.this, keywordsEdit);
                    rightView.setText(TITLE_RIGHT_TEXT_LIST);
                } else if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_LIST)) {
                    onBackPressed();
                }
                // Focus is cleared in every branch, so the next tap on the field fires the focus
                // listener again, and that listener re-chooses between the search and cancel
                // labels.
                keywordsEdit.clearFocus();
            }
        });
        //对关联搜索结果组件布局
        relevantLayout = (FrameLayout) findViewById(R.id.fragment_search_relation_container);

        keywordsEdit = (EditText) findViewById(R.id.search_text);



        ivKeywordDel = (ImageView) findViewById(R.id.fragment_search_editText_del);
        ivKeywordDel.setVisibility(View.GONE);
        keywordsEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed, so input made only of spaces counts as empty and takes the
                // else branch.
                CharSequence cs = editable.toString().trim();

                if (!TextUtils.isEmpty(cs) && cs.toString().trim().length() > 0) {
                    // Suggestions are requested only while the field has focus. Text set by code
                    // after clearFocus, as in onSearchSelect, therefore updates the field without
                    // reopening the panel.
                    if (keywordsEdit.isFocused()) {
                        String text = rightView.getText().toString();
                        ivKeywordDel.setVisibility(View.VISIBLE);
                        if (!text.equals(TITLE_RIGHT_TEXT_SEARCH)) {
                            rightView.setText(TITLE_RIGHT_TEXT_SEARCH);
                        }
                        String string = cs.toString().trim();
                        // The filtered string is used for suggestions only; searches read the raw
                        // trimmed text through getSearchCondition.
                        string = InputUtils.nameStrFilter(string);

                        showSearchRealation(string);
                    }
                } else {
                    // Empty text stops the pending suggestion request, hides the panel and the
                    // delete icon. The cancel label is shown only while the user is editing.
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
            public void onFocusChange(View view, boolean hasFocus) {
                EditText et = (EditText) view;
                // On focus the label follows the field content: non-blank text offers search,
                // empty text offers cancel.
                if (hasFocus) {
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
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Every editor action closes the keyboard and clears focus first. A search only
                // runs for the IME search action or an Enter key event. Returning false leaves the
                // event to default handling.
                InputUtils.hideSoftKeyboard(SecondHouseMapSearchActivity.this, view);
                keywordsEdit.clearFocus();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideFrame();

                    searchBlock();
                } else if (event != null) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        hideFrame();
                        searchBlock();
                    }
                }
                return false;
            }
        });

        ivKeywordDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFrame();
                InputUtils.showSoftKeyboard(SecondHouseMapSearchActivity.this, keywordsEdit);
                // The text is cleared before startSearch, so getSearchCondition reads an empty
                // keyword and the re-run search drops the old filter. It re-runs only if a keyword
                // search had been made, which is why keywords is non-empty.
                keywordsEdit.setText("");
                if (!TextUtils.isEmpty(keywords)) {
                    startSearch();
                }
            }
        });

        findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsAgent.onCustomClick(SecondHouseMapSearchActivity.class.getName(), "esfdtzf-dwan", null);
                // The first true shows the location-settings prompt when location is off. The
                // second moves and zooms the map to the fix once it is found.
                reloacte(true, true);
            }
        });

        mMapView = (MapView) findViewById(R.id.mapview);
        BaiduMapUtils.removeZoomControls(mMapView);

        mMapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                // The compass is pushed below the search header by the header's height; that
                // height is read once the map has loaded and the layout has been measured.
                int margin = getResources().getDimensionPixelSize(R.dimen.length25);
                mMapView.getMap().setCompassPosition(new Point(margin, margin + headLayout.getHeight()));
            }
        });

        mRegionOverlayManager = new RegionOverlayManager(this, 12, mMapView.getMap());
        mBlockOverlayManager = new BlockOverlayManager(this, 12, mMapView.getMap());
        mMyPositionOverlayManager = new MyPositionOverlayManager(this, mMapView.getMap());
        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

        // The "model" extra stored on each marker decides its type. Block markers return false and
        // region markers return true; a marker with no extras, or with another model, returns
        // false.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                Bundle extra = marker.getExtraInfo();
                boolean handled = false;
                if (extra != null) {
                    Serializable model = marker.getExtraInfo().getSerializable("model");
                    if (model instanceof Block) {
                        handled = onBlockMarkerClicked(marker, (Block) model);
                    } else if (model instanceof RegionMap) {
                        handled = onRegionMarkerClicked(marker, (RegionMap) model);
                    }
                }
                return handled;
            }
        });

        mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);
    }

    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            CorePreferences.DEBUG("MapStatusChanged zoom: " + mapStatus.zoom);
            // Recorded before any branch, so currentLocation follows every movement, including the
            // ones whose refresh is skipped.
            currentLocation = mapStatus.target;
            // The one-shot hook is cleared only when it returns true, which every hook set in this
            // class does, and then the usual refresh is skipped. This is how programmatic moves
            // avoid triggering a second fetch.
            if (SecondHouseMapSearchActivity.this.mapStatusListener != null &&
                    SecondHouseMapSearchActivity.this.mapStatusListener.onMapStatusChangeFinish(mapStatus)) {
                SecondHouseMapSearchActivity.this.mapStatusListener = null;
            } else {
                // A movement not consumed by a hook counts as free browsing and resets the search.
                // The field text, keywords and districtName are emptied, so the next fetch is
                // unfiltered. Clearing the text also fires the TextWatcher's empty branch.
                if (!TextUtils.isEmpty(keywordsEdit.getText().toString())) {
                    keywordsEdit.setText("");
                }

                if (!TextUtils.isEmpty(keywords)) {
                    keywords = "";
                }

                if (!TextUtils.isEmpty(districtName)) {
                    districtName = "";
                }
                // With the defaults 11 and 13: zoom 10.5 shows districts, zoom 14 refetches blocks
                // for the new view, and zoom 12 refetches only if blocks were already showing. At
                // district zoom, cached district options are reused without a request; they are
                // swapped in only if blocks were the current layer.
                if (mapStatus.zoom <= mapInitZoom) {// 区县
                    if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
                        if (isBlockMarker) {
                            mRegionOverlayManager.addToMap();
                            mBlockOverlayManager.removeFromMap();
                        }
                    } else {
                        new GetRegionOverlayTask(mContext).execute();
                    }
                    isBlockMarker = false;
                } else if (mapStatus.zoom >= mapSecondZoom) {// 板块
                    new GetBlockOverlayTask(mContext).execute();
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

    @Override
    protected void initData() {
        // initMapWithoutLocating sets the zoom thresholds and centres the map as soon as the
        // config request has started. initMap, which zooms using those thresholds, runs later from
        // the config success callback.
        getIntentData();
        getConfigInfo();
        initMapWithoutLocating();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its host's lifecycle forwarded; onPause, onResume and onDestroy each pass
        // the matching call on.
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
        // Back first closes an open popup. Only when none is showing does the screen finish, with
        // RESULT_OK and an empty intent.
        if( popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        } else {
            Intent intent = new Intent();
            SecondHouseMapSearchActivity.this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 搜索相関リスト表示する
     */
    private void showSearchRealation(String string) {
        // The fragment is looked up by tag so that one instance is reused. A new one gets both
        // listeners before being added, and a detached one is re-attached.
        fr = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");
        if (fr == null || fr.isDetached()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            if (fr == null) {
                fr = SearchRelationFragment.newInstance();
                fr.setSearchStatusListener(mSearchRelationListener);
                fr.setSearchRelationCallBack(callback);
                ft.replace(R.id.fragment_search_relation_container, fr, "SearchRelationFragment");
            } else {
                ft.attach(fr);
            }
            ft.commitAllowingStateLoss();
            // Runs the commit at once, so the fragment is attached before updateKeyWord is called
            // on it on the next line.
            mFragMang.executePendingTransactions();
        }
        fr.updateKeyWord(string, SearchRelationFragment.TYPE.esfhouse);
    }

    private void showFrame() {
        // The panel opens only while the label still reads search. A suggestion callback that
        // arrives after the user has searched or cancelled therefore leaves it closed.
        if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {
            if (!relevantLayout.isShown()) {
                relevantLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideFrame() {
        // Checks isShown before hiding, so repeated calls don't change visibility again.
        if (relevantLayout.isShown()) {
            relevantLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 入力された値で物件検索する
     */
    private void startSearch() {
        startSearch(false);
    }

    /**
     * 入力された値で物件検索する
     */
    private void searchBlock() {
        // A keyword search always starts from district counts. GetRegionOverlayTask then chooses:
        // no results, fly to the single matching district, or show every district.
        getSearchCondition();

        new GetRegionOverlayTask(mContext).execute();
    }

    /**
     * One-shot target set by onRegionMarkerClicked; startSearch reads it and resets it to null.
     */
    private LatLng searchPosition;

    /**
     * 入力された値で物件検索する
     */
    private void startSearch(boolean isClickSearch) {
        // Keywords are read first, because both the move below and the task started afterwards
        // depend on them.
        getSearchCondition();

        // A chosen district is shown at block zoom, and the status-change refresh is suppressed
        // because this method starts its own fetch. Without a district but with keywords, the map
        // jumps to the city centre.
        if (searchPosition != null) {
            moveToLocation(false, searchPosition, mapSecondZoom);
        } else {
            if (!TextUtils.isEmpty(keywords)) {
                moveToCityCenter(true);
            }
        }
        // Districts are fetched only at district zoom with no district chosen; otherwise blocks
        // are fetched. The true flag, passed when a district was chosen, lets the block task
        // centre on a keyword match.
        if (mMapView.getMap().getMapStatus().zoom <= mapInitZoom && searchPosition == null) {// 区县
            new GetRegionOverlayTask(mContext).execute();
        } else {// 板块
            new GetBlockOverlayTask(mContext, searchPosition != null).execute();
        }

        searchPosition = null;
    }


    private PopupWindow popWindow = null;

    /**
     * Shows a full-width, half-screen-high popup at the bottom of the window. It slides the header
     * out first; the dismiss listener slides it back in. onBackPressed checks popWindow so that
     * back closes the popup before leaving.
     */
    private void showPopupWindow(final Block block) {
        if (block != null) {
            hideHeaderAndSearchBar();

            popWindow = new PopupWindow(this);
            popWindow.setAnimationStyle(R.style.bottom_dialog_animation);
            popWindow.setWidth(mApplication.getScreenWidth());
            popWindow.setHeight(mApplication.getScreenHeight() / 2);
            LayoutInflater inflater = LayoutInflater.from(this);
            View contents = inflater.inflate(R.layout.block_house_dialog, null);
            popWindow.setContentView(contents);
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
        // Slides the header from one own-height above the screen back to its place in 300 ms,
        // undoing hideHeaderAndSearchBar.
        ObjectAnimator.ofFloat(headLayout,"translationY",-headLayout.getHeight(),0)
                .setDuration(300).start();
    }

    private void hideHeaderAndSearchBar() {
        ObjectAnimator.ofFloat(headLayout,"translationY",0,-headLayout.getHeight())
                .setDuration(300).start();
    }

    private void showDialog(final Block block) {
        // A block without an id opens no dialog. The dialog is full width, half the screen high
        // and anchored at the bottom. It gets the "sell" type, the block's figures and the config
        // loaded by getConfigInfo.
        if (block != null && !TextUtils.isEmpty(block.getId())) {
            final NewHouseApplication applicaiton = (NewHouseApplication)mApplication;
            BlockListDialog dialog = new BlockListDialog(mContext, R.style.bottom_dialog);
            dialog.setContentView(R.layout.block_house_dialog);

            //点击外边消失
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0; // 新位置X坐标
            lp.y = 0; // 新位置Y坐标
            lp.width = applicaiton.getScreenWidth(); // 宽度
            lp.height = applicaiton.getScreenHeight() / 2; // 高度

            lp.gravity = Gravity.BOTTOM;
            window.setAttributes(lp);
            dialog.setInfoData("sell", block.getId(), block.getBlockname(), block.getIntroduction(),
                    block.getSellcount(), block.getSellaverprice(), searchConfig);
            // The header is hidden before the dialog shows. It returns only through the cancel
            // listener, which fires on back or on an outside tap because the dialog is cancelable.
            hideHeaderAndSearchBar();
            dialog.show();
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    dialogInterface.dismiss();
                    showHeaderAndSearchBar();
                }
            });
        }
    }

    private void moveBack() {
        // Pans back to the centre of the last movement-driven block fetch, setting a hook so that
        // this pan does not refetch.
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
     * @param statusChangeSearch true-地图状态变化后照常检索，false-忽略下一次地图状态变化
     * @param latlng
     * @param zoom <=0时不会改变地图缩放
     */
    private void moveToLocation(boolean statusChangeSearch, LatLng latlng, float zoom) {
        // Callers pass -1 to keep the current zoom, as onBlockMarkerClicked does. A positive zoom
        // changes position and zoom in one animation.
        if (zoom <= 0)
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(latlng));
        else
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(latlng, zoom));
        if (!statusChangeSearch) {// 忽略下一次地图状态变化的检索
            mapStatusListener = new MapStatusListener() {
                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            };
        }
    }

    /**
     * Unlike moveToLocation, the jump to the city centre is not animated, and it always uses
     * district zoom.
     */
    private void moveToCityCenter(boolean statusChangeSearch) {
        double[] location = CityManager.getInstance().getLocationByFullname(
                ((NewHouseApplication) mApplication).cityManager.getCity());
        LatLng point = new LatLng(location[0], location[1]); // location[0]纬度（Lat），location[1]经度（Lng）

        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));
        if (!statusChangeSearch) {// 忽略下一次地图状态变化的检索
            mapStatusListener = new MapStatusListener() {
                @Override
                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                    return true;
                }
            };
        }
    }

    /**
     * Holds at most one pending hook; a later assignment replaces an earlier one before it fires.
     */
    private MapStatusListener mapStatusListener;

    /**
     * Returning true consumes the finished status change and skips the usual layer refresh.
     */
    private interface MapStatusListener {
        boolean onMapStatusChangeFinish(MapStatus mapStatus);
    }

    /**
     * The previously pressed marker goes back to READ before the new one is pressed, so at most
     * one marker looks pressed.
     */
    private boolean onBlockMarkerClicked(final Marker marker, final Block block) {
        if (mLastHouseMarker != null) {
            mBlockOverlayManager.setMarkerState(mLastHouseMarker, MarkerState.READ);
        }
        mBlockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        mLastHouseMarker = marker;
        // The centre is moved south by a fifth of the visible latitude span, so the marker sits
        // above the half-screen dialog. Example: a span of 0.10° and a block at 31.20 put the
        // centre at 31.18, leaving the marker 0.02° (a fifth of the height) above the middle.
        LatLng latlng = new LatLng(block.getLat() - getLatOfScreen() / 5, block.getLng());

        // Passing false keeps this pan from clearing the search and refetching blocks.
        moveToLocation(false, latlng, -1);
        mBlockOverlayManager.bringToFront(marker);

        showDialog(block);

        return false;
    }

    private boolean onRegionMarkerClicked(Marker marker, RegionMap region) {
        // The district layer is removed before the search. districtName then filters the block
        // request, and searchPosition makes startSearch move to the district at block zoom.
        mRegionOverlayManager.removeFromMap();
        searchPosition = new LatLng(region.getA_lat(), region.getA_lng());
        districtName = region.getA_name();
        startSearch();
        return true;
    }

    public MapView getMapView() {
        return mMapView;
    }

    private void initMap() {
        String cityId = ((NewHouseApplication) mApplication).cityManager.getCity();
        // A virtual city goes straight to block zoom. The block request reads the visible
        // rectangle, so it is posted 500 ms later, after the zoom animation has had time to change
        // that rectangle.
        if (AppMethods.isVirtual(cityId)) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapSecondZoom));
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    new GetBlockOverlayTask(mContext).execute();
                }
            }, 500);
        } else {
            // Other cities open at district zoom. Stale blocks are removed before districts are
            // fetched.
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.zoomTo(mapInitZoom));

            mBlockOverlayManager.removeFromMap();
            new GetRegionOverlayTask(mContext).execute();
        }
    }

    private void showLoadingStatus(int resource) {
        // The argument is a string resource id shown in the banner.
        mLoadingtxt.setText(resource);
        // Clearing first cancels a running slide-out, so a new request's banner is not hidden by
        // the previous one finishing. The animation is loaded once and reused; fillAfter keeps the
        // banner at its end position.
        mLoadingLayout.clearAnimation();

        if (mStatusInAnim == null) {
            mStatusInAnim = AnimationUtils.loadAnimation(this, R.anim.slide_in_top);
            mStatusInAnim.setFillAfter(true);
            mStatusInAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        mLoadingLayout.startAnimation(mStatusInAnim);
    }

    private void hideLoadingStatus() {
        // Mirrors showLoadingStatus, with its own lazily loaded slide-out animation.
        mLoadingLayout.clearAnimation();

        if (mStatusOutAnim == null) {
            mStatusOutAnim = AnimationUtils.loadAnimation(this, R.anim.slide_out_top);
            mStatusOutAnim.setFillAfter(true);
            mStatusOutAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }

        mLoadingLayout.startAnimation(mStatusOutAnim);
    }

    /**
     * @param openGPS           是否在关闭定位系统后询问用户去打开定位系统。
     * @param zoomAfterLocate
     */
    private void reloacte(boolean openGPS, boolean zoomAfterLocate) {
        // When location services are off, the settings prompt is shown only if openGPS is set.
        // When they are on, a task starts unless one is already running.
        if (!DeviceUtil.isOpenLoaction(mContext)) {
            if (openGPS) {
                AppMethods.showLocationSetsWithoutFinish(this).show();
            }
        } else if (!mIsLocating) {
            new RelocationTask(mContext, zoomAfterLocate).execute();
        }
    }

    /**
     * @param updateMap 更新位置后是否要更新地图定位及显示Overlay
     */
    private void setLocation(boolean updateMap) {
        // Reads the fix that RelocationTask stored in the application and draws the position
        // marker. Only with updateMap set does the map move.
        LatLng point = new LatLng(mApplication.getLocation().getLatitude(), mApplication.getLocation()
                .getLongitude());

        mMyPositionOverlayManager.setLocation(point);
        mMyPositionOverlayManager.addToMap();

        if (updateMap) {
            // Moves to block zoom with the refresh allowed, so the status-change handler fetches
            // blocks around the fix.
            moveToLocation(true, point, mapSecondZoom);

            mRegionOverlayManager.removeFromMap();
            // If the map already sits at the fix, the finish handler is called directly, so the
            // block fetch still happens for that spot.
            if (isApproxEqual(mMapView.getMap().getMapStatus().target, point)) {
                mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
            }
        }
    }

    private boolean isApproxEqual(LatLng ll1, LatLng ll2) {
        // Each axis must differ by less than 1/20000 = 0.00005°. That is about 5.5 m of latitude:
        // 31.20000 and 31.20004 match, 31.20000 and 31.20006 do not.
        return Math.abs(ll1.latitude - ll2.latitude) < (1.0 / 20000.0)
                && Math.abs(ll1.longitude - ll2.longitude) < (1.0 / 20000.0);
    }

    /**
     * Fetches a fix in the background. When isCheckCity is set, it also turns the fix into a city
     * name through the API, so the UI step can compare that name with the selected city.
     */
    private class RelocationTask extends CommonAsyncTask<Location> {
        private final int STATUS_ERROR = -1;
        private final int STATUS_SUCCESS = 1;

        /**
         * Starts as success, so a run that never reaches the city lookup (check off, or no fix) is
         * judged only by whether the fix is null.
         */
        private int stauts = STATUS_SUCCESS;
        private String locationCity;
        private boolean zoomAfterLocate;
        private boolean isCheckCity;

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
            // The loading banner shows only for city-checking runs. hideLoadingStatus still runs
            // for every run in onAfterDoInBackgroup.
            if (isCheckCity) {
                showLoadingStatus(R.string.text_location);
            }
        }

        @Override
        public Location onDoInBackgroup() {
            try {
                Location location = myLocation.getLocationByBaiduLocApi(10 * 1000);

                // A result code of 1 means success, and its data is the city name.
                if (isCheckCity && location != null) {
                    CommonResultInfo resultInfo = ((NewHouseApplication) mApplication).getApi()
                            .getCoordConvertCity(location.getLatitude(), location.getLongitude());
                    if (resultInfo.getResult() == 1) {
                        locationCity = (String) resultInfo.getData();
                        stauts = STATUS_SUCCESS;
                    } else {
                        stauts = STATUS_ERROR;
                    }
                }

                ((NewHouseApplication) mApplication).setLocation(location);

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
            // Paths: a valid city different from the selected one marks the fix and asks to
            // switch; the same city applies zoomAfterLocate; an invalid name, or no city check,
            // only marks the fix. A null fix or error status shows the error toast.
            if (result != null && stauts == STATUS_SUCCESS) {
                if (isCheckCity) {
                    if (CityManager.getInstance().isCityNameValid(locationCity)) {
                        if (!locationCity.equals(mApplication.getCityName())) {
                            setLocation(false);
                            DialogUtil.showConfrimDialog(SecondHouseMapSearchActivity.this,
                                    getString(R.string.text_map_location_city_msg, locationCity),
                                    getString(R.string.dialog_button_ok), new ConfirmDialogListener() {
                                        @Override
                                        public void onPositive(DialogInterface dialog) {
                                            // Confirming stores the new city and broadcasts
                                            // CHANGE_CITY. mChangeCityReceiver then clears the
                                            // overlays, moves to that city and reloads the config.
                                            String city = CityManager.getInstance().getFullnameByName(locationCity);
                                            ((NewHouseApplication) mApplication).cityManager.setCity(city);

                                            setLocation(false);
                                            Intent i = new Intent("com.jalrarix.newhouse.intent.action.CHANGE_CITY");
                                            NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
                                            sendBroadcast(i);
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
                    setLocation(false);
                }
            } else {
                Toast.makeText(SecondHouseMapSearchActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT)
                        .show();
            }

            // Reset after every branch, including the error toast, so the relocate button works
            // again.
            mIsLocating = false;
        }
    }

    private void setNodata() {
        Toast.makeText(SecondHouseMapSearchActivity.this, R.string.text_new_map_nodata_second, Toast.LENGTH_SHORT)
                .show();
    }

    private void initMapWithoutLocating() {
        // Zoom thresholds come from the current city's VirtualCity entry. A zero value, or a
        // missing entry, falls back to 13 and 11.
        CityManager manager = ((NewHouseApplication) mApplication).cityManager;

        VirtualCity virtualCity = manager.getCityByKey(manager.getCityKey());
        if (virtualCity != null) {
            mapSecondZoom = virtualCity.getCity_zoom();
            mapInitZoom = virtualCity.getCity_dist_zoom();
        }
        if (mapSecondZoom == 0)
            mapSecondZoom = 13;
        if (mapInitZoom == 0)
            mapInitZoom = 11;

        double[] location = CityManager.getInstance().getLocationByFullname(
                ((NewHouseApplication) mApplication).cityManager.getCity());
        LatLng point = new LatLng(location[0], location[1]); // location[0]纬度（Lat），location[1]经度（Lng）
        currentLocation = point;
        // Only the centre changes here; initMap later sets the zoom. No fix is used, so the
        // position marker is removed.
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLng(point));
        mMyPositionOverlayManager.removeFromMap();
    }

    /**
     * 获取筛选数据
     */
    public void getConfigInfo() {
        GetConfigTask getConfigTask = new GetConfigTask(mContext, R.string.loading);
        // On success the config is kept in searchConfig, which showDialog passes on. initMap runs
        // only when the config has content; a null result or an error finishes the activity.
        getConfigTask.setType(1);
        getConfigTask.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo houseBaseInfo) {
                searchConfig = houseBaseInfo;
                if (searchConfig != null && searchConfig.getConfig() != null) {
                    initMap();
                } else {
                    finish();
                }
            }

            @Override
            public void OnError(HouseBaseInfo houseBaseInfo) {
                Toast.makeText(mContext, R.string.text_city_config_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        getConfigTask.execute();
    }

    private void getSearchCondition() {
        // Both overlay tasks read keywords, so this runs before any search that should use the
        // current field text.
        if (keywordsEdit.getText() != null) {
            keywords = keywordsEdit.getText().toString().trim();
        } else {
            keywords = "";
        }
    }

    /**
     * Requests per-district counts for "sell" listings filtered by keywords and decides from them
     * where the map goes.
     */
    private class GetRegionOverlayTask extends CommonAsyncTask<BaseRoot<List<SecondMapSearchDistrict>>> {
        public GetRegionOverlayTask(Context context) {
            super(context);
        }

        @Override
        protected void onPreExecute() {
            // The banner is hidden again in onAfterDoInBackgroup and in each error callback, so no
            // path leaves it showing.
            showLoadingStatus(R.string.loading);
        }

        @Override
        public BaseRoot<List<SecondMapSearchDistrict>> onDoInBackgroup() throws IOException {
            return ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getHouseOfDistricts("sell",
                    keywords);
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<SecondMapSearchDistrict>> result) {
            hideLoadingStatus();
            if (result != null) {
                if (1 == result.getResult() && result.getData() != null
                        && result.getData().size() > 0) {

                    // Counts districts whose count isn't "0", stopping at the second one. Example:
                    // counts "0","5","0","3" stop at "3" with num 2, so all districts are shown.
                    // With only "5" non-zero, num is 1 and dis is that district.
                    int num = 0;
                    SecondMapSearchDistrict dis = result.getData().get(0);
                    for (SecondMapSearchDistrict m : result.getData()) {
                        if ("0".equals(m.getHouseCount())) continue;
                        dis = m;
                        num++;
                        if (num > 1) break;
                    }
                    if (num == 0) {
                        setNodata();
                    } else if (num == 1) {
                        LatLng position = null;
                        try {
                            position = new LatLng(Double.parseDouble(dis.getA_lat()),
                                    Double.parseDouble(dis.getA_lng()));
                        } catch (Exception e) {
                        }
                        if (position != null) {
                            moveToLocation(false, position, mapInitZoom);
                            // Assigned after moveToLocation, this hook replaces the skip-only hook
                            // set there. When the fly-in ends, blocks are fetched with the
                            // keyword-centring flag on. A coordinate that fails to parse leaves
                            // position null, and then nothing moves.
                            mapStatusListener = new MapStatusListener() {
                                @Override
                                public boolean onMapStatusChangeFinish(MapStatus mapStatus) {
                                    new GetBlockOverlayTask(mContext, true).execute();
                                    return true;
                                }
                            };
                        }
                    } else {
                        // Every district, including those with zero count, goes on the map. The
                        // city-centre jump is told to skip its refresh, so this layer is not
                        // replaced at once.
                        mBlockOverlayManager.removeFromMap();
                        List<RegionMap> regionMapList = toRegionMap(result.getData());
                        mRegionOverlayManager.setSecondDistricts(regionMapList);
                        mRegionOverlayManager.addToMap();


                        moveToCityCenter(false);

                    }
                }
            } else {
                // Only a null result shows the no-data toast. A result code other than 1, or an
                // empty list, leaves the map unchanged.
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
    }

    private class GetBlockOverlayTask extends CommonAsyncTask<BaseRoot<List<SecondMapSearchBlock>>> {
        /**
         * Set when the request follows a chosen district or keyword fly-in; with keywords present
         * it makes the result recentre on a match.
         */
        boolean useSpecifiedLocation = false;

        public GetBlockOverlayTask(Context context) {
            super(context);
        }

        public GetBlockOverlayTask(Context context, boolean useSearchBarLocation) {
            super(context);

            useSpecifiedLocation = useSearchBarLocation;
        }

        @Override
        protected void onPreExecute() {
            showLoadingStatus(R.string.loading);

            // Districts are removed before the request, so the two layers are never shown
            // together.
            mRegionOverlayManager.removeFromMap();
        }

        @Override
        public BaseRoot<List<SecondMapSearchBlock>> onDoInBackgroup() throws IOException {
            BaseRoot<List<SecondMapSearchBlock>> result = null;
            try {
                // Stops before touching the map view once the activity is closed; the null result
                // then leads to the no-data path.
                if (Utils.isActivityCLosed(SecondHouseMapSearchActivity.this)) {
                    return result;
                }
                // The request covers the map's visible rectangle as it is when the task runs,
                // filtered by keywords and districtName.
                LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
                LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

                double topLeftLng = topLeft.longitude;
                double topLeftLat = topLeft.latitude;
                double bottomRightLng = bottomRight.longitude;
                double bottomRightLat = bottomRight.latitude;

                result = ((HttpApi) ((NewHouseApplication) mApplication).getApi()).getBlockInMap(
                        "sell", topLeftLat, topLeftLng, bottomRightLat, bottomRightLng, keywords,
                        districtName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<SecondMapSearchBlock>> result) {
            hideLoadingStatus();

            // Old markers are replaced, so the pressed-marker reference is dropped. The block
            // layer counts as current even when nothing comes back.
            mLastHouseMarker = null;
            mRegionOverlayManager.removeFromMap();
            isBlockMarker = true;

            if (result != null && result.getData() != null && result.getData().size() > 0) {
                List<Block> blocks = toBlock(result.getData());
                mBlockOverlayManager.setData(blocks);
                mBlockOverlayManager.addToMap();

                // Recentres on the first block whose coordinates fall in the rough box below. A
                // single server result shifts the centre south by a tenth of the span and opens
                // its dialog; with several results the map centres on the block. Both moves skip
                // the refresh.
                if (!TextUtils.isEmpty(keywords) && useSpecifiedLocation) {
                    for (Block block : blocks) {// 粗略判断坐标是否在国内
                        if (block != null && block.getLat() <= 54 && block.getLat() >= 3 && block.getLng() <= 136
                                && block.getLng() >= 73) {
                            if (result.getData().size() == 1) {
                                moveToLocation(false, new LatLng(block.getLat() - getLatOfScreen() / 10, block.getLng()),
                                        mapSecondZoom);

                                showDialog(block);
                            } else {

                                moveToLocation(false, new LatLng(block.getLat(), block.getLng()),
                                        mapSecondZoom);
                            }
                            break;
                        }
                    }
                }
            } else {
                // An empty or failed result clears old blocks instead of leaving them from a
                // previous view.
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
    }

    private List<RegionMap> toRegionMap(List<SecondMapSearchDistrict> districtList) {
        // Integer.valueOf throws on a non-numeric house count, which ends the conversion for the
        // whole list.
        List<RegionMap> list = new ArrayList<RegionMap>(districtList.size());
        for (SecondMapSearchDistrict m : districtList) {
            RegionMap regionMap = new RegionMap();
            regionMap.setA_house_count(Integer.valueOf(m.getHouseCount()));
            regionMap.setA_id(m.getDitrictId());
            regionMap.setA_name(m.getDistrictName());
            regionMap.setA_lat(m.getA_lat());
            regionMap.setA_lng(m.getA_lng());

            list.add(regionMap);
        }
        return list;
    }

    private List<Block> toBlock(List<SecondMapSearchBlock> blcokMapList) {
        // Copies each server record into the Block model used by the overlay manager and the
        // dialog.
        List<Block> list = new ArrayList<Block>(blcokMapList.size());
        for (SecondMapSearchBlock m : blcokMapList) {
            Block block = new Block();

            block.setId(m.getBlockId());
            block.setBlockname(m.getBlockName());
            // Double.parseDouble throws on an empty or null coordinate. Such a block is skipped.
            try {
                block.setLat(Double.parseDouble(m.getLat()));
                block.setLng(Double.parseDouble(m.getLng()));
            } catch (Exception e) {
                continue;
            }
            block.setSellcount(m.getSellCount());
            block.setRentcount(m.getRentCount());
            block.setSellaverprice(m.getSellAverPrice());

            // Builds the introduction from getXiaoxuexuequ and getZhongxuexuequ. Values "a" and
            // "b" give "（a、b）", and a single non-empty value v gives "（v）". When both are empty
            // the introduction is empty.
            if (!TextUtils.isEmpty(m.getXiaoxuexuequ()) && !TextUtils.isEmpty(m.getZhongxuexuequ())) {
                block.setIntroduction(String.format("（%s、%s）", m.getXiaoxuexuequ(), m.getZhongxuexuequ()));
            } else if (!TextUtils.isEmpty(m.getXiaoxuexuequ())) {
                block.setIntroduction(String.format("（%s）", m.getXiaoxuexuequ()));
            } else if (!TextUtils.isEmpty(m.getZhongxuexuequ())) {
                block.setIntroduction(String.format("（%s）", m.getZhongxuexuequ()));
            } else {
                block.setIntroduction("");
            }

            list.add(block);
        }
        return list;
    }

    private SearchRelationFragment.SearchRelationListener mSearchRelationListener = new SearchRelationFragment.SearchRelationListener() {
        @Override
        public void onSearchSelect(String titleSearch) {
            // Focus is cleared before the text is set, so the TextWatcher does not request
            // suggestions for the chosen text. searchBlock then reads it as the keyword.
            keywordsEdit.clearFocus();
            keywordsEdit.setText(titleSearch);

            InputUtils.hideSoftKeyboard(SecondHouseMapSearchActivity.this, keywordsEdit);

            searchBlock();
            hideFrame();

        }
    };

    private SearchRelationFragment.SearchRelationCallBack callback = new SearchRelationFragment.SearchRelationCallBack() {
        @Override
        public void onSuccess() {
            // Both outcomes only request the panel; showFrame still refuses while the label is not
            // search.
            showFrame();
        }

        @Override
        public void onFail() {
            showFrame();
        }
    };

    /**
     * 获取当前视图的纬度跨度
     */
    private double getLatOfScreen() {
        // 左上角经纬度
        LatLng A = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
        // 右下角经纬度
        LatLng B = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

        // Top minus bottom latitude gives the visible height in degrees; with a top of 31.30 and a
        // bottom of 31.20 it returns 0.10. Callers take a fraction of it to shift the centre
        // south.
        double latB = B.latitude;
        double latA = A.latitude;
        return latA - latB;
    }

}
