/*
 * Holds the third-party account settings for Sina and QQ: the OAuth authorize, upload and post
 * endpoints for each type code, and one access token per type saved in the private "weibo" shared
 * preferences. A single shared instance owns the preference store and the app key info. bind,
 * unBind, isBind and getAccessToken all use the same key built from the type code. The URL lookups
 * fall back to Sina endpoints for codes they don't match.
 */
package com.jalrarix.core.thirdpart.auth;

import android.content.Context;
import android.text.TextUtils;

import com.jalrarix.core.thirdpart.auth.dto.AccessToken;
import com.jalrarix.core.util.store.SharedPreferenceException;
import com.jalrarix.core.util.store.SharedPreferencesUtil;

public class Thirdpart {
	// 参数类型
	public static final int TYPE_SINA_WEIBO = 1;
	public static final int TYPE_QQ_WEIBO = 2;
	public static final int TYPE_QQ_COMMUNITY_LOGIN = 3;
	public static final int TYPE_SINA_LOGIN = 4;
	
	public static final String ACTION_THIRDPART_TYPE = "ACTION_THIRDPART_TYPE";

	// sina
	/**
	 * OAuth2的authorize接口
	 */
	public static String SINA_URL_OAUTH2_ACCESS_AUTHORIZE = "https://api.weibo.com/oauth2/authorize";
	public static String SINA_SERVER = "https://api.weibo.com/2/";

	/**
	 * 上传并发布一条新微博 upload API
	 */
	public static String SINA_UPLOAD_URL = SINA_SERVER
			+ "statuses/upload.json";
	/**
	 * 发布一条新微博 update接口
	 */
	public static String SINA_UPDATE_URL = SINA_SERVER
			+ "statuses/update.json";

	// qq
	/**
	 * OAuth2的authorize接口
	 */
	public static String QQ_URL_OAUTH2_ACCESS_AUTHORIZE = "https://open.t.qq.com/cgi-bin/oauth2/authorize";

	/**
	 * 上传并发布一条新微博 增加带图片内容
	 */
	public static String QQ_UPLOAD_URL = "https://open.t.qq.com/api/t/add_pic";
	/**
	 * 发布一条新微博 update接口接口
	 */
	public static String QQ_UPDATE_URL = "https://open.t.qq.com/api/t/add";
	/**
	 * Only this authorize URL is private and replaceable through its setter; getAuthUrl returns it
	 * for TYPE_QQ_COMMUNITY_LOGIN.
	 */
	private static String QQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url = "https://graph.qq.com/oauth2.0/authorize";

	private SharedPreferencesUtil sharedPrefUtil;
	private static Thirdpart instance;

	private Thirdpart(Context context) {
		sharedPrefUtil = new SharedPreferencesUtil(context.getSharedPreferences(
				"weibo", Context.MODE_PRIVATE));
	}

	/**
	 * Creates the instance on the first call and returns it afterwards, so the context passed on
	 * later calls is not used.
	 */
	public static Thirdpart getInstace(Context context) {
		if (instance == null) {
			instance = new Thirdpart(context);
		}
		return instance;
	}

	private AppKeyInfo appKeyInfo;
	public AppKeyInfo getAppKeyInfo() {
		return appKeyInfo;
	}

	public void setAppKeyInfo(AppKeyInfo appKeyInfo) {
		this.appKeyInfo = appKeyInfo;
	}
	
	/**
	 * Storage keys are this prefix plus the type code, so TYPE_QQ_COMMUNITY_LOGIN (3) is stored
	 * under ACCESS_TOKEN_3.
	 */
	private String KEY_PREFIX = "ACCESS_TOKEN_";

	public void setQQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url(
			String qQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url) {
		// A null or empty argument keeps the current URL; the field is static, so a change is seen
		// through every instance.
		QQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url = TextUtils
				.isEmpty(qQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url) ? QQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url
				: qQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url;
	}

	public boolean isBind(int type) {
		AccessToken token = null;
		try {
			// A read failure is logged and treated like a missing token, so isBind then returns
			// false.
			token = (AccessToken) sharedPrefUtil.getObject(KEY_PREFIX + type, AccessToken.class);
		} catch (SharedPreferenceException e) {
			e.printStackTrace();
		}
		return (token != null && token.isSessionValid());
	}
	
	public void unBind(int type){
		sharedPrefUtil.clean(KEY_PREFIX + type);
	}
	
	public void bind(int type, AccessToken token){
		sharedPrefUtil.putObject(KEY_PREFIX + type, token);
	}

	public String getAuthUrl(int type) {
		if (type == TYPE_SINA_WEIBO) {
			return SINA_URL_OAUTH2_ACCESS_AUTHORIZE;
		} else if (type == TYPE_QQ_WEIBO) {
			return QQ_URL_OAUTH2_ACCESS_AUTHORIZE;
		} else if (type == TYPE_QQ_COMMUNITY_LOGIN) {
			return QQ_COMM_URL_OAUTH2_ACCESS_AUTHORIZE_url;
		}
		// TYPE_SINA_LOGIN (4) and any unknown code get the Sina authorize URL.
		return SINA_URL_OAUTH2_ACCESS_AUTHORIZE;
	}

	public String getUploadUrl(int type) {
		if (type == TYPE_SINA_WEIBO) {
			return SINA_UPLOAD_URL;
		} else if (type == TYPE_QQ_WEIBO) {
			return QQ_UPLOAD_URL;
		}
		// Every code other than TYPE_QQ_WEIBO, including 3 and 4, gets a Sina endpoint here and in
		// getUpdateUrl.
		return SINA_UPLOAD_URL;
	}

	public String getUpdateUrl(int type) {
		if (type == TYPE_SINA_WEIBO) {
			return SINA_UPDATE_URL;
		} else if (type == TYPE_QQ_WEIBO) {
			return QQ_UPDATE_URL;
		}
		return SINA_UPDATE_URL;
	}

	/**
	 * Returns null when nothing is stored or the read fails; unlike isBind it does not check
	 * whether the session is still valid.
	 */
	public AccessToken getAccessToken(int type) {
		AccessToken token = null;
		try {
			token = (AccessToken) sharedPrefUtil
					.getObject(KEY_PREFIX + type, AccessToken.class);
		} catch (SharedPreferenceException e) {
			e.printStackTrace();
		}
		return token;
	}

}
