/*
 * Maps codes 1, 2 and 3 to house constants; getType returns the matching constant and defaults to
 * NEW (code 1) for any other value.
 */
package com.jalrarix.newhouse.type;

public enum  FoundHouseType {
    NEW (1),
    SECOND(2),
    RENT(3);

    int type;
    FoundHouseType(int type) {
        this.type = type;
    }

    public static FoundHouseType getType(int type) {
        for(FoundHouseType item:FoundHouseType.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return FoundHouseType.NEW;
    }
}
