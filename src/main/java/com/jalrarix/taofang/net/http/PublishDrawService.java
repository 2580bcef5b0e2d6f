/*
 * Declares one GET endpoint with no arguments, under the PublishDraw base URL key. All of its
 * query values are fixed in the relative path. Its data is parsed as a String inside BaseRoot.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}",
        "api_key={api_key}"})
@ParamUrl("{PublishDraw}")
public interface PublishDrawService {

    @GET("interface.php?token=YOUR_TOKEN&action=activity")
    Observable<BaseRoot<String>> getSecondRedPacket();

}
