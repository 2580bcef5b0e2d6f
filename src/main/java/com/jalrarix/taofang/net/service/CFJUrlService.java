/*
 * Declares the Retrofit calls to the {Cfj} service. Every method issues a GET against the base
 * URL's query string with serviceCode=Hmc and a serviceName that picks the operation, and its
 * arguments are appended as further query parameters. Most methods return a Call of BaseRoot.
 * fetchDistrictForMap alone returns an Observable and lets the caller choose caching, while
 * deleteAssess returns BaseRoot with no type argument, so its payload is untyped.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.AssessData;
import com.jalrarix.taofang.net.model.AssessResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CFJBlockList;
import com.jalrarix.taofang.net.model.Data;
import com.jalrarix.taofang.net.model.DistrictTrendData;
import com.jalrarix.taofang.net.model.MyRecordData;
import com.jalrarix.taofang.net.model.QueryData;
import com.jalrarix.taofang.net.model.TrendData;

import java.util.Map;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The class annotations supply the base URL placeholder, the shared query templates and a client
 * header template. That template's <deviceId>-style names match the pattern that
 * DefaultProvider.parseHeaderReg extracts.
 */
@ParamUrl("{Cfj}")
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
public interface CFJUrlService {

    // Uses the same serviceName as queryDistrictForMap. It adds a fixed Response-Cache-Control
    // header with max-age=3600, which is one hour, and a Cache-Control header built from the
    // caller's CacheControl through its string form; CacheControl.FORCE_NETWORK, for example,
    // sends "no-cache". Passing null omits the Cache-Control header.
    @Headers("Response-Cache-Control:max-age=3600")
    @GET("?serviceCode=Hmc&serviceName=getDistrictForMap")
    Observable<BaseRoot<CFJBlockList>> fetchDistrictForMap(@Header("Cache-Control") CacheControl cacheControl);

    // 获取板块信息
    @GET("?serviceCode=Hmc&serviceName=queryAssessableBlocks")
    Call<BaseRoot<QueryData>> queryAssessableBlocks(@Query("keyword") String keyword);

    // 获取板块信息
    @GET("?serviceCode=Hmc&serviceName=getBlockByKeyword")
    Call<BaseRoot<CFJBlockList>> querySearchBlocks(@Query("keyword") String keyword);

    // 查询板块信息
    @GET("?serviceCode=Hmc&serviceName=getDistrictForMap")
    Call<BaseRoot<CFJBlockList>> queryDistrictForMap();

    // 查询附近板块信息
    @GET("?serviceCode=Hmc&serviceName=getBlockByDistance")
    Call<BaseRoot<CFJBlockList>> queryNearbyBlocks(@Query("x") double x, @Query("y") double y, @Query("range") int range, @Query("page") int page,
                                                   @Query("pagesize") int pageSize, @Query("order") String order);

    // 查询大区楼市数据
    @GET("?serviceCode=Hmc&serviceName=queryDistrictTrend")
    Call<BaseRoot<DistrictTrendData>> queryDistrictTrend(@Query("district") String district);

    // 查询首页功能界面，区间数据可以是动态
    @GET("?serviceCode=Hmc&serviceName=queryAssessHome")
    Call<BaseRoot<Data>> queryAssessHome();

    // 保存地址--获得评估价
    @GET("?serviceCode=Hmc&serviceName=saveAssess")
    Call<BaseRoot<AssessResultData>> saveAssess(@QueryMap Map<String, String> params);

    // 查看评估及历史评估结果
    @GET("?serviceCode=Hmc&serviceName=getAssess")
    Call<BaseRoot<MyRecordData>> getAssess(@Query("blockId") String blockId, @Query("pageSize") String pageSize, @Query("currentPage") String currentPage);

    // 查询历史评估结果
    @GET("?serviceCode=Hmc&serviceName=assessResult")
    Call<BaseRoot<AssessData>> getAssessResult(@Query("blockId") String blockId);

    //保存评估评分
    @GET("?serviceCode=Hmc&serviceName=saveAssessScore")
    Call<BaseRoot<String>> saveAssessScore(@Query("assessId") String assessId, @Query("score") String score);

    //删除我的评估
    @GET("?serviceCode=Hmc&serviceName=deleteAssess")
    Call<BaseRoot> deleteAssess(@Query("id") String id);

    //首页房产趋势折线图 街道
    @GET("?serviceCode=Hmc&serviceName=streetTrend")
    Call<BaseRoot<TrendData>> trendRoot(@Query("district") String district, @Query("streetid") String streetid);
}
