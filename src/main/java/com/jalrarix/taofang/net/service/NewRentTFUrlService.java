/*
 * Declares the bulk of the rent and second-hand listing endpoints that share one base-URL key. GET
 * lookups take single query values or caller-built query maps, and POSTs send form fields or a raw
 * RequestBody. Most methods return rx Observables that run on subscription, while a few return
 * Retrofit Calls for direct execute or enqueue. Many carry a static token-verify header; the rest
 * rely only on the class-level header and query templates. The get-sell-list path is declared
 * twice, once as a Call and once as an Observable.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.newhouse.model.AssociateKeyword;
import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.BrokerInfo;
import com.jalrarix.newhouse.model.CanInvoice;
import com.jalrarix.newhouse.model.DwjdDetail;
import com.jalrarix.newhouse.model.NewRentRefreshAppointConfig;
import com.jalrarix.newhouse.model.NewRentRefreshConfig;
import com.jalrarix.newhouse.model.NewRentRefreshCount;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.RandomFbsGet;
import com.jalrarix.newhouse.model.RecommendBroker;
import com.jalrarix.newhouse.model.RentRefreshMealRoot;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.newhouse.model.SecondSellHotSearchBean;
import com.jalrarix.newhouse.model.SecondSellListHeaderInfo;
import com.jalrarix.newhouse.model.SecondSpecialModel;
import com.jalrarix.newhouse.model.SepcialTopicModel;
import com.jalrarix.newhouse.model.Switch400;
import com.jalrarix.newhouse.model.UserBean;
import com.jalrarix.taofang.net.model.BankCardVerifyCode;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BrokersTkbBean;
import com.jalrarix.taofang.net.model.EsfUserInfo;
import com.jalrarix.taofang.net.model.PublishQuestionModel;
import com.jalrarix.taofang.net.model.PublishServiceBean;
import com.jalrarix.taofang.net.model.RentPublishConfig;
import com.jalrarix.taofang.net.model.UploadImg;
import com.jalrarix.taofang.net.model.ValidCodeBean;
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
 * These class-level templates are shared by every method. The client header template ends in a
 * semicolon here, the version template is sent twice under both version and v, and deviceid is
 * added as a query pair too.
 */
@ParamHeaders(value = {
        "X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>;}",
})
@ParamUrl(value = "{NewRentTF}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "deviceid={deviceId}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
public interface NewRentTFUrlService {

    // The key query value is forwarded as given, and the result is a BaseRoot wrapping a plain
    // string.
    @GET("get-app-notify?")
    Observable<BaseRoot<String>> getRentNotify(@Query("key") String key);


    /**
     * 获取议价模版
     */
    @GET("get-want-buy-remark")
    Observable<BaseRoot<String>> getSellWantMark();

    // house_id goes in the query string, and the result is a single RecommendBroker wrapper rather
    // than a list type.
    @GET("get-grab-broker-list")
    Observable<BaseRoot<RecommendBroker>> getRecommendBrokerList(@Query("house_id") String house_id);

    // Takes no arguments, so only the class-level query pairs go with this request.
    @GET("questions-config")
    Observable<BaseRoot<PublishQuestionModel>> getQuestions();

    // The caller's mobile argument goes out under the phone query key together with the
    // token-verify header, and a string comes back.
    @GET("get-tf-user-vir-phone")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<String>> getTFUserVirPhone(@Query("phone") String mobile);


    //套餐
    @GET("get-package")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<RentRefreshMealRoot>> getNewRentRefreshPackage(@Query("user_id") String userId);

    /**
     * 上架房源
     */
    @Headers("Respose_token_verify:esf_token_sign")
    @FormUrlEncoded
    @POST("sell-publish")
    Observable<BaseRoot<PublishHouse>> sellPublish(@FieldMap Map<String, String> map);

    // Both house_id and dismount_reason are query values on a GET, and Retrofit leaves out either
    // one that is null.
    @GET("dismount-house")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot> dismountHouse(@Query("house_id") String houseId,
                                       @Query("dismount_reason") String dismountReason);

    // Each queryMap entry becomes one query pair, and the response is a BaseRootList of Block.
    // getBlockList below takes the same map shape on a different path.
    @GET("search-block-broker-data")
    Observable<BaseRootList<Block>> getBLocklist(@QueryMap Map<String, String> queryMap);

    //套餐的设置
    @FormUrlEncoded
    @POST("set-refresh-type")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<NewRentRefreshAppointConfig>> setNewRentRefreshType(@FieldMap Map<String, String> map);

    //首页获取是否展示刷新按钮
    @GET("refresh-show")
    Observable<BaseRoot<NewRentRefreshConfig>> getNewRentRefreshConfig(@Query("user_id") String userId, @Query("house_id") String house_id);

    // Takes no parameters of its own and returns a Switch400 wrapped in BaseRoot.
    @GET("virtual-phone-switch")
    Observable<BaseRoot<Switch400>> is400Open();

    /**
     * 获取房源顶部数据信息
     */
    @GET("sell-index-top-data")
    Observable<BaseRoot<SecondSellListHeaderInfo>> getSecondSellListHeadData(@QueryMap Map<String, String> map);


    /***
     * 获取默认数据
     */
    @GET("get-sell-list")
    Call<BaseRootList<SecondHouse>> getHouseListCall(@QueryMap Map<String, String> params);

    /***
     * 获取默认数据
     */
    @GET("get-sell-list")
    Observable<BaseRootList<SecondHouse>> getHouseListRx(@QueryMap Map<String, String> params);


    //取消加急
    @POST("cancle-server")
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot> cancelPublishService(@Field("id") String id, @Field("type") int type,
                                              @Field("applay_id") String applay_id, @Field("tab") String tab);

    //申请推广
    @POST("promotion-apply")
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot> applyVip(@Field("id") String id, @Field("tab") String tab,
                                  @Field("type") int type);


    //申请实勘
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    @POST("shikan-aplly")
    Observable<BaseRoot> applySurvey(@Field("id") String id, @Field("tab") String tab);

    /**
     * 加急设置获取
     */
    @POST("hui-sell-index")
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<PublishServiceBean>> getPublishServiceList(@Field("id") String id, @Field("tab") String tab);

    // Has no parameters, so nothing user-specific is sent beyond the class-level templates and the
    // token-verify header.
    @GET("get-user-certificate-info-by-tf-id")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<UserBean>> getUserVerify();

    // Sends three query values: actiontype from mType, tbl, and q from keyword. The wire keys come
    // from the annotations, so renaming the Java parameters changes nothing that is sent.
    @GET("get-like-search-result")
    Observable<BaseRootList<AssociateKeyword>> getSecondSellSearchRelation(@Query("actiontype") String mType,
                                                                           @Query("tbl") String tbl, @Query("q") String keyword);
    // Returns a Call with a raw BaseRoot and telno as its only caller value; nothing is sent until
    // the caller executes or enqueues it.
    @GET("publish-change-mobile")
    Call<BaseRoot> getChangeMobileCode(@Query("telno") String telno);


    // tf_id is the only caller value, and the result comes back as an EsfUserInfo.
    @GET("get-esf-user-id-by-tf-id")
    Observable<BaseRoot<EsfUserInfo>> getEsfUserInfo(@Query("tf_id") String tf_id);


    // userId, transId and city all go in the query string of a GET with the token-verify header.
    // The next method posts the invoice details as a form, with telno still in the query.
    @GET("invoice")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<CanInvoice>> invoiceEnableForNewRentMeal(@Query("user_id") String userId,
                                                                 @Query("transId") String transId,
                                                                 @Query("city") String city);

    //更新发票信息
    @POST("create-invoice")
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<String>> sendInvoiceMessageForNewRentMeal(@Query("telno") String telno,
                                                                  @FieldMap Map<String, String> map);

    //立即刷新
    @POST("refresh-now")
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<NewRentRefreshCount>> immediatelyRefresh(@Field("user_id") String userId,
                                                                 @Field("house_id") String houseId);

    /**
     * 获取热搜词条
     */
    @GET("app-hot-search")
    Observable<BaseRoot<SecondSellHotSearchBean>> getSecondSellHotSearchData();

    // A form POST with four fields and no token-verify header, unlike toOrderTable below, which
    // posts to see-house with that header.
    @POST("check-see-house")
    @FormUrlEncoded
    Observable<BaseRoot> isOrderTable(@Field("telno") String telno, @Field("id") String id,
                                      @Field("tab") String tab, @Field("city") String city);


    // Takes a prebuilt RequestBody, so the caller chooses its content type and encoding. The
    // result is a Call wrapping UploadImg.
    @POST("upload-sell-publish ")
    Call<BaseRoot<UploadImg>> uploadFile(@Body RequestBody requestBody);


    // Six form fields are sent as given, with the token-verify header, and Retrofit leaves out any
    // field whose value is null.
    @FormUrlEncoded
    @POST("see-house")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot> toOrderTable(@Field("telno") String telno, @Field("uid") String uid,
                                      @Field("houseId") String houseId, @Field("city") String city,
                                      @Field("tbl") String tbl, @Field("see_from") String see_from);


    // cpt_id is the only query value, and the response body is read as a raw BaseRoot.
    @GET("cpt-phone-click")
    Observable<BaseRoot> applyCptSecondSellDetail(@Query("cpt_id") String cpt_id);


    //按区域获取小区列表
    @GET("get-block-list-by-district")
    Observable<BaseRoot<List<Block>>> getBlockRank(@Query("district") String district);

    //通知支付成功
    @POST("pay-result")
    @Headers("Respose_token_verify:esf_token_sign")
    @FormUrlEncoded
    Observable<BaseRoot> notifyPaySuccess(@Field("pay_id") String payId);


    /**
     * 验证房源是否需要验证
     */
    @GET("hf-owner-need")
    Observable<BaseRoot<ValidCodeBean>> validCodeNeed(@Query("city") String city,@Query("district") String district);


    /**
     * 获取小区列表
     */
    @GET("get-block-list?")
    Observable<BaseRootList<Block>> getBlockList(@QueryMap Map<String, String> queryMap);


    /**
     * 匹配银行卡接口
     */
    @FormUrlEncoded
    @POST("get-code?")
    Call<BaseRoot<BankCardVerifyCode>> getBankCardVerifyCode(
            @Field("phone") String phone, @Field("secret") String secret, @Field("city") String city);

    // accids is sent as a single form field rather than an array, so several ids must already be
    // one string.
    @FormUrlEncoded
    @POST("get-brokers-tkb-package-info")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRootList<BrokersTkbBean>> getBrokersTkbInfoList(@Field("accids") String accids);

    //im经纪人信息
    @GET("get-accid-broker-info")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<BrokerInfo>> getBrokerInfoByAccid(@Query("accid") String accid);

    //首页权限
    @GET("get-rent-publish-data")
    @Headers({"Respose_token_verify:esf_token_sign"})
    Observable<BaseRoot<RentPublishConfig>> getRentPublishData();


    // 关闭租房推荐推荐经纪人
    @GET("is-tkb-dialog-show")
    Observable<BaseRoot> closeSecondTuiJian(@Query("show_tkb_dialog") String show_tkb_dialog, @Query("phone") String phone);


    //获取专题
    @GET("get-zhuan-ti-config-list")
    Observable<BaseRoot<SepcialTopicModel>> getSpecialTopicList(@Query("tag") String tag,
                                                                @Query("pageSize") int pageSize,
                                                                @Query("currentPage") int currentPage);

    //自定义专题
    @GET("get-sell-custom-theme-data")
    Observable<BaseRoot<SecondSpecialModel>> getSecondSpecial();

    //发送房源IM消息
    @POST("send-msg-from-im")
    @FormUrlEncoded
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<Object>> sendMsgFromIm(@Field("accid") String accid, @Field("house_id") String housId);


    //查看优选经纪人
    @GET("get-preferred-intermediary-data")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRootList<BrokerInfo>> getPreferredIntermediary(@Query("house_id") String houseId);


    // recommend_log_id is the only form field, and the BaseRoot<Object> result gives callers no
    // typed payload.
    @FormUrlEncoded
    @POST("tkb-recommend-house-open")
    @Headers("Respose_token_verify:esf_token_sign")
    Observable<BaseRoot<Object>> getTkbRecHouseOpen(@Field("recommend_log_id") String recommend_log_id);

    // block_id is the only caller value, and the response is a DwjdDetail.
    @GET("community-explain?")
    Observable<BaseRoot<DwjdDetail>> getDwjdDetail(@Query("block_id") String blockId);

    // Sends a static header whose value uses Cache-Control syntax: max-age=3600 means 3600
    // seconds, one hour. The header name is not the standard Cache-Control.
    @Headers("Response-Cache-Control: max-age=3600")
    @GET("get-sell-recommend-house-list")
    Observable<BaseRootList<SecondHouse>> getFoundRecommendHouse(@Query("ids") String hids);

    // Sends five query values: site goes out under the key name, and id, app, cpt_id and phone go
    // out as named. It returns a Call, so this detail load is executed directly rather than
    // subscribed to.
    @GET("sell-house-detail")
    public Call<BaseRoot<SecondHouse>> getHouseInfoByRowid(@Query("name") String site, @Query("id") String id,
                                                           @Query("app") String app, @Query("cpt_id") String cpt_id,@Query("phone") String phone);

    // The absolute URL in the annotation replaces the base URL, so this request goes to another
    // host while still choosing its handler by the method query value. city is passed explicitly.
    @GET("https://api.listings.example/?method=newfbs.getOneEsfExpert")
    Observable<BaseRoot<RandomFbsGet>> getFbsId(@Query("city") String city);
}
