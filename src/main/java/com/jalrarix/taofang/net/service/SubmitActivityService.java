/*
 * Declares one Retrofit POST that sends an activity sign-up to the Activity URL template. The
 * shared header and query templates apply to it. The caller executes the returned Call to submit.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}", "client={client}",
        "version={version}", "v={version}",
        "api_key={api_key}","is_virtual={is_virtual}"
})
@ParamUrl("{Activity}")
public interface SubmitActivityService {

    // The g, m and a selectors stay in the query string, while the five arguments travel as a
    // form-encoded body. Retrofit leaves out a field whose value is null. BaseRoot<Object> lets
    // the caller check only the wrapper.
    @POST("?g=Api2&m=Other&a=index")
    @FormUrlEncoded
    Call<BaseRoot<Object>> postActivitySignUpData(@Field("activeId") String activeId, @Field("name") String  name, @Field("tel") String  tel, @Field("ip") String  ip, @Field("demand") String  demand);
}
