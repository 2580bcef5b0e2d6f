/*
 * Holds the shared-preference key prefixes that BridgeActivity joins with the user id to read each
 * find-house category's last update time, plus result-finish key strings.
 */
package com.jalrarix.library.ui.newsecond;

public class Constant {

    public static final String NEW_HOUSE_UPDATE_TIME = "new_house_update_time";
    public static final String NEW_HOUSE_RESULT_FINISH = "new_house_result_finish";

    public static final String RENT_HOUSE_UPDATE_TIME = "rent_house_update_time";
    public static final String RENT_HOUSE_RESULT_FINISH = "new_house_result_finish";

    public static final String SECOND_HOUSE_UPDATE_TIME = "second_house_update_time";
    public static final String SECOND_HOUSE_RESULT_FINISH = "new_house_result_finish";

}
