package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.Config;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

/**
 * @功能描述 搜索相关接口
 */

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
@ParamUrl("{SearchConfig}")
public interface SearchUrlService {

    /**
     * 根据城市id获取搜索框配置
     *
     * @param params cityId = 城市id；
     * @return
     */
    @GET("?serviceCode=App&serviceName=AppSearch")
    Call<BaseRoot<Config>> getSearchConfig(@QueryMap Map<String, String> params);
}
