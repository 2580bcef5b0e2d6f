/*
 * Fetches an access token and a rental configuration from a remote service through Retrofit, and
 * offers the configuration as an RxJava Observable. getRentAllConfigAsync returns the bean held by
 * AppProfile when there is one. Otherwise it stores the subscriber's emitter in mConfigEmitter and
 * calls getRentAllConfig, whose callbacks settle that emitter and then clear it. A -996 answer
 * goes through getAccessToken with mConfigListener, which repeats the config request on success or
 * fails the emitter otherwise. mConfigEmitter holds a single emitter, so a later subscription that
 * has to wait replaces an earlier one.
 */
package com.jalrarix.library.tool;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.Emitter;
import rx.Observable;

public class TaskHelper {
    private Context context;

    /**
     * 获取 access_token
     */
    public void getAccessToken(final TaskAccessTokenListener listener) {
        // Seconds since the epoch, cast to int; the same value goes into the signed string and the
        // timestamp argument, so both carry the same time.
        final int timestamp = (int) (System.currentTimeMillis() / 1000);
        // The signature input is a query-style string of app id, secret, device id, random string
        // and timestamp; only its MD5 is passed below, and the secret is not among the request
        // arguments.
        String sign = "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=abcdefghijklmn&timestamp=" + timestamp;
        // Arguments are city, API version, timestamp, app id, random string, signature and device
        // id in that order; enqueue runs the call asynchronously and reports through the callback
        // below.
        RetrofitSingleton.create(AznUrlService.class).getAccessToken(
                App.AznConstant.CITY,
                "v1.0",
                String.valueOf(timestamp),
                "YOUR_APP_ID",
                "abcdefghijklmn",
                Utils.getMD5(sign),
                Utils.getUniquePsuedoID()).enqueue(new Callback<BaseRoot<TokenResponse>>() {
            @Override
            public void onResponse(Call<BaseRoot<TokenResponse>> call, Response<BaseRoot<TokenResponse>> response) {
                // Success needs a non-null body whose result is exactly 1; a null body or any
                // other result goes to listener.onFailure.
                if (response.body() != null && response.body().getResult() == 1) {
                    String token = response.body().getData().getAccess_token();
                    if (!TextUtils.isEmpty(token)) {
                        // The token is saved both in AppProfile and in ACache under "access_token"
                        // before the listener runs, so a retry started from the listener already
                        // reads the new value.
                        AppProfile.instance(context.getApplicationContext()).setAccessToken(token);
                        ACache.get(context).put("access_token", token);
                        if (listener != null) {
                            listener.onResponse(token);
                        }
                    } else {
                        if (listener != null) {
                            listener.onFailure();
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.onFailure();
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<TokenResponse>> call, Throwable t) {
                // Transport errors with no response land here; the listener is null-checked
                // everywhere, so a caller may pass null just to refresh the stored token.
                t.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    public TaskHelper(Context context) {
        this.context = context;
    }

    /**
     * Callback for getAccessToken: onResponse receives a non-empty token that has already been
     * stored, while onFailure carries no reason.
     */
    public interface TaskAccessTokenListener {
        void onResponse(String token);

        void onFailure();
    }

    public void getRentAllConfig() {
        // Reads the token from ACache, the copy getAccessToken writes under "access_token", not
        // the one kept in AppProfile.
        String cacheToken = ACache.get(context).getAsString("access_token");
        RetrofitSingleton.create(AznUrlService.class).getRentAllConfig(
                "v1.0",
                cacheToken,
                App.AznConstant.CAS_SWITCH,
                App.AznConstant.CITY).enqueue(new Callback<BaseRoot<RentAllConfigBean>>() {

            @Override
            public void onResponse(Call<BaseRoot<RentAllConfigBean>> call, Response<BaseRoot<RentAllConfigBean>> response) {
                // Retrofit gives a null body for non-2xx responses, so an HTTP error status also
                // ends the pending subscription here; clearing the field keeps it from being
                // settled twice.
                if (response == null || response.body() == null) {
                    if (mConfigEmitter != null) {
                        mConfigEmitter.onError(new RuntimeException("获取配置失败"));
                        mConfigEmitter = null;
                    }
                    return;
                }
                int result = response.body().getResult();
                // -996 triggers a token refresh; mConfigListener then calls this method again, so
                // the pending emitter stays set until a later answer settles it. A failed refresh
                // ends it with an error.
                if (result == -996) {
                    getAccessToken(mConfigListener);
                } else {
                    // Any result other than -996 counts as the final answer, even a failing code;
                    // the data may then be null, and a null bean is emitted without being cached.
                    RentAllConfigBean bean = response.body().getData();
                    //存入本地ACache
                    if (bean != null) {
                        // Keeps the configuration in ACache under App.AznConstant.Azn_Conf_Key.
                        ACache.get(context).put(App.AznConstant.Azn_Conf_Key, bean);
                    }
                    if (mConfigEmitter != null) {
                        mConfigEmitter.onNext(bean);
                        mConfigEmitter.onCompleted();
                        mConfigEmitter = null;
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseRoot<RentAllConfigBean>> call, Throwable t) {
                t.printStackTrace();
                if (mConfigEmitter != null) {
                    mConfigEmitter.onError(t);
                    mConfigEmitter = null;
                }
            }
        });
    }

    /**
     * The emitter of the subscription still waiting for a network answer; every path that settles
     * it also sets it back to null, so each emitter gets one terminal event.
     */
    private Emitter<RentAllConfigBean> mConfigEmitter = null;

    /**
     * The lambda runs again for each subscription, so every subscriber gets the cached bean or
     * starts its own request; BackpressureMode.NONE is passed because at most one item is emitted.
     */
    public Observable<RentAllConfigBean> getRentAllConfigAsync() {
        return Observable.create(emitter -> {
            // Only AppProfile's bean is checked here; the ACache copy written by getRentAllConfig
            // is not read in this method.
            RentAllConfigBean bean = AppProfile.instance().getRentConfigBean();
            if (bean != null) {
                mConfigEmitter = null;
                emitter.onNext(bean);
                emitter.onCompleted();
            } else {
                // The emitter is stored before the request starts so the asynchronous callbacks
                // can find it.
                mConfigEmitter = emitter;
                getRentAllConfig();
            }
        }, Emitter.BackpressureMode.NONE);
    }

    /**
     * 配置缓存监听
     */
    private TaskAccessTokenListener mConfigListener = new TaskAccessTokenListener() {
        @Override
        public void onResponse(String token) {
            // Repeats the config request now that ACache holds the fresh token; the pending
            // emitter stays set for that request to settle.
            getRentAllConfig();
        }

        @Override
        public void onFailure() {
            // A failed token refresh ends the waiting subscription with the same error the
            // null-body path uses.
            if (mConfigEmitter != null) {
                mConfigEmitter.onError(new RuntimeException("获取配置失败"));
                mConfigEmitter = null;
            }
        }
    };

}
