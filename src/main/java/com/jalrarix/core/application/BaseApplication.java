/*
 * Base Android application that builds shared services once at process start and then hands
 * control to the subclass through onAppCreate. Startup runs in this order: core preferences, the
 * memory optimizer, preferences, a disk cache, device id and version, the subclass's HTTP API
 * object, screen metrics, action tags, then the Universal Image Loader singleton. It also wraps
 * stored flags for images, first use and push, and stores push notification records through
 * CacheDBService, keyed by message id and the city name the subclass returns. Subclasses must
 * implement instanceApi, getCityName and the lifecycle hooks.
 */
package com.jalrarix.core.application;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.BaseHttpAPI;
import com.jalrarix.core.image.AsyncImageLoader;
import com.jalrarix.core.image.MinImageDecoder;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.MultiDexUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.util.appoptimizer.MemoryOptimizer;
import com.jalrarix.core.util.store.BaseDiskCache;
import com.jalrarix.core.util.store.CacheDBService;
import com.jalrarix.core.util.store.DiskCache;
import com.jalrarix.core.util.store.NullDiskCache;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * T is the API type that instanceApi builds once in onCreate; getApi returns that same object
 * afterwards.
 */
public abstract class BaseApplication<T extends BaseHttpAPI> extends Application {
    public static int pageNation = 1;
    public CorePreferences AppCore;
    protected DisplayMetrics metrics;
    protected float density;
    protected SharedPreferencesUtil sharedPrefsUtil;
    private String deviceId;
    protected Location location;
    protected DiskCache diskcache;
    private SharedPreferences mPrefs;
    protected T api;
    private String version;
    private final String KEY_ENABLE_IMG = "KEY_ENABLE_IMG";
    /**
     * This key also serves as the prefix for the per-version first-use flag in setIsFirstVersion
     * and isFirstVersion, so the two flags are stored apart.
     */
    private final String KEY_FIRST_USE = "KEY_FIRST_USE";
    private final String KEY_FIRST_NEW_GUIDE = "KEY_FIRST_NEW_GUIDE";
    private final String KEY_ENABLE_PUSH_NOTIFICATION = "KEY_ENABLE_PUSH_NOTIFICATION";

    private int screenHeight;
    private int screenWidth;
    public final int CACHE_MAX_SIZE = 50;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run first, because the disk cache path and ActionTag.initTags both read the app tag
        // from this object's core config.
        AppCore = CorePreferences.getInstance(this);
        new MemoryOptimizer().optimize();
        sharedPrefsUtil = new SharedPreferencesUtil(this);
        mPrefs = sharedPrefsUtil.getSharedPreferences();
        // With external storage mounted, the cache lives under the app tag path; otherwise it
        // falls back to the internal cache directory.
        if (FileUtil.isSDCARDMounted()) {
            diskcache = new BaseDiskCache(AppCore.getCoreConfig().getAppTag(), "cache");
        } else {
            diskcache = new BaseDiskCache(getCacheDir().getPath(), "cache");
        }
        // If the chosen directory cannot be used, a NullDiskCache replaces it, so getDiskCache
        // returns an object rather than a cache that fails on use.
        if (!diskcache.aviable()) {
            diskcache = new NullDiskCache();
        }

        setDeviceId(DeviceUtil.getDeviceId(this));
        setVersion(PackageUtil.getVersion(this));
        // instanceApi runs before initWindow, so screen width, height, metrics and density are
        // still unset while the API object is built.
        api = instanceApi();
        initWindow();

        ActionTag.initTags(AppCore.getCoreConfig().getAppTag());

        File cacheDir = getCacheDir();
        // Three loader threads with LIFO order, so the most recently requested images load first.
        // It uses a weak memory cache, a disk cache of 50 * 1024 * 1024 = 52,428,800 bytes, and
        // MD5-hashed file names.
        ImageLoaderConfiguration.Builder builder = new ImageLoaderConfiguration.Builder(this).threadPoolSize(3)
                .threadPriority(3).tasksProcessingOrder(QueueProcessingType.LIFO).denyCacheImageMultipleSizesInMemory()
                .memoryCache(new WeakMemoryCache()).diskCacheSize(50 * 1024 * 1024)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator()).imageDownloader(new BaseImageDownloader(this))
                .defaultDisplayImageOptions(DisplayImageOptions.createSimple());

        // This later threadPoolSize call overrides the 3 set above, so on low memory one thread
        // does all loading.
        if (AsyncImageLoader.isLowMemory()) {
            builder.threadPoolSize(1);
        }
        builder.imageDecoder(new MinImageDecoder(true));
        ImageLoaderConfiguration config = builder.build();
        // ImageLoader is initialised before onAppCreate, so subclass startup code can already load
        // images.
        ImageLoader.getInstance().init(config);
        onAppCreate();
    }
    
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// attachBaseContext runs before onCreate, so classes in secondary dex files can be loaded
		// by the time onCreate runs.
		MultiDex.install(base);
	}
	
    /**
     * Each call fetches the CacheDBService instance through the application context; every
     * notification method below goes through here.
     */
    public CacheDBService getCacheService() {
        return CacheDBService.getInstance(getApplicationContext());
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    /**
     * 设备号
     *
     * @param deviceId
     */
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    /**
     * 获取版本号
     *
     * @return
     */
    public String getVersion() {
        return version;
    }

    /**
     * 设置版本号
     *
     * @param version
     */
    public void setVersion(String version) {
        this.version = version;
    }

    public abstract String getCityName();

    /**
     * 初始化界面，获取关键参数
     */
    public void initWindow() {

        // Width and height are read once here, so the stored values do not follow later rotation
        // unless initWindow is called again.
        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
        screenWidth = wm.getDefaultDisplay().getWidth();
        screenHeight = wm.getDefaultDisplay().getHeight();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        setMetrics(dm);
        setDensity(dm.density);
    }

    public SharedPreferencesUtil getSharedPrefsUtil() {
        return sharedPrefsUtil;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public DiskCache getDiskCache() {
        return diskcache;
    }

    public SharedPreferences getSharedPreferences() {
        return mPrefs;
    }

    /**
     * 设置系统参数
     *
     * @param density
     */
    public void setDensity(float density) {
        this.density = density;
    }

    public float getDensity() {
        return this.density;
    }

    public T getApi() {
        return this.api;
    }

    /**
     * android参数
     *
     * @return
     */
    public DisplayMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(DisplayMetrics metrics) {
        this.metrics = metrics;
    }

    /**
     * 清除文件
     */
    public void cleanAllFile() {
        try {
            // All four deletes share one try block. If one throws, the remaining paths are skipped
            // and the exception is only printed.
            FileUtil.delAllFile(CorePreferences.getAppTmpSDPath());
            FileUtil.delAllFile(CorePreferences.getAppDownloadSDPath());
            FileUtil.delAllFile(CorePreferences.getAppImageSDPath());
            FileUtil.delAllFile(CorePreferences.getAppImageSDPath1());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ////////////公用的preference////////////////////////
    // 启用图片
    public void enableImg(boolean enalbe) {
        sharedPrefsUtil.putBoolean(KEY_ENABLE_IMG, enalbe);
    }

    public boolean isEnableImg() {
        // Images count as enabled until enableImg(false) has been stored.
        return sharedPrefsUtil.getBoolean(KEY_ENABLE_IMG, true);
    }

    /**
     * 设置是否为第一次使用程序
     *
     * @param first
     */
    public void setIsFirst(boolean first) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_USE, first);
    }

    /**
     * 设置是否为第一次使用程序  新功能指引的
     *
     * @param first
     */
    public void setIsNewGuide(boolean first) {
        sharedPrefsUtil.putBoolean(KEY_FIRST_NEW_GUIDE, first);
    }

    public boolean isFirst() {
        // Reports first use until setIsFirst(false) is stored; the new-guide flag below works the
        // same way with its own key.
        return sharedPrefsUtil.getBoolean(KEY_FIRST_USE, true);
    }

    public boolean isNewGuide() {
        return sharedPrefsUtil.getBoolean(KEY_FIRST_NEW_GUIDE, true);
    }

    public void setIsFirstVersion(boolean first) {
        // The key takes the current version name. For version "2.1" the key is "KEY_FIRST_USE2.1",
        // so after an upgrade isFirstVersion is true again.
        String versionName = PackageUtil.getVersion(this);
        sharedPrefsUtil.putBoolean(KEY_FIRST_USE + versionName, first);
    }

    public boolean isFirstVersion() {
        String versionName = PackageUtil.getVersion(this);
        return sharedPrefsUtil.getBoolean(KEY_FIRST_USE + versionName, true);
    }

    /**
     * 设置允许推送通知
     *
     * @param enable
     */
    public void enablePushNotification(boolean enable) {
        sharedPrefsUtil.putBoolean(KEY_ENABLE_PUSH_NOTIFICATION, enable);
    }

    public boolean isEnablePushNotification() {
        // Push is reported as enabled unless enablePushNotification(false) has been stored.
        return sharedPrefsUtil.getBoolean(KEY_ENABLE_PUSH_NOTIFICATION, true);
    }

    protected abstract T instanceApi();

    protected abstract void onAppCreate();

    protected abstract void onAppDestory();

    public abstract void onAppCancel();

    @Override
    public void onTerminate() {
        super.onTerminate();
        // The subclass hook runs after the framework callback; the analytics exit call happens
        // only when the core config enables analysis.
        onAppDestory();
        if (CorePreferences.getInstance(this).getCoreConfig().isAnalyse()) {
            AnalyticsAgent.onAppExit();
        }
    }

    public boolean hasNotificationDataRecRec(NotificationDataRec notificationDataRec) {
        // A record exists when the cache finds a row with the same message id under the current
        // city name.
        if (getCacheService().getPushCache(notificationDataRec.getMsgId(), getCityName()) != null) {
            return true;
        }
        return false;
    }

    public boolean isNotificationAlreadyRead(NotificationDataRec notificationDataRec) {
        if (notificationDataRec == null) {
            return false;
        } else {
            return isNotificationAlreadyRead(notificationDataRec.getMsgId());
        }
    }

    /**
     * A null id returns false without querying the cache.
     */
    public boolean isNotificationAlreadyRead(String msg_id) {
        if (msg_id == null) {
            return false;
        } else {
            return getCacheService().isNotificationAlreadyRead(msg_id, getCityName());
        }

    }

    public void markNotificationIsAlreadyRead(NotificationDataRec notificationDataRec) {
        if (notificationDataRec != null) {
            // The flag is set on the in-memory record first, then persisted by message id alone;
            // the city is not passed, unlike the lookups.
            notificationDataRec.setAlreadyRead(1);
            markNotificationIsAlreadyRead(notificationDataRec.getMsgId());
        }
    }

    public void markNotificationIsAlreadyRead(String msg_id) {
        if (msg_id != null) {
            getCacheService().markNotificationIsAlreadyRead(msg_id);
        }
    }

    /**
     * 设置消息的mark标记
     *
     * @param notificationDataRec
     * @param newsSub
     */
    public void setNotificationNewsMark(NotificationDataRec notificationDataRec, String newsSub) {
        // The mark is written only when the record, its message id and newsSub are all non-null;
        // otherwise the call does nothing.
        if (notificationDataRec != null && newsSub != null && notificationDataRec.getMsgId() != null) {
            getCacheService().setNotificationNewsMark(notificationDataRec.getMsgId(), newsSub);
        }
    }

    public void addNotificationDataRecRec(NotificationDataRec notificationDataRec) {
        if (notificationDataRec != null) {
            // The city is set before the existence check, so the record is matched and stored
            // under the current city. An existing row with the same id is deleted first, leaving
            // one row per id and city.
            notificationDataRec.setCity(getCityName());
            if (hasNotificationDataRecRec(notificationDataRec)) {
                removeNotificationDataRecRec(notificationDataRec);
            }
            getCacheService().addPushCache(notificationDataRec.getContentValues());
        }
    }

    public void removeNotificationDataRecRec(NotificationDataRec notificationDataRec) {
        if (notificationDataRec != null) {
            getCacheService().deletePushCache(notificationDataRec.getMsgId(), getCityName());
        }
    }

    public List<NotificationDataRec> getPushCacheNewsMsg() throws ReflectException {
        // Each query purges expired push records first, so the returned list never holds rows the
        // cache treats as out of date.
        getCacheService().deleteOutOfDatePushCache();// 同时删除过期的消息
        return getCacheService().getPushCacheNewsMsg(getCityName());
    }

    public List<NotificationDataRec> getPushCacheSignMsg(String phone_num) throws ReflectException {
        getCacheService().deleteOutOfDatePushCache();// 同时删除过期的消息
        // Sign and house messages are looked up by phone number rather than by city.
        return getCacheService().getSignMsgPushCache(phone_num);
    }

    public List<NotificationDataRec> getPushCacheHouseMsg(String phone_num) throws ReflectException {
        getCacheService().deleteOutOfDatePushCache();// 同时删除过期的消息
        return getCacheService().getHouseMsgPushCache(phone_num);
    }

    public List<NotificationDataRec> queryNotificationDataRec() throws ReflectException {
        getCacheService().deleteOutOfDatePushCache();// 同时删除过期的消息
        return getCacheService().getAllPushCache(getCityName());
    }

    /**
     * 是否有新消息: 新闻消息的mark为"0"表示新消息, 其他消息看是否未读
     *
     * @return
     */
    public boolean isExistNewPushNotification(String phoneNum) {
        // The check stops at the first hit. A news record of type "1" in the current city counts
        // as new when its mark is "0". Sign and house records count as new when alreadyRead is 0.
        // An empty or null phone number skips those two checks.
        getCacheService().deleteOutOfDatePushCache();// 删除过期的消息
        // 查询新闻消息
        List<NotificationDataRec> newsMsg = getCacheService().getPushCacheByType("1", getCityName());
        if (newsMsg != null && !newsMsg.isEmpty()) {
            for (NotificationDataRec notificationDataRec : newsMsg) {
                if ("0".equals(notificationDataRec.getMark())) {
                    return true;
                }
            }
        }

        if (!TextUtils.isEmpty(phoneNum)) {
            // 查询sign消息
            List<NotificationDataRec> signMsg = getCacheService().getSignMsgPushCache(phoneNum);
            if (signMsg != null && !signMsg.isEmpty()) {
                for (NotificationDataRec notificationDataRec : signMsg) {
                    if (notificationDataRec.getAlreadyRead() == 0) {
                        return true;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(phoneNum)) {
            // 查询房源消息
            List<NotificationDataRec> houseMsg = getCacheService().getHouseMsgPushCache(phoneNum);

            if (houseMsg != null && !houseMsg.isEmpty()) {
                for (NotificationDataRec notificationDataRec : houseMsg) {
                    if (notificationDataRec.getAlreadyRead() == 0) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * 加载dex
     */
    private void dexTool() {
        // Copies assets/libs.apk into files/dlibs and adds it to the class loader, with dlibs/opt
        // as the optimised output directory.
        File dexDir = new File(getFilesDir(), "dlibs");
        dexDir.mkdir();
        File dexFile = new File(dexDir, "libs.apk");
        File dexOpt = new File(dexDir, "opt");
        dexOpt.mkdir();

        List<File> additionalClassPathEntries = new ArrayList<File>();
        additionalClassPathEntries.add(dexFile);

        //大小与assets中的apk不一致时复制覆盖
        try {
            InputStream ins = getAssets().open("libs.apk");
            // The copy runs when the stored file's length differs from the asset's available byte
            // count. A file that does not exist yet has length 0, so the first run always copies.
            if (dexFile.length() != ins.available()) {
                FileOutputStream fos = new FileOutputStream(dexFile);
                byte[] buf = new byte[4096];
                int bytesRead;
                while ((bytesRead = ins.read(buf)) != -1) {
                    fos.write(buf, 0, bytesRead);
                }
                fos.close();
            }
            ins.close();
        } catch (Exception e) {
            // On a read or write failure the method returns without calling MultiDexUtil.install.
            e.printStackTrace();
            return;
        }

        //加载dex到classloader
        try {
            // A failure while adding the entry to the class loader is printed and ignored.
            MultiDexUtil.install(getClassLoader(), additionalClassPathEntries, dexOpt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
