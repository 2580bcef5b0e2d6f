/*
 * Sends device details to the PushUpdate base URL through a Call, which does nothing until the
 * caller executes or enqueues it. No header annotation is declared: device id and phone travel as
 * query templates, and version is sent under ver as well as v.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamQuerys({"city={city}", "client={client}", "deviceid={deviceId}", "phone={phone}", "version={version}",
        "ver={version}", "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{PushUpdate}")
public interface PushUpdateUrlService {

    // The fixed path values select the service routine and the android system; only last_visit,
    // alias and registrationId change between calls.
    @GET("?serviceName=UpdateMobileUser&serviceCode=Mps&app=1&system=android")
    Call<BaseRoot<String>> updateUserInfo(@Query("last_visit") String lastVisit, @Query("alias") String alias, @Query
            ("registrationId") String registrationId);
}
