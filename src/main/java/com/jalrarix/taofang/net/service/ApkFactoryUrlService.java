/*
 * Retrofit interface with one GET that sends serviceCode=Cube, serviceName=getQRUrlByChannelId and
 * the caller's cityName, returning a Call of BaseRoot wrapping QrImageResult; the base URL, a
 * client header template and shared query templates come from the class annotations.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.QrImageResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamUrl(value = "{ApkFactory}")
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
public interface ApkFactoryUrlService {

    //获取该渠道推广二维码图片地址
    @GET("?serviceCode=Cube&serviceName=getQRUrlByChannelId")
    Call<BaseRoot<QrImageResult>> getQrCodeImageUrl(@Query("cityName") String cityName);
}
