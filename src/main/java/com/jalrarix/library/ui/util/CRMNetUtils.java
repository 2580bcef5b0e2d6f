package com.jalrarix.library.ui.util;

import android.util.Log;

import com.jalrarix.library.profile.UserProfile;
import com.jalrarix.newhouse.api.RetrofitSingleton;
import com.jalrarix.newhouse.model.SecondHouse;
import com.jalrarix.taofang.net.service.CRMUrlService;

import rx.schedulers.Schedulers;

/**
 * Records a logged-in user's interest (a house looked at, a block valued, a guide clicked) in the
 * CRM, so that a consultant can follow it up. Fire and forget: failures are only logged.
 */
public class CRMNetUtils {

    private static final String TAG = "CRMNetUtils";

    /** An action from a page: activefrom is the action's code, activename its label. */
    public static void insertRecord(String activefrom, String activename) {
        send(activefrom, null, null, null, null, null, null, null, null, activename);
    }

    /** A house valuation: the block, the area and (when given) the layout such as "3室2厅". */
    public static void insertRecord(String blockName, String houseArea, String houseType) {
        send(null, blockName, null, houseArea, null, null, houseType, null, null, null);
    }

    /**
     * A second-hand house ("sell") or rental ("rent") looked at; withArea adds the district as the
     * wanted area.
     */
    public static void insertRecord(String type, SecondHouse house, boolean withArea) {
        if (house == null) {
            return;
        }
        String blockName = house.getBlockinfo() != null ? house.getBlockinfo().getBlockname() : null;
        String houseType = house.getRoom() > 0 ? house.getRoom() + "室" + house.getHall() + "厅" : null;
        send(type, blockName, house.getForward(), house.getBuildarea(), null, null, houseType,
                withArea ? house.getDistrict() : null, withArea ? house.getStreetname() : null, null);
    }

    private static void send(String activefrom, String blockName, String forward, String area, String myFloor, String totalFloor,
                             String houseType, String buyArea, String buyBankuai, String activename) {
        UserProfile user = UserProfile.instance();
        if (!user.isLogin()) {
            return;
        }
        RetrofitSingleton.create(CRMUrlService.class)
                .insertRecord(user.getMobile(), user.getUserId(), activefrom, blockName, forward, area, myFloor, totalFloor,
                        houseType, null, buyArea, buyBankuai, activename)
                .subscribeOn(Schedulers.io())
                .subscribe(root -> Log.d(TAG, "insertRecord " + activefrom), e -> Log.w(TAG, "insertRecord", e));
    }
}
