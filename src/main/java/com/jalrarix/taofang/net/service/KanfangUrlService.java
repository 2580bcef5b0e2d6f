/*
 * Declares two GET calls on the {Kanfang} base URL, and both leave BaseRoot raw. One sends a phone
 * and a resource to kanfang.getcode; the other sends caller-built parameters to
 * kanfang.teamenroll.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{Kanfang}"})
public interface KanfangUrlService {

    @GET("?method=kanfang.getcode")
    Call<BaseRoot> getKanfanggetCode(@Query("phone") String phone, @Query("resource") String resource);


    // Each map entry becomes a query parameter, and Retrofit throws an exception for a null key or
    // value in a @QueryMap.
    @GET("?method=kanfang.teamenroll")
    Call<BaseRoot> getKanfangteamEnroll(@QueryMap Map<String, String> optionsMap);
}
