/*
 * Declares the calls of a live-stream service: list, detail, room binding, city list, comments,
 * linked houses, reminders and posting a comment. Relative paths under zhiboweb/ are resolved
 * against the base URL. The shared templates send phone twice, as tf_phone and mobile. Every call
 * except getRoomAddr is a cold Observable; getRoomAddr is a Call to execute or enqueue.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.LiveMessageResponse;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.BaseRootList;
import com.jalrarix.taofang.net.model.live.LiveCitys;
import com.jalrarix.taofang.net.model.live.LiveDetail;
import com.jalrarix.taofang.net.model.live.LiveInfo;
import com.jalrarix.taofang.net.model.live.LiveNotify;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"client={client}"//客户端
        , "version={version}"//版本号
        , "v={version}"//版本号
        , "commitId={commitId}"//git commit id
        , "api_key={api_key}"//签名
        , "tf_phone={phone}"
        , "mobile={phone}"
        , "tf_userid={userId}"
        , "basecity={city}"
})
@ParamUrl("{Live}")
public interface LiveUrlService {

    // pagesize=20 is fixed in the URL and the appended queries follow it. The int page is always
    // sent, while a null keyword or syb is dropped.
    @GET("zhiboweb/livelists?pagesize=20")
    Observable<BaseRootList<LiveInfo>> getLiveList(@Query("city") String city, @Query("page") int page, @Query("keyword") String keyword, @Query("syb") String syb);

    @GET("zhiboweb/getlivedetail")
    Observable<BaseRoot<LiveDetail>> getLiveDetail(@Query("zbid") String zbid);

    // clienttype=2 is fixed, and the argument goes out under the roomid key.
    @GET("zhiboweb/bindtfuser?clienttype=2")
    Call<BaseRoot<LiveInfo>> getRoomAddr(@Query("roomid") String baiduId);

    @GET("zhiboweb/getAllCity")
    Observable<BaseRoot<LiveCitys>> getAllCity();

    // A form POST: pagesize=20 stays in the URL while zbid and lastid go in the encoded body.
    @FormUrlEncoded
    @POST("zhiboweb/commentlist?pagesize=20")
    Observable<BaseRoot<LiveMessageResponse>> getCommentList(@Field("zbid") String zbid, @Field("lastid") String lastid);

    @GET("zhiboweb/getzbloupan")
    Observable<BaseRootList<House>> getLiveHouses(@Query("zbid") String id);

    @GET("zhiboweb/getlpzbinfo")
    Observable<BaseRoot<LiveInfo>> getLiveInfoByLp(@Query("pinyin") String pinyin);

    @GET("zhiboweb/addzbloupanyh")
    Observable<BaseRoot> getHousesDiscount(@Query("zbid") String id, @Query("pinyin") String pinyin);

    @GET("zhiboweb/tixing")
    Observable<BaseRoot<LiveNotify>> isRemind(@Query("zbid") String zbid);

    @GET("zhiboweb/remind")
    Observable<BaseRoot<LiveNotify>> remind(@Query("zbid") String zbid);

    // Also a form POST, with content, zbid and deviceid in the body. The X-OkHttp-Retry header
    // value is sent exactly as written on every call.
    @FormUrlEncoded
    @Headers({"X-OkHttp-Retry: retry-coun=0"})
    @POST("zhiboweb/addcomment")
    Observable<BaseRoot> addComment(@Field("content") String content, @Field("zbid") String zbid, @Field("deviceid") String deviceid);
}
