/*
 * Declares two GET calls on one interface path, told apart by the serviceName in the URL. One
 * fetches a direct-sell list from a free-form option map, and the other signs a user up for a
 * house. Both return cold Observables. In the sign-up call, the named queries come first and the
 * map's entries follow. Retrofit throws on a null map, key or value instead of skipping it.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.DirectSellData;
import com.jalrarix.taofang.net.model.BaseRoot;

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
@ParamUrl("{DirectSell}")
public interface DirectSellService {

    //获取直销列表
    @GET("house365-taofanghui/rest/interface?serviceCode=TaoFangHui&serviceName=House365DirectSellingList")
    Observable<BaseRoot<DirectSellData>> getDirectSellList(@QueryMap Map<String, String> options
    );

    //直销报名
    @GET("house365-taofanghui/rest/interface?serviceCode=TaoFangHui&serviceName=applyOperate")
    Observable<BaseRoot> zxyhSignUp(
            @Query("cityId") String cityId
            , @Query("newHouseId") String newHouseId
            , @Query("channel") String channel
            , @Query("userId") String userId
            , @Query("phone") String phone
            , @QueryMap Map<String, String> options
    );
}
