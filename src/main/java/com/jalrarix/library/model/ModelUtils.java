/*
 * Builds the string map that pre-fills a publish form from a CFJHouseInfo. The orientation is sent
 * as an index into the forward options held in baseInfo's sell config.
 */
package com.jalrarix.library.model;

import com.jalrarix.newhouse.model.CFJHouseInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModelUtils {

    public static Map<String, String> toPublishMap(CFJHouseInfo pre, HouseBaseInfo baseInfo) {
        Map<String, String> preData = new HashMap<>();
        // A null baseInfo yields an empty map. Otherwise pre must be non-null, since every put
        // below reads it.
        if (baseInfo == null) {
            return preData;
        }

        preData.put("blockname", pre.getBlockName());
        preData.put("blockId", pre.getBlockId());
        preData.put("room", pre.getRoom());
        preData.put("hall", pre.getLivingRoom());
        preData.put("toilet", "1");//固定为1
        preData.put("buildarea", pre.getHouseArea());
        preData.put("floor", String.valueOf(pre.getFloor()));
        preData.put("totalfloor", String.valueOf(pre.getTotalFloor()));
        // The forward key is added only when the sell config has a forward entry, and that entry
        // must be a List of Strings.
        if (baseInfo.getSell_config() != null && baseInfo.getSell_config().get("forward") != null) {
            List forwardList = (List) baseInfo.getSell_config().get("forward");
            int len = forwardList.size();
            // every configured option after the placeholder at index 0 is matched against the house's
            // orientation; the matching index is sent, as the publish form's forward choices number them
            String forward = "";
            // With options ["-", "E", "S"] and orientation "S", this sends "2". When nothing
            // matches, forward stays as its initial value.
            for (int i = 1; i < len; i++) {
                if (((String) forwardList.get(i)).equals(pre.getForward())) {
                    forward = String.valueOf(i);
                    break;
                }
            }
            preData.put("forward", forward);
        }
        return preData;
    }

}
