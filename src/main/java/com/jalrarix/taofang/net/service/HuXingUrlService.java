/*
 * Declares a Retrofit endpoint that fetches one HxDetail for a picture id; nothing is sent until
 * the caller executes or enqueues the returned Call.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.HxDetail;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

/**
 * The header and query templates here match the other services, but the URL template names
 * ReserveCode instead of Base.
 */
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}", "client={client}",
        "version={version}", "v={version}",
        "api_key={api_key}","is_virtual={is_virtual}"
})
@ParamUrl("{ReserveCode}")
public interface HuXingUrlService {

    // The method selector is fixed in the relative URL, and picid is appended after it; a null
    // picid is left out of the query.
    @GET("?method=getHxDetail")
    Call<HxDetail> getHxDetail(@Query("picid") String picid);
}
