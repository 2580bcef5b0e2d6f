/*
 * Shows a school-district map: at low zoom it draws district region markers, at closer zoom school
 * markers for the visible area and the chosen school type, and after a school tap the blocks
 * linked to that school, with a popup for a tapped block. Camera moves drive loading through
 * mOnMapStatusChangeListener, which picks what to fetch from the finished zoom level, while moves
 * made by code can install a one-shot mapStatusListener to skip that reload. Each load runs in a
 * CommonAsyncTask subclass whose background step calls the application's API and whose UI step
 * fills an overlay manager; the three overlay tasks cancel the previous instance of their own kind
 * through a shared field. The city config must load before initMap runs, and a school, ranked
 * school or block passed in the intent replaces the default city view. Relocation gets a fix,
 * checks which city it falls in and can switch city through a broadcast that this activity also
 * receives.
 */
package com.jalrarix.newhouse.ui.mapsearch;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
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
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.Utils;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.RankSchool;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class XueQuMapSearchActivity extends BaseCommonActivity {

    private static final String TAG = XueQuMapSearchActivity.class.getSimpleName();
    private Context mContext;
    protected HouseBaseInfo searchConfig;
    private MapView mMapView;
    private RegionOverlayManager mRegionOverlayManager;
    private SchoolOverlayManager mSchoolOverlayManager;
    private BlockOverlayManager mBlockOverlayManager;
    private MyPositionOverlayManager mMyPositionOverlayManager;
    private GetBlockOverlayTask getBlockOverlayTask;
    private GetSchoolOverlayByBlockTask getSchoolOverlayByBlockTask;
    private GetSchoolOverlayTask getSchoolOverlayTask;
    /**
     * Zoom thresholds that split the map into bands: at or below 12.5 regions are shown, up to 15
     * schools only if they were already shown, from 15 schools are always reloaded, and 16.5 is
     * the zoom used when centring on a chosen school or block.
     */
    private float mapInitZoom = 12.5f;
    private float mapSecondZoom = 15f;
    private float mapThirdZoom = 16.5f;
    private Handler mHandler = new Handler();
    /**
     * Last finished map status, kept so the keyword-clear button can pick schools or regions from
     * the current zoom; it stays null until the first camera change finishes.
     */
    private MapStatus mapStatus;
    /**
     * One-shot hook checked before the zoom-based reload; when it returns true it is cleared and
     * that single status change loads nothing.
     */
    private MapStatusListener mapStatusListener;
    private XQDTBlockListController xqdtBlockList;
    private TextView rightView;
    /**
     * Markers last put into the PRESSED state, so the next tap can set them back to READ; the
     * overlay tasks reset them to null whenever they replace their marker set.
     */
    private Marker mLastSchoolMarker = null;
    private Marker mLastBlockMarker = null;
    private TextView keywordsEdit;
    private ImageView ivKeywordDel;
    private ImageButton changeSearchType;
    /**
     * Guards reloacte so only one RelocationTask runs at a time; set in onPreExecute and cleared
     * at the end of onAfterDoInBackgroup.
     */
    private boolean mIsLocating = false;
    private LatLng currentLocation = new LatLng(0, 0);
    private MyLocation myLocation;
    private Animation mStatusInAnim;
    private Animation mStatusOutAnim;
    private View headLayout;
    private View mLoadingLayout;
    private TextView mLoadingtxt;
    private View mask_view;

    private String keywords = "";
    /**
     * True once schools have been shown at zoom 15 or closer; between 12.5 and 15 it decides
     * whether schools are reloaded, and at 12.5 or below whether regions must replace schools.
     */
    private boolean isSchoolMarker = false;
    private String schoolType = "1";// 1：小学 2：中学
    /**
     * District filter sent with school requests; set by a region tap and reset to empty one second
     * later by a posted runnable.
     */
    private String districtId = "";
    private String schoolId = "";
    private String blockId = "";
    /**
     * The searched school or block from the intent; while either is non-null, finished camera
     * moves do not reload overlays, so the search result stays on screen.
     */
    private XQSchool xqSchool;
    private XQBlock xqBlock;
    private LatLng searchPosition;
    private LatLng mapSearchCenter;

    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            // Every finished change records the status and its centre before any branch, so later
            // code sees the current zoom even when the one-shot hook swallows the reload.
            CorePreferences.DEBUG("MapStatusChanged zoom: " + mapStatus.zoom);
            XueQuMapSearchActivity.this.mapStatus = mapStatus;
            currentLocation = mapStatus.target;

            // A hook returning true means the move was made by code that has already loaded what
            // it needs, so the hook is dropped and nothing else runs for this change.
            if (mapStatusListener != null && mapStatusListener.onMapStatusChangeFinish(mapStatus)) {
                mapStatusListener = null;
            } else {

                // 跳转展示楼盘信息
                if (xqBlock != null || xqSchool != null) {

                } // 搜索完成的地图状态
                else if (mapStatus.zoom <= mapInitZoom) {                              //显示区域
                    changeSearchType.setVisibility(View.GONE);

                    blockId = "";
                    schoolId = "";
                    // Region markers are fetched only once; after that they are put back on the
                    // map only when schools had replaced them, and otherwise left as they are.
                    if (mRegionOverlayManager.getOverlayOptions().size() > 0) {
                        if (isSchoolMarker) {
                            mRegionOverlayManager.addToMap();
                            mSchoolOverlayManager.removeFromMap();
                        }
                    } else {
                        new GetEducationIndexTask(mContext).execute();
                    }

                    isSchoolMarker = false;

                    mBlockOverlayManager.removeFromMap();
                } else if (Double.compare(mapStatus.zoom, mapInitZoom) > 0
                        && Double.compare(mapStatus.zoom, mapSecondZoom) < 0) { //显示学校
                    blockId = "";
                    schoolId = "";
                    // In this band schools reload only when coming back from a closer zoom; coming
                    // up from the region level the regions stay and the type toggle is hidden.
                    if (isSchoolMarker) {
                        changeSearchType.setVisibility(View.VISIBLE);

                        new GetSchoolOverlayTask(mContext).execute();
                        // Remembers where the last school search in this band was centred.
                        mapSearchCenter = mMapView.getMap().getMapStatus().target;
                    } else {
                        changeSearchType.setVisibility(View.GONE);
                    }
                    mBlockOverlayManager.removeFromMap();
                } else if (Double.compare(mapStatus.zoom, mapSecondZoom) >= 0
                        && Double.compare(mapStatus.zoom, mapThirdZoom) < 0) {     //显示学校
                    // 切换按钮显示
                    changeSearchType.setVisibility(View.VISIBLE);

                    blockId = "";
                    schoolId = "";
                    mBlockOverlayManager.removeFromMap();
                    new GetSchoolOverlayTask(mContext).execute();
                    isSchoolMarker = true;
                } else if (mapStatus.zoom >= mapThirdZoom) {                     // 显示学校
                    changeSearchType.setVisibility(View.VISIBLE);
                    new GetSchoolOverlayTask(mContext).execute();
                    isSchoolMarker = true;
                }
            }
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // The receiver is registered here and unregistered in onDestroy, so city changes broadcast
        // from anywhere reach this activity for its whole life.
        mContext = this;
        setContentView(R.layout.map_search_xue_qu);
        // 注册切换城市广播
        registerReceiver(mChangeCityReceiver, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
        myLocation = new MyLocation(this);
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
     * Reads the search passed in the intent into xqSchool or xqBlock and shows its name in the
     * search bar; with no usable name both are cleared so initMap falls back to the city view. It
     * runs on each onResume, which is why the clear and relocate buttons replace the intent with
     * an empty one.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        String searchWord = "";
        if (intent.getSerializableExtra("RankSchool") != null) {
            setIntent(intent);
            RankSchool rankSchool = (RankSchool) intent.getSerializableExtra("RankSchool");
            schoolType = intent.getStringExtra("type");
            xqSchool = XQSchool.from(rankSchool);
            xqSchool.setSchooltype(schoolType);
            // A ranked school carries its type separately, so the toggle icon is switched to match
            // before the school is used.
            if ("1".equals(schoolType)) {
                changeSearchType.setImageResource(R.drawable.btn_qh_xiaoxue);
            } else if ("2".equals(schoolType)) {
                changeSearchType.setImageResource(R.drawable.btn_qh_zhonxgue);
            }
            searchWord = xqSchool.getSchoolname();
        } else if (intent.getSerializableExtra("XQSchool") != null) {
            xqSchool = (XQSchool) intent.getSerializableExtra("XQSchool");
            searchWord = xqSchool.getSchoolname();
        } else if (intent.getSerializableExtra("XQBlock") != null) {
            xqBlock = (XQBlock) intent.getSerializableExtra("XQBlock");
            searchWord = xqBlock.getBlockname();
        }

        if (!TextUtils.isEmpty(searchWord)) {
            keywordsEdit.setText(searchWord);
            ivKeywordDel.setVisibility(View.VISIBLE);
            // The type toggle is hidden while a named search is shown.
            changeSearchType.setVisibility(View.GONE);
        } else {
            xqSchool = null;
            xqBlock = null;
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

        //搜索
        findViewById(R.id.search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(XueQuMapSearchActivity.this, XueQuSearchActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
        keywordsEdit = (TextView) findViewById(R.id.search_text);

        ivKeywordDel = (ImageView) findViewById(R.id.fragment_search_editText_del);
        ivKeywordDel.setVisibility(View.GONE);
        // Clearing the search drops the selected school or block and the stored intent, then
        // reloads schools when the last zoom was above 12.5 and regions otherwise, including when
        // no status has finished yet.
        ivKeywordDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                if (mapStatus != null && mapStatus.zoom > mapInitZoom) {
                    new GetSchoolOverlayTask(mContext).execute();
                } else {
                    new GetEducationIndexTask(mContext).execute();
                }
            }
        });

        //定位功能
        findViewById(R.id.relocation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                reloacte(true, true);
            }
        });

        //切换小学/中学
        changeSearchType = (ImageButton) findViewById(R.id.change_search_type);
        // Toggles schoolType between "1" and "2"; any value other than "1" becomes "1". Both
        // school and block overlays are removed before schools reload for the new type.
        changeSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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

        // Scales the button to 0.8 on press and back to 1 on release or cancel over 200 ms each;
        // returning false leaves the event to the click listener.
        changeSearchType.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(ObjectAnimator.ofFloat(changeSearchType, "scaleX", 1f, .8f).setDuration(200))
                            .with(ObjectAnimator.ofFloat(changeSearchType, "scaleY", 1f, .8f).setDuration(200));
                    animatorSet.start();
                } else if (event.getAction() == MotionEvent.ACTION_UP
                        || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    AnimatorSet animatorSet = new AnimatorSet();
                    animatorSet.play(ObjectAnimator.ofFloat(changeSearchType, "scaleX", .8f, 1f).setDuration(200))
                            .with(ObjectAnimator.ofFloat(changeSearchType, "scaleY", .8f, 1f).setDuration(200));
                    animatorSet.start();
                }
                return false;
            }
        });

        mMapView = (MapView) findViewById(R.id.mapview);

        BaiduMapUtils.removeZoomControls(mMapView);

        // The compass is placed once the map has loaded, offset down by the header height so the
        // header does not cover it.
        mMapView.getMap().setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                int dimen = getResources().getDimensionPixelSize(R.dimen.length25);
                mMapView.getMap().setCompassPosition(new Point(dimen, dimen + headLayout.getHeight()));
            }
        });

        mRegionOverlayManager = new RegionOverlayManager(this, 19, mMapView.getMap());
        mSchoolOverlayManager = new SchoolOverlayManager(this, 17, mMapView.getMap());
        mBlockOverlayManager = new BlockOverlayManager(this, 18, mMapView.getMap());
        mMyPositionOverlayManager = new MyPositionOverlayManager(this, mMapView.getMap());

        mLoadingLayout = findViewById(R.id.loadingLayout);
        mLoadingtxt = (TextView) findViewById(R.id.loadingtxt);

        // Each marker carries its data under the "model" key, and its type picks the handler;
        // markers without extra info or with another type return false.
        mMapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                boolean isTouchEvent = false;
                if (marker.getExtraInfo() != null) {
                    Serializable model = marker.getExtraInfo().getSerializable("model");

                    if (model instanceof EducationIndex) {
                        isTouchEvent = onRegionMarkerClicked(marker, (EducationIndex) model);
                    } else if (model instanceof XQSchool) {
                        isTouchEvent = onSchoolMarkerClicked(marker, (XQSchool) model);
                    } else if (model instanceof XQBlock) {
                        isTouchEvent = onBlockMarkerClicked(marker, (XQBlock) model);
                    }
                }

                return isTouchEvent;
            }
        });

        // 注册地图状态监听
        mMapView.getMap().setOnMapStatusChangeListener(mOnMapStatusChangeListener);

        // 楼盘弹框处理
        xqdtBlockList = new XQDTBlockListController(this);
        // Closing the block popup slides the header back in, undoing the hide done when the popup
        // opened.
        xqdtBlockList.setDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 显示headView和searchBar
                showHeaderAndSearchBar();
            }
        });
    }

    @Override
    protected void initData() {
        // Loading the config is asynchronous; initMap only runs from its success callback, so
        // overlays are not drawn before the config is present.
        getConfigInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();

        // Fades the mask view from opaque to transparent over 500 ms each time the activity
        // resumes, then hides it when the fade ends.
        Animation aa = new AlphaAnimation(1.0f, 0.0f);
        aa.setDuration(500);
        aa.setFillAfter(true);
        mask_view.startAnimation(aa);
        mask_view.setVisibility(View.VISIBLE);
        aa.setInterpolator(new AccelerateInterpolator(2.0f));
        aa.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mask_view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        // The intent is re-read on every resume so the search fields match the current intent.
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
        unregisterReceiver(mChangeCityReceiver);
    }

    @Override
    public void onBackPressed() {
        // 如果弹框弹起，先返回弹框
        if (!xqdtBlockList.hidePopupWindow()) {
            finish();
        }
    }

    // 移动到中心点
    private void moveToLocation(boolean statusChangeSearch, LatLng center, float zoom) {
        if (zoom <= 0) {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLng(center));
        } else {
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(center, zoom));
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

    private void moveToCityCenter(boolean statusChangeSearch) {
        double[] map = CityManager.getInstance().getLocationByFullname(
                ((NewHouseApplication) mApplication).cityManager.getCity());
        final LatLng point = new LatLng(map[0], map[1]);

        // 定位当前城市部分
        mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));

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
     * Removes regions and flies to the region centre at zoom 15 with reloads allowed, so the
     * finished move lands in the third band and starts a school load. districtId is set for that
     * load and reset after 1000 ms, so it filters only requests that read it within that second.
     * Returning true marks the tap as handled.
     */
    private boolean onRegionMarkerClicked(Marker marker, EducationIndex region) {
        mRegionOverlayManager.removeFromMap();
        districtId = region.getId();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                districtId = "";
            }
        }, 1000);
        moveToLocation(true, new LatLng(region.getB_map_y(), region.getB_map_x()), mapSecondZoom);
        return true;
    }

    /**
     * Marks the tapped school PRESSED and the previous one READ, then centres on it at 16.5
     * without a zoom reload. The block task started right after sees a non-empty schoolId and so
     * requests blocks by school rather than by screen bounds.
     */
    private boolean onSchoolMarkerClicked(Marker marker, XQSchool school) {
        AnalyticsAgent.onCustomClick(XueQuMapSearchActivity.class.getName(), "xqfdt-xx", school.getId());
        schoolId = school.getId();
        if (mLastSchoolMarker != null) {
            mSchoolOverlayManager.setMarkerState(mLastSchoolMarker, MarkerState.READ);
        }

        mSchoolOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        mLastSchoolMarker = marker;

        final LatLng point = new LatLng(school.getB_map_y(), school.getB_map_x());
        moveToLocation(false, point, mapThirdZoom);

        new GetBlockOverlayTask(this).execute();
        mSchoolOverlayManager.bringToFront(marker);
        return false;
    }

    /**
     * Marks the tapped block, recentres at the current zoom (zoom -1) without reloading, and opens
     * the block popup, which also hides the header.
     */
    private boolean onBlockMarkerClicked(Marker marker, XQBlock block) {
        AnalyticsAgent.onCustomClick(XueQuMapSearchActivity.class.getName(), "xqfdt-xq", block.getId());
        blockId = block.getId();
        if (mLastBlockMarker != null) {
            mBlockOverlayManager.setMarkerState(mLastBlockMarker, MarkerState.READ);
        }

        mBlockOverlayManager.setMarkerState(marker, MarkerState.PRESSED);
        mLastBlockMarker = marker;

        final LatLng point = new LatLng(block.getB_map_y(), block.getB_map_x());
        moveToLocation(false, point, -1);
        mBlockOverlayManager.bringToFront(marker);
        showBLockDialog(block);

        return false;
    }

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

    private void showBLockDialog(XQBlock block) {
        if (block != null) {
            xqdtBlockList.setBlock(block);
            xqdtBlockList.showBlockDialog();
            // 隐藏headView和searchBar
            hideHeaderAndSearchBar();
        }
    }

    private void showHeaderAndSearchBar() {
        // Slides the header from one header height above its place back to 0 over 300 ms; it uses
        // the measured height at call time.
        ObjectAnimator.ofFloat(headLayout, "translationY", -headLayout.getHeight(), 0).setDuration(300).start();
    }

    private void hideHeaderAndSearchBar() {
        ObjectAnimator.ofFloat(headLayout, "translationY", 0, -headLayout.getHeight()).setDuration(300).start();
    }

    /**
     * Clears all overlays and the loading bar, then draws one of three start states: the city
     * centre at zoom 12.5 with region markers, a searched block with the schools linked to it, or
     * a searched school with its blocks. Code-driven moves here install the one-shot hook so the
     * first camera change does not replace these overlays.
     */
    private void initMap() {
        hideLoadingStatus();
        mRegionOverlayManager.removeFromMap();
        mSchoolOverlayManager.removeFromMap();
        mBlockOverlayManager.removeFromMap();
        mMyPositionOverlayManager.removeFromMap();

        changeSearchType.setVisibility(View.GONE);
        if (xqSchool == null && xqBlock == null) {
            new GetEducationIndexTask(mContext).execute();

            // 定位当前城市部分
            VirtualCity virtualCity = CityManager.getInstance().getCityByKey(CityManager.getInstance().getCityKey());
            LatLng point = new LatLng(virtualCity.getCity_y(), virtualCity.getCity_x());
            currentLocation = point;
            mMapView.getMap().animateMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));
        } else if (xqBlock != null) {
            List<XQBlock> xqBlockList = new ArrayList<>(1);
            xqBlock.setChecked(true);
            blockId = xqBlock.getId();
            xqBlockList.add(xqBlock);

            // The searched block is shown alone and checked; schools for it are then fetched by
            // block id.
            mBlockOverlayManager.setXQDTBlockData(xqBlockList);
            mBlockOverlayManager.addToMap();
            moveToLocation(false, new LatLng(xqBlock.getB_map_y(), xqBlock.getB_map_x()), mapThirdZoom);

            new GetSchoolOverlayByBlockTask(mContext).execute();
        } else {
            List<XQSchool> xqSchoolList = new ArrayList<>(1);
            xqSchool.setChecked(true);
            schoolId = xqSchool.getId();
            xqSchoolList.add(xqSchool);

            mSchoolOverlayManager.setXQDTData(xqSchoolList);
            mSchoolOverlayManager.addToMap();
            moveToLocation(false, new LatLng(xqSchool.getB_map_y(), xqSchool.getB_map_x()), mapThirdZoom);

            // For one named school, and for type "2" schools whose id is empty or "mingban", a
            // toast replaces the block lookup; every other school gets its blocks loaded.
            if ("南京外国语学校".equals(xqSchool.getSchoolname())) {
                showToast("南外不划分学区");
            } else if ("2".equals(xqSchool.getSchooltype())) {
                if (TextUtils.isEmpty(schoolId)) {
                    showToast("民办初中不按学区招生");
                } else {
                    if ("mingban".equals(schoolId)) {
                        showToast("民办初中不按学区招生");
                    } else {
                        new GetBlockOverlayTask(this).execute();
                    }
                }
            } else {
                new GetBlockOverlayTask(this).execute();
            }
        }
    }

    /**
     * Shows the loading bar with the given text. The slide-in animation is built once and reused;
     * clearAnimation stops a running slide-out first, and fillAfter keeps the bar in its final
     * position.
     */
    private void showLoadingStatus(int txtId) {
        mLoadingtxt.setText(txtId);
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
     * Mirror of showLoadingStatus with the slide-out animation, also built once; called both on
     * success and on every error path of the tasks.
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
     * With location services off, only shows the settings dialog when asked to; with them on,
     * starts a RelocationTask unless one is already running.
     */
    private void reloacte(boolean showLoactionSetting, boolean zoomAfterLocate) {
        if (!DeviceUtil.isOpenLoaction(mContext)) {
            // 如果定位服务没有开启，就跳转到设置地理位置的界面让用户选择
            if (showLoactionSetting) {
                AppMethods.showLocationSetsWithoutFinish(this).show();
            }
        } else {
            if (!mIsLocating) {
                new RelocationTask(mContext, zoomAfterLocate).execute();
            }
        }
    }

    /**
     * Puts the my-position marker at the location stored by RelocationTask. When zooming, it flies
     * there at zoom 15 with reloads allowed and drops regions.
     */
    private void setLocation(boolean zoomAfterLocate) {
        LatLng loc = new LatLng(mApplication.getLocation().getLatitude(), mApplication.getLocation().getLongitude());
        mMyPositionOverlayManager.setLocation(loc);
        mMyPositionOverlayManager.addToMap();

        if (zoomAfterLocate) {
            moveToLocation(true, loc, mapSecondZoom);
            mRegionOverlayManager.removeFromMap();

            // Checked right after the animation starts, so it compares the centre as it stands
            // then; if that already matches the fix, the status handler is run directly to load
            // schools for the location.
            if (isApproxEqual(mMapView.getMap().getMapStatus().target, loc)) {
                mOnMapStatusChangeListener.onMapStatusChangeFinish(mMapView.getMap().getMapStatus());
            }
        }
    }

    /**
     * Both axes must differ by less than 0.00005 degrees: 32.00001 against 32.00004 differs by
     * 0.00003 and passes, 32.0001 against 32.0000 differs by 0.0001 and fails.
     */
    private boolean isApproxEqual(LatLng point1, LatLng point2) {
        return (Math.abs(point1.latitude - point2.latitude) < 0.00005) && (Math.abs(
                point1.longitude - point2.longitude) < 0.00005);
    }

    private void setNodata() {
        Toast.makeText(this, R.string.text_new_map_nodata_second, Toast.LENGTH_SHORT).show();
    }

    private void setNoSchool() {
        Toast.makeText(this, "未找到符合的学校", Toast.LENGTH_SHORT).show();
    }

    /**
     * Gets a location in the background and, when isCheckCity is set, asks the API which city it
     * falls in; the UI step then places the marker and may offer a city switch. stauts starts as
     * success, so only a non-1 city result or an exception marks an error.
     */
    private class RelocationTask extends CommonAsyncTask<Location> {
        private final int STATUS_ERROR = -1;
        private final int STATUS_SUCCESS = 1;
        private String locationCity;
        private boolean zoomAfterLocate;
        private boolean isCheckCity;
        private int stauts = STATUS_SUCCESS;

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
            Location location;
            try {
                // The fix is stored on the application even when null; a null result reaches the
                // UI step and shows the location error toast.
                location = myLocation.getLocationByBaiduLocApi(10000);
                if (isCheckCity && location != null) {
                    CommonResultInfo<String> resultCoord = ((NewHouseApplication) mApplication).getApi()
                            .getCoordConvertCity(location.getLatitude(), location.getLongitude());
                    if (resultCoord.getResult() == 1) {
                        locationCity = resultCoord.getData();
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
            if (result == null || stauts != STATUS_SUCCESS) {
                Toast.makeText(XueQuMapSearchActivity.this, R.string.text_location_error, Toast.LENGTH_SHORT).show();
            } else {
                // A valid located city that differs from the current one places the marker without
                // zooming and asks to switch; a matching city zooms as requested; an invalid or
                // unchecked city only places the marker.
                if (isCheckCity && CityManager.getInstance().isCityNameValid(this.locationCity)) {
                    if (!locationCity.equals(mApplication.getCityName())) {
                        setLocation(false);
                        DialogUtil.showConfrimDialog(XueQuMapSearchActivity.this,
                                getString(R.string.text_map_location_city_msg, locationCity),
                                getString(R.string.dialog_button_ok), new ConfirmDialogListener() {

                                    @Override
                                    public void onPositive(DialogInterface dialog) {
                                        // Accepting switches the application city and broadcasts
                                        // the change; this activity's own receiver then recentres
                                        // and reloads the config.
                                        String city = CityManager.getInstance().getFullnameByName(locationCity);
                                        ((NewHouseApplication) mApplication).cityManager.setCity(city);
                                        setLocation(false);
                                        // 发送切换城市的广播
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
            }

            // Cleared on every outcome of the UI step so reloacte can start a new task later.
            mIsLocating = false;
        }
    }

    /**
     * Fetches the city config with a loading text; a missing result or config, or an error, closes
     * the activity, otherwise the config goes to the block popup controller and initMap draws the
     * map.
     */
    public void getConfigInfo() {
        GetConfigTask task = new GetConfigTask(mContext, R.string.loading);
        task.setType(1);
        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {

            @Override
            public void OnSuccess(HouseBaseInfo houseLColumnInfo) {
                searchConfig = houseLColumnInfo;

                xqdtBlockList.setHouseBaseInfo(houseLColumnInfo);

                if (searchConfig == null || searchConfig.getConfig() == null) {
                    finish();
                } else {
                    initMap();
                }
            }

            @Override
            public void OnError(HouseBaseInfo houseLColumnInfo) {
                Toast.makeText(mContext, R.string.text_city_config_error, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
        task.execute();
    }

    private List<Block> toBlock(List<XQBlock> blcokMapList) {
        List<Block> list = new ArrayList<>(blcokMapList.size());
        for (XQBlock blockMap : blcokMapList) {
            Block block = new Block();
            block.setId(blockMap.getId());
            block.setBlockname(blockMap.getBlockname());
            block.setLat(blockMap.getB_map_y());
            block.setLng(blockMap.getB_map_x());
            block.setSellcount(blockMap.getSellcount());
            block.setSellaverprice(blockMap.getAverprice());
            list.add(block);
        }
        return list;
    }

    private double getLatOfScreen() {
        LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
        LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

        double y1 = topLeft.latitude;
        double y2 = bottomRight.latitude;

        return y1 - y2;
    }

    /**
     * On a city change the popup filters and all overlays are reset, the map jumps to the new city
     * at zoom 12.5 without animation, and the config is reloaded, which ends in initMap.
     */
    private BroadcastReceiver mChangeCityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            xqdtBlockList.resetSearchCondition();
            mSchoolOverlayManager.removeFromMap();
            mBlockOverlayManager.removeFromMap();
            mRegionOverlayManager.removeFromMap();

            double[] map = CityManager.getInstance().getLocationByFullname(
                    ((NewHouseApplication) mApplication).cityManager.getCity());
            final LatLng point = new LatLng(map[0], map[1]);

            mMapView.getMap().setMapStatus(MapStatusUpdateFactory.newLatLngZoom(point, mapInitZoom));

            getConfigInfo();
        }
    };

    /**
     * Loads the district region markers. Before the request it removes block and school overlays;
     * regions are drawn only for result code 1 with a non-empty list, and other results leave the
     * map without them.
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
                if (1 == result.getResult()) {
                    if (result.getData() != null && result.getData().size() > 0) {
                        mRegionOverlayManager.setEducationIndex(result.getData());
                        mRegionOverlayManager.addToMap();
                    }
                }
            } else if (exception != null) {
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
            BaseRoot<List<EducationIndex>> mapSchoolRegion = null;

            try {

                // Any exception is kept and null returned, so the UI step receives null.
                mapSchoolRegion = ((NewHouseApplication) mApplication).getOkHttpApi()
                        .getXQDTEducationIndex();
            } catch (Exception e) {
                e.printStackTrace();
                exception = e;
            }

            return mapSchoolRegion;
        }
    }

    /**
     * Loads schools for the visible area. The constructor cancels any earlier instance still
     * stored in getSchoolOverlayTask and stores itself, so fast camera moves keep only the newest
     * request.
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
            mRegionOverlayManager.removeFromMap();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<XQSchool>> result) {
            hideLoadingStatus();
            mLastSchoolMarker = null;
            // Keeps only non-null schools with b_map_y in 3 to 54 and b_map_x in 73 to 136, and
            // flags the one whose id equals schoolId as checked so the overlay can show it as
            // selected.
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                List<XQSchool> schooList = new ArrayList<>(result.getData().size());
                for (XQSchool xqdtShcoolMap : result.getData()) {
                    // 过滤无效数据和坐标超出范围的数据
                    if (xqdtShcoolMap == null || xqdtShcoolMap.getB_map_y() > 54 || xqdtShcoolMap.getB_map_y() < 3
                            || xqdtShcoolMap.getB_map_x() > 136 || xqdtShcoolMap.getB_map_x() < 73) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(schoolId) && schoolId.equals(xqdtShcoolMap.getId())) {
                        xqdtShcoolMap.setChecked(true);
                    } else {
                        xqdtShcoolMap.setChecked(false);
                    }

                    schooList.add(xqdtShcoolMap);
                }

                mSchoolOverlayManager.setXQDTData(schooList);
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
            BaseRoot<List<XQSchool>> mapSchoolRegion = null;

            try {
                // Returning null for a closed activity makes the UI step treat it like an empty
                // result.
                if (Utils.isActivityCLosed(XueQuMapSearchActivity.this)) {
                    return null;
                }

                LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
                LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

                // Despite the names, x holds latitude and y longitude, so each corner is sent as
                // "latitude,longitude"; Locale.US keeps the decimal point, e.g. 32.1 and 118.7
                // become "32.100000,118.700000".
                double y1 = topLeft.longitude;
                double x1 = topLeft.latitude;
                double y2 = bottomRight.longitude;
                double x2 = bottomRight.latitude;

                String leftcoord = String.format(Locale.US, "%f,%f", x1, y1);
                String rightcoord = String.format(Locale.US, "%f,%f", x2, y2);

                mapSchoolRegion = ((NewHouseApplication) mApplication).getOkHttpApi()
                        .getXQDTShcoolMapList(districtId, leftcoord, rightcoord, keywords, schoolType);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mapSchoolRegion;
        }
    }

    /**
     * Loads the schools linked to the searched block by its id; it is started only from initMap's
     * block branch, where xqBlock is set. Filtering, checked flags and cancellation work as in
     * GetSchoolOverlayTask, through its own task field.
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
                List<XQSchool> schooList = new ArrayList<>(result.getData().size());
                for (XQSchool xqdtShcoolMap : result.getData()) {
                    // 过滤无效数据和坐标超出范围的数据
                    if (xqdtShcoolMap == null || xqdtShcoolMap.getB_map_y() > 54 || xqdtShcoolMap.getB_map_y() < 3
                            || xqdtShcoolMap.getB_map_x() > 136 || xqdtShcoolMap.getB_map_x() < 73) {
                        continue;
                    }

                    if (!TextUtils.isEmpty(schoolId) && schoolId.equals(xqdtShcoolMap.getId())) {
                        xqdtShcoolMap.setChecked(true);
                    } else {
                        xqdtShcoolMap.setChecked(false);
                    }

                    schooList.add(xqdtShcoolMap);
                }

                mSchoolOverlayManager.setXQDTData(schooList);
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
            BaseRoot<List<XQSchool>> mapSchoolRegion = null;

            try {
                if (Utils.isActivityCLosed(XueQuMapSearchActivity.this)) {
                    return null;
                }

                mapSchoolRegion = ((NewHouseApplication) mApplication).getOkHttpApi()
                        .getXQDTShcoolMapList(xqBlock.getId());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mapSchoolRegion;
        }
    }

    /**
     * Loads blocks either for the selected school or for the visible area, cancelling the previous
     * instance through getBlockOverlayTask. The UI step applies the same coordinate range filter
     * as the school tasks and stops after 30 valid blocks, e.g. 45 returned with 3 out of range
     * keeps the first 30 valid ones.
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
            // The stored exception is reset before each run.
            exception = null;
            showLoadingStatus(R.string.loading);
            mBlockOverlayManager.removeFromMap();
        }

        @Override
        public void onAfterDoInBackgroup(BaseRoot<List<XQBlock>> result) {
            hideLoadingStatus();
            mLastBlockMarker = null;
            if (result != null && result.getData() != null && result.getData().size() > 0) {
                List<XQBlock> blocks = new ArrayList<>(result.getData().size());
                for (XQBlock block : result.getData()) {
                    // 过滤无效数据和坐标超出范围的数据
                    if (block == null || block.getB_map_y() > 54 || block.getB_map_y() < 3
                            || block.getB_map_x() > 136 || block.getB_map_x() < 73) {
                        continue;
                    }

                    blocks.add(block);

                    // 最多只显示30个点
                    if (blocks.size() == 30) {
                        break;
                    }
                }

                mBlockOverlayManager.setXQDTBlockData(blocks);
                mBlockOverlayManager.addToMap();
            } else {
                // Any empty or failed result shows the no-data toast, while the block overlay
                // stays removed from onPreExecute.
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
            BaseRoot<List<XQBlock>> mapBlockResult = null;
            try {
                if (Utils.isActivityCLosed(XueQuMapSearchActivity.this)) {
                    return null;
                }

                String leftcoord = null;
                String rightcoord = null;

                // Screen corners are sent only when no school is selected; with a schoolId both
                // corner strings stay null and the school id alone narrows the request.
                if (TextUtils.isEmpty(schoolId)) {
                    LatLng topLeft = BaiduMapUtils.getTopLeftGeoPoint(mMapView);
                    LatLng bottomRight = BaiduMapUtils.getBottomRightGeoPoint(mMapView);

                    double y1 = topLeft.longitude;
                    double x1 = topLeft.latitude;
                    double y2 = bottomRight.longitude;
                    double x2 = bottomRight.latitude;

                    leftcoord = String.format(Locale.US, "%f,%f", x1, y1);
                    rightcoord = String.format(Locale.US, "%f,%f", x2, y2);
                }

                mapBlockResult = ((NewHouseApplication) mApplication).getOkHttpApi()
                        .getXQDTBlockMapList(schoolId, leftcoord, rightcoord, keywords);
            } catch (Exception e) {
                exception = e;
            }

            return mapBlockResult;
        }
    }

    /**
     * Hook run before the zoom-band logic on each finished status change; returning true consumes
     * that one change and removes the hook.
     */
    private interface MapStatusListener {
        boolean onMapStatusChangeFinish(MapStatus mapStatus);
    }
}
