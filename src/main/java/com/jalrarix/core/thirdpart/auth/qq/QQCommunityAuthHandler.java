/*
 * Watches URLs loaded in the OAuth web view. Once a URL starts with the configured redirect URI,
 * its query values are read and reported to the listener as a token, a denial or an error.
 */
package com.jalrarix.core.thirdpart.auth.qq;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalrarix.core.thirdpart.auth.AppKeyInfo;
import com.jalrarix.core.thirdpart.auth.AuthHandler;
import com.jalrarix.core.thirdpart.auth.ThirdPartAuthListener;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.thirdpart.auth.dto.AccessToken;

public class QQCommunityAuthHandler extends AuthHandler {

	public QQCommunityAuthHandler(AppKeyInfo appKeyInfo,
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

			// Success needs both error and error_code to be absent; the token then also carries
			// the app secret and the openid from the redirect.
			if (error == null && error_code == null) {
				AccessToken token = new AccessToken(values);
				token.setTokenSecret(appKeyInfo.getApp_secret());
				// for qq
				token.setOpenid(values.getString("openid"));
				weiboAuthListener.onComplete(token, values);
			} else if ("access_denied".equals(error)) {
				// 用户或授权服务器拒绝授予数据访问权限
				weiboAuthListener.onAccessDenied();
			} else {
				weiboAuthListener.onAuthException(values);
			}
			// Loading stops and true is returned for every redirect outcome; URLs that are not the
			// redirect return false.
			webview.stopLoading();
			return true;
		}
		return false;
	}
}
