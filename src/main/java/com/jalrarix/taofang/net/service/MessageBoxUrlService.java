/*
 * Declares a single GET that fetches messages from the message-box base-URL key, sending five
 * caller values as query pairs next to the shared class-level ones.
 */
package com.jalrarix.taofang.net.service;

import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.MessageBox;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.ParamHeaders;
import retrofit2.http.ParamQuerys;
import retrofit2.http.ParamUrl;
import retrofit2.http.Query;

@ParamHeaders(value = {
		"X-House365-Client: {deviceid=<deviceId>;phone=<phone>;uid=<userId>;app_channel=<app_channel>}",
})
@ParamUrl(value = "{MsgBox}")
@ParamQuerys({
        "city={city}",
		"client={client}",
		"version={version}",
		"v={version}",
		"commitId={commitId}",
		"api_key={api_key}",
		"is_virtual={is_virtual}",
})
public interface MessageBoxUrlService {

	// The fixed serviceCode and serviceName pairs sit in the relative URL. recentMsgId and the
	// other values are passed through as given, and Retrofit leaves out any that are null.
	@GET("?serviceCode=Mps&serviceName=MessageBox")
	Call<BaseRoot<MessageBox>> getMessages(@Query("app") String app, @Query("deviceid") String deviceid,
										   @Query("cityId") String cityId, @Query("recentMsgId") String recentMsgId, @Query("phone") String phone);

}
