/*
 * Declares two form POSTs for identity certification: one submits a name, ID number and user id,
 * the other checks the outcome by certify_id. They use the same header template, common queries
 * and base-URL key pattern as SecondUpUrlService.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZMVerifyBean;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;app_channel=<app_channel>}")
@ParamQuerys({"cityKey={city}","phone={phone}","city={city}","client={client}","version={version}","v={version}","commitId={commitId}",
        "api_key={api_key}",
})
@ParamUrl("{NewRentZMVerify}")
public interface ZMVerifyService {
    // The wire names differ from the parameter names: real_name goes as cert_name and
    // identity_card_num as cert_no. Retrofit omits any null field.
    @FormUrlEncoded
    @POST("ali-certification?")
    Observable<BaseRoot<ZMVerifyBean>> sendZMVerify(@Field("cert_name") String real_name,
                                                                           @Field("cert_no") String identity_card_num,
                                                                           @Field("userId")String userId);

    // max-age=0 makes an HTTP cache revalidate rather than reuse a stored result, so each check
    // reaches the server; the payload is itself a BaseRoot.
    @Headers("Cache-Control: max-age=0")
    @FormUrlEncoded
    @POST("ali-certify-search?")
    Observable<BaseRoot<BaseRoot>> getZMVerifyResult(@Field("certify_id") String certify_id);
}
