/*
 * Intercepts the WebView navigation that lands on the app's redirect URI after an OAuth login and
 * turns the redirect's parameters into a callback on the listener inherited from AuthHandler. A
 * successful redirect yields an AccessToken filled with the app secret and uid, while an
 * "access_denied" error and every other error each go to their own listener method.
 */
package com.jalrarix.core.thirdpart.auth.sina;

import android.os.Bundle;
import android.webkit.WebView;

import com.jalrarix.core.thirdpart.auth.AppKeyInfo;
import com.jalrarix.core.thirdpart.auth.AuthHandler;
import com.jalrarix.core.thirdpart.auth.ThirdPartAuthListener;
import com.jalrarix.core.thirdpart.auth.URLUtil;
import com.jalrarix.core.thirdpart.auth.dto.AccessToken;

public class SinaAuthHandler extends AuthHandler {

    public SinaAuthHandler(AppKeyInfo appKeyInfo, ThirdPartAuthListener listener) {
        super(appKeyInfo, listener);
    }

    @Override
    public boolean handleAuth(WebView view, String url) {
        // Only URLs beginning with the configured redirect URI are consumed here; returning false
        // lets the WebView load every other page normally.
        if (url.startsWith(appKeyInfo.getRedirect_uri())) {
            Bundle params = URLUtil.parseUrl(url);
            String error = params.getString("error");
            String error_code = params.getString("error_code");

            // Success needs both error keys to be absent, so a redirect carrying only error_code
            // still ends in onAuthException.
            if (error == null && error_code == null) {
                AccessToken token = new AccessToken(params);
                token.setTokenSecret(appKeyInfo.getApp_secret());
                token.setUid(params.getString("uid"));
                weiboAuthListener.onComplete(token, params); // 登录成功
            } else if ("access_denied".equals(error)) {
                weiboAuthListener.onAccessDenied(); // 拒绝授权
            } else {
                weiboAuthListener.onAuthException(params); // 获取授权失败
            }
            // Loading is stopped so the redirect page itself is not rendered once the result has
            // been handed to the listener.
            view.stopLoading();
            return true;
        }
        return false;
    }

}
