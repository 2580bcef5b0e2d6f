/*
 * Keeps process-wide app state and stores small pieces of it on the device. A lazily built
 * singleton holds the context, tokens, server config and feature switches. Its methods read and
 * write JSON caches, capped browse, favourite and keyword-search history lists, pipe-delimited
 * read markers, per-day flags and first-run guide flags. Most keys start with the KEY_APICACHE
 * prefix, and city-scoped keys add the current city from CityManager, so each city sees its own
 * entries. Storage is split among CacheDBService lists, the application cache service,
 * PreferenceUtil and the static sharedPrefsUtil, which exists only after instance(Context) has
 * built the singleton. The lottery methods count browse or chat events per day in a JSON record to
 * choose a dialog type, and drawAward asks the server for a prize and shows the outcome.
 */
package com.jalrarix.library.profile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.reflect.TypeToken;
import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.analytics.utils.DeviceUUID;
import com.jalrarix.common.util.ACache;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.store.CacheDBService;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.config.SecondYouLiProfileConfig;
import com.jalrarix.library.databinding.DialogYouliJiangpinBinding;
import com.jalrarix.library.databinding.DialogYouliXiexieBinding;
import com.jalrarix.library.tool.PreferenceUtil;
import com.jalrarix.library.tool.ShareOperation;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.library.ui.UrlGetActivity;
import com.jalrarix.library.ui.community.PostDetailActivity;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.popup.dialog.CommonDialog;
import com.jalrarix.library.ui.popup.dialog.YouliDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.jpush.JPushHelper;
import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Event;
import com.jalrarix.newhouse.model.GlobalConfig;
import com.jalrarix.newhouse.model.HouseFeature;
import com.jalrarix.newhouse.model.HouseInfo;
import com.jalrarix.newhouse.model.KeyItemArray;
import com.jalrarix.newhouse.model.MainConfig;
import com.jalrarix.newhouse.model.NewHouseFindHouseConditionModel;
import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.SecondYouLiHistory;
import com.jalrarix.newhouse.model.YouLiSecond;
import com.jalrarix.taofang.net.http.SecondYouLiService;
import com.jalrarix.taofang.net.model.AppPrivacyModel;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseCardInfo;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.HouseProfile;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action1;

/**
 * Reached through instance() rather than the constructor: a directly constructed object would
 * leave the static sharedPrefsUtil unset.
 */
public class AppProfile {

    /**
     * Static, and assigned only inside instance(Context) when the singleton is first built. Every
     * flag getter and setter below dereferences it, so calling them before the singleton exists
     * throws NullPointerException.
     */
    protected static SharedPreferencesUtil sharedPrefsUtil;
    /**
     * Each of these three find-house keys gets the current user id appended by the
     * getFindHouse*ParamInfo readers near the end of the class, so every user keeps separate saved
     * conditions.
     */
    public static final String KEY_FIND_HOUSE_NEW_HOUSE = "key_find_house_new_house";
    public static final String KEY_NEW_HOUSE_FIND_HOUSE = "key_new_house_find_house";
    public static final String KEY_FIND_HOUSE_RENT_HOUSE = "key_find_house_rent_house";
    private final String KEY_HISTORY_CALL_SUFFIX = "call";
    /**
     * Built by the first call to either instance method and then reused for the rest of the
     * process.
     */
    private static AppProfile instance;
    private String token;
    public static boolean isVoiceable = true;

    public String personName;

    public Map<String, GlobalConfig.ImageBean> app_image;

    public static boolean VERIFY_UNION_CONFIG;//实名认证开关
    public static boolean VERIFY_ZHIMA_CONFIG;//芝麻实名认证开关
    public static int VIDEO_FLOOR_SWITCH = -1;//视频支持经纪人开关

    public static int WSH_CONFIG;//问小经开关
    public static int KFT_HW_CONFIG;//看房团华为渠道开关
    public static int FBS_CONFIG;//发布者咨询留电 0：关  1：开
    public static boolean rentBangNi;//房源列表上是否显示标签
    public static int imYouLiNum;//im抽奖数量,默请求不带type不返回
    public static int secondYouLiNum;
    public final String KEY_SECOND_YOULIFANG_RECORD = "key_second_youlifang_record";
    public final String KEY_IM_YOULIFANG_RECORD = "key_im_youlifang_record";
    public static final String KEY_LAST_DATE = "last_request_date_";
    /**
     * Prefix for most keys in this class. The exact format differs between methods: some add
     * another "_" after it and some don't. Stored data is found only by the exact key string, so
     * keep each method's format when changing it.
     */
    public static final String KEY_APICACHE = "apicache_";
    public static boolean secondBangNi;
    public static boolean SECOND_LIST_NEW_CONFIG;//二手房列表特殊样式（户型、面积、标签同行显示，价格独立显示）
    public static int FBS_NEW_OLD_ENTRANCE_CONFIG = 1;// 发布人房源和二手房播放视频跳转新房/二手房 发布人入口区分 0：新版 1：老版 默认老版

    public static int REGIST_GIFT_POP;// 0：不展示 1：展示 注册领取有礼

    public static final String PREFERENCE_MESSAGE_NOTIFY_SETTED = "PREFERENCE_MESSAGE_NOTIFY_HAS_SETTED";

    private GlobalConfig globalConfig;

    private List<String> newsOriginalListProfile;
    private final String KEY_TJF_CASH_SUFFIX = "tjf";
    private final String KEY_TLF_CASH_SUFFIX = "tlf";
    private final String KEY_EVENT_CASH_SUFFIX = "event";
    private final String KEY_COUPON_CASH_SUFFIX = "coupon";
    private final String KEY_TAO_FANG_HUI = "tao_fang_hui";

    public List<HouseFeature> homeFoundNew;
    public List<HouseFeature> homeFoundSecond;

    public static Map<String, String> searchKeywordMap;

    private Context context;

    private String mAccessToken;

    private String mNimAccessToken;


    private HouseProfile houseProfile;

    private String mDeviceID;

    private final String KEY_NEWS = "news";

    private final String KEY_SECOND_SELL_READ = "second_sell_read";
    private final String KEY_NEWS_READ = "news_read";

    /**
     * Starts as a CheckHouseCardInfo built with 0 rather than null, so getCheckHouseCardInfo
     * returns an object until a setter replaces it.
     */
    private HouseCardInfo.CheckHouseCardInfo checkHouseCardInfo = new HouseCardInfo().new CheckHouseCardInfo(0);

    //当视频摇一摇和奖池同时出现时，先弹出视频摇一摇，关闭时弹出奖池弹框；
    public static boolean AUCTION_TRIGGER_SCREEN = true;

    //福袋页是否滑动了tick
    public static boolean FUDAI_FRAGMENT_TICK = true;

    //专业装修公司信息
    public static String vrCustomerRole = "用户";

    //登记送礼弹框
    public final String KEY_MODULE = "key_module";
    public static int COMMUNITY_HOUSE_DETAIL;//业主点击量
    public static int COMMUNITY_USER_CENTER;//业主我的点击量

    public MainConfig getMyPublishData() {
        return myPublishData;
    }

    public void setMyPublishData(MainConfig myPublishData) {
        this.myPublishData = myPublishData;
    }

    private MainConfig myPublishData;

    public static String workStartTime = "";
    public static String workEndTime = "";

    public static String kfWorkStartTime = "";
    public static String kfWorkEndTime = "";

    public static String COMMUNITY_NAME;//小区名

    public static boolean hasRequestBrokersTkb = true;//有没有请求过是不是经纪人的接口

    public static final String PUBLISH_TIP = "https://m.estate-portal.example/H5/esf/fbsm.html";//发布须知
    public static final String PUBLISH_NOTICE = "https://m.estate-portal.example/H5/esf/fbtz.html";
    public static final int KEY_HISTORY_TYPE_CALL = 2;//通话记录

    public static boolean im_switch;//im功能开关开启
    public static final String KEY_NEWHOUSE_DETAIL = "key_newhouse_detail";
    public static final String KEY_SECOND_SELL_DETAIL = "key_second_sell_detail";
    public static final String KEY_SECOND_RENT_DETAIL = "key_second_rent_detail";
    public static final String KEY_RENT_LOOK_ROOMMATE_DETAIL = "key_rent_look_roommate_detail";//找室友
    public static final String KEY_RENT_APARTMENT_DETAIL = "key_rent_apartment_detail";//合租公寓
    /**
     * Starts at -1, which is neither of the two values in the trailing comment.
     */
    public static int isBindWx = -1;//绑定微信标示，0未绑定，1已绑定
    public static boolean xf_detail_fbs;//小区详情页房源发布按钮

    public static final String SERVICE_ARRGEMENT = "https://m.estate-portal.example/index.php?m=Home&c=Usercenter&a" +
            "=userAgreement&city=nj";
    public static final String PRIVACY = "https://m.estate-portal.example/index.php?m=Home&c=Usercenter&a=secretAgreement" +
            "&city=nj";

    public static final String VERIFY_PROTOCOL = "https://m.estate-portal" +
            ".example/H5/identification/identification.html";

    //定时更新图片的联动后台开关关的情况
    public static final boolean ZIDINGYI = false;

    public boolean isOneKeyLoginRealy;

    public final String KEY_PUSH_NEWS_ID = "key_push_news_id";

    public static final String SECOND_YOULI_WEB_URL = "https://m.estate-portal.example/H5/giftlist/index.php";
    //个人中心福袋url
    public static final String USER_FUDAI_WEB_URL = "https://m.estate-portal.example/H5/fudai/index.php?addtionalType=1";
    public final String KEY_COLUMN_LAST_UPTIME = "key_column_last_uptime";

    public static final int BBS_DEFAULT_POST_SHOW_NUM = 10;
    public final String KEY_PRIVACY_VERSION = "key_privacy_version";
    public final String KEY_PRIVACY_CONTENT = "key_privacy_cotent";

    public boolean aKlhbViewShow;
    public static boolean hasMyLive;
    public boolean hasSellHouse;//房源管理,二手房
    public boolean hasRentHouse;//房源管理,租房
    public boolean hasNewHouse;//房源管理,新房
    public boolean hasShop;//商铺管理
    public static boolean hasMyOrder;//我的预约
    public boolean hasKoulingAct;//扣领挑战赛
    public boolean hasAZN;//安智窝
    public boolean hasSecondDayDayEggOpen;//二手房红包显示开关
    public String secondDayDayEggUrl;//二手房红包地址
    public Object mKlhbShowActivity = null;//打开过抠领的activity对象
    public boolean hasAppHomeFullAd = true;
    public boolean hasAPPSecondSellListRedPacket = true;
    public static boolean hasNimObserveLoginSyncDataStatusOK;//是否已订阅监听im离线消息中的程序启动
    public static boolean hasFindHouse;
    public boolean hasZoomAd = true;//房源视频放大图片的开关（福袋）
    public boolean isOkPersonShare;//新房房源视频分享个人中心二维码开关

    /**
     * Cap for each browse and favourite history list. On reaching it, the oldest entry (index 0)
     * is removed before the new one is appended.
     */
    private final int maxcount = 30;
    private final String KEY_COUPON_NEW = "coupon_new";

    //不区分城市的缓存key
    private static final String NO_DIFFERENCE_CITY = "no_difference_city";
    private static final String SPLIT_CHAR = "_";


    /**
     * The device id is looked up once here and cached in mDeviceID, and the page filter list is
     * split before any caller can use filterFudaiPage.
     */
    public AppProfile(Context context) {
        this.context = context;
        mDeviceID = getDeviceId(context);
        initFudaiFilter();
    }

    public HouseCardInfo.CheckHouseCardInfo getCheckHouseCardInfo() {
        return checkHouseCardInfo;
    }

    public void setCheckHouseCardInfo(HouseCardInfo.CheckHouseCardInfo checkHouseCardInfo) {
        this.checkHouseCardInfo = checkHouseCardInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Uses the application object from HouseTinkerApplicationLike when no context is given, so
     * that object must exist before the first call.
     */
    public static AppProfile instance() {
        if (instance == null) {
            instance(HouseTinkerApplicationLike.getInstance().getApplication());
        }
        return instance;
    }

    /**
     * Only the context from the first call is kept. Later calls return the same object and ignore
     * their argument. A null context falls back to the application, and sharedPrefsUtil is built
     * from the same context as the singleton.
     */
    public static AppProfile instance(Context context) {
        if (instance == null) {
            if (context != null) {
                instance = new AppProfile(context);
                sharedPrefsUtil = new SharedPreferencesUtil(context);
            } else {
                instance = new AppProfile(HouseTinkerApplicationLike.getInstance().getApplication());
                sharedPrefsUtil = new SharedPreferencesUtil(HouseTinkerApplicationLike.getInstance()
                        .getApplication());
            }
        }
        return instance;
    }


    //--------------------フダイ過濾START---------------------------
    private final String FUDAI_FILTER_PAGE = "SplashActivity;UserGuideActivity;MainActivity;UserLoginActivity;BbsLoginActivity;RegisterActivity;RouteBrowserActivity;TFPushActivity;CaptureActivity;MockActivity;HouseBaseFragment;HouseDetailFragment;HouseTypeFragment;HouseShopFragment;HouseCommentFragment";
    private List<String> fudaiFilterPage = null;

    private void initFudaiFilter() {
        if (!TextUtils.isEmpty(FUDAI_FILTER_PAGE)) {
            // Arrays.asList gives a fixed-size list, so add or remove on fudaiFilterPage would
            // throw UnsupportedOperationException.
            fudaiFilterPage = Arrays.asList(FUDAI_FILTER_PAGE.split(";"));
        }
    }

    /**
     * 過濾頁面
     */
    public boolean filterFudaiPage(Object obj) {
        // Returns false for null input, or when the list is missing or empty.
        if (fudaiFilterPage == null || fudaiFilterPage.isEmpty() || obj == null) return false;
        // Compares only the simple class name, and only by exact match. An instance of
        // MainActivity gives true; a subclass with another name, or a class of that name in
        // another package, gives the same answer as its own simple name.
        String pageName = obj.getClass().getSimpleName();
        return fudaiFilterPage.contains(pageName);
    }
    //--------------------フダイ過濾END---------------------------


    public void enablePush(boolean enable) {
        // Starts or stops delivery through JPushHelper. It does not touch the
        // KEY_ENABLE_PUSH_NOTIFICATION preference.
        if (enable) {
            JPushHelper.getInstance(context).EnablePush();
        } else {
            JPushHelper.getInstance(context).stopPush();
        }
    }

    /**
     * Only records the user's choice. isEnablePushNotification reads it back and defaults to true,
     * so notifications count as enabled until this is called with false.
     */
    public void enablePushNotification(boolean enable) {
        PreferenceUtil.getInstanse(context).putBoolean("KEY_ENABLE_PUSH_NOTIFICATION", enable);
    }

    public boolean isEnablePushNotification() {
        return PreferenceUtil.getInstanse(context).getBoolean("KEY_ENABLE_PUSH_NOTIFICATION", true);
    }

    /**
     * One timestamp per house type under "consult_house_" + houseType. getConsultTime returns 0
     * for a type never set.
     */
    public void setConsultTime(String houseType, long time) {
        PreferenceUtil.getInstanse(context).putLong("consult_house_" + houseType, time);
    }

    public long getConsultTime(String houseType) {
        return PreferenceUtil.getInstanse(context).getLong("consult_house_" + houseType, 0);
    }


    /**
     * Clears cached API data but keeps three browse-history lists and the post like caches.
     * Prefix-matched preference entries go first, then the whole CacheDBService store, which is
     * then refilled with the values saved before it was wiped.
     */
    public void clearPrefsCache() {
        // cleanContain removes the PreferenceUtil entries whose key contains the given text. Any
        // key holding "apicache_" or "fudai_time" anywhere goes, whatever its city.
        PreferenceUtil.getInstanse(context).cleanContain(KEY_APICACHE);
        PreferenceUtil.getInstanse(context).cleanContain("fudai_time");//福袋时间清掉
        // The three browse lists are read as raw strings before clearCache, because after it they
        // no longer exist in CacheDBService. The local names do not match the keys: "rent" holds
        // the KEY_BROWSE_NEW list and "block" holds the KEY_BROWSE_RENT list.
        String rent = CacheDBService.getInstance(context.getApplicationContext()).getCache(getHistoryKey(HistoryType
                .VIEW, KEY_BROWSE_NEW));
        String sell = CacheDBService.getInstance(context.getApplicationContext()).getCache(getHistoryKey(HistoryType
                .VIEW, KEY_BROWSE_SELL));
        String block = CacheDBService.getInstance(context.getApplicationContext()).getCache(getHistoryKey(HistoryType
                .VIEW, KEY_BROWSE_RENT));
        // Both like caches are read before the wipe: one city-scoped and one city-independent,
        // under the same base key.
        PostDetailActivity.LikeCache likeCache = AppProfile.getCacheJson(
                "com.jalrarix.newhouse_key_like_cache", PostDetailActivity.LikeCache.class);

        PostDetailActivity.LikeCache likeCacheNew = AppProfile.getCacheJson(
                "com.jalrarix.newhouse_key_like_cache", PostDetailActivity.LikeCache.class, false);
        // Must stay after every read above and before every write below; in any other order the
        // kept values would be lost or wiped.
        CacheDBService.getInstance(context.getApplicationContext()).clearCache();
        CacheDBService.getInstance(context.getApplicationContext()).addCache(
                getHistoryKey(HistoryType.VIEW, KEY_BROWSE_NEW), rent);
        CacheDBService.getInstance(context.getApplicationContext()).addCache(
                getHistoryKey(HistoryType.VIEW, KEY_BROWSE_SELL), sell);
        CacheDBService.getInstance(context.getApplicationContext()).addCache(
                getHistoryKey(HistoryType.VIEW, KEY_BROWSE_RENT), block);
        // addCacheJson skips a null value, so a like cache that was absent or failed to parse
        // stays absent.
        AppProfile.addCacheJson("com.jalrarix.newhouse_key_like_cache", likeCache);
        AppProfile.addCacheJson("com.jalrarix.newhouse_key_like_cache", likeCacheNew, false);
    }


    /**
     * Silently does nothing for an empty key or a null value. Otherwise the value is serialised
     * with the Gson from SoapService and stored through addCache with the same city scoping.
     */
    public static void addCacheJson(String key, Object value, boolean isSingleCity) {
        if (TextUtils.isEmpty(key))
            return;
        if (value == null)
            return;
        addCache(key, SoapService.getGson().toJson(value), isSingleCity);
    }

    /**
     * Defaults to a city-scoped entry; getCacheJson(key, type) reads with the same default.
     */
    public static void addCacheJson(String key, Object value) {
        addCacheJson(key, value, true);
    }


    public static void deleteCache(String key) {
        deleteCache(key, true);
    }

    /**
     * Must build the key exactly as addCache and getCache do, or it would miss the entry. For city
     * "nj" and key "x" the key is "apicache__nj_x", with a double underscore because the prefix
     * already ends in "_".
     */
    public static void deleteCache(String key, boolean isSingleCity) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        String keyItem;
        if (isSingleCity) {
            keyItem = KEY_APICACHE + "_" + CityManager.getInstance().getCity() + "_" + key;
        } else {
            keyItem = KEY_APICACHE + "_" + NO_DIFFERENCE_CITY + "_" + key;
        }
        HouseTinkerApplicationLike.getInstance().getCacheService().deleteCache(keyItem);
    }

    /**
     * The guess-you-like houses last cached for the city, or null.
     */
    public BaseRoot<List<LoveHouse>> getHomeGuessLove(String cityKey) {
        // The caller's cityKey is prepended to the base key, and getCacheJson then adds the full
        // city-scoped prefix. With cityKey "c" and current city "nj" the stored key is
        // "apicache__nj_ckey_module-guess".
        return getCacheJson(cityKey + "key_module-guess", new TypeToken<BaseRoot<List<LoveHouse>>>() {}.getType());
    }

    public static <T> T getCacheJson(String key, Type type) {
        return getCacheJson(key, type, true);
    }

    /**
     * Returns null for an empty key. Any exception while reading or parsing is printed and also
     * gives null. A missing entry yields a null string, which Gson's fromJson(String, Type) turns
     * into null.
     */
    public static <T> T getCacheJson(String key, Type type, boolean isSingleCity) {
        if (TextUtils.isEmpty(key))
            return null;
        try {
            String json = getCache(key, isSingleCity);
            return SoapService.getGson().fromJson(json, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Same guards as addCacheJson: an empty key or a null value stores nothing. An empty string is
     * still stored.
     */
    public static void addCache(String key, String vlaue, boolean isSingleCity) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        if (vlaue == null) {
            return;
        }
        String keyItem;
        if (isSingleCity) {
            keyItem = KEY_APICACHE + "_" + CityManager.getInstance().getCity() + "_" + key;
        } else {
            keyItem = KEY_APICACHE + "_" + NO_DIFFERENCE_CITY + "_" + key;
        }
        HouseTinkerApplicationLike.getInstance().getCacheService().addCache(keyItem, vlaue);
    }


    /**
     * Returns null for an empty key; otherwise whatever the application cache service holds for
     * the scoped key.
     */
    public static String getCache(String key, boolean isSingleCity) {
        if (TextUtils.isEmpty(key))
            return null;
        String keyItem;
        if (isSingleCity) {
            keyItem = KEY_APICACHE + "_" + CityManager.getInstance().getCity() + "_" + key;
        } else {
            keyItem = KEY_APICACHE + "_" + NO_DIFFERENCE_CITY + "_" + key;
        }
        return HouseTinkerApplicationLike.getInstance().getCacheService().getCache(keyItem);
    }

    //记录是否阅读过新闻
    public boolean isNewsRead(String nId) {
        // The marker is one pipe-delimited string per city, such as "|12|34|", and the id is
        // searched with pipes on both sides. "3" therefore does not match inside "34". An empty
        // string stored there counts as read for nothing, and the default "|" means no ids are
        // read.
        String key = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS_READ;
        return (PreferenceUtil.getInstanse(context).getString(key, "|").indexOf("|" + nId + "|") >= 0);
    }

    /**
     * Fixed house-type names used by clearPrefsCache to rebuild the three browse-history keys it
     * keeps.
     */
    private static final String KEY_BROWSE_RENT = "rent";
    private static final String KEY_BROWSE_SELL = "sell";
    private static final String KEY_BROWSE_NEW = "house";

    public String getHistoryKey(HistoryType type, String houseType) {
        // Gives "apicache__<city>_<type name>_<houseType>". View and collect histories differ only
        // in the type name, so each list is separate per city, history type and house type.
        return KEY_APICACHE + "_" + CityManager.getInstance().getCity() + "_" + type.getName() + "_" + houseType;
    }

    public void saveBrowseHistory(HouseInfo info) {
        // Null info or an info with an empty id is ignored, which also keeps saveHistory from
        // dereferencing null.
        if (info == null || TextUtils.isEmpty(info.getId())) {
            return;
        }
        saveHistory(info, HistoryType.VIEW);

    }

    /**
     * Adds or moves info to the newest end of its list and keeps at most maxcount entries. info
     * must be non-null, because getType() is called before any check.
     */
    public void saveHistory(HouseInfo info, HistoryType type) {
        try {
            // An existing equal entry is removed first, so a house viewed again moves to the end
            // instead of appearing twice.
            if (hasBrowse(info, info.getType(), type)) {
                delHistory(info, type);
            }
            List<HouseInfo> list = CacheDBService.getInstance(context.getApplicationContext()).getListWithCast(
                    new HouseInfo(), getHistoryKey(type, info.getType()));
            // The size is read after that removal. At 30 entries, index 0, the oldest, is dropped,
            // so appending leaves 30.
            if (list.size() >= maxcount) {
                CacheDBService.getInstance(context.getApplicationContext()).removeListItem(
                        getHistoryKey(type, info.getType()), list.get(0));
            }
            CacheDBService.getInstance(context.getApplicationContext()).addListItem(
                    getHistoryKey(type, info.getType()), info);
        } catch (java.lang.OutOfMemoryError e) {
            // An OutOfMemoryError while loading or writing the list is absorbed here. The GC is
            // asked to run and this entry is not saved.
            System.gc();
            System.runFinalization();
        }

    }

    public boolean hasBrowse(HouseInfo info, String houseType, HistoryType type) {
        return CacheDBService.getInstance(context.getApplicationContext()).hasListItem(
                getHistoryKey(type, houseType), info);
    }

    public void delBrowseHistory(HouseInfo info, String houseType) {
        CacheDBService.getInstance(context.getApplicationContext()).removeListItem(
                getHistoryKey(HistoryType.VIEW, houseType), info);
    }

    /**
     * Stored lists run oldest first; reversing gives newest first for display.
     */
    public List<HouseInfo> getBrowseHistoryWithCast(String houseType) {
        List<HouseInfo> list = CacheDBService.getInstance(context.getApplicationContext()).getListWithCast(
                new HouseInfo(), getHistoryKey(HistoryType.VIEW, houseType));
        Collections.reverse(list);
        return list;
    }

    public List<HouseInfo> getHistoryWithCast(String houseType, HistoryType type) {
        List<HouseInfo> list = CacheDBService.getInstance(context.getApplicationContext()).getListWithCast(
                new HouseInfo(), getHistoryKey(type, houseType));
        Collections.reverse(list);
        return list;
    }


    public void saveFavHistory(HouseInfo info) {
        // historyType is set on the caller's object before the duplicate check and save, so the
        // caller's info is changed as a side effect.
        info.historyType = HistoryType.COLLECT.getType();
        if (hasFav(info, info.getType())) {
            delFavHistory(info);
        }
        List<HouseInfo> list = CacheDBService.getInstance(context.getApplicationContext()).getListWithCast(
                new HouseInfo(), getHistoryKey(HistoryType.COLLECT, info.getType()));
        // Same cap and oldest-first eviction as saveHistory, but with no OutOfMemoryError
        // handling.
        if (list.size() >= maxcount) {
            CacheDBService.getInstance(context.getApplicationContext()).removeListItem(
                    getHistoryKey(HistoryType.COLLECT, info.getType()), list.get(0));
        }
        CacheDBService.getInstance(context.getApplicationContext()).addListItem(
                getHistoryKey(HistoryType.COLLECT, info.getType()), info);
    }

    public boolean hasFav(HouseInfo info, String houseType) {
        return CacheDBService.getInstance(context.getApplicationContext()).hasListItem(
                getHistoryKey(HistoryType.COLLECT, houseType), info);
    }

    public void delFavHistory(HouseInfo info) {
        CacheDBService.getInstance(context.getApplicationContext()).removeListItem(
                getHistoryKey(HistoryType.COLLECT, info.getType()), info);
    }

    public void delHistory(HouseInfo info, HistoryType type) {
        CacheDBService.getInstance(context.getApplicationContext()).removeListItem(getHistoryKey(type, info.getType()),
                info);
    }

    /**
     * Like getBrowseHistoryWithCast but for the collect list. The declared ReflectException comes
     * from the method signature, not from a check here.
     */
    public List<HouseInfo> getFavHistoryWithCast(String houseType) throws ReflectException {
        List<HouseInfo> list = CacheDBService.getInstance(context.getApplicationContext()).getListWithCast(
                new HouseInfo(), getHistoryKey(HistoryType.COLLECT, houseType));
        Collections.reverse(list);
        return list;
    }

    private double beiShu = 1;

    /**
     * Rounds to two decimals by adding 0.005 and then truncating through an int cast. 1.234
     * becomes 1.239, then 123, then 1.23; 1.236 becomes 1.241, then 124, then 1.24. Negative
     * inputs truncate toward zero.
     */
    public void setBeiShu(double beiShu) {
        beiShu = beiShu + 0.005;
        this.beiShu = (int) (beiShu * 100) / (double) 100;
    }

    public double getBeiShu() {
        return beiShu;
    }

    private double beiShuFound = 1;

    public double getBeiShuFound() {
        return beiShuFound;
    }

    /**
     * Same two-decimal rounding as setBeiShu, applied to beiShuFound.
     */
    public void setBeiShuFound(double beiShu) {
        beiShu = beiShu + 0.005;
        this.beiShuFound = (int) (beiShu * 100) / (double) 100;
    }

    /**
     * Held by the singleton for the life of the process; only addAwardPic changes it.
     */
    private List<Bitmap> awardPics = new ArrayList<Bitmap>();

    public List<Bitmap> getAwardPics() {
        return awardPics;
    }

    public void addAwardPic(Bitmap bitmap) {
        awardPics.add(bitmap);
    }

    /**
     * Keyed per user and city by plain concatenation, such as "coupon_new" + userId + cityKey.
     * Defaults to false when unset.
     */
    public boolean getCouponNew() {
        return PreferenceUtil.getInstanse(context).getBoolean(
                KEY_COUPON_NEW + UserProfile.instance(context).getUserId() + CityManager.getInstance().getCityKey(),
                false);
    }

    public void setCouponNew(boolean booleanV) {
        PreferenceUtil.getInstanse(context).putBoolean(
                KEY_COUPON_NEW + UserProfile.instance(context).getUserId() + CityManager.getInstance().getCityKey(),
                booleanV);
    }

    public String getKeyWordsSearch(String type) {
        // Gives "apicache_" + city + "_" + type + "_" + the KEYSEARCH name. Unlike getHistoryKey,
        // there is only one underscore after the prefix.
        return KEY_APICACHE + CityManager.getInstance().getCity() + "_" + type + "_" + HistoryType.KEYSEARCH.getName();
    }

    public void cleanAllKeySearchHistroy() {
        // Only these four lists are cleared. "shop_search", "block_scope_search" and the CFJ, fbs
        // and xqdt lists keep their entries.
        String[] array = {"new_search", "sell_search", "rent_search", "block_search"};
        for (String type : array) {
            CacheDBService.getInstance(context).deleteCache(getKeyWordsSearch(type));
        }
    }

    public void cleanKeySearchHistroy(String type) {
        CacheDBService.getInstance(context).deleteCache(getKeyWordsSearch(type));
    }

    public boolean hasKeyHistory(KeyItemArray item, String type) {
        return CacheDBService.getInstance(context).hasListItem(getKeyWordsSearch(type), item);
    }

    public void delKeyHistory(KeyItemArray item, String type) {
        CacheDBService.getInstance(context).removeListItem(getKeyWordsSearch(type), item);
    }

    public List<KeyItemArray> getKeySearchHistory(String type) throws ReflectException {
        List<KeyItemArray> list = CacheDBService.getInstance(context).getListWithCast(new KeyItemArray(),
                getKeyWordsSearch(type));
        return list;
    }

    /**
     * Concatenates the five lists in this fixed type order. Each keeps its stored oldest-first
     * order and is not reversed, unlike the history readers.
     */
    public List<KeyItemArray> getAllSearchHistory() throws ReflectException {
        List<KeyItemArray> list = new ArrayList<KeyItemArray>();
        String[] types = {"new_search", "sell_search", "rent_search", "block_search", "shop_search"};
        for (String type : types) {
            List<KeyItemArray> itemList = getKeySearchHistory(type);
            if (itemList != null && itemList.size() > 0) {
                list.addAll(itemList);
            }
        }
        return list;
    }


    /**
     * An empty keyword is ignored. Otherwise it is wrapped in an AssociateKeyword and sent through
     * the category mapping below.
     */
    public void recordHistoryByClick(String keyword, int searchType) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        AssociateKeyword searchKey = new AssociateKeyword();
        searchKey.setName(keyword);
        searchKey.setCategory(searchType);
        recordHistoryFromRelation(searchKey);
    }

    public void recordHistoryFromRelation(AssociateKeyword searchKey) {
        if (searchKey == null || TextUtils.isEmpty(searchKey.getName())) {
            return;
        }
        // Category 0 is never recorded.
        if (searchKey.getCategory() == 0)
            return;
        String touse = searchKey.getName();
        KeyItemArray item = new KeyItemArray(touse);
        // Maps category 1 to new houses, 2 to resale, 3 to rent, 4 and 5 to the shared
        // "block_search" list, and 6 to "block_scope_search". Any other non-zero category reaches
        // addKeySearchHistroy with whatever type the KeyItemArray(String) constructor set.
        if (searchKey.getCategory() == 6) {
            item.setType("block_scope_search");
            item.setTypeName("小区");
        } else if (searchKey.getCategory() == 5) {
            item.setType("block_search");
            item.setTypeName("商铺");
        } else if (searchKey.getCategory() == 4) {
            item.setType("block_search");
            item.setTypeName("租公寓");
        } else if (searchKey.getCategory() == 3) {
            item.setType("rent_search");
            item.setTypeName("租房");
        } else if (searchKey.getCategory() == 2) {
            item.setType("sell_search");
            item.setTypeName("二手房");
        } else if (searchKey.getCategory() == 1) {
            item.setType("new_search");
            item.setTypeName("新房");
        }
        addKeySearchHistroy(item, item.getType());
    }


    /**
     * Moves an existing equal item to the newest end, then trims the oldest to keep each list's
     * cap: 5 for the CFJ types, 8 for fbs and xqdt, 16 for new, sell and rent, and 10 for the
     * rest.
     */
    public void addKeySearchHistroy(KeyItemArray item, String type) {
        if (hasKeyHistory(item, type)) {
            delKeyHistory(item, type);
        }
        List<KeyItemArray> list = CacheDBService.getInstance(context).getListWithCast(new KeyItemArray(),
                getKeyWordsSearch(type));
        // Counted after any duplicate was removed. A "sell_search" list of 16 loses its oldest
        // item, and the append brings it back to 16. Only one item is removed per call.
        int listCount = list.size();
        if ("CFJ_search".equals(type) || "CFJ_search_block".equals(type)) {
            if (listCount >= 5) {
                CacheDBService.getInstance(context).removeListItem(getKeyWordsSearch(type), list.get(0));
            }
        } else if ("fbs_search".equals(type) || "xqdt_search".equals(type)) {
            if (listCount >= 8) {
                CacheDBService.getInstance(context).removeListItem(getKeyWordsSearch(type), list.get(0));
            }
        } else {
            if ("new_search".equals(type) || "sell_search".equals(type) || "rent_search".equals(type)) {
                if (listCount >= (6 + 10)) {
                    CacheDBService.getInstance(context).removeListItem(getKeyWordsSearch(type), list.get(0));
                }
            } else {
                if (listCount >= 10) {
                    CacheDBService.getInstance(context).removeListItem(getKeyWordsSearch(type), list.get(0));
                }
            }
        }
        CacheDBService.getInstance(context).addListItem(getKeyWordsSearch(type), item);
    }

    /**
     * Only the four known suffixes give a name. Any other type leaves typeName empty and yields
     * "apicache__<city>_", one key shared by all such types.
     */
    public String getPrivilegeKey(String type) {
        String typeName = "";
        typeName = type.equals(KEY_COUPON_CASH_SUFFIX) ? "coupon" : typeName;
        typeName = type.equals(KEY_EVENT_CASH_SUFFIX) ? "event" : typeName;
        typeName = type.equals(KEY_TJF_CASH_SUFFIX) ? "tjf" : typeName;
        typeName = type.equals(KEY_TLF_CASH_SUFFIX) ? "tlf" : typeName;
        return KEY_APICACHE + "_" + CityManager.getInstance().getCity() + "_" + typeName;
    }

    public void saveEvent(List<Event> list, String type) {
        // A null list is stored as an empty list. putList replaces the whole list for the key.
        if (list == null)
            list = new ArrayList<Event>();
        CacheDBService.getInstance(context).putList(getPrivilegeKey(type), list);
    }

    /**
     * Returns null if reading or casting fails, which callers must tell apart from an empty list.
     */
    public List<Event> getEvent(String type) {
        try {
            return CacheDBService.getInstance(context).getListWithCast(new Event(), getPrivilegeKey(type));
        } catch (Exception e) {
            return null;
        }
    }

    public void saveNewsHistory(News news) {
        // News already stored is left where it is. Unlike browse history, it is not moved to the
        // newest end.
        if (hasNews(news)) {
        } else {
            List<News> list = CacheDBService.getInstance(context).getListWithCast(new News(),
                    KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS);
            // Caps the per-city news list at 30 by dropping the oldest entry before appending.
            if (list.size() >= 30) {
                CacheDBService.getInstance(context).removeListItem(
                        KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS, list.get(0));
            }
            CacheDBService.getInstance(context).addListItem(
                    KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS, news);
        }
    }

    /**
     * Linear search of the cached city list by N_id. Returns null for an empty id or no match.
     */
    public News getNews(String id) {
        if (TextUtils.isEmpty(id))
            return null;
        List<News> list = CacheDBService.getInstance(context).getListWithCast(new News(),
                KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS);
        if (list != null && list.size() > 0) {
            for (News news : list) {
                if (news.getN_id() != null && id.equals(news.getN_id())) {
                    return news;
                }
            }
        }
        return null;
    }

    public boolean hasNews(News news) {
        return CacheDBService.getInstance(context).hasListItem(
                KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS, news);
    }

    /**
     * Appends the id to a pipe-delimited per-city string, in the same format that isSecondSellRead
     * searches. The same id can be appended more than once.
     */
    public void saveSecondSellRecord(String nId) {
        String key = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_SECOND_SELL_READ;
        String str = PreferenceUtil.getInstanse(context).getString(key, "|");
        CorePreferences.DEBUG("Save news read record: " + nId);
        // 当缓存字符串长度大于1k时，自动缩减到尾端的1k
        if (str.length() > KEY_NEWS_MAX_LENGTH) {
            // Once the string is over 1000 chars, it is cut at the first '|' at or after position
            // length minus 1000. The result still starts with "|" and holds only whole ids. For a
            // 1010-char string the search starts at index 10.
            str = str.substring(str.indexOf('|', str.length() - KEY_NEWS_MAX_LENGTH), str.length());
            CorePreferences.DEBUG("Reduce news read to: " + str);
        }
        str += nId + "|";
        PreferenceUtil.getInstanse(context).putString(key, str);
    }

    public boolean isSecondSellRead(String nId) {
        String key = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_SECOND_SELL_READ;
        return (PreferenceUtil.getInstanse(context).getString(key, "|").indexOf("|" + nId + "|") >= 0);
    }

    /**
     * Read by both record savers above it; a static constant, so declaring it below them makes no
     * difference.
     */
    private static final int KEY_NEWS_MAX_LENGTH = 1000; // 已读记录字符串的最大长度

    /**
     * Same trimming and appending as saveSecondSellRecord, under the key that isNewsRead searches.
     */
    public void saveNewsReadRecord(String nId) {
        String key = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_NEWS_READ;
        String str = PreferenceUtil.getInstanse(context).getString(key, "|");
        CorePreferences.DEBUG("Save news read record: " + nId);
        // 当缓存字符串长度大于1k时，自动缩减到尾端的1k
        if (str.length() > KEY_NEWS_MAX_LENGTH) {
            str = str.substring(str.indexOf('|', str.length() - KEY_NEWS_MAX_LENGTH), str.length());
            CorePreferences.DEBUG("Reduce news read to: " + str);
        }
        str += nId + "|";
        PreferenceUtil.getInstanse(context).putString(key, str);
    }

    /**
     * Once the per-day dialog count reaches this value, the lottery methods switch to their final
     * dialog types: 6 or 7 instead of 4 or 5.
     */
    private final static int TOTAL_NUM = 5;

    /**
     * 保存抽奖记录
     *
     * @param totalNum 触发弹窗次数
     * @return 弹窗类型
     */
    public int saveSecondYoulifang(String accid, int totalNum) {
        // One record for the whole device: the key has no user id, unlike the IM record below.
        String youlifangRecordContent = PreferenceUtil.getInstanse(context)
                .getString(KEY_APICACHE + "_" + KEY_SECOND_YOULIFANG_RECORD, "");
        SecondYouLiHistory history = null;
        if (!TextUtils.isEmpty(youlifangRecordContent)) {
            history = GsonUtils.fromJson(youlifangRecordContent, SecondYouLiHistory.class);
            String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
            // On the same day, the accid is appended and the counter is raised. On a new day, the
            // list, "no longer" flag and dialog count are reset and the date is updated, but
            // recordNum is still incremented rather than restarted.
            if (date.equals(history.getData())) {
                List<String> recordList = history.getRecordList();
                recordList.add(accid);
                history.setRecordList(recordList);
                history.setRecordNum(history.getRecordNum() + 1);
            } else {
                List<String> recordList = new ArrayList<>();
                recordList.add(accid);
                history.setOpen(false);
                history.setShowDialogNum(0);
                history.setRecordList(recordList);
                history.setRecordNum(history.getRecordNum() + 1);
                history.setData(date);
            }
        } else {
            history = new SecondYouLiHistory();
            List<String> recordList = new ArrayList<>();
            recordList.add(accid);
            history.setRecordList(recordList);
            history.setRecordNum(1);
            history.setData(TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd")));
        }
        // Result codes: 3 means this call did not reach a multiple of totalNum. 4 or 5 means a
        // dialog below the TOTAL_NUM count, logged in or not. 6 or 7 means the count has reached
        // TOTAL_NUM. With totalNum 3, calls one and two return 3 and call three returns 4 for a
        // logged-in user.
        int type = 5;
        // totalNum must be non-zero, since int modulo by zero throws ArithmeticException before
        // anything is saved.
        if (history.getRecordNum() % totalNum == 0) {
            history.setShowDialogNum(history.getShowDialogNum() + 1);
            if (history.getShowDialogNum() >= TOTAL_NUM) {
                if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    type = 6;
                } else {
                    type = 7;
                }
            } else {
                if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
                    type = 4;
                }
            }
        } else {
            type = 3;
        }
        // The record is saved on every call, whichever type is returned.
        PreferenceUtil.getInstanse(context).putString(KEY_APICACHE + "_" + KEY_SECOND_YOULIFANG_RECORD,
                GsonUtils.toJson(history));
        return type;
    }

    /**
     * @param activity 上下文
     * @param num      坐席当日接待人数(消息条数)
     * @param accid    IM会话的accid
     */
    public void showImAward(final Activity activity, final int num, final String accid) {
        // A user id is required because the record key below contains it. Empty accid or num 0
        // returns before the config request.
        if (TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            ToastUtils.showShort("请先登录");
            return;
        }
        if (TextUtils.isEmpty(accid) || num == 0) {
            return;
        }
        // The config observable emits the chat count per dialog. The callback then updates a
        // per-user, per-day record of each accid's latest count and may show the lottery dialog.
        SecondYouLiProfileConfig.getHouseProfile(activity, SecondYouLiProfileConfig.YouLiState.YOULI_IM).subscribe(new Action1<Integer>() {
            @Override
            public void call(Integer integer) {
                //integer IM抽奖数量,默请求不带type不返回
                String recordKey = KEY_APICACHE + "_" + KEY_IM_YOULIFANG_RECORD + "_" + UserProfile.instance().getUserId();
                String youlifangRecordContent = PreferenceUtil.getInstanse(activity).getString(recordKey, "");
                SecondYouLiHistory history = null;
                if (!TextUtils.isEmpty(youlifangRecordContent)) {
                    history = GsonUtils.fromJson(youlifangRecordContent, SecondYouLiHistory.class);
                    String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
                    if (date.equals(history.getData())) {
                        // Once the user picked "no longer" today, nothing is updated or saved
                        // until the date changes.
                        if (history.isOpen()) {//不再提示过了
                            return;
                        }
                        List<SecondYouLiHistory.AccidListBean> accidList = history.getAccidLists();
                        if (accidList != null && accidList.size() > 0) {
                            boolean isHasAccid = false;
                            for (int i = 0; i < accidList.size(); i++) {
                                SecondYouLiHistory.AccidListBean data = accidList.get(i);
                                if (accid.equals(data.getAccid())) {
                                    isHasAccid = true;
                                    // The same count reported again for the same accid returns
                                    // without saving, so repeated callbacks for one message count
                                    // never show a second dialog.
                                    if (num == data.getConversationNum()) {
                                        return;
                                    }
                                    data.setConversationNum(num);
                                    accidList.set(i, data);
                                }
                            }
                            if (!isHasAccid) {//当天没有这个开户人的对话
                                SecondYouLiHistory.AccidListBean bean = history.new AccidListBean();
                                bean.setAccid(accid);
                                bean.setConversationNum(num);
                                accidList.add(bean);
                            }
                        } else {
                            accidList = new ArrayList<>();
                            SecondYouLiHistory.AccidListBean bean = history.new AccidListBean();
                            bean.setAccid(accid);
                            bean.setConversationNum(num);
                            accidList.add(bean);
                        }
                        history.setAccidLists(accidList);
                    } else {
                        // A new day resets the flag, the date and the dialog count, and starts a
                        // list holding only this accid.
                        history.setOpen(false);
                        history.setData(date);
                        history.setShowDialogNum(0);//弹窗次数清空
                        List<SecondYouLiHistory.AccidListBean> accidList = new ArrayList<>();
                        SecondYouLiHistory.AccidListBean bean = history.new AccidListBean();
                        bean.setAccid(accid);
                        bean.setConversationNum(num);
                        accidList.add(bean);
                        history.setAccidLists(accidList);
                    }
                } else {
                    history = new SecondYouLiHistory();
                    String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
                    history.setData(date);
                    List<SecondYouLiHistory.AccidListBean> accidList = new ArrayList<>();
                    SecondYouLiHistory.AccidListBean bean = history.new AccidListBean();
                    bean.setAccid(accid);
                    bean.setConversationNum(num);
                    accidList.add(bean);
                    history.setAccidLists(accidList);
                }
                // integer must be non-null and non-zero: unboxing null throws
                // NullPointerException, and zero throws ArithmeticException. With integer 10, a
                // count of 20 shows a dialog and 25 does not.
                if (num != 0 && num % integer == 0) {
                    history.setShowDialogNum(history.getShowDialogNum() + 1);
                    int type = 4;
                    // Type 4 below TOTAL_NUM dialogs today, and 6 from the fifth dialog onward.
                    if (history.getShowDialogNum() >= TOTAL_NUM) {
                        type = 6;
                    }
                    new YouliDialog.AdDialogBuilder(activity).setType(type)
                            .setOnClickListener(new YouliDialog.OnSureListener() {
                                @Override
                                public void onSure() {
                                    //埋点
                                    AnalyticsAgent.onCustomClick("com.jalrarix.newhouse.ui.im.NIMConversationActivity", "esf-kfylimlq", null);
                                    // Type 0 selects the IM endpoint in drawAward.
                                    drawAward(activity, 0);
                                }

                                @Override
                                public void onNoLonger() {
                                    setImYouliNoLonger();
                                }
                            }).build().show();
                }
                // Saved after the dialog is built and shown, so the raised dialog count persists
                // even if the user dismisses the dialog.
                PreferenceUtil.getInstanse(activity).putString(recordKey, GsonUtils.toJson(history));
            }
        });
    }

    /**
     * Sets the per-user "no longer" flag only if a record already exists. showImAward clears it
     * again on the first call of a new day.
     */
    public void setImYouliNoLonger() {
        String recordKey = KEY_APICACHE + "_" + KEY_IM_YOULIFANG_RECORD + "_" + UserProfile.instance().getUserId();
        String youlifangRecordContent = PreferenceUtil.getInstanse(context).getString(recordKey, "");
        if (!TextUtils.isEmpty(youlifangRecordContent)) {
            SecondYouLiHistory history = GsonUtils.fromJson(youlifangRecordContent, SecondYouLiHistory.class);
            history.setOpen(true);
            PreferenceUtil.getInstanse(context).putString(recordKey, GsonUtils.toJson(history));
        }
    }

    /**
     * True only when a record exists for the current user, its date is today and the flag is set.
     * A stale flag from an earlier day reads as false.
     */
    public boolean getImYouliNoLonger() {
        String recordKey = KEY_APICACHE + "_" + KEY_IM_YOULIFANG_RECORD + "_" + UserProfile.instance().getUserId();
        String youlifangRecordContent = PreferenceUtil.getInstanse(context).getString(recordKey, "");
        String date = TimeUtils.getNowString(new SimpleDateFormat("yyyy-MM-dd"));
        if (!TextUtils.isEmpty(youlifangRecordContent)) {
            SecondYouLiHistory history = GsonUtils.fromJson(youlifangRecordContent, SecondYouLiHistory.class);
            String historyDate = history.getData();
            if (date.equals(historyDate)) {
                return history.isOpen();
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 领取福袋
     *
     * @param type 0在线im抽奖 1vr抽奖
     */
    public void drawAward(Activity activity, int type) {
        // The check is on the mobile number, not the user id, because both server calls send it.
        if (TextUtils.isEmpty(UserProfile.instance().getMobile())) {
            ToastUtils.showShort("请先登录");
            return;
        }
        Observable<BaseRoot<YouLiSecond>> observable;
        // 1 selects the VR endpoint; every other value, including the 0 from showImAward, uses the
        // IM endpoint.
        if (type == 1) {
            observable = RetrofitSingleton.create(SecondYouLiService.class).drawAwartVR(UserProfile.instance()
                    .getUserId(), UserProfile.instance().getMobile());
        } else {
            observable = RetrofitSingleton.create(SecondYouLiService.class).drawAwart(UserProfile.instance()
                    .getUserId(), UserProfile.instance().getMobile());
        }
        // asyncAndError from RxAndroidUtils is composed onto the call before subscribe, with this
        // activity passed in.
        observable.compose(RxAndroidUtils.<BaseRoot<YouLiSecond>>asyncAndError(activity)).subscribe(new Action1
                <BaseRoot<YouLiSecond>>() {
            @Override
            public void call(BaseRoot<YouLiSecond> stringBaseRoot) {
                // A null response does nothing. result 1 with data shows a prize dialog when
                // status is "1" and a thank-you dialog otherwise. Any other result shows the
                // server's message in a toast. result 1 with null data shows nothing.
                if (stringBaseRoot != null) {
                    if (stringBaseRoot.getResult() == 1) {
                        YouLiSecond data = stringBaseRoot.getData();
                        if (data != null) {
                            if ("1".equals(data.getStatus())) {//显示获奖弹窗
                                CommonDialog<DialogYouliJiangpinBinding> dialog = new CommonDialog<DialogYouliJiangpinBinding>(activity, R.layout.dialog_youli_jiangpin) {
                                    @Override
                                    public void convert(DialogYouliJiangpinBinding binding) {
                                        binding.ivClose.setOnClickListener(v -> dismiss());
                                        binding.hdJiangpin.setImageUrl(data.getWin_pic());
                                        binding.tvJiangpin.setText(data.getWin_name());
                                        binding.tvShare.setOnClickListener(v -> {
                                            // Sharing is skipped when there is no share URL.
                                            // findViewById here resolves on the dialog, whose
                                            // content view is given as the share anchor.
                                            if (!TextUtils.isEmpty(data.getShare_url())) {


                                                ShareOperation.shareCommon(activity, findViewById(android.R.id.content), data.getShare_title(),
                                                        data.getShare_description(), data.getShare_img(), data.getShare_url());

                                            }
                                        });
                                        binding.tvChakan.setOnClickListener(v -> {
                                            // Opens the gift list web page inside the app's
                                            // UrlGetActivity.
                                            Intent intent = new Intent(activity, UrlGetActivity.class);
                                            intent.putExtra(UrlGetActivity.INTENT_URL, SECOND_YOULI_WEB_URL);
                                            activity.startActivity(intent);
                                        });
                                    }
                                }.setquanping();
                                dialog.show();
                            } else {
                                CommonDialog<DialogYouliXiexieBinding> dialog = new CommonDialog<DialogYouliXiexieBinding>(activity, R.layout.dialog_youli_xiexie) {
                                    @Override
                                    public void convert(DialogYouliXiexieBinding binding) {
                                        binding.ivClose.setOnClickListener(v -> dismiss());
                                        binding.tvOk.setOnClickListener(v -> dismiss());
                                    }
                                };
                                dialog.show();
                            }
                        }
                    } else {
                        ToastUtils.showShort(stringBaseRoot.getMsg());
                    }
                }
            }
        });
    }

    /**
     * The first-use flags below all default to true. A fresh install reports "first" until the
     * matching setter is called with false.
     */
    public void setIsFirsSearch(boolean isFirst) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_USE_SEARCH, isFirst);
    }

    private static final String KEY_FIRST_USE_SEARCH = "KEY_FIRST_USE_SEARCH";

    public boolean isFirstSearch() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_USE_SEARCH, true);
    }

    public void setIsFirstCFJ(boolean isFirst) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_USE_CFJ, isFirst);
    }

    private static final String KEY_FIRST_USE_CFJ = "KEY_FIRST_USE_CFJ";

    public boolean isFirstCFJ() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_USE_CFJ, true);
    }

    private static final String KEY_FIRST_COMMUNITY_POST = "KEY_FIRST_COMMUNITY_POST";

    public boolean isFirstCommunityPost() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_COMMUNITY_POST, true);
    }

    public void setFirstCommunityPost(boolean isFirstCommunityPost) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_COMMUNITY_POST, isFirstCommunityPost);
    }


    private static final String KEY_FIRST_NEWS_DETAIL_ACTIVITY = "KEY_FIRST_NEWS_DETAIL_ACTIVITY";

    public boolean isFirstNewsDetailActivity() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_NEWS_DETAIL_ACTIVITY, true);
    }

    public void setFirstNewsDetailActivity(boolean isFirstCommunityPost) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_NEWS_DETAIL_ACTIVITY, isFirstCommunityPost);
    }

    //小区search引导
    private static final String KEY_FIRST_COMMUNITY_SEARCH = "KEY_FIRST_COMMUNITY_SEARCH";

    public boolean isFirstCommunitySearch() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_COMMUNITY_SEARCH, true);
    }

    public void setFirstCommunitySearch(boolean isFirstCommunitySearch) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_COMMUNITY_SEARCH, isFirstCommunitySearch);
    }


    //小区全部引导
    private static final String KEY_FIRST_COMMUNITY_ALL = "KEY_FIRST_COMMUNITY_ALL";

    public boolean isFirstAllCommunity() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_COMMUNITY_ALL, true);
    }

    public void setFirstAllCommunity(boolean isFirstCommunity) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_COMMUNITY_ALL, isFirstCommunity);
    }

    private static final String KEY_FIRST_SELLORRENTDETAIL = "KEY_FIRST_SELLORRENTDETAIL";

    public boolean isFirstPersonSellOrRentDetail() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_SELLORRENTDETAIL, true);
    }

    public void setFirstPersonSellOrRentDetail(boolean isFirst) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_SELLORRENTDETAIL, isFirst);
    }

    private static final String KEY_FIRST_ENTER_MYPUBLISH = "KEY_FIRST_ENTER_MYPUBLISH";

    public boolean isFirstEnterMyPublish() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_ENTER_MYPUBLISH, true);
    }

    public void setFirstEnterMyPublish(boolean isFirstEnterMyPublish) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_ENTER_MYPUBLISH, isFirstEnterMyPublish);
    }

    private static final String FIRST_HOME_COMMUNITY_GUIDE = "FIRST_HOME_COMMUNITY_GUIDE";

    public boolean isFirstHomeCommunity() {
        return sharedPrefsUtil.getBoolean(FIRST_HOME_COMMUNITY_GUIDE, true);
    }

    public void setFirstHomeCommunity(boolean isFirstCommunity) {
        sharedPrefsUtil.putBoolean(FIRST_HOME_COMMUNITY_GUIDE, isFirstCommunity);
    }


    /**
     * Key is "apicache_" + city + "_key_column_last_uptime" + label, with no separator before the
     * label. Returns "" when never set.
     */
    public String getLastuptimeByColumnLabel(String columnsLable) {
        String repeatConfigKey = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_COLUMN_LAST_UPTIME + columnsLable;
        return sharedPrefsUtil.getString(repeatConfigKey, "");

    }

    public void setLastuptimeByColumnLabel(String columnsLable, String uptimeStr) {
        String repeatConfigKey = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_COLUMN_LAST_UPTIME + columnsLable;

        sharedPrefsUtil.putString(repeatConfigKey, uptimeStr);
    }

    private static final String KEY_CLOSE_NIM_NOTIFY = "apicache_close_nim_notify";

    /**
     * Defaults to false. setCloseNimNotify can only set it to true; nothing in this class sets it
     * back.
     */
    public boolean hasCloseNimNotify() {
        return sharedPrefsUtil.getBoolean(KEY_CLOSE_NIM_NOTIFY, false);
    }

    public void setCloseNimNotify() {
        sharedPrefsUtil.putBoolean(KEY_CLOSE_NIM_NOTIFY, true);
    }

    private static final String KEY_CLOSE_FBSMYREQUEST_NOTIFY = "apicache_close_fbsmyrequest_notify";

    public boolean hasCloseFbsMyRequestNotify() {
        return sharedPrefsUtil.getBoolean(KEY_CLOSE_FBSMYREQUEST_NOTIFY, false);
    }

    public void setCloseFbsMyRequestNotify() {
        sharedPrefsUtil.putBoolean(KEY_CLOSE_FBSMYREQUEST_NOTIFY, true);
    }

    public boolean isFirstNewSchool() {
        return sharedPrefsUtil.getBoolean("FIRST_NEW_HOUSE_SCHOOL", true);
    }

    public void setFirstNewSchool(boolean isFirst) {
        sharedPrefsUtil.putBoolean("FIRST_NEW_HOUSE_SCHOOL", isFirst);
    }

    /**
     * Stores the current time under the caller's key. getFudaiTimeMS returns 0 for a key never
     * set.
     */
    public void setFudaiTimeMS(String key) {
        sharedPrefsUtil.putLong(key, System.currentTimeMillis());
    }

    public long getFudaiTimeMS(String key) {
        return sharedPrefsUtil.getLong(key, 0);
    }


    private static final String KEY_FUDAI_NEW = "fudai_new";

    public boolean getFudaiNew() {
        return sharedPrefsUtil.getBoolean(KEY_FUDAI_NEW, false);
    }

    public void setFudaiNew(boolean aBoolean) {
        sharedPrefsUtil.putBoolean(KEY_FUDAI_NEW, aBoolean);
    }

    private static final String kouling_new = "kouling_new";

    public boolean getKouingNew() {
        return sharedPrefsUtil.getBoolean(kouling_new, false);
    }

    public void setKoulingNew(boolean aBoolean) {
        sharedPrefsUtil.putBoolean(kouling_new, aBoolean);
    }


    /**
     * One flag per shop id by plain concatenation; false until set.
     */
    public void setShopDoctorVoice(String shopid, boolean has) {
        sharedPrefsUtil.putBoolean("has_listen_shop_doctor_voice" + shopid, has);
    }

    public boolean isShopDoctorVoice(String shopid) {
        return sharedPrefsUtil.getBoolean("has_listen_shop_doctor_voice" + shopid, false);
    }


    public void setLastestPushNewsId(String id) {
        // One id per city, with "-1" returned when none has been stored.
        String repeatConfigKey = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_PUSH_NEWS_ID;
        sharedPrefsUtil.putString(repeatConfigKey, id);
    }

    public String getLastestPushNewsId() {
        String repeatConfigKey = KEY_APICACHE + CityManager.getInstance().getCity() + "_" + KEY_PUSH_NEWS_ID;
        return sharedPrefsUtil.getString(repeatConfigKey, "-1");
    }

    public RentAllConfigBean getRentConfigBean() {
        // The cast throws ClassCastException if something other than a RentAllConfigBean is stored
        // under that key.
        return (RentAllConfigBean) ACache.get(context.getApplicationContext()).getAsObject(App.AznConstant
                .Azn_Conf_Key);
    }

    public String getAccessToken() {
        // Loaded from ACache on first use and kept in memory. A null result is looked up again on
        // the next call. setAccessToken changes only the in-memory value.
        if (mAccessToken == null) {
            mAccessToken = ACache.get(context.getApplicationContext()).getAsString("access_token");
        }
        return mAccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.mAccessToken = accessToken;
    }

    public String getNimAccessToken() {
        // Same lazy load as getAccessToken, from the "nim_access_token" entry; setNimAccessToken
        // changes only memory.
        if (mNimAccessToken == null) {
            mNimAccessToken = ACache.get(context.getApplicationContext()).getAsString("nim_access_token");
        }
        return mNimAccessToken;
    }

    public void setNimAccessToken(String nimAccessToken) {
        this.mNimAccessToken = nimAccessToken;
    }


    public void setLoginTime() {
        sharedPrefsUtil.putLong("login_time", System.currentTimeMillis());
    }

    /**
     * Writing 0 makes isRepeatLogin false, since the current time is far more than a minute after
     * 0.
     */
    public void cleanLoginTime() {
        sharedPrefsUtil.putLong("login_time", 0);
    }

    public final String KEY_VR_DAIKAN_FIRST = "key_vr_daikan_first";//vr全景代看红点

    public void setCloseNotifyTimeMS(long time) {
        // Negative times are stored as 0. isToday then checks whether the stored time falls on
        // today, and an unset value of 0 does not.
        if (time < 0) {
            time = 0;
        }
        sharedPrefsUtil.putLong("close_notify_time", time);
    }

    public boolean isToday() {
        long time = sharedPrefsUtil.getLong("close_notify_time", 0);
        return TimeUtils.isToday(time);
    }


    /**
     * Keyed per shop mode uuid and user. An empty uuid becomes "", giving "show_agent_shop_time__"
     * + userId.
     */
    public void setShowAgentShopTimeMS(long time, String shopModeUuid) {
        if (time < 0) {
            time = 0;
        }
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        sharedPrefsUtil.putLong("show_agent_shop_time_" + shopModeUuid + "_" + UserProfile.instance().getUserId(),
                time);
    }

    /**
     * True when no time was stored (0) or it was stored on an earlier day, so the view shows at
     * most once a day after the setter is called.
     */
    public boolean isNeedShowAgentShop(String shopModeUuid) {
        long time = 0;
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        time = sharedPrefsUtil.getLong("show_agent_shop_time_" + shopModeUuid + "_" + UserProfile.instance()
                .getUserId(), 0);
        return !TimeUtils.isToday(time);
    }

    /**
     * Same per-shop, per-user daily pattern as the agent shop pair, under its own key prefix.
     */
    public void setOpenAutoReplyViewTimeMS(long time, String shopModeUuid) {
        if (time < 0) {
            time = 0;
        }
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        sharedPrefsUtil.putLong("open_auto_reply_view_time_" + shopModeUuid + "_" + UserProfile.instance().getUserId(),
                time);
    }

    public boolean isNeedOpenAutoReplyView(String shopModeUuid) {
        long time = 0;
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        time = sharedPrefsUtil.getLong("open_auto_reply_view_time_" + shopModeUuid + "_" + UserProfile.instance()
                .getUserId(), 0);
        return !TimeUtils.isToday(time);
    }

    /**
     * Same daily pattern again, for the virtual text key.
     */
    public void setSendVirtualTextTimeMS(long time, String shopModeUuid) {
        if (time < 0) {
            time = 0;
        }
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        sharedPrefsUtil.putLong("send_virtual_text_key_time_" + shopModeUuid + "_" + UserProfile.instance()
                .getUserId(), time);
    }

    public boolean isNeedSendVirtualText(String shopModeUuid) {
        long time = 0;
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        time = sharedPrefsUtil.getLong("send_virtual_text_key_time_" + shopModeUuid + "_" + UserProfile.instance()
                .getUserId(), 0);
        return !TimeUtils.isToday(time);
    }

    /**
     * Unlike the three pairs above, this key has no user id, so the once-a-day limit is shared by
     * all users on the device.
     */
    public void setOneTimeTextTimeMS(long time, String shopModeUuid) {
        if (time < 0) {
            time = 0;
        }
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        sharedPrefsUtil.putLong("one_time_text_time_" + shopModeUuid, time);
    }

    public boolean isNeedSendOneTimeTextToday(String shopModeUuid) {
        long time = 0;
        if (TextUtils.isEmpty(shopModeUuid)) {
            shopModeUuid = "";
        }
        time = sharedPrefsUtil.getLong("one_time_text_time_" + shopModeUuid, 0);
        return !TimeUtils.isToday(time);
    }

    public boolean isRepeatLogin() {
        long time = 0;
        time = sharedPrefsUtil.getLong("login_time", 0);
        // True within 60 000 ms of setLoginTime. Never true after cleanLoginTime or on a first
        // run.
        return ((System.currentTimeMillis() - time) < 1 * 60 * 1000);
    }

    /**
     * Set once in the constructor from getDeviceId, so it reflects the first lookup.
     */
    public String getDeviceID() {
        return mDeviceID;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public List<String> getNewsOriginalListProfile() {
        return newsOriginalListProfile;
    }

    public void setNewsOriginalListProfile(List<String> newsOriginalListProfile) {
        this.newsOriginalListProfile = newsOriginalListProfile;
    }

    /**
     * A null or empty map clears any existing keywords. Otherwise a new map replaces the old one,
     * keeping only "index_list", stored as "all_search_entry", and "search", stored as
     * "new_search".
     */
    public static void setPublicSearchKeyword(Map<String, String> map) {
        if (map == null || map.isEmpty()) {
            if (searchKeywordMap != null)
                searchKeywordMap.clear();
            return;
        }
        searchKeywordMap = new HashMap<>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if ("index_list".equals(entry.getKey())) {
                searchKeywordMap.put("all_search_entry", entry.getValue());
            } else if (("search").equals(entry.getKey())) {
                searchKeywordMap.put("new_search", entry.getValue());
            }
        }
    }

    /**
     * Returns "" rather than null for a missing map, an empty map or an unknown type.
     */
    public static String getKeywordByType(String type) {
        if (searchKeywordMap == null || searchKeywordMap.isEmpty())
            return "";
        return searchKeywordMap.get(type) == null ? "" : searchKeywordMap.get(type);
    }

    public HouseProfile getHouseProfile() {
        return houseProfile;
    }

    public void setHouseProfile(HouseProfile houseProfile) {
        this.houseProfile = houseProfile;
    }

    public void setHasTaoFangHui(boolean booleanV) {
        PreferenceUtil.getInstanse(context).putBoolean(KEY_TAO_FANG_HUI, booleanV);
    }

    public boolean isHasTaoFangHui() {
        return false;
    }

    /**
     * False when no global config has been set yet; true only when its fbs_xcx value is 1.
     */
    public boolean fbsShareSmallProgram() {
        return globalConfig != null && globalConfig.getFbs_xcx() == 1;
    }

    public void addCacheJsonNoClear(String key, Object value) {
        PreferenceUtil.getInstanse(context).addCacheJson(key, value);
    }

    public <T> T getCacheJsonNoClear(String key, Type type) {
        return PreferenceUtil.getInstanse(context).getCacheJson(key, type);
    }

    /**
     * Same PreferenceUtil JSON cache as the pair above, with an extra false argument.
     */
    public void addCacheJsonNoClearNoDiffCity(String key, Object value) {
        PreferenceUtil.getInstanse(context).addCacheJson(key, value, false);
    }

    public <T> T getCacheJsonNoClearNoDiffCity(String key, Type type) {
        return PreferenceUtil.getInstanse(context).getCacheJson(key, type, false);
    }

    /**
     * Per-user list, never null: a missing or unparsable entry becomes a new empty list that is
     * not saved.
     */
    public List<String> getImSendToJJRUUIDList() {
        List<String> list = getCacheJsonNoClearNoDiffCity(KEY_IM_SEND_TO_JJR_UUID_LIST + UserProfile.instance().getUserId(), new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    public List<String> getImSendToJJRCountList() {
        // Resets the stored count list and the request flag when the last recorded send time is
        // not today, so the count list is kept one day at a time. setIMSendToJJRTimeMS must be
        // called to mark today, or the reset happens on every read.
        if (isNeedClearIMSendToJJRCount()) {
            AppProfile.instance().addCacheImSendToJJRCountList(new ArrayList<String>());
            setRequestIMJJR(false);
        }
        List<String> list = getCacheJsonNoClearNoDiffCity(KEY_IM_SEND_TO_JJR_COUNT_LIST + UserProfile.instance()
                .getUserId(), new TypeToken<List<String>>() {
        }.getType());
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * A null list is saved as empty. Both lists are city-independent and keyed per user id.
     */
    public void addCacheImSendToJJRUUIDList(List<String> sendToJJRList) {
        addCacheJsonNoClearNoDiffCity(KEY_IM_SEND_TO_JJR_UUID_LIST + UserProfile.instance().getUserId(),
                sendToJJRList == null ? new ArrayList<String>() : sendToJJRList);
    }

    public void addCacheImSendToJJRCountList(List<String> sendToJJRCountList) {
        addCacheJsonNoClearNoDiffCity(KEY_IM_SEND_TO_JJR_COUNT_LIST + UserProfile.instance().getUserId(),
                sendToJJRCountList == null ? new ArrayList<String>() : sendToJJRCountList);
    }

    public final String KEY_IM_SEND_TO_JJR_UUID_LIST = "key_im_send_to_jjr_uuid_list";
    public final String KEY_IM_SEND_TO_JJR_COUNT_LIST = "key_im_send_to_jjr_count_list";

    private static final String KEY_IM_SEND_TO_JJR_TIME = "key_im_send_to_jjr_time";

    public void setIMSendToJJRTimeMS(long timeMS) {
        // Negative times are stored as 0, which isNeedClearIMSendToJJRCount treats as not today.
        timeMS = timeMS < 0 ? 0 : timeMS;
        sharedPrefsUtil.putLong(KEY_IM_SEND_TO_JJR_TIME + "_" + UserProfile.instance().getUserId(), timeMS);
    }

    public boolean isNeedClearIMSendToJJRCount() {
        long lastTime = sharedPrefsUtil.getLong(KEY_IM_SEND_TO_JJR_TIME + "_" + UserProfile.instance().getUserId(),
                0);
        return !TimeUtils.isToday(lastTime);
    }

    private static final String KEY_REQUEST_IM_JJR = "key_request_im_jjr";

    /**
     * Per-user flag, false until set; getImSendToJJRCountList sets it back to false on each daily
     * reset.
     */
    public boolean hasRequestIMJJR() {
        return sharedPrefsUtil.getBoolean(KEY_REQUEST_IM_JJR + "_" + UserProfile.instance().getUserId(), false);
    }

    public void setRequestIMJJR(boolean requestIMJJR) {
        sharedPrefsUtil.putBoolean(KEY_REQUEST_IM_JJR + "_" + UserProfile.instance().getUserId(), requestIMJJR);
    }

    public NewHouseFindHouseConditionModel getFindHouseParamInfo() {
        // Reads the conditions saved under KEY_NEW_HOUSE_FIND_HOUSE plus the user id.
        // getFindHouseNewHouseParamInfo below uses the other new-house key.
        String key = KEY_NEW_HOUSE_FIND_HOUSE + UserProfile.instance().getUserId();
        return (NewHouseFindHouseConditionModel) AppProfile.instance().getCacheJsonNoClear(key, new TypeToken<NewHouseFindHouseConditionModel>() {
        }.getType());
    }

    public NewHouseFindHouseConditionModel getFindHouseNewHouseParamInfo() {
        String key = KEY_FIND_HOUSE_NEW_HOUSE + UserProfile.instance().getUserId();
        return (NewHouseFindHouseConditionModel) AppProfile.instance().getCacheJsonNoClear(key, new TypeToken<NewHouseFindHouseConditionModel>() {
        }.getType());
    }

    public NewHouseFindHouseConditionModel getFindHouseRentHouseParamInfo() {
        String key = KEY_FIND_HOUSE_RENT_HOUSE + UserProfile.instance().getUserId();
        return (NewHouseFindHouseConditionModel) AppProfile.instance().getCacheJsonNoClear(key, new TypeToken<NewHouseFindHouseConditionModel>() {
        }.getType());
    }

    public static boolean isWeChatAppInstalled(Context context) {
        IWXAPI iWXAPI = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        boolean canShare = false;
        // The SDK check needs both an installed app and a supported API level of at least the
        // SDK's Build.SDK_INT. If either fails, the installed package list is scanned for
        // "com.tencent.mm", ignoring case, so true can come from the scan alone.
        if (iWXAPI.isWXAppInstalled() && iWXAPI.getWXAppSupportAPI() >= Build.SDK_INT) {
            canShare = true;
        } else {
            List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
            if (packageInfos != null) {
                for (int i = 0; i < packageInfos.size(); i++) {
                    String pn = packageInfos.get(i).packageName;
                    if (pn.equalsIgnoreCase("com.tencent.mm")) {
                        canShare = true;
                        break;
                    }
                }
            }
        }

        return canShare;
    }

    /**
     * 获取设备唯一ID
     */
    public String getDeviceId(Context context) {
        return DeviceUUID.getDeviceUUID(context);
    }


    public String getNewhouseKFParams() {
        // Turns the static im_switch into the "1" or "0" string sent as a parameter.
        return im_switch ? "1" : "0";
    }

    public String getPrivacyVersion() {
        // Returns "" when no version has been stored.
        return sharedPrefsUtil.getString(KEY_APICACHE + KEY_PRIVACY_VERSION, "");
    }

    public void setPrivacyVersion(String version) {
        sharedPrefsUtil.putString(KEY_APICACHE + KEY_PRIVACY_VERSION, version);
    }

    public AppPrivacyModel getPrivacyContent() {
        // An empty stored string gives null rather than an empty model. A null model passed to
        // setPrivacyContent is ignored.
        String content = sharedPrefsUtil.getString(KEY_APICACHE + KEY_PRIVACY_CONTENT, "");
        if (TextUtils.isEmpty(content)) {
            return null;
        }
        return GsonUtils.fromJson(content, AppPrivacyModel.class);
    }

    public void setPrivacyContent(AppPrivacyModel model) {
        if (model == null)
            return;
        sharedPrefsUtil.putString(KEY_APICACHE + KEY_PRIVACY_CONTENT, GsonUtils.toJson(model));
    }

    public Map<String, GlobalConfig.ImageBean> getApp_image() {
        return app_image;
    }

    public void setApp_image(Map<String, GlobalConfig.ImageBean> app_image) {
        this.app_image = app_image;
    }

    public boolean isVRDaiKanFirst() {
        // Defaults to true; setVRDaiKanNoFirst only clears it, and no method here sets it again.
        return sharedPrefsUtil.getBoolean(KEY_APICACHE + KEY_VR_DAIKAN_FIRST, true);
    }

    public void setVRDaiKanNoFirst() {
        sharedPrefsUtil.putBoolean(KEY_APICACHE + KEY_VR_DAIKAN_FIRST, false);

    }

    public final String KEY_VR_DAIKAN_LIST_FIRST = "key_vr_daikan_list_first";//vr全景代看列表红点

    public boolean isVRDaiKanListFirst() {
        // Separate list flag with the same true-until-cleared rule as isVRDaiKanFirst.
        return sharedPrefsUtil.getBoolean(KEY_APICACHE + KEY_VR_DAIKAN_LIST_FIRST, true);
    }

    public void setVRDaiKanListNoFirst() {
        sharedPrefsUtil.putBoolean(KEY_APICACHE + KEY_VR_DAIKAN_LIST_FIRST, false);

    }

    public final String KEY_SECOND_IM_HINT = "key_second_im_hint";//二手房房源咨询提示

    public void setSecondImHintTime() {
        // Stores the start of today, UTC+8, in Unix seconds; getSecondImHintTime returns 0 when
        // never set.
        long longDaySecond = getDaySecond();
        PreferenceUtil.getInstanse(context).putLong(KEY_APICACHE + KEY_SECOND_IM_HINT, longDaySecond);
    }

    public long getDaySecond() {
        long longMillisSecond = System.currentTimeMillis() / 1000;
        long longDaySecond = 24 * 60 * 60;
        long longTime = 8 * 60 * 60;//东八的时间错
        // Returns the Unix second of the latest midnight in UTC+8. The offset of 28800 s shifts
        // the time before taking the day remainder. For t = 100000: (100000 + 28800) % 86400 =
        // 42400, and 100000 − 42400 = 57600, which is 16:00 UTC, or 00:00 at UTC+8.
        return (longMillisSecond - (longMillisSecond + longTime) % longDaySecond);
    }

    public long getSecondImHintTime() {
        return PreferenceUtil.getInstanse(context).getLong(KEY_APICACHE + KEY_SECOND_IM_HINT, 0);
    }

    public boolean isPublishOk(String module) {
        // Key is the prefix plus the module name with no separator before it, then
        // "_second_list_publish_click".
        String key = KEY_APICACHE + module + "_" + "second_list_publish_click";
        String str = PreferenceUtil.getInstanse(context).getString(key, "");
        if (TextUtils.isEmpty(str)) {
            return true;
        }
        // True when nothing is stored, or the stored day start differs from today's. After
        // setPublishOk it is false until the next UTC+8 midnight.
        return !str.equals(String.valueOf(getDaySecond()));
    }

    public void setPublishOk(String module) {
        String key = KEY_APICACHE + module + "_" + "second_list_publish_click";
        // Stores today's day start as a string, which isPublishOk compares as text.
        PreferenceUtil.getInstanse(context).putString(key, String.valueOf(getDaySecond()));
    }


}
