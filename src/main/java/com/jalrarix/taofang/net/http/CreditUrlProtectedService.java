/*
 * Declares calls to a credits service, each routed by a serviceCode and serviceName pair fixed in
 * its relative URL. The GetUserCreditsInfo request appears twice: once as an Observable that runs
 * on subscribe, and once as a Call the caller must execute or enqueue. The unread-reply query also
 * has two forms, with String and UnReadReply results. The shared query templates add userId, and
 * the client header template lists phone but no uid.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.CreditsInfo;
import com.jalrarix.newhouse.model.TaofangCoinItem;
import com.jalrarix.newhouse.model.UnReadReply;
import com.jalrarix.newhouse.model.UserCreditsInfo;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.InviteResult;
import com.jalrarix.taofang.net.model.common.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;app_channel=<app_channel>}")
@ParamQuerys({"cityKey={city}", "userCityKey={city}", "city={city}", "userId={userId}"
        , "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{Credit}")
public interface CreditUrlProtectedService {
    //获取我的淘房币主界面数据
    @Headers({"Sign-Control: sign-policy=MD5"})
    @GET("?serviceCode=Cm&serviceName=GetUserCreditsInfo&useridType=1&isInviteUser=true")
    Observable<BaseRoot<UserCreditsInfo>> fetchCreditsInfo();


    //获得未读回复楼盘
    @GET("?serviceCode=Cm&serviceName=getUnreadReply")
    Observable<BaseRoot<String>> fetchUnReadBuildingComment(@Query("phone") String phone, @Query("city") String city);

    //获取我的淘房币主界面数据
    @Headers({"Sign-Control: sign-policy=MD5"})
    @GET("?serviceCode=Cm&serviceName=GetUserCreditsInfo&useridType=1&isInviteUser=true")
    Call<BaseRoot<UserCreditsInfo>> getCreditsInfo();

    //获取淘房币列表
    @Headers({"Sign-Control: sign-policy=MD5"})
    @GET("?serviceCode=Cm&serviceName=GetUserBillList&useridType=1")
    Call<BaseRoot<ResultData<TaofangCoinItem>>> getTaofangCoinsList(@Query("pageSize") int pageSize, @Query("currentPage") int currentPage);

    //获得未读回复楼盘
    @GET("?serviceCode=Cm&serviceName=getUnreadReply")
    Observable<BaseRoot<UnReadReply>> getUnReadBuildingComment(@Query("phone") String phone);

    //提交邀请码
    @Headers({"Sign-Control: sign-policy=MD5"})
    @GET("?serviceCode=Cm&serviceName=RecordUserInvitation&useridType=1")
    Call<BaseRoot<InviteResult>> submitInviteCode(@Query("inviteCode") String InviteCode);

    // ruleId is fixed at 13 in the URL, so callers cannot pick another rule. Unlike most calls
    // here, it sends no Sign-Control header, and it returns a Call rather than an Observable.
    @GET("?serviceCode=Cm&serviceName=userCreditTask&ruleId=13")
    Call<BaseRoot<CreditsInfo>> userCreditTask();


}
