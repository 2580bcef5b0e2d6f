/*
 * Declares Retrofit endpoints for auctions: details and lists, deposit info, applying, paying,
 * bidding, start reminders and refunds. Each request picks its handler through serviceCode and
 * serviceName in the query, relative to the base URL named by the type-level key. Five methods
 * (auctionApply, auctionPayParam, auctionApplyPay, auctionBid and applyRefund) add a Sign-Control
 * header naming an MD5 policy. The detail, list, reminder and status reads carry no such header.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.AuctionApplyInfo;
import com.jalrarix.newhouse.model.AuctionInfo;
import com.jalrarix.newhouse.model.RefundStatusInfo;
import com.jalrarix.taofang.net.model.AlipayResultData;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.ResultData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

/**
 * Both cityId and city take the city value, and the version is sent twice, as version and v.
 */
@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "cityId={city}", "client={client}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{TFPai}")
public interface TaofangPaiUrlProtectedService {
        // getMyAuctionDetail below asks the AuctionMyDetail handler with the same arguments and
        // leaves out channl=app.
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionDetail&channl=app")
        Call<BaseRoot<ResultData<AuctionInfo>>>getAuctionDetail(@Query("userId") String userId, @Query("id") String id);

        @GET("?serviceCode=TaoFangPai&serviceName=AuctionMyDetail")
        Call<BaseRoot<ResultData<AuctionInfo>>>getMyAuctionDetail(@Query("userId") String userId, @Query("id") String id);

        // Deposit payment info needs productNo in addition to the user and auction ids.
        @GET("?serviceCode=TaoFangPai&serviceName=SecurityPayment&channl=app")
        Call<BaseRoot<ResultData<AuctionApplyInfo>>> getAuctionApplyInfo(@Query("userId") String userId, @Query("id") String id, @Query("productNo") String productNo);

        // Returns only the bare envelope. auctionApplyPay below targets the same handler with the
        // same arguments but expects a string inside ResultData.
        @Headers("Sign-Control: sign-policy=MD5")
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionApply&channl=app")
        public Call<BaseRoot> auctionApply(@Query("userId") String userId, @Query("productNo") String productNo,
                                               @Query("userName") String userName,
                                               @Query("bussPhone") String bussPhone, @Query("identity") String identity);

        // Annotation order is irrelevant to Retrofit, so this GET gets the same header as the
        // methods that list @Headers first.
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionApplyPay&channl=app")
        @Headers("Sign-Control: sign-policy=MD5")
        Observable<BaseRoot<ResultData<AlipayResultData>>>auctionPayParam(@Query("id") String id);


        @Headers("Sign-Control: sign-policy=MD5")
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionApply&channl=app")
        Observable<BaseRoot<ResultData<String>>>auctionApplyPay(@Query("userId") String userId, @Query("productNo") String productNo,
                                                               @Query("userName") String userName,
                                                               @Query("bussPhone") String bussPhone, @Query("identity") String identity);

        // The price is a String, so the caller fixes its exact formatting.
        @Headers("Sign-Control: sign-policy=MD5")
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionBid&channl=app")
        public Call<BaseRoot> auctionBid(@Query("userId") String userId, @Query("productNo") String productNo,
                                               @Query("price") String price);

        // Sets a reminder for the auction start, with type and bussPhone passed through. Unlike
        // apply and bid, it sends no Sign-Control header.
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionRemind&channl=app")
        public Call<BaseRoot> setAuctionStartRemind(@Query("userId") String userId, @Query("productNo") String productNo,
                                                          @Query("type") String type,
                                                          @Query("bussPhone") String bussPhone);

        // Requests a refund for one product; getRefundStatus below reads its state with the same
        // two keys.
        @Headers("Sign-Control: sign-policy=MD5")
        @GET("?serviceCode=TaoFangPai&serviceName=UserRequestDrawBack")
        Call<BaseRoot> applyRefund(@Query ("userId")String userId,@Query ("productNo")String productNo);

        @GET("?serviceCode=TaoFangPai&serviceName=UserRequestStatus&channl=app")
        Call<BaseRoot<ResultData<RefundStatusInfo>>>getRefundStatus(@Query("userId")String userId,@Query("productNo")String productNo);

        // status, page and pageSize are primitives and therefore always sent, while a null userId
        // or type is dropped. The size query is pageSize here, where the sell services use
        // pagesize.
        @GET("?serviceCode=TaoFangPai&serviceName=AuctionSearchList")
        Call<BaseRoot<ResultData<AuctionInfo>>> getAuctionList(
                @Query("userId") String userId,
                @Query("type") String type,
                @Query("status")int status,
                @Query("page") int page,
                @Query("pageSize") int pageSize
        );
}
