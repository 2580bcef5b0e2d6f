/*
 * Declares the Retrofit endpoints for listing, scoring, posting, voting on, reporting and deleting
 * comments on housing projects and news items, under the base URL keyed by NewsPingLun. Several
 * endpoints appear in two forms. An RxJava Observable sends the request each time it is
 * subscribed. A Call is run by the caller with execute or enqueue, and can run only once unless
 * cloned. Reads are GET requests with query strings; submissions, votes and reports are
 * form-encoded POST bodies.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.CommentSensitiveWordsBean;
import com.jalrarix.newhouse.model.HouseComment;
import com.jalrarix.newhouse.model.HouseCommentBean;
import com.jalrarix.newhouse.model.HouseCommentItem;
import com.jalrarix.newhouse.model.NewsComment;
import com.jalrarix.newhouse.model.NewsCommentCountBean;
import com.jalrarix.newhouse.model.ReportBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CommentMsgBoxBean;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The header template puts its placeholders in angle brackets inside one brace pair, while the
 * query templates use plain brace placeholders.
 */
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "userId={userId}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{NewsPingLun}")
public interface NewsCommentsNewUrlService {

    // First form of the project comment list, with no page or pagesize values sent; the overload
    // two entries below adds both.
    @GET("getlplists?")
    Observable<BaseRoot<HouseCommentBean>> getLpLists(@Query("city") String city, @Query("houseid") String houseId,
                                                      @Query("channel") String channel, @Query("passport_uid") String
                                                              uid);

    // Hot counterpart of getLpLists on its own path, taking the same four values and parsing into
    // the same HouseCommentBean wrapper.
    @GET("getlplists_hot?")
    Observable<BaseRoot<HouseCommentBean>> getLpListsHot(@Query("city") String city, @Query("houseid") String houseId,
                                                         @Query("channel") String channel, @Query("passport_uid") String
                                                                 uid);

    // Paged overload of getLpLists; Java selects it by argument count, so page and pagesize are
    // both required and always sent, even when zero.
    @GET("getlplists?")
    Observable<BaseRoot<HouseCommentBean>> getLpLists(@Query("city") String city, @Query("houseid") String houseId,
                                                      @Query("channel") String channel, @Query("passport_uid") String
                                                              uid, @Query("page") int page, @Query("pagesize") int pagesize);

    // Call form of the paged project list, for callers that run the request themselves, for
    // example with execute on a background thread.
    @GET("getlplists?")
    Call<BaseRoot<HouseCommentBean>> getLpListsCall(@Query("city") String city, @Query("houseid") String houseId,
                                                    @Query("channel") String channel, @Query("passport_uid") String
                                                            uid, @Query("page") int page, @Query("pagesize") int pagesize);

    // Unpaged Call form of getLpLists, sending the same four values.
    @GET("getlplists?")
    Call<BaseRoot<HouseCommentBean>> getLpListsOnCall(@Query("city") String city, @Query("houseid") String houseId,
                                                      @Query("channel") String channel, @Query("passport_uid") String
                                                              uid);

    // Reads the housedetail_hot path, yet parses into HouseCommentBean like the project lists, so
    // the same handling applies to its result.
    @GET("housedetail_hot?")
    Call<BaseRoot<HouseCommentBean>> getHouseDetailLpList(@Query("city") String city, @Query("houseid") String houseId,
                                                          @Query("channel") String channel, @Query("passport_uid") String
                                                                  uid);

    // Replies under one project comment, selected by id rather than houseid, returned as a bare
    // list of HouseCommentItem; the next entry is its Call form.
    @GET("getlplists_hf?")
    Observable<BaseRoot<List<HouseCommentItem>>> getLpListsHf(@Query("id") String id,
                                                              @Query("passport_uid") String uid, @Query("page") int
                                                                      page, @Query("pagesize") int pagesize);

    @GET("getlplists_hf?")
    Call<BaseRoot<List<HouseCommentItem>>> getLpListsHfCall(@Query("id") String id, @Query("passport_uid") String uid,
                                                            @Query("page") int page, @Query("pagesize") int pagesize);

    // Project score summary keyed only by houseid and channel, with no user argument; Call form
    // here, Observable form next.
    @GET("getlpscores?")
    Call<BaseRoot<HouseComment>> getLpScoresOnCall(@Query("houseid") String houseId, @Query("channel") String channel);

    @GET("getlpscores?")
    Observable<BaseRoot<HouseComment>> getLpScores(@Query("houseid") String houseId, @Query("channel") String channel);

    // The id query is filled from the argument named uid, while passport_uid carries passportUid.
    @GET("getlpmaininfo?")
    Observable<BaseRoot<HouseCommentItem>> getLpMainInfo(@Query("city") String city, @Query("id") String uid,
                                                         @Query("passport_uid") String passportUid);

    // News comment lists are keyed by newsid and return a bare list of NewsComment inside
    // BaseRoot, unlike the project lists, which return a HouseCommentBean wrapper.
    @GET("getnewslists_hot?")
    Observable<BaseRoot<List<NewsComment>>> getNewsListHot(@Query("city") String city,
                                                           @Query("newsid") String newsid, @Query("passport_uid") String passport_uid);

    @GET("getnewslists?")
    Observable<BaseRoot<List<NewsComment>>> getNewsLists(@Query("city") String city, @Query("newsid") String newsid,
                                                         @Query("passport_uid") String passport_uid);

    // Paged news list; this and the Call form below send page and pagesize as decimal text.
    @GET("getnewslists?")
    Observable<BaseRoot<List<NewsComment>>> getNewsListsObservableOnPage(@Query("city") String city, @Query("newsid")
            String newsid, @Query("passport_uid") String passport_uid, @Query("page") int page, @Query("pagesize") int pagesize);

    @GET("getnewslists?")
    Call<BaseRoot<List<NewsComment>>> getNewsListsCallOnPage(@Query("city") String city, @Query("newsid") String newsid,
                                                             @Query("passport_uid") String passport_uid, @Query("page") int page, @Query("pagesize") int pagesize);

    // Replies to one news comment, with the parent comment id sent as id; an overload further down
    // adds paging.
    @GET("getnewslists_hf?")
    Observable<BaseRoot<List<NewsComment>>> getNewsListsHf(@Query("city") String city, @Query("id") String
            commentId, @Query("passport_uid") String passport_uid);

    // Single news comment, keyed by id, parsed into one NewsComment.
    @GET("getmaininfo?")
    Observable<BaseRoot<NewsComment>> getNewsMainInfo(@Query("city") String city, @Query("id") String id, @Query
            ("passport_uid") String passport_uid);

    // Comment count for the given id; unlike the other news comment reads, it sends no city or
    // passport_uid.
    @GET("getplnum?")
    Observable<BaseRoot<NewsCommentCountBean>> getplnum(@Query("id") String id);

    // Paged overload of getNewsListsHf; the Call form follows with the same arguments.
    @GET("getnewslists_hf?")
    Observable<BaseRoot<List<NewsComment>>> getNewsListsHf(@Query("city") String city, @Query("id") String
            commentId, @Query("passport_uid") String passport_uid, @Query("page") int page, @Query("pagesize") int pagesize);

    @GET("getnewslists_hf?")
    Call<BaseRoot<List<NewsComment>>> getNewsListsHfCall(@Query("city") String city, @Query("id") String
            commentId, @Query("passport_uid") String passport_uid, @Query("page") int page, @Query("pagesize") int pagesize);

    // Posts a news comment or reply as a form body, with hf_id in the id field; Retrofit leaves
    // out any field whose value is null, while the int fields category and source are always sent.
    // The response data is parsed as a list of CommentSensitiveWordsBean.
    @FormUrlEncoded
    @POST("submitzx")
    Observable<BaseRoot<List<CommentSensitiveWordsBean>>> submitZx(@Field("city") String city, @Field("id") String
            hf_id, @Field("content") String content, @Field("passport_uid") String passport_uid, @Field("category")
                                                                           int category, @Field("token") String token, @Field("source") int source,
                                                                   @Field("pid") String pid, @Field("repayid") String repayid, @Field("images") String images,
                                                                   @Field("deviceid") String deviceid, @Field("repayconfirm") String repayconfirm);

    // Posts a project comment with five score fields, each passed as a String, so the caller
    // formats the numbers. Null strings are dropped from the form body and only source is always
    // present.
    @FormUrlEncoded
    @POST("submitlp")
    Observable<BaseRoot<List<CommentSensitiveWordsBean>>> submitLp(@Field("city") String cityKey, @Field("id") String
            houseId, @Field("channel") String channel, @Field("content") String content, @Field("passport_uid") String
                                                                           passport_uid, @Field("token") String token, @Field("source") int source,
                                                                   @Field("pid") String pid, @Field("repayid") String repayid, @Field("images") String images,
                                                                   @Field("deviceid") String deviceid, @Field("priceScore") String priceScore,
                                                                   @Field("placeScore") String placeScore, @Field("trafficScore") String trafficScore,
                                                                   @Field("infrastructureScore") String infrastructureScore, @Field("environmentScore") String
                                                                           environmentScore, @Field("repayconfirm") String repayconfirm);

    // Vote on one comment by form POST, sending token with passport_uid; the data is parsed as
    // Object.
    @FormUrlEncoded
    @POST("addvote")
    Observable<BaseRoot<Object>> addvote(@Field("city") String cityKey, @Field("id") String commentId, @Field
            ("passport_uid") String passport_uid, @Field("token") String token);

    // Paged message box entries, available only as a Call.
    @GET("msgbox?")
    Call<BaseRoot<List<CommentMsgBoxBean>>> getmsgboxList(@Query("city") String cityKey, @Query("passport_uid") String
            passportUid, @Query("page") int page, @Query("pagesize") int pagesize);

    // Deletes through a GET query, with the comment id and the user id as its only arguments.
    @GET("delmycomment?")
    Observable<BaseRoot<Object>> delmycomment(@Query("id") String id, @Query("passport_uid") String uid);

    // Paged list of the user's own comments; prjtype is passed through as a String filter.
    @GET("mycomments?")
    Call<BaseRoot<List<HouseCommentItem>>> myComments(@Query("passport_uid") String uid, @Query("prjtype") String
            prjtype, @Query("page") int page, @Query("pagesize") int pagesize);

    // Report on one item by form POST; the reason argument travels in the type field and source is
    // sent as decimal text.
    @FormUrlEncoded
    @POST("report")
    Observable<BaseRoot<ReportBean>> report(@Field("city") String cityKey, @Field("id") String id,
                                           @Field("type") String reason, @Field("passport_uid") String passport_uid, @Field("token") String token,
                                           @Field("source") int source);

}
