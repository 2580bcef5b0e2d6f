/*
 * Declares Retrofit POST calls for resource lists, banners, columns, per-media detail fetches,
 * user lookup and registration, purchase lists and combined batch requests. Each takes a
 * caller-built RequestBody that is sent unchanged. Several paths are declared twice: once
 * returning an rx Observable, and once, with a 1 suffix, returning a Call.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.xiaoetech.XiaoeTechResourceBean;

import java.util.List;

import okhttp3.CacheControl;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamUrl;

import rx.Observable;

/**
 * Only a base URL placeholder is declared here. None of the client header or city and version
 * query template used by the other services is added.
 */
@ParamUrl("{XiaoeTech}")
public interface XiaoeTechUrlService {

    /**
     * 获取小鹅通所有资源列表
     *
     * @return
     */
    @POST("all.resourcelist.get/1.0")
    Observable<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechAllResourceListData(@Body RequestBody body);

    /**
     * This is the Call twin of the Observable above, with the same path and body. The caller must
     * execute or enqueue it.
     */
    @POST("all.resourcelist.get/1.0")
    Call<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechAllResourceListData1(@Body RequestBody body);

    /**
     * 获取小鹅通资源/1.0
     *
     * @return
     */
    @POST("combine/1.0")
    Observable<BaseRoot<List<BaseRoot<List<XiaoeTechResourceBean>>>>> getXiaoeTechCombineData(@Body RequestBody body);

    /**
     * The static header works out to max-age=3600, which is one hour. The Cache-Control argument
     * is added as a separate header from its toString(), and Retrofit omits it when null. Each
     * inner BaseRoot is read as a single bean here, not a list as in the other combine calls.
     */
    @Headers("Response-Cache-Control:max-age=" + 60 * 60)
    @POST("combine/1.0")
    Observable<BaseRoot<List<BaseRoot<XiaoeTechResourceBean>>>> getXiaoeTechCombineData2(@Header("Cache-Control") CacheControl cache, @Body RequestBody body);

    /**
     * This is the Call form of the first combine request, with the same nested list shape.
     */
    @POST("combine/1.0")
    Call<BaseRoot<List<BaseRoot<List<XiaoeTechResourceBean>>>>> getXiaoeTechCombineData1(@Body RequestBody body);

    /**
     * 获取小鹅通banner
     *
     * @return
     */
    @POST("banner.get/1.0")
    Observable<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechBanner(@Body RequestBody body);

    /**
     * 获取小鹅通专栏全部列表
     *
     * @return
     */
    @POST("column.all.get/1.0")
    Observable<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechColumnListData(@Body RequestBody body);

    /**
     * This is the Call form of the column list request above.
     */
    @POST("column.all.get/1.0")
    Call<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechColumnListData1(@Body RequestBody body);

    /**
     * 获取小鹅通专栏资源列表
     *
     * @return
     */
    @POST("column.resourcelist.get/1.0")
    Observable<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechColumnResourceListData(@Body RequestBody body);

    /**
     * This is the Call form of the column resource list request above.
     */
    @POST("column.resourcelist.get/1.0")
    Call<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechColumnResourceListData1(@Body RequestBody body);

    /**
     * 获取小鹅通专栏详情
     *
     * @return
     */
    @POST("column.detail.get/1.0")
    Observable<BaseRoot<XiaoeTechResourceBean>> getXiaoeTechColumnDetailData(@Body RequestBody body);

    /**
     * 获取小鹅通音频详情
     *
     * @return
     */
    @POST("audio.detail.get/1.0")
    Observable<BaseRoot<XiaoeTechResourceBean>> getXiaoeTechAudioDetailData(@Body RequestBody body);

    /**
     * 获取小鹅通视频详情
     *
     * @return
     */
    @POST("video.detail.get/1.0")
    Observable<BaseRoot<XiaoeTechResourceBean>> getXiaoeTechVideoDetailData(@Body RequestBody body);

    /**
     * 获取小鹅通图文详情
     *
     * @return
     */
    @POST("imagetext.detail.get/1.0")
    Observable<BaseRoot<XiaoeTechResourceBean>> getXiaoeTechImageTextDetailData(@Body RequestBody body);

    /**
     * 小鹅通获取用户详情信息
     *
     * @return
     */
    @POST("users.getinfo/1.0")
    Observable<BaseRoot<String>> getXiaoeTechUsersInfo(@Body RequestBody body);

    /**
     * 小鹅通注册用户
     *
     * @return
     */
    @POST("users.register/1.0")
    Observable<BaseRoot<String>> registerXiaoeTechUsers(@Body RequestBody body);

    /**
     * 获取购买列表
     *
     * @return
     */
    @POST("purchase.list.get/1.0")
    Observable<BaseRoot<List<XiaoeTechResourceBean>>> getXiaoeTechPurchaseListData(@Body RequestBody body);
}
