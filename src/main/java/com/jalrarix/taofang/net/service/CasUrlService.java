/*
 * Declares the login and logout calls of the {Cas} service. The three login methods are
 * form-encoded POSTs to the same restLogin path and differ in the type query value and the form
 * fields they send. Each login returns a Call of BaseRoot with CasResultData, run through execute
 * or enqueue. Logout is a POST with no parameters to restLogout, returned as an Observable that
 * sends the request only when subscribed.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.CasResultData;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamUrl(value = "{Cas}")
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
public interface CasUrlService {

    // 手机号验证登录
    @POST("v365/restLogin?type=1&service=https://sso.example/cm-web/secure/rest/interface")
    @FormUrlEncoded
    Call<BaseRoot<CasResultData>> phoneNumberLogin(@Field("mobile") String mobile,
                                                   @Field("code") String code,
                                                   @Field("register_application") String application,
                                                   @Field("register_client") String registerClient);

    // 用户密码登录
    @POST("v365/restLogin?type=0&service=https://sso.example/cm-web/secure/rest/interface")
    @FormUrlEncoded
    Call<BaseRoot<CasResultData>> userPasswordLogin(@Field("username") String mobile,
                                                    @Field("password") String password,
                                                    @Field("register_application") String application,
                                                    @Field("register_client") String registerClient);

    // 闪验登录
    @POST("v365/restLogin?type=0&service=https://sso.example/cm-web/secure/rest/interface")
    @FormUrlEncoded
    Call<BaseRoot<CasResultData>> shanyanTokenLogin(@Field("mobile") String mobile,
                                                    @Field("passport_flash_token") String phone,
                                                    @Field("flash_token") String token,
                                                    @Field("appId") String appId,
                                                    @Field("register_application") String application,
                                                    @Field("register_client") String registerClient);
    /**
     * 退出登录
     */
    @POST("v365/restLogout")
    Observable<BaseRoot<CasResultData>> logout();
}
