/*
 * States of a scan-code login flow with codes 0–4, looked up from a String key.
 */
package com.jalrarix.library.type;

/**
 * description:扫码登录状态
 * 0：一开始链接服务器时的默认状态
 * 1：扫码成功,待APP确认
 * 2：APP确认登录成功
 * 3：APP取消确认登录
 * 4：二维码已失效
 */
public enum ScanCodeStatus {
    DEFAULT(0),
    SCAN_SUCCESS_TO_BE_CONFIRMED(1),
    SCAN_SUCCESS_CONFIRMED(2),
    SCAN_SUCCESS_CANCEL(3),

    // 二维码已失效
    SCAN_INVALIDATION(4);

    int type;

    ScanCodeStatus(int type) {
        this.type = type;
    }

    /**
     * Compares the key with each code as text, so "2" matches SCAN_SUCCESS_CONFIRMED, while "02",
     * " 2" or null fall back to DEFAULT.
     */
    public static ScanCodeStatus getType(String key) {
        for (ScanCodeStatus item : values()) {
            if (String.valueOf(item.type).equals(key)) return item;
        }
        return DEFAULT;
    }

    public int getType() {
        return type;
    }
}
