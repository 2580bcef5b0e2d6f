/*
 * Builds the analytics session describing this install and user: app version, channel, OS, device
 * model and id, city, carrier, login role, network type and screen size. The session is made
 * lazily on the first buildSession call and then kept in a static field, so its values reflect
 * that moment. setRegId can later overwrite the device id on the cached session.
 */
package com.jalrarix.serviceloader;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import com.jalrarix.analytics.pojo.Session;
import com.jalrarix.analytics.utils.DeviceUUID;
import com.jalrarix.common.util.ScreenUtil;
import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.core.util.NetUtil;
import com.jalrarix.core.util.PackageUtil;
import com.jalrarix.library.application.HouseTinkerApplicationLike;
import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.library.tool.NetWorkUtil;

public class AnalySessionBuilder {
    /**
     * Shared session, null until buildSession first runs.
     */
    private static   Session sessionInstanse = null;

    public static Session buildSession(Application application) {
        if (sessionInstanse == null) {
            initSession(application);
        }
        return sessionInstanse;

    }

    private static synchronized void initSession(Application application) {
        sessionInstanse = new Session("365淘房");
        // The version falls back to an empty string when the package version is unavailable, and
        // the platform is fixed to "1".
        sessionInstanse.setAppVersion(PackageUtil.getVersion(application) == null ? "" : PackageUtil.getVersion(application));
        sessionInstanse.setChannel(CorePreferences.getAnalyseChannel());
        sessionInstanse.setPlatform("1");
        sessionInstanse.setOsVersion(Build.VERSION.RELEASE);
        sessionInstanse.setModelType(Build.MODEL);
        sessionInstanse.setDeviceId(DeviceUUID.getDeviceUUID(application));
        sessionInstanse.setCity(HouseTinkerApplicationLike.getInstance().getCityName());
        // Carrier lookup may throw; any exception records a fixed unknown-network label instead.
        try {
            sessionInstanse.setProvider(NetUtil.getInstance(application)
                    .getImsiType());
        } catch (Exception e) {
            sessionInstanse.setProvider("未知网络");
        }

        // Role is "G" for guests and "R" once a user id exists; the login account is the mobile
        // number, set only when it is non-null.
        String role_type = "G";
        if (!TextUtils.isEmpty(UserProfile.instance().getUserId())) {
            role_type = "R";
            if (UserProfile.instance().getMobile() != null) {
                sessionInstanse.setLoginAccount((UserProfile.instance().getMobile()));
            }
        }
        sessionInstanse.setRoleType(role_type);

        sessionInstanse.setNetworkType(NetWorkUtil.getCurrentNetworkType(application));

        // Recorded as width*height, e.g. 1080*1920.
        sessionInstanse.setScreen(ScreenUtil.getScreenWidth(application) + "*"
                + ScreenUtil.getScreenHeight(application));

    }

    /**
     * Does nothing before the session has been built.
     */
    public void setRegId(String regId) {
        if (sessionInstanse != null) {
            sessionInstanse.setDeviceId(regId);
        }
    }
}
