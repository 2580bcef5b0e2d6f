/*
 * Background loader for grouped expandable lists, driven by a pull-to-refresh expandable view.
 * onPreExecute shows an optional loading dialog and prepares the view. doInBackground calls the
 * subclass's onDoInBackgroup and turns its exceptions into result codes. onPostExecute ends the
 * refresh and then calls an error hook or hands the groups to ViewUtil for display. The subclass
 * supplies only the loading step; the error hooks and onAfterRefresh may be overridden.
 */
package com.jalrarix.core.task;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import com.jalrarix.core.R;
import com.jalrarix.core.adapter.BaseExpandableListAdapter;
import com.jalrarix.core.bean.Group;
import com.jalrarix.core.bean.common.CommonTaskInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.RefreshInfo;
import com.jalrarix.core.util.TimeUtil;
import com.jalrarix.core.util.ViewUtil;
import com.jalrarix.core.view.LoadingDialog;
import com.jalrarix.core.view.pulltorefresh.PullToRefreshExpandableListView;

import java.io.IOException;
import java.util.List;

public abstract class BaseExpandableListAsyncTask<T, E> extends
		AsyncTask<Object, Object, Object> {

	protected Context context;
	protected int loadingresid;
	protected LoadingDialog loadingDialog;
	protected RefreshInfo listRefresh;
	private PullToRefreshExpandableListView listView;
	private BaseExpandableListAdapter adapter;

	/**
	 * A loadingresid above 0 enables the loading dialog and is passed through as its resource.
	 * listRefresh carries page and refresh-mode state shared with ViewUtil.
	 */
	public BaseExpandableListAsyncTask(Context context, int loadingresid,
			PullToRefreshExpandableListView listView, RefreshInfo listRefresh,
			BaseExpandableListAdapter adapter) {
		this.context = context;
		this.loadingresid = loadingresid;
		this.listView = listView;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
	}

	/**
	 * Leaves loadingresid at 0, so no loading dialog is shown.
	 */
	public BaseExpandableListAsyncTask(Context context,
			PullToRefreshExpandableListView listView, RefreshInfo listRefresh,
			BaseExpandableListAdapter adapter) {
		this.context = context;
		this.listRefresh = listRefresh;
		this.adapter = adapter;
		this.listView = listView;
	}

	// 获取加载中的loading框
	public LoadingDialog getLoadingDialog() {
		// Created once per task on first use and reused, so show and dismiss act on the same
		// dialog.
		if (loadingDialog == null) {

			loadingDialog = new LoadingDialog(context, R.style.dialog,
					loadingresid);

			loadingDialog.setCancelable(true);
		}
		return loadingDialog;
	}

	@Override
	protected void onPreExecute() {
		if (loadingresid > 0) {
			getLoadingDialog().show();
		}

		// Without a RefreshInfo the list view is not prepared.
		if (listRefresh != null) {
			ViewUtil.onPreLoadingExpandableListData(listRefresh, listView);
		}

	}

	@Override
	protected CommonTaskInfo<List<Group<T, E>>> doInBackground(Object... arg0) {
		CommonTaskInfo<List<Group<T, E>>> info = new CommonTaskInfo<List<Group<T, E>>>();
		// Codes: 0 success, 1 network unavailable, 2 API error or other IOException, 3 parse
		// error. On failure data stays null.
		info.setResult(0);
		List<Group<T, E>> data = null;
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
		// Dismissed before the finishing check, so the dialog is closed even when the result is
		// dropped.
		if (loadingresid > 0) {
			getLoadingDialog().dismiss();
		}
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return;
		}

		CommonTaskInfo<List<Group<T, E>>> info = (CommonTaskInfo<List<Group<T, E>>>) result;

		// Each error code first ends the pull refresh, stamping the current time in seconds when
		// refreshing and no time when loading more, and then calls its hook.
		if (info.getResult() == 1) {

			if (listRefresh.refresh) {
				listView.onRefreshComplete(TimeUtil.toDateAndTime(System
						.currentTimeMillis() / 1000));
			} else {
				listView.onRefreshComplete();
			}

			this.onNetworkUnavailable();
		} else if (info.getResult() == 2) {
			if (listRefresh.refresh) {
				listView.onRefreshComplete(TimeUtil.toDateAndTime(System
						.currentTimeMillis() / 1000));
			} else {
				listView.onRefreshComplete();
			}
			this.onHttpRequestError();
		} else if (info.getResult() == 3) {
			if (listRefresh.refresh) {
				listView.onRefreshComplete(TimeUtil.toDateAndTime(System
						.currentTimeMillis() / 1000));
			} else {
				listView.onRefreshComplete();
			}
			this.onParseError();
		} else {
			List<Group<T, E>> data = info.getData();

                // On success the data goes to ViewUtil only when a RefreshInfo is present;
                // otherwise the result is discarded.
                if (listRefresh != null) {

                    if (listView != null) {
                        ViewUtil.onExpandableListDataComplete(context, data, listRefresh, adapter, listView);
                    } else {
                        ViewUtil.onExpandableListDataComplete(context, data, listRefresh, adapter, listView);
                    }

                    // onAfterRefresh runs only for a first-page refresh, after ViewUtil has
                    // applied the data.
                    if (listRefresh.isRefresh()) {
                        onAfterRefresh(data);
                    }
                }
		}

	}

	/**
	 * 网络不可用
	 */
	protected void onNetworkUnavailable() {
		// The error hooks default to a toast and can be overridden by subclasses.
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

	/**
	 * 子类继承实现该方法处理业务
	 */
	public abstract List<Group<T, E>> onDoInBackgroup() throws IOException,
			IOException, IOException;

	/**
	 * Empty hook for subclasses that need the freshly refreshed groups.
	 */
	protected void onAfterRefresh(List<Group<T, E>> data) {

	}

	protected void onDialogCancel() {

	}
}
