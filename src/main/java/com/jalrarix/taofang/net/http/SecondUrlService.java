/*
 * Declares Retrofit endpoints for the sell service: block lists, per-district counts, a hot list,
 * complaints, a paid refresh, reading and deleting published entries, and plain refreshes. All
 * paths but one start with '?' and resolve against the base URL named by the type-level key.
 * payRefreshHouse uses an absolute URL, which Retrofit uses instead of the base. The header
 * template here adds phone and uid, and the common queries omit cityKey and phone.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.Block;
import com.jalrarix.newhouse.model.RegionMap;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}",
        "api_key={api_key}"})
@ParamUrl("{SecondSell}")
public interface SecondUrlService {
    // Every filter comes from the map, so the caller supplies all query values, and a null entry
    // makes Retrofit throw.
    @GET("?method=getBlockList&name=newRentApi")
    Observable<BaseRootList<Block>> getBlockList(@QueryMap Map<String, String> params);

    // Takes no arguments; the per-district counts are decoded as a bare list without a BaseRoot
    // envelope.
    @GET("?method=getDistrictAllBlockNum&name=HouseBlock")
    Observable<List<RegionMap>> getBlockAreaCount();

    //新拿房列表接口
    @GET("?method=hotlist&name=HouseSell&page=1&pagesize=20")
    Observable<List<SecondHouse>> getHuimaiList();


    //获取投诉理由
    @GET("?name=HouseSell&method=houseComplainReason")
    Observable<BaseRoot<String>> gethouseComplainReason();

    // The path fixes no name pair, because name is a caller argument here. The content text and
    // the images string are URL-encoded into the query rather than sent in a body.
    @GET("?method=arrNewCompalinHouse")
    Observable<BaseRoot<Object>> submitComplain(@Query("id")String house_id, @Query("reason")String reason,
                                                      @Query("content")String content,@Query("telno")String telno,
                                                      @Query("name")String name, @Query("complain_id")String complain_id,
                                                      @Query("images")String images);

    // The absolute URL overrides the base-URL key for this method only, and houstType is sent as
    // tbl.
    @GET("http://user.portal.example/esf_center_api/api_sub_house_refresh")
    Observable<BaseRoot<String>> payRefreshHouse(@Query("rowid") String rowid,@Query("tbl") String houstType,
                                                 @Query("price")String price,@Query("order_id")String order_id,@Query("sub_key")String sub_key);



    // The four publishGet methods share the shape id plus phone number and differ only in the
    // method value, each returning its payload as an unparsed string. getBuyInfo backs
    // publishGetSellWant and getSellInfo backs publishGetSellOffer.
    @GET("?name=HousePersonNew&method=getBuyInfo")
    Call<BaseRoot<String>>publishGetSellWant(@Query("id")String id ,@Query("telno")String telno);

    @GET("?name=HousePersonNew&method=getSellInfo")
    Call<BaseRoot<String>>publishGetSellOffer(@Query("id")String id ,@Query("telno")String telno);

    @GET("?name=HousePersonNew&method=getRentWantedInfo")
    Call<BaseRoot<String>>publishGetRentWant(@Query("id")String id ,@Query("telno")String telno);

    @GET("?name=HousePersonNew&method=getRentInfo")
    Call<BaseRoot<String>>publishGetRentOffer(@Query("id")String id ,@Query("telno")String telno);

    // The action comes from the caller through type, so the same signature reaches whichever
    // method value is passed.
    @GET("?name=HousePersonNew")
    Call<BaseRoot<String>>publishDeleteHouse(@Query("id")String id, @Query("method")String type, @Query("telno") String telno);

    // Queries the 400 number info tied to one phone number.
    @GET("?method=getTel400Info&name=HousePersonNew")
    Call<BaseRoot<String>> publishCheck400(@Query("telno") String telno);

    // Unlike the SecondUpUrlService method of the same name, no page size is fixed and the result
    // stays a raw string.
    @GET("?name=HousePersonNew")
    Call<BaseRoot<String>> publishGetMyPublishList(@Query("method")String type, @Query("telno") String telno, @Query("page") int page);
    // Here the type argument is sent as name, while submitComplain takes name as its own argument.
    @GET("?method=arrNewCompalinHousePre")
    Observable<BaseRoot<String>> submitComplainPre(@Query("name") String type, @Query("id") String house_id, @Query("telno")String telno,
                                                   @Query("complain_id")String complain_id);

    // Refreshes a sell listing; publishRefreshRentHouse below does the same for rent with
    // identical arguments.
    @GET("?method=refreshSellPerson&name=HousePersonNew")
    Observable<BaseRoot<String>> publishRefreshSellHouse(@Query("id")String id, @Query("telno")String telno, @Query("tt")String tt);

    @GET("?method=refreshRentPerson&name=HousePersonNew")
    Observable<BaseRoot<String>> publishRefreshRentHouse(@Query("id")String id, @Query("telno")String telno, @Query("tt")String tt);



}
