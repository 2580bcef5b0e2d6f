/*
 * Gates ARouter navigation on login state. A logged-in user's route always continues. For a
 * logged-out user, a route whose extra flag equals 1 is cancelled and replaced by a trip to the
 * login page. A direct trip to the login page may be swapped for the Shanyan login page. The
 * interceptor keeps no state of its own.
 */
package com.jalrarix.library.route.interceptor;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.ui.user.util.ShanyanLoginUtil;

@Interceptor(name = "ARouterLoginInterceptor", priority = 8)
public class ARouterLoginInterceptor implements IInterceptor {
    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        if (UserProfile.instance().isLogin()) {
            callback.onContinue(postcard);
        } else if (postcard.getExtra() == 1) {
            // The original navigation is interrupted first, then the login route is built carrying
            // the blocked route's extras plus its path under the key "path".
            callback.onInterrupt(null);
            ARouter.getInstance().build("/library/login")
                    .with(postcard.getExtras())
                    .withString("path", postcard.getPath()).navigation();
        } else {
            if ("/library/login".equals(postcard.getPath())) {
                boolean fastLogin = postcard.getExtras().getBoolean("isFastLogin", false);
                // The Shanyan page replaces the login page only when that feature is enabled and
                // the caller did not set isFastLogin; a missing isFastLogin key reads as false.
                if (ShanyanLoginUtil.isShanyanLoginEnable() && !fastLogin) {
                    callback.onInterrupt(null);
                    ARouter.getInstance()
                            .build("/library/shanyanlogin")
                            .with(postcard.getExtras())
                            .withFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK)
                            .navigation();
                } else {
                    callback.onContinue(postcard);
                }
            } else {
                callback.onContinue(postcard);
            }
        }
    }

    @Override
    public void init(Context context) {

    }
}
