/*
 * Declares calls on the {HuatiNew} base URL: one Call that pages discussion entries for a topic
 * id, and two Observables that send a praise, or its cancellation, for a comment id. The paging
 * call takes page and lastid as ints, so both are always in the query, and it also passes city
 * explicitly.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InteractiveTopicListDiscussListBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Uses the {HuatiNew} URL template instead of the {Huati} template of HuaTiUrlService, with the
 * same header and query templates as the other services.
 */
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{HuatiNew}"})
public interface HuaTiNewestCommentUrlService {

    /**
     * @param id 话题的id
     * @desc 获取活动发表信息详情
     */
    @GET("?method=discussList")
    Call<BaseRoot<InteractiveTopicListDiscussListBean>> getHuatiMoreDataNew(@Query("id") int id,
                                                                            @Query("city")String city,
                                                                            @Query("page") int page,
                                                                            @Query("count") int count,
                                                                            @Query("lastid") int lastid,
                                                                            @Query("uid") String uid,
                                                                            @Query("deviceid") String deviceid);

    /**
     * 评论点赞
     */
    @GET("?method=comment_praise")
    Observable<BaseRoot<String>> commentPraise(@Query("id") String id);

    /**
     * 取消评论点赞
     */
    @GET("?method=cancel_comment_praise")
    Observable<BaseRoot<String>> commentPraiseCancel(@Query("id") String id);
}
