/*
 * Fetches any absolute URL given per call through @Url, which replaces the base URL, and returns
 * the raw Response so its status, headers and unparsed ResponseBody stay available.
 */
package com.jalrarix.taofang.net.http;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Url;

import rx.Observable;

public interface NoneUrlService {

    @GET
    Observable<Response<ResponseBody>> fetchImage(@Url String url);
}
