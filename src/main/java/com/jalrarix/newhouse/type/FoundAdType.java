/*
 * Maps integer codes 0 to 2 to ad layout constants and back; unknown codes resolve to SINGLE, the
 * same constant that owns code 0.
 */
package com.jalrarix.newhouse.type;

public enum FoundAdType {

    CARD(1),
    MULTI(2),
    SINGLE(0);

    int type;

    FoundAdType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * Static overload that reverses the instance getType(): for example, 2 gives MULTI, while 7
     * gives SINGLE.
     */
    public static FoundAdType getType(int type) {
        for (FoundAdType item : FoundAdType.values()) {
            if (item.type == type) {
                return item;
            }
        }
        return FoundAdType.SINGLE;
    }
}
