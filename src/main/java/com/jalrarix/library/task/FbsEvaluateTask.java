/*
 * Submits the user's evaluation of a question, an appraisal plus an optional reason, and reports
 * the outcome through toasts and an optional EvaluateFinishListener. The constructor builds a
 * custom progress dialog and installs it as the loading dialog unless the loading resource id is
 * 0. The background step sends the user id and the three strings, with empty ones replaced by "",
 * and returns null on IOException. onAfterDoInBackgroup then branches on null, result == 1 and any
 * other result. On success the BottomDialog is dismissed only while the hosting Activity is still
 * on top, and parse errors also report failure to the listener.
 */
package com.jalrarix.library.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalrarix.common.util.StringUtils;
import com.jalrarix.core.http.exception.HtppApiException;
import com.jalrarix.core.http.exception.HttpParseException;
import com.jalrarix.core.http.exception.NetworkUnavailableException;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.CustomProgressDialog;
import com.jalrarix.library.ui.views.BottomDialog;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;

public class FbsEvaluateTask extends
		CommonAsyncTask<BaseRoot> {

	public interface EvaluateFinishListener {
		public void onSuccess();
		public void onFail();
	}

	/**
	 * Uses the inherited context; field initialisers may read it because they run after the super
	 * constructor returns.
	 */
	CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);
	private EvaluateFinishListener listener;
	private String questionid;
	private String evaluate;
	private String reason;
	private BottomDialog bottomDialog;

	public FbsEvaluateTask(Context context, int loadingresid,
						   String questionid, String appraise, String reason,
						   BottomDialog dialog, EvaluateFinishListener listener) {
		super(context, loadingresid);
		this.listener = listener;
		this.loadingresid = loadingresid;
		this.questionid = questionid;
		this.evaluate = appraise;
		this.reason = reason;
		this.bottomDialog = dialog;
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
			ActivityUtil.showToast(context, R.string.evaluate_error);
			//错误处理
			if (listener != null) {
				listener.onFail();
			}
		} else if (root.getResult() == 1) {
			// The server's message wins when non-empty; otherwise the localized success text is
			// shown.
			ActivityUtil.showToast(context,
					!StringUtils.isEmpty(root.getMsg()) ? root.getMsg() : context.getResources().getString(R.string.evaluate_success));
			// Dismissing only when isAdaptDialog() holds keeps the bottom dialog from being
			// touched after its Activity has finished or moved behind another screen.
			if (bottomDialog != null && isAdaptDialog()) {
				bottomDialog.dismiss();
			}
			if (listener != null) {
				listener.onSuccess();
			}
		} else {
			ActivityUtil.showToast(context,
					!StringUtils.isEmpty(root.getMsg()) ? root.getMsg() : context.getResources().getString(R.string.evaluate_error));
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
		BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
		try {
			// Null or empty question id, appraisal and reason are sent as empty strings, so the
			// request always carries all three parameters.
			root = service.fbsAddEvaluate(UserProfile.instance().getUserId(),
					!StringUtils.isEmpty(questionid) ? questionid : "",
					!StringUtils.isEmpty(evaluate) ? evaluate : "",
					!TextUtils.isEmpty(reason) ? reason : "").execute().body();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return root;
	}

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
		// Unlike the HTTP error hook, which keeps the base behaviour, a parse error also tells the
		// listener the evaluation failed.
		Toast.makeText(context, R.string.evaluate_error, Toast.LENGTH_LONG).show();
		if (listener != null) {
			listener.onFail();
		}
	}

	@Override
	protected boolean isAdaptDialog() {
		// True only for an Activity context that is not finishing and is the top activity
		// according to PackageUtil; any other Context, such as an Application, yields false.
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing() || !PackageUtil.isTopActivy(context)) {
				return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Overridden with an empty body, so cancelling the loading dialog runs nothing in this task.
	 */
	@Override
	protected void onDialogCancel() {

	}
}
