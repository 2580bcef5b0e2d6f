package com.jalrarix.library.config;

import android.app.Activity;

import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.profile.CityManager;
import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.RentFindHouseConfig;
import com.jalrarix.newhouse.model.RentHomeConfigBean;
import com.jalrarix.newhouse.model.RentQuestions;
import com.jalrarix.taofang.net.model.BaseRoot;
import com.jalrarix.taofang.net.model.LookRoommatePublishConfig;
import com.jalrarix.taofang.net.model.RentPublishConfig;
import com.jalrarix.taofang.net.service.NewRentUrlService;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * The rental module's server configs (home, find-house, questions, roommate and publish
 * options), loaded once per city and kept in the profile cache. Each load emits null when the
 * config can't be had, so callers show their empty state.
 */
public class RentConfigUtil {
    private static final String KEY_HOME = "rent_home_config";
    private static final String KEY_FIND_HOUSE = "rent_find_house_config";
    private static final String KEY_QUESTIONS = "rent_questions";
    private static final String KEY_LOOK_ROOMMATE = "rent_look_roommate_publish_config";
    private static final String KEY_PUBLISH = "rent_publish_config";

    private static NewRentUrlService service() {
        return RetrofitSingleton.create(NewRentUrlService.class);
    }

    /**
     * The cached config unless refresh is asked for or none is cached; else the server's, which
     * is then cached.
     */
    private static <T> Observable<T> load(boolean refresh, String key, Type type, Observable<BaseRoot<T>> request) {
        if (!refresh) {
            T cached = AppProfile.getCacheJson(key, type);
            if (cached != null) {
                return Observable.just(cached);
            }
        }
        return request.map(root -> {
            T data = root == null || root.getResult() != 1 ? null : root.getData();
            if (data != null) {
                AppProfile.addCacheJson(key, data);
            }
            return data;
        }).onErrorReturn(throwable -> AppProfile.getCacheJson(key, type))
                .compose(RxAndroidUtils.async());
    }

    public static Observable<RentHomeConfigBean> getRentHomeConfig(Activity activity, boolean refresh) {
        return load(refresh, KEY_HOME, RentHomeConfigBean.class, service().getConfig());
    }

    public static Observable<RentFindHouseConfig> getRentFindHouseConfig(Activity activity, boolean refresh) {
        return load(refresh, KEY_FIND_HOUSE, RentFindHouseConfig.class,
                service().getRentSeekConfig(CityManager.getInstance().getCityKey()));
    }

    public static Observable<RentQuestions> getQuestions(Activity activity, boolean refresh) {
        return load(refresh, KEY_QUESTIONS, RentQuestions.class, service().getQuestions());
    }

    public static Observable<LookRoommatePublishConfig> getLookRoommatePublishConfigAsync(Activity activity, boolean refresh) {
        return load(refresh, KEY_LOOK_ROOMMATE, LookRoommatePublishConfig.class,
                service().getLookRoommatePublishConfig(CityManager.getInstance().getCityKey()));
    }

    /**
     * The roommate publish options last loaded; an empty config before the first load.
     */
    public static LookRoommatePublishConfig getLookRoommatePublishConfigLocal() {
        LookRoommatePublishConfig config = AppProfile.getCacheJson(KEY_LOOK_ROOMMATE, LookRoommatePublishConfig.class);
        return config == null ? new LookRoommatePublishConfig() : config;
    }

    /**
     * Keeps the publish options that the publish screen loaded.
     */
    public static void setRentPubishConfig(RentPublishConfig config) {
        AppProfile.addCacheJson(KEY_PUBLISH, config);
    }

    /**
     * The publish options last kept; null before the publish screen has loaded them.
     */
    public static RentPublishConfig.RentPublishProfile getRentPublishProfile() {
        RentPublishConfig config = AppProfile.getCacheJson(KEY_PUBLISH, RentPublishConfig.class);
        if (config == null) {
            config = new RentPublishConfig();
        }
        return config.getInitConfig();
    }
}
