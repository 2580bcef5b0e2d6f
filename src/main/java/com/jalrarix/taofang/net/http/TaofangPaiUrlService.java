/*
 * Declares two auction reads, the applicant count and the bid record list. They use the same
 * header template, common queries and base-URL key as TaofangPaiUrlProtectedService. Both return
 * Call, leaving the caller to choose execute or enqueue.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.AuctionApplyNumInfo;
import com.jalrarix.newhouse.model.AuctionBidRecord;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "cityId={city}", "client={client}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{TFPai}")
public interface TaofangPaiUrlService {
        // Returns the applicant count for one auction id.
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionNum&channl=app")
        Call<BaseRoot<ResultData<AuctionApplyNumInfo>>>getAuctionApplyNum(@Query("userId") String userid, @Query("id") String id);


        // Pages through bid history for one product; the int page and pageSize are always sent,
        // while a null type or orderBy is dropped.
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionRecorder&channl=app")
        Call<BaseRoot<ResultData<AuctionBidRecord>>>getAuctionBidRecordList(@Query("userId") String userId,@Query("productNo") String productNo,@Query("type")String type, @Query("page") int page, @Query("pageSize") int pageSize,@Query("orderBy") String orderBy);




}
