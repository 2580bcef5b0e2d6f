/*
 * Submits a house-viewing appointment in the background and reports through AppointCallback. An
 * appointment with an empty type goes to the Retrofit submitAppointLookHouse endpoint with id,
 * name, phone and count, while one with a type goes through the application's submitReserve API
 * with the whole object. A result of 1 calls onSuccess with the result and shows nothing; any
 * other result, a null result and the three base-class error hooks all call onFail, the first two
 * also toasting a message.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.LookHouseAppointment;
import com.jalrarix.newhouse.ui.CustomProgressDialog;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import retrofit2.Call;

public class AppointLookHouseTask extends CommonAsyncTask<CommonResultInfo> {
	private LookHouseAppointment lhap;
	private AppointCallback callback;
	CustomProgressDialog dialog = null;

	public AppointLookHouseTask(Context context, LookHouseAppointment lhap,
								AppointCallback callback) {
		super(context);
		dialog = new CustomProgressDialog(context, R.style.dialog);
		this.lhap = lhap;
		this.callback = callback;
		this.loadingresid = R.string.text_submit_appoint_loading;
		initLoadDialog(loadingresid);
	}

	/**
	 * Zeroes loadingresid when the activity is finishing; whether the dialog is attached depends
	 * only on the resid argument.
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

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo result) {
		if (result != null) {
			if (result.getResult() == 1) {
				if (callback != null) {
					callback.onSuccess(result);
				}
				if (!TextUtils.isEmpty(lhap.getType())) {
				}
			} else {
				if (callback != null) {
					callback.onFail();
				}
				ActivityUtil.showToast(context, result.getMsg());
			}
		} else {
			if (callback != null) {
				callback.onFail();
			}

			ActivityUtil.showToast(context, R.string.text_http_request_error);
		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws IOException {
		NewHouseApplication application = (NewHouseApplication) mApplication;
		CommonResultInfo result = null;
		try {
			if (TextUtils.isEmpty(lhap.getType())) {

				BaseUrlService services = RetrofitSingleton.create(BaseUrlService.class);
				// a_num is turned into a string by concatenation; execute() blocks this background
				// thread and body() is null on a non-2xx reply.
				Call<CommonResultInfo> reslut = services.submitAppointLookHouse(lhap.getA_id(), lhap.getA_name(), lhap.getA_tel(), lhap.getA_num() + "");
				result = reslut.execute().body();
			} else {
				result = application.getApi().submitReserve(lhap);
			}

		} catch (UnsupportedEncodingException e) {
			// Swallowing the encoding error leaves result null, which onAfterDoInBackgroup reports
			// with onFail and the request-error toast.
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onHttpRequestError() {
		// Each error hook runs the base handling first, then tells the caller about the failure.
		super.onHttpRequestError();
		if (callback != null) {
			callback.onFail();
		}
	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
		if (callback != null) {
			callback.onFail();
		}
	}

	@Override
	protected void onParseError() {
		super.onParseError();
		if (callback != null) {
			callback.onFail();
		}
	}

	public interface AppointCallback {
		public void onSuccess(CommonResultInfo result);

		public void onFail();
	}

}
