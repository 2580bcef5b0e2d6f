/*
 * Posts a status update on a new thread, picking the QQ Weibo or Sina request from the app key
 * type and reporting the outcome to a listener.
 */
package com.jalrarix.core.thirdpart.auth;

import android.content.Context;

import com.jalrarix.core.thirdpart.auth.qqwb.QQWeiboApiRequest;
import com.jalrarix.core.thirdpart.auth.sina.SinaWeiboApiRequest;

import java.io.IOException;

public class WeiboAsyncRequest {
	private Thirdpart weibo;
	private WeiboHttpAPi httpApi;

	public WeiboAsyncRequest(Thirdpart weibo, Context context) {
		this.weibo = weibo;
		this.httpApi = new WeiboHttpAPi(context);
	} 
	
	/**
	 * 异步调用
	 * @param context
	 * @param appkeyInfo
	 * @param content
	 * @param pic
	 * @param listener
	 */
	public void request(final Context context, final AppKeyInfo appkeyInfo,
			final String content, final String pic,
			final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					String res = null;
					// Any type other than TYPE_QQ_WEIBO is sent through the Sina request.
					if (appkeyInfo.getType() == Thirdpart.TYPE_QQ_WEIBO) {
						res = new QQWeiboApiRequest().post(httpApi, weibo,
								appkeyInfo, content, pic, listener);
					}else if (appkeyInfo.getType() == Thirdpart.TYPE_SINA_WEIBO){
						res = new SinaWeiboApiRequest().post(httpApi, weibo,
								appkeyInfo, content, pic, listener);
					}else {
						res = new SinaWeiboApiRequest().post(httpApi, weibo,
								appkeyInfo, content, pic, listener);
					}
					// The listener runs on this worker thread, not on the caller's thread, so any
					// UI work inside it needs its own hand-off.
					listener.onComplete(res);
				} catch (WeiboException e) {
					// When either request throws a WeiboException, onError receives it and
					// onComplete is not called.
					listener.onError(e);
				}
			}
		}.start();
	}


	public interface RequestListener {

		public abstract void onComplete(String response);

		public abstract void onIOException(IOException e);

		public abstract void onError(WeiboException e);

	}

}
