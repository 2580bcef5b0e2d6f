/*
 * Declares one GET that looks up a broker by IM account id and returns an rx Observable, so the
 * request runs on subscription rather than through a Call.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

/**
 * IM经纪人详情
 */

@ParamHeaders(value = {
        "X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}",
})
@ParamUrl(value = "{NIMBrokerInfo}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})

public interface NIMBrokerInfoUrlService {

    // city is passed explicitly here, and a city template is also among the class-level query
    // pairs.
    @GET("get-acc-info-by-acc-id?")
    Observable<BaseRoot<BrokerInfo>> getBrokerInfoByAccid(@Query("acc_id") String accid, @Query("city") String city);

}
