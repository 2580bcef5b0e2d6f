/*
 * Declares one Observable call on the {IM} base URL that sends accid, houseId and channel and
 * decodes the response into an IMBean.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.IMBean;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{IM}"})
public interface IMUrlService {

    // The relative path is only ?, so the request goes to the base URL itself with just the query
    // parameters. The Java argument passport_uid is sent as accid.
    @GET("?")
    Observable<BaseRoot<IMBean>> getIMNewAccid(@Query("accid")String passport_uid,@Query("houseId")String houseId,@Query("channel")String channel);

}
