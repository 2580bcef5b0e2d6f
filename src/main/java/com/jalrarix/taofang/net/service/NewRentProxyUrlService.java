/*
 * Declares form POSTs under one base-URL key that publish a seek-house request and a want-buy
 * listing, returning rx Observables. The two publishSellWant overloads hit the same path with the
 * same token-verify header, and the second also sends a street id array. publishSellBang carries
 * no token-verify header.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamHeaders(value = {
        "X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}",
})
@ParamUrl(value = "{NewRentProxy}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
public interface NewRentProxyUrlService {

    @POST("publish/seek-house")
    @FormUrlEncoded
    Observable<BaseRoot> publishSellBang(@FieldMap Map<String, String> map);

    @POST("publish/publish-want-buy")
    @Headers("Respose_token_verify:esf_token_sign")
    @FormUrlEncoded
    Observable<BaseRoot> publishSellWant(@FieldMap Map<String, String> map);

    // Retrofit sends each array element as its own streetId[] field, so {"a","b"} becomes
    // streetId[]=a&streetId[]=b alongside the map's fields.
    @POST("publish/publish-want-buy")
    @Headers("Respose_token_verify:esf_token_sign")
    @FormUrlEncoded
    Observable<BaseRoot> publishSellWant(@FieldMap Map<String, String> map,@Field("streetId[]") String[] streetId);
}
