package com.jalrarix.newhouse.api;

import android.content.Context;

import com.jalrarix.core.http.HttpAPIAdapter;

public abstract class   HttpApi extends HttpAPIAdapter {
	/**
	 * The parameter object is accepted but not used here.
	 */
	public HttpApi(Context context, HttpApiParam httpApiParam) {
		super(context);
	}

	/**
	 * Subclasses keep a JSON string cache keyed by name.
	 */
	protected abstract String getCacheResult(String CacheName);

	protected abstract void setCacheResult(String CacheName, String jsonResult);

	protected abstract void deleteCacheResult(String CacheName);


}
