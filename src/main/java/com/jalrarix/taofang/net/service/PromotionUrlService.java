/*
 * Declares the Retrofit endpoints for promotion activities, cash rebates and house ranking lists.
 * Each is a GET against one base URL placeholder, and a fixed method query value picks the backend
 * action. Methods returning Call must be executed or enqueued by the caller. Methods returning an
 * rx Observable send the request on subscription, which needs an RxJava call adapter on the
 * Retrofit instance. The applyPromotion and getActivitiesByLp actions each exist in both forms, so
 * callers can use either style.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.Ranking;
import com.jalrarix.newhouse.model.RankingContent;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.PromotionAndReturncash;
import com.jalrarix.taofang.net.model.PromotionDetail;
import com.jalrarix.taofang.net.model.ReturnCash;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Every method below inherits this header and query template. None of its placeholders, such as
 * <deviceId> or {city}, comes from a method parameter. Both version and v read the same {version}
 * value.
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
@ParamUrl("{Promotion}")
public interface PromotionUrlService {


    /**
     * 参加活动
     *
     * @param params
     * @return {@link com.jalrarix.taofang.net.model.BaseRoot}
     * @method applyPromotion
     * @fact null
     */
    @GET("?method=applyPromotion")
    Call<BaseRoot> applyPromotion(@QueryMap Map<String, String> params);

    /**
     * 获取楼盘参加的活动
     *
     * @param lpId
     * @param uId
     * @return {@link BaseRoot<PromotionAndReturncash>}
     */
    @GET("?method=getActivitiesByLp")
    Call<BaseRoot<PromotionAndReturncash>> getActivitiesByLp(@Query("lpId") String lpId, @Query("lpType") String lpType, @Query("uId") String uId);

    /**
     * 获取我的活动
     *
     * @param uId
     * @return {@link BaseRoot<List<PromotionDetail>>}
     */
    @GET("?method=getMyPromotion")
    Call<BaseRoot<List<PromotionDetail>>> getMyPromotion(@Query("uId") String uId);

    /**
     * 获取优惠活动详情
     *
     * @param promotionId
     * @return {@link BaseRoot<PromotionDetail>}
     */
    @GET("?method=getPromotionDetail")
    Call<BaseRoot<PromotionDetail>> getPromotionDetail(@Query("promotionId") String promotionId, @Query("uId") String uId);

    /**
     * 获取返点
     *
     * @param returncashId
     * @return {@link BaseRoot<ReturnCash>}
     */
    @GET("?method=getReturncashDetail")
    Call<BaseRoot<ReturnCash>> getReturncashDetail(@Query("returncashId") String returncashId);

    /**
     * 保存用户返点信息
     *
     * @param params
     * @return {@link BaseRoot}
     */
    @GET("?method=saveReturncashInfo")
    Call<BaseRoot> saveReturncashInfo(@QueryMap Map<String, String> params);


    /**
     * <h3>Params</h3>
     * <ol>
     * <li>bid --- 必传
     * 如果用户查看的是新房（开发商发布）的排行榜，那么bid是新房楼盘id（a365_app_block.id）
     * 如果用户查看的是老房（个人用户发布）的排行榜，那么bid是区域id（a365_district.district_id是bid）
     * </li>
     * <li>dist_id --- 选传
     * 如果用户查看的是老房（个人用户发布）的排行榜，那么dist_id是该区域下具体行政区域id（a365_child_districts.child_district_id是dist_id）
     * 新房不传
     * </li>
     * </ol>
     */
    @GET("?method=bangdan&fact=bdhouselist")
    Observable<BaseRootList<RankingContent>> getRankHouseList(@Query("dist_id") String dist_id, @Query("bid") String bid);

    /**
     * 排行榜列表
     *
     * @return
     */
    @GET("?method=bangdan&fact=bangdanlist")
    Observable<BaseRootList<Ranking>> getRankList();

    // This is the same applyPromotion action as the Call variant above, exposed as an Observable.
    // Because params goes through a QueryMap, every entry lands in the URL, and a null key or
    // value makes Retrofit throw when the request is built.
    @GET("?method=applyPromotion")
    Observable<BaseRoot> putinPromotion(@QueryMap Map<String, String> params);

    // This is the Observable twin of getActivitiesByLp. Retrofit leaves a null lpId, lpType or uId
    // out of the query rather than sending it empty.
    @GET("?method=getActivitiesByLp")
    Observable<BaseRoot<PromotionAndReturncash>> fetchActivitiesByLp(@Query("lpId") String lpId, @Query("lpType") String lpType, @Query("uId") String uId);
}
