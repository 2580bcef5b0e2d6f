/*
 * Serves API results through a local cache database, keeping each response under "apicache_" plus
 * a method key and its save time in milliseconds under "apicache_last_request_date_" plus the same
 * key. getCacheResult picks a freshness window from the key, stores it in the shared static
 * validTime, and then checks the save time through isUserCache, dropping stale results.
 * getHouseBaseInfo reads one section of the house profile from that cache. On a miss it fetches
 * the whole profile once, returns the requested section and caches every non-empty section under
 * its own key. Common request parameters come from HttpApiParamImpl, which reads the application's
 * current city and user state.
 */
package com.jalrarix.newhouse.api;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalrarix.core.bean.VersionInfo;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.store.CacheDBService;
import com.jalrarix.core.util.store.SharedPreferencesUtil;
import com.jalrarix.newhouse.R;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.HouseBaseInfo;

import java.io.IOException;
import java.util.Date;

public class HttpApiLegacy extends HttpApi {
    /**
     * Application that supplies the cache database context, the city key, string resources and
     * OkHttpApi.
     */
    private NewHouseApplication mApplication;
    private static final String TAG = HttpApiLegacy.class.getSimpleName();
    private static final boolean DEBUG = true;

    public HttpApiLegacy(SharedPreferencesUtil mPrefs, NewHouseApplication application) {
        super(application.getApplicationContext(), new HttpApiParamImpl(application));
        this.mApplication = application;
    }


    private CacheDBService getCacheService() {
        return CacheDBService.getInstance(mApplication);
    }

    /**
     * Reads the "getCityList" entry directly, so no freshness window is applied and a stale list
     * is still returned.
     */
    public String getVirtualCityCache() {
        return getCacheService().getCache("apicache_getCityList");
    }

    @Override
    protected void setCacheResult(String method, String result) {
        // The result and its save time are two separate entries; getCacheResult needs both,
        // because a result without a timestamp counts as stale.
        getCacheService().addCache("apicache_" + method, result);
        getCacheService().addCache("apicache_last_request_date_" + method, "" + System.currentTimeMillis());
    }

    @Override
    protected void deleteCacheResult(String method) {
        getCacheService().deleteCache("apicache_" + method);
        getCacheService().deleteCache("apicache_last_request_date_" + method);
    }

    @Override
    protected String getCacheResult(String method) {
        String result = getCacheService().getCache("apicache_" + method);
        String time = getCacheService().getCache("apicache_last_request_date_" + method);
        // The window is chosen by a substring of the key. "getHouseProfile" keys stay fresh for
        // 3,600,000 ms (one hour), "getGlobalProfile" keys for 900,000 ms (15 minutes), and all
        // others for 86,400,000 ms (one day). validTime is written here just before isUserCache
        // reads it.
        if (method.contains("getHouseProfile")) {
            validTime = 3600000;
        } else if (method.contains("getGlobalProfile")) {
            validTime = 15 * 60 * 1000;
        } else {
            validTime = 24 * 60 * 60 * 1000;
        }
        // A stale or missing timestamp deletes only the result entry and returns "", which callers
        // treat as a miss; the timestamp entry is left in place.
        if (!isUserCache(time)) {
            getCacheService().deleteCache("apicache_" + method);
            result = "";
        }
        return result;
    }

    /**
     * Freshness window read by isUserCache. Because it is static, every instance shares it, and
     * its value is whatever the last getCacheResult call set.
     */
    private static long validTime = 24 * 60 * 60 * 1000;

    /**
     * Returns true only when the saved time parses as a long and is less than validTime
     * milliseconds old. Example with the one-hour window: saved at t and checked at t+3,000,000 ms
     * gives 3,000,000 < 3,600,000, so the cache is used; at t+3,600,000 it is not. Empty text or a
     * parse error gives false, and the error is reported through CorePreferences.ERROR.
     */
    private boolean isUserCache(String timeString) {
        boolean isValid = false;
        if (!TextUtils.isEmpty(timeString)) {
            try {
                Date when = new Date();
                if (when.getTime() - Long.parseLong(timeString) < validTime) {
                    isValid = true;
                }
            } catch (Exception e) {
                CorePreferences.ERROR(e);
            }
        }
        return isValid;
    }

    /**
     * Returns the section named by key: "newhouse", "secondsell" or "zhizu", with any other value
     * meaning "rent". Returns null when nothing could be read or parsed.
     */
    public HouseBaseInfo getHouseBaseInfo(String key) throws IOException {
        String method = "newhouse.getHouseProfile";
        // Keys are scoped by city so cities never share cached sections. For city key c and key
        // "rent", the lookup key is c + "_newhouse.getHouseProfile_rent", which getCacheResult
        // gives the one-hour window.
        String cacheKey = mApplication.cityManager.getCityKey() + "_" + method;
        String result = getCacheResult(cacheKey + "_" + key);
        boolean fromNet = TextUtils.isEmpty(result);
        if (fromNet) {
            // A single network call returns all sections at once.
            result = super.getHouseConfigInfo();
        }
        HouseBaseInfo info = null;
        if (!TextUtils.isEmpty(result)) {
            // The no-network text produces a HouseBaseInfo that carries only that text, and it is
            // not cached.
            if (result.equals(mApplication.getResources().getString(R.string.text_no_network))) {
                // result.equals(context.getResources().getString(R.string.text_no_network))表示处于无网络状态
                info = new HouseBaseInfo();
                info.setJsonStr(mApplication.getResources().getString(R.string.text_no_network));
            } else {
                String newhouseJson = "";
                String secondsellJson = "";
                String rentJson = "";
                String zhizuJson = "";
                if (fromNet) {
                    try {
                        JsonParser jsonParser = new JsonParser();
                        JsonElement jele = jsonParser.parse(result);
                        JsonObject jobj = jele.getAsJsonObject();
                        // The sections sit under a "data" object; if "data" is missing, this
                        // throws, the exception is caught below and info stays null. Absent
                        // sections remain "".
                        JsonObject dataObj = jobj.get("data").getAsJsonObject();
                        if (dataObj.get("newhouse") != null) {
                            newhouseJson = dataObj.get("newhouse").toString();
                        }
                        if (dataObj.get("secondsell") != null) {
                            secondsellJson = dataObj.get("secondsell").toString();
                        }
                        if (dataObj.get("rent") != null) {
                            rentJson = dataObj.get("rent").toString();
                        }
                        if (dataObj.get("zhizu") != null) {
                            zhizuJson = dataObj.get("zhizu").toString();
                        }
                        if ("newhouse".equals(key)) {
                            info = new HouseBaseInfo(newhouseJson);
                            info.setJsonStr(newhouseJson);
                        } else if ("secondsell".equals(key)) {
                            info = new HouseBaseInfo(secondsellJson);
                            info.setJsonStr(secondsellJson);
                        } else if ("zhizu".equals(key)) {
                            info = new HouseBaseInfo(zhizuJson);
                            info.setJsonStr(zhizuJson);
                        } else {
                            info = new HouseBaseInfo(rentJson);
                            info.setJsonStr(rentJson);
                        }
                        // Every non-empty section is cached, not only the requested one, so calls
                        // for the other keys within the hour are served from the cache without
                        // another request.
                        if (!TextUtils.isEmpty(newhouseJson)) {
                            setCacheResult(cacheKey + "_newhouse", newhouseJson);
                        }
                        if (!TextUtils.isEmpty(secondsellJson)) {
                            setCacheResult(cacheKey + "_secondsell", secondsellJson);
                        }
                        if (!TextUtils.isEmpty(rentJson)) {
                            setCacheResult(cacheKey + "_rent", rentJson);
                        }
                        if (!TextUtils.isEmpty(zhizuJson)) {
                            setCacheResult(cacheKey + "_zhizu", zhizuJson);
                        }
                        return info;
                    } catch (Exception e) {
                        // A failed parse of network data returns null and leaves the cache
                        // untouched.
                        e.printStackTrace();
                        info = null;
                    }
                    //fromNet
                } else {
                    try {
                        // The cached text is only the section JSON stored by the network branch,
                        // so it goes straight into HouseBaseInfo.
                        info = new HouseBaseInfo(result);
                        info.setJsonStr(result);
                        return info;
                    } catch (Exception e) {
                        if (DEBUG)
                            e.printStackTrace();
                        info = null;
                    }
                }
                // 缓存内容解析失败时删除该缓存
                if (!fromNet) {
                    // Deleting the entry makes the next call for this key fall through to the
                    // network.
                    deleteCacheResult(cacheKey + "_" + key);
                }
            }
        }

        return info;
    }

    @Override
    public VersionInfo getAppNewVersion() {
        try {
            return mApplication.getOkHttpApi().getVersionInfo();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Supplies the common request parameters from the application's current city and user state.
     * getUserId and getPhone both fall back to an empty string when userProfile is null.
     */
    public static class HttpApiParamImpl implements HttpApiParam {
        private NewHouseApplication mApplication;

        public HttpApiParamImpl(NewHouseApplication houseApplication) {
            mApplication = houseApplication;
        }

        @Override
        public String getCity() {
            return mApplication.cityManager.getCity();
        }

        @Override
        public String getPhone() {
            return mApplication.userProfile == null ? "" : mApplication.userProfile.getMobile();
        }

        @Override
        public String getCityKey() {
            return mApplication.cityManager.getCityKey();
        }

        @Override
        public String getDeviceId() {
            return mApplication.getDeviceId_2();
        }

        @Override
        public String getVersion() {
            return mApplication.getVersion();
        }

        @Override
        public String getUserId() {
            return mApplication.userProfile == null ? "" : mApplication.userProfile.getUserId();
        }

        @Override
        public String getAppChannel() {
            // The channel is read from the core configuration at each call rather than stored
            // here.
            return CorePreferences.getInstance(mApplication).getCoreConfig().getAnalyseChannel();
        }
    }
}
