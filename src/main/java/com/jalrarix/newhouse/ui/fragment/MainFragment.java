/*
 * Builds a server-driven home screen. getAllData clears per-city state, then fetchMainConf loads
 * the module configuration, either from a city-keyed cache or from the network. setGlobalData has
 * ViewStrategyHelper inflate the floors into rootLayout, and renderMainPart records ad positions
 * and article ids before refreshData starts the per-floor requests. Every request is created by
 * buildObservale from a request code, and onRxError switches on the same codes to retry a failed
 * forced request once with force set to false. A pull-down header with an optional second-floor
 * ad, login, logout and city events, and the global config (grey style, search keywords,
 * full-screen ad) all adjust the shared binding and helper.
 */
package com.jalrarix.newhouse.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.util.lbs.MyLocation;
import com.jalrarix.library.api.HttpApiLegacy;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.AppGlobalConfig;
import com.jalrarix.library.config.CheckHouseCardConfig;
import com.jalrarix.library.event.OnCityChange;
import com.jalrarix.library.event.OnFindHouseChange;
import com.jalrarix.library.event.OnLogin;
import com.jalrarix.library.event.OnLogout;
import com.jalrarix.library.event.OnReceiverNotifacation;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.FunctionConf;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.qrcode.CaptureActivity;
import com.jalrarix.library.route.RouteUtils;
import com.jalrarix.library.tool.IntentRedirect;
import com.jalrarix.library.type.HomeTab;
import com.jalrarix.library.ui.CityChangeActivity;
import com.jalrarix.library.ui.FudaiUtils;
import com.jalrarix.library.ui.MockActivity;
import com.jalrarix.library.ui.fangboshi.adpter.QaHeaderHolder;
import com.jalrarix.library.ui.fragment.MainTabFragment;
import com.jalrarix.library.ui.fragment.TabFragment;
import com.jalrarix.library.ui.fragment.search.SearchEntryFragment;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.library.ui.popup.dialog.AdDialog;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.util.CustomDialogUtil;
import com.jalrarix.library.ui.util.PermissionUtils;
import com.jalrarix.library.ui.views.CommandRedPacketDialog;
import com.jalrarix.library.ui.views.CustomToastCmdRedPacket;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig;
import com.jalrarix.library.ui.views.gallerypick.config.GalleryPick;
import com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader;
import com.jalrarix.library.ui.views.smartrefresh.api.RefreshHeader;
import com.jalrarix.library.ui.views.smartrefresh.api.RefreshLayout;
import com.jalrarix.library.ui.views.smartrefresh.constant.RefreshState;
import com.jalrarix.library.ui.views.smartrefresh.listener.SimpleMultiPurposeListener;
import com.jalrarix.library.ui.xiaoetech.OnMultiClickListener;
import com.jalrarix.library.ui.xiaoetech.XiaoeTechUtils;
import com.jalrarix.library.utils.SecondDayEggUtil;
import com.jalrarix.library.utils.StatusBarUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.databinding.DialogAskCallBinding;
import com.jalrarix.newhouse.databinding.FragmentHomeBinding;
import com.jalrarix.newhouse.model.CityLocation;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.ModuleConfigInfoNew;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.newhouse.type.HomeFloor;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.fragment.home.strategy.BannerIViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.IViewStrategy;
import com.jalrarix.newhouse.ui.fragment.home.strategy.util.ViewStrategyHelper;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.http.CreditUrlProtectedService;
import com.jalrarix.taofang.net.http.JavaUrlService;
import com.jalrarix.taofang.net.model.Ad;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;
import com.jalrarix.taofang.net.service.CFJUrlService;
import com.jalrarix.taofang.net.service.XiaoeTechUrlService;
import com.lanberen.nimlibrary.util.RxBus;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the click listener for the navigation widgets, as the error listener handed to every
 * asyncWithError call, and as the submit listener of the red packet dialog.
 */
public class MainFragment extends MainTabFragment implements View.OnClickListener, RxReqErrorListener, CommandRedPacketDialog.KoulingActDialogListener {
    public static final String TAG = "MainFragment";
    /**
     * Set in onAttach only when the host activity implements TabCallback. It then receives a
     * Message with what 1001 once the global config has loaded, and the same message with arg1 -1
     * when that config request fails.
     */
    private TabFragment.TabCallback mListener;
    /**
     * Inflated once in onCreateView and kept when the view is recreated. Most methods dereference
     * it without a null check, so they rely on onCreateView having run; only the event handlers,
     * showKoulingActOrFloatAd and reFresh guard against null.
     */
    FragmentHomeBinding binding;

    /**
     * Joined to the city key with "-", so each city caches its own module config under a key of
     * the form "<cityKey>-method_cathe_key" and switching cities never serves another city's
     * layout.
     */
    private final static String METHOD_CATHE_KEY = "method_cathe_key";
    /**
     * Request codes that tie buildObservale, asyncWithError and onRxError together; onRxError
     * switches on them, so every code must stay distinct.
     */
    private final static int NET_HOME_MTAPI_NEWS = 7001;
    private final static int NET_HOME_MTAPI_INFO = 7002;
    private final static int NET_HOME_CONF_INFO = 7003;
    private final static int NET_HOME_HOUSE_PRICE = 7004;
    private final static int NET_HOME_MTAPI_FBS = 7006;
    private final static int NET_HOME_MSG_UNREAD = 7007;
    private final static int NET_HOME_CREDIT_INFO = 7008;
    private final static int NET_HOME_LOCATE_CITY = 7009;
    private final static int NET_HOME_FUDAI_PROFILE = 7010;
    private final static int NET_HOME_XIAOE_INFO = 7011;
    private final static int NET_GLOBAL_CONFIG = 7012;
    /**
     * Also checked in fetchHousePricesNew so that the city dialog is not stacked on a visible
     * full-screen ad, and dismissed in onResume, which runs its dismiss listener.
     */
    private AdDialog adDialog;//全屏广告

    /**
     * Its indices line up with the marquee's children, because onClick uses the index of the
     * marquee's current view to pick the keyword it passes to search.
     */
    private List<String> keywordLists;
    /**
     * Both ids hold "-1" after resetConf and are replaced by module positions in renderMainPart.
     * createRequestParams sends them as isAdArray and isBannerAd, so they only reflect the new
     * config if renderMainPart runs before fetchPartInfo builds its request.
     */
    private String topAdId = "-1";//头部广告ID
    private String bannerAdId = "-1";//banner广告id
    /**
     * resetConf sets this to null, renderMainPart rebuilds it from the XIAOE module, and
     * buildXiaoeResDetailParameters reads it; null and empty both produce an empty parameter
     * array.
     */
    private List<XiaoeTechResourceBean> resourceLis = new ArrayList<>();//小鹅一尾文章id集合
    /**
     * Created lazily by showKoulingActOrFloatAd and then reused. onLogin reopens it after a login
     * started from onSubmit, and onPause dismisses it.
     */
    private CommandRedPacketDialog koulingDialog;
    /**
     * Created in onCreate before any data arrives; every floor is reached through
     * getViewItemByType, and the returned items are used without null checks.
     */
    private ViewStrategyHelper helper;//视图的提供者
    /**
     * Assigned in fetchPartInfo only when indexDownAd is non-empty, which is also the only case in
     * which the second floor is enabled, so the two-level listener that reads it after 3 seconds
     * sees a value.
     */
    Ad downAd;//下拽展示的广告
    /**是否第一次提示*/
    private boolean isFirstTip=true;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof TabFragment.TabCallback) {
            this.mListener = (TabFragment.TabCallback) activity;
        }
        if (getArguments()!= null) {
            showLocateDialog = getArguments().getBoolean("needLocate", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GalleryPick.getInstance().setGalleryConfig(new GalleryConfig.Builder()
                .imageLoader(new FrescoImageLoader())// ImageLoader 加载框架
                .build());
        helper = new ViewStrategyHelper();
        // The callback ignores its boolean, so location() runs whenever the permission callback
        // fires, whatever the grant result.
        PermissionUtils.getPermissions(this, Manifest.permission.READ_EXTERNAL_STORAGE, aBoolean -> location());
        addEvent();
        // A "tab" extra on the launching intent switches the tab as soon as the fragment is
        // created.
        String tab = getActivity().getIntent().getStringExtra("tab");
        if (!TextUtils.isEmpty(tab)) {
            setCurrentTab(tab, null);
        }
    }

    @Override
    public void onCityChange(OnCityChange event) {
        AppProfile.instance().hasZoomAd = true;
        if (binding!=null){
            binding.homeNavagator.ivBg.setImageResource(R.drawable.jianbian_up);
            // Posted so that it runs after pending layout. fling(0) stops any fling in progress,
            // which would otherwise keep moving the view after scrollTo(0, 0).
            binding.nestScrollView.post(() -> {
                binding.nestScrollView.fling(0);
                binding.nestScrollView.scrollTo(0, 0);
            });
            AppProfile.instance().homeFoundNew = new ArrayList<>();
            AppProfile.instance().homeFoundSecond = new ArrayList<>();
            getAllData(true);
            // Load-more is switched off again here because the refresh layout is used only for
            // pull-down refresh and the second floor.
            binding.refreshLayout.setEnableLoadMore(false);
            checkSignIn();
        }
    }

    @Override
    public void onLogout(OnLogout logoutEvent) {
        refreshXiaoeTechData();//调用刷新小鹅一尾数据
        fetchPartInfo(true);
        if (!SPUtils.getInstance().getBoolean("main_tologin_close") && binding != null && binding.clTologin != null)
            binding.clTologin.setVisibility(View.VISIBLE);

        SPUtils.getInstance().put("main_tologin", true);
        // Clears the house card flag, since card data belongs to the logged-out user.
        AppProfile.instance().getCheckHouseCardInfo().setIsHouseCard(0);

    }

    @Override
    public void onLogin(OnLogin onLoginEvent) {
        if(onLoginEvent.pageId.equals("MainFragment")&&1==onLoginEvent.flag){//登录成功后执行的操作
            if(koulingDialog!=null) {
                koulingDialog.setEditText(FudaiUtils.lastInputKoulingText);
                koulingDialog.showComRedPacketDialog();
            }
        }
        refreshXiaoeTechData();//调用刷新小鹅一尾数据
        fetchPartInfo(true);
        if (binding != null && binding.clTologin != null)
            binding.clTologin.setVisibility(View.GONE);
        // Stored as false so that later visibility checks (initView, TwoLevelFinish) keep the
        // login bar hidden while a user is logged in.
        SPUtils.getInstance().put("main_tologin", false);
        checkHouseCard();
    }

    /**
     * Both subscriptions go into globalDisposable. The first casts the host to MainActivity, so it
     * assumes this fragment is hosted there.
     */
    private void addEvent() {
        globalDisposable.add(RxBus.getDefault().toObservable(OnReceiverNotifacation.class)
                .subscribe(onReceiverNotifacation -> {
                    ((MainActivity) getActivity()).fetchUnreadMsg();//未读消息获取
                }));
        globalDisposable.add(RxBus.getDefault().toObservable(OnFindHouseChange.class)
                .subscribe(event->{
                    checkHouseCard();
                }));
    }


    /**
     * 定位
     */
    private void location() {
        // Runs on a plain thread because the location lookup and call.execute() both block. Any
        // exception is only printed, so a failed lookup leaves the previously stored city
        // unchanged.
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    MyLocation manager = new MyLocation(MainFragment.this, 1);
                    // 10000 is passed as the lookup's wait limit; a null result skips the city
                    // conversion entirely.
                    Location location = manager.getLocationByBaiduLocApi(10000, true);
                    if (location != null) {
                        HouseTinkerApplicationLike.getInstance().setLocation(location);
                        Call<CityLocation> call = RetrofitSingleton.create(BaseUrlService.class)
                                .getCoordConvertCity(location.getLatitude(), location.getLongitude());
                        final Response<CityLocation> cityResponse = call.execute();
                        CityLocation cityLoation = cityResponse.body();
                        // A result of 1 marks success; the returned key is stored as the location
                        // city only when CityManager accepts it as a valid city name.
                        if (cityLoation != null && cityLoation.getResult() == 1) {
                            String citykey = cityLoation.getData();
                            if (CityManager.getInstance().isCityNameValid(citykey)) {
                                CityManager.getInstance().setLocationCity(citykey);
                                CityManager.getInstance().setDist(cityLoation.getDist());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


        };
        thread.start();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, initView and the first data load happen only when no binding exists, so
        // recreating the view (after returning from the back stack, for example) reuses the old
        // layout and data instead of reloading.
        if (binding == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_home, container, false);
            initView();
            getAllData(true);
            checkHouseCard();
        }
        ViewGroup root = (ViewGroup) binding.getRoot().getParent();
        // The reused root may still be attached to its previous container, and a View can have
        // only one parent, so it is detached before being returned to the framework.
        if (root != null) {
            root.removeView(binding.getRoot());
        }
        return binding.getRoot();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is registered on every view creation; the new registration replaces the
        // earlier one.
        binding.refreshLayout.setEnableLoadMore(false);
        binding.refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A manual pull reloads everything with force set to true, so config and floors
                // are fetched from the network.
                getAllData(true);//数据获取
                checkHouseCard();
            }

            @Override
            public void onHeaderMoving(RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int extendHeight) {
                // Fades the navigation bar as the header is pulled: percent 0 gives alpha 1, 0.5
                // gives 0.5, and anything from 1 up gives 0.
                binding.homeNavagator.getRoot().setAlpha(1 - Math.min(percent, 1));
                int hh = binding.homeNavagator.getRoot().getHeight();
                // Slides the second-floor image down with the pull while keeping its bottom hidden
                // behind the navigation bar. Example: offset 300, floor height 1000, nav height
                // 100 gives -600. The second argument caps the value so the image's bottom never
                // goes past the layout's bottom.
                binding.secondFloor.setTranslationY(Math.min(offset - binding.secondFloor.getHeight() + hh, binding.refreshLayout.getLayout().getHeight() - binding.secondFloor.getHeight()));
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                // isTwoLevel on the activity is true only while the second floor is released or
                // open, and false in every other state.
                MainActivity act = (MainActivity) getActivity();
                if (newState == RefreshState.TwoLevelReleased || newState == RefreshState.TwoLevel)
                    act.isTwoLevel = true;
                else
                    act.isTwoLevel = false;
                // Leaving the second floor restores tab 0, re-evaluates the login bar with the
                // same rule as initView, and restores the two floating entries to the visibilities
                // saved when the floor opened.
                if (newState == RefreshState.TwoLevelFinish) {
                    ((MainActivity) getActivity()).setTab(0);
                    if (!SPUtils.getInstance().getBoolean("main_tologin_close") && SPUtils.getInstance().getBoolean("main_tologin") && TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                        binding.clTologin.setVisibility(View.VISIBLE);
                    } else {
                        binding.clTologin.setVisibility(View.GONE);
                    }
                    binding.floatMarketAd.setVisibility(koulingVisibility);
                    binding.floatCmdRedPacket.setVisibility(floatCmdRedPacketVisibility);
                }
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }
        });
        // Opening the second floor switches the activity to tab 8, hides the login bar and both
        // floating entries after saving their visibilities, and after 3000 ms routes to downAd and
        // closes the floor again.
        binding.header.setOnTwoLevelListener(refreshLayout -> {
            AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "sy-elgg", null);
            ((MainActivity) getActivity()).setTab(8);
            binding.clTologin.setVisibility(View.GONE);
            koulingVisibility = binding.floatMarketAd.getVisibility();
            binding.floatMarketAd.setVisibility(View.GONE);
            floatCmdRedPacketVisibility = binding.floatCmdRedPacket.getVisibility();
            binding.floatCmdRedPacket.setVisibility(View.GONE);
            // The handler is created on the main thread here, so the delayed route and
            // finishTwoLevel also run there.
            new Handler().postDelayed(() -> {
                // An encoded route type in the ad's extras takes precedence; without one the ad's
                // a_link is used.
                if (downAd.getExtras()!=null&&!TextUtils.isEmpty(downAd.getExtras().getTFRouteType())){
                    RouteUtils.routeToFromEncode(binding.getRoot().getContext(),downAd.getExtras().getTFRouteType(),downAd.getExtras().getTFRouteParm() );
                }else {
                    RouteUtils.routeTo(getActivity(), downAd.getA_link(), false);
                }
                binding.header.finishTwoLevel();
            }, 3000);
            return true;
        });
    }

    /**
     * 检测房源卡片
     */
    private void checkHouseCard() {
        // Only logged-in users are checked. The card info is stored whenever it is non-null; the
        // update time is saved under a key suffixed with the user id when the card flag is 1 and
        // removed otherwise.
        if (UserProfile.instance().isLogin()) {
            CheckHouseCardConfig.checkHouseCard(getActivity()).subscribe(houseCardInfo -> {
                    if (houseCardInfo!=null){
                        AppProfile.instance().setCheckHouseCardInfo(houseCardInfo);
                        if (houseCardInfo.getIsHouseCard() == 1) {
                            SPUtils.getInstance().put("second_house_update_time" + UserProfile.instance().getUserId(), houseCardInfo.getUpdateTime());
                        } else {
                            //把二手房刷新时间移除
                            SPUtils.getInstance().remove("second_house_update_time" + UserProfile.instance().getUserId());
                        }
                    }
                        // Runs even when the returned info is null, so the find-house floor always
                        // redraws from whatever state AppProfile now holds.
                        helper.getViewItemByType(HomeFloor.FIND_HOUSE).update();
            });
        }
    }

    /**
     * 获取所有数据
     */
    private void getAllData(boolean force) {
        // resetConf must run first: it clears the ad ids and article list that fetchMainConf's
        // callback repopulates. The global profile is always refreshed from the network, whatever
        // force is.
        resetConf();
        fetchGlobalProfile(true);
        //获取配置
        fetchMainConf(force);
        //获取口令红包配置
        FudaiUtils.fetchKoulingProfile(getActivity());
        //获取彩蛋活动配置
        SecondDayEggUtil.fetchSecondDayDayEggProfile();
    }


    /**
     * Both values are saved by the two-level listener before it hides the entries, and restored by
     * the TwoLevelFinish handler.
     */
    int koulingVisibility;//下拽进入二楼前浮层广告的可见性
    int floatCmdRedPacketVisibility;//下拽进入二楼前口令红包入口的可见性

    /**
     * 初始化View
     */
    private void initView() {
        // Offsets the navigation bar, its counter row and the refresh header by the status bar
        // height, because the status bar is made immersive in onResume.
        StatusBarUtil.setHeight(getActivity(), binding.homeNavagator.getRoot());
        StatusBarUtil.setPaddingSmart(getActivity(), binding.homeNavagator.llCount);
        StatusBarUtil.setMargin(getActivity(), binding.rlCount);
        StatusBarUtil.setMargin(getActivity(), binding.classics);
        binding.header.setMaxRate(4);
        binding.homeNavagator.tvCity.setOnClickListener(this);
        binding.homeNavagator.tvSearch.setOnClickListener(this);
        binding.homeNavagator.imgScan.setOnClickListener(this);
        binding.homeNavagator.mMap.setOnClickListener(this);
        binding.mToTop.setOnClickListener(this);
        binding.ivClose.setOnClickListener(this);
        binding.ivTologin.setOnClickListener(this);
        binding.clTologin.setOnClickListener(this);
        binding.homeNavagator.mqHint.setOnClickListener(this);
        binding.floatMarketAd.setOnClickListener(this);
        // A separate listener handles the red packet entry; every other widget is routed through
        // onClick by view id.
        binding.floatCmdRedPacket.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "klhb-rk", null);
                if (koulingDialog!=null)
                    koulingDialog.showComRedPacketDialog();
            }
        });
        binding.nestScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The back-to-top button appears only after scrolling more than 1000 pixels.
                binding.mToTop.setVisibility(scrollY > 1000 ? View.VISIBLE : View.GONE);
                // isTop is read by reFresh, which starts an automatic refresh only when the page
                // is scrolled to the top.
                if (scrollY == 0) {
                    isTop = true;
                } else if (scrollY > 0) {
                    isTop = false;
                }
                // The 150 dp threshold is converted to pixels. isConfirmBg makes the shadow and
                // the banner's setBggd run once per crossing: scrolling from 100 dp to 200 dp
                // triggers it once, further scrolling past 200 dp does nothing, and coming back
                // under 150 dp triggers the reverse once.
                if (scrollY>= ConvertUtils.dp2px(150)){
                    if (!isConfirmBg){
                        binding.viewShadow.setVisibility(View.VISIBLE);
                        isConfirmBg=true;
                        if (helper!=null){
                            IViewStrategy iViewStrategy = helper.getViewItemByType(HomeFloor.BANNER).getiViewStrategy();
                            if (iViewStrategy instanceof BannerIViewStrategy) {
                                ((BannerIViewStrategy) iViewStrategy).setBggd();
                            }
                        }
                    }
                }else {
                    if (isConfirmBg){
                        binding.viewShadow.setVisibility(View.GONE);
                        isConfirmBg=false;
                        if (helper!=null){
                            IViewStrategy iViewStrategy = helper.getViewItemByType(HomeFloor.BANNER).getiViewStrategy();
                            if (iViewStrategy instanceof BannerIViewStrategy) {
                                ((BannerIViewStrategy) iViewStrategy).setBggd();
                            }
                        }
                    }
                }
            }
        });

        // The login bar is shown only when the user hasn't closed it, main_tologin has been set by
        // a logout, and no user id is stored.
        if (!SPUtils.getInstance().getBoolean("main_tologin_close") && SPUtils.getInstance().getBoolean("main_tologin") && TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            binding.clTologin.setVisibility(View.VISIBLE);
        } else {
            binding.clTologin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroyView, so each view lifetime has exactly one
        // registration of loginBR.
        super.onActivityCreated(savedInstanceState);
        getActivity().registerReceiver(loginBR, new IntentFilter("com.jalrarix.library.ui.fangboshi.QAHomeFragment.fbs_ask_loginMainFragment"));
    }

    @Override
    public void onResume() {
        // Re-applies the immersive dark status bar, which other screens may have changed, and
        // refreshes unread messages and the business confirmation each time the page is shown.
        super.onResume();
        //重置状态栏
        StatusBarUtil.immersive(getActivity());
        StatusBarUtil.darkMode(getActivity());
        //获取未读消息
        ((MainActivity)getActivity()).fetchUnreadMsg();
        askBusinessConfirm();
        // Reads the global profile without forcing a refresh and with request code 100 and no
        // error listener, only to re-apply the grey style.
        AppGlobalConfig.getGlobalProfile(getActivity(), false, 100, null)
                .subscribe(globalConfig -> {
                    setGreyStyle(getActivity().getWindow(), globalConfig);
                });
        // Dismissing runs the dialog's dismiss listener, which shows the pending city dialog and
        // zooms the banner.
        if (adDialog != null && adDialog.isShowing()) {
            adDialog.dismiss();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (koulingDialog!=null)
            koulingDialog.dismissComRedPacketDialog();
        if (helper != null) {
            IViewStrategy iViewStrategy = helper.getViewItemByType(HomeFloor.BANNER).getiViewStrategy();
            if (iViewStrategy instanceof BannerIViewStrategy) {
                ((BannerIViewStrategy) iViewStrategy).stopAnmiation();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Calling setGreyStyle with null installs a Paint without a colour filter, which removes
        // the greyscale from the window when leaving.
        if (isGreyStyle) {
            setGreyStyle(getActivity().getWindow(), null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        getActivity().unregisterReceiver(loginBR);
    }

    boolean isGreyStyle;
    /**
     * 处理灰色样式
     */
    private void setGreyStyle(Window window, GlobalConfig profile) {
        if (window == null) return;
        Paint paint = new Paint();
        if (profile != null && 1 == profile.isGrayStyle) {
            isGreyStyle = true;
            ColorMatrix matrix = new ColorMatrix();
            matrix.setSaturation(0);
            ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(matrix);
            paint.setColorFilter(matrixColorFilter);
        }
        window.getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    /**
     * 获取Home消息
     *
     * @param force
     */
    private void fetchHomeNews(boolean force) {
        Observable<BaseRoot<?>> observable = (Observable<BaseRoot<?>>) buildObservale(NET_HOME_MTAPI_NEWS, force);
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(asyncWithError(NET_HOME_MTAPI_NEWS, false, force, this)).subscribe(homeNewsBaseRoot -> {
                if (homeNewsBaseRoot != null && homeNewsBaseRoot.getData() != null) {
                    helper.getViewItemByType(HomeFloor.TOP_NEWS).setData(homeNewsBaseRoot.getData());//资讯
                } else {
                    helper.getViewItemByType(HomeFloor.TOP_NEWS).setData(null);//资讯
                    helper.getViewItemByType(HomeFloor.FOUND_HOUSE).setData(null);//找房导航数据看是否是空的
                }
            });
        }
    }

    /**
     * 获取小鹅一尾资源详情
     *
     * @param force
     */
    private void fetchHomeXiaoResourceDetail(boolean force) {
        // The whole response root is passed to the floor, which has to handle a missing or failed
        // body itself.
        Observable observable = buildObservale(NET_HOME_XIAOE_INFO, force);
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(asyncWithError(NET_HOME_XIAOE_INFO, false, force, this)).subscribe(xiaoeTechResponseDataBaseRoot -> {
                helper.getViewItemByType(HomeFloor.XIAOE).setData(xiaoeTechResponseDataBaseRoot);//小鹅一尾
            });
        }
    }

    /**
     * 获取首页房博士数据
     *
     * @param force
     */
    private void fetchHomeFbs(boolean force) {
        // The same response feeds both the card floor and the Q&A floor.
        Observable observable = buildObservale(NET_HOME_MTAPI_FBS, force);
        //绑定生命周期
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(asyncWithError(NET_HOME_MTAPI_FBS, false, force, this)).subscribe(homeNewsBaseRoot -> {
                helper.getViewItemByType(HomeFloor.FBS_CARD).setData(homeNewsBaseRoot);
                helper.getViewItemByType(HomeFloor.FBS_QA).setData(homeNewsBaseRoot);
            });
        }
    }

    /**
     * Consumed once: the first of the price callback or the full-screen ad's dismiss listener to
     * run shows the city dialog and clears the flag.
     */
    private boolean showLocateDialog = true;//onAttach时从参数读取

    /**
     * 获取新房价格走势
     *
     * @param force
     */
    private void fetchHousePricesNew(boolean force, boolean visibility) {
        if (visibility) {
            // Not null-checked, unlike the other fetches; buildObservale does return an observable
            // for this code.
            Observable<BaseRoot<CFJBlockList>> observable = (Observable<BaseRoot<CFJBlockList>>) buildObservale(NET_HOME_HOUSE_PRICE, force);
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(asyncWithError(NET_HOME_HOUSE_PRICE, false, force, this)).subscribe(
                    cfjBlockListBaseRoot -> {
                        if (showLocateDialog) {
                            if (adDialog == null || (!adDialog.isShowing())) {
                                CustomDialogUtil.showCityDialog(getActivity(), HouseTinkerApplicationLike.getInstance().getCityName());
                                showLocateDialog = false;
                            }
                        }
                        if (cfjBlockListBaseRoot != null && cfjBlockListBaseRoot.getData() != null) {
                            helper.getViewItemByType(HomeFloor.PRICE_TREND).setData(cfjBlockListBaseRoot.getData().getCurrentCityPrice());//价格走势
                        } else {
                            helper.getViewItemByType(HomeFloor.PRICE_TREND).setData(null);//价格走势
                        }
                    }
            );
        }
    }

    /**
     * 获取首页配置信息
     *
     * @param force
     */
    private void fetchMainConf(boolean force) {
        // Without force, cached JSON for the current city is parsed and rendered directly; an
        // empty cache or a parse exception falls through to the network request.
        final HttpApiLegacy httpApi = (HttpApiLegacy) HouseTinkerApplicationLike.getInstance().getApi();

        if (!force) {
            String cache = httpApi.getCacheResult(CityManager.getInstance().getCityKey() + "-" + METHOD_CATHE_KEY);
            try {
                if (!TextUtils.isEmpty(cache)) {
                    BaseRoot<ModuleConfigInfoNew> configInfo = new Gson().fromJson(cache, new TypeToken<BaseRoot<ModuleConfigInfoNew>>() {}.getType());
                    setGlobalData(configInfo, force, httpApi);
                    return;
                }
            } catch (Exception e) {
            }
        }
        // The request is always built with network forced. force only reaches asyncWithError and
        // setGlobalData. Example: a pull-to-refresh (true) fetches and caches; the onRxError retry
        // (false) reads the cache if one exists, and otherwise asks the network again.
        Observable<BaseRoot<ModuleConfigInfoNew>> observable = (Observable<BaseRoot<ModuleConfigInfoNew>>) buildObservale(NET_HOME_CONF_INFO, true);
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(asyncWithError(NET_HOME_CONF_INFO, false, force, this)).subscribe(new Subscriber<BaseRoot<ModuleConfigInfoNew>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable throwable) {
                    throwable.printStackTrace();
                }

                @Override
                public void onNext(BaseRoot<ModuleConfigInfoNew> configInfo) {
                    setGlobalData(configInfo, force, httpApi);
                }

            });
        }
    }

    /**
     * 设置全局信息
     *
     * @param configInfo
     * @param force
     * @param httpApi
     */
    private void setGlobalData(BaseRoot<ModuleConfigInfoNew> configInfo, boolean force, HttpApiLegacy httpApi) {
        // Only forced loads write the cache, so data that was just read from the cache is not
        // written back.
        if (configInfo != null && force)
            try {
                httpApi.setCacheResult(CityManager.getInstance().getCityKey() + "-" + METHOD_CATHE_KEY, new Gson().toJson(configInfo));
            } catch (Exception e) {
            }
        // Ends the pull-to-refresh animation whether the config arrived from the cache or the
        // network.
        if (binding.refreshLayout.isRefreshing()) {
            binding.refreshLayout.finishRefresh();
        }
        // All house-type flags are reset before being recomputed, so a function missing from the
        // new config stays off.
        AppProfile.instance().hasNewHouse = false;
        AppProfile.instance().hasSellHouse = false;
        AppProfile.instance().hasRentHouse = false;
        AppProfile.instance().hasAZN = false;
        AppProfile.instance().hasShop = false;
        AppProfile.instance().setHasTaoFangHui(false);
        if (configInfo != null && configInfo.getResult() == 1 && configInfo.getData() != null) {
            List<ModuleConfigNew> moduleNewInfos = configInfo.getData().getList();
            if (moduleNewInfos != null && moduleNewInfos.size() > 0) {
                // A non-empty module list shows the content, closes any open second floor and
                // returns the activity to tab 0.
                binding.rootLayout.setVisibility(View.VISIBLE);
                binding.noDataLayout.setVisibility(View.GONE);
                if (binding.header != null) {
                    binding.header.finishTwoLevel();
                }
                ((MainActivity) getActivity()).setTab(0);

                // loadViews builds the floors for this config first; renderMainPart and
                // refreshData then look floors up through helper.
                helper.loadViews(moduleNewInfos, this, binding.rootLayout);
                renderMainPart(moduleNewInfos, force);
                for (ModuleConfigNew mcn : moduleNewInfos) {
                    // Only modules with mTypeId 4 set flags here. Function ids 1, 2, 3, 30, 36 and
                    // 33 map to the six flags, and other ids are ignored.
                    if (4 == mcn.getmTypeId()) {
                        List<ModuleConfigNew.ModuleContent> list = mcn.getModulecontent();
                        for (ModuleConfigNew.ModuleContent moduleContent : list) {
                            if (moduleContent.getFunctionId() == 1) {
                                AppProfile.instance().hasNewHouse = true;
                            } else if (moduleContent.getFunctionId() == 2) {
                                AppProfile.instance().hasSellHouse = true;
                            } else if (moduleContent.getFunctionId() == 3) {
                                AppProfile.instance().hasRentHouse = true;
                            } else if (moduleContent.getFunctionId() == 30) {
                                AppProfile.instance().hasAZN = true;
                            } else if (moduleContent.getFunctionId() == 36) {
                                AppProfile.instance().hasShop = true;
                            } else if (moduleContent.getFunctionId() == 33) {
                                AppProfile.instance().setHasTaoFangHui(true);
                            }
                        }
                    }
                }
            } else {
                binding.rootLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                binding.tvNodata.setText("暂无数据，请下拉刷新重试。");
            }
            // allPortal can switch on the same flags even when the module list is empty, using the
            // same id mapping as above.
            if (configInfo.getData().getParaMap() != null && configInfo.getData().getParaMap().getAllPortal() != null) {
                List<ModuleConfigNew.ModuleContent> allPortal = configInfo.getData().getParaMap().getAllPortal();
                for (ModuleConfigNew.ModuleContent moduleContent : allPortal) {
                    if (moduleContent.getFunctionId() == 1) {
                        AppProfile.instance().hasNewHouse = true;
                    } else if (moduleContent.getFunctionId() == 2) {
                        AppProfile.instance().hasSellHouse = true;
                    } else if (moduleContent.getFunctionId() == 3) {
                        AppProfile.instance().hasRentHouse = true;
                    } else if (moduleContent.getFunctionId() == 30) {
                        AppProfile.instance().hasAZN = true;
                    } else if (moduleContent.getFunctionId() == 36) {
                        AppProfile.instance().hasShop = true;
                    } else if (moduleContent.getFunctionId() == 33) {
                        AppProfile.instance().setHasTaoFangHui(true);
                    }
                }
            }

        } else {
            // Shown when the result is null, not 1, or carries no data.
            binding.rootLayout.setVisibility(View.GONE);
            binding.noDataLayout.setVisibility(View.VISIBLE);
            binding.tvNodata.setText("数据获取失败，请下拉刷新重试。");
        }
    }

    /**
     * 清空各本地缓存变量
     */
    private void resetConf() {
        // Clears everything renderMainPart fills in, so a city change or refresh can't send the
        // previous config's ad positions or articles, and resets the city label and search hint.
        topAdId = "-1";
        bannerAdId = "-1";
        resourceLis = null;//小鹅一尾文章资源ID为空
        floatAdData = null;//浮层广告（相亲交友类）设置为空
        binding.homeNavagator.tvCity.setText(HouseTinkerApplicationLike.getInstance().getCityName());
        binding.homeNavagator.tvSearch.setText(R.string.text_home_search_hint);

    }

    private ModuleConfigNew.ModuleContent floatAdData;//浮层广告（相亲交友类）
    /**
     * 主体配置信息渲染
     *
     * @param moduleInfos
     * @param refresh     是否需要更新
     */
    private void renderMainPart(List<ModuleConfigNew> moduleInfos, boolean refresh) {
        // hasFindHouse is cleared first and set again only if a FIND_HOUSE module is present, so a
        // removed floor doesn't stay flagged.
        AppProfile.hasFindHouse = false;
        for (ModuleConfigNew moduleInfo : moduleInfos) {
            // The status is compared as a string, so a null status is skipped without error.
            if ("3".equals(moduleInfo.getStatus())) {//只处理状态为3的板块
                List<ModuleConfigNew.ModuleContent> modulecontent = moduleInfo.getModulecontent();
                switch (HomeFloor.getHomeFloor(moduleInfo.getmTypeId())) {
                    case BANNER:
                        // Positions are only recorded here; refreshData at the end of this method
                        // sends them through fetchPartInfo.
                        topAdId = moduleInfo.getPosition();
                        break;
                    case CATEGORY:
                        // Sign-in info is fetched only when the category module has content, and
                        // the floor receives the list even when it is empty or null.
                        if (modulecontent != null && modulecontent.size() > 0) {
                            checkSignIn();//签到
                        }
                        helper.getViewItemByType(HomeFloor.CATEGORY).setData(modulecontent);
                        break;
                    case FEATURES:
                        helper.getViewItemByType(HomeFloor.FEATURES).setData(modulecontent);//特色功能
                        break;
                    case SINGLE_BANNER:
                        bannerAdId = moduleInfo.getPosition();
                        break;
                    case FLOAT_MARKET:
                        if (modulecontent != null && modulecontent.size() > 0) {
                            // Only the first item is used. showKoulingActOrFloatAd then decides
                            // the final visibility: an active red packet profile hides this ad
                            // again.
                            floatAdData = modulecontent.get(0);
                            binding.floatMarketAd.setVisibility(View.VISIBLE);
                            binding.floatMarketAd.setImageUrl(floatAdData.getImgUrl(), false);
                            binding.floatMarketAd.setDefaultImageResId(R.drawable.bg_default_ad);
                            binding.floatMarketAd.setErrorImageResId(R.drawable.bg_default_ad);
                        } else {
                            binding.floatMarketAd.setVisibility(View.GONE);
                        }
                        showKoulingActOrFloatAd();
                        break;
                    case XIAOE:
                        //获取小鹅一尾文章集合
                        if (modulecontent != null && !modulecontent.isEmpty()) {
                            if (resourceLis == null) resourceLis = new ArrayList<>();
                            if (!resourceLis.isEmpty()) {
                                resourceLis.clear();
                            }
                            List<ModuleConfigNew.ModuleContent> contentList = new ArrayList<>();
                            contentList.addAll(modulecontent);
                            if (contentList.size() > 5) {
                                contentList = contentList.subList(0, 5);
                            }
                            for (ModuleConfigNew.ModuleContent content : contentList) {
                                XiaoeTechResourceBean resourceBean = new XiaoeTechResourceBean();
                                String articleId = content.getArticleId();
                                if (TextUtils.isEmpty(articleId)) continue;
                                String[] split = TextUtils.split(articleId, "-");
                                if (null != split && 2 == split.length)
                                    try {
                                        resourceBean.setId(split[0]);
                                        resourceBean.setResource_type(Integer.parseInt(split[1]));
                                        resourceLis.add(resourceBean);
                                    } catch (NumberFormatException e) {
                                        e.printStackTrace();
                                    }
                            }
                        }
                        break;
                    case LADDER:
                        helper.getViewItemByType(HomeFloor.LADDER).setData(moduleInfo);
                        break;
                    case FIND_HOUSE:
                        AppProfile.hasFindHouse = true;
                        helper.getViewItemByType(HomeFloor.FIND_HOUSE).setData(moduleInfo);
                        break;
                    case TOGETHER:
                        helper.getViewItemByType(HomeFloor.TOGETHER).setData(modulecontent);//拼团
                        break;
                    case FOUND_HOUSE:
                        // Only the module name is handed to the found-house floor; its data comes
                        // from fetchPartInfo.
                        if (moduleInfo != null)
                            helper.getViewItemByType(HomeFloor.FOUND_HOUSE).setData(moduleInfo.getModuleName());
                        break;
                    case VIDEOS:
                        helper.getViewItemByType(HomeFloor.VIDEOS).setData(modulecontent);
                        break;
                }
            }
        }
        // Runs after the loop, so all positions and article ids are set before the floor requests
        // are built.
        refreshData(refresh);
    }

    /**
     * 签到
     */
    private void checkSignIn() {
        // On result 1, the stored user's gold count is updated; sign-in state is copied and the
        // user saved only when isSignedToday is non-empty; canGetSignCreditToday is copied only
        // when positive. Any other result whose data reports an invalid user clears the local
        // user.
        if (UserProfile.instance().isLogin()) {//如果已经登陆
            RetrofitSingleton.create(CreditUrlProtectedService.class).fetchCreditsInfo()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(asyncWithError(NET_HOME_CREDIT_INFO, false, this))
                    .subscribe(creditBaseRoot -> {
                        if (creditBaseRoot != null) {
                            if (creditBaseRoot.getResult() == 1) {
                                //读取用户积分信息
                                UserCreditsInfo creditsInfo = creditBaseRoot.getData();
                                //获取登陆用户信息
                                BaseRoot<UserBean> userInfo = UserProfile.instance().getUserInfo();
                                if (userInfo != null && creditsInfo != null) {
                                    UserBean data = userInfo.getData();
                                    if (data != null) {
                                        data.setPassport_goldNum(creditsInfo.getCredits() + "");
                                        if (!TextUtils.isEmpty(creditsInfo.getIsSignedToday())) {
                                            data.setPassport_isSignedToday(creditsInfo.getIsSignedToday());
                                            if (creditsInfo.canGetSignCreditToday > 0) {
                                                data.setCanGetSignCreditToday(creditsInfo.canGetSignCreditToday);
                                            }
                                            UserProfile.instance().setUserInfo(userInfo);
                                            helper.getViewItemByType(HomeFloor.CATEGORY).update();
                                        }
                                    }
                                }
                            } else if (creditBaseRoot.getData() != null && !creditBaseRoot.getData().isValidUser()) {
                                //无效用户清空用户信息
                                ToastUtils.showShort("账号已注销");
                                UserProfile.clearLocalUserInfo();
                                return;
                            }
                        }
                    });
        }
    }

    /**
     * 获取全局配置
     *
     * @param refresh boolean
     */
    private void fetchGlobalProfile(boolean refresh) {
        // Requested under NET_GLOBAL_CONFIG with onRxError as the error handler, so a failure
        // still notifies mListener with arg1 -1.
        AppGlobalConfig.getGlobalProfile(getActivity(), refresh, NET_GLOBAL_CONFIG, this::onRxError).subscribe(globalConfig -> {
            //灰色样式
            if (HomeTab.HOME.toString().equals(((MainActivity) getActivity()).getCurrentTab())) {
                setGreyStyle(getActivity().getWindow(), globalConfig);
            }
            //热词搜索
            String keywords = AppProfile.getKeywordByType("all_search_entry");
            if (!TextUtils.isEmpty(keywords)) {
                binding.homeNavagator.tvSearch.setVisibility(View.GONE);
                // Comma-separated keywords feed the marquee and hide the static search text:
                // "a,b,c" gives three rotating items. An empty value clears the marquee and shows
                // the static text again.
                String[] array = keywords.split(",");
                if (array != null && array.length > 0) {
                    keywordLists = Arrays.asList(array);
                    binding.homeNavagator.mqHint.start(R.layout.item_text, keywordLists, (view, data) -> {
                        TextView textView = view.findViewById(R.id.tv);
                        textView.setText(data);
                    });
                }
            } else {
                keywordLists = new ArrayList<>();
                binding.homeNavagator.mqHint.clear();
                binding.homeNavagator.tvSearch.setVisibility(View.VISIBLE);
            }

            if (mListener != null) {
                Message message = new Message();
                message.what = 1001;
                mListener.onMessage(message);
            }
            //在此处处理展示全屏广告的逻辑
            boolean isShowUserGuide = SPUtils.getInstance().getBoolean("showUserGuide", true);
            if (isShowUserGuide) {
                ((MainActivity) getActivity()).showUserGuide(view -> showGobalAd(globalConfig));
            } else {
                showGobalAd(globalConfig);
            }
            //小地图调用
            binding.homeNavagator.mMap.setVisibility(globalConfig != null && globalConfig.map_xf_conf == 1 ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * 显示全屏广告
     *
     * @param profile
     */
    private void showGobalAd(GlobalConfig profile) {
        // hasAppHomeFullAd is cleared after the first pass, so only one full-screen ad is ever
        // shown per run; later config loads go straight to toZoomAd. Only the first ad in the list
        // is used.
        if (AppProfile.instance().hasAppHomeFullAd) {//全屏广告判断标识位
            if (profile != null && profile.getApp_home_full_screen() != null && !profile.getApp_home_full_screen().isEmpty()) {
                Ad ad = profile.getApp_home_full_screen().get(0);
                adDialog = new AdDialog.AdDialogBuilder(getContext())
                        .load(ad.getA_src())
                        .setOnClickListener(view -> {
                            if (ad!=null&&ad.getExtras()!=null&&!TextUtils.isEmpty(ad.getExtras().getTFRouteType()))
                                RouteUtils.routeToFromEncode(getContext(),ad.getExtras().getTFRouteType(),ad.getExtras().getTFRouteParm());
                            else
                                IntentRedirect.adLink(5, ad, getContext());
                        })
                        .build();
                // The ad dialog has its own window, so the grey style must be applied to it
                // separately.
                setGreyStyle(adDialog.getWindow(), profile);
                // When an ad is shown, the city dialog and the banner zoom are deferred until it
                // is dismissed; without an ad, the zoom happens immediately.
                adDialog.setOnDismissListener(dialog -> {
                    if (showLocateDialog) {
                        CustomDialogUtil.showCityDialog(getActivity(), HouseTinkerApplicationLike.getInstance().getCityName());
                        showLocateDialog = false;
                    }
                    toZoomAd();
                });
                Log.i("Quillan", HouseTinkerApplicationLike.isForeground + "111");
                adDialog.show();//全屏广告展示
            } else {
                toZoomAd();
            }
            AppProfile.instance().hasAppHomeFullAd = false;
        } else {
            toZoomAd();
        }

    }

    private void toZoomAd() {
        // Marks that the zoom step has run, then zooms the banner only if its strategy is a
        // BannerIViewStrategy.
        isZoomAd = true;
        if (helper.getViewItemByType(HomeFloor.BANNER).getiViewStrategy() instanceof BannerIViewStrategy) {
            BannerIViewStrategy iViewStrategy = (BannerIViewStrategy) helper.getViewItemByType(HomeFloor.BANNER).getiViewStrategy();
            iViewStrategy.toZoom();
        }
    }

    /**
     * 刷新数据
     *
     * @param refresh
     */
    private void refreshData(boolean refresh) {
        //请求首页数据
        fetchPartInfo(refresh);
        //请求首页资讯
        if (HomeFloor.TOP_NEWS.isOpen() || HomeFloor.FEATURES.isOpen()) {
            fetchHomeNews(refresh);
        }
        //请求新房走势
        if (HomeFloor.PRICE_TREND.isOpen()) {
            // Called in both branches, but with false it requests nothing.
            fetchHousePricesNew(refresh, true);
        } else {
            fetchHousePricesNew(refresh, false);
        }
        //请求房博士
        if (HomeFloor.FBS_CARD.isOpen() || HomeFloor.FBS_QA.isOpen()) {
            fetchHomeFbs(refresh);
        }
        //请求小鹅一尾
        if (HomeFloor.XIAOE.isOpen()) {
            fetchHomeXiaoResourceDetail(refresh);//请求小鹅一尾
        }
    }

    /**
     * 请求首页数据
     *
     * @param refresh
     */
    private void fetchPartInfo(boolean refresh) {
        // The observable is always built with network forced. refresh only reaches asyncWithError
        // along with this fragment as the error listener.
        Observable<MainConfig> observable = (Observable<MainConfig>) buildObservale(NET_HOME_MTAPI_INFO, true);
        if (observable != null) {
            observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(asyncWithError(NET_HOME_MTAPI_INFO, false, refresh, this)).subscribe(mainConfig -> {
                helper.getViewItemByType(HomeFloor.SINGLE_BANNER).setData(mainConfig);//单图
                helper.getViewItemByType(HomeFloor.BANNER).setData(mainConfig);//轮播图
                helper.getViewItemByType(HomeFloor.FOUND_HOUSE).setData(mainConfig);
                // 发布的二手房部分
                if (FunctionConf.isNJ()) {
                    if (UserProfile.instance().isLogin()) {
                        AppProfile.instance().setMyPublishData(mainConfig);
                    } else {
                        AppProfile.instance().setMyPublishData(null);
                    }
                    helper.getViewItemByType(HomeFloor.FIND_HOUSE).update();
                }
                helper.getViewItemByType(HomeFloor.PUBLISH).setData(mainConfig);
                helper.getViewItemByType(HomeFloor.VIDEOS).setData(mainConfig);//视频直播
                if (binding.header != null) {
                    binding.header.finishTwoLevel();
                }
                // The second floor is enabled only when an index-down ad exists; pull-to-close is
                // disabled so the floor closes through finishTwoLevel. Without an ad, the header
                // title returns to the plain refresh text and the image is cleared.
                if (mainConfig != null && mainConfig.getIndexDownAd() != null && mainConfig.getIndexDownAd().size() > 0) {
                    downAd = mainConfig.getIndexDownAd().get(0);
                    binding.header.setEnableTwoLevel(true);
                    binding.header.setEnablePullToCloseTwoLevel(false);
                    binding.classics.setTitle("继续下拉有惊喜");
                    Picasso.with(getActivity()).load(downAd.getA_src()).into(binding.secondFloor);
                } else {
                    binding.classics.setTitle("释放立即刷新");
                    binding.header.setEnableTwoLevel(false);
                    binding.secondFloor.setImageResource(0);
                }
                //渲染导航背景图
                int locationIcon = R.drawable.location_icon_new;
                int mapIcon = R.drawable.map_icon_new;
                if (mainConfig != null && !TextUtils.isEmpty(mainConfig.getNavBgImageUrl())) {
                    Picasso.with(getActivity()).load(mainConfig.navBgImageUrl).into(binding.homeNavagator.ivBg);
                    binding.homeNavagator.mMap.setImageResource(mainConfig.navIsLightBackGround == 1 ? mapIcon : R.drawable.map_icon_new_white);
                    binding.homeNavagator.tvCity.setTextColor(mainConfig.navIsLightBackGround == 1 ? getResources().getColor(R.color.black_v1) : Color.WHITE);
                    binding.homeNavagator.mTvCityArrow.setImageResource(mainConfig.navIsLightBackGround == 1 ? locationIcon : R.drawable.location_icon_new_white);
                } else {
                    binding.homeNavagator.mMap.setImageResource(R.drawable.map_icon_new);
                    binding.homeNavagator.tvCity.setTextColor(getResources().getColor(R.color.black_v1));
                    binding.homeNavagator.mTvCityArrow.setImageResource(R.drawable.location_icon_new);
                }

            });
        }
    }


    /**
     * 请求设置参数
     *
     * @param method
     * @return
     */
    private HashMap<String, String> createRequestParams(int method) {
        // Only NET_HOME_MTAPI_INFO adds parameters; every other code gets an empty map.
        HashMap params = new HashMap<>();
        switch (method) {
            case NET_HOME_MTAPI_INFO:
                //广告位ID
                params.put("isAdArray", topAdId);//-1
                params.put("isBannerAd", bannerAdId);//-1
                // The video switch is sent only when it is not -1.
                if (AppProfile.VIDEO_FLOOR_SWITCH != -1) {
                    params.put("zhibo_video_info", AppProfile.VIDEO_FLOOR_SWITCH);
                }
                //找房导航入口
                params.put("showFoundHouse", HomeFloor.FOUND_HOUSE.isOpen() ? "1" : "0");
                // The user's mobile is sent as newestPublish only when logged in and the publish
                // floor is open.
                if (UserProfile.instance().isLogin()) {
                    if (HomeFloor.PUBLISH.isOpen()) {
                        //首页最新发布
                        //二手房个人发布
                        params.put("newestPublish", UserProfile.instance().getMobile());
                    }
                }

            default:
                break;
        }
        return params;
    }

    /**
     * 创建观察者
     *
     * @param method
     * @param refresh
     */
    private Observable buildObservale(int method, boolean refresh) {
        // refresh true gives CacheControl.FORCE_NETWORK; false gives FORCE_CACHE, which OkHttp
        // answers from the cache only and fails when no cached response exists. Unknown codes
        // return null, which is why most callers check for null.
        Observable<?> observale = null;
        switch (method) {
            case NET_HOME_MTAPI_NEWS://HOME消息
                observale = refresh ? RetrofitSingleton.create(BaseUrlService.class).fetchHomeGuideNews(CacheControl.FORCE_NETWORK) : RetrofitSingleton.create(BaseUrlService.class).fetchHomeGuideNews(CacheControl.FORCE_CACHE);
                break;
            case NET_HOME_MTAPI_FBS://HOME 房博士
                observale = refresh ? RetrofitSingleton.create(BaseUrlService.class).fetchHomeFbsList(CacheControl.FORCE_NETWORK) : RetrofitSingleton.create(BaseUrlService.class).fetchHomeFbsList(CacheControl.FORCE_CACHE);
                break;
            case NET_HOME_MTAPI_INFO://HOME数据
                // The parameters are built at call time, so they use the ad ids that are current
                // when this method runs.
                observale = refresh ? RetrofitSingleton.create(BaseUrlService.class).fetchMainProfile(createRequestParams(method), CacheControl.FORCE_NETWORK) : RetrofitSingleton.create(BaseUrlService.class).fetchMainProfile(createRequestParams(method), CacheControl.FORCE_CACHE);
                break;
            case NET_HOME_CONF_INFO:
                observale = refresh ? RetrofitSingleton.create(JavaUrlService.class).fetchMainConfig(CacheControl.FORCE_NETWORK) : RetrofitSingleton.create(JavaUrlService.class).fetchMainConfig(CacheControl.FORCE_CACHE);
                break;
            case NET_HOME_HOUSE_PRICE:
                observale = refresh ? RetrofitSingleton.create(CFJUrlService.class).fetchDistrictForMap(CacheControl.FORCE_NETWORK) : RetrofitSingleton.create(CFJUrlService.class).fetchDistrictForMap(CacheControl.FORCE_CACHE);
                break;
            case NET_HOME_XIAOE_INFO://小鹅一尾接口
                // The request body is built from resourceLis at call time; an empty list still
                // sends a request with an empty parameter array.
                observale = refresh ? RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechCombineData2(CacheControl.FORCE_NETWORK, XiaoeTechUtils.instance().buildCombineRequestParametersBody(buildXiaoeResDetailParameters()))
                        : RetrofitSingleton.create(XiaoeTechUrlService.class).getXiaoeTechCombineData2(CacheControl.FORCE_CACHE, XiaoeTechUtils.instance().buildCombineRequestParametersBody(buildXiaoeResDetailParameters()));
                break;
            default:
                break;
        }
        return observale;
    }

    /**
     * 构建小鹅一尾 查询请求参数
     *
     * @return
     */
    private Map[] buildXiaoeResDetailParameters() {
        // Builds one TreeMap per resource, so its keys are sent in sorted order. Example: id "abc"
        // with type 2 gives cmd audio.detail.get, params {resource_id: abc, plus user_id when
        // known} and version 1.0. Types other than 1 to 3, such as 0 or 4, use the column command
        // with product_id.
        if (null == resourceLis || resourceLis.isEmpty()) return new Map[0];
        Map[] map = new Map[resourceLis.size()];//小鹅一尾文章ids
        for (int i = 0; i < map.length; i++) {
            TreeMap<String, Object> normalParams = new TreeMap<>();
            normalParams.put("version", "1.0");
            TreeMap<String, String> paramObj = new TreeMap<>();
            if (!TextUtils.isEmpty(UserProfile.instance().getXiaoeUserId())) {
                paramObj.put("user_id", UserProfile.instance().getXiaoeUserId());
            }
            int resource_type = resourceLis.get(i).getResource_type();
            // 1图文 2音频 3视频，其余按专栏查询
            if (1 == resource_type) {
                normalParams.put("cmd", "imagetext.detail.get");
                paramObj.put("resource_id", resourceLis.get(i).getId());
            } else if (2 == resource_type) {
                normalParams.put("cmd", "audio.detail.get");
                paramObj.put("resource_id", resourceLis.get(i).getId());
            } else if (3 == resource_type) {
                normalParams.put("cmd", "video.detail.get");
                paramObj.put("resource_id", resourceLis.get(i).getId());
            } else {
                normalParams.put("cmd", "column.detail.get");
                paramObj.put("product_id", resourceLis.get(i).getId());
            }
            normalParams.put("params", paramObj);
            map[i] = normalParams;
        }
        return map;
    }

    /**
     * Set by toZoomAd once the banner zoom step has run.
     */
    public boolean isZoomAd=false;

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id.
        int i = v.getId();
        if (i == R.id.tv_city) {
            AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "Main-33", null);
            startActivity(new Intent(getActivity(), CityChangeActivity.class));
        } else if (i == R.id.mq_hint) {
            String string = "";
            if (keywordLists != null && keywordLists.size() > 0) {
                // The current marquee child's index selects the keyword to pass on; with no
                // keywords an empty string is sent.
                int index = binding.homeNavagator.mqHint.indexOfChild(binding.homeNavagator.mqHint.getCurrentView());
                string = keywordLists.get(index);
            }
            AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "Main-26", null);
            Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
            intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Channel", "all_search_entry");
            intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Keyword", string);
            startActivity(intent);
        } else if (i == R.id.float_market_ad) {
            if (floatAdData != null) {
                RouteUtils.routeTo(getActivity(), floatAdData.getLinkUrl(), true);
            }
        } else if (i == R.id.img_scan) {
            AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "sy-sys", null);
            startActivity(new Intent(getActivity(), CaptureActivity.class));
        } else if (i == R.id.m_to_top) {
            binding.nestScrollView.fling(0);
            binding.nestScrollView.smoothScrollTo(0, 0);
        } else if (i == R.id.m_map) {
            AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "sy-dbdtzf", null);
            // Routes to the map by the fixed route id 1049 with an empty parameter.
            RouteUtils.routeTo(getActivity(), String.valueOf(1049), "");
        } else if (i == R.id.iv_close) {
            binding.clTologin.setVisibility(View.GONE);
            // The persisted close flag keeps the login bar hidden from then on, because initView,
            // onLogout and TwoLevelFinish all check it.
            SPUtils.getInstance().put("main_tologin_close", true);
        } else if (i == R.id.iv_tologin) {
            ARouter.getInstance().build("/library/login").withBoolean("newstart", true).navigation();
        } else if (i == R.id.tv_search) {
            Intent intent = MockActivity.genIntent(SearchEntryFragment.class, null);
            intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Channel", "all_search_entry");
            intent.putExtra("com.jalrarix.library.ui.fragment.search.SearchEntryFragment.Intent_Extra_Search_Keyword", "");
            startActivity(intent);
        }
    }
    /**
     * 网络有异常
     *
     * @param requestCode
     * @param isRefresh
     * @param type        错误类型
     */
    @Override
    public void onRxError(int requestCode, boolean isRefresh, RxAndroidUtils.RxErrorType type) {
        // UNKOWN errors are ignored entirely, with no retry and no UI change.
        if (type == RxAndroidUtils.RxErrorType.UNKOWN) return;
        // The no-network notice appears only for a connection error on a forced request, and only
        // once per fragment instance.
        if (isFirstTip&&isRefresh&&type==RxAndroidUtils.RxErrorType.CONNECT){
            CustomDialogUtil.showNoticeDialog(getActivity(), getContext().getApplicationContext().getResources().getString(R.string.text_no_network), getContext().getApplicationContext().getResources().getString(R.string.text_apply_submit), null);
            isFirstTip=false;
        }
        // Each forced request that fails is retried with false; onRxError retries only when
        // isRefresh is true, so a retry's own failure isn't retried again.
        switch (requestCode) {
            case NET_HOME_MTAPI_NEWS://资讯
                if (isRefresh)
                    fetchHomeNews(!isRefresh);
                break;
            case NET_HOME_MTAPI_INFO://主功能区
                if (isRefresh)
                    fetchPartInfo(!isRefresh);
                // A main-data failure also clears the banner floor, whether or not a retry starts.
                helper.getViewItemByType(HomeFloor.BANNER).setData(null);//轮播广告图
                break;
            case NET_HOME_CONF_INFO:
                if (isRefresh)
                    fetchMainConf(!isRefresh);
                if (binding.refreshLayout.isRefreshing()) {
                    binding.refreshLayout.finishRefresh();
                }
                // The failure text is shown immediately; if the retry later succeeds,
                // setGlobalData shows the content again. Connection errors replace it with the
                // weak-network text.
                binding.rootLayout.setVisibility(View.GONE);
                binding.noDataLayout.setVisibility(View.VISIBLE);
                binding.tvNodata.setText("数据获取失败，请下拉刷新重试。");
                if (type == RxAndroidUtils.RxErrorType.CONNECT) {
                    binding.tvNodata.setText("网络不给力，请下拉刷新重试。");
                }
                break;
            case NET_HOME_HOUSE_PRICE:
                if (isRefresh)
                    fetchHousePricesNew(!isRefresh, true);
                break;
            case NET_HOME_MTAPI_FBS://房博士
                if (isRefresh)
                    fetchHomeFbs(!isRefresh);
                break;
            case NET_HOME_XIAOE_INFO:
                if (isRefresh)
                    fetchHomeXiaoResourceDetail(!isRefresh);
                break;
            case NET_GLOBAL_CONFIG:
                // Sends the same 1001 message as a successful global config load, with arg1 -1 to
                // mark the failure.
                if (mListener != null) {
                    Message message = new Message();
                    message.what = 1001;
                    message.arg1 = -1;
                    mListener.onMessage(message);
                }
                break;
        }
    }

    /**
     * 刷新小鹅一尾数据
     */
    public void refreshXiaoeTechData() {
        // Reuses the current resourceLis and forces the network, so login state changes reach the
        // user_id parameter.
        if (helper.getViewItemByType(HomeFloor.XIAOE) != null) {
            fetchHomeXiaoResourceDetail(true);
        }
    }

    /**
     * A loaded red packet profile takes precedence: its entry is shown and the float ad is hidden.
     * Without a profile, the float ad is shown only when renderMainPart stored one.
     */
    public void showKoulingActOrFloatAd() {
        if (binding == null) {
            return;
        }
        if (FudaiUtils.koulingProfile != null) { //展示口令活动
            binding.floatCmdRedPacket.setVisibility(View.VISIBLE);
            binding.floatCmdRedPacket.setImageUrl(FudaiUtils.koulingProfile.getPic1(), false);
            binding.floatCmdRedPacket.setDefaultImageResId(R.drawable.icon_default_packet);
            binding.floatCmdRedPacket.setErrorImageResId(R.drawable.icon_default_packet);
            if (koulingDialog == null) {
                koulingDialog = new CommandRedPacketDialog(getActivity(), this);
            }
            // The typed text is read before init() and written back after setData, so
            // re-initialising the dialog keeps what the user had entered.
            String lastInputEditText = koulingDialog.getLastInputEditText();
            koulingDialog.init();
            koulingDialog.setData(FudaiUtils.koulingProfile.getPic2(), FudaiUtils.koulingProfile.getShuoming());
            koulingDialog.setEditText(lastInputEditText);
            binding.floatMarketAd.setVisibility(View.GONE);
        } else {
            binding.floatCmdRedPacket.setVisibility(View.GONE);
            if (floatAdData != null) {
                binding.floatMarketAd.setVisibility(View.VISIBLE);
            } else {
                binding.floatMarketAd.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 已登录且尚未确认时弹出商务授权确认框
     */
    private void askBusinessConfirm() {
        // Asks only when the global config sets business_auth_pop to 1, a user is logged in, and
        // the user hasn't confirmed. The dialog can't be cancelled, so the user must pick an
        // option.
        if (AppProfile.instance().getGlobalConfig() != null && AppProfile.instance().getGlobalConfig().business_auth_pop == 1) {
            if (UserProfile.instance().isLogin() && !UserProfile.instance().isConfirmBusinessDialog()) {
                CommonDialog commonDialog = new CommonDialog<DialogAskCallBinding>(getActivity(), R.layout.dialog_ask_call) {
                    @Override
                    public void convert(DialogAskCallBinding viewBinding) {
                        View.OnClickListener listener = v -> {
                            dismiss();
                            // Agree sends 1 and refuse sends 2. The local confirmation is stored
                            // only on a server result of 1, as true for agree and false for
                            // refuse.
                            RetrofitSingleton.create(BaseUrlService.class).addConfirmStatus(v == viewBinding.mAgree ? 1 : 2, UserProfile.instance().getUserId())
                                    .compose(RxAndroidUtils.asyncAndError(MainFragment.this.getActivity()))
                                    .subscribe(baseRoot -> {
                                        if (baseRoot != null && baseRoot.getResult() == 1) {
                                            UserProfile.instance().setConfirmBusinessDialog(v == viewBinding.mAgree);
                                        }
                                    });
                        };
                        viewBinding.mAgree.setOnClickListener(listener);
                        viewBinding.mRefuse.setOnClickListener(listener);
                    }
                };
                commonDialog.setCancelable(false);
                commonDialog.show();
            }
        }
    }

    /**
     * 点击福袋submit接口使用
     * 首页福袋提交请求后展示激活码数据
     *
     * @param lastInputKoulingText
     */
    @Override
    public void onSubmit(String lastInputKoulingText) {
        AnalyticsAgent.onCustomClick(MainFragment.class.getName(), "klhb-kltjan", null);
        // Stored before the login check, so onLogin can refill the dialog after the login that
        // follows.
        FudaiUtils.lastInputKoulingText = lastInputKoulingText;
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            // pageId and flag 1 let onLogin recognise that this login was started here.
            ARouter.getInstance().build("/library/login")
                    .withString("pageId", "MainFragment")
                    .withString("intent_login_from_scene", "newHouseTextMoney").withInt("flag",1).navigation();
            return;
        }

        // An empty code gets a toast instead of a request; anything else is matched through
        // FudaiUtils.
        if (TextUtils.isEmpty(lastInputKoulingText)) {
            CustomToastCmdRedPacket.showCToast(getActivity(), getResources().getString(R.string.home_cmd_red_packet_text_inputempty), 2);
            return;
        }
        FudaiUtils.matchKeywordNew(getActivity(), lastInputKoulingText);

    }

    public void changeTabToFbs() {
        setCurrentTab(HomeTab.FBS.toString());
    }

    /**
     * Registered in onActivityCreated and unregistered in onDestroyView.
     */
    private QaHeaderHolder.LoginBR loginBR = new QaHeaderHolder.LoginBR();
    /**
     * Starts true because a new page is at the top; updated by the scroll listener.
     */
    private boolean isTop = true;
    /**
     * Records which side of the 150 dp threshold the scroll is on, so the shadow and banner switch
     * run only once per crossing.
     */
    public boolean isConfirmBg=false;//是否防止重复执行

    public void setTitleBack(Ad ad) {
        // The background changes only when rootLayout's first child is rl_conent. An ad with a
        // non-empty a_src3 supplies the image; otherwise the default gradient is restored.
        View view = binding.rootLayout.getChildAt(0);
        if (view != null && R.id.rl_conent == view.getId()) {
            if (ad != null && !TextUtils.isEmpty(ad.getA_src3())) {
                Picasso.with(getActivity()).load(ad.getA_src3()).into(binding.homeNavagator.ivBg);
            } else {
                binding.homeNavagator.ivBg.setImageResource(R.drawable.jianbian_up);
            }
        }
    }

    public void setTitleBack(int id) {
        // id is not used. Color.TRANSPARENT is 0, and resource id 0 leaves the image view empty,
        // so only the white background remains.
        binding.homeNavagator.ivBg.setImageResource(Color.TRANSPARENT);
        binding.homeNavagator.ivBg.setBackgroundColor(Color.WHITE);
    }

    public void reFresh() {
        // An automatic refresh starts only when the page is scrolled to the top; it triggers
        // onRefresh, which reloads everything with force set to true.
        if (null != binding && null != binding.refreshLayout && isTop) {
            binding.refreshLayout.autoRefresh();
        }
    }
}
