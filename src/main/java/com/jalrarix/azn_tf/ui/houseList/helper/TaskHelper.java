/*
 * Fetches an API access token and the rental config over Retrofit and caches both in ACache.
 * getAccessToken signs a request with a timestamp, a fixed random string and the device id. It
 * stores any returned token in AppConfig and ACache, then reports through TaskAccessTokenListener.
 * getRentAllConfig reads that cached token. When the server answers -996, it fetches a new token
 * through mConfigListener, which calls getRentAllConfig again once the new token is cached.
 */
package com.jalrarix.azn_tf.ui.houseList.helper;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.api.RetrofitSingleton;

import retrofit2.Call;
import retrofit2.Callback;

public class TaskHelper {
    /**
     * Used for the AppConfig and ACache lookups, including inside the asynchronous callbacks.
     */
    private Context context;

    /**
     * When the listener is non-null, each getAccessToken call ends in exactly one of these two
     * methods.
     */
    public interface TaskAccessTokenListener {
        void onResponse(String accessToken);

        void onFailure();
    }

    public TaskHelper(Context context) {
        this.context = context;
    }

    public void getAccessToken(final TaskAccessTokenListener listener) {
        // Seconds since the epoch, cast to int. The same value goes into the signed string and the
        // timestamp parameter, so the two always match.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String random = "abcdefghijklmn";
        // The MD5 of this string is sent as the signature, so its field order and values must
        // match what is sent alongside it.
        String signature = "app_id=APP_ID_PLACEHOLDER&app_secret=APP_SECRET_PLACEHOLDER&device_id=" +
                Utils.getUniquePsuedoID() + "&rand_str=" + random + "&timestamp=" + timestamp;
        RetrofitImpl impl = RetrofitSingleton.getInstance().create(RetrofitImpl.class);
        Call<Response<TokenResponse>> call = impl.getAccessToken(CommonParams.CITY, "v1.0", String.valueOf(timestamp),
                "APP_ID_PLACEHOLDER", random, Utils.getMD5(signature), Utils.getUniquePsuedoID());
        call.enqueue(new Callback<Response<TokenResponse>>() {
            @Override
            public void onResponse(Call<Response<TokenResponse>> call, retrofit2.Response<Response<TokenResponse>>
                    response) {
                // Success needs a body with code 1 and a non-empty token. A null body, any other
                // code, or an empty token is reported as failure.
                if (response.body() != null && response.body().getCode() == 1) {
                    String access_token = response.body().getData().getAccess_token();
                    if (!TextUtils.isEmpty(access_token)) {
                        AppConfig.getInstance(context).setAccessToken(access_token);
                        // The token is cached before the listener runs, which is what lets
                        // getRentAllConfig read the new value when mConfigListener triggers it.
                        ACache.get(context).put("access_token", access_token);
                        if (listener != null) {
                            listener.onResponse(access_token);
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
            public void onFailure(Call<Response<TokenResponse>> call, Throwable t) {
                t.printStackTrace();
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
    }

    // 重新获取token后再次请求配置
    private TaskAccessTokenListener mConfigListener = new TaskAccessTokenListener() {

        @Override
        public void onResponse(String accessToken) {
            getRentAllConfig();
        }

        @Override
        public void onFailure() {

        }
    };

    public void getRentAllConfig() {
        // Reads the token that getAccessToken cached; this is null if no token was ever stored.
        String token = ACache.get(context).getAsString("access_token");
        RetrofitImpl impl = RetrofitSingleton.getInstance().create(RetrofitImpl.class);
        Call<Response<RentAllConfigBean>> call = impl.getRentAllConfig("v1.0", token, CommonParams.CAS_SWITCH,
                CommonParams.CITY);
        call.enqueue(new Callback<Response<RentAllConfigBean>>() {
            @Override
            public void onResponse(Call<Response<RentAllConfigBean>> call, retrofit2.Response<Response<RentAllConfigBean
                    >> response) {
                // -996: token失效，重新获取
                if (response.body() == null) {
                    // A null body is dropped silently, leaving any previously cached config in
                    // place.
                    return;
                }
                if (response.body().getCode() == -996) {
                    getAccessToken(mConfigListener);
                } else {
                    RentAllConfigBean data = response.body().getData();
                    if (data != null) {
                        // Only non-null data replaces the config cached under "config.json".
                        ACache.get(context).put("config.json", data);
                    }
                }
            }

            @Override
            public void onFailure(Call<Response<RentAllConfigBean>> call, Throwable t) {
                // Network errors are only logged, and nothing retries.
                t.printStackTrace();
            }
        });
    }
}
