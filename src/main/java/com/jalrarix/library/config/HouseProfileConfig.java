package com.jalrarix.library.config;

import android.app.Activity;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.BaseUrlService;
import com.jalrarix.taofang.net.model.HouseProfile;

import rx.Observable;

/**
 * The house filter options of the current city (new, second-hand, rent ...), loaded once and kept
 * in the profile cache.
 */
public class HouseProfileConfig {
    private static final String KEY_HOUSE_PROFILE = "house_profile";

    private static Observable<HouseProfile> request(boolean refresh) {
        if (!refresh) {
            HouseProfile cached = AppProfile.getCacheJson(KEY_HOUSE_PROFILE, HouseProfile.class);
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        return RetrofitSingleton.create(BaseUrlService.class).getHouseProfile().map(root -> {
            HouseProfile profile = root == null || root.getResult() != 1 ? null : root.getData();
            if (profile != null) {
                AppProfile.addCacheJson(KEY_HOUSE_PROFILE, profile);
                AppProfile.instance().setHouseProfile(profile);
            }
            return profile;
        });
    }

    /**
     * Emits the options, or null when they can't be had (the cached ones are used then).
     */
    public static Observable<HouseProfile> getHouseProfile(Activity activity, boolean refresh) {
        return request(refresh)
                .onErrorReturn(throwable -> AppProfile.getCacheJson(KEY_HOUSE_PROFILE, HouseProfile.class))
                .compose(RxAndroidUtils.async());
    }

    /**
     * Like getHouseProfile, reporting a failure to the listener with arrowCode instead of emitting.
     */
    public static Observable<HouseProfile> getHouseProfile(Activity activity, boolean refresh, int arrowCode,
                                                           RxReqErrorListener listener) {
        return request(refresh).compose(RxAndroidUtils.asyncAndError(activity, arrowCode, listener));
    }
}
