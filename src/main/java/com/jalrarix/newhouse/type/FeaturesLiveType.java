/*
 * Maps the integer codes 0, 1 and 2 to three constants; getType scans values() for a matching code
 * and falls back to BEFORE for any unknown code.
 */
package com.jalrarix.newhouse.type;

public enum FeaturesLiveType {
    BEFORE(0),
    LIVEING(1),
    AFTER(2);

    int type;

    FeaturesLiveType(int type) {
        this.type = type;
    }

    public static FeaturesLiveType getType(int type) {
        for (FeaturesLiveType item : FeaturesLiveType.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return FeaturesLiveType.BEFORE;
    }


}
