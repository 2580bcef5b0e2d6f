/*
 * Compares the installed version code with one fetched from the server API and shows the right
 * dialog: an update prompt that can start a download, a "current version is newest" message, or a
 * network error toast. needUpdate calls getVerInfo, which rereads the installed version every time
 * but fetches the server version only while newVersion is unset, so a value fetched earlier or
 * injected through setNewVersion is reused. The server call runs on whichever thread calls
 * needUpdate. Dialogs are kept in fields and cleared by their dismiss buttons, so a repeated call
 * while one exists reuses it instead of stacking another.
 */
package com.jalrarix.core.helper;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.jalrarix.core.R;
import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.core.util.DeviceUtil;
import com.jalrarix.core.util.FileUtil;
import com.jalrarix.core.view.LoadingDialog;

public class VersionUpgradeHelper {
	public Context context = null;

	protected LoadingDialog tloadingDialog;

	private static VersionUpgradeHelper instance = null;

	private VersionInfo currVersion;
	private VersionInfo newVersion;
	private ProgressDialog progressDialog;
	private AlertDialog alertDialog;
	private AlertDialog alertUpdateDialog;
	private static boolean isCannel;

	public void setNewVersion(VersionInfo newVersion) {
		this.newVersion = newVersion;
	}

	
	public VersionUpgradeHelper(Context context) {
		this.context = context;
	}
	private void initData() {
		isCannel = false;
	}

	/**
	 * 手动升级
	 */
	public void checkAndUpdateByHand() {
		// Manual check: with no network it shows a toast instead of checking for updates.
		if (DeviceUtil.isNetConnect(this.context)) {
			if (needUpdate()) {
				showUpdateDialog();
			} else {
				notNewVersionShow();
			}

		} else {
			Toast.makeText(this.context, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 手动升级(带回调)
	 */
	public void checkAndUpdateByHand(VersionUpgradeListener listener) {
		if (DeviceUtil.isNetConnect(this.context)) {
			// The listener brackets the version fetch, for example to show and hide a progress
			// view; both callbacks run on the calling thread before any dialog appears.
			listener.onPreGetVersion();
			boolean needUpdate=needUpdate();
			listener.onGetedVersion();
			if (needUpdate) {
				showUpdateDialog();
			} else {
				notNewVersionShow();
			}
		} else {
			Toast.makeText(this.context, R.string.net_error, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 自动升级
	 */
	public void checkAndUpdateByAuto() {
		// Automatic check: it stays silent when offline or when no newer version exists.
		if (DeviceUtil.isNetConnect(this.context)) {
			if (needUpdate()) {
				showUpdateDialog();
			}
		}
	}

	public void getVerInfo() {
		currVersion = getCurrentVersion();// 当前版本
		// The server is queried only while no newer version is cached, so once a value is held,
		// later checks in this helper reuse it.
		if (newVersion == null) {
			newVersion = getServerVerCode();
		}
	}

	/**
	 * 获取服务器端的版本
	 * 
	 * @return
	 */
	private VersionInfo getServerVerCode() {
		try {
			// Any exception from the API call is logged and turns into null, which makes
			// needUpdate return false.
			return ((HttpAPIAdapter) BaseApplicationLike.getInstance().getApi()).getAppNewVersion();
		} catch (Exception e) {
			CorePreferences.ERROR(e.getMessage());
		}
		return null;
	}

	/**
	 * 是否需要更新
	 * 
	 * @return
	 */
	public boolean needUpdate() {
		getVerInfo();
		// The server code must be strictly greater. For example, installed 12 and server 13 gives
		// true, while server 12 gives false.
		return newVersion != null
				&& newVersion.getVersionCode() > currVersion.getVersionCode();
	}

	public VersionInfo getNewVersion() {
		return newVersion;
	}

	/**
	 * 弹出当版本为最新版本提示
	 */
	public void notNewVersionShow() {
		StringBuffer sb = new StringBuffer();
		sb.append(context.getResources().getString(R.string.version_current))
				.append(currVersion.versionName).append(
						"\n"
								+ context
										.getResources()
										.getString(
												R.string.version_current_is_newset));
		// Builds and shows the dialog only when none is held; the OK button clears the field so
		// that a later call can show it again.
		if (alertDialog == null) {
			alertDialog = new AlertDialog.Builder(context)
					.setTitle(R.string.version_update_title)
					.setMessage(sb.toString())
					.setPositiveButton(R.string.dialog_button_ok,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
									alertDialog = null;
								}
							}).create();
			alertDialog.show();
		}
	}

	/**
	 * 弹出更新对话框
	 */
	public void showUpdateDialog() {
		// The update dialog is built once and reused on later calls; the cancel button clears the
		// field, so the next call rebuilds it with the current newVersion.
		if (alertUpdateDialog == null) {
			String title = context.getResources().getString(
					R.string.version_update_newver, newVersion.versionName);
			alertUpdateDialog = new AlertDialog.Builder(context)
					.setTitle(title)
					.setMessage(newVersion.getVersionNote())
					.setPositiveButton(R.string.version_update_immediately,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// Confirming starts the download of the new package.
									download(context, newVersion);
								}
							})
					.setNegativeButton(R.string.version_cancel,
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.cancel();
									alertUpdateDialog = null;
								}
							}).create();
		}
		alertUpdateDialog.show();
	}

	/**
	 * 获取当前安装程序的版本
	 * 
	 * @return
	 */
	public VersionInfo getCurrentVersion() {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			VersionInfo version = new VersionInfo();
			version.versionCode = packageInfo.versionCode;
			version.versionName = packageInfo.versionName;
			CorePreferences.DEBUG("当前版本：" + version.versionCode);
			return version;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;

	}

	public static void download(Context mContext, VersionInfo newversion) {
		String alertTitle = mContext.getResources().getString(
				R.string.version_downloading, newversion.versionName);
		// The target path is the app's temporary SD directory joined with a file name that
		// FileUtil takes from apkFileUrl.
		String filePath = CorePreferences.getAppTmpSDPath() + "/"
				+ FileUtil.getFileNameFromUrl(newversion.apkFileUrl);
		Downloadhelper downloadhelper = new Downloadhelper(mContext, true);
		downloadhelper.downLoadFile(alertTitle, newversion.apkFileUrl,
				filePath);
	}

	/**
	 * Callbacks for checkAndUpdateByHand: onPreGetVersion runs before the version fetch and
	 * onGetedVersion right after it.
	 */
	public interface VersionUpgradeListener {
		
		void  onPreGetVersion();
		void  onGetedVersion();
	}

}
