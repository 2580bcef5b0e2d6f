package com.jalrarix.newhouse.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.jalrarix.newhouse.api.SoapService;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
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
        JsonObject json = gson.toJsonTree(data).getAsJsonObject();
        // One form-data part per field; a field that is an object or a list is sent as its JSON text.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, JsonElement> field : json.entrySet()) {
            builder.addFormDataPart(field.getKey(), field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString());
        }
        return builder.build();
    }
}
