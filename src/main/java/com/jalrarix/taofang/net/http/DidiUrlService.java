/*
 * Declares one GET call that sends a house search to a consultant-assignment service and returns a
 * Call wrapping a list of Consultant. Every search field rides as a query parameter. The int type
 * is always sent, while Retrofit leaves off any null String argument. Parameter names differ from
 * query keys: cityId goes out as districtId, totalprice as price, and price as ave_price.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.Consultant;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamHeaders("X-House365-Client: {header}")
@ParamQuerys({"deviceid={deviceId}", "city={city}", "client={client}", "version={version}"
        , "v={version}", "commitId={commitId}", "api_key={api_key}", "ver={version}", "app_channel={app_channel}"})
@ParamUrl("{Didi}")
public interface DidiUrlService {
    /**
     * (雷达中)分配嘀嘀顾问
     */
    @GET("?serviceName=GetConsultantByDistrict&serviceCode=Hmc")
    Call<BaseRoot<BaseRootList<Consultant>>> radarNewHouseRequest(@Query("ave_price") String price, @Query("type") int other,
                                                                  @Query("lnglat") String coordinate, @Query("districtId") String cityId,
                                                                  @Query("housetype") String apartment, @Query("price") String totalprice,
                                                                  @Query("msg") String msg, @Query("dduid") String duffStamp,
                                                                  @Query("ddun") String userName, @Query("ddup") String phoneNumber);
}
