package com.jalrarix.block;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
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

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.constant.Order;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBarData;
import com.jalrarix.library.searchbar.block.BlockListSearchBar;
import com.jalrarix.library.searchbar.block.BlockListSearchBarConfig;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.ui.base.MyBaseCommonActivity;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.im.MsgUtils;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.secondhouse.adapter.BlockHouseRecycleAdapter;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.RecyclerDividerDecoration;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BlockListSearchProfile;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

@Route(path = "/block/list")
public class SecondBlockListActivity extends MyBaseCommonActivity implements View.OnClickListener {

    private final String TITLE_LEFT_TEXT_SEARCH = "搜索";
    private final String TITLE_LEFT_TEXT_CANCEL = "取消";
    private final String TITLE_LEFT_TEXT_MAP = "地图";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final int SEARCH_RESULT_CATEGORY = 6;

    private ImageView ivMsg;
    private TextView mUnreadCount;
    private EditText searchView;
    private ImageView mDeleteBtn;
    private TextView rightView;
    private boolean firstSearch = true;
    private BlockListSearchBarConfig searchBarConfig;
    protected BlockListSearchProfile baseInfo;
    private boolean isSameCity = true;
    private View nodataLayout;
    private RecyclerView recyclerView;
    private int page = 1;
    private BlockHouseRecycleAdapter mAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ImageView btnBackTop;
    private View loadingLayout;

    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int finishCode = intent.getIntExtra("location_finish", 0);
            int locationTag = intent.getIntExtra("location_tag", 0);
            switch (finishCode) {
                case 3:
                    if (locationTag == 13) {
                        if (isSameCity) {
                            isSameCity = false;
                            searchBarConfig.setIsSameCity(false);
                            searchBarConfig.getLocationData();
                        }
                        startSearch();
                    }
                    break;
                case 1:
                    if (!isSameCity) {
                        isSameCity = true;
                        searchBarConfig.setIsSameCity(true);
                        searchBarConfig.getLocationData();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private RelativeLayout layHomeAd;
    private Banner adBanner;
    private FrameLayout fl;
    private FragmentManager mFragMang;
    private SearchEntryHistoryFragment historyFragment;
    private SearchRelationFragment fr;
    private String keywords;
    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener1 = new SearchRelationFragment.OnSearchItemClickListener() {
        @Override
        public void onSearchItemClick(AssociateKeyword keyword) {
            keyword.setCategory(SEARCH_RESULT_CATEGORY);
            AppProfile.instance().recordHistoryFromRelation(keyword);

            InputUtils.hideSoftKeyboard((context.getApplicationContext()), searchView);
            searchView.clearFocus();
            searchView.setText(keyword.getName());
            hideFrame();
            changeRightViewText();
            startSearch();
        }
    };
    private View black_alpha_view;
    private AppBarLayout appBarLayout;
    private final static int REQUEST_CODE_MAP_SEARCH = 101;
    private HashMap<String, String> map;
    private Context context;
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
            if (requestCode == 1) {
                PermissionUtils.getPermissions(this, "android.permission.ACCESS_FINE_LOCATION", granted -> {
                    if (granted) {
                        relocation();
                    } else {
                        finish();
                    }
                });
            }
        }
    }

    @Override
    protected void preparedCreate(Bundle bundle) {
        setContentView(R.layout.activity_resold_block_list);
        context = this;
        mFragMang = getSupportFragmentManager();
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.registerReceiver(mLocationFinish, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
        mAdapter.notifyDataSetChanged();
        if (ivMsg != null) {
            globalDisposable.add(
                    RxBus.getDefault().toObservable(ObserveResponse.class).subscribe(observeResponse -> {
                        switch (observeResponse.getType()) {
                            case ObserveRecentContact://监听最近会话变化
                            case ObserveLoginSyncDataStatus://监听登录同步数据完成通知
                            case ObserveRecentContactDeleted://监听最近会话被删除
                                MsgUtils.fetchUnreadMSG(ivMsg, mUnreadCount, false);
                                break;
                        }
                    })
            );
            MsgUtils.fetchUnreadMSG(ivMsg, mUnreadCount, false);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.unregisterReceiver(mLocationFinish);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mAdapter.clear();
    }

    @Override
    public void onCityChange(OnCityChange onCityChange) {
        getConfig();
    }

    private void addFilterCache() {
        map = searchBarConfig.getSearchCondition();
        if (map != null) {
            map.remove("keyword");
        }
        AppProfile.addCacheJson("com.jalrarix.newhouse_second_block_param_map", map);
    }

    private void updataFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        LocationTask.isdoing = false;
        finish();
    }

    @Override
    protected void initView() {
        findViewById(R.id.imageview_back).setOnClickListener(this);

        ivMsg = ((ImageView) findViewById(R.id.iv_msg));
        mUnreadCount = ((TextView) findViewById(R.id.m_unread_count));

        ivMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(SecondBlockListActivity.this, "blockListMessageNotificate");
            }
        });

        fl = (FrameLayout) findViewById(R.id.fragment_search_history_container);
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
                String trim = s.toString().trim();
                if (!searchView.isFocused()) {
                    return;
                }
                if (TextUtils.isEmpty(trim) || trim.toString().trim().length() <= 0) {
                    if (fr != null) {
                        fr.isCancelTask(true);
                        hideFragmentByTag("SearchRelationFragment");
                    }
                    mDeleteBtn.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    showSearchRealation(InputUtils.nameStrFilter(trim.toString().trim()));
                }
            }
        });
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            EditText et = ((EditText) v);
            if (hasFocus) {
                AnalyticsAgent.onCustomClick(context.getClass().getName(), "Rent-Index-03", null);
                rightView.setText(TITLE_RIGHT_TEXT_CANCEL);

                String input = et.getText().toString();
                if (TextUtils.isEmpty(input) || input.trim().length() <= 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                    showSearchRealation(InputUtils.nameStrFilter(input.trim()));
                }

            } else {
                String trim = et.getText().toString();
                if (TextUtils.isEmpty(trim) || trim.trim().length() <= 0) {
                    mDeleteBtn.setVisibility(View.GONE);
                } else {
                    mDeleteBtn.setVisibility(View.VISIBLE);
                }

            }
        });
        searchView.setOnEditorActionListener((v, actionId, event) -> {
            InputUtils.hideSoftKeyboard(context.getApplicationContext(), v);
            searchView.clearFocus();
            String content = searchView.getText().toString().trim();
            AnalyticsAgent.onCustomClick(context.getClass().getName(), "zxqlb-ss", null);
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                AppProfile.instance().recordHistoryByClick(content, SEARCH_RESULT_CATEGORY);
                hideFrame();
                changeRightViewText();
                startSearch();
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AppProfile.instance().recordHistoryByClick(content, SEARCH_RESULT_CATEGORY);
                hideFrame();
                changeRightViewText();
                startSearch();
            }
            return false;
        });
        mDeleteBtn = ((ImageView) findViewById(R.id.fragment_search_editText_del));
        mDeleteBtn.setVisibility(View.GONE);
        mDeleteBtn.setOnClickListener(v -> {
            if (searchView.hasFocus()) {
                searchView.setText("");
            } else {
                searchView.setText("");
                v.setVisibility(View.GONE);
                startSearch();
            }
        });
        rightView = ((TextView) findViewById(R.id.textview_right));
        rightView.setText("");
        rightView.setOnClickListener(this);

        black_alpha_view = findViewById(R.id.black_alpha_view);

        BlockListSearchBar searchBarView = ((BlockListSearchBar) findViewById(R.id.block_list_search_bar_layout));
        searchBarConfig = new BlockListSearchBarConfig(this, searchBarView);
        searchBarConfig.setConfigListener(() -> {
            addFilterCache();
            startSearch();
        });
        searchBarView.setFilterContainer((RelativeLayout) findViewById(R.id.filter_container), findViewById(R.id.filter_container_wrapper), findViewById(R.id.layout_filter_container));

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_content);
        CatchLinearLayoutManager llm = new CatchLinearLayoutManager(this);
        RecyclerDividerDecoration decoration = new RecyclerDividerDecoration(Color.parseColor("#f6f6f6"), ScreenUtil.dip2px(this, 1f));
        decoration.setExcludeLast(true);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setLayoutManager(llm);
        mAdapter = new BlockHouseRecycleAdapter(this);
        mAdapter.setLinearLayoutManager(llm);
        mAdapter.setOnLoadMoreListener(() -> fetchData(false));
        mAdapter.setOnReloadListener(() -> fetchData(false));
        recyclerView.setAdapter(mAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (lastItemPosition >= 10) {
                    btnBackTop.setVisibility(View.VISIBLE);
                } else {
                    btnBackTop.setVisibility(View.GONE);
                }
            }
        });
        nodataLayout = findViewById(R.id.nodata_layout);
        loadingLayout = findViewById(R.id.loadingLayout);
        btnBackTop = ((ImageView) findViewById(R.id.btn_to_top));
        btnBackTop.setOnClickListener(v -> {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            layoutManager.scrollToPosition(0);
        });
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        searchBarConfig.setPopupwindowListener(new BlockListSearchBarConfig.PopupwindowShowAndCloseListener() {
            @Override
            public void onTop() {
                recyclerView.stopScroll();
                CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
                CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
                if (behavior instanceof AppBarLayout.Behavior) {
                    AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                    appBarLayoutBehavior.setTopAndBottomOffset(-(int) appBarLayout.findViewById(R.id.block_list_search_bar_layout).getY());
                }
            }
        });
    }

    @Override
    protected void initData() {
        map = (HashMap) AppProfile.getCacheJson("com.jalrarix.newhouse_second_block_param_map", new TypeToken<HashMap<String, String>>() {
        }.getType());
        if (map == null) {
            map = new HashMap();
        }
        searchBarConfig.setSearchParam(map);
        keywords = "";
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            keywords = bundle.getString("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
            FilterConditions selectedCondition = (FilterConditions) bundle.get("linkContIdNew");
            searchBarConfig.setFilterConditions(selectedCondition);
        }
        if (!TextUtils.isEmpty(keywords)) {
            map.clear();
            searchView.setText(keywords);
        }
        if (keywords == null || "".equals(keywords.trim())) {
            mDeleteBtn.setVisibility(View.GONE);
        } else {
            mDeleteBtn.setVisibility(View.VISIBLE);
        }
        getConfig();
        getAd();
        if (!CityManager.getInstance().getLocationCity().endsWith("fail")
                && !CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
            if (isSameCity) {
                isSameCity = false;
                searchBarConfig.setIsSameCity(false);
            }
        }
    }

    private void fetchData(boolean clean) {
        page = 1;
        if (clean) {
            swipeRefreshLayout.setRefreshing(true);
            if (!TextUtils.isEmpty(searchView.getText())) {
                keywords = searchView.getText().toString().trim();
                map.put("keyword", keywords);
            } else {
                keywords = "";
                map.remove("keyword");
            }
        } else {
            page = mAdapter.getTotalPage() + 1;
        }
        doTaskData(clean);
    }


    private void getAd() {
        layHomeAd = (RelativeLayout) findViewById(R.id.lay_home_ad);
        adBanner = (Banner) findViewById(R.id.ad_banner);
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_sell_list_index", 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(new Action1<java.util.List<Ad>>() {
                    @Override
                    public void call(List<Ad> res) {
                        if (res != null && res.size() > 0) {
                            layHomeAd.setVisibility(View.VISIBLE);
                            List<Object> images = new ArrayList();
                            List<Ad> shownAds = new ArrayList<>();
                            Observable.from(res).forEach(ad -> {
                                if (!TextUtils.isEmpty(ad.getA_src())) {
                                    images.add(ad.getA_src());
                                    shownAds.add(ad);
                                }
                            });
                            if (images.size() == 0)
                                return;
                            ImageLoader loader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                            if (loader instanceof FrescoImageLoader) {
                                ((FrescoImageLoader) loader).setDipRaduis(8.0f);
                            }
                            adBanner.setOffscreenPageLimit(images.size());
                            adBanner.setImages(images).setImageType(Banner.BannerImageType.RADIUS)
                                    .setImageLoader(loader)
                                    .setOnBannerListener(new OnBannerListener() {
                                        @Override
                                        public void OnBannerClick(int position) {
                                            IntentRedirect.adLink(5, shownAds.get(position), SecondBlockListActivity.this);
                                        }

                                        @Override
                                        public void OnBannerScroll(int position) {

                                        }
                                    })
                                    .setBannerStyle(1)
                                    .start();


                        } else {
                            layHomeAd.setVisibility(View.GONE);
                        }
                    }
                });
    }


    private void doTaskData(boolean clean) {
        Map<String, String> newMap = new HashMap(map);
        String s = newMap.remove("order");
        if (!TextUtils.isEmpty(s)) {
            String order_by = Order.getOrderBy(Integer.valueOf(s));
            String desc = Order.getAsc(Integer.valueOf(s));
            if (!TextUtils.isEmpty(order_by)) {
                newMap.put("order", order_by);
            }
            if (!TextUtils.isEmpty(desc)) {
                newMap.put("desc", desc.toLowerCase());
            }
        }
        newMap.put("curPage", String.valueOf(page));
        newMap.put("pageSize", String.valueOf(mAdapter.getPageSize()));
        newMap.put("tt", System.currentTimeMillis() + "");
        if (page == 1) {
            AnalyticsAgent.onCustomClick(SecondBlockListActivity.class.getName(), "zxqlb-sxan", null, newMap.toString());
        }

        RetrofitSingleton.create(NewRentTFUrlService.class)
                .getBlockList(newMap)
                .compose(RxAndroidUtils.asyncAndError(this))
                .compose(LifecycleBinder.subscribeUtilEvent(this, LifecycleEvent.ON_DESTROYED))
                .subscribe(root -> {
                    swipeRefreshLayout.setRefreshing(false);
                    if (!TextUtils.isEmpty(keywords)) {
                        AnalyticsAgent.onSearch(keywords, String.valueOf(SEARCH_RESULT_CATEGORY), root == null ? "0" : String.valueOf(root.getTotal()));
                    }
                    if (!TextUtils.isEmpty(keywords)) {
                        searchView.setText(keywords);
                        mDeleteBtn.setVisibility(View.VISIBLE);
                    } else {
                        mDeleteBtn.setVisibility(View.GONE);
                    }
                    if (root != null && root.getData() != null) {
                        List data = root.getData();
                        if (clean) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            if (data.size() > 0) {
                                nodataLayout.setVisibility(View.GONE);
                                mAdapter.add(data);
                                recyclerView.setAdapter(mAdapter);
                                mAdapter.notifyDataSetChanged();
                            } else {
                                nodataLayout.setVisibility(View.VISIBLE);
                                ImageView iv_nodata = (ImageView) nodataLayout.findViewById(R.id.iv_nodata);
                                iv_nodata.setImageResource(R.drawable.ico_nodata);
                                TextView tv_nodata = (TextView) nodataLayout.findViewById(R.id.tv_nodata);
                                tv_nodata.setText(R.string.text_house_nodata);
                            }
                        } else {
                            mAdapter.add(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (clean) {
                            mAdapter.clear();
                            mAdapter.notifyDataSetChanged();
                            nodataLayout.setVisibility(View.VISIBLE);
                            ImageView iv_nodata = (ImageView) nodataLayout.findViewById(R.id.iv_nodata);
                            iv_nodata.setImageResource(R.drawable.ico_nodata);
                            TextView tv_nodata = (TextView) nodataLayout.findViewById(R.id.tv_nodata);
                            tv_nodata.setText(R.string.text_house_nodata);
                        }
                    }

                });
    }


    private void hideFragmentByTag(String tag) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        Fragment fragment = mFragMang.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();
            transaction.detach(fragment);
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
    }

    private void showSearchHistory() {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        try {
            if (AppProfile.instance().getKeySearchHistory("block_scope_search") == null) {
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }
        showFrame();
        hideFragmentByTag("SearchRelationFragment");
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag("SearchEntryHistoryFragment");
        FragmentTransaction transaction = mFragMang.beginTransaction();
        if (historyFragment == null) {
            historyFragment = SearchEntryHistoryFragment.newInstance("block_scope_search");
            historyFragment.setKeyListener(array -> {
                if (array != null && !TextUtils.isEmpty(array.getArray())) {
                    InputUtils.hideSoftKeyboard(this, searchView);
                    keywords = array.getArray();
                    searchView.clearFocus();
                    searchView.setText(array.getArray());
                    hideFrame();
                    changeRightViewText();
                    startSearch();
                }
            });
            transaction.replace(R.id.fragment_search_history_container, historyFragment, "SearchEntryHistoryFragment");
        } else {
            transaction.attach(historyFragment);
        }
        transaction.commitAllowingStateLoss();
        mFragMang.executePendingTransactions();
    }

    private void showSearchRealation(String value) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        showFrame();
        hideFragmentByTag("SearchEntryHistoryFragment");
        fr = (SearchRelationFragment) mFragMang.findFragmentByTag("SearchRelationFragment");
        if (fr == null || fr.isDetached()) {
            FragmentTransaction tr = mFragMang.beginTransaction();
            if (fr == null) {
                fr = SearchRelationFragment.newInstance();
                fr.setOnItemClickListener(mSearchRelationListener1);
                fr.setSearchRelationCallBack(callback);
                tr.replace(R.id.fragment_search_history_container, fr, "SearchRelationFragment");
            } else {
                tr.attach(fr);
            }
            tr.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        fr.updateKeyWord(value, SearchRelationFragment.TYPE.BLOCK);

    }

    private void showFrame() {
        if (!fl.isShown()) {
            fl.setVisibility(View.VISIBLE);
        }
    }

    private void hideFrame() {
        if (fl.isShown()) {
            fl.setVisibility(View.GONE);
        }
        hideFragmentByTag("SearchEntryHistoryFragment");
        hideFragmentByTag("SearchRelationFragment");
    }

    private void relocation() {
        View loadingLayout = this.loadingLayout;
        if (!LocationTask.isdoing) {
            LocationTask task = new LocationTask(context, loadingLayout);
            task.setTag(20);
            task.execute();
            task.setLocationListener((mapObj, success) -> {
                if (success) {
                    SecondSearchBarData.convertParamFuJin(map, mapObj);
                    fetchData(true);
                } else {
                    SecondSearchBarData.removeParamFuJin(map);
                }
            });
        }
    }

    private void getConfig() {
        if (AppProfile.instance().getHouseProfile() != null) {
            baseInfo = AppProfile.instance().getHouseProfile().getBlock();
            if (baseInfo != null) {
                initConfig();
                return;
            }
        }
        RetrofitSingleton.create(BaseUrlService.class)
                .getHouseProfile(true)
                .compose(RxAndroidUtils.asyncAndDialog(this, 101))
                .subscribe(root -> {
                    if (root != null && root.getResult() == 1 && root.getData() != null) {
                        HouseProfile base = root.getData();
                        baseInfo = base.getBlock();
                        if (baseInfo != null) {
                            AppProfile.instance().setHouseProfile(base);
                            initConfig();
                        } else {
                            finish();
                        }
                    } else {
                        finish();
                    }
                }, throwable -> {
                    Toast.makeText(context, R.string.text_city_config_error, Toast.LENGTH_LONG).show();
                    finish();
                });
    }

    private void initConfig() {
        initConfigView();
        startSearch();
        changeRightViewText();
    }

    private void initConfigView() {
        keywords = "";
        if (baseInfo != null) {
            searchBarConfig.setBlackAlphaView(black_alpha_view);
            searchBarConfig.setProfile(baseInfo);
        } else {
            searchBarConfig.getSearchBarView().setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
        map = searchBarConfig.getSearchCondition();
        if (searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
            relocation();
        } else {
            fetchData(true);
        }
        if (firstSearch) {
            firstSearch = false;
            String conditionName = searchBarConfig.getSearchBarData().getAllCheckedName() + searchBarConfig.getSortName();
            if (!TextUtils.isEmpty(conditionName)) {
                searchBarConfig.getSearchBarView().postDelayed(() -> {
                    SearchBarUtils.showConditionPopMenu(SecondBlockListActivity.this, conditionName, searchBarConfig.getSearchBarView());
                }, 500);
            }
        }
    }

    @Override
    public void onClick(View view) {
        searchView.clearFocus();
        int id = view.getId();
        if (id == R.id.imageview_back) {
            updataFinish();
        } else if (id == R.id.textview_right) {
            AnalyticsAgent.onCustomClick(SecondBlockListActivity.class.getName(), "Rent-Index-02", null);
            if (rightView.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {
                AppProfile.instance().recordHistoryByClick(searchView.getText().toString().trim(), SEARCH_RESULT_CATEGORY);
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
                AnalyticsAgent.onCustomClick(SecondBlockListActivity.class.getName(), "zxqlb-dtzf", null);
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", 12);
                startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }
        }
    }

    private void changeRightViewText() {
        if (baseInfo != null && "1".equals(baseInfo.getMap_block_conf())) {
            rightView.setText(TITLE_LEFT_TEXT_MAP);
        } else {
            rightView.setText("");
        }
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SecondBlockListActivity.class);
        context.startActivity(intent);
    }

    public static void start(Context context, String keyWords) {
        Intent intent = new Intent(context, SecondBlockListActivity.class);
        intent.putExtra("com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword", keyWords);
        context.startActivity(intent);
    }
}
