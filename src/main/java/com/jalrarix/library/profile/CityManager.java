/*
 * Holds the city catalogue and the user's selected city. A lazily created singleton loads a JSON
 * array of cities, first from a cache file in the disk cache directory and otherwise from a
 * bundled asset. It indexes the cities by key, display name and pinyin fullname. Loading and
 * setCity also push the selected city's key into ProviderPool's parameter map and
 * App.AznConstant.CITY, and a configured test city takes precedence over the catalogue. The
 * selected city, its key, the located city and district, and a temporary switch city are persisted
 * through PreferenceUtil. cacheCityListDisk only rewrites the cache file, which is read on the
 * next load.
 */
package com.jalrarix.library.profile;

import android.content.Context;
import android.content.res.AssetManager;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonParseException;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.reflect.ReflectException;
import com.jalrarix.core.reflect.ReflectUtil;
import com.jalrarix.core.util.JsonUtil;
import com.jalrarix.library.application.AppBuildConfig;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.tool.PreferenceUtil;
import com.jalrarix.newhouse.api.SoapService;
import com.jalrarix.newhouse.api.provider.ProviderPool;
import com.jalrarix.newhouse.constant.App;
import com.jalrarix.newhouse.model.VirtualCity;
import com.jalrarix.sdk.net.util.DirUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CityManager {

    /**
     * KEY_CITY holds the selected city's fullname, which is the lookup key of mMapByFullname.
     * KEY_CITY_JP holds that city's short key.
     */
    public static final String KEY_CACHE_CITY = "city_cache";
    public static final String KEY_CITY = "city";
    public static final String KEY_CITY_JP = "city_jp";
    public static final String KEY_LOCATION_CITY = "location_city";
    public static final String KEY_LOCATION_DIST = "location_dist";

    private static CityManager sInstance;

    private Context mContext;


    /**
     * With no instance yet, this falls back to the application from HouseTinkerApplicationLike.
     * All three factories synchronize on the class, so only one instance is ever built.
     */
    public synchronized static CityManager getInstance() {
        if (sInstance == null) {
            getInstance(HouseTinkerApplicationLike.getInstance().getApplication());
        }
        return sInstance;
    }

    /**
     * The context is used only on first creation; later calls ignore it.
     */
    public synchronized static CityManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityManager(context);
        }
        return sInstance;
    }

    public synchronized static void initializeInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CityManager(context);
        }
    }

    private VirtualCity[] mCityArray;
    /**
     * The three indexes are keyed by city key, pinyin fullname and display name. A duplicate key
     * keeps the last city put.
     */
    private HashMap<String, VirtualCity> mMapByKey;
    private HashMap<String, VirtualCity> mMapByFullname;
    private HashMap<String, VirtualCity> mMapByName;

    /**
     * The maps start empty so lookups return null or false instead of failing if the load below
     * finds nothing.
     */
    private CityManager(Context context) {
        mContext = context;
        mMapByKey = new HashMap<String, VirtualCity>();
        mMapByName = new HashMap<String, VirtualCity>();
        mMapByFullname = new HashMap<String, VirtualCity>();
        mCityList = new ArrayList<VirtualCity>();

        loadLocalCityData();
    }

    private List<VirtualCity> mCityList;

    public boolean isCityHot(String fullName) {
        VirtualCity city = mMapByFullname.get(fullName);
        return city != null && city.getCity_isHot() == 1;
    }

    /**
     * Every listed failure is logged and swallowed, leaving the previous data in place. A null or
     * empty array also leaves it unchanged.
     */
    public void loadLocalCityData() {
        try {
            String json = loadLocalCityJSON();

            JsonArray jsonArray = JsonUtil.getJsonArray(json);
            if (jsonArray != null && jsonArray.size() > 0) {
                VirtualCity[] citys = new VirtualCity[jsonArray.size()];
                for (int i = 0; i < jsonArray.size(); i++) {
                    // One ReflectException aborts the whole loop, so a partially converted
                    // catalogue is never applied.
                    citys[i] = (VirtualCity) ReflectUtil.copy(VirtualCity.class, jsonArray.get(i));
                }

                setCityData(citys);
            }

        } catch (IOException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        } catch (JsonParseException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        } catch (IllegalStateException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        } catch (ReflectException e) {
            CorePreferences.ERROR("Failed to load local city data.");
        }
    }

    /**
     * A non-empty cache file wins over the asset. Its lines are joined without separators, which
     * JSON tolerates between tokens.
     */
    private String loadLocalCityJSON() throws IOException {

        InputStream inputStream = null;
        ByteArrayOutputStream outputStream = null;
        try {

            File file = getCacheFile();
            String cacheJson = "";
            if (file.exists()) {
                BufferedReader br = new BufferedReader(new FileReader(file));
                String line = br.readLine();
                while (line != null) {
                    cacheJson += line;
                    line = br.readLine();
                }
                br.close();
            }
            if (!TextUtils.isEmpty(cacheJson)) {
                CorePreferences.DEBUG("City data loaded from cache." + cacheJson);
                return cacheJson;
            }

            outputStream = new ByteArrayOutputStream();

            AssetManager am = mContext.getAssets();
            if (am == null) {
                // Without an AssetManager this returns an empty string rather than throwing.
                return "";
            }

            inputStream = am.open("virtual_city.txt");

            byte[] buffer = new byte[1024];
            int count = 0;
            while ((count = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, count);
            }

            CorePreferences.DEBUG("City data loaded from asset.");
            // ByteArrayOutputStream.toString decodes using the platform default charset.
            return outputStream.toString();
        } finally {
            // Close failures are ignored, and closing the in-memory output stream has no effect.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The indexes get fresh maps instead of being cleared, and mCityArray is rebuilt from the
     * list.
     */
    public void setCityData(VirtualCity[] citys) {
        mMapByKey = new HashMap<String, VirtualCity>();
        mMapByName = new HashMap<String, VirtualCity>();
        mMapByFullname = new HashMap<String, VirtualCity>();
        mCityList = new ArrayList<VirtualCity>();

        for (VirtualCity city : citys) {
            mMapByKey.put(city.getCity_key(), city);
            mMapByName.put(city.getCity_name(), city);
            mMapByFullname.put(city.getCity_py(), city);
            mCityList.add(city);
        }
        mCityArray = mCityList.toArray(new VirtualCity[0]);
        // The test city is compared with the current key. After setCity(testCity), both KEY_CITY
        // and KEY_CITY_JP hold testCity. getCityKey then falls back to that stored value when
        // testCity is not in the catalogue, so this branch matches.
        if (AppProfile.instance().getGlobalConfig() != null
                && AppProfile.instance().getGlobalConfig().testCity != null
                && AppProfile.instance().getGlobalConfig().testCity.equals(getCityKey())) {
            ProviderPool.setCity(AppProfile.instance().getGlobalConfig().testCity);
            App.AznConstant.CITY = AppProfile.instance().getGlobalConfig().testCity;
            ProviderPool.setCityFullName(AppProfile.instance().getGlobalConfig().testCity);
        } else {
            // This runs only when some city was indexed. With nothing saved, the fullname is
            // "nanjing" and its catalogue key (or "" if missing) goes to ProviderPool.
            // AznConstant.CITY is then read back from the parameter map under "city".
            if (mMapByFullname.size() > 0) {
                ProviderPool.setCity(getKeyByFullname(getCity()));
                App.AznConstant.CITY = (String) ProviderPool.getParamMap().get("city");
                ProviderPool.setCityFullName(getCity());
            }
        }


    }

    /**
     * completeQz adds to the caller's list before it is serialized with SoapService's Gson, so the
     * caller sees the added entry too.
     */
    public void cacheCityListDisk(List<VirtualCity> list) {
        if (list == null) {
            return;
        }
        completeQz(list);
        cacheCityListDisk(SoapService.getGson().toJson(list));
    }

    /**
     * Only in test builds, this appends a fixed 泉州 entry with key "qz" and fullname "quanzhou"
     * when no city has that name. city_api 2 makes isJoinCityFullname("quanzhou") true, and isHot
     * 1 makes isCityHot true.
     */
    public void completeQz(List<VirtualCity> list) {

        if (AppBuildConfig.getInstance().test) {
            boolean isHasQz = false;
            for (VirtualCity city : list) {
                if ("泉州".equals(city.getCity_name())) {
                    isHasQz = true;
                    break;
                }
            }
            if (!isHasQz) {
                VirtualCity qz = new VirtualCity();
                qz.setCity_name("泉州");
                qz.setCity_key("qz");
                qz.setCity_py("quanzhou");
                qz.setCity_x("118.600362");
                qz.setCity_y("24.901652");
                qz.setCity_api(2);
                qz.setCity_isHot(1);
                qz.setCity_zoom(13);
                qz.setCity_dist_zoom(12);
                list.add(qz);
            }
        }
    }

    /**
     * An empty string keeps the existing cache. A failed delete returns without writing, and
     * IOExceptions are printed. Nothing in memory changes until loadLocalCityData runs again.
     */
    public void cacheCityListDisk(String str) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        BufferedWriter bw = null;
        try {
            File file = getCacheFile();
            if (file.exists() && !file.delete()) {
                return;
            }
            // If createNewFile returns false, nothing is written and no error is reported.
            if (file.createNewFile()) {
                bw = new BufferedWriter(new FileWriter(file));
                bw.write(str);
                bw.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {

            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reading and writing both use this path, so a written cache is what the next load picks up.
     */
    private File getCacheFile() {
        File cacheDir = DirUtils.getDiskCacheDir(mContext, "citylist");
        return new File(cacheDir, "citylist.txt");
    }

    /**
     * This reloads only when the key index is empty, for example after a failed first load.
     */
    public void ensureCityDataLoaded() {
        if (mMapByKey.size() == 0) {
            loadLocalCityData();
        }
    }

    /**
     * mCityArray is null until a load succeeds, because the constructor never sets it. The
     * internal array itself is returned.
     */
    public VirtualCity[] getCityArray() {
        return mCityArray;
    }

    public String getFullnameByName(String name) {
        VirtualCity city = mMapByName.get(name);
        if (city != null) {
            return city.getCity_py();
        }
        return null;
    }

    public String getCityKeyByName(String name) {
        VirtualCity city = mMapByName.get(name);
        if (city != null) {
            return city.getCity_key();
        }
        return null;
    }

    /**
     * The configured test city maps to testCityName even when it is not in the catalogue. Other
     * unknown fullnames give null.
     */
    public String getNameByFullname(String fullname) {
        if (AppProfile.instance().getGlobalConfig() != null
                && AppProfile.instance().getGlobalConfig().testCity != null
                && AppProfile.instance().getGlobalConfig().testCity.equals(fullname)) {
            return AppProfile.instance().getGlobalConfig().testCityName;
        } else {
            VirtualCity city = mMapByFullname.get(fullname);
            if (city != null) {
                return city.getCity_name();
            }
            return null;
        }
    }

    /**
     * Unknown fullnames give "" rather than null; getCityKey relies on that emptiness check to
     * fall back to the stored key.
     */
    public String getKeyByFullname(String fullname) {
        VirtualCity city = mMapByFullname.get(fullname);
        if (city != null) {
            return city.getCity_key();
        }
        return "";
    }

    /**
     * The result is {city_y, city_x}; for the 泉州 entry that is {24.901652, 118.600362}. An unknown
     * fullname gives {0, 0}.
     */
    public double[] getLocationByFullname(String fullname) {
        double[] result = new double[2];
        VirtualCity city = mMapByFullname.get(fullname);
        if (city != null) {
            result[0] = city.getCity_y();
            result[1] = city.getCity_x();
        }
        return result;
    }

    public boolean isCityNameValid(String cityName) {
        return mMapByName.containsKey(cityName);
    }

    public VirtualCity getCityByKey(String cityKey) {
        return mMapByKey.get(cityKey);
    }

    public VirtualCity getCityByFullname(String cityFullName) {
        return mMapByFullname.get(cityFullName);
    }

    public boolean isJoinCityFullname(String fullname) {
        VirtualCity city = mMapByFullname.get(fullname);
        return city != null && city.getCity_api() == 2;
    }

    public boolean isBBSReplyCity(String fullName) {
        // Any non-empty string passes; the catalogue is not consulted.
        return !TextUtils.isEmpty(fullName);
    }

    // 地域标识
    public String getCity() {
        String defaultCity = "nanjing";
        return PreferenceUtil.getInstanse(mContext).getString(KEY_CITY, defaultCity);
    }

    /**
     * For example, "nanjing" returns its catalogue key when present. An unknown fullname returns
     * the stored KEY_CITY_JP value, or "nj" when none is stored.
     */
    public String getCityKey(String cityName) {
        String city = getKeyByFullname(cityName);
        if (!TextUtils.isEmpty(city)) {
            return city;
        }
        return PreferenceUtil.getInstanse(mContext).getString(KEY_CITY_JP, "nj");
    }

    /**
     * KEY_CITY is written first so that getCityKey() on the following lines resolves the new city.
     * For a fullname missing from the catalogue, getCityKey(city) returns the previously stored
     * key, so KEY_CITY_JP keeps its old value.
     */
    public void setCity(String city) {
        if (AppProfile.instance().getGlobalConfig() != null
                && AppProfile.instance().getGlobalConfig().testCity != null
                && AppProfile.instance().getGlobalConfig().testCity.equals(city)) {
            PreferenceUtil.getInstanse(mContext).putString(KEY_CITY, city);
            PreferenceUtil.getInstanse(mContext).putString(KEY_CITY_JP,
                    AppProfile.instance().getGlobalConfig().testCity);
            ProviderPool.getParamMap().put("city",
                    AppProfile.instance().getGlobalConfig().testCity);
            App.AznConstant.CITY = AppProfile.instance().getGlobalConfig().testCity;
        } else {
            PreferenceUtil.getInstanse(mContext).putString(KEY_CITY, city);
            PreferenceUtil.getInstanse(mContext).putString(KEY_CITY_JP, getCityKey(city));
            ProviderPool.getParamMap().put("city", getCityKey());
            App.AznConstant.CITY = getCityKey();

        }

    }

    public void setCityByName(String name) {
        // A name missing from the name index passes null to setCity.
        setCity(getFullnameByName(name));
    }

    // 城市缩写标识
    public String getCityKey() {
        return getCityKey(getCity());
    }

    public String getLocationCity() {
        return PreferenceUtil.getInstanse(mContext).getString(KEY_LOCATION_CITY, "南京");
    }

    public String getCityName() {
        // Ensure city data is loaded
        ensureCityDataLoaded();
        return getNameByFullname(getCity());
    }

    public void setLocationCity(String city) {
        PreferenceUtil.getInstanse(mContext).putString(KEY_LOCATION_CITY, city);
    }

    public String getDist() {
        return PreferenceUtil.getInstanse(mContext).getString(KEY_LOCATION_DIST, "");
    }

    public void setDist(String dist) {
        PreferenceUtil.getInstanse(mContext).putString(KEY_LOCATION_DIST, dist);
    }

    /**
     * A null location or missing extras clears both values. Otherwise a trailing 市 is stripped
     * only from names longer than one character, so "南京市" becomes "南京" while "市" stays as is.
     */
    public void saveLocation(Location location) {
        if (location == null || location.getExtras() == null) {
            String city = "";
            setLocationCity(city);
            setDist("");
        } else {
            Bundle bundle = location.getExtras();
            String city = bundle.getString("city", "");
            if (!TextUtils.isEmpty(city) && city.length() > 1 && city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            setLocationCity(city);
            setDist(bundle.getString("district", ""));
        }
    }

    /**
     * 切换城市的暂存
     */
    public void setCaCheCity(String city) {
        // This is stored under its own key and does not touch KEY_CITY or the provider parameters.
        PreferenceUtil.getInstanse(mContext).putString(KEY_CACHE_CITY, city);
    }

    /**
     * 切换城市的暂存
     */
    public String getCaCheCity() {
        return PreferenceUtil.getInstanse(mContext).getString(KEY_CACHE_CITY, "");
    }

}
