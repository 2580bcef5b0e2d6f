/*
 * Declares three GET calls to the {Base} service, each choosing its operation through the method
 * query parameter: two tax calculations that differ only in their type value, and a fetch of the
 * calculation settings. Calculation inputs go in the caller's map as extra query parameters, and
 * Retrofit rejects a null key or value with IllegalArgumentException. Responses are TaxNewResult,
 * TaxSecondResult and TaxConfig directly, not wrapped in BaseRoot.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.TaxConfig;
import com.jalrarix.taofang.net.model.TaxNewResult;
import com.jalrarix.taofang.net.model.TaxSecondResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

@ParamUrl(value = "{Base}")
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
public interface CalculatorUrlService {

    //获取新房税费计算结果
    @GET("?method=newnews.shuifeicalculate&type=newHouse")
    Call<TaxNewResult> getNewCalcResult(@QueryMap Map<String, String> param);


    //获取二手房税费计算结果
    @GET("?method=newnews.shuifeicalculate&type=second")
    Call<TaxSecondResult> getSecondCalcResult(@QueryMap Map<String, String> param);

    //获取计算参数配置
    @GET("?method=newnews.shuifeiconfig")
    Call<TaxConfig> getTaxConfig();
}
