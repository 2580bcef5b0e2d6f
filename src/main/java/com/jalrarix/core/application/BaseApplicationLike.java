/*
 * Serves as the base application delegate, which Tinker loads, for an app that keeps push
 * notifications in a local cache. onCreate stores the instance in a static singleton and loads the
 * preference helpers and the version name. It then builds the typed HTTP API through the
 * subclass's instanceApi, measures the screen, sets up action tags and finally calls the
 * subclass's onAppCreate. Notification records go to CacheDBService, scoped by message id and by
 * the city that getCityName returns. Each list or check first purges out-of-date rows. onTerminate
 * runs onAppDestory and then reports app exit to analytics when the core config enables it.
 */
package com.jalrarix.core.application;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.jalrarix.analytics.AnalyticsAgent;
import com.jalrarix.core.action.ActionTag;
import com.jalrarix.core.bean.NotificationDataRec;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.BaseHttpAPI;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.util.store.CacheDBService;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.tencent.bugly.beta.tinker.TinkerApplicationLike;

import java.util.List;

public abstract class BaseApplicationLike<T extends BaseHttpAPI> extends
		TinkerApplicationLike {
	/**
	 * 页码
	 */
	public static int pageNation = 1;//分页默认从第1页开始
	
	/**
	 * Set in onCreate, so getInstance returns null until the framework has called onCreate.
	 */
	protected static BaseApplicationLike application;

	protected float density;
	protected Location location;
	protected T api;
	public CorePreferences AppCore;
	protected SharedPreferencesUtil sharedPrefsUtil;
	protected DisplayMetrics metrics;
	private String version;
	private SharedPreferences mPrefs;
	private int screenWidth;
	private int screenHeight;

	private final String KEY_ENABLE_IMG = "KEY_ENABLE_IMG";
	private final String KEY_FIRST_USE = "KEY_FIRST_USE";
	/**
	 * Called once from onCreate, after the preferences and the version are ready. The result is
	 * cached in api and handed out by getApi.
	 */
	protected abstract T instanceApi();

	public BaseApplicationLike(Application application, int tinkerFlags,
										  boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime,
										  long applicationStartMillisTime, Intent tinkerResultIntent) {
		super(application, tinkerFlags, tinkerLoadVerifyFlag,
				applicationStartElapsedTime, applicationStartMillisTime,
				tinkerResultIntent);
	}

	public static BaseApplicationLike getInstance() {
		return application;
	}

	/**
	 * Runs as the last step of onCreate, so subclasses see the singleton, preferences, api and
	 * screen metrics already set.
	 */
	protected abstract void onAppCreate();

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before any other setup so that code reached from instanceApi or onAppCreate can
		// already call getInstance.
		application = (BaseApplicationLike) this;
		AppCore = CorePreferences.getInstance(getApplication());
		sharedPrefsUtil = new SharedPreferencesUtil(getApplication());
		mPrefs = sharedPrefsUtil.getSharedPreferences();
		setVersion(PackageUtil.getVersion(getApplication()));
		api = instanceApi();
		initWindow();
		ActionTag.initTags(AppCore.getCoreConfig().getAppTag());
		onAppCreate();
	}

	public CacheDBService getCacheService() {
		return CacheDBService.getInstance(getApplication());
	}

	/**
	 * Scopes every push-cache lookup and query, and is written onto each record that
	 * addNotificationDataRecRec stores.
	 */
	public abstract String getCityName();

	public Location getLocation() {
		return location;
	}

	public void setLocation(Location location) {
		this.location = location;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Width and height are the default display's size in pixels. The full DisplayMetrics and its
	 * density are also kept for the getters.
	 */
	public void initWindow() {
		WindowManager wm = (WindowManager) getApplication().getSystemService(
				Context.WINDOW_SERVICE);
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

	public SharedPreferences getSharedPreferences() {
		return mPrefs;
	}

	public void setDensity(float density) {
		this.density = density;
	}

	public float getDensity() {
		return density;
	}

	public T getApi() {
		return api;
	}

	public DisplayMetrics getMetrics() {
		return metrics;
	}

	public void setMetrics(DisplayMetrics metrics) {
		this.metrics = metrics;
	}

	/**
	 * Clears four app directories in turn. An exception in one skips the rest and is only printed.
	 */
	public void cleanAllFile() {
		try {
			FileUtil.delAllFile(CorePreferences.getAppTmpSDPath());
			FileUtil.delAllFile(CorePreferences.getAppDownloadSDPath());
			FileUtil.delAllFile(CorePreferences.getAppImageSDPath());
			FileUtil.delAllFile(CorePreferences.getAppImageSDPath1());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected abstract void onAppDestory();

	public void enableImg(boolean enable) {
		sharedPrefsUtil.putBoolean(KEY_ENABLE_IMG, enable);
	}

	/**
	 * Returns true until enableImg has been called with false.
	 */
	public boolean isEnableImg() {
		return sharedPrefsUtil.getBoolean(KEY_ENABLE_IMG, true);
	}

	public void setIsFirst(boolean isFirst) {
		sharedPrefsUtil.putBoolean(KEY_FIRST_USE, isFirst);
	}

	public boolean isFirst() {
		return sharedPrefsUtil.getBoolean(KEY_FIRST_USE, true);
	}

	/**
	 * The key is KEY_FIRST_USE followed by the current version name, so each installed version
	 * keeps its own flag.
	 */
	public void setIsFirstVersion(boolean isFirst) {
		String version = PackageUtil.getVersion(getApplication());
		sharedPrefsUtil.putBoolean(KEY_FIRST_USE + version, isFirst);
	}

	/**
	 * After an update the version-specific key is new, so this returns true again until
	 * setIsFirstVersion stores false.
	 */
	public boolean isFirstVersion() {
		String version = PackageUtil.getVersion(getApplication());
		boolean isFirst = sharedPrefsUtil.getBoolean(KEY_FIRST_USE + version,
				true);

		return isFirst;
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		// Subclass teardown runs before the analytics exit report.
		onAppDestory();
		if (CorePreferences.getInstance(getApplication()).getCoreConfig()
				.isAnalyse()) {
			AnalyticsAgent.onAppExit();

		}
	}

	/**
	 * Looks up the cache by the record's message id and the current city. A non-null row means the
	 * record is already stored.
	 */
	public boolean hasNotificationDataRecRec(NotificationDataRec rec) {
		return getCacheService().getPushCache(rec.getMsgId(), getCityName()) != null;
	}

	public boolean isNotificationAlreadyRead(NotificationDataRec rec) {
		if (rec == null) {
			return false;
		}
		return isNotificationAlreadyRead(rec.getMsgId());
	}

	public boolean isNotificationAlreadyRead(String msgid) {
		if (msgid == null) {
			return false;
		}

		return getCacheService().isNotificationAlreadyRead(msgid,
				getCityName());
	}

	/**
	 * Updates the in-memory flag to 1, then persists the read state by message id alone, with no
	 * city.
	 */
	public void markNotificationIsAlreadyRead(NotificationDataRec rec) {
		if (rec == null) {
			return;
		}
		rec.setAlreadyRead(1);
		markNotificationIsAlreadyRead(rec.getMsgId());
	}

	public void markNotificationIsAlreadyRead(String msgid) {
		if (msgid == null) {
			return;
		}

		getCacheService().markNotificationIsAlreadyRead(msgid);
	}

	/**
	 * Stores val as the record's mark. isExistNewPushNotification treats a mark of "0" on type "1"
	 * records as new.
	 */
	public void setNotificationNewsMark(NotificationDataRec rec, String val) {
		if (rec == null || val == null) {
			return;
		}
		if (rec.getMsgId() == null) {
			return;
		}

		getCacheService().setNotificationNewsMark(rec.getMsgId(), val);
	}

	public void addNotificationDataRecRec(NotificationDataRec rec) {
		if (rec == null) {
			return;
		}
		// The city is overwritten before the duplicate check, so the lookup and the inserted row
		// use the same city.
		rec.setCity(getCityName());

		// remove duplicate
		if (hasNotificationDataRecRec(rec))
			removeNotificationDataRecRec(rec);

		// getContentValues leaves out _id and timestamp, so the database assigns both for each
		// insert.
		getCacheService().addPushCache(rec.getContentValues());
	}

	public void removeNotificationDataRecRec(NotificationDataRec rec) {
		if (rec == null) {
			return;
		}

		getCacheService().deletePushCache(rec.getMsgId());
	}

	/**
	 * Expired rows are deleted before every read so they never appear in the returned list.
	 */
	public List<NotificationDataRec> getPushCacheNewsMsg()
			throws ReflectException {
		getCacheService().deleteOutOfDatePushCache();
		return getCacheService().getPushCacheNewsMsg(getCityName());
	}

	public List<NotificationDataRec> getPushCacheSignMsg(String receiverPhone)
			throws ReflectException {
		getCacheService().deleteOutOfDatePushCache();
		return getCacheService().getSignMsgPushCache(receiverPhone);
	}

	public List<NotificationDataRec> getPushCacheHouseMsg(String receiverPhone)
			throws ReflectException {
		getCacheService().deleteOutOfDatePushCache();
		return getCacheService().getHouseMsgPushCache(receiverPhone);
	}

	/**
	 * Returns true at the first unread entry found in three stages. First come type "1" records of
	 * the current city with mark "0". Then come sign messages, and then house messages, for
	 * receiverPhone with alreadyRead 0. isExist stays false, so false means none matched.
	 */
	public boolean isExistNewPushNotification(String receiverPhone) {
		getCacheService().deleteOutOfDatePushCache();
		boolean isExist = false;
		List<NotificationDataRec> infos = getCacheService().getPushCacheByType(
				"1", getCityName());

		// 过滤已经读过了的推送消息
		if (infos != null && !infos.isEmpty()) {
			for (NotificationDataRec rec : infos) {
				if ("0".equals(rec.getMark())) {
					return true;
				}
			}
		}

		// A null or empty phone skips both phone-based stages.
		if (!TextUtils.isEmpty(receiverPhone)) {
			infos = getCacheService().getSignMsgPushCache(receiverPhone);
			if (infos != null && !infos.isEmpty()) {
				for (NotificationDataRec rec : infos) {
					if (rec.getAlreadyRead() == 0)
						return true;
				}
			}
		}

		if (!TextUtils.isEmpty(receiverPhone)) {
			infos = getCacheService().getHouseMsgPushCache(receiverPhone);
			if (infos != null && !infos.isEmpty()) {
				for (NotificationDataRec rec : infos) {
					if (rec.getAlreadyRead() == 0)
						return true;
				}
			}
		}

		return isExist;
	}

}
