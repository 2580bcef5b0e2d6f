/*
 * Saves one field of the signed-in user's profile by sending key and value as a single-entry query
 * map along with the user id. The result is shown as a toast, and the callback's onSuccess runs
 * only when the server returns result 1.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.bean.common.CommonResultInfo;
import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * 修改注册用户信息
 */
public class ModifyUserProfileTask extends CommonAsyncTask<CommonResultInfo> {
	private String key;

	public ModifyUserProfileTask(Context context, int loadingresid, String key,
			String value, ModifyCallback callback) {
		super(context, loadingresid);
		this.key = key;
		this.value = value;
		this.callback = callback;
	}

	private String value;
	private ModifyCallback callback;

	@Override
	public void onAfterDoInBackgroup(CommonResultInfo v) {
		// A null result, such as an unsuccessful HTTP response with no body, shows net_error and
		// skips the callback.
		if (null == v)
			ActivityUtil.showToast(context, R.string.net_error);
		else {
			if (v.getResult() == 1) {
				// The server's message is preferred; the fixed success or failure text is shown
				// only when it is empty.
				if (TextUtils.isEmpty(v.getMsg())) {
					ActivityUtil.showToast(context, "保存成功");
				} else {
					ActivityUtil.showToast(context, v.getMsg());
				}
				if (callback != null)
					callback.onSuccess();
			} else {
				if (TextUtils.isEmpty(v.getMsg())) {
					ActivityUtil.showToast(context, "保存失败");
				} else {
					ActivityUtil.showToast(context, v.getMsg());
				}
			}
		}
	}

	@Override
	public CommonResultInfo onDoInBackgroup() throws IOException {

		CommonResultInfo v = null;
		// An empty key or value sends no request. For example, an empty value yields a local
		// result 0 with its message, which is then shown as the failure toast.
		if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
			Map<String, String> queryMap = new HashMap<>();
			queryMap.put(key, value);
			BaseUrlService service = RetrofitSingleton.create(BaseUrlService.class);
			// The application must be a NewHouseApplication with a non-null userProfile.
			Call<CommonResultInfo> reslut = service.modifyUserInfo(((NewHouseApplication) mApplication).userProfile.getUserId(), queryMap);
			v = reslut.execute().body();
		} else {
			v = new CommonResultInfo();
			v.setResult(0);
			v.setMsg("设置的值为空");
		}
		return v;
	}

	@Override
	protected void onParseError() {
		super.onParseError();

	}

	@Override
	protected void onNetworkUnavailable() {
		super.onNetworkUnavailable();

	}

	@Override
	protected void onHttpRequestError() {
		super.onHttpRequestError();

	}

	/**
	 * Called only after a response with result 1, never on failure or a null result.
	 */
	public interface ModifyCallback {
		void onSuccess();
	}
}
