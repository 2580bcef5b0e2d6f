/*
 * Checks whether a newer app version exists and acts on the answer. The background step returns
 * one of three codes: no network, update needed, or up to date. The after step turns that code
 * into a download, an update dialog or a message. isAuto silences every error and up-to-date
 * message so an automatic check stays quiet, and directDownload skips the dialog.
 */
package com.jalrarix.core.task;

import android.content.Context;

import com.jalrarix.core.R;
import com.jalrarix.core.helper.VersionUpgradeHelper;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.DeviceUtil;

public class UpgradeTask extends CommonAsyncTask<Integer> {
	
	VersionUpgradeHelper verUpgrade;
	/**
	 * Result codes passed from onDoInBackgroup to onAfterDoInBackgroup; both methods compare
	 * against these same values.
	 */
	private int NET_ERROR = 0;
	private int NEED_UPDATE = 1;
	private int NO_NEED_UPDATE = 2;
	private boolean isAuto;
	private boolean directDownload;

	/**
	 * 
	 * @param context
	 * @param isAuto
	 *            是不是自动升级
	 * @param directDownload
	 *            是不是直接下载
	 */
	public UpgradeTask(Context context, boolean isAuto, boolean directDownload) {
		super(context);
		this.isAuto = isAuto;
		this.directDownload = directDownload;
		// Only a manual check gets a loading text; automatic checks set none.
		if (!isAuto)
			setLoadingresid(R.string.version_infoing);
		verUpgrade = new VersionUpgradeHelper(context);
	}

	/**
	 * 
	 * @param context
	 * @param isAuto
	 *            是不是自动升级
	 */
	public UpgradeTask(Context context, boolean isAuto) {
		this(context, isAuto, false);
	}

	@Override
	public void onAfterDoInBackgroup(Integer result) {
		// A missing version record shows the network-error toast for manual checks only, and
		// takes priority over the result code.
		if (verUpgrade.getNewVersion() == null) {
			if (!isAuto)
				ActivityUtil.showToast(context, R.string.net_error);
			return;
		}
		if (result == NET_ERROR) {
			if (!isAuto)
				ActivityUtil.showToast(context, R.string.net_error);
			return;
		}
		if (result == NEED_UPDATE) {
			// With directDownload the new version is fetched straight away; otherwise the user
			// decides through the helper's dialog.
			if (directDownload)
				VersionUpgradeHelper.download(context, verUpgrade
						.getNewVersion());
			else
				verUpgrade.showUpdateDialog();
		} else {
			if (!isAuto)
				verUpgrade.notNewVersionShow();
		}
	}
	
	@Override
	protected void onNetworkUnavailable() {
		if (!isAuto)
			super.onNetworkUnavailable();
	}

	@Override
	protected void onHttpRequestError() {
		if (!isAuto)
			ActivityUtil.showToast(context, R.string.net_error);
	}
	
	@Override
	protected void onParseError() {
		super.onParseError();
	}

	@Override
	public Integer onDoInBackgroup() {
		if (!DeviceUtil.isNetConnect(context))
			return NET_ERROR;
		return verUpgrade.needUpdate() ? NEED_UPDATE : NO_NEED_UPDATE;
	}

}
