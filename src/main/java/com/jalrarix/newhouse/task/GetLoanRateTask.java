/*
 * Fetches the current loan rate through the application's getOkHttpApi() client in the background
 * step and reports it to an optional OnFinishListener: a non-null rate goes to OnSuccess and a
 * null one to OnError. The progress dialog is attached only when a nonzero message resource is
 * given. The network, HTTP and parse failure hooks call OnError(null) only while loadingresid is
 * nonzero.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.model.LoanRate;

import java.io.IOException;

public class GetLoanRateTask extends CommonAsyncTask<LoanRate> {
	CustomProgressDialog dialog = new CustomProgressDialog(context, R.style.dialog);

	private OnFinishListener listener;
	private boolean fromNet;

	public GetLoanRateTask(Context context, int resid, boolean fromNet) {
		super(context);
		this.loadingresid = resid;
		this.context = context;
		this.fromNet = fromNet;
		initLoadDialog(resid);
	}

	/**
	 * An Activity that is already finishing gets loadingresid reset to 0, which later silences the
	 * three failure hooks; the dialog itself is attached whenever the resid argument is nonzero.
	 */
	private void initLoadDialog(int resid) {
		if (context instanceof Activity) {
			if (((Activity) context).isFinishing()) {
				this.loadingresid = 0;
			}
		}
		if (resid != 0) {
			dialog.setResId(resid);
			this.setLoadingDialog(dialog);
		}

	}

	public OnFinishListener getConfigOnSuccessListener() {
		return listener;
	}

	public void setOnFinishListener(OnFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAfterDoInBackgroup(LoanRate loanRate) {

		if (loanRate != null) {
			if (listener != null) {
				listener.OnSuccess(loanRate);
			}
		} else {
			if (listener != null) {
				listener.OnError(loanRate);
			}
		}
	}

	@Override
	public LoanRate onDoInBackgroup() throws IOException {
		LoanRate baseData = null;
		try {
			// Any exception leaves baseData null and dismisses the dialog here, so the listener
			// then receives OnError with null.
			baseData = ((NewHouseApplication) mApplication).getOkHttpApi().getLoanRateNew().getData();
		} catch (Exception e) {
			e.printStackTrace();
			if (dialog != null) {
				dialog.dismiss();
			}
		}
		return baseData;
	}

	public interface OnFinishListener {
		void OnSuccess(LoanRate loanRate);

		void OnError(LoanRate loanRate);
	}

	@Override
	protected void onNetworkUnavailable() {
		if (loadingresid != 0) {
			if (listener != null) {
				listener.OnError(null);
			}
		}
	}

	@Override
	protected void onHttpRequestError() {
		if (loadingresid != 0) {
			if (listener != null) {
				listener.OnError(null);
			}
		}
	}

	@Override
	protected void onParseError() {
		if (loadingresid != 0) {
			if (listener != null) {
				listener.OnError(null);
			}
		}
	}
}
