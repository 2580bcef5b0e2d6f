/*
 * Declares Retrofit endpoints under the URL template {LoveHouseNew} that return LoveHouse lists,
 * either as an RxJava Observable or as a Call. The class-level annotations carry a client header
 * template and shared query templates for city, device id, client, version and key.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders({"X-House365-Client: {phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys(value = {"cityid={city}", "deviceId={deviceId}","client={client}","version={version}","api_key={api_key}","is_virtual={is_virtual}"})
@ParamUrl("{LoveHouseNew}")
public interface GuessLoveUrlNewService
{
    // The caller's CacheControl is sent as the Cache-Control header, so each request can choose
    // its own cache policy; options adds per-call query pairs.
    @GET("get?_")
    Observable<BaseRootList<LoveHouse>> fetchLoveHouseResult(@Header("Cache-Control") CacheControl cacheControl, @QueryMap Map<String, String> options);

    @GET("get?_")
    Call<BaseRoot<List<LoveHouse>>> getLoveHouseResult(@QueryMap Map<String, String> options);

    // Takes no query map, unlike userHate in GuessLoveUrlService.
    @GET("userHate?")
    Call<BaseRoot<List<LoveHouse>>> userHate();


}
