/*
 * Application object that wires up the app's shared services. onAppCreate configures crash
 * reporting with a fixed channel and version and uses the device UUID as the user id. onCreate
 * sets up profiles, city state, common HTTP parameters, OkHttpApi, lifecycle tracking, the map SDK
 * and location only in the main process, the one whose name equals the package name. Fresco is set
 * up in every process. The base class's API is HttpApiLegacy, created in instanceApi, and that API
 * and its parameter source read the profiles, city manager and OkHttpApi held here.
 */
package com.jalrarix.newhouse.application;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.cache.disk.DiskCacheConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.jalrarix.analytics.utils.DeviceUUID;
import com.jalrarix.bootstarp.LifecycleCallbacks;
import com.jalrarix.core.application.BaseApplication;
import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.lbs.MyLocationManager;
import com.jalrarix.newhouse.api.HttpApi;
import com.jalrarix.newhouse.api.HttpApiLegacy;
import com.jalrarix.newhouse.api.OkHttpApi;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.interfaces.OnPageReturnListener;
import com.jalrarix.newhouse.model.GlobalProfile;
import com.jalrarix.newhouse.networkimage.HouseDraweeView;
import com.jalrarix.newhouse.networkimage.MemoryCacheParamsSupplier;
import com.jalrarix.newhouse.profile.AppProfile;
import com.jalrarix.newhouse.profile.UserProfile;
import com.jalrarix.newhouse.tool.AppMethods;
import com.jalrarix.newhouse.tool.BBSUserManager;
import com.jalrarix.newhouse.tool.CityManager;
import com.jalrarix.newhouse.tool.Utils;
import com.tencent.bugly.crashreport.CrashReport;

public class NewHouseApplication extends BaseApplication<HttpApi> {


    /**
     * Reset to true in onAppDestory.
     */
    public static boolean SHOW_FULL_SCREEN_AD = true;


    /**
     * Assigned only in onCreate for the main process, so getInstance returns null before that and
     * in any other process.
     */
    private static NewHouseApplication NewHouseApp;

    /**
     * Set to true by the callback given to LifecycleCallbacks in onCreate.
     */
    public static boolean serviceFinished = false;

    @Override
    protected void onAppCreate() {

        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(getApplicationContext());
        String appChannel = "360-release-365TaoFang1-95_2017-06-12 17:19";
        String appVersion = "7.0.02-2bab513";
        // Removes a "-SNAPSHOT" marker if present; the literal above has none, so it is unchanged.
        appVersion = appVersion.replace("-SNAPSHOT", "");
        //设置自定义渠道标志

        strategy.setAppChannel(appChannel);
        strategy.setAppVersion(appVersion);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setUserId(DeviceUUID.getDeviceUUID(this));
    }

    @Override
    public String getVersion() {
        // Keeps only the text before the first hyphen, so "7.0.02-2bab513" becomes "7.0.02"; empty
        // values and values without a hyphen are returned as they are.
        String versionCode = super.getVersion();
        if (!TextUtils.isEmpty(versionCode) && versionCode.indexOf("-") != -1) {
            versionCode = versionCode.substring(0, versionCode.indexOf("-"));
        }
        return versionCode;
    }

    @Override
    public void onAppCancel() {
    }


    @Override
    public void onCreate() {
        //!!! 在Application的onCreate函数中初始化Fresco
        super.onCreate();
        // Android can start the application in several processes; only the process named after the
        // package runs the block below.
        String mCurProcessName = Utils.getProcessName(this, android.os.Process.myPid());
        if (!TextUtils.isEmpty(mCurProcessName)) {
            if (mCurProcessName.equals(Utils.getPackageName(getApplicationContext()))) {
                NewHouseApp = this;
                setDeviceId(DeviceUUID.getDeviceUUID(this));
                sharedPrefsUtil.cleanContain(KEY_CONSULT_HOUSE);
                appProfile = AppProfile.instance(this);
                userProfile = UserProfile.instance(this);
                // Order matters here: initHttpCommonParam reads userProfile and cityManager, so
                // both must be assigned before it runs.
                CityManager.initializeInstance(getApplicationContext());
                cityManager = CityManager.getInstance();
                mBBSUserManager = new BBSUserManager(this);
                initHttpCommonParam();
                okHttpApi = instanceOkHttpApi();
                lifecycleCallbacks = new LifecycleCallbacks(() -> serviceFinished=true);
                lifecycleCallbacks.onApplicationCreated(this);
                SDKInitializer.initialize(getApplicationContext());
                MyLocationManager.init(this);
            }
        }
        // Runs in every process, unlike the block above.
        initFresco();
    }

    private void initFresco() {
        // The image display mode follows the isEnableImg setting.
        HouseDraweeView.picMode = isEnableImg();
        DiskCacheConfig diskCacheConfig = DiskCacheConfig.newBuilder(this)
                .setBaseDirectoryPath(getCacheDir())//缓存图片基路径
                .setBaseDirectoryName("fresco")//文件夹名
                .build();
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
                .setMainDiskCacheConfig(diskCacheConfig)
                .setBitmapMemoryCacheParamsSupplier(new MemoryCacheParamsSupplier(
                        (ActivityManager) getSystemService(ACTIVITY_SERVICE)))
                .setBitmapsConfig(Bitmap.Config.RGB_565)
                .setDownsampleEnabled(true)
                .build();
        Fresco.initialize(this, config);
    }

    private CommonResultInfo locationInfo;
    LifecycleCallbacks lifecycleCallbacks;

    public static final String KEY_CONSULT_HOUSE = "consult_house_";

    public UserProfile userProfile;
    public AppProfile appProfile;
    public GlobalProfile globalProfile;
    public CityManager cityManager;
    private BBSUserManager mBBSUserManager;
    private OkHttpApi okHttpApi;
    private OnPageReturnListener pageReturnListener;

    public OkHttpApi getOkHttpApi() {
        return okHttpApi;
    }

    /**
     * Fills ProviderPool's shared parameters once at startup from the current user and city. A
     * null city key or name becomes "", and "is_virtual" is "1" when AppMethods.isVirtual accepts
     * the current city name and "0" otherwise.
     */
    private void initHttpCommonParam() {
        ProviderPool.setClient("tf");
        ProviderPool.setApi_key("android");
        ProviderPool.setUserId(userProfile.getUserId());
        ProviderPool.setDeviceId(DeviceUUID.getDeviceUUID(this));
        ProviderPool.setApp_channel(CorePreferences.getAnalyseChannel());
        ProviderPool.setPhone(userProfile.getMobile());
        ProviderPool.setVersion(getVersion());
        ProviderPool.setCity(cityManager.getCityKey() == null ? "" : cityManager.getCityKey());
        ProviderPool.setCityFullName(cityManager.getCity() == null ? "" : cityManager.getCity());
        if (AppMethods.isVirtual(cityManager.getCity())) {
            ProviderPool.getParamMap().put("is_virtual", "1");
        } else {
            ProviderPool.getParamMap().put("is_virtual", "0");
        }

    }

    @Override
    protected void onAppDestory() {
        NewHouseApplication.SHOW_FULL_SCREEN_AD = true;
    }

    @Override
    protected HttpApi instanceApi() {
        // Supplies the base class with HttpApiLegacy, whose parameter source reads this object's
        // city and user state.
        return new HttpApiLegacy(sharedPrefsUtil, this);
    }

    public OkHttpApi instanceOkHttpApi() {
        return new OkHttpApi(this);
    }

    @Override
    public synchronized String getCityName() {
        return CityManager.getInstance().getCityName();
    }

    public OnPageReturnListener getPageReturnListener() {
        return pageReturnListener;
    }

    /**
     * Stores the listener that getPageReturnListener returns.
     */
    public void setLoginReturnListener(OnPageReturnListener pageReturnListener) {
        this.pageReturnListener = pageReturnListener;
    }

    @Override
    public boolean isEnableImg() {
        return super.isEnableImg();
    }

    public BBSUserManager getBBSUserManager() {
        return mBBSUserManager;
    }

    public static NewHouseApplication getInstance() {
        return NewHouseApp;
    }

    public CommonResultInfo getLocationInfo() {
        return locationInfo;
    }

    public void setLocationInfo(CommonResultInfo locationInfo) {
        this.locationInfo = locationInfo;
    }

    public boolean isExistNewPushNotification() {
        // Reads userProfile directly, and userProfile is assigned only during main-process
        // onCreate.
        String phone = userProfile.getMobile();
        return isExistNewPushNotification(phone);
    }

}
