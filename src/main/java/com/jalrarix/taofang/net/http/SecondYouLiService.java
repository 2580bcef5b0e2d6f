/*
 * Declares Retrofit endpoints for lottery-style activities: drawing a prize, reading activity
 * state, a daily egg activity and a VR draw. Each path is relative with a token and an action
 * fixed in its query. It resolves against the base URL named by the type-level key.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.YouLiSecond;
import com.jalrarix.newhouse.model.YouLiStateModel;
import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}", "v={version}", "commitId={commitId}",
        "api_key={api_key}"})
@ParamUrl("{SecondYouLi}")
public interface SecondYouLiService {
        // drawAwart and drawAwartVR send the same userid and phone and differ only in the path
        // prefix.
        @GET("kf/front/interface.php?token=YOUR_YOULI_TOKEN&action=lottery")
        Observable<BaseRoot<YouLiSecond>> drawAwart(@Query("userid") String userid, @Query("phone")String phone);

        // Takes no arguments, so the result depends only on the fixed query and the type-level
        // parameters.
        @GET("kf/front/interface.php?token=YOUR_YOULI_TOKEN&action=activity")
        Observable<BaseRoot<YouLiStateModel>> getYouLiState();

        //用于每日领取鸡蛋活动
        @GET("cd/front/interface.php?token=YOUR_EGG_TOKEN&action=activity")
        Observable<BaseRoot<String>> getSecondDayDayEggState();

        @GET("vrkf/front/interface.php?token=YOUR_YOULI_TOKEN&action=lottery")
        Observable<BaseRoot<YouLiSecond>> drawAwartVR(@Query("userid") String userid, @Query("phone")String phone);
}
