/*
 * Declares Retrofit calls on the SearchConfig URL template that load search settings and module
 * configuration. Both reuse the shared header and query templates. The caller picks the call and
 * runs the returned Call.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.ModuleConfigInfo;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SearchConfig;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

/**
 * version and v both take the same {version} placeholder, so the two query parameters always carry
 * one value.
 */
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}", "client={client}",
        "version={version}", "v={version}",
        "api_key={api_key}","is_virtual={is_virtual}"
})
@ParamUrl("{SearchConfig}")
public interface NewMobiUrlService {
    // This response is SearchConfig itself rather than a BaseRoot wrapper. The params map adds to
    // the fixed serviceCode and serviceName pair.
    @GET("?serviceCode=App&serviceName=AppSearch")
    Call<SearchConfig> getSearchConfig(@QueryMap Map<String, String> params);

    // The query string fixes every selector, platform=1 included, so the call takes no arguments.
    @GET("?channl=App&serviceName=AppModuleConfig&serviceCode=App&platform=1")
    Call<BaseRoot<ModuleConfigInfo>> getModuleConfig();

}
