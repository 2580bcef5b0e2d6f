package com.jalrarix.newhouse.util;

import com.google.gson.Gson;
import com.jalrarix.newhouse.api.SoapService;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Serializes with the shared SoapService Gson, so field naming follows that instance.
 */
public class RequestBodyUtils<T> {

    /**
     * 请求body转换
     * MediaType = "application/json; charset=utf-8"
     *
     * @param data 请求对象
     * @return RequestBody
     */
    public RequestBody create(T data) {
        Gson gson = SoapService.getGson();
        String json = gson.toJson(data);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        return RequestBody.create(JSON, json);
    }

    /**
     * 请求body转换
     * MediaType = "multipart/form-data"
     *
     * @param data 请求对象
     * @return RequestBody
     */
    public RequestBody createFormData(T data) {
        Gson gson = SoapService.getGson();
        String json = gson.toJson(data);
        // The body is still plain JSON text labeled multipart/form-data, with no boundary or
        // parts.
        MediaType JSON = MediaType.parse("multipart/form-data");
        return RequestBody.create(JSON, json);
    }
}
