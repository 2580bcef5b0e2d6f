/*
 * Declares a single parameterless GET, selected by action=get_one_fbs, that returns one
 * FbsOnDutyBean in BaseRoot as a cold Observable. Every other query value comes only from the
 * class-level templates.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.FbsOnDutyBean;
import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}"
        , "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{FbsOnDuty}")

public interface FbsOnDutyUrlService {

    @GET("?action=get_one_fbs")
    Observable<BaseRoot<FbsOnDutyBean>> getFbsOnDutyInfo();


}
