/*
 * Declares two GET endpoints under the ReserveCode base URL key, each choosing its server routine
 * with a fixed method value and returning an RxJava Observable. The class-level annotations add
 * one header template and shared query templates.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.House;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client: {header}")
@ParamQuerys({"city={city}", "client={client}", "userId={userId}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{ReserveCode}")
public interface ReserveCodeUrlService {

    // Takes no arguments and parses into BaseRootList of House rather than BaseRoot.
    @GET("?method=getBangdan")
    Observable<BaseRootList<House>> getSearchRankHouse();

    // The tel query carries mobile, and the id query is filled from the argument named lpmc.
    @GET("?method=sendcode")
    Observable<BaseRoot<Object>> getReserveCode(@Query("tel") String mobile, @Query("id") String lpmc);

}
