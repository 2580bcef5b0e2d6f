/*
 * Abstract base for API access that leaves cache storage, keyed by a cache name, to subclasses,
 * and fetches the house configuration through the shared Retrofit service.
 */
package com.jalrarix.newhouse.api;

import android.content.Context;

import com.jalrarix.core.http.HttpAPIAdapter;
import com.jalrarix.taofang.net.http.BaseUrlService;

import java.io.IOException;

import okhttp3.ResponseBody;

public abstract class   HttpApi extends HttpAPIAdapter {
	public HttpApi(Context context, HttpApiParam httpApiParam) {
		super(context);
	}

	protected abstract String getCacheResult(String CacheName);

	protected abstract void setCacheResult(String CacheName, String jsonResult);

	protected abstract void deleteCacheResult(String CacheName);

	/**
	 * The house profile (newhouse.getHouseProfile) as JSON text, or null when the body is empty.
	 */
	public String getHouseConfigInfo() throws IOException {
		// execute() performs the request on the calling thread and blocks until it completes;
		// string() reads the whole body into memory.
		ResponseBody body = RetrofitSingleton.create(BaseUrlService.class).getHouseConfigInfo().execute().body();
		return body == null ? null : body.string();
	}


}
