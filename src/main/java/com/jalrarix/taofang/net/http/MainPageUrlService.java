/*
 * Declares two GET calls on one topic service that differ only in serviceName: one signs a user up
 * for a topic and the other loads its content. Both parse the body straight into a model, not a
 * BaseRoot wrapper, and run on subscribe.
 */
package com.jalrarix.taofang.net.http;

import com.jalrarix.newhouse.model.MessageSend;
import com.jalrarix.newhouse.model.TopicSubjectInfo;

import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

import rx.Observable;

@ParamHeaders("X-House365-Client: {header}")
@ParamQuerys({"city={city}", "client={client}", "userId={userId}", "version={version}"
        , "v={version}", "commitId={commitId}", "api_key={api_key}"})
@ParamUrl("{MPage}")
public interface MainPageUrlService {
    // The argument phone is sent as mobile, and userName goes out beside the shared userId query.
    @GET("?serviceName=AppTopicApply&serviceCode=App&platform=1")
    Observable<MessageSend> TopicSignUp(@Query("topicId") String topicId, @Query("topicName") String topicName, @Query("userName") String userName, @Query("mobile") String phone);

    @GET("?serviceName=AppTopicContent&serviceCode=App&platform=1")
    Observable<TopicSubjectInfo> getQuickSubjectList(@Query("topicId") String topicId);
}
