/*
 * Declares the instant-messaging calls as Retrofit service methods: access-token fetches, latest
 * message and unread count, and the quick-ask list with its updates. Every result is wrapped in
 * BaseRoot. The @ParamUrl key {YunXinIm} corresponds by name to getYunXinImUrl, which is the
 * get<key>Url form that URLFactory.produceUrl(channel, key) looks up. Most calls return
 * rx.Observable for reactive use.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.QuickAskBean;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NimLatestMessageBean;
import com.jalrarix.taofang.net.model.NimUnReadCountBean;
import com.jalrarix.taofang.net.model.azn.TokenResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamUrl("{YunXinIm}")
public interface YunXinImUrlService {

    @GET("5b0cc34464a64")
    Observable<BaseRoot<TokenResponse>> getAccessToken(@Header("version") String version,
                                                       @Query("timestamp") String timestamp,
                                                       @Query("app_id") String app_id,
                                                       @Query("rand_str") String rand_str,
                                                       @Query("signature") String signature,
                                                       @Query("device_id") String device_id);

    /**
     * Same request as getAccessToken, but returned as a Retrofit Call, so it can be run blocking
     * with execute() or queued with enqueue() without RxJava.
     */
    @GET("5b0cc34464a64")
    Call<BaseRoot<TokenResponse>> getAccessToken1(@Header("version") String version,
                                                       @Query("timestamp") String timestamp,
                                                       @Query("app_id") String app_id,
                                                       @Query("rand_str") String rand_str,
                                                       @Query("signature") String signature,
                                                       @Query("device_id") String device_id);

    /**
     * The fixed header name and value are sent exactly as written, so any code matching on them
     * must use the same spelling.
     */
    @Headers({"Respose_token_verify:im_token_sign"})
    @GET("5f210bfcd721a")
    Observable<BaseRoot<NimLatestMessageBean>> getNimLatestMessage(@Header("version") String version,
                                                                   @Query("userID") String userID);

    @FormUrlEncoded
    @POST("5b8f9d235f4a9")
    Observable<BaseRoot<NimUnReadCountBean>> getNimUnreadCount(@Header("version") String version,
                                                               @Header("access-token") String accessToken,
                                                               @FieldMap Map<String, String> timeStamps);

    /**
     * The response body is a list, so the BaseRoot payload is parsed as a JSON array of
     * QuickAskBean.
     */
    @Headers({"Respose_token_verify:im_token_sign"})
    @GET("5e95277f5332a")
    Observable<BaseRoot<List<QuickAskBean>>> getQuickAskList(@Query("city") String city);

    @Headers({"Respose_token_verify:im_token_sign"})
    @POST("5e952805eb4c5")
    @FormUrlEncoded
    Observable<BaseRoot> updateQuickAskInfo(@Field("replyId") String replyId, @Field("identity") String identity);

    /**
     * Posts five form fields; as with the other form calls, a null argument is left out of the
     * body.
     */
    @Headers({"Respose_token_verify:im_token_sign"})
    @POST("5de7783de771b")
    @FormUrlEncoded
    Observable<BaseRoot> updateCounselorInfo(@Field("accid") String accid, @Field("project_id") String project_id
            , @Field("consultant_accid") String consultant_accid, @Field("city") String city
            , @Field("project_property") String project_property);
}
