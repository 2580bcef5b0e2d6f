/*
 * Declares endpoints that page through the ExchangeCurrentUserList and ExchangeSearchList
 * handlers, relative to the base URL named by the type-level key. Unlike the auction and sell
 * services, the header template is a single {header} placeholder.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.TaoFangHui;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders(value = {"X-House365-Client: {header}"})
@ParamQuerys({"city={city}", "cityId={city}", "client={client}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{TFHui}")
public interface TaofanghuiUrlProtectedService {
        // Paging and filters come entirely from the map, whose keys and values must be non-null;
        // the list order is fixed by personalBy=desc.
        @GET("rest/interface/?serviceCode=TaoFangHui&serviceName=ExchangeCurrentUserList&channl=app&appbig=app-big&personalBy=desc")
        Call<BaseRoot<ResultData<TaoFangHui>>>getMyTaofanghuiList(@QueryMap Map<String,String> urlParams);


        // Observable variant of the same user list, taking explicit page, pageSize and userId
        // instead of a map.
        @GET("rest/interface/?serviceCode=TaoFangHui&serviceName=ExchangeCurrentUserList&channl=app&appbig=app-big&personalBy=desc")
        Observable<BaseRoot<ResultData<TaoFangHui>>>getMyYaodanghuiListNew(@Query("page") int page, @Query("pageSize") int pageSize, @Query("userId") String userId);
        // Unlike the user lists above, the search fixes no personalBy order.
        @GET("rest/interface/?serviceCode=TaoFangHui&serviceName=ExchangeSearchList&channl=app&appbig=app-big")
        Call<BaseRoot<ResultData<TaoFangHui>>>getTaofanghuiList(@QueryMap Map<String,String> urlParams);
}
