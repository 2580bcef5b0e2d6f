/*
 * Declares Retrofit calls on the {Base} URL for fbs.* operations: bk and qa lists, details, search
 * suggestions and results, question submission, read and unread tracking, collections and votes,
 * plus one kanfangtuan.* advert call. Each method returns a Call decoded into BaseRoot or
 * BaseRootList, and some leave BaseRoot raw so that no payload type is bound. Several pairs share
 * one endpoint and differ only in the declared result type, so the method a caller picks decides
 * how the same response is decoded.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BkData;
import com.jalrarix.taofang.net.model.JxData;
import com.jalrarix.taofang.net.model.KftAD;
import com.jalrarix.taofang.net.model.PreSearch;
import com.jalrarix.taofang.net.model.QaData;
import com.jalrarix.taofang.net.model.QuestionForm;
import com.jalrarix.taofang.net.model.TypesData;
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

/**
 * Carries only the client header, with no Sign-Control entry, and uses the same query and {Base}
 * templates as the community service.
 */
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{Base}"})
public interface FangBoShiUrlService {

    /**
     * 百科列表数据
     */
    @GET("?method=fbs.bkList")
    Call<BaseRoot<BkData>> getBkList(@Query("type") int type, @Query("page") int page, @Query("pagesize") int pagesize);

    // Sends deviceid and an int nocache value instead of paging arguments; nocache is a primitive,
    // so it is always included.
    @GET("?method=fbs.jxList")
    Call<BaseRoot<JxData>> getJxList(@Query("deviceid") String deviceid, @Query("nocache") int nocache);

    // addCollection and doCollection target the same method string with the same four form fields;
    // this one leaves BaseRoot raw, so no payload type is bound.
    @FormUrlEncoded
    @POST("?method=fbs.addCollection ")
    Call<BaseRoot> addCollection(@Field("passport_uid") String passport_uid,
                                 @Field("cid") String cid,
                                 @Field("type") String type,
                                 @Field("action") String action);

    @FormUrlEncoded
    @POST("?method=fbs.addVote")
    Call<BaseRoot> addVote(@Field("deviceid") String deviceid,
                           @Field("passport_uid") String passport_uid,
                           @Field("id") String id);

    @FormUrlEncoded
    @POST("?method=fbs.addCollection ")
    Call<BaseRoot<String>> doCollection(@Field("passport_uid") String passport_uid,
                                        @Field("cid") String cid,
                                        @Field("type") String type,
                                        @Field("action") String action);

    /**
     * 百科详情
     */
    @GET("?method=fbs.bkDetail")
    Call<BaseRoot<BkData>> getBkDetail(@Query("id") String id, @Query("w") int width);


    /**
     * 百科搜索联想列表
     */

    @GET("?method=fbs.preSearch")
    Call<BaseRoot<PreSearch>> preSearch(@Query("keyword") String keyword);

    /**
     * 百科搜索列表
     */
    @GET("?method=fbs.searchList")
    Call<BaseRoot<List<BkData.BkItem>>> bkSearch(@Query("keyword") String keyword,
                                                 @Query("type") int type,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize);

    // Hits fbs.searchList with the same arguments as bkSearch. Only the declared element type
    // differs, so choosing between the two decides whether the items are read as BkItem or QaItem.
    @GET("?method=fbs.searchList")
    Call<BaseRoot<List<QaData.QaItem>>> qaSearch(@Query("keyword") String keyword,
                                                 @Query("type") int type,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize);


    // Takes type as a String here, while the list and search calls take it as an int.
    @GET("?method=fbs.getTypes")
    Call<BaseRoot<TypesData>> getTypes(@Query("type") String type);


    @GET("?method=fbs.getqalist")
    Call<BaseRoot<QaData>> getQalist(@Query("type") int type, @Query("page") int page, @Query("pagesize") int pagesize, @Query("deviceid") String deviceid, @Query("nocache") int nocache);


    // Sends the QuestionForm as the request body, serialised by the configured converter. The
    // request is not form-encoded, so @Field cannot be used alongside it.
    @POST("?method=fbs.addQuestion")
    Call<BaseRoot> addQuestion(@Body QuestionForm questionForm);

    @GET("?method=fbs.getQaDetail")
    Call<BaseRoot<QaData>> getQaDetail(@Query("id") String id);


    @FormUrlEncoded
    @POST("?method=fbs.readQa")
    Call<BaseRoot<Integer>> readQa(@Field("passport_uid") String passport_uid,
                                   @Field("id") String id);

    @GET("?method=fbs.myQaList")
    Call<BaseRoot<List<QaData.QaItem>>> myQaList(@Query("passport_uid") String passport_uid,
                                                 @Query("page") int page,
                                                 @Query("pagesize") int pagesize, @Query("nocache") int nocache);


    // The Java parameter named deviceid is sent under the passport_uid query key, and time is
    // passed through as the given String.
    @GET("?method=fbs.unreadQa")
    Call<BaseRoot<Integer>> unreadQa(@Query("passport_uid") String deviceid, @Query("time") String time);

    // Calls a kanfangtuan.* method on the same base URL and decodes the response through
    // BaseRootList instead of BaseRoot.
    @GET("?method=kanfangtuan.getappad")
    Call<BaseRootList<KftAD>> getAD();

    // getMyQaCollection and getMyBkCollection send identical queries to fbs.getMyCollection. They
    // differ only in decoding the items as QaItem or BkItem.
    @GET("?method=fbs.getMyCollection")
    Call<BaseRoot<List<QaData.QaItem>>> getMyQaCollection(@Query("type") String type,
                                                          @Query("deviceid") String deviceid,
                                                          @Query("passport_uid") String passport_uid,
                                                          @Query("page") int page,
                                                          @Query("pagesize") int pagesize);

    @GET("?method=fbs.getMyCollection")
    Call<BaseRoot<List<BkData.BkItem>>> getMyBkCollection(@Query("type") String type,
                                                          @Query("deviceid") String deviceid,
                                                          @Query("passport_uid") String passport_uid,
                                                          @Query("page") int page,
                                                          @Query("pagesize") int pagesize);
}
