/*
 * Holds one static, process-wide map of common request parameters. The setters fill it under fixed
 * keys, and TaoFangProviderImpl reads it when building headers, query values and URLs.
 */
package com.jalrarix.newhouse.api.provider;

import java.util.HashMap;
import java.util.Map;

public final class ProviderPool {
    /**
     * getParamMap hands out this live map, not a copy, so changes made through it are seen by
     * every reader.
     */
    private static Map<String, String> paramMap=new HashMap<>();

    public static Map<String,String> getParamMap(){
        return paramMap;
    }

    /**
     * Replaces the whole map, so values stored by earlier setters are gone. Later setters write
     * into the supplied map, which must accept put.
     */
    public static void setParamMap(Map<String, String> paramMap) {
        ProviderPool.paramMap = paramMap;
    }

    public static void setClient(String client){
        paramMap.put("client", client);
    }

    public static void setApi_key(String api_key){
        paramMap.put("api_key",api_key);
    }

    public static void setDeviceId(String deviceId){
        paramMap.put("deviceId",deviceId);
    }

    public static String getDeviceId() {
        return paramMap.get("deviceId");
    }

    public static void setPhone(String phone){
        paramMap.put("phone",phone);
    }

    public static void setUserId(String userId){
        paramMap.put("userId",userId);
    }

    public static String getUserId() {
        return paramMap.get("userId");
    }

    public static void setApp_channel(String app_channel){
        paramMap.put("app_channel",app_channel);
    }

    public static String getApp_channel() {
        return paramMap.get("app_channel");
    }

    public static void setCity(String city){
        paramMap.put("city",city);
    }

    public static void setCityFullName(String city_full_name){
        paramMap.put("city_full_name",city_full_name);
    }

    public static void setVersion(String version){
        paramMap.put("version",version);
    }

    public static void setCommitId(String commitId){
        paramMap.put("commitId",commitId);
    }

    public static String getCommitId() {
        return paramMap.get("commitId");
    }

    /**
     * Stores the value under the key channl; getApp_channel reads app_channel, so it does not
     * return this value.
     */
    public static void setChannel(String channel){
        paramMap.put("channl",channel);
    }
}
