/*
 * Loads the rental configuration and stores it in ACache under the key config.json. loadConf first
 * requests an access token with a signed request, saves the token in AppConfig and ACache, then
 * chains the config request with that token; network work runs on the io scheduler and results
 * arrive on the main thread. When the token or config call errors, or the config reply lacks code
 * 1 or data, loadLocalConf parses the bundled config asset and caches it under the same key, so
 * readers find the config in one place either way.
 */
package com.jalrarix.newhouse.task;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.jalrarix.azn_tf.base.AppConfig;
import com.jalrarix.azn_tf.base.CommonParams;
import com.jalrarix.azn_tf.impl.RetrofitImpl;
import com.jalrarix.azn_tf.model.RentAllConfigBean;
import com.jalrarix.azn_tf.model.TokenResponse;
import com.jalrarix.azn_tf.network.params.Response;
import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.newhouse.api.RetrofitSingleton;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AznConfTask {

    private Context context;


    public AznConfTask(Context context) {
        this.context = context;
    }

    public void loadConf() {
        // Seconds since the epoch, narrowed to int; the same value goes into both the signed text
        // and the timestamp parameter, as str does for rand_str.
        int timeStamp = (int) (System.currentTimeMillis() / 1000);
        String str = "abcdefghijklmn";
        // The signed text joins app id, app secret, device id, random string and timestamp as
        // query-style pairs in a fixed order; its MD5 is sent as the sign, while the secret itself
        // is not among the request parameters.
        String strBase = "app_id=APP_ID_PLACEHOLDER&app_secret=APP_SECRET_PLACEHOLDER&device_id=" + Utils.getUniquePsuedoID() + "&rand_str=" + str + "&timestamp=" + timeStamp;
        String sign = Utils.getMD5(strBase);

        RetrofitSingleton.getInstance()
                .create(RetrofitImpl.class)
                .reqAccessToken(CommonParams.CITY,
                        "v1.0", String.valueOf(timeStamp),
                        "APP_ID_PLACEHOLDER", str, sign, Utils.getUniquePsuedoID())
                .flatMap(new Func1<Response<TokenResponse>, Observable<Response<RentAllConfigBean>>>() {
                    @Override
                    public Observable<Response<RentAllConfigBean>> call(Response<TokenResponse> tokenResponseResponse) {
                        // Only a code of 1 with a non-empty token leads on to the config request;
                        // the token is stored before that request so later calls can read it from
                        // AppConfig or the cache.
                        if (tokenResponseResponse != null && tokenResponseResponse.getCode() == 1) {
                            String access_token = tokenResponseResponse.getData().getAccess_token();
                            if (!TextUtils.isEmpty(access_token)) {
                                AppConfig.getInstance(context).setAccessToken(access_token);
                                ACache.get(context).put("access_token", access_token);
                                return RetrofitSingleton.getInstance()
                                        .create(RetrofitImpl.class)
                                        .reqRentAllConfig("v1.0", access_token, CommonParams.CAS_SWITCH, CommonParams.CITY);
                            }
                        }
                        return null;
                    }
                })
                .filter(new Func1<Response<RentAllConfigBean>, Boolean>() {
                    @Override
                    public Boolean call(Response<RentAllConfigBean> rentAllConfigBeanResponse) {
                        // Drops null replies before they reach the subscriber.
                        return rentAllConfigBeanResponse != null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Response<RentAllConfigBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error in the token or config chain falls back to the bundled file.
                        loadLocalConf();
                    }

                    @Override
                    public void onNext(Response<RentAllConfigBean> rentAllConfigBeanResponse) {
                        // A reply without code 1 or without data is handled like an error and
                        // falls back to the local file.
                        if (rentAllConfigBeanResponse != null && rentAllConfigBeanResponse.getCode() == 1 && rentAllConfigBeanResponse.getData() != null) {
                            RentAllConfigBean rentAllConfigBean = rentAllConfigBeanResponse.getData();
                            ACache.get(context).put("config.json", rentAllConfigBean);
                        } else {
                            loadLocalConf();
                        }
                    }
                });
    }


    private void loadLocalConf() {
        Observable.just("azn_config.json")
                .map(new Func1<String, RentAllConfigBean>() {
                    @Override
                    public RentAllConfigBean call(String s) {
                        String result;
                        RentAllConfigBean rentAllConfigBean = null;
                        try {
                            AssetManager assetManager = context.getApplicationContext().getAssets();
                            // Reads the whole asset in one read sized by available(), decodes it
                            // as UTF-8 and removes every whitespace character before Gson parses
                            // it.
                            InputStream is = assetManager.open("config.json");
                            int lenght = is.available();
                            byte[] buffer = new byte[lenght];
                            is.read(buffer);
                            result = new String(buffer, "utf8");
                            if (result != null) {
                                Pattern p = Pattern.compile("\\s*|\t|\r|\n");
                                Matcher m = p.matcher(result);
                                result = m.replaceAll("");
                            }
                            Gson gson = new Gson();
                            rentAllConfigBean = gson.fromJson(result, RentAllConfigBean.class);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // On an IOException an empty RentAllConfigBean is cached instead, so
                            // the key is still filled.
                            rentAllConfigBean = new RentAllConfigBean();
                        }
                        return rentAllConfigBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RentAllConfigBean>() {
                    @Override
                    public void call(RentAllConfigBean rentAllConfigBean) {
                        // Runs on the main thread because of observeOn and overwrites whatever
                        // config was cached before.
                        ACache.get(context.getApplicationContext()).put("config.json", rentAllConfigBean);
                    }
                });
    }
}
