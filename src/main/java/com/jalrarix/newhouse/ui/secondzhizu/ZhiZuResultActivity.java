/*
 * Shows a pull-to-refresh list of rental houses with a keyword box, a suggestion panel and a
 * filter bar backed by ZhiZuSearchBarConfig. Startup runs preparedCreate, initView and initData;
 * initData requests the city config, and a successful config load runs initConfigView, startSearch
 * and changeRightViewText. startSearch copies the bar's selections into fields, then either
 * relocates first or calls refreshData. refreshData and getMoreData set refreshInfoSell.refresh
 * and start a GetHouseListTask, whose finish listener fills or clears adapterSell. Two broadcast
 * receivers, registered for the activity's lifetime, reload the config on a city change and reset
 * location filters when locating ends.
 */
package com.jalrarix.newhouse.ui.secondzhizu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.task.BaseListAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.fragment.SearchRelationFragment;
import com.jalrarix.newhouse.ui.mapsearch.SecondHouseMapSearchActivity;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.secondhouse.adapter.ZhiZuHouseListAdapter;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.views.ZhiZuSearchBarView;
import com.jalrarix.taofang.net.model.ZhiZuHouse;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is the click listener for the favourite, publish, right title and back views, and
 * onClick sorts them by view id.
 */
public class ZhiZuResultActivity extends BaseCommonActivity implements View.OnClickListener {

    /**
     * Boolean extra key; initData reads it into isFromHome and defaults to false when the extra is
     * absent.
     */
    public static final String INTENT_FROM_HOME = "from_home";
    
    private View                bottomBarLayout;

    private PullToRefreshListView listViewSell;

    private ImageView           btnBackTop;

    private View                nodataLayout;
    private View                loadingLayout;
    private ImageView           mDeleteBtn;

    /**
     * Shared with GetHouseListTask and ViewUtil; its refresh flag tells whether a result replaces
     * the rows (true, set by refreshData) or extends them (false, set by getMoreData).
     */
    private RefreshInfo         refreshInfoSell;
    private ZhiZuHouseListAdapter       adapterSell;

    /**
     * Comes from the intent in initData, is blanked in initConfigView and is read again from the
     * search box on every refreshData; the map search intent sends its current value.
     */
    private String              keywords;         // 关键字

    /**
     * The int filters below start at 0 in initData, may be replaced there by intent extras, and
     * are overwritten by getSearchCondition on every startSearch.
     */
    private int                 infofromValue;    // 租售性质
    private int                 infotypeValue;    // 物业类型
    private int                 districtValue;    // 区域
    private int                 streetValue;      // 片区
    private int                 priceValue;       // 售价
    private int                 buildareaValue;   // 面积
    private int                 fitmentValue;     // 装修
    private int                 panoramaValue;    // VR全景
    private int                 floorValue;       // 楼层
    private int                 roomValue;        // 户型
    /**
     * A value above 0 makes startSearch locate the device before loading the list.
     */
    private int                 radiusValue;      // 附近距离（区域）
    private int                 forwardValue;      // 朝向
    private int                 taxValue;      // 税费
    private int                 buildYearValue;   // 建筑年代
    
    private String              metroValue;       //地铁
    private String              xuequ;//学区
    private String              blockid;//楼盘id
    
    private int                 orderBy;          // 排序规则
    private int                 featureValue;     // 特色房源

    /**
     * These string bounds are reset to empty in initData and copied from the search bar by
     * getSearchCondition.
     */
    private String              lowestPrice;      // 最低售价
    private String              highestPrice;     // 最高售价
    private String              lowestArea;       // 最小面积
    private String              highestArea;      // 最大面积
    private String              lowestFloor;      // 最低楼层
    private String              highestFloor;     // 最高楼层
    private NewHouseApplication newApp;
    protected HouseBaseInfo     baseInfo;
    private Context             context;

    /**
     * The right title view's text is also its state: onClick compares it with these three labels
     * to choose an action, and showFrame only opens suggestions while it reads the search label.
     */
    private final String        TITLE_LEFT_TEXT_SEARCH = "搜索";
    private final String        TITLE_LEFT_TEXT_CANCEL = "取消";
    private final String        TITLE_LEFT_TEXT_MAP    = "地图";

    private EditText            searchView;
    private FrameLayout         fl;

    private boolean             isFromHome             = false;
    /**
     * When true, initData hides the bottom bar with the publish and favourite buttons.
     */
    private boolean             isFromSearch           = false;
    private TextView            rightView;
    /**
     * Passed to the adapter's constructor in initView.
     */
    private String              app                    = "sell";
    private boolean             isSort                 = false;
    /**
     * Stays true until the first list result arrives; that result reports the render time once,
     * from rStartTime to rEndTime.
     */
    private boolean             isFirst                = true;

    private String              rStartTime;
    private String              rEndTime;

    /**
     * onActivityResult ignores results that carry this code.
     */
    private static final int    REQUEST_CODE_MAP_SEARCH = 101;
    private View               black_alpha_view;

    private ZhiZuSearchBarView searchBarView;
    /**
     * Owns the filter selections and the location choice map that this activity reads and resets.
     */
    private ZhiZuSearchBarConfig searchBarConfig;

    /**
     * For any request code except the map search, request 1 with the location choice at index 1
     * equal to 1 either relocates, when location services are on, or closes the screen. Example:
     * code 1, list [x, 1, ...] and location on leads to relocation. The location map must hold an
     * entry for key 0 with at least two items, or the cast and unboxing fail.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_CODE_MAP_SEARCH != requestCode) {
            if ((Integer) searchBarConfig.getLocationChosedMap().get(0).get(1) == 1) {
                if (requestCode == 1) {
                    if (DeviceUtil.isOpenLoaction(context)) {
                        relocation();
                    } else {
                        finish();
                    }
                }
            }
        }
    }
    
    /**
     * Sets up state that later methods need: mFragMang for the suggestion fragment, newApp for the
     * network API and the city manager, and refreshInfoSell for paging.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        // Start time for the render timing that the first list result reports, stored as a
        // millisecond string.
        rStartTime = System.currentTimeMillis() + "";
        context = this;
        setContentView(R.layout.new_zhizu_search_result);

        mFragMang = getSupportFragmentManager();
        newApp = (NewHouseApplication) mApplication;

        refreshInfoSell = new RefreshInfo();
        
        // Both receivers stay registered until onDestroy unregisters them, so these calls must
        // stay paired with that method.
        registerReceiver(mLocationFinish, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
        registerReceiver(mChangeCity, new IntentFilter("com.jalrarix.newhouse.intent.action.CHANGE_CITY"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Any exception thrown while redrawing the list is printed and ignored, so resuming never
        // fails here.
        try {
            adapterSell.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the two receivers from preparedCreate, then empties the adapter.
        unregisterReceiver(mLocationFinish);
        unregisterReceiver(mChangeCity);
        adapterSell.clear();

    }

    /**
     * Shared exit for the back key and the back image: returns RESULT_OK with an empty intent and
     * closes the screen.
     */
    private void updataFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        // relocation starts a LocationTask only while this static flag is false, so clearing it
        // lets a later locate request run.
        LocationTask.isdoing = false;
        finish();
    }

    /**
     * Wires the publish and favourite buttons. It is called only from initConfigView, so these
     * buttons do nothing until the city config has loaded.
     */
    private void initViewInDiffCity() {
            View publish = findViewById(R.id.button_publish);
            View button_fav = findViewById(R.id.button_fav);
            publish.setOnClickListener(this);
            button_fav.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        fl = (FrameLayout) findViewById(R.id.fragment_search_relation_container);
        btnBackTop = (ImageView) findViewById(R.id.btn_to_top);
        // Jumps the list to its first row; onScroll decides when this button is visible.
        btnBackTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ListView) listViewSell.getRefreshableView()).setSelection(0);
            }
        });
        mDeleteBtn = (ImageView)findViewById(R.id.fragment_search_editText_del);
        mDeleteBtn.setVisibility(View.GONE);
        // setText("") runs last while the box has focus, so the text watcher also cancels the
        // fragment's pending lookup and sets the right label to cancel.
        mDeleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFrame();
                searchView.requestFocus();
                InputUtils.showSoftKeyboard(ZhiZuResultActivity.this, searchView);
                mDeleteBtn.setVisibility(View.GONE);
                searchView.setText("");
            }
        });
        searchView = (EditText) findViewById(R.id.search_text);
        searchView.setHint(R.string.text_second_sell_search_hint);
        // Reacts only while the box has focus, so setText calls made after clearFocus, as in
        // onSearchSelect, never open suggestions.
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence cs = editable.toString();
                if(searchView.isFocused()) {
                    // Text made only of spaces counts as empty. For example, " ab " is trimmed to
                    // "ab" and passed through nameStrFilter before it reaches the fragment.
                    if (!TextUtils.isEmpty(cs) && cs.toString().trim().length() > 0) {
                        // The delete button is shown and the label changed only when the label is
                        // not already the search label, so these run once per switch.
                        if (!rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
                            mDeleteBtn.setVisibility(View.VISIBLE);
                            rightView.setText(TITLE_LEFT_TEXT_SEARCH);
                        }
                        showSearchRealation(InputUtils.nameStrFilter(cs.toString().trim()));
                    } else {
                        // Stops the fragment's in-flight lookup so its callback cannot reopen the
                        // frame after the box was emptied.
                        if (fr != null) {
                            fr.isCancelTask(true);
                        }
                        hideFrame();
                        mDeleteBtn.setVisibility(View.GONE);
                        rightView.setText(TITLE_LEFT_TEXT_CANCEL);
                    }
                }
            }
        });

        // When the box gains focus, the right label becomes search if the box holds text and
        // cancel if not. When it loses focus, the label goes back to map or blank, unless a click
        // set flag first.
        searchView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {
                EditText et = (EditText) view;
                if (isFocus) {
                    AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-03", null);
                    String textRight = rightView.getText().toString();
                    rightView.setTag(textRight);
                    String text = et.getText().toString();
                    if (!TextUtils.isEmpty(text) && text.trim().length() > 0) {
                        rightView.setText(TITLE_LEFT_TEXT_SEARCH);
                    } else {
                        rightView.setText(TITLE_LEFT_TEXT_CANCEL);
                    }
                    
                } else {
                    // onClick sets flag and then clears focus, so this branch consumes the flag
                    // and leaves the label alone. Without it, the label would change before
                    // onClick compares it, and the search and cancel branches could never match.
                    if (flag) {
                        flag = false;
                        return;
                    }
                    changeRightViewText();
                }
            }
        });

        // Any editor action hides the keyboard and drops focus. Only the IME search action or an
        // Enter key event reloads the list. Returning false leaves the default handling of the
        // action in place.
        searchView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                InputUtils.hideSoftKeyboard(ZhiZuResultActivity.this, view);
                // Clearing flag makes the focus loss below reset the right label.
                flag = false;
                searchView.clearFocus();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideFrame();
                    refreshData();
                } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    hideFrame();
                    refreshData();
                }
                return false;
            }
        });
        
        searchBarView = (ZhiZuSearchBarView) findViewById(R.id.second_search_result_search_bar_layout);
        searchBarConfig = new ZhiZuSearchBarConfig(this, searchBarView);
        // When the filter bar asks for a search, startSearch re-reads every condition before
        // loading.
        searchBarConfig.setConfigListener(new ZhiZuSearchBarConfig.SearchBarConfigListener() {
            
            @Override
            public void onStartSearch() {
                startSearch();
            }
        });
        
        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
        black_alpha_view = findViewById(R.id.black_alpha_view);
        findViewById(R.id.imageview_back).setOnClickListener(this);

        rightView = (TextView) findViewById(R.id.textview_right);
        // The label stays blank until the config arrives and changeRightViewText sets it.
        rightView.setText("");
        rightView.setOnClickListener(this);

        listViewSell = (PullToRefreshListView) findViewById(R.id.list);
        listViewSell.isAddFooterView(true);
        
      listViewSell.setOnScrollListener(new AbsListView.OnScrollListener() {
          @Override
          public void onScrollStateChanged(AbsListView view, int scrollState) {

          }

          @Override
          public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
              // Shows the button once the topmost visible position passes 1; header rows count as
              // positions. For example, 2 shows it and 1 hides it.
              if (firstVisibleItem > 1) {
                  btnBackTop.setVisibility(View.VISIBLE);
              } else {
                  btnBackTop.setVisibility(View.GONE);
              }
          }
      });
        
        nodataLayout = findViewById(R.id.nodata_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
        // The adapter is created here but attached to the list in initData.
        adapterSell = new ZhiZuHouseListAdapter(this, app, mApplication);
    }
    private SearchRelationFragment fr;
    private   FragmentManager     mFragMang;
    /**
     * Finds the suggestion fragment by tag, adds it if absent or reattaches it if detached, then
     * passes it the keyword. The frame that holds it opens only later, when the fragment calls
     * back through callback.
     */
    private void showSearchRealation(String keyword) {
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
            // commitAllowingStateLoss does not throw if the state has already been saved, and
            // executePendingTransactions runs the transaction at once so updateKeyWord reaches an
            // attached fragment.
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        fr.updateKeyWord(keyword, SearchRelationFragment.TYPE.esfhouse);
    }
    
    /**
     * The focus is cleared before setText so the text watcher ignores the new text. flag is
     * cleared so the focus loss resets the right label.
     */
    private SearchRelationFragment.SearchRelationListener mSearchRelationListener = new SearchRelationFragment.SearchRelationListener() {

        @Override
        public void onSearchSelect(String keyword) {
            flag = false;
            searchView.clearFocus();
            searchView.setText(keyword);
            InputUtils.hideSoftKeyboard(ZhiZuResultActivity.this, searchView);
            refreshData();
            hideFrame();
        }
    };
    
    /**
     * Opens suggestions only while the label is the search label, so results that arrive after the
     * box was cleared stay hidden.
     */
    private void showFrame() {
        if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
            if (!fl.isShown()) {
                fl.setVisibility(View.VISIBLE);
            }
        }
    }
    
    private void hideFrame() {
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the trimmed box text as the keyword, or "" if there is none, and reloads from the
     * first page.
     */
    private void refreshData() {
        if (searchView.getText() != null) {
            keywords = searchView.getText().toString().trim();
        } else {
            keywords = "";
        }
        refreshInfoSell.refresh = true;
        getTaskData();
    }

    /**
     * Loads the next page, which is appended instead of replacing the rows.
     */
    private void getMoreData() {
        refreshInfoSell.refresh = false;
        getTaskData();
    }

    /**
     * Each call builds a new task, and its listener decides between the filled list and the
     * no-data view.
     */
    private void getTaskData() {
        GetHouseListTask getHouseListTask = new GetHouseListTask(context);
        getHouseListTask.setHouseListOnFinishListener(new GetHouseListOnFinishListener() {
            @Override
            public void OnFinish(List<ZhiZuHouse> houseList) {
                if (isFirst) {
                    rEndTime = System.currentTimeMillis() + "";
                    AnalyticsAgent.onPageRender(ZhiZuResultActivity.class.getName(),
                            rStartTime, rEndTime);
                    isFirst = false;
                }
                // A non-empty page hides the no-data view. A null or empty page takes the other
                // branch.
                if (null != houseList && houseList.size() > 0) {
                    if (refreshInfoSell != null && listViewSell != null) {
                        // On refresh the adapter is cleared before ViewUtil merges the page using
                        // refreshInfoSell.refresh. Refresh replaces rows, and load-more appends
                        // according to that helper.
                        if (refreshInfoSell.refresh) {
                            adapterSell.clear();
                        }
                        ViewUtil.onListDataComplete(context, houseList, refreshInfoSell,
                                adapterSell, listViewSell);
                        adapterSell.notifyDataSetChanged();
                    }
                    if (nodataLayout != null) {
                        nodataLayout.setVisibility(View.GONE);
                    }
                } else {
                    // This empties the list whether or not the request was a refresh, so a
                    // load-more that returns nothing also clears the rows.
                    adapterSell.clear();
                    adapterSell.notifyDataSetChanged();
                    if (nodataLayout != null) {
                        nodataLayout.setVisibility(View.VISIBLE);
                        ((ImageView) nodataLayout.findViewById(R.id.iv_nodata))
                                .setImageResource(R.drawable.ico_nodata);
                        ((TextView) nodataLayout.findViewById(R.id.tv_nodata))
                                .setText(R.string.text_house_nodata);
                    }
                }
            }
        });
        getHouseListTask.execute();
    }

    private Location mLocation;
    /**
     * Starts a locate task unless one is already running. Tag 12 marks it as this screen's task,
     * which mLocationFinish checks. The list reloads only if the located city matches.
     */
    private void relocation() {
        final View loadView = loadingLayout;
        if (!LocationTask.isdoing) {
            LocationTask location = new LocationTask(context,
                    loadView);
            location.setTag(12);
            location.execute();
            location.setLocationListener(new LocationTask.LocationListener() {

                @Override
                public void onFinish(Location location, boolean sameCity) {
                    mLocation = location;
                    // The adapter gets the location only when the result has an "addr" extra.
                    if (mLocation != null && mLocation.getExtras() != null
                            && mLocation.getExtras().get("addr") != null) {
                        adapterSell.setLocation(location);
                        // With the radius at 0 or above the adapter is marked as nearby. For
                        // example, 0 counts, while -1 does not.
                        adapterSell.setFrom_nearby(radiusValue>=0);
                    }
                    if (sameCity) {
                        refreshData();
                    }
                }
            });
        }
    }

    /**
     * The base task receives the list, the paging info and the adapter, and this subclass passes
     * each result to a single finish listener after the base handling.
     */
    class GetHouseListTask extends BaseListAsyncTask<ZhiZuHouse> {

        GetHouseListOnFinishListener houseListOnFinishListener;

        public GetHouseListTask(Context context) {
            super(context, listViewSell, refreshInfoSell, adapterSell);
        }

        @Override
        public List<ZhiZuHouse> onDoInBackgroup() throws IOException {
            List<ZhiZuHouse> houseList = null;
            Map<String, String> queryMap = new HashMap<String, String>();
            // An IOException is printed and swallowed, so null is returned and the listener shows
            // the no-data view.
            try {
                houseList = newApp.getOkHttpApi().getZhiZuHouseList(queryMap);
            } catch (IOException e) {
                e.printStackTrace();
            }
            
            return houseList;
        }

        @Override
        protected void onAfterRefresh(List<ZhiZuHouse> houseList) {
            // The base refresh handling runs first, then the activity's listener sees the same
            // list.
            super.onAfterRefresh(houseList);
            if (houseListOnFinishListener != null) {
                houseListOnFinishListener.OnFinish(houseList);
            }
        }

        public GetHouseListOnFinishListener getHouseListOnFinishListener() {
            return houseListOnFinishListener;
        }

        public void setHouseListOnFinishListener(
                GetHouseListOnFinishListener houseListOnFinishListener) {
            this.houseListOnFinishListener = houseListOnFinishListener;
        }
    }

    /**
     * Callback used by getTaskData to receive each page, which may be null.
     */
    public interface GetHouseListOnFinishListener {
        void OnFinish(List<ZhiZuHouse> houseList);
    }

    /**
     * Reads intent extras, resets the filters, wires the list, and loads the config if none is
     * held yet. When the located city differs from the selected city, it also resets the location
     * filter and loads at once.
     */
    @Override
    protected void initData() {
        isFromHome = getIntent().getBooleanExtra(INTENT_FROM_HOME, false);
        isFromSearch = getIntent().getBooleanExtra("from_search", false);
        
        Bundle bundle = getIntent().getExtras();
        if(null != bundle){
            // The conditions passed under this key go straight to the search bar.
            filterConditions = (FilterConditions) bundle.get("linkContIdNew");
            searchBarConfig.setFilterConditions(filterConditions);
        }
        
        if(isFromSearch) {
            bottomBarLayout.setVisibility(View.GONE);
        } else {
            // When not opened from search, only these two cities show the bottom bar, and any
            // other city keeps the layout's own visibility.
            if (newApp.cityManager.getCity().equals("nanjing")
                    || newApp.cityManager.getCity().equals("hefei")) {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
        }
        
        infofromValue = 0;
        infotypeValue = 0;
        districtValue = 0;
        streetValue = 0;
        priceValue = 0;
        buildareaValue = 0;
        fitmentValue = 0;
        floorValue = 0;
        roomValue = 0;
        panoramaValue = 0;
        metroValue = "";
        blockid = "";

        Bundle bundleSell = getIntent().getExtras();
        if (bundleSell != null) {
            // Bundle.getInt returns 0 for a missing key, but getString returns null. If extras
            // exist without these keys, the ints stay 0 while metroValue, blockid and keywords
            // become null.
            infofromValue = bundleSell.getInt("infofromValue");
            infotypeValue = bundleSell.getInt("infotypeValue");
            districtValue = bundleSell.getInt("districtValue");
            streetValue = bundleSell.getInt("streetValue");
            priceValue = bundleSell.getInt("priceValue");
            buildareaValue = bundleSell.getInt("buildareaValue");
            fitmentValue = bundleSell.getInt("fitmentValue");
            floorValue = bundleSell.getInt("floorValue");
            roomValue = bundleSell.getInt("roomValue");
            metroValue = bundleSell.getString("metro");
            blockid = bundleSell.getString("blockid");
            keywords = bundleSell.getString("com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        }

        lowestPrice = "";
        highestPrice = "";
        lowestArea = "";
        highestArea = "";
        lowestFloor = "";
        highestFloor = "";
        

        if (!TextUtils.isEmpty(keywords)) {
            searchView.setText(keywords);
        }
        
        // A keyword made only of spaces keeps the delete button hidden.
        if (keywords!=null &&!"".equals(keywords.trim())){
        	mDeleteBtn.setVisibility(View.VISIBLE);
        }else{
            mDeleteBtn.setVisibility(View.GONE);
        }
        // baseInfo is null on first entry, so the config load runs, and its success starts the
        // first search.
        if (baseInfo == null) {
            getConfig(R.string.loading);
        }
        
        listViewSell.setAdapter(adapterSell);
        adapterSell.notifyDataSetChanged();
        // A pull from the header reloads the list from the start, and a pull from the footer loads
        // the next page.
        listViewSell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });
        listViewSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's position includes header rows, so subtract them to index the adapter.
                // For example, 1 header and position 3 gives item 2. Only items with isHasMoreData
                // open the detail screen.
                position -= listViewSell.getActureListView().getHeaderViewsCount();
                if (adapterSell.getItem(position).isHasMoreData()) {
                    Intent intent = new Intent(ZhiZuResultActivity.this,
                            ZhiZuDetailActivity.class);
                    intent.putExtra("id", adapterSell.getItem(position).getId());
                    intent.putExtra("house_comefrom",adapterSell.getItem(position).getHouse_comefrom());
                    intent.putExtra("rid",adapterSell.getItem(position).getRid());
                    intent.putExtra("FROM_BLOCK_LIST", "");
                    ZhiZuResultActivity.this.startActivity(intent);
                }
            }
        });
        
        // 在非定位城市情况下启动本 activity，加载定位数据
        if (!newApp.cityManager.getLocationCity().endsWith("fail") && !newApp.cityManager.getLocationCity().equals(
                mApplication.getCityName())) {
            // Runs when location succeeded in a city other than the selected one. It loads that
            // location data once by flipping isSameCity, clears a chosen location filter and
            // reloads the list, matching case 3 of mLocationFinish.
            if(isSameCity) {
                isSameCity = false;
                searchBarConfig.getLocationData();
            }
            Map<Integer, List<Integer>> map = searchBarConfig.getLocationChosedMap();
            List<Integer> locationList = map.get(0);
            // A location choice starting with 1 is reset to [-1, -1, -1]; for example [1, 3, 5]
            // becomes [-1, -1, -1], and the bar's first tab shows its default label.
            if(locationList != null && locationList.get(0) == 1) {
                locationList.set(0, -1);
                locationList.set(1, -1);
                locationList.set(2, -1);
                searchBarView.setBarText(0, context.getResources().getString(R.string.searchbar_location));
            }
            refreshData();
        }
    }
    
    private FilterConditions filterConditions;

    /**
     * Success and failure both try to open the frame, and showFrame decides from the current label
     * whether it actually shows.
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

    /**
     * Configures the filter bar from baseInfo, or hides the bar when there is none, then wires the
     * bottom buttons. The keyword blanked here is read from the box again by the next refreshData.
     */
    private void initConfigView() {
        keywords = "";

        if (baseInfo != null) {
            searchBarConfig.setBlackAlphaView(black_alpha_view);
            searchBarConfig.setSearchConfig(baseInfo);
        } else {
            searchBarView.setVisibility(View.GONE);
        }      
        initViewInDiffCity();
    }

    /**
     * Loads the city config. It runs from initData and on every city-change broadcast, so each
     * city change reconfigures the bar and searches again. A null config, an error or a missing
     * network closes the screen, with a toast on error.
     */
    private void getConfig(int resid) {
        GetConfigTask getConfig = new GetConfigTask(this, resid, 6) {
            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                ZhiZuResultActivity.this.finish();

            }
        };
        getConfig.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo info) {
                if (info != null) {
                    baseInfo = info;
                    initConfigView();
                    startSearch();
                    // Runs after baseInfo is set, because the map label depends on its map control
                    // value.
                    changeRightViewText();
                } else {
                    finish();
                }
            }

            @Override
            public void OnError(HouseBaseInfo info) {
                Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        getConfig.execute();
    }

    /**
     * The first back press leaves through updataFinish. The method returns false for every key
     * without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            updataFinish();
        }
        return false;
    }

    /**
     * Each city-change broadcast reloads the config, which rebuilds the bar and searches again.
     */
    private   BroadcastReceiver   mChangeCity        = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getConfig(R.string.loading);
        }
    };
    /**
     * Tracks which location data the bar holds. Each change of value calls getLocationData, so a
     * repeated broadcast with the same status does not reload it.
     */
    private boolean                 isSameCity        = true;
    private   BroadcastReceiver mLocationFinish    = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and falls to the default branch, which does nothing.
            int changeCity = intent.getIntExtra("location_finish", 0);
            int changetag = intent.getIntExtra("location_tag", 0);
            switch (changeCity) {
                case 1:
                    if (!isSameCity) {
                        isSameCity = true;
                        searchBarConfig.getLocationData();
                    }

                    break;
                case 3:
                    // Only answers locate tasks tagged 12, the tag that relocation sets.
                    if (changetag == 12) {
                        if (isSameCity) {
                            isSameCity = false;
                            searchBarConfig.getLocationData();
                        }
                        Map<Integer, List<Integer>> map = searchBarConfig.getLocationChosedMap();
                        List<Integer> locationList = map.get(0);
                        if(locationList != null && locationList.get(0) == 1) {
                            locationList.set(0, -1);
                            locationList.set(1, -1);
                            locationList.set(2, -1);
                            searchBarView.setBarText(0, context.getResources().getString(R.string.searchbar_location));
                        }
                        // The reset location filter is applied through a full startSearch.
                        startSearch();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Copies the bar's conditions into fields. A radius above 0 locates first and leaves the
     * reload to the locate callback; 0 or less clears the nearby mode and reloads at once.
     */
    private void startSearch() {
        getSearchCondition();
        if(radiusValue>0){
            relocation();
        } else{
            adapterSell.setFrom_nearby(false);
            refreshData();
        }
    }

    /**
     * Set by onClick before it drops focus so the focus listener skips its label reset once;
     * onSearchSelect and the editor action clear it.
     */
    private boolean flag;
    @Override
    public void onClick(View view) {
        // flag must be set before clearFocus, since the focus listener runs during that call and
        // reads it.
        flag = true;
        searchView.clearFocus();
        if (view.getId() == R.id.button_fav) {
            Intent favIntent = new Intent(context, MyFavoriteActivity.class);
            favIntent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE,
                    "rent");
            context.startActivity(favIntent);

        } else if (view.getId() == R.id.button_publish) {
           // A user with no id goes to login with extras naming the publish source. A user with an
           // id goes straight to the publish screen.
           if(TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())){
               Intent intent = new Intent(this,UserLoginActivity.class);
               intent.putExtra("tologin",2);
               intent.putExtra("from_publish","rent_search");
                startActivity(intent);
            }else{
                Intent intent = new Intent(this,PublishHomeActivity.class);
                intent.putExtra("type",2);
                startActivity(intent);
            }
        } else if(view.getId() == R.id.textview_right) {
            // A search label hides the suggestions, restores the label and reloads. A cancel label
            // only hides the keyboard and restores the label. A map label opens map search with
            // the current filters. A blank label matches no branch.
            if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
                hideFrame();
                InputUtils.hideSoftKeyboard(this, searchView);
                changeRightViewText();
                refreshData();
            } else if(rightView.getText().toString().equals(TITLE_LEFT_TEXT_CANCEL)) {
                InputUtils.hideSoftKeyboard(this, searchView);
                changeRightViewText();
            } else if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_MAP)) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-dtzf", null);
                Intent intent = new Intent(this, SecondHouseMapSearchActivity.class);
                intent.putExtra("keywords", keywords);
                intent.putExtra("districtValue", districtValue);
                intent.putExtra("metroId", metroValue);
                intent.putExtra("xuequ", xuequ);
                intent.putExtra("infofromValue", infofromValue);
                intent.putExtra("infotypeValue", infotypeValue);
                intent.putExtra("priceValue", priceValue);
                intent.putExtra("featureValue", featureValue);
                intent.putExtra("buildareaValue", buildareaValue);
                intent.putExtra("fitmentValue", fitmentValue);
                intent.putExtra("panoramaValue", panoramaValue);
                intent.putExtra("floorValue", floorValue);
                intent.putExtra("roomValue", roomValue);
                
                // The result comes back with REQUEST_CODE_MAP_SEARCH, which onActivityResult
                // ignores.
                startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }
        } else if (view.getId() == R.id.imageview_back) {
            updataFinish();
        }
    }
    
    /**
     * The map label appears only when the config's map control equals "1". Otherwise the label is
     * blank, and a click on it does nothing.
     */
    private void changeRightViewText() {
        if(baseInfo!=null && "1".equals(baseInfo.getmSecondMapControl())) {
            rightView.setText(TITLE_LEFT_TEXT_MAP);
        } else {
            rightView.setText("");
        }
    }

    /**
     * generateSearchCondition runs before the getters so that each of them reads the condition it
     * has just produced.
     */
    private void getSearchCondition() {
        searchBarConfig.generateSearchCondition();
        radiusValue = searchBarConfig.getRadiusValue();
        infofromValue = searchBarConfig.getInfofromValue();
        infotypeValue = searchBarConfig.getInfotypeValue();
        districtValue = searchBarConfig.getDistrictValue();
        streetValue = searchBarConfig.getStreetValue();
        priceValue = searchBarConfig.getPriceValue();
        buildareaValue = searchBarConfig.getBuildareaValue();
        fitmentValue = searchBarConfig.getFitmentValue();
        forwardValue = searchBarConfig.getForwardValue();
        taxValue = searchBarConfig.getTaxValue();
        buildYearValue = searchBarConfig.getBuildYearValue();
        floorValue = searchBarConfig.getFloorValue();
        roomValue = searchBarConfig.getRoomValue();
        panoramaValue = searchBarConfig.getPanoramaValue();
        metroValue = searchBarConfig.getMetroValue();
        xuequ = searchBarConfig.getXuequ();
        featureValue = searchBarConfig.getFeatureValue();
        orderBy = searchBarConfig.getOrderBy();
        lowestArea = searchBarConfig.getLowestArea();
        highestArea = searchBarConfig.getHighestArea();
        lowestFloor = searchBarConfig.getLowestFloor();
        highestFloor = searchBarConfig.getHighestFloor();
        lowestPrice = searchBarConfig.getLowestPrice();
        highestPrice = searchBarConfig.getHighestPrice();
    }
}
