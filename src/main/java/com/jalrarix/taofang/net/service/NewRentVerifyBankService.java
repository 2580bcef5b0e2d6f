/*
 * Declares a single form POST for bank card verification, sent to the address named by the
 * NewRentVerifyBank placeholder with the same client header and shared query templates as the
 * rental service.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BankCardVerifyBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamUrl("{NewRentVerifyBank}")
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}","commitId={commitId}","api_key={api_key}","is_virtual={is_virtual}" })
public interface NewRentVerifyBankService {


    // The relative URL "?" leaves the base path unchanged. Form keys come from the @Field values,
    // so the argument named phone is sent as user_phone.
    @POST(value = "?")
    @FormUrlEncoded
    Observable<BaseRoot<BankCardVerifyBean>> sendBankCardVerify(@Field("cardNo") String cardNo, @Field("certNo") String certNo, @Field("name") String name, @Field("phoneNo") String phoneNo, @Field("code") String code,@Field("user_phone") String phone);
}
