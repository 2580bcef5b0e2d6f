/*
 * Enum of custom message type codes (0 and 1001–1007), with a lookup from code to constant.
 */
package com.jalrarix.library.type;

/**
 * 自定义消息类型
 */
public enum CustomMsgType {
    /** 默认类型 */
    UNKNOW(0),
    /** 点赞 */
    ZAN(1001),
    /** 有动态更新 */
    STATUS(1002),
    /** 暂时下线 */
    BREAK(1003),
    /** 登陆关闭 */
    CLOSE(1004),
    /** 消息失效 */
    INVALID(1005),
    /** 恢复在线 */
    RESUME(1006),
    /** 踢出 */
    KICK(1007);

    int type;

    CustomMsgType(int type) {
        this.type = type;
    }

    /**
     * Unlike the other lookups in this package, an unknown code such as 1008 returns null, not
     * UNKNOW, so callers must null-check before using the result.
     */
    public static CustomMsgType getType(int type) {
        for (CustomMsgType item : values()) {
            if (item.type == type) return item;
        }
        return null;
    }

    public int getType() {
        return type;
    }
}
