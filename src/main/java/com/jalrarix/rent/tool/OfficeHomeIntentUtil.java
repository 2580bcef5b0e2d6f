/*
 * Maps an office menu code from "1" to "5" to an ARouter destination and records a click event for
 * it. Each event is tagged with the office home activity name and a per-entry event id. Any other
 * code matches no case, so nothing opens and nothing is logged.
 */
package com.jalrarix.rent.tool;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.jalrarix.analytics.AnalyticsAgent;

/***
 * 办公租
 */

public class OfficeHomeIntentUtil {

    public static void jumpTo(Context context, String type) {

        // A switch on a String throws NullPointerException when type is null, so callers must pass
        // a non-null code.
        switch (type) {
            case "1":
                //写字楼
                ARouter.getInstance().build("/rent/officeList").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeHomeActivity", "sbsy-dh-zxzl",null);
                break;
            case "2":
                //楼盘
                ARouter.getInstance().build("/rent/buildingList").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeHomeActivity", "sbsy-dh-bglp",null);
                break;
            case "3":
                //发布房源
                ARouter.getInstance().build("/publish/rentNew").withInt("houseType", 3).navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeHomeActivity", "sbsy-dh-fbfy",null);
                break;
            case "4":
                //求租房源
                ARouter.getInstance().build("/rent/rentFindHouse").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeHomeActivity", "sbsy-dh-qzfy",null);
                break;
            case "5":
                //联合办公
                ARouter.getInstance().build("/rent/unionOfficeList").navigation();
                AnalyticsAgent.onCustomClick("com.jalrarix.rent.ui.office.RentOfficeHomeActivity", "sbsy-dh-lhbg",null);
                break;
        }
    }
}
