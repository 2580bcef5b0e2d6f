/*
 * Declares Retrofit endpoints against the base URL keyed by HuatiNew, each returning an RxJava
 * Observable: an enrollment submission, a single news fetch and deletion of a comment. Every
 * method chooses the server routine through a method value fixed in its relative query string. The
 * class-level annotations add one header template and a shared set of query templates to all
 * three.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.News;
import com.jalrarix.taofang.net.model.BaseRoot;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client: {header}")
@ParamQuerys({"city={city}", "client={client}", "userId={userId}", "version={version}", "v={version}",
        "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{HuatiNew}")
public interface NewsCommentUrlService {

    // Sends every enrollment value as a GET query parameter; the email parameter is filled from
    // the argument proudctUniqueId as it stands.
    @GET("?method=add_enroll&actId=")
    Observable<BaseRoot<Object>> newsRegOrder(@Query("type") String proudctType, @Query("pid")
            String proudctId, @Query("name") String regName, @Query("mobile") String mobile,
                                              @Query("email") String proudctUniqueId, @Query("channel")
                                                      String channelId);

    // The w parameter takes an int width, sent as decimal text; the result is parsed straight into
    // News with no BaseRoot wrapper.
    @GET("?method=one_news")
    Observable<News> getTopicNewsById(@Query("id") String newsId, @Query("w") int width);

    /**
     * 删除自己的评论
     */
    @GET("?method=delete_comment")
    Observable<BaseRoot<Object>> deleteComment(@Query("id") String commentId);

}
