/*
 * Declares Retrofit GET calls for the school-district map. They cover block and school lookups by
 * id, map lists bounded by left and right coordinates, keyword suggestions, hot words, an
 * education index, school rankings and an SMS code request. Fixed name and method query values
 * choose each backend action, and every call returns a Call.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.EducationIndex;
import com.jalrarix.taofang.net.model.RankSchoolList;
import com.jalrarix.taofang.net.model.XQBlock;
import com.jalrarix.taofang.net.model.XQSchool;
import com.jalrarix.taofang.net.model.common.BaseRootList;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

/**
 * @功能描述 学区地图
 */

@ParamHeaders("X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({
        "city={city}",
        "client={client}",
        "version={version}",
        "v={version}",
        "commitId={commitId}",
        "api_key={api_key}",
        "is_virtual={is_virtual}",
})
@ParamUrl("{SecondSell}")
public interface XQDTUrlService {

    // block_id is appended after the fixed query values. A null id is left out of the query.
    @GET("?method=getBlockInfoById&name=HouseBlock")
    Call<BaseRoot<XQBlock>> getBlockById(@Query("block_id") String block_id);

    // This hits the same action as the school hot-word call further down. Only type=1 versus
    // type=2 selects block words instead of school words.
    @GET("?method=getHotSearchWordList&name=HouseBlock&type=1")
    Call<BaseRoot<List<XQBlock>>> getBlockHotSearchWordList();

    // city is passed explicitly here as well as through the shared template. The coordinates and
    // keywords go through as raw strings.
    @GET("?method=getBlockMapList&name=HouseBlock")
    Call<BaseRoot<List<XQBlock>>> getBlockMapList(@Query("city") String city, @Query("school_id") String school_id, @Query("leftcoord") String leftcoord, @Query("rightcoord") String rightcoord, @Query("keywords") String keywords);

    // This uses name=newRentApi instead of HouseBlock, and a BaseRootList wrapper rather than
    // BaseRoot around a List.
    @GET("?method=getLikeBlockList&name=newRentApi")
    Call<BaseRootList<XQBlock>> getBlockRelationList(@Query("blockname") String block_name);

    @GET("?method=getConnectBlockNameList&name=HouseBlock")
    Call<BaseRoot<List<XQBlock>>> getBlockSearchList(@Query("city") String city, @Query("keywords") String keywords);

    @GET("?method=getRegionEducationIndexList&name=HouseBlock")
    Call<BaseRoot<List<EducationIndex>>> getEducationIndex(@Query("city") String city);

    @GET("?method=getSchoolInfoById&name=HouseBlock")
    Call<BaseRoot<XQSchool>> getSchoolById(@Query("school_id") String school_id);

    @GET("?method=getHotSearchWordList&name=HouseBlock&type=2")
    Call<BaseRoot<List<XQSchool>>> getSchoolHotSearchWordList();

    @GET("?method=getSchoolListByBlockID&name=HouseBlock")
    Call<BaseRoot<List<XQSchool>>> getSchoolListByBlockID(@Query("block_id") String block_id);

    // type is sent as given, and the reply is a single RankSchoolList rather than a list.
    @GET("?method=gettopShcoolRankList&name=HouseBlock")
    Call<BaseRoot<RankSchoolList>> getSchoolRank(@Query("type") String type);

    @GET("?method=getConnectSchoolNameList&name=HouseBlock")
    Call<BaseRoot<List<XQSchool>>> getSchoolSearchList(@Query("city") String city, @Query("keywords") String keywords);

    // This adds district and type to the same coordinate and keyword inputs used by the block map
    // list.
    @GET("?method=getShcoolMapList&name=HouseBlock")
    Call<BaseRoot<List<XQSchool>>> getShcoolMapList(@Query("city") String city, @Query("district") String district, @Query("leftcoord") String leftcoord, @Query("rightcoord") String rightcoord, @Query("keywords") String keywords, @Query("type") String type);

    // This calls the HousePersonNew action and returns an untyped BaseRoot.
    @GET("?method=sendSMSApp&name=HousePersonNew")
    Call<BaseRoot> getValidateCode(@Query("telno") String telno);

}
