/*
 * Installs itself as the process-wide default uncaught exception handler and decides, for each
 * crash, whether to relaunch the app or simply exit. Each crash is saved in private shared
 * preferences as "class:message" and compared with the one saved before it. A repeat of the same
 * crash, or a failure while checking, ends the process at once. Otherwise a toast is shown, the
 * error is reported to analytics on a helper looper thread, the restart activity is launched in a
 * fresh task, and the process is killed four seconds later. init must run before any crash, since
 * the handler uses the context and activity class it stores.
 */
package com.jalrarix.core.error;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.jalrarix.core.constant.CorePreferences;
import com.umeng.analytics.MobclickAgent;

import org.apache.commons.lang.StringUtils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private Context mContext;
	private static final String TAG = "CrashHandler";
	private static final boolean DEBUG = false;
	private static CrashHandler INSTANCE;
	private java.lang.Thread.UncaughtExceptionHandler mDefaultHandler;
	private static final String CrashHandlerPref = "CrashHandlerPref";
	private static final String LastError = "LastError";
	private Class<?> mActivityClass;

	private CrashHandler() {
	}

	/**
	 * Creates the single instance lazily on the first call and returns the same object afterwards.
	 */
	public static CrashHandler getInstance() {
		if (INSTANCE == null) {
			initInstanse();

		}
		return INSTANCE;

	}

	private synchronized static void initInstanse() {
		INSTANCE = new CrashHandler();
	}

	public void init(Context ctx, Class<?> restartClass) {
		// Turns off the analytics library's own crash capture, so crashes reach only this handler,
		// which reports them itself in handleException.
		MobclickAgent.setCatchUncaughtExceptions(false);
		// Keeps the application context, so the handler does not hold on to an activity.
		mContext = ctx.getApplicationContext();
		mActivityClass = restartClass;

		// Saves the previous default handler before replacing it.
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// Exits without relaunching when the same crash repeats. For example, a first
		// "java.lang.NullPointerException:x" is stored and the app restarts; if that exact string
		// comes back on the next crash, the process is simply killed, which stops a restart loop.
		if (checkException(ex)) {

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(10);
		} else {
			if (handleException(ex) || mDefaultHandler == null) {
				try {
					
					Intent intent = new Intent(mContext, mActivityClass);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
							| Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
					// Keeps the process alive for four seconds so the toast and report thread
					// started in handleException can run before the kill.
					Thread.sleep(4000);
				} catch (InterruptedException e) {
					CorePreferences.ERROR("Error : ", e);
				}
				android.os.Process.killProcess(android.os.Process.myPid());
				System.exit(10);

			} else {

				mDefaultHandler.uncaughtException(thread, ex);
			}

		}

	}
	
	

	/**
	 * Returns true when this crash matches the last one stored, or when reading or writing the
	 * preference throws. It returns false when nothing was stored before.
	 */
	private boolean checkException(Throwable ex) {
		boolean last = true;
		try {
			String serror = ex.getClass().getName() + ":" + ex.getMessage();
			Log.e(TAG, ex.getMessage(), ex);
			SharedPreferences sharedPreferences = mContext
					.getSharedPreferences(CrashHandlerPref,
							Context.MODE_PRIVATE);
			String last_error = sharedPreferences.getString(LastError, null);
			// Stores the new crash before comparing, so the next crash is compared with this one;
			// commit writes synchronously, so the value is saved before the process is killed.
			sharedPreferences.edit().putString(LastError, serror).commit();

			if (!StringUtils.isEmpty(last_error))
				last = last_error.equals(serror);
			else
				last = false;
		} catch (Exception e) {
			Log.e(TAG, e.getMessage(), e);
			last = true;
		}

		return last;
	}

	private boolean handleException(Throwable ex) {
		CorePreferences.ERROR("handleException",ex);
		if (ex == null) {
			return true;
		}

		// Toast needs a thread with a Looper, and the crashing thread may not have one, so a new
		// thread prepares its own; Looper.loop then keeps it running until the process is killed.
		new Thread() {
			public void run() {
				Looper.prepare();
				Toast.makeText(mContext, "数据异常,正在为您重启", Toast.LENGTH_LONG)
						.show();
				try {
					MobclickAgent.reportError(mContext, ex);
					MobclickAgent.onKillProcess(mContext);
				} catch (Throwable t) {
					CorePreferences.ERROR("Failure in crash handler.",t);

				}
				Looper.loop();
			}
		}.start();
		return true;

	}
}
