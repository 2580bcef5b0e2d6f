/*
 * Reports the egg task for a user and loads the egg feature's open flag and URL into AppProfile
 * fields. reportTask tells an optional listener true only for a response with result 1 and
 * non-null data, and false in every other case. fetchSecondDayDayEggProfile clears the open flag,
 * then sets the flag and URL from the response when one arrives.
 */
package com.jalrarix.library.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.http.SecondYouLiService;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.service.SecondNewRentUrlService;

import rx.Subscriber;

/**
 * 砸金蛋：任务上报与配置加载
 */
public class SecondDayEggUtil {

    /**
     * 上报砸金蛋任务，taskType 固定为 2
     */
    public static void reportTask(Activity mActivity, String userId, OnReportedStateListener listener) {
        RetrofitSingleton.create(SecondNewRentUrlService.class)
                .reportEggTask(2, userId)
                .compose(RxAndroidUtils.asyncAndError(mActivity, 10003, ((threadType, isStart, message) -> {
                    if (listener != null) {
                        listener.onReport(false);
                    }
                })))
                .subscribe(baseRoot->{
                    // Success needs a non-null response, result 1 and non-null data; anything else
                    // reports false. The listener is null-checked on every path.
                    if (baseRoot != null&&baseRoot.getResult()==1
                            &&baseRoot.getData()!=null) {

                        if (listener != null) {
                            listener.onReport(true);
                        }
                    } else {
                        if (listener != null) {
                            listener.onReport(false);
                        }
                    }
                });
    }

    /**
     * 砸金蛋 bannerURL
     */
    public static void fetchSecondDayDayEggProfile() {

        // Cleared before the request, so the flag stays false if the call fails, since onError
        // does nothing.
        AppProfile.instance().hasSecondDayDayEggOpen = false;
        RetrofitSingleton.create(SecondYouLiService.class)
                .getSecondDayDayEggState()
                .compose(RxAndroidUtils.async())
                .subscribe(new Subscriber<BaseRoot<String>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(BaseRoot<String> stringBaseRoot) {
                        // Open only when result is 1 and the data string is non-empty.
                        AppProfile.instance().hasSecondDayDayEggOpen = stringBaseRoot != null && stringBaseRoot.getResult() == 1 && !TextUtils.isEmpty(stringBaseRoot.getData());

                        if (stringBaseRoot!=null) {
                            // The URL is updated whenever data is non-empty, even when result is
                            // not 1; otherwise the previous URL is kept.
                            if (!TextUtils.isEmpty(stringBaseRoot.getData())){
                                AppProfile.instance().secondDayDayEggUrl = stringBaseRoot.getData();
                            }
                        }
                    }
                });
    }

    /**
     * Receives the outcome of reportTask: true for an accepted report, false otherwise.
     */
    public interface OnReportedStateListener {
        void onReport(boolean resultState);
    }
}
