/*
 * Declares two GET endpoints that share one base-URL key and differ only in the method query
 * value. One takes no arguments and the other forwards a caller-built map as query pairs; both
 * return a Retrofit Call that the caller must execute or enqueue.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LoanRate;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

@ParamHeaders(value = {
        "X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}",
})
@ParamUrl(value = "{Base}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
public interface LoanCalUrlService {

    @GET("?method=newhouse.getLoanRateNew")
    Call<BaseRoot<LoanRate>> getLoanRateNew();

    // Each map entry becomes one query pair beside the fixed method pair.
    @GET("?method=kanfangtuan.getKanfangEnroll")
    Call<BaseRoot> getKanFangEnroll(@QueryMap Map<String, String> data);


}
