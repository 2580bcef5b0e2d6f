/*
 * Declares Retrofit calls on the {Base} URL for newfbs.* operations: the bk index, list and
 * detail, search suggestions and results, question lists and tags, question submission and
 * follow-up, read and unread tracking, collections and votes. Some methods return a Call and
 * others an RxJava 1 Observable, which needs an Rx call adapter registered on the Retrofit
 * instance. Several endpoints are declared twice, once per return style or result type, so callers
 * pick the member of the pair that matches how they consume the response.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.FbsQaHome;
import com.jalrarix.newhouse.model.FbsQaTag;
import com.jalrarix.taofang.net.model.AskResult;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.PreSearch;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{Base}"})
public interface FbsNewUrlService {

    /**
     * 百科列表数据
     */
    @GET("?method=newfbs.bkList")
    Call<BaseRoot<BkData>> getFbsNewBkList(@Query("type") String type, @Query("page") int page, @Query("pagesize") int pagesize);

    // requestFbsWikiHome and getFbsWikiHome hit the same newfbs.bkindex method without arguments.
    // This one returns an Observable, which issues the request when subscribed; the other returns
    // a Call.
    @GET("?method=newfbs.bkindex")
    Observable<BaseRoot<BkData>> requestFbsWikiHome();

    @GET("?method=newfbs.bkindex")
    Call<BaseRoot<BkData>> getFbsWikiHome();


    @FormUrlEncoded
    @POST("?method=newfbs.addCollection")
    Call<BaseRoot<String>> doNewCollection(@Field("passport_uid") String passport_uid,
                                        @Field("cid") String cid,
                                        @Field("type") String type,
                                        @Field("action") String action);

    @FormUrlEncoded
    @POST("?method=newfbs.addVote")
    Call<BaseRoot> addVoteNewFbs(@Field("deviceid") String deviceid,
                           @Field("passport_uid") String passport_uid,
                           @Field("id") String id);

    /**
     * 百科详情
     */
    @GET("?method=newfbs.bkDetail")
    Call<BaseRoot<BkData>> getFbsNewBkDetail(@Query("id") String id, @Query("w") int width);


    /**
     * 百科搜索联想列表
     */
    @GET("?method=newfbs.preSearch")
    Call<BaseRoot<PreSearch>> preSearch(@Query("keyword") String keyword);

    /**
     * 百科搜索列表
     */
    @GET("?method=newfbs.searchList&type=1")
    Call<BaseRoot<List<BkData.BkItem>>> bkSearch(@Query("keyword") String keyword,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize);



    // In this interface, type is fixed in the path, 1 for bkSearch and 2 for this method, so the
    // caller passes only the keyword and the paging values.
    @GET("?method=newfbs.searchList&type=2")
    Call<BaseRoot<List<QaData.QaItem>>> qaSearch(@Query("keyword") String keyword,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize);


    // Pages questions filtered by fbsid and deviceid and decodes them straight into a QaItem list.
    @GET("?method=newfbs.getfbsqalist")
    Call<BaseRoot<List<QaData.QaItem>>> getStarQaList(@Query("fbsid") String fbsid, @Query("page") int page, @Query("pagesize") int pagesize, @Query("deviceid") String deviceid);


    @GET("?method=newfbs.getqalist")
    Call<BaseRoot<QaData>> getQaList(@Query("tagId") String tagId, @Query("page") int page, @Query("pagesize") int pagesize, @Query("deviceid") String deviceid);

    // Passes city explicitly as a query argument, alongside the city template declared on the
    // interface.
    @GET("?method=newfbs.getQtTpyeList")
    Observable<BaseRoot<List<FbsQaTag.FbsQaTagNew>>> getFbsQaTagList(@Query("city") String city);

    @GET("?method=newfbs.getrmwd")
    Observable<BaseRoot<List<QaData.QaItem>>> getFbsRmwdList(@Query("city") String city, @Query("deviceid") String deviceid);

    // addQuestion and addQuestionZhuiWen both send a QuestionForm body serialised by the converter
    // and decode an AskResult. They call different methods: askquestions here, and addQuestion for
    // the follow-up.
    @POST("?method=newfbs.askquestions")
    Call<BaseRoot<AskResult>> addQuestion(@Body QuestionForm questionForm);

    /**
     * 追问
     */
    @POST("?method=newfbs.addQuestion")
    Call<BaseRoot<AskResult>> addQuestionZhuiWen(@Body QuestionForm questionForm);

    // Sends the question id under the qaid key and returns an Observable of a QaItem list.
    @GET("?method=newfbs.getQuestByType")
    Observable<BaseRoot<List<QaData.QaItem>>> getFbsQaDetailIssues(@Query("qaid") String id, @Query("city") String city);

    // getFbsQaDetail and getFbsMyQaDetail take the same arguments but call different methods. This
    // one sends the id under qaid and the other under id; both decode a single QaItem.
    @GET("?method=newfbs.getfbsqadetail")
    Call<BaseRoot<QaData.QaItem>> getFbsQaDetail(@Query("qaid") String id, @Query("passport_uid") String passport_uid, @Query("type") String type, @Query("nocache") int nocache);


    @GET("?method=newfbs.getMyQaDetail")
    Call<BaseRoot<QaData.QaItem>> getFbsMyQaDetail(@Query("id") String id, @Query("passport_uid") String passport_uid, @Query("type") String type, @Query("nocache") int nocache);


    @FormUrlEncoded
    @POST("?method=newfbs.readQa")
    Call<BaseRoot<Integer>> fbsReadQa(@Field("passport_uid") String passport_uid,
                                      @Field("id") String id);

    @GET("?method=newfbs.myQaList")
    Call<BaseRoot<List<QaData.QaItem>>> fbsMyQaList(@Query("passport_uid") String passport_uid,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize, @Query("nocache") int nocache);

    // getMyFbsQaCollection and getMyFbsBkCollection send identical queries to
    // newfbs.getMyCollection. Only the declared element type differs, so the method chosen decides
    // whether the items are read as QaItem or BkItem.
    @GET("?method=newfbs.getMyCollection")
    Call<BaseRoot<List<QaData.QaItem>>> getMyFbsQaCollection(@Query("type") String type,
                                                          @Query("deviceid") String deviceid,
                                                          @Query("passport_uid") String passport_uid,
                                                          @Query("page") int page,
                                                          @Query("pagesize") int pagesize);

    @GET("?method=newfbs.getMyCollection")
    Call<BaseRoot<List<BkData.BkItem>>> getMyFbsBkCollection(@Query("type") String type,
                                                          @Query("deviceid") String deviceid,
                                                          @Query("passport_uid") String passport_uid,
                                                          @Query("page") int page,
                                                          @Query("pagesize") int pagesize);

    @GET("?method=newfbs.unreadQa")
    Call<BaseRoot<Integer>> unreadNewFbsQa(@Query("passport_uid") String deviceid, @Query("time") String time);

    // Returns FbsQaHome, a model from another package, fetched with deviceid and nocache.
    @GET("?method=newfbs.getqahome")
    Call<BaseRoot<FbsQaHome>> getQaHome(@Query("deviceid") String deviceid, @Query("nocache") int nocache);
    // getFbsBkList and getFbsQaList repeat the fixed-type searchList requests of bkSearch and
    // qaSearch. They return Observables of BaseRootList instead of Calls of BaseRoot lists.
    @GET("?method=newfbs.searchList&type=1")
    Observable<BaseRootList<BkData.BkItem>> getFbsBkList(@Query("keyword") String keyword, @Query("page") int page, @Query("pagesize") int pagesize);

    @GET("?method=newfbs.searchList&type=2")
    Observable<BaseRootList<QaData.QaItem>> getFbsQaList(@Query("keyword") String keyword, @Query("page") int page, @Query("pagesize") int pagesize);

    // Takes type and city as explicit queries beside the paging values and decodes into BkData,
    // the same model the bk list and detail calls use.
    @GET("?method=newfbs.buyhouseProcess_guide")
    Call<BaseRoot<BkData>> getFbsBuyHouseProcessGuide(@Query("type") String type, @Query("city") String city, @Query("page") int page, @Query("pagesize") int pagesize);
}
