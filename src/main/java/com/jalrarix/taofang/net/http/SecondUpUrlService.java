/*
 * Declares the Retrofit endpoints for a user's own listings and followed blocks. These cover
 * published-house lists, following blocks, map search and price trends, refresh packages and
 * orders, invoices, republishing, want matches, picture upload and sale reports. Every path starts
 * with '?', so each request resolves against the base URL named by the type-level key, with the
 * path's fixed query pairs joined by the method's @Query arguments. Methods returning Call send
 * nothing until execute or enqueue, and those returning rx.Observable send nothing until
 * subscribed.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.MatchHouseInfo;
import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.SecondMapSearchBlock;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BuyRefreshBean;
import com.jalrarix.taofang.net.model.InvoiceBean;
import com.jalrarix.taofang.net.model.RefreshDetailBean;
import com.jalrarix.taofang.net.model.SecondReportBean;
import com.jalrarix.taofang.net.model.WXResultBean;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * The type-level annotations declare, once for every method below, a client header template, a
 * common set of query pairs and a base-URL key. In that set, the city value appears as both
 * cityKey and city, and the version as both version and v.
 */
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;app_channel=<app_channel>}"})
@ParamQuerys({"cityKey={city}","phone={phone}","city={city}","client={client}","version={version}","v={version}","commitId={commitId}",
        "api_key={api_key}",
})
@ParamUrl("{SecondUp}")
public interface SecondUpUrlService {
    // The method query value selects which published list to fetch. Page size is fixed at 20 in
    // the path, so callers page only by number; publishGetMyPublishList below hits the same
    // endpoint as a Call.
    @GET("?name=HousePersonNew&pagesize=20")
    Observable<BaseRoot<List<PublishHouse>>> getMyPublishList(@Query("method")String type, @Query("telno") String telno, @Query("page") int page);

    // Follows one block by id, and delCollectBlock below is its inverse. Both return the bare
    // envelope with no typed payload.
    @GET("?method=addCollectBlock&name=HouseBlock")
    Observable<BaseRoot> addCollectBlock(@Query("blockid")String id);

    @GET("?method=delCollectBlock&name=HouseBlock")
    Observable<BaseRoot> delCollectBlock(@Query("blockid")String id);


    // Call variant of the coordinate search, where tbl picks the listing table and the two
    // coordinate strings are sent exactly as given. Retrofit drops a null keyword or districtname
    // from the query instead of sending an empty value.
    @GET("?method=getMapEsfBlockInfobyCoordinate&name=HouseBlock")
    Call<BaseRootList<SecondMapSearchBlock>> getBlockInMap(@Query("tbl") String tbl,
                                                           @Query("leftcoord") String leftcoord,
                                                           @Query("rightcoord") String rightcoord,
                                                           @Query("keyword") String keyword,
                                                           @Query("districtname") String districtname,
                                                           @Query("pagesize") int pagesize);

    // Targets the same endpoint as getBlockInMap but returns an Observable and takes an extra
    // query map for further filters. Retrofit throws IllegalArgumentException when building the
    // request if that map is null or holds a null key or value.
    @GET("?method=getMapEsfBlockInfobyCoordinate&name=HouseBlock")
    Observable<BaseRootList<SecondMapSearchBlock>> getBlockInMapRx(@Query("tbl") String tbl,
                                                                   @Query("leftcoord") String leftcoord,
                                                                   @Query("rightcoord") String rightcoord,
                                                                   @Query("keyword") String keyword,
                                                                   @Query("districtname") String districtname,
                                                                   @Query("pagesize") int pagesize, @QueryMap Map<String,String> map);

    // The body is decoded directly as a list of blocks rather than inside a BaseRoot envelope, so
    // the converter must accept a bare list.
    @GET("?method=getBlockTrendByKeyWord&name=HouseBlock")
    Call<List<Block>> getBlockTrendByKeyWord(@Query("page") int page,@Query("pagesize") int pagesize,@Query("k") String k);

    // Returns the price trend for one block, with tbl fixed to sell in the path; it is also
    // decoded without an envelope.
    @GET("?name=HouseBlock&method=getBlockPriceTrend&tbl=sell")
    Observable<Block> getBlockTrendByid(@Query("blockid") String blockid);

    // Pages through followed blocks with their trends, 20 per page, the same set that
    // addCollectBlock and delCollectBlock change.
    @GET("?method=getCollectBlockInfo&name=HouseBlock&pagesize=20")
    Call<List<Block>>getMyAttendBlockTrendList(@Query("page") int page);

    /**
     * 获取我的关注列表
     *
     * @param phone    电话号码
     * @param city     城市
     * @param page     第几页数据
     * @param pagesize 每页条数
     */
    @GET("?method=getCollectBlockList&name=UserCenter")
    Call<List<Block>>getFavBlockHouseList(@Query("phone") String phone, @Query("city") String city,
                                          @Query("page") int page, @Query("pagesize") int pagesize);
    // Follows a block through the user-centre endpoint, keyed by phone, city and block id.
    @GET("?method=collectblock&name=UserCenter")
    Observable<BaseRoot<String>> addFavBlockHouse(@Query("phone") String phone, @Query("city") String city, @Query("id") String block_id);

    // Uses the same cancel endpoint as batchRemoveFavBlockHouse below, but returns an Observable
    // rather than a Call.
    @GET("?method=cancelblock&name=UserCenter")
    Observable<BaseRoot<String>> cancelFavBlockHouse(@Query("phone") String phone, @Query("city") String city, @Query("id") String block_id);


    /**
     * 批量取消关注
     *
     * @param phone    电话号码
     * @param city     城市
     * @param block_id 取消关注的id
     */
    @GET("?method=cancelblock&name=UserCenter")
    Call<BaseRoot<String>> batchRemoveFavBlockHouse(@Query("phone") String phone, @Query("city") String city, @Query("id") String block_id);

    // Lists buyable refresh packages for one house, and any null argument among the four is left
    // out of the query.
    @GET("?method=getPackAgeList&name=HousePersonNew")
    Observable<BaseRoot<ArrayList<BuyRefreshBean>>> getOrderType(@Query("package_type") String package_type, @Query("telno") String telno,@Query("houseid") String houseid,@Query("tbl") String tbl);


    // Places an order with telno in the query and the order fields form-encoded in the body.
    // Retrofit requires a non-null map with no null keys or values.
    @FormUrlEncoded
    @POST("?method=payorder&name=HousePersonNew")
    Observable<BaseRoot<WXResultBean>> produceOrder(@Query("telno") String telno, @FieldMap Map<String, String> map);



    /**
     * 取消关注房源
     *
     * @param id  房源id
     * @param tbl 房源类型
     * @param uid 用户id
     */
    @GET("?method=cancelHouse&name=UserCenter")
    Call<BaseRoot<String>> batchRemoveFavSecondHouse(@Query("id") String id, @Query("tbl") String tbl, @Query("passport_uid") String uid);


    // Submits invoice details with the same split as produceOrder: phone number in the query,
    // invoice fields as form fields.
    @FormUrlEncoded
    @POST("?method=insertInvoice&name=HousePersonNew")
    Observable<BaseRoot<String>> sendInvoiceMessage(@Query("telno") String telno,@FieldMap Map<String, String> map);

    // Reads the invoice for one order, with page fixed at 1 in the path.
    @GET("?method=getInvoice&name=HousePersonNew&page=1")
    Observable<BaseRoot<InvoiceBean>> getInvoice(@Query("order_id") String order_id,@Query("tbl") String tbl,@Query("telno") String telno);

    // Call-returning twin of getMyPublishList, with the same fixed page size of 20.
    @GET("?name=HousePersonNew&pagesize=20")
    Call<BaseRoot<List<PublishHouse>>> publishGetMyPublishList(@Query("method")String type, @Query("telno") String telno, @Query("page") int page);

    // Returns auto-refresh details for one listing, chosen by table and id.
    @GET("?name=HousePersonNew&method=autoRefreshDetail")
    Observable<BaseRoot<RefreshDetailBean>> getRefreshDetail(@Query("tbl")String tbl, @Query("id")String id);

    // Republishes one listing, with the caller's mobile number sent under the query name telno.
    @GET("?method=again_publish_house&name=HousePersonNew")
    Observable<BaseRoot<Object>> republishMyHouse(@Query("id")String id, @Query("tbl") String tbl, @Query("telno") String mobile,
                                                  @Query("tt")String tt, @Query("code")String code);

    // Here tt is a long, unlike the String tt elsewhere, so Retrofit sends its decimal text.
    @GET("?method=getWantMatch&name=HousePersonNew")
    Observable<BaseRoot<List<MatchHouseInfo>>> getPublishMatchHouseList(@Query("want_id") String wantid, @Query("want_type") String wanttype, @Query("tt") long tt);

    // Posts a caller-built body as-is, so its content type comes from that RequestBody.
    // uploadPicNew below reaches the same endpoint as a multipart form.
    @POST("?method=uploadPic&name=HousePersonNew")
    Observable<BaseRoot<String>> uploadFileNew(@Body RequestBody params);

    // Extra parameters travel in the query string, and the image is one part that carries its own
    // name and headers, since a MultipartBody.Part parameter takes no name in @Part.
    @Multipart
    @POST("?method=uploadPic&name=HousePersonNew")
    Observable<BaseRoot<String>> uploadPicNew(@QueryMap Map<String,String> params, @Part MultipartBody.Part image);

    // Reads whether a user has already reported a listing; sendReportMessage below submits a
    // report.
    @GET("?name=HousePublic&method=isReportSell")
    Observable<BaseRoot<SecondReportBean>> getReportStatus(@Query("house_id") String house_id, @Query("user_id") String user_id);

    // Report fields are form-encoded from the map, which must be non-null and free of null keys or
    // values.
    @FormUrlEncoded
    @POST("?name=HousePublic&method=reportSell")
    Observable<BaseRoot<SecondReportBean>> sendReportMessage(@FieldMap Map<String,String> params);

    // Applies for a survey of one house; only its id is passed.
    @GET("?method=applySurvey&name=HouseSell")
    Observable<BaseRoot<String>> applySurvey(@Query("house_id")String house_id);
}
