/*
 * Shows a paged list of rental listings that can be narrowed by a keyword box and by the filter
 * bar driven through RentSearchBarConfig, with an optional ad banner, a matching-block header and
 * floating shortcut buttons. initData restores cached filters and calls getConfig, which leads to
 * initConfig and the first startSearch once the rent profile is available. Every search ends in
 * startSearch, which either relocates for the nearby filter or calls fetchData; doTaskData then
 * builds the request and refreshData binds the reply to RentHouseRecycleAdapter. The fields
 * paramMap, keywords, page and block carry state between these steps. While the search box has
 * focus, a shared container shows either the history fragment or the suggestion fragment.
 */
package com.jalrarix.library.ui.secondrent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.inter.ConfirmDialogListener;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.library.R;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.constant.Order;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.searchbar.RentSearchBar;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBarData;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.BaseSecondListActivity;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondhouse.adapter.RentHouseRecycleAdapter;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.RentProfile;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;

public class NewSecondRentResultActivity extends BaseSecondListActivity {

    /**
     * Boolean intent extra; when true, initData shows the ad container and loads the banner,
     * otherwise the container stays hidden.
     */
    public static final String INTENT_FROM_HOME = "from_home";

    /**
     * Request code used when opening MapActivity; onActivityResult only acts on request code 1, so
     * a result for this code reaches only the superclass.
     */
    private static final int REQUEST_CODE_MAP_SEARCH = 101;

    public RelativeLayout adContainer;
    public Banner adBanner;
    public FrameLayout houseAdLayout;
    private View animationLayout;
    private FrameLayout historyContainer;
    private ImageView mDeleteBtn;
    private SearchRelationFragment relationFragment;
    private FragmentManager mFragMang;
    private SearchEntryHistoryFragment historyFragment;
    private RentHouseRecycleAdapter rentAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerView;
    private View nodataLayout;
    private View loadingLayout;
    private View black_alpha_view;
    /**
     * Rent section of the house profile; it stays null until getConfig finds it cached or
     * downloads it, and initConfigView and changeRightViewText read it.
     */
    protected RentProfile baseInfo;
    private FloatingPopView floating;
    /**
     * Same text as TITLE_LEFT_TEXT_CANCEL, so after the focus listener sets this text, the cancel
     * branch in onClick matches it.
     */
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    /**
     * Whether the located city equals the selected city; every change is passed on through
     * searchBarConfig.setIsSameCity so the filter bar stays in step.
     */
    private boolean isSameCity = true;
    private Context context;
    /**
     * Keyword of the last search sent; fetchData(true) reloads it from the search box, and
     * refreshData, refreshBlock and the cancel button read it.
     */
    private String keywords;
    /**
     * Page for the next request: 1 on a refresh, otherwise one past the adapter's getTotalPage.
     */
    private int page = 1;
    /**
     * Current filters as string pairs; startSearch replaces it from searchBarConfig, fetchData and
     * relocation add or remove the keyword and nearby entries, and doTaskData copies it before
     * sending.
     */
    private HashMap<String, String> paramMap;
    private EditText searchView;
    private RentSearchBarConfig searchBarConfig;
    private TextView rightView;
    private Location mLocation;

    /**
     * Millisecond timestamps as strings; the start is taken in preparedCreate and the end on the
     * first refreshData, and both go once to onPageRender.
     */
    private String rStartTime;
    private String rEndTime;
    private ImageView btnBackTop;

    /**
     * Never reassigned in this class, so doTaskData always sends name HouseRent and refreshData
     * reports search type "3".
     */
    private String app = "rent";
    private final String TITLE_LEFT_TEXT_SEARCH = "搜索";
    private final String TITLE_LEFT_TEXT_CANCEL = "取消";
    private final String TITLE_LEFT_TEXT_MAP = "地图";
    private String mSecondRadarControl = "";
    /**
     * Taken from the profile's block switch; initViewInDiffCity hides the floating block-list
     * button when it is empty or "0".
     */
    private String mSecondBlockControl = "";
    /**
     * isFirst limits the render-time report to the first response; firstSearch limits the
     * condition popup in startSearch to the first search.
     */
    private boolean isFirst = true;
    private boolean firstSearch = true;
    // 定位返回，判断是否是当前城市
    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both extras default to 0, which matches no case, so a broadcast without them is
            // ignored. Value 1 marks the located city as the selected one and reloads the search
            // bar's location data, but only when the state actually changes. Value 3 with tag 13
            // marks a different city and always runs startSearch. Tag 13 is the tag relocation
            // gives its LocationTask, and it is also what the change-city dialog's negative button
            // sends.
            int location_finish = intent.getIntExtra("location_finish", 0);
            int location_tag = intent.getIntExtra("location_tag", 0);
            switch (location_finish) {
                case 1:
                    if (!isSameCity) {
                        isSameCity = true;
                        searchBarConfig.setIsSameCity(isSameCity);
                        searchBarConfig.getLocationData();
                    }
                    break;
                case 3:
                    if (location_tag == 13) {
                        if (isSameCity) {
                            isSameCity = false;
                            searchBarConfig.setIsSameCity(isSameCity);
                            searchBarConfig.getLocationData();
                        }
                        startSearch();
                    }
                    break;
            }
        }
    };

    /**
     * Acts only for request code 1 while the nearby ("附近") position item is checked: fine-location
     * permission is requested again, a grant restarts relocation, and a refusal finishes the
     * activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked() &&
                requestCode == 1) {
            PermissionUtils.getPermissions(NewSecondRentResultActivity.this, "android.permission.ACCESS_FINE_LOCATION", granted -> {
                if (granted) {
                    relocation();
                } else {
                    finish();
                }
            });
        }
    }

    /**
     * Takes the render start time before the layout is inflated and registers the location-finish
     * receiver, which onDestroy unregisters. mFragMang is set here; the fragment helpers return
     * early while it is null.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        context = this;
        setContentView(R.layout.new_rent_search_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mFragMang = getSupportFragmentManager();
        registerReceiver(mLocationFinish, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
    }

    /**
     * After a city switch, the rent profile, the ad banner and the block-button visibility are
     * loaded again. getConfig also reruns the search through initConfig, unless the profile
     * request fails and the screen finishes.
     */
    @Override
    public void onCityChange(OnCityChange event) {
        getConfig();
        getAD();
        initViewInDiffCity();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-queries the keyword's blocks on each return to the screen, but only when a block
        // header is already bound.
        if (rentAdapter != null && rentAdapter.getHeaderData() != null) {
            refreshBlock();
        }
        rentAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in preparedCreate; the adapter's rows are then cleared.
        unregisterReceiver(mLocationFinish);
        rentAdapter.clear();
    }

    private void addFilterCache() {
        // Saves the filters under the cache key that initData reads back. "keyword" is removed
        // first, so a later visit restores the filters but not the typed keyword.
        paramMap = searchBarConfig.getSearchCondition();
        if (paramMap != null) {
            paramMap.remove("keyword");
        }
        AppProfile.addCacheJson("com.jalrarix.newhouse_second_rent_param_map", paramMap);
    }

    /**
     * 完成
     */
    private void updataFinish() {
        // Returns RESULT_OK with an empty intent and resets the static LocationTask.isdoing flag,
        // which relocation checks before starting a task.
        setResult(RESULT_OK, new Intent());
        LocationTask.isdoing = false;
        finish();
    }

    private void initViewInDiffCity() {
        // Once the house profile arrives, the floating block-list button (button1) is hidden when
        // the block switch is missing, empty or "0". The floating menu's animation starts in every
        // case.
        HouseProfileConfig.getHouseProfile(this, false).subscribe(profile -> {
            if(AppProfile.instance().getHouseProfile().getBlock()!=null){
                mSecondBlockControl = AppProfile.instance().getHouseProfile().getBlock().getIs_open_block();
            }else{
                mSecondBlockControl = "";
            }
            if (TextUtils.isEmpty(mSecondBlockControl) || "0".equals(mSecondBlockControl)) {
                floating.hideButton(R.id.button1);
            }
            floating.startAnimation();
        });
    }

    @Override
    protected void initView() {
        animationLayout = findViewById(R.id.list_layout);
        floating = findViewById(R.id.floating);
        // Binds the views and wires their listeners only; refreshes and paging all go through
        // fetchData.
        floating.initRantListMenu(this);
        adContainer = findViewById(R.id.house_ad_container);
        houseAdLayout = findViewById(R.id.house_ad_layout);
        adBanner = findViewById(R.id.ad_banner);
        historyContainer = (FrameLayout) findViewById(R.id.fragment_search_history_container);
        btnBackTop = (ImageView) findViewById(R.id.btn_to_top);

        // Jumps to the first row without animation; the scroll listener below shows this button
        // once position 10 is visible.
        btnBackTop.setOnClickListener(view -> ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPosition(0));

        searchView = (EditText) findViewById(R.id.search_text);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String trimStr = s.toString().trim();
                // Acts only while the box has focus, so text set in code after clearFocus, as in
                // refreshData or after a history or suggestion tap, does not reopen the panel.
                if (!searchView.isFocused()) {
                    return;
                }
                // Empty text cancels the suggestion task, detaches that fragment and shows
                // history. Other text is filtered by InputUtils.nameStrFilter and passed to the
                // suggestion fragment.
                if (TextUtils.isEmpty(trimStr) || trimStr.toString().trim().length() <= 0) {
                    if (relationFragment != null) {
                        relationFragment.isCancelTask(true);
                        hideFragmentByTag("SearchRelationFragment");
                    }
                    mDeleteBtn.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    String keywords = InputUtils.nameStrFilter(trimStr.toString().trim());
                    showSearchRealation(keywords);
                }
            }
        });

        // Gaining focus logs the click, switches the right text to cancel and opens history or
        // suggestions for the current text, as the watcher does. Losing focus only updates the
        // delete button.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            EditText view = (EditText) v;
            if (hasFocus) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Rent-Index-03", null);
                rightView.setText(TITLE_RIGHT_TEXT_CANCEL);
                String trimStr = view.getText().toString();
                if (TextUtils.isEmpty(trimStr) || trimStr.trim().length() <= 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    String keywords = InputUtils.nameStrFilter(trimStr.trim());
                    showSearchRealation(keywords);
                }
            } else {
                String trimStr = view.getText().toString();
                if (TextUtils.isEmpty(trimStr) || trimStr.trim().length() <= 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }
            }
        });

        searchView.setOnEditorActionListener((v, actionId, event) -> {
            // The keyboard closes and focus clears for every editor action. The keyword is
            // recorded and a search started only for the IME search action or an Enter key event.
            // Returning false leaves the default handling in place.
            InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this, v);
            searchView.clearFocus();
            String trimKeyword = searchView.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppProfile.instance().recordHistoryByClick(trimKeyword, 3);
                hideFrame();
                changeRightViewText();
                startSearch();
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AppProfile.instance().recordHistoryByClick(trimKeyword, 3);
                hideFrame();
                changeRightViewText();
                startSearch();
            }
            return false;
        });
        mDeleteBtn = (ImageView) findViewById(R.id.fragment_search_editText_del);
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(view -> {
            // While the box is focused, clearing the text lets the watcher switch to the history
            // list. Otherwise the text is cleared and a search runs at once; fetchData(true) then
            // reads the empty box and drops the keyword.
            if (searchView.hasFocus()) {
                searchView.setText("");
            } else {
                searchView.setText("");
                view.setVisibility(View.GONE);
                startSearch();
            }
        });
        black_alpha_view = findViewById(R.id.black_alpha_view);
        RentSearchBar rentSearchBar = (RentSearchBar) findViewById(R.id.second_search_result_search_bar_layout);
        searchBarConfig = new RentSearchBarConfig(this, rentSearchBar);
        // Each filter change from the search bar saves the filters to the cache and then searches
        // again.
        searchBarConfig.setConfigListener(() -> {
            addFilterCache();
            startSearch();
        });
        rentSearchBar.setFilterContainer((RelativeLayout) findViewById(R.id.filter_container),
                findViewById(R.id.filter_container_wrapper), findViewById(R.id.layout_filter_container));
        findViewById(R.id.imageview_back).setOnClickListener(this);
        rightView = findViewById(R.id.textview_right);

        rightView.setText("");
        rightView.setOnClickListener(this);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // Pull-to-refresh reloads page 1; the adapter's load-more and reload hooks both request
        // the next page through fetchData(false).
        swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));

        recyclerView = findViewById(R.id.recyclerview_content);
        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        RecyclerDividerDecoration dividerDecoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(NewSecondRentResultActivity.this, 1));
        dividerDecoration.setExcludeLast(true);
        recyclerView.addItemDecoration(dividerDecoration);
        recyclerView.setLayoutManager(layoutManager);

        rentAdapter = new RentHouseRecycleAdapter(this);
        rentAdapter.setLinearLayoutManager(layoutManager);
        rentAdapter.setOnLoadMoreListener(() -> fetchData(false));
        rentAdapter.setOnReloadListener(() -> fetchData(false));
        recyclerView.setAdapter(rentAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Dragging tucks the floating menu to the side, and reaching the idle state brings
                // it back.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    floating.expandToSide();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floating.resumeFromSide();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastVisibleItem = layoutManager.findLastVisibleItemPosition();

                // Positions start at 0, so the button appears once the eleventh row is visible.
                if (lastVisibleItem >= 10) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }
        });

        nodataLayout = findViewById(R.id.nodata_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Restores the map saved by addFilterCache, or starts an empty one. It is handed to the
        // search bar before the intent extras are read.
        paramMap = (HashMap<String, String>) AppProfile.getCacheJson("com.jalrarix.newhouse_second_rent_param_map",
                new TypeToken<HashMap<String, String>>() {
                }.getType());
        if (paramMap == null) {
            paramMap = new HashMap<String, String>();
        }
        searchBarConfig.setSearchParam(paramMap);
        boolean fromHome = intent.getBooleanExtra(INTENT_FROM_HOME, false);
        intent.getBooleanExtra("from_search", false);
        if (fromHome) {
            adContainer.setVisibility(View.VISIBLE);
            getAD();
        } else {
            adContainer.setVisibility(View.GONE);
        }
        // A keyword extra overrides the cached filters: paramMap is cleared and the keyword is put
        // in the search box. initConfigView later resets keywords to "", but fetchData(true)
        // rebuilds it from the box, so this text is what the first request sends.
        keywords = "";
        Bundle extras = intent.getExtras();
        if (extras != null) {
            keywords = extras
                    .getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");

            FilterConditions conditions = (FilterConditions) extras.get("linkContIdNew");

            searchBarConfig.setFilterConditions(conditions);
        }

        if (!TextUtils.isEmpty(keywords)) {
            paramMap.clear();
            searchView.setText(keywords);
        }
        if (keywords == null || "".equals(keywords.trim())) {
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
        // When the profile is already cached, getConfig reaches startSearch right away, before the
        // city check below updates isSameCity.
        getConfig();
        // 初始化 定位
        if (!CityManager.getInstance().getLocationCity().endsWith("fail") && !CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
            // 不是同城市
            if (isSameCity) {
                // Flips only when the flag was true, so setIsSameCity is called once per change.
                isSameCity = false;
                searchBarConfig.setIsSameCity(isSameCity);
            }
        } else {
            // Reached when the location city ends in "fail" or equals the selected city. Only the
            // equal case sets same city, so a failed location keeps the previous isSameCity.
            if (!TextUtils.isEmpty(CityManager.getInstance().getLocationCity())) {
                if (CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
                    isSameCity = true;
                    searchBarConfig.setIsSameCity(isSameCity);
                }
            }
        }
    }

    @Override
    protected void refreshFavImg() {
        // Re-binds the current block as the list header and redraws, when the adapter exists.
        if (rentAdapter != null) {
            rentAdapter.setHeaderData(block);
            rentAdapter.notifyDataSetChanged();
        }
    }

    private void refreshBlock() {
        // Runs only with a keyword. The header is replaced only when exactly one block comes back;
        // zero or several leave the current header.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        Map<String, String> fields = new HashMap<>();
        fields.put("keyword", keywords);
        RetrofitSingleton.create(SecondUrlService.class).getBlockList(fields).compose(RxAndroidUtils.<BaseRootList<Block>>asyncAndError(this)).subscribe(new Action1<BaseRootList<Block>>() {
            @Override
            public void call(BaseRootList<Block> list) {
                if (list != null && list.getData() != null && list.getData().size() == 1 && rentAdapter != null) {
                    rentAdapter.setHeaderData(list.getData().get(0));
                    rentAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void fetchData(final boolean isRefresh) {
        // page is set to 1 and overwritten for load-more: if getTotalPage returns 2, page becomes
        // 3. A refresh also shows the spinner and copies the trimmed box text into keywords and
        // paramMap's "keyword", removing that key when the box is empty.
        page = 1;
        if (isRefresh) {
            swipeRefreshLayout.setRefreshing(true);

            if (!TextUtils.isEmpty(searchView.getText())) {
                keywords = searchView.getText().toString().trim();
                paramMap.put("keyword", keywords);
            } else {
                keywords = "";
                paramMap.remove("keyword");
            }
        } else {
            page = rentAdapter.getTotalPage() + 1;
        }
        doTaskData(isRefresh);
    }

    private void doTaskData(final boolean refresh) {
        // Works on a copy, so the order translation and paging fields never enter paramMap, which
        // is cached and reused.
        Map<String, String> params = new HashMap<>(paramMap);
        // The stored "order" is a numeric code parsed with Integer.valueOf. For example "2" is
        // removed and replaced by Order.getOrderBy(2) under "order" and Order.getAsc(2) under
        // "desc", each only when non-empty.
        String order = params.remove("order");
        if (!TextUtils.isEmpty(order)) {
            String by = Order.getOrderBy(Integer.valueOf(order));
            String asc = Order.getAsc(Integer.valueOf(order));
            if (!TextUtils.isEmpty(by)) {
                params.put("order", by);
            }
            if (!TextUtils.isEmpty(asc)) {
                params.put("desc", asc);
            }
        }
        // With app set to "rent", "name" becomes HouseRent in either build mode.
        if (AppBuildConfig.getInstance().test) {
            if (app.equals("sell")) {
                params.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                params.put("name", "HouseRent");
            }
        } else {
            if (app.equals("sell")) {
                params.put("name", "HouseSell");
            } else if (app.equals("rent")) {
                params.put("name", "HouseRent");
            }
        }
        // Paging fields; "tt" is the current time in milliseconds, and "telno" is added only for a
        // logged-in user.
        params.put("page", String.valueOf(page));
        params.put("pagesize", String.valueOf(rentAdapter.getPageSize()));
        params.put("tt", System.currentTimeMillis() + "");
        if (UserProfile.instance().isLogin()) {
            params.put("telno", UserProfile.instance().getMobile());
        }

        Map<String, String> fields = new HashMap<>();
        // The block lookup sends the keyword, an empty string when there is none.
        fields.put("keyword", keywords);

        BaseUrlService baseUrlService = RetrofitSingleton.create(BaseUrlService.class);
        // A refresh zips the house list with the block lookup, so both must emit before
        // refreshData runs, and an error in either fails the whole stream. Blocks are kept only
        // when at least one house came back and the block result is 1; otherwise they are null.
        // Both branches are bound to the activity's destroy event.
        if (refresh) {
            Observable.zip(baseUrlService.getHouseListRx(params),
                    RetrofitSingleton.create(SecondUrlService.class).getBlockList(fields), new Func2<List<SecondHouse>, BaseRootList<Block>, SecondHouse.BlockHouse>() {
                        @Override
                        public SecondHouse.BlockHouse call(List<SecondHouse> houses, BaseRootList<Block> blocks) {
                            SecondHouse.BlockHouse blockHouse = new SecondHouse.BlockHouse();
                            blockHouse.setHouses(houses);
                            blockHouse.setBlocks(houses != null && houses.size() > 0 && blocks != null && 1 == blocks.getResult() ? blocks.getData() : null);
                            return blockHouse;
                        }
                    })
                    .compose(RxAndroidUtils.<SecondHouse.BlockHouse>asyncAndError(this))
                    .compose(LifecycleBinder.<SecondHouse.BlockHouse>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(new Action1<SecondHouse.BlockHouse>() {
                        @Override
                        public void call(SecondHouse.BlockHouse blockHouse) {
                            refreshData(refresh, blockHouse);
                        }
                    });
        } else {
            // Load-more skips the block call and wraps the list, giving null when the list is
            // null.
            baseUrlService.getHouseListRx(params).map(new Func1<List<SecondHouse>, SecondHouse.BlockHouse>() {
                @Override
                public SecondHouse.BlockHouse call(List<SecondHouse> list) {
                    SecondHouse.BlockHouse swithList = null;
                    if (list != null) {
                        swithList = new SecondHouse.BlockHouse();
                        swithList.setHouses(list);
                    }
                    return swithList;
                }
            })
                    .compose(RxAndroidUtils.<SecondHouse.BlockHouse>asyncAndError(this))
                    .compose(LifecycleBinder.<SecondHouse.BlockHouse>subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                    .subscribe(new Action1<SecondHouse.BlockHouse>() {
                        @Override
                        public void call(SecondHouse.BlockHouse blockHouse) {
                            refreshData(refresh, blockHouse);
                        }
                    });
        }

    }

    private void refreshData(boolean refresh, SecondHouse.BlockHouse blockHouse) {
        // Only load-more can pass null here; it returns before anything changes, spinner included.
        if (blockHouse == null) {
            return;
        }
        List<SecondHouse> pagelist = blockHouse.getHouses();
        // Only a refresh changes block: it becomes the header when exactly one block came back and
        // a keyword is present, and it is cleared otherwise. Load-more keeps the existing block.
        if (refresh) {
            List<Block> blocks = blockHouse.getBlocks();
            if (blocks != null && blocks.size() == 1 && !TextUtils.isEmpty(keywords)) {
                block = blocks.get(0);
            } else {
                block = null;
            }
        }
        swipeRefreshLayout.setRefreshing(false);
        // Reports the search with type "3", because app is not "sell", and with the result count,
        // which is "0" for a null list.
        if (!TextUtils.isEmpty(keywords)) {
            AnalyticsAgent.onSearch(keywords, app.equals("sell") ? "2" : "3", pagelist == null ? "0" : String.valueOf(pagelist.size()));
        }
        // 首次加载数据时上报页面渲染耗时
        if (isFirst) {
            rEndTime = System.currentTimeMillis() + "";
            AnalyticsAgent.onPageRender(NewSecondRentResultActivity.class.getName(), rStartTime, rEndTime);
            isFirst = false;
        }
        // Puts the sent keyword back in the box so the box matches the listed results.
        if (!TextUtils.isEmpty(keywords)) {
            searchView.setText(keywords);
            mDeleteBtn.setVisibility(View.VISIBLE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
        }

        // Header style 1, the block and this activity as header handler are set again on every
        // response.
        rentAdapter.setHeaderStyle(1);
        rentAdapter.setHeaderData(block);
        rentAdapter.setOnHeaderFav(this);
        // A refresh with a list clears the rows and shows either the new rows or the no-data view.
        // Load-more appends. A null list on refresh clears the rows and shows no-data; on
        // load-more it leaves everything as it was.
        if (pagelist != null) {
            if (refresh) {
                rentAdapter.clear();
                if (pagelist.size() > 0) {
                    nodataLayout.setVisibility(View.GONE);
                    rentAdapter.add(pagelist);
                    recyclerView.setAdapter(rentAdapter);
                    rentAdapter.notifyDataSetChanged();
                } else {
                    nodataLayout.setVisibility(View.VISIBLE);
                    ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                    ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
                }
            } else {
                rentAdapter.add(pagelist);
                rentAdapter.notifyDataSetChanged();
            }
        } else if (refresh) {
            rentAdapter.clear();
            rentAdapter.notifyDataSetChanged();
            nodataLayout.setVisibility(View.VISIBLE);
            ((ImageView) nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
            ((TextView) nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
        }
    }

    private void hideFragmentByTag(String tag) {
        // Does nothing when the manager is null or destroyed, or when the fragment is not added.
        // Detaching keeps the instance for a later attach. executePendingTransactions applies the
        // change at once, so the next findFragmentByTag or isDetached check sees it.
        // commitAllowingStateLoss lets this run even after state has been saved.
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        Fragment fragment = mFragMang.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction fragmentTransaction = mFragMang.beginTransaction();
            fragmentTransaction.detach(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    private void showSearchHistory() {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        try {
            // With no "rent_search" history, the panel stays closed. A ReflectException from the
            // lookup is printed, and the history is still shown.
            if (AppProfile.instance().getKeySearchHistory("rent_search") == null) {
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }
        showFrame();
        hideFragmentByTag("SearchRelationFragment");
        // An existing tagged fragment is re-attached. Otherwise a new one is created with a key
        // listener and replaces the container's contents.
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
        FragmentTransaction fragmentTransaction = mFragMang.beginTransaction();
        if (historyFragment == null) {
            historyFragment = SearchEntryHistoryFragment.newInstance("rent_search");
            historyFragment.setKeyListener(key -> {
                // Empty keys are ignored. The chosen text becomes keywords and the box text; focus
                // is cleared first so the watcher stays quiet, then the panel closes and a search
                // runs.
                if (key == null || TextUtils.isEmpty(key.getArray())) {
                    return;
                }
                InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this, searchView);
                keywords = key.getArray();
                searchView.clearFocus();
                searchView.setText(key.getArray());
                hideFrame();
                changeRightViewText();
                startSearch();
            });
            fragmentTransaction.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");
        } else {
            fragmentTransaction.attach(historyFragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        mFragMang.executePendingTransactions();
    }

    private void showSearchRealation(String keywords) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");
        relationFragment = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");

        // Creates or re-attaches the fragment only when it is missing or detached, but always
        // passes the keyword with TYPE.rent, so the suggestions follow every edit.
        if (relationFragment == null || (relationFragment != null && relationFragment.isDetached())) {
            FragmentTransaction fragmentTransaction = mFragMang.beginTransaction();
            if (relationFragment == null) {
                relationFragment = SearchRelationFragment.newInstance();
                relationFragment.setOnItemClickListener(mSearchRelationListener1);
                relationFragment.setSearchRelationCallBack(callback);
                fragmentTransaction.replace(R.id.fragment_search_history_container, relationFragment, "SearchRelationFragment");
            } else {
                fragmentTransaction.attach(relationFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        relationFragment.updateKeyWord(keywords, SearchRelationFragment.TYPE.rent);

    }

    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener1 = new SearchRelationFragment.OnSearchItemClickListener() {

        @Override
        public void onSearchItemClick(AssociateKeyword key) {
            // Tags the key with category 3 before recording it to history, then runs the same
            // close-and-search sequence as a history tap.
            key.setCategory(3);
            AppProfile.instance().recordHistoryFromRelation(key);
            InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this, searchView);
            searchView.clearFocus();
            searchView.setText(key.getName());
            hideFrame();
            changeRightViewText();
            startSearch();
        }

    };

    private SearchRelationFragment.SearchRelationListener mSearchRelationListener = new SearchRelationFragment.SearchRelationListener() {

        @Override
        public void onSearchSelect(String key1) {
            // Focus is cleared before the text is set, so the watcher does not reopen suggestions.
            searchView.clearFocus();
            searchView.setText(key1);
            InputUtils.hideSoftKeyboard(NewSecondRentResultActivity.this, searchView);
            startSearch();
            hideFrame();
        }

    };

    private SearchRelationFragment.SearchRelationCallBack callback = new SearchRelationFragment.SearchRelationCallBack() {
        // Success and failure both keep the container visible.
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
        // Only changes visibility; the fragments are attached by the show methods.
        if (!historyContainer.isShown()) {
            historyContainer.setVisibility(View.VISIBLE);
        }
    }

    private void hideFrame() {
        // Hides the container and detaches both fragments, so the next show has to attach one
        // again.
        if (historyContainer.isShown()) {
            historyContainer.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("SearchRelationFragment");
    }

    private void relocation() {
        View loadingLayout = this.loadingLayout;
        // Skips while LocationTask.isdoing is set. Tag 13 is the tag the location-finish receiver
        // checks.
        if (!LocationTask.isdoing) {
            // 开始定位并显示 菊花
            LocationTask mLocationAsyncTask = new LocationTask(context, loadingLayout);
            mLocationAsyncTask.setTag(13);
            mLocationAsyncTask.execute();
            mLocationAsyncTask.setLocationListener(new LocationTask.LocationListener() {

                @Override
                public void onFinish(Location location, boolean result) {
                    mLocation = location;
                    // The adapter gets the location and the nearby flag only when the location
                    // carries an "addr" extra.
                    if (mLocation != null && mLocation.getExtras() != null && mLocation.getExtras().get("addr") != null) {
                        rentAdapter.setLocation(location);
                        rentAdapter.setFrom_nearby((searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()));
                    }
                    // On success the nearby parameters are written into paramMap and page 1 is
                    // reloaded. On failure they are removed without a fetch, so the list keeps its
                    // current rows.
                    if (result) {
                        SecondSearchBarData.convertParamFuJin(paramMap, location);
                        fetchData(true);
                    } else {
                        SecondSearchBarData.removeParamFuJin(paramMap);
                    }

                }
            });
        }

    }

    private void showChangeCityDialog() {
        final CityManager cm = CityManager.getInstance();
        String cityMsg = context.getResources().getString(R.string.text_map_location_city_msg_second,
                HouseTinkerApplicationLike.getInstance().getCityName(), CityManager.getInstance().getLocationCity());
        CustomDialogUtil.showCustomerDialog(
                context,
                context.getResources().getString(R.string.text_exit_publish_dialog_title),
                cityMsg,
                context.getResources().getString(R.string.dialog_button_ok),
                context.getResources().getString(R.string.dialog_button_cancel), new ConfirmDialogListener() {
                    @Override
                    public void onPositive(DialogInterface dialog) {
                        // The selected city becomes the full name of the located city, the
                        // full-screen ad flag is set and an OnCityChange event is posted on RxBus.
                        CityManager.getInstance().setCity(cm.getFullnameByName(CityManager.getInstance().getLocationCity()));
                        HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = true;
                        RxBus.getDefault().post(new OnCityChange());
                    }

                    @Override
                    public void onNegative(DialogInterface dialog) {
                        // 发送定位结束广播
                        Intent intent = new Intent("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH");
                        // Sends the same action as the location-finish broadcast, with value 3 and
                        // tag 13, so the receiver marks a different city and searches.
                        intent.putExtra("location_finish", 3);
                        intent.putExtra("location_tag", 13);
                        intent.putExtra("location_CHANGE", false);
                        context.sendBroadcast(intent);
                    }
                });

    }

    private void getConfig() {
        // A cached rent profile goes straight to initConfig with no network request.
        if (AppProfile.instance().getHouseProfile() != null) {
            baseInfo = AppProfile.instance().getHouseProfile().getRent();
            if (baseInfo != null) {
                initConfig();
                return;
            }
        }
        RetrofitSingleton.create(BaseUrlService.class).getHouseProfile()
                .compose(RxAndroidUtils.<BaseRoot<HouseProfile>>asyncAndDialog(this, 101))
                .subscribe(new Action1<BaseRoot<HouseProfile>>() {
                    @Override
                    public void call(BaseRoot<HouseProfile> root) {
                        // A null reply, a result other than 1, missing data or a missing rent
                        // section finishes the activity. A good profile is stored in AppProfile,
                        // so the next getConfig uses the cache.
                        if (root == null || root.getResult() != 1 || root.getData() == null) {
                            finish();
                            return;
                        }
                        HouseProfile data = root.getData();
                        baseInfo = data.getRent();
                        if (baseInfo == null) {
                            finish();
                            return;
                        }
                        AppProfile.instance().setHouseProfile(data);
                        initConfig();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A request error shows a toast and then finishes the activity.
                        Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                        finish();
                    }
                });
    }

    private void initConfig() {
        // Order matters: initConfigView gives the search bar its profile before startSearch reads
        // the bar's conditions, and the right text is set afterwards from baseInfo.
        initConfigView();
        startSearch();
        changeRightViewText();
    }

    private void initConfigView() {
        // keywords is reset here; fetchData(true) restores it from the box.
        keywords = "";

        if (baseInfo != null) {
            // 雷达秒控
            mSecondRadarControl = baseInfo.getEsf_didi_conf();

            searchBarConfig.setBlackAlphaView(black_alpha_view);
            searchBarConfig.setProfile(baseInfo);
        } else {
            // Without a rent profile the filter bar is hidden. Both branches end in
            // initViewInDiffCity.
            searchBarConfig.getSearchBarView().setVisibility(View.GONE);
        }
        initViewInDiffCity();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press closes an open filter popup and consumes the event. Otherwise
        // updataFinish finishes with RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (searchBarConfig.getSearchBarView().isMenuShow()) {
                searchBarConfig.getSearchBarView().dismissPopupMenu();
                return true;
            } else {
                updataFinish();
            }

        }
        return false;
    }

    private void startSearch() {
        // paramMap is replaced by the search bar's conditions, which drops the keyword and nearby
        // entries added earlier; fetchData and relocation add them back.
        paramMap = searchBarConfig.getSearchCondition();
        // With nearby checked, the fetch happens in relocation's onFinish. Otherwise the adapter's
        // nearby flag is cleared and page 1 is reloaded.
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
            relocation();
        } else {
            rentAdapter.setFrom_nearby(false);
            fetchData(true);
        }
        // Runs once per activity: if any filters are checked, their names are shown in a popup on
        // the search bar 500 ms later.
        if (firstSearch) {
            firstSearch = false;
            final String condition = searchBarConfig.getSearchBarData().getAllCheckedName();
            if (!TextUtils.isEmpty(condition)) {
                searchBarConfig.getSearchBarView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SearchBarUtils.showConditionPopMenu(NewSecondRentResultActivity.this, condition, searchBarConfig.getSearchBarView());
                    }
                }, 500);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Every click clears the box's focus first, so the watcher ignores any later text change
        // the click makes.
        searchView.clearFocus();
        int viewId = v.getId();
        if (viewId == R.id.imageview_back) {
            updataFinish();

        } else if (viewId == R.id.button3) {
            // 我的收藏
            if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", "NewSecondRentResultActivity")
                        .withInt("flag", 1)
                        .navigation();
            } else {
                Intent it = new Intent(context, MyFavoriteActivity.class);
                it.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
                context.startActivity(it);
            }
        } else if (viewId == R.id.button2) {
            // 我要出租
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-01", null);
            // FunctionConf.showNewRent picks which publish route opens; both pass the same type
            // and scene.
            if (FunctionConf.showNewRent()) {
                ARouter.getInstance()
                        .build("/publish/rentOffer")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent")
                        .navigation();
            } else {
                ARouter.getInstance()
                        .build("/publish/houseType")
                        .withSerializable("type", PublishType.RENT_OFFER)
                        .withString("intent_login_from_scene", "rentHouseUserWantRent")
                        .navigation();
            }

        } else if (viewId == R.id.button1) {
            // 租房楼盘
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "zflb-xfan-zxq", null);
            ARouter.getInstance()
                    .build("/block/list")
                    .navigation();
        } else if (viewId == R.id.textview_right) {
            AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "Rent-Index-02", null);
            // Routes by the current right-side text. Cancel puts back the last sent keyword and
            // drops any unsent typing; map opens MapActivity with map type 13 under
            // REQUEST_CODE_MAP_SEARCH. When the text is blank, no branch matches.
            if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
                AppProfile.instance().recordHistoryByClick(searchView.getText().toString().trim(), 3);
                hideFrame();
                InputUtils.hideSoftKeyboard(this, searchView);
                changeRightViewText();
                startSearch();
            } else if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_CANCEL)) {
                InputUtils.hideSoftKeyboard(this, searchView);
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
                AnalyticsAgent.onCustomClick(NewSecondRentResultActivity.class.getName(), "zflb-dtzf", null);
                // 地图找房
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", 13);
                startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }
        }
    }

    @Override
    public void onLogin(OnLogin event) {
        super.onLogin(event);
        // Acts only for login events carrying this screen's pageId and flag 1, the values the
        // favourites button sends.
        if (event.pageId.equals("NewSecondRentResultActivity") && event.flag == 1) {
            Intent it = new Intent(context, MyFavoriteActivity.class);
            it.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "rent");
            context.startActivity(it);
        }
    }

    private void changeRightViewText() {
        // The map entry appears only when the rent profile's map switch is "1"; otherwise the text
        // is blank and taps do nothing.
        if (baseInfo != null && "1".equals(baseInfo.getMap_rent_conf())) {
            rightView.setText(TITLE_LEFT_TEXT_MAP);
        } else {
            rightView.setText("");
        }
    }

    private void getAD() {
        RetrofitSingleton.create(BaseUrlService.class).getAdListNew(String.valueOf(4), 5)
                .compose(RxAndroidUtils.<List<Ad>>asyncAndError(this))
                .subscribe(new Action1<List<Ad>>() {
                    @Override
                    public void call(final List<Ad> list) {
                        // A null or empty reply hides the ad layout and stops.
                        if (list != null && list.size() > 0) {
                            houseAdLayout.setVisibility(View.VISIBLE);
                        } else {
                            houseAdLayout.setVisibility(View.GONE);
                            return;
                        }

                        // shownAds stays in step with imageUrls, so a banner position points to
                        // the right ad. For example, ads A (no image), B and C give urls [B, C],
                        // and position 1 opens C.
                        final List<String> imageUrls = new ArrayList<>();
                        final List<Ad> shownAds = new ArrayList<>();
                        Observable.from(list).forEach(new Action1<Ad>() {
                            @Override
                            public void call(Ad ad) {
                                if (!TextUtils.isEmpty(ad.getA_src())) {
                                    imageUrls.add(ad.getA_src());
                                    shownAds.add(ad);
                                }
                            }
                        });

                        if (imageUrls.size() == 0) return;

                        // A Fresco loader gets an 8 dp corner radius before the banner uses it.
                        ImageLoader imageLoader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                        if (imageLoader instanceof FrescoImageLoader) {
                            imageLoader = (FrescoImageLoader) imageLoader;
                            ((FrescoImageLoader) imageLoader).setDipRaduis(8f);
                        }

                        // The offscreen limit equals the image count, so every banner page is kept
                        // loaded.
                        adBanner.setOffscreenPageLimit(imageUrls.size());
                        adBanner.setImages(imageUrls)
                                .setImageType(Banner.BannerImageType.RADIUS)
                                .setImageLoader(imageLoader)
                                .setOnBannerListener(new OnBannerListener() {
                                    @Override
                                    public void OnBannerClick(int position) {
                                        // A click logs the ad and opens its link through
                                        // IntentRedirect.adLink with 3 as the first argument.
                                        Ad ad = shownAds.get(position);
                                        AnalyticsAgent.onADClick("com.jalrarix.newhouse.ui.secondsell.NewSecondSellResultActivity",
                                                ad.getA_id(), "二手房横幅", ad.getA_aboutid());
                                        IntentRedirect.adLink(3, ad, NewSecondRentResultActivity.this);
                                    }

                                    @Override
                                    public void OnBannerScroll(int position) {

                                    }
                                })
                                .setBannerStyle(1)
                                .start();
                    }
                });
    }
}
