/*
 * Caches a forum user id and user object and drops both when the selected city or the logged-in
 * mobile number changes. Every public getter and setter first runs the city check and then the
 * login check, so stale data is cleared on the next access rather than through any listener. The
 * last city and mobile seen are kept here only to detect those changes.
 */
package com.jalrarix.library.profile;

import android.text.TextUtils;

import com.jalrarix.core.constant.CorePreferences;
import com.jalrarix.newhouse.model.BBSUser;

public class BBSUserManager {
    /**
     * Both start as "", so the first check against a non-empty city or mobile counts as a change
     * and resets the already-null cache.
     */
    private String mCurrentCity = "";
    private String mCurrentMobile = "";

    private String mUserId;
    private BBSUser mUser;

    public BBSUserManager() {
    }

    private void checkCityChanged() {
        String city = CityManager.getInstance().getCity();
        if (!mCurrentCity.equals(city)) {
            CorePreferences.DEBUG("[BBS-USER] Change city to: " + city);
            mUserId = null;
            mUser = null;
            mCurrentCity = city;
        }
    }

    private void checkLoginChanged() {
        String mobile = UserProfile.instance().getMobile();
        // An empty or null mobile never returns early. While logged out, every access clears the
        // cached id and user, so anything set then is gone by the next call.
        if (TextUtils.isEmpty(mobile)) {
        } else {
            if (mCurrentMobile.equals(mobile)) {
                return;
            }
        }

        CorePreferences.DEBUG("[BBS-USER] Login changed: " + mobile);
        mUserId = null;
        mUser = null;
        mCurrentMobile = mobile == null ? "" : mobile;
    }

    public String getUserId() {
        checkCityChanged();
        checkLoginChanged();
        return mUserId;
    }

    public void setUserId(String userId) {
        checkCityChanged();
        checkLoginChanged();

        CorePreferences.DEBUG("[BBS-USER] Update bbs user id: " + userId);
        mUserId = userId;
    }

    public BBSUser getUser(String bbs_uid) {
        checkCityChanged();
        checkLoginChanged();

        if (mUser == null) {
            return null;
        }

        // The cached user is returned only when both uids are non-empty and equal, so a cached
        // user with an empty uid never matches.
        if (!TextUtils.isEmpty(bbs_uid) && !TextUtils.isEmpty(mUser.getUid())) {
            if (bbs_uid.equals(mUser.getUid())) {
                return mUser;
            }
        }

        return null;
    }

    public BBSUser getUser() {
        checkCityChanged();
        checkLoginChanged();

        if (mUser == null) {
            return null;
        }

        return mUser;
    }

    public void setUser(BBSUser user) {
        checkCityChanged();
        checkLoginChanged();

        mUser = user;
        if (user == null) {
            // A null user stores "" rather than null, so getUserId returns "" until a city or
            // login change resets it to null.
            mUserId = "";
        } else {
            CorePreferences.DEBUG("[BBS-USER] Update bbs user id: " + user.getUid() + ", " + user.getUsername());
            mUserId = user.getUid();
        }
    }

}
