/*
 * Fetches the new-house discount count through a Retrofit BaseUrlService call and hands it to a
 * TaskFinishListener. Success and every failure hook end in onFinish, with null standing for any
 * failure.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.widget.Toast;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.interfaces.TaskFinishListener;
import com.jalrarix.newhouse.model.DiscountHouseNum;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import retrofit2.Call;

public class GetDiscountHouseNumTask extends CommonAsyncTask<DiscountHouseNum> {
	private TaskFinishListener<DiscountHouseNum> onFinish;

	public void showToast(String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public void showToast(int resid) {
		Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
	}

	private NewHouseApplication mApplication;
	private Context context;

	public GetDiscountHouseNumTask(Context context,
			NewHouseApplication mApplication) {
		super(context);
		// Zero loading resource, the value the tasks here use for running without a loading
		// dialog.
		loadingresid = 0;
		this.mApplication = mApplication;
		this.context = context;
	}

	public void setOnFinish(TaskFinishListener<DiscountHouseNum> onFinish) {
		this.onFinish = onFinish;
	}

	@Override
	public void onAfterDoInBackgroup(DiscountHouseNum resultInfo) {
		if (onFinish != null) {
			onFinish.onFinish(resultInfo);
		}
	}

	@Override
	public DiscountHouseNum onDoInBackgroup() throws IOException {
		BaseUrlService service = RetrofitSingleton
				.create(BaseUrlService.class);
		// Runs synchronously on the background thread. Retrofit's body() is null for a non-success
		// HTTP response, and a network failure surfaces as the declared IOException.
		Call<DiscountHouseNum> call = service.getNewHouseDiscountNum();
		return call.execute().body();
	}

	/**
	 * Every failure path reports null, so the listener cannot tell a network outage from an HTTP
	 * or parse error.
	 */
	@Override
	protected void onNetworkUnavailable() {
		if (onFinish != null) {
			onFinish.onFinish(null);
		}
	}

	@Override
	protected void onHttpRequestError() {

		if (onFinish != null) {
			onFinish.onFinish(null);
		}
	}

	@Override
	protected void onParseError() {

		if (onFinish != null) {
			onFinish.onFinish(null);
		}
	}

}
