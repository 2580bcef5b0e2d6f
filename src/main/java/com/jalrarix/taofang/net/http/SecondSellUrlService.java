/*
 * Declares the Retrofit endpoints for second-hand housing map searches, subway stations, district
 * counts, publication of listings and block lookups, under the SecondSell base URL key. Most calls
 * fix their server routine with method and name values in the relative query string. The
 * publishing calls leave method to the caller, either as an argument or inside a QueryMap. The
 * QueryMap overloads let callers add filter values without a new signature.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.PublishHouse;
import com.jalrarix.newhouse.model.PublishInfo;
import com.jalrarix.newhouse.model.SecondMapSearchDistrict;
import com.jalrarix.newhouse.model.SecondMapStreet;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.BlockSameTypeHouse;
import com.jalrarix.taofang.net.model.Station;
import com.jalrarix.taofang.net.model.Status400;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

import rx.Observable;

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}",
        "api_key={api_key}"})
@ParamUrl("{SecondSell}")
public interface SecondSellUrlService {

    // Street results between two corner coordinates; pagesize is fixed at 20 in the path, so there
    // is no argument to change it.
    @GET("?method=getMapEsfStreetInfobyCoordinate&name=HouseBlock&pagesize=20")
    Observable<BaseRoot<List<SecondMapStreet>>> getSecondMapStreet(@Query("tbl") String tbl, @Query("leftcoord") String leftcoord, @Query("rightcoord") String rightcoord);

    // Same request plus extra entries from params, each sent as its own query value; Retrofit
    // rejects a null key or value in the map with an exception.
    @GET("?method=getMapEsfStreetInfobyCoordinate&name=HouseBlock&pagesize=20")
    Observable<BaseRoot<List<SecondMapStreet>>> getSecondMapStreet(@Query("tbl") String tbl, @Query("leftcoord") String leftcoord, @Query("rightcoord") String rightcoord, @QueryMap Map<String, String> params);

    @GET("?method=getSubwayStation&name=HouseSubway")
    Observable<BaseRoot<List<Station>>> getSecondSubwayStation(@Query("tbl") String tbl, @Query("metroline") String metroline, @QueryMap Map<String, String> params);

    // District counts by keyword; the Call form takes no map, and only the Rx form below accepts
    // extra filters.
    @GET("?method=getDistrictAllEsfHouseNum&name=HouseBlock")
    Call<BaseRoot<List<SecondMapSearchDistrict>>> getSecondMapDistrict(@Query("tbl") String tbl, @Query("keyword") String keyword);

    @GET("?method=getDistrictAllEsfHouseNum&name=HouseBlock")
    Observable<BaseRoot<List<SecondMapSearchDistrict>>> getSecondMapDistrictRx(@Query("tbl") String tbl, @Query("keyword") String keyword, @QueryMap Map<String, String> params);

    // The path is a full URL, so this call does not use the SecondSell base; the number argument
    // is sent as the telno query.
    @GET("http://service.example/api-virtual-phone/get-phone-is-bind?type=1&telno=10000000000")
    Observable<BaseRoot<Status400>> check400(@Query("telno") String number);

    // Two reads on the same path. This one parses the data into PublishInfo, while the next leaves
    // it as a String. In both, params supplies every value beyond name, including any method.
    @GET("?name=HousePersonNew")
    Observable<BaseRoot<PublishInfo>> getPublishDetail(@QueryMap Map<String, String> params);

    @GET("?name=HousePersonNew")
    Observable<BaseRoot<String>> publishGetDetail(@QueryMap Map<String, String> params);

    // Deletion through a GET, with method and tbl chosen by the caller; the result is a raw
    // BaseRoot, so its data is untyped.
    @GET("?name=HousePersonNew")
    Observable<BaseRoot> publishDeleteHouse(@Query("id") String houseId, @Query("method") String methodType, @Query("tbl") String tblType, @Query("telno") String phone);

    // Form POST to the base URL itself, with every field taken from params; the bare question mark
    // adds no query value of its own.
    @FormUrlEncoded
    @POST("?")
    Observable<BaseRoot<PublishHouse>> publish(@FieldMap Map<String, String> params);

    // Listings in one block with a given bedroom count, sent as housetype, with explicit page and
    // pagesize.
    @GET("?method=getRecordByBlockIdAndRoom&name=HouseBlock")
    Observable<BaseRoot<List<BlockSameTypeHouse>>> getBlockSameTypeHouseList(@Query("id") String blockId, @Query
            ("housetype") String bedroom, @Query("page") int page, @Query("pagesize") int pagesize);

    // Block check driven entirely by params, with its data parsed as a nested raw BaseRoot.
    @GET("?method=get_check_block&name=HouseBlock")
    Observable<BaseRoot<BaseRoot>> checkBlock(@QueryMap Map<String, String> params);
}
