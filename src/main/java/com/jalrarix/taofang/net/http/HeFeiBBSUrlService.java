/*
 * Declares a forum's multipart post call and image-upload call, shaped like the other BBS service
 * but with different method names and reply types. Each upload call carries one file.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;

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
@ParamUrl("{HeFeiBBS}")
public interface HeFeiBBSUrlService {

    // The image argument goes out under the picinfo part name. The reply is parsed as a bare list
    // of strings, not a BaseRoot.
    @Multipart
    @POST("?method=forum.addPost_msg")
    Observable<List<String>> bbsAddPost(
            @Part("picinfo") RequestBody image,
            @Part("uid") RequestBody uid,
            @Part("typeid") RequestBody typeId,
            @Part("fid") RequestBody fid,
            @Part("tid") RequestBody tid,
            @Part("pid") RequestBody pid,
            @Part("subject") RequestBody subject,
            @Part("message") RequestBody message,
            @Part("session_key") RequestBody sessionkey
    );


    // The single unnamed file part must set its own form name. The String session key passes
    // through a converter before it becomes a part.
    @Multipart
    @POST("?method=forum.addPost_Pic")
    Observable<BaseRoot<String>> bbsHelunUploadImages(
            @Part("session_key") String sessionKey
            , @Part MultipartBody.Part file1
    );
}
