/*
 * Declares one Retrofit POST that uploads a caller-built request body and parses the reply as a
 * BaseRoot wrapping UploadVideo.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.UploadVideo;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;

/**
 * On top of the shared city, client and version set, this template adds user_id from {userId} and
 * a channl parameter.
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
        "user_id={userId}",
        "channl={channl}"
})
@ParamUrl("{UploadVideo}")
public interface UploadVideoUrlService {

    // A RequestBody parameter is sent as given, so its content type and any multipart framing must
    // be built before calling.
    @POST("program/upload_azn.php")
    Call<BaseRoot<UploadVideo>> uploadVideo(@Body RequestBody body);
}
