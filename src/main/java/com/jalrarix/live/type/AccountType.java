/*
 * Maps integer account codes to constants; getType scans the values in order and returns NONE for
 * any code that matches none.
 */
package com.jalrarix.live.type;

public enum AccountType {
    NONE(0),
    ZHIYEGUWEN(1),
    NEIBURENYUAN(2),
    YAOQINGJIABING(3);

    int type;

    AccountType(int type) {
        this.type = type;
    }

    public static AccountType getType(int type) {
        for (AccountType accountType : AccountType.values()) {
            if (accountType.type == type) {
                return accountType;
            }
        }

        return NONE;
    }
}
