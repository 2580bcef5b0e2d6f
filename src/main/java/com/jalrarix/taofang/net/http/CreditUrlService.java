/*
 * Holds a single Call that reads credit rules for ruleId 8, which the caller must execute or
 * enqueue. Its shared queries match the protected credit service except that userId is not added,
 * and its client header template omits phone.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.CreditRules;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;app_channel=<app_channel>}")
@ParamQuerys({"cityKey={city}", "userCityKey={city}", "city={city}", "client={client}"
        , "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{Credit}")
public interface CreditUrlService {
    //获得邀请积分
    @GET("?serviceCode=Cm&serviceName=GetCreditRules&ruleId=8")
    Call<BaseRoot<ResultData<CreditRules>>> getInviteCredits();
}
