/*
 * Loads the rental configuration for the current city, keeps it in ACache under
 * App.AznConstant.Azn_Conf_Key, and records the fetch time in shared preferences under a per-city
 * key. loadConf picks a path from two facts: whether an access token is stored, and whether the
 * recorded fetch time is under a day old. Without a token, a stale cache goes to netLoadConf,
 * which gets a token and then the config; a fresh one goes only to netAccessToken. With a token, a
 * stale cache requests the config directly. Network or data failures fall back to loadLocalConf,
 * which parses the bundled asset, and destroyTask unsubscribes whatever requests were started.
 */
package com.jalrarix.library.task;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.azn_tf.utils.Utils;
import com.jalrarix.common.util.ACache;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.service.AznUrlService;

import java.io.IOException;
import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 拉取租房配置信息
 * <p>
 * 缓存策略：每天从后台拉取一次配置信息，失败时使用本地 assets 中的配置，请求前进行签名/Token获取
 */

public class AznConfTask {

    private final String Azn_Conf_Cache_Time = "azn_conf_cache_time";
    /**
     * Cache lifetime in milliseconds: 24 × 60 × 60 × 1000 = 86,400,000, which is one day.
     */
    private final int Azn_Conf_Cache_Valid = 24 * 60 * 60 * 1000;
    private String cacheTimeKey;
    private Context context;
    /**
     * There is one handle per request path so destroyTask can cancel each of them; running the
     * same path again overwrites the earlier handle.
     */
    private Subscription subscription1, subscription2, subscription3, subscription4;

    public AznConfTask(Context context) {
        this.context = context;
    }

    public void loadConf() {
        // Runs before anything reads App.AznConstant. The cache-time key is then suffixed with the
        // city, so each city keeps its own fetch time.
        App.AznConstant.setAznConfKey();
        cacheTimeKey = Azn_Conf_Cache_Time + "_" + App.AznConstant.CITY;
        long cacheSavedTime = 0;
        try {
            long savedTime = HouseTinkerApplicationLike.getInstance().getSharedPreferences()
                    .getLong(cacheTimeKey, 0);
            // With no config object held, the stored time is zeroed and cacheSavedTime stays 0.
            // The cache then counts as stale and a fetch follows, even if one happened minutes
            // ago.
            if (AppProfile.instance(context).getRentConfigBean() == null) {
                HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit()
                        .putLong(cacheTimeKey, 0).commit();
            } else {
                cacheSavedTime = savedTime;
            }
        } catch (Throwable t) {
            // A failure reading or writing preferences also leaves cacheSavedTime at 0, which
            // forces a fetch.
            t.printStackTrace();
        }

        if (TextUtils.isEmpty(AppProfile.instance(context.getApplicationContext()).getAccessToken())) {
            if (!isUserCache(cacheSavedTime)) {
                netLoadConf();
            } else {
                // Fresh cache but no token: only a token is fetched, and the cached config is left
                // as it is.
                netAccessToken();
            }
        } else {
            // With a token and a fresh cache, nothing is requested.
            if (!isUserCache(cacheSavedTime)) {
                // The stored token is sent as is. If the server answers -996, the branch below
                // starts again through netLoadConf to obtain a new token.
                subscription1 = RetrofitSingleton.create(AznUrlService.class).reqRentAllConfig(
                        "v1.0",
                        AppProfile.instance(context.getApplicationContext()).getAccessToken(),
                        App.AznConstant.CAS_SWITCH,
                        App.AznConstant.CITY)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<BaseRoot<RentAllConfigBean>>() {

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onError(Throwable e) {
                                loadLocalConf();
                            }

                            @Override
                            public void onNext(BaseRoot<RentAllConfigBean> rentConfigBeanBaseRoot) {
                                // Any non-null reply other than -996 is treated as success when
                                // its data is non-null. The fetch time is written before the
                                // config, so the next loadConf within a day skips the request.
                                if (rentConfigBeanBaseRoot == null) {
                                    loadLocalConf();
                                } else if (rentConfigBeanBaseRoot.getResult() == -996) {
                                    //无效token，拉取新的token
                                    netLoadConf();
                                } else {
                                    RentAllConfigBean rentConfigBean = rentConfigBeanBaseRoot.getData();
                                    if (rentConfigBean == null) {
                                        loadLocalConf();
                                        return;
                                    }
                                    HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit()
                                            .putLong(cacheTimeKey, System.currentTimeMillis()).commit();
                                    ACache.get(context).put(App.AznConstant.Azn_Conf_Key, rentConfigBean);
                                }
                            }
                        });
            }
        }

    }

    /**
     * Fetches only a token and stores it in AppProfile and in ACache under access_token. Errors
     * are ignored, and the cached config is not touched on any outcome.
     */
    private void netAccessToken() {
        //net获取token
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        // This string is MD5-hashed by Utils.getMD5 and sent as the signature. It is sent with the
        // same timestamp, random string and device id, so those values must match what was hashed.
        String sign = "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=" + Utils.getUniquePsuedoID()
                + "&rand_str=abcdefghijklmn&timestamp=" + timestamp;
        subscription2 = RetrofitSingleton.create(AznUrlService.class)
                .reqAccessToken(App.AznConstant.CITY, "v1.0", String.valueOf(timestamp), "YOUR_APP_ID", "abcdefghijklmn", Utils.getMD5(sign), Utils.getUniquePsuedoID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRoot<TokenResponse>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable t) {
                    }

                    @Override
                    public void onNext(BaseRoot<TokenResponse> tokenResponseBaseRoot) {
                        // Only result 1 with a non-empty token replaces the stored token.
                        if (tokenResponseBaseRoot != null && tokenResponseBaseRoot.getResult() == 1) {
                            String token = tokenResponseBaseRoot.getData().getAccess_token();
                            if (!TextUtils.isEmpty(token)) {
                                AppProfile.instance(context.getApplicationContext()).setAccessToken(token);
                                ACache.get(context).put("access_token", token);
                            }
                        }
                    }
                });
    }

    /**
     * Gets a fresh token, saves it, and then chains the config request through flatMap, so the
     * config call uses the token just issued. If the token step gives no token, no config request
     * is made.
     */
    private void netLoadConf() {
        //net获取token
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        String sign = "app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET&device_id=" + Utils.getUniquePsuedoID()
                + "&rand_str=abcdefghijklmn&timestamp=" + timestamp;
        subscription3 = RetrofitSingleton.create(AznUrlService.class)
                .reqAccessToken(App.AznConstant.CITY, "v1.0", String.valueOf(timestamp), "YOUR_APP_ID", "abcdefghijklmn", Utils.getMD5(sign), Utils.getUniquePsuedoID())
                .flatMap(new Func1<BaseRoot<TokenResponse>, Observable<BaseRoot<RentAllConfigBean>>>() {
                    @Override
                    public Observable<BaseRoot<RentAllConfigBean>> call(BaseRoot<TokenResponse> tokenResponseBaseRoot) {
                        if (tokenResponseBaseRoot != null && tokenResponseBaseRoot.getResult() == 1) {
                            String token = tokenResponseBaseRoot.getData().getAccess_token();
                            if (!TextUtils.isEmpty(token)) {
                                AppProfile.instance(context.getApplicationContext()).setAccessToken(token);
                                ACache.get(context).put("access_token", token);
                                return RetrofitSingleton.create(AznUrlService.class).reqRentAllConfig("v1.0", token, App.AznConstant.CAS_SWITCH, App.AznConstant.CITY);
                            }
                        }
                        return null;
                    }
                })
                .filter(rentConfigBeanBaseRoot -> rentConfigBeanBaseRoot != null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseRoot<RentAllConfigBean>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        loadLocalConf();
                    }

                    @Override
                    public void onNext(BaseRoot<RentAllConfigBean> rentConfigBeanBaseRoot) {
                        // Unlike the direct request in loadConf, this path requires result 1 as
                        // well as non-null data before it caches anything.
                        if (rentConfigBeanBaseRoot == null || rentConfigBeanBaseRoot.getResult() != 1 || rentConfigBeanBaseRoot.getData() == null) {
                            loadLocalConf();
                            return;
                        }

                        RentAllConfigBean rentConfigBean = rentConfigBeanBaseRoot.getData();

                        HouseTinkerApplicationLike.getInstance().getSharedPreferences().edit()
                                .putLong(cacheTimeKey, System.currentTimeMillis()).commit();
                        ACache.get(context).put(App.AznConstant.Azn_Conf_Key, rentConfigBean);
                    }
                });
    }

    /**
     * Reads the bundled asset named by the config key on an io thread, parses it, and stores the
     * result in ACache. It does not write the fetch time, so this fallback never extends the
     * one-day window.
     */
    private void loadLocalConf() {
        subscription4 = Observable.just(App.AznConstant.Azn_Conf_Key)
                .map(key -> {
                    try {
                        InputStream ins = context.getApplicationContext().getAssets().open(App.AznConstant.Azn_Conf_Key);
                        // The buffer is sized by available() and filled by a single read.
                        byte[] buffer = new byte[ins.available()];
                        ins.read(buffer);
                        String jsonStr = new String(buffer, "utf8");

                        // Removes every whitespace character, newlines included, from the text
                        // before Gson parses it.
                        Pattern pattern = Pattern.compile("\\s*|\t|\r|\n");
                        Matcher matcher = pattern.matcher(jsonStr);
                        jsonStr = matcher.replaceAll("");

                        return SoapService.getGson().fromJson(jsonStr, RentAllConfigBean.class);

                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an IO error an empty RentAllConfigBean is cached instead, so the
                        // subscriber still stores an object.
                        return new RentAllConfigBean();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rentConfigBean -> {
                    ACache.get(context.getApplicationContext()).put(App.AznConstant.Azn_Conf_Key, rentConfigBean);
                });
    }

    /**
     * True while the last fetch is under a day old. A time saved 3,600,000 ms ago gives 3,600,000
     * < 86,400,000, so true. A saved time of 0 gives the whole epoch time, far above the limit, so
     * false.
     */
    private boolean isUserCache(long cacheSavedTime) {
        long currentTime = System.currentTimeMillis();
        return currentTime - cacheSavedTime < Azn_Conf_Cache_Valid;
    }

    /**
     * The null checks let this run when some paths were never started.
     */
    public void destroyTask() {
        if (subscription1 != null) subscription1.unsubscribe();
        if (subscription2 != null) subscription2.unsubscribe();
        if (subscription3 != null) subscription3.unsubscribe();
        if (subscription4 != null) subscription4.unsubscribe();
    }
}
