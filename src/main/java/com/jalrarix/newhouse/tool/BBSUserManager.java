/*
 * Caches the current community user and its id in memory, discarding both whenever the
 * application's city or the logged-in mobile number differs from the last value seen. Every getter
 * and setter runs the city check and then the login check before touching the cache. Stale data is
 * therefore cleared lazily on the next access rather than by any event.
 */
package com.jalrarix.newhouse.tool;

import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.application.NewHouseApplication;
import com.jalrarix.newhouse.model.BBSUser;

/**
 * 社区用户会话管理，城市或登录改变时清除缓存的用户
 *
 */
public class BBSUserManager {
    
    private NewHouseApplication mApplication;
    
    private String mUserId;
    private BBSUser mUser;
    
    private String mCurrentCity = "";
    private String mCurrentMobile = "";
    
    public BBSUserManager(NewHouseApplication app) {
        this.mApplication = app;
    }
    
    private void checkCityChanged() {
        final String city = mApplication.cityManager.getCity();
        if (!mCurrentCity.equals(city)) {
            CorePreferences.DEBUG("[BBS-USER] Change city to: " + city);
            mUserId = null;
            mUser = null;
            mCurrentCity = city;
        }
    }
    
    private void checkLoginChanged() {
        final String mobile = mApplication.userProfile.getMobile();
        // An empty or null mobile clears the cache on every call, so nothing cached survives while
        // logged out; a null mobile is stored as an empty string.
        if (TextUtils.isEmpty(mobile) || !mCurrentMobile.equals(mobile)) {
            CorePreferences.DEBUG("[BBS-USER] Login changed: " + mobile);
            mUserId = null;
            mUser = null;
            mCurrentMobile = mobile != null ? mobile : "";
        }
    }
    
    public String getUserId() {
        checkCityChanged();
        checkLoginChanged();
        return mUserId;
    }
    
    public void setUserId(String userId) {
        checkCityChanged();
        checkLoginChanged();
        CorePreferences.DEBUG("[BBS-USER] Update bbs user id: " + userId );
        mUserId = userId;
    }
    
    public BBSUser getUser(String uid) {
        checkCityChanged();
        checkLoginChanged();
        // Returns the cached user only when its uid matches; a null uid throws when a user is
        // cached.
        return mUser != null && uid.equals(mUser.getUid()) ? mUser : null;
    }
    
    public BBSUser getUser() {
        checkCityChanged();
        checkLoginChanged();
        return mUser == null ? null : mUser;
    }
    
    public void setUser(BBSUser user) {
        this.checkCityChanged();
        this.checkLoginChanged();
        this.mUser = user;
        if (user == null) {
            // Clearing the user leaves an empty id rather than null, so getUserId returns an empty
            // string until the city or login changes.
            mUserId = "";
        } else {
            CorePreferences.DEBUG("[BBS-USER] Update bbs user id: " + user.getUid() + ", " + user.getUsername());
            mUserId = user.getUid();
        }
    }

}
