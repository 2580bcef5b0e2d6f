/*
 * Declares one GET that fetches a payment trade number as a raw String Call, so a converter able
 * to produce String must be registered. The float price is turned into decimal text; for example,
 * 9.9f goes out as price=9.9.
 */
package com.jalrarix.taofang.net.http;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "cityId={city}", "client={client}", "version={version}"
        , "v={version}", "api_key={api_key}"})
@ParamUrl("{Invite}")
public interface InviteUrlProtectedService {
    /**
     * 获取支付交易流水号(TN)
     */

    @GET("?app=runout&act=tmp_pay&channl=app")
    Call<String> getTN(@Query("userId") String userId,
                       @Query("id") String appHouseId,
                       @Query("productNo") String couponTypeId,
                       @Query("price") float price);
}
