package com.jalrarix.library.config;

import android.app.Activity;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.task.GetGlobalConfigTask;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxReqErrorListener;
import com.jalrarix.newhouse.model.GlobalConfig;

import java.io.IOException;

import rx.Observable;

/**
 * The global config (feature switches, cities, images) as an Observable: the loaded one, or a
 * fresh load that is applied app-wide like GetGlobalConfigTask does.
 */
public class AppGlobalConfig {

    /**
     * @param refresh   load from the server even when a config is already loaded
     * @param arrowCode handed to the error listener on failure
     */
    public static Observable<GlobalConfig> getGlobalProfile(Activity activity, boolean refresh, int arrowCode, RxReqErrorListener listener) {
        GlobalConfig loaded = AppProfile.instance().getGlobalConfig();
        if (!refresh && loaded != null) {
            return Observable.just(loaded);
        }
        GetGlobalConfigTask task = new GetGlobalConfigTask(activity, !refresh);
        return Observable.fromCallable(() -> {
            GlobalConfig config = task.onDoInBackgroup();
            if (config == null) {
                throw new IOException("global profile not loaded");
            }
            return config;
        }).doOnError(throwable -> CityManager.getInstance().ensureCityDataLoaded())
                .compose(RxAndroidUtils.asyncAndError(activity, arrowCode, listener))
                .doOnNext(task::onAfterDoInBackgroup);
    }
}
