/*
 * Declares one POST that fetches a ZXGFConfig wrapped in BaseRoot, returned as a Call for blocking
 * or queued use. The class annotations template a client header and a shared set of query
 * parameters from placeholders, and {ZXGF} matches the name of getZXGFUrl.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZXGFConfig;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}"
})
@ParamUrl("{ZXGF}")
public interface ZXGFUrlService {
    // A path that starts with "?" keeps the base path and replaces only the query, so against a
    // base ending in index.php the request goes to that script.
    @POST("?g=Api2&m=Other&a=index")
    Call<BaseRoot<ZXGFConfig>> getZXGFUrl(@Query("city") String city);
}
