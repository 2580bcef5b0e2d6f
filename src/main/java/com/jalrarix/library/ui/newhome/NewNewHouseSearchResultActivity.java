/*
 * Shows a paged list of new-house search results, with a keyword box, a filter bar, optional ad
 * banners, a head menu and a floating button menu. initView wires the views and listeners, and
 * initData restores the search parameters from the intent or the cache and then calls
 * getConfigInfo. When that config arrives, initSearchItem runs, followed by the first startSearch.
 * startSearch rebuilds paramMap and keywords through getSearchCondition, then either relocates for
 * a nearby search or calls fetchData, which pages through doTaskData. doTaskData merges three
 * zipped requests into the newHouseData list that the adapter shows. page, keywords, paramMap,
 * lastLineType and recommendList are shared across these calls, and request failures come back
 * through onRxError, keyed by the RX_API_* ids.
 */
package com.jalrarix.library.ui.newhome;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.databinding.NewHouseSearchResultBinding;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.searchbar.NewHouseParams;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.adapter.item.newhouse.FeatureGridItem;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseCountItem;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseItem;
import com.jalrarix.library.ui.adapter.item.newhouse.NewHouseLadderItem;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.common.task.GetAdTask;
import com.jalrarix.library.ui.fragment.InputRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.lineevent.LineEventHomeActivity;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.popup.dialog.AdDialog;
import com.jalrarix.library.ui.user.MyFavBrowserActivity;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.FloatingPopView;
import com.jalrarix.library.ui.views.cyclebanner.ImageCycleView;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.Ladder;
import com.jalrarix.newhouse.model.NewHouseListHeadMenu;
import com.jalrarix.newhouse.model.Search;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.JavaUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.NewProfile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class NewNewHouseSearchResultActivity extends MyBaseCommonActivity implements View.OnClickListener, RxReqErrorListener {
    private static final String TAG = "NewNewHouseSearchResult";
    private static final boolean DEBUG = false;
    /**
     * Request ids passed to RxAndroidUtils; onRxError switches on them to undo the UI of the
     * request that failed.
     */
    private static final int RX_API_AD = 10000;
    private static final int RX_API_HEAD = 10001;
    private static final int RX_API_LIST = 10002;

    /**
     * Boolean intent extras read in initData: from_home shows the ad container and the head menu,
     * and from_search loads the floating banner ad.
     */
    public static final String INTENT_FROM_HOME = "from_home";
    public static final String INTENT_FROM_SEARCH = "from_search";

    /**
     * Key of the serialized parameter HashMap, both in the starting intent and in the result
     * returned by the map screen.
     */
    public static final String PARAM_MAP = "paramMap";
    /**
     * Intent extra; when its value is "1", doTaskData adds a fixed tag_id to every list request.
     */
    public static final String KEY_CYYQ = "key_cyyq";

    private AdDialog adDialog;

    private FloatingPopView floating;
    private ImageView btnBackTop;
    private TextView conditionHint;

    /**
     * Built in initView and replayed on the list container whenever the ad banner is shown or
     * closed, so the list slides into its new position.
     */
    private TranslateAnimation animation;
    private FrameLayout fl;

    NewHouseSearchResultBinding binding;

    /**
     * Request code for MapActivity; onActivityResult matches it to apply the conditions picked on
     * the map.
     */
    private final int REQUEST_CODE_MAP_SEARCH = 101;

    /**
     * Tags for the feature grid inserted into the list. Built-in tags have types 1 to 4, and
     * initSearchItem replaces every type-0 entry on each config load.
     */
    private ArrayList<FeatureGridItem.TagBean> recommendList;

    /**
     * 1-based page number: fetchData(true) resets it to 1, each load-more adds one, and onRxError
     * gives back a page when a load-more fails.
     */
    private int page = 1;
    private int pageSize = 10;
    private FilterConditions linkContIdNew;
    private String keywords;

    private MultiItemTypeLoadMoreAdapter<Object> adapter;
    /**
     * Backing list shared with the adapter. It can hold a count bean, a ladder entry, House rows
     * and at most one feature-grid bean, all placed by doTaskData and addFeatrueGrid.
     */
    private ArrayList newHouseData;
    /**
     * Head items for page 1, filled inside the zip combiner and copied to the front of
     * newHouseData on a reset load.
     */
    private ArrayList temp;

    /**
     * Current request parameters. getSearchCondition replaces the map on every search, and
     * onDestroy caches it without the "k" keyword.
     */
    private HashMap<String, String> paramMap;

    private NewSearchBarConfig searchBarConfig;

    private String rStartTime;
    private String rEndTime;
    /**
     * Filled from newProfile.getKft_conf(); initBottomUI hides button2 while this value is empty
     * or "0".
     */
    private String mLineEventControl = "";
    /**
     * Makes onPageRender fire once, on the first successful list load after preparedCreate.
     */
    private boolean isFirst = true;
    /**
     * Set by getSearchCondition from the checked state of the "附近" position item; when true,
     * startSearch relocates before it fetches.
     */
    private boolean fromNearby;
    /**
     * Limits the "已选择" hint animation to the first startSearch call.
     */
    private boolean firstSearch = true;
    private Ad mImageAD;
    private NewProfile newProfile;
    private String cyyq;

    FeatureGridItem.FeatureGridBean featureList;

    private FragmentManager mFragMang;
    private SearchEntryHistoryFragment historyFragment;
    private InputRelationFragment relationFragment;

    /**
     * onClick compares the right button's current text with these constants to pick the action, so
     * changeRightText decides what a tap does.
     */
    private final String TITLE_RIGHT_TEXT_SEARCH = "搜索";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final String TITLE_RIGHT_TEXT_MAP = "地图";
    boolean isFromHome;

    /**
     * isSameCity goes to searchBarConfig whenever it changes; isFirstIn is true only until the
     * first location broadcast has been handled.
     */
    private boolean isSameCity = true;
    private boolean isFirstIn = true;

    /**
     * Adds the parameter map only when it is non-null. Without it, initData falls back to the
     * cached parameters, as long as there is no keyword either.
     */
    public static Intent getIntent(Context context, HashMap<String, String> paramMap) {
        Intent intent = new Intent(context, NewNewHouseSearchResultActivity.class);
        if (paramMap != null) {
            intent.putExtra(PARAM_MAP, paramMap);
        }
        return intent;
    }

    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        // Inflates the layout through data binding; every binding use in initView and later
        // depends on this step.
        binding = DataBindingUtil.setContentView(this, R.layout.new_house_search_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        isFirst = true;
        // Start of the page-render timing, as a millisecond string; the first successful list load
        // pairs it with rEndTime.
        rStartTime = System.currentTimeMillis() + "";
        mFragMang = getSupportFragmentManager();
        // Registered here and unregistered in onDestroy, so location results reach mLocationFinish
        // for the activity's whole lifetime.
        registerReceiver(mLocationFinish, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));

    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        // Clears the banner and dismisses any full-screen ad, then reloads the config (which
        // starts a new search) and the ads for the new city.
        binding.houseAdContainer.viewpagerLayout.setImageResources(null, null);
        if (null != adDialog && adDialog.isShowing()) {
            adDialog.dismiss();
        }
        getConfigInfo();
        getAD();
    }

    /**
     * 底部栏信息配置
     */
    private void initBottomUI() {
        // button3 is hidden unconditionally; button2 only when the line-event config is empty or
        // "0".
        floating.hideButton(R.id.button3);
        if (TextUtils.isEmpty(mLineEventControl) || "0".equals(mLineEventControl)) {
            floating.hideButton(R.id.button2);
        }
        floating.startAnimation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map result applies only with RESULT_OK. The other branch runs for request code 1
        // while "附近" is checked: it asks for fine location and either relocates or finishes when
        // permission is refused.
        if (REQUEST_CODE_MAP_SEARCH == requestCode) {
            // 地图返回
            if (resultCode == RESULT_OK) {
                setConditionFromMap(data);
            }
        } else if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked() && requestCode == 1) {
            PermissionUtils.getPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION, (aBoolean) -> {
                        if (aBoolean) {
                            relocation();
                        } else {
                            NewNewHouseSearchResultActivity.this.finish();
                        }
                    }
            );
        }
    }

    /**
     * Copies the keyword and the parameter map returned by the map screen into the search box and
     * searchBarConfig. Any exception while reading them is swallowed, and the search still runs.
     * startSearch rebuilds paramMap from searchBarConfig, so the map's values take effect only
     * through setSearchParam.
     */
    private void setConditionFromMap(Intent data) {
        if (null == data) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (null != bundle) {
            try {
                keywords = bundle.getString("keywords");
                if (!TextUtils.isEmpty(keywords)) {
                    binding.searchText.setText(keywords);
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.searchText.setText("");
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                }
                paramMap = (HashMap<String, String>) bundle.getSerializable(PARAM_MAP);
                searchBarConfig.setSearchParam(paramMap, false);
            } catch (Throwable e) {
            }

            startSearch();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The banner cycles only while its container is visible; onPause stops it under the same
        // condition.
        if (binding.houseAdContainer.getRoot().getVisibility() == View.VISIBLE)
            binding.houseAdContainer.viewpagerLayout.startImageCycle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (binding.houseAdContainer.getRoot().getVisibility() == View.VISIBLE)
            binding.houseAdContainer.viewpagerLayout.pushImageCycle();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (paramMap != null) paramMap.remove("k");//搜索条件不包括关键字
        // Read back in initData, but only when the activity opens with neither a parameter map nor
        // a keyword.
        AppProfile.addCacheJson("com.jalrarix.newhouse_new_house_param_map", paramMap);
        unregisterReceiver(mLocationFinish);
    }

    /**
     * Clears LocationTask.isdoing before finishing, so relocation is not blocked by a task flag
     * left set.
     */
    private void updataFinish() {
        setResult(RESULT_OK);
        LocationTask.isdoing = false;
        finish();
    }

    @Override
    protected void initView() {
        floating = findViewById(R.id.floating);
        floating.initNewHouseMenu(this);

        btnBackTop = findViewById(R.id.btn_to_top);
        // Jumps the list back to its first row without a smooth scroll.
        btnBackTop.setOnClickListener((v) -> ((LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager()).scrollToPosition(0));

        conditionHint = findViewById(R.id.condition_hint);

        // Banner height keeps a 640:120 ratio to the screen width: for a width of 1080, 1080 * 120
        // / 640 = 202 after integer division.
        binding.houseAdContainer.getRoot().getLayoutParams().height = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 120 / 640;
        // 适应屏幕
        animation = new TranslateAnimation(0, 0, binding.houseAdContainer.viewpagerLayout.getLayoutParams().height, 0);
        // The animation above starts the list below its place, offset by the pager's layout-params
        // height, and slides it up to zero over 400 ms.
        animation.setDuration(400);

        binding.houseAdContainer.houseAdClose.setOnClickListener(this);
        binding.houseAdContainer.viewpagerLayout.getLayoutParams().height = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 120 / 640;
        binding.houseAdContainer.noAdImg.getLayoutParams().height = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 120 / 640;
        fl = findViewById(R.id.fragment_search_history_container);

        // The placeholder text comes from the shared keyword map under "new_search", if that entry
        // is non-empty.
        Map<String, String> searchKeywordMap = AppProfile.searchKeywordMap;
        if (null != searchKeywordMap && !TextUtils.isEmpty(searchKeywordMap.get("new_search"))) {
            String hintSearchKeyword = searchKeywordMap.get("new_search");
            binding.searchText.setHint(hintSearchKeyword);
        }
        binding.searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Returns unless the box is focused, so text set from code after a search, with
                // focus cleared, does not reopen suggestions or history.
                CharSequence seq = s.toString().trim();
                if (!binding.searchText.isFocused()) {
                    return;
                }
                // Non-empty text shows suggestions for the filtered keyword. Empty text cancels
                // the suggestion task, detaches the suggestion fragment and shows history instead.
                if (!TextUtils.isEmpty(seq) && seq.toString().trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    //显示相关key词
                    showSearchRealation(InputUtils.nameStrFilter(seq.toString().trim()));
                } else {
                    if (relationFragment != null) {
                        relationFragment.isCancelTask(true);
                        hideFragmentByTag("InputRelationFragment");
                    }
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    showSearchHistory();
                }

            }
        });

        // Gaining focus switches the right button to cancel and opens suggestions or history.
        // Losing focus only syncs the delete button with the text.
        binding.searchText.setOnFocusChangeListener((v, hasFocus) -> {

            EditText editText = (EditText) v;
            if (hasFocus) {//获得焦点
                AnalyticsAgent.onCustomClick(getClass().getName(), "NewHouse-Index-01", null);
                binding.textviewRight.setText(TITLE_RIGHT_TEXT_CANCEL);
                String searchText = editText.getText().toString();
                if (!TextUtils.isEmpty(searchText) && searchText.trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    //显示相关key词
                    showSearchRealation(InputUtils.nameStrFilter(searchText.trim()));
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    showSearchHistory();
                }
            } else {//失去焦点

                String searchText = editText.getText().toString();
                if (!TextUtils.isEmpty(searchText) && searchText.trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                }
            }

        });
        // Every editor action hides the keyboard and clears focus. Only the IME search action or
        // the Enter key records history and runs a search. Returning false leaves the default
        // handling in place.
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
            // 隐藏键盘
            InputUtils.hideSoftKeyboard(NewNewHouseSearchResultActivity.this, v);
            binding.searchText.clearFocus();
            String key = binding.searchText.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // 提交操作

                AppProfile.instance().recordHistoryByClick(key, 1);
                hideFrame();

                changeRightText();
                startSearch();

            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                // 提交操作

                AppProfile.instance().recordHistoryByClick(key, 1);
                hideFrame();

                changeRightText();
                startSearch();
            }
            return false;
        });
        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        // While focused, this only clears the text, and the watcher then shows history. Unfocused,
        // it clears the text, hides the button and searches again without a keyword.
        binding.fragmentSearchEditTextDel.setOnClickListener((v) -> {
            if (binding.searchText.hasFocus()) {
                binding.searchText.setText("");
            } else {
                binding.searchText.setText("");
                v.setVisibility(View.GONE);
                startSearch();
            }

        });
        binding.textviewRight.setOnClickListener(this);

        // searchBarConfig drives the filter bar and is the source that getSearchCondition reads
        // paramMap from.
        searchBarConfig = new NewSearchBarConfig(this, binding.mListLayout.searchBarLayout.mRoot);
        binding.mListLayout.searchBarLayout.mRoot.setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);

        // Optional FilterConditions extra handed to searchBarConfig before any search parameters
        // are set.
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            linkContIdNew = (FilterConditions) extras.get("linkContIdNew");
        }
        searchBarConfig.setFilterConditions(linkContIdNew);

        // Any filter change made in the bar starts a new search from page 1.
        searchBarConfig.setConfigListener(() -> {
            // 重置页码
            startSearch();
        });

        findViewById(R.id.imageview_back).setOnClickListener(this);

        binding.mListLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // Pull-to-refresh reloads from page 1 and re-reads the keyword from the box.
        binding.mListLayout.swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));

        CatchLinearLayoutManager layoutManager = new CatchLinearLayoutManager(this);
        binding.mListLayout.recyclerviewContent.setLayoutManager(layoutManager);
        newHouseData = new ArrayList<Object>();
        temp = new ArrayList();
        adapter = new MultiItemTypeLoadMoreAdapter<>(this, newHouseData);
        adapter.addItemViewDelegate(new NewHouseCountItem());
        adapter.addItemViewDelegate(new NewHouseLadderItem());
        adapter.addItemViewDelegate(new NewHouseItem());
        // Tapping a tag in the feature grid sets it as the feature filter and searches again.
        adapter.addItemViewDelegate(new FeatureGridItem(new FeatureGridItem.OnFeatureClickListener() {
            @Override
            public void onFeature(String search) {
                searchBarConfig.setFeatureName(search);
                startSearch();
            }
        }));
        // Load-more requests the next page with the same parameters.
        adapter.setOnLoadMoreListener(() -> fetchData(false));
        binding.mListLayout.recyclerviewContent.setAdapter(adapter);

        binding.mListLayout.recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The floating menu moves aside while the list is dragged and returns once
                // scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    floating.expandToSide();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    floating.resumeFromSide();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                // The back-to-top button shows once row 10 or later is the last visible row, for
                // example after scrolling past the count bean, the ladder and eight houses.
                if (lastVisibleItemPosition >= 10) {
                    //让顶部出现
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    //顶部消失
                    btnBackTop.setVisibility(View.GONE);
                }

            }
        });

        // While the app bar is not fully collapsed, this forces a global layout pass on the
        // window's decor view.
        binding.mListLayout.mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            //滚动到顶部后的逻辑，此时toolbar可能已经全部展示出来
            if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {//展开状态
                NewNewHouseSearchResultActivity.this.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            }
        });
    }

    /**
     * A reset starts over at page 1, shows the refresh spinner and takes the keyword from the box;
     * otherwise it moves to the next page.
     */
    private void fetchData(boolean reset) {
        if (reset) {
            page = 1;
            binding.mListLayout.swipeRefreshLayout.setRefreshing(true);
            if (binding.searchText.getText() != null) {
                keywords = binding.searchText.getText().toString().trim();
            } else {
                keywords = "";
            }
        } else {
            page++;
        }
        doTaskData(reset);
    }

    private void doTaskData(boolean reset) {

        // Works on a copy, so the request-only keys added below never enter paramMap or the cached
        // parameters.
        Map<String, String> params = new HashMap<>(paramMap);
        if ("1".equals(cyyq)) {
            params.put("tag_id", "60933");
        }
        params.put("type", "house");

        // With map set to "1", the request has no page; any other request is forced to map "0"
        // with the current page.
        if (params.containsKey("map") && "1".equals(params.get("map"))) {
            params.remove("page");
        } else {
            params.put("map", "0");
            params.put("page", String.valueOf(page));
        }

        params.put("pagesize", String.valueOf(pageSize));
        // zip emits only after all three requests succeed: the ladder config, the house list and
        // the icon-activity map. A failure in any of them reaches onRxError as RX_API_LIST.
        Observable.zip(RetrofitSingleton.create(JavaUrlService.class).getNewHouseListLadder(),
                RetrofitSingleton.create(BaseUrlService.class).getNewHouseListRx(params),
                RetrofitSingleton.create(BaseUrlService.class).getHouseIconActivity(), (moduleConfigNewBaseRoot, newHouseList, stringBaseRoot) -> {
            // A first-page load rebuilds the head items from scratch.
            if (page == 1) temp.clear();
            // The ladder goes in only on a first non-map page, with a total of 0 or more, a usable
            // first ladder entry, no checked filter, no sort and no keyword. It follows a
            // grey-backed count bean. Any other first page gets a count bean with colour -1 and no
            // ladder.
            if (!"1".equals(params.get("map")) && newHouseList != null && newHouseList.getTotal() >= 0 && page == 1
                    && moduleConfigNewBaseRoot != null && moduleConfigNewBaseRoot.getData() != null && moduleConfigNewBaseRoot.getData().getList() != null && moduleConfigNewBaseRoot.getData().getList().size() > 0 && moduleConfigNewBaseRoot.getData().getList().get(0) != null && moduleConfigNewBaseRoot.getData().getList().get(0).getMap() != null && TextUtils.isEmpty(searchBarConfig.getSearchBarData().getAllCheckedName() + searchBarConfig.getSortName()) && TextUtils.isEmpty(keywords))
            {
                temp.add(new NewHouseCountItem.CountBean(newHouseList.getTotal(), Color.parseColor("#f4f4f4")));
                temp.add(moduleConfigNewBaseRoot.getData().getList().get(0).getMap());
            } else if (page == 1) {
                temp.add(new NewHouseCountItem.CountBean(newHouseList.getTotal(), -1));
            }
            // Attaches each house's activity icon, looked up by h_pinyin in the icon map, when
            // both lists are non-empty.
            if(stringBaseRoot!=null && stringBaseRoot.getData()!=null && stringBaseRoot.getData().size()>0 && newHouseList!=null && newHouseList.getData()!=null && newHouseList.getData().size()>0)
            {
                for(House house : newHouseList.getData())
                {
                    if(stringBaseRoot.getData().containsKey(house.h_pinyin))
                    {
                        house.iconActivity = stringBaseRoot.getData().get(house.h_pinyin);
                    }
                }
            }
            return newHouseList;
        })
                .compose(RxAndroidUtils.asyncAndError(this, RX_API_LIST))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(newHouseList -> {
                    binding.mListLayout.swipeRefreshLayout.setRefreshing(false);

                    // Puts the searched keyword back in the box, since a search started by the map
                    // or a suggestion may differ from what was typed.
                    if (!TextUtils.isEmpty(keywords)) {
                        binding.searchText.setText(keywords);
                        binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    } else {
                        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    }
                    // Ends the page-render timing on the first successful load only.
                    if (isFirst) {
                        rEndTime = System.currentTimeMillis() + "";
                        AnalyticsAgent.onPageRender(NewNewHouseSearchResultActivity.class.getName(), rStartTime, rEndTime);
                        isFirst = false;
                    }
                    if (newHouseList != null) {

                        if (reset) {
                            if (newHouseList.getData() != null && newHouseList.getData().size() > 0) {
                                int resultCount = newHouseList.getData().size();
                                // Reports a search only when the request carried a keyword; the
                                // count is the number of rows on this page.
                                if (!TextUtils.isEmpty(params.get("k"))) {
                                    AnalyticsAgent.onSearch(params.get("k"), "1", String.valueOf(resultCount));
                                }

                                binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                                for (House house : newHouseList.getData()) {
                                    // Each house gets the line type that getSearchCondition
                                    // derived from the current filters.
                                    house.setLastLineType(lastLineType);
                                }
                                if (page == 1) {
                                    newHouseData.clear();
                                    newHouseData.addAll(temp);
                                }
                                newHouseData.addAll(newHouseList.getData());
                                // Runs after the houses are added, because the grid is placed at a
                                // fixed index among them.
                                addFeatrueGrid();
                                // A full page keeps load-more on: with pageSize 10, a 10-row page
                                // enables it and a 7-row page turns it off.
                                adapter.setLoadMoreEnable(newHouseList.getData().size() >= pageSize);
                                adapter.notifyDataWithFooterSetChanged();
                                ((LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager()).scrollToPosition(0);
                            } else {
                                // An empty reset result clears the list and shows the no-data
                                // view.
                                newHouseData.clear();
                                adapter.notifyDataWithFooterSetChanged();
                                binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                                ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                                ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
                            }
                        } else {
                            // On a load-more page, a null data list ends paging.
                            if (newHouseList.getData() == null) {
                                adapter.setLoadMoreEnable(false);
                                adapter.notifyDataWithFooterSetChanged();
                                return;
                            }
                            // Load-more pages get the same line type as reset pages before they
                            // are appended.
                            for (House house : newHouseList.getData()) {
                                house.setLastLineType(lastLineType);
                            }
                            adapter.setLoadMoreEnable(newHouseList.getData().size() >= pageSize);
                            newHouseData.addAll(newHouseList.getData());
                            adapter.notifyDataWithFooterSetChanged();


                        }
                    } else {
                        // A null response empties the list only on a reset; a null load-more
                        // response changes nothing.
                        if (reset) {
                            newHouseData.clear();
                            adapter.notifyDataWithFooterSetChanged();
                            binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                            ((ImageView) binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata)).setImageResource(R.drawable.ico_nodata);
                            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata)).setText(R.string.text_house_nodata);
                        }
                    }

                });
    }

    /**
     * Puts the feature grid (at most 8 tags) at index 6, or at index 7 when index 1 holds a
     * Ladder. It runs only with more than 10 items and skips the insert if a grid already sits
     * there. Example: count bean, ladder and 10 houses make 12 items, so the grid goes in at 7.
     */
    private void addFeatrueGrid() {
        if (adapter.getDatas() != null && adapter.getDatas().size() > 10) {
            int position = 6;
            if (adapter.getDatas().get(1) instanceof Ladder) {
                position = 7;
            }

            if (!(adapter.getDatas().get(position) instanceof FeatureGridItem.FeatureGridBean)) {
                adapter.getDatas().add(position, new FeatureGridItem.FeatureGridBean(recommendList.size() > 8 ? recommendList.subList(0, 8) : recommendList));
            }
        }
    }

    @Override
    protected void initData() {
        // Starts from no parameters. A keyword extra fills the box, and with the fudai flag set,
        // FudaiUtils.matchKeyword also runs for that keyword.
        paramMap = null;
        Bundle extras = getIntent().getExtras();
        if (null != extras) {
            String keyword_search_key = extras.getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
            boolean fudai = extras.getBoolean("search_fudai_check", false);
            if (!TextUtils.isEmpty(keyword_search_key)) {
                keywords = keyword_search_key;
                binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                binding.searchText.setText(keywords);
                if (fudai) {
                    FudaiUtils.matchKeyword(this, keyword_search_key);

                }
            } else {
                binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
            }
            paramMap = (HashMap<String, String>) extras.getSerializable(PARAM_MAP);
            cyyq = extras.getString(KEY_CYYQ);
        }

        // The cached filters apply only when the intent brought no parameters and no keyword.
        if (paramMap == null || paramMap.isEmpty()) {
            if (TextUtils.isEmpty(keywords)) {
                //不带关键字进入才读取之前的缓存
                paramMap = (HashMap<String, String>) AppProfile.getCacheJson("com.jalrarix.newhouse_new_house_param_map", new TypeToken<HashMap<String, String>>() {
                }.getType());
            }
        }
        // Guarantees a non-null map before it is handed to searchBarConfig and later copied in
        // doTaskData.
        if (paramMap == null) paramMap = new HashMap<>();
        searchBarConfig.setSearchParam(paramMap, true);

        // Four built-in tags come first. The school tag is added only when the global config
        // enables it. Tags from the search config follow them in initSearchItem, replaced each time
        // the config arrives.
        recommendList = new ArrayList<>();
        recommendList.add(new FeatureGridItem.TagBean("近期开盘", "0", 1));
        recommendList.add(new FeatureGridItem.TagBean("优惠楼盘", "0", 2));
        // The school tag is added only when the global config's school flag is "1".
        if (AppProfile.instance().getGlobalConfig() != null && "1".equals(AppProfile.instance().getGlobalConfig().getXf_school_conf())) {
            recommendList.add(new FeatureGridItem.TagBean("学校周边楼盘", "0", 3));
        }
        recommendList.add(new FeatureGridItem.TagBean("帮你找房", "0", 4));
        isFromHome = getIntent().getBooleanExtra(INTENT_FROM_HOME, false);
        boolean isFromSearch = getIntent().getBooleanExtra(INTENT_FROM_SEARCH, false);
        // The config callback runs the first startSearch, so no list request is made before the
        // config arrives.
        getConfigInfo();
        if (isFromHome) {
            binding.adDivider.setVisibility(View.VISIBLE);
            binding.houseAdContainer.getRoot().setVisibility(View.VISIBLE);
            getAD();
        } else {
            binding.houseAdContainer.getRoot().setVisibility(View.GONE);
            binding.adDivider.setVisibility(View.GONE);
        }
        // Hidden unless the activity was opened from home; otherwise the menu is requested.
        getHeadMenu();
        if (isFromSearch) {
            updateFloatAD();
        }
        searchBarConfig.setIsSameCity(isSameCity);
        // A located city that does not end with "fail" and differs from the app's current city
        // marks the search as not in the same city.
        if (!(CityManager.getInstance().getLocationCity().endsWith("fail")) && !CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
            if (isSameCity) {
                isSameCity = false;
                searchBarConfig.setIsSameCity(isSameCity);
            }
        }
    }

    /**
     * The right button is empty unless the map config flag is "1". It reads cancel while the
     * overlay holds an attached history or suggestion fragment, and map otherwise.
     */
    private void changeRightText() {
        if (!(newProfile != null && "1".equals(newProfile.getMap_xf_conf()))) {
            binding.textviewRight.setText("");
            return;
        }
        if ((fl.isShown()) && ((historyFragment != null && historyFragment.isAdded()) || (relationFragment != null && relationFragment.isAdded()))) {
            binding.textviewRight.setText(TITLE_RIGHT_TEXT_CANCEL);
        } else {
            binding.textviewRight.setText(TITLE_RIGHT_TEXT_MAP);
        }
    }

    /**
     * Detaches rather than removes, then runs the transaction right away, so a later
     * findFragmentByTag sees the fragment as detached and can reattach it.
     */
    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) return;
        Fragment fragment = mFragMang.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();
            transaction.detach(fragment);
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * Nothing is shown when there is no "new_search" history. A ReflectException is printed and
     * the method carries on.
     */
    private void showSearchHistory() {
        if (null == mFragMang || mFragMang.isDestroyed()) {
            return;
        }
        try {
            if (AppProfile.instance().getKeySearchHistory("new_search") == null) {
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }
        showFrame();
        hideFragmentByTag("InputRelationFragment");
        // The fragment is found by tag: a missing one is created with its click listener and put
        // in the container, and a detached one is reattached.
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
        if (historyFragment == null || historyFragment.isDetached()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();
            if (null == historyFragment) {
                historyFragment = SearchEntryHistoryFragment.newInstance("new_search");
                // Picking a history entry with an empty keyword does nothing; otherwise it fills
                // the box, closes the overlay and searches.
                historyFragment.setKeyListener(keyword -> {
                    if (keyword == null || TextUtils.isEmpty(keyword.getArray())) {
                        return;
                    }

                    InputUtils.hideSoftKeyboard(NewNewHouseSearchResultActivity.this, binding.searchText);
                    keywords = keyword.getArray();
                    binding.searchText.clearFocus();
                    binding.searchText.setText(keyword.getArray());

                    hideFrame();

                    changeRightText();
                    startSearch();
                });
                transaction.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");
            } else {
                transaction.attach(historyFragment);
            }

            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }


    }

    /**
     * Mirrors showSearchHistory for suggestions, then passes the keyword to the fragment on every
     * call, including when it was already attached.
     */
    private void showSearchRealation(String keyword) {
        if (mFragMang == null || mFragMang.isDestroyed()) return;
        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");
        relationFragment = (InputRelationFragment) mFragMang.findFragmentByTag("InputRelationFragment");

        if (relationFragment == null || relationFragment.isDetached()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();
            if (null == relationFragment) {
                relationFragment = InputRelationFragment.newInstance();
                relationFragment.setOnItemClickListener(mSearchRelationListener);
                relationFragment.setSearchRelationCallBack(callback);
                transaction.replace(R.id.fragment_search_history_container, relationFragment, "InputRelationFragment");
            } else {
                transaction.attach(relationFragment);
            }
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        relationFragment.updateKeyWord(keyword, InputRelationFragment.TYPE.newhouse);

    }

    /**
     * Brand and school suggestions open their own list screens without searching here. A district
     * suggestion sets the district filter by id, or by name if there is no id. Every other
     * suggestion searches with its name as the keyword.
     */
    private InputRelationFragment.OnSearchItemClickListener mSearchRelationListener = new InputRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword keyword) {

            AppProfile.instance().recordHistoryFromRelation(keyword);

            InputUtils.hideSoftKeyboard(NewNewHouseSearchResultActivity.this, binding.searchText);
            binding.searchText.clearFocus();
            String text = keyword.getName();
            if (keyword.getInfo() != null) {
                if (keyword.getInfo() instanceof Search.BrandInfo) {
                    AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "ss-kfsgjclx", null);
                    Search.BrandInfo brandInfo = (Search.BrandInfo) keyword.getInfo();
                    Intent intent = NewHouseRecommendListActivity.getCompanyIntent(NewNewHouseSearchResultActivity.this, brandInfo.getName(), brandInfo.getH_id());
                    startActivity(intent);
                    return;
                } else if (keyword.getInfo() instanceof Search.SchoolInfo) {
                    AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "ss-xxgjclx", null);
                    Search.SchoolInfo schoolInfo = (Search.SchoolInfo) keyword.getInfo();
                    Intent intent = SchoolNearbyHouseActivity.getSchoolNeabyIntent(NewNewHouseSearchResultActivity.this, schoolInfo.getDistId(), schoolInfo.getTypeId(), schoolInfo.getH_id());
                    startActivity(intent);
                    return;
                } else if (keyword.getInfo() instanceof Search.DistInfo) {
                    Search.DistInfo distInfo = (Search.DistInfo) keyword.getInfo();
                    if (!TextUtils.isEmpty(distInfo.getDistId())) {
                        searchBarConfig.setDistrictValue(String.valueOf(distInfo.getDistId()));
                    } else if (!TextUtils.isEmpty(distInfo.getName())) {
                        searchBarConfig.setDistrictName(String.valueOf(distInfo.getName()));
                    }
                    // For a district suggestion, the single search below runs with the keyword
                    // cleared.
                    text = "";
                }
            }

            binding.searchText.setText(text);
            hideFrame();
            changeRightText();
            startSearch();
        }

    };

    /**
     * The overlay is shown whether the suggestion request succeeds or fails.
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

    private void showFrame() {
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hides the container and detaches both fragments, so the next focus rebuilds the overlay
     * through attach.
     */
    private void hideFrame() {
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("InputRelationFragment");
    }

    /**
     * Starts a location task only when none is running. Success rewrites the nearby parameters and
     * reloads from page 1, while failure only strips them without fetching.
     */
    private void relocation() {
        RelativeLayout rl_loading = binding.mListLayout.loadingLayout;
        if (!LocationTask.isdoing) {
            LocationTask task = new LocationTask(this, rl_loading);
            task.setTag(11);
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
            task.setLocationListener((location, success) -> {
                if (success) {
                    NewHouseParams.convertParamFuJin(paramMap, location);
                    fetchData(true);
                } else {
                    NewHouseParams.removeParamFuJin(paramMap);
                }
            });
        }
    }

    private void initLocation() {
        // This task subclass sets isdoing back to false right after super.onPreExecute(). On
        // failure it only strips the nearby parameters.
        LocationTask task = new LocationTask(this, null) {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                isdoing = false;
            }
        };
        task.setTag(11);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
        task.setLocationListener((location, success) -> {
            if (!success) {
                NewHouseParams.removeParamFuJin(paramMap);
            }
        });
    }

    /**
     * Value 1 restores same-city mode, and value 2 clears it only on the first broadcast. Value 3
     * clears it only for tag 11, the tag set on this screen's location tasks.
     */
    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int locationFinish = intent.getIntExtra("location_finish", 0);//0代表未处理，1代表同城，2代表异地
            int tab = intent.getIntExtra("location_tag", 0);//哪个模块
            switch (locationFinish) {
                case 1:
                    if (!isSameCity) {
                        isSameCity = true;
                        searchBarConfig.setIsSameCity(isSameCity);
                    }
                    break;
                case 2:
                    if (isSameCity && isFirstIn) {
                        isSameCity = false;
                        searchBarConfig.setIsSameCity(isSameCity);
                    }
                    break;
                case 3:
                    if (11 == tab && isSameCity) {
                        isSameCity = false;
                        searchBarConfig.setIsSameCity(isSameCity);
                    }
                    break;
            }
            if (isFirstIn) {
                isFirstIn = false;
            }
        }
    };

    /**
     * 更新浮窗广告
     */
    private void updateFloatAD() {
        binding.imageAdLayout.imageAd.setDefaultImageResId(R.drawable.bg_default_ad);
        binding.imageAdLayout.imageAdCloseBtn.setOnClickListener(this);
        binding.imageAdLayout.getRoot().getLayoutParams().width = HouseTinkerApplicationLike.getInstance().getScreenWidth();
        binding.imageAdLayout.getRoot().getLayoutParams().height = HouseTinkerApplicationLike.getInstance().getScreenWidth() * 70 / 640;
        binding.imageAdLayout.imageAd.setOnClickListener(this);
        getImageAd();
    }

    /**
     * 获取横幅广告
     */
    private void getImageAd() {
        // Requests ads for position 26 and shows only the first one. An empty list still shows the
        // layout, with the default image set in updateFloatAD.
        TextView ad_xiaoxu = findViewById(R.id.ad_xiaoxu);
        GetAdTask task = new GetAdTask(this, 26, new GetAdTask.CallBack() {
            @Override
            public void onSuccessList(List<Ad> ads) {
                for (Ad ad : ads) {
                    mImageAD = ad;
                    binding.imageAdLayout.imageAd.setImageUrl(mImageAD.getA_src());
                    if (TextUtils.isEmpty(ad.getXiaoxu())) {
                        ad_xiaoxu.setVisibility(View.GONE);
                    } else {
                        ad_xiaoxu.setText(ad.getXiaoxu());
                        ad_xiaoxu.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                binding.imageAdLayout.getRoot().setVisibility(View.VISIBLE);
            }

            @Override
            public void onFail() {
                binding.imageAdLayout.getRoot().setVisibility(View.GONE);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "");
    }

    /**
     * newProfile has to be set before this runs. Tags from the search config replace those of an
     * earlier config load, so a city change does not add them again.
     */
    private void initSearchItem() {
        // newProfile must be set by getConfigInfo before this runs, because its values configure
        // the bottom menu and the search bar.
        mLineEventControl = newProfile.getKft_conf();
        initBottomUI();
        searchBarConfig.setBlackAlphaView(binding.mListLayout.blackAlphaView);
        searchBarConfig.setSearchConfig(newProfile);
        // Walks backwards, so removing an entry does not shift indices still to be visited.
        for (int i = recommendList.size() - 1; i >= 0; i--) {
            if (recommendList.get(i).type == 0) recommendList.remove(i);
        }
        if (null != searchBarConfig.getRecommendList() && searchBarConfig.getRecommendList().size() > 0) {
            recommendList.addAll(searchBarConfig.getRecommendList());
        }
    }

    /**
     * A missing config, or one without the new-house part, shows a toast and closes the screen;
     * otherwise the first search runs.
     */
    public void getConfigInfo() {
        HouseProfileConfig.getHouseProfile(this, true)
                .subscribe(houseProfile -> {
                    if (houseProfile == null || houseProfile.getNewhouse() == null) {
                        ToastUtils.showShort("获取配置信息失败，请稍后再试");
                        finish();
                        return;
                    }
                    this.newProfile = houseProfile.getNewhouse();
                    initSearchItem();
                    changeRightText();

                    startSearch();
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open filter popup and consumes the event; otherwise it finishes
        // with RESULT_OK.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (binding.mListLayout.searchBarLayout.mRoot.isMenuShow()) {
                binding.mListLayout.searchBarLayout.mRoot.dismissPopupMenu();
                return true;
            } else {
                updataFinish();
            }
        }
        return false;
    }

    /**
     * Rebuilds the parameters, then either locates first for a nearby search or loads page 1
     * directly.
     */
    private void startSearch() {
        getSearchCondition();
        if (fromNearby) {
            relocation();
        } else {
            fetchData(true);
        }
        // 已选择提示条
        if (firstSearch) {
            firstSearch = false;
            // The hint lists the checked filter names followed by the sort name, and is skipped
            // when both are empty.
            String allCheckedName = searchBarConfig.getSearchBarData().getAllCheckedName() + searchBarConfig.getSortName();
            if (!TextUtils.isEmpty(allCheckedName)) {
                conditionHint.setText("已选择：" + allCheckedName);
                // Stops before loading animations once the activity is closing.
                if (Utils.isActivityCLosed(this)) return;
                Animation show = AnimationUtils.loadAnimation(this, R.anim.alpha_zoom_in);
                show.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        conditionHint.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                Animation disappear = AnimationUtils.loadAnimation(this, R.anim.alpha_zoom_out);
                disappear.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        conditionHint.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                // The fade-out waits 2500 ms inside the set, and the whole set waits 500 ms, so
                // the hint appears briefly and then hides when the fade-out ends.
                disappear.setStartOffset(2500);
                AnimationSet animationSet = new AnimationSet(true);
                animationSet.addAnimation(show);
                animationSet.addAnimation(disappear);
                animationSet.setStartOffset(500);
                conditionHint.startAnimation(animationSet);
            }
        }
    }

    /**
     * Row style for House items: 0 by default, 4 for metro position, 1 for opening-time sort or a
     * kptagid, 2 for a roomtag_id alone, and 3 for 1 plus roomtag_id.
     */
    int lastLineType;

    /**
     * Keeps "k" in paramMap only when the box holds a keyword, and sets fromNearby only when the
     * position menu exists.
     */
    private void getSearchCondition() {
        if (binding.searchText.getText() != null) {
            keywords = binding.searchText.getText().toString().trim();
        } else {
            keywords = "";
        }
        paramMap = searchBarConfig.getSearchCondition();
        if (TextUtils.isEmpty(keywords)) {
            paramMap.remove("k");
        } else {
            paramMap.put("k", keywords);
        }
        if (searchBarConfig.getSearchBarData() != null && searchBarConfig.getSearchBarData().getWeizhiMenu() != null) {
            fromNearby = searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked();
        }

        lastLineType = 0;
        String weizhi = paramMap.get("weizhi");
        if (!TextUtils.isEmpty(weizhi) && "metro".equals(weizhi)) {
            lastLineType = 4;
        }
        // An opening-time sort or a non-"0" kptagid replaces the metro value 4 with 1.
        if (searchBarConfig.getRootSortItem() != null && searchBarConfig.getRootSortItem().getItemByName("开盘时间").isChecked()) {
            lastLineType = 1;

        }
        String kptagid = paramMap.get("kptagid");
        if (!TextUtils.isEmpty(kptagid) && !"0".equals(kptagid)) {
            lastLineType = 1;
        }
        String roomtagId = paramMap.get("roomtag_id");
        if (!TextUtils.isEmpty(roomtagId) && !"0".equals(roomtagId)) {
            // Example: kptagid "5" with roomtag_id "2" gives 3, and roomtag_id "2" alone gives 2.
            if (lastLineType == 1) {
                lastLineType = 3;
            } else {
                lastLineType = 2;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Clearing focus first means a tap elsewhere closes input before the clicked action runs.
        binding.searchText.clearFocus();
        int viewId = v.getId();
        if (viewId == R.id.image_ad_close_btn) {// 横幅广告关闭
            binding.imageAdLayout.getRoot().setVisibility(View.GONE);

        } else if (viewId == R.id.image_ad) {// 点击横幅广告
            if (mImageAD != null) {
                AnalyticsAgent.onADClick(NewNewHouseSearchResultActivity.class.getName(), mImageAD.getA_id(), "新房搜索页横幅广告", mImageAD.getA_aboutid());
                IntentRedirect.adLink(26, mImageAD, this);
                if (CorePreferences.isDebug()) {
                    Log.i(TAG, "ad_id : " + mImageAD.getA_id());
                    Log.i(TAG, "ad_aboutType : " + mImageAD.getA_abouttype());
                }
            }

        } else if (viewId == R.id.house_ad_close) {//幻灯片关闭
            adClose();

        } else if (viewId == R.id.button2) {
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "NewHouse-Index-09", null);

            Intent intent = new Intent(NewNewHouseSearchResultActivity.this, LineEventHomeActivity.class);
            intent.putExtra("default_type", "new_event");
            intent.putExtra("from", "new_event");
            startActivity(intent);

        } else if (viewId == R.id.button1) {//收藏
            AnalyticsAgent.onCustomClick(this.getClass().getName(), "NewHouse-Index-11", null);
            startActivity(new Intent(NewNewHouseSearchResultActivity.this, MyFavBrowserActivity.class));
        } else if (viewId == R.id.textview_right) {
            // The action follows the button's current label: search runs a search, cancel hides
            // the overlay and restores the last searched keyword, and map opens MapActivity for a
            // result.
            if (binding.textviewRight.getText().toString().equals(TITLE_RIGHT_TEXT_SEARCH)) {

                AppProfile.instance().recordHistoryByClick(binding.searchText.getText().toString().trim(), 1);
                hideFrame();
                InputUtils.hideSoftKeyboard(this, binding.searchText);
                changeRightText();
                startSearch();
            } else if (binding.textviewRight.getText().toString().equals(TITLE_RIGHT_TEXT_CANCEL)) {

                InputUtils.hideSoftKeyboard(this, binding.searchText);
                hideFrame();
                if (!TextUtils.isEmpty(keywords)) {
                    binding.searchText.setText(keywords);
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.searchText.setText("");
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                }
                changeRightText();
            } else if (binding.textviewRight.getText().toString().equals(TITLE_RIGHT_TEXT_MAP)) {
                AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "NewHouse-Index-06", null);

                Intent intent = new Intent(this, MapActivity.class);
                // Map type 11 is sent to MapActivity; its result comes back in onActivityResult
                // through REQUEST_CODE_MAP_SEARCH.
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", 11);
                startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }

        } else if (viewId == R.id.imageview_back) {
            updataFinish();
        }
    }

    /**
     * 获取新房搜索页焦点图
     */
    private void getAD() {
        // Shows the placeholder until the response arrives. Key 1 of the result holds full-screen
        // ads and key 2 the banner pictures.
        binding.houseAdContainer.viewpagerLayout.setVisibility(View.GONE);
        binding.houseAdContainer.noAdImg.setVisibility(View.VISIBLE);
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewhouseAD(8, -1)
                .compose(RxAndroidUtils.asyncAndDialog(NewNewHouseSearchResultActivity.this, RX_API_AD))
                .subscribe(map -> {
                    if (map != null && map.getResult() == 1) {
                        Map<Integer, List<Ad>> data = map.getData();
                        if (data != null) {
                            List<Ad> fullList = data.get(1);
                            List<Ad> pictureList = data.get(2);
                            // The full-screen dialog shows the first ad only while this screen is
                            // on top and the app-wide flag is still set; the flag is cleared so it
                            // shows once.
                            if (fullList != null && fullList.size() > 0 && ActivityUtil.isTopActivity(NewNewHouseSearchResultActivity.this) && HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD) {
                                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = false;
                                final Ad ad = fullList.get(0);
                                adDialog = new AdDialog.AdDialogBuilder(thisInstance)
                                        .load(fullList.get(0).getShowImgSrc())
                                        .intoType(AdDialog.IntoType.DEFAULT)
                                        .showClose(true)
                                        .setOnClickListener(v -> {
                                            AnalyticsAgent.onADClick(NewNewHouseSearchResultActivity.this.getClass().getName(), ad.getA_id(), "新房全屏", ad.getA_aboutid());
                                            if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                                RouteUtils.routeToFromEncode(NewNewHouseSearchResultActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                            } else {
                                                IntentRedirect.adLink(1, ad, NewNewHouseSearchResultActivity.this);
                                            }
                                        })
                                        .build();
                                adDialog.show();
                            }
                            // Pictures fill the banner and slide the list in; no pictures close
                            // the banner.
                            if (pictureList != null && pictureList.size() > 0) {

                                binding.houseAdContainer.viewpagerLayout.setVisibility(View.VISIBLE);
                                binding.houseAdContainer.noAdImg.setVisibility(View.GONE);
                                binding.houseAdContainer.viewpagerLayout.setImageResources(pictureList, mAdCycleViewListener);
                                binding.houseAdContainer.getRoot().setVisibility(View.VISIBLE);
                                binding.adDivider.setVisibility(View.VISIBLE);
                                binding.layoutHouseList.startAnimation(animation);
                            } else {
                                adClose();
                            }
                        }
                    } else {
                        // A failed result shows its message if there is one, closes the banner and
                        // stops the full-screen ad for the rest of the app run.
                        if (map != null && !TextUtils.isEmpty(map.getMsg()))
                            Toast.makeText(getApplicationContext(), map.getMsg(), Toast.LENGTH_SHORT).show();

                        adClose();
                        HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = false;
                    }
                });
    }

    private void getHeadMenu() {
        if (!isFromHome) {
            binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.GONE);
            return;
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .getNewhouseListHeadMenu()
                .compose(RxAndroidUtils.asyncAndError(this, RX_API_HEAD))
                .subscribe(baseRoot -> {
                    // The menu needs at least two regions; otherwise it stays hidden.
                    if (baseRoot != null && baseRoot.getData() != null && baseRoot.getData().region != null && baseRoot.getData().region.size() >= 2) {
                        initMenu(baseRoot.getData());
                    } else {
                        binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.GONE);
                    }
                });
    }

    /**
     * The first two regions always fill slots 1 and 2. Slots 3 and 4 show only for template "2"
     * with four or more regions. Each slot's tag holds its MenuItem for the shared click handler.
     */
    private void initMenu(NewHouseListHeadMenu data) {
        binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.VISIBLE);
        binding.mListLayout.mHeadLayout.mTitle1.setText(data.region.get(0).title);
        binding.mListLayout.mHeadLayout.mSubtitle1.setText(data.region.get(0).subtitle);
        binding.mListLayout.mHeadLayout.mImg1.setImageUrl(data.region.get(0).pic);
        binding.mListLayout.mHeadLayout.mTitle2.setText(data.region.get(1).title);
        binding.mListLayout.mHeadLayout.mSubtitle2.setText(data.region.get(1).subtitle);
        binding.mListLayout.mHeadLayout.mImg2.setImageUrl(data.region.get(1).pic);
        binding.mListLayout.mHeadLayout.mLayout1.setTag(data.region.get(0));
        binding.mListLayout.mHeadLayout.mLayout2.setTag(data.region.get(1));

        if ("2".equals(data.template) && data.region.size() >= 4) {
            binding.mListLayout.mHeadLayout.mLayout3.setVisibility(View.VISIBLE);
            binding.mListLayout.mHeadLayout.mLayout4.setVisibility(View.VISIBLE);
            binding.mListLayout.mHeadLayout.mTitle3.setText(data.region.get(2).title);
            binding.mListLayout.mHeadLayout.mSubtitle3.setText(data.region.get(2).subtitle);
            binding.mListLayout.mHeadLayout.mImg3.setImageUrl(data.region.get(2).pic);
            binding.mListLayout.mHeadLayout.mTitle4.setText(data.region.get(3).title);
            binding.mListLayout.mHeadLayout.mSubtitle4.setText(data.region.get(3).subtitle);
            binding.mListLayout.mHeadLayout.mImg4.setImageUrl(data.region.get(3).pic);
            binding.mListLayout.mHeadLayout.mLayout3.setTag(data.region.get(2));
            binding.mListLayout.mHeadLayout.mLayout4.setTag(data.region.get(3));
        } else {
            binding.mListLayout.mHeadLayout.mLayout3.setVisibility(View.GONE);
            binding.mListLayout.mHeadLayout.mLayout4.setVisibility(View.GONE);
        }
        final NewNewHouseSearchResultActivity activity = this;
        View.OnClickListener click = (v) -> {
            NewHouseListHeadMenu.MenuItem item = (NewHouseListHeadMenu.MenuItem) v.getTag();
            if (item == null) return;
            AnalyticsAgent.onCustomClick(NewNewHouseSearchResultActivity.class.getName(), "xflb-lc", null);

            // Type 1 opens a news page, 2 an external URL, and 3 a project page, which needs
            // lp_info; other types only log the click.
            switch (item.relation_type) {
                case 1:
                    Intent intent = new Intent(activity, NewsDispatchActivity.class);
                    intent.putExtra("id", item.relation_content);
                    activity.startActivity(intent);
                    break;
                case 2:
                    //外链
                    UrlGetActivity.start(activity, item.relation_content);
                    break;
                case 3:
                    //楼盘
                    if (item.lp_info == null) return;
                    Intent activityIntent = NewHouseRefectorActivity.getActivityIntent(activity, "0");
                    activityIntent.putExtra("h_id", item.lp_info.prjid);
                    activityIntent.putExtra("channel", item.lp_info.channel);
                    activity.startActivity(activityIntent);
                    break;
            }
        };
        binding.mListLayout.mHeadLayout.mLayout1.setOnClickListener(click);
        binding.mListLayout.mHeadLayout.mLayout2.setOnClickListener(click);
        binding.mListLayout.mHeadLayout.mLayout3.setOnClickListener(click);
        binding.mListLayout.mHeadLayout.mLayout4.setOnClickListener(click);
    }

    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {
        @Override
        public void onImageClick(Ad ad, int position, View imageView) {
            // A banner ad with a route type is routed directly; otherwise it uses the generic ad
            // link with source 2.
            if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                RouteUtils.routeToFromEncode(NewNewHouseSearchResultActivity.this, ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
            } else {
                IntentRedirect.adLink(2, ad, NewNewHouseSearchResultActivity.this);
            }
        }

        @Override
        public void displayImage(String imageURL, HouseDraweeView imageView) {
        }
    };


    /**
     * Hides the banner and divider, then replays the slide so the list moves up smoothly.
     */
    private void adClose() {
        binding.houseAdContainer.getRoot().setVisibility(View.GONE);
        binding.adDivider.setVisibility(View.GONE);
        binding.layoutHouseList.startAnimation(animation);
    }

    @Override
    public void onRxError(int requestId, boolean isAll, RxAndroidUtils.RxErrorType errorType) {
        // An ad failure closes the banner and stops the full-screen ad. A head failure hides the
        // menu. A list failure stops the spinner and refreshes the footer.
        switch (requestId) {
            case RX_API_AD:
                adClose();
                HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD = false;
                break;
            case RX_API_HEAD:
                binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.GONE);
                break;
            case RX_API_LIST:
                binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
                // A failed load-more gives back its page and ends paging, as a null page does.
                if (page > 1) {
                    page--;
                    adapter.setLoadMoreEnable(false);
                }
                adapter.notifyDataWithFooterSetChanged();
                break;
        }
    }
}
