/*
 * Declares the online house-buying requests on the Base address. Each POST names its zxdf action
 * in a method query, sends a model object as the body through the configured converter, and
 * appends query parameters from a caller-supplied map. Every method returns a Call, so nothing is
 * sent until the caller executes or enqueues it.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.ApplyRebate;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.ChangeOrderStatus;
import com.jalrarix.taofang.net.model.KanFangBaoMing;
import com.jalrarix.taofang.net.model.MainPageData;
import com.jalrarix.taofang.net.model.MyOrder;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.QueryMap;

@ParamUrl("{Base}")
@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}","commitId={commitId}","api_key={api_key}","is_virtual={is_virtual}" })
public interface OnlineBuyHouseUrlService {
    // Map entries are appended after method=zxdf.changeOrderStatus. A null key or value makes
    // Retrofit throw while building the request.
    @POST("?method=zxdf.changeOrderStatus")
    Call<BaseRoot<Object>> changeOrderStatus(@Body ChangeOrderStatus changeOrderStatus, @QueryMap Map<String, String> params);

    // The brand booking and the plain booking below take the same KanFangBaoMing body and differ
    // only in the action name.
    @POST("?method=zxdf.addOrder_bypp")
    Call<BaseRoot> yuyueBrandOrder(@Body KanFangBaoMing baoMing, @QueryMap Map<String, String> params);

    @POST("?method=zxdf.yuyueOrder")
    Call<BaseRoot> yuyueOrder(@Body KanFangBaoMing baoMing, @QueryMap Map<String, String> params);

    // The body is MainPageData's nested PostParams, while the response is MainPageData itself.
    // getOrderList follows the same pattern with MyOrder.PostData.
    @POST("?method=zxdf.getMainPageData")
    Call<BaseRoot<MainPageData>> getMainPageData(@Body MainPageData.PostParams postParams, @QueryMap Map<String, String> params);

    @POST("?method=zxdf.getOrderList")
    Call<BaseRoot<List<MyOrder>>> getOrderList(@Body MyOrder.PostData requestBody, @QueryMap Map<String, String> params);


    // The payload is typed as Object, so only the BaseRoot wrapper fields are available typed.
    @POST("?method=zxdf.ApplyRebate")
    Call<BaseRoot<Object>> applyRebate(@Body ApplyRebate applyRebate, @QueryMap Map<String, String> params);



}
