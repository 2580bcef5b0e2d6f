package com.jalrarix.taofang.net.service;

import com.jalrarix.core.bean.VersionInfo;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

/**
 * 检查app版本相关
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
}) @ParamUrl("http://app.vendor.example/")
public interface VersionUrlService {

    /**
     * 获取当前app最新信息
     *
     * @param app
     * @return
     */
    @GET("ver.php")
    Call<VersionInfo> getAppNewVersion(@Query("app") String app);



    /**
     * 获取当前app最新信息(通过渠道)
     *
     * @param app
     * @return
     */
    @GET("ver.php") Call<VersionInfo> getAppNewVersion(@Query("app") String app, @Query("distrChannel") String distrChannel, @Query("commitId") String commitId);
}
