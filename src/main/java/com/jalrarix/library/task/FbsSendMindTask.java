/*
 * Sends a request tied to an expert id and a project id for the current user, including the user's
 * mobile number. It reports the outcome by toast and an optional SendMindFinishListener. The
 * constructor sets up a custom loading dialog unless the resource id is 0. The background step
 * returns null on IOException, and onAfterDoInBackgroup splits on a null root, result == 1 and any
 * other result. A parse error shows the failure text and calls onFail as well.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class FbsSendMindTask extends CommonAsyncTask<BaseRoot> {

	public interface SendMindFinishListener {
		public void onSuccess();
		public void onFail();
	}

	/**
	 * Uses the inherited context; field initialisers may read it because they run after the super
	 * constructor returns.
	 */
	CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
	private SendMindFinishListener listener;
	private String expertId;
	private String prjid;

	public FbsSendMindTask(Context context, int loadingresid, String expertId,
						   String prjid, SendMindFinishListener listener) {
		super(context, loadingresid);
		this.loadingresid = loadingresid;
		this.expertId = expertId;
		this.prjid = prjid;
		this.listener = listener;
		initLoadDialog(loadingresid);
	}


	private void initLoadDialog(int loadingresid) {
		if (context instanceof Activity) {
			boolean isFinishing = ((Activity) context).isFinishing();
			if (isFinishing) {
				this.loadingresid = 0;
			}
		}

		if (loadingresid != 0) {
			dialog.setResId(loadingresid);
			setLoadingDialog(dialog);
		}
	}

	@Override
	public void onAfterDoInBackgroup(BaseRoot root) {
		if (root == null) {
			ActivityUtil.showToast(context, R.string.sendmymind_error);
			//错误处理
			if (listener != null) {
				listener.onFail();
			}
		} else if (root.getResult() == 1) {
			ActivityUtil.showToast(context,
					!StringUtils.isEmpty(root.getMsg()) ? root.getMsg() : context.getResources().getString(R.string.sendmymind_success));
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			// Failure also prefers the server's message and falls back to the localized error text
			// when it is null or empty.
			ActivityUtil.showToast(context,
					!StringUtils.isEmpty(root.getMsg()) ? root.getMsg() : context.getResources().getString(R.string.sendmymind_error));
			//错误处理
			if (listener != null) {
				listener.onFail();
			}
		}
	}

	@Override
	public BaseRoot onDoInBackgroup()
			throws NetworkUnavailableException, HtppApiException,
			HttpParseException {
		BaseRoot root = null;
		try {
			// expertId and prjid fall back to "" when null or empty. The user id and mobile number
			// are read from UserProfile when the request is sent, not at construction.
			root = RetrofitSingleton.create(BaseUrlService.class).fbsSendMind(
					!StringUtils.isEmpty(expertId) ? expertId : "",
					UserProfile.instance().getUserId(),
					UserProfile.instance().getMobile(),
					!StringUtils.isEmpty(prjid) ? prjid : "").execute().body();
		} catch (IOException e) {
			e.printStackTrace();
		}

		return root;
	}


	/**
	 * Network loss only shows a toast and does not call the listener, unlike a parse error.
	 */
	@Override
	protected void onNetworkUnavailable() {
		Toast.makeText(context, R.string.text_no_network, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	protected void onHttpRequestError() {
		super.onHttpRequestError();
	}

	@Override
	protected void onParseError() {
		Toast.makeText(context, R.string.sendmymind_error, Toast.LENGTH_LONG).show();
		if (listener != null) {
			listener.onFail();
		}
	}

	/**
	 * Overridden with an empty body, so cancelling the loading dialog runs nothing in this task.
	 */
	@Override
	protected void onDialogCancel() {

	}
}
