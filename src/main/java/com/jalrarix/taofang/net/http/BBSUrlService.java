/*
 * Declares two multipart POST calls to a forum endpoint: one sends a post's fields and the other
 * uploads up to three image files with a session key. Both return cold Observables, so no request
 * is sent until something subscribes. The class annotations carry a client header template, shared
 * query templates and a braced URL key.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.BBSUploadImageResult;
import com.jalrarix.taofang.net.model.BaseRoot;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Part;

import rx.Observable;

@ParamHeaders("X-House365-Client:{deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}")
@ParamQuerys({"city={city}", "client={client}", "version={version}"
        , "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{ChaFangBBS}")
public interface BBSUrlService {

    // Every field goes out as a named RequestBody part, and Retrofit skips any part whose argument
    // is null instead of sending it empty.
    @Multipart
    @POST("?method=user_new.addpost")
    Observable<BaseRoot> bbsAddPost(
            @Part("image") RequestBody image,
            @Part("uid") RequestBody uid,
            @Part("typeid") RequestBody typeId,
            @Part("fid") RequestBody fid,
            @Part("tid") RequestBody tid,
            @Part("pid") RequestBody pid,
            @Part("subject") RequestBody subject,
            @Part("message") RequestBody message,
            @Part("session_key") RequestBody sessionkey
    );


    // The three files are unnamed MultipartBody.Part values, so each must carry its own form name.
    // A null file is left out, which lets a caller send only one or two images.
    @Multipart
    @POST("?method=user_new.UploadMoreImages")
    Observable<BBSUploadImageResult> bbsUploadImages(
            @Part("session_key") String sessionKey
            , @Part MultipartBody.Part file1
            , @Part MultipartBody.Part file2
            , @Part MultipartBody.Part file3
    );
}
