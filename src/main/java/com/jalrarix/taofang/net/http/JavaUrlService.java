/*
 * Declares calls to an app-configuration service whose relative URLs pick an operation by method
 * and serviceName. Two calls take a CacheControl that is written into the Cache-Control request
 * header, so a caller can pass, for example, CacheControl.FORCE_NETWORK. A null value leaves the
 * header out. Every call returns a cold Observable except getHouseNotice, which returns a Call.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.ModuleConfigInfoNew;
import com.jalrarix.newhouse.model.ModuleConfigNew;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HomeMenuList;
import com.jalrarix.taofang.net.model.HomeNoticeBean;
import com.jalrarix.taofang.net.model.ToolsItem;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}"
        , "v={version}", "commitId={commitId}", "platform=1", "serviceCode=App", "api_key={api_key}"})
@ParamUrl("{Java}")
public interface JavaUrlService {
    // Carries a fixed Response-Cache-Control value of max-age=3600, which is one hour in seconds,
    // beside the caller's Cache-Control header.
    @GET("?method=appweb&serviceName=AppModuleConfig&serviceCode=App&platform=1&channl=App")
    @Headers("Response-Cache-Control: max-age=3600")
    Observable<BaseRoot<ModuleConfigInfoNew>> fetchMainConfig(@Header("Cache-Control") CacheControl forceNetwork);

    // The action value is passed through unchanged, and any null argument is omitted from the
    // query.
    @GET("?method=passport_gosling.gosling")
    Observable<BaseRoot<String>> bindXiaoeTechUserId(
            @Query("passport_uid") String user_id,
            @Query("unionid") String union_id,
            @Query("gosling_id") String gosling_id,
            @Query("action") String action
    );

    @GET("?method=appweb&serviceName=Toolbox&serviceCode=App&platform=1")
    Observable<BaseRoot<BaseRootList<ToolsItem>>> getHouseTools(@Header("Cache-Control") CacheControl cacheControl);

    @GET("?method=appweb&serviceName=AllEntrance&serviceCode=App&platform=1")
    Observable<BaseRoot<HomeMenuList>> getAllMenu();

    // page is a String, so callers pass the page number as text, such as "1".
    @GET("?method=appweb&serviceName=AppOpeningAdvanceNotice&serviceCode=App&platform=1")
    Call<BaseRoot<HomeNoticeBean>> getHouseNotice(@Query("page") String page);

    // Unlike the other appweb calls, this one fixes no platform in its own URL and relies on the
    // shared templates for it.
    @GET("?method=appweb&serviceCode=App&serviceName=getMarketInfo")
    Observable<BaseRoot<ModuleConfigNew>> getNewHouseListLadder();
}
