/*
 * Groups independent static helpers for screen unit conversion, Chinese relative-time labels,
 * package and process lookups, month and distance arithmetic, and a check for closed activities.
 * They share no state beyond two approximate duration constants used by the relative-time
 * builders.
 */
package com.jalrarix.newhouse.tool;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class Utils {

	/**
	 * Adds 0.5 so that a caller casting the result to int rounds to the nearest pixel: 10.5 dp at
	 * density 1.5 gives 16.25, which casts to 16.
	 */
	public static float dp2px(Resources resources, float dp) {
		final float scale = resources.getDisplayMetrics().density;
		return dp * scale + 0.5f;
	}

	public static float sp2px(Resources resources, float sp) {
		final float scale = resources.getDisplayMetrics().scaledDensity;
		return sp * scale;
	}
	/**
	 * A year is fixed at 365 days and a month at 30 days, so labels built from them are
	 * approximate.
	 */
	private static final long YEAR_IN_MILLIS = 365L * 24 * 60 * 60 * 1000;
	private static final long MONTH_IN_MILLIS = 30L * 24 * 60 * 60 * 1000;
	/**
	 * date is in seconds and is scaled to milliseconds. Under a minute, including future times
	 * where the difference is negative, gives 刚刚. Under an hour gives whole minutes and under a
	 * day whole hours (5400 s ago gives 1小时前). Anything older gives a full date.
	 */
	public static String buildNewsDate(long date) {
		String dateStr = null;
		long dValue = System.currentTimeMillis() - date * 1000;
		if (dValue < 60 * 1000) {
			dateStr = "刚刚";
		} else if (dValue < 60 * 60 * 1000) {
			dateStr = dValue / (60 * 1000) + "分钟前";
		} else if (dValue < 24 * 60 * 60 * 1000) {
			dateStr = dValue / (60 * 60 * 1000) + "小时前";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
					Locale.getDefault());
			dateStr = sdf.format(new Date(date * 1000));
		}
		return dateStr;
	}
	/**
	 * Same labels as buildNewsDate, but lastTime is already in milliseconds.
	 */
	public static String buildNewsDateMs(long lastTime) {
		long dValue = System.currentTimeMillis() - lastTime;
		if (dValue < 60 * 1000) {
			return "刚刚";
		} else if (dValue < 60 * 60 * 1000) {
			return dValue / (60 * 1000) + "分钟前";
		} else if (dValue < 24 * 60 * 60 * 1000) {
			return dValue / (60 * 60 * 1000) + "小时前";
		}

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

		return sdf.format(new Date(lastTime));
	}
	/**
	 * Returns an empty string if the package lookup fails.
	 */
	public static String getPackageName(Context context) {
		String package_name = "";
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			package_name = packageInfo.packageName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return package_name;
	}

	/**
	 * Returns 0 if the package lookup fails.
	 */
	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
		}
		return versionCode;
	}

	/**
	 * Scans the running app processes for the pid; returns null when the list is null or empty, or
	 * when no entry matches.
	 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
		if (runningApps == null || runningApps.isEmpty()) {
			return null;
		}
		Iterator<ActivityManager.RunningAppProcessInfo> iterator = runningApps.iterator();
		while (iterator.hasNext()) {
			ActivityManager.RunningAppProcessInfo procInfo = iterator.next();
			if (procInfo.pid == pid) {
				return procInfo.processName;
			}
		}
		return null;
	}
	/**
	 * Returns false only for a pid of 0 or below. For another process it first asks
	 * ActivityManager, through reflection, to stop packageName with killBackgroundProcesses, or
	 * restartPackage if that method is absent. Failures are only printed, and the pid is then
	 * killed and true returned either way.
	 */
	public static boolean killProcess(Context ctx, int pid,
			String packageName) {
		ActivityManager am = (ActivityManager) ctx
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (pid <= 0) {
			return false;
		}
		if (pid == android.os.Process.myPid()) {
			System.out.println("Killing own process");
			// 杀自己
			android.os.Process.killProcess(pid);
			return true;
		} else {
			// 杀其他进程
			Method forceStopPackage = null;
			try {
				forceStopPackage = am.getClass().getMethod(
						"killBackgroundProcesses", String.class);
			} catch (NoSuchMethodException e) {
				try {
					forceStopPackage = am.getClass().getMethod(
							"restartPackage", String.class);
				} catch (NoSuchMethodException ee) {
					ee.printStackTrace();
				}
			}
			if (forceStopPackage != null) {
				try {
					forceStopPackage.invoke(am,
							packageName);
					System.out.println("kill method  "
							+ forceStopPackage.getName() + " invoked " + packageName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			android.os.Process.killProcess(pid);
			return true;
		}	
	}
	
	/**
	 * Returns the month number, 1 to 12, of the month before date (given as yyyyMM), or before now
	 * when date is empty. A January input gives 12 because Calendar rolls the year back; a parse
	 * failure returns 上.
	 */
	public static String getLastMonth(String date) {
		Date d;
		SimpleDateFormat f = new SimpleDateFormat("yyyyMM");
		try {
			if (TextUtils.isEmpty(date)) {
				d = new Date();
			} else {
				d = f.parse(date);
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			calendar.add(Calendar.MONTH, -1);
			return String.valueOf((calendar.get(Calendar.MONTH) + 1));
		} catch (ParseException e) {
			e.printStackTrace();
			return "上";
		}
	}
	
	/**
	 * 根据经纬度求距离（米）
	 */
	public static double getDistance(double lon1, double lat1, double lon2,
			double lat2) {
		double EARTH_RADIUS = 6378137;
		double radLat1 = (lat1 * Math.PI / 180.0);
		double radLat2 = (lat2 * Math.PI / 180.0);
		double a = radLat1 - radLat2;
		double b = (lon1 - lon2) * Math.PI / 180.0;
		// Haversine formula: a and b are the latitude and longitude differences in radians, and s
		// is the central angle, later scaled by the equatorial radius in metres.
		double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
				+ Math.cos(radLat1) * Math.cos(radLat2)
				* Math.pow(Math.sin(b / 2), 2)));
		s = s * EARTH_RADIUS;
		// Math.round returns a long, so dividing by the long 10000 truncates and the result is
		// whole metres.
		s = Math.round(s * 10000) / 10000;
		return s;

	}
	/**
	 *日期格式（yyyy-MM-dd）
	 * 
	 */
	public static String buildNewsDateNew(long date) {// 如果传进来的数据是毫秒，去掉最后三位数
		String dateStr = null;
		// Same minute and hour labels as buildNewsDate; older times use a dash-separated date
		// instead.
		long dValue = System.currentTimeMillis() - date * 1000;
		if (dValue < 60 * 1000) {
			dateStr = "刚刚";
		} else if (dValue < 60 * 60 * 1000) {
			dateStr = dValue / (60 * 1000) + "分钟前";
		} else if (dValue < 24 * 60 * 60 * 1000) {
			dateStr = dValue / (60 * 60 * 1000) + "小时前";
		} else {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
					Locale.getDefault());
			dateStr = sdf.format(new Date(date * 1000));
		}
		return dateStr;
	}

	/**
	 * 要能区分 （某某天前）（某某月前）（某某年前）
	 * 参数传进来的时间是秒
	 * 
	 */
	public static String buildNewsDateNewOne(long date) {
		String dateStr = null;
		long dValue = System.currentTimeMillis() - 1000 * date;
		if (dValue < 60 * 1000) {
			dateStr = "刚刚";
		} else if (dValue < 60 * 60 * 1000) {
			dateStr = dValue / (60 * 1000) + "分钟前";
		} else if (dValue < 24 * 60 * 60 * 1000) {
			dateStr = dValue / (60 * 60 * 1000) + "小时前";
		} else {
			// Past a day: whole days under 30 days, whole 30-day months under 365 days, then whole
			// 365-day years; 45 days ago gives 1个月前.
			if (dValue < MONTH_IN_MILLIS) {
				dateStr = dValue / (24 * 60 * 60 * 1000) + "天前";
			} else if (dValue < YEAR_IN_MILLIS) {
				dateStr = dValue / (MONTH_IN_MILLIS) + "个月前";
			} else {
				dateStr = dValue / (YEAR_IN_MILLIS) + "年前";
			}
		}
		return dateStr;
	}
	
	/**
	 * 要能区分 （某某月日）（某某年月日）
	 * 参数传进来的时间是秒
	 * 
	 */
	public static String buildNewsDateNewTwo(long date) {
		String dateStr = null;
		long dValue = System.currentTimeMillis() - date * 1000;
		// Unlike the other label builders, under a minute gives 1分钟前.
		if (dValue < 60 * 1000) {
			dateStr = "1分钟前";
		} else if (dValue < 60 * 60 * 1000) {
			dateStr = dValue / (60 * 1000) + "分钟前";
		} else if (dValue < 24 * 60 * 60 * 1000) {
			dateStr = dValue / (60 * 60 * 1000) + "小时前";
		} else {
			// Within 365 days the year is left out of the date.
			if (dValue < YEAR_IN_MILLIS) {
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日", Locale.getDefault());
				dateStr = sdf.format(new Date(date * 1000));
			} else {
				SimpleDateFormat sdf = new SimpleDateFormat( "yyyy年MM月dd日",  Locale.getDefault());
				dateStr = sdf.format(new Date(date * 1000));
			}
		}
		return dateStr;
	}
	
	public static boolean isActivityCLosed(Activity activity)
	{
		// isDestroyed exists only from JELLY_BEAN_MR1 (API 17), so older releases rely on
		// isFinishing alone.
		return activity.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed());
	}
}
