/*
 * Declares three GET calls against the {Hgs} service: one user's evaluation detail, and paged
 * lists of that user's comments and recommended houses. Each call selects its operation through
 * the fixed serviceCode and serviceName query values in the path. Class annotations add the
 * templated client header and the common query set to every call.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.House;
import com.jalrarix.newhouse.model.RecommendData;
import com.jalrarix.newhouse.model.UserCommentData;
import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}"
})
@ParamUrl("{Hgs}")
public interface ZxUrlService {
    // Takes accId and cityId; either one is left off the query if passed as null.
    @GET("?serviceCode=Hgs&serviceName=getUserEvaluation")
    Observable<BaseRoot<House.HouseHgs>> getHgsDetail(@Query("accId") String accId, @Query("cityId") String cityId);

    // Page size is fixed at 20 in the path, so only currentPage varies; the int is written as its
    // decimal text, for example page 2 gives currentPage=2.
    @GET("?serviceCode=Hgs&serviceName=getUserEvaluates&pageSize=20")
    Observable<BaseRoot<UserCommentData>> getUserCommentList(@Query("userId") String userId, @Query("currentPage") int currentPage);

    // Page size here is 10, half of the comment list's size, so page numbers for the two lists do
    // not cover the same number of items.
    @GET("?serviceCode=Hgs&serviceName=getUserRecommends&pageSize=10")
    Observable<BaseRoot<RecommendData>> getRecommendHouseList(@Query("userId") String userId, @Query("currentPage") int currentPage);

}
