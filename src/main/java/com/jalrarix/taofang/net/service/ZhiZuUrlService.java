/*
 * Declares Retrofit GET calls on the Base URL template for rental listings: a detail lookup, a
 * favourite toggle and a filtered list. All three share the class-level header and query
 * templates. The detail and favourite calls name the same house by houseid, house_comefrom and
 * roomid, plus passport_uid. Each Call runs only when the caller executes it.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ZhiZuDetail;
import com.jalrarix.taofang.net.model.ZhiZuHouse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}", "client={client}",
        "version={version}", "v={version}",
        "api_key={api_key}","is_virtual={is_virtual}"
})
@ParamUrl("{Base}")
public interface ZhiZuUrlService {

    // Each argument maps to one query parameter, and Retrofit omits any that is null. The body
    // parses into BaseRoot wrapping a ZhiZuDetail.
    @GET("?method=zhizu.rentInfo")
    Call<BaseRoot<ZhiZuDetail>> getRentInfo(@Query("houseid") String houseid,
                                            @Query("house_comefrom") String house_comefrom,
                                            @Query("roomid") String roomid,
                                            @Query("passport_uid") String passport_uid);

    // Whatever the caller passes in collect_status is sent unchanged. The raw BaseRoot return
    // exposes only the wrapper, with no typed payload.
    @GET("?method=zhizu.rentFav")
    Call<BaseRoot> rentFav(@Query("houseid") String houseid,
                           @Query("house_comefrom") String house_comefrom,
                           @Query("roomid") String roomid,
                           @Query("collect_status") String collect_status,
                           @Query("passport_uid") String passport_uid);


    // All filters come from the map, one query parameter per entry, and a null key or value
    // throws. The result is a BaseRoot wrapping a list of ZhiZuHouse.
    @GET("?method=zhizu.rentList")
    Call<BaseRoot<List<ZhiZuHouse>>> getZhiZuHouseList(@QueryMap Map<String, String> params);
}
