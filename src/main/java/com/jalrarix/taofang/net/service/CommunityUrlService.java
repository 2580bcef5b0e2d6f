/*
 * Declares Retrofit calls that share one base URL and pick the server operation through the method
 * query value, mostly newbbs.* plus one newhouse.* entry. Each response is decoded into a BaseRoot
 * wrapper around a list, config or detail model. Methods return Call objects and keep no state, so
 * a caller invokes one and then executes or enqueues the returned Call. Paged lists take page and
 * pagesize ints, and user-specific calls take a session_key string. Posting threads and replies
 * uses POST with form fields, while reporting, liking, voting and favouriting are sent as GET
 * queries.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommunityAllForum;
import com.jalrarix.taofang.net.model.CommunityConfig;
import com.jalrarix.taofang.net.model.CommunityForum;
import com.jalrarix.taofang.net.model.CommunityInfo;
import com.jalrarix.taofang.net.model.CommunityList;
import com.jalrarix.taofang.net.model.CommunityPostDetail;
import com.jalrarix.taofang.net.model.CommunityThread;
import com.jalrarix.taofang.net.model.CommunityTopic;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Of the interfaces here, only this one adds a Sign-Control header next to the client header; its
 * value names MD5 as the policy and method&serviceName as the filter. The query list sends the
 * {version} placeholder twice, under version and v. The URL uses the {Base} template, as
 * FangBoShiUrlService and FbsNewUrlService do.
 */
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"
        , "Sign-Control: sign-policy=MD5;sign-filter=method&serviceName"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{Base}"})
public interface CommunityUrlService {

    /**
     * 话题classes接口
     */
    @GET("?method=newbbs.topic_listdata")
    Call<BaseRoot<CommunityList<CommunityTopic,Object>>> getTopicList(@Query("page") int page, @Query("pagesize") int pagesize);

    // Takes no arguments and is the one call here that selects a newhouse.* method, so only the
    // type-level parameters reach the server. The body is decoded as a single CommunityConfig
    // rather than a paged list.
    @GET("?method=newhouse.getBbsMain")
    Call<BaseRoot<CommunityConfig>> getCommunityHomeConfig();

    /**
     * 热出classes
     */
    @GET("?method=newbbs.topic_blenddata")
    Call<BaseRoot<CommunityList<CommunityTopic, Object>>> getHotList(@Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 我发表的话题列表
     */
    @GET("?method=newbbs.ucenter_mythread")
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> getPostThreadList(@Query("session_key") String session_key, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 我收藏的帖子列表
     */
    @GET("?method=newbbs.ucenter_myfavthread")
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> getFavorPostThreadList(@Query("session_key") String session_key, @Query("page") int page, @Query("pagesize") int pagesize);

    // Posts to the same newbbs.test_add operation as postReplyThread, with need_credits=1 fixed in
    // the path. The identifiers and the title travel in the URL query, and the post text is the
    // only form field, which @FormUrlEncoded requires. A null String argument drops that query
    // parameter, because Retrofit omits null @Query values.
    @POST("?method=newbbs.test_add&need_credits=1")
    @FormUrlEncoded
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> postThreadNew(@Query("passport_uid") String passport_uid, @Query("session_key") String session_key, @Query("forumid") String forumid, @Query("topicid") String topicid, @Query("title") String title, @Field("post") String post);

    // Shares the newbbs.test_add endpoint with postThreadNew, but sends threadid, postid and
    // images as queries and the reply text as the content form field. The payload is decoded as
    // BaseRoot<Object>. Passing null for postid or images leaves those keys out of the URL instead
    // of sending an empty value.
    @POST("?method=newbbs.test_add&need_credits=1")
    @FormUrlEncoded
    Call<BaseRoot<Object>> postReplyThread(@Query("passport_uid") String passport_uid, @Query("session_key") String session_key, @Query("images") String images, @Query("forumid") String forumid, @Query("threadid") String threadid, @Query("postid") String postid,@Field("content") String content);


    /**
     * 论坛classes接口
     */
    @GET("?method=newbbs.forum_hotforum")
    Call<BaseRoot<CommunityList<CommunityForum,Object>>> getHotForumList();

    /**
     * 刚刚参与过话题列表
     */
    @GET("?method=newbbs.ucenter_myPartakeThread")
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> getReplyPostList(@Query("session_key") String session_key, @Query("page") int page,
                                                        @Query("pagesize") int pagesize);

    /**
     * 发贴
     */
    @POST("?method=newbbs.thread_add")
    @FormUrlEncoded
    Call<BaseRoot<Object>> postThread(@Query("session_key") String session_key, @Query("forumid") String forumid, @Query("topicid") String topicid, @Query("images") String images, @Query("title") String title, @Field("content") String content);

    /**
     * 贴列表
     */
    @GET("?method=newbbs.thread_indexlistdata")
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> getHotThreadList(@Query("type") String orderType,
                                                        @Query("page") int page,
                                                        @Query("pagesize") int pagesize);

    /**
     * 推荐帖子列表
     */
    @GET("?method=newbbs.index_recommend")
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> getRecommendThread(@Query("page") int page,
                                                        @Query("pagesize") int pagesize);

    /**
     * 话题列表
     */
    @GET("?method=newbbs.topic_threadlist")
    Call<BaseRoot<CommunityList<CommunityThread,CommunityTopic>>> getTopicThreadList(@Query("topicid") String topicid,
                                                            @Query("type") String orderType,
                                                            @Query("page") int page,
                                                            @Query("pagesize") int pagesize);

    /**
     * 搜索贴
     */
    @GET("?method=newbbs.thread_search")
    Call<BaseRoot<CommunityList<CommunityThread,Object>>> searchThread(@Query("keyword") String keyword,
                                                    @Query("page") int page,
                                                    @Query("pagesize") int pagesize);

    /**
     * 搜索论坛
     */
    @GET("?method=newbbs.forum_search")
    Call<BaseRoot<CommunityList<CommunityForum,Object>>> searchForum(@Query("session_key") String session_key,
                                                    @Query("keyword") String keyword,
                                                    @Query("page") int page,
                                                    @Query("pagesize") int pagesize);

    /**
     * 帖子举报
     */
    @GET("?method=newbbs.thread_report")
    Call<BaseRoot<Object>> reportThread(@Query("session_key") String session_key,
                                                   @Query("threadid") String threadid,
                                                   @Query("postid") String postid,
                                                   @Query("reason") String reason);

    /**
     * 帖子点赞
     */
    @GET("?method=newbbs.thread_agree")
    Call<BaseRoot<Object>> agreeThread(@Query("threadid") String threadid,
                                          @Query("postid") String postid,
                                          @Query("deviceid") String deviceid);

    /**
     * 帖子投票
     */
    @GET("?method=newbbs.thread_vote")
    Call<BaseRoot<Object>> voteThread(@Query("threadid") String threadid,
                                       @Query("av_id") String av_id,
                                       @Query("avo_id") String avo_id,
                                       @Query("deviceid") String deviceid);

    /**
     * 收藏帖子
     */
    @GET("?method=newbbs.thread_fav")
    Call<BaseRoot<Object>> favThread(@Query("session_key") String session_key,
                                       @Query("threadid") String threadid,
                                       @Query("type") String type);

    /**
     * 关注论坛
     */
    @GET("?method=newbbs.forum_fav")
    Call<BaseRoot<Object>> favForum(@Query("session_key") String session_key,
                                       @Query("forumid") String forumid,
                                       @Query("type") String type);

    /**
     * 帖子详情
     */
    @GET("?method=newbbs.thread_threadinfo")
    Call<BaseRoot<CommunityPostDetail>> getPostDetailList(@QueryMap Map<String,String> map);


    // Returns one CommunityAllForum object instead of a CommunityList. It takes no page or
    // pagesize, so no paging is requested for the given forumid and session.
    @GET("?method=newbbs.forum_listdata")
    Call<BaseRoot<CommunityAllForum>> getForum(@Query("forumid") String forumid,
                                                                    @Query("session_key") String session_key);

    // Decodes into the same CommunityList<CommunityForum,Object> shape as getHotForumList and
    // searchForum. The page and pagesize values are always sent, because primitive ints cannot be
    // null and so are never omitted.
    @GET("?method=newbbs.ucenter_myfavforum")
    Call<BaseRoot<CommunityList<CommunityForum,Object>>> getFavForumList(@Query("session_key") String session_key, @Query("page") int page, @Query("pagesize") int pagesize);

    /**
     * 板块帖子列表
     */
    @GET("?method=newbbs.thread_listdata")
    Call<BaseRoot<CommunityList<CommunityThread,CommunityInfo>>> getForumThreadList(@Query("session_key") String session_key, @Query("forumid") String forumid, @Query("type") String type, @Query("page") int page,
                                  @Query("pagesize") int pagesize);
}
