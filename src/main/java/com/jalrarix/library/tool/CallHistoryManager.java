package com.jalrarix.library.tool;

import com.jalrarix.core.application.BaseApplicationLike;
import com.jalrarix.library.profile.AppProfile;
import com.jalrarix.library.type.HistoryType;
import com.jalrarix.newhouse.model.HouseInfo;

/**
 * Records the houses whose agent or sales office the user called, in the profile's CALL history.
 */
public class CallHistoryManager {

    public CallHistoryManager(BaseApplicationLike app) {
    }

    /**
     * info_type names the kind of house ("house", "sell", "rent", "block"); the HouseInfo carries
     * it too, and the history is kept per kind.
     */
    public void saveCallHistory(HouseInfo houseInfo, String info_type) {
        if (houseInfo == null) return;
        AppProfile.instance().saveHistory(houseInfo, HistoryType.CALL);
    }
}
