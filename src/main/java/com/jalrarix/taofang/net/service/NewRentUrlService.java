/*
 * Declares the Retrofit endpoints of the rental section: home configuration and feeds, rental
 * listings and details, shared-rent roommate posts, office and co-working searches, coupons,
 * deposit verification and refunds, live broadcasts, allowances and publishing of rent offers.
 * Each method only describes a request; traffic starts when the caller subscribes to the returned
 * Observable, or executes or enqueues the Call that the video upload returns. A converter maps
 * each response into BaseRoot for single payloads, or into BaseRootList or BaseRentRootList for
 * lists. Arguments travel three ways: @Query or @QueryMap in the URL, @Field or @FieldMap as a
 * form body, and @Body as a RequestBody the caller builds.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.BuildingDetailBean;
import com.jalrarix.newhouse.model.BuildingInfo;
import com.jalrarix.newhouse.model.BuildingSearchBean;
import com.jalrarix.newhouse.model.HelpInfo;
import com.jalrarix.newhouse.model.HouseType;
import com.jalrarix.newhouse.model.NewRentHomeBean;
import com.jalrarix.newhouse.model.OfficeBuildingConfig;
import com.jalrarix.newhouse.model.OfficeDetailBean;
import com.jalrarix.newhouse.model.OfficeHomeBean;
import com.jalrarix.newhouse.model.RentDiscountCoupon;
import com.jalrarix.newhouse.model.RentDiscountUse;
import com.jalrarix.newhouse.model.RentFindHouseConfig;
import com.jalrarix.newhouse.model.RentHomeApartment;
import com.jalrarix.newhouse.model.RentHomeBean;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.model.RentHomeRecommend;
import com.jalrarix.newhouse.model.RentHomeRent;
import com.jalrarix.newhouse.model.RentHouse;
import com.jalrarix.newhouse.model.RentLiveBean;
import com.jalrarix.newhouse.model.RentLiveEnterBean;
import com.jalrarix.newhouse.model.RentLiveShareBean;
import com.jalrarix.newhouse.model.RentMonryVerify;
import com.jalrarix.newhouse.model.RentQuestions;
import com.jalrarix.newhouse.model.RentVerifyResult;
import com.jalrarix.newhouse.model.UnionOfficeDetailBean;
import com.jalrarix.newhouse.model.UnionOfficeInfo;
import com.jalrarix.newhouse.model.UnionOfficeSearchBean;
import com.jalrarix.taofang.net.model.BaseRentRootList;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.HouseCollectInfo;
import com.jalrarix.taofang.net.model.LRHouseStatus;
import com.jalrarix.taofang.net.model.LookRoommate;
import com.jalrarix.taofang.net.model.LookRoommate2;
import com.jalrarix.taofang.net.model.LookRoommateDetail;
import com.jalrarix.taofang.net.model.LookRoommateHouseInfo;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.model.MyLRPublish;
import com.jalrarix.taofang.net.model.NewMyRentalResponse;
import com.jalrarix.taofang.net.model.PublishRentResult;
import com.jalrarix.taofang.net.model.RentAllowance;
import com.jalrarix.taofang.net.model.RentAllowanceCheck;
import com.jalrarix.taofang.net.model.RentOfferPublishInfoReceive;
import com.jalrarix.taofang.net.model.UploadVideo;
import com.jalrarix.taofang.net.model.WXBindBean;
import com.jalrarix.taofang.net.model.WXResultBean;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The three annotations on the interface hold a base-URL placeholder, a client header template and
 * the shared query templates such as city, client, version and user_id. All of them are written as
 * placeholders, not literal values.
 */
@ParamUrl("{NewRent}")
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}", "user_id={userId}", "channl={channl}"})
public interface NewRentUrlService {

    //首页配置
    @GET("api/zu-fang/get-config")
    Observable<BaseRoot<RentHomeConfigBean>> getConfig();

    // 新租房首页数据
    @GET("api/zu-fang/get-index-new")
    Observable<BaseRoot<NewRentHomeBean>> getNewHomeInfo(@Query("uid") String uid);

    // 租房首页数据
    @GET("api/zu-fang/get-index")
    Observable<BaseRoot<RentHomeBean>> getHomeInfo();

    // 发布信息配置
    @GET("api/zu-fang/get-rent-seek-config")
    Observable<BaseRoot<RentFindHouseConfig>> getRentSeekConfig(@Query("city") String city);

    // All filters come in as one map, and each entry becomes a query parameter. Retrofit throws
    // when the request is built if the map holds a null key or a null value.
    @GET("api/zu-fang/get-recommend")
    Observable<BaseRentRootList<RentHomeRecommend>> getRentHomeRecommendList(@QueryMap Map<String, String> map);

    // Returns the same wrapper and item type as getRentHomeRecommendList, but on the nearby-houses
    // path.
    @GET("api/zu-fang/get-nearhouse")
    Observable<BaseRentRootList<RentHomeRecommend>> getRentHomeNearList(@QueryMap Map<String, String> map);

    // Unlike the two home feeds above, this list comes in the common BaseRootList, not
    // BaseRentRootList.
    @GET("api/zu-fang/get-list")
    Observable<BaseRootList<RentHouse>> getRentHouseList(@QueryMap Map<String, String> map);

    // The header name and value are sent exactly as written, spelling included. getRentDetail,
    // getOfficeDetail and several POSTs below carry the same esf_token_sign marker.
    @GET("api/zu-fang/get-rent-detail")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<RentOfferPublishInfoReceive>> getRentDetail(@Query("rid") String rid, @Query("city") String city);

    // This overload goes to the tf-app path and adds no_default_img as an int query. Java picks it
    // only when three arguments are passed, so a call with two arguments still goes to the zu-fang
    // path.
    @GET("api/tf-app/get-rent-detail")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<RentOfferPublishInfoReceive>> getRentDetail(@Query("rid") String rid, @Query("city") String city, @Query("no_default_img") int no_default_img);

    // The house is keyed by rent_id here, not by rid as in the detail calls.
    @GET("api/tf-app/get-house-type")
    Observable<BaseRoot<HouseType>> getHouseType(@Query("rent_id") String rent_id);


    // Loads form data for a roommate post tied to an existing house and returns LookRoommate. The
    // next method returns LookRoommate2 for a post without a house, and the two publish calls
    // below keep the same pairing.
    @GET(value = "api/zu-fang/get-rent-form-data")
    Observable<BaseRoot<LookRoommate>> getLookRoommatePublishInfo(@Query("house_id") String house_id, @Query("uid") String uid);

    @GET(value = "api/zu-fang/get-want-rent-form-data")
    Observable<BaseRoot<LookRoommate2>> getLookRoommatePublishInfoWithoutHouse(@Query("house_id") String house_id, @Query("uid") String uid);

    // The published, browsed and collected lists share one response shape: a BaseRoot holding a
    // plain List of MyLRPublish, not a BaseRootList.
    @GET(value = "api/zu-fang/my-rent-share")
    Observable<BaseRoot<List<MyLRPublish>>> getLRMyPublish(@Query("uid") String uid);

    @GET(value = "api/zu-fang/my-view-house")
    Observable<BaseRoot<List<MyLRPublish>>> getLRMyBrowse(@Query("uid") String uid);

    @GET(value = "api/zu-fang/my-collect-house")
    Observable<BaseRoot<List<MyLRPublish>>> getLRMyCollect(@Query("uid") String uid);

    //change-status
    @GET(value = "api/zu-fang/change-status")
    Observable<BaseRoot<LRHouseStatus>> changeLRHouseStatus(@Query("uid") String uid, @Query("house_id") String house_id, @Query("status") int status);

    //删除我的房源
    @POST(value = "api/zu-fang/delete-my-house")
    Observable<BaseRoot> deleteMyHouse(@Body RequestBody requestBody);

    //delete-rent-want删除求租信息
    @FormUrlEncoded
    @POST("api/zu-fang/delete-rent-want")
    Observable<BaseRoot> deleteRentWant(@FieldMap Map<String, String> map);

    // The coupon list comes as a BaseRootList, while checkCoupon returns a single RentDiscountUse
    // from the tf-app path.
    @GET("api/rent-coupon/index")
    Observable<BaseRootList<RentDiscountCoupon>> getDiscountCoupon(@Query("uid") String uid);

    @GET("api/tf-app/check-coupon")
    Observable<BaseRoot<RentDiscountUse>> checkCoupon(@Query("uid") String uid);

    // The caller builds the RequestBody, so its media type and encoding are set there, not by
    // Retrofit. The reply comes back as a LookRoommate.
    @POST("api/zu-fang/post-rent-share")
    Observable<BaseRoot<LookRoommate>> publishLookRoommate(@Body RequestBody requestBody);

    // Counterpart for posts without a house, returning LookRoommate2 in the same way as
    // getLookRoommatePublishInfoWithoutHouse.
    @POST("api/zu-fang/post-want-share-rent")
    Observable<BaseRoot<LookRoommate2>> publishLookRoommateWithoutHouse(@Body RequestBody requestBody);

    // Paging and filter keys all go in the map, which follows the same null rules as the other
    // QueryMap calls.
    @GET(value = "api/zu-fang/rent-share-list")
    Observable<BaseRootList<LookRoommateHouseInfo>> getLookRoommateHouseList(@QueryMap Map<String, String> params);

    // Form keys come from the @Field values, not from the parameter names. The four arguments are
    // sent, in order, as user_id, rent_id, c_content and c_imgs.
    @FormUrlEncoded
    @POST("api/zu-fang/submit-complaint")
    Observable<BaseRoot> appealMonerVerify(@Field("user_id") String date, @Field("rent_id") String phone, @Field("c_content") String code, @Field("c_imgs") String channl);

    // Paged by curPage and pageSize, both sent as ints. No user id is taken as a method argument.
    @GET("api/zu-fang/pay-manage")
    Observable<BaseRootList<RentMonryVerify>> getMoneyVerifyList(@Query("curPage") int curPage, @Query("pageSize") int pageSize);

    @GET(value = "api/zu-fang/get-rent-share-config")
    Observable<BaseRoot<LookRoommatePublishConfig>> getLookRoommatePublishConfig(@Query("city") String city);

    //rent-share-detail租客详情
    @GET(value = "api/zu-fang/rent-share-detail")
    Observable<BaseRoot<LookRoommateDetail>> getLookRoommateHouseDetail(@Query("uid") String phone, @Query("house_id") String houseId,
                                                                        @Query("client_type") String sex);

    //verify-rent-share实名认证
    @POST(value = "api/zu-fang/verify-rent-share")
    Observable<BaseRoot> verifyLRHouse(@Body RequestBody requestBody);

    // The office search configuration is fetched by city alone.
    @GET(value = "api/zu-fang/get-office-search-config")
    Observable<BaseRoot<OfficeBuildingConfig>> getOfficeBuildConfig(@Query("city") String city);

    //zu-fang/changerentstatus变状态
    @GET(value = "api/zu-fang/change-rent-status")
    Observable<BaseRoot> changeRentStatus(@QueryMap Map<String, String> params);

    //提交报备
    @FormUrlEncoded
    @POST(value = "api/zu-fang/submit-report")
    Observable<BaseRoot> submitReport(@FieldMap Map<String, String> params);

    //求租
    @FormUrlEncoded
    @POST(value = "api/zu-fang/rent-seek")
    Observable<BaseRoot> rentSeek(@FieldMap Map<String, String> params);

    //提交入驻申请
    @FormUrlEncoded
    @POST(value = "api/zu-fang/submit-apply")
    Observable<BaseRoot> subBuildingEnter(@Field("phoneNo") String phone, @Field("code") String code);

    //职业房东提交
    @FormUrlEncoded
    @POST(value = "api/zu-fang/submit-owner-real")
    Observable<BaseRoot<RentVerifyResult>> requestCredentialsVerify(@FieldMap Map<String, String> params);

    //资金认证下单
    @GET(value = "api/zu-fang/submit-money-real")
    Observable<BaseRoot<WXResultBean>> requestMoneyVerifyOrder(@Query("rent_id") String phone);

    // Reports a payment by its pay_id only. The refund call below takes the same pay_id plus a
    // user_id.
    @FormUrlEncoded
    @POST(value = "api/zu-fang/money-pay-result")
    Observable<BaseRoot> notifyPaySuccess(@Field("pay_id") String pay_id);

    //申请退款
    @FormUrlEncoded
    @POST(value = "api/zu-fang/apply-refund")
    Observable<BaseRoot> refundMoneyVerify(@Field("pay_id") String pay_id, @Field("user_id") String user_id);

    // The co-working list is fetched by form POST, while the name lookup below is a GET with a
    // single blockname query. The office-building pair below repeats this pattern.
    @FormUrlEncoded
    @POST("api/zu-fang/get-union-list")
    Observable<BaseRootList<UnionOfficeDetailBean>> getUnionList(@FieldMap Map<String, String> params);

    @GET("api/zu-fang/get-like-union-list")
    Observable<BaseRootList<UnionOfficeSearchBean>> getLikeUnionList(@Query("blockname") String blockname);

    // @POST and @FormUrlEncoded may appear in either order; here the map becomes the form body.
    @POST("api/zu-fang/get-office-list")
    @FormUrlEncoded
    Observable<BaseRootList<BuildingDetailBean>> getBuildingList(@FieldMap Map<String, String> params);

    @GET("api/zu-fang/get-like-office-list")
    Observable<BaseRootList<BuildingSearchBean>> getLikeBuildingList(@Query("blockname") String blockname);

    // Brand detail for a co-working space is posted as a form map, like the list calls.
    @POST("api/zu-fang/get-brand-detail")
    @FormUrlEncoded
    Observable<BaseRoot<UnionOfficeInfo>> getUnionDetail(@FieldMap Map<String, String> params);

    @POST("api/zu-fang/get-office-detail")
    @FormUrlEncoded
    Observable<BaseRoot<BuildingInfo>> getBuildingDetail(@FieldMap Map<String, String> params);

    //添加收藏
    @GET("api/zu-fang/add-rent-collect")
    Observable<BaseRoot<HouseCollectInfo>> addRentCollect(@Query("uid") String phone, @Query("house_id") String code);

    //获取精品公寓列表
    @GET("api/zu-fang/get-gongyu")
    Observable<BaseRentRootList<RentHomeApartment>> getRentHomeApartmentList(@Query("page") String page);


    //获取租赁房源列表
    @GET("api/zu-fang/get-moneyhouse")
    Observable<BaseRentRootList<RentHomeRent>> getRentHomeMoneyHouseList(@Query("page") String page);

    //写字楼获取写字楼列表
    @GET("api/zu-fang/get-officehouse")
    Observable<BaseRentRootList<RentHomeRent>> getRentHomeOfficeList(@Query("page") String page);


    //写字楼首页
    @GET("api/zu-fang/office-index")
    Observable<BaseRoot<OfficeHomeBean>> officeIndex();

    //写字楼详情
    @GET("api/tf-app/get-rent-detail")
    @Headers({"Respose_token_verify:esf_token_sign", "toke_force_get:1"})
    Observable<BaseRoot<OfficeDetailBean>> getOfficeDetail(@Query("rid") String rid);


    //获取提问列表
    @GET("api/ask-question/get-questions")
    Observable<BaseRoot<RentQuestions>> getQuestions();

    //预支付
    @FormUrlEncoded
    @POST(value = "api/tf-app/pre-payment")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<WXResultBean>> prepaymentForNewRent(@FieldMap Map<String, String> params);

    //我关注的直播
    @GET("api/zu-fang/my-care-direct-broadcast")
    Observable<BaseRootList<RentLiveBean>> getMyAttentionLiveList(@Query("uid") String phone);

    //申请直播前检查
    @GET("api/zu-fang/before-addlive")
    Observable<BaseRoot<Object>> applyLiveBefore(@Query("uid") String uid, @Query("rent_id") String rent_id);


    // Form keys come from the annotations: the argument named uid is sent as mobile, and rent_id
    // as from.
    @FormUrlEncoded
    @POST(value = "api/la-xin-activity/get-allowance")
    Observable<BaseRoot<RentAllowance>> getAllowance(@Field("mobile") String uid, @Field("from") String rent_id);

    //检查是否有津贴
    @GET("api/la-xin-activity/check-allowance")
    Observable<BaseRoot<RentAllowanceCheck>> checkAllowance(@Query("uid") String phone);

    //关注或取消关注直播
    @GET("api/zu-fang/care-direct-broadcast")
    Observable<BaseRoot<Object>> addOrCancelAttentionLive(@Query("uid") String uid, @Query("zb_id") String zb_id, @Query("o_type") int o_type, @Query("rent_id") String rent_id);

    // Takes no method arguments and carries the same token-verify header as the detail calls.
    @GET("api/xcx/has-bind-wx-account")
    @Headers({"Respose_token_verify:esf_token_sign"})
    Observable<BaseRoot<WXBindBean>> getWXbindInfo();

    // Sends two values: uid, taken from the argument named phone, and mobile.
    @GET("api/zu-fang/my-direct-broadcast")
    Observable<BaseRootList<RentLiveBean>> getMyLiveList(@Query("uid") String phone, @Query("mobile") String mobile);

    // By their paths, applyLiveBefore is the check made before a broadcast is added, keyed by
    // rent_id. This call is the one made after, keyed by zb_id.
    @GET("api/zu-fang/after-addlive")
    Observable<BaseRoot<Object>> applyLiveAfter(@Query("uid") String phone, @Query("zb_id") String zb_id);

    // Returns the share data for a broadcast preview, looked up by uid and zb_id.
    @GET(value = "api/zu-fang/share-page")
    Observable<BaseRoot<RentLiveShareBean>> getLiveYuGaoShareInfo(@Query("uid") String phone, @Query("zb_id") String zb_id);

    //更新时间
    @FormUrlEncoded
    @POST("api/zu-fang/edit-zb-info")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<Object>> updateLiveTime(@Field("zb_id") String zb_id, @Field("uid") String phone, @Field("mobile") String mobile, @Field("starttime") String starttime);


    @GET(value = "api/zu-fang/has-zb-enter")
    Observable<BaseRoot<RentLiveEnterBean>> getMyLiveEnterInfo(@Query("uid") String phone);

    // The payload is read as a plain Object, so callers get no typed fields beyond the BaseRoot
    // wrapper.
    @GET(value = "api/zu-fang/check-rent-zb")
    Observable<BaseRoot<Object>> checkRentZbValid(@Query("rent_id") String rent_id, @Query("zb_id") String zb_id);

    @GET(value = "api/zu-fang/clear-invalid-care")
    Observable<BaseRoot<Object>> clearInvalidHouse(@Query("uid") String phone);

    //举报合租房源
    @POST("api/zu-fang/report-rent-share")
    @FormUrlEncoded
    Observable<BaseRoot<String>> complaintLookRoommateHouse(@FieldMap Map<String, String> map);


    //我的求租
    @FormUrlEncoded
    @POST("api/zu-fang/my-rent-want")
    Observable<BaseRootList<NewMyRentalResponse>> getMyRentWant(@FieldMap Map<String, String> map);

    //编辑视频
    @FormUrlEncoded
    @POST("api/zu-fang/edit-video")
    Observable<BaseRoot> editVideo(@FieldMap Map<String, String> map);

    //通勤找房列表
    @GET("api/zu-fang/tong-qin-list")
    Observable<BaseRootList<RentHomeRecommend>> getCommuteList(@QueryMap Map<String, String> map);

    // Returns the coupon validity information as a HelpInfo and takes no method arguments.
    @GET("api/rent-coupon/get-valid-date")
    Observable<BaseRoot<HelpInfo>> getValidDate();

    //发布出租房源
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("proxy-route-tag/publish/post-rent")
    Observable<BaseRoot<PublishRentResult>> publishRentOffer(@Body RequestBody requestBody);

    //上传视频
    @POST("api/zu-fang/upload-file")
    Call<BaseRoot<UploadVideo>> uploadVideo(@Body RequestBody requestBody);
}
