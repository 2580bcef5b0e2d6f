package com.jalrarix.library.config;

import android.content.Context;

import com.jalrarix.library.profile.UserProfile;

import io.reactivex.Observable;

/**
 * Whether the signed-in user has passed the real-name check, as the user's profile holds it.
 */
public class RealNameVerifyConfig {

    public static Observable<Boolean> isRealnameVerify(Context context) {
        return Observable.fromCallable(() -> UserProfile.instance().isPassportCertStatus());
    }
}
