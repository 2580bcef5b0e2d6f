/*
 * Declares one GET that lists a user's orders. The phone number goes out as telno, and any extra
 * filters come from a map appended after it. The reply is a BaseRoot holding a list of
 * MyOrderInfo, and Retrofit throws if the map or any key or value in it is null.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyOrderInfo;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}"
        , "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{MyOrder}")
public interface MyOrderService {

    @GET("?method=getOrders&name=HousePersonNew")
    Observable<BaseRoot<List<MyOrderInfo>>> getMyOrderList(@Query("telno") String user_mobile, @QueryMap Map<String, String> options
    );
}
