/*
 * Builds the string map of form fields for publishing a house from a CFJHouseInfo, using
 * HouseBaseInfo only for its sell_config options. The orientation text is turned into its index in
 * the "forward" option list, and a null config gives an empty map.
 */
package com.jalrarix.newhouse.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelUtils {

    /**
     * cfjHouseInfo is dereferenced without a check whenever config is non-null.
     */
    public static Map<String, String> toPublishMap(CFJHouseInfo cfjHouseInfo, HouseBaseInfo config) {
        Map<String, String> map = new HashMap<String, String>();
        // With a null config none of the house fields are copied, even though they come only from
        // cfjHouseInfo.
        if (config != null) {
            map.put("blockname", cfjHouseInfo.getBlockName());
            map.put("blockId", cfjHouseInfo.getBlockId());
            map.put("room", cfjHouseInfo.getRoom());
            map.put("hall", cfjHouseInfo.getLivingRoom());
            // The toilet count is always sent as "1", whatever the house data says.
            map.put("toilet", "1");
            map.put("buildarea", cfjHouseInfo.getHouseArea());
            map.put("floor", String.valueOf(cfjHouseInfo.getFloor()));
            map.put("totalfloor", String.valueOf(cfjHouseInfo.getTotalFloor()));
            if (config.getSell_config() != null && config.getSell_config().get("forward") != null) {
                // Unchecked cast: a "forward" value that is not a List of Strings fails here or
                // when its elements are used.
                List<String> forwardList = (List<String>) config.getSell_config().get("forward");
                // Stays empty when the list has at most one entry or no option matches, so
                // "forward" is then sent as an empty string.
                String forwardKey = "";
                int forwardLen = forwardList.size();
                if (forwardList != null && forwardLen > 1) {
                    // Every option after the placeholder at index 0 is compared.
                    for (int forward_i = 1; forward_i < forwardLen; forward_i++) {
                        // Example: with options ["", "East", "South"] and forward "South", the
                        // loop stops at index 2 and the key is "2".
                        if (forwardList.get(forward_i).equals(cfjHouseInfo.getForward())) {
                            forwardKey = String.valueOf(forward_i);
                            break;
                        }
                    }
                }
                map.put("forward", forwardKey);
            }

        }
        return map;
    }
}
