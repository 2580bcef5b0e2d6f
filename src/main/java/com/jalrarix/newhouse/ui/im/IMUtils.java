/*
 * Supplies one shared IM adapter, created on first use by loading the nested class
 * IMImplement$Implement through reflection and falling back to IMStub if that fails. Push is
 * switched on or off on that adapter from the application's profile setting. exit() launches
 * SplashActivity when the activity's intent has the "is_apn" flag set and MainActivity is not in
 * the foreground.
 */
package com.jalrarix.newhouse.ui.im;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.MainActivity;
import com.jalrarix.newhouse.ui.SplashActivity;

public class IMUtils {
	
	public static String NotificationBroadcastAction = "com.jalrarix.im.notification";

	public static final int TaoFang = 1;
	public static final int Anonymous = 2;

	private static IMAdapter instance;

	/**
	 * The instance is built on the first call; any exception from loading or instantiating the
	 * class stores an IMStub instead, so later calls never retry the reflection.
	 */
	public static IMAdapter getInstance() {
		if (instance == null) {
			try {
				Class<?> clazz = Class.forName("com.jalrarix.newhouse" +
						".ui.im.IMImplement$Implement");
				instance = (IMAdapter) clazz.newInstance();
			} catch (Exception e) {
				e.printStackTrace();
				instance = new IMStub();
			}
		}
		return instance;
	}

	public static void initPushService(Application app) {
		// The cast requires the Application to be a NewHouseApplication, otherwise it throws
		// ClassCastException.
		boolean enableNotice = ((NewHouseApplication) app).appProfile.isEnablePushNotification();
		IMUtils.getInstance().enablePush(app, enableNotice);
	}

	public static void exit(Activity activity) {

		Intent intent = activity.getIntent();

		if (intent != null && intent.getBooleanExtra("is_apn", false)) {
			if (!ActivityUtil.isAppOnForeground(activity, MainActivity.class.getName())) {
//				main/广播界面立即结束时，都需要重新启动首页/闪屏界面
				activity.startActivity(new Intent(activity, SplashActivity.class));
			}
		}

	}
}
