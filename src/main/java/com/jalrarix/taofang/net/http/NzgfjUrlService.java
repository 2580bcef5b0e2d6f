/*
 * Two GET endpoints under the TfxcxNzgfj base URL key: one reads an activity for a target named by
 * pinyin, the other signs a user up with name and mobile. The class-level query templates send the
 * city value under both cityKey and city, and add phone.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.NzgfjModel;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"cityKey={city}", "phone={phone}", "city={city}", "client={client}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{TfxcxNzgfj}")
public interface NzgfjUrlService {

    @GET("getActivity?")
    Observable<BaseRoot<NzgfjModel>> getNewhouseActivity(@Query("pinyin") String pinyin, @Query("source") int source);

    // Takes city as an explicit argument as well, and parses its data as a raw BaseRoot, so the
    // payload is untyped.
    @GET("preferentialSignUp?")
    Observable<BaseRoot<BaseRoot>> preferentialSignUp(@Query("city") String city, @Query("mobile") String mobile, @Query("name") String name, @Query("pinyin") String pinyin, @Query("source") int source);

}
