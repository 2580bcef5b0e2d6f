/*
 * Declares five POST endpoints under one base-URL key that check, delete, set, read and find
 * houses for a house card. Each carries the same static token-verify header and returns an rx
 * Observable. Only setHouseCard sends a body, a form built from the caller's map; the others send
 * no parameters of their own. Unlike most services here, the header template ends with a semicolon
 * and deviceid is also sent as a query pair.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseCardBean;
import com.jalrarix.taofang.net.model.HouseCardInfo;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamHeaders(value = {
        "X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>;}",
})
@ParamUrl(value = "{NewRentHouseCard}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "deviceid={deviceId}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
public interface NewRentHouseCardService {
    @POST("check")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<HouseCardInfo.CheckHouseCardInfo>> checkHouseCard();

    @POST("del")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<Object>> deleteHouseCard();

    @POST("set")
    @Headers("Respose_token_verify:esf_token_sign")
    @FormUrlEncoded
    Observable<BaseRoot<Object>> setHouseCard(@FieldMap Map<String, String> map);

    @POST("find-house")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<HouseCardBean>> findHouse();

    @POST("get-house-card")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<HouseCardInfo>> getHouseCard();
}
