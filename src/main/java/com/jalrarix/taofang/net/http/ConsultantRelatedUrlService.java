/*
 * Groups six GET calls on a consultant service. Each call takes appkey, datestamp and sign as
 * request headers ahead of its own query values, so the caller must build that trio before every
 * request. Replies come wrapped in BaseRoot and hold one ConsultantBean, a list of them, or an
 * untyped Object for the release call. All six return cold Observables that fire on subscribe.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ConsultantBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}"
        , "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{ConsultantRelated}")
public interface ConsultantRelatedUrlService {

    // Looks up one consultant by consultant_id. Retrofit drops a null header or query value from
    // the request instead of sending it empty.
    @GET("getInfoById")
    Observable<BaseRoot<ConsultantBean>> getConsultantDetailInfoById(
            @Header("appkey") String appkey
            , @Header("datestamp") String datestamp
            , @Header("sign") String sign
            , @Query("consultant_id") String consultant_id
    );


    @GET("getInfoByAccid")
    Observable<BaseRoot<ConsultantBean>> getConsultantInfoByAccid(
            @Header("appkey") String appkey
            , @Header("datestamp") String datestamp
            , @Header("sign") String sign
            , @Query("accid") String accid
    );

    // Filters by city, newHouseId and newHouseChannel, and the reply holds a list, not a single
    // bean.
    @GET("getListByNewHouseId")
    Observable<BaseRoot<List<ConsultantBean>>> getConsultantListByNewHouseId(
            @Header("appkey") String appkey
            , @Header("datestamp") String datestamp
            , @Header("sign") String sign
            , @Query("city") String city
            , @Query("newHouseId") String newHouseId
            , @Query("newHouseChannel") String newHouseChannel
    );


    // The applyAcc and releaseAcc endpoints share the accid key with getConsultantInfoByAccid. The
    // release call parses its body into a plain Object.
    @GET("applyAccByNewHouseId")
    Observable<BaseRoot<ConsultantBean>> getFreeAccIdByNewHouseId(
            @Header("appkey") String appkey
            , @Header("datestamp") String datestamp
            , @Header("sign") String sign
            , @Query("city") String city
            , @Query("newHouseId") String newHouseId
    );

    @GET("getRoundTelByNewHouseId")
    Observable<BaseRoot<ConsultantBean>> getRoundTelByNewHouseId(
            @Header("appkey") String appkey
            , @Header("datestamp") String datestamp
            , @Header("sign") String sign
            , @Query("city") String city
            , @Query("newHouseId") String newHouseId
    );


    @GET("releaseAccByAccid")
    Observable<BaseRoot<Object>> releaseAccIdByAccid(
            @Header("appkey") String appkey
            , @Header("datestamp") String datestamp
            , @Header("sign") String sign
            , @Query("accid") String accid
    );
}
