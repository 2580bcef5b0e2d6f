/*
 * Shows a paged, filterable list of second-hand homes for sale, with a search box that opens
 * history and suggestion overlays, a header (banner, menu grid, news marquee, topic cards, advisor
 * entry), floating buttons and a pop-up ad. initView creates the widgets, adapters and
 * searchBarConfig, and initData then reads the intent and the cached filters into paramMap and
 * calls getConfig. Once the profile is available, initConfig calls startSearch. That copies the
 * search bar's conditions into paramMap and either runs a location lookup or calls
 * fetchData(true). fetchData sets the page and keyword, doTaskData builds and sends the requests,
 * and refreshData puts the merged result into the multi-type adapter. The fields keywords, page,
 * isToTop, isShowLoading and mSearchType are set by UI handlers and read, then reset, by the next
 * request.
 */
package com.jalrarix.secondhouse.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.adapter.util.recyclerview.CommonAdapter;
import com.jalrarix.library.adapter.util.recyclerview.MultiItemTypeLoadMoreAdapter;
import com.jalrarix.library.adapter.util.recyclerview.base.ViewHolder;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.HouseProfileConfig;
import com.jalrarix.library.constant.Order;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.searchbar.SearchBarUtils;
import com.jalrarix.library.searchbar.SecondSearchBarData;
import com.jalrarix.library.task.LocationTask;
import com.jalrarix.library.tool.CollectionUtil;
import com.jalrarix.library.tool.InputUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.tool.Utils;
import com.jalrarix.library.type.PublishType;
import com.jalrarix.library.ui.BaseSecondListActivity;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.common.adapter.AdAdapter;
import com.jalrarix.library.ui.fragment.SearchRelationFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryHistoryFragment;
import com.jalrarix.library.ui.im.IMUtils;
import com.jalrarix.library.ui.im.MsgUtils;
import com.jalrarix.library.ui.map.MapActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleBinder;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.LifecycleEvent;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.news.NewsDispatchActivity;
import com.jalrarix.library.ui.newsecond.BridgeActivity;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.secondsell.SecondSearchBarConfig;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondHouseNewItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondSellBlockItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SecondSellSchoolItem;
import com.jalrarix.library.ui.secondsell.adapter.item.SellBlockItem;
import com.jalrarix.library.ui.user.MyFavoriteActivity;
import com.jalrarix.library.ui.user.NIMChatListAndUserMsgMergeActivity;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.util.StatusBarUtil;
import com.jalrarix.library.ui.views.CatchLinearLayoutManager;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.inter.ImageLoader;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.FilterConditions;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.RandomFbsGet;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.SecondSellListHeaderInfo;
import com.jalrarix.newhouse.model.SecondSpecialModel;
import com.jalrarix.secondhouse.R;
import com.jalrarix.secondhouse.databinding.DialogVrdkSignBinding;
import com.jalrarix.secondhouse.databinding.NewSecondSearchListResultBinding;
import com.jalrarix.secondhouse.dialog.AdSecondDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.SecondUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.SecondProfile;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.service.NewRentProxyUrlService;
import com.jalrarix.taofang.net.service.NewRentTFUrlService;
import com.lanberen.nimlibrary.bean.ObserveResponse;
import com.lanberen.nimlibrary.util.RxBus;
import com.van.banner.Banner;
import com.van.banner.listener.OnBannerListener;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func2;

/**
 * Registers the activity under this path with ARouter so other modules can open it by path string
 * instead of by class.
 */
@Route(path = "/secondhouse/secondlistnew")
public class NewSecondSellListResultActivity extends BaseSecondListActivity {

    /**
     * onClick compares the right-hand title text with these labels to choose between search,
     * cancel and map. TITLE_LEFT_TEXT_CANCEL and TITLE_RIGHT_TEXT_CANCEL hold the same text, so
     * the label written on focus gain matches the cancel branch there.
     */
    private final String TITLE_LEFT_TEXT_SEARCH = "搜索";
    private final String TITLE_LEFT_TEXT_CANCEL = "取消";
    private final String TITLE_RIGHT_TEXT_CANCEL = "取消";
    private final String TITLE_LEFT_TEXT_MAP = "地图";
    /**
     * Boolean extra read in initData. bindTopBanner shows the header banner only when this flag is
     * true.
     */
    public static final String INTENT_FROM_HOME = "from_home";
    /**
     * Backs the result list. After a refresh the item order is: an optional block wrapper, an
     * optional school detail, then the houses. refreshFavImg may also put the inherited block at
     * index 0 in front of them.
     */
    private MultiItemTypeLoadMoreAdapter adapter;
    /**
     * Set from the from_search extra. When true, filter changes are not written to the filter
     * cache and the whole header layout is hidden.
     */
    private boolean isFromSearch = false;
    private boolean isFromHome = false;
    /**
     * Whether the located city matches the selected city. The value is passed to searchBarConfig
     * whenever it changes, so the location filter can adapt.
     */
    private boolean isSameCity = true;
    /**
     * Current query conditions. startSearch and addFilterCache replace it with a fresh map from
     * searchBarConfig, fetchData adds or removes "keyword", and doTaskData copies it before adding
     * paging fields, so page, pagesize and tt never get into this map.
     */
    private HashMap<String, String> paramMap;
    /**
     * Chooses the "name" request parameter in doTaskData and the search type reported to
     * analytics. This class only ever sets it to "sell".
     */
    private String app = "sell";
    private String mSearchType = "0";//搜索模式，每次请求后重置为0
    /**
     * Filled from the house profile in initConfigView. When it is empty or "0", initViewInDiffCity
     * hides floating button1.
     */
    private String mSecondBlockControl = "";//二手房新增板块控制是否打开
    /**
     * Makes refreshData report page-render timing once, on the first result.
     */
    private boolean isFirst = true;
    /**
     * Makes refreshData request the pop-up ad only after the first result. Later refreshes skip it
     * until onCityChange calls getADSull directly.
     */
    private boolean isAdFirst = true;
    /**
     * Cleared in quxiaoLoad the first time it runs with a network connection, so the condition
     * popup appears at most once per screen.
     */
    private boolean firstSearch = true;//首次搜索时提示筛选条件
    /**
     * 1-based page number. fetchData(true) resets it to 1 and fetchData(false) increments it, and
     * doTaskData sends it with a fixed pagesize of 20.
     */
    private int page = 1;
    private boolean isToTop = false;//是否需要置顶
    /**
     * Set by the filter-change listener so the next request uses the dialog transformer instead of
     * the plain one. doTaskData clears it right after subscribing, so it covers one request only.
     */
    private boolean isShowLoading = false;
    /**
     * Created and shown in initView. Both quxiaoLoad and onRxError dismiss it, so it closes on the
     * first result or on the first error.
     */
    private CustomProgressDialog loadingDailog;
    /**
     * Inflated in preparedCreate. Every view here is reached through it, so it must exist before
     * initView, initData or any callback touches a view.
     */
    NewSecondSearchListResultBinding binding;
    //数据统计
    private String rStartTime;//页面起始时间
    private String rEndTime;//页面结束时间
    /**
     * Built in getADSull from the ad list. The red-packet click shows it and its dismiss listener
     * runs the red-packet wiggle.
     */
    private AdSecondDialog adDialog;//全屏广告弹窗
    /**
     * Last committed search text. fetchData(true) reloads it from the search box, and it is used
     * for the block request, for analytics and for restoring the box on cancel. initConfigView
     * empties it.
     */
    private String keywords;
    /**
     * Set true when refreshData shows the VR guide dialog. getADSull then does not auto-show the
     * full-screen ad over that dialog, and resets the flag afterwards.
     */
    private boolean haveHint;
    private AdAdapter adAdapter;
    /**
     * Wraps the filter bar. It turns the user's filter choices into the query map and owns the
     * location, price and area names that publishWantBuy reads.
     */
    private SecondSearchBarConfig searchBarConfig;
    /**
     * Second-hand section of the house profile, set by getConfig. When it is null the filter bar
     * is hidden. Its esf_module_config_arr entries 0 to 3 drive the four header shortcut buttons.
     */
    private SecondProfile secondProfile;
    private FragmentManager mFragMang;
    /**
     * The history and suggestion fragments share one container. They are swapped by detaching one
     * and attaching or replacing the other, and found again by their class simple names as tags.
     */
    private SearchEntryHistoryFragment historyFragment;
    private SearchRelationFragment fr;
    private CommonAdapter<SecondProfile.SecondHeadNavigator> mMenuAdapter;
    /**
     * Header news items kept so onStart and onStop can start or stop the marquee when there are
     * more than two of them.
     */
    private List<News> rollNews;
    private CommonAdapter<SecondSpecialModel.SpecialInfo> mSpecialAdapter;
    /**
     * Static, so it lasts for the whole process. Once the user closes the marquee, no later
     * instance of this screen requests it again.
     */
    private static boolean showHuimai = false;
    /**
     * Broker account taken from the first house of a refresh whose show_tkb_dialog is "1". The
     * recommend icon uses it to open a chat.
     */
    private String mAccid;
    /**
     * Passed when the map screen is opened. onActivityResult branches on resultCode 101 and 102,
     * not on this request code.
     */
    private static final int REQUEST_CODE_MAP_SEARCH = 101;

    /**
     * Registered in preparedCreate and unregistered in onDestroy. It reacts only to a
     * finished-location broadcast whose tag is 12, the tag relocation() gives its LocationTask, so
     * results from other location tasks are ignored.
     */
    private BroadcastReceiver mLocationFinish = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int locationFinish = intent.getIntExtra("location_finish", 0);
            int locationTag = intent.getIntExtra("location_tag", 0);
            // The first time a matching broadcast arrives, the city is marked as different and the
            // search bar reloads its location data. After that, a match only starts a new search
            // with the current conditions.
            if (locationFinish == 3 && locationTag == 12) {
                if (isSameCity) {
                    isSameCity = false;
                    searchBarConfig.setIsSameCity(isSameCity);
                    searchBarConfig.getLocationData();
                }
                startSearch();
            }
        }
    };
    /**
     * Read by the filter popup's dismiss listener to decide whether the red-packet views come back
     * after the popup closes.
     */
    private boolean isShowRedPacket;

    /**
     * Handles the return from a login that this screen started. The login is matched by this
     * class's simple name as pageId: flag 1 comes from the favourites button and opens favourites,
     * and flag 2 comes from the no-data find-house button and submits the buy request.
     */
    @Override
    public void onLogin(OnLogin login) {
        super.onLogin(login);

        if (login.pageId.equals(NewSecondSellListResultActivity.class.getSimpleName()) && login.flag == 1) {
            Intent intent = new Intent(this, MyFavoriteActivity.class);
            startActivity(intent);
        } else if (login.pageId.equals(NewSecondSellListResultActivity.class.getSimpleName()) && login.flag == 2) {
            // 开始 发布买房需求
            publishWantBuy();

        }

    }


    /**
     * Does two separate things. It first asks for location permission when the Nearby location
     * option is checked and requestCode is 1: if granted it runs relocation, if denied it closes
     * the screen. It then handles result codes 101 (keyword from the search screen) and 102
     * (district and street from the map).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // getItemByName is dereferenced directly, so the location menu must contain an item with
        // this name whenever the menu exists.
        if (searchBarConfig.getSearchBarData().getWeizhiMenu() != null && searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked() && requestCode == 1) {
            PermissionUtils.getPermissions(this, "android.permission.ACCESS_FINE_LOCATION", granted -> {
                if (granted) {
                    relocation();
                } else {
                    finish();
                }
            });
        }
        switch (resultCode) {
            case 101:
                // The returned keyword replaces the search text, and the search bar's filter data
                // is cleared before startSearch, so a keyword coming back from the search screen
                // starts unfiltered.
                String keyword = data.getStringExtra("extra_keyword");
                binding.searchText.setText(keyword);
                if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(keyword.trim())) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                }
                searchBarConfig.clearData();
                startSearch();
                break;
            case 102:
                // 选区域的地图
                String districtId = data.getStringExtra("extra_district_id");
                String streetId = data.getStringExtra("extra_street_id");
                // Both ids are required. If either is empty, the list and the filters stay as they
                // were.
                if (!TextUtils.isEmpty(districtId) && !TextUtils.isEmpty(streetId)) {
                    binding.searchText.setText("");
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    searchBarConfig.clearData();
                    // Builds a filter map with the district option plus the two ids, so the search
                    // bar shows the area picked on the map as its location filter. The keyword is
                    // blanked first so the search uses only this area.
                    HashMap<String, String> filterMap = new HashMap<>();
                    filterMap.put("weizhi", "区域");
                    filterMap.put("district", districtId);
                    filterMap.put("streetid", streetId);
                    searchBarConfig.setFilterMap(filterMap);
                    startSearch();
                }
                break;
        }
    }

    /**
     * Runs before the base class calls initView and initData. It records the render start time,
     * inflates the binding, sets the status bar colour, keeps the fragment manager and registers
     * the location receiver.
     */
    @Override
    protected void preparedCreate(Bundle savedInstanceState) {
        isFirst = true;
        rStartTime = System.currentTimeMillis() + "";
        binding = DataBindingUtil.setContentView(this, R.layout.new_second_search_list_result);
        StatusBarUtil.setStatusBarColorWithPaddingTop(this, Color.WHITE);
        mFragMang = getSupportFragmentManager();
        registerReceiver(mLocationFinish, new IntentFilter("com.jalrarix.newhouse.intent.action.INTENT_ACTION_LOCATION_FINISH"));
    }

    /**
     * A city change makes the cached profile, header content and pop-up ad out of date, so all
     * three are fetched again. getConfig also starts a new search through initConfig.
     */
    @Override
    public void onCityChange(OnCityChange city) {
        getConfig();
        getSecondSellListHeadData();
        getADSull();
    }

    /**
     * When the list starts with a Block, refreshBlock requests it again by keyword. The
     * unread-message badge is refreshed and a new RxBus subscription is added that refreshes the
     * badge on contact, sync or deletion events.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // refreshBlock returns early when keywords is empty, so with no keyword the leading block
        // is left as it is.
        if (adapter != null && adapter.getDatas() != null && adapter.getItemCount() > 0 && adapter.getDatas().get(0) instanceof Block) {
            refreshBlock();
        }
        // adapter is created in initView. The try block catches whatever this refresh throws, so
        // onResume goes on to the badge code.
        try {
            adapter.notifyDataWithFooterSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (binding != null && binding.ivMsg != null) {
            MsgUtils.fetchUnreadMSG(binding.ivMsg, binding.mUnreadCount, false, 2);
            // The subscription goes into globalDisposable, which holds it beyond this method. A
            // new subscription is added each time onResume runs.
            globalDisposable.add(RxBus.getDefault().toObservable(ObserveResponse.class)
                    .subscribe((ObserveResponse msgStatus) -> {
                        switch (msgStatus.getType()) {
                            case ObserveRecentContact:
                            case ObserveLoginSyncDataStatus:
                            case ObserveRecentContactDeleted:
                                MsgUtils.fetchUnreadMSG(binding.ivMsg, binding.mUnreadCount, false, 2);
                                break;
                        }
                    }));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The marquee flips only when there are more than two news items. onStop uses the same
        // check, so flipping starts and stops as a pair.
        if (rollNews != null && rollNews.size() > 2) {
            binding.mListLayout.mHeadLayout.marqueeView.startFlipping();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (rollNews != null && rollNews.size() > 2) {
            binding.mListLayout.mHeadLayout.marqueeView.stopFlipping();
        }
    }


    /**
     * Both sets loop forever, because their child animators repeat without end. onDestroy cancels
     * them so they stop running after the screen closes.
     */
    private AnimatorSet animatorSetsuofang;
    private AnimatorSet animatorMai;

    /**
     * Undoes the work of setup: unregisters the receiver registered in preparedCreate, cancels the
     * looping hot-icon animations and stops the timer that returns the floating buttons.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mLocationFinish);
        if (animatorSetsuofang != null) {
            animatorSetsuofang.cancel();
        }
        if (animatorMai != null) {
            animatorMai.cancel();
        }
        stopTimer();
    }

    /**
     * Saves the current filters, without the keyword, under the key initData reads. A later visit
     * from the list restores the filters but not the search text.
     */
    private void addFilterCache() {
        paramMap = searchBarConfig.getSearchCondition();
        if (paramMap != null) {
            paramMap.remove("keyword");
        }
        AppProfile.addCacheJson("com.jalrarix.newhouse_second_sell_param_map", paramMap);
    }

    /**
     * Sets RESULT_OK with an empty intent, clears the static LocationTask.isdoing flag so a later
     * relocation isn't skipped, then finishes. Both the back button and the back key come here.
     */
    private void updataFinish() {
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        LocationTask.isdoing = false;
        finish();
    }

    /**
     * Floating button1 is hidden unless the profile's block switch holds a value other than empty
     * or "0". The floating menu then runs its entry animation.
     */
    private void initViewInDiffCity() {
        if (TextUtils.isEmpty(mSecondBlockControl) || "0".equals(mSecondBlockControl)) {
            binding.floating.hideButton(R.id.button1);
        }
        binding.floating.startAnimation();
    }

    /**
     * Creates searchBarConfig and adapter, which initData, onResume and the search methods use
     * later, and attaches every click, text, focus, scroll and offset listener. It must therefore
     * run before initData.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void initView() {
        // The want-to-buy actions in the no-data layout are shown and wired up only when
        // FunctionConf.isNJ() is true.
        if (FunctionConf.isNJ()) {
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_nodata_sell).setVisibility(View.VISIBLE);
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fylb-qg-sswk", null);
                    // A logged-in user submits the request at once. Otherwise the login route gets
                    // this page's name and flag 2, so onLogin submits the request after a
                    // successful login.
                    if (UserProfile.instance().isLogin())
                        publishWantBuy();
                    else {
                        ARouter.getInstance()
                                .build("/library/login")
                                .withString("pageId", NewSecondSellListResultActivity.class.getSimpleName())
                                .withInt("flag", 2)
                                .navigation();
                    }
                }

            });
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_sell_find_house).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsAgent.onCustomClick(getClass().getName(), "fylb-qg-ggw", null);

                    if (FunctionConf.isNJ()) {
                        Intent intent = new Intent(thisInstance, BridgeActivity.class);
                        intent.putExtra("routeFrom", "i_want_buy_house");
                        intent.putExtra("type", 1);
                        intent.putExtra("active_from", "SecondHouseHelpBuySource_GGW");
                        intent.putExtra("activename", "求购-广告位");

                        // 未登录时先登录，登录成功后再打开目标页
                        if (UserProfile.instance().isLogin()) {
                            startActivity(intent);
                        } else {
                            // Gives the login route a PendingIntent for BridgeActivity, so the
                            // target screen can open after login. FLAG_CANCEL_CURRENT replaces any
                            // earlier PendingIntent with request code 0 for the same intent.
                            PendingIntent mPendingIntent = PendingIntent.getActivity(thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                            ARouter.getInstance().build("/library/login").withParcelable("pending_intent", mPendingIntent).withInt("tologin", 12).navigation();
                        }
                    } else {
                        ARouter.getInstance().build("/publish/publish_sellwant")
                                .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                                .withString("crm_remark", "求购-广告位")
                                .navigation();
                    }
                }
            });
        }
        binding.linMsg.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-xx", null);
            NIMChatListAndUserMsgMergeActivity.startNimChatListTabActivity(NewSecondSellListResultActivity.this, "secondsellListMessageNotificate");
        });
        // Posted so it runs after layout. setAnimatirHot reads the view height to place the pivot,
        // and that height is 0 before the first layout pass.
        binding.mListLayout.mHeadLayout.imageHot.post(() -> {
            animatorSetsuofang = new AnimatorSet();
            setAnimatirHot(binding.mListLayout.mHeadLayout.imageHot, animatorSetsuofang);
        });
        binding.mListLayout.mHeadLayout.imageHotMai.post(new Runnable() {
            @Override
            public void run() {
                animatorMai = new AnimatorSet();
                setAnimatirHot(binding.mListLayout.mHeadLayout.imageHotMai, animatorMai);
            }
        });
        // Builds the floating menu with this activity as its host. Its buttons reach onClick
        // through the ids button1, button2, button3 and button6.
        binding.floating.initSellMenu(this);

        adAdapter = new AdAdapter(this, 3);
        adAdapter.setAd(true);
        // 二手房列表 头部广告版块
        binding.mListLayout.mHeadLayout.houseAdContainer.houseAdClose.setOnClickListener(this);

        binding.btnToTop.setOnClickListener(v -> {
            ((LinearLayoutManager) binding.mListLayout.recyclerviewContent.getLayoutManager()).scrollToPosition(0);
        });
        //自定义加载动画
        loadingDailog = new CustomProgressDialog(thisInstance, com.jalrarix.library.R.style.dialog);
        // The dialog and the grey background are shown before any data is requested. quxiaoLoad or
        // onRxError hides them again.
        loadingDailog.setMessage("正在为您寻找好房~");
        binding.ivLoadingBg.setVisibility(View.VISIBLE);
        loadingDailog.show();
        //加载失败重试
        binding.errorRetry.findViewById(R.id.bt_retry).setOnClickListener(new View.OnClickListener() {
            // Retrying calls getConfig, which calls initConfig and startSearch once the profile is
            // available, so a retry also repeats the first search.
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isConnected()) {
                    ToastUtils.showShort("网络连接错误");
                } else {
                    getConfig();
                }

            }
        });
        // Switches the overlay between suggestions (non-empty text) and history (empty text) while
        // the user types.
        binding.searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strFilter = s.toString().trim();//获取输入框值
                // Returns early when the box is not focused. That way setText calls that restore
                // the keyword while unfocused, for example in refreshData and on cancel, don't
                // open an overlay.
                if (!binding.searchText.isFocused()) {
                    return;
                }
                if (!TextUtils.isEmpty(strFilter) && strFilter.toString().trim().length() > 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    // Text the name filter doesn't accept is removed before the rest is sent to
                    // the suggestion fragment.
                    strFilter = InputUtils.nameStrFilter(strFilter.toString().trim());//过滤无法输入的字词
                    showSearchRealation(strFilter);
                } else {
                    // Any suggestion lookup still running is cancelled before its fragment is
                    // detached, then history is shown for the empty box.
                    if (fr != null) {
                        fr.isCancelTask(true);//取消异步下载
                        hideFragmentByTag(SearchRelationFragment.class.getSimpleName());
                    }
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    showSearchHistory();
                }


            }
        });

        // On focus gain the right button turns into cancel and history or suggestions open,
        // depending on the current text. On focus loss only the clear button's visibility is
        // updated.
        binding.searchText.setOnFocusChangeListener((v, hasFocus) -> {
            EditText searEtView = (EditText) v;
            if (hasFocus) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "Sell-Index-03", null);
                binding.textviewRight.setText(TITLE_RIGHT_TEXT_CANCEL);
                String keyWord = searEtView.getText().toString();
                if (TextUtils.isEmpty(keyWord) || keyWord.trim().length() <= 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                    showSearchHistory();
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                    keyWord = InputUtils.nameStrFilter(keyWord.trim());
                    showSearchRealation(keyWord);
                }
            } else {
                String keyWord = searEtView.getText().toString();
                if (TextUtils.isEmpty(keyWord) || keyWord.trim().length() <= 0) {
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                } else {
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                }
            }
        });
        // The IME search action and a hardware Enter key take the same path. Both record the text
        // in history, close the overlay, reset the right button, ask for a scroll to the top and
        // start a search.
        binding.searchText.setOnEditorActionListener((v, actionId, event) -> {
            InputUtils.hideSoftKeyboard(this, v);
            binding.searchText.clearFocus();
            String content = binding.searchText.getText().toString().trim();
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppProfile.instance().recordHistoryByClick(content, 2);
                hideFrame();
                changeRightViewText();
                isToTop = true;
                startSearch();
            } else if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                AppProfile.instance().recordHistoryByClick(content, 2);
                hideFrame();
                changeRightViewText();
                isToTop = true;
                startSearch();
            }
            // Returning false lets the default editor handling run after this listener.
            return false;
        });
        binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        // With focus, clearing the text lets the watcher show history. Without focus, the box is
        // cleared, a search without keyword runs, and the separate search screen opens.
        binding.fragmentSearchEditTextDel.setOnClickListener(v -> {
            if (binding.searchText.hasFocus()) {
                binding.searchText.setText("");
            } else {
                binding.searchText.setText("");
                v.setVisibility(View.GONE);
                startSearch();
                //数据统计
                AnalyticsAgent.onCustomClick(getClass().getName(), "Sell-Index-03", null);
                SecondSellSearchActivity.jumpIn(this, isFromSearch);

            }
        });

        // The config listener runs when the user changes a filter. It caches the filters unless
        // the screen was opened from search, asks for the loading dialog, and starts a new search.
        searchBarConfig = new SecondSearchBarConfig(this, binding.mListLayout.secondSearchResultSearchBarLayout.mRoot);
        searchBarConfig.setConfigListener(() -> {
            if (!isFromSearch) {
                addFilterCache();
            }
            isShowLoading = true;
            startSearch();
        });
        searchBarConfig.setPopupwindowListener(new SecondSearchBarConfig.PopupwindowShowAndCloseListener() {
            @Override
            public void onShow() {
                // Hides the red packet and its close button while a filter popup is open, so they
                // don't sit on top of it.
                binding.mRedPacket.setVisibility(View.GONE);
                binding.ivRedPacketClose.setVisibility(View.GONE);
            }

            @Override
            public void onDismiss() {
                // On dismiss they return only when isShowRedPacket allows it. Otherwise they stay
                // hidden.
                if (isShowRedPacket) {
                    binding.mRedPacket.setVisibility(View.VISIBLE);
                    binding.ivRedPacketClose.setVisibility(View.VISIBLE);
                } else {
                    binding.mRedPacket.setVisibility(View.GONE);
                    binding.ivRedPacketClose.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTop() {
                searchBartoTop();
            }
        });
        // Gives the filter bar the containers where it shows its drop-down filter panels.
        binding.mListLayout.secondSearchResultSearchBarLayout.mRoot.setFilterContainer(binding.filterContainer, binding.filterContainerWrapper, binding.layoutFilterContainer);
        binding.imageviewBack.setOnClickListener(this);
        // The right button starts with no label and stays hidden. changeRightViewText sets it once
        // the profile has been loaded.
        binding.textviewRight.setText("");
        binding.linMap.setVisibility(View.GONE);
        binding.linMap.setOnClickListener(this);
        // 设置刷新控件颜色
        binding.mListLayout.swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // 设置下拉刷新监听
        binding.mListLayout.swipeRefreshLayout.setOnRefreshListener(() -> fetchData(true));

        // The list's layout manager. onScrolled and the to-top button cast it to
        // LinearLayoutManager.
        CatchLinearLayoutManager manager = new CatchLinearLayoutManager(this);
        binding.mListLayout.recyclerviewContent.setLayoutManager(manager);
        adapter = new MultiItemTypeLoadMoreAdapter(this, new ArrayList());
        adapter.addItemViewDelegate(new SellBlockItem(this));
        adapter.addItemViewDelegate(new SecondHouseNewItem());
        adapter.addItemViewDelegate(new SecondSellBlockItem());
        adapter.addItemViewDelegate(new SecondSellSchoolItem());
        // Reaching the end of the list asks for the next page. fetchData(false) increments page
        // and keeps the current keyword.
        adapter.setOnLoadMoreListener(() -> {
            fetchData(false);
        });
        binding.mListLayout.recyclerviewContent.setAdapter(adapter);

        binding.mListLayout.recyclerviewContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Starting a drag moves the floating buttons aside and cancels any pending return.
                // When scrolling stops, a 500 ms timer is started that brings them back.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    binding.floating.expandToSide();
                    stopTimer();
                    expandToSide();
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.floating.resumeFromSide();
                    startTimer();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // The to-top button is visible while the last visible adapter position is 10 or
                // more, that is, from the eleventh item on.
                int lastPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                if (lastPosition >= 10) {
                    binding.btnToTop.setVisibility(View.VISIBLE);
                } else {
                    binding.btnToTop.setVisibility(View.GONE);
                }
            }
        });
        // The first condition forces a global layout pass while the app bar is partly collapsed.
        // The second allows pull-to-refresh only at offset 0, the fully expanded bar, so a
        // downward pull on a collapsed header expands the header instead of refreshing.
        binding.mListLayout.mAppbar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            if (Math.abs(verticalOffset) < appBarLayout.getTotalScrollRange()) {
                getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
            }
            if (verticalOffset >= 0) {
                binding.mListLayout.swipeRefreshLayout.setEnabled(true);
            } else {
                binding.mListLayout.swipeRefreshLayout.setEnabled(false);
            }
        });
        FunctionConf.showListHead();
        binding.mListLayout.mHeadLayout.houseAd.setVisibility(View.GONE);
        // These four header buttons use entries 0 to 3 of esf_module_config_arr directly.
        // initConfig fills their icons and titles only when the array has exactly four entries.
        binding.mListLayout.mHeadLayout.mHeadZzhaoxiaoqu.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-zxq", null);
            RouteUtils.routeTo(this, secondProfile.esf_module_config_arr.get(0).TFRouteType, secondProfile.esf_module_config_arr.get(0).TFRouteParm);
        });
        binding.mListLayout.mHeadLayout.mHeadVr.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-vrfy", null);
            RouteUtils.routeTo(this, secondProfile.esf_module_config_arr.get(1).TFRouteType, secondProfile.esf_module_config_arr.get(1).TFRouteParm);
        });
        binding.mListLayout.mHeadLayout.mHeadZhaofang.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-gxzf", null);
            // With isNJ the find-house button opens the want-to-buy bridge screen, going through
            // login first when needed. Otherwise it routes by config entry 2.
            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(this, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);

                // 未登录时先登录，登录成功后再打开目标页
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                } else {
                    PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login").withParcelable("pending_intent", mPendingIntent).withInt("tologin", 12).navigation();
                }
            } else {
                RouteUtils.routeTo(this, secondProfile.esf_module_config_arr.get(2).TFRouteType, secondProfile.esf_module_config_arr.get(2).TFRouteParm);
            }
        });
        binding.mListLayout.mHeadLayout.mHeadSell.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-zhmf", null);
            RouteUtils.routeTo(this, secondProfile.esf_module_config_arr.get(3).TFRouteType, secondProfile.esf_module_config_arr.get(3).TFRouteParm);

        });
        binding.ivCloseTuijian.setOnClickListener(this);
        binding.ivTuijian.setOnClickListener(this);
        //  头部的菜单导航
        mMenuAdapter = new CommonAdapter<SecondProfile.SecondHeadNavigator>(this, R.layout.item_second_sell_list_entrance_menu, new ArrayList<SecondProfile.SecondHeadNavigator>()) {
            // Binds each header menu entry's image and title. bindMenuEntrance fills the list with
            // header data.
            @Override
            public void convert(ViewHolder holder, SecondProfile.SecondHeadNavigator item, int position) {
                holder.setImageUrl(R.id.mHeadNavigatorImg, item.imgUrl);
                holder.setText(R.id.mHeadNavigatorText, item.title);
            }
        };
        binding.mListLayout.mHeadLayout.mMenu.setAdapter(mMenuAdapter);
        // Header find-house entrance. It does the same as the shortcut above, but the non-NJ case
        // uses a fixed route code instead of a config entry.
        binding.mListLayout.mHeadLayout.houseFindEntrance.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-gxzf", null);

            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(this, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);

                // 未登录时先登录，登录成功后再打开目标页
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                } else {
                    PendingIntent mPendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login").withParcelable("pending_intent", mPendingIntent).withInt("tologin", 12).navigation();
                }
            } else {
                RouteUtils.routeTo(this, "1068", null);
            }

        });
        binding.mListLayout.mHeadLayout.houseSellEntrance.setOnClickListener(v -> {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-zhmf", null);
            RouteUtils.routeTo(this, "1019", null);

        });
        //  头部的专题导航
        mSpecialAdapter = new CommonAdapter<SecondSpecialModel.SpecialInfo>(this, R.layout.item_second_sell_list_special_card, new ArrayList<SecondSpecialModel.SpecialInfo>()) {
            // Binds one topic card (poster, module name, title). bindTopSpecial fills the list.
            @Override
            public void convert(ViewHolder holder, SecondSpecialModel.SpecialInfo item, int position) {
                holder.setImageUrl(R.id.image_poster, item.getBackground_img());
                holder.setText(R.id.tv_title, item.getModule_name());
                holder.setText(R.id.tv_subtitle, item.getTitle());
            }
        };
        binding.mListLayout.mHeadLayout.rvSecondSellSpecial.setAdapter(mSpecialAdapter);
        // Returns true for every touch, so the EditText itself gets none of them. A finger lifting
        // opens the separate search screen instead of editing here.
        binding.searchText.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "Sell-Index-03", null);
                SecondSellSearchActivity.jumpIn(this, isFromSearch);
            }
            return true;
        });
    }

    /**
     * Together with isSide this tracks where the floating views are: at home (false, false),
     * moving (isExpanding true), or parked at the side (false, true). Both slide methods check
     * these flags so a second slide doesn't start halfway through the first.
     */
    private boolean isExpanding;
    private boolean isSide;

    /**
     * Slides the advisor icon, the red packet and its close button to the right edge in 500 ms. It
     * starts only from the home position, and views that are not bound stop it.
     */
    public void expandToSide() {
        if (binding.ivZxMaster == null || binding.mRedPacket == null || binding.ivRedPacketClose == null)
            return;
        if (isExpanding || isSide) return;

        isExpanding = true;
        isSide = false;

        AnimatorSet animatorSet = new AnimatorSet();

        // The target is screen width minus the view's current x minus a third of its width, which
        // leaves one third of the view on screen. Example: screen 1080, width 150, x 900 gives
        // translationX 1080 − 900 − 50 = 130, so the left edge is at 1030 and 50 px stay visible.
        ObjectAnimator ivZxMasterAnimator = ObjectAnimator.ofFloat(binding.ivZxMaster,
                "translationX",
                binding.ivZxMaster.getTranslationX(),
                HouseTinkerApplicationLike.getInstance().getScreenWidth() - binding.ivZxMaster.getX() - binding.ivZxMaster.getWidth() / 3);
        ObjectAnimator redPacketAnimator = ObjectAnimator.ofFloat(binding.mRedPacket,
                "translationX",
                binding.mRedPacket.getTranslationX(),
                HouseTinkerApplicationLike.getInstance().getScreenWidth() - binding.mRedPacket.getX() - binding.mRedPacket.getWidth() / 3);
        // The close button's target leaves out the width term, so its left edge lands on the
        // screen edge and it goes fully off screen.
        ObjectAnimator ivRedPacketCloseAnimator = ObjectAnimator.ofFloat(binding.ivRedPacketClose,
                "translationX",
                binding.ivRedPacketClose.getTranslationX(),
                HouseTinkerApplicationLike.getInstance().getScreenWidth() - binding.ivRedPacketClose.getX());

        animatorSet.setDuration(500);
        animatorSet.play(redPacketAnimator).with(ivRedPacketCloseAnimator).with(ivZxMasterAnimator);
        animatorSet.start();
        isExpanding = true;
        isSide = false;
        // Ending puts the views at the side. Cancelling resets both flags to false, so
        // resumeFromSide does nothing and expandToSide can start again.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isExpanding = true;
                isSide = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isExpanding = false;
                isSide = true;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                isExpanding = false;
                isSide = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * Reverse of expandToSide. It starts only when the views are parked at the side and not
     * moving, and animates the three translations back to 0 in 500 ms.
     */
    public void resumeFromSide() {
        if (binding.ivZxMaster == null || binding.mRedPacket == null || binding.ivRedPacketClose == null)
            return;
        if (isExpanding || !isSide) return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator ivZxMasterAnimator = ObjectAnimator.ofFloat(binding.ivZxMaster,
                "translationX",
                binding.ivZxMaster.getTranslationX(),
                0);
        ObjectAnimator redPacketAnimator = ObjectAnimator.ofFloat(binding.mRedPacket,
                "translationX",
                binding.mRedPacket.getTranslationX(),
                0);
        ObjectAnimator ivRedPacketCloseAnimator = ObjectAnimator.ofFloat(binding.ivRedPacketClose,
                "translationX",
                binding.ivRedPacketClose.getTranslationX(),
                0);

        animatorSet.setDuration(500);
        animatorSet.play(redPacketAnimator).with(ivRedPacketCloseAnimator).with(ivZxMasterAnimator);
        animatorSet.start();
        isExpanding = true;
        isSide = true;
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isExpanding = true;
                isSide = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isExpanding = false;
                isSide = false;
            }

            // A cancelled return counts as still at the side, so a later resumeFromSide can try
            // again.
            @Override
            public void onAnimationCancel(Animator animation) {
                isExpanding = false;
                isSide = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }


    /**
     * Gets message 2 from the timer task, which runs on the Timer's background thread, and handles
     * it on the looper of the thread that created the handler. That is where the views are moved
     * back, after which the timer is released.
     */
    private Handler countDownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                resumeFromSide();
                stopTimer();
            }
        }
    };
    /**
     * Rebuilt on each startTimer. stopTimer cancels the Timer, and a cancelled Timer can't take
     * new tasks.
     */
    private Timer timer;
    private TimerTask bottomDismissTask;

    /**
     * Cancels any pending return first, so a quick run of scroll stops leaves a single return
     * scheduled 500 ms after the last stop.
     */
    protected void startTimer() {
        stopTimer();
        if (timer == null) {
            timer = new Timer();
        }
        if (bottomDismissTask == null) {
            bottomDismissTask = new TimerTask() {
                @Override
                public void run() {
                    Message msg = new Message();
                    msg.what = 2;
                    countDownHandler.sendMessage(msg);
                }
            };
        }
        if (timer != null) {
            //500ms后把侧边悬浮按钮移回原位
            timer.schedule(bottomDismissTask, 500);
        }
    }

    /**
     * Called from startTimer, the handler, the drag start and onDestroy. Nulling both fields makes
     * the next startTimer create fresh ones.
     */
    protected void stopTimer() {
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
     * Builds a buy-request form from the current filter state and sends it. The district, room,
     * price, area and street fields come from the search bar's display names and from paramMap,
     * and the remark joins the location path, the other checked filters and the keyword with ".".
     */
    private void publishWantBuy() {
        HashMap<String, String> para = new HashMap<>();
        SecondSearchBarData data = searchBarConfig.getSearchBarData();
        StringBuilder remarkS = new StringBuilder();
        String searchName = data.getWeizhiName();
        // The location name is a ";"-separated path. For district or school, datas[1] is the
        // district only when there are at least three parts. Example: "区域;A;B" gives district A,
        // while "区域;A" gives 不限.
        if (!TextUtils.isEmpty(searchName) && searchName.contains(";")) {
            String[] datas = searchName.split(";");
            if (searchName.contains("区域")) {
                if (datas.length > 2) {
                    para.put("district", datas[1]);
                } else {
                    para.put("district", "不限");
                }
            } else if (searchName.contains("学校")) {
                if (datas.length > 2) {
                    para.put("district", datas[1]);
                } else {
                    para.put("district", "不限");
                }
                // For schools and other location types, everything after the first ";" becomes the
                // remark with ";" replaced by ".". Example: "学校;A;B" gives remark "A.B".
                String remarks = searchName.substring(searchName.indexOf(";") + 1).replace(";", ".");
                remarkS.append(remarks);
            } else {
                para.put("district", "不限");
                String remarks = searchName.substring(searchName.indexOf(";") + 1).replace(";", ".");
                remarkS.append(remarks);
            }
        } else {
            para.put("district", "不限");
        }
        // The word "above" is removed from the room value. Example: "5above" becomes "5". A
        // missing room is sent as an empty string.
        if (paramMap.containsKey("room")) {
            String roomNum = paramMap.get("room");
            if (roomNum.contains("above")) {
                roomNum = roomNum.replace("above", "");
            }
            para.put("room", roomNum);
        } else {
            para.put("room", "");
        }
        // One-element array passed with the request. It stays null when there is no street filter.
        String[] streetid = new String[1];
        if (paramMap.containsKey("streetid")) {
            streetid[0] = paramMap.get("streetid");
        }
        para.put("telno", UserProfile.instance().getMobile());
        // The price bounds are parsed from the displayed name, not from the query value. A range
        // like "300-500" plus one trailing unit character loses that character and is split on
        // "-". An open-ended name loses its last three characters, and the other bound becomes
        // 1000 or 1. No price filter sends 1 to 1000.
        if (paramMap.containsKey("price") && !TextUtils.isEmpty(paramMap.get("price"))) {
            try {
                String priceStr = data.getPriceName();
                if (priceStr.contains("-")) {
                    priceStr = priceStr.substring(0, priceStr.length() - 1);
                    String[] priceS = priceStr.split("-");
                    para.put("price1", priceS[0]);
                    para.put("price2", priceS[1]);
                } else if (priceStr.contains("以上")) {
                    priceStr = priceStr.substring(0, priceStr.length() - 3);
                    para.put("price1", priceStr);
                    para.put("price2", "1000");
                } else if (priceStr.contains("以下")) {
                    priceStr = priceStr.substring(0, priceStr.length() - 3);
                    para.put("price1", "1");
                    para.put("price2", priceStr);
                }
            } catch (Exception e) {
            }
        } else {
            para.put("price1", "1");
            para.put("price2", "1000");
        }
        // The area is parsed the same way as the price, but an open-ended side is sent as an empty
        // string, and with no area filter nothing is sent at all.
        if (paramMap.containsKey("buildarea") && !TextUtils.isEmpty(paramMap.get("buildarea"))) {
            try {
                String areaStr = data.getArea();
                if (!TextUtils.isEmpty(areaStr)) {
                    if (areaStr.contains("-")) {
                        areaStr = areaStr.substring(0, areaStr.length() - 1);
                        String[] areaS = areaStr.split("-");
                        para.put("area1", areaS[0]);
                        para.put("area2", areaS[1]);
                    } else if (areaStr.contains("以上")) {
                        areaStr = areaStr.substring(0, areaStr.length() - 3);
                        para.put("area1", areaStr);
                        para.put("area2", "");
                    } else if (areaStr.contains("以下")) {
                        areaStr = areaStr.substring(0, areaStr.length() - 3);
                        para.put("area1", "");
                        para.put("area2", areaStr);
                    }
                }
            } catch (Exception e) {
            }
        }
        // Adds the other checked filter names, with a "." in front only when the remark already
        // has text. Example: remark "A.B" and other "X" give "A.B.X".
        remarkS.append(TextUtils.isEmpty(remarkS.toString()) ? data.getOtherCheckedName() : "." + data.getOtherCheckedName());

        if (!TextUtils.isEmpty(keywords))
            remarkS.append(TextUtils.isEmpty(remarkS.toString()) ? keywords : "." + keywords);
        para.put("remark", remarkS.toString());
        para.put("telno", UserProfile.instance().getMobile());
        para.put("source", "app");
        para.put("FILE_SP_NAME", "publish_form_sellwant");
        para.put("activename", "求购-搜索结果为空");
        // On a result other than 0, the server message is shown as a toast. Either way the current
        // phone number is stored as having published, which setNodata reads later.
        RetrofitSingleton.create(NewRentProxyUrlService.class)
                .publishSellWant(para, streetid)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(root -> {
                    if (root != null && root.getResult() != 0) {
                        ToastUtils.showShort(root.getMsg());
                    }
                    // 记录当前手机号已提交过

                    AppProfile.instance().setPublishOk(UserProfile.instance().getMobile());
                });
        // 另外修改一下文案
        binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setBackground(getResources().getDrawable(R.drawable.bg_noclick_second_find_house));
        ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_1)).setText("找房需求已发送");
        // The button is greyed out, relabelled and made unclickable at once, without waiting for
        // the request to answer, so it can't be sent twice.
        binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setClickable(false);

    }


    /**
     * 搜索栏置顶
     */
    private void searchBartoTop() {
        // Stops any fling first, so it doesn't move the offset right after it is set.
        binding.mListLayout.recyclerviewContent.stopScroll();
        CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) binding.mListLayout.mAppbar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = lp.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
            // The offset is the negative y of the search bar inside the app bar, which scrolls the
            // header up just far enough to put the bar at the top. Example: a bar at y = 420 gives
            // offset −420.
            int topAndBottomOffset = (int) - (binding.mListLayout.mAppbar.findViewById(R.id.second_search_result_search_bar_layout).getY());
            appBarLayoutBehavior.setTopAndBottomOffset(topAndBottomOffset);
        }
    }

    /**
     * Scales the view from 100% to 50% and turns it 45° anticlockwise around its bottom-left
     * corner over one second, repeating forever. The AnimatorSet passed in keeps the animation so
     * onDestroy can cancel it.
     */
    private void setAnimatirHot(ImageView view, AnimatorSet animatorSetsuofang) {
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 0.5f);//纵向缩放，1.0f相当于100%
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 0.5f);//横向缩放，1.0f相当于100%
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(view, "rotation", 0f, -45);//旋转动画
        view.setPivotX(0);//设置变换中心点为控件左下角
        view.setPivotY(view.getHeight());
        // A repeat count of -1 means ValueAnimator.INFINITE.
        animator1.setRepeatCount(-1);
        animator2.setRepeatCount(-1);
        animator3.setRepeatCount(-1);
        animatorSetsuofang.setDuration(1000);
        animatorSetsuofang.play(animator1).with(animator2).with(animator3);
        animatorSetsuofang.start();
    }

    /**
     * Detaches the fragment instead of removing it, so the same instance stays in the manager and
     * can be attached again with its listeners.
     */
    private void hideFragmentByTag(String tag) {

        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        Fragment fragment = mFragMang.findFragmentByTag(tag);
        if (fragment != null && fragment.isAdded()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();

            transaction.detach(fragment);
            transaction.commitAllowingStateLoss();
            // The transaction runs at once, so findFragmentByTag and isDetached in the next show
            // call see the new state.
            mFragMang.executePendingTransactions();
        }
    }

    /**
     * 展示搜索遮罩页面
     */
    private void showSearchHistory() {
        // 如果Activity已销毁，直接退出
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        // Shows the history overlay only when stored search history exists. A ReflectException
        // while checking is printed and the overlay is shown anyway. The suggestion fragment is
        // detached, and the history fragment is created once and reattached on later calls.
        try {
            if (AppProfile.instance().getKeySearchHistory("sell_search") == null) {
                return;
            }
        } catch (ReflectException e) {
            e.printStackTrace();
        }
        showFrame();
        hideFragmentByTag(SearchRelationFragment.class.getSimpleName());
        historyFragment = (SearchEntryHistoryFragment) mFragMang.findFragmentByTag(SearchEntryHistoryFragment.class.getSimpleName());

        FragmentTransaction transaction = mFragMang.beginTransaction();
        if (historyFragment == null) {
            historyFragment = SearchEntryHistoryFragment.newInstance("sell_search");
            // Picking a history entry commits it as the keyword, closes the overlay and keyboard,
            // and starts a search that scrolls the list to the top.
            historyFragment.setKeyListener((KeyItemArray data) -> {
                if (data == null || TextUtils.isEmpty(data.getArray())) {
                    return;
                }
                InputUtils.hideSoftKeyboard(this, binding.searchText);
                keywords = data.getArray();
                binding.searchText.clearFocus();
                binding.searchText.setText(data.getArray());
                hideFrame();
                changeRightViewText();
                isToTop = true;
                startSearch();
            });
            historyFragment.setHideFragmentListener(new SearchEntryHistoryFragment.HideFragmentListener() {
                @Override
                public void onHideFragment() {
                    binding.searchText.clearFocus();
                    changeRightViewText();
                    hideFrame();
                }
            });
            // replace removes the fragments already added to the container, so the suggestion
            // fragment is removed here, not detached, and showSearchRealation builds a new one
            // next time.
            transaction.replace(R.id.fragment_search_history_container, historyFragment, SearchEntryHistoryFragment.class.getSimpleName());
        } else {
            transaction.attach(historyFragment);
        }
        transaction.commitAllowingStateLoss();
        mFragMang.executePendingTransactions();
    }

    /**
     * Shows the suggestion overlay for a key. It detaches history and creates the suggestion
     * fragment or attaches it again. The key is passed on every call, so the fragment gets new
     * text even when it is already showing.
     */
    private void showSearchRealation(String key) {
        if (mFragMang == null || mFragMang.isDestroyed()) {
            return;
        }
        showFrame();
        hideFragmentByTag(SearchEntryHistoryFragment.class.getSimpleName());
        fr = (SearchRelationFragment) mFragMang.findFragmentByTag(SearchRelationFragment.class.getSimpleName());
        if (fr == null || fr.isDetached()) {
            FragmentTransaction transaction = mFragMang.beginTransaction();
            if (fr == null) {
                fr = SearchRelationFragment.newInstance();
                fr.setOnItemClickListener(mSearchRelationListener1);
                fr.setSearchRelationCallBack(callback);
                transaction.replace(R.id.fragment_search_history_container, fr, SearchRelationFragment.class.getSimpleName());
            } else {
                transaction.attach(fr);
            }
            transaction.commitAllowingStateLoss();
            mFragMang.executePendingTransactions();
        }
        fr.updateKeyWord(key, SearchRelationFragment.TYPE.esfhouse);
    }

    /**
     * 显示搜索遮罩
     */
    private void showFrame() {
        // Changes visibility only when needed, so calling it twice does nothing the second time.
        if (!binding.fragmentSearchHistoryContainer.isShown()) {
            binding.fragmentSearchHistoryContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏搜索遮罩
     */
    private void hideFrame() {
        // Hides the container and detaches both fragments, so neither keeps its content while
        // hidden.
        if (binding.fragmentSearchHistoryContainer.isShown()) {
            binding.fragmentSearchHistoryContainer.setVisibility(View.GONE);
        }
        hideFragmentByTag(SearchEntryHistoryFragment.class.getSimpleName());
        hideFragmentByTag(SearchRelationFragment.class.getSimpleName());
    }

    /**
     * Starts a location lookup unless one is already running. The static flag is cleared
     * elsewhere, for example in updataFinish.
     */
    private void relocation() {
        if (!LocationTask.isdoing) {
            // 定位 自行探查定位权限
            LocationTask task = new LocationTask(this, null);
            // Tag 12 is the value mLocationFinish checks, so the broadcast for this task also
            // starts a new search.
            task.setTag(12);
            task.execute();
            task.setLocationListener((location, isSerach) -> {
                // With a usable location, the nearby parameters are written into paramMap and a
                // refresh runs without scrolling to the top. Otherwise they are removed, but no
                // request is made here.
                if (isSerach) {
                    // 根据坐标获取附近楼盘
                    SecondSearchBarData.convertParamFuJin(paramMap, location);
                    isToTop = false;
                    fetchData(true);

                } else {
                    SecondSearchBarData.removeParamFuJin(paramMap);
                }
            });
        }
    }

    /**
     * Reads the intent extras. getExtras() is dereferenced directly, so the activity must be
     * started with extras. It also decides where the filters come from, sets the initial keyword
     * and city flag, and calls getConfig, which leads to the first search.
     */
    @Override
    protected void initData() {
        isFromSearch = getIntent().getExtras().getBoolean(
                "from_search", false);
        paramMap = (HashMap<String, String>) getIntent().getSerializableExtra("paramMap");
        // From the list screen, filters passed in are cached and missing filters are loaded from
        // the cache. From search, the passed map is used as it is and not cached.
        if (!isFromSearch) {
            //从列表进入读取map缓存
            if (paramMap == null) {
                //未传入时取缓存
                paramMap = (HashMap<String, String>) AppProfile.getCacheJson("com.jalrarix.newhouse_second_sell_param_map",
                        new TypeToken<HashMap<String, String>>() {
                        }.getType());
            } else {
                //传入时写入缓存
                AppProfile.addCacheJson("com.jalrarix.newhouse_second_sell_param_map", paramMap);
            }
        }
        // Makes sure the map is never null before it goes to the search bar and to fetchData.
        if (paramMap == null) {
            paramMap = new HashMap<>();
        }

        searchBarConfig.setSearchParam(paramMap);
        isFromHome = getIntent().getExtras().getBoolean(INTENT_FROM_HOME, false);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Optional FilterConditions under this key. It is passed on even when absent, as null.
            FilterConditions conditions = (FilterConditions) bundle.get("linkContIdNew");

            searchBarConfig.setFilterConditions(conditions);
        }
        binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.GONE);
        binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.GONE);
        if (getIntent().getExtras() != null) {
            keywords = getIntent().getExtras().getString(
                    "com.jalrarix.library.ui.newhome.NewNewHouseSearchResultActivity.Intent_Extra_String_Search_Keyword");
        }
        // An incoming keyword empties the filter map, so a keyword search starts without filters
        // and scrolls to the top when its first result arrives.
        if (!TextUtils.isEmpty(keywords)) {
            binding.searchText.setText(keywords);
            paramMap.clear();
            isToTop = true;
        }
        if (keywords == null || "".equals(keywords.trim())) {
            binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        } else {
            binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
        }
        getConfig();
        // The header is hidden when the screen was opened from search.
        if (isFromSearch) {
            binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.GONE);
        } else {
            binding.mListLayout.mHeadLayout.getRoot().setVisibility(View.VISIBLE);
        }
        getSecondSellListHeadData();// 头部信息


        // A location city ending in "fail" is treated as a failed location and leaves the flag
        // unchanged. A successful location in another city clears it once, and a matching,
        // non-empty one sets it to true.
        if (!CityManager.getInstance().getLocationCity().endsWith("fail") && !CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
            if (isSameCity) {
                isSameCity = false;
                searchBarConfig.setIsSameCity(isSameCity);
            }
        } else if (!TextUtils.isEmpty(CityManager.getInstance().getLocationCity()) && CityManager.getInstance().getLocationCity().equals(HouseTinkerApplicationLike.getInstance().getCityName())) {
            isSameCity = true;
            searchBarConfig.setIsSameCity(isSameCity);
        }
    }

    /**
     * Loads the header content. A reply with result 1 and data shows the sections and fills each
     * one. Any other reply hides all of them. Errors are ignored by both error handlers.
     */
    private void getSecondSellListHeadData() {
        HashMap<String, String> map = new HashMap<>();
        RetrofitSingleton.create(NewRentTFUrlService.class).getSecondSellListHeadData(map).compose(RxAndroidUtils.asyncAndError(this, -1, (code, flag, type) -> {
        })).subscribe((BaseRoot<SecondSellListHeaderInfo> root) -> {
            if (root != null && root.getData() != null && root.getResult() == 1) {
                binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.VISIBLE);
                binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.VISIBLE);
                binding.mListLayout.mHeadLayout.mMenu.setVisibility(View.VISIBLE);
                binding.mListLayout.mHeadLayout.consTopNews.setVisibility(View.VISIBLE);
                binding.mListLayout.mHeadLayout.rvSecondSellSpecial.setVisibility(View.VISIBLE);
                // The floating advisor icon stays hidden in both branches and in bindIvZxMaster.
                // The advisor is reached through the header entrance.
                binding.ivZxMaster.setVisibility(View.GONE);

                binding.mListLayout.mHeadLayout.houseMasterEntrance.setVisibility(View.VISIBLE);
                bindTopBanner(root.getData().getBanner());
                bindMenuEntrance(root.getData().getIconrukou());
                bindTopNews(root.getData().getZixun(), root.getData().isOpenZixun());
                bindTopSpecial(root.getData().getZhuanti(), root.getData().isOpenZhuanti());
                bindIvZxMaster(root.getData().getFbsInfo());
            } else {
                binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.GONE);
                binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.GONE);
                binding.mListLayout.mHeadLayout.mMenu.setVisibility(View.GONE);
                binding.mListLayout.mHeadLayout.consTopNews.setVisibility(View.GONE);
                binding.mListLayout.mHeadLayout.rvSecondSellSpecial.setVisibility(View.GONE);
                binding.ivZxMaster.setVisibility(View.GONE);
                binding.mListLayout.mHeadLayout.houseMasterEntrance.setVisibility(View.GONE);

            }

        }, (Throwable throwable) -> {

        });
    }

    /**
     * 如果是从首页跳入则展示二手房广告
     */
    private void bindTopBanner(List<Ad> res) {
        // The banner is shown only when the screen was opened from home and the list is not empty.
        if (!isFromHome || res == null || res.size() <= 0) {
            binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.GONE);
            binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.GONE);
            return;
        }
        binding.mListLayout.mHeadLayout.houseAdContainer.getRoot().setVisibility(View.VISIBLE);
        binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.VISIBLE);
        ArrayList<String> imageUrls = new ArrayList<>();
        List<Ad> shownAds = new ArrayList<>();
        // Ads without an image are skipped, and shownAds is kept in the same order as imageUrls,
        // so a click position selects the ad whose image was shown.
        Observable.from(res).forEach(value -> {
            if (!TextUtils.isEmpty(value.getA_src())) {
                imageUrls.add(value.getA_src());
                shownAds.add(value);
            }
        });
        if (imageUrls.size() == 0) return;
        ImageLoader imageLoader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
        // When the shared image loader is the Fresco one, its corner radius is set to 8 dp before
        // the banner uses it.
        if (imageLoader instanceof FrescoImageLoader) {
            FrescoImageLoader frescoImageLoader = (FrescoImageLoader) imageLoader;
            frescoImageLoader.setDipRaduis(8);
            imageLoader = frescoImageLoader;
        }
        // The off-screen page limit is set to the number of images, so every page stays loaded.
        binding.mListLayout.mHeadLayout.houseAdContainer.adBanner.setOffscreenPageLimit(imageUrls.size());
        binding.mListLayout.mHeadLayout.houseAdContainer.adBanner.setImages(imageUrls)
                .setImageType(Banner.BannerImageType.RADIUS)
                .setImageLoader(imageLoader)
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        Ad value = shownAds.get(position);
                        AnalyticsAgent.onADClick(getClass().getName(), value.getA_id(), "二手房横幅", value.getA_aboutid());
                        IntentRedirect.adLink(3, value, NewSecondSellListResultActivity.this);
                    }

                    @Override
                    public void OnBannerScroll(int position) {
                    }
                })
                .setBannerStyle(1).start();
    }

    /**
     * 置业专家图标入口
     */
    private void bindIvZxMaster(Block.BlockAdvisor res) {
        // With no advisor, both advisor views are hidden. Otherwise the header entrance opens a
        // chat with the advisor's account. The floating icon gets the same listener but stays
        // hidden.
        if (res == null) {
            binding.ivZxMaster.setVisibility(View.GONE);
            binding.mListLayout.mHeadLayout.houseMasterEntrance.setVisibility(View.GONE);
            return;
        }
        binding.ivZxMaster.setVisibility(View.GONE);
        binding.mListLayout.mHeadLayout.houseMasterEntrance.setVisibility(View.VISIBLE);

        binding.ivZxMaster.setOnClickListener((v) -> {
            IMUtils.startTipsChatActivity(this, res.getAccid(), true, "sellHouseIMNormal");
        });
        binding.mListLayout.mHeadLayout.houseMasterEntrance.setOnClickListener((v) -> {
            IMUtils.startTipsChatActivity(this, res.getAccid(), true, "sellHouseIMNormal");
        });


    }

    /**
     * 填充置顶的专题版块
     */
    private void bindTopSpecial(List<SecondSpecialModel.SpecialInfo> data, boolean isOpen) {
        // Hides the topic row when the list is missing or empty, or the server has switched it
        // off. Otherwise it replaces the adapter data.
        if (data == null || data.size() == 0 || !isOpen) {
            binding.mListLayout.mHeadLayout.rvSecondSellSpecial.setVisibility(View.GONE);
            return;
        }
        binding.mListLayout.mHeadLayout.rvSecondSellSpecial.setVisibility(View.VISIBLE);
        mSpecialAdapter.setmDatas(data);
        mSpecialAdapter.notifyDataSetChanged();
    }

    /**
     * 填充置顶的资讯轮播
     */
    private void bindTopNews(List<News> data, boolean isOpen) {
        // Groups the news two per marquee page. Example: five items give pages [0,1], [2,3], [4].
        // The last page has one item, so its second line stays empty and the second speaker icon
        // is INVISIBLE, which keeps its space.
        if (data == null || data.size() == 0 || !isOpen) {
            binding.mListLayout.mHeadLayout.consTopNews.setVisibility(View.GONE);
            return;
        }
        rollNews = data;
        binding.mListLayout.mHeadLayout.consTopNews.setVisibility(View.VISIBLE);
        List<ArrayList<News>> temp = new ArrayList<>();
        // 每两条放入一个container
        ArrayList<News> container = new ArrayList<>();
        for (int i = 0; i < rollNews.size(); i++) {
            container.add(rollNews.get(i));
            if (container.size() == 2) {
                ArrayList<News> temp2 = new ArrayList<>();
                temp2.addAll(container);
                temp.add(temp2);
                container.clear();
            }
        }
        //剩下单条新闻时单独成组
        if (container.size() > 0) {
            ArrayList<News> temp2 = new ArrayList<>();
            temp2.addAll(container);
            temp.add(temp2);
        }
        binding.mListLayout.mHeadLayout.marqueeView.start(R.layout.item_second_sell_list_top_news_marquee, temp, (view, data2) -> {
            TextView tv1 = view.findViewById(R.id.tv_txt1);
            TextView tv2 = view.findViewById(R.id.tv_txt2);
            tv1.setText(data2.get(0).getN_main_title());
            if (data2.size() > 1)
                tv2.setText(data2.get(1).getN_main_title());
            view.findViewById(R.id.iv_loudspeaker6).setVisibility(data2.size() > 1 ? View.VISIBLE : View.INVISIBLE);
            view.setOnClickListener((v) -> {
                // Tapping a page opens the news column named by the label of that page's first
                // item.
                String label = data2.get(0).getLabel();
                //数据统计
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-zxrk", null);
                ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail").withString("label_string", label).withString("title_string", "楼市头条").withString("type_string", "news_column").navigation();
            });
        });
        // The header news icon opens the first item's label, or a fixed column path when that
        // label is missing or empty.
        String routeKey = CollectionUtil.hasData(rollNews) && rollNews.get(0) != null && !TextUtils.isEmpty(rollNews.get(0).getLabel()) ? rollNews.get(0).getLabel() : "/jingxuanlanmu/esfzx/";

        binding.mListLayout.mHeadLayout.ivTopNews.setOnClickListener((view) -> {
            //数据统计
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-zxrk", null);
            ARouter.getInstance().build("/news/newsOriginalAuthorAndColumnsDetail").withString("label_string", routeKey).withString("title_string", "楼市头条").withString("type_string", "news_column").navigation();
        });
    }

    /**
     * 填充顶部网格
     */
    private void bindMenuEntrance(List<SecondProfile.SecondHeadNavigator> res) {
        // Hides the menu grid when there are no entries. Otherwise it replaces the grid data.
        if (!CollectionUtil.hasData(res)) {
            binding.mListLayout.mHeadLayout.mMenu.setVisibility(View.GONE);
            return;
        }
        binding.mListLayout.mHeadLayout.mMenu.setVisibility(View.VISIBLE);
        mMenuAdapter.setmDatas(res);
        mMenuAdapter.notifyDataSetChanged();

    }

    /**
     * Loads the pop-up ads for the list screen. They back both the full-screen dialog and the red
     * packet that reopens it. An empty list turns the red packet off and clears the app-wide flag
     * for auto-showing the full-screen ad.
     */
    private void getADSull() {
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew("app_sell_list_dialog", 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe((List<Ad> list) -> {
                    if (list == null || list.size() <= 0) {
                        binding.mRedPacket.setVisibility(View.GONE);
                        binding.ivRedPacketClose.setVisibility(View.GONE);
                        isShowRedPacket = false;
                        // 当前城市没有悬浮红包的广告，隐藏红包，关闭全屏广告
                        HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND = false;
                        return;
                    }
                    // Both branches set the same state, so the red packet ends up hidden whatever
                    // the stored flag holds.
                    if (AppProfile.instance().hasAPPSecondSellListRedPacket) {
                        binding.mRedPacket.setVisibility(View.GONE);
                        binding.ivRedPacketClose.setVisibility(View.GONE);
                        isShowRedPacket = false;
                    } else {
                        binding.mRedPacket.setVisibility(View.GONE);
                        binding.ivRedPacketClose.setVisibility(View.GONE);
                        isShowRedPacket = false;
                    }
                    String imageUrl = Utils.getImageUrl("27");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        binding.mRedPacket.setImageUrl(imageUrl);
                    }
                    ArrayList<String> imgUrls = new ArrayList<>();
                    List<Ad> shownAds = new ArrayList<>();
                    // Keeps only the ads that have an image. shownAds stays in the same order as
                    // the dialog images, so a clicked position maps to its ad.
                    Observable.from(list).forEach((Action1<Ad>) ad -> {
                        String url = ad.getA_src();
                        if (!TextUtils.isEmpty(url)) {
                            imgUrls.add(url);
                            shownAds.add(ad);
                        }
                    });
                    if (imgUrls.size() == 0) {
                        return;
                    }

                    adDialog = new AdSecondDialog.AdDialogBuilder(thisInstance)
                            .load(imgUrls)
                            .cancelOutside(true)
                            .intoType(AdSecondDialog.IntoType.DEFAULT)
                            .showClose(true)
                            .setOnClickListener(position -> {
                                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tc", null);
                                Ad ad = shownAds.get(position);
                                // A click does nothing but close the dialog unless the ad has an
                                // id. With a route type in its extras it routes through
                                // RouteUtils, otherwise through the generic ad link.
                                if (!TextUtils.isEmpty(ad.getA_id())) {
                                    if (ad.getExtras() != null && !TextUtils.isEmpty(ad.getExtras().getTFRouteType())) {
                                        RouteUtils.routeToFromEncode(binding.getRoot().getContext(), ad.getExtras().getTFRouteType(), ad.getExtras().getTFRouteParm());
                                    } else {
                                        IntentRedirect.adLink(5, ad, binding.getRoot().getContext());
                                    }
                                }
                                adDialog.dismiss();
                            }).build();
                    adDialog.setOnDismissListener((dialog) -> {
                        // On dismiss the red packet rocks between +15° and −15° at 10%, 30%, 50%,
                        // 70% and 90% of a 700 ms animation and ends at 0°.
                        PropertyValuesHolder rotation = PropertyValuesHolder.ofKeyframe(View.ROTATION, Keyframe.ofFloat(0.0f, 0.0f), Keyframe.ofFloat(0.1f, 15), Keyframe.ofFloat(0.3f, -15), Keyframe.ofFloat(0.5f, 15), Keyframe.ofFloat(0.7f, -15), Keyframe.ofFloat(0.9f, 15), Keyframe.ofFloat(1f, 0.0f));
                        ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(binding.mRedPacket, rotation);
                        objectAnimator.setDuration(700);
                        objectAnimator.start();
                    });

                    binding.mRedPacket.setOnClickListener((View view) -> {
                        AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-lh", "");
                        adDialog.show();
                    });

                    binding.ivRedPacketClose.setOnClickListener((View view) -> {
                        binding.ivRedPacketClose.setVisibility(View.GONE);
                        binding.mRedPacket.setVisibility(View.GONE);
                        isShowRedPacket = false;
                        // Closing the red packet also clears its stored flag.
                        AppProfile.instance().hasAPPSecondSellListRedPacket = false;
                    });

                    // Auto-shows the dialog only when this screen is on top, the app-wide flag is
                    // set, and the VR guide was not shown on this refresh. The flag is then
                    // cleared, so the next call here won't show it again.
                    if (ActivityUtil.isTopActivity(this) && HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND && !haveHint) {
                        adDialog.show();
                        HouseTinkerApplicationLike.SHOW_FULL_SCREEN_AD_SECOND = false;
                    }
                    // The hint flag only affects this one decision and is reset for the next call.
                    haveHint = false;
                });
    }


    /**
     * Fills three header rows of three topic cards each from the first, second and third groups. A
     * row is shown only when its group has more than two items, and then only its first three are
     * used.
     */
    private void getHeadDaodu() {
        // 头部新闻
        RetrofitSingleton.create(NewRentTFUrlService.class).getSecondSpecial()
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(baseRoot -> {
                    if (baseRoot != null && baseRoot.getResult() == 1) {
                        SecondSpecialModel data = baseRoot.getData();
                        if (data != null) {
                            binding.mListLayout.mHeadLayout.mNewsLayout.setVisibility(View.VISIBLE);
                            List<SecondSpecialModel.SpecialInfo> first = data.getFirst();
                            if (first != null && first.size() > 2) {
                                binding.mListLayout.mHeadLayout.special1.setVisibility(View.VISIBLE);
                                binding.mListLayout.mHeadLayout.tvName1.setText(first.get(0).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName1.setText(first.get(0).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg1.setImageUrl(first.get(0).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead1, first.get(0));

                                binding.mListLayout.mHeadLayout.tvName2.setText(first.get(1).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName2.setText(first.get(1).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg2.setImageUrl(first.get(1).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead2, first.get(1));

                                binding.mListLayout.mHeadLayout.tvName3.setText(first.get(2).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName3.setText(first.get(2).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg3.setImageUrl(first.get(2).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead3, first.get(2));
                            } else {
                                binding.mListLayout.mHeadLayout.special1.setVisibility(View.GONE);
                            }

                            List<SecondSpecialModel.SpecialInfo> second = data.getSecond();
                            if (second != null && second.size() > 2) {
                                binding.mListLayout.mHeadLayout.special2.setVisibility(View.VISIBLE);
                                binding.mListLayout.mHeadLayout.tvName4.setText(second.get(0).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName4.setText(second.get(0).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg4.setImageUrl(second.get(0).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead4, second.get(0));

                                binding.mListLayout.mHeadLayout.tvName5.setText(second.get(1).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName5.setText(second.get(1).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg5.setImageUrl(second.get(1).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead5, second.get(1));

                                binding.mListLayout.mHeadLayout.tvName6.setText(second.get(2).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName6.setText(second.get(2).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg6.setImageUrl(second.get(2).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead6, second.get(2));
                            } else {
                                binding.mListLayout.mHeadLayout.special2.setVisibility(View.GONE);
                            }

                            List<SecondSpecialModel.SpecialInfo> third = data.getThird();
                            if (third != null && third.size() > 2) {
                                binding.mListLayout.mHeadLayout.special3.setVisibility(View.VISIBLE);
                                binding.mListLayout.mHeadLayout.tvName7.setText(third.get(0).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName7.setText(third.get(0).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg7.setImageUrl(third.get(0).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead7, third.get(0));

                                binding.mListLayout.mHeadLayout.tvName8.setText(third.get(1).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName8.setText(third.get(1).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg8.setImageUrl(third.get(1).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead8, third.get(1));

                                binding.mListLayout.mHeadLayout.tvName9.setText(third.get(2).getModule_name());
                                binding.mListLayout.mHeadLayout.tvSubName9.setText(third.get(2).getTitle());
                                binding.mListLayout.mHeadLayout.mHeadImg9.setImageUrl(third.get(2).getBackground_img());
                                setListener(binding.mListLayout.mHeadLayout.llHead9, third.get(2));
                            } else {
                                binding.mListLayout.mHeadLayout.special3.setVisibility(View.GONE);
                            }

                        } else {
                            binding.mListLayout.mHeadLayout.mNewsLayout.setVisibility(View.GONE);
                        }
                    } else {
                        binding.mListLayout.mHeadLayout.mNewsLayout.setVisibility(View.GONE);
                    }

                });
    }

    /**
     * Clicks send an analytics event chosen by the view id, then route by jumping_mode: "1" opens
     * the topic page, "2" opens the jump address in a web page, and other values do nothing.
     */
    private void setListener(View view, SecondSpecialModel.SpecialInfo data) {

        view.setOnClickListener((v) -> {
            String getJumping_mode;
            int id = v.getId();
            if (id == R.id.ll_head1) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg1", "");
            } else if (id == R.id.ll_head2) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg2", "");
            } else if (id == R.id.ll_head3) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg3", "");
            } else if (id == R.id.ll_head4) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg4", "");
            } else if (id == R.id.ll_head5) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg5", "");
            } else if (id == R.id.ll_head6) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg6", "");
            } else if (id == R.id.ll_head7) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg7", "");
            } else if (id == R.id.ll_head8) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg8", "");
            } else if (id == R.id.ll_head9) {
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-tg9", "");
            }
            if (data == null) {
                return;
            } else {
                getJumping_mode = data.getJumping_mode();
            }
            if ("1".equals(getJumping_mode)) {
                SpecialTopic1Activity.start(this, data);
            } else if ("2".equals(getJumping_mode)) {
                UrlGetActivity.startWithTitle(this, "", data.getJump_address());
            }

        });
    }


    /**
     * Opens the news dispatch screen with the given string as its "id" extra.
     */
    private void startNews(String title) {
        Intent detail = new Intent(this, NewsDispatchActivity.class);

        detail.putExtra("id", title);
        startActivity(detail);
    }

    /**
     * Keeps the inherited block at index 0. A leading Block is replaced by it, or removed when
     * block is null. Otherwise the block is inserted in front when it isn't null. A
     * Block.BlockWrapper at index 0 is not a Block, so it is kept and pushed down to index 1.
     */
    @Override
    protected void refreshFavImg() {
        if (adapter != null) {
            if (adapter.getItemCount() > 0 && adapter.getDatas().get(0) instanceof Block) {
                adapter.getDatas().remove(0);
                if (block != null) {
                    adapter.getDatas().add(0, block);
                }
            } else {
                if (block != null) {
                    adapter.getDatas().add(0, block);
                }
            }
            adapter.notifyDataWithFooterSetChanged();
        }
    }

    private void fetchData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            binding.mListLayout.swipeRefreshLayout.setRefreshing(true);
            // A refresh takes the keyword from the search box, so whatever is typed there is
            // searched even if it was never confirmed. An empty box removes the keyword from the
            // query.
            if (!TextUtils.isEmpty(binding.searchText.getText())) {
                keywords = binding.searchText.getText().toString().trim();
                paramMap.put("keyword", keywords);
            } else {
                keywords = "";
                paramMap.remove("keyword");
            }
        } else {
            // Load-more keeps keywords and paramMap as they are and only moves to the next page.
            page++;
        }
        doTaskData(isRefresh);
    }


    private void refreshBlock() {
        // Without a keyword there is no block to request, so the current one is kept.
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("keyword", keywords);
        Observable<BaseRootList<Block>> ob_block = RetrofitSingleton.create(NewRentTFUrlService.class).getBLocklist(map);
        Observable<BaseRoot<RandomFbsGet>> ob_rr = RetrofitSingleton.create(NewRentTFUrlService.class).getFbsId(CityManager.getInstance().getCityKey());

        // Sends the block lookup and the random advisor lookup together and merges them. When the
        // first block has no broker, the advisor is filled in as a broker with search type 1.
        Observable.zip(ob_block, ob_rr, new Func2<BaseRootList<Block>, BaseRoot<RandomFbsGet>, SecondHouse.BlockHouse>() {
            @Override
            public SecondHouse.BlockHouse call(BaseRootList<Block> blockBaseRoot, BaseRoot<RandomFbsGet> rFbsBaseRoot) {

                SecondHouse.BlockHouse result = new SecondHouse.BlockHouse();
                List<Block> zipBlock = null;
                if (blockBaseRoot != null && 1 == blockBaseRoot.getResult()) {
                    zipBlock = blockBaseRoot.getData();
                } else {
                    zipBlock = null;
                }
                if (zipBlock != null && zipBlock.size() > 0) {
                    Block block2 = zipBlock.get(0);

                    if (block2.getBrokerinfo() == null) {
                        if (rFbsBaseRoot != null && rFbsBaseRoot.getResult() == 1 && rFbsBaseRoot.getData() != null && rFbsBaseRoot.getData().getFbs() != null) {
                            RandomFbsGet.FbsBean rFbs = rFbsBaseRoot.getData().getFbs();
                            Block.Brokerinfo r = new Block.Brokerinfo();
                            r.setAccid(rFbs.getFbsid());
                            r.setTruename(rFbs.getName());
                            r.setSmallphoto(rFbs.getAvatar());
                            r.setAgentname("房博士");
                            r.setSearchType(1);
                            block2.setBrokerinfo(r);
                        }
                    }
                }
                result.setBlocks(zipBlock);
                return result;
            }
        }).compose(RxAndroidUtils.asyncAndError(this))
                .subscribe(new Action1<SecondHouse.BlockHouse>() {
                    @Override
                    public void call(SecondHouse.BlockHouse blockHouse) {
                        // Only a non-empty result replaces the shared block. An empty or failed
                        // lookup keeps the old one.
                        if (blockHouse.getBlocks() != null && blockHouse.getBlocks().size() > 0) {
                            block = blockHouse.getBlocks().get(0);
                            refreshFavImg();
                        }
                    }

                });
    }

    /**
     * Turns paramMap into the request maps. A refresh also fetches the matching block and a
     * fallback advisor, and the results go to refreshData.
     */
    private void doTaskData(boolean isRefresh) {
        // A copy, so the request fields added below never get into paramMap.
        Map<String, String> maplist = new HashMap<>(paramMap);
        String order = maplist.remove("order");
        if (!TextUtils.isEmpty(order)) {
            // The stored order is a numeric code, which Order converts into the server's order
            // field and desc flag. A non-numeric value throws NumberFormatException here.
            int o = Integer.valueOf(order);
            String od = Order.getOrderBy(o);
            String asc = Order.getAsc(o);
            if (!TextUtils.isEmpty(od)) {
                maplist.put("order", od);
            }
            if (!TextUtils.isEmpty(asc)) {
                maplist.put("desc", asc);
            }
        }
        // Both branches add the same name value.
        if (AppBuildConfig.getInstance().test) {
            if ("sell".equals(app)) {
                maplist.put("name", "HouseSell");
            } else if ("rent".equals(app)) {
                maplist.put("name", "HouseRent");
            }
        } else {
            if ("sell".equals(app)) {
                maplist.put("name", "HouseSell");
            } else if ("rent".equals(app)) {
                maplist.put("name", "HouseRent");
            }
        }
        maplist.put("page", String.valueOf(page));
        // The page size of 20 matches the refreshData check that turns load-more off when fewer
        // than 20 houses come back.
        maplist.put("pagesize", String.valueOf(20));
        // Current time in milliseconds, so two requests with the same filters still have different
        // parameters.
        maplist.put("tt", System.currentTimeMillis() + "");
        //用户信息
        if (UserProfile.instance().isLogin()) {
            maplist.put("telno", UserProfile.instance().getMobile());
        }
        //板块关键字
        Map<String, String> mapblock = new HashMap<>();
        mapblock.put("keyword", keywords);
        mapblock.put("search_type", mSearchType);
        // The suggestion's search type is sent with this one block request and then goes back to
        // "0".
        mSearchType = "0";
        if (UserProfile.instance().isLogin()) {
            mapblock.put("telno", UserProfile.instance().getMobile());
        }
        maplist.put("guid", UserProfile.instance().getUserId());
        if (isRefresh) {
            Observable<BaseRootList<Block>> obBlock = RetrofitSingleton.create(NewRentTFUrlService.class).getBLocklist(mapblock);

            Observable<BaseRoot<RandomFbsGet>> ob_rr = RetrofitSingleton.create(NewRentTFUrlService.class).getFbsId(CityManager.getInstance().getCityKey());

            // On refresh the house list, the block lookup and the random advisor are sent
            // together. zip waits for all three, so the list is drawn once with its block data.
            Observable.zip(RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListRx(maplist), obBlock, ob_rr,
                    (secondHouseBaseRoot, blockBaseRoot, rFbsBaseRoot) -> {
                        SecondHouse.BlockHouse blockHouse = new SecondHouse.BlockHouse();
                        blockHouse.setHouses(secondHouseBaseRoot.getData());
                        // The block and advisors from the list response become the leading block
                        // wrapper. A wrapper is created even when the block is null, and
                        // refreshData checks getBlock() before showing it.
                        if (secondHouseBaseRoot.getOption() != null) {
                            //第一个Block
                            Block block = secondHouseBaseRoot.getOption().getBlock();
                            if (block != null) {
                                block.setBlockAdvisors(secondHouseBaseRoot.getOption().getBlockAdvisors());
                            }
                            Block.BlockWrapper em = new Block.BlockWrapper();
                            em.setBlock(block);
                            blockHouse.setBlockWrapper(em);
                        }
                        if (secondHouseBaseRoot.getOption() != null && secondHouseBaseRoot.getOption().getSchool() != null) {
                            //二手房的学校板块
                            blockHouse.setSchool(secondHouseBaseRoot.getOption().getSchool().getDetail());
                        }

                        List<Block> zipBlock = null;
                        // The block lookup is used only when the house list is not empty and the
                        // lookup returned 1. Otherwise no blocks are passed on, and refreshData
                        // then clears the shared block.
                        if (secondHouseBaseRoot != null && secondHouseBaseRoot.getData() != null && secondHouseBaseRoot.getData().size() > 0 && blockBaseRoot != null && 1 == blockBaseRoot.getResult()) {
                            zipBlock = blockBaseRoot.getData();
                        } else {
                            zipBlock = null;
                        }
                        if (zipBlock != null && zipBlock.size() > 0) {
                            Block block2 = zipBlock.get(0);

                            if (block2.getBrokerinfo() == null) {
                                if (rFbsBaseRoot != null && rFbsBaseRoot.getResult() == 1 && rFbsBaseRoot.getData() != null && rFbsBaseRoot.getData().getFbs() != null) {
                                    RandomFbsGet.FbsBean rFbs = rFbsBaseRoot.getData().getFbs();
                                    Block.Brokerinfo r = new Block.Brokerinfo();
                                    r.setAccid(rFbs.getFbsid());
                                    r.setTruename(rFbs.getName());
                                    r.setSmallphoto(rFbs.getAvatar());
                                    r.setAgentname("房博士");
                                    r.setSearchType(1);
                                    block2.setBrokerinfo(r);
                                }
                            }
                        }
                        blockHouse.setBlocks(zipBlock);
                        return blockHouse;
                    })
                    .compose(isShowLoading ? RxAndroidUtils.asyncAndDialog(NewSecondSellListResultActivity.this, null, 100, (code, flag, type) -> {
                        // Error code 100 marks the refresh request and 101 the load-more request.
                        // Either way onRxError hides the loading layers.
                        onRxError(code, flag, type);
                    }) : RxAndroidUtils.asyncAndError(NewSecondSellListResultActivity.this, 100, (code, flag, type) -> onRxError(code, flag, type)))
                    .compose(LifecycleBinder.subscribeUtilEvent(NewSecondSellListResultActivity.this, LifecycleEvent.ON_DESTROYED))
                    .subscribe((SecondHouse.BlockHouse root) -> {
                        // The lifecycle binding above ends the subscription when the activity is
                        // destroyed, so no result reaches views after that.
                        refreshData(isRefresh, root);
                    });
            if (isShowLoading) {
                isShowLoading = false;
            }
            // While the user hasn't closed it in this process, each refresh requests the marquee
            // list again and restarts the marquee.
            if (FunctionConf.showHuimaiPopupWindow() && !showHuimai) {
                RetrofitSingleton.create(SecondUrlService.class).getHuimaiList()
                        .compose(RxAndroidUtils.async())
                        .subscribe((List<SecondHouse> data) -> {
                            if (data == null || data.size() == 0) {
                                return;
                            }
                            binding.mMarqueeLayout.getRoot().setVisibility(View.VISIBLE);
                            binding.mMarqueeLayout.mHuimaiMarquee.start(R.layout.item_marquee_huimai, data, (view, bean) -> {
                                // Items without card info return before any view is filled.
                                if (bean.getCardInfo() == null) {
                                    return;
                                }
                                TextView mName = view.findViewById(R.id.m_name);
                                mName.setText(bean.blockshowname);
                                TextView mPrice = view.findViewById(R.id.m_price);
                                mPrice.setText(bean.getCardInfo().getPrice());
                                TextView mTSW = view.findViewById(R.id.m_tsw);
                                mTSW.setText(bean.getCardInfo().getApartment() + " " + bean.getCardInfo().getBuildarea());
                                HouseDraweeView mImg = view.findViewById(R.id.m_img);
                                mImg.setImageURI(bean.getCardInfo().getCoverPic());
                                view.setOnClickListener(v -> {
                                    AnalyticsAgent.onCustomClick(this.getClass().getName(), "whesf-hm", "");
                                    Intent intent = new Intent(this, SecondSellDetailActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("id", bean.getId());
                                    bundle.putString("infoType", bean.getInfotype());
                                    bundle.putString("FROM_BLOCK_LIST", "");
                                    intent.putExtras(bundle);
                                    startActivity(intent);
                                });

                            });
                            binding.mMarqueeLayout.mMarqueeClose.setOnClickListener(v -> {
                                showHuimai = true;
                                binding.mMarqueeLayout.getRoot().setVisibility(View.GONE);
                            });
                        });

            }
        } else {
            // Load-more fetches only houses. A null response becomes a null result, which
            // refreshData handles by only hiding the loading layers.
            RetrofitSingleton.create(NewRentTFUrlService.class).getHouseListRx(maplist)
                    .map(listroot -> {

                        if (listroot != null) {
                            SecondHouse.BlockHouse blockHouse = new SecondHouse.BlockHouse();
                            blockHouse.setHouses(listroot.getData());
                            return blockHouse;
                        }
                        return null;
                    })
                    .compose(isShowLoading ? RxAndroidUtils.asyncAndDialog(NewSecondSellListResultActivity.this, null, 101, (code, flag, type) -> {
                        onRxError(code, flag, type);
                    }) : RxAndroidUtils.asyncAndError(NewSecondSellListResultActivity.this, 101, (code, flag, type) -> onRxError(code, flag, type)))
                    .compose(LifecycleBinder.subscribeUtilEvent(NewSecondSellListResultActivity.this, LifecycleEvent.ON_DESTROYED))
                    .subscribe((SecondHouse.BlockHouse root) -> {
                        refreshData(isRefresh, root);
                    });
            if (isShowLoading) {
                isShowLoading = false;
            }
        }
    }

    /**
     * Draws a result. It hides the loading layers, sets the recommend bar, the shared block and
     * the keyword display, then replaces the list on refresh or appends to it on load-more. It
     * sends search analytics and requests the pop-up ad once.
     */
    private void refreshData(boolean isRefresh, SecondHouse.BlockHouse root) {
        //清除loading层
        quxiaoLoad();
        if (root == null) {
            return;
        }
        //为列表打标
        boolean isSchoolSearch = false;
        // getItemByName is dereferenced directly, so a location menu must contain this school
        // item. Houses are then marked with isSearchSchool for the item views.
        if (searchBarConfig.getSearchBarData().getWeizhiMenu() != null && searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("学校").getChecked()) {
            isSchoolSearch = true;
        }
        List<SecondHouse> res = root.getHouses();

        if (res != null && res.size() > 0) {
            SecondHouse model = res.get(0);
            // The recommend bar follows only the first house's flag, and that house's broker is
            // kept for the chat button.
            if (model != null && "1".equals(model.getShow_tkb_dialog())) {
                binding.rlTuijian.setVisibility(View.VISIBLE);
                mAccid = model.getBroker_accid();
            } else {
                binding.rlTuijian.setVisibility(View.GONE);
            }
        } else {
            binding.rlTuijian.setVisibility(View.GONE);
        }
        if (isRefresh) {
            // isToTop is set by user-started searches. It is used up here, so pull-to-refresh and
            // load-more keep the current header position.
            if (isToTop) {
                //如果有手动操作，置顶
                searchBartoTop();
                isToTop = false;
            }
            List<Block> blockList = root.getBlocks();
            // The shared block is used only for exactly one match to a non-empty keyword. Anything
            // else clears it, and refreshFavImg then removes a stale leading Block.
            if (blockList != null && blockList.size() == 1 && !TextUtils.isEmpty(keywords)) {
                block = blockList.get(0);
            } else {
                block = null;
            }
        }
        // 刷新结束
        binding.mListLayout.swipeRefreshLayout.setRefreshing(false);
        if (!TextUtils.isEmpty(keywords)) {
            // Reports the keyword, the search type ("2" when app is "sell") and the number of
            // houses returned, "0" when the list is null.
            AnalyticsAgent.onSearch(keywords, "sell".equals(app) ? "2" : "3", res == null ? "0" : String.valueOf(res.size()));
        }
        //渲染耗时计算
        if (isFirst) {
            rEndTime = System.currentTimeMillis() + "";
            AnalyticsAgent.onPageRender(this.getClass().getName(), rStartTime, rEndTime);
            isFirst = false;
        }
        if (!TextUtils.isEmpty(keywords)) {
            binding.searchText.setText(keywords);
            binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
        } else {
            binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
        }
        if (res != null) {
            if (isRefresh) {
                if (res.size() > 0) {
                    // The VR guide dialog is shown on the first non-empty refresh while the global
                    // config has VR switched on. The dialog's own convert call sets the stored
                    // first-time flag so it doesn't appear again.
                    if (AppProfile.instance().getGlobalConfig() != null && "1".equals(AppProfile.instance().getGlobalConfig().getVr_kf()) && AppProfile.instance().isVRDaiKanListFirst()) {
                        haveHint = true;
                        new CommonDialog<DialogVrdkSignBinding>(this, R.layout.dialog_vrdk_sign) {
                            @Override
                            public void convert(DialogVrdkSignBinding binding) {
                                binding.ivGuidance.setOnClickListener(v -> dismiss());
                                // The dialog's scroll view takes every touch, so it can't be
                                // scrolled. The guidance image closes the dialog.
                                binding.scrollView.setOnTouchListener((v, event) -> true);

                                AppProfile.instance().setVRDaiKanListNoFirst();
                            }
                        }.setquanping().show();
                    } else {
                        haveHint = false;
                    }
                    binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    final boolean finalIsSchoolSearch = isSchoolSearch;
                    io.reactivex.Observable.fromIterable(res).forEach(new Consumer<SecondHouse>() {
                        @Override
                        public void accept(SecondHouse item) throws Exception {
                            item.isSearchSchool = finalIsSchoolSearch;
                        }
                    });

                    adapter.getDatas().addAll(res);
                    adapter.notifyDataWithFooterSetChanged();
                    // Load-more stays on only after a full page. Example: 13 houses are fewer than
                    // 20, so the footer stops asking for more.
                    adapter.setLoadMoreEnable(res.size() < 20 ? false : true);
                    // 1.学校检索结果
                    if (root.getSchool() != null) {
                        // The school is inserted at 0 first and the block wrapper at 0 after it,
                        // so the wrapper comes first and the school second, ahead of the houses.
                        adapter.getDatas().add(0, root.getSchool());
                    }
                    // 2.买卖版块检索结果
                    if (root.getBlockWrapper() != null && root.getBlockWrapper().getBlock() != null) {
                        adapter.getDatas().add(0, root.getBlockWrapper());
                    }
                    // Can put the shared block in front of the wrapper. The list then jumps to the
                    // top, because its contents were replaced.
                    refreshFavImg();
                    binding.mListLayout.recyclerviewContent.scrollToPosition(0);

                } else {
                    // 空白页
                    if (root.getSchool() != null || (root.getBlockWrapper() != null && root.getBlockWrapper().getBlock() != null)) {
                        // With no houses but a school or block result, only those cards are shown,
                        // load-more is off, and the empty layout stays hidden.
                        binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                        adapter.getDatas().clear();
                        adapter.notifyDataWithFooterSetChanged();
                        // 1.学校检索结果
                        if (root.getSchool() != null) {
                            adapter.getDatas().add(0, root.getSchool());
                        }
                        // 2.买卖版块检索结果
                        if (root.getBlockWrapper() != null && root.getBlockWrapper().getBlock() != null) {
                            adapter.getDatas().add(0, root.getBlockWrapper());
                        }
                        adapter.notifyDataWithFooterSetChanged();
                        adapter.setLoadMoreEnable(false);
                        binding.mListLayout.recyclerviewContent.scrollToPosition(0);
                    } else {
                        // Nothing matched, so the list is emptied and the no-data layout is shown
                        // with its find-house button.
                        adapter.getDatas().clear();
                        adapter.notifyDataWithFooterSetChanged();
                        adapter.setLoadMoreEnable(false);
                        binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                        setNodata();
                        ((ImageView) (binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata))).setImageResource(R.drawable.ico_nodata);
                        ((TextView) (binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata))).setText(R.string.text_house_nodata);
                    }

                }
            } else {
                // Appended pages get the same school mark as the first page.
                final boolean finalIsSchoolSearch1 = isSchoolSearch;
                io.reactivex.Observable.fromIterable(res).forEach((SecondHouse secondHouse) -> {
                    secondHouse.isSearchSchool = finalIsSchoolSearch1;
                });
                adapter.getDatas().addAll(res);
                adapter.notifyDataWithFooterSetChanged();
                adapter.setLoadMoreEnable(res.size() < 20 ? false : true);
            }
        } else {
            // A null house list matters only on refresh. A null page during load-more leaves the
            // list as it is.
            if (isRefresh) {
                if (root.getSchool() == null && (root.getBlockWrapper() == null || root.getBlockWrapper().getBlock() == null)) {
                    adapter.getDatas().clear();
                    adapter.setLoadMoreEnable(false);
                    adapter.notifyDataWithFooterSetChanged();
                    binding.mListLayout.nodataLayout.setVisibility(View.VISIBLE);
                    setNodata();
                    ((ImageView) (binding.mListLayout.nodataLayout.findViewById(R.id.iv_nodata))).setImageResource(R.drawable.ico_nodata);
                    ((TextView) (binding.mListLayout.nodataLayout.findViewById(R.id.tv_nodata))).setText(R.string.text_house_nodata);
                } else {
                    binding.mListLayout.nodataLayout.setVisibility(View.GONE);
                    adapter.getDatas().clear();
                    adapter.notifyDataWithFooterSetChanged();
                    // 1.学校检索结果
                    if (root.getSchool() != null) {
                        adapter.getDatas().add(0, root.getSchool());
                    }
                    // 2.买卖版块检索结果
                    if (root.getBlockWrapper() != null && root.getBlockWrapper().getBlock() != null) {
                        adapter.getDatas().add(0, root.getBlockWrapper());
                    }
                    adapter.notifyDataWithFooterSetChanged();
                    adapter.setLoadMoreEnable(false);
                    binding.mListLayout.recyclerviewContent.scrollToPosition(0);
                }
            }
        }

        // The pop-up ad waits for the first result instead of opening over the loading screen.
        if (isAdFirst) {
            getADSull();
            isAdFirst = false;
        }
    }

    /**
     * Sets the find-house button from login state and the stored published flag for the current
     * phone. Logged-out users always get the clickable version.
     */
    private void setNodata() {
        if (UserProfile.instance().isLogin()) {
            boolean publish = AppProfile.instance().isPublishOk(UserProfile.instance().getMobile());
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setBackground(publish ? getResources().getDrawable(R.drawable.bg_click_second_find_house) : getResources().getDrawable(R.drawable.bg_noclick_second_find_house));
            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_1)).setText(publish ? "点我发送找房需求" : "找房需求已发送");
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setClickable(publish ? true : false);
        } else {
            // 未登录状态可一直点击
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setBackground(getResources().getDrawable(R.drawable.bg_click_second_find_house));
            ((TextView) binding.mListLayout.nodataLayout.findViewById(R.id.tv_1)).setText("点我发送找房需求");
            binding.mListLayout.nodataLayout.findViewById(R.id.ll_find_house_re).setClickable(true);
        }
    }


    /**
     * Hides the loading dialog, the background and the error layer. On the first call with a
     * network connection it also shows a popup listing the active filters and sort, 500 ms later,
     * so the bar has settled.
     */
    private void quxiaoLoad() {
        loadingDailog.dismiss();
        binding.ivLoadingBg.setVisibility(View.GONE);
        binding.errorRetry.setVisibility(View.GONE);
        if (firstSearch && NetworkUtils.isConnected()) {
            firstSearch = false;
            //提示语
            String condition = searchBarConfig.getSearchBarData().getAllCheckedName() +
                    searchBarConfig.getSortName();
            // With no checked filter and no sort name the string is empty, and no popup is shown.
            if (!TextUtils.isEmpty(condition)) {
                searchBarConfig.getSearchBarView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SearchBarUtils.showConditionPopMenu(NewSecondSellListResultActivity.this, condition, searchBarConfig.getSearchBarView());
                    }
                }, 500);
            }
        }
    }

    /**
     * Picking a suggestion keeps its search type for the next block request, records it in
     * history, puts its name in the box, and starts a search that scrolls to the top.
     */
    private SearchRelationFragment.OnSearchItemClickListener mSearchRelationListener1 = new SearchRelationFragment.OnSearchItemClickListener() {

        @Override
        public void onSearchItemClick(AssociateKeyword item) {
            mSearchType = item.getSearch_type();
            AppProfile.instance().recordHistoryFromRelation(item);

            InputUtils.hideSoftKeyboard(NewSecondSellListResultActivity.this,
                    binding.searchText);
            binding.searchText.clearFocus();
            binding.searchText.setText(item.getName());
            hideFrame();
            changeRightViewText();
            isToTop = true;
            startSearch();
        }
    };


    /**
     * The overlay is shown whether the suggestion lookup succeeds or fails.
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
     * Empties keywords. fetchData(true) then reads the search box again, so an incoming keyword
     * still applies. With a profile, the block switch and the filter bar are set up. Without one,
     * the filter bar is hidden.
     */
    private void initConfigView() {
        keywords = "";
        if (secondProfile != null) {
            // A house profile without a block section counts as "0", which hides the block button
            // in initViewInDiffCity.
            mSecondBlockControl = AppProfile.instance().getHouseProfile().getBlock() == null ? "0" : AppProfile.instance().getHouseProfile().getBlock().getIs_open_block();
            searchBarConfig.setBlackAlphaView(binding.mListLayout.blackAlphaView);
            searchBarConfig.setProfile(secondProfile);
        } else {
            binding.mListLayout.secondSearchResultSearchBarLayout.getRoot().setVisibility(View.GONE);
        }
        initViewInDiffCity();
    }

    /**
     * 获取广告栏
     */
    private void getAD() {
        // Loads banner ads for the header. It filters and maps the items like bindTopBanner, but
        // doesn't check isFromHome.
        RetrofitSingleton.create(BaseUrlService.class)
                .getAdListNew(String.valueOf(3), 5)
                .compose(RxAndroidUtils.asyncAndError(this))
                .subscribe((List<Ad> list) -> {
                    if (list == null || list.size() <= 0) {
                        binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.GONE);
                        return;
                    }
                    binding.mListLayout.mHeadLayout.houseAdLayout.setVisibility(View.VISIBLE);
                    ArrayList<String> imageUrls = new ArrayList<>();
                    List<Ad> shownAds = new ArrayList<>();
                    Observable.from(list).forEach(value -> {
                        if (!TextUtils.isEmpty(value.getA_src())) {
                            imageUrls.add(value.getA_src());
                            shownAds.add(value);
                        }
                    });
                    if (imageUrls.size() == 0) return;
                    ImageLoader imageLoader = GalleryPick.getInstance().getGalleryConfig().getImageLoader();
                    if (imageLoader instanceof FrescoImageLoader) {
                        FrescoImageLoader frescoImageLoader = (FrescoImageLoader) imageLoader;
                        frescoImageLoader.setDipRaduis(8);
                        imageLoader = frescoImageLoader;
                    }
                    // Keeps every banner page loaded, as in bindTopBanner.
                    binding.mListLayout.mHeadLayout.houseAdContainer.adBanner.setOffscreenPageLimit(imageUrls.size());
                    binding.mListLayout.mHeadLayout.houseAdContainer.adBanner.setImages(imageUrls)
                            .setImageType(Banner.BannerImageType.RADIUS)
                            .setImageLoader(imageLoader)
                            .setOnBannerListener(new OnBannerListener() {
                                @Override
                                public void OnBannerClick(int position) {
                                    Ad ad = shownAds.get(position);
                                    AnalyticsAgent.onADClick(getClass().getName(), ad.getA_id(), "二手房横幅", ad.getA_aboutid());


                                    IntentRedirect.adLink(3, ad, NewSecondSellListResultActivity.this);
                                }

                                @Override
                                public void OnBannerScroll(int position) {

                                }
                            })
                            .setBannerStyle(1)
                            .start();
                });
    }

    /**
     * Uses the cached second-hand profile when there is one, with no network call. Otherwise it
     * requests the profile with error code 200. Success runs initConfig and hides the loading
     * layers, and a missing section shows a toast and closes the screen.
     */
    private void getConfig() {
        if (AppProfile.instance().getHouseProfile() != null) {
            secondProfile = AppProfile.instance().getHouseProfile().getSecondsell();
            if (secondProfile != null) {
                initConfig();
                return;
            }
        }
        HouseProfileConfig.getHouseProfile(this, true, 200, (code, flag, type) -> {
            onRxError(code, flag, type);
        }).subscribe((HouseProfile houseTFProfile) -> {
            if (houseTFProfile != null && houseTFProfile.getSecondsell() != null) {
                secondProfile = houseTFProfile.getSecondsell();
                initConfig();
                quxiaoLoad();
            } else {
                ToastUtils.showShort("获取配置信息失败，请稍后再试");
                finish();
            }
        });
    }

    /**
     * Both config paths go through here. It builds the config views, runs the first search with
     * the current conditions and sets the right button.
     */
    private void initConfig() {
        initConfigView();
        startSearch();
        changeRightViewText();
        //  头部的菜单导航
        if (FunctionConf.showListHead() && secondProfile != null && secondProfile.esf_module_config_arr != null && secondProfile.esf_module_config_arr.size() == 4) {
            // The header shortcut icons and titles are filled only when there are exactly four
            // config entries, one for each button.
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg1.setImageUrl(secondProfile.esf_module_config_arr.get(0).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg2.setImageUrl(secondProfile.esf_module_config_arr.get(1).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg3.setImageUrl(secondProfile.esf_module_config_arr.get(2).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorImg4.setImageUrl(secondProfile.esf_module_config_arr.get(3).imgUrl);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText1.setText(secondProfile.esf_module_config_arr.get(0).title);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText2.setText(secondProfile.esf_module_config_arr.get(1).title);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText3.setText(secondProfile.esf_module_config_arr.get(2).title);
            binding.mListLayout.mHeadLayout.mHeadNavigatorText4.setText(secondProfile.esf_module_config_arr.get(3).title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reacts only to the first back press, not to repeats from holding the key. An open filter
        // popup is closed and the press is consumed. Otherwise the screen returns RESULT_OK and
        // closes.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (binding.mListLayout.secondSearchResultSearchBarLayout.mRoot.isMenuShow()) {
                binding.mListLayout.secondSearchResultSearchBarLayout.mRoot.dismissPopupMenu();
                return true;
            }
            updataFinish();
        }
        // Returns false even after finishing, so the base handling still receives the key.
        return false;
    }

    /**
     * Every search starts here. It takes a fresh map of conditions from the filter bar, and a
     * checked Nearby option turns the search into a location lookup, which fetches the list when
     * it finishes.
     */
    private void startSearch() {
        paramMap = searchBarConfig.getSearchCondition();
        if (searchBarConfig.getSearchBarData().getWeizhiMenu() != null && searchBarConfig.getSearchBarData().getWeizhiMenu().getItemByName("附近").getChecked()) {
            relocation();
        } else {
            fetchData(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first takes focus away from the search box, so its focus listener hides the
        // clear button when the box is empty.
        binding.searchText.clearFocus();
        int id = v.getId();
        if (id == R.id.button3) {
            Intent intent = new Intent(this, MyFavoriteActivity.class);
            intent.putExtra(MyFavoriteActivity.INTENT_SHOWTYPE, "sell");
            // 开始 收藏
            if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
                // An empty stored mobile number counts as logged out. Login comes back with flag
                // 1, and onLogin then opens favourites.
                ARouter.getInstance()
                        .build("/library/login")
                        .withString("pageId", NewSecondSellListResultActivity.class.getSimpleName())
                        .withInt("flag", 1)
                        .navigation();
            } else {
                startActivity(intent);
            }
        } else if (id == R.id.button2) {
            //数据统计
            AnalyticsAgent.onCustomClick(getClass().getName(), "Sell-Index-01", null);
            // Which publish flow opens depends on two function switches: the new form, with or
            // without the tip page, or the house-type picker.
            if (FunctionConf.isSellHouseNewForm()) {
                if (FunctionConf.showPublishTip()) {
                    ARouter.getInstance()
                            .build("/publish/secondTip")
                            .withString("intent_login_from_scene", "sellHouseUserWantSale")
                            .navigation();
                } else {
                    ARouter.getInstance()
                            .build("/publish/publish_sell")
                            .withString("intent_login_from_scene", "sellHouseUserWantSale")
                            .navigation();
                }
            } else {
                ARouter.getInstance()
                        .build("/publish/houseType")
                        .withSerializable("type", PublishType.SELL_OFFER)
                        .withString("intent_login_from_scene", "sellHouseUserWantSale")
                        .navigation();
            }


        } else if (id == R.id.button1) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-zxq", null);
            ARouter.getInstance()
                    .build("/block/list")
                    .navigation();
        } else if (id == R.id.lin_map) {
            // 最右侧按钮，按当前文案执行搜索、取消或进入地图
            if (binding.textviewRight.getText().toString().equals(TITLE_LEFT_TEXT_SEARCH)) {//搜索
                // This branch calls fetchData directly, not startSearch, so the typed text is
                // searched with the existing paramMap, without reading the filter bar again.
                AppProfile.instance().recordHistoryByClick(binding.searchText.getText().toString().trim(), 2);
                hideFrame();
                InputUtils.hideSoftKeyboard(this, binding.searchText);
                changeRightViewText();
                fetchData(true);
            } else if (binding.textviewRight.getText().toString().equals(TITLE_LEFT_TEXT_CANCEL)) {    //取消
                // Cancelling restores the last committed keyword in the box and drops what was
                // typed since.
                InputUtils.hideSoftKeyboard(this, binding.searchText);
                hideFrame();
                if (!TextUtils.isEmpty(keywords)) {
                    binding.searchText.setText(keywords);
                    binding.fragmentSearchEditTextDel.setVisibility(View.VISIBLE);
                } else {
                    binding.searchText.setText("");
                    binding.fragmentSearchEditTextDel.setVisibility(View.GONE);
                }
                changeRightViewText();
            } else if (binding.textviewRight.getText().toString().equals(TITLE_LEFT_TEXT_MAP)) {         //地图
                AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-dtzf", null);
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("com.jalrarix.library.ui.map.MapActivity.map_type", 12);
                // Opens the map for a result. An area picked there comes back as result code 102.
                startActivityForResult(intent, REQUEST_CODE_MAP_SEARCH);
            }

        } else if (id == R.id.imageview_back) {
            // Same as the back key when no popup is open: return RESULT_OK and close.
            updataFinish();
        } else if (id == R.id.button6) {
            AnalyticsAgent.onCustomClick(getClass().getName(), "esflb-xfan-bwzf", null);
            // Same NJ login-or-bridge logic as the header find-house entry. Otherwise the publish
            // want-to-buy form opens.
            if (FunctionConf.isNJ()) {
                Intent intent = new Intent(thisInstance, BridgeActivity.class);
                intent.putExtra("routeFrom", "i_want_buy_house");
                intent.putExtra("type", 1);

                // 未登录时先登录，登录成功后再打开目标页
                if (UserProfile.instance().isLogin()) {
                    startActivity(intent);
                } else {
                    PendingIntent mPendingIntent = PendingIntent.getActivity(thisInstance, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                    ARouter.getInstance().build("/library/login").withParcelable("pending_intent", mPendingIntent).withInt("tologin", 12).navigation();
                }
            } else {
                ARouter.getInstance()
                        .build("/publish/publish_sellwant")
                        .withString("intent_login_from_scene", "sellHouseUserWantBuy")
                        .navigation();
            }
        } else if (id == R.id.iv_close_tuijian) {
            // The bar is hidden at once. The server is told with "0" from this button and with "1"
            // from the chat button below. Both replies are ignored.
            binding.rlTuijian.setVisibility(View.GONE);
            RetrofitSingleton.create(NewRentTFUrlService.class).closeSecondTuiJian("0", UserProfile.instance().getMobile())
                    .compose(RxAndroidUtils.asyncAndError(this))
                    .subscribe(root -> {
                    });

        } else if (id == R.id.iv_tuijian) {
            // The chat opens only when the last refresh stored a broker account.
            if (!TextUtils.isEmpty(mAccid)) {
                IMUtils.startUnspecifiedChatActivity(this, mAccid);
                RetrofitSingleton.create(NewRentTFUrlService.class).closeSecondTuiJian("1", UserProfile.instance().getMobile())
                        .compose(RxAndroidUtils.asyncAndError(this))
                        .subscribe(root -> {
                        });
            }

        }
    }


    private void changeRightViewText() {
        // A map setting of "1" turns the right button into the map entry. Any other value hides
        // it. It is called after searches and cancels, so the cancel label set on focus doesn't
        // stay.
        if (secondProfile != null && "1".equals(secondProfile.getMap_esf_conf())) {
            binding.textviewRight.setText(TITLE_LEFT_TEXT_MAP);
            binding.linMap.setVisibility(View.VISIBLE);
        } else {
            binding.textviewRight.setText("");
            binding.linMap.setVisibility(View.GONE);
        }

    }


    /**
     * Returns the filter bar configuration built in initView, or null if initView hasn't run yet.
     */
    public SecondSearchBarConfig getSearchBarConfig() {
        return searchBarConfig;
    }

    /**
     * Every failure closes the loading dialog and background; errors are shown as the retry layer
     * only when the device is offline.
     */
    private void onRxError(int code, boolean show, RxAndroidUtils.RxErrorType type) {
        // Used by the list and profile requests. The retry layer it shows is wired in initView to
        // run getConfig again.
        binding.ivLoadingBg.setVisibility(View.GONE);
        loadingDailog.dismiss();
        if (!NetworkUtils.isConnected()) {
            binding.errorRetry.setVisibility(View.VISIBLE);
        }
    }


}
