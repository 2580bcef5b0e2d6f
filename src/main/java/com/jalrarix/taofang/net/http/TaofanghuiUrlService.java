/*
 * Declares SMS code requests and read-only lookups for districts and entry details. They share the
 * base-URL key and the {header} template of TaofanghuiUrlProtectedService.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.newhouse.model.TaoFangHuiDistrict;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamHeaders(value = {"X-House365-Client: {header}"})
@ParamQuerys({"cityId={city}", "city={city}", "client={client}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{TFHui}")
public interface TaofanghuiUrlService {
        // The path ends in '?' and Retrofit appends phone and smsCode as query pairs;
        // getTFHVerCode below takes only the phone.
        @GET("smsCode/authCode?")
        Call<BaseRoot<String>>getTFHAuthCode(@Query("phone") String phone,@Query("smsCode") String smsCode);
        @GET("smsCode/getCode?")
        Call<BaseRoot<String>>getTFHVerCode(@Query("phone") String phone);

        // Takes no arguments and returns the district parameters inside ResultData.
        @GET("rest/interface/?serviceCode=TaoFangHui&serviceName=ExchangeParam")
        Call<BaseRoot<ResultData<TaoFangHuiDistrict>>>getTaofanghuiDistricts();
        // Looks up one entry by newHouseId.
        @GET("rest/interface/?serviceCode=TaoFangHui&serviceName=ExchangeSearchDetail")
        Call<BaseRoot<ResultData<TaoFangHui>>>getTaofanghuiInfo(@Query("newHouseId")String newHouseId);

}
