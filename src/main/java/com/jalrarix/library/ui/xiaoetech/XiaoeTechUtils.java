/*
 * Builds signed JSON request bodies. Each builder puts use_type, app_id, timestamp and a data
 * payload into a TreeMap. getParamsJson then computes the sign, adds it as "sign" and serializes
 * the map into an OkHttp body typed application/json; charset=utf-8. The sign is the MD5 of the
 * key-sorted key=value pairs with the app secret appended. The first instance() call of either
 * overload creates the shared object; every later call returns that object and ignores its
 * arguments.
 */
package com.jalrarix.library.ui.xiaoetech;

import android.text.TextUtils;

import com.jalrarix.common.util.JsonUtil;
import com.jalrarix.library.tool.Utils;

import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 小鹅通接口参数工具
 */
public class XiaoeTechUtils {

    /**
     * Holds the instance created by whichever instance() overload runs first.
     */
    private static XiaoeTechUtils instance;
    // 服务方唯一标识ID
    private String appId;
    // 服务方鉴权密钥
    private String appSecret;
    // 接口使用方式
    private int useType;
    // 版本号
    private String version;

    /**
     * Fixed credentials, use type 2 and version "1.0". Only useType and appId go into the request
     * body, and appSecret is used only in the sign.
     */
    public XiaoeTechUtils() {
        appId = "YOUR_APP_ID";
        appSecret = "YOUR_APP_SECRET";
        useType = 2;
        version = "1.0";
    }

    public XiaoeTechUtils(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
        this.useType = 2;
        this.version = "1.0";
    }

    /**
     * 初始化 SDK（单应用）
     */
    public static XiaoeTechUtils instance() {
        if (instance == null) {
            instance = new XiaoeTechUtils();
        }
        return instance;
    }

    /**
     * 初始化 SDK（多应用）
     */
    public static XiaoeTechUtils instance(String appId, String appSecret) {
        if (instance == null) {
            instance = new XiaoeTechUtils(appId, appSecret);
        }
        return instance;
    }

    /**
     * Sends an empty data map. It appears as an empty object both in the body and inside the
     * signed string.
     */
    public RequestBody buildRequestParametersBody() {
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("use_type", useType);
        parameters.put("app_id", appId);
        parameters.put("timestamp", Utils.getTimestamp());

        TreeMap<String, String> dataMap = new TreeMap<>();
        parameters.put("data", dataMap);

        String jsonString = getParamsJson(parameters);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }

    /**
     * 创建请求参数RequestBody
     *
     * @param dataMap 请求参数
     */
    public RequestBody buildRequestParametersBody(TreeMap<String, ?> dataMap) {
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("use_type", useType);
        parameters.put("app_id", appId);
        parameters.put("timestamp", Utils.getTimestamp());

        // A null map becomes an empty one, so the "data" key is always present and always signed.
        if (dataMap == null) {
            dataMap = new TreeMap<>();
        }
        parameters.put("data", dataMap);

        String jsonString = getParamsJson(parameters);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }

    /**
     * 创建请求参数RequestBody
     */
    public RequestBody buildCombineRequestParametersBody(Map[] dataMaps) {
        TreeMap<String, Object> parameters = new TreeMap<>();
        parameters.put("use_type", useType);
        parameters.put("app_id", appId);
        parameters.put("timestamp", Utils.getTimestamp());


        // A null array becomes an empty array, so the combined request still carries and signs a
        // "data" entry.
        if (dataMaps == null) {
            dataMaps = new TreeMap[0];
        }
        parameters.put("data", dataMaps);

        String jsonString = getParamsJson(parameters);
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonString);
    }

    /**
     * 获取请求参数jsonString
     */
    private String getParamsJson(TreeMap<String, Object> parameters) {
        // The sign is computed before it is added, so it is not part of its own input. The
        // caller's map is changed by adding "sign". Every builder puts four keys in, so the null
        // branch is not reached from them.
        if (parameters != null && !parameters.isEmpty()) {
            String sign = getSign(parameters);
            parameters.put("sign", sign);
            String jsonString = JsonUtil.toJsonString(parameters);
            return jsonString;
        }
        return null;
    }

    /**
     * 获取签名
     */
    public String getSign(TreeMap<String, Object> parameters) {
        if (parameters != null && !parameters.isEmpty()) {
            String sign = "";
            // Keys are joined as key=value with "&" in sorted order. Maps and Map arrays are
            // written as JSON. For example, app_id=x&data={}&timestamp=t&use_type=2&app_secret=s
            // is then hashed.
            for (String item : parameters.keySet()) {
                if (!TextUtils.isEmpty(sign)) {
                    sign += "&";
                }
                try {
                    Object obj = parameters.get(item);
                    if (obj instanceof Map || obj instanceof Map[]) {
                        sign += item + "=" + JsonUtil.toJsonString(obj);
                    } else {
                        sign += item + "=" + parameters.get(item).toString();
                    }
                } catch (Exception e) {
                    // Any exception makes the method return "" instead of a hash. For example, a
                    // null value makes toString throw.
                    return "";
                }
            }
            // The secret is appended after the sorted pairs rather than sorted among them, and it
            // never appears in the request body.
            sign += "&app_secret=" + appSecret;
            sign = MD5.stringToMD5(sign);
            return sign;
        }

        return null;
    }

}
