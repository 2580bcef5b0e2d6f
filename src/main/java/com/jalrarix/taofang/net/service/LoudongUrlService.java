/*
 * Declares two GET calls against the shared base-URL key, each picked by its method query value.
 * One is a room list driven by a free-form query map, and the other is a paged picture list that
 * takes an id and a page number as strings. Both return Retrofit Calls that the caller runs.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LouDongPicList;
import com.jalrarix.taofang.net.model.LouDongRoomList;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

@ParamHeaders(value = {
        "X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}",
})
@ParamUrl(value = "{Base}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
public interface LoudongUrlService {
    @GET("?method=newhouse.getBuildingRoomlist")
    Call<BaseRoot<LouDongRoomList>> getLouDongRoomList(@QueryMap Map<String,String> params);

    // The page number is a string and is sent unchanged as the p query value, so paging arithmetic
    // stays with the caller.
    @GET("?method=newhouse.getHouseAirscapelist")
    Call<BaseRoot<LouDongPicList>> getLouDongPicList(@Query("id") String houseId,@Query("p") String pageNo);
}
