/*
 * Fetches the ZXGF link config in the CommonAsyncTask background step and hands it to
 * onAfterDoInBackgroup. The fetch goes through the application's OkHttp API, and an IOException
 * becomes null. The result is copied into the profile's global config, then passed, possibly null,
 * to the listener. Call setListener before the task finishes, or the result is only stored.
 */
package com.jalrarix.library.task;

import android.content.Context;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.library.R;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZXGFConfig;

import java.io.IOException;

/**
 * Fetches the ZXGF (online purchase) links, keeps them in the global config, then tells the
 * listener, with null when the request failed.
 */
public class GetZXGFUrls extends CommonAsyncTask<BaseRoot<ZXGFConfig>> {
	private OnFinishListener listener;

	public GetZXGFUrls(Context context) {
		super(context);
		setLoadingresid(R.string.loading);
	}

	public void setListener(OnFinishListener listener) {
		this.listener = listener;
	}

	@Override
	public void onAfterDoInBackgroup(BaseRoot<ZXGFConfig> resultInfo) {
		// Storing is skipped when the body, its data or the global config is missing. The listener
		// below is still called, so it must cope with null or empty data.
		if (resultInfo != null && resultInfo.getData() != null && AppProfile.instance().getGlobalConfig() != null) {
			AppProfile.instance().getGlobalConfig().setZxdf_conf(resultInfo.getData());
		}
		if (listener != null) {
			listener.onFinish(resultInfo);
		}
	}

	@Override
	public BaseRoot<ZXGFConfig> onDoInBackgroup() throws IOException {
		try {
			return HouseTinkerApplicationLike.getInstance().getOkHttpApi().getZXGFUrls();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	public interface OnFinishListener {
		void onFinish(BaseRoot<ZXGFConfig> result);
	}
}
