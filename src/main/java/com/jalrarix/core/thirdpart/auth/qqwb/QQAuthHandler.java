/*
 * Handles the QQ Weibo OAuth redirect inside a web view. A URL that begins with the redirect URI
 * is parsed into values and turned into a token, a denial or an error callback.
 */
package com.jalrarix.core.thirdpart.auth.qqwb;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalrarix.core.thirdpart.auth.AppKeyInfo;
import com.jalrarix.core.thirdpart.auth.AuthHandler;
import com.jalrarix.core.thirdpart.auth.ThirdPartAuthListener;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.thirdpart.auth.dto.AccessToken;

public class QQAuthHandler extends AuthHandler {

	public QQAuthHandler(AppKeyInfo appKeyInfo,
			ThirdPartAuthListener weiboAuthListener) {
		super(appKeyInfo, weiboAuthListener);
	}

	@Override
	public boolean handleAuth(final WebView webview, String newUrl) {
		// oauth2.0认证地址//auth

		if (newUrl.startsWith(appKeyInfo.getRedirect_uri())) {
			final Bundle values = URLUtil.parseUrl(newUrl);
			String error = values.getString("error");
			String error_code = values.getString("error_code");

			// A token is built only when the redirect carries neither error nor error_code; it
			// gets the app secret as token secret and the openid from the values.
			if (error == null && error_code == null) {
				AccessToken token = new AccessToken(values);
				token.setTokenSecret(appKeyInfo.getApp_secret());
				//for qq
				token.setOpenid(values.getString("openid"));
				weiboAuthListener.onComplete(token, values);
			} else if ("access_denied".equals(error)) {
				// 用户或授权服务器拒绝授予数据访问权限
				weiboAuthListener.onAccessDenied();
			} else {
				weiboAuthListener.onAuthException(values);
			}
			// Returning true tells the caller the redirect was consumed; false leaves other URLs
			// to load normally.
			webview.stopLoading();
			return true;
		}
		return false;
	}
}
