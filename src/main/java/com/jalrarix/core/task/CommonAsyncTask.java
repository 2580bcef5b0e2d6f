/*
 * Base for single-result background jobs with an optional loading dialog. onPreExecute shows the
 * dialog only for an unfinished Activity that PackageUtil reports as on top. doInBackground runs
 * the subclass's onDoInBackgroup and records a result code. onPostExecute drops the result for
 * cancelled tasks or finishing activities, dismisses the dialog, and calls either an error hook or
 * onAfterDoInBackgroup. Cancelling the dialog calls onDialogCancel, and onCancelled also dismisses
 * it.
 */
package com.jalrarix.core.task;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.jalrarix.core.R;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.core.view.LoadingDialog;

import java.io.IOException;

public abstract class CommonAsyncTask<V> extends AsyncTask<Object, Object, Object> {

	protected Context context;
	protected int loadingresid;
	protected LoadingDialog loadingDialog;

	public CommonAsyncTask(Context context) {
		this.context = context;
	}

	public CommonAsyncTask(Context context, int loadingresid) {
		this.context = context;
		this.loadingresid = loadingresid;
	}

	// 获取加载中的loading框
	public LoadingDialog getLoadingDialog() {
		if (loadingDialog == null) {
			// Created once, cancelable, with a cancel listener that forwards to the onDialogCancel
			// hook.
			loadingDialog = new LoadingDialog(context, R.style.dialog, loadingresid);
			loadingDialog.setCancelable(true);
			loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					onDialogCancel();
				}
			});

		}
		return loadingDialog;
	}

	/**
	 * A dialog supplied here bypasses getLoadingDialog, so it gets no cancel listener attached.
	 */
	public void setLoadingDialog(LoadingDialog loadingDialog){
		this.loadingDialog = loadingDialog;
	}

	public int getLoadingresid() {
		return loadingresid;
	}

	public void setLoadingresid(int loadingresid) {
		this.loadingresid = loadingresid;
	}

	@Override
	protected void onPreExecute() {
		// Besides the environment check, a loadingresid of 0 or less means the task runs without
		// any dialog.
		if (loadingresid > 0 && getLoadingDialog() != null && isAdaptDialog()) {
			getLoadingDialog().show();
		}
	}

	protected boolean isAdaptDialog() {
		return context instanceof Activity && !((Activity) context).isFinishing() && PackageUtil.isTopActivy(context);
	}

	@Override
	protected CommonTaskInfo<V> doInBackground(Object... arg0) {
		// A task cancelled before starting returns null. AsyncTask then calls onCancelled instead
		// of onPostExecute.
		if (this.isCancelled()) {
			return null;
		}
		CommonTaskInfo<V> info = new CommonTaskInfo<V>();
		info.setResult(0);
		V data = null;
		try {
			data = onDoInBackgroup();
		} catch (NetworkUnavailableException e) {
			CorePreferences.ERROR(e);
			info.setResult(1);
		} catch (HtppApiException e) {
			CorePreferences.ERROR(e);
			info.setResult(2);
		} catch (HttpParseException e) {
			CorePreferences.ERROR(e);
			info.setResult(3);
		} catch (IOException e) {
			CorePreferences.ERROR(e);
			info.setResult(2);
		}
		info.setData(data);
		return info;
	}

	@Override
	protected void onPostExecute(Object result) {
		if (this.isCancelled()) {
			return;
		}
		// For a finishing Activity the method returns before the dismissal below.
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}
		if (loadingresid > 0 && loadingDialog != null) {
			loadingDialog.dismiss();
		}
		CommonTaskInfo<V> info = (CommonTaskInfo<V>) result;

		// Same codes as doInBackground: 1 network, 2 request, 3 parse. Any other value, normally
		// 0, reaches onAfterDoInBackgroup with the loaded data.
		if (info.getResult() == 1) {
			this.onNetworkUnavailable();
		} else if (info.getResult() == 2) {
			this.onHttpRequestError();
		} else if (info.getResult() == 3) {
			this.onParseError();
		} else {

			this.onAfterDoInBackgroup(info.getData());
		}
	}

	/**
	 * 网络不可用
	 */
	protected void onNetworkUnavailable() {
		ActivityUtil.showToast(context, R.string.text_network_unavailable);
	}

	/**
	 * 请求错误
	 */
	protected void onHttpRequestError() {
		ActivityUtil.showToast(context, R.string.text_http_request_error);
	}

	/**
	 * 解析错误
	 */
	protected void onParseError() {
		ActivityUtil.showToast(context, R.string.text_http_parse_error);
	}

	@Override
	protected void onCancelled() {
		// Dismisses the dialog whenever one was created, even if the activity is not on top.
		if (loadingresid > 0 && loadingDialog != null) {
			loadingDialog.dismiss();
		}
		super.onCancelled();
	}

	/**
	 * 子类继承实现该方法处理业务
	 */
	public abstract V onDoInBackgroup() throws IOException, IOException, IOException;

	/**
	 * Called on the main thread only for a successful load. It receives whatever onDoInBackgroup
	 * returned, including null.
	 */
	public abstract void onAfterDoInBackgroup(V data);

	protected void onDialogCancel() {

	}
}
