/*
 * Declares a single Retrofit call to the {CRM} service; it carries the client header template and
 * shared query templates from the class annotations and returns an Observable of BaseRoot with an
 * untyped Object payload.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamUrl(value = "{CRM}")
@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
public interface CRMUrlService {
    // The path fixes serviceCode=Hgs, serviceName=getUserRecommends and pageSize=10. Each of the
    // thirteen String arguments becomes a query parameter under its @Query name, so userId is sent
    // as user_id, and Retrofit leaves out any argument passed as null.
    @GET("?serviceCode=Hgs&serviceName=getUserRecommends&pageSize=10")
    Observable<BaseRoot<Object>> insertRecord(
            @Query("mobile") String mobile,
            @Query("user_id") String userId,
            @Query("activefrom") String activefrom,
            @Query("block_name") String block_name,
            @Query("forward") String forward,

            @Query("area") String area,
            @Query("my_floor") String my_floor,
            @Query("total_floor") String total_floor,
            @Query("house_type") String house_type,
            @Query("buy_old_property") String buy_old_property,

            @Query("buy_area_zh_filter") String buy_area_zh_filter,
            @Query("buy_old_bankuai") String buy_old_bankuai,
            @Query("activename") String activename);

}
