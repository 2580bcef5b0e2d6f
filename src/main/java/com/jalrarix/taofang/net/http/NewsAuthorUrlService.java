/*
 * Declares three GET calls on a news service, chosen by the method query. The author detail is a
 * Call that takes a page index and page size, for example page 2 with perpage 10. The reward-list
 * and order calls are cold Observables. The order call takes its parameters only from the map, so
 * every field must be put there.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.News;
import com.jalrarix.newhouse.model.NewsAuthorDetailBean;
import com.jalrarix.taofang.net.model.AlipayResultData;
import com.jalrarix.taofang.net.model.BaseRoot;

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
 * Here the shared templates also send deviceid, userId and phone as plain queries, beside the same
 * placeholders in the client header.
 */
@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"client={client}"//客户端
        , "deviceid={deviceId}"//获取deviceid
        , "version={version}"//版本号
        , "v={version}"//版本号
        , "commitId={commitId}"//git commit id
        , "api_key={api_key}"//签名
        , "userId={userId}"//用户ID
        , "phone={phone}"// 电话
        , "city={city}"// 城市Key
})
@ParamUrl("{NewsAuthor}")
public interface NewsAuthorUrlService {

    /**
     * 获取作者文章列表、基本信息
     */
    @GET("?method=newnews.authorDetail")
    Call<BaseRoot<NewsAuthorDetailBean>> fetchNewsAuthorDetail(
            @Query("authorid") String authorid,
            @Query("city") String city,
            @Query("page") int pageIndex,
            @Query("perpage") int perperpage
    );

    /**
     * 获取打赏作者用户列表
     */
    @GET("?method=newnews.rewarduser")
    Observable<BaseRoot<News.RewardBean>> fetchNewsRewardedAuthor(
            @Query("authorid") String authorId,
            @Query("newsid") String newsId,
            @Query("t") String t
    );

    /**
     * 获取打赏订单
     */
    @GET("?method=newnews.getOrderId")
    Observable<BaseRoot<AlipayResultData>> fetchAlipayParameterGet(@QueryMap Map<String, String> options);
}
