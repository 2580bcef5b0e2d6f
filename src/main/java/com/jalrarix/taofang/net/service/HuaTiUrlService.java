/*
 * Uploads images to the {Huati} base URL through multipart POST requests to the uploadimg method,
 * either as one prepared part or as a map of named parts.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

@ParamHeaders({"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}"})
@ParamQuerys({"city={city}", "client={client}", "version={version}",
        "v={version}", "commitId={commitId}", "api_key={api_key}", "is_virtual={is_virtual}"})
@ParamUrl({"{Huati}"})
public interface HuaTiUrlService {

    // The MultipartBody.Part must carry its own name, because Retrofit forbids a name on @Part for
    // that type; the result type is left raw.
    @Multipart
    @POST("?method=uploadimg")
    Call<BaseRoot> uploadImg(@Part MultipartBody.Part file);
    // Each map key becomes a part name, with its RequestBody as the content, and the response data
    // is a list of strings.
    @Multipart
    @POST("?method=uploadimg")
    Call<BaseRoot<List<String>>> uploadImgMore(@PartMap Map<String, RequestBody> file);
}
