/*
 * Shows a searchable, pageable list of second-hand houses for sale, with an optional ad pager on
 * top and, in Nanjing with a block id, a broker header above the list. preparedCreate sets the
 * layout and registers two broadcast receivers. initView builds the views and the search bar
 * config, and initData then reads intent extras and calls getConfig. A successful config fills
 * baseInfo and calls startSearch, which takes paramMap from the search bar and either relocates
 * for a nearby search or calls refreshData to run GetHouseListTask. While the keyword box has
 * focus, a frame shows either the search-history fragment or the keyword-suggestion fragment.
 */
package com.jalrarix.newhouse.ui.secondsell;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.activity.BaseCommonActivity;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TextUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshBase;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshListView;
import com.jalrarix.core.view.viewpager.PageIndicator;
import com.jalrarix.core.view.viewpager.ex.ViewPagerCustomDuration;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.BrokerShop;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.searchbar.SecondSearchBar;
import com.jalrarix.newhouse.searchbar.SecondSearchBarData;
import com.jalrarix.newhouse.task.GetConfigTask;
import com.jalrarix.newhouse.task.GetHouseListTask;
import com.jalrarix.newhouse.task.LocationTask;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.InputUtils;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.newhouse.ui.block.BrokerShopDetailActivity;
import com.jalrarix.newhouse.ui.common.adapter.AdAdapter;
import com.jalrarix.newhouse.ui.common.task.GetAdTask;
import com.jalrarix.newhouse.ui.fragment.SearchRelationFragment;
import com.jalrarix.newhouse.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.newhouse.ui.im.IMUtils;
import com.jalrarix.newhouse.ui.mapsearch.SecondHouseMapSearchActivity;
import com.jalrarix.newhouse.ui.publish.PublishHomeActivity;
import com.jalrarix.newhouse.ui.radarsearch.ConsutantListAcitvity;
import com.jalrarix.newhouse.ui.radarsearch.RadarSearchActivity;
import com.jalrarix.newhouse.ui.secondhouse.adapter.HouseListAdapter;
import com.jalrarix.newhouse.ui.user.MyFavoriteActivity;
import com.jalrarix.newhouse.ui.user.UserLoginActivity;
import com.jalrarix.newhouse.ui.util.CustomDialogUtil;
import com.jalrarix.newhouse.ui.util.MyListView;
import com.jalrarix.newhouse.ui.util.TelUtil;
import com.jalrarix.taofang.net.model.Ad;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

/**
 * 二手房列表页面
 */
public class NewSecondSellResultActivity extends
        BaseCommonActivity implements View.OnClickListener {

    /**
     * Boolean intent extra. When it is true, initData shows the ad container and loads ads;
     * otherwise the container stays hidden.
     */
    static final public String INTENT_FROM_HOME = "from_home";
    /**
     * onClick checks the right title button's current label against these strings and acts on the
     * match, so the label holds that button's state: search, cancel while editing, map, or blank
     * for no action.
     */
    private final String TITLE_LEFT_TEXT_SEARCH = "搜索";
    private final String TITLE_LEFT_TEXT_CANCEL = "取消";
    private final String TITLE_LEFT_TEXT_MAP = "地图";
    private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final String TITLE_RIGHT_TEXT_MAP = "地图";

    /**
     * Set to the location delivered by the listener in relocation.
     */
    private Location mLocation;
    private Context context;
    private NewHouseApplication newApp;
    /**
     * isSameCity records whether the located city matches the selected city. initData and
     * mLocationFinish change it, and each change is passed to searchBarConfig.
     */
    private boolean isFromHome = false;
    private boolean isFromSearch = false;
    private boolean isSameCity = true;

    private AdAdapter adAdapter;
    private View animationLayout;
    private View viewpager_layout;
    private PageIndicator mIndicator;
    private ImageView no_ad_img;
    private ViewPager mPager;
    private ImageButton closeAd;
    public RelativeLayout adContainer;
    /**
     * Slide-in played on the list after the ad is closed. It starts from an offset equal to the ad
     * pager layout height as read in initView.
     */
    private TranslateAnimation animation;
    private PullToRefreshListView listViewSell;
    private HouseListAdapter adapterSell;
    /**
     * refresh is true when the next load replaces the list from the first page, and false when
     * getMoreData loads the following page.
     */
    private RefreshInfo refreshInfoSell;
    private HouseListAdapter adapterBrokerListView;
    private FilterConditions filterConditions;

    private MyListView brokerlistView;
    private View brokerLayout;
    /**
     * Broker data from the last successful GetBrokerShopTask. It stays null until then, and the
     * header click listener only adds extras when it is set.
     */
    private BrokerShop infoBroker;
    private ImageView im_online;
    private TextView txt_ask;
    private ImageView img_broker;
    private TextView txt_broker;
    private TextView txt_broker_shop;
    private TextView txt_broker_tel;
    private TextView txt_call;

    private ImageView btnBackTop;

    private View black_alpha_view;
    private View loadingLayout;
    private View nodataLayout;
    private TextView mRadarBtn;
    private View bottomBarLayout;

    /**
     * The history and suggestion fragments share the container fl and are looked up by their tags
     * "SearchEntryHistoryFragment" and "SearchRelationFragment".
     */
    private SearchRelationFragment fr;
    private FragmentManager mFragMang;
    private SearchEntryHistoryFragment historyFragment;

    /**
     * The last keyword that was searched, which may differ from the box text during editing.
     * Cancel restores the box from this value, and each house-list load writes it back into the
     * box.
     */
    private String keywords;
    private boolean flag;

    private FrameLayout fl;
    /**
     * Listing type sent to both adapters and to the broker detail screen. It also makes
     * GetBrokerShopTask request "HouseSell" rather than "HouseRent".
     */
    private String app = "sell";
    private TextView rightView;
    private TextView searchView;
    private ImageView mDeleteBtn;

    /**
     * Block id from the intent. It may be null, so each use checks for null before checking for
     * empty.
     */
    private String blockid;

    private SecondSearchBar searchBarView;
    private SecondSearchBarConfig searchBarConfig;
    /**
     * GetBrokerShopTask adds the broker's own houses to the header list only while this is false.
     */
    private boolean isSort = false;
    /**
     * City config from GetConfigTask. It stays null until the config succeeds, and
     * changeRightViewText shows the map button only when its map control is "1".
     */
    protected HouseBaseInfo baseInfo;

    /**
     * Feature switches copied from baseInfo in initConfigView. mSecondRadarControl set to "1"
     * shows the radar button in initViewInDiffCity.
     */
    private String mSecondRadarControl = "";
    private String mSecondKftControl = "";
    private String mSecondImControl = "";
    private String mSecondJjrControl = "";

    /**
     * Query parameters for GetHouseListTask. initData creates it, each startSearch replaces it
     * with the search bar's conditions, refreshData adds or removes "keyword", and onDestroy
     * writes it to the AppProfile cache.
     */
    private HashMap<String, String> paramMap;

    /**
     * Makes the page-render time (rStartTime to rEndTime) get reported only once, on the first
     * finished list load.
     */
    private boolean isFirst = true;

    private String rStartTime;
    private String rEndTime;

    private static final int REQUEST_CODE_MAP_SEARCH = 101;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The location check runs only for request code 1 while the "附近" (nearby) location item
        // is checked. The map-search result (request code 101) is passed to setConditionFromMap.
        // If location is still off after returning, the page
        // finishes because a nearby search cannot run without a location.
        if (requestCode == REQUEST_CODE_MAP_SEARCH) {
            // setConditionFromMap returns without effect when data or its extras are null, for
            // example when the map screen is left with back.
            setConditionFromMap(data);
        }
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()
                && requestCode == 1) {
            if (DeviceUtil.isOpenLoaction(context)) {
                relocation();
            } else {
                finish();
            }
        }

    }

    /**
     * Applies the "keywords" extra from the map screen. A null or empty value becomes "", so the
     * comparison below works and the delete button hides. The list reloads only when the keyword
     * changed. For example, if the map returns "" while keywords is "abc", the box is cleared and
     * refreshData removes the keyword parameter.
     */
    private void setConditionFromMap(Intent data) {
        if (data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                String mapKeywords = bundle.getString("keywords");

                if (!TextUtils.isEmpty(mapKeywords)) {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mDeleteBtn.setVisibility(View.GONE);
                    mapKeywords = "";
                }

                if (!mapKeywords.equals(keywords)) {
                    // The box text must be set before refreshData, because refreshData reads the
                    // keyword from the box and not from this field.
                    searchView.setText(mapKeywords);
                    keywords = mapKeywords;
                    refreshData();
                }
            }
        }
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        // The start of the render-time measure, set before the layout is inflated.
        rStartTime = "" + System.currentTimeMillis();
        context = this;
        setContentView(R.layout.new_second_search_result);
        mFragMang = getSupportFragmentManager();
        newApp = (NewHouseApplication) mApplication;
        refreshInfoSell = new RefreshInfo();
        // Both receivers are unregistered in onDestroy, so every registration here needs a
        // matching unregister there.
        registerReceiver(mLocationFinish, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
        registerReceiver(mChangeCity, new IntentFilter(
                "com.jalrarix.newhouse.intent.action.CHANGE_CITY"));


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes rows when returning from a detail screen. Any exception from the adapter is
        // printed and ignored.
        try {
            adapterSell.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The auto-scroll timer runs only while the ad is shown and the pager holds more than one
        // page, so a single ad never flips.
        if (adContainer.getVisibility() == View.VISIBLE && mPager.getChildCount() > 1)
            ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the same timer that onResume starts, under the same condition, so it does not run
        // in the background.
        if (adContainer.getVisibility() == View.VISIBLE && mPager.getChildCount() > 1)
            ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The last search parameters are kept in the profile cache under this key before the page
        // goes away.
        AppProfile.addCacheJson("com.jalrarix.newhouse_second_sell_param_map", paramMap);
        unregisterReceiver(mLocationFinish);
        unregisterReceiver(mChangeCity);
        adapterSell.clear();
    }

    /**
     * Returns RESULT_OK with an empty intent. It also clears the static LocationTask.isdoing flag,
     * because relocation starts a location task only while that flag is false.
     */
    private void updataFinish() {
        Intent intent = new Intent();
        setResult(Activity.RESULT_OK, intent);
        LocationTask.isdoing = false;
        finish();
    }

    /**
     * Runs from initConfigView after the config has loaded, so the radar switch is already set.
     * The radar button shows only when the switch equals "1".
     */
    private void initViewInDiffCity() {
        mRadarBtn = (TextView) findViewById(R.id.radar_search);
        mRadarBtn.setOnClickListener(this);
        mRadarBtn.setVisibility(!TextUtils.isEmpty(mSecondRadarControl) && "1".equals(mSecondRadarControl) ? View.VISIBLE : View.GONE);
        View publish = findViewById(R.id.button_publish);
        View broker = findViewById(R.id.button_brokers);
        broker.setOnClickListener(this);
        View button_fav = findViewById(R.id.button_fav);
        publish.setOnClickListener(this);
        button_fav.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        animationLayout = findViewById(R.id.list_layout);
        viewpager_layout = findViewById(R.id.viewpager_layout);
        mIndicator = (PageIndicator) findViewById(R.id.indicator);
        no_ad_img = (ImageView) findViewById(R.id.no_ad_img);

        mPager = (ViewPager) findViewById(R.id.pager);
        closeAd = (ImageButton) findViewById(R.id.house_ad_close);
        adContainer = (RelativeLayout) findViewById(R.id.house_ad_container);

        //搜索下拉框
        fl = (FrameLayout) findViewById(R.id.fragment_search_history_container);

        // The ad height is the screen width times 180/640 in integer math. For example, a width of
        // 720 gives 129600/640 = 202 px.
        adContainer.getLayoutParams().height = mApplication
                .getScreenWidth()
                * 180 / 640;
        adAdapter = new AdAdapter(this, 3);
        adAdapter.setAd(true);
        mPager.setAdapter(adAdapter);
        ((ViewPagerCustomDuration) mPager).setConsumeTouchEvent(true);
        ((ViewPagerCustomDuration) mPager).setScrollDuration(1000);
        mIndicator.setViewPager(mPager);

        animation = new TranslateAnimation(0, 0, viewpager_layout
                .getLayoutParams().height, 0);
        animation.setDuration(400);

        closeAd.setOnClickListener(this);

        //回到顶部
        btnBackTop = (ImageView) findViewById(R.id.btn_to_top);
        // Jumps the inner list to position 0.
        btnBackTop.setOnClickListener(v -> listViewSell.getRefreshableView().setSelection(0));


        searchView = (TextView) findViewById(R.id.search_text);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                CharSequence cs = editable.toString().trim();

                // Reacts only while the box has focus. Text set by code after a search, from the
                // map or from history does not open the dropdown, because those paths clear the
                // focus first.
                if (searchView.isFocused()) {
                    if (TextUtils.isEmpty(cs) || cs.toString().trim().length() <= 0) {
                        // Cancels any running suggestion request and detaches that fragment before
                        // showing history. An empty box shows history instead of suggestions.
                        if (fr != null) {
                            fr.isCancelTask(true);
                            hideFragmentByTag("SearchRelationFragment");
                        }

                        mDeleteBtn.setVisibility(View.GONE);
                        // to show history
                        showSearchHistory();
                    } else {
                        mDeleteBtn.setVisibility(View.VISIBLE);
                        // Suggestions are requested for the trimmed text after
                        // InputUtils.nameStrFilter.
                        showSearchRealation(InputUtils.nameStrFilter(cs.toString().trim()));
                    }
                }

            }

        });


        // Gaining focus turns the right button into cancel and opens history or suggestions, as
        // the text watcher does. Losing focus only updates the delete button.
        searchView.setOnFocusChangeListener((view, isFocus) -> {
            EditText et = (EditText) view;

            if (isFocus) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-03", null);

                rightView.setText(TITLE_LEFT_TEXT_CANCEL);
                String text = et.getText().toString();
                if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                    // to show history
                    showSearchHistory();
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    showSearchRealation(InputUtils.nameStrFilter(text.trim()));
                }
            } else {
                String text = et.getText().toString();
                if (TextUtils.isEmpty(text) || text.trim().length() <= 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        // The soft keyboard hides and the focus clears for every editor action. A search runs only
        // for the search action or the enter key. It records the text with history type 2, closes
        // the dropdown and resets the right label. Returning false leaves the event to default
        // handling.
        searchView.setOnEditorActionListener((view, actionId, event) -> {
            InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, view);
            searchView.clearFocus();
            String iKey = searchView.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                newApp.appProfile.recordHistoryByClick(iKey, 2);
                hideFrame();
                changeRightViewText();
                startSearch();
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                newApp.appProfile.recordHistoryByClick(iKey, 2);
                hideFrame();
                changeRightViewText();
                startSearch();
            }
            return false;
        });


        mDeleteBtn = (ImageView) findViewById(R.id.fragment_search_editText_del);
        mDeleteBtn.setVisibility(View.GONE);
        // While editing, this only empties the box, and the watcher then shows history. Otherwise
        // it also hides itself and searches again with no keyword.
        mDeleteBtn.setOnClickListener(v -> {
            if (searchView.hasFocus()) {
                searchView.setText("");
            } else {
                searchView.setText("");
                v.setVisibility(View.GONE);
                startSearch();
            }
        });


        searchBarView = (SecondSearchBar) findViewById(R.id.second_search_result_search_bar_layout);
        searchBarConfig = new SecondSearchBarConfig(this, searchBarView);
        // Any change of filters in the search bar runs a new search with the updated conditions.
        searchBarConfig.setConfigListener(() -> startSearch());

        bottomBarLayout = findViewById(R.id.bottom_bar_layout);
        black_alpha_view = findViewById(R.id.black_alpha_view);

        findViewById(R.id.imageview_back).setOnClickListener(this);

        rightView = (TextView) findViewById(R.id.textview_right);
        rightView.setText("");
        rightView.setOnClickListener(this);

        listViewSell = (PullToRefreshListView) findViewById(R.id.list);
        listViewSell.isAddFooterView(true);
        listViewSell.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // The back-to-top button shows once the first visible row index is above 1, for
                // example at index 2.
                if (firstVisibleItem > 1) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }
        });

        /** 中介信息head*/
        brokerLayout = LayoutInflater.from(context).inflate(
                R.layout.blocklist_broker_shop_detail, null);
        im_online = (ImageView) brokerLayout.findViewById(R.id.icon_im_online);
        txt_ask = (TextView) brokerLayout.findViewById(R.id.txt_message);
        img_broker = (ImageView) brokerLayout.findViewById(R.id.img_head_broker);
        txt_broker = (TextView) brokerLayout.findViewById(R.id.txt_broker);
        txt_broker_shop = (TextView) brokerLayout.findViewById(R.id.txt_broker_shop);
        txt_broker_tel = (TextView) brokerLayout.findViewById(R.id.txt_broker_tel);
        brokerlistView = (MyListView) brokerLayout.findViewById(R.id.blocklist_broker_houselist);
        // Opens the detail of a house from the broker header's own list, using the id from
        // adapterBrokerListView.
        brokerlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                flag = false;
                searchView.clearFocus();
                Intent intent = new Intent(context,
                        SecondSellDetailActivity.class);
                intent.putExtra("id",
                        ((SecondHouse) adapterBrokerListView.getItem(position)).getId());
                intent.putExtra("FROM_BLOCK_LIST", "");
                startActivity(intent);
            }
        });
        brokerLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NewSecondSellResultActivity.this,
                        BrokerShopDetailActivity.class);
                if (infoBroker != null) {
                    intent.putExtra("broker_online", infoBroker.getOnline() + "");
                    intent.putExtra("level", infoBroker.getLevel());
                    intent.putExtra("regdate", infoBroker.getRegdate());
                    intent.putExtra("brokerid", infoBroker.getBrokerid());
                    intent.putExtra("photoUrl", infoBroker.getSmallphoto());
                    intent.putExtra("truename", infoBroker.getTruename());
                    intent.putExtra("agentshortname", infoBroker.getAgentshortname());
                    intent.putExtra("app", app);
                    intent.putExtra("telno", infoBroker.getTelno());
                    intent.putExtra("imid_str", infoBroker.getImid_str());
                }
                startActivity(intent);

            }
        });
        // The broker header is added only for Nanjing with a block id. blockid is assigned in
        // initData, which runs after initView in this class, so the intent extra is read here.
        if (!TextUtils.isEmpty(newApp.getCityName())) {
            if (newApp.getCityName().equals("南京")) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("blockid"))) {
                    listViewSell.getActureListView().addHeaderView(brokerLayout);
                }
            }
        }

        // txt_call belongs to the broker header and is set up in GetBrokerShopTask only when the
        // broker has a phone number.
        txt_call = (TextView) brokerLayout.findViewById(R.id.txt_call);
        nodataLayout = findViewById(R.id.nodata_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
        // The main adapter gets the application object; the broker list adapter below is built
        // without it.
        adapterSell = new HouseListAdapter(this, app, mApplication);

        adapterBrokerListView = new HouseListAdapter(this, app);
        brokerlistView.setAdapter(adapterBrokerListView);
        adapterBrokerListView.notifyDataSetChanged();

    }

    /**
     * Detaching instead of removing keeps the fragment instance, so the show methods can attach it
     * again. executePendingTransactions applies the change at once, so a following
     * findFragmentByTag or isDetached check sees the new state.
     */
    private void hideFragmentByTag(String fragmentTag) {

        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }

        Fragment fragment = mFragMang.findFragmentByTag(fragmentTag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            ft.detach(fragment);
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }


    /**
     * Returns without showing the frame when there is no saved "sell_search" history. A
     * ReflectException while reading the history is printed, and the fragment is shown anyway. The
     * first call creates the fragment with its pick listener; later calls attach the existing one
     * again.
     */
    private void showSearchHistory() {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        try {
            List<KeyItemArray> keySearchHistory = ((NewHouseApplication) mApplication).appProfile.getKeySearchHistory("sell_search");
            if (keySearchHistory == null || keySearchHistory.size() == 0) {
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }

        showFrame();
        hideFragmentByTag("SearchRelationFragment");

        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");

        FragmentTransaction ft = mFragMang.beginTransaction();

        if (historyFragment == null) {
            historyFragment = SearchEntryHistoryFragment.newInstance("sell_search");
            historyFragment.setKeyListener(kItemArray -> {
                // A picked history entry with empty text is ignored. Otherwise it becomes the
                // keyword, the box text and a new search.
                if (kItemArray != null && !TextUtils.isEmpty(kItemArray.getArray())) {
                    InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, searchView);
                    keywords = kItemArray.getArray();
                    searchView.clearFocus();
                    searchView.setText(kItemArray.getArray());
                    hideFrame();
                    changeRightViewText();
                    startSearch();
                }
            });
            ft.replace(R.id.fragment_search_history_container,
                    historyFragment, "SearchEntryHistoryFragment");
        } else {
            ft.attach(historyFragment);
        }

        if (ft != null) {
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }

    }

    /**
     * Shows the suggestion fragment for the given keyword, first detaching history in the same
     * frame. The fragment is created once, with the click listener and the callback, and is
     * attached again when it was detached. Each call sends the keyword with the esfhouse type.
     */
    private void showSearchRealation(String keyword) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }

        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");

        fr = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");
        if (fr == null || (fr != null && fr.isDetached())) {
            FragmentTransaction ft = mFragMang.beginTransaction();
            if (fr == null) {
                fr = SearchRelationFragment.newInstance();
                fr.setOnItemClickListener(mSearchRelationListener1);
                fr.setSearchRelationCallBack(callback);
                ft.replace(R.id.fragment_search_history_container, fr, "SearchRelationFragment");
            } else {
                ft.attach(fr);
            }
            ft.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }

        fr.updateKeyWord(keyword, SearchRelationFragment.TYPE.esfhouse);

    }


    private void showFrame() {
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Both fragments are detached even when the frame was already hidden, so neither stays
     * attached behind a hidden container.
     */
    private void hideFrame() {
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("SearchRelationFragment");
    }


    /**
     * Builds the keyword parameter from the box: " abc " becomes keywords "abc" and keyword=abc,
     * while an empty box removes the key. It also tells the adapter whether the school-district
     * ("学区") filter is on. paramMap must already exist, which initData and startSearch ensure.
     */
    private void refreshData() {
        if (!TextUtils.isEmpty(searchView.getText())) {
            keywords = searchView.getText().toString().trim();
            paramMap.put("keyword", keywords);
        } else {
            keywords = "";
            paramMap.remove("keyword");
        }
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("学区").getChecked()) {
            adapterSell.setXuequSearch(true);
        } else {
            adapterSell.setXuequSearch(false);
        }
        // With refresh set to true, the task loads from the first page.
        refreshInfoSell.refresh = true;
        getTaskData();
    }

    /**
     * 下一页显示数据
     */
    private void getMoreData() {
        refreshInfoSell.refresh = false;
        getTaskData();
    }

    /**
     * 获取数据的task
     */
    private void getTaskData() {
        // A new task runs for each load, sharing refreshInfoSell, the list view, the adapter and
        // the current paramMap.
        GetHouseListTask gsh = new GetHouseListTask(context, "sell", listViewSell, refreshInfoSell, adapterSell, paramMap);
        gsh.setHouseListOnFinishListener(new GetHouseListTask.GetHouseListOnFinishListener() {
            @Override
            public void OnFinish(List<SecondHouse> houseList) {
                if (isFirst) {
                    rEndTime = "" + System.currentTimeMillis();
                    AnalyticsAgent.onPageRender(NewSecondSellResultActivity.class.getName(), rStartTime, rEndTime);
                    isFirst = false;
                }
                // Writes the searched keyword back into the box after each load. The box has no
                // focus here, so the watcher ignores it.
                if (!TextUtils.isEmpty(keywords)) {
                    searchView.setText(keywords);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    mDeleteBtn.setVisibility(View.GONE);
                }
                if (houseList != null && houseList.size() > 0) {
                    if (refreshInfoSell != null && listViewSell != null) {
                        adapterSell.clear();
                        ViewUtil.onListDataComplete(
                                NewSecondSellResultActivity.this, houseList,
                                refreshInfoSell, adapterSell, listViewSell);
                        adapterSell.notifyDataSetChanged();
                    }
                    if (nodataLayout != null) {
                        nodataLayout.setVisibility(View.GONE);
                    }
                } else {
                    // An empty or null result empties the list and shows the no-data layout with
                    // its icon and text.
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
        gsh.execute();
    }

    /**
     * Starts a location task with tag 12 only when no location task is running, as marked by the
     * static isdoing flag. The listener passes the location to the adapter only when its extras
     * carry an "addr" entry. In the same city, it turns the location into nearby parameters and
     * reloads. In another city, it only strips the nearby parameters and does not reload.
     */
    private void relocation() {
        View loadView = loadingLayout;
        if (LocationTask.isdoing == false) {
            LocationTask location = new LocationTask(context, loadView);
            location.setTag(12);
            location.execute();
            location.setLocationListener(new LocationTask.LocationListener() {

                @Override
                public void onFinish(Location location, boolean sameCity) {
                    mLocation = location;
                    if (mLocation != null && mLocation.getExtras() != null && mLocation.getExtras().get("addr") != null) {
                        adapterSell.setLocation(location);
                        adapterSell.setFrom_nearby(searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked());
                    }
                    if (sameCity) {
                        SecondSearchBarData.convertParamFuJin(paramMap, location);
                        refreshData();
                    } else {
                        SecondSearchBarData.removeParamFuJin(paramMap);
                    }
                }
            });
        }
    }


    /**
     * 显示更改城市对话框
     */
    private void showChangeCityDialog() {
        // The message shows the selected city and the located city. Positive switches to the full
        // name of the located city and broadcasts CHANGE_CITY, which mChangeCity handles by
        // reloading config and ads. Negative broadcasts a location-finish with code 3 and tag 12,
        // which mLocationFinish treats as a different city before searching again.
        final CityManager cm = CityManager.getInstance();
        String msg = context.getResources().getString(
                R.string.text_map_location_city_msg_second, newApp.getCityName(),
                newApp.cityManager.getLocationCity());
        CustomDialogUtil.showCustomerDialog(context, context.getResources()
                .getString(R.string.text_exit_publish_dialog_title), msg, context
                .getResources().getString(R.string.dialog_button_ok), context
                .getResources().getString(R.string.dialog_button_cancel),
                new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        newApp.cityManager.setCity(cm
                                .getFullnameByName(newApp.cityManager
                                        .getLocationCity()));
                        Intent intent = new Intent(
                                "com.jalrarix.newhouse.intent.action.CHANGE_CITY");
                        NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
                        context.sendBroadcast(intent);
                        // 发送广播，更新页面
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        Intent intent = new Intent(
                                "com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
                        intent.putExtra("location_finish", 3);
                        intent.putExtra("location_tag", 12);
                        intent.putExtra("location_CHANGE", false);
                        context.sendBroadcast(intent);
                    }
                });
    }

    /**
     * 定位
     */
    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {
        // Code 1 marks the same city, and code 3 with tag 12 marks a different city and searches
        // again. The search bar's location data is reloaded only when isSameCity actually changes.
        // Other codes, and code 3 with another tag, are ignored.
        @Override
        public void onReceive(Context receiverContext, final Intent intent) {
            int finishTag = intent.getIntExtra("location_finish", 0);
            int lTag = intent.getIntExtra("location_tag", 0);

            switch (finishTag) {
                case 1:
                    if (!isSameCity) {
                        isSameCity = true;
                        searchBarConfig.setIsSameCity(isSameCity);
                        searchBarConfig.getLocationData();
                    }
                    break;
                case 3:
                    if (lTag == 12) {
                        if (isSameCity) {
                            isSameCity = false;
                            searchBarConfig.setIsSameCity(isSameCity);
                            searchBarConfig.getLocationData();
                        }
                        startSearch();
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initData() {

        // paramMap must exist before it is passed to searchBarConfig below. searchBarConfig comes
        // from initView, which must therefore have run first.
        if (paramMap == null) {
            paramMap = new HashMap<String, String>();
        }
        searchBarConfig.setSearchParam(paramMap);

        isFromHome = getIntent().getBooleanExtra(INTENT_FROM_HOME, false);
        isFromSearch = getIntent().getBooleanExtra("from_search", false);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // The "linkContIdNew" extra is cast to FilterConditions and passed to the search bar
            // as preset filters.
            filterConditions = (FilterConditions) extras.get("linkContIdNew");
            searchBarConfig.setFilterConditions(filterConditions);
        }

        if (isFromHome) {
            adContainer.setVisibility(View.VISIBLE);
            getAD();
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // The bottom bar is hidden for entries from search. Otherwise it is made visible only for
        // nanjing and hefei, and in other cities it keeps its layout default.
        if (isFromSearch) {
            bottomBarLayout.setVisibility(View.GONE);
        } else {
            if (newApp.cityManager.getCity().equals("nanjing")) {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
            if (newApp.cityManager.getCity().equals("hefei")) {
                bottomBarLayout.setVisibility(View.VISIBLE);
            }
        }

        blockid = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // blockid may become null here when the bundle has no "blockid"; later uses check for
            // null first.
            blockid = bundle.getString("blockid");
            keywords = bundle.getString("com.jalrarix.newhouse.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        }


        if (!TextUtils.isEmpty(keywords)) {
            searchView.setText(keywords);
        }
        if (keywords == null || "".equals(keywords.trim())) {
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
        listViewSell.setAdapter(adapterSell);
        adapterSell.notifyDataSetChanged();

        // Pull-down reloads the first page and, in Nanjing with a block id, fetches the broker
        // header again. Pull-up loads the next page.
        listViewSell.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener() {
            @Override
            public void onHeaderRefresh() {
                refreshData();
                if (blockid != null && !TextUtils.isEmpty(blockid)) {
                    if (newApp.getCityName().equals("南京")) {

                        if (app.equals("sell")) {

                            new GetBrokerShopTask(NewSecondSellResultActivity.this, R.string.loading, blockid, "HouseSell").execute();
                        } else {
                            new GetBrokerShopTask(NewSecondSellResultActivity.this, R.string.loading, blockid, "HouseRent").execute();

                        }
                    }
                }

            }

            @Override
            public void onFooterRefresh() {
                getMoreData();
            }
        });
        listViewSell.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Header rows come before adapter rows, so they are subtracted. For example, with
                // the pull-to-refresh header and the broker header, position 3 becomes adapter
                // item 1.
                int i = position - listViewSell.getActureListView()
                        .getHeaderViewsCount();
                // Only items flagged with more data open the detail screen; other rows ignore the
                // tap.
                if (((SecondHouse) adapterSell.getItem(i)).isHasMoreData()) {
                    Intent intent = new Intent(NewSecondSellResultActivity.this,
                            SecondSellDetailActivity.class);
                    intent.putExtra("id",
                            ((SecondHouse) adapterSell.getItem(i)).getId());
                    intent.putExtra("infoType",
                            ((SecondHouse) adapterSell.getItem(i)).getInfotype());
                    intent.putExtra("FROM_BLOCK_LIST", "");
                    startActivity(intent);
                }

            }

        });

        /** 网络获取配置信息 */
        getConfig(R.string.loading);
        // When the located city is known (its name does not end in "fail") and differs from the
        // selected city, the page switches to different-city mode. The broker header is fetched
        // only in the other branch, that is, when location failed or the cities match.
        searchBarConfig.setIsSameCity(isSameCity);
        if (!newApp.cityManager.getLocationCity().endsWith("fail")
                && !newApp.cityManager.getLocationCity().equals(mApplication.getCityName())) {
            if (isSameCity) {
                isSameCity = false;
                searchBarConfig.setIsSameCity(isSameCity);
            }
        } else {

            if (blockid != null && !TextUtils.isEmpty(blockid)) {
                if (newApp.getCityName().equals("南京")) {
                    if (app.equals("sell")) {
                        new GetBrokerShopTask(NewSecondSellResultActivity.this, R.string.loading, blockid, "HouseSell").execute();
                    } else {
                        new GetBrokerShopTask(NewSecondSellResultActivity.this, R.string.loading, blockid, "HouseRent").execute();
                    }
                }
            }
        }

    }

    /**
     * keywords is reset to "" here, but the box text set in initData stays, and refreshData reads
     * the keyword from the box. A keyword from the intent therefore still reaches the first
     * search.
     */
    private void initConfigView() {
        keywords = "";
        if (baseInfo != null) {
            mSecondRadarControl = baseInfo.getmSecondRadarControl();
            mSecondKftControl = baseInfo.getmSecondKftControl();
            mSecondImControl = baseInfo.getmSecondImControl();
            mSecondJjrControl = baseInfo.getmSecondJjrControl();

            searchBarConfig.setBlackAlphaView(black_alpha_view);
            searchBarConfig.setSearchConfig(baseInfo);
        } else {
            // Without a config the search bar is hidden, and the remaining views are still set up.
            searchBarView.setVisibility(View.GONE);
        }

        initViewInDiffCity();
    }



    private void getAD() {
        // The pager stays hidden behind the placeholder image until GetAdTask fills it. On
        // success, the timer restarts only for more than one ad; on failure, the ad area closes.
        viewpager_layout.setVisibility(View.GONE);
        no_ad_img.setVisibility(View.VISIBLE);

        GetAdTask task = new GetAdTask(this, 3, adAdapter, viewpager_layout, no_ad_img);
        task.setCallBack(new GetAdTask.CallBack() {
            @Override
            public void onSuccessList(List<Ad> list) {
                ((ViewPagerCustomDuration) mPager).stopAutoFlowTimer();
                if (mPager.getAdapter().getCount() > 1) {
                    ((ViewPagerCustomDuration) mPager).startAutoFlowTimer();
                }

                mIndicator.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                closeAd();
            }
        });
        task.execute();

    }

    /**
     * Hides the whole ad area and slides the list up with the animation built in initView.
     */
    private void closeAd() {
        adContainer.setVisibility(View.GONE);
        animationLayout.startAnimation(animation);
    }

    private void getConfig(int resid) {
        // Called from initData and after a city change. No network, a null config or an error
        // finishes the page. Success stores baseInfo, applies it, runs the first search and sets
        // the right label.
        GetConfigTask getc = new GetConfigTask(this, resid, 1) {

            @Override
            protected void onNetworkUnavailable() {
                super.onNetworkUnavailable();
                finish();
            }
        };
        getc.setConfigOnSuccessListener(new GetConfigTask.GetConfigOnSuccessListener() {
            @Override
            public void OnSuccess(HouseBaseInfo baseInfo) {
                if (baseInfo != null) {
                    NewSecondSellResultActivity.this.baseInfo = baseInfo;
                    initConfigView();
                    startSearch();
                    changeRightViewText();
                } else {
                    finish();
                }
            }

            @Override
            public void OnError(HouseBaseInfo baseInfo) {
                Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                finish();
            }
        });
        getc.execute();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first press of back, with no repeat, finishes through updataFinish. The method returns
        // false for every key, so it never reports a key as consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            updataFinish();
        }
        return false;
    }

    private void startSearch() {
        // paramMap is replaced by the search bar's conditions on every search, and refreshData
        // then adds the keyword again. A nearby search waits for relocation, which reloads only in
        // the same city; any other search clears the nearby mark on the adapter and reloads at
        // once.
        paramMap = searchBarConfig.getSearchCondition();
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
            relocation();
        } else {
            adapterSell.setFrom_nearby(false);
            refreshData();
        }
    }

    /**
     * 获取中介信息
     */
    public class GetBrokerShopTask extends CommonAsyncTask<BrokerShop> {

        /**
         * Fetches the broker shop for a block and fills the broker header, removing the header
         * when the data is missing or the request fails. It reads and writes the activity's fields
         * directly, so it must run on the activity that created it.
         */
        private String blockId;
        private String type;
        CustomProgressDialog dialog = new CustomProgressDialog(context,
                R.style.dialog);

        public GetBrokerShopTask(Context context, int resid) {
            super(context);
            this.loadingresid = resid;
            this.context = context;
            initLoadDialog(resid);
        }

        public GetBrokerShopTask(Context context, int resid, String blockId,
                                 String type) {
            super(context);
            this.type = type;
            this.blockId = blockId;
            this.loadingresid = resid;
            this.context = context;
            initLoadDialog(resid);
        }

        private void initLoadDialog(int resid) {
            // When the activity is already finishing, loadingresid is set to 0.
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    loadingresid = 0;
                }// 如果activity已经finish了 就不显示加载框了
            }
            if (resid != 0) {
                dialog.setResId(resid);
                setLoadingDialog(dialog);
            }
        }

        @Override
        public void onAfterDoInBackgroup(BrokerShop bs) {
            // A null result, for example when onDoInBackgroup had no block id, goes to the else
            // branch and removes the header.
            if (bs != null) {
                infoBroker = bs;
                // A shop without a broker id removes the header and skips filling it.
                if (bs.getBrokerid() == null) {
                    listViewSell.getActureListView().removeHeaderView(brokerLayout);
                    adapterSell.notifyDataSetChanged();
                    return;
                }
                if (newApp.getCityName().equals("南京")) {
                    brokerLayout.setVisibility(View.VISIBLE);
                }

                if (bs.getSmallphoto() != null
                        && !bs.getSmallphoto().equals("")) {
                    setImage(img_broker, bs.getSmallphoto(), R.drawable.bg_default_img_photo,
                            1);
                }

                TextUtil.setNullText(bs.getTruename(), txt_broker);
                TextUtil.setNullText(bs.getAgentshortname(), txt_broker_shop);
                TextUtil.setNullText(bs.getTelno(), txt_broker_tel);
                // Only the online value "1" shows the online icon and the active chat background.
                if (bs.getOnline() != null && bs.getOnline().equals("1")) {
                    im_online.setVisibility(View.VISIBLE);

                    txt_ask.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.im_icon));
                } else {
                    im_online.setVisibility(View.GONE);

                    txt_ask.setBackgroundDrawable(context.getResources()
                            .getDrawable(R.drawable.im_icon_off));
                }

                // The header list is emptied first, so a repeated fetch does not keep the old
                // houses.
                adapterBrokerListView.clear();
                if (bs.getHouseinfo() != null) {
                    if (!isSort)
                        adapterBrokerListView.addAll(bs.getHouseinfo());
                }
                adapterBrokerListView.notifyDataSetChanged();
                // The call button shows only when the broker has a phone number. The click checks
                // the number again before dialing.
                if (infoBroker.getTelno() == null) {
                    txt_call.setVisibility(View.GONE);
                } else {
                    txt_call.setVisibility(View.VISIBLE);
                    txt_call.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (infoBroker.getTelno() != null) {
                                try {
                                    TelUtil.getCallIntent(
                                            infoBroker.getTelno(),
                                            NewSecondSellResultActivity.this, "sell");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }

                txt_ask.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        BrokerInfo brokerinfo = new BrokerInfo();
                        // The chat uid joins the broker id, the city key and the listing type. For
                        // example, broker "77" in city key "nj" gives "77_nj|sell".
                        brokerinfo.setUid(infoBroker.getBrokerid() + "_"
                                + newApp.cityManager.getCityKey() + "|sell");
                        brokerinfo.setImid_str(infoBroker.getImid_str());
                        brokerinfo.setAgentshortname(infoBroker
                                .getAgentshortname());
                        brokerinfo.setSmallphoto(infoBroker.getSmallphoto());
                        brokerinfo.setTelno(infoBroker.getTelno());
                        brokerinfo.setTruename(infoBroker.getTruename());
                        brokerinfo.setRegdate(infoBroker.getRegdate());
                        // A missing online value counts as offline (0). The same
                        // string is null-checked above before it is compared.
                        brokerinfo.setOnline(TextUtils.isEmpty(infoBroker.getOnline()) ? 0
                                : Integer.parseInt(infoBroker.getOnline()));
                        brokerinfo.setLevel(infoBroker.getLevel());
                        String msg = null;
                        // The opening chat message names the block of the first listed house, and
                        // stays null when the list is empty or its first entry is null.
                        if (adapterSell.getList() != null
                                && adapterSell.getList().size() > 0
                                && adapterSell.getList().get(0) != null) {
                            msg = "我正在关注 :"
                                    + adapterSell.getList().get(0)
                                    .getBlockinfo().getBlockname();
                        }
                        IMUtils.getInstance().startConversationActivity(NewSecondSellResultActivity.this,
                                msg, 1, brokerinfo);
                    }
                });

            } else {
                brokerLayout.setVisibility(View.GONE);
                listViewSell.getActureListView().removeHeaderView(brokerLayout);
                adapterSell.notifyDataSetChanged();
            }
            // While the header is visible, a nearby search removes it when the list has any
            // header. A checked "infofrom" item adds it back when the list has no header.
            if (brokerLayout.getVisibility() == View.VISIBLE) {
                if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
                    if (listViewSell.getActureListView().getHeaderViewsCount() > 0) {
                        listViewSell.getActureListView().removeHeaderView(brokerLayout);
                    }
                }

                if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("infofrom").isChecked()) {
                    if (listViewSell.getActureListView().getHeaderViewsCount() == 0) {
                        listViewSell.getActureListView().addHeaderView(brokerLayout);
                    }
                }
            }

        }

        @Override
        public BrokerShop onDoInBackgroup() throws IOException {
            // With no block id, null is returned without a request, and onAfterDoInBackgroup then
            // removes the header.
            if (blockId != null && !TextUtils.isEmpty(blockId)) {
                return ((NewHouseApplication) mApplication).getApi()
                        .getBrokerShop(blockId, type);
            } else {
                return null;
            }

        }

        @Override
        protected void onNetworkUnavailable() {
            Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_SHORT).show();
        }

        @Override
        protected void onParseError() {
            // Parse and HTTP errors both hide and remove the header before the base class handles
            // them.
            brokerLayout.setVisibility(View.GONE);
            listViewSell.getActureListView().removeHeaderView(brokerLayout);
            adapterSell.notifyDataSetChanged();
            super.onParseError();
        }

        @Override
        protected void onHttpRequestError() {
            brokerLayout.setVisibility(View.GONE);
            listViewSell.getActureListView().removeHeaderView(brokerLayout);
            adapterSell.notifyDataSetChanged();
            super.onHttpRequestError();
        }
    }


    /**
     * After a city change, the config is reloaded, which runs a new search, and the ads are
     * fetched again.
     */
    private BroadcastReceiver mChangeCity = new BroadcastReceiver() {
        @Override
        public void onReceive(Context receiverContext, final Intent intent) {
            getConfig(R.string.loading);
            getAD();
        }
    };

    @Override
    public void onClick(View v) {
        // Every click first takes the focus from the search box, so its focus listener can update
        // the delete button before the action runs.
        flag = true;
        searchView.clearFocus();

        int id = v.getId();
        if (id == R.id.house_ad_close) {
            closeAd();
        } else if (id == R.id.button_brokers) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-08", null);
            Intent regIntent = new Intent(context, ConsutantListAcitvity.class);
            regIntent.putExtra("type", 1);
            context.startActivity(regIntent);
        } else if (id == R.id.radar_search) {
            Intent regIntent1 = new Intent(context, RadarSearchActivity.class);
            regIntent1.putExtra("type", 1);
            regIntent1.putExtra("count", 0);
            context.startActivity(IMUtils.getInstance().checkLogin(context, regIntent1));
        } else if (id == R.id.button_fav) {
            Intent intent;
            intent = new Intent(context, MyFavoriteActivity.class);
            intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE,
                    "sell");
            context.startActivity(intent);
        } else if (id == R.id.button_publish) {
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "Sell-Index-01", null);
            // Publishing needs a signed-in user. Without a user id, the login screen opens with
            // extras that mark the publish entry.
            if (TextUtils.isEmpty(((NewHouseApplication) mApplication).userProfile.getUserId())) {
                Intent loginIntent = new Intent(NewSecondSellResultActivity.this, UserLoginActivity.class);
                loginIntent.putExtra("tologin", 2);
                loginIntent.putExtra("from_publish", "sell_search");
                startActivity(loginIntent);
            } else {
                ((NewHouseApplication) mApplication).userProfile.getMobile();
                Intent publistIntent = new Intent(NewSecondSellResultActivity.this, PublishHomeActivity.class);
                publistIntent.putExtra("type", 1);
                startActivity(publistIntent);
            }
        } else if (id == R.id.textview_right) {
            // Search label: records the box text as history type 2, closes the dropdown and
            // reloads using the box text.
            if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
                newApp.appProfile.recordHistoryByClick(searchView.getText().toString().trim(), 2);
                hideFrame();
                InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, searchView);
                changeRightViewText();
                refreshData();
            } else if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_CANCEL)) {
                InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, searchView);
                hideFrame();
                if (!TextUtils.isEmpty(keywords)) {
                    searchView.setText(keywords);
                    mDeleteBtn.setVisibility(View.VISIBLE);
                } else {
                    searchView.setText("");
                    mDeleteBtn.setVisibility(View.GONE);
                }
                changeRightViewText();
            } else if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_MAP)) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "esflb-dtzf", null);
                Intent intent1 = new Intent(this, SecondHouseMapSearchActivity.class);
                startActivityForResult(intent1, REQUEST_CODE_MAP_SEARCH);
            }
        } else if (id == R.id.imageview_back) {
            updataFinish();
        }
    }

    private void changeRightViewText() {
        // The right button shows the map label only when the config's map control is "1".
        // Otherwise it shows a blank label, which matches no branch in onClick.
        if (baseInfo != null && "1".equals(baseInfo.getmSecondMapControl())) {
            rightView.setText(TITLE_LEFT_TEXT_MAP);
        } else {
            rightView.setText("");
        }

    }

    /**
     * A suggestion tap records it to history, puts its name in the box and runs a full search from
     * the search bar's conditions.
     */
    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener1 = new SearchRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword key) {
            newApp.appProfile.recordHistoryFromRelation(key);
            InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, searchView);
            searchView.clearFocus();
            searchView.setText(key.getName());
            hideFrame();
            changeRightViewText();
            startSearch();
        }
    };

    private SearchRelationFragment.SearchRelationListener mSearchRelationListener = new SearchRelationFragment.SearchRelationListener() {
        // Puts the chosen keyword in the box with the focus cleared, so the watcher stays quiet,
        // and then reloads the first page and closes the dropdown.
        @Override
        public void onSearchSelect(String keywords) {
            flag = false;
            searchView.clearFocus();
            searchView.setText(keywords);
            InputUtils.hideSoftKeyboard(NewSecondSellResultActivity.this, searchView);
            refreshData();
            hideFrame();
        }
    };


    /**
     * The frame is shown whether the suggestion request succeeds or fails.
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
     * Gives other components the search bar config that drives this page's search conditions.
     */
    public SecondSearchBarConfig getSearchBarConfig() {
        return searchBarConfig;
    }
}
