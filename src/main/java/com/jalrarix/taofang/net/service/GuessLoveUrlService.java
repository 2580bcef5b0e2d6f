/*
 * Declares Retrofit endpoints under the URL template {LoveHouse} that return LoveHouse lists as an
 * Observable or a Call. Unlike GuessLoveUrlNewService, the device id goes in the client header
 * rather than the query, and the version is sent twice, as version and v, alongside commitId, with
 * no city query.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoveHouse;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys(value = {"client={client}", "version={version}", "v={version}", "commitId={commitId}","api_key={api_key}","is_virtual={is_virtual}"})
@ParamUrl("{LoveHouse}")
public interface GuessLoveUrlService
{
    // There is no Cache-Control parameter here, so requests use the client's default caching.
    @GET("get?_")
    Observable<BaseRootList<LoveHouse>> fetchLoveHouseResult(@QueryMap Map<String, String> options);

    @GET("get?_")
    Call<BaseRoot<List<LoveHouse>>> getLoveHouseResult(@QueryMap Map<String, String> options);

    // Accepts extra query pairs through options.
    @GET("userHate?")
    Call<BaseRoot<List<LoveHouse>>> userHate(@QueryMap Map<String, String> options);


}
