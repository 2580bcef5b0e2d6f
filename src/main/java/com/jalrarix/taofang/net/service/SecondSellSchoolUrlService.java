/*
 * Declares two Retrofit calls for school data. One fetches a school's detail by id, and the other
 * pages through the list tied to a school id.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.SchoolScribingVillageList;
import com.jalrarix.taofang.net.model.SecondSellHouseSchool;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

/**
 * Both methods inherit this header and query template. None of its placeholders is filled from a
 * method parameter.
 */
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
@ParamUrl("{SecondUp}")
public interface SecondSellSchoolUrlService {

    // The fixed name and method pair in the relative URL selects the backend action, and id is
    // appended as a further query value.
    @GET("?name=HouseSchool&method=getSchoolDetail")
    Call<BaseRoot<SecondSellHouseSchool>> getSchoolDetailInfo(@Query("id") String id);

    // The Java argument id is sent as schoolid. page and pagesize are ints, so both always appear
    // in the query.
    @GET("?name=HouseSchool&method=getBlockListBySchoolId")
    Call<BaseRoot<List<SchoolScribingVillageList>>> getSchoolScribingVillageList(@Query("schoolid") String id,
                                                                                 @Query("page") int pageNo,
                                                                                 @Query("pagesize") int pageSize);
}
