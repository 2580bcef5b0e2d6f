/*
 * Loads house base configuration for one listing category on a background thread and reports the
 * outcome to a GetConfigOnSuccessListener. The constructors store the category type and loading
 * resource, and initLoadDialog attaches a CustomProgressDialog. onDoInBackgroup turns the type
 * into a category string for HttpApiLegacy.getHouseBaseInfo, and onAfterDoInBackgroup sends a
 * usable result to OnSuccess. The network, HTTP and parse failure hooks all call OnError, so the
 * listener must be set before the task runs for anything to be heard.
 */
package com.jalrarix.newhouse.task;

import android.app.Activity;
import android.content.Context;

import com.google.gson.JsonParseException;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.HttpApiLegacy;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;
import com.jalrarix.newhouse.ui.CustomProgressDialog;

import java.io.IOException;

public class GetConfigTask extends CommonAsyncTask<HouseBaseInfo> {
	CustomProgressDialog dialog = new CustomProgressDialog(context,
			R.style.dialog);
	/**
	 * Category selector read by onDoInBackgroup; only 0, 1, 2 and 6 lead to a request.
	 */
	private int type;
	private String id;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public GetConfigTask(Context context, int resid) {
		super(context);
		loadingresid = resid;
		this.context = context;
		initLoadDialog(loadingresid);
	}

	public GetConfigTask(Context context, int resid, int type) {
		super(context);
		this.type = type;
		loadingresid = resid;
		this.context = context;
		initLoadDialog(loadingresid);
	}

	/**
	 * Installs the loading dialog only for a nonzero resource id; a resid of 0 leaves the task
	 * without one.
	 */
	private void initLoadDialog(int resid) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			loadingresid = 0;
		}
		if (resid != 0) {
			dialog.setResId(resid);
			setLoadingDialog(dialog);
		}
	}

	private GetConfigOnSuccessListener configOnSuccessListener;

	public GetConfigOnSuccessListener getConfigOnSuccessListener() {
		return configOnSuccessListener;
	}

	public void setConfigOnSuccessListener(
			GetConfigOnSuccessListener configOnSuccessListener) {
		this.configOnSuccessListener = configOnSuccessListener;
	}

	@Override
	public void onAfterDoInBackgroup(HouseBaseInfo result) {
		// A non-null result whose JSON text equals the localized no-network string is dropped, and
		// neither OnSuccess nor OnError is called for it.
		if (result!=null) {
			if (!context.getResources().getString(R.string.text_no_network)
					.equals(result.getJsonStr())) {
				if (configOnSuccessListener != null) {
					configOnSuccessListener.OnSuccess(result);
				}
			}
		}else {
			if (configOnSuccessListener != null) {
				configOnSuccessListener.OnError(result);
			}
		}
	}

	@Override
	public HouseBaseInfo onDoInBackgroup() throws IOException {
		HouseBaseInfo result = null;
		try {
			CorePreferences.DEBUG("Get config");
			HttpApiLegacy httpapi = (HttpApiLegacy) ((NewHouseApplication) mApplication)
					.getApi();
			// For example, type 1 requests "secondsell". A type such as 3 matches no branch, so no
			// request is made and the method returns null.
			if (type == 0) {
				result = httpapi.getHouseBaseInfo("newhouse");
			} else if (type == 1) {
				result = httpapi.getHouseBaseInfo("secondsell");
			} else if (type == 2) {
				result = httpapi.getHouseBaseInfo("rent");
			} else if (type == 6) {
				result = httpapi.getHouseBaseInfo("zhizu");
			}

		} catch (JsonParseException je) {

		} catch (IllegalStateException ie) {

		}
		// JSON parse and illegal-state failures are swallowed above and leave result null.
		return result;
	}

	@Override
	protected void onNetworkUnavailable() {
		if (null != configOnSuccessListener) {
			configOnSuccessListener.OnError(null);
		}
	}

	@Override
	protected void onHttpRequestError() {
		if (null != configOnSuccessListener) {
			configOnSuccessListener.OnError(null);
		}
	}

	@Override
	protected void onParseError() {
		if (null != configOnSuccessListener) {
			configOnSuccessListener.OnError(null);
		}
	}

	/**
	 * OnError always receives null here, both from the error hooks and from the null-result branch
	 * of onAfterDoInBackgroup.
	 */
	public interface GetConfigOnSuccessListener {
		public void OnSuccess(HouseBaseInfo result);
		
		public void OnError(HouseBaseInfo result);
	}
}
