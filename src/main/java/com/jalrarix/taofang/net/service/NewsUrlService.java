/*
 * Declares news and topic requests against the Base address, each choosing a server action through
 * a method query in its relative URL, such as newnews.fav. Most methods return a Call, which the
 * caller must execute or enqueue; a Call can be used only once, so it must be cloned to repeat.
 * The two vote methods return an Observable, which sends its request on subscription. getHuaTiInfo
 * is the only response not wrapped in BaseRoot.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.NewsVoteDetail;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CouponSuguoDetail;
import com.jalrarix.taofang.net.model.InteractiveTopicBean;
import com.jalrarix.taofang.net.model.NewsFavoriteItem;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamUrl("{Base}")
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}","commitId={commitId}","api_key={api_key}","is_virtual={is_virtual}" })
public interface NewsUrlService {

    /**
     * 咨询顶踩
     */
    @GET("?method=newnews.pkPoint")
    Call<BaseRoot> addSupportAndAgainst(@Query("pkid") int pkid, @Query("type") int type);

    /**
     * 咨询点赞
     */
    @GET("?method=newnews.support")
    Call<BaseRoot<Object>> likeNews(@Query("newsid") String newsid, @Query("deviceid") String deviceid, @Query("sort") String sort, @Query("status") String status);


    /**
     * 收藏
     */
    @GET("?method=newnews.fav")
    Call<BaseRoot<Object>> favorite(@QueryMap Map<String, String> params);

    /**
     * 获取收藏列表
     */
    @GET("?method=newnews.favlist")
    Call<BaseRoot<List<NewsFavoriteItem>>> getFavoriteList(@Query("uid") String uid, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 获取我的优惠券详情
     */
    @GET("?method=tf.get_info")
    Call<BaseRoot<List<CouponSuguoDetail>>> getSuGuoCouponInfo(@Query("phone") String phone);


    // Uses the news.getNewsDetail action, not a newnews one, and parses the reply straight into
    // InteractiveTopicBean.
    @GET("?method=news.getNewsDetail")
    Call<InteractiveTopicBean> getHuaTiInfo(@Query("id") String id, @Query("uid") String uid, @Query("deviceid") String deviceid);

    // Cache-Control max-age=0 makes the HTTP cache revalidate with the server instead of answering
    // from a stored copy.
    @GET("?method=newnews.vote")
    @Headers("Cache-Control: max-age=0")
    Observable<BaseRoot> commitHuaTiVote(@Query("tpid") String tpid, @Query("tpkid") String tpkid, @Query("name") String name, @Query("deviceid") String deviceid);


    // Carries the same no-cache header, so the vote list is not served from a cached response.
    @Headers("Cache-Control: max-age=0")
    @GET("?method=newnews.votelist")
    Observable<BaseRoot<NewsVoteDetail>> getHuaTiVote(@Query("tpid") String tpid, @Query("uid") String uid, @Query("deviceid") String deviceid, @Query("shownum") String shownum);

    // uid and discussid are ints here, unlike the String ids in the other methods. nocache is sent
    // as an ordinary query value.
    @GET("?method=newnews.trSupport")
    Call<BaseRoot> listComment(@Query("deviceid") String deviceid, @Query("uid") int uid, @Query("discussid") int discussid, @Query("support") int support, @Query("nocache") int nocache);
}
