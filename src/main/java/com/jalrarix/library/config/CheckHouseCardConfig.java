package com.jalrarix.library.config;

import android.app.Activity;

import com.jalrarix.library.ui.newhome.fragment.lifecycle.RxAndroidUtils;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.taofang.net.model.HouseCardInfo;
import com.jalrarix.taofang.net.service.NewRentHouseCardService;

import rx.Observable;

/**
 * Asks the server whether the user has a house card (a second-hand house to sell or rent).
 */
public class CheckHouseCardConfig {

    /**
     * Emits the card state, or null when it can't be had.
     */
    public static Observable<HouseCardInfo.CheckHouseCardInfo> checkHouseCard(Activity activity) {
        return RetrofitSingleton.create(NewRentHouseCardService.class).checkHouseCard()
                .map(root -> root == null || root.getResult() != 1 ? null : root.getData())
                .onErrorReturn(throwable -> null)
                .compose(RxAndroidUtils.async());
    }
}
