/*
 * Enumerates event categories, each with a list position, a display name and a short type code,
 * and maps a position number back to its constant.
 */
package com.jalrarix.library.type;

public enum UserEventType {
    LADDER(0, "阶梯团", "ladder"),
    TAOFANGHUI(1, "淘房汇", "tlf"),
    GONGYU(2, "公寓券", "gy"),
    ZHUANGXIU(3, "装修", "decoration");

    String name;
    String type;

    int position;

    UserEventType(int position, String name, String type) {
        this.name = name;
        this.type = type;
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Scans values() comparing positions. An unmatched position such as 7 or -1 falls back to
     * LADDER rather than null. This overloads the built-in valueOf(String) with an int parameter.
     */
    public static UserEventType valueOf(int position) {
        for (int i = 0; i < UserEventType.values().length; i++) {
            if (UserEventType.values()[i].getPosition() == position) {
                return UserEventType.values()[i];
            }
        }
        return LADDER;
    }
}
