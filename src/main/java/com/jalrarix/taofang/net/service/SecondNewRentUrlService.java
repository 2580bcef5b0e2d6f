/*
 * Declares Retrofit endpoints for second-hand and rental listings, mostly under the tf-app path.
 * They cover favourites, the user's own posted listings, plain, paid and scheduled refreshes,
 * refresh packages and pay orders, egg tasks and school-district manuals. Map street and district
 * counts and a buyer detail card are also declared. Reads are GETs with query parameters, and
 * writes are mostly FormUrlEncoded POSTs with Field values. Every method except is-msg-log and
 * get-school-manual carries the static Respose_token_verify header, and return types mix Call and
 * rx Observable.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.CommonBean;
import com.jalrarix.newhouse.model.EggTaskBean;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.SecondMapSearchDistrict;
import com.jalrarix.newhouse.model.SecondMapStreet;
import com.jalrarix.newhouse.model.YuYueListBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BuyRefreshBean;
import com.jalrarix.taofang.net.model.HouseCardInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.CacheControl;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Unlike the sibling services, this template ends the client header with a semicolon. It also
 * sends deviceid, uid and app_channel as query parameters, fed from the same placeholder names as
 * the header, so those identity values travel in both places.
 */
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>;}")
@ParamQuerys({
        "deviceid={deviceId}",
        "city={city}",
        "client={client}",
        "uid={userId}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "app_channel={app_channel}",
        "api_key={api_key}",
        "is_virtual={is_virtual}"
})
@ParamUrl("{SecondNewRent}")
public interface SecondNewRentUrlService {
    /**
     * 将房源添加到我的看房
     *
     * @param house_id  房源id
     * @param house_tbl 房源表
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-post-collect")
    Call<BaseRoot<String>> favSecondHouse(@Query("id") String house_id,
                                          @Query("tbl") String house_tbl);

    /**
     * 将房源从我的看房移除
     *
     * @param house_id  房源id
     * @param house_tbl 房源表
     * @param my_phone  我的手机号,用来当登录强替换
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-cancel-collect")
    Call<BaseRoot<String>> batchRemoveFavSecondHouse(@Query("id") String house_id,
                                                     @Query("tbl") String house_tbl,
                                                     @Query("passport_uid") String my_phone);

    /**
     * 获取 我的房源列表
     *
     * @param my_phone 我的手机号
     * @param page  请求第几页
     * @return
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-personal-house-list?pagesize=20")
    Call<BaseRoot<List<PublishHouse>>> publishGetMySellList(@Query("telno") String my_phone, @Query("page") int page);

    // This call returns a bare List of SecondHouse with no BaseRoot wrapper, so the converter must
    // map the body straight to a list. page and pagesize are ints, so they are always sent.
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-collect")
    Call<List<SecondHouse>> getFavSecondHouseList(@Query("tbl") String tbl,  @Query("phone") String phone, @Query("page") int page,@Query("pagesize") int pagesize);

    // This call takes the same phone, id and tbl inputs as getMyYuYueConfig below. A null argument
    // is dropped from the query rather than sent as an empty value.
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-yuyue-list")
    Observable<BaseRoot<YuYueListBean>> getMyYuYueList(@Query("phone") String phone,
                                                       @Query("id") String id,
                                                       @Query("tbl") String tbl);
    // This uses the same three query inputs as the appointment list above, but hits the
    // config-data path and returns a generic CommonBean instead of a typed bean.
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-yuyue-config-data")
    Observable<BaseRoot<CommonBean>> getMyYuYueConfig(@Query("phone") String phone,
                                                      @Query("id") String id,
                                                      @Query("tbl") String tbl);

    /**
     * 获取 我的房源列表
     *
     * @param my_phone 我的手机号
     * @param page  请求第几页
     * @return
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-personal-house-list?pagesize=20")
    Observable<BaseRoot<List<PublishHouse>>> getMySellList(@Query("telno") String my_phone, @Query("page") int page, @Header("Cache-Control") CacheControl cacheControl);

    /**
     * 获取 我发布的找房列表
     *
     * @param my_phone 我的手机号
     * @param page  请求第几页
     * @return
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/get-buy-house-list?pagesize=20")
    Call<BaseRoot<List<PublishHouse>>> publishGetMyPublishList(@Query("telno") String my_phone, @Query("page") int page);

    /**
     * 删除 我的房源
     *
     * @param house_id  房源id
     * @param my_phone 我的手机号
     * @return {@link com.jalrarix.taofang.net.model.BaseRoot}
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-delete")
    Observable<BaseRoot> publishDeleteSellHouse(@Query("id") String house_id, @Query("telno") String my_phone);

    /**
     * 删除 我发布的找房
     *
     * @param house_id  房源id
     * @param my_phone 我的手机号
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/del-buy-house")
    Observable<BaseRoot> publishDeleteWantHouse(@Query("id") String house_id, @Query("telno") String my_phone);

    /**
     * 刷新二手房
     *
     * @param house_id  房源id
     * @param my_phone 我的手机号
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-refresh")
    Observable<BaseRoot<String>> publishRefreshSellHouse(@Query("id") String house_id, @Query("telno") String my_phone, @Query("tt") String refreshCount);

    // Every query parameter comes from the caller's map. Retrofit throws on a null key or value in
    // it when the request is built, so callers must put only non-null entries.
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/get-tf-order-info")
    Observable<BaseRoot<CommonBean>> getPayResult(@QueryMap Map<String, String> params);



    /**
     * 检查是否已购买
     *
     * @return
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("tf-app/check-is-buy")
    Observable<BaseRoot<CommonBean>> checkIsBuy();


    /**
     * 获取金彩蛋任务详情
     *
     * @return
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("tf-app/egg-task")
    Observable<BaseRoot<EggTaskBean>> getEggTaskDetail();


    /**
     * 付费刷新二手房
     * @param house_id  房源id
     * @param refresh_id 发布成功返回的订单id
     * @param refresh_day
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-pay-refresh")
    Observable<BaseRoot<String>> payRefreshHouse(
            @Query("id") String house_id,
            @Query("tbl") String tbl,
            @Query("price") String price,
            @Query("order_id") String refresh_id,
            @Query("sub_key") String refresh_day);

    /**
     * 删除预约刷新
     * @param house_id  房源id
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-del-yuyue-refresh")
    Observable<BaseRoot> delYuYueRefresh(@Query("house_id") String house_id,
                                         @Query("id") String id,
                                         @Query("tbl") String tbl);

    /**
     * @param house_h_id 最小楼栋
     * @param house_h_tbl 楼栋类型
     * @param refresh_count 刷新次数
     * @param period_time 周期时间
     * @param first_time 定时时间
     * @return
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/sell-yuyue-refresh-save")
    Observable<BaseRoot> saveYuYueRefresh(@Query("promote_id") String house_h_id,
                                          @Query("id") String house_h_tbl,
                                          @Query("yuyue_refresh_num") String refresh_count,
                                          @Query("interval_time") String period_time,
                                          @Query("refresh_start_time") String first_time,
                                          @Query("tbl") String tbl);


    //获取学区地图信息
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/receive-school-manual")
    Observable<BaseRoot<CommonBean>> receiveSchoolManual(@Query("school_id") String school_id);

    // Unlike most calls in this interface, this one has no Respose_token_verify header. Its single
    // id argument is sent as a plain query value.
    @GET("tf-app/is-msg-log")
    Observable<BaseRoot<CommonBean>> notifyBSYouTui(@Query("id") String id);

    //获取学区地图欢迎页弹窗
    @GET("tf-app/get-school-manual")
    Observable<BaseRoot<CommonBean>> getSchoolManual();

    // is_agree is a String, so the caller decides its exact encoding. A null value leaves the
    // parameter out entirely.
    @Headers("Respose_token_verify:esf_token_sign")
    @GET("tf-app/receive-school-manual-agree")
    Observable<BaseRoot<CommonBean>> receiveSchoolAgree(@Query("is_agree") String is_agree);

    //上报金彩蛋任务
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("tf-app/egg-task-report")
    Observable<BaseRoot<EggTaskBean>> reportEggTask(@Field("type") int type, @Field("rowid") String rowid);

    //跳转发送发消息
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("tf-app/send-msg")
    Observable<BaseRoot<CommonBean>> sendMsg(@Field("broker_id") String broker_id,
                                     @Field("house_id") String house_id);
    // The Java parameters packageType and tel are sent as package_type and telno. Listing GET
    // before Headers makes no difference, because Retrofit ignores annotation order.
    @GET("tf-app/sell-package-list")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<ArrayList<BuyRefreshBean>>> getXiaoeList( @Query("package_type") String packageType, @Query("telno") String tel,
                                                         @Query("id") String id,
                                                         @Query("tbl") String tbl);

    // FormUrlEncoded turns each Field into a key=value pair in the POST body. price, package_days
    // and refresh_num are Strings, so no numeric formatting is applied. A null field is omitted.
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("tf-app/pay-submit")
    Observable<BaseRoot<CommonBean>> createSellPayOrder(@Field("id") String id,
                                       @Field("package_id") String package_id,
                                       @Field("tbl") String tbl,
                                       @Field("package_type") String package_type,
                                       @Field("package_keyword") String package_keyword,
                                       @Field("package_days") String package_days,
                                       @Field("price") String price,
                                       @Field("refresh_num") String refresh_num);

    // The fixed pagesize=20 stays in the URL and the arguments are appended after it. The first
    // String goes out as tbl, the second as leftcoord and the third as rightcoord, followed by
    // every entry of params. Map entries must be non-null.
    @GET("tf-app/get-map-esf-street-infoby-coordinate?pagesize=20")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<List<SecondMapStreet>>> getSecondMapStreet(@Query("tbl") String my_phone,
                                                                 @Query("leftcoord") String page,
                                                                 @Query("rightcoord") String rightcoord,
                                                                   @QueryMap Map<String,String> params);

    // This follows the same tbl-plus-extra-map pattern as the street call, but without a fixed
    // page size. A null keyword is dropped, while the map still must hold no null keys or values.
    @GET("tf-app/get-district-all-esf-house-num")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<List<SecondMapSearchDistrict>>> getSecondMapDistrictRx(@Query("tbl") String tbl,
                                                                              @Query("keyword") String keyword,
                                                                              @QueryMap Map<String,String> params);

    // This is a single-field form post to house-buy/detail, outside the tf-app prefix used
    // elsewhere in this interface. Retrofit requires at least one Field on a FormUrlEncoded
    // method, and id satisfies that.
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("house-buy/detail")
    Observable<BaseRoot<HouseCardInfo>> houseBuyDetail(@Field("id") String id);
}
