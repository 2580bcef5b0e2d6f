/*
 * Builds the app-wide services at start and holds the state that screens share. onAppCreate runs
 * in a fixed order: activity utilities, the foreground tracker, the profiles and city manager,
 * then the common request parameters (which read the profiles), the OkHttp API, the route cache
 * ahead of ARouter, images, maps, location, IM and the bootstrap lifecycle callbacks. The static
 * ad and foreground flags are read and written by other screens; onAppDestory sets the ad flags
 * back to true. ForegroundTracker counts started screens to keep isForeground and toBackTime, and
 * updateHttpApi swaps in new API objects.
 */
package com.jalrarix.library.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalrarix.bootstarp.LifecycleCallbacks;
import com.jalrarix.common.util.DeviceUUID;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.lbs.MyLocationManager;
import com.jalrarix.library.api.HttpApiLegacy;
import com.jalrarix.library.api.OkHttpApi;
import com.jalrarix.library.networkimage.FrescoUtils;
import com.jalrarix.library.networkimage.HouseDraweeView;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.model.CityLocation;
import com.lanberen.nimavchatlibrary.manager.BaseAVManager;
import com.lanberen.nimlibrary.manager.AuthManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.tortavel.params.NimInitParams;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * The app's application delegate (hosted by the Tinker-style wrapper application): app-wide state
 * (city, location, HTTP APIs, the ad and foreground flags) and the start-up of the SDKs and
 * services that the screens rely on.
 */
public abstract class HouseTinkerApplicationLike extends BaseApplicationLike<HttpApiLegacy> {

    /** The full-screen ad of the new-house, second-hand and apartment lists shows once a start. */
    public static boolean SHOW_FULL_SCREEN_AD = true;
    /**
     * Like SHOW_FULL_SCREEN_AD, this flag is set back to true in onAppDestory.
     */
    public static boolean SHOW_FULL_SCREEN_AD_SECOND = true;
    public static boolean SHOW_FULL_SCREEN_AD_AZN = true;
    /** Whether one of the app's screens is visible. */
    public static boolean isForeground;
    /**
     * Set to true by the completion callback handed to LifecycleCallbacks in onAppCreate; nothing
     * here sets it back to false.
     */
    public static boolean serviceFinished = false;

    /**
     * The route index of all modules (what ARouter's register plugin lists at build time); handed
     * to ARouter through its route cache, so that it does not scan the dex files.
     */
    private static final String[] ROUTE_INDEX = {
            "com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$block",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$library",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$live",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$main",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$newhouse",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$news",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$publish",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$rent",
            "com.alibaba.android.arouter.routes.ARouter$$Root$$secondhouse",
            "com.alibaba.android.arouter.routes.ARouter$$Interceptors$$library",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$block",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$newhouse",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$rent",
            "com.alibaba.android.arouter.routes.ARouter$$Providers$$secondhouse",
    };

    /** When the app last went to the background (ms), 0 while it never has. */
    public long toBackTime;

    /**
     * A plain flag with only a getter and a setter here.
     */
    private boolean openMain;
    private OkHttpApi okHttpApi;
    /**
     * Stays null until a caller uses setLocationInfo; nothing in this class fills it.
     */
    private CityLocation locationInfo;
    private LifecycleCallbacks lifecycleCallbacks;
    /**
     * Started screens minus stopped screens, changed only by ForegroundTracker and held at 0 or
     * above.
     */
    private int startedActivities;

    public HouseTinkerApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                                      long applicationStartElapsedTime, long applicationStartMillisTime,
                                      Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * The cast fails with ClassCastException if the base singleton is not this subclass.
     */
    public static HouseTinkerApplicationLike getInstance() {
        return (HouseTinkerApplicationLike) BaseApplicationLike.getInstance();
    }

    @Override
    protected HttpApiLegacy instanceApi() {
        // Called by the base class and again by updateHttpApi, so each call gives a new object
        // built from the shared-preferences helper and this delegate.
        return new HttpApiLegacy(getSharedPrefsUtil(), this);
    }

    protected OkHttpApi instanceOkHttpApi() {
        return new OkHttpApi(this);
    }

    @Override
    protected void onAppCreate() {
        Application app = getApplication();
        ActivityUtil.init(app);
        // Registered before any screen starts, so the started-screen count begins from the first
        // screen.
        app.registerActivityLifecycleCallbacks(new ForegroundTracker());
        AppProfile.instance(app);
        UserProfile.instance(app);
        CityManager.initializeInstance(app);
        // Reads UserProfile and CityManager, so it must run after the profile and city setup
        // above.
        initHttpCommonParam();
        okHttpApi = instanceOkHttpApi();
        // Must come before ARouter.init so that the route cache is already written when ARouter
        // starts.
        registerRouteIndex(app);
        ARouter.init(app);
        initFresco();
        SDKInitializer.initialize(app);
        MyLocationManager.init(app);
        initNim();
        // The lambda is the completion callback; it sets serviceFinished once the bootstrap work
        // reports it is done.
        lifecycleCallbacks = new LifecycleCallbacks(() -> serviceFinished = true);
        lifecycleCallbacks.onApplicationCreated(app);
    }

    /** Writes the route index into ARouter's route cache, for this app version. */
    private static void registerRouteIndex(Application app) {
        try {
            // The version name and code are stored with the route set so that the cache matches
            // the installed version.
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            SharedPreferences sp = app.getSharedPreferences("SP_AROUTER_CACHE", Context.MODE_PRIVATE);
            // commit writes synchronously, so the values are on disk before this method returns.
            sp.edit()
                    .putStringSet("ROUTER_MAP", new HashSet<>(Arrays.asList(ROUTE_INDEX)))
                    .putString("LAST_VERSION_NAME", info.versionName)
                    .putInt("LAST_VERSION_CODE", info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // ARouter then scans the app's dex files itself
        }
    }

    private void initFresco() {
        // picMode is set from isEnableImg before Fresco starts.
        HouseDraweeView.picMode = isEnableImg();
        Fresco.initialize(getApplication());
        // FrescoUtils is set up only after Fresco.initialize has run.
        new FrescoUtils(getApplication()).initialize();
        // the shared image loader of the picture banners (the roommate form's reads it before any picker is set up)
        com.jalrarix.library.ui.views.gallerypick.config.GalleryPick.getInstance().setGalleryConfig(
                new com.jalrarix.library.ui.views.gallerypick.config.GalleryConfig.Builder()
                        .imageLoader(new com.jalrarix.library.ui.views.gallerypick.loader.FrescoImageLoader()).build());
    }

    /** The IM SDK; a logged-in user's chat account logs in and takes incoming calls. */
    private void initNim() {
        SDKOptions options = new SDKOptions();
        options.appKey = NimInitParams.APPID;
        options.sdkStorageRootPath = NimInitParams.SDKROOT;
        // Passing null login info starts the SDK without an automatic login; the login, if any,
        // happens below.
        NIMClient.init(getApplication(), null, options);
        UserProfile userProfile = UserProfile.instance();
        // The login and the incoming-call observer need both a logged-in user and a stored IM
        // account and token; without either, the IM stays logged out.
        if (userProfile.isLogin() && userProfile.hasNIMAccidAndToken()) {
            AuthManager.firstLogin(userProfile.getNIMAccid(), userProfile.getNIMToken(), null);
            BaseAVManager.getInstance().registerInComingObserver();
        }
    }

    /** The common parameters that every API request carries. */
    private void initHttpCommonParam() {
        UserProfile userProfile = UserProfile.instance();
        CityManager cityManager = CityManager.getInstance();
        // The client and API key values are fixed for this app.
        ProviderPool.setClient("tf");
        ProviderPool.setApi_key("android");
        ProviderPool.setUserId(userProfile.getUserId());
        ProviderPool.setDeviceId(DeviceUUID.getDeviceUUID(getApplication()));
        ProviderPool.setApp_channel(CorePreferences.getAnalyseChannel());
        ProviderPool.setPhone(userProfile.getMobile());
        // Uses the getVersion override, so the build suffix after the dash is not sent.
        ProviderPool.setVersion(getVersion());
        AppBuildConfig buildConfig = AppBuildConfig.getInstance();
        // AppBuildConfig.create may not have run yet; in that case no commit id or channel is set.
        if (buildConfig != null) {
            ProviderPool.setCommitId(buildConfig.change);
            ProviderPool.setChannel(buildConfig.channel);
        }
        // A missing city key or city name is sent as an empty string, not null.
        ProviderPool.setCity(cityManager.getCityKey() == null ? "" : cityManager.getCityKey());
        ProviderPool.setCityFullName(cityManager.getCity() == null ? "" : cityManager.getCity());
    }

    /** Rebuilds the HTTP APIs after the global config changed the hosts or the DNS switch. */
    public void updateHttpApi() {
        // This replaces the base class's api field; code that kept the old API objects keeps using
        // them.
        api = instanceApi();
        okHttpApi = instanceOkHttpApi();
    }

    public OkHttpApi getOkHttpApi() {
        return okHttpApi;
    }

    @Override
    public String getVersion() {
        String version = super.getVersion();
        // "8.2.40-362bb82" is reported as "8.2.40".
        if (!TextUtils.isEmpty(version) && version.contains("-")) {
            // The cut is made at the first dash, so "8.2.40-beta-1" also becomes "8.2.40"; a null,
            // empty or dash-free version is returned unchanged.
            version = version.substring(0, version.indexOf("-"));
        }
        return version;
    }

    @Override
    public synchronized String getCityName() {
        CityManager cityManager = CityManager.getInstance();
        // Returns null while CityManager has not been set up.
        return cityManager == null ? null : cityManager.getCityName();
    }

    public CityLocation getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(CityLocation locationInfo) {
        this.locationInfo = locationInfo;
    }

    public boolean isOpenMain() {
        return openMain;
    }

    public void setOpenMain(boolean openMain) {
        this.openMain = openMain;
    }

    /** Whether an unread push of the city or of the logged-in user waits. */
    public boolean isExistNewPushNotification() {
        // The logged-in user's mobile number is the key for the user's pushes.
        return isExistNewPushNotification(UserProfile.instance().getMobile());
    }

    public List<NotificationDataRec> getPushCacheByType(String type) {
        // Out-of-date entries are deleted before every read; what remains is then filtered by type
        // and by the current city name.
        getCacheService().deleteOutOfDatePushCache();
        return getCacheService().getPushCacheByType(type, getCityName());
    }

    @Override
    protected void onAppDestory() {
        // The full-screen ads show again on the next start.
        SHOW_FULL_SCREEN_AD = true;
        // Set back to true together with SHOW_FULL_SCREEN_AD.
        SHOW_FULL_SCREEN_AD_SECOND = true;
        SHOW_FULL_SCREEN_AD_AZN = true;
        // lifecycleCallbacks is only set at the end of onAppCreate, so it can still be null here.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onApplicationTerminate(getApplication());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The same null guard as in onAppDestory.
        if (lifecycleCallbacks != null) {
            lifecycleCallbacks.onApplicationLowMemory(getApplication());
        }
    }

    /** Keeps isForeground and toBackTime from the started screens. */
    private class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            // Any started screen marks the app as in the foreground.
            startedActivities++;
            isForeground = true;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
            // Example: two started screens give a count of 2. Stopping one leaves 1, so the app
            // stays in the foreground. Stopping the second gives 0, which clears isForeground and
            // records toBackTime. A stop without a matching start is reset to 0.
            if (startedActivities <= 0) {
                startedActivities = 0;
                isForeground = false;
                toBackTime = System.currentTimeMillis();
            }
        }

        /**
         * The remaining callbacks are not needed for foreground tracking and do nothing.
         */
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
