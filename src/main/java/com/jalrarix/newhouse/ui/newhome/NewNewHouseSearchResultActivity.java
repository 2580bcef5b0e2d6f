/*
 * Shows a searchable, filterable list of new-home listings. It reads the starting conditions from
 * the launching intent and loads the server config. Every search then takes the keyword from the
 * search box and the filter values from NewSearchBarConfig into fields and hands a snapshot of
 * them to a fresh NewHouseSearchTask, which fills the pull-to-refresh list. Focusing or typing in
 * the search box swaps a history fragment and a suggestion fragment inside one frame. The right
 * title button's text (cancel, map or empty) is the state that onClick dispatches on. Banner,
 * full-screen panel and floating ads run beside the list, with a static application flag, a
 * message Handler and a Timer-driven bottom bar. Two broadcast receivers, registered in
 * preparedCreate and unregistered in onDestroy, track whether the located city matches and react
 * to city changes.
 */
package com.jalrarix.newhouse.ui.newhome;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.view.panel.Panel;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.route.RouteUtils;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.task.NewHouseSearchTask;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.tool.IntentRedirect;
import com.jalrarix.newhouse.ui.MockActivity;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.common.task.GetAdTask;
import com.jalrarix.newhouse.ui.fragment.InputRelationFragment;
import com.jalrarix.newhouse.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.newhouse.ui.mapsearch.NewHouseMapSearchActivity;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseAdapter;
import com.jalrarix.newhouse.ui.newhome.adapter.NewHouseRecommendAdapter;
import com.jalrarix.newhouse.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;
import com.jalrarix.newhouse.ui.user.LoveHouseHouseFragment;
import com.jalrarix.newhouse.ui.user.MyFavBrowserActivity;
import com.jalrarix.newhouse.ui.views.NewSearchBarView;
import com.jalrarix.newhouse.ui.views.cyclebanner.ImageCycleView;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索楼盘结果页
 */
public class NewNewHouseSearchResultActivity extends BaseCommonActivity implements View.OnClickListener, Panel.OnPanelListener {
    private static final boolean DEBUG = false;
    /**
     * Log tag, used only by the debug-mode logging of floating-ad clicks in onClick.
     */
    private static final String TAG = "NewNewHouseSearchResult";


    /**
     * Holds this activity. It is used to build intents, read resources and start tasks.
     */
    private Context context;
    /**
     * Request code for the map search screen started from the right title button; onActivityResult
     * matches it to read the map's conditions back.
     */
    private final int REQUEST_CODE_MAP_SEARCH = 101;

    // 将搜索框获取焦点时右侧按钮略为以下几种状态替换必须采用以下的常量
    private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
    /**
     * CANCEL is set when the search box gains focus, or by changeRightViewText while a history or
     * suggestion fragment is attached. MAP is set when the config enables the map entry. Otherwise
     * the text is set to the empty string, which matches no branch in onClick, so tapping it does
     * nothing.
     */
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final String TITLE_RIGHT_TEXT_MAP = "地图";

    /**
     * Cast of getApplication(). It supplies the screen width for ad sizing, appProfile for keyword
     * history, cityManager for the virtual-city check, and the HTTP API.
     */
    private NewHouseApplication mApplication;
    /**
     * Starts from the intent extra "locaion" and is replaced by each LocationTask fix; every
     * NewHouseSearchTask receives the current value.
     */
    private Location mLocation;

    private PullToRefreshListView listView;
    /**
     * Shared with every NewHouseSearchTask. refreshData sets refresh to true and getMoreData sets
     * it to false just before the task is built.
     */
    private RefreshInfo refreshInfo;
    /**
     * Empty-result view; it is only handed to the search task, which decides when it shows.
     */
    private View nodataLayout;
    private NewHouseAdapter adapter;
    /**
     * Passed to LocationTask only when relocation is asked to show a load view.
     */
    private View loadingLayout;
    /**
     * List header inflated in initView. It stays GONE until the first search completes, then shows
     * the total count.
     */
    private View countLayout;
    private TextView houseTotalCount;
    /**
     * rStartTime is stamped in preparedCreate and rEndTime on the first search completion; the
     * pair goes to onPageRender.
     */
    private String rStartTime, rEndTime;
    /**
     * Rebuilt on every startTimer call because stopTimer cancels it, and a cancelled
     * java.util.Timer cannot schedule again.
     */
    private Timer timer;

    /**
     * Clear-text button beside the search box, visible only while the box holds non-blank text.
     */
    private ImageView ivKeywordDel;
    /**
     * Container that hosts either the history or the suggestion fragment. Whether it is shown
     * feeds the right-button decision in changeRightViewText.
     */
    private FrameLayout fl;
    private SearchEntryHistoryFragment historyFragment;//历史关键字
    private InputRelationFragment relationFragment;//联想关键字

    /**
     * Runs before initView and initData. It resets the render-timing state and the fragment
     * manager that the fragment helpers check for null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        setContentView(R.layout.new_house_search_result);
        isFirst = true;
        // Taken after setContentView, so the render time measured on the first search includes
        // view setup, config loading and the first list fetch.
        rStartTime = String.valueOf(System.currentTimeMillis());
        refreshInfo = new RefreshInfo();
        context = this;
        mApplication = ((NewHouseApplication) getApplication());
        mFragMang = getSupportFragmentManager();

        // Both receivers registered here are unregistered in onDestroy; the pairing must be kept
        // or the activity leaks as a registered receiver.
        registerReceiver(mLocationFinish, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
        registerReceiver(mChangeCity, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
    }

    /**
     * Read from the "from_home" extra. When true, initData shows the banner container and fetches
     * ads.
     */
    private boolean isFromHome = false;
    /**
     * Same key that initData reads as a literal, so callers can use the constant to set it.
     */
    public static final String INTENT_FROM_HOME = "from_home";

    /**
     * Read from "from_search"; when true, initData sets up and loads the floating image ad.
     */
    private boolean isFromSearch = false;
    public static final String INTENT_FROM_SEARCH = "from_search";


    /**
     * Both flags come from intent extras and are only forwarded to the list adapter.
     */
    private boolean isFromMetro = false;
    private boolean isFromSchool = false;
    /**
     * Static, so the value is shared by every instance of this activity and outlives a finished
     * instance. mLocationFinish changes it and pushes each change into searchBarConfig.
     */
    private static boolean isSameCity = true;


    /**
     * The search-condition fields below are overwritten from searchBarConfig by getSearchCondition
     * before each search. blockValue and school are the exceptions: they are only ever set from
     * the launching intent.
     */
    private String blockValue;
    private String orderValue;
    private String priceValue;
    private String keywords;
    private String districtValue;
    private String channelValue;
    private String metroId;
    private String stationId;
    private String radiusValue;
    private String text_subway;
    private String roomValue;
    private String featureValue;
    private String school;


    /**
     * Copied from searchBarConfig.isNearbyChosen() on each search. When true, startSearch goes
     * through relocation instead of refreshing directly, and onActivityResult honours request code
     * 1.
     */
    private boolean fromNearby;

    /**
     * Pager inside the full-screen ad panel. In initView it is cast to ViewPagerCustomDuration, so
     * the layout view must be that type.
     */
    private ViewPager panelViewPager;
    private PageIndicator mPanelIndicator;
    /**
     * Sliding panel holding the full-screen ads. It is opened and closed only through
     * isShowFullScreenAd.
     */
    private Panel panel_ad;

    private RelativeLayout panelRelaLayout;

    /**
     * Toggle for the full-screen ad panel. It is made visible when full-screen ads arrive and
     * hidden again on a city change.
     */
    private ImageButton showFullSreenAdd;
    private AdAdapter fullScreenAdAdapter;

    /**
     * Declared as a TextView, but the focus listener casts it to EditText, so the layout view with
     * this id must be an EditText.
     */
    private TextView searchView;
    // 顶部搜索区域
    private NewSearchBarView searchBarView;

    private ImageButton closeAd;

    /**
     * FilterConditions taken from the "linkContIdNew" extra, or null when there are no extras. It
     * is handed to searchBarConfig before any search runs.
     */
    private FilterConditions linkContIdNew;
    /**
     * Banner container. Its visibility decides whether onResume and onPause start or pause the
     * image cycle.
     */
    private RelativeLayout adContainer;
    /**
     * Slides the list layout from a Y offset equal to the banner's layout height down to 0 over
     * 400 ms. It is started both when the banner appears and when it closes.
     */
    private TranslateAnimation animation;
    private View animationLayout;

    /**
     * Banner image cycler. no_ad_img is its placeholder, shown from the start of getAD until
     * banner ads arrive.
     */
    private ImageCycleView viewpager_layout;
    private ImageView no_ad_img;

    /**
     * Switches from the config. Only the exact string "1" shows the radar or viewing-tour bottom
     * button.
     */
    private String mRadarControl = "";
    private String mLineEventControl = "";

    /**
     * Dimming overlay; it is only handed to searchBarConfig.
     */
    private View black_alpha_view;
    /**
     * Floating image ad views, looked up in updateFloatAD and only when the activity was opened
     * from search.
     */
    private RelativeLayout mImageAdLayout;
    private HouseDraweeView mImageAdView;
    private ImageButton mCloseImageAdBtn;
    /**
     * First ad from the floating-ad request. It stays null until one arrives, and image clicks are
     * ignored while it is null.
     */
    private Ad mImageAD;
    /**
     * Right title button. Its current text is the state that onClick compares against the three
     * label constants.
     */
    private TextView rightView;
    /**
     * Server config from GetConfigTask. It is null until loaded, and changeRightViewText checks
     * for that; the recommend-list entries pass it on as "search_config".
     */
    private HouseBaseInfo searchConfig;

    // 判断是否第一次搜索完成，用以统计页面渲染时间
    private boolean isFirst = true;
    /**
     * Owns the filter bar state. generateSearchCondition must run before its getters are read,
     * which getSearchCondition guarantees.
     */
    private NewSearchBarConfig searchBarConfig;

    // 装载修饰 楼盘列表和底部楼盘条件功能块布局
    private View bottomBarLayout;

    // 雷达搜索按钮
    private LinearLayout mRadarBtn;
    // 看房团布局
    private LinearLayout mLienEventBtn;

    /**
     * One-shot task that posts message 1 to bottomDismissHandler. It is cancelled and nulled with
     * the timer, so each startTimer builds a new one.
     */
    private TimerTask bottomDismissTask;

    /**
     * Recommendation-tag adapter built over recommendList in initData. initSearchItem refills that
     * list and notifies this adapter.
     */
    private NewHouseRecommendAdapter mRecommendAdapter;
    private ArrayList<String> recommendList;

    /**
     * A null or empty control string fails "1".equals, so either button stays GONE until the
     * config says "1". For example, a control of "0" hides its button.
     */
    private void initBottomUI() {
        mRadarBtn.setVisibility((!TextUtils.isEmpty(mRadarControl))
                && ("1".equals(mRadarControl)) ? View.VISIBLE : View.GONE);
        mLienEventBtn
                .setVisibility((TextUtils.isEmpty(mLineEventControl))
                        || !("1".equals(mLineEventControl)) ? View.GONE
                        : View.VISIBLE);
    }

    /**
     * Map results apply only with RESULT_OK. Request code 1 counts only while nearby is chosen: if
     * location is on now, relocation shows the load view and refreshes on the new fix; otherwise
     * the screen closes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_MAP_SEARCH == requestCode) {
            // 返回到当前页
            if (resultCode == RESULT_OK) {
                setConditionFromMap(data);
            }
        } else if (fromNearby && requestCode == 1) {
            //附近的房源,定位没有打开的情况,重新开启定位,打开后继续走定位流程
            if (DeviceUtil.isOpenLoaction(context)) {
                relocation(false, true);
            } else {
                finish();
            }
        }
    }

    /**
     * 从地图搜索页中拿到相应的条件
     */
    private void setConditionFromMap(Intent data) {
        // The extra keys match those the map intent is given in onClick. A district other than
        // empty or "0" wins over a metro line. For example, districtValue "0" with metroId "5"
        // selects the metro branch. With neither chosen, the district filter is cleared.
        if (data != null) {
            Bundle bundle = data.getExtras();

            if (bundle != null) {
                keywords = bundle.getString("keywords");
                if (!TextUtils.isEmpty(keywords)) {
                    searchView.setText(keywords);
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    searchView.setText("");
                    ivKeywordDel.setVisibility(View.GONE);
                }
                districtValue = bundle.getString("districtValue");
                metroId = bundle.getString("metroId");
                stationId = bundle.getString("stationId");
                channelValue = bundle.getString("channelValue");
                priceValue = bundle.getString("priceValue");
                featureValue = bundle.getString("featureValue");
                roomValue = bundle.getString("roomValue");

                searchBarConfig.setPriceValue(priceValue);
                searchBarConfig.setRoomValue(roomValue);
                searchBarConfig.setFeatureValue(featureValue);
                searchBarConfig.setChannelValue(channelValue);
                // A value of "0" is treated as no selection, the same as empty.
                if (!TextUtils.isEmpty(districtValue)
                        && !"0".equals(districtValue)) {
                    searchBarConfig.setDistrictValue(districtValue);
                } else if (!TextUtils.isEmpty(metroId)
                        && !"0".equals(metroId)) {
                    searchBarConfig.setMetroIdAndStationId(metroId, stationId);
                } else {
                    searchBarConfig.setDistrictValue("");
                }

                // startSearch regenerates every condition from the bar config and re-reads the
                // keyword from searchView, so the bar config and the box text set above are what
                // the search uses.
                startSearch();
            }
        }

    }

    /**
     * Builds a new NewHouseSearchTask on every call with a snapshot of the current condition
     * fields and location. Changing a field after this point does not affect a task already
     * running.
     */
    private void doTask() {
        String type = "house";
        NewHouseSearchTask task = new NewHouseSearchTask(context, type,
                listView, refreshInfo, adapter, nodataLayout, mLocation,
                radiusValue, districtValue, channelValue, priceValue,
                blockValue, orderValue, keywords, featureValue, metroId,
                stationId, school, roomValue);
        // onFinsh updates the count header and keyword box after each page load, and reports page
        // render time once.
        task.setOnFinish(new NewHouseSearchTask.OnFinish() {

            @Override
            public void onFinsh(List<House> data, int totalCount) {
                // A negative total is shown as 0.
                if (totalCount < 0) {
                    totalCount = 0;
                }

                // For totalCount 25 the text is "共25个楼盘". The span runs from index 1 to 3 (1 + the
                // length of "25"), colouring just the digits after the first character.
                SpannableString spanString = new SpannableString(String.format(
                        "共%s个楼盘", String.valueOf(totalCount)));
                ForegroundColorSpan span = new ForegroundColorSpan(context
                        .getResources().getColor(R.color.orange));
                spanString.setSpan(span, 1,
                        String.valueOf(totalCount).length() + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                houseTotalCount.setText(spanString);
                countLayout.setVisibility(View.VISIBLE);
                // The inner head_container must also be made visible; showing countLayout alone
                // leaves that inner view's own visibility unchanged.
                countLayout.findViewById(R.id.head_container).setVisibility(
                        View.VISIBLE);

                // Keeps the box and its clear button in step with the keyword the finished search
                // used.
                if (!TextUtils.isEmpty(keywords)) {
                    searchView.setText(keywords);
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    ivKeywordDel.setVisibility(View.GONE);

                }
                // isFirst is only set back to true in preparedCreate, so each activity instance
                // reports render time once.
                if (isFirst) {
                    rEndTime = String.valueOf(System.currentTimeMillis());
                    AnalyticsAgent.onPageRender(
                            NewNewHouseSearchResultActivity.class.getName(),
                            rStartTime, rEndTime);
                    isFirst = false;
                }
            }
        });

        task.execute();
    }

    /**
     * Sets refresh before building the task, so the refreshInfo shared with the task reflects a
     * fresh load.
     */
    private void refreshData() {
        refreshInfo.refresh = true;
        doTask();
    }

    /**
     * Same conditions as the last search, with refresh false, for the footer load-more.
     */
    private void getMoreData() {
        refreshInfo.refresh = false;
        doTask();
    }

    /**
     * The banner only cycles while its container is shown; onPause pauses it under the same check.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (adContainer.getVisibility() == View.VISIBLE) {
            viewpager_layout.startImageCycle();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adContainer.getVisibility() == View.VISIBLE) {
            viewpager_layout.pushImageCycle();
        }
    }

    /**
     * The receiver unregistering matches the registration in preparedCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        adapter.clear();
        unregisterReceiver(mLocationFinish);
        unregisterReceiver(mChangeCity);
    }

    /**
     * Used by the back key and the back button. It resets the static LocationTask.isdoing flag so
     * a later relocation, here or elsewhere, is not skipped.
     */
    private void updataFinish() {
        setResult(RESULT_OK);
        LocationTask.isdoing = false;
        finish();
    }

    /**
     * Created during field initialisation, so it is bound to the main thread's Looper. The Timer
     * thread posts message 1 here because views may only be touched on the main thread.
     */
    private Handler bottomDismissHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                bottomBarLayout.setAnimation(AnimationUtils.loadAnimation(
                        NewNewHouseSearchResultActivity.this, R.anim.bottom_dilaog_in));
                if (bottomBarLayout.getVisibility() == View.GONE) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
                // Frees the timer once the bar is back; the next idle scroll state starts a new
                // one.
                stopTimer();
            }

        }
    };

    /**
     * Creates the views, adapters and searchBarConfig that initData, the callbacks and all search
     * paths rely on, so this must run before initData.
     */
    @Override
    protected void initView() {

        panel_ad = (Panel) findViewById(R.id.panel_ad);

        panelRelaLayout = (RelativeLayout) panel_ad.getContent();
        mPanelIndicator = (PageIndicator) findViewById(R.id.panel_indicator);
        panelViewPager = (ViewPager) findViewById(R.id.panel_view_pager);
        showFullSreenAdd = (ImageButton) findViewById(R.id.show_full_screen_ad);
        // Full-screen ad adapter. getAD clears and refills it whenever full-screen ads arrive.
        fullScreenAdAdapter = new AdAdapter(this, 1, panelRelaLayout);
        fullScreenAdAdapter.setAd(true);
        panelViewPager.setAdapter(fullScreenAdAdapter);
        // Tapping the panel handle clears the shared flag. The next full-screen handler message
        // then purges every pending open or close message instead of acting on it.
        findViewById(R.id.panel_handle).setOnClickListener(view -> NewHouseApplication.SHOW_FULL_SCREEN_AD = false);
        ((ViewPagerCustomDuration) panelViewPager).setConsumeTouchEvent(false);
        ((ViewPagerCustomDuration) panelViewPager).setScrollDuration(1200l);
        ((ViewPagerCustomDuration) panelViewPager).setTimeSpan(2800l);
        // The indicator follows panelViewPager, whose scroll and auto-flow timings were just set.
        mPanelIndicator.setViewPager(panelViewPager);
        viewpager_layout = (ImageCycleView) findViewById(R.id.viewpager_layout);
        no_ad_img = (ImageView) findViewById(R.id.no_ad_img);
        closeAd = (ImageButton) findViewById(R.id.house_ad_close);
        adContainer = (RelativeLayout) findViewById(R.id.house_ad_container);
        // Banner height keeps a 640:120 ratio to the screen width. On a 1080-px-wide screen, 1080
        // * 120 / 640 = 202 after integer division.
        adContainer.getLayoutParams().height = mApplication.getScreenWidth() * 120 / 640;
        // The start offset is read from viewpager_layout's layout height as it is at this point in
        // initView.
        animation = new TranslateAnimation(0, 0,
                viewpager_layout.getLayoutParams().height, 0);
        animation.setDuration(400);
        animationLayout = findViewById(R.id.layout_house_list);

        showFullSreenAdd.setOnClickListener(this);
        panel_ad.setOnPanelListener(this);
        closeAd.setOnClickListener(this);
        panel_ad.setInterpolator(new AccelerateDecelerateInterpolator());
        // Same 640:120 ratio as the container, so the banner and its placeholder fill it exactly.
        viewpager_layout.getLayoutParams().height = mApplication.getScreenWidth() * 120 / 640;
        no_ad_img.getLayoutParams().height = mApplication.getScreenWidth() * 120 / 640;
        fl = (FrameLayout) this.findViewById(R.id.fragment_search_history_container);
        searchView = (TextView) findViewById(R.id.search_text);

        // Reacts only while the box has focus, so programmatic setText calls made after clearFocus
        // do not reopen the history or suggestion lists.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                                          int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input is treated as empty.
                CharSequence cs = s.toString().trim();
                if (searchView.isFocused()) {
                    if (!TextUtils.isEmpty(cs) && cs.toString().trim().length() > 0) {
                        ivKeywordDel.setVisibility(View.VISIBLE);
                        // Input is filtered through nameStrFilter before it is sent to the
                        // suggestion fragment.
                        showSearchRealation(InputUtils.nameStrFilter(cs.toString().trim()));
                    } else {
                        // Cancels the suggestion fragment's pending lookup before detaching it,
                        // then falls back to the history list.
                        if (relationFragment != null) {
                            relationFragment.isCancelTask(true);
                            hideFragmentByTag("InputRelationFragment");
                        }
                        ivKeywordDel.setVisibility(View.GONE);
                        showSearchHistory();
                    }
                }
            }
        });

        // Gaining focus switches the right button to cancel and opens suggestions or history,
        // depending on the text. Losing focus only syncs the clear button and leaves the frame as
        // it is.
        searchView.setOnFocusChangeListener((View view, boolean b) ->{
                EditText et = (EditText) view;
                if (b) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "NewHouse-Index-01", null);
                    rightView.setText(TITLE_RIGHT_TEXT_CANCEL);

                    String text = et.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                        ivKeywordDel.setVisibility(View.VISIBLE);
                        showSearchRealation(InputUtils.nameStrFilter(text.trim()));
                    } else {
                        ivKeywordDel.setVisibility(View.GONE);
                        showSearchHistory();
                    }
                } else {
                    String text = et.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                        ivKeywordDel.setVisibility(View.VISIBLE);
                    } else {
                        ivKeywordDel.setVisibility(View.GONE);
                    }
                }
        });

        // Focus is cleared before the text is read, and the focus listener then sees b=false. Both
        // the IME search action and a hardware Enter record the keyword in history, close the
        // frame and search. Any other action only hides the keyboard. Returning false lets the
        // default editor handling continue.
        searchView.setOnEditorActionListener((v, actionId, event) -> {
                InputUtils.hideSoftKeyboard(
                        NewNewHouseSearchResultActivity.this, v);
                searchView.clearFocus();
                String iKey = searchView.getText().toString().trim();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mApplication.appProfile.recordHistoryByClick(iKey, 1);
                    hideFrame();
                    changeRightViewText();
                    startSearch();
                } else if (event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    mApplication.appProfile.recordHistoryByClick(iKey, 1);
                    hideFrame();
                    changeRightViewText();
                    startSearch();
                }
            return false;
        });

        ivKeywordDel = (ImageView) findViewById(R.id.fragment_search_editText_del);
        ivKeywordDel.setVisibility(View.GONE);
        // While focused, only the text is emptied, and the watcher then shows history. When
        // unfocused, the emptied box immediately re-runs the search without a keyword.
        ivKeywordDel.setOnClickListener((View v) -> {
            if (searchView.hasFocus()) {
                searchView.setText("");
            } else {
                searchView.setText("");
                v.setVisibility(View.GONE);
                startSearch();
            }
        });

        rightView = (TextView) findViewById(R.id.textview_right);
        rightView.setOnClickListener(this);

        searchBarView = (NewSearchBarView) findViewById(R.id.search_bar_layout);
        // Filter conditions are set before the listener, and any filter change in the bar triggers
        // startSearch.
        searchBarConfig = new NewSearchBarConfig(this, searchBarView);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            linkContIdNew = (FilterConditions) bundle.get("linkContIdNew");
        }
        searchBarConfig.setFilterConditions(linkContIdNew);
        searchBarConfig
                .setConfigListener(NewNewHouseSearchResultActivity.this::startSearch);
        bottomBarLayout = findViewById(R.id.bottom_bar_layout);

        mRadarBtn = (LinearLayout) findViewById(R.id.radar_search);
        mRadarBtn.setOnClickListener(this);
        mLienEventBtn = (LinearLayout) findViewById(R.id.look_house_groups);
        mLienEventBtn.setOnClickListener(this);
        findViewById(R.id.user_center).setOnClickListener(this);
        findViewById(R.id.consult).setOnClickListener(this);
        findViewById(R.id.imageview_back).setOnClickListener(this);

        // Inflated with no parent and added as a list header. The header takes list position 0,
        // which is why item clicks subtract one.
        countLayout = LayoutInflater.from(context).inflate(
                R.layout.new_house_total_count, null);
        countLayout.setVisibility(View.GONE);
        houseTotalCount = (TextView) countLayout
                .findViewById(R.id.total_count);

        listView = (PullToRefreshListView) findViewById(R.id.id_newhouselist_listview);

        // The header is added before setAdapter; older ListView versions reject addHeaderView once
        // an adapter is set.
        listView.getActureListView().addHeaderView(countLayout);
        listView.isAddFooterView(true);
        listView.getActureListView().setHeaderDividersEnabled(false);

        black_alpha_view = findViewById(R.id.black_alpha_view);

        nodataLayout = findViewById(R.id.nodata_layout);
        loadingLayout = findViewById(R.id.loadingLayout);

        // A header pull re-reads only the keyword and reuses the other condition fields as they
        // are, without regenerating them from searchBarConfig. A footer pull appends the next page
        // under the same conditions.
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                if (searchView.getText() != null) {
                    keywords = searchView.getText().toString().trim();
                } else {
                    keywords = "";
                }
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // 第0项为headerView
                if (position != 0) {
                    searchView.clearFocus();
                    // For example, list position 3 maps to adapter item 2.
                    House house = (House) adapter.getItem(position - 1);
                    Intent intent = new Intent(NewNewHouseSearchResultActivity.this,
                            NewHouseDetailActivity.class);
                    intent.putExtra("h_id", house.getH_id());
                    intent.putExtra("infoType", house.getH_type());
                    intent.putExtra("channel", house.getH_channel());
                    startActivity(intent);
                }
            }

        });

        adapter = new NewHouseAdapter(this, NewNewHouseSearchResultActivity.class.getSimpleName());
        listView.setAdapter(adapter);
        // The bottom bar hides as soon as a touch scroll or fling starts. It comes back 600 ms
        // after scrolling goes idle, or at once when the first row is visible.
        listView.getActureListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (firstVisibleItem == 0 && bottomBarLayout.getVisibility() == View.GONE) {
                    bottomBarLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    startTimer();
                } else if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL
                        || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    stopTimer();
                    if (bottomBarLayout.getVisibility() == View.VISIBLE) {
                        // Clears any leftover slide-in animation so the bar disappears without
                        // animating.
                        bottomBarLayout.setAnimation(null);
                        bottomBarLayout.setVisibility(View.GONE);
                    }
                }

            }
        });
        findViewById(R.id.sale_house).setOnClickListener(this);
        findViewById(R.id.recent_open).setOnClickListener(this);
        // The school entry gets a click listener only when the global profile exists and its
        // school switch is "1".
        if (NewHouseApplication.getInstance().globalProfile != null) {
            if ("1".equals(NewHouseApplication.getInstance().globalProfile.getXf_school_conf())) {
                findViewById(R.id.school_nearby).setVisibility(View.VISIBLE);
                findViewById(R.id.school_nearby).setOnClickListener(this);
            }
        }
        findViewById(R.id.guess_house).setOnClickListener(this);

        // A tag click first removes key 1 from both of the bar's choice maps. It then looks the
        // tag up in the bar's feature list; if the tag is at index 2, both maps get the list [1,
        // 2, -1]. A tag missing from the feature list leaves no feature choice, and the search
        // still runs.
        adapter.setRecommendListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                java.util.Map<String, String> pMap = new HashMap<>();
                mRecommendAdapter.setSelectedPos(position);
                mRecommendAdapter.notifyDataSetChanged();

                searchBarConfig.getFilterChosedMap().remove(Integer.valueOf(1));
                searchBarConfig.getFilterChosedTempMap().remove(Integer.valueOf(1));
                ArrayList<String> featureList = searchBarConfig.getFeatureList();
                // Guards against a click position beyond the current tag list, which
                // initSearchItem can shrink; in that case nothing is searched.
                if (recommendList.size() > position) {
                    List<Integer> list = new ArrayList<>();
                    // -2 marks "not found", since any real index is 0 or more.
                    int selected = -2;
                    String feature = recommendList.get(position);
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("xinFangLieBiaoBiaoQian", feature);
                    pMap.put("content", jsonObject.toString());
                    AnalyticsAgent.onCustomClickMap(getClass().getName(), "NewHouse-Index-08", pMap);

                    for (int i = 0; i < featureList.size(); i++) {
                        if (feature.equals(featureList.get(i))) {
                            selected = i;
                            break;
                        }
                    }
                    if (selected != -2) {
                        list.add(Integer.valueOf(1));
                        list.add(Integer.valueOf(selected));
                        list.add(Integer.valueOf(-1));
                        searchBarConfig.getFilterChosedTempMap().put(1, list);
                        searchBarConfig.getFilterChosedMap().put(1, list);
                    }
                    startSearch();
                }
            }
        });
    }

    /**
     * Reads the starting conditions from the intent. It then loads config, and both config
     * callbacks run the first search. Finally it starts a silent location fix that does not
     * refresh the list.
     */
    @Override
    protected void initData() {
        recommendList = new ArrayList<>();
        mRecommendAdapter = new NewHouseRecommendAdapter(context, recommendList);
        adapter.setRecommendAdapter(mRecommendAdapter);
        // The "locaion" extra key is read exactly as spelled; senders must use the same key.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keywords = bundle.getString("keywords");
            mLocation = (Location) bundle.getParcelable("locaion");
            radiusValue = bundle.getString("radiusvalue");
            districtValue = bundle.getString("districtvalue");
            channelValue = bundle.getString("channelvalue");
            priceValue = bundle.getString("pricevalue");
            text_subway = bundle.getString("text_subway");
            blockValue = bundle.getString("blockvalue");
            featureValue = bundle.getString("tag_id");

            String searchKey = bundle.getString(
                    "com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
            // A non-empty value for this long key replaces the "keywords" extra and fills the box,
            // so the first search reads it back from searchView.
            if (!TextUtils.isEmpty(searchKey)) {

                keywords = searchKey;
                ivKeywordDel.setVisibility(View.VISIBLE);
                searchView.setText(keywords);
            } else {
                ivKeywordDel.setVisibility(View.GONE);
            }
        }

        metro = getIntent().getStringExtra("metro");
        isFromMetro = getIntent().getBooleanExtra("isFromMetro", false);
        school = getIntent().getStringExtra("school");
        isFromSchool = getIntent().getBooleanExtra("isFromSchool", false);
        isFromHome = getIntent().getBooleanExtra("from_home", false);
        isFromSearch = getIntent().getBooleanExtra("from_search", false);

        // 初始化搜索条组件
        getConfigInfo();
        if (isFromHome) {
            adContainer.setVisibility(View.VISIBLE);
            getAD();
        } else {
            adContainer.setVisibility(View.GONE);
        }
        if (isFromSearch) {
            updateFloatAD();
        }

        // The bar starts visible; scrolling hides it afterwards.
        bottomBarLayout.setVisibility(View.VISIBLE);

        adapter.setFromMetro(isFromMetro);
        adapter.setFromSchool(isFromSchool);

        // Without a load view, the location listener only updates the adapter's location and does
        // not refresh. It is skipped entirely while another LocationTask is running.
        relocation(false, false);
    }

    /**
     * Cancelling first means only the latest idle event counts. Repeated idle states within 600 ms
     * push the bar's return back instead of stacking tasks.
     */
    private void startTimer() {
        stopTimer();

        if (timer == null) {
            timer = new Timer();
        }

        if (bottomDismissTask == null) {
            bottomDismissTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    bottomDismissHandler.sendMessage(message);
                }

            };
        }

        if (timer != null && bottomDismissTask != null) {
            // One-shot: runs once 600 ms later on the Timer thread.
            timer.schedule(bottomDismissTask, 600);
        }
    }

    /**
     * Safe to call repeatedly: both references are nulled after cancelling.
     */
    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (bottomDismissTask != null) {
            bottomDismissTask.cancel();
            bottomDismissTask = null;
        }
    }

    /**
     * With the config's map switch "1": if the frame is showing and the history or suggestion
     * fragment is attached, the text is cancel; otherwise it is map. Without a config, or with any
     * other switch value, the text is empty, which makes the button inert.
     */
    private void changeRightViewText() {
        if (searchConfig != null && "1".equals(searchConfig.getmXinFangMapControl())) {
            if (fl.isShown()) {
                if ((historyFragment != null && historyFragment.isAdded()) || (relationFragment != null && relationFragment.isAdded())) {
                    rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
                } else {
                    rightView.setText(TITLE_RIGHT_TEXT_MAP);
                }
            } else {
                rightView.setText(TITLE_RIGHT_TEXT_MAP);
            }
        } else {
            rightView.setText("");
        }
    }

    /**
     * Assigned in preparedCreate. Every fragment helper returns early while it is null or
     * destroyed.
     */
    private FragmentManager mFragMang = null;

    /**
     * Detaches rather than removes, so the fragment instance and its listeners survive and the
     * show methods can re-attach it. executePendingTransactions applies the change at once, so the
     * isDetached checks right after it see the new state.
     */
    private void hideFragmentByTag(String fragmentTag) {

        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }

        Fragment fragment = mFragMang.findFragmentByTag(fragmentTag);
        if (fragment != null) {
            if (fragment.isAdded()) {
                FragmentTransaction ft = mFragMang.beginTransaction();
                ft.detach(fragment);
                ft.commitAllowingStateLoss();
                mFragMang.executePendingTransactions();
            }
        }

    }

    /**
     * 显示历史搜索关键字
     */
    private void showSearchHistory() {

        // History is not shown when the stored list for "new_search" is null. A ReflectException
        // is only logged, and the history is then shown anyway.
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }

        //如果没有历史记录,不显示历史
        try {
            List<KeyItemArray> list = mApplication.appProfile.getKeySearchHistory("new_search");
            if (list == null) {
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }

        showFrame();
        hideFragmentByTag("InputRelationFragment");
        // Reuses the tagged instance when one exists. A new one is created only if none was ever
        // added, otherwise the detached one is re-attached.
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
        if (historyFragment == null || historyFragment.isDetached()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            if (historyFragment == null) {

                historyFragment = SearchEntryHistoryFragment.newInstance("new_search");
                // Clicks on an entry with null or empty text are ignored. Focus is cleared before
                // setText, so the text watcher does not reopen the lists.
                historyFragment.setKeyListener(array -> {
                    if (array == null || TextUtils.isEmpty(array.getArray())) {//如果点击的是空格
                        return;
                    }
                    InputUtils.hideSoftKeyboard(NewNewHouseSearchResultActivity.this, searchView);
                    keywords = array.getArray();
                    searchView.clearFocus();
                    searchView.setText(array.getArray());
                    hideFrame();
                    changeRightViewText();
                    startSearch();
                });
                ft.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");
            } else {
                ft.attach(historyFragment);
            }

            // State-loss commit lets this run even after the activity state has been saved.
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();


        }
    }

    /**
     * 显示联想搜索关键字
     */
    private void showSearchRealation(String keyword) {
        // Same show, detach and re-attach pattern as the history list, with the roles of the two
        // fragments swapped.
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }

        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");

        relationFragment = (InputRelationFragment) mFragMang.findFragmentByTag("InputRelationFragment");
        if (relationFragment == null || relationFragment.isDetached()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            if (relationFragment == null) {
                relationFragment = InputRelationFragment.newInstance();

                relationFragment.setOnItemClickListener(mSearchRelationListener);
                relationFragment.setSearchRelationCallBack(callback);
                ft.replace(R.id.fragment_search_history_container, relationFragment, "InputRelationFragment");
            } else {
                ft.attach(relationFragment);
            }

            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        // Runs on every call, after the fragment is attached, so each keystroke sends a fresh
        // keyword.
        relationFragment.updateKeyWord(keyword, InputRelationFragment.TYPE.newhouse);
    }

    /**
     * Records the picked entry in history first. Brand and school entries open their own screens
     * and return without touching the box or searching. Every other entry fills the box and
     * searches.
     */
    private InputRelationFragment.OnSearchItemClickListener mSearchRelationListener = (ai) -> {
        //更新搜索记录历史
        mApplication.appProfile.recordHistoryFromRelation(ai);
        InputUtils.hideSoftKeyboard(NewNewHouseSearchResultActivity.this, searchView);
        searchView.clearFocus();
        if (null != ai.getInfo()) {
            if (ai.getInfo() instanceof Search.BrandInfo) {
                AnalyticsAgent.onCustomClick(
                        com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.class.getName(), "ss-kfsgjclx",
                        null);
                Search.BrandInfo info = (Search.BrandInfo) ai.getInfo();
                Intent intent = NewHouseRecommendListActivity.getCompanyIntent(NewNewHouseSearchResultActivity.this, info.getName(), info.getH_id());
                startActivity(intent);
                return;
            }
            if (ai.getInfo() instanceof Search.SchoolInfo) {
                // 此处如果返回学校类别的内容，直接跳转到学校内容的楼盘列表
                AnalyticsAgent.onCustomClick(
                        com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.class.getName(), "ss-xxgjclx",
                        null);
                Search.SchoolInfo schoolInfo = (Search.SchoolInfo) ai.getInfo();
                Intent intent = SchoolNearbyHouseActivity.getSchoolNeabyIntent(NewNewHouseSearchResultActivity.this, schoolInfo.getDistId(),
                        schoolInfo.getTypeId(), schoolInfo.getH_id());
                startActivity(intent);
                return;
            }

        }
        searchView.setText(ai.getName());
        hideFrame();
        changeRightViewText();
        startSearch();

    };

    /**
     * 显示搜索词列表时的回调
     */
    private InputRelationFragment.SearchRelationCallBack callback = new InputRelationFragment.SearchRelationCallBack() {
        @Override
        public void onSuccess() {
            showFrame();
        }

        @Override
        public void onFail() {
            showFrame();

        }
    };

    /**
     * 显示历史记录或者搜索词列表
     */
    private void showFrame() {
        // Checks isShown first, which is also false while an ancestor is hidden.
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 关闭历史记录或者搜索词列表
     */
    private void hideFrame() {
        // Hides the container and detaches both fragments, so the next focus rebuilds the list
        // from the current text.
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("InputRelationFragment");
    }

    /**
     * Does nothing while the static LocationTask.isdoing is set. Tag 11 lets mLocationFinish
     * recognise this screen's own location failure (case 3). The listener refreshes the list only
     * when a load view was requested.
     */
    private void relocation(boolean moveToLocation, boolean isShowLoadView) {

        View loadView = loadingLayout;
        if (!LocationTask.isdoing) {
            LocationTask location;
            if (isShowLoadView) {
                location = new LocationTask(this, loadView);
            } else {
                location = new LocationTask(this, null);
            }
            location.setTag(11);
            location.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            location.setLocationListener((Location location1, boolean sameCity) -> {
                mLocation = location1;
                // The adapter gets the location and the nearby flag only when the fix carries an
                // "addr" extra.
                if (NewNewHouseSearchResultActivity.this.mLocation != null && mLocation.getExtras() != null) {
                    if (mLocation.getExtras().get("addr") != null) {
                        adapter.setLocation(location1);
                        adapter.setFrom_nearby(fromNearby);
                    }
                }
                if (isShowLoadView) {
                    refreshData();
                }
            });
        }
    }

    /**
     * "location_finish" 1 marks the located city as the same city, and 2 as a different one. Code
     * 3 counts only for this screen's tag 11. A different-city result applies only on the first
     * broadcast; afterwards only same-city or tag-11 results change the state. Each change is
     * pushed into searchBarConfig.
     */
    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            int changeCity = intent.getIntExtra("location_finish", 0);
            int changeTag = intent.getIntExtra("location_tag", 0);
            switch (changeCity) {
                case 1:// 同城
                    if (!isSameCity) {
                        isSameCity = true;
                        searchBarConfig.setIsSameCity(isSameCity);
                    }
                    break;
                case 2:// 非同城
                    if (isSameCity && isFirstIn) {
                        isSameCity = false;
                        searchBarConfig.setIsSameCity(isSameCity);
                    }
                    break;
                case 3:
                    if (changeTag == 11) {
                        if (isSameCity) {
                            isSameCity = false;
                            searchBarConfig.setIsSameCity(isSameCity);
                        }
                    }
                    break;
                default:
                    break;
            }
            // Cleared after the first broadcast whatever its code, so later code-2 broadcasts are
            // ignored.
            if (isFirstIn) {
                isFirstIn = false;
            }
        }
    };

    private boolean isFirstIn = true;

    /**
     * A city change clears the banner, hides the full-screen ad and reloads both config and ads.
     * The config callbacks re-run the search for the new city. getAD runs here even when the
     * screen was not opened from home.
     */
    private BroadcastReceiver mChangeCity = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            viewpager_layout.setImageResources(null, null);
            // 城市切换时隐藏全屏广告
            showFullSreenAdd.setVisibility(View.INVISIBLE);
            panel_ad.setVisibility(View.INVISIBLE);
            getConfigInfo();
            getAD();
        }
    };

    /**
     * Sizes the floating ad to the full screen width and a 640:70 height. On a 1080-px screen,
     * 1080 * 70 / 640 = 118. It then starts the ad request.
     */
    private void updateFloatAD() {
        mImageAdLayout = (RelativeLayout) findViewById(R.id.image_ad_layout);
        mImageAdView = (HouseDraweeView) findViewById(R.id.image_ad);
        mImageAdView.setDefaultImageResId(R.drawable.bg_default_ad);
        mCloseImageAdBtn = (ImageButton) findViewById(R.id.image_ad_close_btn);
        mCloseImageAdBtn.setOnClickListener(this);

        int width = mApplication.getScreenWidth();
        mApplication.getScreenWidth();
        mImageAdLayout.getLayoutParams().width = width;
        mImageAdLayout.getLayoutParams().height = mApplication.getScreenWidth() * 70 / 640;
        mImageAdView.setOnClickListener(this);
        getImageAd();
    }

    /**
     * 从服务器取浮层广告
     */
    private void getImageAd() {
        // Requests ads for position 26, the same code that adLink gets on click. Only the first
        // result is used, and the loop breaks after it. An empty result still shows the layout,
        // with the default image and a null mImageAD, so clicks on the image do nothing.
        final TextView ad_xiaoxu = (TextView) findViewById(R.id.ad_xiaoxu);
        GetAdTask task = new GetAdTask(this, 26,
                new GetAdTask.CallBack() {

                    @Override
                    public void onSuccessList(List<Ad> result) {
                        for (Ad ad : result) {
                            mImageAD = ad;
                            mImageAdView.setImageUrl(mImageAD.getA_src());

                            if (TextUtils.isEmpty(ad.getXiaoxu())) {
                                ad_xiaoxu.setVisibility(View.GONE);
                            } else {
                                ad_xiaoxu.setText(ad.getXiaoxu());
                                ad_xiaoxu.setVisibility(View.VISIBLE);
                            }
                            break;
                        }
                        // Shown after any successful response, including an empty one.
                        mImageAdLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFail() {
                        mImageAdLayout.setVisibility(View.GONE);
                    }

                });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * Called only when the config and its getConfig() are non-null. It sets the bottom buttons,
     * hands the config to the filter bar, and then reads the bar's recommendation list into
     * recommendList.
     */
    private void initSearchItem() {
        mRadarControl = searchConfig.getmRadarControl();
        mLineEventControl = searchConfig.getmLineEventControl();
        initBottomUI();
        searchBarConfig.setBlackAlphaView(black_alpha_view);
        searchBarConfig.setSearchConfig(searchConfig);
        // Tags are replaced, so each successful config load shows only the config's current list.
        recommendList.clear();
        if (null != searchBarConfig.getRecommendList() && searchBarConfig.getRecommendList().size() > 0) {
            recommendList.addAll(searchBarConfig.getRecommendList());
        }
        mRecommendAdapter.notifyDataSetChanged();
    }

    /**
     * 从服务器取配置信息
     */
    public void getConfigInfo() {
        // With no network the screen closes, after the base class handles the case.
        GetConfigTask task = new GetConfigTask(this, R.string.loading) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };

        task.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo result) {
                // The config is stored even when it or its inner config is null; then
                // initSearchItem and the right-button update are skipped.
                searchConfig = result;
                if (searchConfig != null && searchConfig.getConfig() != null) {
                    initSearchItem();
                    changeRightViewText();
                }

                // The search runs after config success or failure alike.
                startSearch();
            }

            @Override
            public void OnError(HouseBaseInfo result) {
                startSearch();
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first key-down of a back press finishes; repeats from holding the key are
        // ignored. Returning false passes every key on.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            updataFinish();
        }
        return false;
    }

    private String metro;

    /**
     * 开始搜索
     */
    private void startSearch() {
        // Conditions are always regenerated first. With nearby chosen, the list refreshes only
        // after a new location fix, or not at all while another LocationTask is running.
        getSearchCondition();
        if (fromNearby) {
            relocation(false, true);
        } else {
            // Clears the adapter's nearby mode so rows drop distance display from a previous
            // nearby search.
            adapter.setFrom_nearby(false);
            refreshData();
        }
    }

    private void getSearchCondition() {
        // The keyword always comes from the box, not from the keywords field, so any code that
        // sets the keyword must fill the box.
        if (searchView.getText() != null) {
            keywords = searchView.getText().toString().trim();
        } else {
            keywords = "";
        }
        // Must run before the getters below, which read the values it produces.
        searchBarConfig.generateSearchCondition();
        radiusValue = searchBarConfig.getRadiusValue();
        districtValue = searchBarConfig.getDistrictValue();
        metroId = searchBarConfig.getMetroId();
        stationId = searchBarConfig.getStationId();
        channelValue = searchBarConfig.getChannelValue();
        priceValue = searchBarConfig.getPriceValue();
        orderValue = searchBarConfig.getOrderValue();
        featureValue = searchBarConfig.getFeatureValue();
        roomValue = searchBarConfig.getRoomValue();
        fromNearby = searchBarConfig.isNearbyChosen();

        String featureKey = searchBarConfig.getFeatureKey();
        // Tag highlighting is synced only when tags exist, a feature key is set and featureValue
        // is not "0". If the key equals tag 0, tag 0 is selected; if no tag matches, position -1
        // clears the selection.
        if (null != recommendList && recommendList.size() > 0 && null != featureKey && !"0".equals(featureValue)) {
            int position = -1;
            for (int i = 0; i < recommendList.size(); i++) {
                if (featureKey.equals(recommendList.get(i))) {
                    position = i;
                    break;
                }
            }
            mRecommendAdapter.setSelectedPos(position);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Clearing focus first closes editing for every button. The focus listener then runs with
        // b=false before the click is handled.
        searchView.clearFocus();
        final int id = v.getId();

        if (id == R.id.image_ad_close_btn) {// 关闭浮层广告
            mImageAdLayout.setVisibility(View.GONE);
        } else if (id == R.id.image_ad) {
            if (mImageAD != null) {
                AnalyticsAgent.onADClick(
                        com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.class.getName(),
                        mImageAD.getA_id(), "新房搜索页横幅广告",
                        mImageAD.getA_aboutid());
                // Position 26 matches the code used to request this ad in getImageAd.
                IntentRedirect.adLink(26, mImageAD,
                        context);
                if (CorePreferences.isDebug()) {
                    Log.i(TAG,
                            "ad_id : " + mImageAD.getA_id());
                    Log.i(TAG,
                            "ad_aboutType : " + mImageAD.getA_abouttype());
                }
            }
        } else if (id == R.id.show_full_screen_ad) {
            // Set to true first, so the handler's guard lets this manual open or close through.
            NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
            if (panel_ad.isOpen()) {
                showFullSreenAdd.setImageResource(R.drawable.img_slideup);
                // Manual open and close both pass isContinueFullScreen, which clears the flag and
                // stops any later automatic messages.
                fullScreenAdHanlder.sendEmptyMessage(MSG_FULLSCREEN_HANDLER_CLOSE);
            } else {
                showFullSreenAdd.setImageResource(R.drawable.img_slide);
                fullScreenAdHanlder.sendEmptyMessage(MSG_FULLSCREEN_HANDLER_OPEN);
            }
        } else if (id == R.id.house_ad_close) {
            closeAd();
        } else if (id == R.id.radar_search) {//雷达搜索
            AnalyticsAgent.onCustomClick(getClass().getName(),
                    "NewHouse-Index-10",
                    null);
            Intent radarIntent = new Intent(context, RadarSearchActivity.class);
            radarIntent.putExtra("type", 0);
            radarIntent.putExtra("count", 0);
            // The radar intent goes through checkLogin before it is started.
            context.startActivity(IMUtils.getInstance().checkLogin(context, radarIntent));
        } else if (id == R.id.look_house_groups) {//看房团
            AnalyticsAgent.onCustomClick(
                    getClass().getName(),
                    "NewHouse-Index-09",
                    null);
            Intent intent = new Intent(context, LineEventHomeActivity.class);
            intent.putExtra("default_type", "new_event");
            intent.putExtra("from", "new_event");
            context.startActivity(intent);
        } else if (id == R.id.user_center) {//选好房
            AnalyticsAgent.onCustomClick(getClass().getName(),
                    "NewHouse-Index-11",
                    null);
            Intent intent = new Intent(context, MyFavBrowserActivity.class);
            intent.putExtra(MyFavBrowserActivity.INTENT_DATATYPE, 2);
            startActivity(intent);
        } else if (id == R.id.consult) {//专家咨询
            Intent consutantIntent = new Intent(context, ConsutantListAcitvity.class);
            consutantIntent.putExtra("type", 0);
            context.startActivity(consutantIntent);
        } else if (id == R.id.textview_right) {
            // The branch is chosen by comparing the button's current text with the label
            // constants.
            if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {//搜索
                //搜索记录关键字
                mApplication.appProfile.recordHistoryByClick(searchView.getText().toString().trim(), 1);
                hideFrame();
                InputUtils.hideSoftKeyboard(this, searchView);
                changeRightViewText();
                startSearch();
            } else if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {//取消
                InputUtils.hideSoftKeyboard(this, searchView);
                hideFrame();
                // Cancel restores the keyword of the last completed search condition, not what was
                // typed.
                if (!TextUtils.isEmpty(keywords)) {
                    searchView.setText(keywords);
                    ivKeywordDel.setVisibility(View.VISIBLE);
                } else {
                    searchView.setText("");
                    ivKeywordDel.setVisibility(View.GONE);
                }
                changeRightViewText();
            } else if (rightView.getText().toString().equals(TITLE_RIGHT_TEXT_MAP)) {//显示地图
                AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "NewHouse-Index-06", null);
                Intent intent = new Intent(this, NewHouseMapSearchActivity.class);
                // These extra keys are the ones setConditionFromMap reads back on return.
                intent.putExtra("keywords", keywords);
                intent.putExtra("radiusValue", radiusValue);
                intent.putExtra("districtValue", districtValue);
                intent.putExtra("metroId", metroId);
                intent.putExtra("stationId", stationId);
                intent.putExtra("priceValue", priceValue);
                intent.putExtra("roomValue", roomValue);
                intent.putExtra("featureValue", featureValue);
                intent.putExtra("channelValue", channelValue);
                startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }

        } else if (id == R.id.imageview_back) {
            updataFinish();
        } else if (id == R.id.recent_open) {
            // The analytics content is a JSON object naming the tapped entry; the recommend-list
            // screen gets the same label and the loaded config.
            java.util.Map<String, String> pMap = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("xinFangLieBiaoBiaoQian", "近期开盘");
            pMap.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(getClass().getName(), "NewHouse-Index-08", pMap);
            Intent intentRecomment = new Intent();
            intentRecomment.putExtra("recommend_type", "近期开盘");
            intentRecomment.putExtra("search_config", searchConfig);
            intentRecomment.setClass(context, NewHouseRecommendListActivity.class);
            startActivity(intentRecomment);
        } else if (id == R.id.sale_house) {
            java.util.Map<String, String> pMap = new HashMap<>();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("xinFangLieBiaoBiaoQian", "优惠楼盘");
            pMap.put("content", jsonObject.toString());
            AnalyticsAgent.onCustomClickMap(getClass().getName(), "NewHouse-Index-08", pMap);
            Intent intentSale = new Intent();
            intentSale.putExtra("recommend_type", "优惠楼盘");
            intentSale.putExtra("search_config", searchConfig);
            intentSale.setClass(context, NewHouseRecommendListActivity.class);
            startActivity(intentSale);
        } else if (id == R.id.school_nearby) {
            AnalyticsAgent.onCustomClick(
                    com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.class.getName(),
                    "xflby-xxzblp", null);
            Intent intent = new Intent();
            intent.setClass(context, SchoolNearbyHouseActivity.class);
            startActivity(intent);
        } else if (id == R.id.guess_house) {
            AnalyticsAgent.onCustomClick(
                    com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.class.getName(),
                    "xflb-cnxhrk", null);
            Intent intent = MockActivity.genIntent(LoveHouseHouseFragment.class, null);
            intent.putExtra("type", 3);
            context.startActivity(intent);

        }
    }

    /**
     * Resets to the placeholder, then fetches both ad kinds. Map key 1 holds the full-screen ads
     * and key 2 the banner ads. A virtual city skips the request and closes the banner.
     */
    private void getAD() {
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);
        if (!AppMethods.isVirtual(mApplication.cityManager.getCity())) {
            // 获取全屏广告和联板广告
            new CommonAsyncTask<Map<Integer, List<Ad>>>(context) {

                @Override
                public void onAfterDoInBackgroup(
                        Map<Integer, List<Ad>> adTypeMap) {
                    // A null map returns without changing anything, so the placeholder stays
                    // showing.
                    if (adTypeMap == null) {
                        return;
                    }
                    List<Ad> fullScreenAd = adTypeMap.get(1);
                    List<Ad> lianbanAd = adTypeMap.get(2);
                    if (fullScreenAd != null && fullScreenAd.size() > 0) {
                        showFullSreenAdd.setVisibility(View.VISIBLE);
                        fullScreenAdAdapter.clear();
                        fullScreenAdAdapter.addAll(fullScreenAd);
                        fullScreenAdAdapter.notifyDataSetChanged();
                        panel_ad.setVisibility(View.VISIBLE);
                        // Opens the panel now and queues an automatic close 5000 ms later;
                        // onPanelClosed cancels that close if the panel shuts first.
                        fullScreenAdHanlder.sendEmptyMessage(MSG_FULLSCREEN_AD_OPEN);
                        fullScreenAdHanlder.sendEmptyMessageDelayed(MSG_FULLSCREEN_AD_CLOSE, 5000);
                    }

                    if (lianbanAd != null && lianbanAd.size() > 0) {
                        viewpager_layout.setVisibility(View.VISIBLE);
                        no_ad_img.setVisibility(View.GONE);
                        viewpager_layout.setImageResources(
                                lianbanAd,
                                mAdCycleViewListener);
                        adContainer.setVisibility(View.VISIBLE);
                        animationLayout.startAnimation(animation);
                    } else {
                        // No banner ads: the container is hidden and the list slides back.
                        closeAd();
                    }
                }

                @Override
                public Map<Integer, List<Ad>> onDoInBackgroup()
                        throws IOException {
                    return ((HttpApi) ((NewHouseApplication) mApplication)
                            .getApi()).getNewhouseAD(8, -1);
                }

                @Override
                protected void onNetworkUnavailable() {
                    Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT)
                            .show();
                    closeAd();
                    // 无网络连接情况下，隐藏全屏广告和关闭联板广告
                    NewHouseApplication.SHOW_FULL_SCREEN_AD = false;
                }

                @Override
                protected void onParseError() {
                    super.onParseError();
                    closeAd();
                    // 数据解析出错误，隐藏全屏广告和关闭联板广告
                    NewHouseApplication.SHOW_FULL_SCREEN_AD = false;
                }

                @Override
                protected void onHttpRequestError() {
                    super.onHttpRequestError();
                    closeAd();
                    // Http请求出错误，隐藏全屏广告和关闭联板广告
                    NewHouseApplication.SHOW_FULL_SCREEN_AD = false;
                }

            }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        } else {
            closeAd();
        }
    }

    /**
     * The same slide animation plays as when the banner opens.
     */
    private void closeAd() {
        adContainer.setVisibility(View.GONE);
        animationLayout.startAnimation(animation);
    }

    // 全屏广告和联板广告显示逻辑
    private static final int MSG_FULLSCREEN_AD_OPEN = 1;
    /**
     * The AD_OPEN and AD_CLOSE messages come from getAD's automatic show. The HANDLER_OPEN and
     * HANDLER_CLOSE messages come from the toggle button.
     */
    private static final int MSG_FULLSCREEN_AD_CLOSE = 2;
    private static final int MSG_FULLSCREEN_HANDLER_OPEN = 3;
    private static final int MSG_FULLSCREEN_HANDLER_CLOSE = 4;

    /**
     * If this screen is not the top activity, or the shared flag is false, every queued message of
     * all four kinds is dropped and the current one ignored. This stops a delayed close from
     * acting on a screen the user has left.
     */
    private Handler fullScreenAdHanlder = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!ActivityUtil
                    .isTopActivity(NewNewHouseSearchResultActivity.this)
                    || !NewHouseApplication.SHOW_FULL_SCREEN_AD) {
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_AD_OPEN);
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_AD_CLOSE);
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_HANDLER_OPEN);
                fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_HANDLER_CLOSE);
                return;
            }
            switch (msg.what) {
                case MSG_FULLSCREEN_AD_OPEN:
                    isShowFullScreenAd(true, false, false);
                    break;
                case MSG_FULLSCREEN_AD_CLOSE:
                    isShowFullScreenAd(false, true, true);
                    break;
                case MSG_FULLSCREEN_HANDLER_OPEN:
                    isShowFullScreenAd(true, false, true);
                    break;
                case MSG_FULLSCREEN_HANDLER_CLOSE:
                    isShowFullScreenAd(false, true, true);
                    break;
            }
        }
    };

    /**
     * 以下为全屏广告回调
     */
    @Override
    public void onPanelClosed(Panel panel) {
        // Once the panel is closed by any means, the queued automatic close is discarded.
        fullScreenAdHanlder.removeMessages(MSG_FULLSCREEN_AD_CLOSE);
    }

    @Override
    public void onPanelOpened(Panel panel) {
    }


    /**
     * 联板广告监听事件
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        // An ad with a route type is opened through RouteUtils; otherwise it goes to adLink with
        // position 2.
        @Override
        public void onImageClick(Ad info, int postion, View imageView) {
            if (info.getExtras() != null && !TextUtils.isEmpty(info.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(context, info.getExtras().getTFRouteType(), info.getExtras().getTFRouteParm());
            } else {
                IntentRedirect
                        .adLink(2,
                                info, context);
            }
        }

        @Override
        public void displayImage(String imageURL, HouseDraweeView imageView) {
            // 不做处理
        }
    };

    /**
     * 打开或关闭全屏广告面板
     */
    private void isShowFullScreenAd(boolean isOpen, boolean isAnimation,
                                    boolean isContinueFullScreen) {
        // The automatic close passes (false, true, true): auto-flow stops, the panel closes with
        // animation, and the flag is cleared. The automatic open passes (true, false, false),
        // which keeps the flag set so the queued 5 s close can still run.
        if (isOpen) {
            ((ViewPagerCustomDuration) panelViewPager).startAutoFlowTimer();
        } else {
            ((ViewPagerCustomDuration) panelViewPager).stopAutoFlowTimer();
        }
        panel_ad.setOpen(isOpen, isAnimation);
        // Clearing the shared flag makes the handler drop later messages, so a finished
        // full-screen ad does not replay.
        if (isContinueFullScreen) {// 已经播放完成的全屏广告，如果5s重播需不再播放
            NewHouseApplication.SHOW_FULL_SCREEN_AD = false;
        }
    }
}
