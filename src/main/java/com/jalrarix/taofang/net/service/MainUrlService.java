/*
 * Declares two Retrofit GET calls on the Base URL template: one reads a loan rate, the other
 * submits a viewing-group enrolment. Both share the class-level header and query templates, and
 * each returns a Call that does nothing until executed.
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

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}", "client={client}",
        "version={version}", "v={version}",
        "api_key={api_key}","is_virtual={is_virtual}"
})
@ParamUrl("{Base}")
public interface MainUrlService {
    // Despite its name, this call asks for newhouse.getLoanRateNew and parses the body as a
    // BaseRoot wrapping LoanRate.
    @GET("?method=newhouse.getLoanRateNew")
    Call<BaseRoot<LoanRate>> getModuleConfigNew();

    // Each map entry becomes one query parameter. A null key or value makes Retrofit throw when
    // the request is built. The raw BaseRoot leaves the payload untyped.
    @GET("?method=kanfangtuan.getKanfangEnroll")
    Call<BaseRoot> getKanFangEnroll(@QueryMap Map<String, String> params);
}
