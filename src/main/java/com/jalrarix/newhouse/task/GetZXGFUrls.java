/*
 * Fetches a ZXGFConfig wrapped in BaseRoot, showing the standard loading message. It stores the
 * config on the application's global profile before notifying an optional listener. The listener
 * is called every time, with null when the request threw an IOException, so it must check the
 * result.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZXGFConfig;

import java.io.IOException;

public class GetZXGFUrls extends CommonAsyncTask<BaseRoot<ZXGFConfig>> {
	private OnFinishListener listener;
	/**
	 * This field hides the base class's context field; both receive the same constructor argument.
	 */
	private Context context;

	public GetZXGFUrls(Context context) {
		super(context);
		setLoadingresid(R.string.loading);
		this.context = context;
	}

	public void setListener(OnFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAfterDoInBackgroup(BaseRoot<ZXGFConfig> resultInfo) {
		// The profile is updated only when the response, its data and globalProfile are all
		// non-null.
		if (resultInfo != null) {
			if (resultInfo.getData() != null) {
				if (NewHouseApplication.getInstance().globalProfile != null) {
					NewHouseApplication.getInstance().globalProfile.setZxdf_conf(resultInfo.getData());
				}
			}
		}
		
		if (listener != null) {
			listener.onFinish(resultInfo);
		}
	}

	@Override
	public BaseRoot<ZXGFConfig> onDoInBackgroup() throws IOException {
		BaseRoot<ZXGFConfig> rs = null;
		try {
			rs = NewHouseApplication.getInstance().getOkHttpApi().getZXGFUrls();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return rs;
	}

	public static interface OnFinishListener {
		public void onFinish(BaseRoot<ZXGFConfig> result);
	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();
	}

	@Override
	protected void onHttpRequestError() {
		super.onHttpRequestError();
	}

	@Override
	protected void onParseError() {
		super.onParseError();
	}

}
