/*
 * Saves one profile field, given as a key and value, for the current user on a background thread
 * and toasts the outcome. An empty key or value returns result 0 with a message and makes no
 * request. A successful save (result 1) shows the server message or a default text and calls the
 * optional callback; a failed one only toasts. The error overrides only delegate to the
 * superclass.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.task.CommonAsyncTask;
import com.jalrarix.core.util.ActivityUtil;
import com.jalrarix.library.R;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.BaseRoot;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ModifyUserProfileTask extends CommonAsyncTask<BaseRoot<String>> {
    private String key;
    private String value;
    private ModifyCallback callback;

    public ModifyUserProfileTask(Context context, int loadingresid, String key, String value, ModifyCallback callback) {
        super(context, loadingresid);
        this.key = key;
        this.value = value;
        this.callback = callback;
    }

    @Override
    public void onAfterDoInBackgroup(BaseRoot<String> result) {
        // A null result means no usable body came back; the callback is not called on this path or
        // on a non-1 result.
        if (result == null) {
            ActivityUtil.showToast(context, R.string.net_error);
        } else if (result.getResult() == 1) {
            if (TextUtils.isEmpty(result.getMsg())) {
                ActivityUtil.showToast(context, "保存成功");
            } else {
                ActivityUtil.showToast(context, result.getMsg());
            }
            if (callback != null) {
                callback.onSuccess();
            }
        } else {
            if (TextUtils.isEmpty(result.getMsg())) {
                ActivityUtil.showToast(context, "保存失败");
            } else {
                ActivityUtil.showToast(context, result.getMsg());
            }
        }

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

    @Override
    public BaseRoot<String> onDoInBackgroup() throws IOException {
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            BaseRoot baseRoot = new BaseRoot();
            baseRoot.setResult(0);
            baseRoot.setMsg("设置的值为空");
            return baseRoot;
        }

        Map<String, String> requestBody = new HashMap<>();
        // The request body holds exactly one entry, so each task changes a single field.
        requestBody.put(key, value);

        BaseUrlService urlService = RetrofitSingleton.create(BaseUrlService.class);
        // The user id is read from UserProfile at run time; Retrofit's body() is null for an
        // unsuccessful HTTP status, which leads to the net_error toast.
        return (BaseRoot) urlService.modifyUserInfo(UserProfile.instance().getUserId(), requestBody).execute().body();
    }

    public interface ModifyCallback {
        void onSuccess();
    }
}
