/*
 * Wraps package-manager queries. One method checks whether any installed package name begins with
 * a given prefix, and another reads this app's own version code and name into a VersionInfo. The
 * stored context is not used by the static methods, which each take their own context.
 */
package com.jalrarix.core.helper;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.FileUtil;

import java.util.List;

public class PackageHelper {

	private ProgressDialog mProgress = null;
	private Context mContext = null;

	public PackageHelper(Context context) {
		mContext = context;
	}

	/**
	 * app是否安装
	 * @param context
	 * @param strPackageName  需要判断的应用包名
	 * @return
	 */
	public static boolean isInstalledApp(Context context, String strPackageName) {

		PackageManager pm = context.getPackageManager();
		List<PackageInfo> packageList = pm.getInstalledPackages(0);

		for (int i = 0; i < packageList.size(); i++) {
			PackageInfo packageInfo = packageList.get(i);
			// Packages with no version name are skipped before name matching.
			if (packageInfo.versionName == null) {
				continue;
			}
			// Matching is by prefix, so a query for "com.example" also matches an installed
			// "com.example.app".
			if (packageInfo.packageName.startsWith(strPackageName)) {
				return true;
			}
		}

		return false;
	}

	/**
	 * 安装Apk
	 * 
	 * @param context
	 * @param fileName
	 *            文件名称
	 */
	public static void installApk(Context context, String fileName) {

		if (!FileUtil.isExistFile(fileName))
			return;
	}

	/**
	 * 获取当前安装程序的版本
	 * 
	 * @param context
	 * @return
	 */
	public static VersionInfo getCurrentVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			VersionInfo version = new VersionInfo();
			version.versionCode = packageInfo.versionCode;
			version.versionName = packageInfo.versionName;
			CorePreferences.DEBUG("\ufffd\ufffd\u01f0\ufffd\u6c7e\ufffd\ufffd" + version.versionCode);
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Returns null only when the package manager cannot find this app's own package name, so
		// callers must handle null.
		return null;

	}

}
