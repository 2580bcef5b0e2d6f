/*
 * Declares the Retrofit endpoints of the {Azn} service, each addressed by a short path token under
 * the placeholder base URL. Every method except getRentApartmentList sends the caller's version as
 * a header. Every method except the two token methods and getRentApartmentList also sends an
 * access-token header; the token methods return TokenResponse. GET methods take typed @Query
 * parameters or a @QueryMap, and each POST is form-encoded with a @FieldMap body. Every result is
 * wrapped in BaseRoot and returned either as a Call, run through execute or enqueue, or as an rx
 * Observable that sends its request on subscription.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.RentApartmentModel;
import com.jalrarix.taofang.net.model.ApartmentDetailBean;
import com.jalrarix.taofang.net.model.AznAdModel;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MyRentalResponse;
import com.jalrarix.taofang.net.model.RentCellSearchInfo;
import com.jalrarix.taofang.net.model.RentPublishConfig;
import com.jalrarix.taofang.net.model.azn.ApartmentDetailCommonModel;
import com.jalrarix.taofang.net.model.azn.ApartmentDetailModel;
import com.jalrarix.taofang.net.model.azn.EmptyResponse;
import com.jalrarix.taofang.net.model.azn.HouseDetailModel;
import com.jalrarix.taofang.net.model.azn.HouseInfoModel;
import com.jalrarix.taofang.net.model.azn.MyAppointmentListResponse;
import com.jalrarix.taofang.net.model.azn.MyCouponModel;
import com.jalrarix.taofang.net.model.azn.ReleaseRentalSucessBean;
import com.jalrarix.taofang.net.model.azn.RentAllConfigBean;
import com.jalrarix.taofang.net.model.azn.SearchResultModel;
import com.jalrarix.taofang.net.model.azn.TokenResponse;
import com.jalrarix.taofang.net.model.azn.TotalData;
import com.jalrarix.taofang.net.model.azn.TotalData1;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamUrl(value = "{Azn}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
public interface AznUrlService {


    /**
     * 注册城市获取的access-token
     */
    String GET_TOKEN = "58bf98c1dcb63";

    // Fetches a token without sending any access-token header; version goes as a header, and city,
    // timestamp, app_id, rand_str, signature and device_id go as URL-encoded query parameters.
    // Retrofit leaves out any of these arguments passed as null. The path literal repeats the
    // value of GET_TOKEN rather than referring to it, so changing that constant does not change
    // this request. A returned Call can run only once through execute or enqueue; clone it to send
    // the same request again.
    @GET("58bf98c1dcb63")
    Call<BaseRoot<TokenResponse>> getAccessToken(@Query("city") String city,
                                                 @Header("version") String version,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("app_id") String app_id,
                                                 @Query("rand_str") String rand_str,
                                                 @Query("signature") String signature,
                                                 @Query("device_id") String device_id);

    // Sends the same request as getAccessToken but is adapted to an rx Observable, so nothing is
    // sent until subscription. Each new subscription issues its own request with the arguments
    // fixed at this call, including the same timestamp, rand_str and signature values.
    @GET("58bf98c1dcb63")
    Observable<BaseRoot<TokenResponse>> reqAccessToken(@Query("city") String city,
                                                 @Header("version") String version,
                                                 @Query("timestamp") String timestamp,
                                                 @Query("app_id") String app_id,
                                                 @Query("rand_str") String rand_str,
                                                 @Query("signature") String signature,
                                                 @Query("device_id") String device_id);

    /**
     * 获取首页租房广告
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("595c55540936b")
    Observable<BaseRoot<List<AznAdModel>>> getAznHouseAd(@Header("version") String version,
                                                         @Header("access-token") String access_token,
                                                         @Header("CAS") String CAS,
                                                         @Query("city") String city);

    /**
     * 获取个人中心租房广告
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("5b67f002726f2")
    Observable<BaseRoot<List<AznAdModel>>> getPersonHouseAd(@Header("version") String version,
                                                            @Header("access-token") String access_token,
                                                            @Header("CAS") String CAS,
                                                            @Query("city") String city,
                                                            @Query("advert_type") String advert_type);



    /**
     * 获取租房全部配置
     */
    @GET("58c8fdaa79e80")
    Call<BaseRoot<RentAllConfigBean>> getRentAllConfig(@Header("version") String version,
                                                       @Header("access-token") String access_token,
                                                       @Header("CAS") String CAS,
                                                       @Query("city") String city);

    // Uses the same path and parameters as getRentAllConfig, plus a fixed request header
    // Cache-Control: max-age=86400, and 86400 seconds is one day. Under HTTP caching rules, a
    // configured response cache may then answer with a stored response up to a day old instead of
    // contacting the server; getRentAllConfig sends no such directive and always asks the network.
    // The Observable sends its request on subscription, not when this method is called.
    @GET("58c8fdaa79e80")
    @Headers("Cache-Control: max-age=86400")
    Observable<BaseRoot<RentAllConfigBean>> reqRentAllConfig(@Header("version") String version,
                                                             @Header("access-token") String access_token,
                                                             @Header("CAS") String CAS,
                                                             @Query("city") String city);

    // The result is wrapped in TotalData1, not the TotalData used by homeAreaHouseList.
    // house_comefrom is a String here, while other methods take it as an int, so here it can be
    // left out by passing null. keyword is percent-encoded as UTF-8, so text with spaces or
    // non-ASCII characters needs no manual escaping. Each subscription sends the search again.
    @GET("58d0ef4e0a067")
    Observable<BaseRoot<TotalData1<SearchResultModel>>> searchBlockByKeyword(@Header("version") String version,
                                                                     @Header("access-token") String access_token,
                                                                     @Header("CAS") String CAS,
                                                                     @Query("city") String city,
                                                                     @Query("keyword") String keyword,
                                                                     @Query("house_comefrom") String house_comefrom);

    /**
     * 获取我的求租列表
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("58d32417b8a14")
    Observable<BaseRoot<MyRentalResponse>> getMySeek(@Header("version") String version,
                                                     @Header("access-token") String access_token,
                                                     @Header("CAS") String CAS,
                                                     @Query("city") String city,
                                                     @Query("page") int page,
                                                     @Query("perpage") int perpage);


    /**
     * 删除我的求租列表
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("58d330b5c3142")
    Observable<BaseRoot<EmptyResponse>> delSeek(@Header("version") String version,
                                                @Header("access-token") String access_token,
                                                @Header("CAS") String CAS,
                                                @Query("city") String city,
                                                @Query("seek_id") int seek_id);





    /**
     * 我的预约
     */
    @GET("58d0da997723e")
    Call<BaseRoot<List<MyAppointmentListResponse>>> myAppointmentListResponse(@Header("version") String version,
                                                                              @Header("access-token") String access_token,
                                                                              @Header("CAS") String CAS,
                                                                              @Query("city") String city,
                                                                              @Query("now") int now,
                                                                              @Query("page") int page,
                                                                              @Query("per_page") int per_page);


    //租房首页获取优惠券列表
    @GET("58d271b4aafb9")
    Observable<BaseRoot<List<MyCouponModel>>> requestMyCouponList(@Header("version") String version,
                                                                  @Header("access-token") String access_token,
                                                                  @Header("CAS") String CAS,
                                                                  @Query("city") String city,
                                                                  @Query("cdkey_status") int cdkey_status,
                                                                  @Query("page") int page,
                                                                  @Query("per_page") int per_page);

    /**
     * 获取房源详情
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("58ccbeb90c4d4")
    Call<BaseRoot<HouseDetailModel>> getHouseApartmentDetail(@Header("version") String version,
                                                             @Header("access-token") String access_token,
                                                             @Header("CAS") String CAS,
                                                             @Query("city") String city,
                                                             @Query("h_id") int h_id,
                                                             @Query("r_id") int r_id);

    /**
     * 根据房源ID获取公寓信息
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("599a43979f8e0")
    Call<BaseRoot<HouseDetailModel>> getHouseApartmentDetail1(@Header("version") String version,
                                                              @Header("access-token") String access_token,
                                                              @Header("CAS") String CAS,
                                                              @Query("city") String city,
                                                              @Query("l_id") int l_id);


    /**
     * 房源详情页举报
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("58d248d290a6d")
    Call<BaseRoot<List<EmptyResponse>>> setHouseReport(@Header("version") String version,
                                                       @Header("access-token") String access_token,
                                                       @Header("CAS") String CAS,
                                                       @Query("city") String city,
                                                       @Query("r_reason") int r_reason,
                                                       @Query("r_detail") String r_detail,
                                                       @Query("phone") String phone,
                                                       @Query("h_id") int h_id,
                                                       @Query("r_id") int r_id,
                                                       @Query("house_comefrom") int house_comefrom,
                                                       @Query("from") int from,
                                                       @Query("passport_username") String passport_username,
                                                       @Query("passport_uid") String passport_uid);


    /**
     * 获取更多看房记录
     *
     * @param version
     * @param access_token
     * @param CAS
     * @return
     */
    @GET("58d9c9c4e9d8d")
    Call<BaseRoot<List<HouseDetailModel.VisitListEntity>>> getMoreVisit(@Header("version") String version,
                                                                        @Header("access-token") String access_token,
                                                                        @Header("CAS") String CAS,
                                                                        @Query("city") String city,
                                                                        @Query("page") int page,
                                                                        @Query("per_page") int per_page,
                                                                        @Query("house_comefrom") int house_comefrom,
                                                                        @Query("h_id") int h_id,
                                                                        @Query("r_id") int r_id);


    /**
     * 取消收藏房源
     */
    @FormUrlEncoded
    @POST("595c9c8a69df1")
    Call<BaseRoot<List<EmptyResponse>>> cancelHouseCollection(@Header("version") String version,
                                                              @Header("access-token") String access_token,
                                                              @Header("CAS") String CAS,
                                                              @FieldMap Map<String, String> maps);


    /**
     * 收藏房源列表
     */
    @GET("58d109ae3082b")
    Call<BaseRoot<List<HouseInfoModel>>> getHouseCollectionList(@Header("version") String version,
                                                                @Header("access-token") String access_token,
                                                                @Header("CAS") String CAS,
                                                                @Query("city") String city,
                                                                @Query("page") int page,
                                                                @Query("per_page") int per_page);

    /**
     * 收藏房源
     */
    @FormUrlEncoded
    @POST("58d271498fa6d")
    Call<BaseRoot<List<EmptyResponse>>> setHouseCollection(@Header("version") String version,
                                                           @Header("access-token") String access_token,
                                                           @Header("CAS") String CAS,
                                                           @FieldMap Map<String, String> maps);

    /**
     * 取消预约看房
     */
    @FormUrlEncoded
    @POST("58d07d87a581f")
    Call<BaseRoot<List<EmptyResponse>>> cancelAppointment(@Header("version") String version,
                                                          @Header("access-token") String access_token,
                                                          @Header("CAS") String CAS,
                                                          @FieldMap Map<String, String> maps);


    /**
     * 分享房源
     */
    @FormUrlEncoded
    @POST("58d4d927550e6")
    Call<BaseRoot<List<EmptyResponse>>> setHouseShare(@Header("version") String version,
                                                      @Header("access-token") String access_token,
                                                      @Header("CAS") String CAS,
                                                      @FieldMap Map<String, String> maps);


    /**
     * 通知房源降价
     */
    @FormUrlEncoded
    @POST("58d47415323dc")
    Call<BaseRoot<List<EmptyResponse>>> addPriceNotice(@Header("version") String version,
                                                       @Header("access-token") String access_token,
                                                       @Header("CAS") String CAS,
                                                       @FieldMap Map<String, String> maps);

    /**
     * 添加包月服务
     */
    @FormUrlEncoded
    @POST("58d5345dc01c8")
    Call<BaseRoot<List<EmptyResponse>>> setMonthService(@Header("version") String version,
                                                        @Header("access-token") String access_token,
                                                        @Header("CAS") String CAS,
                                                        @FieldMap Map<String, String> maps);



    /**
     * 预约看房
     */
    @FormUrlEncoded
    @POST("58ccde864b3b7")
    Call<BaseRoot<List<EmptyResponse>>> addBookingHouse(@Header("version") String version,
                                                        @Header("access-token") String access_token,
                                                        @Header("CAS") String CAS,
                                                        @FieldMap Map<String, String> maps);



    /**
     * 区域房源列表
     */
    @GET("58e5d460e5993")
    Call<BaseRoot<TotalData<HouseInfoModel>>> homeAreaHouseList(@Header("version") String version,
                                                                @Header("access-token") String access_token,
                                                                @Header("CAS") String CAS,
                                                                @Query("city") String city,
                                                                @Query("lng") double lng,
                                                                @Query("lat") double lat,
                                                                @Query("lng1") double lng1,
                                                                @Query("lat1") double lat1,
                                                                @Query("xiaoqu_id") String xiaoqu_id,
                                                                @Query("area_id") String area_id,
                                                                @Query("plate_id") String plate_id,
                                                                @Query("ss_id") String ss_id,
                                                                @Query("sl_id") String sl_id,
                                                                @Query("page") int page,
                                                                @Query("perpage") int per_page,
                                                                @Query("house_comefrom") int house_comefrom,
                                                                @Query("lease_mode") int lease_mode,
                                                                @Query("rent") String rent,
                                                                @Query("room") int room,
                                                                @Query("orientation_id") int orientation_id,
                                                                @Query("renovation_id") int renovation_id,
                                                                @Query("special") String special,
                                                                @Query("facilities") String facilities,
                                                                @Query("order_by") String order_by,
                                                                @Query("acreage") String acreage,
                                                                @Query("panorama") int panorama,
                                                                @Query("itemname") String itemname,
                                                                @Query("c_ids") String c_ids);

    // Sends only the version and access-token headers, with no CAS header and no typed city; every
    // other request parameter comes from the map, one query parameter per entry. If the map holds
    // a null key or value, Retrofit throws IllegalArgumentException when the request is created,
    // so drop unset entries instead of mapping them to null. The payload is EmptyResponse, so
    // success or failure shows only in the BaseRoot wrapper.
    @GET("5cf0da62e7d2f")
    Observable<BaseRoot<EmptyResponse>> getCode(@Header("version") String version,
                                                   @Header("access-token") String access_token,
                                                   @QueryMap Map<String, String> map);


    // Uses the same header set and map form as getCode against a different path, so the same rules
    // apply. Map keys and values must be non-null, and an empty map adds no query parameters of
    // its own. As with getCode, the request goes out only when the Observable is subscribed.
    @GET("5cf0da7858556")
    Observable<BaseRoot<EmptyResponse>> checkCode(@Header("version") String version,
                                                   @Header("access-token") String access_token,
                                                   @QueryMap Map<String, String> map);

    //房源发布
    @FormUrlEncoded
    @POST("58d272361fb78")
    Call<BaseRoot<List<EmptyResponse>>> getHouseCard(@Header("version") String version,
                                                     @Header("access-token") String access_token,
                                                     @Header("CAS") String CAS,
                                                     @FieldMap Map<String, String> maps);

    // The only method here without version or access-token headers; everything it passes comes
    // from the map, with the same non-null key and value rule as getCode. Its payload type,
    // RentApartmentModel, comes from the newhouse model package rather than the taofang ones. Each
    // subscription sends a fresh request.
    @GET("5c00ab56b98db")
    Observable<BaseRoot<RentApartmentModel>> getRentApartmentList(@QueryMap Map<String, String> map);

    // Retrofit omits tbl or blockname when either is passed as null. A non-null blockname is
    // percent-encoded as UTF-8, so partial names with spaces or non-ASCII characters can be passed
    // as typed. The payload is a list of RentCellSearchInfo, and each subscription repeats the
    // lookup.
    @GET("5cecf92e39fdc")
    Observable<BaseRoot<List<RentCellSearchInfo>>> getLikeBlockList(@Header("version") String version,
                                                                    @Header("access-token") String access_token,
                                                                    @Header("CAS") String CAS,
                                                                    @Query("city") String city,
                                                                    @Query("tbl") String tbl,
                                                                    @Query("blockname") String blockname);

    //租房获取租房发布参数信息
    @GET("5cecf972d1f56")
    Observable<BaseRoot<RentPublishConfig>> getRentPublishData(@Header("version") String version,
                                    @Header("access-token") String access_token,
                                    @Header("CAS") String CAS,
                                    @Query("city") String city,
                                    @Query("esf_user_id") String esf_user_id);

    // c_id and a_id are primitive ints, so both are always sent, and a zero goes out as "0" rather
    // than being omitted. getApartmentCommon takes c_id alone at its own path.
    // getRentApartmentDetail takes a_id as a String that can be left out by passing null.
    @GET("599d39557b33a")
    Call<BaseRoot<ApartmentDetailModel>> getApartmentCenter(@Header("version") String version,
                                                            @Header("access-token") String access_token,
                                                            @Header("CAS") String CAS,
                                                            @Query("city") String city,
                                                            @Query("c_id") int c_id,
                                                            @Query("a_id") int a_id);

    // Sends no CAS header. a_id is a String, so passing null leaves it out of the query, unlike
    // the int a_id of getApartmentCenter. The payload type, ApartmentDetailBean, differs from the
    // ApartmentDetailModel returned there, so the two detail calls cannot share a parser.
    @GET("5c00fe9844077")
    Observable<BaseRoot<ApartmentDetailBean>> getRentApartmentDetail(@Header("version") String version,
                                                                     @Header("access-token") String access_token,
                                                                     @Query("city") String city,
                                                                     @Query("a_id") String a_id);


    // Form-encoded POST without a CAS header; the map becomes the URL-encoded body, one field per
    // entry. A null key or value makes Retrofit throw IllegalArgumentException when the request is
    // created. The payload is a ReleaseRentalSucessBean, rather than the EmptyResponse list that
    // every other form POST here returns. Each subscription posts the form again, so subscribing
    // twice submits twice.
    @FormUrlEncoded
    @POST("59914901cd622")
    Observable<BaseRoot<ReleaseRentalSucessBean>> seekHousePublish(@Header("version") String version,
                          @Header("access-token") String access_token,
                          @FieldMap Map<String, String> maps);

    // Takes only c_id, as a primitive int that is always sent, and returns
    // ApartmentDetailCommonModel. Being a Call, the request starts on execute or enqueue, and a
    // Call that has already run must be cloned before it can run again.
    @GET("595cbf0605e3b")
    Call<BaseRoot<ApartmentDetailCommonModel>> getApartmentCommon(@Header("version") String version,
                                                                  @Header("access-token") String access_token,
                                                                  @Header("CAS") String CAS,
                                                                  @Query("city") String city,
                                                                  @Query("c_id") int c_id);
}
